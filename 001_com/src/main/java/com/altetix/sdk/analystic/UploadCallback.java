/*
 * Callback that runs on the UploadLooper thread with the caller's context.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

public interface UploadCallback {
    /**
	 * 在UploadLooper线程中执行的回调
	 * @param context 调用者的context
	 */
	public void execute(Context context);
}
