/*
 * One source/destination path pair; only setDestination changes its input.
 */
package com.jaldara.gsfinstaller.data.model;

import android.os.Build;

import java.io.Serializable;

public class MvPath implements Serializable {
	public static final String SYSTEM_APP = "/system/app";
	public static final String SYSTEM_PRIV_APP = "/system/priv-app";

	String source;
	String destination;

	public String getDestination() {
		return destination;
	}

	public String getSource() {
		return source;
	}

	public void setDestination(String destination) {
		this.destination = destination;
		// From API 19 every "/system/app" becomes "/system/priv-app", e.g. "/system/app/x.apk" to
		// "/system/priv-app/x.apk". Below 19 the value is stored unchanged, and a null throws
		// NullPointerException from 19 up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.destination = this.destination.replace(SYSTEM_APP,
					SYSTEM_PRIV_APP);
		}
	}

	public void setSource(String source) {
		this.source = source;
	}

}
