package com.jaldara.gsfinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.altetix.sdk.SdkTestSupport;
import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.data.thread.DownloadEvent;
import com.jaldara.gsfinstaller.util.DownloadItem;
import com.jaldara.gsfinstaller.util.PrefUtils;
import com.jaldara.gsfinstaller.util.Urls;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.libs.base.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;
import stubs.StandInServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The install flow from InstallActivity's button to its end, against the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class InstallFlowTest extends AppRun {

	/** The scan result of a phone with Google services and without Play and account. */
	private static final String NO_PLAY = "{\"key_gservice\":true,\"key_gplay\":false,\"key_gconnect\":true,\"key_gaccount\":false}";

	private static final File DEVICE = new File("target/device");

	private Application app;
	private AppServer server;
	private ActivityController<InstallActivity> controller;
	private InstallActivity activity;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = standIns.server;
		server.statistics.clear();
		GiService.NO_ROOT = false;
		new File(DEVICE, "log").delete();
		new File(DEVICE, "noroot").delete();
		install("com.google.android.gsf");
		install("com.google.android.gsf.login");
		AppRun.provideGiService(app);
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
		new File(DEVICE, "noroot").delete();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Opens the screen as the scan does, with the server's install reply. */
	private void open() throws Exception {
		Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.jumpInstallActivity(scan, NO_PLAY, installReply(), null, null);
		Intent intent = shadowOf(scan).getNextStartedActivity();
		controller = Robolectric.buildActivity(InstallActivity.class, intent).setup();
		activity = controller.get();
		idle();
	}

	/** The app server's install steps for a phone without Play, as the scan asks for them. */
	private static String installReply() throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(Urls.INSTALL).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		post.getOutputStream().write(("g_post_install=" + URLEncoder.encode("{\"params\":{\"installplay\":\"1\"}}", "UTF-8"))
				.getBytes(StandardCharsets.UTF_8));
		return new String(StandInServer.readAll(post.getInputStream()), StandardCharsets.UTF_8);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		assertTrue("waiting for " + what, AppRun.idleUntil(condition, 30000));
	}

	private Install install() {
		return activity.myBinder.getInstall();
	}

	private DialogFragment dialog(String tag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static String log() throws Exception {
		File log = new File(DEVICE, "log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** The system installer's intents, the last APK's (request code 110) first. */
	private List<Intent> installerIntents() {
		List<Intent> intents = new ArrayList<Intent>();
		ShadowActivity shadow = shadowOf(activity);
		for (ShadowActivity.IntentForResult i; (i = shadow.getNextStartedActivityForResult()) != null;) {
			if (Intent.ACTION_VIEW.equals(i.intent.getAction()))
				intents.add(i.requestCode == 110 ? 0 : intents.size(), i.intent);
		}
		return intents;
	}

	/**
	 * Starts the install. Its download step listens to the download manager only once the download
	 * has started, as on a phone, where the network gives it the time; the stand-in's download ends
	 * at once, so the main looper, which carries the manager's reports, runs again once the step listens.
	 */
	private void startInstall() throws Exception {
		activity.button.performClick();
		Map<?, ?> listeners = (Map<?, ?>) SdkTestSupport.read(DownloadManager.getInstance(), "listeners");
		for (long end = System.currentTimeMillis() + 30000; !(listeners.get(DownloadItem.class) instanceof DownloadEvent)
				&& System.currentTimeMillis() < end;)
			Thread.sleep(10);
	}

	private void confirmInstall() throws Exception {
		waitFor("the install prompt", () -> dialog("noRootInstall") != null);
		AlertDialog prompt = (AlertDialog) dialog("noRootInstall").getDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void installsFromStartToEnd() throws Exception {
		open();
		assertEquals(app.getString(R.string.mzw_scan_no_gplay), activity.adapter.getItem(1).getTitle());
		startInstall();
		confirmInstall();
		waitFor("END", () -> install().stateList.contains(STATE.END));

		List<Intent> intents = installerIntents();
		assertEquals(6, intents.size());
		assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
		assertEquals("application/vnd.android.package-archive", intents.get(0).getType());
		File folder = new File(Environment.getExternalStorageDirectory(), "jaldara/com.jaldara.gsfinstaller");
		assertTrue(new File(folder, "play.zip").isFile());
		assertTrue(new File(folder, "Phonesky.apk").isFile());
		String log = log();
		assertTrue(log, log.contains("# cat '/mnt/sdcard/jaldara/com.jaldara.gsfinstaller/Phonesky.apk' > '/system/priv-app/Phonesky.apk'"));
		assertTrue(log, log.contains("# chmod '644' '/system/priv-app/Phonesky.apk'"));
		assertEquals(app.getString(R.string.mzw_install_end), activity.adapter.getItem(0).getTitle());
		assertTrue(activity.adapter.getItem(1).isChecked());
		assertTrue(activity.needJupmLoginActivity);
		waitFor("the statistics", () -> !server.statistics.isEmpty());
		assertEquals("1", server.statistics.get(0).getJSONObject("params").getString("success_intsall"));

		shadowOf(activity).receiveResult(intents.get(0), Activity.RESULT_OK, null);
		waitFor("the reboot dialog", () -> dialog("reboot") != null);
		assertTrue((Boolean) PrefUtils.getParam(activity, "reboot", false));
	}

	@Test
	public void cancelStopsTheQueue() throws Exception {
		open();
		startInstall();
		waitFor("the install prompt", () -> dialog("noRootInstall") != null);
		activity.button.performClick();
		idle();
		assertEquals(STATE.CANCEL, install().stateList.get(install().stateList.size() - 1));
		assertFalse(activity.executor.isExecute());
		assertEquals(app.getString(R.string.mzw_btn_start), activity.button.getText().toString());
		((AlertDialog) dialog("noRootInstall").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Thread.sleep(300);
		idle();
		assertTrue(installerIntents().isEmpty());
		assertFalse(install().stateList.contains(STATE.END));
		waitFor("the statistics", () -> !server.statistics.isEmpty());
		assertEquals("0", server.statistics.get(0).getJSONObject("params").getString("success_intsall"));
	}

	@Test
	public void withoutRootInstallsThroughTheSystemInstaller() throws Exception {
		DEVICE.mkdirs();
		new File(DEVICE, "noroot").createNewFile();
		open();
		startInstall();
		confirmInstall();
		waitFor("END", () -> install().stateList.contains(STATE.END));
		assertTrue(GiService.NO_ROOT);
		assertTrue(log().contains("# denied"));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.mzw_error_noroot)));
		List<Intent> intents = installerIntents();
		assertEquals(6, intents.size());
		shadowOf(activity).receiveResult(intents.get(0), Activity.RESULT_OK, null);
		Thread.sleep(500);
		idle();
		assertNull(dialog("reboot"));
	}

	@Test
	public void packageAddedRefreshesTheRows() throws Exception {
		open();
		assertEquals(2, activity.adapter.getCount());
		install("com.android.vending");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.android.vending")));
		idle();
		assertEquals(1, activity.adapter.getCount());
	}
}
