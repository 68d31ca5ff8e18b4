package base.tina.external.io.net.client.block;

import base.tina.external.io.Request;
import base.tina.external.io.Session;

import java.io.IOException;

public final class CloseTask extends Request {

	public CloseTask(Session sess) {
		super(sess);
	}

	@Override
	public final int getSerialNum() {
		return -4073;
	}

	@Override
	public final void execute() throws IOException {
		while (!session.closing.get()) {
			if (session.closing.compareAndSet(false, true)) {
				break;
			}
		}
		session.close(false);
	}
}
