/*
 * Reads and writes string settings in the private preferences file "config". The file is opened
 * again on each call through MainActivity.context, so that context must be set before the first
 * call.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Persistent key/value settings of the client (area, port, sound, tips, md5 of downloads ...),
 * kept in the application's SharedPreferences.
 */
public class ConfigAbout {
	static final String PREFS = "config";

	static SharedPreferences prefs() {
		return MainActivity.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when the key was never written. */
	public static String Readconfig(String key) {
		return prefs().getString(key, null);
	}

	/** Stores the value under the key at once; a later Readconfig returns it, also after a restart. */
	public static void WriteConfig(String key, String value) {
		// commit writes synchronously on the calling thread before it returns.
		prefs().edit().putString(key, value).commit();
	}
}
