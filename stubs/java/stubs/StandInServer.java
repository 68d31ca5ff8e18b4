/*
 * Stand-in for the maker's HTTP servers, which cannot be had here: one HTTP server per host name, on the
 * loopback address that stubs/hosts gives that name. It serves the files that exist under
 * stubs/data/<host>/ and hands every other request to the endpoint registered for its path, which
 * answers from what it is sent. Every request is recorded.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class StandInServer {

	/** A request as it arrived. */
	public static class Request {
		public final String method, path, query;
		public final byte[] body;
		public final Map<String, List<String>> headers;

		Request(String method, String path, String query, byte[] body, Map<String, List<String>> headers) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
			this.headers = headers;
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		/** The query and, for a form post, the body's fields. */
		public Map<String, String> params() {
			Map<String, String> params = new LinkedHashMap<String, String>();
			parse(query, params);
			List<String> type = headers.get("Content-type");
			if (type != null && type.get(0).startsWith("application/x-www-form-urlencoded"))
				parse(text(), params);
			return params;
		}

		private static void parse(String form, Map<String, String> into) {
			if (form == null || form.isEmpty())
				return;
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	/** An endpoint: answers a request with a status and a body. */
	public interface Endpoint {
		Reply handle(Request request) throws IOException;
	}

	public static class Reply {
		public final int status;
		public final byte[] body;
		public final String type;

		public Reply(int status, byte[] body, String type) {
			this.status = status;
			this.body = body;
			this.type = type;
		}

		public static Reply json(String json) {
			return new Reply(200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		}
	}

	/** Where the data of the stand-ins lies: stubs/data, found from the working directory. */
	public static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));

	private final HttpServer server;
	private final String host;
	private final Map<String, Endpoint> endpoints = Collections.synchronizedMap(new LinkedHashMap<String, Endpoint>());
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	private StandInServer(String host, int port, SSLContext tls) throws IOException {
		this.host = host;
		InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(host), port);
		if (tls == null) {
			server = HttpServer.create(address, 16);
		} else {
			HttpsServer https = HttpsServer.create(address, 16);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = https;
		}
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the stand-in for a host name of stubs/hosts on the port its URLs imply. */
	public static StandInServer start(String host, int port) throws IOException {
		return new StandInServer(host, port, null);
	}

	/** The same over HTTPS, with the certificate and key that {@code tls} holds. */
	public static StandInServer startHttps(String host, int port, SSLContext tls) throws IOException {
		return new StandInServer(host, port, tls);
	}

	/** Registers the endpoint that answers a path. */
	public StandInServer on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request;
		try (InputStream in = exchange.getRequestBody()) {
			request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
					exchange.getRequestURI().getRawQuery(), readAll(in), exchange.getRequestHeaders());
		}
		requests.add(request);
		Reply reply;
		try {
			Endpoint endpoint = endpoints.get(request.path);
			File file = new File(new File(DATA, host), request.path);
			if (endpoint != null)
				reply = endpoint.handle(request);
			else if (file.isFile())
				reply = new Reply(200, Files.readAllBytes(file.toPath()), "application/octet-stream");
			else
				reply = new Reply(404, new byte[0], "text/plain");
		} catch (Exception e) {
			reply = new Reply(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
