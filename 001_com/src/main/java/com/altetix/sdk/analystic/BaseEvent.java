/*
 * Common base for analytics events. The constructor captures the app id, the persisted device id
 * and the device token once. toJson re-reads the static server and channel fields on every call,
 * so an event built before those are set still serializes the values current at upload time.
 * Subclasses call super.toJson, add their own fields and wrap the result under a type key in
 * toRecordJson.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent implements JsonRecord {

    protected String appId;

    protected String deviceId;

    protected String deviceToken;

    protected int platformId;

    protected String playerId;

    protected String serverId;

    protected String serverName;

    protected String channelId;

    protected String channelName;

    public BaseEvent(Context mainContext) {
        appId = AppInfoUtils.getAppId(mainContext);
        deviceId = GeneralConfigStore.getInstance(mainContext).getDeviceId(mainContext);
        deviceToken = DeviceTokenStore.getInstance(mainContext).getDeviceToken();
        // platformId is fixed at 1 for every event.
        platformId = 1;
    }

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so unset player, server or channel
        // fields are left out of the JSON rather than written as null.
        refreshServerInfo();
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        json.put("player_id", playerId);
        json.put("channel_id", channelId);
        json.put("channel_name", channelName);
        json.put("device_id", deviceId);
        json.put("platform_id", platformId);
        json.put("server_id", serverId);
        json.put("server_name", serverName);
        json.put("device_token", deviceToken);
        return json;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Seconds since the epoch, truncated to int, e.g. 1700000000123 ms becomes 1700000000.
     */
    public int getCurrentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public void refreshServerInfo() {
        serverId = ServerChannelInfo.getServerId();
        serverName = ServerChannelInfo.getServerName();
        channelId = ServerChannelInfo.getChannelId();
        channelName = ServerChannelInfo.getChannelName();
    }
}
