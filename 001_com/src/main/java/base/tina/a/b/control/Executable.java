/*
 * Contract for work whose execute may throw IOException or TimeoutException and which reports
 * whether it is locked.
 */
package base.tina.a.b.control;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public interface Executable {
	void execute()throws IOException, TimeoutException;
	boolean isLocked();
}
