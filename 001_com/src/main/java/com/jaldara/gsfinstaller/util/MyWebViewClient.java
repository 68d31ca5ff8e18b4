/*
 * Watches one page load for Utils.isConnect: when the page starts, a timer thread
 * (ConnectTimeoutTask) waits the time-out and then reports whether the page finished
 * without an error.
 */
package com.jaldara.gsfinstaller.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    final String url;
    final int timeout;
    final Utils.ConnectCallback callback;
    volatile boolean start, error, connect;

    MyWebViewClient(String url, int timeout, Utils.ConnectCallback callback) {
        this.url = url;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!start) {
            start = true;
            new Thread(new ConnectTimeoutTask(this)).start();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        error = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        connect = true;
    }
}
