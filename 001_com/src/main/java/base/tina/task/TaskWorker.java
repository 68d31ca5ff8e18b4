package base.tina.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The executor's single worker. It takes each task from the queue when it is due and runs the
 * task's work on a runner thread, so that blocking work never stalls the queue. After each take or
 * wake-up it hands the pending items to their handlers.
 * After a run the task's finish hook (discard) is called and its state updated: a task that is
 * then pending is complete and released; one still running runs again, and one whose deadline was
 * moved ahead (a timer) goes back into the queue. A task that fails is handed to its handler with
 * its exception, unless it recorded the exception itself, which means it reported the failure.
 */
final class TaskWorker extends Thread {
	volatile boolean running = true;
	private final TaskExecutor executor;
	private final ExecutorService runners = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "TaskRunner");
			thread.setDaemon(true);
			return thread;
		}
	});

	TaskWorker(TaskExecutor executor) {
		super("TaskWorker");
		setDaemon(true);
		this.executor = executor;
	}

	@Override
	public void run() {
		while (running) {
			try {
				final Task task = executor.taskQueue.take();
				if (task.pending || task.completed) {
					task.release();
				} else {
					task.running = true;
					runners.execute(new Runnable() {
						@Override
						public void run() {
							runTask(task);
						}
					});
				}
			} catch (InterruptedException woken) {
			}
			TaskExecutor.dispatchPending(executor);
		}
		runners.shutdownNow();
		executor.onStop();
	}

	private void runTask(Task task) {
		task.markRunning();
		try {
			task.execute();
			task.discard();
			task.updateState();
			if (task.pending) {
				task.complete();
				task.release();
			} else if (task.running || task.remaining(TimeUnit.MILLISECONDS) > 0) {
				executor.taskQueue.offer(task);
			}
		} catch (Throwable e) {
			boolean reported = task.hasException();
			if (!reported) {
				task.setException(e instanceof Exception ? (Exception) e : new Exception(e));
			}
			task.markPending();
			if (reported) {
				task.release();
			} else {
				task.enqueue(task);
			}
		}
		executor.wakeWorker();
	}
}
