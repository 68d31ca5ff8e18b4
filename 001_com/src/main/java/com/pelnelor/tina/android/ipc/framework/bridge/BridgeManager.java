package com.pelnelor.tina.android.ipc.framework.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelnelor.tina.android.ipc.framework.IpcCore;
import com.pelnelor.tina.android.ipc.framework.ServiceCallback;

import java.util.List;

/**
 * Finds the host of the apps that share the SDK (the first package, by name, whose master service
 * answers the consult action), binds its core to that master service and tells the callback.
 */
public final class BridgeManager {
	private static BridgeManager instance;

	private final Context context;
	private final IpcCore core;
	private final IResourceStrings resources;
	private final ServiceCallback callback;
	private boolean working;

	private BridgeManager(Context context, IpcCore core, IResourceStrings resources, ServiceCallback callback) {
		this.context = context;
		this.core = core;
		this.resources = resources;
		this.callback = callback;
	}

	public static void init(Context context, IpcCore core, IResourceStrings resources, ServiceCallback callback) {
		if (instance != null)
			instance.stopWork();
		instance = new BridgeManager(context, core, resources, callback);
	}

	public static BridgeManager getInstance() {
		return instance;
	}

	public synchronized void startWork() {
		if (working)
			return;
		Intent consult = new Intent(resources.getConsultAction());
		String host = null;
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(consult, 0);
		for (ResolveInfo info : services) {
			String name = info.serviceInfo.packageName;
			if (host == null || name.compareTo(host) < 0)
				host = name;
		}
		if (host == null)
			return;
		working = true;
		core.bind(consult.setPackage(host), callback);
	}

	public synchronized void stopWork() {
		working = false;
		core.unbind();
	}

	public synchronized boolean isWorking() {
		return working;
	}
}
