package com.pelnelor.tina.android.ipc.framework;

public interface ServiceCallback {
	/** The core is bound to the master service of the host app. */
	void onWorkReady();
}
