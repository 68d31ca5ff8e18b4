package base.tina.external.io.net.client.block;

import base.tina.core.task.timer.TimeTask;

/**
 * @description:定时检查会话的连接是否仍然打开,未打开则中止 socket 任务
 */

public final class IdleCheckTask extends TimeTask {

	private final SocketTask socketTask;
	
	public IdleCheckTask(SocketTask socketTask) {
		super(15);
		this.socketTask = socketTask;
	}

	@Override
	public final int getSerialNum() {
		return -4075;
	}
	
	@Override
	protected final boolean onTime() {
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
