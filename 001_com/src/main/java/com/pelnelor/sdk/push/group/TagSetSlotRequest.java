/*
 * Sends a client's tag slots to the API endpoint under action tagsetslot and records the
 * resultCode that comes back. The encoded part holds the app key, the client id, the tags, the
 * platform "1" and the domain string resource looked up through PushSDK_R. The outer envelope uses
 * the key appid rather than app_id.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import com.pelnelor.sdk.push.PushSDK_R;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagSetSlotRequest extends ResponseBody
{
	/**
	 * Set from every reply that is parsed, whatever its value (0 when absent), so callers can read
	 * failure codes, while success is set only for 1000.
	 */
	public int resultCode;

	public TagSetSlotRequest(Context context, String appId, String appKey, String clientId, JSONArray tagsSlot)
	{
		super("http://api.vendor.example/api.htm");
		JSONObject request = new JSONObject();
		JSONObject reqObj = new JSONObject();
		try
		{
			reqObj.put("appkey", appKey);
			reqObj.put("cid", clientId);
			reqObj.put("tags_slot", tagsSlot);

			reqObj.put("client_platform", "1");
			// If this resource lookup or any earlier step throws, the catch only prints the error
			// and no body is set.
			reqObj.put("domain", context.getString(PushSDK_R.string.sdk_app_domain()));

			JSONArray cer_val = CerValEncoder.encode(reqObj.toString().getBytes("UTF-8"), context);
			request.put("action", "tagsetslot");
			request.put("appid", appId);
			request.put("cer_val", cer_val);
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
		return -7;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		resultCode = jsonObject.optInt("resultCode");
		if (resultCode == 1000)
		{
			success = true;
		}
		return true;
	}
}
