/*
 * Static logging front end that keeps one shared instance holding a LogWriter. Each level method
 * turns a null or blank tag into "TGX", passes the call to the optional delegate, then calls
 * write. write checks the optional filter and sends the entry to the writer under a lock on the
 * instance. Entries logged before install reach only the delegate.
 */
package base.tina.log;

import java.io.IOException;

public final class Log2 {

	private LogWriter writer;
	private static Log2 instance;
	private static LogDelegate delegate = null;
	private static LogFilter filter = null;

	/**
	 * Publishes itself as the shared instance; install calls this only when no instance exists
	 * yet.
	 */
	private Log2(LogWriter writer) {
		instance = this;
		this.writer = writer;
	}

	public static Log2 install(LogWriter writer) {

		if (filter != null)
			filter.reset();

		// Reuses an existing instance, so a second install swaps the writer instead of creating a
		// second logger.
		Log2 log = instance == null ? new Log2(writer) : instance;
		log.writer = writer;

		return log;

	}

	public static void close() {

		// There is nothing to close before install or when install was given a null writer.
		if (instance == null || instance.writer == null)
			return;

		try {
			instance.writer.close();
		} catch (IOException e) {
		}

	}

	private static int write(String label,
			LogLevel level, String message, Throwable t) {

		int ret = 0;

		if (label == null || "".equals(label.trim()))
			label = "TGX";

		// The entry is dropped unless the filter allows it and an installed writer exists; writer
		// exceptions are swallowed so a failing writer does not reach the logging caller.
		if ((filter == null || filter.isLoggable()) && instance != null && instance.writer != null) {

			try {
				// Locking on the shared instance keeps writes from concurrent threads from
				// interleaving in the one writer.
				synchronized (instance) {
					instance.writer.write(label, level, message, t);
				}
			} catch (Exception e) {
			}
		}

		return ret;
	}

	public static final void verbose(String tag, String msg) {

		// The delegate and the writer get the same normalised tag.
		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.verbose(FTAG, msg);
		}

		write(FTAG, LogLevel.VERBOSE, msg, null);

	}

	public static final void infoWithThrowable(String tag, String msg, Throwable ex) {

		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.infoWithThrowable(FTAG, msg, ex);
		}

		write(FTAG, LogLevel.INFO, msg, ex);

	}

	public static final void errorWithThrowable(String tag, Throwable ex) {
		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.errorWithThrowable(FTAG, ex);
		}

		write(FTAG, LogLevel.ERROR, null, ex);

	}

	public static final void debug(String tag, String msg) {

		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.debug(FTAG, msg);
		}

		write(FTAG, LogLevel.DEBUG, msg, null);

	}

	public static final void info(String tag, String msg) {

		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.info(FTAG, msg);
		}

		write(FTAG, LogLevel.INFO, msg, null);

	}

	public static final void error(String tag, String msg) {
		final String FTAG = tag == null || "".equals(tag.trim()) ? "TGX" : tag;

		if (delegate != null) {
			delegate.error(FTAG, msg);
		}

		write(FTAG, LogLevel.ERROR, msg, null);

	}
}
