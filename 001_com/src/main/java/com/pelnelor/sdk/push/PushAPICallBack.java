/*
 * Callback reporting a success flag and error code for a guid.
 */
package com.pelnelor.sdk.push;

public abstract interface PushAPICallBack {
	public abstract void result(String guid, boolean success, int errorCode);
}
