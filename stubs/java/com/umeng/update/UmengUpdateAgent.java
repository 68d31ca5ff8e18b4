/*
 * Stand-in for Umeng's update agent, whose server cannot be had. forceUpdate answers the listener at
 * once: 2 without a wifi connection, 0 with a response when the online parameter "update_version_code"
 * (see MobclickAgent) names a version code above the app's, else 1. Calls are recorded in the log
 * (tag UmengUpdateAgent).
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static UmengUpdateListener listener;

    public static void setDefault() {
        listener = null;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        int status;
        UpdateResponse response = null;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected() || network.getType() != ConnectivityManager.TYPE_WIFI) {
            status = 2;
        } else {
            int latest = 0, current;
            try {
                latest = Integer.parseInt(MobclickAgent.getConfigParams(context, "update_version_code"));
            } catch (NumberFormatException ignored) {
            }
            try {
                current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                current = Integer.MAX_VALUE;
            }
            status = latest > current ? 0 : 1;
            if (status == 0)
                response = new UpdateResponse(latest);
        }
        Log.i(TAG, "forceUpdate " + status);
        if (listener != null)
            listener.onUpdateReturned(status, response);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.i(TAG, "showUpdateDialog " + response.versionCode);
    }
}
