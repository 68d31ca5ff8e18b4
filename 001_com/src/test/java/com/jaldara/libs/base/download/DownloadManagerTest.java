package com.jaldara.libs.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.jaldara.gsfinstaller.util.Constant;
import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DownloadItem;
import com.jaldara.libs.base.download.manager.DownloadWraperListener;
import com.jaldara.libs.base.download.manager.domain.DownloadPaths;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	private static final byte[] FILE = new byte[100000];
	private static final CountDownLatch release = new CountDownLatch(1);
	private static final Supplier<File> SAVED = () -> new File(Environment.getExternalStorageDirectory(), "jaldara/test.zip");
	private static AppServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		new Random(6).nextBytes(FILE);
		server = AppServer.start();
		server.download.on("/apps/test.zip", request -> new StandInServer.Reply(200, FILE, "application/zip"))
				.on("/apps/slow.zip", request -> {
					try {
						release.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
					return new StandInServer.Reply(200, FILE, "application/zip");
				});
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static class Recorder implements DownloadWraperListener {
		final List<TaskStatus> progress = new ArrayList<TaskStatus>();
		volatile TaskStatus end, error;

		@Override
		public void onDataChanged() {
		}

		@Override
		public void onError(TaskStatus status) {
			error = status;
		}

		@Override
		public void onProgress(TaskStatus status) {
			progress.add(status);
		}

		@Override
		public void onStateChanged(TaskStatus status) {
			if (status.getStatus() != TaskStatus.Status.DOWNLOADING)
				end = status;
		}

		@Override
		public void onVCodeCall(String code, StringBuilder builder) {
		}
	}

	/** Starts a download as the app's DownloadEvent does: start, then listen; the manager's init runs beside. */
	private static Recorder start(DownloadItem item, String url) {
		DMWrapper wrapper = new DMWrapper();
		DownloadPaths paths = new DownloadPaths();
		paths.setUrl(url);
		item.setSavePath("/mnt/sdcard/jaldara/test.zip");
		item.setRequestPath(paths);
		Recorder recorder = new Recorder();
		wrapper.getDownloadManager().start(item);
		wrapper.getDownloadManager().registerListener(DownloadItem.class, recorder);
		wrapper.init(RuntimeEnvironment.getApplication());
		return recorder;
	}

	private static Recorder await(Recorder recorder) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; recorder.end == null && recorder.error == null
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return recorder;
	}

	/** The item as the manager keeps it in the app's database. */
	private static DownloadItem kept(DownloadItem item) throws Exception {
		AndroidConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.openDatabase(Constant.dbsavepath, null, 0));
		try {
			Dao<DownloadItem, Long> dao = DaoManager.createDao(source, DownloadItem.class);
			return dao.queryForId(item.getId());
		} finally {
			source.close();
		}
	}

	@Test
	public void downloadsToTheCreatorsPathReportingProgressAndComplete() throws Exception {
		DownloadItem item = new DownloadItem();
		Recorder recorder = await(start(item, "http://download.example/apps/test.zip"));

		assertNull(recorder.error);
		assertEquals(TaskStatus.Status.COMPLETE, recorder.end.getStatus());
		TaskStatus last = recorder.progress.get(recorder.progress.size() - 1);
		assertEquals(100, last.getPercent());
		assertEquals(FILE.length, last.getLength());
		// the creator maps /mnt/sdcard to external storage
		assertArrayEquals(FILE, Files.readAllBytes(SAVED.get().toPath()));
		// the item is kept under an id of its own
		assertEquals(FILE.length, kept(item).getContentLength());
	}

	@Test
	public void cancelEndsTheDownloadAndForgetsTheItem() throws Exception {
		DownloadItem item = new DownloadItem();
		Recorder recorder = start(item, "http://download.example/apps/slow.zip");
		while (server.download.requests.stream().noneMatch(request -> request.path.equals("/apps/slow.zip")))
			Thread.sleep(10);
		DownloadManager.getInstance().cancel(item);
		release.countDown();
		await(recorder);

		assertEquals(TaskStatus.Status.CANCELED, recorder.end.getStatus());
		assertFalse(SAVED.get().exists());
		assertNull(kept(item));
	}

	@Test
	public void aMissingFileReachesOnError() throws Exception {
		Recorder recorder = await(start(new DownloadItem(), "http://download.example/apps/missing.zip"));

		assertEquals(404, recorder.error.getErrorCode());
		assertNull(recorder.end);
		assertFalse(SAVED.get().exists());
	}
}
