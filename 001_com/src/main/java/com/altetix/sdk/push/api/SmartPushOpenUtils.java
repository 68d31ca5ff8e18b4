/*
 * Helpers for the app's receiver: the device token as text (hex, as DeviceTokenStore reads it
 * back), and saving it where the analytics side and SmartPush look for it.
 */
package com.altetix.sdk.push.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.altetix.sdk.analystic.HexUtils;
import com.altetix.sdk.push.SharePreferenceHelper;

public class SmartPushOpenUtils {
	static final String PREFS = "ngds_smart_push_info3";
	static final String KEY_DEVICE_TOKEN = "device_token";

	public static String convertDeviceTokenArrary(byte[] deviceToken) {
		return HexUtils.toHexString(deviceToken);
	}

	public static void saveDeviceToken(Context context, String deviceToken) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharePreferenceHelper.putValue(prefs, KEY_DEVICE_TOKEN, deviceToken);
	}
}
