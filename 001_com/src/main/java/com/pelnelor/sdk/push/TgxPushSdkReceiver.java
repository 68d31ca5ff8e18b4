/*
 * Broadcast receiver built on the bridge framework that supplies a StartWorkTask and
 * ResourceStrings. It applies provider writes broadcast by other apps to this app's local
 * provider, and starts push work again on the restart action. In onReceive the base class runs
 * first, then the restart check.
 */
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
	protected final WorkTask createWorkTask(Context context, IResourceStrings resourceStrings) {
        // Each call builds a new AppInfoDao for the work task.
        return new StartWorkTask(context, new AppInfoDao(context), resourceStrings);
	}

	@Override
	protected final IResourceStrings createResourceStrings(Context context) {
		return new ResourceStrings(context);
	}

	// Applies provider changes broadcast by another app to the local provider.
	@Override
	protected final void handleDataSync(Context context, Intent intent) {
		// Drops broadcasts that have no extras, lack "_app_name", or carry this app's own package
		// name.
		if ((intent != null) && (intent.getExtras() != null)) {
			Bundle extras = intent.getExtras();
			String tpName = extras.getString("_app_name");
			if ((tpName != null) && (!tpName.equals(context
					.getPackageName()))) {
				String path = extras.getString("t_path");
				int action;
				Uri targetDb;
				String tselection;
				String[] tselectionArgs;
				ContentValues tValue;
				// Only the "sdk_info" and "x32History" paths are applied, and any other path is
				// ignored. A t_action of 0 inserts, 1 deletes and 2 updates, and other values do
				// nothing. Bundle.getInt returns 0 for a missing key, so a missing action counts
				// as an insert.
				if ("sdk_info".equals(path)) {
					action = extras.getInt("t_action");
					tselection = extras.getString("t_selection");
					tselectionArgs = extras.getStringArray("t_selectionArgs");
					tValue = (ContentValues) extras.getParcelable("t_values");
					targetDb = CerValEncoder.getLocalUri(context, "sdk_info");
					switch (action) {
					case 0:
						context.getContentResolver().insert(targetDb,
								tValue);
						break;
					case 1:
						context.getContentResolver().delete(targetDb,
								tselection, tselectionArgs);
						break;
					case 2:
						context.getContentResolver().update(targetDb,
								tValue, tselection, tselectionArgs);
						break;
					}
				} else if ("x32History".equals(path)) {
					action = extras.getInt("t_action");
					tselection = extras.getString("t_selection");
					tselectionArgs = extras.getStringArray("t_selectionArgs");
					tValue = (ContentValues) extras.getParcelable("t_values");
					// Same dispatch as for "sdk_info", aimed at the local "x32History" URI.
					targetDb = CerValEncoder.getLocalUri(context, "x32History");
					switch (action) {
					case 0:
						context.getContentResolver().insert(targetDb,
								tValue);
						break;
					case 1:
						context.getContentResolver().delete(targetDb,
								tselection, tselectionArgs);
						break;
					case 2:
						context.getContentResolver().update(targetDb,
								tValue, tselection, tselectionArgs);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class handles the intent first. Each check builds a new ResourceStrings to read
		// the restart action.
		super.onReceive(context, intent);
		String action = intent.getAction();
		// restart the work on the restart action unless the bridge is already working
		if (createResourceStrings(context).getRestartAction().equals(action)
				&& ((BridgeManager.getInstance() == null) || (!BridgeManager.getInstance().isWorking()))) {
			PushAPI.startWork(context);
		}
	}
}
