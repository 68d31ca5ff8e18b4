package com.jaldara.gsfinstaller.ui;

import android.view.View;

import com.jaldara.gsfinstaller.util.Utils;

class RebootButtonListener implements View.OnClickListener {
	
	final InstallActivityClosure2 owner;

	
    RebootButtonListener(InstallActivityClosure2 rebootRunnable) {
		owner = rebootRunnable;
	}

	@Override
	public void onClick(View v) {
		Utils.reboot(null);
	}
}
