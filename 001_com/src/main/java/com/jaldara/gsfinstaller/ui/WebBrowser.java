/*
 * The in-app browser for pushed pages: extras "url" and "title" (and "web_from_push"), with back,
 * forward, home and refresh in the bottom bar and the page's progress under the title.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gsfinstaller.oneplus.R;

public class WebBrowser extends Activity implements View.OnClickListener {

	WebView webView;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mzw_web_browser_main_layout);
		url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.mzw_category_title)).setText(getIntent().getStringExtra("title"));
		final ProgressBar progress = (ProgressBar) findViewById(R.id.mzw_web_browser_progress);
		webView = (WebView) findViewById(R.id.mzw_web_browser_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		for (int id : new int[] { R.id.backLayout, R.id.mzw_web_browser_lost, R.id.mzw_web_browser_next,
				R.id.mzw_web_browser_home, R.id.mzw_web_browser_refresh }) {
			findViewById(id).setOnClickListener(this);
		}
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backLayout) {
			finish();
		} else if (id == R.id.mzw_web_browser_lost && webView.canGoBack()) {
			webView.goBack();
		} else if (id == R.id.mzw_web_browser_next && webView.canGoForward()) {
			webView.goForward();
		} else if (id == R.id.mzw_web_browser_home && url != null) {
			webView.loadUrl(url);
		} else if (id == R.id.mzw_web_browser_refresh) {
			webView.reload();
		}
	}
}
