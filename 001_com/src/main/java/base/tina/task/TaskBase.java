/*
 * Common state for items dispatched through TaskExecutor's pending queue. The started flag
 * prevents double queuing, attempts and retryable decide whether dispatch goes ahead, and
 * bindSerial picks the handler. A stored exception sends the item to handleError instead of
 * handleResult.
 */
package base.tina.task;

import java.util.HashMap;
import java.util.Map;

import base.tina.a.b.control.Task;

public abstract class TaskBase
  implements Task {
  protected volatile boolean active = true;
  protected byte attempts;
  private Map attributes;
  private volatile Exception exception;
  private volatile boolean started;
  private boolean retryable = true;
  private int bindSerial;
  
  @Override
  public boolean canUseAnyHandler() {
    return true;
  }
  
  @Override
  public void dispose() {
    this.exception = null;
    if (this.attributes != null) {
      this.attributes.clear();
    }
    this.attributes = null;
  }
  
  public final void setException(Exception exception) {
    this.exception = exception;
  }
  
  public final void putAttribute(String attrSymbol, Object attrValue) {
    if (this.attributes == null) {
      // The map is created on first put; dispose clears it and drops it.
      this.attributes = new HashMap(2, 0.5F);
    }
    this.attributes.put(attrSymbol, attrValue);
  }
  
  @Override
  public final void markStarted() {
    // Zeroing attempts gives each enqueue a fresh count for tryAttempt.
    this.started = true;
    attempts = 0;
  }
  
  @Override
  public final void clearStarted() {
    this.started = false;
  }
  
  // Counts an attempt; with retryable set only the first attempt passes.
  @Override
  public final boolean tryAttempt() {
    this.attempts = ((byte)(this.attempts + 1));
    
    // With retryable false every call passes. With it true, attempts 1 passes and a second call
    // before markStarted fails.
    return ((this.retryable) && (this.attempts == 1)) || ((!this.retryable));
  }
  
  @Override
  public final boolean isStarted() {
    return this.started;
  }
  
  @Override
  public final int getBindSerial() {
    return this.bindSerial;
  }
  
  @Override
  public final void setBindSerial(int serial) {
    bindSerial = serial;
  }
  
  // Makes the item dispatchable again; the exception stays for its handler.
  public void reset() {
    this.started = false;
  }
  
  public boolean isRepeating() {
    return false;
  }
  
  @Override
  public boolean isDisposable() {
    // The base rule is that an active item is disposable; Task narrows it.
    return this.active;
  }
  
  @Override
  public final boolean hasException() {
    return this.exception != null;
  }
  
  @Override
  public final Exception getException() {
    return this.exception;
  }
}
