/*
 * Decodes Base64 text into bytes, four characters per group, into an array whose length is trimmed
 * by the trailing padding.
 */
package com.renvanex.woa.util;

public class Base64Decoder {
	
	// 将4个6位的值解码为最多3个字节, 写入out的offset位置
	private static void decodeQuad(byte[] quad, byte[] out, int offset) {
		// The first byte takes all 6 bits of quad[0] plus the top 2 bits of quad[1]. The bound
		// checks skip bytes that fall past the trimmed output in a padded last group.
		out[offset] = (byte) (quad[0] << 2 | quad[1] >>> 4);
		if (offset + 1 < out.length) {
			out[offset + 1] = (byte) ((quad[1] & 0xf) << 4 | quad[2] >>> 2);
		}
		if (offset + 2 < out.length) {
			out[offset + 2] = (byte) ((quad[2] & 3) << 6 | quad[3]);
		}
	}
	
	public static byte[] decode(String text) {
		if (text.length() % 4 != 0) {
			throw new RuntimeException("valid   Base64   codes   have   a   multiple   of   4   characters ");
		}
		int groupCount = text.length() / 4;
		// Each group yields 3 bytes, less one per trailing '='. For example, a one-group input
		// ending in a single "=" gives 2 bytes.
		byte[] out = new byte[groupCount * 3 - (text.endsWith("==") ? 2 : text.endsWith("=") ? 1 : 0)];
		byte[] quad = new byte[4];
		for (int group = 0; group < groupCount; group++) {
			for (int j = 0; j < quad.length; j++) {
				// 不在字母表中的字符(如'=')按0处理
				quad[j] = (byte) Math.max(0,
						"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ "
						.indexOf(text.charAt(group * 4 + j)));
			}
			decodeQuad(quad, out, group * 3);
		}
		return out;
	}
}
