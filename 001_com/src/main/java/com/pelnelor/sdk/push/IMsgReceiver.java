/*
 * Callback contract for the class the host app registers through PushAPI.registerReceiver,
 * receiving debug text, errors, IM messages, push messages and action bundles.
 */
package com.pelnelor.sdk.push;

import android.content.Context;
import android.os.Bundle;

public interface IMsgReceiver {

	public void setContext(Context context);

	public void onDebug(String _msg);

	public void onError(int _error, String _msg);

	public void onImReceive(String _guid, long _current, long _target, String _msg);

	public void onPushReceive(String guid, String text);

	public void onActionHandle(Bundle bundle);
}
