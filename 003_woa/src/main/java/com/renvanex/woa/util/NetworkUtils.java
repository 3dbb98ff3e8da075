/*
 * Passes the subscriber id and device id lookups straight through to DeviceUtil and adds no
 * handling of its own.
 */
package com.renvanex.woa.util;

import android.content.Context;

/** Device ids sent with the config request; empty when unavailable. */
public class NetworkUtils {

	public static String getSubscriberId(Context context) {
		return DeviceUtil.getSubscriberId(context);
	}

	public static String getDeviceId(Context context) {
		return DeviceUtil.getDeviceId(context);
	}
}
