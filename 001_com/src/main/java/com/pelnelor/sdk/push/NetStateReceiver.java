/*
 * Broadcast receiver that calls PushAPI.startWork on boot completion, on the daemon action named
 * in resources and on connectivity changes. It does so only while SdkService reports that it is
 * not running. A null intent is handed to the parent receiver.
 */
package com.pelnelor.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelnelor.network.AppContextHolder;

public class NetStateReceiver extends AppContextHolder {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				startWorkIfAllowed(context);
			}
			if (context.getString(PushSDK_R.string.action_tgxpush_daemon())
					.equals(intent.getAction())) {
				startWorkIfAllowed(context);
			}

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				startWorkIfAllowed(context);
			}

		} else {
			super.onReceive(context, intent);
		}
	}
	private static void startWorkIfAllowed(Context wrappedContext)
    {
        if (!SdkService.running)
        {
            PushAPI.startWork(wrappedContext);
        }
    }
}
