/*
 * Exposes account operations (email and mobile binding, captchas, account lookup, registration) as
 * static calls that forward to a plugin loaded at runtime. init asks BaseSdk to load the
 * "passport" plugin with a PassportPluginCallback. Each operation then reads the static plugin
 * field at call time and, while it is null, reports failure code 702 to the listener instead of
 * forwarding. Calls made while plugin is null fail at once rather than waiting or queuing.
 */
package com.renvanex.passport;

import android.content.Context;

import com.renvanex.base.BaseSdk;

public class Passport {
    /**
     * Package-private, so other classes in this package can set these; this class only reads them.
     */
    static boolean initialized;
    static PassportInstance plugin;

    /**
     * The failure callback runs synchronously on the caller's thread, so listener must be
     * non-null; the ticket is forwarded as null.
     */
    public static void bindEmail(Context context, OnBindListener listener, String account, String token) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.bindEmail(context, listener, account, token, null);
        }
    }

    /**
     * The ticket is passed on, and null fills the plugin's final argument.
     */
    public static void bindMobile(Context context, OnBindListener listener, String account, String token, String ticket) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.bindMobile(context, listener, account, token, ticket, null);
        }
    }

    public static void checkAccountExist(Context context, OnCheckAccountExistListener listener, String account) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.checkAccountExist(context, listener, account);
        }
    }

    public static void getImageCaptcha(Context context, OnGetImageCaptchaListener listener) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.getImageCaptcha(context, listener);
        }
    }

    /**
     * Same as the four-argument form with a null type.
     */
    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String account) {
        getSmsCaptcha(context, listener, account, null);
    }

    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String account, Boolean type) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.getSmsCaptcha(context, listener, account, type);
        }
    }

    /**
     * Loading is requested on every call while initialized is false; this method never sets it.
     */
    public static void init(Context context) {
        if (!initialized) {
            BaseSdk.loadPlugin(context, "passport", new PassportPluginCallback(context));
        }
    }

    public static void queryAccountsByMobile(Context context, OnQueryAccountListener listener, String account, String type) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.queryAccountsByMobile(context, listener, account, type);
        }
    }

    public static void queryBindedEmail(Context context, OnQueryBindedListener listener, String account) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.queryBindedEmail(context, listener, account);
        }
    }

    public static void queryBindedMobile(Context context, OnQueryBindedListener listener, String account) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.queryBindedMobile(context, listener, account);
        }
    }

    public static void register(Context context, OnRegisterListener listener) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.register(context, listener);
        }
    }

    public static void register(Context context, OnRegisterListener listener, String token, String ticket) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.register(context, listener, token, ticket);
        }
    }

    /**
     * Arguments are forwarded in order, so type reaches the plugin's fifth parameter.
     */
    public static void register(Context context, OnRegisterListener listener, String account, String token, String type, String ticket) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.register(context, listener, account, token, type, ticket);
        }
    }

    /**
     * token is forwarded as the fourth argument, which PassportInstance names captcha.
     */
    public static void validateSmsCaptch(Context context, OnValidateSmsCaptchListener listener, String account, String token) {
        if (plugin == null) {
            listener.onFailure(702, "plugin not loaded");
        } else {
            plugin.validateSmsCaptch(context, listener, account, token);
        }
    }
}
