/*
 * Asks the server to change the password for a session. buildParams takes a session id and the new
 * password, RSA-encrypts the password with the cached or built-in public key, and sends that key's
 * version alongside. Success stores no result.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.util.StringCipher;

import org.json.JSONObject;

public class ChangePasswordAction extends ActionSupport {

    public ChangePasswordAction(Context context) {
        super(context, 5);
    }

    @Override
    public void parseResult(JSONObject jsonObj) {
        Log.i("ActionSupport", "change password success");
    }

    public void buildParams(Object... params) {
        this.params.put("sessionId", String.valueOf(params[0]));
        String password = StringCipher.encryptRsa(ConfigAction.getPubKey(context),
                String.valueOf(params[1]));
        this.params.put("password", password);
        this.params.put("pubKeyVersion", ConfigAction.getPubKeyVersion(context));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.CHANGE_PASSWORD;
    }
}
