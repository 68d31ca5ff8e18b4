package com.altetix.sdk.push.api;

import static com.altetix.sdk.SdkTestSupport.await;
import static com.altetix.sdk.SdkTestSupport.forget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.altetix.sdk.analystic.DeviceTokenStore;
import com.altetix.sdk.analystic.ServerConfig;
import com.altetix.sdk.analystic.analytics.AnalysticAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SdkServer;
import stubs.SmartPushServer;

@RunWith(RobolectricTestRunner.class)
public class SmartPushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> messages = new ArrayList<String>();
	private Thread.UncaughtExceptionHandler jvmHandler;
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
		ServerConfig.baseUrl = SdkServer.BASE_URL;
		server = SdkServer.start();
		forget(DeviceTokenStore.class, "sInstance");
	}

	@After
	public void tearDown() {
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	/** App.startPushService, call for call (App itself does not compile yet); the player is App.getDeviceId's. */
	private void startPushService() {
		SmartPush.registerReceiver(new IMsgReceiver() {
			@Override
			public void onDeviceToken(byte[] deviceToken) {
				String token = null;
				if (deviceToken == null || deviceToken.length <= 0) {
					token = null;
				} else {
					token = SmartPushOpenUtils.convertDeviceTokenArrary(deviceToken);
				}
				SmartPushOpenUtils.saveDeviceToken(app, token);
				AnalysticAgent.bindPlayerIdToToken(app, token, "player-1");
			}

			@Override
			public void onMessage(String msg) {
				messages.add(msg);
			}
		});
		SmartPush.registerService(app);
	}

	private String savedToken() {
		return app.getSharedPreferences("ngds_smart_push_info3", Context.MODE_PRIVATE).getString("device_token", null);
	}

	@Test
	public void newTokenIsBoundOnceAndKeptOnTheNextStart() throws Exception {
		startPushService();
		await(() -> server.bindings.size() == 1 && !DeviceTokenStore.getInstance(app).shouldUploadToken());
		String token = savedToken();
		assertEquals(64, token.length());
		assertEquals("player-1", server.bindings.get(token));
		assertEquals("1701", server.sdkHost.requests.get(0).headers.get("App-id").get(0)); // the manifest's NGDS_APPID

		forget(DeviceTokenStore.class, "sInstance"); // the next start of the app
		startPushService();
		await(() -> DeviceTokenStore.getInstance(app).getDeviceToken() != null);
		AnalysticAgent.bindPlayerIdToToken(app, null, "player-1"); // a missing token keeps the saved one
		Thread.sleep(500);
		assertEquals(token, savedToken());
		assertEquals(token, DeviceTokenStore.getInstance(app).getDeviceToken());
		assertEquals(1, server.bindings.size());
	}

	@Test
	public void pushServerMessageReachesTheReceiver() throws Exception {
		startPushService();
		SmartPushServer.send("hello");
		await(() -> messages.size() == 1);
		assertTrue(messages.contains("hello"));
	}
}
