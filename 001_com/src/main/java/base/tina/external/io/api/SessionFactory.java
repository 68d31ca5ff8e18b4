/*
 * Builds requests: one for work on an existing Session, such as a write or a close, and one that
 * opens a socket to an address.
 */
package base.tina.external.io.api;

import base.tina.external.io.Endpoint;
import base.tina.external.io.Operation;
import base.tina.external.io.Request;
import base.tina.external.io.Session;

public interface SessionFactory {

	Request createSessionTask(Session sess, Object toWrite, Operation op);
	Request createSocketTask(String sAddr, Endpoint listener, Operation op);

}
