/*
 * Checked exception carrying no extra state; the four constructors mirror Exception's, forwarding
 * any message and cause unchanged.
 */
package com.jaldara.gsfinstaller.data.exception;

public class NoRootException extends Exception {

	public NoRootException() {
		super();
	}

	public NoRootException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NoRootException(String detailMessage) {
		super(detailMessage);
	}

	public NoRootException(Throwable throwable) {
		super(throwable);
	}

}
