/*
 * Trades an SMS captcha code for a login token. buildParams takes the GuidRecord from the config
 * step, a uuid value and the SMS code. The code is encrypted with the record's key and the app id,
 * while the guid and uuid are sent as plain strings. On success result holds the token string.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.entry.AppContext;
import com.renvanex.woa.util.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginTokenAction extends ActionSupport {

    public SmsLoginTokenAction(Context context) {
        super(context, 3);
    }

    @Override
    public void parseResult(JSONObject jsonObj) throws JSONException {
        Log.i("ActionSupport", "request login token by sms captcha success");
        // A missing token field throws and is reported as failure code 2.
        result = jsonObj.getString("token");
    }

    public void buildParams(Object... params) {
        GuidRecord guidRecord = (GuidRecord) params[0];
        this.params.put("guid", guidRecord.guid);
        this.params.put("uuid", String.valueOf(params[1]));
        String smsCode = StringCipher.encryptWithAppId(guidRecord.key, String.valueOf(params[2]),
                AppContext.getAppId());
        this.params.put("smsCode", smsCode);
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.SMS_LOGIN_TOKEN;
    }
}
