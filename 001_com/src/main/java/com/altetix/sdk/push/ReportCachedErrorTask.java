/*
 * Resends crash reports saved by earlier runs: started when a CrashHandler is built, it reads the
 * cache and, if it holds text and the network is up, posts it as a JSON array. Failures are only
 * logged, so the cache stays for the next start.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.analystic.CacheConfig;

import java.io.IOException;
import java.util.HashMap;

/**
 * 上报遗留的错误日志
 */
public class ReportCachedErrorTask extends Thread {

	private ErrorMsgCache cache;

	private Context context;

	public ReportCachedErrorTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (context == null) {
			Log.e("", "context is null");
			return;
		}
		cache = new ErrorMsgCache(CacheConfig.ERROR_MSG_CACHE);
		String cachedErrorContent = null;
		try {
			cachedErrorContent = cache.readCache(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 如果缓存中有旧日志
		if (!TextUtils.isEmpty(cachedErrorContent)
				&& AppUtil.isNetworkAvailable(context)) {
			StringBuilder builder = new StringBuilder();
			// Dropping the last character removes the trailing comma the cache adds, e.g. {a},{b},
			// becomes [{a},{b}].
			builder.append("[")
				   .append(cachedErrorContent.substring(0, cachedErrorContent.length() - 1))
				   .append("]");
			cachedErrorContent = builder.toString();
			Log.d("ReportCachedErrorTask", "cachedErrorContent -----> " + cachedErrorContent);
			HashMap<String, String> header = new HashMap<String, String>();
			header.put("Content-Type", "application/json");
			header.put("charset", "UTF-8");
			header.put("App-id", AppUtil.getAppId(context));
			try {
				HttpUtil.postText("https://api.crashreport.example/push-v1/data/crashdumps", cachedErrorContent, header);
				// The cache is cleared only after a successful post.
				cache.clearCache(context);
				Log.d("ReportCachedErrorTask", "uploadCachedErrorMsg success");
			} catch (ApiException e) {
				Log.d("ReportCachedErrorTask", "uploadCachedErrorMsg fail");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
