/*
 * Thread that sends one ErrorMsg, merged with any cached reports, to the crash report endpoint. It
 * stores the report in the ErrorCacheStore instead when offline or when the server call fails.
 * CrashHandler polls isFinished and calls cancel after its timeout, so finished is volatile and
 * shared between the handler thread and this one. run must have set content and errorCache before
 * saveToCache can write anything.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.push.ApiException;
import com.altetix.sdk.push.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ErrorReportTask extends Thread {

    private Context context;
    private volatile boolean finished;
    private ErrorCacheStore errorCache;
    private ErrorMsg errorMsg;
    private String content;

    public ErrorReportTask(Context context, ErrorMsg errorMsg) {
        this.context = context;
        this.errorMsg = errorMsg;
        finished = false;
    }

    /**
     * With no cache the body is a one-element JSON array built from errorMsg. Otherwise the cached
     * text already ends with a comma, so "{old}," plus "{new}" gives "[{old},{new}]".
     */
    private void uploadErrorContent(String cachedErrorContent){
        final String URL = "https://api.crashreport.example/push-v1/data/crashdumps";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        headers.put("App-id", AppInfoUtils.getAppId(context));
        String errorContent;
        if (TextUtils.isEmpty(cachedErrorContent)) {
            List<ErrorMsg> empList = new ArrayList<ErrorMsg>();
            empList.add(errorMsg);
            errorContent = toJsonArray(empList).toString();
        } else {
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("[").append(cachedErrorContent).append(content).append("]");
            errorContent = sbBuilder.toString();
        }
        Log.d("", "errorContent -----> " + errorContent);

        try {
            HttpUtil.postText(URL, errorContent, headers);
            // Cached entries were included in this post, so they are removed only after it
            // succeeds.
            errorCache.clearCache(context);
            Log.d("", "uploadErrorMsg success");
        } catch (ApiException e) {
            Log.d("", "uploadErrorMsg fail");
            // An ApiException stores only the current report; the cached ones remain because the
            // clear was skipped.
            saveToCache();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveToCache() {
        // When cancel comes before run has built content, nothing is saved here; run then sees
        // finished and saves.
        if (errorCache != null && context != null && content != null) {
            try {
            	errorCache.appendCache(context, content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null list yields an empty array, and an element whose toJson throws JSONException is left
     * out.
     */
    public JSONArray toJsonArray(List<ErrorMsg> em) {
        JSONArray array = new JSONArray();
        if (em != null) {
            for (ErrorMsg elt : em) {
                try {
                    array.put(elt.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    //发送失败，执行cancel操作，保存消息到本地
    public void cancel() {
        if (!finished) {
            saveToCache();
            finished = true;
            interrupt();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        if (context == null) {
            Log.d("", "mContext is null");
            this.finished = true;
        } else {
            try {
                content = errorMsg.toJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            errorCache = new ErrorCacheStore(CacheConfig.ERROR_MSG_CACHE);
            // True here only if cancel ran before this point; the report is then cached rather
            // than sent.
            if (this.finished){
                saveToCache();
            } else {
                if (AppInfoUtils.isNetworkConnected(context) && errorMsg != null) {
                    String cachedErrorContent = null;
                    try {
                        cachedErrorContent = errorCache.readCachedContent(context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadErrorContent(cachedErrorContent);
                } else {
                    Log.d("", "had not upload error msg");
                    saveToCache();
                }
                this.finished = true;
            }
        }
    }
}
