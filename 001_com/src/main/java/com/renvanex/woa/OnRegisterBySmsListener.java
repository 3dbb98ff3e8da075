/*
 * Callback for SMS registration: a token string on success, or the inherited onFailure.
 */
package com.renvanex.woa;

public interface OnRegisterBySmsListener extends IFailure {
	void onSuccess(String token);
}
