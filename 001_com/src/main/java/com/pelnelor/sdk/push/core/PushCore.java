package com.pelnelor.sdk.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelnelor.sdk.push.IMsgReceiver;
import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.tina.android.ipc.framework.IpcCore;
import com.pelnelor.tina.android.ipc.framework.ServiceConfig;

/**
 * The push SDK's core in the app: it sends the app's actions to the master service and takes the
 * master service's broadcasts (PushClient: a login with its client index, a pushed message), handing
 * the login to the PushHandler and each message to the app's receiver.
 */
public final class PushCore extends IpcCore {
	/** Extras of the master service's broadcasts. */
	public static final String EXTRA_TYPE = "_push_type", EXTRA_CLIENT_INDEX = "_cid", EXTRA_GUID = "_guid",
			EXTRA_MESSAGE = "_msg", EXTRA_FORCE = "_force";
	public static final int TYPE_LOGIN = 1, TYPE_MESSAGE = 2;

	private IMsgReceiver msgReceiver;
	private PushHandler pushHandler;
	private BroadcastReceiver receiver;

	public PushCore(Context context, ServiceConfig config, IMsgReceiver msgReceiver) {
		super(context, config);
		this.msgReceiver = msgReceiver;
	}

	/** Takes the master service's broadcasts while the service runs. */
	public void attach(SdkService service) {
		if (receiver != null)
			return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_LOGIN) {
					if (pushHandler != null)
						pushHandler.onLogin(intent.getLongExtra(EXTRA_CLIENT_INDEX, -1));
				} else if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_MESSAGE) {
					dispatchMessage(intent.getStringExtra(EXTRA_GUID), intent.getStringExtra(EXTRA_MESSAGE),
							intent.getBooleanExtra(EXTRA_FORCE, false));
				}
			}
		};
		service.registerReceiver(receiver, new IntentFilter(service.getString(PushSDK_R.string.action_opensdk_message())),
				config.getClientPermission(), null);
	}

	public void setMsgReceiver(IMsgReceiver msgReceiver) {
		this.msgReceiver = msgReceiver;
	}

	public void setPushHandler(PushHandler pushHandler) {
		this.pushHandler = pushHandler;
	}

	/** Hands a message to the app's receiver, unless the app turned receiving off and it is not forced. */
	public void dispatchMessage(String guid, String content, boolean force) {
		if (pushHandler != null)
			pushHandler.onMessage(guid);
		IMsgReceiver target = msgReceiver;
		if (target != null && (force || new AppInfoDao(context).isMsgReceiverOpen()))
			target.onPushReceive(guid, content);
	}
}
