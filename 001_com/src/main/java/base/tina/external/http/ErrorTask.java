package base.tina.external.http;

import base.tina.task.TaskBase;

/** The failure of an HTTP request: handed to the handler of the request's body, with the exception. */
public final class ErrorTask extends TaskBase {
	public final ResponseBody sourceTask;

	public ErrorTask(ResponseBody sourceTask, Exception error) {
		this.sourceTask = sourceTask;
		setException(error);
	}

	// the code of the request that failed
	@Override
	public int getCode() {
		return sourceTask.getCode();
	}
}
