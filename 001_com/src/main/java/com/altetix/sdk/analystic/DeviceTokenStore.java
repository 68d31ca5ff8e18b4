/*
 * Keeps the push device token, the player id it was bound for and an uploaded flag in a private
 * SharedPreferences file, loading all three once in the singleton's constructor. Changing the
 * token or the bound player clears the uploaded flag, and shouldUploadToken reports true from then
 * until markTokenUploaded, as long as a token is held. The token is kept as bytes in memory and
 * stored and returned as uppercase hex.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;

public class DeviceTokenStore {

    private static DeviceTokenStore sInstance;

    private SharedPreferences sharedPref;

    private byte[] deviceToken;

    private String playerIdOnBind;

    private boolean tokenUploaded;

    private DeviceTokenStore(Context mainContext) {
        sharedPref = openPrefs(mainContext);
        deviceToken = loadDeviceToken();
        tokenUploaded = loadTokenUploaded();
        playerIdOnBind = loadPlayerIdOnBind();
    }

    /**
     * Double-checked lazy creation; the first caller's context opens the prefs and later contexts
     * are ignored.
     */
    public static DeviceTokenStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceTokenStore.class) {
                if (sInstance == null) {
                    sInstance = new DeviceTokenStore(context);
                }
            }
        }
        return sInstance;
    }

    private void setTokenUploaded(boolean uploaded) {

        // Prefs are written only when the flag actually changes.
        if (tokenUploaded != uploaded) {
            tokenUploaded = uploaded;
            PrefsUtils.put(sharedPref, "device_token_uploaded", tokenUploaded);
        }
    }

    private SharedPreferences openPrefs(Context mainContext) {
        return mainContext.getSharedPreferences("ngds_smart_push_info3", Context.MODE_PRIVATE);
    }

    private byte[] loadDeviceToken() {
        byte[] deviceToken = null;
        String deviceTokenStr = sharedPref.getString("device_token", null);
        // Missing or empty stored text leaves the token null, which keeps shouldUploadToken false.
        if (TextUtils.isEmpty(deviceTokenStr)) {
            AppLogger.logDebug("NgdsAppBean", "deviceTokenStr is null");
        } else {
            // fromHexString yields null for text shorter than two characters.
            deviceToken = HexUtils.fromHexString(deviceTokenStr);
        }
        return deviceToken;
    }

    private String loadPlayerIdOnBind() {
        return sharedPref.getString("playerid_on_bind", null);
    }

    private boolean loadTokenUploaded() {
        return sharedPref.getBoolean("device_token_uploaded", false);
    }

    public String getDeviceToken() {
        return deviceToken == null ? null : HexUtils.toHexString(deviceToken);
    }

    public void setPlayerIdOnBind(String playerIdOnBind) {
        // An empty old or new id counts as a change, so binding to or from no player forces a
        // re-upload; only the same non-empty id keeps the flag.
        if (TextUtils.isEmpty(this.playerIdOnBind) || TextUtils.isEmpty(playerIdOnBind)
                || !this.playerIdOnBind.equals(playerIdOnBind)) {
            setTokenUploaded(false);
        }
        this.playerIdOnBind = playerIdOnBind;
        PrefsUtils.put(sharedPref, "playerid_on_bind", this.playerIdOnBind);
    }

    public void setDeviceToken(byte[] deviceToken) {
        // Arrays.equals treats two nulls as equal; a different token resets the flag and replaces
        // the cached bytes.
        if (!Arrays.equals(this.deviceToken, deviceToken)) {
            setTokenUploaded(false);
            this.deviceToken = deviceToken;
        }
        // The token is persisted on every call, even when unchanged; deviceToken must be non-null
        // because toHexString reads its length.
        PrefsUtils.put(sharedPref, "device_token", HexUtils.toHexString(deviceToken));
    }



    public void markTokenUploaded() {
        setTokenUploaded(true);
    }

    public boolean shouldUploadToken() {
        return !tokenUploaded && deviceToken != null;
    }

}
