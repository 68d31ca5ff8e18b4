package com.altetix.sdk.analystic;

import static com.altetix.sdk.SdkTestSupport.await;
import static com.altetix.sdk.SdkTestSupport.forget;
import static com.altetix.sdk.SdkTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.SdkServer;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecordUploaderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		ServerConfig.baseUrl = SdkServer.BASE_URL;
		server = SdkServer.start();
		for (Class<?> type : new Class<?>[] { DeviceTokenStore.class, GeneralConfigStore.class, RecordUploader.class })
			forget(type, "sInstance");
		forget(AnalysticManager.class, "instance");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void awaitLooperIdle() throws Exception {
		Thread looper = (Thread) read(RecordUploader.getInstance(), "uploadLooper");
		await(() -> looper.getState() == Thread.State.WAITING);
	}

	@Test
	public void recordsAreCachedOfflineAndUploadedInOneBatchOnceOnline() throws Exception {
		ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
		network.setActiveNetworkInfo(null);
		awaitLooperIdle();
		AnalysticManager session = AnalysticManager.getInstance();
		session.start(app);
		session.saveSessionId(app, "player-1");
		session.report(app);
		session.onExit(app);
		session.start(app);
		session.report(app);
		RecordUploader uploader = RecordUploader.getInstance();
		uploader.addRecord(app, new CoinEvent(app, "player-1", 50));
		uploader.addRecord(app, new LevelEvent(app, "player-1", 3));
		uploader.addRecord(app, new MissionEvent(app, "player-1", "m1", "first"));
		uploader.addRecord(app, new ItemConsumptionEvent(app, "player-1", "i1", "sword", 1, 20));
		uploader.addRecord(app, new PaymentEvent(app, "player-1", 6.0f, "card", "CNY", 60, "order-1", 3));
		// the cache is read only while the looper waits: a second FileCache open during its edit would undo it
		await(() -> new File(app.getFilesDir(), "ngds_record/record0").length() > 0);
		awaitLooperIdle();
		assertTrue(RecordStore.INSTANCE.readRecords(app).startsWith("{\"login\""));
		assertTrue(server.records.isEmpty());

		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		uploader.addRecord(app, new CoinEvent(app, "player-1", 70));
		await(() -> server.records.size() == 8);
		awaitLooperIdle();
		assertEquals(null, RecordStore.INSTANCE.readRecords(app));
		assertEquals(1, server.sdkHost.requests.size());
		List<String> types = new ArrayList<String>();
		String deviceId = GeneralConfigStore.getInstance(app).getDeviceId(app);
		assertTrue(deviceId.matches("[0-9A-F]{64}"));
		for (JSONObject record : server.records) {
			String type = record.keys().next();
			types.add(type);
			assertEquals(deviceId, record.getJSONObject(type).getString("device_id"));
		}
		assertEquals("[login, login, coin, level, mission, consumption, payment, coin]", types.toString());
		assertEquals("player-1", server.records.get(0).getJSONObject("login").getString("player_id"));
		assertFalse(server.records.get(1).getJSONObject("login").has("player_id"));
		assertEquals(70, server.records.get(7).getJSONObject("coin").getInt("coin_amount"));
	}

	@Test
	public void taskQueuedWhileABatchRunsRunsWithoutAnotherAdd() throws Exception {
		UploadLooper looper = new UploadLooper();
		await(() -> looper.getState() == Thread.State.WAITING);
		AtomicInteger runs = new AtomicInteger();
		UploadCallback second = context -> runs.incrementAndGet();
		looper.addTask(app, context -> looper.addTask(context, second));
		await(() -> runs.get() == 1);
	}

	@Test
	public void bindTheServerRefusesIsNotMarkedAsUploaded() throws Exception {
		server.sdkHost.on("/push-v1/device/bind", request -> new StandInServer.Reply(500, "down".getBytes(), "text/plain"));
		DeviceTokenStore.getInstance(app).setDeviceToken(new byte[] { 1, 2, 3 });
		DeviceBindPlayerTask bind = new DeviceBindPlayerTask(app, "player-1");
		bind.start();
		await(() -> !bind.executing);
		assertEquals(1, server.sdkHost.requests.size());
		assertTrue(DeviceTokenStore.getInstance(app).shouldUploadToken());
	}
}
