/*
 * Asks the API endpoint for a numeric uid matching the app, client id, domain and tuid, and
 * exposes it through getUid. Unlike the other requests that build a body here, the fields are sent
 * as plain JSON with no cer_val encoding.
 */
package com.pelnelor.sdk.push.group;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public final class UidGetRequest extends ResponseBody
{
	/**
	 * Stays 0 unless a reply with resultCode 1000 is parsed, and a missing uid in that reply also
	 * gives 0.
	 */
	private long uid;

	public UidGetRequest(String appId, String appKey, String cId, String domain, String tuid)
	{
		super("http://api.vendor.example/api.htm");
		JSONObject request = new JSONObject();
		try
		{
			request.put("appid", appId);
			request.put("appkey", appKey);
			request.put("cid", cId);
			request.put("domain", domain);
			request.put("tuid", tuid);
			request.put("action", "uidget");
			this.setData(request.toString().getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			// Only encoding and JSON errors are caught here, and either one leaves the request
			// without a body.
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final int getCode()
	{
		return -2;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		if (jsonObject.optInt("resultCode") == 1000)
		{
			JSONObject resultObject = jsonObject.optJSONObject("returnObject");
			uid = resultObject.optLong("uid");
			success = true;
		}
		return true;
	}

	public final long getUid()
	{
		return uid;
	}
}
