package com.pelnelor.tina.android.ipc.framework.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnelor.tina.android.service.WorkTask;

/** Takes the SDK's broadcasts: another app's data changes, and the request to start the work. */
public abstract class BridgeReceiver extends BroadcastReceiver {

	protected abstract WorkTask createWorkTask(Context context, IResourceStrings resources);

	protected abstract IResourceStrings createResourceStrings(Context context);

	protected abstract void handleDataSync(Context context, Intent intent);

	@Override
	public void onReceive(Context context, Intent intent) {
		IResourceStrings resources = createResourceStrings(context);
		String action = intent.getAction();
		if (resources.getSynAction().equals(action)) {
			handleDataSync(context, intent);
		} else if (resources.getProtectStartAction().equals(action)) {
			createWorkTask(context, resources).run();
		}
	}
}
