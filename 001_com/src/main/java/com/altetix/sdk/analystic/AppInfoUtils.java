/*
 * Static helpers that read the app id from manifest metadata, the app label and version name from
 * the PackageManager, and the state of the active network from ConnectivityManager. Every method
 * answers a null context with a fallback (empty string, null or false) instead of throwing, so
 * callers can use the results directly in event fields and upload decisions.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppInfoUtils {
	
	/**
	 * 获取AppId
	 */
	public static String getAppId(Context context) {
		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing metaData bundle throws inside the try and leaves the result "", while a
			// missing key reads as 0; concatenating the int gives its decimal text, e.g. 1234
			// becomes "1234".
			int dsAppId = appInfo.metaData.getInt("NGDS_APPID");
			ret = ret + dsAppId;

		} catch (Exception e) {
			e.printStackTrace();	
		}
		return ret;

	}

	/**
	 * Whether the active network is WiFi
	 */
	public static boolean isWifiConnected(Context context) {
		if (context == null) {
			Log.e("", "context is null");
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network at all counts as not on Wi-Fi.
		return activeNetworkInfo != null
				&& activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	/**
	 * Whether the active network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			Log.e("", "context is null");
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// An active network may exist but still be connecting, so isConnected makes the final
		// call.
		if (activeNetworkInfo != null) {
			return activeNetworkInfo.isConnected();
		}
		return false;
	}
	
	
	/**
	 * getAppName
	 */
	public static String getAppName(Context context) {
		if(!isContextValid(context)){
			return null;
		}
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;
		}
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			// On a failed package lookup the method returns null, the same as for a null context.
			return (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * getAppVersion
	 */
	public static String getAppVersion(Context context) {
		if(!isContextValid(context)){
			return null;
		}
		PackageManager pm = context.getPackageManager();
		String version = null;
		if (pm == null) {
			return version;
		}
		try {
			// versionName comes from the manifest; version stays null when the lookup throws.
			version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * validate context
	 */
	public static boolean isContextValid(Context context) {
		// Only null is rejected; any non-null context passes.
		if (context == null) {
			Log.e("", "Context is null");
			return false;
		}
		return true;
	}

	
}
