/*
 * Shows a long crash notice from a background thread; Looper.prepare is needed for Toast, and loop
 * keeps the thread alive to display it.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastThread extends Thread {
	private Context context;
	
	public ToastThread(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(context, "十分抱歉，程序由于异常退出，正在结束程序...", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
