package com.jaldara.libs.function.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jaldara.libs.function.analytics.module.AppManager;
import com.jaldara.libs.function.analytics.module.AppManager.AppEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	private static PackageInfo app(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		return info;
	}

	private static AppInfo info(String name) {
		AppInfo app = new AppInfo(AnalyticsType.ROOT_APPS);
		app.setPackageName(name);
		return app;
	}

	@Test
	public void queryAppInfoReportsAddedAndRemovedNonSystemApps() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(app("com.example.old", 0));
		shadowOf(pm).installPackage(app("com.example.kept", 0));
		shadowOf(pm).installPackage(app("com.example.system", ApplicationInfo.FLAG_SYSTEM));
		AppEntry first = AppManager.queryAppInfo(RuntimeEnvironment.getApplication(), AnalyticsType.ROOT_APPS);
		assertEquals(true, first.getAddApps().containsAll(Arrays.asList(info("com.example.old"), info("com.example.kept"))));
		assertEquals(false, first.getAddApps().contains(info("com.example.system")));

		shadowOf(pm).deletePackage("com.example.old");
		shadowOf(pm).installPackage(app("com.example.new", 0));
		AppEntry second = AppManager.queryAppInfo(RuntimeEnvironment.getApplication(), AnalyticsType.ROOT_APPS);
		assertEquals(Collections.singletonList(info("com.example.new")), second.getAddApps());
		assertEquals(Collections.singletonList(info("com.example.old")), second.getRemoveApps());
	}

	@Test
	public void queryAppInfoReadsOnlyAppsFromTheRecord() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app("com.example.kept", 0));
		File record = new File(AppManager.getJaldaraMarketAppsDir(), ".record");
		record.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(record));
		out.writeObject(new ArrayList<Object>(Collections.singletonList(new Date(0))));
		out.close();
		AppEntry entry = AppManager.queryAppInfo(RuntimeEnvironment.getApplication(), AnalyticsType.ROOT_APPS);
		assertEquals(true, entry.getAddApps().contains(info("com.example.kept")));
	}
}
