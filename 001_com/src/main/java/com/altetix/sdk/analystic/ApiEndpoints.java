/*
 * Joins fixed paths onto ServerConfig.baseUrl; reading baseUrl first runs ServerConfig's static
 * block, so each URL uses the selected environment's host.
 */
package com.altetix.sdk.analystic;

public class ApiEndpoints {

    public static final String mobileDataUrl = ServerConfig.baseUrl + "/data/mobiles";

    public static final String recordDataUrl = ServerConfig.baseUrl + "/data/records";

    public static final String deviceBindUrl = ServerConfig.baseUrl + "/device/bind";

    public static final String crashDumpUrl = ServerConfig.baseUrl + "/data/crashdumps";
}
