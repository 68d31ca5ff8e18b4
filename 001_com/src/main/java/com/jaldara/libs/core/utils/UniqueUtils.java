package com.jaldara.libs.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一ID
 */
public class UniqueUtils {

	/** ANDROID_ID; 没有时为第一次生成并保存的 UUID */
	public static String getUniqueID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			SharedPreferences prefs = context.getSharedPreferences("mzw_unique", Context.MODE_PRIVATE);
			id = prefs.getString("uuid", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString("uuid", id).commit();
			}
		}
		return id;
	}
}
