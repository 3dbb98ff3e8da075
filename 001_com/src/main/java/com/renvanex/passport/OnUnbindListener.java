/*
 * Callback for unbinding: a plain onSuccess, or the inherited onFailure.
 */
package com.renvanex.passport;

public interface OnUnbindListener extends OnFailureListener {
	void onSuccess();
}
