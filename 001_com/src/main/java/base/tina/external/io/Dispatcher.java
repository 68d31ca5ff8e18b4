/*
 * Wraps a TaskExecutor. Each create method asks a SessionFactory for a Request and drops it if it
 * is missing or already completed. It then marks this dispatcher as the owner and schedules the
 * request, which is returned only if the executor accepts it. Session-bound requests go through
 * buildRequest, and name-based ones use the factory's socket task. Handler registration and
 * removal are passed on to the executor.
 */
package base.tina.external.io;

import base.tina.task.TaskExecutor;
import base.tina.a.b.control.Ready;
import base.tina.a.b.control.RequestCallback;
import base.tina.a.b.control.Tag;
import base.tina.external.io.api.SessionFactory;

/**
 * Creates requests and dispatches them to the task executor.
 */
public class Dispatcher {
    private final TaskExecutor delegate;

    public Dispatcher(TaskExecutor manager) {
        if (manager == null)
            throw new NullPointerException();

        this.delegate = manager;
    }

    private Request buildRequest(SessionFactory factory, Session con, Operation op,
                                 Object payload2, boolean setProcessor, int timedCount,
                                 long timeDelay, byte timerParam, Object timerTarget,
                                 Tag timerTag, int timerPriority, Ready ready,
                                 int handlerId) {

        if (factory == null) return null;

        Request request = factory.createSessionTask(con, payload2, op);
        if (request == null || request.isCompleted())
            return null;

        request.setOwner(this);

        // Only setProcessor and the handler id reach the executor; the other options go as zero or null.
        // A rejected schedule returns null, the same as a refusal by the factory.
        if (delegate.scheduleWithOptions(request, setProcessor, 0, 0L,
                (byte) 0, null, null, 0, null, handlerId)) {
            return request;
        }
        return null;
    }

    public final TaskExecutor getDelegate() {
        return delegate;
    }


    public final Request createRequest(SessionFactory creator, Session con, Operation type) {
        // Plain request: no payload, setProcessor true, handler id 0.
        return buildRequest(creator, con, type, null, true, 0, 0, (byte) 0, null, null, 0, null, 0);
    }

    public final Request createWriteRequest(SessionFactory creator, Session target, Object payload2,
                                            boolean doRegister, int handlerId) {
        // Write requests are scheduled with setProcessor false and the caller's handler id;
        // doRegister is not passed on.
        return buildRequest(creator, target, Operation.WRITE, payload2, false, 0, 0, (byte) 0, null, null, 0, null, handlerId);
    }

    public final Request createRequestByName(SessionFactory factory, String name,
                                             Endpoint handler2, Operation type, int handlerId) {
        if (factory == null || name == null) {
            return null;
        }

        Request request = factory.createSocketTask(name, handler2, type);
        if (request == null || request.isCompleted()) {
            return null;
        }

        request.setOwner(this);
        // The payload is cleared after creation, so a name-based request is always scheduled with
        // no payload.
        request.payload2 = null;
        if (delegate.scheduleWithOptions(request, false, 0, 0, (byte) 0, null, null, 0, null, handlerId)) {
            return request;
        }

        return null;
    }

    /**
     * Removes the handler with that id from the task executor.
     */
    public final void removeHandler(int handlerId) {
        if (delegate != null)
            delegate.removeHandler(handlerId);
    }

    public final boolean registerHandler(RequestCallback callback) {
        // False when there is no executor or it refuses the callback.
        return delegate != null && delegate.registerHandler(callback);
    }

}
