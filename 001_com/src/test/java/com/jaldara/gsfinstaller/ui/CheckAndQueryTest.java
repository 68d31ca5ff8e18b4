package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.data.network.UpdateDao;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.Urls;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.AppServer;
import stubs.StandInServer;

/** InstallCheck on the login screen, the server queries the scan leads to, and the menu's update check. */
@RunWith(RobolectricTestRunner.class)
public class CheckAndQueryTest extends AppRun {

	private static final String GSF = "com.google.android.gsf", LOGIN = "com.google.android.gsf.login",
			PLAY = "com.android.vending", GMS = "com.google.android.gms";

	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	@Before
	public void setUp() {
		server = standIns.server;
		server.api.requests.clear();
		AppRun.provideGiService(app);
	}

	private MainActivity scan() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.idleUntil(() -> main.binder != null, 2000);
		main.findViewById(R.id.mzw_button).performClick();
		return main;
	}

	@Test
	public void loginScreenSendsAPhoneWithoutServicesToInstall() throws Exception {
		install(app, GMS, PLAY);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(InstallCheck.GOOGLE.NOGSERVICE, login.installCheck.google);
		assertEquals(InstallActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginScreenWaitsForTheAccountAndOffersTheOnlineConfiguredMarket() throws Exception {
		MobclickAgent.onlineConfig(app).edit().putString("mzw_gameloft",
				"{\"url\":\"http://downloads.example/apps/com.gameloft.market.apk\",\"name\":\"Gameloft\",\"flag\":false}").commit();
		install(app, GMS, GSF, LOGIN, PLAY);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(InstallCheck.GOOGLE.ALL, login.installCheck.google);
		assertFalse(login.installCheck.gaccount);
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.btn_gameloft.getVisibility());

		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example", "com.google"));
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(login.isFinishing());
	}

	@Test
	public void phoneWithoutServicesAsksTheServerForThem() throws Exception {
		install(app, GMS, PLAY);
		Intent next = AppRun.nextStarted(scan(), 15000);
		assertEquals(InstallActivity.class.getName(), next.getComponent().getClassName());
		JSONObject params = JSON.parseObject(server.api.requests.get(0).params().get("g_post_install")).getJSONObject("params");
		assertEquals("1", params.getString("installgsf"));
		assertEquals("0", params.getString("installplay"));
		String steps = next.getStringExtra("install_json");
		assertTrue(steps, steps.contains("gsf.zip") && !steps.contains("play.zip"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void failedInstallQueryToastsAndLetsTheUserScanAgain() throws Exception {
		Field field = StandInServer.class.getDeclaredField("endpoints");
		field.setAccessible(true);
		StandInServer.Endpoint steps = ((Map<String, StandInServer.Endpoint>) field.get(server.api)).get("/index/g_install");
		server.api.on("/index/g_install", request -> new StandInServer.Reply(500, new byte[0], "text/plain"));
		try {
			install(app, GMS, PLAY);
			MainActivity main = scan();
			assertTrue(AppRun.idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.mzw_error_normal)), 15000));
			assertNull(shadowOf(main).getNextStartedActivity());
			assertTrue(main.button.isEnabled());
			assertFalse(main.binder.toInstallActivity);
		} finally {
			server.api.on("/index/g_install", steps);
		}
	}

	@Test
	public void updateQueryTellsThePackagesBelowTheRequiredVersion() throws Exception {
		install(app, GSF, LOGIN, PLAY);
		UpdateDao dao = new UpdateDao(app, Urls.UPDATE, String.class);
		dao.initParams(app);
		dao.asyncDoAPI();
		assertTrue(AppRun.idleUntil(() -> dao.getItem() != null, 10000));
		JSONObject data = JSON.parseObject((String) dao.getItem()).getJSONObject("data");
		assertEquals("2", data.getString(PLAY));
		assertEquals("0", data.getString(GSF));
	}

	@Test
	public void menuUpdateCheckAnswersThroughTheListener() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// without wifi: BaseActivityTest
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(main).clickMenuItem(R.id.action_update);
		assertTrue(ShadowToast.showedToast("没有更新"));

		MobclickAgent.onlineConfig(app).edit().putString("update_version_code", "2").commit();
		shadowOf(main).clickMenuItem(R.id.action_update);
		assertTrue(ShadowLog.getLogsForTag("UmengUpdateAgent").stream().anyMatch(l -> l.msg.equals("showUpdateDialog 2")));
	}
}
