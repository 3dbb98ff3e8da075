/*
 * Declares one permission name string as a constant inside a nested permission class.
 */
package com.bf.sgs.hdexp.uc;

public final class Manifest {

	public final static class permission {
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
