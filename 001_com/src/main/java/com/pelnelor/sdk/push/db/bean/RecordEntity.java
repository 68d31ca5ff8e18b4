package com.pelnelor.sdk.push.db.bean;

/** A group as the IM server lists it: its id, owner or name, version and size. */
public class RecordEntity {
	private String label;
	private long rowIndex;
	private int version;
	private int size;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRowIndex(long rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
