/*
 * Unit of work that TaskExecutor schedules on its TaskQueue, ordered by deadline, urgency slot and
 * insertion order. TaskQueue.offer and take call markQueued and clearQueued, which keep a queued
 * bit and a 24-bit queuing counter in flags. setDelay on a queued task cannot move the deadline
 * inside the sorted set, so it stores an extra delay that take applies before putting the task
 * back. enqueue passes result items to the executor's pending queue, bound to this task's handler
 * serial.
 */
package base.tina.task;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import base.tina.a.b.control.Ready;
import base.tina.a.b.control.Stoppable;
import base.tina.a.b.control.Tag;
import base.tina.a.b.control.WakeMode;
import base.tina.core.task.api.HandlerState;
import base.tina.core.task.api.Resource;

public abstract class Task extends TaskBase implements Stoppable {
	public volatile int priority2;
	public Object payload;
	public Ready callback;
	public volatile int key;
	/**
	 * Urgency order set by TaskExecutor.schedule; among equal deadlines the comparator puts the
	 * higher slot first.
	 */
	public volatile int slot;
	public volatile int retries;
	protected Tag handler;
	protected transient TaskExecutor dispatcher;
	protected Thread worker;
	public Resource resource;
	protected volatile boolean pending;
	protected volatile boolean running;
	protected volatile boolean completed;
	protected volatile boolean discarded;
	protected volatile boolean queued;
	protected volatile boolean repeating;
	protected volatile boolean suspended;
	protected volatile boolean aborted;
	protected volatile boolean rescheduled;
	protected volatile boolean closed;
	protected volatile boolean cancelled;
	/**
	 * The low 24 bits count queuings and bit 25 marks the task as queued; see markQueued.
	 */
	private volatile int flags;
	/**
	 * Set from TaskQueue's sequence on each offer; it is the last tiebreak before hash codes.
	 */
	volatile int insertionOrder;
	private byte repeatCount;
	/**
	 * Due time in epoch milliseconds. The queue's comparator sorts by it, so it must not change
	 * while the task is queued.
	 */
	protected volatile long deadline;
	protected volatile long delayMillis;

