/*
 * Holds one guid and the flags the config service sent with it, as plain public fields that
 * GuidDatabase stores and reads back.
 */
package com.renvanex.woa.account;

/**
 * One guid handed out by the config service, cached in GuidDatabase until used or expired.
 */
public class GuidRecord {
	public int id;
	public String guid;
	public long guidTime;
	public String key;
	public String country;
	public int isDualCard;
	public int isRegistered;
	public int strongLogin;
	public long timeoutToExp;
	public String fastCallBack;
	// millis when the record was made here; the column is NOT NULL
	public String createTime = String.valueOf(System.currentTimeMillis());

	/** When this record was made, in millis. */
	public long getTime() {
		// Parses createTime, so a non-numeric value assigned from outside throws
		// NumberFormatException.
		return Long.parseLong(createTime);
	}
}
