package com.jaldara.libs.function.account.domain;

/**
 * 登录过的用户的数据 (以用户名为键存储)
 */
public class UserData {

	private int fromId;

	private String userName;

	private String pwd;

	private String openid;

	private String iconpath;

	/** 是否来自老版本的存储 */
	private boolean oldversion;

	/** 最近登录时间 */
	private long time;

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public void setOldversion(boolean oldversion) {
		this.oldversion = oldversion;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
