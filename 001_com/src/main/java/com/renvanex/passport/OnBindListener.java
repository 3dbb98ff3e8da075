/*
 * Callback for binding: a plain onSuccess, or the inherited onFailure.
 */
package com.renvanex.passport;

public interface OnBindListener extends OnFailureListener {
	void onSuccess();
}
