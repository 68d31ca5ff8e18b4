package com.jaldara.libs.base.datainterface.impl.support;

/**
 * Why a load failed: the HTTP status (-1 when no reply came) and a message.
 */
public class Result {

	private final int code;
	private final String message;

	public Result(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
