/*
 * Callback for registration: the new id, account and password, or onFailure.
 */
package com.renvanex.passport;

public interface OnRegisterListener extends OnFailureListener {
	void onSuccess(String id, String account, String password);
}
