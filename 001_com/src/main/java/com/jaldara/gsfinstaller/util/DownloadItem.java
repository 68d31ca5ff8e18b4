/*
 * Download task record that ORMLite persists in the download database and the download manager
 * reads through the Downloadable accessors. The setters fill a record before it is queued. The id
 * field is the primary key and is not generated, so callers must set a distinct id before saving.
 */
package com.jaldara.gsfinstaller.util;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.jaldara.libs.base.download.manager.Downloadable;
import com.jaldara.libs.base.download.manager.domain.DownloadPaths;

public class DownloadItem implements Downloadable {

	/**
	 * With id = true the value is the table key, so saving two items with the same id overwrites
	 * the stored row.
	 */
	@DatabaseField(id = true)
	private long id;

	@DatabaseField
	int taskType;

	@DatabaseField
	String packagename;

	@DatabaseField
	String savePath;

	@DatabaseField
	String downloadKey;

	@DatabaseField
	long downloadStartTime;

	/**
	 * Stored as a serialized blob, so DownloadPaths must stay Serializable and compatible for old
	 * rows to load.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	DownloadPaths requestPath;

	/**
	 * Zero until a length is set, since the field is a primitive long.
	 */
	@DatabaseField
	long contentLength;

	@Override
	public int getTaskType() {
		return taskType;
	}

	@Override
	public String getPackagename() {
		return packagename;
	}

	@Override
	public String getSavePath() {
		return savePath;
	}

	@Override
	public String getDownloadKey() {
		return downloadKey;
	}

	@Override
	public long getDownloadStartTime() {
		return downloadStartTime;
	}

	@Override
	public DownloadPaths getRequestPath() {
		return requestPath;
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	@Override
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	@Override
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	@Override
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	@Override
	public void setDownloadKey(String downloadKey) {

		this.downloadKey = downloadKey;
	}

	@Override
	public void setDownloadStartTime(long downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	@Override
	public void setRequestPath(DownloadPaths requestPath) {
		this.requestPath = requestPath;
	}

	@Override
	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

}
