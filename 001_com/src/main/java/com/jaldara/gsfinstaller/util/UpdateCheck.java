/*
 * Turns a server JSON reply into an update verdict for three packages and keeps it in the public
 * update field. setJsonThenConvert2Result reads the "data" object and passes its three values to
 * setResult. setResult maps each value to 0, 1 or 2 and picks an UPDATE constant, and isOK then
 * reports true only for NONE. The type numbers live on the enum constants, which are shared
 * singletons, so every UpdateCheck sees the same values.
 */
package com.jaldara.gsfinstaller.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 更新检查结果
 * 
 */
public class UpdateCheck
{

	/** 暂定为空 **/
	private String mUpdateJson ="";

	/** 是否需要更新 **/
	public UPDATE update = UPDATE.NONE;

	public boolean isOK()
	{
		return update == UPDATE.NONE ? true : false;
	}

	public void setJsonThenConvert2Result(String jsonString)
	{
		// Empty input, or the same text as last time, returns early, so update keeps its earlier
		// value.
		if (!TextUtils.isEmpty(jsonString) && !jsonString.equals(mUpdateJson))
		{
			mUpdateJson = jsonString;
			try
			{
				JSONObject json = JSON.parseObject(mUpdateJson);
				JSONObject data = (JSONObject) json.get("data");
				setResult(data.get("com.android.vending").toString(), data.get("com.google.android.gsf").toString(), data.get("com.google.android.gsf.login").toString());
			} catch (Throwable ignored)
			{
				update = UPDATE.NONE;
			}
		}
	}

	public void setResult(String play_unoff, String gsf_google, String gsf_login)
	{
		// The ALL constant itself serves as the scratch holder, so its types are zeroed first.
		UPDATE isNeedUpdate = UPDATE.ALL;
		// 清除上一次检查留下的类型
		isNeedUpdate.setPlay_type(0);
		isNeedUpdate.setService_type(0);
		// 0 不需要更新
		if (play_unoff != null && !play_unoff.equals("0"))
		{
			if (play_unoff.equals("1"))
				isNeedUpdate.setPlay_type(1);
			else if (play_unoff.equals("2"))
				isNeedUpdate.setPlay_type(2);
		}

		if (gsf_google != null && !gsf_google.equals("0"))
		{
			if (gsf_google.equals("1"))
				isNeedUpdate.setService_type(1);
			else if (gsf_google.equals("2"))
				isNeedUpdate.setService_type(2);
		}

		// The login value, when 1 or 2, overwrites the service type taken from gsf_google; e.g.
		// "2" then "1" gives service type 1.
		if (gsf_login != null && !gsf_login.equals("0"))
		{
			if (gsf_login.equals("1"))
				isNeedUpdate.setService_type(1);
			else if (gsf_login.equals("2"))
				isNeedUpdate.setService_type(2);
		}

		if (isNeedUpdate.getPlay_type() == 0 && isNeedUpdate.getService_type() == 0)
		{
			update = UPDATE.NONE;
		} else if (isNeedUpdate.getPlay_type() != 0 && isNeedUpdate.getService_type() != 0)
		{
			update = UPDATE.ALL;
			update.setPlay_type(isNeedUpdate.getPlay_type());
			update.setService_type(isNeedUpdate.getService_type());
		} else if (isNeedUpdate.getPlay_type() != 0 && isNeedUpdate.getService_type() == 0)
		{
			update = UPDATE.PLAY;
			update.setPlay_type(isNeedUpdate.getPlay_type());
		} else if (isNeedUpdate.getPlay_type() == 0 && isNeedUpdate.getService_type() != 0)
		{
			update = UPDATE.SERVICE;
			update.setService_type(isNeedUpdate.getService_type());
		}
		
		// 检查是不是已经root了
		if(!Utils.haveRoot()) {
			update = UPDATE.NONE;
		}
	}

	/**
	 * 更新的类型 或 不需要更新
	 * 
	 */
	public enum UPDATE
	{
		/** 全部更新 **/
		ALL,
		/** 仅 play store 需要更新 **/
		PLAY,
		/** 仅 google-services-framework 需要更新 **/
		SERVICE,
		/** 不需要更新 **/
		NONE;

		private int play_type;
		private int service_type;

		public int getPlay_type()
		{
			return play_type;
		}

		public int getService_type()
		{
			return service_type;
		}

		public void setPlay_type(int play_type)
		{
			this.play_type = play_type;
		}

		public void setService_type(int service_type)
		{
			this.service_type = service_type;
		}
	}
}
