package com.pelnelor.tina.android.ipc.framework;

import android.content.Context;

/** What an SDK client service tells the framework. */
public interface ServiceConfig {
	IpcCore createCore(Context context);

	/** Held by the apps that get the broadcasts of the master service. */
	String getClientPermission();

	/** Guards the master service. */
	String getServicePermission();

	void setPushToken(String token);

	String getPushToken();

	void setAppSecret(String secret);

	String getAppSecret();
}
