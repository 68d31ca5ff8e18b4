/*
 * Sends a POST with the given headers through Apache's DefaultHttpClient and returns the response
 * body as text, with a line separator after each line. Every failure surfaces as ApiException: a
 * 400 body is parsed for its own code and message, other non-200 statuses carry the status as code
 * and the body as message, and socket, unknown-host and timeout errors map to fixed codes 600 and
 * 480.
 */
package com.altetix.sdk.push;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpUtil {
	public static int unauthorizedCode = 401;

	public static String postText(String url, String content, HashMap<String, String> header) throws ApiException {
		// getBytes encodes with the platform default charset.
		return postEntity(url, new ByteArrayEntity(content.getBytes()), header);
	}

	public static String postEntity(String url, ByteArrayEntity entity, HashMap<String, String> header) throws ApiException {
		BufferedReader in = null;
		HttpClient client = null;
		try {
			int status = 0;
			client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			if (header != null) {
				for (String key : header.keySet()) {
					post.addHeader(key, header.get(key));
				}
			}

			HttpResponse resp = client.execute(post);
			status = resp.getStatusLine().getStatusCode();
			in = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();

			String ret = sb.toString();
			LogUtil.logDebug("HttpTool_Base", status + ": " + ret);
			if (status == 400) { // 400已知异常，解析成Exception
				try {
					JSONObject json = new JSONObject(ret);
					// This exception is caught just below and rewrapped; being an ApiException,
					// its code and message carry over. A body that is not JSON becomes the fixed
					// parse-error message with code 0.
					throw new ApiException(json);
				} catch (Exception e) {
					throw new ApiException(e);
				}
			} else if (status != 200) {
				throw new ApiException(status,ret);
			}
			return ret;
		} catch (SocketException se) {
			throw new ApiException(600,"网络不通");
		} catch (UnknownHostException e) {
			throw new ApiException(600,"网络不通");
		} catch (SocketTimeoutException e) {
			throw new ApiException(480,"连接超时");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (client != null) {
				// The connection manager is shut down on every path, success or failure.
				client.getConnectionManager().shutdown();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				throw new ApiException(e);
			}
		}
	}

}
