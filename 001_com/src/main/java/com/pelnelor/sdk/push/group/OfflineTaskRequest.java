/*
 * Parses the reply from a command URL given by the caller into a JSONArray of offline tasks,
 * setting success only on resultCode 1000.
 */
package com.pelnelor.sdk.push.group;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineTaskRequest extends ResponseBody
{
	public JSONArray offlineTasks;

	public OfflineTaskRequest(String cmdUrl)
	{
		super(cmdUrl);
	}

	@Override
	public final int getCode()
	{
		return -3;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		if (jsonObject.optInt("resultCode") == 1000)
		{
			// Unlike the opt calls, getJSONArray throws JSONException when offlineTask is missing,
			// and parse passes that exception to its caller.
			offlineTasks = jsonObject.getJSONArray("offlineTask");
			success = true;
		}
		return true;
	}

}
