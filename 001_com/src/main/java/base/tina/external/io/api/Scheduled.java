/*
 * A Task that orders itself by priority and timestamp via Comparable.
 */
package base.tina.external.io.api;

import base.tina.a.b.control.Task;

public interface Scheduled extends Task, Comparable {

	int getPriority();

	long getTimestamp();

}
