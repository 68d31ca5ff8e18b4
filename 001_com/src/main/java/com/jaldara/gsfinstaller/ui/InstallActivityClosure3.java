package com.jaldara.gsfinstaller.ui;

import android.view.View;

class InstallActivityClosure3 implements View.OnClickListener {
	
	final InstallActivity installActivity;

	InstallActivityClosure3(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	public void onClick(View v) {
		installActivity.cancel(null);
	}
}
