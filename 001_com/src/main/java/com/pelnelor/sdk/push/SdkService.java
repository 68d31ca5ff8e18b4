package com.pelnelor.sdk.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import base.tina.task.Task;
import base.tina.a.b.control.RequestCallback;
import base.tina.external.http.HttpTask;

import com.pelnelor.sdk.push.core.PushCore;
import com.pelnelor.sdk.push.core.PushHandler;
import com.pelnelor.sdk.push.store.AppConfigStore;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.sdk.push.store.UsrIndexDao;
import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.db.bean.UserEntity;
import com.pelnelor.sdk.push.ext.ExtPushReceiver;
import com.pelnelor.sdk.push.group.GroupAddMemberRequest;
import com.pelnelor.sdk.push.group.GroupAddRequest;
import com.pelnelor.sdk.push.group.GroupDeleteByOwnerRequest;
import com.pelnelor.sdk.push.group.GroupDeleteMemberRequest;
import com.pelnelor.sdk.push.group.GroupInfosByIdsRequest;
import com.pelnelor.sdk.push.group.GroupResponseHandler;
import com.pelnelor.sdk.push.group.GroupsByMemberRequest;
import com.pelnelor.sdk.push.group.ImIdListRequest;
import com.pelnelor.sdk.push.group.ImRegisterRequest;
import com.pelnelor.sdk.push.group.OfflineImRequest;
import com.pelnelor.sdk.push.group.OfflineTaskRequest;
import com.pelnelor.sdk.push.group.ReportPushTokenRequest;
import com.pelnelor.sdk.push.group.TagSetSlotAppRequest;
import com.pelnelor.sdk.push.group.TagSetSlotRequest;
import com.pelnelor.sdk.push.group.UidGetRequest;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.sdk.push.util.NetworkUtil;
import com.pelnelor.tina.android.config.TinaConfig;
import com.pelnelor.tina.android.ipc.framework.IpcCore;
import com.pelnelor.tina.android.ipc.framework.ServiceCallback;
import com.pelnelor.tina.android.ipc.framework.ServiceConfig;
import com.pelnelor.tina.android.ipc.framework.bridge.BridgeManager;
import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;
import com.pelnelor.tina.android.service.BaseService;
import com.pelnelor.tina.android.task.RequestQueue;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkService extends BaseService implements IResourceStrings,
		ServiceConfig, ServiceCallback {
	private AppInfoDao accountDao;
	private SdkInfoDao sdkInfoDao;
	private UsrIndexDao contactDao;
	PushCore pushCore;
	private PushHandler pushHandler;
	private IMsgReceiver msgReceiver;
	RequestCallback dataListener;
	RequestQueue requestQueue;
	public static boolean running = false;
	private String pushToken, appSecret;

	private void sendPushCid(long clientIndex, String tuid) {
		if (NetworkUtil.isConnected(this)) {
			String app_id = getString(PushSDK_R.string.sdk_appid());
			String appKey = getString(PushSDK_R.string.sdk_appkey());
			String tdm = getString(PushSDK_R.string.sdk_app_domain());

			UidGetRequest uidGetRequest = new UidGetRequest(app_id, appKey,
					String.valueOf(clientIndex), tdm, tuid);
			HttpTask httpTask = new HttpTask(
					uidGetRequest);
			requestQueue.submit(httpTask, false,
					dataListener.getSerial());
		}
	}

	private void createGroup(long ownerId, ArrayList memberIds) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray localJSONArray = new JSONArray();
			Iterator localIterator = memberIds.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(new GroupAddRequest(
							this, appId, ownerId, localJSONArray)), false,
							this.dataListener.getSerial());
					return;
				}
				String str = (String) localIterator.next();
				localJSONArray.put(Long.valueOf(str));
			}
		}
	}

	private void requestGroupInfos(ArrayList groupIds) {
		if (NetworkUtil.isConnected(this)) {
			String app_id = getString(PushSDK_R.string.sdk_appid());
			JSONArray localJSONArray = new JSONArray();
			for (int i = 0; i < groupIds.size(); i++) {
				JSONObject localJSONObject = new JSONObject();
				try {
					localJSONObject.put("i", i);
					localJSONObject.put("d", groupIds.get(i));
					localJSONArray.put(i, localJSONObject);
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}
			}
			requestQueue.submit(new HttpTask(new GroupInfosByIdsRequest(
					this, app_id, localJSONArray)), false, dataListener.getSerial());
		}
	}

	private PushCore createPushCore(Context paramContext) {
		return new PushCore(paramContext, this, null);
	}

	private void addGroupMembers(long groupId, ArrayList ids) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray localJSONArray = new JSONArray();
			Iterator localIterator = ids.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupAddMemberRequest(this, app_id, groupId,
									localJSONArray)), false, this.dataListener
							.getSerial());
					return;
				}
				String str = (String) localIterator.next();
				localJSONArray.put(Long.valueOf(str));
			}
		}
	}

	private void removeGroupMembers(long groupId, ArrayList ids) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray localJSONArray = new JSONArray();
			Iterator localIterator = ids.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupDeleteMemberRequest(this, app_id,
									groupId, localJSONArray)), false,
							this.dataListener.getSerial());
					return;
				}
				String str = (String) localIterator.next();
				localJSONArray.put(Long.valueOf(str));
			}
		}
	}

	private void initMsgReceiver(String className)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		if (TextUtils.isEmpty(className)) {
			this.msgReceiver = null;
			return;
		}
		this.msgReceiver = ((IMsgReceiver) Class.forName(className)
				.newInstance());
		this.msgReceiver.setContext(this);
	}

	@Override
	public final IpcCore createCore(Context context) {
		return createPushCore(context);
	}

	@Override
	public final String getConsultAction() {
		return getString(PushSDK_R.string.action_opensdk_consult());
	}

	public final void fetchOfflineMessages(long channelId, String guid, int start, int rows) {
		if (NetworkUtil.isConnected(this)) {
			String app_id = getString(PushSDK_R.string.sdk_appid());
			HttpTask reqClient = new HttpTask(
					new OfflineImRequest(
							"http://offline.msgservice.example/imOffline?guid="
									+ guid + "&start=" + start
									+ "&rows=" + rows + "&target="
									+ channelId));
			requestQueue.submit(reqClient, false, dataListener.getSerial());
		}
	}

	public final void sendRequest(Task task) {
		requestQueue.submit(task, false);
	}

	@Override
	public final void setPushToken(String token) {
		pushToken = token;
	}

	public final void pushOfflineMessage(String cid, String guid) {
		if (NetworkUtil.isConnected(this)) {
			String app_id = getString(PushSDK_R.string.sdk_appid());
			long currentDate = System.currentTimeMillis();
			OfflineTaskRequest offlineTaskRequest = new OfflineTaskRequest(
					"http://offline.msgservice.example/pushOffline?" + "cid="
							+ cid + "&guid="
							+ guid + "&app_id="
							+ app_id + "&currentDate="
							+ currentDate + "&row="
							+ 10 + "&channel="
							+ 1);
			HttpTask reqClient = new HttpTask(
					offlineTaskRequest);
			requestQueue.submit(reqClient, false, dataListener.getSerial());
		}
	}

	@Override
	public final String getAppDomain() {
		return getString(PushSDK_R.string.sdk_app_domain());
	}

	@Override
	public final void setAppSecret(String secret) {
		appSecret = secret;
	}

	@Override
	public final String getVotePermission() {
		return getString(PushSDK_R.string.permission_vote());
	}

	@Override
	public final String getScheme() {
		return getString(PushSDK_R.string.sdk_scheme());
	}

	@Override
	public final String getVoteAction() {
		return getString(PushSDK_R.string.action_opensdk_vote());
	}

	@Override
	public final String getSchemeUri() {
		return getString(PushSDK_R.string.sdk_scheme()) + "://"
				+ getString(PushSDK_R.string.sdk_app_domain());
	}

	@Override
	public final String getVoteReceiverPermission() {
		return getString(PushSDK_R.string.permission_vote());
	}

	@Override
	public final String getProtectStartAction() {
		return getString(PushSDK_R.string.action_protect_service_start());
	}

	@Override
	public final String getSynAction() {
		return getString(PushSDK_R.string.action_opensdk_syn());
	}

	@Override
	public final String getRestartAction() {
		return getString(PushSDK_R.string.action_opensdk_restart());
	}

	public final AppInfoDao getAccountDao() {
		return accountDao;
	}

	public final SdkInfoDao getSdkInfoDao() {
		return sdkInfoDao;
	}

	public final UsrIndexDao getContactDao() {
		return contactDao;
	}

	public final PushCore getPushCore() {
		return pushCore;
	}

	@Override
	public final String getClientPermission() {
		return getString(PushSDK_R.string.permission_client());
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TinaConfig.init(this, getString(PushSDK_R.string.sdk_app_domain()), false);
		this.requestQueue = new RequestQueue();
		this.dataListener = new GroupResponseHandler(this);
		this.requestQueue.addListener(this.dataListener);
		this.requestQueue.setListener(this.dataListener);
		this.requestQueue.start(getApplicationContext());
		this.pushCore = createPushCore(this);
		this.pushCore.attach(this);
		BridgeManager.init(getApplicationContext(), this.pushCore, this, this);
		registerHandlers(this, this);
		this.sdkInfoDao = new SdkInfoDao(this);
		this.accountDao = new AppInfoDao(this);
		this.contactDao = new UsrIndexDao(this);
		this.pushHandler = new PushHandler(this, this.accountDao,
				this.sdkInfoDao);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(64067, new Notification());
		}
		running = true;
		AppConfigStore localAppConfigStore = new AppConfigStore(this);
		if (localAppConfigStore.isDaemonEnabled()) {
			PushAPI.startDaemon(getApplicationContext());
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		BridgeManager.getInstance().stopWork();
		this.pushCore.setMsgReceiver(null);
		this.requestQueue.stop();
		this.sdkInfoDao = null;
		this.accountDao = null;
		this.pushCore = null;
		CerValEncoder.cleanUp(this);
		super.onDestroy();
		stopForeground(true);
		PushAPI.startWork(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent paramIntent, int flags, int startId) {
		super.onStartCommand(paramIntent, flags, startId);
		if (paramIntent != null) {
			int action = paramIntent.getIntExtra("_action", -1);
			Bundle extras = null;
			switch (action) {
			default:
				this.pushCore.sendAction(action, paramIntent.getExtras());
				break;
			case 13:
				requestStatus();
				break;
			case 15: {
				String receiverClass = this.accountDao.getAppInfo().getReceiver();
				if (TextUtils.isEmpty(receiverClass)) {
					receiverClass = ExtPushReceiver.class.getName();
				}
				try {
					initMsgReceiver(receiverClass);
					this.pushCore.setMsgReceiver(this.msgReceiver);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				break;
			}
			case 19:
				break;
			case 11:
				System.out.println("ACTION_START_WORK");
				BridgeManager.getInstance().startWork();
				return START_REDELIVER_INTENT;
			case 14: {
				ClientEntity localClientInfo = this.sdkInfoDao.getSdkInfo();
				AppEntity localAppInfo = this.accountDao.getAppInfo();
				if (localClientInfo.hasClientIndex()) {
					// app tags not yet submitted for this client index
					if ((localAppInfo.getAppTags().size() != 0) && ((!localAppInfo.matchesClientIndex(localClientInfo.getClientIndex())) || (!localAppInfo.isAppTagSubmit()))) {
						localClientInfo.setClientIndex(localClientInfo.getClientIndex());
						localAppInfo.setClientIndex(localClientInfo.getClientIndex());
						this.accountDao.saveAppInfo(localAppInfo);
						this.sdkInfoDao.saveSdkInfo(localClientInfo);
						try {
							long cidTemp = localClientInfo.getClientIndex();
							JSONArray tagArray = CerValEncoder.toJsonArray(localAppInfo.getAppTags());
							if (NetworkUtil.isConnected(this)) {
								String app_id = getString(PushSDK_R.string.sdk_appid());
								String appKey = getString(PushSDK_R.string.sdk_appkey());
								requestQueue.submit(new HttpTask(new TagSetSlotAppRequest(this, app_id, appKey, String.valueOf(cidTemp), tagArray)), false, dataListener.getSerial());
							}
						} catch (JSONException localJSONException) {
							localJSONException.printStackTrace();
						}
					}
					// client tags not yet submitted for this client index
					if ((localClientInfo.getTags().size() != 0) && ((!localAppInfo.matchesClientIndex(localClientInfo.getClientIndex())) || (!localClientInfo.isTagSubmit()))) {
						localClientInfo.setClientIndex(localClientInfo.getClientIndex());
						localAppInfo.setClientIndex(localClientInfo.getClientIndex());
						this.accountDao.saveAppInfo(localAppInfo);
						this.sdkInfoDao.saveSdkInfo(localClientInfo);
						try {
							long cidTemp = localClientInfo.getClientIndex();
							JSONArray tagArray = CerValEncoder.toJsonArray(localClientInfo.getTags());
							if (NetworkUtil.isConnected(this)) {
								String app_id = getString(PushSDK_R.string.sdk_appid());
								String appKey = getString(PushSDK_R.string.sdk_appkey());
								requestQueue.submit(new HttpTask(new TagSetSlotRequest(this, app_id, appKey, String.valueOf(cidTemp), tagArray)), false, dataListener.getSerial());
							}
						} catch (JSONException localJSONException) {
							localJSONException.printStackTrace();
						}
					}
					if ((!localAppInfo.matchesClientIndex(localClientInfo.getClientIndex())) || (!TextUtils.isEmpty(localAppInfo.getTuid()) && !localAppInfo.hasUid())) {
						sendPushCid(localClientInfo.getClientIndex(), localAppInfo.getTuid());
					}
					if ((!localAppInfo.matchesClientIndex(localClientInfo.getClientIndex())) || (!localAppInfo.isPushTokenSubmit())) {
						String localPushToken = PushAPI.getAppPushToken(getApplicationContext());
						long cidTemp = localClientInfo.getClientIndex();
						if (NetworkUtil.isConnected(this)) {
							String app_id = getString(PushSDK_R.string.sdk_appid());
							requestQueue.submit(new HttpTask(new ReportPushTokenRequest(this, app_id, localPushToken, String.valueOf(cidTemp))), false, dataListener.getSerial());
						}
					}
					CerValEncoder.syncClientIndex(this, localClientInfo.getClientIndex());
				}
				break;
			}
			case 27:
				createGroup(Long.valueOf(paramIntent.getStringExtra("_group_owner_id")).longValue(), paramIntent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 23: {
				String uid = paramIntent.getStringExtra("_uid");
				if ((uid != null) && (this.pushCore != null)) {
					extras = new Bundle();
					extras.putLong("_uid", Long.valueOf(uid));
					this.pushCore.sendAction(23, extras);
				}
				break;
			}
			case 26: {
				AppEntity localAppInfo = this.accountDao.getAppInfo();
				long target = paramIntent.getLongExtra("_target", -1L);
				String msg = paramIntent.getStringExtra("_msg");
				long uid = localAppInfo.getUid();
				if (this.pushCore != null) {
					extras = new Bundle();
					extras.putLong("_uid", uid);
					extras.putLong("_target", target);
					extras.putString("_msg", msg);
					this.pushCore.sendAction(26, extras);
				}
				break;
			}
			case 25: {
				ArrayList localArrayList = paramIntent.getStringArrayListExtra("_uid");
				UsrIndexDao localContactInfoDao = this.contactDao;
				Iterator localIterator = localArrayList.iterator();
				while (true) {
					if (!localIterator.hasNext()) {
						if (!NetworkUtil.isConnected(this)) break;
						String appId = getString(PushSDK_R.string.sdk_appid());
						JSONArray localJSONArray = new JSONArray();
						ArrayList imIdList = this.contactDao.getUnindexed();
						for (int i = 0; i < imIdList.size(); i++) {
							JSONObject localJSONObject = new JSONObject();
							try {
								localJSONObject.put("i", ((UserEntity) imIdList.get(i)).getRowIndex());
								localJSONObject.put("d", ((UserEntity) imIdList.get(i)).getImUsrId());
								localJSONArray.put(i, localJSONObject);
							} catch (JSONException localJSONException) {
								localJSONException.printStackTrace();
							}
						}
						requestQueue.submit(new HttpTask(new ImIdListRequest(this, appId, localJSONArray)), false, this.dataListener.getSerial());
						break;
					}
					String imUsrId = (String) localIterator.next();
					localContactInfoDao.bindIndex(imUsrId, -1L);
				}
				break;
			}
			case 24: {
				String tuid = paramIntent.getStringExtra("_tuid");
				ClientEntity localClientInfo = this.sdkInfoDao.getSdkInfo();
				long clientIndex = localClientInfo.getClientIndex();
				String clientPushToken = localClientInfo.getPushToken();
				if (NetworkUtil.isConnected(this)) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					ImRegisterRequest localImRegister = new ImRegisterRequest(this, appId, clientPushToken, tuid, String.valueOf(clientIndex));
					HttpTask localHttpTask = new HttpTask(localImRegister);
					requestQueue.submit(localHttpTask, false, dataListener.getSerial());
				}
				break;
			}
			case 21: {
				ClientEntity localClientInfo = this.sdkInfoDao.getSdkInfo();
				AppEntity localAppInfo = this.accountDao.getAppInfo();
				localAppInfo.resetUid();
				this.accountDao.saveAppInfo(localAppInfo);
				sendPushCid(localClientInfo.getClientIndex(), localAppInfo.getTuid());
				break;
			}
			case 31: {
				long operatorId = Long.valueOf(paramIntent.getStringExtra("_group_operator_id")).longValue();
				if (NetworkUtil.isConnected(this)) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupsByMemberRequest(this, app_id, operatorId)),
							false, dataListener.getSerial());
				}
				break;
			}
			case 30: {
				long groupId = Long.valueOf(paramIntent.getStringExtra("_group_id"));
				long operatorId = Long.valueOf(paramIntent.getStringExtra("_group_operator_id")).longValue();
				if (NetworkUtil.isConnected(this)) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					HttpTask localHttpTask = new HttpTask(new GroupDeleteByOwnerRequest(this, appId, groupId, operatorId));
					requestQueue.submit(localHttpTask, false,
							dataListener.getSerial());
				}
				break;
			}
			case 28:
				addGroupMembers(Long.valueOf(paramIntent.getStringExtra("_group_id")).longValue(), paramIntent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 32:
				requestGroupInfos(paramIntent.getStringArrayListExtra("_uid"));
				break;
			case 20: {
				String taskId = paramIntent.getStringExtra("_task_id");
				ClientEntity localClientInfo = this.sdkInfoDao.getSdkInfo();
				CerValEncoder.logAction("Action=关闭通知栏,taskid=" + taskId, localClientInfo.getClientIndex());
				break;
			}
			case 29:
				removeGroupMembers(Long.valueOf(paramIntent.getStringExtra("_group_id")).longValue(), paramIntent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 10: {
				if (this.msgReceiver != null) {
					this.msgReceiver.onActionHandle(paramIntent.getExtras());
					break;
				}
				// no bound receiver: instantiate the one named in the extras
				Bundle localBundle = paramIntent.getExtras();
				String receiverClass = localBundle.getString("_receiver_class");
				try {
					if (!TextUtils.isEmpty(receiverClass)) {
						IMsgReceiver localMsgReceiver = (IMsgReceiver) Class
								.forName(receiverClass).newInstance();
						localMsgReceiver.setContext(this);
						localMsgReceiver.onActionHandle(localBundle);
					}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				break;
			}
			}
		} else {
			BridgeManager.getInstance().startWork();
		}
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent paramIntent) {
		return super.onUnbind(paramIntent);
	}

	@Override
	public final String getServicePermission() {
		return getString(PushSDK_R.string.permission_service());
	}

	@Override
	public final String getPushToken() {
		return pushToken;
	}

	@Override
	public final void onWorkReady() {
		String hostPackage = this.pushCore.getHostPackage();
		// copy the client index and token from the host app's provider
		if (!hostPackage.equals(CerValEncoder.getAppPackage(getApplicationContext()))) {
			Uri localUri = CerValEncoder.getRemoteUri(hostPackage, "sdk_info");
			Cursor localCursor = getContentResolver().query(localUri, null, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0) && (localCursor.moveToFirst())) {
				SdkInfoDao localClientInfoDao = new SdkInfoDao(this, true);
				ClientEntity ownClientInfo = localClientInfoDao.getSdkInfo();
				ClientEntity hostClientInfo = new ClientEntity(localCursor);
				String domain = getResources().getString(PushSDK_R.string.sdk_app_domain());
				ownClientInfo.setClientIndex(hostClientInfo.getClientIndex());
				ownClientInfo.setPushToken(hostClientInfo.getPushToken());
				ownClientInfo.setDomain(domain);
				localClientInfoDao.saveSdkInfo(ownClientInfo);
			}
			if (localCursor != null) {
				localCursor.close();
			}
		}
		AppEntity localAppInfo = this.accountDao.getAppInfo();
		ClientEntity localClientInfo = this.sdkInfoDao.getSdkInfo();
		if (this.msgReceiver == null) {
			String receiverClass = localAppInfo.getReceiver();
			if (TextUtils.isEmpty(receiverClass)) {
				receiverClass = ExtPushReceiver.class.getName();
			}
			try {
				initMsgReceiver(receiverClass);
				this.pushCore.setMsgReceiver(this.msgReceiver);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		this.pushCore.setPushHandler(this.pushHandler);
		if (localClientInfo.hasClientIndex()) {
			pushOfflineMessage(String.valueOf(localClientInfo.getClientIndex()), String.valueOf(localAppInfo.getLastPushGuid()));
		}
		this.pushCore.sendAction(11, null);
	}

	public final void requestStatus() {
		if ((this.accountDao != null) && (this.pushCore != null)) {
			Bundle extras = null;
			AppEntity localAppInfo = this.accountDao.getAppInfo();
			if (localAppInfo.hasUid()) {
				extras = new Bundle();
				extras.putLong("_uid", localAppInfo.getUid());
			}
			this.pushCore.sendAction(13, extras);
		}
	}

	@Override
	public final String getAppSecret() {
		return this.appSecret;
	}
}
