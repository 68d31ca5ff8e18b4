/*
 * Writes one value to SharedPreferences, choosing the typed put by its runtime class and
 * committing synchronously.
 */
package com.altetix.sdk.push;

import android.content.SharedPreferences;

public class SharePreferenceHelper {
	public static void putValue(SharedPreferences sp, String key, Object value) {
		if (value instanceof String) {
			sp.edit().putString(key, (String) value).commit();
		} else if (value instanceof Integer) {
			sp.edit().putInt(key, (Integer) value).commit();
		} else if (value instanceof Long) {
			sp.edit().putLong(key, (Long) value).commit();
		} else if (value instanceof Boolean) {
			sp.edit().putBoolean(key, (Boolean) value).commit();
		} else {
			// Other types, null included, fail every check and are only logged.
			LogUtil.logDebug("SharePreferenceHelper", "NgdsSharePreferenceHelper: Miss type");
		}
	}
}
