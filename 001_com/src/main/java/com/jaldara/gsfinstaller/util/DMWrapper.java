/*
 * Sets up the shared DownloadManager singleton for DownloadItem tasks: the persisted class, the
 * path creator, the database location and a listener that only logs. The constructor must run
 * before init, which starts the manager's own initialisation on a background thread.
 * SavePathCreatorImpl resolves storage roots at call time, so each saved path follows the device's
 * current external storage directory.
 */
package com.jaldara.gsfinstaller.util;

import android.content.Context;
import android.os.Environment;

import com.jaldara.libs.base.download.DownloadManager;
import com.jaldara.libs.base.download.TaskStatus;
import com.jaldara.libs.base.download.manager.DownloadWraperListener;
import com.jaldara.libs.base.download.manager.creator.SavePathCreator;
import com.jaldara.libs.core.logger.Logger;

import java.io.File;

/**
 * 基于DownloadMgr的下载工具
 * 
 */
public class DMWrapper {

	DownloadManager instance;

	/**
	 * Every wrapper configures the same singleton, so a second instance registers the class and
	 * the listener again on it.
	 */
	public DMWrapper() {
		instance = DownloadManager.getInstance();
		instance.addClass(DownloadItem.class);
		instance.setPathCreator(new SavePathCreatorImpl());

		instance.setDatabasePath(Constant.dbsavepath);

		instance.registerListener(DownloadItem.class, new DownloadWraperListener() {

			@Override
			public void onDataChanged() {
				Logger.getLogger("download").d("onDataChanged:");
			}

			@Override
			public void onError(TaskStatus status) {
				Logger.getLogger("download").d("onError:");
			}

			@Override
			public void onProgress(TaskStatus status) {
				Logger.getLogger("download").d("progress:" + status.getPercent());
			}

			@Override
			public void onStateChanged(TaskStatus status) {
				Logger.getLogger("download").d("onStateChanged:" + status.getStartTime());
			}

			@Override
			public void onVCodeCall(String code, StringBuilder builder) {
				Logger.getLogger("download").d("onVCodeCall:");
			}
		});

	}

	/**
	 * Returns at once; exceptions are printed and swallowed, so callers cannot tell whether
	 * initialisation finished or failed.
	 */
	public void init(final Context context) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					instance.init(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	public DownloadManager getDownloadManager() {
		return instance;
	}

	public static class SavePathCreatorImpl implements SavePathCreator {

		private static String getSuffix(String fileName) {
			return fileName.substring(fileName.lastIndexOf("."));
		}

		@Override
		public String getDownalodBasePath() {
			File filePath = Environment.getExternalStorageDirectory();
			if (filePath != null && filePath.exists()) {
				return filePath.getAbsolutePath();
			}
			return "/mnt/sdcard/";
		}

		@Override
		public String getSavePath(Object object) {
			String savePath = ((DownloadItem) object).getSavePath();
			if (savePath.contains("/mnt/sdcard")) {
				savePath = savePath.replace("/mnt/sdcard", Environment.getExternalStorageDirectory().getAbsolutePath());
			}
			return savePath;
		}

	}

}
