/*
 * Finishes a password login from the string array returned by the second LoginAction. On success
 * it saves the account to history, reports the login, stores the token info in WoaSdk and notifies
 * the listener. A null first element counts as failure even though the request itself succeeded.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;
import com.renvanex.woa.action.LoginAction;
import com.renvanex.woa.account.Account;
import com.renvanex.woa.account.AccountHistory;
import com.renvanex.woa.account.LoginReporter;

class LoginTokenObserver extends ActionObserver {
    final LoginObserver parent;
    final LoginAction loginRequest;

    LoginTokenObserver(LoginObserver parent, ActionSupport support, IFailure failureCallback, LoginAction loginRequest) {
        super(support, failureCallback);

        this.parent = parent;
        this.loginRequest = loginRequest;
    }

    @Override
    public void notifyFailure(int errorCode, String failureReason) {
        // Reports against the parent's account, then lets the base class deliver the failure.
        LoginReporter.reportLoginFailure(parent.context, parent.account, errorCode, failureReason);
        super.notifyFailure(errorCode, failureReason);
    }

    @Override
    public void notifySuccess(Object data) {
        String[] strings = (String[]) data;
        // A successful reply may carry no token. In that case the failure code and message come
        // from the request object, not from the data.
        if (strings[0] == null) {
            int errorCode = loginRequest.getResultCode();
            String failureReason = loginRequest.getMessage();
            LoginReporter.reportLoginFailure(parent.context, parent.account, errorCode, failureReason);
            parent.listener.onFailure(errorCode, failureReason);
            return;
        }
        Account account = new Account(parent.account, parent.password);
        // Saved before the listener runs, so getLastLoginUserName and loginByHistory see this
        // account from then on.
        AccountHistory.saveAccount(parent.context, account);
        LoginReporter.reportLoginFromAnyThread(parent.context, parent.account);
        // Token info is set before onSuccess, so code run from the listener already sees it. The
        // data must hold at least three elements, and index 2 goes only to the listener.
        WoaSdk.setTokenInfo(new TokenInfo(strings[0], strings[1]));
        parent.listener.onSuccess(strings[0], strings[1], strings[2]);
    }
}
