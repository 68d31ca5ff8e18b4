/*
 * Builds a request asking the IM server for the details of several groups, and turns the reply
 * into a list of RecordEntity records. The constructor wraps the group ids in an inner object and
 * passes that object as UTF-8 bytes, with the context, to CerValEncoder.encode. It then stores an
 * outer envelope (action, app id, cer_val) as the body through setData. Later, parse fills
 * groupInfos and sets success only when the reply's resultCode is 1000.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import base.tina.external.http.ResponseBody;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.sdk.push.db.bean.RecordEntity;
import com.pelnelor.sdk.push.db.bean.UserEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInfosByIdsRequest extends ResponseBody
{
	/**
	 * Stays null until parse sees resultCode 1000; it then holds one RecordEntity per entry of
	 * returnObject.list.
	 */
	public ArrayList groupInfos;

	public GroupInfosByIdsRequest(Context context, String appId, JSONArray groupIds)
	{
		// The endpoint comes from the system property tgxpush.im.server when it is set, and
		// otherwise from the built-in default.
		super(System.getProperty("tgxpush.im.server", "http://10.0.0.56:5231/api.htm"));
		JSONObject request = new JSONObject();
		JSONObject requestObject = new JSONObject();
		try
		{
			requestObject.put("imgroupids", groupIds);
			JSONArray cer_val = CerValEncoder.encode(requestObject.toString().getBytes("UTF-8"), context);
			request.put("action", "groupgetinfosbygroupids");
			request.put("app_id", appId);
			request.put("cer_val", cer_val);
			this.setData(request.toString().getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			// Any failure while building the body is only printed, so a failure before the last
			// step means setData is never called.
			e.printStackTrace();
		}
	}

	@Override
	public final int getCode()
	{
		return -17;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		// Any other result code, or a missing one (optInt yields 0), leaves success untouched and
		// groupInfos null, yet the method still returns true.
		if (jsonObject.optInt("resultCode") == 1000)
		{
			success = true;
			JSONObject returnObject = jsonObject.optJSONObject("returnObject");
			groupInfos = new ArrayList();
			JSONArray list = returnObject.optJSONArray("list");
			for (int i = 0; i < list.length(); i++)
			{
				JSONObject json = (JSONObject) list.opt(i);
				RecordEntity recordEntity = new RecordEntity();
				// The short keys map like this: d becomes the label, i the row index and t the
				// version.
				recordEntity.setLabel(json.optString("d"));
				recordEntity.setRowIndex(json.optLong("i"));
				recordEntity.setVersion(json.optInt("t"));
				JSONArray m_array = json.optJSONArray("m");
				ArrayList im_members = new ArrayList();
				for (int j = 0; j < m_array.length(); j++)
				{
					JSONObject m_object = (JSONObject) m_array.opt(j);
					UserEntity memberEntity = new UserEntity();
					memberEntity.setImUsrId(m_object.optString("im_usr_id"));
					memberEntity.setUsrIndex(m_object.optLong("im_usr_index"));
					memberEntity.setDisplayName(m_object.optString("tuid"));
					im_members.add(memberEntity);
				}
				// Each member is read into a UserEntity, but only the count is kept as the record
				// size; for example, an m array of three members gives a size of 3.
				recordEntity.setSize(im_members.size());
				groupInfos.add(recordEntity);
			}
		}
		return true;
	}

}
