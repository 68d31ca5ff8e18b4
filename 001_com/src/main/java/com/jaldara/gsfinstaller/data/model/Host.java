/*
 * Serializable event: the lines to add to /etc/hosts.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class Host extends BaseEvent implements Serializable {
	String[] hosts;

	public String[] getHosts() {
		return hosts;
	}

	public void setHosts(String[] hosts) {
		this.hosts = hosts;
	}

}
