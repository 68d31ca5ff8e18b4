/*
 * Checked exception with no state of its own. Each constructor passes its message and/or cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.jaldara.gsfinstaller.data.exception;

/**
 * hosts文件中<br/>
 * 已经存在 <br/>
 * 谷歌服务器配置<br/>
 */
public class HostExistsException extends Exception {

	public HostExistsException() {
		super();
	}

	public HostExistsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HostExistsException(String detailMessage) {
		super(detailMessage);
	}

	public HostExistsException(Throwable throwable) {
		super(throwable);
	}

}
