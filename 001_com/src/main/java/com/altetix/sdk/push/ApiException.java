/*
 * Carries an integer error code along with the message for failures raised by the HTTP helper; the
 * code comes from an explicit value, a parsed JSON error body or a wrapped ApiException, and
 * otherwise stays 0.
 */
package com.altetix.sdk.push;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiException extends Exception {
	private static final long serialVersionUID = -8618791505361792493L;
	public static int defaultErrorCode = 400116;
	private int code = 0;

	public ApiException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public ApiException(Exception e) {
		// A JSONException gets a fixed parse-error message instead of its own, and only a wrapped
		// ApiException passes its code on.
		super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
		if (e instanceof ApiException) {
			this.code = ((ApiException) e).getCode();
		}
	}

	public ApiException(JSONObject obj) {
		super(obj.optString("message"));
		// optInt yields 0 when the body has no usable code.
		this.code = obj.optInt("code");
	}

	public int getCode() {
		return code;
	}
}
