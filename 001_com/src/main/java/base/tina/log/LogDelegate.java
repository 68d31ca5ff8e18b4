/*
 * Receives each Log2 level call with the normalised tag before the write, and also handles
 * uncaught thread exceptions.
 */
package base.tina.log;

public interface LogDelegate extends Thread.UncaughtExceptionHandler {
	void verbose(String tag, String message);
	
	void infoWithThrowable(String tag, String message, Throwable t);
	
	void errorWithThrowable(String tag, Throwable t);
	
	void debug(String tag, String message);
	
	void info(String tag, String message);
	
	void error(String tag, String message);
}
