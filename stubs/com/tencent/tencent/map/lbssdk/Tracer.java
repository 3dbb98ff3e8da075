// Stand-in for the location SDK's internals (Tencent LBS): trace lines go to the log.
package com.tencent.tencent.map.lbssdk;

import android.util.Log;

public class Tracer {
	public static void trace(String msg) {
		Log.d("LBS", msg);
	}
}
