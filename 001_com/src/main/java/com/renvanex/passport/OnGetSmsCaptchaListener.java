/*
 * Callback for the SMS captcha: a result string, or the inherited onFailure.
 */
package com.renvanex.passport;

public interface OnGetSmsCaptchaListener extends OnFailureListener {
	void onSuccess(String result);
}
