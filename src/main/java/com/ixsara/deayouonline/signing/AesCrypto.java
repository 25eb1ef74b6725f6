/*
 * Encrypts and decrypts locally saved user data with AES. The key string is hashed with MD5 into a
 * 16-byte AES key, and the ciphertext is carried as Base64 text without line breaks. Both
 * directions must use the same key string, and every failure is rethrown as IllegalStateException
 * with the cause attached.
 */
package com.ixsara.deayouonline.signing;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（本地保存的用户信息），密钥为key的MD5(128位)，密文为Base64文本
 */
public class AesCrypto {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥
	 * @param plain
	 *            明文
	 * @return Base64密文
	 */
	public static String encrypt(String key, String plain) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
			// NO_WRAP here matches the flag used in decrypt, so the text round-trips exactly.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("加密失败", e);
		}
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            密钥
	 * @param cipherText
	 *            Base64密文
	 * @return 明文
	 */
	public static String decrypt(String key, String cipherText) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException("解密失败", e);
		}
	}

	/**
	 * MD5 always yields 16 bytes, so a key string of any length becomes an AES-128 key.
	 */
	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(md5, "AES");
	}
}
