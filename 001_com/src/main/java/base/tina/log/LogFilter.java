/*
 * Gate Log2 checks before each write; install calls reset.
 */
package base.tina.log;

public interface LogFilter {

	LogLevel minLevel = LogLevel.VERBOSE;

	boolean isLoggable();

	void reset();

}
