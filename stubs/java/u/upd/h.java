/*
 * Stand-in for a class of the old update SDK's internals (u.upd), which cannot be had: a request with a
 * base address, sent by GET to toGetUrl() or by POST with toJson() as its body. Only the members that the
 * project's MapGetRequest uses.
 */
package u.upd;

import org.json.JSONObject;

public abstract class h extends e {

	public static final String GET = "GET";

	protected String baseUrl;

	public h(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public abstract String getHttpMethod();

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String toGetUrl() {
		return baseUrl;
	}

	public abstract JSONObject toJson();
}
