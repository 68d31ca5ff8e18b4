package com.pelnelor.sdk.push.db.bean;

import android.database.Cursor;

import com.pelnelor.sdk.push.util.CerValEncoder;

import java.util.ArrayList;
import java.util.List;

/** The SDK's row for one domain in the sdk_info table: the client index the push server gave, token and tags. */
public class ClientEntity {
	private int rowId = -1;
	private String domain;
	private List<TagEntity> tags = new ArrayList<TagEntity>();
	private boolean tagSubmit;
	private String pushToken;
	private int localId;
	private long clientIndex = -1;
	private boolean dirty;

	public ClientEntity() {
		dirty = true;
	}

	public ClientEntity(Cursor c) {
		rowId = c.getInt(c.getColumnIndex("id"));
		domain = c.getString(c.getColumnIndex("domain"));
		tags = CerValEncoder.toTags(c.getString(c.getColumnIndex("tags")));
		tagSubmit = c.getInt(c.getColumnIndex("tag_submit")) == 1;
		pushToken = c.getString(c.getColumnIndex("push_token"));
		localId = c.getInt(c.getColumnIndex("local_id"));
		clientIndex = c.getLong(c.getColumnIndex("client_index"));
	}

	public int getRowId() {
		return rowId;
	}

	public boolean isDirty() {
		return dirty;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		if (!String.valueOf(domain).equals(String.valueOf(this.domain))) {
			this.domain = domain;
			dirty = true;
		}
	}

	public List<TagEntity> getTags() {
		return tags;
	}

	/** New tags must be submitted again. */
	public void updateTags(List<TagEntity> tags) {
		if (!tags.equals(this.tags)) {
			this.tags = new ArrayList<TagEntity>(tags);
			tagSubmit = false;
			dirty = true;
		}
	}

	public boolean isTagSubmit() {
		return tagSubmit;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
		dirty = true;
	}

	public int getLocalId() {
		return localId;
	}

	public void incrementLocalId() {
		localId++;
		dirty = true;
	}

	public long getClientIndex() {
		return clientIndex;
	}

	public void setClientIndex(long clientIndex) {
		this.clientIndex = clientIndex;
		dirty = true;
	}

	public boolean hasClientIndex() {
		return clientIndex != -1;
	}
}
