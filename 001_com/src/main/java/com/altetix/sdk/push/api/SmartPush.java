/*
 * The push SDK's client core. Its push server cannot be had (no protocol or address of it is in
 * the project), so the channel to it is in-process: registerService hands the registered receiver
 * this device's token, the one saved before or else a new random one that it saves, and deliver
 * hands it each pass-through message the push server's stand-in (stubs.SmartPushServer) sends.
 * Both reach the receiver on the main thread. registerService also installs the SDK's
 * CrashHandler, which uploads the crash reports cached before.
 */
package com.altetix.sdk.push.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.altetix.sdk.analystic.HexUtils;
import com.altetix.sdk.push.CrashHandler;

import java.security.SecureRandom;

public class SmartPush {
	private static IMsgReceiver receiver;

	public static void registerReceiver(IMsgReceiver msgReceiver) {
		receiver = msgReceiver;
	}

	public static void registerService(Context context) {
		Context app = context.getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, Thread.getDefaultUncaughtExceptionHandler()));
		String saved = app.getSharedPreferences(SmartPushOpenUtils.PREFS, Context.MODE_PRIVATE)
				.getString(SmartPushOpenUtils.KEY_DEVICE_TOKEN, null);
		final byte[] token;
		if (TextUtils.isEmpty(saved)) {
			token = new byte[32];
			new SecureRandom().nextBytes(token);
			SmartPushOpenUtils.saveDeviceToken(app, SmartPushOpenUtils.convertDeviceTokenArrary(token));
		} else {
			token = HexUtils.fromHexString(saved);
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				receiver.onDeviceToken(token);
			}
		});
	}

	/** A pass-through message from the push server. */
	public static void deliver(final String msg) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				receiver.onMessage(msg);
			}
		});
	}

	private static void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
