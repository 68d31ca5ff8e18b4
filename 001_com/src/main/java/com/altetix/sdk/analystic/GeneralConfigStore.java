/*
 * Singleton over a private SharedPreferences file holding the device id and player id. getDeviceId
 * returns the stored id, or on first use computes one with DeviceIdUtils and saves it, so later
 * calls and later launches reuse the same value.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class GeneralConfigStore implements DeviceIdentity {

    private static GeneralConfigStore sInstance;

    private SharedPreferences sharedPref;

    private GeneralConfigStore(Context mainContext) {
        sharedPref = mainContext.getSharedPreferences("ngds_general_config", Context.MODE_PRIVATE);
    }

    /**
     * Lazy creation without locking; the context passed on the first call opens the prefs.
     */
    public static GeneralConfigStore getInstance(Context mainContext) {
        if (sInstance == null) {
            sInstance = new GeneralConfigStore(mainContext);
        }
        return sInstance;
    }

    public void clearPlayerId() {
        PrefsUtils.remove(sharedPref, "player_id");
    }

    public void saveDeviceId(String deviceId) {
        PrefsUtils.put(sharedPref, "device_id", deviceId);
    }

    public String getDeviceId(Context context) {
        String deviceId = null;
        // A null context returns null without reading prefs, even when an id is stored.
        if (context != null) {
            deviceId = sharedPref.getString("device_id", null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdUtils.getDeviceId(context);
                // An empty computed id is not saved, so the next call computes again.
                if (!TextUtils.isEmpty(deviceId)) {
                    saveDeviceId(deviceId);
                }
            }
        }
        return deviceId;
    }

    public void savePlayerId(String playerId) {
        PrefsUtils.put(sharedPref, "player_id", playerId);
    }

}
