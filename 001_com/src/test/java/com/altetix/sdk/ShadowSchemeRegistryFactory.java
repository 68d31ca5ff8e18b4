package com.altetix.sdk;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host's defect, not the app's: android-all carries Android's legacy
 * org.apache.http.conn.ssl.SSLSocketFactory, which Robolectric loads in place of HttpClient 4.5's and
 * which is no SchemeSocketFactory, so DefaultHttpClient cannot open https URLs under Robolectric. Its
 * default schemes get an https factory on the JDK's TLS (trust store and host name checked) instead.
 */
@Implements(className = "org.apache.http.impl.conn.SchemeRegistryFactory")
public class ShadowSchemeRegistryFactory {

	@Implementation
	protected static SchemeRegistry createDefault() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, new Tls()));
		return registry;
	}

	static class Tls implements SchemeLayeredSocketFactory {
		@Override
		public Socket createSocket(HttpParams params) throws IOException {
			return new Socket();
		}

		@Override
		public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
				throws IOException {
			Socket plain = socket != null ? socket : new Socket();
			plain.connect(remote, 10000);
			return createLayeredSocket(plain, remote.getHostName(), remote.getPort(), params);
		}

		@Override
		public Socket createLayeredSocket(Socket plain, String host, int port, HttpParams params) throws IOException {
			try {
				SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
				context.init(null, null, null);
				SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(plain, host, port, true);
				SSLParameters parameters = tls.getSSLParameters();
				parameters.setEndpointIdentificationAlgorithm("HTTPS");
				tls.setSSLParameters(parameters);
				tls.startHandshake();
				return tls;
			} catch (java.security.GeneralSecurityException e) {
				throw new IOException(e);
			}
		}

		@Override
		public boolean isSecure(Socket socket) {
			return true;
		}
	}
}
