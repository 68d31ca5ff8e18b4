package base.tina.external.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import base.tina.a.b.control.Task;
import base.tina.task.IdentifiedItem;
import base.tina.task.TaskExecutor;
import stubs.StandInServer;

public class HttpTaskTest {

	static class Body extends ResponseBody {
		String answer;

		Body(String url) {
			super(url);
		}

		@Override
		public int getCode() {
			return -3;
		}

		@Override
		public boolean parse(byte[] data) {
			answer = new String(data, StandardCharsets.UTF_8);
			return success = true;
		}
	}

	static class Handler extends IdentifiedItem {
		final BlockingQueue<Task> results = new LinkedBlockingQueue<Task>(), errors = new LinkedBlockingQueue<Task>();

		@Override
		public boolean handleResult(Task task, TaskExecutor executor) {
			return results.add(task);
		}

		@Override
		public boolean handleError(Task task, TaskExecutor executor) {
			return errors.add(task);
		}
	}

	static final String URL = "http://api.vendor.example:18431";
	final StandInServer server;
	final TaskExecutor executor = new TaskExecutor() {
	};
	final Handler handler = new Handler();

	public HttpTaskTest() throws Exception {
		server = StandInServer.start("api.vendor.example", 18431)
				.on("/api.htm", request -> StandInServer.Reply.json(request.method + ":" + request.text()))
				.on("/down.htm", request -> new StandInServer.Reply(503, new byte[0], "text/plain"));
		executor.registerHandler(handler);
		executor.start();
	}

	@After
	public void stop() {
		executor.stop();
		server.stop();
	}

	@Test
	public void postsOrGetsTheBodyAndHandsTheParsedBodyToItsHandler() throws Exception {
		Body post = new Body(URL + "/api.htm");
		post.setData("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
		executor.schedule(new HttpTask(post), false, handler.getSerial());
		Body get = new Body(URL + "/api.htm");
		executor.schedule(new HttpTask(get), false, handler.getSerial());

		Task first = handler.results.poll(10, TimeUnit.SECONDS), second = handler.results.poll(10, TimeUnit.SECONDS);
		assertTrue(first != null && second != null);
		assertEquals("POST:{\"a\":1}", post.answer);
		assertEquals("GET:", get.answer);
		assertTrue(post.success && get.success);
	}

	@Test
	public void aFailedRequestReachesTheHandlerAsErrorTask() throws Exception {
		Body body = new Body(URL + "/down.htm");
		executor.schedule(new HttpTask(body), false, handler.getSerial());
		Task error = handler.errors.poll(10, TimeUnit.SECONDS);
		assertTrue(error instanceof ErrorTask);
		assertSame(body, ((ErrorTask) error).sourceTask);
		assertTrue(handler.results.isEmpty() && !body.success);
	}
}
