package com.jaldara.gsfinstaller.ui;

import android.view.View;

class InstallActivityClosure6 implements View.OnClickListener {

	final InstallActivity installActivity;

	InstallActivityClosure6(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	public void onClick(View v) {
		installActivity.start(null);
	}
}
