/*
 * Abstract task that re-arms itself with its original delay each time it runs while it is
 * rescheduled or not yet expired, and marks itself pending once isExpired returns true.
 */
package base.tina.a.b.task;

import base.tina.task.Task;

import java.util.concurrent.TimeUnit;

public abstract class TimedTask extends Task{
	private long timeoutMillis;
	
	public TimedTask(int delay) {
		this(delay, TimeUnit.SECONDS);
	}
	public TimedTask(long delay, TimeUnit unit) {
		super(0);
		setDelay(delay, unit);
		// The span matches the first delay, so new TimedTask(5) stores 5000 and re-arms every 5
		// seconds.
		timeoutMillis= unit.toMillis(delay);
	}

	protected abstract boolean isExpired();
	
	@Override public final void execute() {
		if(rescheduled || (!isExpired())){
			setDelay(timeoutMillis,TimeUnit.MILLISECONDS);
		}else{
			markPending();
		}
	}
	@Override public final void discard() {
		queued = true;
		super.discard();
	} 
}
