/* Stand-in for the account SDK base (outside code): debug switch, on with the "sgs.debug" property. */
package com.renvanex.base.entry;

public class BaseConfig {

	public static boolean isDebug() {
		return Boolean.getBoolean("sgs.debug");
	}
}
