package com.jaldara.libs.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备环境
 */
public class EnvUtils {

	/** CPU 类型 (指令集) */
	@SuppressWarnings("deprecation")
	public static String getCpuType() {
		return Build.CPU_ABI;
	}

	/** 是否连着 wifi */
	public static boolean isWifiEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	/** 是否连着移动网络 */
	public static boolean isGPRSEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context context, int type) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.getType() == type && info.isConnected();
	}
}
