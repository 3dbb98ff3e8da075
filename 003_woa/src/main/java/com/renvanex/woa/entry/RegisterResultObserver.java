/*
 * Finishes account-and-password registration, reporting the outcome under the parent's account. On
 * failure it passes the error to the base class. On success the listener gets the result string
 * with the account and password.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;
import com.renvanex.woa.account.LoginReporter;

class RegisterResultObserver extends ActionObserver {
    final RegisterGuidCallback parent;

    RegisterResultObserver(RegisterGuidCallback parent, ActionSupport support, IFailure failureCallback) {
        super(support, failureCallback);
        this.parent = parent;
    }

    @Override
    public void notifyFailure(int errorCode, String failureReason) {
        LoginReporter.reportRegisterFailure(parent.context, parent.account, "normal", errorCode, failureReason);
        super.notifyFailure(errorCode, failureReason);
    }

    @Override
    public void notifySuccess(Object data) {
        // Success is reported as pending, not completed. The result data must be a String.
        LoginReporter.reportRegisterPending(parent.context, parent.account, "normal");
        parent.listener.onSuccess((String) data, parent.account, parent.password);
    }
}
