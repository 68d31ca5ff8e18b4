/*
 * Crash report fields filled by CrashHandler and serialized by toJson into a JSONObject whose keys
 * match the field names.
 */
package com.altetix.sdk.analystic;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMsg {
	public String sdkVersion;
	public String phoneModel;
	public String apkName;
	public String apkVersion;
	public String errorDetailMsg;

	/**
	 * True only when all four metadata fields are non-empty and errorDetailMsg is empty; toJson
	 * then logs and returns null instead of a JSONObject.
	 */
	private boolean isInvalid(){
		return !TextUtils.isEmpty(this.sdkVersion)
				&& !TextUtils.isEmpty(this.phoneModel)
				&& !TextUtils.isEmpty(this.apkName)
				&& !TextUtils.isEmpty(this.apkVersion)
				&& TextUtils.isEmpty(this.errorDetailMsg);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = null;
		if (isInvalid()){
			Log.e("", "ErrorMsg is not valid,loss something");
		} else {
			json = new JSONObject();
			json.put("sdkVersion", this.sdkVersion);
			json.put("phoneModel", this.phoneModel);
			json.put("apkName", this.apkName);
			json.put("apkVersion", this.apkVersion);
			json.put("errorDetailMsg", this.errorDetailMsg);
		}
		return json;
	}
}
