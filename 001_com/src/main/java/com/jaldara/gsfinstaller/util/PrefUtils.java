/*
 * Keeps small settings (such as the "reboot pending" flag) in the app's SharedPreferences file; a value
 * is read back with the type of the default it is asked with.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String FILE = "gsfinstaller";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else
            editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer)
            return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long)
            return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float)
            return prefs.getFloat(key, (Float) defaultValue);
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
