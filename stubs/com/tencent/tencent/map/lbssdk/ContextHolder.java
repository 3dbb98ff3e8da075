// Stand-in for the location SDK's internals (Tencent LBS): the application context, set when locating starts.
package com.tencent.tencent.map.lbssdk;

import android.content.Context;

public class ContextHolder {
	public static Context context;

	public static Context getContext() {
		return context;
	}
}
