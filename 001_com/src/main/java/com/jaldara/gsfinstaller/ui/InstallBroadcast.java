/*
 * Reacts to package broadcasts by taking the package name from the intent data. For any of four
 * listed packages, and only while the activity's executor is not running, it re-runs the
 * activity's install check, restores its adapter and posts STATE.CANCEL.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldara.libs.core.logger.Logger;

import de.greenrobot.event.EventBus;

public class InstallBroadcast extends BroadcastReceiver {
	
	/**
	 * Activity whose executor, install check and adapter this receiver reads; set once in the
	 * constructor.
	 */
	final InstallActivity installActivity;

	public InstallBroadcast(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	@Override  
    public void onReceive(Context context, Intent intent) {  
        Logger.getLogger("##installreceiver").d("packagename:"+intent.getDataString());
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data)) return ;
        
        // Drops the 8-character "package:" prefix, so "package:com.android.vending" yields
        // "com.android.vending".
        String packagename = data.substring("package:".length());
        if (TextUtils.isEmpty(packagename)) return ;
        
        if (!(packagename.equals("com.google.android.gms") 
        		|| packagename.equals("com.google.android.gsf.login") 
        		|| packagename.equals("com.google.android.gsf")
        		|| packagename.equals("com.android.vending")))
        	return ;
        
        if (installActivity.executor.isExecute()) {
        	return ;
        }
        
        Logger.getLogger("##installreceiver").d("reflash view and adapter");
        installActivity.installCheck.check(context);
        if (installActivity.adapter != null) installActivity.adapter.restore();
        EventBus.getDefault().post(STATE.CANCEL);
        
    }
}
