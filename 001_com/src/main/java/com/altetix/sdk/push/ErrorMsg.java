/*
 * Holds one crash report's fields and turns them into the JSONObject that the upload body carries;
 * the detail goes out under the key errorDetailMsg.
 */
package com.altetix.sdk.push;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMsg {
	public String sdkVersion;
	public String phoneModel;
	public String apkName;
	public String apkVersion;
	public String errorDetail;

	/**
	 * errorMsg是否不完整（其他信息都有但缺少错误详情）
	 * 
	 * @return
	 */
	private boolean isIncomplete() {
		// True only when all four context fields are set but the detail is empty; any other mix,
		// including all fields empty, still serializes.
		return !TextUtils.isEmpty(sdkVersion) && !TextUtils.isEmpty(phoneModel)
				&& !TextUtils.isEmpty(apkName) && !TextUtils.isEmpty(apkVersion)
				&& TextUtils.isEmpty(errorDetail);
	}

	/**
	 * 将ErrorMsg转换为JSON格式
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		if (isIncomplete()) {
			Log.e("", "ErrorMsg is not valid,loss something");
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("sdkVersion", sdkVersion);
		jsonObject.put("phoneModel", phoneModel);
		jsonObject.put("apkName", apkName);
		jsonObject.put("apkVersion", apkVersion);
		jsonObject.put("errorDetailMsg", errorDetail);
		return jsonObject;
	}
}
