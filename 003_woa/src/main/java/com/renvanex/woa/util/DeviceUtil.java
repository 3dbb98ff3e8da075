/*
 * Reads network and telephony details from Android system services: the default proxy on mobile
 * networks, and the subscriber and device identifiers. Both identifier getters return an empty
 * string instead of null when the value is missing, the service is absent or the lookup throws.
 */
package com.renvanex.woa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import org.apache.http.HttpHost;

public class DeviceUtil {
	
	/**
	 * 移动网络下返回系统默认代理, 否则返回null
	 */
	public static HttpHost getProxyHost(Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		HttpHost host;
		// Only an available mobile connection uses the system default proxy. Any other network
		// type, or no active network, gives null.
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String defaultHost = Proxy.getDefaultHost();
			int defaultPort = Proxy.getDefaultPort();
			// A null host or a port of -1 means no proxy is set, so null is returned.
			host = defaultHost != null && defaultPort != -1 ? new HttpHost(defaultHost, defaultPort) : null;
		} else {
			host = null;
		}
		return host;
	}
	
	public static String getSubscriberId(Context context) {
		String subscriberId;
		// Exceptions, such as a SecurityException when the phone-state permission is missing, are
		// printed and turned into "".
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				subscriberId = telephonyManager.getSubscriberId();
			} else {
				subscriberId = null;
			}
			if (subscriberId == null) {
				subscriberId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			subscriberId = "";
		}
		return subscriberId;
	}
	
	public static String getDeviceId(Context context) {
		String deviceId;
		// Handled like getSubscriberId: a null value or any exception yields "".
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				deviceId = telephonyManager.getDeviceId();
			} else {
				deviceId = null;
			}
			if (deviceId == null) {
				deviceId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = "";
		}
		return deviceId;
	}
}
