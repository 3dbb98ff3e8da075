/*
 * Passes the check-account action's result to the caller's listener, along with the account that
 * was checked.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.OnCheckAccountExistListener;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;

class CheckAccountExistObserver extends ActionObserver {
    final WoaEntry entry;
    final OnCheckAccountExistListener listener;
    final String account;

    CheckAccountExistObserver(WoaEntry entry, ActionSupport support, IFailure failureCallback,
                              OnCheckAccountExistListener listener, String account) {
        super(support, failureCallback);

        this.entry = entry;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void notifySuccess(Object data) {
        // The result data is cast to Boolean, so any other type throws ClassCastException. The
        // account comes from the constructor, not from the response.
        listener.onSuccess((Boolean) data, account);
    }
}
