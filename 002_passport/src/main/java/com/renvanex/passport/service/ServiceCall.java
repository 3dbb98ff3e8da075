/*
 * Runs one passport service request on a background thread and keeps its code, message and
 * converted result for observers. execute starts run, and run calls request to build the GET URL,
 * read the whole JSON body and fill the fields. It then notifies observers, on the UI thread when
 * the context is an Activity. setParams must come before execute, because the thread reads params
 * when it builds the URL.
 */
package com.renvanex.passport.service;

import android.app.Activity;
import android.content.Context;

import com.bf.sgs.Def;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.UserInfo;
import com.renvanex.passport.entry.EntryInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of a passport service: GET service?id=&lt;id&gt;&amp;appid=…&amp;p0=…&amp;p1=… (null params left
 * out), answered with JSON {code, msg, result}; code 0 is success. The result is turned into what
 * PassportEntry reads for the id (UserInfo, SecurityInfo, String[], Object[], List or String).
 * The call runs on its own thread; observers are told on the UI thread when the context is an
 * Activity, else on that thread.
 */
public class ServiceCall extends Observable implements Runnable {
	static final String URL = Def.web("http://passport.gamehost.example/passport/service");

	private final Context context;
	private final int serviceId;
	/**
	 * Empty by default, so a call without setParams sends only id and appid.
	 */
	private Object[] params = new Object[0];
	private int resultCode;
	private String message;
	private Object result;

	ServiceCall(Context context, int serviceId) {
		this.context = context;
		this.serviceId = serviceId;
	}

	public void setParams(Object... params) {
		this.params = params;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public Object getResult() {
		return result;
	}

	public void execute() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		request();
		Runnable notify = new Runnable() {
			@Override
			public void run() {
				// setChanged is required, because notifyObservers does nothing unless the
				// observable is marked as changed.
				setChanged();
				notifyObservers();
			}
		};
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(notify);
		} else {
			notify.run();
		}
	}

	private void request() {
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(URL).append("?id=").append(serviceId);
			if (EntryInfo.getAppId() != null) {
				url.append("&appid=").append(URLEncoder.encode(EntryInfo.getAppId(), "UTF-8"));
			}
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					// Parameter names keep their position: params (a, null, c) add p0=a and p2=c,
					// with no p1.
					url.append("&p").append(i).append('=').append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// The whole body is collected before parsing, since JSONObject needs the complete
			// text.
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			resultCode = json.getInt("code");
			message = json.optString("msg", null);
			// For nonzero codes the result stays null, so observers must check the code first.
			result = resultCode == 0 ? convert(json.opt("result")) : null;
		} catch (Exception e) {
			// Every failure becomes code -1 with the exception text, including a body that is not
			// JSON and a missing code field.
			resultCode = -1;
			message = "network error: " + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private Object convert(Object value) throws JSONException {
		// A missing or JSON null result gives null, whatever the service id.
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		switch (serviceId) {
			case 1:
				return new UserInfo(((JSONObject) value).getString("id"), ((JSONObject) value).getString("account"));
			case 4:
				return new SecurityInfo(((JSONObject) value).getBoolean("binded"), ((JSONObject) value).getBoolean("binding"));
			case 11:
			case 12:
			case 13:
			case 14:
				JSONArray array = (JSONArray) value;
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.get(i));
				}
				if (serviceId == 14) {
					return list;
				}
				// Id 11 yields String[], ids 12 and 13 yield Object[], and id 14 keeps the List.
				// An element that is not a String makes the id 11 conversion throw, and request
				// turns that into code -1.
				return serviceId == 11 ? list.toArray(new String[0]) : list.toArray();
			default:
				return String.valueOf(value);
		}
	}
}
