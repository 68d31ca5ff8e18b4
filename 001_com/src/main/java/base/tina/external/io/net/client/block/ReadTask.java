/*
 * Reads from the session's blocking channel into a 1460-byte buffer and feeds the bytes to the
 * session's head pipeline, enqueueing any Task it yields with a wake-up. SocketTask schedules one
 * per opened session. A read of -1 or 0 bytes is thrown as EOF or timeout, which AbstractSession
 * treats under code -4074 as a disconnect.
 */
package base.tina.external.io.net.client.block;

import base.tina.a.b.control.Task;
import base.tina.a.b.control.WakeMode;
import base.tina.external.io.Request;
import base.tina.external.io.Session;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeoutException;

public final class ReadTask extends Request {

	public ReadTask(Session sess) {
		super(sess);
		buffer = ByteBuffer.allocate(1460);
	}

	@Override
	public final int getCode() {
		return -4074;
	}

	@Override
	public final void dispose() {
		buffer.clear();
		buffer = null;

		super.dispose();
	}

	@Override
	public final void execute() throws IOException, TimeoutException {
		SocketChannel ch = ((SocketConnection) session.getConnection()).getChannel();

		int r_len = ch.read(buffer);

		switch (r_len) {
		case -1:
			throw new EOFException("BlockConnection Read EOF!");
		case 0:
			throw new TimeoutException("BlockConnect Read time out");
		default:
			buffer.flip();

			// runForward has to consume bytes on each call, or this loop never drains the buffer.
			while (buffer.hasRemaining()) {
				Object o_dp = session.head.runForward(session, buffer);
				if (o_dp != null && o_dp instanceof Task) {
					enqueueWithMode((Task) o_dp, WakeMode.WAKE_UP);
				} // if (o_dp != null && o_dp instanceof Task) {...}
			} // while (buffer.hasRemaining()) {...}

			// clear and continue read
			buffer.clear();
			break;
		}
	}

	@Override
	public final void discard() {
		queued = true;
		repeating = true;
		super.discard();
	}

	public ByteBuffer buffer;
}
