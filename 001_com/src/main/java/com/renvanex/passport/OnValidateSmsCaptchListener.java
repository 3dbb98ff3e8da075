/*
 * Callback for SMS captcha validation: a plain onSuccess, or the inherited onFailure.
 */
package com.renvanex.passport;

public interface OnValidateSmsCaptchListener extends OnFailureListener {
	void onSuccess();
}
