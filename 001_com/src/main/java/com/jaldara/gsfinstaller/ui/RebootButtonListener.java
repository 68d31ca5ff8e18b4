/*
 * Click listener that calls Utils.reboot with a null argument on every click, whatever view was
 * clicked.
 */
package com.jaldara.gsfinstaller.ui;

import android.view.View;

import com.jaldara.gsfinstaller.util.Utils;

class RebootButtonListener implements View.OnClickListener {
	
	final InstallActivity.RebootPrompt owner;

	
    RebootButtonListener(InstallActivity.RebootPrompt rebootRunnable) {
		owner = rebootRunnable;
	}

	@Override
	public void onClick(View v) {
		Utils.reboot(null);
	}
}
