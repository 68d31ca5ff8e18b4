/*
 * Background thread, started by CrashHandler's constructor, that uploads error reports left in the
 * local cache by earlier failed sends. It reads the cached text and posts it as a JSON array when
 * a network is available. It clears the cache only after the post returns without exception.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.push.ApiException;
import com.altetix.sdk.push.HttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class CachedErrorReporter extends Thread{
    private Context context;
    		
    private ErrorCacheStore errorCache;

    public CachedErrorReporter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context == null) {
            Log.e("", "context is null");
        } else {
            errorCache = new ErrorCacheStore(CacheConfig.ERROR_MSG_CACHE);
            //获取本地存储的错误消息，尝试上传
            
            String cachedErrorContent = null;
            try {
                cachedErrorContent = errorCache.readCachedContent(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // Nothing is done for an empty cache or when offline, so the content stays cached for
            // a later run.
            if (TextUtils.isEmpty(cachedErrorContent)) {
 
            } else  if (AppInfoUtils.isNetworkConnected(context)) {
                StringBuilder sbBuilder = new StringBuilder();
                // Each cached entry ends with a comma, so dropping the last character and adding
                // brackets forms a JSON array: "{a},{b}," becomes "[{a},{b}]".
                sbBuilder.append("[").append(cachedErrorContent.substring(0, cachedErrorContent.length() - 1)).append("]");
                
                String content = sbBuilder.toString();
                Log.d("ReportCachedErrorTask", "cachedErrorContent -----> " + content);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("charset", "UTF-8");
                headers.put("App-id", AppInfoUtils.getAppId(context));
                try {
					final String URL = "https://api.crashreport.example/push-v1/data/crashdumps";
                    HttpUtil.postText(URL, content, headers);
                    // Clearing only after a successful post means a failed upload leaves the
                    // entries for the next start.
                    errorCache.clearCache(context);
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
}
