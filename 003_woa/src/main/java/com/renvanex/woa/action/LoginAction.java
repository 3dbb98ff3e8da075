/*
 * Performs a two-step login against the login endpoint. buildParams is called with a request type,
 * 0 to fetch a GUID or 1 to log in with credentials, and stores it so parseResult knows which
 * reply shape to read. The reply's resultMsg is not JSON but a list of KEY=value fields separated
 * by ^$^, which extractValue searches case-insensitively.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.util.StringCipher;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAction extends ActionSupport {

    /**
     * Indexed by requestType, so only 0 and 1 are valid; any other type throws
     * ArrayIndexOutOfBoundsException in buildParams.
     */
    private static final String[] resultCodes = new String[]{
            "204",
            "201"
    };
    /**
     * Returns -1 when the field is missing or not an integer, because parseInt rejects null and
     * the exception is caught.
     */
    private static int extractInt(String src, String key) {
        int val = -1;
        try {
            val = Integer.parseInt(extractValue(src, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Matches the key in an upper-cased copy but slices the original string, so the value keeps
     * its case. For GUID=abc^$^SessionID=x and key SessionID, the match is at 11, the value starts
     * at 21 and runs to the end, giving x. Returns null when the key is absent.
     */
    private static String extractValue(String src, String key) {
        String valueStart = (key.toUpperCase(Locale.getDefault()) + "=");
        int startIndex = src.toUpperCase(Locale.getDefault()).indexOf(valueStart);
        if (startIndex < 0) {
            return null;
        }
        startIndex = startIndex + (key.length() + 1);
        // 各字段以 ^$^ 分隔
        int endIndex = src.indexOf("^$^", startIndex);
        if (endIndex < 0) {
            return src.substring(startIndex);
        }
        return src.substring(startIndex, endIndex);
    }
    private int requestType;

    public LoginAction(Context context) {
        super(context, 4);
    }

    @Override
    public void parseResult(JSONObject jsonObj) throws JSONException {
        // getString throws if resultMsg is missing, which run() reports as failure code 2.
        String responseMessage = jsonObj.getString("resultMsg");
        switch (requestType) {
            case 0:
                Log.i("ActionSupport", "get login guid success");
                this.result = extractValue(responseMessage, "GUID");
                break;
            case 1:
                Log.i("ActionSupport", "get login result success");
                String sessionKey = extractValue(responseMessage, "SESSIONKEY");
                String authState = extractValue(responseMessage, "AuthenState");
                String sessionId = extractValue(responseMessage, "SessionID");
                String sndaId = extractValue(responseMessage, "SndaID");
                String isNeedFullInfo = extractValue(responseMessage, "IsNeedFullInfo");
                String retValue = extractValue(responseMessage, "RetValue");
                // Without a session id the login was refused: resultCode and message are taken
                // from the reply, but run() still posts code 0, so observers must check the first
                // array entry for null.
                if (sessionId == null) {
                    // 解析code值
                    this.resultCode = extractInt(responseMessage, "RetValue");
                    this.message = extractValue(responseMessage, "DescMsg");
                }
                this.result = new String[]{sessionId, sndaId, sessionKey, authState, isNeedFullInfo,
                        retValue};
                break;
        }
    }

    public void buildParams(Object... params) {
        requestType = (Integer) params[0];
        switch (requestType) {
            case 1:
                // One random salt ties the request together: it is RSA-encrypted together with
                // params[1] as the signature and also salts the encrypted account (params[2]) and
                // password (params[3]).
                String salt = StringCipher.randomString(8);
                String signature = StringCipher.encryptRsa(ConfigAction.getPubKey(context), salt
                        + params[1]);
                this.params.put("signature", signature);
                this.params.put("pubKeyVersion", ConfigAction.getPubKeyVersion(context));
                this.params.put("AutoLogin", "1");
                this.params.put("SaveTime", "30");
                this.params.put("Account",
                        StringCipher.encryptWithSalt(String.valueOf(params[2]), salt));
                this.params.put("Pwd", StringCipher.encryptWithSalt(String.valueOf(params[3]), salt));
                // RequestCode = 204（获取WsClientGUID）　201登录
                this.params.put("RequestCode", resultCodes[requestType]);
                break;
            default:
                this.params.put("RequestCode", resultCodes[requestType]);
        }
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.LOGIN;
    }
}
