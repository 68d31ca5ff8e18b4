package com.jaldara.libs.function.account.listener.info;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求地址和参数
 */
public class UrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private Map<String, String> params;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
