package com.pelnelor.tina.android.service;

import android.app.Service;

import com.pelnelor.tina.android.ipc.framework.ServiceCallback;
import com.pelnelor.tina.android.ipc.framework.ServiceConfig;

/** Base of an SDK client service: it holds the service's configuration and the callback of its work. */
public abstract class BaseService extends Service {
	protected ServiceConfig serviceConfig;
	protected ServiceCallback serviceCallback;

	protected final void registerHandlers(ServiceConfig config, ServiceCallback callback) {
		serviceConfig = config;
		serviceCallback = callback;
	}
}
