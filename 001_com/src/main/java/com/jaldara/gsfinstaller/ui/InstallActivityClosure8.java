package com.jaldara.gsfinstaller.ui;

import android.view.View;

import com.jaldara.gsfinstaller.util.Utils;

class InstallActivityClosure8 implements View.OnClickListener {
	
	final InstallActivity installActivity;

	InstallActivityClosure8(InstallActivity installActivity) {
		this.installActivity = installActivity;

	}

	public void onClick(View v) {
		Utils.reboot(null);
	}
}
