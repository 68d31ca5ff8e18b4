/*
 * Something waitable that reports whether its connection is open; SocketConnection implements it.
 */
package base.tina.external.io.api;

import base.tina.a.b.control.Waitable;

public interface Connectable extends Waitable {

	boolean isOpen();

}
