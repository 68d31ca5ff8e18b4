package com.jaldara.libs.function.account.domain;

/**
 * 登录的用户 (账号服务器返回, 以 JSON 存储)
 */
public class User {

	private String userid;

	private String username;

	/** 账号平台: 0 自有, 1 腾讯, 2 新浪, 3 设备 */
	private int fromid;

	private String openid;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public int getFromid() {
		return fromid;
	}

	public String getOpenid() {
		return openid;
	}
}
