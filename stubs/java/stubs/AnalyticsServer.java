/*
 * Stand-in for the maker's analytics servers, which cannot be had: on stat.tracker.example the log upload
 * (/mzw_tongji.php: form fields number and content, kept in order) and the time server
 * (/mzw4m/mzw_time.php: the current time in epoch seconds, one line); on tongji.portal.example the log file
 * upload (/api/download.php: multipart, kept whole). Every upload is answered {"code":1}.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnalyticsServer {

	/** The uploaded logs: each {number, content}. */
	public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
	/** The bodies of the log file uploads. */
	public final List<String> files = Collections.synchronizedList(new ArrayList<String>());

	private final StandInServer stats;
	private final StandInServer portal;

	private AnalyticsServer() throws IOException {
		stats = StandInServer.start("stat.tracker.example", 80);
		portal = StandInServer.start("tongji.portal.example", 80);
		stats.on("/mzw_tongji.php", request -> {
			Map<String, String> params = request.params();
			events.add(new String[] { params.get("number"), params.get("content") });
			return StandInServer.Reply.json("{\"code\":1}");
		});
		stats.on("/mzw4m/mzw_time.php", request -> new StandInServer.Reply(200,
				(System.currentTimeMillis() / 1000 + "\n").getBytes(StandardCharsets.UTF_8), "text/plain"));
		portal.on("/api/download.php", request -> {
			files.add(request.text());
			return StandInServer.Reply.json("{\"code\":1}");
		});
	}

	public static AnalyticsServer start() throws IOException {
		return new AnalyticsServer();
	}

	public void stop() {
		stats.stop();
		portal.stop();
	}
}
