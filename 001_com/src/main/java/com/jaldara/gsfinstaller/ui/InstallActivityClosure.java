package com.jaldara.gsfinstaller.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.greenrobot.event.EventBus;

class InstallActivityClosure implements ServiceConnection {

	
	final InstallActivity installActivity;
	
	InstallActivityClosure(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		installActivity.myBinder = (GiService.GiBinder) service;
		if (!installActivity.myBinder.isInstalling) {
			installActivity.myBinder.installBinderInit();
			installActivity.executor.setExecute(false);
			EventBus.getDefault().post(STATE.CANCEL);
			return;
		}
		
		
		//post event to eventBus to update view.
		for(Install.Content content: installActivity.myBinder.getInstall().contents) {
			installActivity.needJupmLoginActivity = true;
			EventBus.getDefault().post(content);
			installActivity.myBinder.getInstall().stateList.clear();
		}
		
		for(STATE s: installActivity.myBinder.getInstall().stateList) {
			EventBus.getDefault().post(s);
		}
		
		for(Install.UpdateItemTitle up: installActivity.myBinder.getInstall().itemTitleMap.values()) {
			if (installActivity.myBinder.getInstall().contents.size() > 0 
					&& "change_hosts".equals(up.getKey())) continue;
			EventBus.getDefault().post(up);
		}
		
		for(Install.UpdateItemProgress pp: installActivity.myBinder.getInstall().itemProgressMap.values()) {
			EventBus.getDefault().post(pp);
		}
			
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		//donothing
	}
	

}
