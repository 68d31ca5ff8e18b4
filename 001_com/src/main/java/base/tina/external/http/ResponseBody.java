/*
 * Base for the request bodies that HttpTask sends. It holds the target URL and an optional POST
 * payload, given as bytes or as a stream with its length, and it receives the response bytes in
 * parse. The payload fields are package-private and are read by HttpTask in this package.
 */
package base.tina.external.http;

import base.tina.task.TaskBase;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class ResponseBody extends TaskBase {
	protected String url;
	byte[] data;
	InputStream stream;
	long length;
	public boolean success;

	public ResponseBody(String url) {this.url = url;}
	
	/**
	 * Subclasses override this to read the response; the default ignores it and returns false.
	 */
	public boolean parse(byte[] data) throws UnsupportedEncodingException, JSONException {
		return false;
	}
	/**
	 * Clears the request inputs but leaves success as it is, then defers to the parent reset.
	 */
	@Override public final void reset() {
		url= null;
		data= null;
		stream= null;
		super.reset();
	}
	
	/**
	 * A non-null array makes HttpTask send a POST instead of a GET.
	 */
	public final void setData(byte[] data) {
		this.data = data;
	}
}
