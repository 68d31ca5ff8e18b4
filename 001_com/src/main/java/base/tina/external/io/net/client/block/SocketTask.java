/*
 * One request type covers both jobs of the blocking client: built with an address it connects,
 * built with a session it writes. The connect path opens a SocketConnection and schedules an
 * IdleCheckTask. On success it builds the Session, binds it to the same serial, schedules a
 * ReadTask for incoming data and enqueues the session with a wake-up. The write path encodes the
 * payload through the session's tail pipeline into the shared write buffer and writes until it
 * drains. Errors leave unchecked through rethrow.
 */
package base.tina.external.io.net.client.block;

import base.tina.a.b.control.WakeMode;
import base.tina.external.io.Dispatcher;
import base.tina.external.io.Endpoint;
import base.tina.external.io.Request;
import base.tina.external.io.Session;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SocketChannel;

/**
 * 客户端采用channel阻塞模型
 */
public final class SocketTask extends Request {

	private SocketConnection connection;
	final String tag = "bST";
	public volatile boolean connected;

	public SocketTask(String address, Endpoint listener) {
		super(address, listener);
	}

	public SocketTask(Session sess, Object toWrite) {
		super(sess.hashCode(), sess, toWrite);
	}

	@Override
	public final int getCode() {
		return -4076;
	}

	@Override
	public final void dispose() {
		// Only the connect path sets connection, so write tasks have nothing to close here.
		if (connection != null && isDisposable()) {
			try {
				connection.close(false);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				connection.dispose();
			}
		}
		super.dispose();
	}

	@Override
	public final void execute() {
		try {
			if (session == null) {
				connection = new SocketConnection();
				// 定时检查连接是否仍然打开
				dispatcher.scheduleAt((new IdleCheckTask(this)), getBindSerial());
				// connect out key part
				connection.connect(url);
				// If the channel is not open and connected, no session is built and the task ends
				// without an error.
				if (connection.isOpen()) {
					connected = true;
					session = new Session(url, handler2);
					session.putAttribute(Dispatcher.class.getName(), owner);
					session.setConnection(connection);
					session.release();
					// Sharing this task's serial keeps the session, its ReadTask and this task
					// under one binding.
					session.setBindSerial(getBindSerial());
					ReadTask readTask = new ReadTask(session);
					dispatcher.scheduleAt(readTask, getBindSerial());
					enqueueWithMode(session, WakeMode.WAKE_UP);
				}

			} else synchronized (session) { // one write at a time: the runners share the session's codec and buffer
				// CloseTask sets this lock, so once a close has begun every write fails.
				if (session.lock.get()) {
					throw new NotYetConnectedException();
				}

				// runBackward may return the session's own writeBuffer, already filled, which is
				// then written as it is.
				Object o_w = session.tail.runBackward(session, payload2);
				if (o_w != null) {
					if (!o_w.equals(session.writeBuffer)) {
						// Any other result is copied in after a clear; a payload larger than the
						// buffer's space throws BufferOverflowException.
						session.writeBuffer.clear();
						if (o_w instanceof byte[]) {
							session.writeBuffer.put((byte[]) o_w);
						} else if (o_w instanceof ByteBuffer) {
							session.writeBuffer.put((ByteBuffer) o_w);
						} else {
							throw new UnsupportedOperationException();
						}
						session.writeBuffer.flip();
					}

					SocketChannel ch = ((SocketConnection) session.getConnection()).getChannel();
					Exception ex = null;
					int w_len;

					do {
						w_len = -1;
						ex = null;
						try {
							w_len = ch.write(session.writeBuffer);
						} catch (Exception e) {
							ex = e;
						}

						if (w_len < 0) {
							ex = new EOFException("session write EOF!");
						}

						// On failure the session keeps the exception, is reset and is enqueued
						// before the error is rethrown to fail this task.
						if (ex != null) {
							session.setException(ex);
							session.reset();
							enqueue(session);
							throw ex;
						}

					} while (w_len >= 0 && session.writeBuffer.hasRemaining());
				} else {
					// A null pipeline result is accepted silently unless the payload itself was
					// null.
					if (payload2 == null) {
						throw new NullPointerException(
								"SocketTask toWrite is NULL!");
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public final void discard() {
		queued = true;
		super.discard();
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
