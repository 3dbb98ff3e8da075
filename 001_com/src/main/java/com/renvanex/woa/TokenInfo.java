/*
 * Holds a session id and an sndaId, both fixed once when the object is constructed.
 */
package com.renvanex.woa;

/** Session of the last woa login. */
public class TokenInfo {
	public final String sessionId;
	public final String sndaId;

	public TokenInfo(String sessionId, String sndaId) {
		this.sessionId = sessionId;
		this.sndaId = sndaId;
	}
}
