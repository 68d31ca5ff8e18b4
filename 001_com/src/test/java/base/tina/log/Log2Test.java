package base.tina.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class Log2Test {

	@Test
	public void logsGoThroughTheInstalledWriter() {
		final List<String> lines = new ArrayList<String>();
		Log2.install(new LogWriter() {
			@Override
			public int write(String label, LogLevel level, String message, Throwable t) {
				lines.add(label + " " + level + " " + message + (t == null ? "" : " " + t.getMessage()));
				return 0;
			}

			@Override
			public void close() {
			}
		});
		Log2.info("push", "up");
		Log2.error(" ", "down");
		Log2.infoWithThrowable("push", "retry", new RuntimeException("timeout"));
		assertEquals("push INFO up", lines.get(0));
		assertEquals("TGX ERROR down", lines.get(1));
		assertEquals("push INFO retry timeout", lines.get(2));
	}
}
