/*
 * Binds a player id to this device's stored device token by posting a JSON body to the device-bind
 * endpoint on a BaseTask pool thread. call builds the request from the app id and the token. Once
 * call returns normally, BaseTask delivers onResult on the handler thread, and onResult marks the
 * token as uploaded.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import com.altetix.sdk.push.ApiException;
import com.altetix.sdk.push.HttpUtil;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBindPlayerTask extends BaseTask<Object> {
    private String playerId;
    private Context context;

    public DeviceBindPlayerTask(Context context, String playerId) {
        this.context = context;
        this.playerId = playerId;
    }

    @Override
    public Object call() throws ApiException {
        // A null context returns null, which still leads BaseTask to call onResult.
        if (context == null) {
            AppLogger.logError("DeviceBindPlayerTask", "context is null");
            return null;
        }
        String appId = AppInfoUtils.getAppId(context);
        DeviceTokenStore dbs = DeviceTokenStore.getInstance(context);
        String deviceToken = dbs.getDeviceToken();
        // An empty token throws instead, so BaseTask routes it to handleException and onResult is
        // skipped.
        if (TextUtils.isEmpty(deviceToken)) {
            throw new IllegalArgumentException("deviceToken is null");
        }
        String content = buildRequestBody(appId, deviceToken);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        headers.put("App-id", AppInfoUtils.getAppId(context));
        try {
            // The body bytes use the platform default charset.
            HttpUtil.postEntity(ApiEndpoints.deviceBindUrl, new ByteArrayEntity(content.getBytes()), headers);
            AppLogger.logDebug("DeviceBindPlayerTask", "record update response success:" + content);
        } catch (ApiException e) {
            AppLogger.logDebug("DeviceBindPlayerTask", "record update response failure code:" + e.getCode() + "| content:" + content);
            e.printStackTrace();
            throw e;
        }
        return null;
    }

    @Override
    protected void onResult(Object obj) {
        DeviceTokenStore dbs = DeviceTokenStore.getInstance(context);
        dbs.markTokenUploaded();
    }


    private String buildRequestBody(String appId, String deviceToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_token", deviceToken);
            json.put("player_id", playerId);
            json.put("app_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
