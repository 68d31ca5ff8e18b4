/*
 * Wraps a command URL given by the caller and parses its reply into the offline IM array and its
 * total. Unlike the IM requests it reads from the result object rather than returnObject, and it
 * sets success only on resultCode 1000.
 */
package com.pelnelor.sdk.push.group;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineImRequest extends ResponseBody
{
	/**
	 * Null, with total at 0, until a reply with resultCode 1000 is parsed.
	 */
	public JSONArray offlineIm;
	public int total;

	public OfflineImRequest(String cmdUrl)
	{
		super(cmdUrl);
	}

	@Override
	public final int getCode()
	{
		return -4;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		if (jsonObject.optInt("resultCode") == 1000)
		{
			JSONObject resultObject = jsonObject.optJSONObject("result");
			offlineIm = resultObject.optJSONArray("offline_im");
			total = resultObject.optInt("total");
			success = true;
		}
		return true;
	}

}
