/*
 * Callback for login validation: the user's UserInfo, or the inherited onFailure.
 */
package com.renvanex.passport;

public interface OnValidateLoginResultListener extends OnFailureListener {
	void onSuccess(UserInfo info);
}
