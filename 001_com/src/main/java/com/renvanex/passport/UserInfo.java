/*
 * Holds an id and an account, both fixed once by the constructor.
 */
package com.renvanex.passport;

/** The user a login result belongs to. */
public class UserInfo {
	public final String id;
	public final String account;

	public UserInfo(String id, String account) {
		this.id = id;
		this.account = account;
	}
}
