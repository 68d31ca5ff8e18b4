/*
 * Logs to Logcat and, once init has set a LogWriter, also writes a level-tag-message line through
 * it; before init only Logcat receives messages.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.util.Log;

public class LogUtil {
	protected static LogWriter logWriter;

	/**
	 * 需要手动调用初始化
	 * 
	 * @param context
	 * @param path
	 */
	public static void init(Context context, String path) {
		logWriter = LogWriter.getInstance();
		logWriter.init(context, path);
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
		writeLog("d", tag, message);
	}

	private static void writeLog(String level, String tag, String message) {
		if (logWriter != null) {
			StringBuilder sb = new StringBuilder();
			// E.g. a debug call with tag Net and message ok writes "d Net:ok".
			sb.append(level).append(" ").append(tag).append(":").append(message);
			logWriter.write(sb.toString());
		}
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
		writeLog("e", tag, message);
	}
}
