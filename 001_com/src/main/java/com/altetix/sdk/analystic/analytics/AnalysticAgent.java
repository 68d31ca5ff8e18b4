/*
 * The analytics SDK's entry point for the app. bindPlayerIdToToken keeps the push token and the
 * player in DeviceTokenStore and posts the binding when the store says it is new; a missing token
 * keeps the one stored before. Its first call installs the SDK's CrashHandler, which uploads the
 * crash reports cached before.
 */
package com.altetix.sdk.analystic.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.altetix.sdk.analystic.CrashHandler;
import com.altetix.sdk.analystic.DeviceBindPlayerTask;
import com.altetix.sdk.analystic.DeviceTokenStore;
import com.altetix.sdk.analystic.HexUtils;

public class AnalysticAgent {
    private static boolean crashHandlerInstalled;

    public static void bindPlayerIdToToken(Context context, String deviceToken, String playerId) {
        if (!crashHandlerInstalled) {
            crashHandlerInstalled = true;
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext(),
                    Thread.getDefaultUncaughtExceptionHandler()));
        }
        DeviceTokenStore store = DeviceTokenStore.getInstance(context);
        if (!TextUtils.isEmpty(deviceToken)) {
            store.setDeviceToken(HexUtils.fromHexString(deviceToken));
        }
        store.setPlayerIdOnBind(playerId);
        if (store.shouldUploadToken()) {
            new DeviceBindPlayerTask(context, playerId).start();
        }
    }
}
