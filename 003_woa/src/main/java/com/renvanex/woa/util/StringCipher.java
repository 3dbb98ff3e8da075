package com.renvanex.woa.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The plug-in's string ciphers. Output is URL-safe Base64 without padding, because request values
 * go into the URL unencoded. RSA is PKCS#1 v1.5 with an X.509 public key (Base64); the others are
 * AES/CBC with a random IV in front, keyed by MD5 of the key text. Each encrypt has its decrypt,
 * which the account service uses to read what was sent.
 */
public class StringCipher {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	public static String encryptRsa(String publicKey, String plain) {
		try {
			Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
			return rsa(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** privateKey: PKCS#8, Base64. */
	public static String decryptRsa(String privateKey, String cipherText) {
		try {
			Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
			return rsa(Cipher.DECRYPT_MODE, key, Base64.getUrlDecoder().decode(cipherText));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String rsa(int mode, Key key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		byte[] out = cipher.doFinal(data);
		return mode == Cipher.ENCRYPT_MODE ? Base64.getUrlEncoder().withoutPadding().encodeToString(out) : new String(out, StandardCharsets.UTF_8);
	}

	public static String encryptWithSalt(String plain, String salt) {
		return encrypt(plain, salt);
	}

	public static String decryptWithSalt(String cipherText, String salt) {
		return decrypt(cipherText, salt);
	}

	public static String encryptWithAppId(String key, String plain, String appId) {
		return encrypt(plain, key + appId);
	}

	public static String decryptWithAppId(String key, String cipherText, String appId) {
		return decrypt(cipherText, key + appId);
	}

	public static String encodePhone(String phone, String appId) {
		return encrypt(phone, "phone" + appId);
	}

	public static String decodePhone(String code, String appId) {
		return decrypt(code, "phone" + appId);
	}

	public static String encrypt(String text, String key) {
		byte[] iv = new byte[16];
		RANDOM.nextBytes(iv);
		byte[] body = aes(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8), 0);
		byte[] out = Arrays.copyOf(iv, 16 + body.length);
		System.arraycopy(body, 0, out, 16, body.length);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	/**
	 * Throws IllegalArgumentException when the text was not made with this key, as a rule: now and then
	 * another key's output still passes the padding check and comes back as garbage.
	 */
	public static String decrypt(String cipherText, String key) {
		byte[] in = Base64.getUrlDecoder().decode(cipherText);
		return new String(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16), in, 16), StandardCharsets.UTF_8);
	}

	private static byte[] aes(int mode, String key, byte[] iv, byte[] data, int offset) {
		try {
			byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data, offset, data.length - offset);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
