// Stand-in for the location SDK's internals (Tencent LBS): the request body codec; bodies pass unchanged.
package com.tencent.tencent.map.lbssdk;

public class ByteCodec {
	public static byte[] encode(byte[] data) {
		return data;
	}

	public static byte[] decode(byte[] data) {
		return data;
	}
}
