package com.pelnelor.sdk.push.ext;

import android.content.Context;
import android.os.Bundle;

import com.pelnelor.sdk.push.IMsgReceiver;

/**
 * The receiver SdkService uses when the app registers none; apps extend it (PushAPI.registerReceiver)
 * and override onPlayload, which gets the text of each pushed message.
 */
public class ExtPushReceiver implements IMsgReceiver {
	protected Context context;

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onDebug(String _msg) {
	}

	@Override
	public void onError(int _error, String _msg) {
	}

	@Override
	public void onImReceive(String _guid, long _current, long _target, String _msg) {
	}

	@Override
	public void onPushReceive(String guid, String text) {
		onPlayload(text);
	}

	@Override
	public void onActionHandle(Bundle bundle) {
	}

	/** The payload of a pushed message. */
	public void onPlayload(String payload) {
	}
}
