// Stand-in for the location SDK's internals (Tencent LBS): a plain HTTP request (POST when there is a
// body), with the host rewritten by the "sgs.web" setting.
package com.tencent.tencent.map.lbssdk;

import com.bf.sgs.Def;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient2 {
	public static HttpResponse2 request(boolean useProxy, String url, String userAgent, String host, byte[] post, boolean gzip, boolean keepAlive) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Def.web(url)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestProperty("User-Agent", userAgent);
		if (post != null) {
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(post);
			}
		}
		if (conn.getResponseCode() != 200) throw new ServiceException("HTTP " + conn.getResponseCode());
		HttpResponse2 r = new HttpResponse2();
		String type = conn.getContentType();
		r.charset = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
		try (InputStream in = conn.getInputStream()) {
			r.data = in.readAllBytes();
		}
		return r;
	}
}
