package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.util.GameLoftParames;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// the online parameters are read once per process on a device: start each test without them
		GameLoftParames.getInstance(app).inited = false;
		for (String pkg : new String[] { "com.google.android.gms", "com.google.android.gsf",
				"com.google.android.gsf.login", "com.android.vending" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	@Test
	public void buttonsOpenPlayWithTheTipTheVpnListAndTheSettings() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.mzw_btn_gmaeloft).getVisibility());

		shadowOf(app).clearStartedServices();
		login.findViewById(android.R.id.button1).performClick();
		Intent tip = shadowOf(app).getNextStartedService();
		assertEquals(FloatingService.class.getName(), tip.getComponent().getClassName());
		assertEquals(app.getString(R.string.mzw_gaccount_login), JSON.parseArray(tip.getStringExtra("data")).getString(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		Intent play = shadowOf(login).getNextStartedActivity();
		assertEquals("com.android.vending", play.getComponent().getPackageName());
		assertEquals("com.android.vending.AssetBrowserActivity", play.getComponent().getClassName());

		login.findViewById(R.id.mzw_btn_vpn).performClick();
		assertEquals(VpnActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		login.findViewById(R.id.floatingButton).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
	}

	@Test
	public void gameloftButtonShowsWithTheOnlineParameterAndDownloadsTheApp() {
		MobclickAgent.onlineConfig(app).edit().putString("mzw_gameloft",
				"{\"url\":\"http://download.example/apps/gl.apk\",\"name\":\"Gameloft\",\"flag\":true}").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View gameloft = login.findViewById(R.id.mzw_btn_gmaeloft);
		assertEquals(View.VISIBLE, gameloft.getVisibility());

		gameloft.performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://download.example/apps/gl.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	@Test
	public void resumeGoesToInstallActivityWhenServicesAreMissing() {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
		shadowOf(app.getPackageManager()).removePackage("com.google.android.gsf");
		controller.pause().stop().restart().start().resume();
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(InstallActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}
}
