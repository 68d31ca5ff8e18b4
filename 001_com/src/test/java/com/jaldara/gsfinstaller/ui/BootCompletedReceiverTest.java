package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		for (String pkg : new String[] { "com.google.android.gsf", "com.google.android.gsf.login", "com.android.vending" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/** The LoginActivity the boot broadcast opened, or null. */
	private Intent boot() {
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName()))
				return i;
		return null;
	}

	@Test
	public void afterTheRebootOfAnInstallOpensLoginActivityOnce() {
		PrefUtils.setParam(app, "reboot", true);
		Intent login = boot();
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertFalse((Boolean) PrefUtils.getParam(app, "reboot", true));
		assertNull(boot());
	}

	@Test
	public void withoutTheFlagOpensNothing() {
		assertNull(boot());
	}
}
