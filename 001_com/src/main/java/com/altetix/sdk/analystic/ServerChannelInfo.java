/*
 * Process-wide holder for the current server and channel ids and names, written through the static
 * setters and read by BaseEvent.refreshServerInfo each time an event is serialized. Values stay
 * null until set, and null values are then left out of event JSON.
 */
package com.altetix.sdk.analystic;

public class ServerChannelInfo {

    private static String serverId;

    private static String serverName;

    private static String channelId;

    private static String channelName;

    public static String getServerId() {
        return serverId;
    }

    public static void setServerId(String serverId) {
        ServerChannelInfo.serverId = serverId;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        ServerChannelInfo.serverName = serverName;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        ServerChannelInfo.channelId = channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String channelName) {
        ServerChannelInfo.channelName = channelName;
    }

}
