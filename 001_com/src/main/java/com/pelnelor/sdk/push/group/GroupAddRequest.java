/*
 * Builds the HTTP request that creates a dynamic group from an owner id and a member array. Those
 * two values are encoded by CerValEncoder into cer_val and sent with the action name and app id as
 * a UTF-8 JSON body to the server named by tgxpush.im.server or its default. getCode returns -12,
 * and on success GroupResponseHandler binds the parsed imUserId to groupId.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;

import base.tina.external.http.ResponseBody;

import com.pelnelor.sdk.push.util.CerValEncoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加动态群
 */
public final class GroupAddRequest extends ResponseBody {

	/**
	 * Filled by parse from returnObject's g_id and im_usr_id only when resultCode is 1000.
	 */
	public long groupId;
	public String imUserId;

	/**
	 * @param appId 推送服务 appid
	 * @param groupMember 群成员数组
	 */
	public GroupAddRequest(final Context context, final String appId, long ownerId,
			final JSONArray groupMember) {
		super(System.getProperty("tgxpush.im.server", "http://10.0.0.56:5231/api.htm"));
		// 数据
		JSONObject json = new JSONObject();
		JSONObject transdata = new JSONObject();
		try {
			transdata.put("g_o", ownerId);
			transdata.put("g_m", groupMember);
			String trans = transdata.toString();

			JSONArray cer_val = CerValEncoder.encode(trans.getBytes("UTF-8"), context);

			json.put("action", "groupadd");
			json.put("app_id", appId);
			json.put("cer_val", cer_val);

			// 设置请求体
			setData(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			// A failure while building the body is only printed, and setData is then not called.
			e.printStackTrace();
		}

	}

	@Override
	public int getCode() {
		return -12;
	}

	@Override
	public boolean parse(final byte[] ret) throws UnsupportedEncodingException, JSONException {
		String result = new String(ret, "UTF-8");
		JSONObject resJson = new JSONObject(result);
		int code = resJson.optInt("resultCode");
		if (code == 1000) {
			JSONObject obj = resJson.optJSONObject("returnObject");
			groupId = obj.optLong("g_id");
			imUserId = obj.optString("im_usr_id");
			success = true;
		}
		return true;
	}
}
