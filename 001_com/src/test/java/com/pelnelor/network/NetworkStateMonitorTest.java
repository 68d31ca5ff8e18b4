package com.pelnelor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest {

	public static class Monitor extends NetworkStateMonitor {
		int changes;

		@Override
		public void onNetworkChanged() {
			changes++;
		}

		@Override
		protected String getClientPermission() {
			return null;
		}

		@Override
		protected String getServicePermission() {
			return null;
		}

		@Override
		protected String getProviderAuthority() {
			return null;
		}

		@Override
		protected void onActionReceive(int action, Bundle extras) {
		}
	}

	static NetworkInfo network(int type, NetworkInfo.State state) {
		NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
	}

	@Test
	public void connectivityChangesRecomputeTheStateAndTellTheMonitor() {
		Monitor monitor = Robolectric.buildService(Monitor.class).create().get();
		ConnectivityManager cm = (ConnectivityManager) monitor.getSystemService(Context.CONNECTIVITY_SERVICE);
		monitor.registerReceiver(new AppContextHolder(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		change(monitor);
		int before = monitor.changes;
		assertTrue(NetworkStateMonitor.connected);

		// the same network again is no change
		change(monitor);
		assertFalse(NetworkStateMonitor.changed);
		assertEquals(before, monitor.changes);

		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		change(monitor);
		assertTrue(NetworkStateMonitor.changed && NetworkStateMonitor.connected && NetworkStateMonitor.wifi);
		assertEquals(before + 1, monitor.changes);

		shadowOf(cm).setActiveNetworkInfo(null);
		change(monitor);
		assertTrue(NetworkStateMonitor.changed);
		assertFalse(NetworkStateMonitor.connected || NetworkStateMonitor.wifi);
		assertEquals(before + 2, monitor.changes);
	}

	static void change(Context context) {
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
