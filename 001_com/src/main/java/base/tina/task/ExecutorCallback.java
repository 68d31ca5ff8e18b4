package base.tina.task;

/** A hook an executor subclass may hand out from createCallback(). */
public interface ExecutorCallback {
}
