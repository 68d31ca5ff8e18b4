/*
 * Plain holder for an icon path and start and end values, all stored as strings with no parsing or
 * checks.
 */
package com.jaldara.gsfinstaller.data.model;

public class Splash {
	String iconpath;
	String start;
	String end;
	public String getEnd() {
		return end;
	}
	public String getIconpath() {
		return iconpath;
	}
	public String getStart() {
		return start;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}
	public void setStart(String start) {
		this.start = start;
	}

}
