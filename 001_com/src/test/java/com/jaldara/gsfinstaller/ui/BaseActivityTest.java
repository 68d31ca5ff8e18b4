package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.widget.TextView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The options menu every screen shares, the about screen it opens, and the orientation by screen size. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Menu menu(BaseActivity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private static void select(BaseActivity activity, Menu menu, int id) {
		assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuItemsReachTheirTargets() {
		AppRun.provideGiService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Menu menu = menu(main);

		select(main, menu, R.id.action_feeedback);
		assertFalse(ShadowLog.getLogsForTag("FeedbackAgent").isEmpty());
		select(main, menu, R.id.action_uninstall);
		assertEquals(UninstallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		select(main, menu, R.id.action_update);
		assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("wifi"));
		select(main, menu, R.id.action_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		select(main, menu, R.id.action_score);
		DialogFragment score = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("market_score");
		((AlertDialog) score.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsNameVersionAndCopyrights() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.name)).getText().toString());
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(app.getString(R.string.mzw_cr1), ((TextView) about.findViewById(R.id.cr1)).getText().toString());
		assertEquals(app.getString(R.string.mzw_cr2), ((TextView) about.findViewById(R.id.cr2)).getText().toString());
		Menu menu = menu(about);
		assertEquals(4, menu.size());
		assertNull(menu.findItem(R.id.action_about));
	}

	@Test
	public void phonesArePortraitAndTabletsLandscape() {
		AboutActivity phone = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+xlarge");
		AboutActivity tablet = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tablet.getRequestedOrientation());
	}
}
