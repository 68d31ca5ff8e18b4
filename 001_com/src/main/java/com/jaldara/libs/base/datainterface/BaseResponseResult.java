package com.jaldara.libs.base.datainterface;

/**
 * The common reply of the servers: code 1 means success.
 */
public class BaseResponseResult {

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
