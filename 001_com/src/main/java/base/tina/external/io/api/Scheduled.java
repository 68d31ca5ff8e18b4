package base.tina.external.io.api;

import base.tina.core.task.api.IQueueItem;

public interface Scheduled extends IQueueItem, Comparable {

	int getPriority();

	long getDeadline();

}
