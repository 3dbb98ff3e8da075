/*
 * Exchanges a password-login session id and a mobile session id for a token: buildParams takes the
 * two ids in that order, and on success result holds the token string.
 */
package com.renvanex.woa.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTokenAction extends ActionSupport {

    public SessionTokenAction(Context context) {
        super(context, 7);
    }

    @Override
    public void parseResult(JSONObject jsonObj) throws JSONException {
        result = jsonObj.getString("token");
    }

    public void buildParams(Object... params) {
        this.params.put("pwdSessionId", String.valueOf(params[0]));
        this.params.put("mobileSessionId", String.valueOf(params[1]));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.SESSION_TOKEN;
    }
}
