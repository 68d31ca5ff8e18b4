/*
 * Writes or removes single SharedPreferences entries, committing each change synchronously through
 * its own editor.
 */
package com.altetix.sdk.analystic;

import android.content.SharedPreferences;

public class PrefsUtils {

	public static void remove(SharedPreferences prefs,String key) {
		prefs.edit().remove(key).commit();
	}

	public static void put(SharedPreferences prefs, String key, Object data) {
		if (data instanceof String) {
			prefs.edit().putString(key, (String) data).commit();
		} else if (data instanceof Integer) {
			prefs.edit().putInt(key, (Integer) data).commit();
		} else if (data instanceof Long) {
			prefs.edit().putLong(key, (Long) data).commit();
		} else if (data instanceof Boolean) {
			prefs.edit().putBoolean(key, (Boolean) data).commit();
		} else {
			// Other types, such as Float or a null value, are not stored; only a debug log is
			// written.
			AppLogger.logDebug("SharePreferenceHelper", "NgdsSharePreferenceHelper: Miss type");
		}
		
	}
}
