package com.jaldara.gsfinstaller.data.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.AppRun;
import com.jaldara.gsfinstaller.data.model.Download;
import com.jaldara.gsfinstaller.data.model.Install;
import com.jaldara.gsfinstaller.data.model.Mv;
import com.jaldara.gsfinstaller.data.model.MvPath;
import com.jaldara.gsfinstaller.data.model.WebView;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent.Uninstall;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent.UninstallPath;
import com.jaldara.gsfinstaller.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The install and uninstall steps that the install flow does not reach, each through its run(). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppRun {

	private static final File DEVICE = new File("target/device");

	private final Application app = RuntimeEnvironment.getApplication();
	/** What the listener heard: start, status:MSG, end, error:CODE. */
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	private final EventListener listener = new EventListener() {
		public void onStart(EventResult r) { heard.add("start"); }
		public void onChangeStatus(EventResult r) { heard.add("status:" + r.getMsg()); }
		public void onEnd(EventResult r) { heard.add("end"); }
		public void onError(EventResult r) { heard.add("error:" + r.getCode()); }
	};

	@Before
	public void setUp() {
		DEVICE.mkdirs();
		new File(DEVICE, "log").delete();
		new File(DEVICE, "noroot").delete();
	}

	@After
	public void tearDown() {
		new File(DEVICE, "noroot").delete();
	}

	private static String log() throws Exception {
		File log = new File(DEVICE, "log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static boolean logged(String text) {
		try {
			return log().contains(text);
		} catch (Exception e) {
			return false;
		}
	}

	private UninstallEvent uninstall() {
		Uninstall dto = new Uninstall();
		dto.setPaths(new ArrayList<UninstallPath>());
		for (String[] p : new String[][] { { "/system/app/GoogleServicesFramework.apk", "com.google.android.gsf" },
				{ "/system/priv-app/Phonesky.apk", "com.android.vending" } }) {
			UninstallPath path = new UninstallPath();
			path.setPath(p[0]);
			path.setPname(p[1]);
			dto.getPaths().add(path);
		}
		return (UninstallEvent) new UninstallEvent(app, dto).register(listener);
	}

	@Test
	public void uninstallRemovesEachPathAsRoot() throws Exception {
		uninstall().run();
		assertEquals(Arrays.asList("start", "status:com.google.android.gsf", "status:com.android.vending", "end"), heard);
		String log = log();
		assertTrue(log, log.contains("# mount -o rw,remount /system"));
		assertTrue(log, log.contains("# rm -f '/system/app/GoogleServicesFramework.apk'"));
		assertTrue(log, log.contains("# rm -f '/system/priv-app/Phonesky.apk'"));
	}

	@Test
	public void withoutRootUninstallEndsInNoRootError() throws Exception {
		new File(DEVICE, "noroot").createNewFile();
		uninstall().run();
		assertEquals(Arrays.asList("start", "error:" + EventResult.CODE_NO_ROOT), heard);
		assertFalse(log().contains("rm -f"));
	}

	@Test
	public void hostStepLeavesTheHostsFileAlone() throws Exception {
		new HostEvent(app, new com.jaldara.gsfinstaller.data.model.Host()).register(listener).run();
		assertEquals(Arrays.asList("start", "status:null", "error:" + EventResult.CODE_HOST_EXISTS), heard);
		assertEquals("", log());
	}

	@Test
	public void theShellHostsPathGivesTheFileItsModeBack() throws Exception {
		Method modify = HostEvent.class.getDeclaredMethod("modifyHostsFileWithDebugger", List.class);
		modify.setAccessible(true);
		modify.invoke(new HostEvent(app, new com.jaldara.gsfinstaller.data.model.Host()), Arrays.asList("127.0.0.1 a.example"));
		assertTrue(log(), AppRun.idleUntil(() -> logged("# exit"), 5000));
		String log = log();
		assertTrue(log, log.indexOf("# chmod 644 /etc/hosts") > log.indexOf("#MZW_HOSTS_END"));
	}

	@Test
	public void aMoveStepSurvivesSerialization() throws Exception {
		MvPath path = new MvPath();
		path.setSource("/sdcard/a.apk");
		Mv mv = new Mv();
		mv.setType("mv");
		mv.setPaths(new MvPath[] { path });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(mv);
		out.close();
		Mv back = (Mv) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("mv", back.getType());
		assertEquals("/sdcard/a.apk", back.getPaths()[0].getSource());
	}

	@Test
	public void webViewStepOpensTheUrl() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WebView dto = new WebView();
		dto.setUrl("http://download.example/apps/");
		new WebViewEvent(dto, activity).register(listener).run();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://download.example/apps/", next.getStringExtra("url"));
		assertEquals("end", heard.get(heard.size() - 1));
	}

	@Test
	public void installStepWithNoScreenShownOpensTheSystemInstallerAndRepairsTheGame() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.supercell.clashofclans";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.sourceDir = game.applicationInfo.publicSourceDir = "/data/app/coc.apk";
		shadowOf(app.getPackageManager()).installPackage(game);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		App.activityPaused();
		new InstallEvent(activity, new Install()).register(listener).run();

		assertTrue(log().contains("# pm install -r /data/app/coc.apk"));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.mzw_install_prompt, 6)));
		List<String> last = new ArrayList<String>();
		int count = 0;
		for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; count++)
			if (i.requestCode == 110)
				last.add(i.intent.getDataString());
		assertEquals(6, count);
		assertEquals(Arrays.asList("file:///mnt/sdcard/jaldara/com.jaldara.gsfinstaller/GoogleServicesFramework.apk"), last);
		assertEquals("end", heard.get(heard.size() - 1));
	}

	@Test
	public void missingZipEndsInError() throws Exception {
		File zip = new File(Files.createTempDirectory("zip").toFile(), "gsf.zip");
		new UpZipEvent(zip.getPath(), app).register(listener).run();
		assertTrue(heard.toString(), heard.contains("error:1999"));
	}

	@Test
	public void aZipThatFailsMidwayEndsInErrorWithNoFileLeftOpen() throws Exception {
		File dir = Files.createTempDirectory("zip").toFile().getCanonicalFile();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("app/gsf.apk"));
			out.write("gsf".getBytes(StandardCharsets.UTF_8));
		}
		byte[] data = bytes.toByteArray();
		// a wrong CRC in the entry's data descriptor (PK 7 8) fails the read at the entry's end
		int at = 0;
		while (!(data[at] == 'P' && data[at + 1] == 'K' && data[at + 2] == 7 && data[at + 3] == 8))
			at++;
		data[at + 4]++;
		File zip = new File(dir, "gsf.zip");
		Files.write(zip.toPath(), data);
		new UpZipEvent(zip.getPath(), app).register(listener).run();
		assertTrue(heard.toString(), heard.contains("error:1999"));
		assertTrue(new File(dir, "app/gsf.apk").exists());
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath(), fd.getCanonicalPath().startsWith(dir.getPath()));
	}

	@Test
	public void downloadOfAMissingFileEndsInError() throws Exception {
		Download dto = new Download();
		dto.setUrl("http://download.example/gapps/missing.zip");
		dto.setSavepath("*null");
		new DownloadEvent(app, dto).register(listener).run();
		assertTrue(heard.toString(), AppRun.idleUntil(() -> heard.contains("error:0"), 15000));
	}
}
