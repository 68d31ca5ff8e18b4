package com.jaldara.libs.accounts;

/**
 * 老版本存储的用户数据
 */
public class UserData {

	private String fromId;

	private String userName;

	private String pwd;

	private String openid;

	private String iconpath;

	public String getFromId() {
		return fromId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getOpenid() {
		return openid;
	}

	public String getIconpath() {
		return iconpath;
	}
}
