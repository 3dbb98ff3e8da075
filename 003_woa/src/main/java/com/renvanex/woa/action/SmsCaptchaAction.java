/*
 * Requests an SMS captcha for a phone number. buildParams takes an SMS type index and the phone,
 * generates a request id, and sends both the encoded phone and a message string that embeds that
 * id. On success the id becomes the result and is recorded against the phone in a static map, so
 * later steps can look up which phone an id belongs to.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.woa.entry.AppContext;
import com.renvanex.woa.util.StringCipher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsCaptchaAction extends ActionSupport {

    /**
     * Shared by all instances; an entry is added on each successful request, and none are removed
     * in this class.
     */
    public static Map phoneByRequestId;
    private static final String[] smsTypes = new String[]{
            "SL",
            "EM"
    };

    /**
     * Returns null for an id whose request never succeeded.
     */
    public static String getPhoneByRequestId(String requestId) {
        return (String) phoneByRequestId.get(requestId);
    }
    static {
        phoneByRequestId = new HashMap();
    }
    private String requestId;
    private String phone;

    public SmsCaptchaAction(Context context) {
        super(context, 2);
    }

    /**
     * Builds A, then up to 16 characters of ANDROID_ID, then the current millis, and pads toward
     * 32: a 16-character id and a 13-digit time give 30 characters, so complete is 2 and
     * randomString(2) is appended. With no ANDROID_ID the prefix is 14 characters and complete is
     * 18.
     */
    public String generateRequestId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (androidId == null) {
            androidId = "";
        }
        // 长度超过16字符截取
        if (androidId.length() > 16) {
            androidId = androidId.substring(0, 16);
        }
        StringBuilder buffer = new StringBuilder();
        // A 用户ANDROID ID 毫秒时间 随机字符
        buffer.append("A");
        buffer.append(androidId);
        buffer.append(System.currentTimeMillis());
        int complete = 32 - buffer.length();
        if (complete >= 0) {
            buffer.append(StringCipher.randomString(complete));
        } else {
            // 超出部分截去，保留32位
            return buffer.substring(-complete);
        }
        return buffer.toString();
    }
    @Override
    public void parseResult(JSONObject jsonObj) {
        Log.i("ActionSupport", "request sms captcha success");
        // Uses the id built in buildParams, so buildParams must run before send.
        this.result = requestId;
        phoneByRequestId.put(requestId, this.phone);
    }

    public void buildParams(Object... params) {
        int smsType = Integer.parseInt(String.valueOf(params[0]));
        this.phone = String.valueOf(params[1]);
        String password = null;
        if (params.length > 3) {
            password = String.valueOf(params[2]);
        }
        this.params
                .put("phone", StringCipher.encodePhone(this.phone, AppContext.getAppId()));
        requestId = generateRequestId(context);
        this.params.put("msg", buildSmsMessage(smsType, requestId));
        if (!TextUtils.isEmpty(password)) {
            this.params.put("password", password);
        }
        addCommonParams();
    }

    /**
     * smsType indexes smsTypes, so only 0 and 1 are valid. For type 0, request id R, app id 7 and
     * area id 1, the message is FOSLR-0-7-1.
     */
    public String buildSmsMessage(int smsType, String requestId) {
        return "FO" + smsTypes[smsType] + requestId + '-' + "0" + ("-" + AppContext.getAppId())
                + ("-" + AppContext.getAreaId());
    }

    @Override
    protected String getEndpoint() {
        return Requester.SMS_CAPTCHA;
    }
}
