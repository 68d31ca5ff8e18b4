/*
 * ServiceTask whose work step calls PushAPI.startWork with the context held by the superclass; the
 * constructor only passes context, callback and resource strings up.
 */
package com.pelnelor.sdk.push;

import android.content.Context;

import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;
import com.pelnelor.tina.android.task.ServiceTask;
import com.pelnelor.tina.android.task.TaskCallback;

public final class StartWorkTask extends ServiceTask {

	public StartWorkTask(Context context, TaskCallback action, IResourceStrings resource) {
		super(context, action, resource);

	}

	@Override
	protected void doWork() {
		PushAPI.startWork(context);
	}

}
