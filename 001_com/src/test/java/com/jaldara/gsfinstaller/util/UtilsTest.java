package com.jaldara.gsfinstaller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void aMissingPackageHasNoNameAndAnUnknownHostIsNotReachable() {
		assertNull(Utils.getApplicationName(RuntimeEnvironment.getApplication(), "com.example.missing"));
		assertFalse(Utils.isReachable("missing.invalid", 100));
	}

	@Test
	public void theSystemInstallerOpensInTheCallersTaskSoItsResultComesBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.installApkFromSystem(activity, "/sdcard/gsf.apk", 110);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(110, started.requestCode);
		assertEquals("file:///sdcard/gsf.apk", started.intent.getDataString());
		assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
