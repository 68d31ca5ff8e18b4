/*
 * Serializable account record built on UrlInfo, holding user name, password, open id, icon path
 * and source app id, each behind a plain getter and setter.
 */
package com.jaldara.libs.function.account.listener.info;

import com.jaldara.libs.function.account.domain.UserData;

/**
 * 账户信息
 */
public class AccountInfo extends UrlInfo {
	private static final long serialVersionUID = 1L;

	/** 用户名 */
	private String userName;

	/** 密码 */
	private String pwd;

	/** 账户回调Id */
	private String openId;

	/** 用户图标 */
	private String iconPath;

	/**
	 * 账号来源应用ID
	 */
	private int fromId;

	public AccountInfo() {
	}

	/**
	 * Copies only the open id and source app id from the UserData; user name, password and icon
	 * path stay null until they are set.
	 */
	public AccountInfo(UserData data) {
		openId = data.getOpenid();
		fromId = data.getFromId();
	}

	public int getFromId() {
		return fromId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUserName() {
		return userName;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
