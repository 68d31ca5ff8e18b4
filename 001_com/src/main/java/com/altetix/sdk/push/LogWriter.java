/*
 * Appends LogUtil's lines to a log file, once LogUtil.init has named it.
 */
package com.altetix.sdk.push;

import android.content.Context;

import java.io.FileWriter;
import java.io.IOException;

public class LogWriter {
	private static LogWriter instance;
	private String path;

	public static synchronized LogWriter getInstance() {
		if (instance == null) {
			instance = new LogWriter();
		}
		return instance;
	}

	public void init(Context context, String path) {
		this.path = path;
	}

	public synchronized void write(String line) {
		if (path == null) {
			return;
		}
		try {
			FileWriter writer = new FileWriter(path, true);
			try {
				writer.write(line + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
