package com.jaldara.libs.base.datainterface.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldara.gsfinstaller.data.network.AnalysisDao;
import com.jaldara.gsfinstaller.data.network.HostDao;
import com.jaldara.gsfinstaller.util.Urls;
import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.BaseResponseResult;
import com.jaldara.libs.base.datainterface.IDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppServer;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BasicPostDaoTest {

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = AppServer.start();
		server.api.on("/index/down", request -> new StandInServer.Reply(500,
				"down".getBytes(StandardCharsets.UTF_8), "text/plain"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static class Recorder extends BaseLoadListener {
		volatile boolean prepared, ended;
		IDao.ResultType complete;
		Result error;

		@Override
		public void onPrepare() {
			prepared = true;
		}

		@Override
		public void onComplete(IDao.ResultType result) {
			complete = result;
			ended = true;
		}

		@Override
		public void onError(Result result) {
			error = result;
			ended = true;
		}

		void await() throws InterruptedException {
			for (long end = System.currentTimeMillis() + 10000; !ended && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		}
	}

	@Test
	public void postsTheFormAndParsesTheReplyIntoItsClass() throws Exception {
		AnalysisDao dao = new AnalysisDao(Urls.ANALYSIS, BaseResponseResult.class);
		dao.initParams(true, false, true);
		Recorder recorder = new Recorder();
		dao.registerListener(recorder);
		dao.asyncDoAPI();
		recorder.await();

		assertEquals(true, recorder.prepared);
		assertNull(recorder.error);
		assertEquals(IDao.ResultType.SUCCESS, recorder.complete);
		assertEquals(1, ((BaseResponseResult) dao.getItem()).getCode());
		assertEquals("1", server.statistics.get(0).getJSONObject("params").getString("normal_quit"));
	}

	@Test
	public void aServerErrorReachesOnError() throws Exception {
		HostDao dao = new HostDao("http://api.example/index/down", BaseResponseResult.class);
		dao.initParams();
		Recorder recorder = new Recorder();
		dao.registerListener(recorder);
		dao.asyncDoAPI();
		recorder.await();

		assertNull(recorder.complete);
		assertEquals(500, recorder.error.getCode());
		assertNull(dao.getItem());
	}
}
