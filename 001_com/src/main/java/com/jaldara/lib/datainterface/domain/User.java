package com.jaldara.lib.datainterface.domain;

/**
 * 老版本存储的登录用户
 */
public class User {

	private String username;

	public String getUsername() {
		return username;
	}
}
