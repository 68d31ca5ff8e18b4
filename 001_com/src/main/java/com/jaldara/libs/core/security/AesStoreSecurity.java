package com.jaldara.libs.core.security;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 存储加密: AES/CBC, 每次加密用随机的 IV, 放在密文之前
 */
public class AesStoreSecurity {

	/** 存储密钥: 该名称的 MD5 */
	private static final String KEY_NAME = "com.jaldara.libs.core.store";

	private final SecretKeySpec key;

	public AesStoreSecurity() {
		String md5 = SecurityUtils.getMd5(KEY_NAME);
		byte[] bytes = new byte[16];
		for (int i = 0; i < 16; i++) {
			bytes[i] = (byte) Integer.parseInt(md5.substring(i * 2, i * 2 + 2), 16);
		}
		key = new SecretKeySpec(bytes, "AES");
	}

	public byte[] encrypt(byte[] data) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] sealed = cipher.doFinal(data);
		byte[] result = Arrays.copyOf(iv, 16 + sealed.length);
		System.arraycopy(sealed, 0, result, 16, sealed.length);
		return result;
	}

	public byte[] decrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
		return cipher.doFinal(data, 16, data.length - 16);
	}
}
