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

	public static PushAPICallBack callBack;

	static final void startDaemon(final Context context) {
		TgxDaemon.startDaemon(
				context.getString(PushSDK_R.string.action_tgxpush_daemon()),
				context.getPackageName() + "/" + NetStateReceiver.class
						.getName(), 60);
	}

	public static final void addClientFilter(final Context paramContext,
			final String key, final String value) {
		AppFilterStore localAppFilterStore = new AppFilterStore(paramContext);
		localAppFilterStore.put(key, value);
	}

	private static String getCurrentProcessName(Context paramContext) {
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo : ((ActivityManager) paramContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (localRunningAppProcessInfo.pid == myPid)
				return localRunningAppProcessInfo.processName;
		}
		return null;
	}

	public static final void clearClientFilter(Context paramContext) {
		new AppFilterStore(paramContext).clear();
	}

	public static final boolean enableDaemon(Context paramContext) {
		return new AppConfigStore(paramContext).isDaemonEnabled();
	}

	public static final void filterChannel(Context paramContext) {
		addClientFilter(paramContext, "tgxsp", String.valueOf(paramContext.getPackageName()));
	}

	public static final String getAppPushToken(Context paramContext) {
		SdkInfoDao localSdkInfo = new SdkInfoDao(paramContext);
		ClientEntity clientEntity = localSdkInfo.getSdkInfo();
		if (TextUtils.isEmpty(clientEntity.getPushToken())) {
			String str2 = CerValEncoder.createSdkToken(paramContext);
			clientEntity.setPushToken(str2);
			localSdkInfo.saveSdkInfo(clientEntity);
		}
		String pushToken = clientEntity.getPushToken();
		AppInfoDao appInfoDao = new AppInfoDao(paramContext);
		AppEntity appEntity = appInfoDao.getAppInfo();
		if (TextUtils.isEmpty(appEntity.getPushToken())) {
			String appPushToken = CerValEncoder.createAppToken(paramContext, pushToken);
			appEntity.setPushToken(appPushToken);
			appInfoDao.saveAppInfo(appEntity);
		}
		return appEntity.getPushToken();
	}

	public static final List getAppTags(Context paramContext) {
		AppInfoDao appInfoDao = new AppInfoDao(paramContext);
		AppEntity appEntity = appInfoDao.getAppInfo();
		return appEntity.getAppTags();
	}

	public static final List getDomainTags(Context paramContext) {
		SdkInfoDao localSdkInfo = new SdkInfoDao(paramContext);
		ClientEntity clientEntity = localSdkInfo.getSdkInfo();
		return clientEntity.getTags();

	}

	public static final boolean isMasterServiceProcess(Context paramContext) {

		return ("com.pelnelor.sdk.push." + paramContext.getPackageName() + "."
				+ MasterService.class.getSimpleName())
				.equals(getCurrentProcessName(paramContext));

	}

	public static final void refreshOfflineMsg(Context paramContext) {
		Intent localIntent = new Intent(paramContext, SdkService.class);
		localIntent.putExtra("_action", 14);
		paramContext.startService(localIntent);
	}

	public static final void registerReceiver(Context paramContext,
			Class<? extends IMsgReceiver> paramClass) {
		AppInfoDao appInfoDao = new AppInfoDao(paramContext);
		AppEntity appEntity = appInfoDao.getAppInfo();
		appEntity.setReceiver(paramClass.getName());
		appInfoDao.saveAppInfo(appEntity);
	}

	public static final void removeClientFilter(Context paramContext,
			String key) {
		new AppFilterStore(paramContext).remove(key);
	}

	public static final void setAppTags(Context paramContext,
			List paramList) {
		if (paramList == null)
			return;
		if (CerValEncoder.containsIllegalTags(paramList)) {
			throw new RuntimeException("contain illegal tags");
		} else {
			Collections.sort(paramList, TagEntity.comparator);
			AppInfoDao appInfoDao = new AppInfoDao(paramContext);
			AppEntity appEntity = appInfoDao.getAppInfo();
			appEntity.updateAppTags(paramList);
			appInfoDao.saveAppInfo(appEntity);
		}
	}

	public static final void setCallBack(PushAPICallBack paramPushAPICallBack) {
		callBack = paramPushAPICallBack;
	}

	public static final void setClientFilter(Context paramContext,
			Map<String, String> paramMap) {
		new AppFilterStore(paramContext).putAll(paramMap);
	}

	public static final void setDaemon(Context paramContext,
			boolean paramBoolean) {
		new AppConfigStore(paramContext).setDaemonEnabled(paramBoolean);
	}

	public static final void setDomainTags(Context paramContext,
			List paramList) {
		if (paramList == null)
			return;
		if (CerValEncoder.containsIllegalTags(paramList)) {
			throw new RuntimeException("contain illegal tags");
		} else {
			Collections.sort(paramList, TagEntity.comparator);
			SdkInfoDao sdkInfoDao = new SdkInfoDao(paramContext);
			ClientEntity clientEntity = sdkInfoDao.getSdkInfo();
			clientEntity.updateTags(paramList);
			sdkInfoDao.saveSdkInfo(clientEntity);
		}
	}

	public static final void setReciveMsg(Context paramContext,
			boolean paramBoolean) {
		new AppInfoDao(paramContext).setMsgReceiverOpen(paramBoolean);

	}

	public static final void startWork(Context context) {
		Intent intent = new Intent(context, SdkService.class);
		intent.putExtra("_action", 11);
		context.startService(intent);

	}

}
