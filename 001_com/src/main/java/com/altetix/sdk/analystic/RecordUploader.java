/*
 * Batches analytics events and sends them as one JSON array to the record endpoint. addRecord
 * queues an event under the instance lock and posts this object as a task to an UploadLooper;
 * execute drains the queue, joins each event's toRecordJson with commas, then either caches the
 * text through RecordStore or uploads it together with the cached text. An upload needs a
 * connected network plus either Wi-Fi or combined text over 1024 characters; if the server answers
 * with an ApiException, the new batch is cached again.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.altetix.sdk.push.ApiException;
import com.altetix.sdk.push.HttpUtil;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;

public class RecordUploader implements UploadCallback {

    /**
     * volatile pairs with the double-checked locking in getInstance.
     */
    private static volatile RecordUploader sInstance;

    private UploadLooper uploadLooper;

    /**
     * Guarded by this; drainPendingRecords replaces it rather than clearing it.
     */
    private ArrayList<BaseEvent> pendingRecords = new ArrayList<BaseEvent>();

    private RecordUploader() {
        initLooper();
    }

    public static RecordUploader getInstance() {
        if (sInstance == null) {
            synchronized (RecordUploader.class) {
                if (sInstance == null) {
                    sInstance = new RecordUploader();
                }
            }
        }
        return sInstance;
    }

    private void cacheContent(Context context, String recordMsg) {
        try {
            // The trailing comma lets cached text be prefixed directly to a new batch: cached
            // "{x}," plus "{y}" becomes "{x},{y}".
            RecordStore.INSTANCE.appendRecord(context, recordMsg + ",");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * fallbackDataSource holds only the new batch, without the cached part, and is what gets
     * cached when the server rejects the post.
     */
    private void uploadContent(final Context context, final String content, String fallbackDataSource) {
        AppLogger.logDebug("RecordUpdateHandler", "reportContent: " + content);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("Content-Type", "application/json");
        properties.put("charset", "UTF-8");
        properties.put("UTF-8", "gzip");
        properties.put("App-id", AppInfoUtils.getAppId(context));
        try {
            // getBytes uses the platform default charset.
            HttpUtil.postEntity(ApiEndpoints.recordDataUrl, new ByteArrayEntity(content.getBytes()), properties);
            AppLogger.logDebug("RecordUpdateHandler", "record update response success:"
                    + content);
            // The cache is cleared only after a successful post, because the cached part went out
            // in this upload.
            RecordStore.INSTANCE.clearRecords(context);
        } catch (ApiException e) {
            AppLogger.logDebug("RecordUpdateHandler", "record update response failure code:"
                    + e.getCode() + "| content:" + content);
            cacheContent(context, fallbackDataSource);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the content exceeds the upload size threshold
     */
    private boolean isOversized(String dataSource) {
        // Counts characters, not bytes: 1024 stays below the threshold and 1025 exceeds it.
        return dataSource.length() > 1 * 1024;
    }

    private void initLooper() {

        uploadLooper = new UploadLooper("RecordUploadLooper");
    }

    @Override
    public void execute(Context context) {

        if (context == null) {
            AppLogger.logDebug("RecordUpdateHandler", "context is null");
        }
        // Draining swaps in a fresh list under the lock, so events added meanwhile wait for the
        // next run.
        List<BaseEvent> records = drainPendingRecords();
        if (records.size() > 0) {
            StringBuilder recordsContent = new StringBuilder();
            try {
                for (int i = 0; i < records.size(); i++) {
                    // Each record is written as its JSONObject text; a JSONException ends the loop
                    // and keeps whatever was appended so far.
                    recordsContent.append(records.get(i).toRecordJson());
                    if (i != records.size() - 1) {
                        recordsContent.append(",");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLogger.logDebug("RecordUpdateHandler", "toUploadContent:"
                    + recordsContent.toString());
            // If the network is not connected, then cache
            if (!AppInfoUtils.isNetworkConnected(context)) {
                AppLogger.logDebug("RecordUpdateHandler", "cached");
                cacheContent(context, recordsContent.toString());
            } else {
                // If the network is connected, read the local cache
                String cachedContent = null;
                try {
                    cachedContent = RecordStore.INSTANCE.readRecords(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AppLogger.logDebug("RecordUpdateHandler", "cached content :" + cachedContent);
                // Upload when the content is large enough or WiFi is connected
                boolean canUpload = false;
                // The size test covers new plus cached text, so small batches accumulate in the
                // cache until together they pass 1024 characters or Wi-Fi is present.
                if (isOversized(recordsContent.toString() + cachedContent) || AppInfoUtils.isWifiConnected(context)) {
                    canUpload = true;
                }
                String fallbackDataSource = recordsContent.toString();
                if (canUpload) {
                    AppLogger.logDebug("RecordUpdateHandler", "start uploading...");
                    // Merge cached records into the batch report
                    if (!TextUtils.isEmpty(cachedContent)) {
                        // Cached text already ends with a comma, so prepending it keeps the array
                        // valid: "{a}," + "{b}" becomes "[{a},{b}]".
                        recordsContent.insert(0, cachedContent);
                    }
                    recordsContent.insert(0, "[");
                    recordsContent.insert(recordsContent.length(), "]");
                    String uploadContent = recordsContent.toString();
                    uploadContent(context, uploadContent, fallbackDataSource);

                } else {
                    // Not on WiFi and below the size threshold: keep
                    // accumulating records in the cache
                    AppLogger.logDebug("RecordUpdateHandler", "save to cache");
                    cacheContent(context, fallbackDataSource);
                }
            }
        }
    }

    public void addRecord(Context mainContext, BaseEvent record) {

        synchronized (this) {

            pendingRecords.add(record);
        }

        // A false return from addTask is taken to mean the looper no longer accepts work; a new
        // looper is created and the task posted again under the lock.
        if (!uploadLooper.addTask(mainContext, this)) {
            synchronized (this) {
                initLooper();
                uploadLooper.addTask(mainContext, this);
            }
        }
    }

    public List<BaseEvent> drainPendingRecords() {
        synchronized (this) {
            ArrayList<BaseEvent> records = pendingRecords;
            pendingRecords = new ArrayList<BaseEvent>();
            return records;
        }
    }

}
