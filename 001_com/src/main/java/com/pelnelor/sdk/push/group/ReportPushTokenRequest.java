/*
 * Reports the push token for one app id to the API endpoint and marks success when the reply's
 * resultCode is 1000. The encoded part carries the app id as a one-element app_ids array, plus the
 * token, the platform and the client index. The outer envelope repeats the app id and the
 * platform.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPushTokenRequest extends ResponseBody
{
	public ReportPushTokenRequest(Context context, String appId, String pushToken, String clientIndex)
	{
		super("http://api.vendor.example/api.htm");
		JSONObject request = new JSONObject();
		JSONObject reqObj = new JSONObject();
		try
		{
			JSONArray appIds = new JSONArray();
			appIds.put(appId);
			reqObj.put("app_ids", appIds);
			reqObj.put("push_token", pushToken);
			// The platform is sent as the string "1" inside the encoded part, and again as the
			// number 1 in the outer envelope.
			reqObj.put("client_platform", "1");
			reqObj.put("client_index", clientIndex);
			JSONArray cer_val = CerValEncoder.encode(reqObj.toString().getBytes("UTF-8"), context);
			request.put("action", "ReportPushToken");
			request.put("app_id", appId);
			request.put("cer_val", cer_val);
			request.put("client_platform", 1);
			this.setData(request.toString().getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final int getCode()
	{
		return -8;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		// parse returns true for any reply it can parse; only success reflects the result code.
		if (jsonObject.optInt("resultCode") == 1000)
		{
			success = true;
		}
		return true;
	}

}
