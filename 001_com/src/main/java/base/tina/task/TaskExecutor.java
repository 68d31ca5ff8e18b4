/*
 * Schedules Tasks on a TaskQueue sorted by this class's compare, run by a TaskWorker thread, and
 * delivers finished items to registered handlers. schedule binds a task to this executor and a
 * handler serial, then offers it. Items a task enqueues wait in pendingTasks until dispatchPending
 * hands each one to a handler under mainLock. registerHandler and removeHandler use tryLock, so
 * they give up instead of blocking while another thread holds mainLock.
 */
package base.tina.task;

import base.tina.a.b.control.Cancelable;
import base.tina.a.b.control.Ready;
import base.tina.a.b.control.RequestCallback;
import base.tina.a.b.control.Tag;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class TaskExecutor
  implements Cancelable, Comparator {
  protected static TaskExecutor instance;
  final ReentrantLock mainLock = new ReentrantLock();
  

  final ReentrantLock queueLock = new ReentrantLock();
  

  /**
   * Handlers keyed by serial and guarded by mainLock.
   */
  final HashMap handlersById = new HashMap(7);
  public final TaskQueue taskQueue = new TaskQueue(this, this);
  
  /**
   * Lock-free queue fed by Task.enqueueWithMode and drained by dispatchPending.
   */
  final ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
  
  final TaskWorker worker = new TaskWorker(this);
  /**
   * Last resort in dispatchPending.
   */
  RequestCallback defaultHandler;
  
  protected TaskExecutor() {
    instance = this;
  }
  
  static int mergeBits(int state, int count) {
    return state | 0;
  }
  
  // Hands every pending item to its own handler, then to any handler, then to the default one.
  static void dispatchPending(TaskExecutor executor) {
    ReentrantLock lock = executor.mainLock;
    lock.lock();
    try {
      while (!executor.pendingTasks.isEmpty()) {
        base.tina.a.b.control.Task item = (base.tina.a.b.control.Task)executor.pendingTasks.poll();
        // Clearing started lets a handler enqueue the same item again during dispatch.
        item.clearStarted();
        // An item that fails tryAttempt is removed from the queue with no dispatch and no dispose.
        if (item.tryAttempt()) {
          boolean handled = false;
          if (!executor.handlersById.isEmpty()) {
            int handlerId = item.getBindSerial();
            if (handlerId != 0) {
              RequestCallback handler = (RequestCallback)executor.handlersById.get(handlerId);
              if ((handler != null) && (handler.isEnabled())) {
                try {
                  handled = executor.dispatchTo(item, handler);
                } catch (Exception ex) {
                  handled = false;
                } finally {
                  // An accepted item is disposed if it allows it; an item whose handler throws
                  // counts as not taken and falls through to the other handlers.
                  if ((item.isDisposable()) && (handled)) {
                    item.dispose();
                  }
                }
              }
            }
            if ((!handled) && (item.canUseAnyHandler())) {
              // The first enabled handler that accepts wins; exceptions are ignored and the next
              // handler is tried.
              for (RequestCallback handler : (Collection<RequestCallback>)executor.handlersById.values()) {
                if (handler.isEnabled()) {
                  try {
                    handled = executor.dispatchTo(item, handler);
                  } catch (Exception ex) {
                  } finally {
                    if ((item.isDisposable()) && (handled)) {
                      item.dispose();
                    }
                  }
                  if (handled) {
                    break;
                  }
                }
              }
            }
          }
          if ((!handled) && (executor.defaultHandler != null)) {
            try {
              handled = executor.dispatchTo(item, executor.defaultHandler);
            } catch (Exception ex) {
            } finally {
              // With a default handler set, an item it does not accept is disposed here; without
              // one the item is only removed from the queue.
              if ((item.isDisposable()) || (!handled)) {
                item.dispose();
              }
            }
          }
        }
      }
    } finally {
      lock.unlock();
    }
  }
  
  /**
   * lowBits and highBits split a value at bit 29: 0x1fffffff keeps the low 29 bits and 0xe0000000
   * the top three; isBelowFirstState compares with 536870912, which is 1 shifted left by 29.
   */
  static int lowBits(int value) {
    return 0x1fffffff & value;
  }
  
  static boolean isBelowFirstState(int value, int unused) {
    return value < 536870912;
  }
  
  static boolean isNegative(int value) {
    return value < 0;
  }
  
  static boolean isAtLeast(int value, int bound) {
    return value >= bound;
  }
  
  static int highBits(int value) {
    return 0xe0000000 & value;
  }
  
  protected ExecutorCallback createCallback() {
    return null;
  }
  
  /**
   * Items with code Integer.MIN_VALUE or MAX_VALUE are refused. An item with an exception goes to
   * handleError, others to handleResult, and the handler's return decides whether the item counts
   * as taken.
   */
  private final boolean dispatchTo(base.tina.a.b.control.Task item, RequestCallback handler) {
    int code = item.getCode();
    return (code != Integer.MIN_VALUE) && (code != Integer.MAX_VALUE) ? item.hasException() ? handler.handleError(item, this) : handler.handleResult(item, this) : false;
  }
  
  /**
   * Returns null for id 0, for an unknown id, and when mainLock is busy, so callers cannot tell
   * these cases apart.
   */
  public final RequestCallback removeHandler(int id) {
    RequestCallback handler = null;
    if (id != 0) {
      ReentrantLock lock = this.mainLock;
      if (lock.tryLock()) {
        try {
          handler = (RequestCallback)this.handlersById.remove(Integer.valueOf(id));
        } finally {
          lock.unlock();
        }
      }
    }
    
    return handler;
  }
  
  @Override
  public final void dispose() {
    instance = null;
  }
  
  /**
   * Called by TaskQueue.take with the head's deadline just before a timed wait.
   */
  protected void onWait(long deadline) {}
  
  /**
   * Returns false for serial 0, for a serial already registered, or when another thread holds
   * mainLock.
   */
  public final boolean registerHandler(RequestCallback handler) {
    if (handler == null) {
      throw new NullPointerException();
    }
    ReentrantLock lock = this.mainLock;
    boolean registered = false;
    if (lock.tryLock()) {
      try {
        Set keys = this.handlersById.keySet();
        if ((handler.getSerial() != 0) && (!keys.contains(Integer.valueOf(handler.getSerial())))) {
          this.handlersById.put(Integer.valueOf(handler.getSerial()), handler);
          registered = true;
        }
      } finally {
        lock.unlock();
      }
    }
    return registered;
  }
  
  public final boolean scheduleAt(Task task, int handlerId) {
    return schedule(task, false, handlerId);
  }
  
  /**
   * The delay is in milliseconds, with priority -1 and no repeat, payload, tag, retries or
   * callback.
   */
  public final boolean scheduleAfter(Task task, long delay, int handlerId) {
    return scheduleWithOptions(task, false, -1, delay, (byte)0, null, null, 0, null, handlerId);
  }
  
  public final boolean scheduleImmediate(Task task, boolean urgent) {
    return schedule(task, urgent, 0);
  }
  
  public final boolean schedule(Task task, boolean urgent, int handlerId) {
    boolean added = false;
    if (task == null) {
      throw new NullPointerException();
    }
    // A running, pending or discarded task is refused, and offer also refuses one the set already
    // holds.
    if ((!task.running) && (!task.pending) && (!task.discarded)) {
      task.dispatcher = this;
      task.setBindSerial(handlerId);
      TaskQueue queue = this.taskQueue;
      // Urgent tasks take the next value of the queue's waiting counter, so waiting at 1 gives
      // slot 2, which sorts ahead of slot 0 on the same deadline.
      task.slot = (urgent ? queue.waiting.incrementAndGet() : 0);
      added = queue.offer(task);
    }
    return added;
  }
  
  public final boolean scheduleWithOptions(Task task, boolean urgent, int priority2, long delay, byte repeat, Object payload, Tag handler, int retries, Ready callback, int handlerId) {
    boolean added = false;
    if (task == null) {
      throw new NullPointerException();
    }
    // Options are written only while the task is not queued, because changing a queued task's
    // deadline would break the TreeSet's order.
    if (!task.isQueued()) {
      task.priority2 = priority2;

      task.clearRepeat(repeat);
      task.payload = payload;

      task.handler = handler;

      task.setDelay(delay, TimeUnit.MILLISECONDS);
      task.retries = retries;

      task.callback = callback;
      added = schedule(task, urgent, handlerId);
    }
    return added;
  }
  
  public final void start() {
    this.worker.start();
    // Yielding gives the new worker thread a chance to run before returning.
    Thread.yield();
  }
  
  public final void setDefaultHandler(RequestCallback handler) {
    this.defaultHandler = handler;
  }
  
  public final void stop() {
    this.worker.running = false;
    this.worker.interrupt();
  }
  
  /**
   * Orders by earlier deadline, then higher slot, then lower insertionOrder, then hash difference.
   * A result of 0 makes the TreeSet treat two tasks as one, so the tiebreaks keep distinct tasks
   * from being rejected.
   */
  @Override
  public int compare(Object first, Object second) {
    Task task1 = (Task)first;
    Task task2 = (Task)second;
    long deadlineDiff = task1.deadline - task2.deadline;
    int order = deadlineDiff < 0L ? -1 : deadlineDiff > 0L ? 1 : 0;
    if (order == 0) {
      order = task1.slot > task2.slot ? -1 : task1.slot < task2.slot ? 1 : 0;
      if (order == 0) {
        order = task1.insertionOrder < task2.insertionOrder ? -1 : task1.insertionOrder > task2.insertionOrder ? 1 : 0;
        if (order == 0) {
          order = task1.hashCode() - task2.hashCode();
        }
      }
    }
    return order;
  }
  
  /**
   * Called by TaskQueue.take before it waits on an empty set.
   */
  protected void onQueueEmpty() {}
  
  protected void onStop() {}
  
  /**
   * Interrupting is how enqueueWithMode wakes the worker; it is skipped when an interrupt is
   * already pending.
   */
  public final void wakeWorker() {
    if ((this.worker != null) && (!this.worker.isInterrupted())) {
      try {
        this.worker.interrupt();
      } catch (Exception ex) {
      }
    }
  }
  
  @Override
  public final boolean isDisposable() {
    return true;
  }
}
