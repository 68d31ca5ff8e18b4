package com.jaldara.libs.core.logger;

import android.util.Log;

/**
 * Debug logging under one tag, on android.util.Log.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void d(Object message) {
		Log.d(tag, String.valueOf(message));
	}

	public void i(Object message) {
		Log.i(tag, String.valueOf(message));
	}
}
