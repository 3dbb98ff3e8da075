/*
 * Callback for the account check: the existence flag and the account name, or onFailure.
 */
package com.renvanex.woa;

public interface OnCheckAccountExistListener extends IFailure {
	void onSuccess(boolean exists, String account);
}
