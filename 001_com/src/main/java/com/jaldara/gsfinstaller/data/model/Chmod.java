/*
 * Serializable event: the mode to give one file, as the server sends it.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class Chmod extends BaseEvent implements Serializable {
	String mode;
	String file;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}
