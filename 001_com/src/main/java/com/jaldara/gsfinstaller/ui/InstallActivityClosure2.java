package com.jaldara.gsfinstaller.ui;

import android.widget.Toast;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;

class InstallActivityClosure2 implements Runnable {
	final InstallActivity installActivity;
	InstallActivityClosure2( InstallActivity installActivity) { 
		this.installActivity = installActivity;
	}
	
	public void run() {
		//change button.
		if (installActivity.button != null) {
			installActivity.button.setText(installActivity.getString(R.string.mzw_btn_reboot));
			installActivity.button.setOnClickListener(new RebootButtonListener(this));
		}
		
		if(!App.isActivityVisible()){
			Toast.makeText(installActivity, R.string.mzw_reboot_message, Toast.LENGTH_LONG).show();
		} else {
			new RebootDialog().show(installActivity);
		}
	}
}
