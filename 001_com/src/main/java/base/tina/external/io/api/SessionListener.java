/*
 * AbstractSession calls onRequest on a failed connect, and onConnect and onDisconnect on open and
 * close.
 */
package base.tina.external.io.api;

import base.tina.external.io.Request;
import base.tina.external.io.Session;

public interface SessionListener {
	void onRequest(Request task);
	void onConnect(Session session);
	void onDisconnect(Session session);
}
