package base.tina.external.io.api;

import base.tina.core.task.api.IConnection;

public interface Connectable extends IConnection {

	boolean isOpen();

}
