package com.jaldara.libs.base.download.manager;

import com.jaldara.libs.base.download.TaskStatus;

/**
 * Hears of the downloads of one {@link Downloadable} class, on the main thread.
 */
public interface DownloadWraperListener {

	/** A download was added or removed. */
	void onDataChanged();

	void onError(TaskStatus status);

	void onProgress(TaskStatus status);

	void onStateChanged(TaskStatus status);

	void onVCodeCall(String code, StringBuilder builder);
}
