/*
 * Callback that receives a task's result or error together with the executor, and also exposes an
 * enabled flag and a serial.
 */
package base.tina.a.b.control;

import base.tina.task.TaskExecutor;

public interface RequestCallback {
	boolean isEnabled();
	boolean handleResult(Task task, TaskExecutor executor);
	boolean handleError(Task task, TaskExecutor executor);
	int getSerial();
}
