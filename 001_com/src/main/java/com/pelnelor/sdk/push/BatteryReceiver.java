/*
 * Listens for battery-change broadcasts on behalf of the owning MasterService and does nothing
 * while service.client is null. When the device starts charging on AC or USB, a network is
 * available and log upload is enabled, it schedules the service's LogFileUploadTask to run after
 * an hour, but only if the last recorded upload is over six hours old. When charging stops it
 * disposes that task. The receiver shares the service's client, logUploadTask and taskService
 * fields.
 */
package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelnelor.sdk.push.group.LogFileUploadTask;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.sdk.push.util.NetworkUtil;

/**
 * 电池广播监听器
 *
 */
final class BatteryReceiver extends BroadcastReceiver {

	/**
	 * Cached DAO, taken from the client first and created from the service only if the client
	 * returns none.
	 */
	private SdkInfoDao sdkInfoDao;
	final MasterService service;

	BatteryReceiver(MasterService masterService) {
		this.service = masterService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (service.client != null) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				int changePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
				System.out.println("status=" + status + "  changePlug" + changePlug);
				// 如果设备正在充电
				if (status == BatteryManager.BATTERY_STATUS_CHARGING && (changePlug == BatteryManager.BATTERY_PLUGGED_AC || changePlug == BatteryManager.BATTERY_PLUGGED_USB)) {
					String plugType = changePlug == BatteryManager.BATTERY_PLUGGED_AC ? "直流电" : "USB";
					// 具体哪一种充电类型，由 changePlug == BatteryManager.BATTERY_PLUGGED_AC 判断
					System.out.println("开始充电了" + plugType);
					// 距记录时间超过6小时则重新安排日志上传
					if (NetworkUtil.isNetworkAvailable(service) && service.client.isLogUploadEnabled()) {
						if (sdkInfoDao == null) {
							sdkInfoDao = service.client.getSdkInfoDao();
						}
						if (sdkInfoDao == null) {
							sdkInfoDao = new SdkInfoDao(service);
						}
						long updateTime = sdkInfoDao.getLogUploadTime();
						// A stored time of -1 never triggers scheduling; otherwise the gap must
						// exceed 21600000 ms, e.g. a time recorded 7 hours ago qualifies and one
						// recorded 5 hours ago does not.
						if (updateTime != -1 && (System.currentTimeMillis() - updateTime) > 21600000L) {
							// 激活日志上传
							if (service.logUploadTask == null) {
								service.logUploadTask = new LogFileUploadTask(service, service.getString(PushSDK_R.string.sdk_app_domain()));
							}
							// A task that has already started is reset before it is scheduled
							// again, 3600000 ms (one hour) later.
							if (service.logUploadTask.isStarted()) {
								service.logUploadTask.reset();
							}
							service.taskService.scheduleAfter(service.logUploadTask, 3600000L, -5);
						}
					}
				} else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
					System.out.println("停止充电了");
					// Only the not-charging status disposes the task; full, discharging or missing
					// (-1) statuses leave it untouched.
					if (service.logUploadTask != null) {
						service.logUploadTask.dispose();
					}
				}
			}
		}

	}
}
