/*
 * What the app registers with SmartPush: it is handed this device's push token, and each
 * pass-through message the push channel brings.
 */
package com.altetix.sdk.push.api;

public interface IMsgReceiver {
	void onDeviceToken(byte[] deviceToken);

	void onMessage(String msg);
}
