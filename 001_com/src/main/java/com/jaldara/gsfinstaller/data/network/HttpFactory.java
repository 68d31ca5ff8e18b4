/*
 * Makes the HTTP clients of the app's downloads: connection and read time-outs, and a retry policy
 * (RequestRetryHandler) that sends a request again at most the given number of times.
 */
package com.jaldara.gsfinstaller.data.network;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpFactory {

    private static final int TIMEOUT = 20 * 1000;

    public static DefaultHttpClient createHttpClient(int retryCount) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        client.setHttpRequestRetryHandler(new RequestRetryHandler(retryCount, false));
        return client;
    }
}
