package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.jaldara.gsfinstaller.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The reboot prompt's buttons (InstallFlowTest shows it and its "reboot" flag): OK reboots through the root shell. */
@RunWith(RobolectricTestRunner.class)
public class RebootDialogTest extends AppRun {

	private static final File LOG = new File("target/device/log");

	private static void click(AboutActivity host, int button) {
		new RebootDialog().show(host);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("reboot");
		((AlertDialog) dialog.getDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.getSupportFragmentManager().findFragmentByTag("reboot") == null);
	}

	private static boolean rebooted() {
		try {
			return LOG.exists() && new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8).contains("# reboot");
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void okRebootsAndCancelDoesNot() throws Exception {
		LOG.delete();
		AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(host, DialogInterface.BUTTON_NEGATIVE);
		Thread.sleep(500);
		assertFalse(rebooted());
		click(host, DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppRun.idleUntil(RebootDialogTest::rebooted, 5000));
	}
}
