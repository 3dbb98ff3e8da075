/*
 * Handles the first of two login requests. When the initial LoginAction succeeds, it sends a
 * second LoginAction carrying the returned string, the account and the password, and
 * LoginTokenObserver handles that reply. Failures at this stage are reported and passed straight
 * to the listener.
 */
package com.renvanex.woa.entry;

import android.content.Context;

import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.LoginAction;
import com.renvanex.woa.account.LoginReporter;

class LoginObserver extends ActionObserver {
    final WoaEntry entry;
    final Context context;

    final String account;
    final String password;

    final OnLoginListener listener;

    /**
     * No ActionSupport goes to super here. WoaEntry.runWithObserver supplies the action through
     * setAction before it registers this observer.
     */
    LoginObserver(WoaEntry entry, Context context, String account, String password, OnLoginListener listener) {
        this.entry = entry;
        this.context = context;

        this.account = account;
        this.password = password;

        this.listener = listener;
    }

    @Override
    public void notifyFailure(int errorCode, String failureReason) {
        LoginReporter.reportLoginFailure(context, account, errorCode, failureReason);
        listener.onFailure(errorCode, failureReason);
    }

    @Override
    public void notifySuccess(Object data) {
        LoginAction action = new LoginAction(context);
        // The first reply's data must be a String. It becomes the second parameter of the
        // follow-up request, which is built with 1.
        action.buildParams(1, (String) data, account, password);
        // The same action serves as the ActionSupport and as the request whose result code and
        // message LoginTokenObserver reads when no token comes back. The listener doubles as the
        // failure callback.
        action.addObserver(new LoginTokenObserver(this, action, listener, action));
        action.send();
    }
}
