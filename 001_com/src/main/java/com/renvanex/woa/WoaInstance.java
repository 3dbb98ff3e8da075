/*
 * Wraps a plugin class that is loaded at runtime and forwards each account operation to the method
 * of the same name on one instance of it, using reflection. The constructor creates that instance;
 * every method then looks up the declared method by its exact parameter list, makes it accessible
 * and invokes it with the caller's arguments. All exceptions are caught and printed, so when a
 * lookup or an invocation fails, the listener is not called back from here. loginByHistory is the
 * only method whose result is passed back, defaulting to false.
 */
package com.renvanex.woa;

import android.content.Context;

import java.lang.reflect.Method;

public class WoaInstance
{
    /**
     * Lookups use getDeclaredMethod, so only methods declared on this class itself are found, not
     * inherited ones.
     */
    private Class<?> pluginClass;
    /**
     * Stays null if construction failed; invoking an instance method on null then throws, which
     * each method catches.
     */
    private Object pluginInstance;


    public WoaInstance(Class<?> pluginClass)
    {
        try
        {
            this.pluginClass = pluginClass;
            // Needs an accessible no-argument constructor; pluginClass is kept even when this
            // throws.
            this.pluginInstance = pluginClass.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void bindMobile(Context context, String token, String mobile, OnBindListener onBindListener)
    {
        try
        {
            // The parameter types must match exactly, including this package's listener
            // interfaces, so the plugin must be built against the same listener types.
            Method method = this.pluginClass.getDeclaredMethod("bindMobile", new Class[] { Context.class, String.class, String.class, OnBindListener.class });

            // Allows the call even when the plugin's method is not public.
            method.setAccessible(true);

            // An exception thrown inside the plugin arrives wrapped in InvocationTargetException
            // and is only printed below.
            method.invoke(this.pluginInstance, new Object[] { context, token, mobile, onBindListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void changePassword(Context context, String token, String newPassword, OnChangePasswordListener onChangePasswordListener)
    {
        try
        {
            // Order here is token then new password; WoaSdk swaps its own arguments into this
            // order.
            Method method = this.pluginClass.getDeclaredMethod("changePassword", new Class[] { Context.class, String.class, String.class, OnChangePasswordListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, token, newPassword, onChangePasswordListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void checkAccountExist(Context context, String account, OnCheckAccountExistListener onCheckAccountExistListener)
    {
        try
        {
            Method method = this.pluginClass.getDeclaredMethod("checkAccountExist", new Class[] { Context.class, String.class, OnCheckAccountExistListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, account, onCheckAccountExistListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getSmsCaptcha(Context context, String mobile, String token, OnGetSmsCaptchaListener onGetSmsCaptchaListener)
    {
        try
        {
            // The token may be null when the shorter WoaSdk overload is used.
            Method method = this.pluginClass.getDeclaredMethod("getSmsCaptcha", new Class[] { Context.class, String.class, String.class, OnGetSmsCaptchaListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, mobile, token, onGetSmsCaptchaListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void init(Context context)
    {
        try
        {
            // Called by WoaSdk straight after construction, before any other operation.
            Method method = this.pluginClass.getDeclaredMethod("init", new Class[] { Context.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void login(Context context, String account, String extra, OnLoginListener onLoginListener)
    {
        try
        {
            Method method = this.pluginClass.getDeclaredMethod("login", new Class[] { Context.class, String.class, String.class, OnLoginListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, account, extra, onLoginListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean loginByHistory(Context context, OnLoginListener onLoginListener)
    {
        // Returned unchanged on any failure, including a missing method.
        boolean bool = false;

        try
        {
            Method method = this.pluginClass.getDeclaredMethod("loginByHistory", new Class[] { Context.class, OnLoginListener.class });

            method.setAccessible(true);

            // The plugin method must return a boolean; a null result fails to unbox, the exception
            // is caught, and false is returned.
            bool = ((Boolean)method.invoke(this.pluginInstance, new Object[] { context, onLoginListener })).booleanValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bool;
    }

    public void register(Context context, String account, String password, OnRegisterListener onRegisterListener)
    {
        try
        {
            Method method = this.pluginClass.getDeclaredMethod("register", new Class[] { Context.class, String.class, String.class, OnRegisterListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, account, password, onRegisterListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void registerBySmsCaptcha(Context context, String mobile, String captcha, OnRegisterBySmsListener onRegisterBySmsListener)
    {
        try
        {
            Method method = this.pluginClass.getDeclaredMethod("registerBySmsCaptcha", new Class[] { Context.class, String.class, String.class, OnRegisterBySmsListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, mobile, captcha, onRegisterBySmsListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void resetPassword(Context context, String mobile, String captcha, String newPassword, OnResetPasswordListener onResetPasswordListener)
    {
        try
        {
            // Takes three strings before the listener, so the parameter list has five entries.
            Method method = this.pluginClass.getDeclaredMethod("resetPassword", new Class[] { Context.class, String.class, String.class, String.class, OnResetPasswordListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, mobile, captcha, newPassword, onResetPasswordListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setRealInfo(Context context, String realName, String idNumber, String mobile, OnSetRealInfoListener onSetRealInfoListener)
    {
        try
        {
            // Arguments go to the plugin in the order real name, ID number, mobile.
            Method method = this.pluginClass.getDeclaredMethod("setRealInfo", new Class[] { Context.class, String.class, String.class, String.class, OnSetRealInfoListener.class });

            method.setAccessible(true);

            method.invoke(this.pluginInstance, new Object[] { context, realName, idNumber, mobile, onSetRealInfoListener });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
