/*
 * Bound service whose single GiBinder keeps install-session state that several screens can share.
 * That state includes a lazily built Install engine, flags for installing, scanning and
 * navigation, the current local-check task, and saved scan-screen measurements. installBinderInit
 * or getInstall must run before startInstall, end, cancel or destroy, because those use install
 * directly. destroy drops the engine, so the next getInstall builds a fresh one.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.jaldara.gsfinstaller.data.thread.LocalCheckEvent;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GiService.java
 * @Description: 本地安装服务
 * 
 */

public class GiService extends Service {

	/**
	 * 标记手机是否没有ROOT权限
	 */
	public static boolean NO_ROOT = false;

	/**
	 * One binder per service instance, so every client that binds gets the same object and the
	 * same state.
	 */
	private GiBinder mBinder = new GiBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	class GiBinder extends Binder {
		private int listViewY;
		private int roundLayoutWidth;
		private int bg_imgH;
		private LocalCheckEvent localCheckEvent;

		/**
		 * 是否有应用正在安装
		 */
		public boolean isInstalling;

		/**
		 * 判断是否已经扫描完成
		 */
		public boolean isScanning;
		/**
		 * 是否跳转到InstallActivity
		 */
		public boolean toInstallActivity;

		private Install install;

		/**
		 * 结束安装操作
		 */
		public void end() {
			this.isInstalling = false;
			install.end();
		}

		/**
		 * @Title: startInstall
		 * @Description: 初始化并开始安装
		 */
		public void startInstall(Context mContext, InstallAdapter adapter, View notificationView) {
			install.init(mContext, adapter);
			install.start(notificationView);
			this.isInstalling = true;
		}

		/**
		 * @Title: installBinderInit
		 * @Description: 初始化数据
		 */
		public void installBinderInit() {
			if (install == null) {
				install = new Install();
			}
		}

		/**
		 * @Title: executeCheck
		 * @Description: 执行本地检测
		 */
		public void executeCheck(Context mContext, SingleThreadExecutor es) {
			// Each call replaces the previous task, so earlier results can no longer be reached
			// through the binder.
			localCheckEvent = new LocalCheckEvent(mContext);
			es.execute(localCheckEvent);
		}

		/**
		 * @Title: 获得当前本地检测结果数据
		 * @return 本地检测结果，未开始检测时返回null
		 */
		public List<Object> getCurrentCheckProcess() {
			// Returns the task's own results list, not a copy, or null before any check has been
			// started.
			return localCheckEvent != null ? localCheckEvent.results : null;
		}

		/**
		 * 取消安装
		 */
		public void cancel(View view) {
			this.isInstalling = false;
			this.toInstallActivity = false;
			install.cancel(view);
		}

		/**
		 * @Title: resumeState
		 * @Description: 恢复数据到初始状态
		 */
		public void resumeState() {
			// After a check has been created, this leaves an empty, non-null results list, and
			// before any check it does nothing.
			if (localCheckEvent != null) {
				if (localCheckEvent.results != null) {
					localCheckEvent.results.clear();
				} else {
					localCheckEvent.results = new ArrayList<Object>();
				}
			}
		}

		/**
		 * @Title: getInstall
		 * @Description: 获得安装引擎对象
		 * @return Install 返回Install对象
		 */
		public Install getInstall() {
			if (install == null) {
				install = new Install();
			}
			return install;
		}

		public void destroy() {
			// Expects install to be non-null, and clears its collections before dropping the
			// reference.
			install.stateList.clear();
			install.contents = null;
			install.itemProgressMap = null;
			install.itemTitleMap = null;
			install = null;
			this.isInstalling = false;
			this.toInstallActivity = false;
		}

		/**
		 * @Title: saveParameter
		 * @Description: 保存扫描界面的参数
		 */
		public void saveParameter(int listViewY, int roundLayoutWidth, int bg_imgH) {
			// Saving these values also marks scanning as done, so later screens can read them back
			// through the getters.
			this.isScanning = true;
			this.listViewY = listViewY;
			this.roundLayoutWidth = roundLayoutWidth;
			this.bg_imgH = bg_imgH;
		}

		/**
		 * @return the roundLayoutWidth
		 */
		public int getRoundLayoutWidth() {
			return roundLayoutWidth;
		}

		/**
		 * @return the listViewY
		 */
		public int getListViewY() {
			return listViewY;
		}

		/**
		 * @return the bg_imgH
		 */
		public int getBg_imgH() {
			return bg_imgH;
		}

	}

}
