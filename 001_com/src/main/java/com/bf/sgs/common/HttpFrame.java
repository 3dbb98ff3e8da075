/*
 * Fetches a URL on a background thread and hands the result to an Android Handler as a Message
 * whose obj is either the body or a status string. run checks for an active network, then reads
 * the response through URLConnection. It gunzips the body when type is 3, returns raw bytes when
 * type is 2, and returns trimmed text otherwise. When the body contains "<style", or an unexpected
 * exception occurs, doAnotherGet repeats the request with Apache HttpClient and posts its own
 * message; the "异常咯" marker keeps run's finally block from posting a second one. Proxy system
 * properties are set from the default mobile proxy only when Wi-Fi is off.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpFrame implements Runnable {
	Properties systemProperties = null;

	/**
	 * Charset for decoding the body on the non-gzip paths; the gzip path always decodes as UTF-8.
	 */
	String code = "UTF-8";
	String url_path = "";
	Handler handle;
	/**
	 * Chooses the result form: 3 gives gunzipped text, 2 gives the byte array, and any other value
	 * gives trimmed text. The two-argument constructor fixes it at 1.
	 */
	int type;

	public HttpFrame(String s2, int type, Handler mHandler) {
		GraphicsUtil.pt("s2=" + s2);
		// An empty result here makes run return without posting any message.
		url_path = com.bf.sgs.Def.web(s2);
		handle = mHandler;
		this.setType(type);
	}

	public HttpFrame(String s1, Handler mHandler) {
		GraphicsUtil.pt("s1=" + s1);
		url_path = com.bf.sgs.Def.web(s1);
		handle = mHandler;
		type = 1;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCode(String s) {
		this.code = s;
	}

	/**
	 * Returns this so creation and start can be chained; each call starts another thread that runs
	 * the same request.
	 */
	public HttpFrame startService() {
		new Thread(this).start();
		return this;
	}


	@Override
	public void run() {
		// Returns silently, so the handler gets no message at all.
		if (url_path.length() <= 0 || handle == null) {
			return;
		}

		ConnectivityManager conMagr = (ConnectivityManager) MainActivity.mSwitchView.mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean netStataus = false;
		if (conMagr != null && conMagr.getActiveNetworkInfo() != null) {
			netStataus = conMagr.getActiveNetworkInfo().isAvailable();
		}
		if (!netStataus) {
			GraphicsUtil.pt("not netStataus");
			Message msg = new Message();
			msg.obj = "没有网络";
			handle.sendMessage(msg);
			return;
		}

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		boolean iswap = false;
		// never set; the bos branch in finally does not run
		boolean needFinnally = false;
		// This is the only message run posts, and its obj doubles as the flag checked in finally.
		Message msg = Message.obtain();

		try {
			URL url = new URL(url_path);

			// Runs before openConnection so the proxy properties it may set apply to this
			// connection; finally removes them again when iswap is true.
			iswap = checkApnForProxy();
			GraphicsUtil.pt("iswap:" + iswap);
			URLConnection conn = url.openConnection();

			conn.setConnectTimeout(12 * 1000);
			conn.setReadTimeout(12 * 1000);

			if (type == 3) {
				GZIPInputStream gzin = new GZIPInputStream(
						conn.getInputStream());
				int legth = 20480;
				byte[] tmp = new byte[legth];
				ByteArrayBuffer bt = new ByteArrayBuffer(legth);
				int l = 0;
				// Reads until end of stream; 20480 is only the buffer's starting capacity.
				while ((l = gzin.read(tmp)) != -1) {
					bt.append(tmp, 0, l);
				}
				String s = new String(bt.toByteArray(), "utf-8");
				msg.obj = s;
			} else {
				bis = new BufferedInputStream(conn.getInputStream());
				ByteArrayOutputStream byteos = new ByteArrayOutputStream();
				byte[] buf = new byte[20480];
				int len;
				while (true) {
					len = bis.read(buf);
					// A read of 0 or -1 both end the loop.
					if (len > 0) {
						byteos.write(buf, 0, len);
					} else {
						break;
					}
				}
				byte[] content = byteos.toByteArray();

				byteos.close();
				bis.close();

				String s = new String(content, code).trim();

				// a gateway page came back instead of the content; fetch again with HttpClient
				if (s.indexOf("<style") != -1) {
					GraphicsUtil.pt("坑爹的网关");
					// doAnotherGet posts its own message here, so this one is marked to be
					// skipped by the finally block.
					doAnotherGet();
					msg.obj = "异常咯";
					return;
				}
				// Type 2 receives the undecoded bytes, so code is not applied.
				if (type == 2) {
					msg.obj = content;
				} else {
					s = new String(content, code).trim();
					msg.obj = s;
				}

			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			msg.obj = "异常咯";

			// Without the shop dialog showing, a timeout is reported to the handler as "失败啦".
			if (MainActivity.mSwitchView != null
					&& MainActivity.mSwitchView.ShopTip != null) {
				// While the dialog is showing, obj keeps the marker value, so the handler gets no
				// message and the dialog reports the timeout instead.
				if (MainActivity.mSwitchView.ShopTip.isShowing()) {
					MainActivity.mSwitchView.ShopTip.setValue("连接商城超时",
							false, 1);
					MainActivity.mSwitchView.ShopTip.showDialog();
				} else {
					msg.obj = "失败啦";
				}
			} else {
				msg.obj = "失败啦";
			}
		} catch (UnknownHostException e) {
			// An unknown host is reported as a failure straight away, with no HttpClient retry.
			msg.obj = "失败啦";
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = "异常咯";
			// doAnotherGet always posts a message itself, and the marker stops finally from
			// sending this one too.
			doAnotherGet();
		} finally {
			GraphicsUtil.pt("1 finally");
			// Any obj other than the marker is posted, including byte arrays and failure strings.
			if (!String.valueOf(msg.obj).contentEquals("异常咯")) {
				handle.sendMessage(msg);
			}
			if (iswap) {
				GraphicsUtil.pt("finnally is wap");
				// System properties are process-wide, so they are cleared here to stop later
				// connections from picking up the proxy.
				System.getProperties().remove("http.proxyHost");
				System.getProperties().remove("http.proxyPort");
			}
			if (bis != null) {
				GraphicsUtil.pt("finnally bis not null");
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (needFinnally) {
				GraphicsUtil.pt("finnally bos not null");
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Sets the proxy system properties when on a mobile proxy; reports whether it set them
	public static boolean checkApnForProxy() {
		try {
			WifiManager mWifiManager = (WifiManager) MainActivity.mSwitchView.mActivity
					.getSystemService(Context.WIFI_SERVICE);
			boolean is_wap = false;
			// A proxy is considered only when Wi-Fi is off; a null or empty default host means a
			// direct connection.
			if (!mWifiManager.isWifiEnabled()) {
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost == null) {
					GraphicsUtil.pt("proxyHost is null");
				} else {
					GraphicsUtil.pt("proxyHost is :" + proxyHost);
				}
				if (proxyHost != null && !"".equals(proxyHost)) {
					is_wap = true;
				}
			}
			if (is_wap) {
				GraphicsUtil.pt("is wap");
				System.getProperties().setProperty("http.proxyHost",
						Proxy.getDefaultHost());
				System.getProperties().setProperty("http.proxyPort",
						String.valueOf(Proxy.getDefaultPort()));
			}
			return is_wap;
		} catch (Exception e) {

		}
		// Any exception, such as a missing mSwitchView, is swallowed and reported as no proxy.
		return false;
	}

	/**
	 * Repeats the request with HttpClient using the same 12-second limits and delivers exactly one
	 * message per call from its finally block.
	 */
	private void doAnotherGet() {
		HttpClient httpClient = new DefaultHttpClient();
		Message msg = new Message();
		try {
			WifiManager mWifiManager = (WifiManager) MainActivity.mSwitchView.mActivity
					.getSystemService(Context.WIFI_SERVICE);
			boolean is_wap = false;
			if (!mWifiManager.isWifiEnabled()) {
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost != null && !"".equals(proxyHost)) {
					is_wap = true;
				}
			}

			if (is_wap == true) {
				System.getProperties().setProperty("http.proxyHost",
						Proxy.getDefaultHost());
				System.getProperties().setProperty("http.proxyPort",
						String.valueOf(Proxy.getDefaultPort()));
			}
			HttpConnectionParams.setConnectionTimeout(
					httpClient.getParams(), 12000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 12000);

			HttpGet httpGet = new HttpGet(url_path);
			HttpResponse response = httpClient.execute(httpGet);

			GraphicsUtil.pt(" 2 conn.getResponseCode()="
					+ response.getStatusLine().getStatusCode());

			int finalcode = response.getStatusLine().getStatusCode();

			// Bodies with status 200 and 400 are both read; any other status posts "失败啦".
			if (finalcode == 200 || finalcode == 400) {
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();

				BufferedInputStream buff = new BufferedInputStream(in);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int bit = 0;
				// Copies one byte at a time until end of stream.
				while ((bit = buff.read()) != -1) {
					os.write(bit);
				}
				byte[] sss = os.toByteArray();
				buff.read(sss);

				String sst = new String(sss, code).trim();

				if (sst.indexOf("<style") != -1) {
					GraphicsUtil.pt("无语le...只好自己截了");
					// Example: with a body of "…</div>X<p>…", the kept text runs from "</div>" up
					// to, but not including, the first "<p>" found after that 6-character tag,
					// giving "</div>X".
					int start = sst.indexOf("</div>");
					int end = sst.indexOf("<p>", start+6);
					sss = sst.substring(start, end).getBytes();
				}

				if (type == 2) {
					msg.obj = sss;
				} else {
					sst = new String(sss, code).trim();
					msg.obj = sst;
				}
				os.close();
				buff.close();
				in.close();
			} else {
				msg.obj = "失败啦";
			}

		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = "失败啦";
		} finally {
			// Runs on success and on failure alike, so the handler always hears back; the client's
			// connections are then shut down.
			handle.sendMessage(msg);
			httpClient.getConnectionManager().shutdown();
		}
	}
}
