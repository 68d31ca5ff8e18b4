package com.jaldara.libs.base.download.manager;

import com.jaldara.libs.base.download.manager.domain.DownloadPaths;

/**
 * An item the {@link com.jaldara.libs.base.download.DownloadManager} downloads and keeps.
 */
public interface Downloadable {

	int getTaskType();

	String getPackagename();

	String getSavePath();

	String getDownloadKey();

	long getDownloadStartTime();

	DownloadPaths getRequestPath();

	long getContentLength();

	void setTaskType(int taskType);

	void setPackagename(String packagename);

	void setSavePath(String savePath);

	void setDownloadKey(String downloadKey);

	void setDownloadStartTime(long downloadStartTime);

	void setRequestPath(DownloadPaths requestPath);

	void setContentLength(long contentLength);
}
