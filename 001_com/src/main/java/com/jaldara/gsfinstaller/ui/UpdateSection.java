/*
 * Mutable holder pairing a string key with integer icon and color ids, bound to the
 * InstallActivity given at construction; until set, the key is null and both ids are zero.
 */
package com.jaldara.gsfinstaller.ui;

class UpdateSection {
	
	final InstallActivity installActivity;
	
	UpdateSection(InstallActivity installActivity) {
		this.installActivity = installActivity;
	}
	
	String key;
	int iconid;
	int colorid;
	
	public int getColorid() {
		return colorid;
	}
	public int getIconid() {
		return iconid;
	}
	public String getKey() {
		return key;
	}
	public void setColorid(int colorid) {
		this.colorid = colorid;
	}
	public void setIconid(int iconid)  {
		this.iconid = iconid;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	
}
