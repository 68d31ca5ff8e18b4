/*
 * SocketConnection throws this when a host name does not resolve.
 */
package base.tina.external.io.net.client;

public final class BadAddressException extends IllegalArgumentException {

	public BadAddressException(String target) {
		super(target);
	}

}
