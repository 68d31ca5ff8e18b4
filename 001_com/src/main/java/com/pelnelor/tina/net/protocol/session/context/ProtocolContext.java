package com.pelnelor.tina.net.protocol.session.context;

/** The protocol state of a session, told by the attributes as they are coded; the session's codec hands it in. */
public interface ProtocolContext {
	void onNonceReceived();

	void onNonceSent();
}
