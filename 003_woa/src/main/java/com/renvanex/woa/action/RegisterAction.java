/*
 * Registers a new user with a GuidRecord from the config step. buildParams takes that record plus
 * a username and password, encrypts both with the record's key and the app id, and sends the
 * record's guid in plain form. On success result holds the returned sndaId string.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.entry.AppContext;
import com.renvanex.woa.util.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAction extends ActionSupport {

    public RegisterAction(Context context) {
        super(context, 5);
    }

    @Override
    public void parseResult(JSONObject jsonObj) throws JSONException {
        Log.i("ActionSupport", "register user success");
        // A missing sndaId throws and is reported as failure code 2.
        result = jsonObj.getString("sndaId");
    }

    public void buildParams(Object... params) {
        GuidRecord guidRecord = (GuidRecord) params[0];
        String username = StringCipher.encryptWithAppId(guidRecord.key, String.valueOf(params[1]),
                AppContext.getAppId());
        String password = StringCipher.encryptWithAppId(guidRecord.key, String.valueOf(params[2]),
                AppContext.getAppId());
        this.params.put("guid", guidRecord.guid);
        this.params.put("username", username);
        this.params.put("password", password);
    }

    @Override
    protected String getEndpoint() {
        return Requester.REGISTER;
    }
}
