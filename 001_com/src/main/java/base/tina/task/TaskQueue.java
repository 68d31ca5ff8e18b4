/*
 * TreeSet of Tasks under one lock, sorted by the executor's comparator. take blocks until the head
 * is due, and offer wakes waiters when a new head arrives. take waits without limit on an empty
 * set and for the head's remaining time otherwise, reporting each wait through the executor's
 * hooks.
 */
package base.tina.task;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TaskQueue {
  final transient ReentrantLock lock = new ReentrantLock();
  

  final transient Condition notEmpty = this.lock.newCondition();
  

  final AtomicInteger waiting = new AtomicInteger(0);
  

  final TreeSet queue;
  

  /**
   * Reads 0 while waiting on an empty set, the head's deadline during a timed wait, and -1 once a
   * task is being taken.
   */
  public final AtomicLong nextWakeTime = new AtomicLong(-1L);
  
  TaskExecutor listener;
  int sequence;
  
  public TaskQueue(Comparator comparator, TaskExecutor taskListener)
  {
    this.queue = new TreeSet(comparator);
    this.listener = taskListener;
  }
  
  /**
   * TreeSet.first throws on an empty set, so that case becomes null; callers hold the lock.
   */
  private Task peekFirst() {
    Task task;
    try {
      task = (Task)this.queue.first();
    } catch (NoSuchElementException ex) {
      task = null;
    }
    return task;
  }
  
  private boolean isQueueEmpty() {
    ReentrantLock lock = this.lock;
    lock.lock();
    try {
      return this.queue.isEmpty();
    } finally {
      lock.unlock();
    }
  }
  
  public final Task take() throws InterruptedException {
    ReentrantLock lock = this.lock;
    lock.lockInterruptibly();
    try {
      Task task;
      for (;;) {
        Task peek = peekFirst();
        if (peek == null) {
          // While empty, waiting restarts at 1 and sequence at 0, so urgent slots and insertion
          // order start over.
          this.waiting.set(1);
          this.sequence = 0;
          this.listener.onQueueEmpty();
          this.nextWakeTime.set(0L);
          this.notEmpty.await();
          continue;
        }
        long remainingNanos = peek.remaining(TimeUnit.NANOSECONDS);
        // A pending, completed or rescheduled head is taken before its deadline. Any other head
        // with time left is waited on for the remaining nanoseconds, and offer's signal cuts the
        // wait short.
        boolean takeNow = (peek.pending) || (peek.completed) || (peek.rescheduled);
        if ((peek.sortKey() <= 0) && (!takeNow)) {
          this.waiting.set(1);
          this.nextWakeTime.set(peek.deadline);
          this.listener.onWait(peek.deadline);
          this.notEmpty.awaitNanos(remainingNanos);
          continue;
        }
        this.nextWakeTime.set(-1L);
        task = peekFirst();
        // Removal relies on compare finding the task; when it does not, take throws.
        if ((task != null) && (this.queue.remove(task))) {
          task.clearQueued();
        } else {
          task = null;
        }
        assert (task != null);
        if (task == null) {
          throw new NullPointerException("Check TreeSet.remove -> Compare(t1,t2)!");
        }
        if ((task == null) || (task.delayMillis <= 0L)) {
          break;
        }
        // A delay requested while queued moves the deadline and puts the task back.
        task.deadline += task.delayMillis;
        task.delayMillis = 0L;
        offer(task);
      }
      // Signals the other waiters so they check the new head.
      if (!isQueueEmpty()) {
        this.notEmpty.signalAll();
      }
      
      return task;
    } finally {
      lock.unlock();
    }
  }
  
  public final boolean offer(Task task) {
    if (task != null) {
      ReentrantLock lock = this.lock;
      lock.lock();
      try {
        Task peek = peekFirst();
        task.rescheduled = false;
        // A fresh insertionOrder on each offer puts a requeued task after others with the same
        // deadline and slot.
        task.insertionOrder = (++this.sequence);
        if (!this.queue.add(task)) {
          return false;
        } else {
          task.markQueued();
          // Waiters are signalled only when the new task becomes the head, because only then can a
          // wait end sooner.
          if ((peek == null) || (this.queue.comparator().compare(task, peek) < 0)) {
            this.notEmpty.signalAll();
          }
          return true;
        }
      } finally {
        lock.unlock();
      } }
    return false;
  }
}
