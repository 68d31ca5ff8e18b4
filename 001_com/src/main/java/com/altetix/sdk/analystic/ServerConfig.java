/*
 * Chooses the base URL for every endpoint in a static block, based on the compile-time environment
 * constant, which is currently PUBLIC. baseUrl is assigned once when the class loads, and
 * ApiEndpoints builds its constants from it at that time; reassigning baseUrl later does not
 * change those constants, so switching hosts means changing environment and rebuilding.
 */
package com.altetix.sdk.analystic;

public class ServerConfig {
    final static Environment environment =  Environment.PUBLIC;
    public static String baseUrl = "";

    static {
        switch (environment) {
            case PUBLIC:
                baseUrl = "https://api.sdkhost.example/push-v1";
                break;
            case TEST:
                baseUrl = "http://test.api.sdkhost.example/push-v1";
                break;
            case LOCAL:
                baseUrl = "http://192.168.2.152:5000";
                break;
            case DEV:
                baseUrl = "http://dev.api.sdkhost.example:8000/push-v1";
                break;
            case BEIJING:
                baseUrl = "http://192.168.2.249/push-v1";
                break;
            case ZHANG_TONG:
                baseUrl = "http://api.partnerhost.example/push-v1";
                break;
            // Any environment without its own case uses the dev host.
            default:
                baseUrl = "http://dev.api.sdkhost.example:8000/push-v1";
        }
    }
}
