/*
 * Forwards the string result of an SMS captcha request to its listener. Failures go through the
 * base observer, which WoaEntry gives the same listener as its failure callback.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;

class SmsCaptchaObserver extends ActionObserver {
    final WoaEntry entry;
    final OnGetSmsCaptchaListener listener;

    SmsCaptchaObserver(WoaEntry entry, ActionSupport support, IFailure failureCallback, OnGetSmsCaptchaListener listener) {
        super(support, failureCallback);

        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public void notifySuccess(Object data) {
        listener.onSuccess((String) data);
    }
}
