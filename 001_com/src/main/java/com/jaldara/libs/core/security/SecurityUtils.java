package com.jaldara.libs.core.security;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class SecurityUtils {

	/** 文本 (UTF-8) 的 MD5, 32 位小写十六进制 */
	public static String getMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
