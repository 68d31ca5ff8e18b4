/*
 * Static entry points the host app calls to configure and drive the push SDK. Settings go to small
 * stores (client filters, the daemon flag) and to the app and SDK info records, which are read and
 * written through their DAOs. Commands reach SdkService as intents whose _action extra selects the
 * work. Tags are validated and sorted before they are saved, and the push token is created on
 * first request and stored for later calls.
 */
package com.pelnelor.sdk.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnelor.sdk.push.core.TgxDaemon;
import com.pelnelor.sdk.push.store.AppConfigStore;
import com.pelnelor.sdk.push.store.AppFilterStore;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.util.CerValEncoder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushAPI {

	/**
	 * Set by setCallBack; this is a single static slot, so a later call replaces the earlier
	 * callback.
	 */
	public static PushAPICallBack callBack;

	/**
	 * Passes TgxDaemon the daemon action, the component name package/NetStateReceiver that should
	 * receive it, and 60.
	 */
	static final void startDaemon(final Context context) {
		TgxDaemon.startDaemon(
				context.getString(PushSDK_R.string.action_tgxpush_daemon()),
				context.getPackageName() + "/" + NetStateReceiver.class
						.getName(), 60);
	}

	public static final void addClientFilter(final Context context,
			final String key, final String value) {
		AppFilterStore filterStore = new AppFilterStore(context);
		filterStore.put(key, value);
	}

	/**
	 * Scans the running processes for this pid and returns null when none matches, which makes
	 * isMasterServiceProcess return false.
	 */
	private static String getCurrentProcessName(Context context) {
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (processInfo.pid == myPid)
				return processInfo.processName;
		}
		return null;
	}

	public static final void clearClientFilter(Context context) {
		new AppFilterStore(context).clear();
	}

	/**
	 * Only reads the stored daemon flag and changes nothing.
	 */
	public static final boolean enableDaemon(Context context) {
		return new AppConfigStore(context).isDaemonEnabled();
	}

	/**
	 * Adds a filter under the key tgxsp whose value is this app's package name.
	 */
	public static final void filterChannel(Context context) {
		addClientFilter(context, "tgxsp", String.valueOf(context.getPackageName()));
	}

	/**
	 * Tokens are built lazily in two steps. The SDK-wide token is created and saved if the SDK
	 * record has none, then the app token is derived from it and saved if the app record has none.
	 * Once both are stored, later calls return the stored app token without creating anything. An
	 * existing app token is kept even if the SDK token differs.
	 */
	public static final String getAppPushToken(Context context) {
		SdkInfoDao sdkInfoDao = new SdkInfoDao(context);
		ClientEntity clientEntity = sdkInfoDao.getSdkInfo();
		if (TextUtils.isEmpty(clientEntity.getPushToken())) {
			String sdkToken = CerValEncoder.createSdkToken(context);
			clientEntity.setPushToken(sdkToken);
			sdkInfoDao.saveSdkInfo(clientEntity);
		}
		String pushToken = clientEntity.getPushToken();
		AppInfoDao appInfoDao = new AppInfoDao(context);
		AppEntity appEntity = appInfoDao.getAppInfo();
		if (TextUtils.isEmpty(appEntity.getPushToken())) {
			String appPushToken = CerValEncoder.createAppToken(context, pushToken);
			appEntity.setPushToken(appPushToken);
			appInfoDao.saveAppInfo(appEntity);
		}
		return appEntity.getPushToken();
	}

	public static final List getAppTags(Context context) {
		AppInfoDao appInfoDao = new AppInfoDao(context);
		AppEntity appEntity = appInfoDao.getAppInfo();
		return appEntity.getAppTags();
	}

	public static final List getDomainTags(Context context) {
		SdkInfoDao sdkInfoDao = new SdkInfoDao(context);
		ClientEntity clientEntity = sdkInfoDao.getSdkInfo();
		return clientEntity.getTags();

	}

	/**
	 * True only when the current process name equals the fixed prefix, the package name and
	 * MasterService's simple name joined with dots.
	 */
	public static final boolean isMasterServiceProcess(Context context) {

		return ("com.pelnelor.sdk.push." + context.getPackageName() + "."
				+ MasterService.class.getSimpleName())
				.equals(getCurrentProcessName(context));

	}

	/**
	 * Sends action 14 to SdkService; startWork takes the same route with action 11.
	 */
	public static final void refreshOfflineMsg(Context context) {
		Intent intent = new Intent(context, SdkService.class);
		intent.putExtra("_action", 14);
		context.startService(intent);
	}

	/**
	 * Stores only the receiver's class name in the app record.
	 */
	public static final void registerReceiver(Context context,
			Class<? extends IMsgReceiver> receiverClass) {
		AppInfoDao appInfoDao = new AppInfoDao(context);
		AppEntity appEntity = appInfoDao.getAppInfo();
		appEntity.setReceiver(receiverClass.getName());
		appInfoDao.saveAppInfo(appEntity);
	}

	public static final void removeClientFilter(Context context,
			String key) {
		new AppFilterStore(context).remove(key);
	}

	/**
	 * A null list is ignored, and illegal tags throw a RuntimeException before anything is saved.
	 * The sort happens in place, so the caller's list is reordered by TagEntity.comparator before
	 * the app record is updated.
	 */
	public static final void setAppTags(Context context,
			List tags) {
		if (tags == null)
			return;
		if (CerValEncoder.containsIllegalTags(tags)) {
			throw new RuntimeException("contain illegal tags");
		} else {
			Collections.sort(tags, TagEntity.comparator);
			AppInfoDao appInfoDao = new AppInfoDao(context);
			AppEntity appEntity = appInfoDao.getAppInfo();
			appEntity.updateAppTags(tags);
			appInfoDao.saveAppInfo(appEntity);
		}
	}

	public static final void setCallBack(PushAPICallBack pushCallBack) {
		callBack = pushCallBack;
	}

	public static final void setClientFilter(Context context,
			Map<String, String> filters) {
		new AppFilterStore(context).putAll(filters);
	}

	public static final void setDaemon(Context context,
			boolean enabled) {
		new AppConfigStore(context).setDaemonEnabled(enabled);
	}

	/**
	 * Same checks and in-place sort as setAppTags, but the tags go to the SDK record that
	 * getDomainTags reads.
	 */
	public static final void setDomainTags(Context context,
			List tags) {
		if (tags == null)
			return;
		if (CerValEncoder.containsIllegalTags(tags)) {
			throw new RuntimeException("contain illegal tags");
		} else {
			Collections.sort(tags, TagEntity.comparator);
			SdkInfoDao sdkInfoDao = new SdkInfoDao(context);
			ClientEntity clientEntity = sdkInfoDao.getSdkInfo();
			clientEntity.updateTags(tags);
			sdkInfoDao.saveSdkInfo(clientEntity);
		}
	}

	public static final void setReciveMsg(Context context,
			boolean open) {
		new AppInfoDao(context).setMsgReceiverOpen(open);

	}

	/**
	 * NetStateReceiver calls this when SdkService is not running; the intent carries action 11.
	 */
	public static final void startWork(Context context) {
		Intent intent = new Intent(context, SdkService.class);
		intent.putExtra("_action", 11);
		context.startService(intent);

	}

}
