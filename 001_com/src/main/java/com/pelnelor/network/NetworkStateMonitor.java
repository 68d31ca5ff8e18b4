/*
 * Base service that keeps process-wide static flags for the active network: connected, wifi, and
 * changed, which says whether the latest refresh differs from the one before. refreshNetworkState
 * compares the current type, state and, for Wi-Fi, SSID and BSSID against values saved by the
 * previous call. The first refresh therefore compares against type -1 and state UNKNOWN. onCreate
 * publishes the service as the shared context and takes the first reading. Subclasses implement
 * onNetworkChanged.
 */
package com.pelnelor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelnelor.tina.android.ipc.framework.BaseService;

public abstract class NetworkStateMonitor extends BaseService {
	public static volatile boolean changed = false;
	public static volatile boolean connected = false;
	public static volatile boolean wifi = false;
	
	static volatile int lastType = -1;
	static volatile State lastState = State.UNKNOWN;
	static volatile String lastSsid = null;
	static volatile String lastBssid = null;

	// Reads the active network, sets wifi/connected/changed and remembers type and state for the next call
	static void refreshNetworkState(final Context context) {
		final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean connected = false;
		boolean stateChanged = false;
		State currState = State.UNKNOWN;
		int currType = -1;

		// Reset first so that any path which never reaches a Wi-Fi check leaves wifi false.
		wifi = false;

		final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (null != networkInfo && networkInfo.isAvailable()) {
			currState = networkInfo.getState();

			currType = networkInfo.getType();
			if (ConnectivityManager.isNetworkTypeValid(currType)) {
				wifi = (currType == ConnectivityManager.TYPE_WIFI);
				// A change of type, such as mobile to Wi-Fi, always counts as changed without
				// comparing state or SSID.
				if (lastType != currType) {
					stateChanged = true;
				} else {
					switch (currType) {
					case ConnectivityManager.TYPE_MOBILE: {
						switch (currState) {
						case CONNECTED:
							stateChanged = !lastState.equals(currState);
							break;
						case DISCONNECTED:
						default:
							// A non-connected state counts as a change only right after CONNECTED.
							// For example, DISCONNECTING after CONNECTED is changed, but
							// DISCONNECTED after DISCONNECTED is not.
							stateChanged = lastState.equals(State.CONNECTED);
							break;
						}
					}
						break;

					case ConnectivityManager.TYPE_WIFI:
						switch (currState) {
						case CONNECTED:
							WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
							String bssid = info.getBSSID(), ssid = info.getSSID();

							// On the same connected Wi-Fi type, any of these counts as changed: a
							// different BSSID (case ignored), a different SSID, or a previous
							// state that was not CONNECTED. lastSsid and lastBssid are written
							// only here, so they keep the last connected access point across other
							// network types.
							stateChanged = !bssid.equalsIgnoreCase(lastBssid) || !ssid.equals(lastSsid) || !lastState.equals(State.CONNECTED);

							lastBssid = bssid;
							lastSsid = ssid;

							wifi = true;
							break;

						case DISCONNECTED:
						default:
							stateChanged = lastState.equals(State.CONNECTED);
							break;
						}
						break;

					default: {
						switch (currState) {
						case CONNECTED:
							stateChanged = !lastState.equals(currState);
							break;
						case DISCONNECTED:
						default:
							stateChanged = lastState.equals(State.CONNECTED);
							break;
						}
					}
						break;
					}
				}
			}

			// Saved even when the type is not valid, so the next call compares against it.
			lastType = currType;
			lastState = currState;

			connected = networkInfo.isConnected();
		} else {
			connected = false;
			// Losing the network counts as a change only if the last state was CONNECTED.
			// Resetting the type to -1 makes the next available network count as a type change.
			stateChanged = lastState.equals(NetworkInfo.State.CONNECTED);
			currType = -1;
			currState = State.UNKNOWN;

			lastType = currType;
			lastState = currState;
		}

		NetworkStateMonitor.changed = stateChanged;
		NetworkStateMonitor.connected = connected;
	}

	public abstract void onNetworkChanged();

	@Override
	public void onCreate() {
		super.onCreate();
		// Cleared again in onDestroy before the parent's teardown.
		AppContextHolder.context = this;
		refreshNetworkState(this);
	}

	@Override
	public void onDestroy() {
		AppContextHolder.context = null;
		super.onDestroy();
	}
}
