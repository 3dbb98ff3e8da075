/* Stand-in for the account SDK base (outside code): loads plug-ins by name; analytics only log. */
package com.renvanex.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BaseSdk {
	static final String TAG = "BaseSdk";

	/** Loads the plug-in class for the name and answers before returning. */
	public static void loadPlugin(Context context, String name, OnLoadPluginListener listener) {
		String cls = "woaSdk".equals(name) ? "com.renvanex.woa.entry.WoaEntry"
				: "passport".equals(name) ? "com.renvanex.passport.entry.PassportEntry" : null;
		if (cls == null) {
			listener.onFailure(404, "unknown plugin " + name);
			return;
		}
		Class<?> c;
		try {
			c = Class.forName(cls);
		} catch (ClassNotFoundException e) {
			listener.onFailure(500, "plugin class missing " + cls);
			return;
		}
		listener.onSuccess(c, 1);
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "resume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "pause " + activity);
	}

	public static void onEvent(Context context, String id, String label) {
		Log.i(TAG, "event " + id + " " + label);
	}

	public static void onEvent(Context context, String id, String label, Map<String, Object> data) {
		Log.i(TAG, "event " + id + " " + label + " " + data);
	}
}
