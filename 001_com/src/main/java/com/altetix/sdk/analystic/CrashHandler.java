/*
 * Uncaught-exception handler that turns a crash into an ErrorMsg and starts an ErrorReportTask to
 * send or cache it. It waits a bounded time, then passes the exception to the handler given at
 * construction. Creating it also starts a CachedErrorReporter to resend reports stored by earlier
 * crashes.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.altetix.sdk.push.ToastThread;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {
	private Context context;
    private UncaughtExceptionHandler defaultHandler;
    
    public CrashHandler(Context context,UncaughtExceptionHandler defaultHandler) {
    	this.context = context;
    	this.defaultHandler = defaultHandler;
        
        CachedErrorReporter task = new CachedErrorReporter(this.context);
		task.start();
    }
	

	
	/**
	 * Returns null when context or ex is null. The detail text is ex.toString() followed by the
	 * stack frames of the cause if there is one, otherwise those of ex itself, joined with no
	 * separator.
	 */
	private ErrorMsg buildErrorMsg(Throwable ex) {
    	ErrorMsg errorMsg = null;
    	if (context != null && ex != null) {
    		StringBuilder sb = new StringBuilder();
    		sb.append(ex.toString());
    		if (ex.getCause() != null) {
    			StackTraceElement[] traces = ex.getCause().getStackTrace();
        		for (StackTraceElement trace: traces) {
            		sb.append(trace.toString());
            	}
    		} else {
    			for (StackTraceElement trace: ex.getStackTrace()) {
    				sb.append(trace.toString());
    			}
    		}
    		
    		errorMsg = new ErrorMsg();
    		errorMsg.sdkVersion=String.valueOf(android.os.Build.VERSION.SDK_INT);
    		errorMsg.phoneModel = Build.MODEL;
    		errorMsg.apkName = AppInfoUtils.getAppName(context);
    		errorMsg.apkVersion = AppInfoUtils.getAppVersion(context);
    		errorMsg.errorDetailMsg = sb.toString();
    	} else {
    		Log.d("", "params is not usable");
    	}
		return errorMsg;
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (context == null)
			return;
		// 尝试把错误上传到服务器
		ErrorMsg errorMsg = buildErrorMsg(ex);
		ToastThread toast = new ToastThread(context);
		toast.start();
		ErrorReportTask task = new ErrorReportTask(context,errorMsg);
		task.start();
		
		//延迟时间：最坏情况为6s
		int time = 0;
		// With a non-null thread each pass sleeps one second, so even a finished task costs four
		// passes: time runs 1 to 4 before time <= 3 fails. A task still running at time 6 is
		// cancelled, which marks it finished and ends the loop.
		while(task.isFinished() == false || time <= 3) {
			time++;
			if(thread != null) {
				try {
					Thread.sleep(1000L);
	            } catch (InterruptedException e1) {
	            	e1.printStackTrace();
	            }
            }
			if(time >=6) {
				task.cancel();
			}
		}

		defaultHandler.uncaughtException(thread, ex);
		
	}
}
