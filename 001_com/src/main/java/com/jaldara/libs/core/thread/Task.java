package com.jaldara.libs.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work that runs on a background thread and hands its results to the main thread.
 */
public abstract class Task implements Runnable {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/** Runs this task on a background thread. */
	public void start() {
		executor.execute(this);
	}

	/** Runs an action on the main thread. */
	public static void runOnMainThread(Runnable action) {
		new Handler(Looper.getMainLooper()).post(action);
	}
}
