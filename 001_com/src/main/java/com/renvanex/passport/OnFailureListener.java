/*
 * Gives each extending listener onFailure, which carries an error code and a message.
 */
package com.renvanex.passport;

/** Failure half shared by every passport listener. */
public interface OnFailureListener {
	void onFailure(int code, String msg);
}
