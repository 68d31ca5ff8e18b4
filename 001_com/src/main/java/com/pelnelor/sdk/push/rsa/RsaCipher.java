/*
 * Encrypts bytes with the RSA public key of an X.509 certificate read from the given stream, which
 * this method does not close. The certificate is parsed on every call and the key's algorithm name
 * is printed to standard output. The whole input goes to one doFinal with PKCS#1 padding, so it
 * must fit one RSA block, e.g. at most 256 − 11 = 245 bytes for a 2048-bit key.
 */
package com.pelnelor.sdk.push.rsa;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {
	// 用 X.509 证书中的公钥做 RSA 加密
	public static byte[] encrypt(byte[] target, InputStream inputstream)
			throws InvalidKeyException,
			NoSuchAlgorithmException, CertificateException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
		Certificate certificate = certificatefactory.generateCertificate(inputstream);
		PublicKey publickey = certificate.getPublicKey();
		String name = publickey.getAlgorithm();
		System.out.println(name);
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publickey);
		return cipher.doFinal(target);
	}
}
