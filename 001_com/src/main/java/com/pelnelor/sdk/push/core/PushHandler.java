package com.pelnelor.sdk.push.core;

import com.pelnelor.sdk.push.PushAPI;
import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.store.SdkInfoDao;

/** Keeps what the push connection tells the app: the client index, the last message. */
public final class PushHandler {
	private final SdkService service;
	private final AppInfoDao accountDao;
	private final SdkInfoDao sdkInfoDao;

	public PushHandler(SdkService service, AppInfoDao accountDao, SdkInfoDao sdkInfoDao) {
		this.service = service;
		this.accountDao = accountDao;
		this.sdkInfoDao = sdkInfoDao;
	}

	/** The push server gave this device its client index: store it, report tags, uid and token, fetch what was missed. */
	void onLogin(long clientIndex) {
		if (clientIndex == -1)
			return;
		ClientEntity client = sdkInfoDao.getSdkInfo();
		if (client.getClientIndex() != clientIndex) {
			client.setClientIndex(clientIndex);
			sdkInfoDao.saveSdkInfo(client);
		}
		PushAPI.refreshOfflineMsg(service);
		service.pushOfflineMessage(String.valueOf(clientIndex), String.valueOf(accountDao.getAppInfo().getLastPushGuid()));
	}

	/** The offline fetch starts after the last message the app got. */
	void onMessage(String guid) {
		AppEntity app = accountDao.getAppInfo();
		app.setLastPushGuid(guid);
		accountDao.saveAppInfo(app);
	}
}
