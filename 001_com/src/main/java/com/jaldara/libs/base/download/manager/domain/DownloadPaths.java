package com.jaldara.libs.base.download.manager.domain;

import java.io.Serializable;

/**
 * Where a download is fetched from.
 */
public class DownloadPaths implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
