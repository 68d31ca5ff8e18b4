package base.tina.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import base.tina.a.b.control.Ready;
import base.tina.a.b.task.TimedTask;

public class TaskExecutorTest {

	static class Result extends TaskBase {
		@Override
		public int getCode() {
			return 7;
		}
	}

	/** A task whose work hands a result on, or fails. */
	static class Work extends Task {
		final boolean fail;

		Work(boolean fail) {
			super(0);
			this.fail = fail;
		}

		@Override
		public int getCode() {
			return 9;
		}

		@Override
		public void execute() throws IOException {
			if (fail)
				throw new IOException("down");
			enqueue(new Result());
		}
	}

	static class Handler extends IdentifiedItem {
		final BlockingQueue<base.tina.a.b.control.Task> results = new LinkedBlockingQueue<base.tina.a.b.control.Task>();
		final BlockingQueue<base.tina.a.b.control.Task> errors = new LinkedBlockingQueue<base.tina.a.b.control.Task>();
		volatile Exception error;
		boolean accepts = true;

		@Override
		public boolean handleResult(base.tina.a.b.control.Task task, TaskExecutor executor) {
			return accepts && results.add(task);
		}

		@Override
		public boolean handleError(base.tina.a.b.control.Task task, TaskExecutor executor) {
			error = task.getException();
			return errors.add(task);
		}
	}

	final TaskExecutor executor = new TaskExecutor() {
	};

	@After
	public void stop() {
		executor.stop();
	}

	@Test
	public void resultsAndErrorsReachTheHandlerRegisteredForTheTasksId() throws Exception {
		Handler other = new Handler(), mine = new Handler();
		assertTrue(executor.registerHandler(other));
		assertTrue(executor.registerHandler(mine));
		executor.start();

		assertTrue(executor.schedule(new Work(false), false, mine.getSerial()));
		assertTrue(mine.results.poll(5, TimeUnit.SECONDS) instanceof Result);

		Work failing = new Work(true);
		executor.scheduleAt(failing, mine.getSerial());
		assertSame(failing, mine.errors.poll(5, TimeUnit.SECONDS));
		assertEquals("down", mine.error.getMessage());
		assertTrue(other.results.isEmpty() && other.errors.isEmpty());

		// after stop nothing runs
		executor.stop();
		executor.worker.join(5000);
		executor.scheduleImmediate(new Work(false), false);
		assertNull(mine.results.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void refusedItemFallsToTheDefaultHandler() throws Exception {
		Handler refusing = new Handler(), fallback = new Handler();
		refusing.accepts = false;
		executor.registerHandler(refusing);
		executor.setDefaultHandler(fallback);
		executor.start();
		executor.schedule(new Work(false), false, refusing.getSerial());
		assertTrue(fallback.results.poll(5, TimeUnit.SECONDS) instanceof Result);
		assertTrue(refusing.results.isEmpty());
	}

	@Test
	public void queueGivesDueTasksByTimeThenUrgency() throws Exception {
		Work later = new Work(false), plain = new Work(false), urgent = new Work(false), immediate = new Work(false);
		Ready done = new Ready() {
			@Override
			public boolean isReady() {
				return true;
			}
		};
		long start = System.currentTimeMillis();
		executor.scheduleAfter(later, 200, 1);
		executor.schedule(plain, false, 1);
		executor.scheduleWithOptions(urgent, true, 0, 0L, (byte) 0, "data", null, 3, done, 1);
		executor.scheduleImmediate(immediate, true);
		assertSame(immediate, executor.taskQueue.take());
		assertSame(urgent, executor.taskQueue.take());
		// the options go with the task
		assertEquals("data", urgent.payload);
		assertEquals(3, urgent.retries);
		assertSame(done, urgent.callback);
		assertSame(plain, executor.taskQueue.take());
		assertSame(later, executor.taskQueue.take());
		assertTrue(System.currentTimeMillis() - start >= 150);
	}

	@Test
	public void timedTaskRunsAgainUntilItExpires() throws Exception {
		final AtomicInteger checks = new AtomicInteger();
		TimedTask timer = new TimedTask(40, TimeUnit.MILLISECONDS) {
			@Override
			protected boolean isExpired() {
				return checks.incrementAndGet() == 3;
			}

			@Override
			public int getCode() {
				return 11;
			}
		};
		executor.start();
		executor.scheduleImmediate(timer, false);
		long deadline = System.currentTimeMillis() + 5000;
		while (!timer.isPending() && System.currentTimeMillis() < deadline)
			Thread.sleep(20);
		assertTrue(timer.isPending());
		Thread.sleep(200);
		assertEquals(3, checks.get());
	}
}
