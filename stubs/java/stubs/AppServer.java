/*
 * Stand-in for the app's own servers (api.example and the download hosts), which cannot be had. It runs
 * on StandInServer and answers from the data under stubs/data/:
 * - /index/g_install: the install steps (api.example/g_install.json) for what the phone lacks, as the
 *   posted g_post_install params say (installgsf, installplay; both "0", as a phone without either
 *   sends them, ask for both), then the closing steps; each download step gets the size and md5 of
 *   the file it names under stubs/data/download.example/.
 * - /index/g_update: "0", "1" (newer version) or "2" (upgrade needed) per package, from the posted
 *   version codes against api.example/g_update.json.
 * - /index/get_hosts: the host lines of api.example/get_hosts.txt.
 * - /index/g_statistics: keeps each posted report (statistics) and answers how many it holds.
 * - every file that exists under stubs/data/<host>/ (the .rom file, the APKs and packages).
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppServer {

	public final StandInServer api, download, downloads;
	public final List<JSONObject> statistics = Collections.synchronizedList(new ArrayList<JSONObject>());

	private AppServer() throws IOException {
		api = StandInServer.start("api.example", 80);
		download = StandInServer.start("download.example", 80);
		downloads = StandInServer.start("downloads.example", 80);
		api.on("/index/g_install", request -> StandInServer.Reply.json(install(posted(request))));
		api.on("/index/g_update", request -> StandInServer.Reply.json(update(posted(request))));
		api.on("/index/get_hosts", request -> StandInServer.Reply.json(hosts()));
		api.on("/index/g_statistics", request -> {
			statistics.add(posted(request));
			return StandInServer.Reply.json("{\"code\":1,\"count\":" + statistics.size() + "}");
		});
	}

	public static AppServer start() throws IOException {
		return new AppServer();
	}

	public void stop() {
		api.stop();
		download.stop();
		downloads.stop();
	}

	private static JSONObject posted(StandInServer.Request request) {
		JSONObject posted = JSON.parseObject(request.params().get("g_post_install"));
		return posted == null ? new JSONObject() : posted;
	}

	private static String data(String path) throws IOException {
		return new String(Files.readAllBytes(new File(StandInServer.DATA, path).toPath()), StandardCharsets.UTF_8);
	}

	static String install(JSONObject posted) throws IOException {
		JSONObject params = posted.getJSONObject("params");
		JSONObject steps = JSON.parseObject(data("api.example/g_install.json"));
		JSONArray reply = new JSONArray();
		// InstallDao sets one flag at most: a phone without services and Play (NONE) asks with both "0"
		boolean none = params != null && !"1".equals(params.getString("installgsf")) && !"1".equals(params.getString("installplay"));
		if (params != null && "1".equals(params.getString("installgsf")) || none)
			reply.addAll(steps.getJSONArray("gsf"));
		if (params != null && "1".equals(params.getString("installplay")) || none)
			reply.addAll(steps.getJSONArray("play"));
		if (!reply.isEmpty())
			reply.addAll(steps.getJSONArray("end"));
		for (int i = 0; i < reply.size(); i++) {
			JSONObject step = reply.getJSONObject(i);
			if ("download".equals(step.getString("type"))) {
				String url = step.getString("url");
				byte[] file = Files.readAllBytes(new File(StandInServer.DATA, url.substring("http://".length())).toPath());
				step.put("size", file.length);
				step.put("md5", md5(file));
			}
		}
		return new JSONObject().fluentPut("data", reply).toJSONString();
	}

	static String update(JSONObject posted) throws IOException {
		JSONObject body = posted.getJSONObject("body");
		JSONObject versions = JSON.parseObject(data("api.example/g_update.json"));
		JSONObject reply = new JSONObject();
		for (Map.Entry<String, Object> entry : versions.entrySet()) {
			JSONObject known = (JSONObject) entry.getValue();
			JSONObject installed = body == null ? null : body.getJSONObject(entry.getKey());
			String state = "0";
			if (installed != null && installed.containsKey("versioncode")) {
				int code = installed.getIntValue("versioncode");
				state = code < known.getIntValue("required") ? "2" : code < known.getIntValue("latest") ? "1" : "0";
			}
			reply.put(entry.getKey(), state);
		}
		return new JSONObject().fluentPut("data", reply).toJSONString();
	}

	static String hosts() throws IOException {
		JSONArray lines = new JSONArray();
		for (String line : data("api.example/get_hosts.txt").split("\n"))
			if (!line.trim().isEmpty())
				lines.add(line.trim());
		return new JSONObject().fluentPut("data", lines).toJSONString();
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
