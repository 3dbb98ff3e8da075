/*
 * Submits real-name details for a session. buildParams takes a session id, an ID card number and a
 * name. A fresh randomString(8) salt encrypts both personal fields and travels only inside the
 * RSA-encrypted signature. Success produces no result.
 */
package com.renvanex.woa.action;

import android.content.Context;

import com.renvanex.woa.util.StringCipher;

import org.json.JSONObject;

public class RealNameAction extends ActionSupport {

    public RealNameAction(Context context) {
        super(context, 6);
    }

    @Override
    public void parseResult(JSONObject jsonObj) {
    }

    public void buildParams(Object... params) {
        String salt = StringCipher.randomString(8);
        this.params.put("pubKeyVersion", ConfigAction.getPubKeyVersion(context));
        this.params.put("signature", StringCipher.encryptRsa(ConfigAction.getPubKey(context), salt));
        this.params.put("sessionId", String.valueOf(params[0]));
        this.params.put("idCard", StringCipher.encryptWithSalt(String.valueOf(params[1]), salt));
        this.params.put("realName", StringCipher.encryptWithSalt(String.valueOf(params[2]), salt));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.REAL_NAME;
    }
}
