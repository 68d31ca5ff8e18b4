/*
 * Finds which non-system apps were installed or removed since the last check by comparing the
 * installed package list with a record file on external storage. queryAppInfo builds the current
 * list and reads the previous one through getRecordAppInfos. It puts the two differences into an
 * AppEntry, then overwrites the record with saveAppInfos, so the next call compares against this
 * one. The directory helpers build the path by chaining the root, market and apps segments, and
 * they return null when storage is not mounted.
 */
package com.jaldara.libs.function.analytics.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.libs.function.analytics.AppInfo;
import com.jaldara.libs.function.analytics.domain.BaseLogBean;
import com.jaldara.libs.function.analytics.domain.LogBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理
 * 
 * 
 */
public class AppManager {
	/** 根目录 **/
	public static final String DIR_ROOT = "/jaldara/";
	/** 应用管理根目录 **/
	public static final String DIR_MARKET = "/market/";
	/** 应用目录 **/
	public static final String DIR_MARKET_APPS = "/apps/";

	/** 应用记录文件 **/
	private static final String FILE_RECORD = ".record";

	/** 新增应用 **/
	public static final String ACTION_ADD = "add";
	/** 删除应用 **/
	public static final String ACTION_DEL = "del";

	/**
	 * 应用信息
	 * 
	 * 
	 */
	public static final class AppEntry {
		/** 新增的程序 **/
		private List<AppInfo> addApps;
		/** 移除的程序 **/
		private List<AppInfo> removeApps;

		public List<AppInfo> getAddApps() {
			return addApps;
		}

		public List<AppInfo> getRemoveApps() {
			return removeApps;
		}

		public void setAddApps(List<AppInfo> addApps) {
			this.addApps = addApps;
		}

		public void setRemoveApps(List<AppInfo> removeApps) {
			this.removeApps = removeApps;
		}

	}

	/**
	 * 获取市场应用资源目录
	 * 
	 * @return
	 */
	public static String getJaldaraMarketAppsDir() {
		String dir = getJaldaraMarketDir();
		if (TextUtils.isEmpty(dir)) {
			return null;
		}
		dir += DIR_MARKET_APPS;
		return dir;
	}

	/**
	 * 获取市场下载目录
	 * 
	 * @return
	 */
	public static String getJaldaraMarketDir() {
		String dir = getJaldaraRootDir();
		if (TextUtils.isEmpty(dir)) {
			return null;
		}
		dir += DIR_MARKET;
		return dir;
	}

	/**
	 * 获取SD卡根目录
	 * 
	 * @return
	 */
	public static String getJaldaraRootDir() {
		String dir = null;
		// 判断SD卡可用
		boolean SDState = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Without mounted external storage every path helper returns null, and the record methods
		// then skip reading or writing.
		if (SDState) {
			// 获取根目录文件
			File root = Environment.getExternalStorageDirectory();
			dir = root.getAbsolutePath() + DIR_ROOT;
		}
		return dir;
	}

	/**
	 * 获取应用记录
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static List<AppInfo> getRecordAppInfos() {
		List<AppInfo> result = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		// There are three kinds of result: null when there is no storage path, an empty list when
		// the directory or record file is missing or cannot be read, and the stored list
		// otherwise.
		result = new ArrayList<AppInfo>();
		String dir = getJaldaraMarketAppsDir();
		if (TextUtils.isEmpty(dir)) {
			return null;
		}

		File app_resources = new File(dir);
		if (app_resources.exists()) {

			File record = new File(app_resources, FILE_RECORD);
			if (!record.exists()) {
				return result;
			}

			try {
				fis = new FileInputStream(record);
				// 记录文件在SD卡上, 只读出记录的列表和应用信息
				ois = new ObjectInputStream(fis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// resolveClass is called for each class descriptor in the stream, so any
						// class other than these four makes reading throw InvalidClassException.
						// The catch below then leaves result as the empty list. Any new class
						// reachable from the stored list must be added here.
						String name = desc.getName();
						if (!name.equals(ArrayList.class.getName()) && !name.equals(AppInfo.class.getName())
								&& !name.equals(BaseLogBean.class.getName()) && !name.equals(LogBean.class.getName())) {
							throw new InvalidClassException(name, "not an app record");
						}
						return super.resolveClass(desc);
					}
				};
				result = (List<AppInfo>) ois.readObject();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// Closing the ObjectInputStream also closes fis, so fis is closed directly only
				// when the ObjectInputStream was never created.
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return result;
	}

	/**
	 * 查询应用信息
	 * 
	 * @param ctx
	 * @return
	 */
	public static AppEntry queryAppInfo(Context ctx, String eventNumber) {
		// 判断SD卡可用
		try {
			boolean SDState = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (SDState) {
				PackageManager pm = ctx.getPackageManager();
				List<PackageInfo> packages = pm.getInstalledPackages(0);
				List<AppInfo> apps = new ArrayList<AppInfo>();
				for (int i = 0; packages != null && i < packages.size(); i++) {
					PackageInfo info = packages.get(i);
					// 非系统应用
					if ((info.applicationInfo.flags
							& ApplicationInfo.FLAG_SYSTEM) != 1) {
						AppInfo app = new AppInfo(eventNumber);
						app.setInstallTime(info.lastUpdateTime);
						app.setPackageName(info.packageName);
						app.setTitle(info.applicationInfo.loadLabel(pm)
								.toString());
						app.setVersionCode(info.versionCode);
						app.setVersionName(info.versionName);
						apps.add(app);
					}
				}
				// A null from getRecordAppInfos makes recordApps.size() throw, and the outer catch
				// turns that into a null return.
				List<AppInfo> recordApps = getRecordAppInfos();
				List<AppInfo> addApps = new ArrayList<AppInfo>();
				List<AppInfo> removeApps = new ArrayList<AppInfo>();
				// With an empty record, every installed app counts as added and none as removed.
				// Otherwise, a record of A and B against installed B and C gives added C and
				// removed A. Both checks use contains, so matching depends on AppInfo.equals.
				if (recordApps.size() == 0) {
					addApps = apps;
				} else {
					for (AppInfo app : apps) {
						if (!recordApps.contains(app)) {
							addApps.add(app);
						}
					}
					for (AppInfo app : recordApps) {
						if (!apps.contains(app)) {
							removeApps.add(app);
						}
					}
				}

				// The record is replaced only after both lists are computed, because it must still
				// hold the previous state during the comparison.
				saveAppInfos(apps);

				AppEntry entry = new AppEntry();
				entry.setAddApps(addApps);
				entry.setRemoveApps(removeApps);
				return entry;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Null means storage was not mounted or some step threw; callers never get a partial
		// AppEntry.
		return null;
	}

	/**
	 * 保存最新应用记录
	 * 
	 * @param apps
	 */
	private static void saveAppInfos(List<AppInfo> apps) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		String dir = getJaldaraMarketAppsDir();
		if (TextUtils.isEmpty(dir)) {
			return;
		}
		try {

			File app_resources = new File(dir);
			// mkdirs creates the market and apps directories on the first save. If they still do
			// not exist, opening the stream throws and the catch below prints it, leaving the old
			// record untouched.
			if (!app_resources.exists()) {
				app_resources.mkdirs();
			}

			File record = new File(app_resources, FILE_RECORD);

			fos = new FileOutputStream(record);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(apps);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