	/**
	 * Negative once the deadline has passed; after reset sets the deadline to 0, the result is
	 * about minus the current time, so the task counts as due.
	 */
	public final long remaining(TimeUnit unit) {
		return unit.convert(this.deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	public Task(int key) {
		this(key, null);
	}

	/**
	 * The handler argument is ignored, so the field starts null until scheduleWithOptions sets it.
	 */
	private Task(int key, Tag handler) {
		this.key = key;
		this.handler = null;
		this.lock = new ReentrantLock();
		this.ready = this.lock.newCondition();
	}

	protected final void clearHandler() {
		if (this.handler != null) {
			Tag current = this.handler;
			int state = HandlerState.value;
		}

	}

	/**
	 * Drops references and releases the resource only if it allows release, then TaskBase clears
	 * the exception and attributes.
	 */
	@Override
	public void dispose() {
		if ((this.callback != null) && (this.callback.isReady())) {
			Ready current = this.callback;
		}
		this.callback = null;
		this.payload = null;
		this.worker = null;
		this.handler = null;
		this.worker = null;
		this.dispatcher = null;
		if ((this.resource != null) && (this.resource.isReleasable())) {
			this.resource.release();
		}
		this.resource = null;
		super.dispose();
	}

	/**
	 * Non-positive delays are ignored. For a queued task, the gap between the new due time and the
	 * current deadline goes to delayMillis: deadline 1000, now 900 and delay 500 give 400, which
	 * take later adds to reach 1400.
	 */
	protected final void setDelay(long delay, TimeUnit unit) {
		if (delay > 0L) {
			if (isQueued()) {
				this.delayMillis = (System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(delay, unit) - this.deadline);
				this.rescheduled = (isQueued() ? true : this.rescheduled);
			} else {
				this.deadline = (System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(delay, unit));
			}
		}
	}

	public final void enqueue(base.tina.a.b.control.Task item) {
		enqueueWithMode(item, WakeMode.NOWAKE_UP);
	}

	/**
	 * Binds an unbound item to this task's handler serial and marks it started so it cannot sit in
	 * the pending queue twice; the mark is rolled back if offer fails. The worker is woken only
	 * for a repeating task with WAKE_UP.
	 */
	public final void enqueueWithMode(base.tina.a.b.control.Task item, WakeMode wake) {
		boolean added = false;
		int handlerId = getBindSerial();
		if (this.dispatcher != null) {
			if ((item != null) && (item.getBindSerial() == 0)) {
				item.setBindSerial(handlerId);
			}
			TaskExecutor executor = this.dispatcher;
			if ((item != null) && (!item.isStarted())) {
				item.markStarted();
				added = executor.pendingTasks.offer(item);
				if (!added) {
					item.clearStarted();
				}
			}

			if (added && (this.repeating) && (WakeMode.WAKE_UP.equals(wake)))
				this.dispatcher.wakeWorker();
		}
	}

	public final void clearRepeat(int repeat) {
		this.repeatCount = ((byte) (this.repeatCount & 0xF));
		this.repeatCount = ((byte) (this.repeatCount | 0x0));
	}

	/**
	 * Disposable once pending or completed while still active.
	 */
	@Override
	public final boolean isDisposable() {
		return ((this.pending) || (this.completed)) && (this.active);
	}

	@Override
	public final boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Reaches the thread recorded by markRunning; it is skipped if that thread has ended or
	 * already has an interrupt pending.
	 */
	public void interruptWorker() {
		Thread thread = this.worker;
		if ((thread != null) && (thread.isAlive()) && (!thread.isInterrupted())) {
			try {
				thread.interrupt();
			} catch (Exception e) {
			}

		}
	}

	// Negative while the deadline is still ahead.
	final int sortKey() {
		int flags = this.flags;
		// The sign bit makes the key negative while time remains. Bit 30 makes it positive once
		// the task is due, whatever flags holds, since flags never exceeds 0x2FFFFFF.
		int dueBits = remaining(TimeUnit.MILLISECONDS) > 0L ? -2147483648 : 1073741824;
		return dueBits | flags;
	}

	// Bumps the 24-bit queue counter and sets the queued bit.
	final void markQueued() {
		int flags = this.flags;
		int step;
		// Wrap case: a counter of 0xFFFFFF plus 2 gives 0x1000001, and the mask below clears bit
		// 24, leaving a counter of 1, so the counter skips 0.
		if ((flags & 0xFFFFFF) == 16777215)
			step = 2;
		else {
			step = 1;
		}
		this.flags = (flags + step);
		this.flags |= 33554432;
		this.flags &= 50331647;
	}

	final void clearQueued() {
		// Clears the queued bit and keeps the counter.
		this.flags &= 16777215;
	}

	public final boolean isQueued() {
		return (this.flags & 0x2000000) != 0;
	}

	public final void markPending() {
		this.pending = true;
	}

	public final boolean isRepeating() {
		return this.repeating;
	}

	public final boolean isCompleted() {
		return this.completed;
	}

	public final boolean isPending() {
		return this.pending;
	}

	/**
	 * Prepares another run: clears the exception and sets the deadline to 0 so the task is due at
	 * once. Raises the low 4-bit repeat count up to 15, so 3 becomes 4 and 15 stays 15.
	 */
	public final void reset() {
		setException(null);
		this.deadline = 0L;
		int count = this.repeatCount;
		byte step;
		if ((count & 0xF) < 15)
			step = 1;
		else {
			step = 0;
		}
		this.repeatCount = ((byte) (count + step));
		this.rescheduled = false;
		this.pending = false;
		this.running = false;
		this.discarded = false;
	}

	/** The task's work, run by the executor's worker. */
	public abstract void execute() throws IOException, TimeoutException;

	/** Stops the task: it is not run again, and a run in progress is interrupted. */
	public void abort() {
		this.aborted = true;
		interruptWorker();
	}

	public void discard() {
		this.discarded = true;
	}

	/**
	 * Recording the thread lets abort and interruptWorker reach a run in progress.
	 */
	protected final void markRunning() {
		this.worker = Thread.currentThread();
		this.running = true;
	}

	public final void complete() {
		this.completed = true;
	}

	/**
	 * After a run, a task that is not suspended, queued or aborted becomes pending, and
	 * TaskQueue.take takes pending tasks without waiting. Otherwise running is cleared only when
	 * the task is not pending and is aborted, or queued without repeating.
	 */
	protected final void updateState() {
		if ((!this.suspended) && (!this.queued) && (!this.aborted)) {
			this.pending = true;
			this.running = false;
		} else if ((!this.pending) && ((this.aborted) || ((this.queued) && (!this.repeating)))) {
			this.running = false;
		}
		this.rescheduled = false;
	}

	/**
	 * Disposes only when isDisposable holds, so an active task that is neither pending nor
	 * completed keeps its references.
	 */
	public final void release() {
		if (isDisposable())
			dispose();
	}

	protected final transient ReentrantLock lock;
	protected final transient Condition ready;
}
