/*
 * When the plug-in loads, wraps the loaded class in a PassportInstance and initialises it with the
 * stored context. Only after that is Passport marked initialized, so the flag never shows true
 * before the plug-in is ready. A failed load is only logged, and Passport stays unchanged.
 */
package com.renvanex.passport;

import android.content.Context;
import android.util.Log;

import com.renvanex.base.OnLoadPluginListener;

/** Takes the loaded passport plug-in into Passport. */
public class PassportPluginCallback implements OnLoadPluginListener {
	private final Context context;

	public PassportPluginCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.e("Passport", code + "|" + msg);
	}

	@Override
	public void onSuccess(Class<?> cls, int version) {
		Passport.plugin = new PassportInstance(cls);
		Passport.plugin.init(context);
		Passport.initialized = true;
	}
}
