/*
 * Writes each message to Logcat and, when a listener is set, also forwards it as one line such as
 * "e Net:timeout".
 */
package com.altetix.sdk.analystic;

import android.util.Log;

public class AppLogger {

	protected static LogListener listener;
	public static void logDebug(final String TAG,String msg) {
		Log.d(TAG, msg);
		writeLog("d",TAG,msg);
	}
	
	public static void logError(final String TAG,String msg) {
		Log.e(TAG, msg);
		writeLog("e",TAG,msg);
	}

	private static void writeLog(String level,final String TAG,String msg) {
		if (listener != null) {
			listener.onLog(level+" "+TAG+":"+msg);
		}
	}
}
