package com.pelnelor.sdk.push.db.bean;

import android.database.Cursor;

import com.pelnelor.sdk.push.util.CerValEncoder;

import java.util.ArrayList;
import java.util.List;

/** The row of this app in the app_info table. */
public class AppEntity {
	private int rowId = -1;
	private List<TagEntity> appTags = new ArrayList<TagEntity>();
	private String charset;
	private String receiver;
	private boolean appTagSubmit;
	private boolean pushTokenSubmit;
	private String tuid;
	private String pushToken;
	private long uid = -1;
	private String lastPushGuid;
	private String lastImGuid;
	private long clientIndex = -1;
	private boolean dirty;

	public AppEntity() {
		dirty = true;
	}

	public AppEntity(Cursor c) {
		rowId = c.getInt(c.getColumnIndex("id"));
		appTags = CerValEncoder.toTags(c.getString(c.getColumnIndex("app_tags")));
		charset = c.getString(c.getColumnIndex("charset"));
		receiver = c.getString(c.getColumnIndex("receiver"));
		appTagSubmit = c.getInt(c.getColumnIndex("app_tag_submit")) == 1;
		pushTokenSubmit = c.getInt(c.getColumnIndex("push_token_submit")) == 1;
		tuid = c.getString(c.getColumnIndex("tuid"));
		pushToken = c.getString(c.getColumnIndex("push_token"));
		int uidColumn = c.getColumnIndex("uid");
		uid = c.isNull(uidColumn) ? -1 : c.getLong(uidColumn);
		lastPushGuid = c.getString(c.getColumnIndex("last_push_guid"));
		lastImGuid = c.getString(c.getColumnIndex("last_im_guid"));
		clientIndex = c.getLong(c.getColumnIndex("cindex"));
	}

	public int getRowId() {
		return rowId;
	}

	public boolean isDirty() {
		return dirty;
	}

	public List<TagEntity> getAppTags() {
		return appTags;
	}

	/** New tags must be submitted again. */
	public void updateAppTags(List<TagEntity> tags) {
		if (!tags.equals(appTags)) {
			appTags = new ArrayList<TagEntity>(tags);
			appTagSubmit = false;
			dirty = true;
		}
	}

	public boolean isAppTagSubmit() {
		return appTagSubmit;
	}

	public void markAppTagSubmitted() {
		appTagSubmit = true;
		dirty = true;
	}

	public boolean isPushTokenSubmit() {
		return pushTokenSubmit;
	}

	public void markPushTokenSubmitted() {
		pushTokenSubmit = true;
		dirty = true;
	}

	public String getCharset() {
		return charset;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
		dirty = true;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
		dirty = true;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
		pushTokenSubmit = false;
		dirty = true;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
		dirty = true;
	}

	public boolean hasUid() {
		return uid != -1;
	}

	public void resetUid() {
		setUid(-1);
	}

	public String getLastPushGuid() {
		return lastPushGuid;
	}

	public void setLastPushGuid(String guid) {
		lastPushGuid = guid;
		dirty = true;
	}

	public String getLastImGuid() {
		return lastImGuid;
	}

	public long getClientIndex() {
		return clientIndex;
	}

	public void setClientIndex(long clientIndex) {
		this.clientIndex = clientIndex;
		dirty = true;
	}

	public boolean matchesClientIndex(long index) {
		return clientIndex == index;
	}
}
