package com.pelnelor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Holds the running network monitor and tells it when a connectivity change made the network state
 * change (registered for CONNECTIVITY_ACTION by the monitor's service).
 */
public class AppContextHolder extends BroadcastReceiver {
	public static Context context;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		NetworkStateMonitor.refreshNetworkState(ctx);
		if (NetworkStateMonitor.changed && context instanceof NetworkStateMonitor) {
			((NetworkStateMonitor) context).onNetworkChanged();
		}
	}
}
