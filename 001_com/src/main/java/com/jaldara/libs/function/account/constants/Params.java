package com.jaldara.libs.function.account.constants;

/**
 * 账号服务器参数
 */
public class Params {

	/** 账号服务器地址 (参数 act 指定操作) */
	public static final String BASE_USER_URL = "http://user.account.example/user.php";
}
