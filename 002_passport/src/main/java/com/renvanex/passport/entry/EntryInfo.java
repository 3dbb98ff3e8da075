/*
 * Caches environment values read through BaseSdkEntry in static fields, so passport code can read
 * them later without a Context. Call init first: until it runs, every getter returns null.
 */
package com.renvanex.passport.entry;

import android.content.Context;

import com.renvanex.base.entry.BaseSdkEntry;

public class EntryInfo {

    private static String appId;
    private static String channelId;
    private static String productId;
    private static String versionCode;
    private static String areaId;
    private static String versionName;


    public static String getAppId() {
        return appId;
    }

    public static String getAreaId() {
        return areaId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Fetches the environment again for each field. Any exception is printed and swallowed, so
     * fields assigned before the throw keep their new values and the rest keep their previous ones
     * (null on the first call).
     */
    public static void init(Context context){
        try {
            appId = BaseSdkEntry.getEnvironment(context).getAppId();
            channelId = BaseSdkEntry.getEnvironment(context).getChannelId();
            productId = BaseSdkEntry.getEnvironment(context).getProductId();
            areaId = BaseSdkEntry.getEnvironment(context).getProductId();
            versionCode = BaseSdkEntry.getEnvironment(context).getVerCode();
            versionName = BaseSdkEntry.getEnvironment(context).getVerName();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
