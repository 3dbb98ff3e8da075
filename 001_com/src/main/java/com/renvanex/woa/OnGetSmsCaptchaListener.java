/*
 * Callback for the SMS captcha request: a request id string, or the inherited onFailure.
 */
package com.renvanex.woa;

/** Gets the request id of the SMS, which registerBySmsCaptcha takes in place of the mobile. */
public interface OnGetSmsCaptchaListener extends IFailure {
	void onSuccess(String requestId);
}
