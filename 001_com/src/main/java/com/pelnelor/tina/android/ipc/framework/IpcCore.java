package com.pelnelor.tina.android.ipc.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's link to the master service of the host app: it binds the service and sends it actions,
 * which wait while the service is not bound yet.
 */
public class IpcCore {
	static final int REGISTER = -1;
	static final int UNREGISTER = -2;

	protected final Context context;
	protected final ServiceConfig config;
	private final Messenger self = new Messenger(new android.os.Handler(android.os.Looper.getMainLooper()));
	private final List<Message> waiting = new ArrayList<Message>();
	private Messenger service;
	private ServiceConnection connection;
	private String hostPackage;

	public IpcCore(Context context, ServiceConfig config) {
		this.context = context;
		this.config = config;
	}

	/** The package whose master service this core uses; this app's until it binds. */
	public final String getHostPackage() {
		return hostPackage != null ? hostPackage : context.getPackageName();
	}

	/** Binds the master service that the intent names, then tells the callback. */
	public final synchronized void bind(Intent intent, final ServiceCallback callback) {
		unbind();
		hostPackage = intent.getPackage();
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				synchronized (IpcCore.this) {
					service = new Messenger(binder);
					send(Message.obtain(null, REGISTER));
					for (Message message : waiting)
						send(message);
					waiting.clear();
				}
				callback.onWorkReady();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public final synchronized void unbind() {
		if (connection != null) {
			if (service != null)
				send(Message.obtain(null, UNREGISTER));
			context.unbindService(connection);
		}
		connection = null;
		service = null;
	}

	/** Sends an action with its extras to the master service. */
	public final synchronized void sendAction(int action, Bundle extras) {
		Message message = Message.obtain(null, action);
		if (extras != null)
			message.setData(extras);
		if (service == null)
			waiting.add(message);
		else
			send(message);
	}

	private void send(Message message) {
		message.replyTo = self;
		try {
			service.send(message);
		} catch (RemoteException e) {
			service = null;
		}
	}
}
