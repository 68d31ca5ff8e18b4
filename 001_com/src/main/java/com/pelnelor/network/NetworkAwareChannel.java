/*
 * A ConnectHandler subclass that reports a fixed code and adds the shared
 * NetworkStateMonitor.connected flag as an extra blocking condition. isReady only delegates to the
 * parent.
 */
package com.pelnelor.network;

import base.tina.external.io.Endpoint;
import base.tina.external.io.ConnectHandler;
import base.tina.external.io.net.client.AbstractSession;

public final class NetworkAwareChannel extends ConnectHandler {
	public NetworkAwareChannel(AbstractSession parent, Endpoint ep) {
		super(parent, ep);
	}

	@Override
	public final int getCode() {
		return -8198;
	}

	@Override
	protected final boolean isReady() {
		return super.isReady();
	}

	// also blocked while no network is connected
	@Override
	protected final boolean isBlocked() {
		return super.isBlocked() || !NetworkStateMonitor.connected;
	}
}
