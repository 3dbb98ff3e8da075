/*
 * Reads and writes strings in the private "woa_sdk" SharedPreferences file. getString returns null
 * for a missing key, and putString writes synchronously through commit.
 */
package com.renvanex.woa.util;

import android.content.Context;

/** The plug-in's own small key/value store (SharedPreferences). */
public class SharedStore {
	private static final String NAME = "woa_sdk";

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
