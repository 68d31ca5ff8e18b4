package com.pelnelor.sdk.push;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelnelor.sdk.push.store.AppInfoDao;
import com.pelnelor.sdk.push.util.CerValEncoder;
import com.pelnelor.tina.android.ipc.framework.bridge.BridgeManager;
import com.pelnelor.tina.android.ipc.framework.bridge.BridgeReceiver;
import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;
import com.pelnelor.tina.android.service.WorkTask;

public class TgxPushSdkReceiver extends BridgeReceiver {
	@Override
	protected final WorkTask createWorkTask(Context paramContext, IResourceStrings paramResourceStrings) {
        return new StartWorkTask(paramContext, new AppInfoDao(paramContext), paramResourceStrings);
	}

	@Override
	protected final IResourceStrings createResourceStrings(Context paramContext) {
		return new ResourceStrings(paramContext);
	}

	// Applies provider changes broadcast by another app to the local provider.
	@Override
	protected final void handleDataSync(Context paramContext, Intent paramIntent) {
		if ((paramIntent != null) && (paramIntent.getExtras() != null)) {
			Bundle extras = paramIntent.getExtras();
			String tpName = extras.getString("_app_name");
			if ((tpName != null) && (!tpName.equals(paramContext
					.getPackageName()))) {
				String path = extras.getString("t_path");
				int action;
				Uri targetDb;
				String tselection;
				String[] tselectionArgs;
				ContentValues tValue;
				if ("sdk_info".equals(path)) {
					action = extras.getInt("t_action");
					tselection = extras.getString("t_selection");
					tselectionArgs = extras.getStringArray("t_selectionArgs");
					tValue = (ContentValues) extras.getParcelable("t_values");
					targetDb = CerValEncoder.getLocalUri(paramContext, "sdk_info");
					switch (action) {
					case 0:
						paramContext.getContentResolver().insert(targetDb,
								tValue);
						break;
					case 1:
						paramContext.getContentResolver().delete(targetDb,
								tselection, tselectionArgs);
						break;
					case 2:
						paramContext.getContentResolver().update(targetDb,
								tValue, tselection, tselectionArgs);
						break;
					}
				} else if ("x32History".equals(path)) {
					action = extras.getInt("t_action");
					tselection = extras.getString("t_selection");
					tselectionArgs = extras.getStringArray("t_selectionArgs");
					tValue = (ContentValues) extras.getParcelable("t_values");
					targetDb = CerValEncoder.getLocalUri(paramContext, "x32History");
					switch (action) {
					case 0:
						paramContext.getContentResolver().insert(targetDb,
								tValue);
						break;
					case 1:
						paramContext.getContentResolver().delete(targetDb,
								tselection, tselectionArgs);
						break;
					case 2:
						paramContext.getContentResolver().update(targetDb,
								tValue, tselection, tselectionArgs);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		super.onReceive(paramContext, paramIntent);
		String action = paramIntent.getAction();
		// restart the work on the restart action unless the bridge is already working
		if (createResourceStrings(paramContext).getRestartAction().equals(action)
				&& ((BridgeManager.getInstance() == null) || (!BridgeManager.getInstance().isWorking()))) {
			PushAPI.startWork(paramContext);
		}
	}
}
