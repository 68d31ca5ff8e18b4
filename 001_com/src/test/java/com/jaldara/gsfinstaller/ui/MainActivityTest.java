package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = standIns.server;
		server.api.requests.clear();
		AppRun.provideGiService(app);
	}

	private Intent scan() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.idleUntil(() -> main.binder != null, 2000);
		main.findViewById(R.id.mzw_button).performClick();
		assertFalse(main.findViewById(R.id.mzw_button).isEnabled());
		return AppRun.nextStarted(main, 15000);
	}

	@Test
	public void phoneWithoutPlayGoesToInstallActivityWithTheServersSteps() throws Exception {
		install(app, "com.google.android.gms", "com.google.android.gsf", "com.google.android.gsf.login");
		Intent next = scan();

		assertEquals(InstallActivity.class.getName(), next.getComponent().getClassName());
		JSONObject scan = JSON.parseObject(next.getStringExtra("data"));
		assertTrue(scan.getBoolean("key_gservice"));
		assertFalse(scan.getBoolean("key_gplay"));
		StandInServer.Request request = server.api.requests.get(0);
		assertEquals("/index/g_install", request.path);
		JSONObject params = JSON.parseObject(request.params().get("g_post_install")).getJSONObject("params");
		assertEquals("1", params.getString("installplay"));
		String steps = JSON.parseObject(next.getStringExtra("install_json")).getJSONArray("data").toJSONString();
		assertTrue(steps, steps.contains("play.zip"));
	}

	@Test
	public void phoneWithAllServicesAndNoAccountGoesToLoginActivity() throws Exception {
		install(app, "com.google.android.gms", "com.google.android.gsf", "com.google.android.gsf.login", "com.android.vending");
		Intent next = scan();

		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("/index/g_update", server.api.requests.get(0).path);
	}

	@Test
	public void phoneWithAllServicesAndAnAccountGoesToInstallActivity() throws Exception {
		install(app, "com.google.android.gms", "com.google.android.gsf", "com.google.android.gsf.login", "com.android.vending");
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example", "com.google"));
		Intent next = scan();

		assertEquals(InstallActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("/index/g_update", server.api.requests.get(0).path);
	}
}
