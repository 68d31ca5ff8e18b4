/*
 * Runs as the Android background service that hosts the push core, reads integer action codes from
 * start intents, and either handles them here or passes them to the core. It also queues HTTP
 * requests for group, tag, token, UID and offline-message work. onCreate builds, in order, the
 * request queue with its response handler, the push core, the bridge and the three DAOs, and
 * onDestroy takes them down. Every network request is built only when NetworkUtil reports a
 * connection, and is otherwise dropped without notice. Most submissions pass the response
 * handler's serial. onWorkReady syncs client data from the host app, binds a message receiver and
 * sends action 11 to the core.
 */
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
	/**
	 * Static, so other code in the process can read it: true from the end of onCreate until the
	 * start of onDestroy.
	 */
	public static boolean running = false;
	/**
	 * Only stored and returned through the IPC setters and getters. The push token sent to servers
	 * in onStartCommand comes from PushAPI or ClientEntity, not from this field.
	 */
	private String pushToken, appSecret;

	/**
	 * Sends the client index as a decimal string, together with the app id, key and domain
	 * resources and the given tuid, in one UID lookup request. Action 14 calls it when the stored
	 * index differs or a tuid has no uid yet, and action 21 calls it after clearing the uid.
	 */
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

	/**
	 * Parses each member id string with Long.valueOf into a numeric JSON array, so ["12","7"]
	 * becomes [12,7]. The loop leaves only when the iterator is exhausted, and then submits a
	 * single GroupAddRequest. A non-numeric id throws NumberFormatException before anything is
	 * submitted.
	 */
	private void createGroup(long ownerId, ArrayList memberIds) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = memberIds.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(new GroupAddRequest(
							this, appId, ownerId, jsonArray)), false,
							this.dataListener.getSerial());
					return;
				}
				String str = (String) iterator.next();
				jsonArray.put(Long.valueOf(str));
			}
		}
	}

	/**
	 * Wraps each id as {"i": position, "d": id} at the same array index, so ["5","9"] becomes
	 * [{"i":0,"d":"5"},{"i":1,"d":"9"}] with the ids kept as strings. An empty list still submits
	 * a request with an empty array.
	 */
	private void requestGroupInfos(ArrayList groupIds) {
		if (NetworkUtil.isConnected(this)) {
			String app_id = getString(PushSDK_R.string.sdk_appid());
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < groupIds.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("i", i);
					jsonObject.put("d", groupIds.get(i));
					jsonArray.put(i, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			requestQueue.submit(new HttpTask(new GroupInfosByIdsRequest(
					this, app_id, jsonArray)), false, dataListener.getSerial());
		}
	}

	/**
	 * Passes this service as the core's callback. Each call makes a new PushCore, and both
	 * createCore and onCreate call it.
	 */
	private PushCore createPushCore(Context context) {
		return new PushCore(context, this, null);
	}

	/**
	 * Builds the member array the same way as createGroup, then submits one GroupAddMemberRequest
	 * for the given group.
	 */
	private void addGroupMembers(long groupId, ArrayList ids) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = ids.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupAddMemberRequest(this, app_id, groupId,
									jsonArray)), false, this.dataListener
							.getSerial());
					return;
				}
				String str = (String) iterator.next();
				jsonArray.put(Long.valueOf(str));
			}
		}
	}

	/**
	 * Builds the member array the same way as createGroup, then submits one
	 * GroupDeleteMemberRequest for the given group.
	 */
	private void removeGroupMembers(long groupId, ArrayList ids) {
		if (NetworkUtil.isConnected(this)) {
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = ids.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupDeleteMemberRequest(this, app_id,
									groupId, jsonArray)), false,
							this.dataListener.getSerial());
					return;
				}
				String str = (String) iterator.next();
				jsonArray.put(Long.valueOf(str));
			}
		}
	}

	/**
	 * A null or empty name clears the receiver. Otherwise the class is loaded by name, built
	 * through its no-argument constructor and cast to IMsgReceiver. If loading, construction or
	 * the cast fails, the exception reaches the caller and msgReceiver keeps its previous value.
	 */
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

	/**
	 * The offline IM query carries guid, start, rows and, as target, the channel id, all joined
	 * into the query string.
	 */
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

	/**
	 * Unlike the other submissions in this class, passes no listener serial.
	 */
	public final void sendRequest(Task task) {
		requestQueue.submit(task, false);
	}

	@Override
	public final void setPushToken(String token) {
		pushToken = token;
	}

	/**
	 * Asks for offline pushes after the given guid, with the current time in milliseconds, a fixed
	 * row count of 10 and channel 1. onWorkReady calls it with the last push guid stored in the
	 * app info.
	 */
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

	/**
	 * Returns the same string resource as getVotePermission.
	 */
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

	/**
	 * Returning null means the service cannot be bound. Callers reach it through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Configuration is set up first, before the queue and core that follow are created.
		TinaConfig.init(this, getString(PushSDK_R.string.sdk_app_domain()), false);
		this.requestQueue = new RequestQueue();
		this.dataListener = new GroupResponseHandler(this);
		// The handler is registered on the queue before the queue starts, so responses to the
		// first submissions can reach it.
		this.requestQueue.addListener(this.dataListener);
		this.requestQueue.setListener(this.dataListener);
		this.requestQueue.start(getApplicationContext());
		// The core must exist before BridgeManager.init, which receives it.
		this.pushCore = createPushCore(this);
		this.pushCore.attach(this);
		BridgeManager.init(getApplicationContext(), this.pushCore, this, this);
		registerHandlers(this, this);
		this.sdkInfoDao = new SdkInfoDao(this);
		this.accountDao = new AppInfoDao(this);
		this.contactDao = new UsrIndexDao(this);
		// The DAOs are created just above because the push handler is built from the account and
		// SDK DAOs.
		this.pushHandler = new PushHandler(this, this.accountDao,
				this.sdkInfoDao);
		// Only below API 18 does the service go to the foreground, with an empty Notification.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(64067, new Notification());
		}
		running = true;
		AppConfigStore configStore = new AppConfigStore(this);
		// Starts the daemon only when the stored configuration enables it.
		if (configStore.isDaemonEnabled()) {
			PushAPI.startDaemon(getApplicationContext());
		}
	}

	@Override
	public void onDestroy() {
		// Cleared first, so readers of running see the service as gone while teardown is under
		// way.
		running = false;
		BridgeManager.getInstance().stopWork();
		// The message receiver is detached before the core reference is dropped.
		this.pushCore.setMsgReceiver(null);
		this.requestQueue.stop();
		this.sdkInfoDao = null;
		this.accountDao = null;
		this.pushCore = null;
		CerValEncoder.cleanUp(this);
		super.onDestroy();
		stopForeground(true);
		// After tearing down, asks PushAPI with the application context to start work again.
		PushAPI.startWork(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The action code comes from the int extra "_action", and -1 when absent. Codes without a
		// case, -1 included, go to the default branch. A null intent starts the bridge work. The
		// method returns START_STICKY except for action 11.
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			int action = intent.getIntExtra("_action", -1);
			Bundle extras = null;
			switch (action) {
			default:
				this.pushCore.sendAction(action, intent.getExtras());
				break;
			case 13:
				requestStatus();
				break;
			case 15: {
				// Uses the receiver class stored in the app info, or ExtPushReceiver when none is
				// stored. On failure the error is printed and the previous receiver stays set.
				String receiverClass = this.accountDao.getAppInfo().getReceiver();
				if (TextUtils.isEmpty(receiverClass)) {
					receiverClass = ExtPushReceiver.class.getName();
				}
				try {
					initMsgReceiver(receiverClass);
					this.pushCore.setMsgReceiver(this.msgReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Listed explicitly so that 19 does nothing instead of reaching the default branch.
			case 19:
				break;
			case 11:
				System.out.println("ACTION_START_WORK");
				BridgeManager.getInstance().startWork();
				// START_REDELIVER_INTENT lets the system deliver this start intent again if the
				// process is killed.
				return START_REDELIVER_INTENT;
			case 14: {
				ClientEntity clientInfo = this.sdkInfoDao.getSdkInfo();
				AppEntity appInfo = this.accountDao.getAppInfo();
				// Runs only once the client has an index. Each of the four checks below fires when
				// the app info does not match the client index, or when its own submitted flag is
				// false.
				if (clientInfo.hasClientIndex()) {
					// app tags not yet submitted for this client index
					if ((appInfo.getAppTags().size() != 0) && ((!appInfo.matchesClientIndex(clientInfo.getClientIndex())) || (!appInfo.isAppTagSubmit()))) {
						// Copies the index onto appInfo and saves both records before the request,
						// so the later checks in this case see the updated appInfo object.
						clientInfo.setClientIndex(clientInfo.getClientIndex());
						appInfo.setClientIndex(clientInfo.getClientIndex());
						this.accountDao.saveAppInfo(appInfo);
						this.sdkInfoDao.saveSdkInfo(clientInfo);
						try {
							long cidTemp = clientInfo.getClientIndex();
							JSONArray tagArray = CerValEncoder.toJsonArray(appInfo.getAppTags());
							// Records are saved whether or not the tag request is sent.
							if (NetworkUtil.isConnected(this)) {
								String app_id = getString(PushSDK_R.string.sdk_appid());
								String appKey = getString(PushSDK_R.string.sdk_appkey());
								requestQueue.submit(new HttpTask(new TagSetSlotAppRequest(this, app_id, appKey, String.valueOf(cidTemp), tagArray)), false, dataListener.getSerial());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// client tags not yet submitted for this client index
					if ((clientInfo.getTags().size() != 0) && ((!appInfo.matchesClientIndex(clientInfo.getClientIndex())) || (!clientInfo.isTagSubmit()))) {
						clientInfo.setClientIndex(clientInfo.getClientIndex());
						appInfo.setClientIndex(clientInfo.getClientIndex());
						this.accountDao.saveAppInfo(appInfo);
						this.sdkInfoDao.saveSdkInfo(clientInfo);
						try {
							long cidTemp = clientInfo.getClientIndex();
							JSONArray tagArray = CerValEncoder.toJsonArray(clientInfo.getTags());
							if (NetworkUtil.isConnected(this)) {
								String app_id = getString(PushSDK_R.string.sdk_appid());
								String appKey = getString(PushSDK_R.string.sdk_appkey());
								requestQueue.submit(new HttpTask(new TagSetSlotRequest(this, app_id, appKey, String.valueOf(cidTemp), tagArray)), false, dataListener.getSerial());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if ((!appInfo.matchesClientIndex(clientInfo.getClientIndex())) || (!TextUtils.isEmpty(appInfo.getTuid()) && !appInfo.hasUid())) {
						sendPushCid(clientInfo.getClientIndex(), appInfo.getTuid());
					}
					// Reports the token returned by PushAPI.getAppPushToken, not the pushToken
					// field.
					if ((!appInfo.matchesClientIndex(clientInfo.getClientIndex())) || (!appInfo.isPushTokenSubmit())) {
						String appPushToken = PushAPI.getAppPushToken(getApplicationContext());
						long cidTemp = clientInfo.getClientIndex();
						if (NetworkUtil.isConnected(this)) {
							String app_id = getString(PushSDK_R.string.sdk_appid());
							requestQueue.submit(new HttpTask(new ReportPushTokenRequest(this, app_id, appPushToken, String.valueOf(cidTemp))), false, dataListener.getSerial());
						}
					}
					// Runs whenever an index exists, whether or not any request above was sent.
					CerValEncoder.syncClientIndex(this, clientInfo.getClientIndex());
				}
				break;
			}
			case 27:
				createGroup(Long.valueOf(intent.getStringExtra("_group_owner_id")).longValue(), intent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 23: {
				String uid = intent.getStringExtra("_uid");
				// Turns the uid string into a long extra. Nothing is sent when the extra is
				// missing or the core is gone.
				if ((uid != null) && (this.pushCore != null)) {
					extras = new Bundle();
					extras.putLong("_uid", Long.valueOf(uid));
					this.pushCore.sendAction(23, extras);
				}
				break;
			}
			case 26: {
				AppEntity appInfo = this.accountDao.getAppInfo();
				// The target defaults to -1 when missing, and the uid always comes from the stored
				// app info.
				long target = intent.getLongExtra("_target", -1L);
				String msg = intent.getStringExtra("_msg");
				long uid = appInfo.getUid();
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
				// First binds each given IM user id to index -1. Then it sends every unindexed
				// contact as {"i": row index, "d": IM user id}. When offline, the inner break
				// leaves the loop after binding, and no request goes out.
				ArrayList uids = intent.getStringArrayListExtra("_uid");
				UsrIndexDao usrIndexDao = this.contactDao;
				Iterator iterator = uids.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						if (!NetworkUtil.isConnected(this)) break;
						String appId = getString(PushSDK_R.string.sdk_appid());
						JSONArray jsonArray = new JSONArray();
						ArrayList imIdList = this.contactDao.getUnindexed();
						for (int i = 0; i < imIdList.size(); i++) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("i", ((UserEntity) imIdList.get(i)).getRowIndex());
								jsonObject.put("d", ((UserEntity) imIdList.get(i)).getImUsrId());
								jsonArray.put(i, jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						requestQueue.submit(new HttpTask(new ImIdListRequest(this, appId, jsonArray)), false, this.dataListener.getSerial());
						break;
					}
					String imUsrId = (String) iterator.next();
					usrIndexDao.bindIndex(imUsrId, -1L);
				}
				break;
			}
			case 24: {
				String tuid = intent.getStringExtra("_tuid");
				ClientEntity clientInfo = this.sdkInfoDao.getSdkInfo();
				long clientIndex = clientInfo.getClientIndex();
				// Registers with the push token stored in ClientEntity.
				String clientPushToken = clientInfo.getPushToken();
				if (NetworkUtil.isConnected(this)) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					ImRegisterRequest imRegisterRequest = new ImRegisterRequest(this, appId, clientPushToken, tuid, String.valueOf(clientIndex));
					HttpTask httpTask = new HttpTask(imRegisterRequest);
					requestQueue.submit(httpTask, false, dataListener.getSerial());
				}
				break;
			}
			case 21: {
				ClientEntity clientInfo = this.sdkInfoDao.getSdkInfo();
				AppEntity appInfo = this.accountDao.getAppInfo();
				// The uid is cleared and saved before a new one is requested for the same client
				// index and tuid.
				appInfo.resetUid();
				this.accountDao.saveAppInfo(appInfo);
				sendPushCid(clientInfo.getClientIndex(), appInfo.getTuid());
				break;
			}
			case 31: {
				// The operator id arrives as a string and is parsed to a long.
				long operatorId = Long.valueOf(intent.getStringExtra("_group_operator_id")).longValue();
				if (NetworkUtil.isConnected(this)) {
					String app_id = getString(PushSDK_R.string.sdk_appid());
					requestQueue.submit(new HttpTask(
							new GroupsByMemberRequest(this, app_id, operatorId)),
							false, dataListener.getSerial());
				}
				break;
			}
			case 30: {
				// Both the group id and the operator id arrive as strings and are parsed.
				long groupId = Long.valueOf(intent.getStringExtra("_group_id"));
				long operatorId = Long.valueOf(intent.getStringExtra("_group_operator_id")).longValue();
				if (NetworkUtil.isConnected(this)) {
					String appId = getString(PushSDK_R.string.sdk_appid());
					HttpTask httpTask = new HttpTask(new GroupDeleteByOwnerRequest(this, appId, groupId, operatorId));
					requestQueue.submit(httpTask, false,
							dataListener.getSerial());
				}
				break;
			}
			case 28:
				addGroupMembers(Long.valueOf(intent.getStringExtra("_group_id")).longValue(), intent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 32:
				// The group ids are read from the "_uid" extra.
				requestGroupInfos(intent.getStringArrayListExtra("_uid"));
				break;
			case 20: {
				String taskId = intent.getStringExtra("_task_id");
				ClientEntity clientInfo = this.sdkInfoDao.getSdkInfo();
				// Only logs the action with the task id and the client index. No request is sent.
				CerValEncoder.logAction("Action=关闭通知栏,taskid=" + taskId, clientInfo.getClientIndex());
				break;
			}
			case 29:
				removeGroupMembers(Long.valueOf(intent.getStringExtra("_group_id")).longValue(), intent.getStringArrayListExtra("_group_member_ids"));
				break;
			case 10: {
				// A bound receiver takes the extras. Otherwise the class named in
				// "_receiver_class" is built for this intent alone, used once and not stored.
				if (this.msgReceiver != null) {
					this.msgReceiver.onActionHandle(intent.getExtras());
					break;
				}
				// no bound receiver: instantiate the one named in the extras
				Bundle bundle = intent.getExtras();
				String receiverClass = bundle.getString("_receiver_class");
				try {
					if (!TextUtils.isEmpty(receiverClass)) {
						IMsgReceiver receiver = (IMsgReceiver) Class
								.forName(receiverClass).newInstance();
						receiver.setContext(this);
						receiver.onActionHandle(bundle);
					}
				} catch (Exception e) {
					e.printStackTrace();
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
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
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
			Uri uri = CerValEncoder.getRemoteUri(hostPackage, "sdk_info");
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())) {
				SdkInfoDao clientInfoDao = new SdkInfoDao(this, true);
				ClientEntity ownClientInfo = clientInfoDao.getSdkInfo();
				ClientEntity hostClientInfo = new ClientEntity(cursor);
				String domain = getResources().getString(PushSDK_R.string.sdk_app_domain());
				ownClientInfo.setClientIndex(hostClientInfo.getClientIndex());
				ownClientInfo.setPushToken(hostClientInfo.getPushToken());
				ownClientInfo.setDomain(domain);
				clientInfoDao.saveSdkInfo(ownClientInfo);
			}
			// The cursor is closed whether or not it held a row.
			if (cursor != null) {
				cursor.close();
			}
		}
		AppEntity appInfo = this.accountDao.getAppInfo();
		ClientEntity clientInfo = this.sdkInfoDao.getSdkInfo();
		// Binds the stored or default receiver only if none was bound by action 15 or an earlier
		// call.
		if (this.msgReceiver == null) {
			String receiverClass = appInfo.getReceiver();
			if (TextUtils.isEmpty(receiverClass)) {
				receiverClass = ExtPushReceiver.class.getName();
			}
			try {
				initMsgReceiver(receiverClass);
				this.pushCore.setMsgReceiver(this.msgReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.pushCore.setPushHandler(this.pushHandler);
		if (clientInfo.hasClientIndex()) {
			pushOfflineMessage(String.valueOf(clientInfo.getClientIndex()), String.valueOf(appInfo.getLastPushGuid()));
		}
		// Action 11 goes to the core last, after the receiver, the handler and the offline request
		// are in place.
		this.pushCore.sendAction(11, null);
	}

	public final void requestStatus() {
		// onDestroy nulls accountDao and pushCore, so this check makes the method do nothing after
		// teardown.
		if ((this.accountDao != null) && (this.pushCore != null)) {
			Bundle extras = null;
			AppEntity appInfo = this.accountDao.getAppInfo();
			// The uid is sent only when the app info has one. Otherwise action 13 goes with null
			// extras.
			if (appInfo.hasUid()) {
				extras = new Bundle();
				extras.putLong("_uid", appInfo.getUid());
			}
			this.pushCore.sendAction(13, extras);
		}
	}

	@Override
	public final String getAppSecret() {
		return this.appSecret;
	}
}
