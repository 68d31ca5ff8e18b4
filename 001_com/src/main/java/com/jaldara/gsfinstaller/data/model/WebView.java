/*
 * Serializable event: the page to open in the app's web view.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class WebView extends BaseEvent implements Serializable {
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
