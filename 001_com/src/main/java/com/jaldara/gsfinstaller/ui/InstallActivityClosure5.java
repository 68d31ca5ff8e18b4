package com.jaldara.gsfinstaller.ui;

import android.view.View;

class InstallActivityClosure5 implements View.OnClickListener {

	final InstallActivity installActivity;

	InstallActivityClosure5(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	public void onClick(View v) {
		installActivity.start(null);
	}
}
