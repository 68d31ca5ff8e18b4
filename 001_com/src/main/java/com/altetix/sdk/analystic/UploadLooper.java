/*
 * Runs queued upload callbacks on one background thread that starts in its constructor. addTask
 * queues each distinct task and notifies the thread. The thread then swaps out the whole queue,
 * runs each task with the latest non-null context, and waits for the next notification unless a
 * task was queued meanwhile. It waits at least five seconds after a batch ends before running the
 * next one.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class UploadLooper extends Thread {
	private boolean running;
	private ArrayList<UploadCallback> tasks = new ArrayList<UploadCallback>();
	private Context context;

	public UploadLooper() {
		start();
	}

	public UploadLooper(String name) {
		setName(name);
		start();
	}

	private void loopOnce() {
		runTasks();
		long startTime = System.currentTimeMillis();

		try {
			synchronized (this) {
				if (tasks.isEmpty())
					this.wait();
			}
			// 做一个两次执行之间至少sleep 5秒的限制
			long endTime = System.currentTimeMillis();
			long diff = endTime - startTime;
			long sleepTime = 0;
			// Example: a notify that arrives 1200 ms after the batch ended gives a 3800 ms sleep,
			// while a negative diff from a clock change gives no sleep.
			if (0 <= diff && diff < 5000)
				sleepTime = 5000 - diff;
			// 防止时间来回修改的意外
			if (0 <= sleepTime && sleepTime <= 5000) {
				Log.d("TaskLoop", "sleep time:" + sleepTime);
				Thread.sleep(sleepTime);
			} else
				Log.d("TaskLoop", "no sleep");
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	// 从任务表取到所有任务，并执行，任务执行期间不阻塞其他线程提交任务
	private void runTasks() {
		ArrayList<UploadCallback> tasksCopy;
		synchronized (this) {
			// Swapping lists lets addTask keep queueing while this batch runs without holding the
			// lock.
			tasksCopy = tasks;
			tasks = new ArrayList<UploadCallback>();
		}
		for (UploadCallback task : tasksCopy) {
			try {
				task.execute(context);
			} catch (Exception e) {
				AppLogger.logError("TaskLoop","task error:"+e.toString());
			}
		}
	}

	/**
	 * 处理长时间等待的线程，如果得到了新任务，提早结束等待
	 */
	public void wakeUp() {
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * 添加新任务，并将处于休眠状态的处理线程唤醒
	 */
	public boolean addTask(Context context, UploadCallback task) {
		if (context != null)
			this.context = context;
		synchronized (this) {
			// The task is queued even when the method returns false below.
			if (tasks.indexOf(task) < 0)
				tasks.add(task);
			if (!isAlive() || getState() == State.TERMINATED)
				return false;
			if (!running)
				return false;
		}
		wakeUp();
		return true;
	}

	@Override
	public void run() {
		AppLogger.logDebug("TaskLoop", "start taskloop");
		while (running) {
			try {
				loopOnce();
			} catch (Exception e) {
				AppLogger.logError("TaskLoop", "taskloop error:"+e.toString());
			}
		}
	}

	@Override
	public synchronized void start() {
		// Set before super.start so that run() sees it true on its first check.
		running = true;
		super.start();
	}
}
