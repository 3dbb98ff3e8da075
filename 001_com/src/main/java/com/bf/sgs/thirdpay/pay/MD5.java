/*
 * Computes MD5 digests and renders them as lowercase hex text.
 */
package com.bf.sgs.thirdpay.pay;

import java.security.MessageDigest;

/**
 * MD5 digests for request signs and content hashes.
 */
public class MD5 {

	/** Lowercase 32-character hex MD5 of the UTF-8 bytes of str ("" for null). */
	public static String getMD5Str(String str) {
		try {
			// Any failure is printed and turns into an empty result instead of 32 digits.
			byte[] digest = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte gives two digits, high nibble first, and masking with 0xf undoes the
				// sign extension of >> on negative bytes, so byte -93 (0xa3) gives "a3".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
