/*
 * Stand-in for Umeng's analytics and online-config agent, whose servers cannot be had. Every call is
 * recorded in the log (tag MobclickAgent). The online parameters are read from the SharedPreferences
 * file "umeng_online_config", which a run or test fills; a parameter that is not there reads as "".
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MobclickAgent {

    public static final String ONLINE_CONFIG = "umeng_online_config";

    private static final String TAG = "MobclickAgent";

    public static SharedPreferences onlineConfig(Context context) {
        return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig " + onlineConfig(context).getAll().keySet());
    }

    public static String getConfigParams(Context context, String key) {
        return onlineConfig(context).getString(key, "");
    }
}
