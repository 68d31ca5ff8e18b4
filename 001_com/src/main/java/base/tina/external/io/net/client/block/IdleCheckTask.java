/*
 * Made with 15 by SocketTask before it connects; each isExpired call aborts that task when its
 * session, connection or open channel is missing, and it returns true in every case.
 */
package base.tina.external.io.net.client.block;

import base.tina.a.b.task.TimedTask;

/**
 * @description:定时检查会话的连接是否仍然打开,未打开则中止 socket 任务
 */

public final class IdleCheckTask extends TimedTask {

	private final SocketTask socketTask;
	
	public IdleCheckTask(SocketTask socketTask) {
		super(15);
		this.socketTask = socketTask;
	}

	@Override
	public final int getCode() {
		return -4075;
	}
	
	@Override
	protected final boolean isExpired() {
		// A null session counts as closed, so a SocketTask that has not yet produced a session is
		// aborted too.
		if(socketTask.session == null || socketTask.session.getConnection() == null || !socketTask.session.getConnection().isOpen()){
			socketTask.abort();
		}
		return true;
	}
	
	@Override
	public final void dispose() {
		super.dispose();
	}
}
