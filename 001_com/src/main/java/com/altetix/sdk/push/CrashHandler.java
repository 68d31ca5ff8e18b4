/*
 * Intercepts uncaught exceptions: it builds an ErrorMsg from the throwable plus device and app
 * data, shows a toast on its own thread, starts an ErrorUploadTask and waits on it, then hands the
 * crash to the previous handler so the process still ends. Building the handler also starts a
 * ReportCachedErrorTask that resends reports cached by earlier runs.
 */
package com.altetix.sdk.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。 如果程序出现了未捕获异常默认情况下则会弹出强制关闭的对话框 实现该接口并注册为程序中的默认未捕获异常处理 这样当未捕获异常发生时，就可以做些异常处理操作 例如：收集异常信息，发送错误报告 等
 * 
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context; // 程序的Context对象
	private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类

	public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
		ReportCachedErrorTask task = new ReportCachedErrorTask(this.context);
		task.start();
	}

	/**
	 * 构建错误信息对象
	 * 
	 * @param throwable
	 * @return
	 */
	private ErrorMsg buildErrorMsg(Throwable throwable) {
		if (context == null || throwable == null) {
			Log.d("", "params is not usable");
			return null;
		}
		StringBuilder errorDetailMsgBuilder = new StringBuilder();
		errorDetailMsgBuilder.append(throwable.toString());
		// When a cause exists, only the cause's frames follow the outer throwable's toString;
		// frames are joined with no separator.
		if (throwable.getCause() != null) {
			StackTraceElement[] tels = throwable.getCause().getStackTrace();
			for (StackTraceElement el : tels) {
				errorDetailMsgBuilder.append(el.toString());
			}
		} else {
			for (StackTraceElement el : throwable.getStackTrace()) {
				errorDetailMsgBuilder.append(el.toString());
			}
		}
		ErrorMsg errorMsg = new ErrorMsg();
		errorMsg.sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		errorMsg.phoneModel = android.os.Build.MODEL;
		errorMsg.apkName = AppUtil.getAppName(context);
		errorMsg.apkVersion = AppUtil.getAppVersion(context);
		errorMsg.errorDetail = errorDetailMsgBuilder.toString();
		return errorMsg;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (context == null) {
			return;
		}
		ErrorMsg errorMsg = buildErrorMsg(throwable);
		ToastThread toast = new ToastThread(context);
		toast.start();
		ErrorUploadTask uploadTask = new ErrorUploadTask(context, errorMsg);
		uploadTask.start();
		int sleepTime = 0;// 用来记录保存的总的休眠时间，便于控制总的保存时间
		// The loop runs while the upload is unfinished or sleepTime is at most 3, so it waits at
		// least four seconds even after a quick upload; at sleepTime 6 cancel marks the task
		// finished and the loop ends, giving six seconds at most. With a null thread no sleep
		// happens.
		while (!uploadTask.isFinished() || sleepTime <= 3) {
			sleepTime++;//每次循环休眠一秒
			if (thread != null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (sleepTime >= 6) {
				uploadTask.cancel();// 保存的操作超过6秒就取消
			}
		}
		defaultHandler.uncaughtException(thread, throwable);// 调用默认的处理逻辑
	}
}
