package base.tina.external.io.net.client;

import base.tina.task.TaskExecutor;
import base.tina.core.task.api.IDisposable;
import base.tina.core.task.api.ITaskResult;
import base.tina.core.task.api.RequestCallback;
import base.tina.core.task.timer.TimeTask;
import base.tina.external.io.Dispatcher;
import base.tina.external.io.Endpoint;
import base.tina.external.io.Operation;
import base.tina.external.io.Request;
import base.tina.external.io.Session;
import base.tina.external.io.api.ConnectionState;
import base.tina.external.io.api.OpenListener;
import base.tina.external.io.api.SessionFactory;
import base.tina.external.io.api.SessionListener;
import base.tina.external.io.net.client.block.ReadTask;
import base.tina.external.io.net.client.block.SocketFactory;
import base.tina.external.io.net.client.block.SocketTask;

import java.util.concurrent.TimeUnit;

public abstract class AbstractSession implements IDisposable, RequestCallback,
		OpenListener, SessionListener {

	static {
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	private static int prevDelay = 0;
	private static int curDelay = 1;

	protected final String address;
	protected Dispatcher dispatcher;
	public Session session;
	protected TimeTask timer;

	private int sessionId;

	private ConnectionState state;

	private int retryDelay;

	private SessionFactory factory;

	private boolean active;

	public AbstractSession(String sAddr, Dispatcher ldr, boolean passive) {
		state = ConnectionState.UNKNOWN;

		dispatcher = ldr;
		active = true;

		if (sAddr == null || "".equals(sAddr))
			throw new NullPointerException();
		address = sAddr;

		factory = SocketFactory.getInstance();

		retryDelay = prevDelay + curDelay;
		sessionId = hashCode();
	}

	public final static boolean isServer() {
		return false;
	}

	private final void release() {
		dispatcher.removeCallback(sessionId);
		dispose();
	}

	@Override
	public void dispose() {
		active = false;
		session = null;
		state = null;
		timer = null;
		dispatcher = null;
	}

	public final void setTimer(TimeTask tmr) {
		boolean accepted = timer != null && timer == tmr;
		if (timer == null || timer.isExpired()
				|| (!accepted && (timer.getDelay(TimeUnit.SECONDS) > tmr.getDelay(TimeUnit.SECONDS)))) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = tmr;
		}
	}

	public final void connect(Endpoint listener, RequestCallback caller) {
		dispatcher.addCallback(caller);

		state = ConnectionState.CONNECTING;
		dispatcher.requestSocket(factory, address, listener, Operation.READ_WRITE,
				caller.getCallbackId());
		// Fibonacci-like growth of the retry delay, capped at 121
		if (retryDelay > 120) {
			prevDelay = 1;
			curDelay = 2;
			retryDelay = 121;
		} else {
			retryDelay = prevDelay + curDelay;
			prevDelay = curDelay;
			curDelay = retryDelay;
		}
	}

	@Override
	public boolean handleResult(ITaskResult task, TaskExecutor scheduler) {
		boolean done = true;
		switch (task.getSerialNum()) {
		case -4076:
			break;
		case -4095:
			break;
		case 4097:
			state = ConnectionState.CONNECTED;
			session = (Session) task;
			session.setAttribute(OpenListener.class.getName(), this);
			onConnect(session);
			break;
		default:
			done = false;
			break;
		}
		return done;
	}

	@Override
	public final boolean isEnabled() {
		return active;
	}

	@Override
	public final boolean exceptionCaught(ITaskResult task, TaskExecutor scheduler) {
		task.getError().printStackTrace();
		boolean done = true;

		switch (task.getSerialNum()) {
		case -4076:
			if (((SocketTask) task).session == null) {
				state = ConnectionState.RESET;
				onRequest((Request) task);
				release();
			}
			break;
		case -4095:
			break;
		case -4094:
			state = ConnectionState.RESET;
			onRequest((Request) task);
			release();
			break;
		case -4074: // ReadTask
			state = ConnectionState.DISCONNECTED;
			onDisconnect(((ReadTask) task).session);
			release();
			break;
		case 4097:
			state = ConnectionState.DISCONNECTED;
			onDisconnect((Session) task);
			release();
			break;
		default:
			done = false;
			break;
		}

		return done;
	}

	@Override
	public final int getCallbackId() {
		return sessionId;
	}

	public final boolean isConnected() {
		return ConnectionState.CONNECTED.equals(state);
	}

	public final boolean isOpening() {
		return (ConnectionState.CONNECTED.equals(state) || ConnectionState.CONNECTING
				.equals(state));
	}

	public final ConnectionState getState() {
		return state;
	}

	@Override
	public final boolean isDisposable() {
		return true;
	}

	public final int getRetryDelay() {
		return retryDelay;
	}

	public final void disconnect() {
		state = ConnectionState.DISCONNECTING;
		dispatcher.requestSession(factory, session, Operation.CLOSE);
	}

	public final SessionFactory getFactory() {
		return factory;
	}

}
