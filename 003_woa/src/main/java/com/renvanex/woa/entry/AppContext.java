/*
 * Holds process-wide app identity values copied from the base SDK environment, so other code can
 * read them through static getters. The getters return null until init has run, and WoaEntry.init
 * calls it first.
 */
package com.renvanex.woa.entry;

import android.content.Context;

import com.renvanex.base.entry.BaseSdkEntry;

public class AppContext {
    /**
     * Filled from the environment's product id.
     */
    private static String areaId;
    private static String appVer;
    private static String appId;
    private static String channelId;
    private static String groupId;

    public static String getAppId() {
        return appId;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAreaId() {
        return areaId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getGroupId() {
        return groupId;
    }

    public static void init(Context context) {
        // The fields are assigned one by one. If a later environment call throws, the fields set
        // before it keep their new values and the rest keep their earlier ones, which are null on
        // the first call.
        try {
            appVer = BaseSdkEntry.getEnvironment(context).getVerName();
            appId = BaseSdkEntry.getEnvironment(context).getAppId();
            channelId = BaseSdkEntry.getEnvironment(context).getChannelId();
            groupId = BaseSdkEntry.getEnvironment(context).getGroupId();
            areaId = BaseSdkEntry.getEnvironment(context).getProductId();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
