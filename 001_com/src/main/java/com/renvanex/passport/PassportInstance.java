/*
 * Calls static methods of a plugin class through reflection, one wrapper per plugin entry point.
 * Each wrapper looks up the method by name and exact parameter types with getDeclaredMethod, makes
 * it accessible, and invokes it with a null receiver, passing its arguments through unchanged. Any
 * failure, whether in lookup, in access, or an exception thrown inside the plugin, is caught and
 * printed, and the wrapper returns without calling the listener. The only state is the class given
 * to the constructor.
 */
package com.renvanex.passport;

import android.content.Context;

import java.lang.reflect.Method;

public class PassportInstance {
    /**
     * Class whose declared static methods are invoked; set once in the constructor and not
     * null-checked, so a null class makes every call print a caught NullPointerException.
     */
    private Class<?> pluginClass;

    public PassportInstance(Class<?> clazz) {
        pluginClass = clazz;
    }

    public void bindEmail(Context context, OnBindListener listener, String account, String token, String ticket) {
        try {
            // getDeclaredMethod finds only methods declared on this class itself, of any
            // visibility, and needs exact parameter types; the lookup is repeated on every call.
            Method method = pluginClass.getDeclaredMethod("bindEmail", Context.class, OnBindListener.class, String.class, String.class, String.class);
            // Lets the call reach private or package-private plugin methods, which invoke would
            // otherwise reject with IllegalAccessException.
            method.setAccessible(true);
            // The null receiver means the target must be static; an instance method would throw,
            // be caught below, and the listener would get no callback.
            method.invoke(null, context, listener, account, token, ticket);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void bindMobile(Context context, OnBindListener listener, String account, String token, String ticket, String captcha) {
        try {
            Method method = pluginClass.getDeclaredMethod("bindMobile", Context.class, OnBindListener.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, token, ticket, captcha);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkAccountExist(Context context, OnCheckAccountExistListener listener, String account) {
        try {
            Method method = pluginClass.getDeclaredMethod("checkAccountExist", Context.class, OnCheckAccountExistListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getImageCaptcha(Context context, OnGetImageCaptchaListener listener) {
        try {
            Method method = pluginClass.getDeclaredMethod("getImageCaptcha", Context.class, OnGetImageCaptchaListener.class);
            method.setAccessible(true);
            method.invoke(null, context, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String account, Boolean type) {
        try {
            // Boolean.class matches only a wrapper parameter, so a plugin method declared with
            // primitive boolean is not found and the lookup throws NoSuchMethodException; a null
            // type is passed through as is.
            Method method = pluginClass.getDeclaredMethod("getSmsCaptcha", Context.class, OnGetSmsCaptchaListener.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void init(Context context) {
        try {
            // Invokes the plugin's static init(Context); failures are only printed, so the caller
            // cannot tell whether it ran.
            Method method = pluginClass.getDeclaredMethod("init", Context.class);
            method.setAccessible(true);
            method.invoke(null, context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void queryAccountsByMobile(Context context, OnQueryAccountListener listener, String account, String type) {
        try {
            Method method = pluginClass.getDeclaredMethod("queryAccountsByMobile", Context.class, OnQueryAccountListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void queryBindedEmail(Context context, OnQueryBindedListener listener, String account) {
        try {
            Method method = pluginClass.getDeclaredMethod("queryBindedEmail", Context.class, OnQueryBindedListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void queryBindedMobile(Context context, OnQueryBindedListener listener, String account) {
        try {
            Method method = pluginClass.getDeclaredMethod("queryBindedMobile", Context.class, OnQueryBindedListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The three register overloads resolve to different plugin methods by parameter list: Context
     * and listener alone, plus two Strings, or plus four Strings.
     */
    public void register(Context context, OnRegisterListener listener) {
        try {
            Method method = pluginClass.getDeclaredMethod("register", Context.class, OnRegisterListener.class);
            method.setAccessible(true);
            method.invoke(null, context, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void register(Context context, OnRegisterListener listener, String token, String ticket) {
        try {
            Method method = pluginClass.getDeclaredMethod("register", Context.class, OnRegisterListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, token, ticket);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void register(Context context, OnRegisterListener listener, String account, String token, String captcha, String ticket) {
        try {
            Method method = pluginClass.getDeclaredMethod("register", Context.class, OnRegisterListener.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            // Arguments keep their order, so account, token, captcha and ticket land in the
            // plugin's third to sixth parameters.
            method.invoke(null, context, listener, account, token, captcha, ticket);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void validateSmsCaptch(Context context, OnValidateSmsCaptchListener listener, String account, String captcha) {
        try {
            // The lookup uses the name validateSmsCaptch exactly as spelled; a plugin method under
            // any other name is not found.
            Method method = pluginClass.getDeclaredMethod("validateSmsCaptch", Context.class, OnValidateSmsCaptchListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, captcha);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
