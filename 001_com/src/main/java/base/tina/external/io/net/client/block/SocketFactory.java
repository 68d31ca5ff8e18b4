/*
 * Shared factory that turns dispatcher requests into block-package tasks: a CloseTask or a write
 * SocketTask for a session whose state is above 3, or a connecting SocketTask for an address
 * starting with socket, ws or bind. Every other case returns null, and a constructor failure is
 * caught and also gives null.
 */
package base.tina.external.io.net.client.block;

import base.tina.external.io.Endpoint;
import base.tina.external.io.Operation;
import base.tina.external.io.Request;
import base.tina.external.io.Session;
import base.tina.external.io.api.SessionFactory;

public final class SocketFactory implements SessionFactory {

	private static SocketFactory instance;

	public final static SocketFactory getInstance() {
		// Created lazily on first use.
		if (instance == null) {
			instance = new SocketFactory();
		}
		return instance;
	}

	@Override
	public final Request createSessionTask(Session sess, Object toWrite,
			Operation op) {

		if (sess != null && sess.state > 3) {
			if (op.equals(Operation.CLOSE)) {
				return new CloseTask(sess);
			} else {
				return new SocketTask(sess, toWrite);
			}
		}
		return null;
	}

	@Override
	public final Request createSocketTask(String caller, Endpoint lstn, Operation op) {
		if(caller.startsWith("socket") || caller.startsWith("ws") || caller.startsWith("bind")){
			try{
				return new SocketTask(caller, lstn);
			}catch(Exception ce){
				
			}
		}
		return null;
	}

}
