/*
 * Second step of SMS registration. Once WoaEntry.obtainGuid supplies a guid, it sends an
 * SmsLoginTokenAction with the guid, ticket and captcha, and SmsTokenResultObserver finishes the
 * flow. Failures are reported under the phone number with the "smsToken" type, matching the report
 * made when registration started.
 */
package com.renvanex.woa.entry;

import android.content.Context;

import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.action.SmsLoginTokenAction;
import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.account.LoginReporter;

class RegisterBySmsGuidCallback implements ObtainGuidCallback {
    final WoaEntry entry;
    final Context context;

    final String phone;
    final OnRegisterBySmsListener listener;
    /**
     * Holds the ticket that registerBySmsCaptcha received, not the phone number.
     */
    final String account;
    final String captcha;

    RegisterBySmsGuidCallback(WoaEntry entry, Context context, String phone, OnRegisterBySmsListener listener, String account, String captcha) {
        this.entry = entry;
        this.context = context;

        this.phone = phone;
        this.listener = listener;
        this.account = account;
        this.captcha = captcha;
    }

    /**
     * Runs when no guid could be obtained. The listener gets the same code and reason that were
     * reported.
     */
    @Override
    public void onFailure(int errorCode, String failedReason) {
        LoginReporter.reportRegisterFailure(context, phone, "smsToken", errorCode, failedReason);
        listener.onFailure(errorCode, failedReason);
    }


    @Override
    public void onSuccess(GuidRecord guid) {
        SmsLoginTokenAction action = new SmsLoginTokenAction(context);
        action.buildParams(guid, account, captcha);
        // The listener also acts as the failure callback for the token request.
        action.addObserver(new SmsTokenResultObserver(this, action, listener));
        action.send();
    }
}
