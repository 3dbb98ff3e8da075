/*
 * Finishes SMS registration. Failures are reported under the phone number with the "smsToken" type
 * before the base class handles them, and success is reported as pending before the listener gets
 * the result string.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;
import com.renvanex.woa.account.LoginReporter;

class SmsTokenResultObserver extends ActionObserver {
    final RegisterBySmsGuidCallback parent;

    SmsTokenResultObserver(RegisterBySmsGuidCallback parent, ActionSupport support, IFailure failureCallback) {
        super(support, failureCallback);
        this.parent = parent;
    }

    @Override
    public void notifyFailure(int errorCode, String failureReason) {
        LoginReporter.reportRegisterFailure(parent.context, parent.phone, "smsToken", errorCode, failureReason);
        super.notifyFailure(errorCode, failureReason);
    }

    @Override
    public void notifySuccess(Object data) {
        // Only the result string reaches the listener, because this path carries no password.
        LoginReporter.reportRegisterPending(parent.context,parent.phone, "smsToken");
        parent.listener.onSuccess((String) data);
    }
}
