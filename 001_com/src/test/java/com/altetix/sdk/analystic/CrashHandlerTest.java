package com.altetix.sdk.analystic;

import static com.altetix.sdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowConnectivityManager;

import com.altetix.sdk.ShadowSchemeRegistryFactory;

import stubs.SdkServer;

/** Both SDKs' crash handlers: a report that cannot be sent is cached, and the next start sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSchemeRegistryFactory.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which the stand-in's certificate is made for
public class CrashHandlerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Throwable> passedOn = new ArrayList<Throwable>();
	private final Thread.UncaughtExceptionHandler jvmHandler = (thread, e) -> passedOn.add(e);
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start(); // without the crash reports host: sending fails
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Returns the sent report's detail; offline, the crash happens while the device has no network. */
	private String cachedThenSentOnTheNextStart(BiFunction<Context, Thread.UncaughtExceptionHandler, Thread.UncaughtExceptionHandler> install,
			Throwable crash, boolean offline) throws Exception {
		File cached = new File(app.getFilesDir(), "ngds_error_msg/error_msg0");
		ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
		NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		if (offline)
			network.setActiveNetworkInfo(null);
		install.apply(app, jvmHandler).uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, passedOn.get(0));
		await(() -> cached.length() > 0);
		assertTrue(new ErrorCacheStore(CacheConfig.ERROR_MSG_CACHE).readCachedContent(app).contains("boom"));

		network.setActiveNetworkInfo(online);
		server.withCrashReports();
		install.apply(app, jvmHandler);
		await(() -> !cached.exists());
		assertEquals(1, server.crashReports.size());
		assertTrue(server.crashReports.get(0).getString("errorDetailMsg").startsWith("java.lang.IllegalStateException: boom"));
		assertEquals("谷歌安装器", server.crashReports.get(0).getString("apkName"));
		return server.crashReports.get(0).getString("errorDetailMsg");
	}

	@Test
	public void analyticsCrashHandler() throws Exception {
		cachedThenSentOnTheNextStart(CrashHandler::new, new IllegalStateException("boom", new RuntimeException("cause")), false);
	}

	@Test
	public void pushCrashHandler() throws Exception {
		cachedThenSentOnTheNextStart(com.altetix.sdk.push.CrashHandler::new, new IllegalStateException("boom", new RuntimeException("cause")), false);
	}

	/** A crash without a cause is reported with its own frames; both handlers keep one that happens offline. */
	@Test
	public void crashWithoutACauseWhileOffline() throws Exception {
		String detail = cachedThenSentOnTheNextStart(CrashHandler::new, new IllegalStateException("boom"), true);
		assertTrue(detail, detail.contains("CrashHandlerTest.crashWithoutACauseWhileOffline("));
	}

	@Test
	public void pushCrashWithoutACauseWhileOffline() throws Exception {
		String detail = cachedThenSentOnTheNextStart(com.altetix.sdk.push.CrashHandler::new, new IllegalStateException("boom"), true);
		assertTrue(detail, detail.contains("CrashHandlerTest.pushCrashWithoutACauseWhileOffline("));
	}
}
