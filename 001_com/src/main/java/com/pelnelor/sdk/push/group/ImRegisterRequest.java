/*
 * Registers the client with the IM server using the push token, tuid and client index, and reads
 * back the IM user id and index id. The three values are encoded into cer_val under action
 * IMRegister. parse fills imIndexId and imUsrId only when resultCode is 1000. The getters expose
 * the index id and the tuid kept from the constructor.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImRegisterRequest extends ResponseBody
{
	private String tuid;
	private String imUsrId;
	/**
	 * -1 stays in place unless a reply with resultCode 1000 is parsed; if im_index_id is then
	 * missing, optLong gives 0 instead.
	 */
	private long imIndexId = -1;

	public ImRegisterRequest(Context context, String appId, String pushToken, String tuid, String cIndex)
	{
		super(System.getProperty("tgxpush.im.server", "http://10.0.0.56:5231/api.htm"));
		JSONObject request = new JSONObject();
		JSONObject reqObj = new JSONObject();
		// Stored before the try, so getTuid returns the given value even if building the body
		// fails.
		this.tuid = tuid;
		try
		{
			reqObj.put("p_t", pushToken);
			reqObj.put("tuid", tuid);
			reqObj.put("c_index", cIndex);
			JSONArray cer_val = CerValEncoder.encode(reqObj.toString().getBytes("UTF-8"), context);
			request.put("action", "IMRegister");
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
		return -10;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		if (jsonObject.optInt("resultCode") == 1000)
		{
			JSONObject returnObject = jsonObject.optJSONObject("returnObject");
			imIndexId = returnObject.optLong("im_index_id");
			imUsrId = returnObject.optString("im_usr_id");
			success = true;
		}
		return true;
	}

	public final long getImIndexId()
	{
		return imIndexId;
	}

	public final String getTuid()
	{
		return tuid;
	}

}
