package com.pelnelor.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.altetix.sdk.analystic.ServerConfig;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.PushBean;
import com.jaldara.gsfinstaller.util.CommonUtil;
import com.jaldara.gsfinstaller.util.SerializationCache;
import com.pelnelor.sdk.push.core.PushClient;
import com.pelnelor.sdk.push.store.UsrIndexDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.PushSdkServers;
import stubs.PushServer;
import stubs.SdkServer;
import stubs.StandInServer;

/** The push SDK as the app starts it, against the stand-ins of the push server and the SDK's HTTP servers. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private PushServer pushServer;
	private PushSdkServers servers;
	private MasterService master;
	private SdkService sdk;

	/** Before the App of the tests that start it: the analytics SDK's ApiEndpoints keeps the first base URL it sees. */
	@BeforeClass
	public static void pointTheAnalyticsSdkAtItsStandIn() {
		ServerConfig.baseUrl = SdkServer.BASE_URL;
	}

	@Before
	public void startServers() throws Exception {
		pushServer = PushServer.start();
		servers = PushSdkServers.start();
	}

	@After
	public void stop() throws Exception {
		// no client is left running to see the server stop: its drop would send the next test's client into the back-off
		if (master != null) {
			master.client.release();
			master.taskService.stop();
		}
		if (sdk != null)
			sdk.requestQueue.stop();
		pushServer.stop();
		servers.stop();
	}

	private void await(Callable<Boolean> condition) throws Exception {
		await(condition, 150);
	}

	private void await(Callable<Boolean> condition, int tenths) throws Exception {
		for (int i = 0; i < tenths; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** Does what Android does for PushAPI.startWork: binds the master service, starts SdkService with the intent. */
	private void runStartedServices() {
		master = Robolectric.buildService(MasterService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MasterService.class),
				master.onBind(new Intent()));
		Intent start = shadowOf(app).getNextStartedService();
		sdk = Robolectric.buildService(SdkService.class, start).create().startCommand(0, 1).get();
	}

	/** Delivers the intents the services sent to SdkService since. */
	private void runSdkIntents() {
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;)
			sdk.onStartCommand(next, 0, 1);
	}

	@Test
	@Config(application = App.class)
	public void appStartLogsInReportsTheTagsAndAPushedSplashReachesTheAppsReceiver() throws Exception {
		// App.onCreate made PushAPI's calls: tags, MzwReceriver, daemon, startWork
		runStartedServices();

		await(() -> !pushServer.clients.isEmpty());
		long clientIndex = pushServer.clients.keySet().iterator().next();
		await(() -> sdk.getSdkInfoDao().getSdkInfo().getClientIndex() == clientIndex);
		runSdkIntents();
		await(() -> servers.appTags.containsKey(String.valueOf(clientIndex)));
		assertEquals("[{\"i\":17,\"d\":\"mzw_google_installer\"}]", servers.appTags.get(String.valueOf(clientIndex)).toString());

		String splash = "{\"mp_image\":\"http://api.example/splash.png\",\"mp_related\":3}";
		assertTrue(pushServer.push(clientIndex, "0a0b", splash, false));
		SerializationCache<PushBean> cache = new SerializationCache<PushBean>(
				new File(CommonUtil.getBasePath(app) + "/android/data/com.jaldara.gsfinstaller/splash"));
		await(() -> cache.get("splash") != null);
		assertEquals(3, cache.get("splash").getMp_related());
		assertEquals("0a0b", sdk.getAccountDao().getAppInfo().getLastPushGuid());
	}

	@Test
	@Config(application = App.class)
	public void afterTheLoginImMessagesAndALoginAgainGoOverTheSameConnection() throws Exception {
		runStartedServices();
		await(() -> sdk.getSdkInfoDao().getSdkInfo().hasClientIndex());
		// sent together, so that their writes run at once
		for (int i = 0; i < 20; i++)
			sdk.onStartCommand(new Intent(app, SdkService.class).putExtra("_action", 26).putExtra("_target", 9L)
					.putExtra("_msg", "hello"), 0, 1);
		sdk.onStartCommand(new Intent(app, SdkService.class).putExtra("_action", 13), 0, 1);
		await(() -> pushServer.received.size() == 20 && pushServer.logins.size() == 2);
		assertEquals("{\"uid\":-1,\"target\":9,\"msg\":\"hello\"}", pushServer.received.get(0));
		assertEquals(1, pushServer.sockets.size());
	}

	@Test
	public void theClientLogsInAgainWithItsIndexAfterTheServerDropsIt() throws Exception {
		PushAPI.startWork(app);
		runStartedServices();
		await(() -> !pushServer.clients.isEmpty());
		long clientIndex = pushServer.clients.keySet().iterator().next();
		await(() -> sdk.getSdkInfoDao().getSdkInfo().getClientIndex() == clientIndex);

		pushServer.drop();
		// after the back-off delay, which grows with each connection of the process up to 121 s
		await(() -> pushServer.logins.size() == 2 && pushServer.clients.containsKey(clientIndex), 1300);
	}

	@Test
	public void aNetworkChangeMakesTheMasterServiceConnectAgain() throws Exception {
		PushAPI.startWork(app);
		runStartedServices();
		await(() -> pushServer.logins.size() == 1);
		PushClient first = master.client;

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> pushServer.logins.size() == 2);
		first.release();
	}

	@Test
	public void theMasterServiceStopsWhenItsLastClientLeavesBeforeAnyConnection() {
		MasterService service = Robolectric.buildService(MasterService.class).create().get();
		service.onUnbind(new Intent());
		assertTrue(shadowOf(service).isStoppedBySelf());
		service.taskService.stop();
	}

	@Test
	public void connectsAreAllowedAgainOnceTheBurstsWindowHasPassed() throws Exception {
		MasterService service = Robolectric.buildService(MasterService.class).get();
		for (int i = 0; i < 4; i++)
			assertTrue(service.allowConnect("ws://client.push.example:5226"));
		assertFalse(service.allowConnect("ws://client.push.example:5226"));
		Thread.sleep(1000);
		assertTrue(service.allowConnect("ws://client.push.example:5226"));
	}

	@Test
	public void chargingUploadsTheLogsWhenThePushServerAskedForThem() throws Exception {
		pushServer.wantLogs = true;
		PushAPI.startWork(app);
		runStartedServices();
		await(() -> master.client != null && master.client.isLogUploadEnabled());
		await(() -> sdk.getSdkInfoDao().getSdkInfo().hasClientIndex());
		com.pelnelor.sdk.push.util.CerValEncoder.record("a line of the log", 5);
		shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("00:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		master.batteryReceiver.onReceive(master, new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		assertTrue(master.logUploadTask != null && master.logUploadTask.isQueued());
		// the upload is scheduled an hour ahead: run it now
		master.logUploadTask.execute();
		StandInServer.Request upload = servers.api.requests.get(servers.api.requests.size() - 1);
		assertEquals("/upload_log_file.htm", upload.path);
		assertTrue(upload.text().contains("|5|a line of the log"));
		assertTrue(sdk.getSdkInfoDao().getLogUploadTime() > 0);
	}

	@Test
	public void aGroupIsMadeOnTheImServerAndItsIdStored() throws Exception {
		sdk = Robolectric.buildService(SdkService.class).create().get();
		Intent add = new Intent(app, SdkService.class).putExtra("_action", 27).putExtra("_group_owner_id", "7")
				.putStringArrayListExtra("_group_member_ids", new ArrayList<String>(Arrays.asList("8", "9")));
		sdk.onStartCommand(add, 0, 1);

		await(() -> !servers.groups.isEmpty());
		assertEquals(Arrays.asList(8L, 9L), servers.groups.get(1L).members);
		UsrIndexDao contacts = sdk.getContactDao();
		await(() -> contacts.getUnindexed().isEmpty() && hasIndex("7", 1L));
	}

	@Test
	public void offlineImMessagesAreFetchedFromTheAskedPageAndChannel() throws Exception {
		sdk = Robolectric.buildService(SdkService.class).create().get();
		sdk.fetchOfflineMessages(7, "0a0b", 40, 10);
		await(() -> !servers.offlineServer.requests.isEmpty());
		assertEquals("guid=0a0b&start=40&rows=10&target=7", servers.offlineServer.requests.get(0).query);
	}

	private boolean hasIndex(String imUsrId, long index) {
		android.database.Cursor c = app.getContentResolver().query(com.pelnelor.sdk.push.util.CerValEncoder.getUri(app, "usr_index_info"),
				null, "im_usr_id=? and usr_index=?", new String[] { imUsrId, String.valueOf(index) }, null);
		try {
			return c.getCount() == 1;
		} finally {
			c.close();
		}
	}
}
