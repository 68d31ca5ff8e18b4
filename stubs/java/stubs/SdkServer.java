/*
 * Stand-in for the altetix SDK's HTTP server, which cannot be had here: api.sdkhost.example for
 * device bindings and event records, and api.crashreport.example for crash reports. It keeps what
 * the SDK posts (each binding of a device token to a player, each record and each crash report),
 * answers 200 with what it took, and 400 {"code","message"} for a body it cannot read, as the SDK's
 * HttpUtil expects. The SDK reaches it through ServerConfig.baseUrl, set to BASE_URL before the
 * SDK's ApiEndpoints is first used; crash reports go to their own https URL, so that host is served
 * over HTTPS with a certificate made at start, which the JVM trusts through javax.net.ssl.trustStore.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
	public static final String HOST = "api.sdkhost.example";
	public static final String CRASH_HOST = "api.crashreport.example";
	/** What ServerConfig.baseUrl is set to: HOST over plain HTTP, on port 80. */
	public static final String BASE_URL = "http://" + HOST + "/push-v1";
	private static final char[] PASSWORD = "stand-in".toCharArray();
	private static SSLContext tls;

	/** Player id by device token. */
	public final Map<String, String> bindings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	public final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> crashReports = Collections.synchronizedList(new ArrayList<JSONObject>());
	public StandInServer sdkHost, crashHost;

	/** Serves the bind and records paths on HOST:80. */
	public static SdkServer start() throws IOException {
		SdkServer sdk = new SdkServer();
		sdk.sdkHost = StandInServer.start(HOST, 80)
				.on("/push-v1/device/bind", request -> sdk.bind(request.text()))
				.on("/push-v1/data/records", request -> sdk.keep(request.text(), sdk.records));
		return sdk;
	}

	/** Serves the crash reports path on CRASH_HOST:443 as well. */
	public SdkServer withCrashReports() throws IOException {
		crashHost = StandInServer.startHttps(CRASH_HOST, 443, tls())
				.on("/push-v1/data/crashdumps", request -> keep(request.text(), crashReports));
		return this;
	}

	public void stop() {
		sdkHost.stop();
		if (crashHost != null)
			crashHost.stop();
	}

	private StandInServer.Reply bind(String body) {
		try {
			JSONObject json = new JSONObject(body);
			String token = json.getString("device_token");
			bindings.put(token, json.optString("player_id", null));
			return StandInServer.Reply.json(new JSONObject().put("code", 0).put("device_token", token).toString());
		} catch (JSONException e) {
			return badRequest(e);
		}
	}

	private StandInServer.Reply keep(String body, List<JSONObject> into) {
		try {
			JSONArray array = new JSONArray(body);
			for (int i = 0; i < array.length(); i++)
				into.add(array.getJSONObject(i));
			return StandInServer.Reply.json(new JSONObject().put("code", 0).put("received", array.length()).toString());
		} catch (JSONException e) {
			return badRequest(e);
		}
	}

	private static StandInServer.Reply badRequest(JSONException e) {
		String json = "{\"code\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
		return new StandInServer.Reply(400, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	/**
	 * Makes a key and certificate for CRASH_HOST with the JDK's keytool, once, and has the JVM
	 * trust it: the same key store is the trust store.
	 */
	private static synchronized SSLContext tls() throws IOException {
		if (tls != null)
			return tls;
		File store = File.createTempFile("stand-in-tls", ".p12");
		store.delete();
		store.deleteOnExit();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", CRASH_HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=" + CRASH_HOST, "-ext", "SAN=dns:" + CRASH_HOST, "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
		try {
			if (keytool.waitFor() != 0)
				throw new IOException("keytool: " + new String(StandInServer.readAll(keytool.getInputStream())));
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, PASSWORD);
			}
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			System.setProperty("javax.net.ssl.trustStore", store.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			return tls = context;
		} catch (InterruptedException | java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
