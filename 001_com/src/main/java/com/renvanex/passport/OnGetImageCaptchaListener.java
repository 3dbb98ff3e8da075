/*
 * Callback for the image captcha: the captcha id, whether a captcha is needed, and its url.
 */
package com.renvanex.passport;

public interface OnGetImageCaptchaListener extends OnFailureListener {
	void onSuccess(String captchaId, boolean needCaptcha, String url);
}
