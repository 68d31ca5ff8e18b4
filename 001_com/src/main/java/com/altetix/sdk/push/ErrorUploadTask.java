/*
 * Runs on its own thread during a crash: it serializes the ErrorMsg, reads any cached earlier
 * reports and posts them together as a JSON array. If the network is down, the post fails with an
 * ApiException or the task is cancelled, the new report is written to the cache instead. finished
 * is volatile because CrashHandler polls it and may call cancel from the crashing thread while run
 * is still active.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.analystic.CacheConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUploadTask extends Thread {

	private Context context;
	private ErrorMsgCache cache;
	private ErrorMsg errorMsg;
	private String errorJson;
	volatile private boolean finished;

	public ErrorUploadTask(Context context, ErrorMsg errorMsg) {
		this.context = context;
		this.errorMsg = errorMsg;
		finished = false;
	}

	/**
	 * 
	 * 上报错误日志
	 */
	private void uploadErrors(String cachedErrorMsg) {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Content-Type", "application/json");
		header.put("charset", "UTF-8");
		header.put("App-id", AppUtil.getAppId(context));
		String errorContent = null;
		// With no cache the array holds only the new report; otherwise the cached text, which ends
		// with a comma, is followed by errorJson, e.g. cached {a}, plus {b} gives [{a},{b}].
		if (TextUtils.isEmpty(cachedErrorMsg)) { // 无旧日志
			List<ErrorMsg> list = new ArrayList<ErrorMsg>();
			list.add(errorMsg);
			JSONArray jsonArray = toJsonArray(list);
			errorContent = jsonArray.toString();
		} else {
			StringBuilder errorBuilder = new StringBuilder();
			errorBuilder
					.append("[")
					.append(cachedErrorMsg)
					.append(errorJson)
					.append("]");
			errorContent = errorBuilder.toString();
		}

		Log.d("", "errorContent -----> " + errorContent);
		try {
			HttpUtil.postText("https://api.crashreport.example/push-v1/data/crashdumps", errorContent, header);
			// Clearing happens only after a successful post; an IOException from clearing is just
			// logged.
			cache.clearCache(context);
			Log.d("", "uploadErrorMsg success");
		} catch (ApiException e) {
			Log.d("", "uploadErrorMsg fail");
			restoreCache();// 恢复缓存
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void restoreCache() {
		if (cache != null && context != null && errorJson != null) {
			try {
				cache.appendCache(context, errorJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将一个ErrorMsg集合转换为JSONArray
	 * 
	 * @param errorList
	 * @return
	 */
	public JSONArray toJsonArray(List<ErrorMsg> errorList) {
		JSONArray jsonArray = new JSONArray();
		if (errorList != null) {
			JSONObject jsonObject = null;
			for (ErrorMsg error : errorList) {
				try {
					jsonObject = error.toJson();
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}

	public void cancel() {
		if (!finished) {
			// restoreCache needs cache and errorJson, which run sets first, so a cancel before
			// that saves nothing.
			restoreCache();
			finished = true;
			this.interrupt();
		}
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		if (context == null) {
			Log.d("", "mContext is null");
			finished = true;
			return;
		}
		try {
			// A JSONException returns without setting finished, so CrashHandler waits until it
			// cancels the task at six seconds.
			errorJson = errorMsg.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		cache = new ErrorMsgCache(CacheConfig.ERROR_MSG_CACHE);
		// A cancel that came before the cache object existed saved nothing, so the report is saved
		// here instead.
		if (finished) {
			restoreCache();
			return;
		}
		if (AppUtil.isNetworkAvailable(context) && errorMsg != null) {
			String cachedErrormsg = null;
			try {
				cachedErrormsg = cache.readCache(context);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			uploadErrors(cachedErrormsg);
		} else {
			Log.d("", "had not upload error msg");
			restoreCache();
		}
		finished = true;
	}
}
