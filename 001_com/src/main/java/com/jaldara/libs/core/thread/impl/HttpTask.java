package com.jaldara.libs.core.thread.impl;

import com.jaldara.libs.core.thread.Task;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP POST of an entity, on a background thread. The callback is called on that thread.
 */
public class HttpTask extends Task {

	public interface Callback {
		/** The server answered: its status and the body as UTF-8 text. */
		void onResponse(int status, String body);

		void onFailure(IOException e);
	}

	private final String url;
	private final HttpEntity entity;
	private final Callback callback;

	public HttpTask(String url, HttpEntity entity, Callback callback) {
		this.url = url;
		this.entity = entity;
		this.callback = callback;
	}

	@Override
	public void run() {
		int status;
		String body;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
				try (OutputStream out = connection.getOutputStream()) {
					entity.writeTo(out);
				}
				status = connection.getResponseCode();
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				body = in == null ? "" : read(in);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			callback.onFailure(e);
			return;
		}
		callback.onResponse(status, body);
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		}
	}
}
