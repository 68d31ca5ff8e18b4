package com.pelnelor.tina.android.service;

import android.content.Context;

import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;
import com.pelnelor.tina.android.task.TaskCallback;

/** Starts the work from a broadcast, at most once a minute. */
public abstract class WorkTask implements Runnable {
	static final long MIN_INTERVAL = 60000L;

	protected Context context;
	protected TaskCallback callback;
	protected IResourceStrings resources;

	protected WorkTask(Context context, TaskCallback callback, IResourceStrings resources) {
		this.context = context;
		this.callback = callback;
		this.resources = resources;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		long last = callback.getLastStartTime();
		if (last <= 0 || now - last >= MIN_INTERVAL || now < last) {
			callback.updateLastStartTime(now);
			doWork();
		}
	}

	protected abstract void doWork();
}
