/*
 * Client-side holder that drives one address through its connection life: connect registers a
 * callback with the Dispatcher and asks it to build a socket request through SocketFactory, and
 * the outcomes come back through handleResult and handleError. Those update the ConnectionState
 * and fire onConnect, onRequest or onDisconnect, which subclasses supply. Errors that end the
 * connection call release, which deregisters the handler and disposes the object, leaving
 * dispatcher and session null. Retry delays come from one sequence shared by every instance.
 */
package base.tina.external.io.net.client;

import base.tina.task.TaskExecutor;
import base.tina.a.b.control.Cancelable;
import base.tina.a.b.control.RequestCallback;
import base.tina.a.b.control.Task;
import base.tina.a.b.task.TimedTask;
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

public abstract class AbstractSession implements Cancelable, RequestCallback,
		OpenListener, SessionListener {

	static {
		// Set at class load so host lookups made later prefer IPv4 addresses.
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	/**
	 * Static, so every instance's connect advances one common delay sequence.
	 */
	private static int prevDelay = 0;
	private static int curDelay = 1;

	protected final String address;
	protected Dispatcher dispatcher;
	public Session session;
	protected TimedTask timer;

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

		// The first instance starts at 0 + 1 = 1; later ones start wherever the shared pair
		// stands.
		retryDelay = prevDelay + curDelay;
		// The identity hash is the serial this handler is known by; release removes the handler
		// under it.
		sessionId = hashCode();
	}

	public final static boolean isServer() {
		return false;
	}

	private final void release() {
		// The handler must be removed first, because dispose sets dispatcher to null.
		dispatcher.removeHandler(sessionId);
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

	public final void setTimer(TimedTask tmr) {
		// The new timer replaces the old one when there is none, when the old one is pending, or
		// when the new one is different and has fewer seconds left; the old timer is disposed
		// first.
		boolean accepted = timer != null && timer == tmr;
		if (timer == null || timer.isPending()
				|| (!accepted && (timer.remaining(TimeUnit.SECONDS) > tmr.remaining(TimeUnit.SECONDS)))) {
			if (timer != null) {
				timer.dispose();
				timer = null;
			}
			timer = tmr;
		}
	}

	public final void connect(Endpoint listener, RequestCallback caller) {
		dispatcher.registerHandler(caller);

		state = ConnectionState.CONNECTING;
		dispatcher.createRequestByName(factory, address, listener, Operation.READ_WRITE,
				caller.getSerial());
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
	public boolean handleResult(Task task, TaskExecutor scheduler) {
		boolean done = true;
		switch (task.getCode()) {
		// -4076 is SocketTask's code; it and -4095 are taken with no action, while other unknown
		// codes return false.
		case -4076:
			break;
		case -4095:
			break;
		case 4097:
			// A 4097 result is the opened Session itself, as the cast shows.
			state = ConnectionState.CONNECTED;
			session = (Session) task;
			session.putAttribute(OpenListener.class.getName(), this);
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
	public final boolean handleError(Task task, TaskExecutor scheduler) {
		task.getException().printStackTrace();
		boolean done = true;

		switch (task.getCode()) {
		case -4076:
			// With no session the connect never opened, so the state becomes RESET and the object
			// is released; a write failure on an existing session is left to the session here.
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
			// A ReadTask fails on EOF or a zero-byte read, and either ends the connection.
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
	public final int getSerial() {
		return sessionId;
	}

	public final boolean isConnected() {
		return ConnectionState.CONNECTED.equals(state);
	}

	public final boolean isDisconnected() {
		// UNKNOWN counts as disconnected, so a new instance reports disconnected before connect.
		return ConnectionState.UNKNOWN.equals(state) || ConnectionState.DISCONNECTED.equals(state)
				|| ConnectionState.RESET.equals(state);
	}

	public final boolean isOpening() {
		// True while a connect is in flight as well as once it has succeeded.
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
		// Uses the session set by handleResult; SocketFactory turns CLOSE into a CloseTask only
		// when that session's state is above 3.
		dispatcher.createRequest(factory, session, Operation.CLOSE);
	}

	public final SessionFactory getFactory() {
		return factory;
	}

}
