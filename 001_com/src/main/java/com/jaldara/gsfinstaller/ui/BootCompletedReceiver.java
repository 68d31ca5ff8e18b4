/*
 * On a broadcast, launches the app's LoginActivity when a stored "reboot" flag is set and the
 * com.google.android.gsf, com.google.android.gsf.login and com.android.vending packages are all
 * installed. The flag is cleared before the launch, so later broadcasts do not launch it again
 * until the flag is set anew.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.PrefUtils;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.libs.core.logger.Logger;

import javax.inject.Inject;

public class BootCompletedReceiver extends BroadcastReceiver {

		
	@Inject InstallCheck installCheck;
	private void jumpLoginActivity(Context ctx) {

		Intent i = new Intent();  
        i.setClassName(ctx.getPackageName(), ctx.getPackageName()+ ".ui.LoginActivity");
        // NEW_TASK is needed because the receiver's context is not an activity and has no task to
        // start the activity into.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        ctx.startActivity(i);
	}


	@Override
	public void onReceive(Context ctx, Intent intent) {
        App.get(ctx).inject(this);
		// false is passed as the default for the stored flag.
		final Boolean loginFlag = (Boolean) PrefUtils.getParam(ctx, "reboot", false);
        Logger.getLogger("#reboot").d("flag from shareprefence:"+loginFlag);

        final boolean gms = Utils.checkAppInstalled(ctx, "com.google.android.gms");
        final boolean gsf = Utils.checkAppInstalled(ctx, "com.google.android.gsf");
        final boolean gsflogin  =Utils.checkAppInstalled(ctx, "com.google.android.gsf.login");
        final boolean vending = Utils.checkAppInstalled(ctx,"com.android.vending");
        final boolean allInstalled = gsf && gsflogin && vending;


        if(allInstalled && loginFlag){
            PrefUtils.setParam(ctx, "reboot", false);
            jumpLoginActivity(ctx);
        }
	}

   


}
