/*
 * Holds a user name and password as two public, mutable fields.
 */
package com.renvanex.woa.account;

public class Account {
	
	public String userName;
	public String password;
	
	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
