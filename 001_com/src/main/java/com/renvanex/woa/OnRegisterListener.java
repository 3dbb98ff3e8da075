/*
 * Callback for registration: sndaId, account and password on success, or onFailure.
 */
package com.renvanex.woa;

public interface OnRegisterListener extends IFailure {
	void onSuccess(String sndaId, String account, String password);
}
