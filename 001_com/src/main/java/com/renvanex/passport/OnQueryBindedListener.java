/*
 * Callback for the binding query: a SecurityInfo on success, or onFailure.
 */
package com.renvanex.passport;

public interface OnQueryBindedListener extends OnFailureListener {
	void onSuccess(SecurityInfo info);
}
