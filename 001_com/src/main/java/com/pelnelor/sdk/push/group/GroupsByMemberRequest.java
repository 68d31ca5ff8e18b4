/*
 * Asks the IM server for the groups a given member belongs to and parses the reply into
 * RecordEntity rows. The constructor puts the member id into an inner object, encodes it with
 * CerValEncoder into cer_val and sets the envelope as the body. parse fills groups only on
 * resultCode 1000.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.sdk.push.db.bean.RecordEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupsByMemberRequest extends ResponseBody
{
	/**
	 * Null until a successful parse; it then holds one entry per item of returnObject.list.
	 */
	public ArrayList groups;

	public GroupsByMemberRequest(Context context, String appId, long member_id)
	{
		super(System.getProperty("tgxpush.im.server", "http://10.0.0.56:5231/api.htm"));
		JSONObject request = new JSONObject();
		JSONObject groupObject = new JSONObject();
		try
		{
			// The member id is sent as a number under g_m_id inside the encoded part, not in the
			// outer envelope.
			groupObject.put("g_m_id", member_id);
			JSONArray cer_val = CerValEncoder.encode(groupObject.toString().getBytes("UTF-8"), context);
			request.put("action", "groupsgetbygroupmember");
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
		return -16;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		// Other codes leave success unset and groups null, yet parse returns true, so callers must
		// check success rather than the return value.
		if (jsonObject.optInt("resultCode") == 1000)
		{
			success = true;
			JSONObject returnObject = jsonObject.optJSONObject("returnObject");
			groups = new ArrayList();
			JSONArray list = returnObject.optJSONArray("list");
			for (int i = 0; i < list.length(); i++)
			{
				JSONObject json = (JSONObject) list.opt(i);
				RecordEntity recordEntity = new RecordEntity();
				// Here the label comes from im_usr_id, the row index from g_id and the size
				// straight from g_size, with no member counting.
				recordEntity.setLabel(json.optString("im_usr_id"));
				recordEntity.setRowIndex(json.optLong("g_id"));
				recordEntity.setSize(json.optInt("g_size"));
				groups.add(recordEntity);
			}
		}
		return true;
	}

}
