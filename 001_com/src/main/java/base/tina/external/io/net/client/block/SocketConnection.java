/*
 * Wraps one blocking SocketChannel: connect splits the address with IoUtil.splitURL, resolves host
 * and port, and connects, and isOpen requires the channel to be both open and connected.
 * close(true) only sets the closed flag, so later connect calls fail, while close(false) closes
 * the channel; dispose does the latter and drops the channel. Checked exceptions leave undeclared
 * through rethrow.
 */
package base.tina.external.io.net.client.block;

import base.tina.a.b.control.Cancelable;
import base.tina.external.io.IoUtil;
import base.tina.external.io.api.Connectable;
import base.tina.external.io.net.client.BadAddressException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;

public final class SocketConnection implements Cancelable, Connectable {

	private volatile boolean closed;
	private SocketChannel channel;

	public SocketConnection() {
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	@Override
	public final void dispose() {
		try {
			close(false);
		} catch (Exception e) {
		}

		channel = null;
	}

	@Override
	public final void close(boolean force) throws IOException {
		// A forced close leaves the channel itself open.
		if (force)
			closed = true;
		else if (channel != null)
			channel.close();
	}

	public final boolean connect(String uri) {
		try {
			if (closed)
				throw new IllegalStateException();

			String[] svr = IoUtil.splitURL(uri);

			System.currentTimeMillis();

			// svr[1] is the host and svr[2] the port, so splitURL must yield at least three parts;
			// a non-numeric port throws NumberFormatException.
			InetSocketAddress sa = new InetSocketAddress(svr[1],
					Integer.parseInt(svr[2]));
			// An unresolved host fails here, before any channel is opened.
			if (sa.isUnresolved())
				throw new BadAddressException(svr[1]);

			channel = getChannel();
			// In blocking mode connect returns only once connected, or throws.
			return channel.connect(sa);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public final boolean isOpen() {
		// Throws until connect has stored a channel.
		if (channel == null)
			throw new NullPointerException();
		return channel.isOpen() ? channel.isConnected() : false;
	}

	/**
	 * Returns the open channel, or a newly opened blocking channel that is not kept.
	 */
	public final SocketChannel getChannel() {
		try {
			SocketChannel ch = channel;
			if (ch == null || !ch.isOpen()) {
				ch = SocketChannel.open();
				ch.configureBlocking(true);

				Socket so = ch.socket();
				// Nagle is off, so small writes go out at once.
				so.setTcpNoDelay(true);
				// A linger of 0 makes close reset the connection instead of a graceful shutdown.
				so.setSoLinger(true, 0);
				so.setSoTimeout(900000);
			} // if (ch == null || !ch.isOpen()) {...}
			return ch;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public final boolean isDisposable() {
		return true;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
