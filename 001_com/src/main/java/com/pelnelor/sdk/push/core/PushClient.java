package com.pelnelor.sdk.push.core;

import android.content.Intent;

import base.tina.a.b.control.Task;
import base.tina.a.b.task.TimedTask;
import base.tina.external.io.Dispatcher;
import base.tina.external.io.Request;
import base.tina.external.io.Session;
import base.tina.external.io.api.ConnectionState;
import base.tina.external.io.net.client.AbstractSession;
import base.tina.task.TaskExecutor;

import com.pelnelor.network.NetworkAwareChannel;
import com.pelnelor.network.NetworkStateMonitor;
import com.pelnelor.sdk.push.MasterService;
import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.protocol.attribute.DeviceInfoMessage;
import com.pelnelor.tina.protocol.attribute.PayloadAttribute;
import com.pelnelor.tina.protocol.attribute.PingAttribute;
import com.pelnelor.tina.protocol.attribute.SessionStatus;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The master service's connection to the push server, on the tina socket session layer. It connects
 * (after a failure: when the back-off delay has passed and the network is up, NetworkAwareChannel), logs the device in
 * with its client index, token and domain (DeviceInfoMessage; the server answers with a SessionStatus
 * whose message is the client index), pings to keep the connection, and broadcasts the login and each
 * pushed message (PayloadAttribute, JSON guid/content/force) to the apps' PushCore. When the
 * connection fails or drops, it has the master service start a new client.
 */
public final class PushClient extends AbstractSession {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** Seconds between keep-alive pings. */
	static final int KEEP_ALIVE = 180;

	private final MasterService service;
	private final PushCodec codec = new PushCodec();
	private volatile boolean running = true, connectScheduled, logUpload;
	private long uid = -1;
	/** The last connection failed or dropped, and no login followed yet. */
	private static volatile boolean failed;

	/** Pings while the session is connected. */
	private final class KeepAlive extends TimedTask {
		KeepAlive() {
			super(KEEP_ALIVE);
		}

		@Override
		public int getCode() {
			return -8199;
		}

		@Override
		protected boolean isExpired() {
			if (!running)
				return true;
			send(new PingAttribute());
			return false;
		}
	}

	public PushClient(String serverUrl, Dispatcher dispatcher, MasterService service) {
		super(serverUrl, dispatcher, false);
		this.service = service;
	}

	/** Connects now; after a failure, or without a network, once the back-off delay has passed and the network is up. */
	public synchronized void connect() {
		if (!running || connectScheduled)
			return;
		connectScheduled = true;
		if (failed || !NetworkStateMonitor.connected) {
			dispatcher.registerHandler(this);
			dispatcher.getDelegate().scheduleAt(new NetworkAwareChannel(this, codec), getSerial());
		} else {
			connect(codec, this);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public ConnectionState getConnectionState() {
		return getState();
	}

	public boolean isConnecting() {
		return ConnectionState.CONNECTING.equals(getState());
	}

	/** Stops for good (the master service lost its clients). */
	public void release() {
		running = false;
		dispose();
	}

	/** Checks the connection now. */
	public void refresh() {
		if (isConnected())
			send(new PingAttribute());
		else
			connect();
	}

	public void login(long uid) {
		this.uid = uid;
		if (isConnected())
			send(loginMessage());
	}

	public void logout(long uid) {
		if (this.uid == uid)
			login(-1);
	}

	/** Sends an IM message from a user to another. */
	public void sendMessage(long uid, long target, String msg) {
		PayloadAttribute message = new PayloadAttribute();
		try {
			message.payload = new JSONObject().put("uid", uid).put("target", target).put("msg", msg).toString().getBytes(UTF8);
		} catch (JSONException e) {
			return;
		}
		send(message);
	}

	public SdkInfoDao getSdkInfoDao() {
		return new SdkInfoDao(service);
	}

	/** The push server asked for the logs when the device logged in. */
	public boolean isLogUploadEnabled() {
		return logUpload;
	}

	private DeviceInfoMessage loginMessage() {
		ClientEntity client = getSdkInfoDao().getSdkInfo();
		DeviceInfoMessage login = new DeviceInfoMessage();
		login.sourceMac = client.hasClientIndex() ? client.getClientIndex() : 0;
		login.targetMac = uid > 0 ? uid : 0;
		login.deviceName = client.getPushToken();
		login.vendorName = service.getString(PushSDK_R.string.sdk_app_domain());
		return login;
	}

	private void send(Attribute attribute) {
		Dispatcher sender = dispatcher;
		Session current = session;
		if (sender != null && current != null)
			sender.createWriteRequest(getFactory(), current, attribute, false, getSerial());
	}

	private void broadcast(Intent intent) {
		intent.setAction(service.getString(PushSDK_R.string.action_opensdk_message()));
		service.sendBroadcast(intent, service.getString(PushSDK_R.string.permission_client()));
	}

	@Override
	public boolean handleResult(Task task, TaskExecutor executor) {
		if (super.handleResult(task, executor))
			return true;
		if (task instanceof SessionStatus) {
			SessionStatus status = (SessionStatus) task;
			logUpload = status.statusCode == 1;
			broadcast(new Intent().putExtra(PushCore.EXTRA_TYPE, PushCore.TYPE_LOGIN)
					.putExtra(PushCore.EXTRA_CLIENT_INDEX, Long.parseLong(status.message)));
		} else if (task instanceof PayloadAttribute) {
			try {
				JSONObject message = new JSONObject(new String(((PayloadAttribute) task).payload, UTF8));
				broadcast(new Intent().putExtra(PushCore.EXTRA_TYPE, PushCore.TYPE_MESSAGE)
						.putExtra(PushCore.EXTRA_GUID, message.getString("guid"))
						.putExtra(PushCore.EXTRA_MESSAGE, message.getString("content"))
						.putExtra(PushCore.EXTRA_FORCE, message.optBoolean("force")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (!(task instanceof PingAttribute)) {
			return false;
		}
		return true;
	}

	@Override
	public void onOpen(Session sess) {
	}

	@Override
	public void onConnect(Session session) {
		failed = false;
		send(loginMessage());
		dispatcher.getDelegate().scheduleAt(new KeepAlive(), getSerial());
	}

	/** The connection could not be made. */
	@Override
	public void onRequest(Request task) {
		restart();
	}

	@Override
	public void onDisconnect(Session session) {
		restart();
	}

	private void restart() {
		if (running) {
			running = false;
			failed = true;
			service.restartClient();
		}
	}
}
