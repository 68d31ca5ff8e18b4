/*
 * A timed task that retries a session's connection. Each expiry check returns expired once the
 * session is no longer both disconnected and idle. Otherwise it registers itself as the session's
 * timer and asks the session to connect again with the stored endpoint. The wait between checks is
 * the session's retry delay.
 */
package base.tina.external.io;

import base.tina.a.b.task.TimedTask;
import base.tina.external.io.net.client.AbstractSession;

/**
 * 连接尝试事件
 */
public class ConnectHandler extends TimedTask {
    private Endpoint handler;
    private AbstractSession channel;

    protected String connectMarker = "CONNECT_TGX";

    public ConnectHandler(AbstractSession channel, Endpoint protocolHandler) {
        super(channel.getRetryDelay());
        this.channel = channel;
        this.handler = protocolHandler;
    }

    @Override
    public int getCode() {
        return -8197;
    }

    @Override
    protected boolean isExpired() {
        if (isReady()) {
            return true;
        }
        if (isBlocked()) {
            return false;
        }
        channel.setTimer(this);
        channel.connect(handler, channel);
        return false;
    }

    protected boolean isReady() {
        // Not ready only while the session is disconnected and no open is in progress; any other
        // state makes isExpired return true and ends the retries.
        if (channel.isDisconnected() && !channel.isOpening()) {
            AbstractSession.isServer();
            return false;
        }
        return true;
    }

    // Blocked: no attempt now, the check comes again after the delay.
    protected boolean isBlocked() {
        return false;
    }

    @Override
    public final void dispose() {
        channel = null;
        handler = null;
        super.dispose();
    }

}
