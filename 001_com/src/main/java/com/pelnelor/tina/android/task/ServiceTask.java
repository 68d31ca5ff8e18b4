package com.pelnelor.tina.android.task;

import android.content.Context;

import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;
import com.pelnelor.tina.android.service.WorkTask;

/** A work task that starts a service. */
public abstract class ServiceTask extends WorkTask {

	public ServiceTask(Context context, TaskCallback callback, IResourceStrings resources) {
		super(context, callback, resources);
	}
}
