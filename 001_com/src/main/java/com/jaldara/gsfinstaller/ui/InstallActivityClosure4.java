package com.jaldara.gsfinstaller.ui;

import android.view.View;

class InstallActivityClosure4 implements View.OnClickListener {

	final InstallActivity installActivity;

	InstallActivityClosure4(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}

	public void onClick(View v) {
		installActivity.cancel(null);
	}
}
