/*
 * Apache HttpClient retry policy. The client calls retryRequest after an IOException with the
 * execution count, and the boolean answer decides whether the request is sent again. It gives up
 * past retryCount, pauses, then refuses timeouts, unknown hosts, SSL errors, refused connections
 * and aborted requests. Requests without an entity are retried; others only if not yet sent or if
 * requestSentRetryEnabled is set.
 */
package com.jaldara.gsfinstaller.data.network;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * </p>重写{@link HttpRequestRetryHandler}</p>
 *
 */
public class RequestRetryHandler implements HttpRequestRetryHandler {

    /**
     * 重试次数
     */
    private final int retryCount;

    /**
     * 间隔时间
     */
    private final static int TIME = 1500;
    /**
     * 请求发送后是否可以重试
     */
    private final boolean requestSentRetryEnabled;
    private static final String TAG = "http";

    public RequestRetryHandler() {
        // Default: up to three retries, and no retry of an entity request that was already sent.
        this(3, false);
    }

    public RequestRetryHandler(int retryCount, boolean requestSentRetryEnabled) {
        this.retryCount = retryCount;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 是否可以重试
     *
     * @param request
     *            HTTP请求
     * @see org.apache.http.HttpEntityEnclosingRequest
     */
    protected boolean handleAsIdempotent(final HttpRequest request) {
        // GET, HEAD and other requests without an entity count as safe to repeat. POST and PUT
        // implement HttpEntityEnclosingRequest and fall through to the sent check.
        return !(request instanceof HttpEntityEnclosingRequest);
    }

    public boolean isRequestSentRetryEnabled() {
        return this.requestSentRetryEnabled;
    }

    /**
     * 请求是否被关闭了
     *
     * @param request
     *            HTTP请求
     */

    protected boolean requestIsAborted(final HttpRequest request) {
        HttpRequest req = request;
        // The client may hand over a RequestWrapper, so the wrapped original is the one whose
        // isAborted flag is read.
        if (req instanceof RequestWrapper) {
            req = ((RequestWrapper) request).getOriginal();
        }
        return req instanceof HttpUriRequest && ((HttpUriRequest) req).isAborted();
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        Log.d(TAG, "retry:"+executionCount);
        if (exception == null) {
            throw new IllegalArgumentException("Exception parameter may not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("HTTP context may not be null");
        }
        // With the default of 3, counts 1 to 3 may retry and count 4 returns false, so there are
        // at most four attempts in all.
        if (executionCount > retryCount) { // 如果超过最大重试次数,那么就不要继续了
            return false;
        }

        try {
            // Every call within the count waits 1500 ms here, including ones the checks below then
            // refuse. An interrupt keeps the thread's flag and ends the retries.
            Thread.sleep(TIME);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }

        // 如果网络超时，则不要重试
        if (exception instanceof InterruptedIOException) {
            // InterruptedIOException also covers SocketTimeoutException, so timeouts are never
            // retried.
            return false;
        }
        // 未知主机
        if (exception instanceof UnknownHostException) {
            return false;
        }
        // SSL握手异常
        if (exception instanceof SSLException) {
            return false;
        }

        // 连接被拒绝
        if (exception instanceof ConnectException) {
            return false;
        }
        // If the context holds no request, requestIsAborted returns false and handleAsIdempotent
        // returns true, so the call is retried.
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);

        if (requestIsAborted(request)) { // 如果请求被关闭,不要重试
            return false;
        }
        // 如果请求被认为是幂等的，那么就重试
        if (handleAsIdempotent(request)) {
            Log.d(TAG, "retry - HttpEntityEnclosingRequest , count:"+executionCount);
            return true;
        }
        // A missing HTTP_REQ_SENT attribute counts as not sent.
        Boolean sentAttribute = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean sent = (sentAttribute != null && sentAttribute.booleanValue());
        // 如果请求没被发出,或者允许请求发送后重试,那么就重试
        if (sent && !requestSentRetryEnabled) {
            return false;
        }
        // Reached only when the request was not yet sent or resending is allowed.
        Log.d(TAG, "requestSentRetryEnabledr true, count:"+executionCount);
        return true;
    }
}
