/*
 * Plays the system's part for the app under Robolectric, for the tests and the launcher: starts the
 * stand-ins the app reaches, hands the real GiService's binder to bindService, and runs the main
 * looper while the app's worker threads finish.
 */
package com.jaldara.gsfinstaller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.altetix.sdk.SdkTestSupport;
import com.altetix.sdk.analystic.DeviceTokenStore;
import com.altetix.sdk.analystic.ServerConfig;
import com.jaldara.gsfinstaller.ui.GiService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.AppServer;
import stubs.PushSdkServers;
import stubs.SdkServer;

@Config(application = App.class)
public class AppRun {

	/** Up before Robolectric creates the App of the manifest, for the classes that extend this one. */
	protected static StandIns standIns;

	@BeforeClass
	public static void startStandIns() throws Exception {
		standIns = new StandIns();
	}

	@AfterClass
	public static void stopStandIns() {
		standIns.stop();
	}

	/**
	 * App's start binds the device on the analytics SDK's pool of five threads, whose tasks wait for the
	 * main looper to run their callbacks; a test that ends before would leave a thread blocked for the
	 * rest of the run, and five of them stop every later start's binding.
	 */
	@After
	public void letTheStartFinish() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String player = App.getDeviceId(app);
		idleUntil(() -> standIns.sdk.bindings.containsValue(player)
				&& !DeviceTokenStore.getInstance(app).shouldUploadToken(), 5000);
		idleUntil(() -> false, 100);
		// the next test's process gets a bus of its own: this one's activities stay registered on the old one
		SdkTestSupport.forget(EventBus.class, "defaultInstance");
	}

	/** The stand-ins the app reaches as it starts: the app's servers and the push and analytics servers. */
	public static final class StandIns {
		public final SdkServer sdk;
		public final PushSdkServers push;
		public final AppServer server;

		public StandIns() throws IOException {
			ServerConfig.baseUrl = SdkServer.BASE_URL;
			sdk = SdkServer.start();
			push = PushSdkServers.start();
			server = AppServer.start();
		}

		public void stop() {
			sdk.stop();
			push.stop();
			server.stop();
		}
	}

	/** Creates GiService as the system does and binds every bindService call to it. */
	public static void provideGiService(Application app) {
		GiService service = Robolectric.setupService(GiService.class);
		Intent intent = new Intent(app, GiService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, GiService.class), service.onBind(intent));
	}

	/** Installs each package as the phone has it: an APK file of its own, version 1.0 (code 80000000). */
	public static void install(Application app, String... packages) throws IOException {
		for (String name : packages) {
			File apk = File.createTempFile(name, ".apk");
			Files.write(apk.toPath(), name.getBytes(StandardCharsets.UTF_8));
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.versionName = "1.0";
			info.versionCode = 80000000;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/** Runs the main looper until the condition holds; false when it did not within the time. */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** The next activity the given one starts, waiting for it. */
	public static Intent nextStarted(Activity activity, long timeoutMillis) throws InterruptedException {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMillis);
		return next[0];
	}
}
