package base.tina.core.task.api;

/** A resource a task holds and releases when it is disposed. */
public interface Resource {
	boolean isReleasable();

	void release();
}
