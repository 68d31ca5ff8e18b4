package com.jaldara.libs.function.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jaldara.libs.function.analytics.analyticer.impl.LogFileEngine;
import com.jaldara.libs.function.analytics.domain.AnalyticsPolicy;
import com.jaldara.libs.function.analytics.domain.BaseLogBean;
import com.jaldara.libs.function.analytics.processor.impl.SimpleFileProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AnalyticsServer;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

	private AnalyticsServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
		server = AnalyticsServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	private static BaseLogBean bean(String number, String model) {
		BaseLogBean bean = new BaseLogBean(number);
		bean.setModel(model);
		return bean;
	}

	private static Intent log(BaseLogBean bean, AnalyticsPolicy policy) {
		return new Intent().putExtra("operation", -1).putExtra("logbean", bean).putExtra("policy", policy);
	}

	@Test
	public void serviceCorrectsTheClockPostsRealtimeAndUploadsEachBatchNumberAtTheEnd() throws Exception {
		LogService service = Robolectric.buildService(LogService.class).create().get();
		service.onStartCommand(new Intent().putExtra("operation", -3), 0, 1);
		await(() -> context.getSharedPreferences("mzw_time", 0).getLong("serverTime", 0) > 0);
		assertTrue(Math.abs(context.getSharedPreferences("mzw_time", 0).getLong("serverTime", 0)
				- System.currentTimeMillis()) < 5000);

		// the default policy (batch) keeps the events in the file of their number
		File logs = new File(Environment.getExternalStorageDirectory(), "jaldara/logs/" + context.getPackageName());
		service.onStartCommand(log(bean(AnalyticsType.ROOT_DEVICE, "first"), null), 0, 2);
		service.onStartCommand(log(bean(AnalyticsType.ROOT_APPS, "second"), null), 0, 3);
		service.onStartCommand(log(bean(AnalyticsType.ROOT_DEVICE, "third"), null), 0, 4);
		await(() -> lines(new File(logs, AnalyticsType.ROOT_DEVICE + "_cache")) == 2
				&& lines(new File(logs, AnalyticsType.ROOT_APPS + "_cache")) == 1);
		// realtime posts at once
		service.onStartCommand(log(bean(AnalyticsType.ROOT_DEVICE, "now"), AnalyticsPolicy.REALTIME), 0, 5);
		await(() -> server.events.size() == 1);
		assertEquals(AnalyticsType.ROOT_DEVICE, server.events.get(0)[0]);
		assertTrue(server.events.get(0)[1].contains("now"));

		service.onStartCommand(new Intent().putExtra("operation", -2), 0, 6);
		await(() -> server.events.size() == 3);
		for (String[] event : server.events.subList(1, 3)) {
			if (event[0].equals(AnalyticsType.ROOT_DEVICE)) {
				assertTrue(event[1].contains("first") && event[1].contains("third") && !event[1].contains("second"));
			} else {
				assertEquals(AnalyticsType.ROOT_APPS, event[0]);
				assertTrue(event[1].contains("second") && !event[1].contains("first"));
			}
		}
		// uploaded files are deleted once the server took them
		await(() -> !new File(logs, AnalyticsType.ROOT_DEVICE).exists() && !new File(logs, AnalyticsType.ROOT_APPS).exists());
	}

	@Test
	public void realtimeEventsLeaveTheQueuedLogForTheNextUpload() throws Exception {
		File logs = new File(Environment.getExternalStorageDirectory(), "jaldara/logs/" + context.getPackageName());
		logs.mkdirs();
		// an earlier upload failed, so the number's log waits for the next one
		File queued = new File(logs, AnalyticsType.ROOT_APPS);
		Files.write(queued.toPath(), "queued".getBytes("UTF-8"));
		LogService service = Robolectric.buildService(LogService.class).create().get();
		service.onStartCommand(log(bean(AnalyticsType.ROOT_APPS, "now"), AnalyticsPolicy.REALTIME), 0, 1);
		await(() -> server.events.size() == 1);
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(queued.exists());

		service.onStartCommand(new Intent().putExtra("operation", -2), 0, 2);
		await(() -> server.events.size() == 2 && !queued.exists());
		assertEquals("queued", server.events.get(1)[1]);
	}

	@Test
	public void closingWithNothingCachedLeavesNoFileOpen() {
		SimpleFileProcessor processor = new SimpleFileProcessor(AnalyticsType.ROOT_APPS, "unused");
		// the descriptors this process has open
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++)
			processor.close();
		assertTrue(new File("/proc/self/fd").list().length < open + 25);
	}

	private static int lines(File file) throws Exception {
		return file.exists() ? Files.readAllLines(file.toPath()).size() : 0;
	}

	@Test
	public void logFileEngineWritesItsLogFileAndUploadsItAtTheEnd() throws Exception {
		LogFileEngine engine = LogFileEngine.getInstance();
		File dir = new File(Environment.getExternalStorageDirectory(), "mzwlogs/" + context.getPackageName());
		engine.onEvent(context, bean(AnalyticsType.ROOT_DEVICE, "filed"));
		await(() -> new File(dir, "logcache.dat").length() > 0);

		engine.end(context);
		await(() -> server.files.size() == 1);
		assertTrue(server.files.get(0).contains("filename=\"log.dat\""));
		assertTrue(server.files.get(0).contains("filed"));
		await(() -> !new File(dir, "log.dat").exists());
		assertFalse(new File(dir, "logcache.dat").exists());
	}
}
