package com.pelnelor.tina.android.ipc.framework;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelnelor.tina.android.task.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/** The master service: the clients (IpcCore) bind it and send it actions; it runs their tasks on its queue. */
public abstract class BaseService extends Service {
	public RequestQueue taskService = new RequestQueue();
	private final List<Messenger> clients = new ArrayList<Messenger>();
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == IpcCore.REGISTER) {
				clients.add(message.replyTo);
			} else if (message.what == IpcCore.UNREGISTER) {
				clients.remove(message.replyTo);
			} else {
				onActionReceive(message.what, message.peekData());
			}
		}
	});

	protected abstract String getClientPermission();

	protected abstract String getServicePermission();

	protected abstract String getProviderAuthority();

	protected abstract void onActionReceive(int action, Bundle extras);

	/** The clients bound now. */
	public final int getBindCount() {
		return clients.size();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
}
