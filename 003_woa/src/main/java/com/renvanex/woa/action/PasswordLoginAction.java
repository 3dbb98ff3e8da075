/*
 * Logs in with account and password. buildParams takes the account, the plain password and a
 * session key, RSA-encrypts only the password with the cached or built-in public key, and adds
 * that key's version. parseResult keeps nothing, so result stays null on success.
 */
package com.renvanex.woa.action;

import android.content.Context;

import com.renvanex.woa.util.StringCipher;

import org.json.JSONObject;

public class PasswordLoginAction extends ActionSupport {

    public PasswordLoginAction(Context context) {
        super(context, 8);
    }

    @Override
    public void parseResult(JSONObject jsonObj) {
    }

    public void buildParams(Object... params) {
        this.params.put("pubKeyVersion", ConfigAction.getPubKeyVersion(context));
        this.params.put("loginAccount", String.valueOf(params[0]));
        String password = StringCipher.encryptRsa(ConfigAction.getPubKey(context),
                String.valueOf(params[1]));
        this.params.put("password", password);
        this.params.put("sessionKey", String.valueOf(params[2]));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.PASSWORD_LOGIN;
    }
}
