package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest extends AppRun {

	private static final File DEVICE = new File("target/device");

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		new File(DEVICE, "log").delete();
		new File(DEVICE, "noroot").delete();
		install("com.google.android.gms", "GmsCore", ApplicationInfo.FLAG_SYSTEM);
		install("com.google.android.gsf", "GoogleServicesFramework", 0);
		install("com.google.android.gsf.login", "GoogleLoginService", 0);
		install("com.android.vending", "Phonesky", 0);
	}

	@After
	public void tearDown() {
		new File(DEVICE, "noroot").delete();
	}

	private void install(String pkg, String apk, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/system/priv-app/" + apk + ".apk";
		info.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static String log() throws Exception {
		File log = new File(DEVICE, "log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void withRootRemovesTheFilesAndTicksBothRows() throws Exception {
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		activity.button.performClick();
		// the UI thread gets its turn only once the removal is through, as on a busy device
		for (int i = 0; i < 500 && !log().contains("Phonesky"); i++)
			Thread.sleep(20);
		Thread.sleep(300);
		assertTrue(idleUntil(() -> activity.button.getText().toString().equals(app.getString(R.string.mzw_uninstalled)), 15000));

		String log = log();
		assertTrue(log, log.contains("# mount -o rw,remount /system"));
		for (String apk : new String[] { "GmsCore", "GoogleServicesFramework", "GoogleLoginService", "Phonesky" })
			assertTrue(log, log.contains("# rm -f '/system/priv-app/" + apk + ".apk'"));
		assertEquals(InstallAdapter.State.CHECKED, activity.uninstallAdapter.getItem(1).getStateType());
		assertEquals(InstallAdapter.State.CHECKED, activity.uninstallAdapter.getItem(2).getStateType());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.mzw_uninstalled)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutRootAsksTheSystemToDeleteEachUserPackage() throws Exception {
		DEVICE.mkdirs();
		new File(DEVICE, "noroot").createNewFile();
		ActivityController<UninstallActivity> controller = Robolectric.buildActivity(UninstallActivity.class).setup();
		UninstallActivity activity = controller.get();
		activity.button.performClick();
		List<String> deleted = new ArrayList<String>();
		idleUntil(() -> {
			// the shadow hands the started activities back newest first
			int at = deleted.size();
			for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
				if (Intent.ACTION_DELETE.equals(i.getAction()))
					deleted.add(at, i.getData().toString());
			return deleted.size() == 3;
		}, 15000);
		assertEquals("[package:com.android.vending, package:com.google.android.gsf.login, package:com.google.android.gsf]",
				deleted.toString());
		// gms, a system app, is left to the user: back and the button work again
		assertTrue(idleUntil(() -> !activity.uninstalling, 5000));

		for (String pkg : new String[] { "com.google.android.gsf", "com.google.android.gsf.login", "com.android.vending" })
			shadowOf(app.getPackageManager()).removePackage(pkg);
		controller.pause().resume();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.mzw_uninstall_end)));
		assertTrue(activity.isFinishing());
	}
}
