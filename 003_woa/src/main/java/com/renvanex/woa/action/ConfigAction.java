/*
 * Fetches device configuration from the server and caches it in SharedStore as strings.
 * buildParams sends the cached config and SMS intercept versions plus device identifiers.
 * parseResult turns the reply into a GuidRecord result and saves any timeouts, intervals, versions
 * and RSA public key it contains. The static getters read those cached values back with built-in
 * defaults, so other actions can encrypt with getPubKey and getPubKeyVersion even before any
 * config request has succeeded.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.util.NetworkUtils;
import com.renvanex.woa.util.SharedStore;

import org.json.JSONObject;

public class ConfigAction extends ActionSupport {

    public static long getGuidTimeout(Context context) {
        // The default of 25200000 ms is seven hours, used until the server supplies timeoutGuid.
        return getLongConfig(context, "timeoutGuid", 25200000L);
    }

    /**
     * Returns the default when the stored string is empty or not a valid long, so a corrupt entry
     * does not break callers.
     */
    private static long getLongConfig(Context context, String name, long defaultValue) {
        try {
            String s = SharedStore.getString(context, name);
            if (!TextUtils.isEmpty(s)) {
                return Long.parseLong(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Empty or unreadable entries also yield the default, so callers get null only if they pass a
     * null default.
     */
    private static String getStringConfig(Context context, String name, String defaultValue) {
        String result = null;
        try {
            result = SharedStore.getString(context, name);
            if (TextUtils.isEmpty(result)) {
                result = defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    /**
     * A present but non-numeric value is saved as 0, since optLong falls back to 0; an absent or
     * null field leaves the stored value alone.
     */
    private void saveLongConfig(String name, JSONObject response) {
        if (!response.isNull(name)) {
            long value = response.optLong(name);
            SharedStore.putString(context, name, String.valueOf(value));
        }
    }

    public static String getPubKeyVersion(Context context) {
        return getStringConfig(context, "pubKeyVersion", "1.0.1");
    }

    /**
     * Blank strings are skipped, so an empty field in the reply cannot clear a cached value.
     */
    private void saveStringConfig(String name, JSONObject response) {
        if (!response.isNull(name)) {
            String value = response.optString(name);
            if (!TextUtils.isEmpty(value)) {
                SharedStore.putString(context, name, value);
            }
        }
    }

    /**
     * Until a config reply stores pubKey, the built-in key is returned.
     */
    public static String getPubKey(Context context) {
        String defaultPubKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANaXfXzDAON6GRKkk0G2FQVI/1MGjE7OEcDI8sv4EPhjhxon0a6oL//dDWuWwCSMUGfHY6xGwEvChO/LBY30Wo8CAwEAAQ==";
        return getStringConfig(context, "pubKey", defaultPubKey);
    }

    public ConfigAction(Context context) {
        super(context, 0);
    }

    @Override
    public void parseResult(JSONObject jsonObj) {
        GuidRecord record = new GuidRecord();
        record.guid = jsonObj.optString("guid");
        // -1 marks a missing guidtime; strongLogin below uses the same convention.
        record.guidTime = jsonObj.optLong("guidtime", -1);
        record.key = jsonObj.optString("key");
        record.country = jsonObj.optString("country");
        record.isDualCard = jsonObj.optInt("isDualCard");
        record.isRegistered = jsonObj.optInt("isRegistered");
        record.strongLogin = jsonObj.optInt("strongLogin", -1);
        // 缺省为10分钟
        record.timeoutToExp = jsonObj.optLong("timeoutToExp", 600000L);
        record.fastCallBack = jsonObj.optString("fastCallBack");
        this.result = record;
        // 超时及间隔设置保存
        saveLongConfig("timeoutReadSMS", jsonObj);
        saveLongConfig("timeoutTryLogin", jsonObj);
        saveLongConfig("timeoutGuid", jsonObj);
        saveLongConfig("intevalFirstTry", jsonObj);
        saveLongConfig("intevalNextTry", jsonObj);
        saveLongConfig("intevalReadSMS", jsonObj);
        saveLongConfig("timeoutMustLoginFeedback", jsonObj);
        saveLongConfig("loginFeedbackPopTimes", jsonObj);
        saveStringConfig("smsInterceptVersion", jsonObj);
        saveStringConfig("configVersion", jsonObj);
        saveStringConfig("countryCode", jsonObj);
        saveStringConfig("timeoutBindMobile", jsonObj);
        saveStringConfig("timeoutPreMobileLoginProcess", jsonObj);
        // RSA密码传输加密
        saveStringConfig("pubKeyVersion", jsonObj);
        saveStringConfig("pubKey", jsonObj);
    }

    /**
     * Sends the cached versions to the server; on a first run configVersion is omitted and
     * smsInterceptVersion is sent as 0.
     */
    public void buildParams(Object... params) {
        String configVersion = SharedStore.getString(context, "configVersion");
        if (!TextUtils.isEmpty(configVersion)) {
            this.params.put("configVersion", configVersion);
        }
        String smsInterceptVersion = SharedStore.getString(context, "smsInterceptVersion");
        if (TextUtils.isEmpty(smsInterceptVersion)) {
            smsInterceptVersion = "0";
        }
        this.params.put("smsInterceptVersion", smsInterceptVersion);
        this.params.put("pubKeyVersion", getPubKeyVersion(context));
        String imsi = NetworkUtils.getSubscriberId(context);
        if (!TextUtils.isEmpty(imsi)) {
            // 特殊字符容错
            this.params.put("imsi", encodeDeviceModel(imsi));
        }
        String imei = NetworkUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(imei)) {
            this.params.put("imei", encodeDeviceModel(imei));
        }
        this.params.put("model", encodeDeviceModel(Build.MODEL));
        addCommonParams();
    }

    @Override
    protected String getEndpoint() {
        return Requester.CONFIG;
    }
}
