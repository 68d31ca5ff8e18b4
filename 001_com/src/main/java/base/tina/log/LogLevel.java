/*
 * Severity attached to each entry passed to the LogWriter.
 */
package base.tina.log;

public enum LogLevel {
	VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, FATAL, UI, SILENT;
}
