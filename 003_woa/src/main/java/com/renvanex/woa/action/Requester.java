/*
 * Holds the woa endpoint URLs and performs the HTTP exchange for them. createRequest picks POST
 * for mode 2 and GET for anything else, and execute hands the request to a RequestThread.
 * performRequest sends the request with HttpURLConnection and stores the body for getResponseBody;
 * on failure it leaves errorCode and errorMessage for the caller. These fields belong to the
 * instance, so a Requester holds the outcome of one call at a time.
 */
package com.renvanex.woa.action;

import android.content.Context;

import com.bf.sgs.Def;
import com.renvanex.woa.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The woa service endpoints and the HTTP call behind every action. A call runs on a RequestThread;
 * only a 200 answer counts as a response.
 */
public class Requester {
	private static final String BASE = "http://woa.gamehost.example/woa/";
	public static final String CONFIG = Def.web(BASE + "config");
	public static final String LOGIN = Def.web(BASE + "login");
	public static final String CHECK_ACCOUNT = Def.web(BASE + "checkaccount");
	public static final String SMS_CAPTCHA = Def.web(BASE + "smscaptcha");
	public static final String SMS_LOGIN_TOKEN = Def.web(BASE + "smslogintoken");
	public static final String REGISTER = Def.web(BASE + "register");
	public static final String CHANGE_PASSWORD = Def.web(BASE + "changepassword");
	public static final String PASSWORD_LOGIN = Def.web(BASE + "passwordlogin");
	public static final String REAL_NAME = Def.web(BASE + "realname");
	public static final String SESSION_TOKEN = Def.web(BASE + "sessiontoken");

	int errorCode;
	String errorMessage;
	private final Context context;
	private String responseBody;

	public Requester(Context context) {
		this.context = context;
	}

	public HttpUriRequest createRequest(String url, int mode) {
		// Any mode other than 2, including 0 or an unknown value, gives a GET.
		return mode == 2 ? new HttpPost(url) : new HttpGet(url);
	}

	public void execute(HttpUriRequest request, ActionListener listener) {
		new RequestThread(this, request, listener).start();
	}

	public String getResponseBody() {
		return responseBody;
	}

	/** Sends the request (through the mobile proxy, if any); false with errorCode/errorMessage set on failure. */
	public boolean performRequest(HttpUriRequest request) {
		HttpURLConnection conn = null;
		try {
			URL url = request.getURI().toURL();
			// A null host means no proxy is configured, and the connection goes direct.
			HttpHost host = DeviceUtil.getProxyHost(context);
			conn = (HttpURLConnection) (host == null ? url.openConnection()
					: url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.getHostName(), host.getPort()))));
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// Only the URL, method and body are taken from the Apache request; its headers are not
			// copied to the connection.
			conn.setRequestMethod(request.getMethod());
			if (request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
				conn.setDoOutput(true);
				((HttpPost) request).getEntity().writeTo(conn.getOutputStream());
			}
			// errorCode takes the HTTP status even on success, so after a true return it holds
			// 200.
			errorCode = conn.getResponseCode();
			if (errorCode != HttpURLConnection.HTTP_OK) {
				errorMessage = "http status " + errorCode;
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// The body is always decoded as UTF-8, whatever charset the server names.
			responseBody = out.toString("UTF-8");
			return true;
		} catch (Exception e) {
			// -1 marks a failure before any HTTP status exists, such as a refused connection or a
			// timeout.
			errorCode = -1;
			errorMessage = "network error: " + e.getMessage();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
