/*
 * Builds request URLs from baseUrl and an ordered array of one-key JSON objects, and delivers the
 * replies to an HttpCallBack on the main thread. GETs go through HttpFrame, and POSTs run on a
 * fresh thread in doPostHttpAction. A POST body comes from dealHttpParameterToJson, which flattens
 * and signs the parameters, then doAesByCfbPadding, which pads and encrypts them. Each request
 * gets its own main-looper Handler from handlerFor, and that handler is the only path back to the
 * callback.
 */
package com.bf.sgs.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bf.sgs.Def;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-over-HTTP helper of the web services: a request is baseUrl + "req=" + code, sent either as a
 * GET with its parameters or as a POST of AES-encrypted, signed JSON. The answer text (UTF-8) comes
 * back on the main thread through a HttpCallBack.
 */
public class NewStartHttp {
	static NewStartHttp instance;
	/** Shared by every request; some callers point it at another host before they send. */
	public static String baseUrl = "http://mobile.game.example:8000/?";

	/**
	 * An inner, non-static class, so each callback is created through a NewStartHttp instance such
	 * as getInstance().
	 */
	public abstract class HttpCallBack {
		public abstract void dealHttpBack(String body);
	}

	/**
	 * Created lazily, without synchronization.
	 */
	public static NewStartHttp getInstance() {
		if (instance == null) {
			instance = new NewStartHttp();
		}
		return instance;
	}

	/** Adds one parameter, kept in order, as a one-key object. */
	public void putValueToJson(JSONArray a, String k, String v) {
		try {
			// A null value is stored as "": put with null would leave the object with no key, and
			// url and dealHttpParameterToJson both read its first key.
			a.put(new JSONObject().put(k, v == null ? "" : v));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** GET baseUrl + "req=" + req + "&k=v"... (values as given; callers encode what needs it). */
	public void setCallBack(HttpCallBack cb, String req, JSONArray params) {
		new HttpFrame(Def.web(url(req, params)), handlerFor(cb)).startService();
	}

	/** POST of the body to baseUrl + "req=" + req (and the parameters, if any). */
	public void setCallBack(HttpCallBack cb, String req, JSONArray params, byte[] postBody) {
		doPostHttpAction(url(req, params), postBody, cb);
	}

	String url(String req, JSONArray params) {
		StringBuilder sb = new StringBuilder(baseUrl).append("req=").append(req);
		try {
			for (int i = 0; params != null && i < params.length(); i++) {
				JSONObject o = params.getJSONObject(i);
				// Each object holds exactly one key, so the first key is the only one. For
				// example, params [{uid:7},{t:x}] with req 5 give baseUrl + "req=5&uid=7&t=x".
				String k = o.keys().next();
				sb.append('&').append(k).append('=').append(o.getString(k));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** True when the server accepted the request (code 1); otherwise its msg goes to the handler, if any. */
	public boolean checkState(JSONObject json, Handler handler) {
		// A missing or non-numeric code reads as 0, so anything but 1 fails.
		boolean ok = json != null && json.optInt("code", 0) == 1;
		if (!ok && handler != null && json != null) {
			handler.sendMessage(Message.obtain(handler, 0, json.optString("msg")));
		}
		return ok;
	}

	/**
	 * The parameters as one JSON object plus "sign": the lower-case MD5 of all values in order
	 * followed by the sign key.
	 */
	public JSONObject dealHttpParameterToJson(JSONArray params, String signKey) throws Exception {
		JSONObject json = new JSONObject();
		StringBuilder sign = new StringBuilder();
		// Values are joined in array order with no separators, so order matters. For example, a=1
		// and b=2 with sign key K sign the MD5 of "12K".
		for (int i = 0; i < params.length(); i++) {
			JSONObject o = params.getJSONObject(i);
			Iterator<String> it = o.keys();
			String k = it.next();
			json.put(k, o.getString(k));
			sign.append(o.getString(k));
		}
		sign.append(signKey);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(sign.toString().getBytes("UTF-8"))) {
			// Two lowercase hex digits per byte, so the sign is always 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		json.put("sign", hex.toString());
		return json;
	}

	/** UTF-8 text, PKCS7-padded to 16 bytes, AES/CFB-encrypted as AgEncrypt does (zero key and IV). */
	public static byte[] doAesByCfbPadding(String text) {
		try {
			byte[] b = text.getBytes("UTF-8");
			// Always adds 1 to 16 bytes. A 5-byte text gets 11 bytes of value 11, and a 16-byte
			// text gets a whole extra block of sixteen bytes of value 16.
			int pad = 16 - b.length % 16;
			byte[] p = new byte[b.length + pad];
			System.arraycopy(b, 0, p, 0, b.length);
			for (int i = b.length; i < p.length; i++) {
				p[i] = (byte) pad;
			}
			return new AgEncrypt().encrypt(p);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] doAesByCfbPadding(JSONObject json) {
		return doAesByCfbPadding(json.toString());
	}

	/** POSTs the body on a new thread; the answer text (or "失败啦") goes to cb on the main thread. */
	public void doPostHttpAction(final String url, final byte[] body, final HttpCallBack cb) {
		final Handler h = handlerFor(cb);
		new Thread(new Runnable() {
			public void run() {
				// Stays the failure text when anything throws, so the callback always receives
				// exactly one message.
				String result = "失败啦";
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(Def.web(url)).openConnection();
					c.setConnectTimeout(12 * 1000);
					c.setReadTimeout(12 * 1000);
					c.setDoOutput(true);
					c.setRequestMethod("POST");
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = c.getOutputStream();
					if (body != null) {
						os.write(body);
					}
					os.close();
					// Any other status reads the error body instead, so the callback gets the
					// server's text either way. A null stream leaves the result empty.
					InputStream in = c.getResponseCode() == HttpURLConnection.HTTP_OK ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					c.disconnect();
					// Trimmed so that surrounding whitespace or newlines from the server don't
					// reach the callback.
					result = new String(out.toByteArray(), "UTF-8").trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
				h.sendMessage(Message.obtain(h, 0, result));
			}
		}).start();
	}

	Handler handlerFor(final HttpCallBack cb) {
		// Bound to the main looper, so dealHttpBack runs on the UI thread whichever thread sends
		// the message; only String payloads are passed on.
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (cb != null && msg.obj instanceof String) {
					cb.dealHttpBack((String) msg.obj);
				}
			}
		};
	}
}
