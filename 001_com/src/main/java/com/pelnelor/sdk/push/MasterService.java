/*
 * Background service that owns one PushClient and keeps it connected, rebuilding or reconnecting
 * it on network changes and on start actions. onCreate registers the service as a listener of
 * taskService, so task outcomes come back to handleResult and handleError, and it registers
 * battery and connectivity receivers that onDestroy unregisters. Action codes from the base
 * service are routed to the client in onActionReceive. serverUrl gets a default in onCreate and
 * changes only when allowConnect admits a new address; restartClient reads it whenever it builds a
 * client.
 */
package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import base.tina.log.Log2;
import base.tina.task.TaskExecutor;
import base.tina.a.b.control.RequestCallback;
import base.tina.a.b.control.Task;
import base.tina.external.io.Dispatcher;
import base.tina.external.io.api.ConnectionState;

import com.pelnelor.network.AppContextHolder;
import com.pelnelor.network.NetworkStateMonitor;
import com.pelnelor.sdk.push.core.PushClient;
import com.pelnelor.sdk.push.group.LogFileUploadTask;
import com.pelnelor.sdk.push.util.CerValEncoder;

public class MasterService extends NetworkStateMonitor implements RequestCallback {

	PushClient client;

	BatteryReceiver batteryReceiver;

	LogFileUploadTask logUploadTask;

	/**
	 * Set to this object's hashCode in onCreate and returned by getSerial.
	 */
	private int instanceId;

	String serverUrl;

	/**
	 * Static, so one receiver object is shared by every instance in the process;
	 * getConnectivityReceiver creates it lazily.
	 */
	private static BroadcastReceiver connectivityReceiver;
	private static BroadcastReceiver sdkConnectivityReceiver;

	/**
	 * Throttling state used only by allowConnect: a 900 ms window that starts at windowStartTime,
	 * with retryCount counting calls inside it. The initial -1 makes the first call open a new
	 * window.
	 */
	boolean rateLimited = false;
	int retryCount = 0;
	long windowStartTime = -1;

	@Override
	public int getSerial() {
        return instanceId;
	}

	@Override
	public boolean isEnabled() {
        return true;
	}

	/**
	 * Both task callbacks only log the task, plus its exception on error, and return true.
	 */
	@Override
	public boolean handleResult(Task task, TaskExecutor executor) {
        Log2.info("TGX_MA", "HR:" + task.toString());
         return true;
	}

	@Override
	public boolean handleError(Task task, TaskExecutor executor) {
		Log2.infoWithThrowable("TGX_MA", "EC:" + task.toString(), task.getException());
		return true;
	}
	/**
	 * Creation is checked again under the class lock, so concurrent first callers get the same
	 * receiver.
	 */
	private static BroadcastReceiver getConnectivityReceiver() {
		if (connectivityReceiver == null) {
			synchronized (MasterService.class) {
				if (connectivityReceiver == null) {
					connectivityReceiver = new AppContextHolder();
				}
			}
		}
		return connectivityReceiver;
	}

	@Override
	protected final String getClientPermission() {
		return getString(PushSDK_R.string.permission_client());
	}

	@Override
	protected final String getServicePermission() {
		return getString(PushSDK_R.string.permission_service());
	}

	@Override
	protected final String getProviderAuthority() {
		return CerValEncoder.getAuthority(getApplicationContext());
	}

