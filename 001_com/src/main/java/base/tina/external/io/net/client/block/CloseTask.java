/*
 * Request with code -4073 that spins until it holds the session's lock flag, which makes
 * SocketTask refuse any further write, then closes the session.
 */
package base.tina.external.io.net.client.block;

import base.tina.external.io.Request;
import base.tina.external.io.Session;

import java.io.IOException;

public final class CloseTask extends Request {

	public CloseTask(Session sess) {
		super(sess);
	}

	@Override
	public final int getCode() {
		return -4073;
	}

	@Override
	public final void execute() throws IOException {
		while (!session.lock.get()) {
			if (session.lock.compareAndSet(false, true)) {
				break;
			}
		}
		session.close(false);
	}
}
