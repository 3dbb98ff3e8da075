/*
 * Singleton that reports whether a general ID string is in the fixed supportVip list, answering
 * true only while the shared static vip value is above zero.
 */
package com.bf.sgs.dialog;

import java.util.Arrays;

public class SgsUtils {
	public String[] supportVip = { "154", "156", "159", "160", "100", "101", "102", "103", "105", "107", "110",
			"112", };

	public static int vip;

	private SgsUtils() {
	}

	private static SgsUtils sgsInstance = null;

	public static SgsUtils getInstance() {
		if (null == sgsInstance) {
			sgsInstance = new SgsUtils();
		}
		return sgsInstance;
	}

	public boolean supportVip(String generalID) {
		if (vip > 0 && Arrays.asList(supportVip).contains(generalID)) {
			return true;
		}
		return false;
	}
}
