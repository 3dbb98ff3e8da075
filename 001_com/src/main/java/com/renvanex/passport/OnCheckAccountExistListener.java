/*
 * Callback for the account check: the existence flag and the account name, or onFailure.
 */
package com.renvanex.passport;

public interface OnCheckAccountExistListener extends OnFailureListener {
	void onSuccess(boolean exists, String account);
}
