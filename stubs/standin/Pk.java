// Stand-in helper for the local game server: builds and reads packet bodies in the client's wire
// format (little-endian integers, fixed-width GB2312 string fields padded with NUL).
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

final class Pk {
	static final Charset GB = Charset.forName("GBK");
	private final ByteArrayOutputStream b = new ByteArrayOutputStream();

	Pk u8(int v) { b.write(v); return this; }
	Pk i16(int v) { b.write(v); b.write(v >> 8); return this; }
	Pk i32(int v) { return i16(v).i16(v >> 16); }
	Pk zero(int n) { for (int i = 0; i < n; i++) b.write(0); return this; }
	Pk raw(byte[] x) { b.write(x, 0, x.length); return this; }

	/** A fixed field of len bytes, cut or padded with NUL. */
	Pk s(String s, int len) {
		byte[] x = s == null ? new byte[0] : s.getBytes(GB);
		for (int i = 0; i < len; i++) b.write(i < x.length ? x[i] : 0);
		return this;
	}

	int len() { return b.size(); }
	byte[] b() { return b.toByteArray(); }

	static int u8(byte[] d, int p) { return d != null && p >= 0 && p < d.length ? d[p] & 255 : 0; }
	static int i16(byte[] d, int p) { return (short) (u8(d, p) | u8(d, p + 1) << 8); }
	static int i32(byte[] d, int p) { return (i16(d, p) & 0xffff) | i16(d, p + 2) << 16; }

	static String s(byte[] d, int p, int len) {
		if (d == null || p >= d.length) return "";
		int e = p;
		while (e < Math.min(d.length, p + len) && d[e] != 0) e++;
		return new String(d, p, e - p, GB).trim();
	}
}
