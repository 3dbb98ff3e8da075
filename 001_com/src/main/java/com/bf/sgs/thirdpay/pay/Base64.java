/*
 * Thin wrapper over android.util.Base64, where the NO_WRAP flag keeps encoded output on one line.
 */
package com.bf.sgs.thirdpay.pay;

/**
 * Standard Base64 (padded, on one line), used to keep serialised objects in the config.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** Decodes str; line breaks are ignored. */
	public static byte[] decode(String str) {
		// Malformed input makes the platform decoder throw IllegalArgumentException.
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
