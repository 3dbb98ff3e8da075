/*
 * Second step of account-and-password registration. After obtainGuid supplies a guid, it sends a
 * RegisterAction with the guid, account and password, and RegisterResultObserver handles the
 * reply. Guid failures are reported with the "normal" type and passed on to the listener.
 */
package com.renvanex.woa.entry;

import android.content.Context;

import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.action.RegisterAction;
import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.account.LoginReporter;

class RegisterGuidCallback implements ObtainGuidCallback {
    final WoaEntry entry;
    final Context context;

    final String account;
    final OnRegisterListener listener;
    /**
     * Kept so RegisterResultObserver can hand the password back to the listener together with the
     * account.
     */
    final String password;

    RegisterGuidCallback(WoaEntry entry, Context context, String account, OnRegisterListener listener, String password) {
        this.entry = entry;
        this.context = context;

        this.account = account;
        this.listener = listener;
        this.password = password;
    }

    @Override
    public void onFailure(int errorCode, String failedReason) {
        LoginReporter.reportRegisterFailure(context, account, "normal", errorCode, failedReason);
        listener.onFailure(errorCode, failedReason);
    }

    @Override
    public void onSuccess(GuidRecord guid) {
        // A new action is built on each call, so every registration has its own request and
        // observer.
        RegisterAction action = new RegisterAction(context);
        action.buildParams(guid, account, password);
        action.addObserver(new RegisterResultObserver(this, action, listener));
        action.send();
    }
}
