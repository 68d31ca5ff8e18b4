/*
 * Stand-in for a class of the old update SDK's internals (u.upd), which cannot be had: the request sender.
 * sendAsync sends the request on a thread of its own (GET to toGetUrl(), else POST of toJson() to the base
 * address) and reads the reply. Only the members that the project's UpdateRequestSender uses.
 */
package u.upd;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class d {

	/** The listener of a sent request. */
	public interface a {
	}

	protected void sendAsync(final e req, a listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				h request = (h) req;
				try {
					boolean get = h.GET.equals(request.getHttpMethod());
					HttpURLConnection conn = (HttpURLConnection) new URL(get ? request.toGetUrl() : request.baseUrl)
							.openConnection();
					conn.setRequestMethod(request.getHttpMethod());
					if (!get) {
						conn.setDoOutput(true);
						try (OutputStream out = conn.getOutputStream()) {
							out.write(String.valueOf(request.toJson()).getBytes("UTF-8"));
						}
					}
					try (InputStream in = conn.getInputStream()) {
						while (in.read() != -1) {
						}
					}
					conn.disconnect();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}
}
