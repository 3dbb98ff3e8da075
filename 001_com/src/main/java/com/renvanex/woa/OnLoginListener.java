/*
 * Callback for login: sessionId, sndaId and sessionKey on success, or onFailure.
 */
package com.renvanex.woa;

public interface OnLoginListener extends IFailure {
	void onSuccess(String sessionId, String sndaId, String sessionKey);
}
