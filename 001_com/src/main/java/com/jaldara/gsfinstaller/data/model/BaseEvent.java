/*
 * Base model holding a type string that Download, Mv and Reboot inherit.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

/**
 * <h3>服务器的事件</h3>
 */
public class BaseEvent implements Serializable {
	String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
