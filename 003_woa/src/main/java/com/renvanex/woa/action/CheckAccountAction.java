/*
 * Checks whether a username exists: buildParams takes the username, and on success result becomes
 * a Boolean that is true only when the server's existing field equals 1.
 */
package com.renvanex.woa.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAccountAction extends ActionSupport {

    public CheckAccountAction(Context context) {
        super(context, 1);
    }

    @Override
    public void parseResult(JSONObject jsonObj) throws JSONException {
        // A missing existing field throws JSONException, which run() reports as failure code 2.
        result = (jsonObj.getInt("existing") == 1);
    }

    public void buildParams(Object... params) {
        this.params.put("username", String.valueOf(params[0]));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.CHECK_ACCOUNT;
    }
}