	/**
	 * Unknown action codes fall through the switch and are ignored, and every case does nothing
	 * when client is null. When extras are missing, uid and target stay -1 and msg stays empty.
	 */
	@Override
	protected final void onActionReceive(int action, Bundle extras) {
		Log2.debug("pushsdk", "onActionReceive cmd:" + action);
		String msg = "";
		long uid = -1;
		long target = -1;
		switch (action) {
		case 11:
			System.out.println("ACTION_START_WORK");
			restartClient();
			return;
		case 12:
			if (client != null) {
				client.refresh();
			}
			return;
		case 13:
			if (extras != null) {
				uid = extras.getLong("_uid");
			}
			if (client != null) {
				client.login(uid);
			}
			return;
		case 26:
			if (extras != null) {
				uid = extras.getLong("_uid");
				target = extras.getLong("_target", -1);
				msg = extras.getString("_msg");
			}
			if (client != null) {
				client.sendMessage(uid, target, msg);
			}
			return;
		// Logs in with -1 instead of a uid taken from extras.
		case 17:
			if (client != null) {
				client.login(-1);
			}
			return;
		case 23:
			if (extras != null) {
				uid = extras.getLong("_uid");
			}
			if (client != null) {
				client.logout(uid);
			}
			return;
		}

	}

	/**
	 * Admits at most four calls per 900 ms window, counted from the window's first call. Example:
	 * calls at 0, 100, 200 and 300 ms pass with retryCount 0 to 3. A call at 400 ms makes
	 * retryCount 4, sets rateLimited and is refused. Calls up to 900 ms stay refused, and a call
	 * at 950 ms opens a new window. Only an admitted call replaces serverUrl.
	 */
	public final boolean allowConnect(String url) {
		boolean allowed = false;
		// While limited, calls inside the window are refused without changing the counter.
		if (rateLimited && System.currentTimeMillis() <= windowStartTime + 900) {
			return allowed;
		}
		long now = System.currentTimeMillis();
		if (now > windowStartTime + 900) {
			windowStartTime = now;
			retryCount = 0;
			rateLimited = false;
		} else {
			retryCount++;
			if (retryCount > 3) {
				rateLimited = true;
				return allowed;
			}
		}

		serverUrl = url;
		allowed = true;
		return allowed;
	}

	@Override
	public final void onNetworkChanged() {
		System.out.println("onNetworkChange");
		restartClient();
	}

	public final void restartClient() {
		// a running client is kept while its state is unknown or it is still connecting
		boolean keepClient = false;
		if (client != null && client.isRunning()) {
			keepClient = ConnectionState.UNKNOWN.equals(client.getConnectionState()) || client.isConnecting();
		}
		// A new PushClient is built from the current serverUrl with a fresh Dispatcher over
		// taskService. connect() is then called on whichever client is current, kept or new.
		if (!keepClient) {
			Dispatcher dispatcher = new Dispatcher(taskService);
			client = new PushClient(serverUrl, dispatcher, this);
			System.out.println("new client" + Thread.currentThread());
		}
		if (client != null) {
			client.connect();
		}
	}

	@Override
	public void onCreate() {
		// Configuration is initialised before super.onCreate() runs.
		com.pelnelor.tina.android.config.TinaConfig.init(this, getString(PushSDK_R.string.sdk_app_domain()), false);
		super.onCreate();
        instanceId = hashCode();
		taskService.addListener(this);
		taskService.start(getApplicationContext());
		// This is the default address; allowConnect can replace it later.
		serverUrl = "ws://client.push.example:5226";
		this.batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(getConnectivityReceiver(), new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// Created at most once per process and reused by later instances. It listens for the same
		// connectivity action as the shared receiver above, so both receive each change.
		if (sdkConnectivityReceiver == null) {
			sdkConnectivityReceiver = new NetworkInfoReceiver(this);
		}
		registerReceiver(sdkConnectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.batteryReceiver);
		this.batteryReceiver = null;
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		if (sdkConnectivityReceiver != null) {
			unregisterReceiver(sdkConnectivityReceiver);
		}
		// Ends the whole process once the receivers are unregistered.
		System.exit(0);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// The client is disconnected, released and dropped, and the service stopped, only when no
		// client remains bound.
		if (getBindCount() == 0) {
			if (client != null) {
				client.disconnect();
				client.release();
				client = null;
			}
			stopSelf();
		}
		// Returning true asks the platform to call onRebind when a client binds again.
		return true;
	}

}
