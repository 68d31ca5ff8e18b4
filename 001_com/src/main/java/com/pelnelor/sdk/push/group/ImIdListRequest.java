/*
 * Sends a list of IM user ids to the IM server and keeps the raw JSON list it returns. The ids are
 * wrapped under imusrids, encoded into cer_val and sent with action IMIdListGetByIMUsrids. parse
 * stores returnObject.list in imIdList and sets success only for resultCode 1000.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImIdListRequest extends ResponseBody
{
	/**
	 * Kept as the server's JSONArray without conversion; null until a successful parse.
	 */
	public JSONArray imIdList;

	public ImIdListRequest(Context context, String appId, JSONArray imIds)
	{
		super(System.getProperty("tgxpush.im.server", "http://10.0.0.56:5231/api.htm"));
		JSONObject request = new JSONObject();
		JSONObject requestObject = new JSONObject();
		try
		{
			requestObject.put("imusrids", imIds);
			JSONArray cer_val = CerValEncoder.encode(requestObject.toString().getBytes("UTF-8"), context);
			request.put("action", "IMIdListGetByIMUsrids");
			request.put("app_id", appId);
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
		return -11;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		// Result codes other than 1000 leave imIdList null and success unset, and the return value
		// is true either way.
		if (jsonObject.optInt("resultCode") == 1000)
		{
			JSONObject returnObject = jsonObject.optJSONObject("returnObject");
			imIdList = returnObject.optJSONArray("list");
			success = true;
		}
		return true;
	}

}
