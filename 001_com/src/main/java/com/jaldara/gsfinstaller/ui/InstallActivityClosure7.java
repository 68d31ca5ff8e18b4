package com.jaldara.gsfinstaller.ui;

import android.os.Build;

import com.jaldara.gsfinstaller.util.libsuperuser.Shell;
import com.umeng.analytics.MobclickAgent;

class InstallActivityClosure7 implements Runnable {

	final InstallActivity installActivity;

	InstallActivityClosure7(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	public void run() {
		if(Shell.SU.available()){
			MobclickAgent.onEvent(installActivity,"20001",Build.MODEL);
			installActivity.showRebootDialog();
		}
	}
}
