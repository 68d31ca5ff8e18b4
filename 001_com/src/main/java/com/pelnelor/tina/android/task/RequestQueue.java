package com.pelnelor.tina.android.task;

import android.content.Context;

import base.tina.a.b.control.RequestCallback;
import base.tina.task.Task;
import base.tina.task.TaskExecutor;

/** The task executor of a service, under the names the services use. */
public class RequestQueue extends TaskExecutor {

	public final boolean addListener(RequestCallback callback) {
		return registerHandler(callback);
	}

	public final void setListener(RequestCallback callback) {
		setDefaultHandler(callback);
	}

	public final void start(Context context) {
		start();
	}

	/** Runs the task; its result goes to the handler with that id. */
	public final boolean submit(Task task, boolean urgent, int handlerId) {
		return schedule(task, urgent, handlerId);
	}

	public final boolean submit(Task task, boolean urgent) {
		return scheduleImmediate(task, urgent);
	}
}
