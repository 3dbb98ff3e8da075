/*
 * Holds two flags that are fixed by the constructor and only read back through the getters, so an
 * instance never changes after it is created.
 */
package com.renvanex.passport;

/** Whether a mobile or email is bound (or being bound) to an account. */
public class SecurityInfo {
	private final boolean binded;
	private final boolean binding;

	public SecurityInfo(boolean binded, boolean binding) {
		this.binded = binded;
		this.binding = binding;
	}

	public boolean isBinded() {
		return binded;
	}

	public boolean isBinding() {
		return binding;
	}
}
