/*
 * Sink that Log2 writes each entry to and closes on close.
 */
package base.tina.log;

import java.io.Closeable;
import java.io.IOException;

public interface LogWriter extends Closeable {
	int write(String label, LogLevel level, String message, Throwable t) throws IOException;
}
