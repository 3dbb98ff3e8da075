/*
 * Static entry point for the account plugin. init asks BaseSdk to load the plugin named "woaSdk";
 * on success it wraps the returned class in a WoaInstance and calls the plugin's init. Every other
 * operation first checks that wrapper and, while it is absent because loading has not finished or
 * has failed, reports code 702 with "plugin not loaded" to the listener; otherwise it delegates.
 * The token info is a separate static slot that callers set and read.
 */
package com.renvanex.woa;

import android.content.Context;
import android.util.Log;

import com.renvanex.base.BaseSdk;
import com.renvanex.base.OnLoadPluginListener;

public class WoaSdk
{
    /**
     * Becomes true only in the success callback, so a second init call made while a load is still
     * pending starts another load.
     */
    private static boolean initialized = false;
    /**
     * Null until the plugin loads; all operations test this field rather than initialized.
     */
    private static WoaInstance instance;
    private static TokenInfo tokenInfo;

    public static void bindMobile(Context context, final String token, final String mobile, final OnBindListener onBindListener)
    {
        if (instance == null)
        {
            // The listener must be non-null, because the failure is reported on it directly, from
            // the caller's thread.
            onBindListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.bindMobile(context, token, mobile, onBindListener);
    }

    public static void changePassword(Context context, final String newPassword, final String token, final OnChangePasswordListener onChangePasswordListener)
    {
        if (instance == null)
        {
            onChangePasswordListener.onFailure(702, "plugin not loaded");
            return;
        }
        // This method takes the new password before the token, and the wrapper takes the token
        // first, hence the swap.
        instance.changePassword(context, token, newPassword, onChangePasswordListener);
    }

    public static void checkAccountExist(Context context, final String account, final OnCheckAccountExistListener onCheckAccountExistListener)
    {
        if (instance == null)
        {
            onCheckAccountExistListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.checkAccountExist(context, account, onCheckAccountExistListener);
    }

    public static void getSmsCaptcha(Context context, final String mobile, final OnGetSmsCaptchaListener onGetSmsCaptchaListener)
    {
        if (instance == null)
        {
            onGetSmsCaptchaListener.onFailure(702, "plugin not loaded");
            return;
        }
        // This overload has no token and passes null for it.
        instance.getSmsCaptcha(context, mobile, null, onGetSmsCaptchaListener);
    }

    public static void getSmsCaptcha(Context context, final String mobile, final String token, final OnGetSmsCaptchaListener onGetSmsCaptchaListener)
    {
        if (instance == null)
        {
            onGetSmsCaptchaListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.getSmsCaptcha(context, mobile, token, onGetSmsCaptchaListener);
    }

    /**
     * Holds only what setTokenInfo stored; nothing here sets it.
     */
    public static TokenInfo getTokenInfo()
    {
        return tokenInfo;
    }

    public static void init(final Context context)
    {
        if (!initialized)
        {
            BaseSdk.loadPlugin(context, "woaSdk", new OnLoadPluginListener()
            {
                @Override
                public void onFailure(int code, String message)
                {
                    // Failure is only logged; instance stays null, so every later call reports
                    // 702.
                    Log.e("WoaSdk", code + "|" + message);
                }

                @Override
                public void onSuccess(Class<?> cls, int version)
                {
                    try
                    {
                        // Reset below if construction throws, letting a later init try again.
                        WoaSdk.initialized = true;
                        WoaSdk.instance = new WoaInstance(cls);
                        WoaSdk.instance.init(context);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        WoaSdk.initialized = false;
                    }
                }
            });
        }
    }

    public static void login(Context context, final String account, final String token, final OnLoginListener onLoginListener)
    {
        if (instance == null)
        {
            onLoginListener.onFailure(702, "plugin not loaded");
            return;
        }
        // The value named token here is passed to the plugin as its extra argument.
        instance.login(context, account, token, onLoginListener);
    }

    public static boolean loginByHistory(Context context, final OnLoginListener onLoginListener)
    {
        if (instance == null)
        {
            // When the plugin is not loaded, the listener is notified and false is also returned.
            onLoginListener.onFailure(702, "plugin not loaded");
            return false;
        }
        return instance.loginByHistory(context, onLoginListener);
    }

    public static void register(Context context, final String account, final String password, final OnRegisterListener onRegisterListener)
    {
        if (instance == null)
        {
            onRegisterListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.register(context, account, password, onRegisterListener);
    }

    public static void registerBySmsCaptcha(Context context, final String mobile, final String captcha, final OnRegisterBySmsListener onRegisterBySmsListener)
    {
        if (instance == null)
        {
            onRegisterBySmsListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.registerBySmsCaptcha(context, mobile, captcha, onRegisterBySmsListener);
    }

    public static void resetPassword(Context context, final String mobile, final String captcha, final String newPassword, final OnResetPasswordListener onResetPasswordListener)
    {
        if (instance == null)
        {
            onResetPasswordListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.resetPassword(context, mobile, captcha, newPassword, onResetPasswordListener);
    }

    public static void setRealInfo(Context context, final String realName, final String idNumber, final String mobile, final OnSetRealInfoListener onSetRealInfoListener)
    {
        if (instance == null)
        {
            onSetRealInfoListener.onFailure(702, "plugin not loaded");
            return;
        }
        instance.setRealInfo(context, realName, idNumber, mobile, onSetRealInfoListener);
    }

    public static void setTokenInfo(TokenInfo tokenInfo)
    {
        WoaSdk.tokenInfo = tokenInfo;
    }
}
