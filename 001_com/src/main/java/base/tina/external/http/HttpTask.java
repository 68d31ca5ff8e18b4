/*
 * Task that performs one HTTP request for a ResponseBody and hands the outcome back through the
 * queue. execute picks GET when the body has neither data nor stream, and POST otherwise. On
 * status 200 it passes the response bytes to parse and enqueues the body. Any failure, including
 * one thrown by parse, is stored, wrapped in an ErrorTask for the same body, enqueued and
 * rethrown. dispose and interruptWorker abort the live request.
 */
package base.tina.external.http;

import base.tina.a.b.control.WakeMode;
import base.tina.task.Task;

import java.io.ByteArrayInputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpTask extends Task {
	public ResponseBody source;
	public HttpRequestBase request;
	public HttpClient client;

	public HttpTask(ResponseBody source) {
		super(0);
		this.source = source;
	}

	// HTTP task code
	@Override public final int getCode() {
		return -12287;
	}

	@Override public final void dispose() {
		if(request != null)
			request.abort();
		// Shutting down the connection manager releases the client's connections, and the client
		// reference is then dropped.
		if(client != null) client.getConnectionManager().shutdown();
		client = null;
		// Only a failed task resets its body, which clears its url, data and stream.
		if(hasException() && source != null){
			source.reset();
		}
		source = null;
		super.dispose();
	}

	@Override public final void execute()  {
		try {
			// Without a body or a URL nothing is sent and nothing is enqueued.
			if(source == null || source.url == null)
				return;
			client = new DefaultHttpClient();
			// The connect and read timeouts are both 60000 ms, that is 60 seconds.
			client.getParams().setParameter("http.connection.timeout", 60000);
			client.getParams().setParameter("http.socket.timeout", 60000);
			HttpUriRequest httpRequest;
			if(source.data == null && source.stream == null) {//get
				httpRequest = request = new HttpGet(URI.create(source.url));
			} else {//post
				httpRequest = request = new HttpPost(URI.create(source.url));
				HttpEntity entity;
				if(source.stream != null) {
					 // A stream payload is sent with the length stored in the body, while a
					 // byte-array payload uses the array's length.
					 entity = new InputStreamEntity(source.stream, source.length);
					((HttpPost)request).setEntity(entity);
				} else {
					entity = new InputStreamEntity(new ByteArrayInputStream(source.data), source.data.length);
					((HttpPost)request).setEntity(entity);
				}
			}
			HttpResponse httpResponse = client.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte []data = EntityUtils.toByteArray(httpResponse.getEntity());
				source.parse(data);
				enqueueWithMode(source, WakeMode.WAKE_UP);
			} else {
				// Any other status, for example 404, becomes an exception that the catch below
				// handles.
				throw new Exception("Http response code is : " + httpResponse.getStatusLine().getStatusCode());
			}
		} catch (Throwable e) {
			// the failure goes to the body's handler as an ErrorTask; the worker then disposes this task
			setException(e instanceof Exception ? (Exception) e : new Exception(e));
			enqueueWithMode(new ErrorTask(source, getException()), WakeMode.WAKE_UP);
			throw sneakyThrow(e);
		}
	}
	
	/** Aborts the current request. */
	@Override public final void interruptWorker() {
		if(request != null)request.abort();
	}
	@Override public final void discard() {
		queued = true;
		super.discard();
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked, so at runtime the throwable is thrown as it is; the declared
		// RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}
}
