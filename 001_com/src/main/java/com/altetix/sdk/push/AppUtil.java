/*
 * Static helpers that read the host app's own package data (manifest metadata, icon, label,
 * version name), convert dp to pixels and JSON to Bundles, and check connectivity. The lookups
 * catch their own failures and fall back to an empty string, null or the system default icon
 * rather than throwing, so the crash reporter can call them while the app is failing.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	/**
	 * dp 2 px
	 * 
	 * @param dp
	 * @return
	 */
	public static int dpToPx(int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 2.4 becomes 2 and 2.6
		// becomes 3; system display metrics are used, not the app's resources.
		return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				Resources.getSystem().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * json to bundle
	 * 
	 * @param json
	 * @return
	 */
	public static Bundle jsonToBundle(JSONObject json) {
		Bundle param = new Bundle();
		// Every value is stored through getString, so numbers and booleans become text; a
		// JSONException ends the loop and the entries copied so far are returned.
		JSONArray names = json.names();
		try {
			for (int i = 0; i < names.length(); i++) {
				String name = names.getString(i);
				param.putString(name, json.getString(name));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 获取app id
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppId(Context context) {
		String appId = "";
		try {
			// The int metadata is appended to the empty string, turning it into decimal text; a
			// missing entry gives getInt's default 0, so the result reads "0", while a failed
			// lookup leaves it empty.
			appId += context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getInt("NGDS_APPID");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appId;
	}

	/**
	 * 获取app key
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppKey(Context context) {
		String appKey = "";
		try {
			appKey = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("NGDS_APPKEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appKey;
	}

	/**
	 * 获取app图标
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppIcon(Context context) {
		int icon = 0;
		try {
			icon = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES).icon;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A zero resource id, whether none is declared or the lookup threw, is replaced by the
		// platform default icon.
		if (icon == 0) {
			icon = android.R.drawable.sym_def_app_icon;
		}
		return icon;
	}

	/**
	 * 获取app图标
	 * 
	 * @param context
	 * @return
	 */
	public static Drawable getAppIconDrawable(Context context) {
		Drawable drawable = null;
		try {
			drawable = context.getPackageManager().getApplicationIcon(
					context.getPackageName());
		} catch (Exception e) {
			drawable = context.getResources().getDrawable(
					android.R.drawable.sym_def_app_icon);
			e.printStackTrace();
		}
		return drawable;
	}

	
	/**
	 * 检查网络是否可用 <uses-permission
	 * android:name="android.permission.ACCESS_NETWORK_STATE" />
	 * 
	 * @param context
	 * @return 可用：true 不可用：false
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			Log.e("", "context is null");
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields false; otherwise the result follows isConnected, so a network
		// that is still connecting counts as unavailable.
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo == null) {
			return false;
		}
		return networkinfo.isConnected();
	}
	
	/**
	 * Returns null for a null context, a missing PackageManager or an unknown package;
	 * CrashHandler stores the result as apkName.
	 */
	public static String getAppName(Context context) {
		if (!checkContext(context)) {
			return null;
		}
		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			return null;
		}
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}
	
	public static String getAppVersion(Context context) {
		String version = null;
		if (!checkContext(context)) {
			return version;
		}
		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			return version;
		}
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Logs and returns false for null so callers can return their own null fallback.
	 */
	public static boolean checkContext(Context context) {
		if (context == null) {
			Log.e("", "Context is null");
			return false;
		} else {
			return true;
		}
	}
}
