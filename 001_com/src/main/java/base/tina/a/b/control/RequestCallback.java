package base.tina.a.b.control;

import base.tina.task.TaskExecutor;

public interface RequestCallback {
	boolean isReady();
	boolean accept(Task task, TaskExecutor executor);
	boolean handle(Task task, TaskExecutor executor);
	int getState();
}
