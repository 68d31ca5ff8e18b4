package com.pelnelor.sdk.push.db.bean;

import android.database.Cursor;

/** An IM user and the index the server gave it (usr_index_info table). */
public class UserEntity {
	private long rowIndex = -1;
	private String imUsrId;
	private long usrIndex = -1;
	private String displayName;

	public UserEntity() {
	}

	public UserEntity(Cursor c) {
		rowIndex = c.getLong(c.getColumnIndex("_index"));
		imUsrId = c.getString(c.getColumnIndex("im_usr_id"));
		int indexColumn = c.getColumnIndex("usr_index");
		usrIndex = c.isNull(indexColumn) ? -1 : c.getLong(indexColumn);
	}

	public long getRowIndex() {
		return rowIndex;
	}

	public String getImUsrId() {
		return imUsrId;
	}

	public void setImUsrId(String imUsrId) {
		this.imUsrId = imUsrId;
	}

	public long getUsrIndex() {
		return usrIndex;
	}

	public void setUsrIndex(long usrIndex) {
		this.usrIndex = usrIndex;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
