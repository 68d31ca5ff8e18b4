/*
 * Serializable event carrying one cmd string alongside the inherited type.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class Reboot extends BaseEvent implements Serializable {
	String cmd;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

}
