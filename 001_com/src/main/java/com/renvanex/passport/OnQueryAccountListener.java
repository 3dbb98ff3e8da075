/*
 * Callback for the account query: a raw list of accounts, or the inherited onFailure.
 */
package com.renvanex.passport;

import java.util.List;

public interface OnQueryAccountListener extends OnFailureListener {
	void onSuccess(List accounts);
}
