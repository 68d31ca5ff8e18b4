package base.tina.core.task.api;

/** The state of a task's handler, read when the handler is cleared. */
public final class HandlerState {
	public static int value;
}
