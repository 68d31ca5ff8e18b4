/*
 * Routes finished push and group HTTP tasks by their numeric code. handleResult casts each task
 * back to the request class that returns that code, applies its outcome to stored state and logs
 * it, while handleError logs the exception of a failed task. Successful or failed tag requests
 * (-9, -7) also report to PushAPI.callBack when one is set. The uid fetch (-2) and IM registration
 * (-10) store ids, then call service.requestStatus. Offline push messages (-3) are dispatched
 * through the service's PushCore and recorded in message history. Both methods return false for
 * unlisted codes.
 */
package com.pelnelor.sdk.push.group;

import base.tina.external.http.ErrorTask;
import base.tina.external.io.IoUtil;
import base.tina.log.Log2;
import base.tina.task.IdentifiedItem;
import base.tina.task.TaskExecutor;
import base.tina.a.b.control.Task;

import com.pelnelor.sdk.push.PushAPI;
import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.core.PushCore;
import com.pelnelor.sdk.push.db.bean.AppEntity;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.store.MessageHistoryDao;
import com.pelnelor.sdk.push.store.SdkInfoDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupResponseHandler extends IdentifiedItem {

	/**
	 * Supplies the DAOs, the PushCore and requestStatus, and serves as the Context for DAOs
	 * created here.
	 */
	private SdkService service;

	public GroupResponseHandler(final SdkService service) {
		this.service = service;
	}

	@Override
	public boolean handleResult(final Task task, final TaskExecutor executor) {
		boolean handled = false;
		// Each case casts to the class whose getCode returns that value; a task whose class does
		// not match its code throws ClassCastException.
		switch (task.getCode()) {
			case -9 : // 设置app tags
				TagSetSlotAppRequest tagsslot = (TagSetSlotAppRequest) task;
				if (tagsslot.success) {
					AppEntity entity = service.getAccountDao().getAppInfo();
					// The submitted mark is saved before the callback fires.
					entity.markAppTagSubmitted();
					service.getAccountDao().saveAppInfo(entity);
					Log2.debug("pushsdk", "tagsslot is success");
					if (PushAPI.callBack != null) {
						// The callback gets the operation name, the outcome and the server result
						// code in both branches.
						PushAPI.callBack.result("setAppTags", true, tagsslot.resultCode);
					}
				} else {
					Log2.debug("pushsdk", "tagsslot is fail");
					if (PushAPI.callBack != null) {
						PushAPI.callBack.result("setAppTags", false, tagsslot.resultCode);
					}
				}
				handled = true;
				break;
			case -7 :// 设置网页域名tags
				TagSetSlotRequest domaintagsslot = (TagSetSlotRequest) task;
				if (domaintagsslot.success) {
					ClientEntity sdkinfo = service.getSdkInfoDao().getSdkInfo();
					service.getSdkInfoDao().saveSdkInfo(sdkinfo);
					Log2.debug("pushsdk", "domain tagsslot is success");
					if (PushAPI.callBack != null) {
						PushAPI.callBack.result("setDomainTags", true, domaintagsslot.resultCode);
					}
				} else {
					Log2.debug("pushsdk", "domain tagsslot is fail");
					if (PushAPI.callBack != null) {
						PushAPI.callBack.result("setDomainTags", false, domaintagsslot.resultCode);
					}
				}
				handled = true;
				break;
			case -2 :
				UidGetRequest uidtask = (UidGetRequest) task;
				if (uidtask.success) {
					// The uid is saved before requestStatus is called.
					AppEntity entity = service.getAccountDao().getAppInfo();
					entity.setUid(uidtask.getUid());
					service.getAccountDao().saveAppInfo(entity);
					service.requestStatus();
					Log2.debug("pushsdk", "get uid is success");
				} else {
					Log2.debug("pushsdk", "get uid is fail");
				}
				handled = true;
				break;
			case -3 :
				OfflineTaskRequest ordertask = (OfflineTaskRequest) task;
				if (ordertask.success) {
					Log2.debug("pushsdk", "get push offline msg is success");
					JSONArray array = ordertask.offlineTasks;
					SdkInfoDao sdkinfodao = new SdkInfoDao(service);
					MessageHistoryDao historyDao = new MessageHistoryDao(service);
					// Walks the array from end to start, so local ids follow reverse array order:
					// with a stored local id of 5 and two messages, element 1 gets 5 and element 0
					// gets 6.
					for (int i = array.length() - 1; i >= 0; i--) {
						try {
							JSONObject obj = array.getJSONObject(i);
							String guid = obj.getString("guid"); // hexstring
							String content = obj.getString("content");
							PushCore pushCore = service.getPushCore();
							// Without a PushCore the message is not dispatched but is still added
							// to history below.
							if (pushCore != null) {
								// The force flag comes from the content's own JSON; content that
								// is not valid JSON throws JSONException and skips this message's
								// history entry.
								JSONObject contentJson=new JSONObject(content);
								pushCore.dispatchMessage(guid, content,contentJson.optBoolean("force"));
							}

							// The local id is read, incremented and saved per message, so each
							// history row gets its own id even within one batch.
							ClientEntity sdkinfo = sdkinfodao.getSdkInfo();
							int localid = sdkinfo.getLocalId();
							sdkinfo.incrementLocalId();
							sdkinfodao.saveSdkInfo(sdkinfo);
							// The hex guid is stored both as text and as decoded bytes, and every
							// offline entry is inserted with false as the last argument.
							byte[] guidBytes = IoUtil.hex2bin(guid);
							historyDao.insert(localid, guid, guidBytes, System.currentTimeMillis(),
									false);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {
					Log2.debug("pushsdk", "get push offline msg is fail");
				}
				handled = true;
				break;
			case -4 :
				OfflineImRequest orderIm = (OfflineImRequest) task;
				if (orderIm.success) {
					Log2.debug("pushsdk", "get im offline msg is success");
					JSONArray array = orderIm.offlineIm;
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject obj = array.getJSONObject(i);
							String guid = obj.getString("guid"); // hexstring
							String content = obj.getString("content");
							service.getPushCore();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					Log2.debug("pushsdk", "get im offline msg is fail");
				}
				handled = true;
				break;
			case -6 :
				SimpleResultRequest responseTask = (SimpleResultRequest) task;
				if (responseTask.success) {
					Log2.debug("pushsdk", "report offline is success");
				} else {
					Log2.debug("pushsdk", "report offline is fail");
				}
				handled = true;
				break;
			case -8 :
				ReportPushTokenRequest rptoken = (ReportPushTokenRequest) task;
				if (rptoken.success) {
					AppEntity entity = service.getAccountDao().getAppInfo();
					entity.markPushTokenSubmitted();
					service.getAccountDao().saveAppInfo(entity);
					Log2.debug("pushsdk", "report push token is success");
				} else {
					Log2.debug("pushsdk", "report push token is fail");
				}
				handled = true;
				break;
			case -10 :
				ImRegisterRequest imregister = (ImRegisterRequest) task;
				if (imregister.success) {
					AppEntity entity = service.getAccountDao().getAppInfo();
					// The IM index id returned by registration is stored as the uid, alongside the
					// new tuid.
					entity.setTuid(imregister.getTuid());
					entity.setUid(imregister.getImIndexId());
					service.getAccountDao().saveAppInfo(entity);
					service.requestStatus();
					Log2.debug("pushsdk", "im register is success");
				} else {
					Log2.debug("pushsdk", "im register is fail");
				}
				handled = true;
				break;
			case -11 :
				ImIdListRequest imIdList = (ImIdListRequest) task;
				if (imIdList.success) {
					// Passes the returned id list to the contact store's updateIndexes.
					service.getContactDao().updateIndexes(imIdList.imIdList);
					Log2.debug("pushsdk", "im get idList is success");
				} else {
					Log2.debug("pushsdk", "im get idList is fail");
				}
				handled = true;
				break;
			case -12 :
				GroupAddRequest groupadd = (GroupAddRequest) task;
				if (groupadd.success) {
					// Binds the server-assigned IM user id to the new group id; the other group
					// cases below only log.
					service.getContactDao().bindIndex(groupadd.imUserId, groupadd.groupId);
					Log2.debug("pushsdk", "im add group is success");
				} else {
					Log2.debug("pushsdk", "im add group is fail");
				}
				handled = true;
				break;
			case -16 :
				GroupsByMemberRequest groupget = (GroupsByMemberRequest) task;
				if (groupget.success) {
					Log2.debug("pushsdk", "im get group info is success");
				} else {
					Log2.debug("pushsdk", "im get group info is fail");
				}
				handled = true;
				break;
			case -17 :
				GroupInfosByIdsRequest groupgetby = (GroupInfosByIdsRequest) task;
				if (groupgetby.success) {
					Log2.debug("pushsdk", "im get group info by groupid is success");
				} else {
					Log2.debug("pushsdk", "im get group info by groupid is fail");
				}
				handled = true;
				break;
			case -15 :
				GroupDeleteByOwnerRequest groupDelbyOwner = (GroupDeleteByOwnerRequest) task;
				if (groupDelbyOwner.success) {
					Log2.debug("pushsdk", "im del group is success");
				} else {
					Log2.debug("pushsdk", "im del group is fail");
				}
				handled = true;
				break;
			case -13 :
				GroupAddMemberRequest addmember = (GroupAddMemberRequest) task;
				if (addmember.success) {
					Log2.debug("pushsdk", "im add group member is success");
				} else {
					Log2.debug("pushsdk", "im add group member is fail");
				}
				handled = true;
				break;
			case -14 :
				GroupDeleteMemberRequest delmember = (GroupDeleteMemberRequest) task;
				if (delmember.success) {
					Log2.debug("pushsdk", "im del group member is success");
				} else {
					Log2.debug("pushsdk", "im del group member is fail");
				}
				handled = true;
				break;
		}
		return handled;

	}

	@Override
	public boolean handleError(final Task task, final TaskExecutor executor) {
		boolean handled = false;
		// Every task reaching here is cast to ErrorTask, and the switch uses the code of the task
		// that failed.
		ErrorTask errorTask = (ErrorTask) task;
		// Only push codes are listed; IM and group codes -10 to -17 fall through and return false.
		switch (errorTask.sourceTask.getCode()) {
			case -6 :
				Log2.error("pushsdk", "report push offline msg is exception:" + errorTask.getException()
						.toString());
				handled = true;
				break;
			case -2 :
				Log2.error("pushsdk", "get uid is exception:" + errorTask.getException().toString());
				handled = true;
				break;
			case -3 :
				Log2.error("pushsdk", "get push offline msg is exception:" + errorTask.getException()
						.toString());
				handled = true;
				break;
			case -4 :
				Log2.error("pushsdk", "get im offline msg is exception:" + errorTask.getException().toString());
				handled = true;
				break;
			case -8 : // 上报 push token
				Log2.error("pushsdk", "report push token is exception:" + errorTask.getException().toString());
				handled = true;
				break;
			case -7 : // 设置网页域名tags
				Log2.error("pushsdk", "tag domain is exception:" + errorTask.getException().toString());
				handled = true;
				break;
			case -9 : // 设置tags
				Log2.error("pushsdk", "tag app is exception:" + errorTask.getException().toString());
				handled = true;
				break;
		}
		return handled;
	}

}
