/*
 * Static entry point for account operations. Most methods take the same route: get a ServiceCall
 * from ServiceFactory by numeric service id, set positional parameters, attach a ResultObserver
 * that turns the raw result into the listener's typed callback, then execute. Some flows chain two
 * calls. Password registration first fetches an image captcha, while mobile binding and account
 * lookup first validate an SMS code, and failures of the first step go straight to the caller's
 * listener. Registration paths also send register events through RegisterReporter. The class holds
 * no fields, so no state carries over between calls.
 */
package com.renvanex.passport.entry;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnCheckAccountExistListener;
import com.renvanex.passport.OnGetImageCaptchaListener;
import com.renvanex.passport.OnGetSmsCaptchaListener;
import com.renvanex.passport.OnQueryAccountListener;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.OnUnbindListener;
import com.renvanex.passport.OnValidateLoginResultListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.UserInfo;
import com.renvanex.passport.service.ResultObserver;
import com.renvanex.passport.service.ServiceFactory;
import com.renvanex.passport.service.ServiceCall;
import com.renvanex.passport.report.RegisterReporter;

import java.util.List;

/**
 * The Class PassportEntry.
 * 游戏内的sdk入口类，所有对sdk的操作都需要从这里进入
 */
public class PassportEntry {

    /**
     * 初始化SDK
     * @param context 应用上下文
     */
    public static void init(Context context){
        // Only delegates to EntryInfo.init, which caches environment values. Nothing else in this
        // class reads them, and no service is prepared here.
        EntryInfo.init(context);
    }

	/**
	 * 注册接口，使用邮箱或手机号码注册；若需要图形验证码则以错误码800失败
	 * @param context 应用上下文
	 * @param createAccountListener 创建监听器
	 * @param account 注册的邮箱或手机号码
	 * @param password 注册的密码
	 */
	public static void register(final Context context, final OnRegisterListener createAccountListener, final String account, final String password) {

        //注册埋点
        RegisterReporter.reportRegisterSuccess(context, account, "normal");
        // The captcha is fetched only to learn whether the server requires one. If it does not,
        // its captchaId is reused so the six-argument register can run without a user-entered
        // code.
        getImageCaptcha(context, new OnGetImageCaptchaListener() {
			
			@Override
			public void onSuccess(String captchaId, boolean needCaptcha, String url) {
				// When a captcha is required, registration fails with 800 rather than proceeding,
				// because this overload has no code to send. The caller must show the captcha and
				// use the six-argument overload instead.
				if(needCaptcha){
                    createAccountListener.onFailure(800, "regist need validateCode, please use the other method");
				}else{
					// The null captchaCode stops the start event from being reported a second
					// time.
					register(context, createAccountListener, account, password, captchaId, null);
				}
			}
			
			@Override
			public void onFailure(int code, String msg) {
                // A failed captcha fetch is reported as a 'normal' register failure before the
                // listener hears of it.
                RegisterReporter.reportRegisterFailure(context, account, "normal", code, msg);
				createAccountListener.onFailure(code, msg);
			}
		});
	}

	/**
	 * 注册接口，使用邮箱或手机号码及图形验证码注册
	 * @param context 应用上下文
	 * @param listener 创建监听器
	 * @param account 注册的邮箱或手机号码
	 * @param password 注册的密码
	 * @param captchaId 验证码id，注册前调getImageCaptcha获取
	 * @param captchaCode 验证码值，即用户输入的验证码的值
	 */
	public static void register(final Context context, final OnRegisterListener listener,
			final String account, final String password, String captchaId, String captchaCode) {

        // The start event is sent only when a code is given. The captcha-free overload already
        // sent it and passes null here.
        if(captchaCode != null){
            RegisterReporter.reportRegisterSuccess(context, account, "normal");
        }
        // Service 11 is shared with quick registration. Here the leading parameter is 1, followed
        // by account, password, captcha id and code; quick registration sends only 0.
        ServiceCall call = (ServiceCall) ((ServiceFactory) null).create(context, 11);
        call.setParams(new Object[] {
            Integer.valueOf(1), account, password, captchaId, captchaCode
        });
        call.addObserver(new ResultObserver(call, listener){

            @Override
            public void onResult(Object obj)
            {
                // With a null listener, neither the pending event nor the callback happens. The
                // result must be a String array; its first entry is passed on together with the
                // caller's own account and password.
                if(listener != null){
                    String ret[] = (String[])obj;
                    RegisterReporter.reportRegisterPending(context, account, "normal");
                    listener.onSuccess(ret[0], account, password);
                }
            }

            @Override
            public void onError(int code, String result){
                // The failure event goes out before delegating to ResultObserver's default error
                // handling.
                RegisterReporter.reportRegisterFailure(context, account, "normal", code, result);
                super.onError(code, result);
            }

            }
        );
        call.execute();
	}

	/**
	 * 快速注册接口
	 * 
	 * @param context 应用上下文
	 * @param createAccountListener 创建监听器
	 */
	public static void register(final Context context, final OnRegisterListener createAccountListener){

        //注册埋点
        RegisterReporter.reportRegisterSuccess(context, null, "quickReg");
		// Only the flag 0 is sent; the server result supplies the account details.
		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 11);
		call.setParams(new Object[] {Integer.valueOf(0) });
		call.addObserver(new ResultObserver(call, createAccountListener) {

			@Override
			public void onResult(Object obj) {

				// Needs at least three entries. arr[1] is reported as the user name and, like
				// arr[2], fills the same onSuccess positions that account and password take in the
				// password register.
				String[] arr = (String[]) obj;

                RegisterReporter.reportRegisterPending(context, arr[1], "quickReg");
				createAccountListener.onSuccess(arr[0], arr[1], arr[2]);
			}

            @Override
            public void onError(int code, String result){
                // User name is null because quick registration has no account until the server
                // returns one.
                RegisterReporter.reportRegisterFailure(context, null, "quickReg", code, result);
                super.onError(code, result);
            }
		});
		call.execute();
	}

	/**
	 * 获取短信验证码
	 * @param context 应用上下文
	 * @param getSmsCaptchaListener 监听器
	 * @param mobile     手机号码
	 * @param reUsedable 该短信验证码是否可重用
	 */
	public static void getSmsCaptcha(final Context context,
			final OnGetSmsCaptchaListener getSmsCaptchaListener, String mobile, Boolean reUsedable) {
		// Parameters are the mobile number then the reuse flag. The result is cast to String and
		// passed on unchanged, and errors are left to ResultObserver.
		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 5);
		call.setParams(new Object[] { mobile, reUsedable});
		
		call.addObserver(new ResultObserver(call, getSmsCaptchaListener) {

			@Override
			public void onResult(Object obj){
				getSmsCaptchaListener.onSuccess((String) obj);
			}

		});

		call.execute();
	}
	
	/**
	 * 验证短信验证码
	 * @param context 应用上下文
	 * @param validateSmsCaptchListener 监听器
	 * @param mobile  手机号码
	 * @param smsCaptchCode 短信验证码值
	 */
	public static void validateSmsCaptch(final Context context,
			final OnValidateSmsCaptchListener validateSmsCaptchListener, final String mobile, String smsCaptchCode) {

		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 6);
		call.setParams(new Object[] { mobile, smsCaptchCode });

		// No listener is given to ResultObserver here. The onError override below, which does not
		// call super, is therefore the caller's only error path.
		call.addObserver(new ResultObserver(call) {

			@Override
			public void onResult(Object obj) {
				// Service 6 must return the same mobile that was sent. Any other value turns a
				// successful call into a failure that carries the call's result code.
				if (obj.equals(mobile)) {
					validateSmsCaptchListener.onSuccess();
				} else {
					// 手机号前后不一致时
					validateSmsCaptchListener.onFailure(call.getResultCode(), "手机号码不一致");
				}
			}

			@Override
			public void onError(int code, String result) {
				// A null or empty error text is replaced, so the listener always receives a
				// message.
				if (TextUtils.isEmpty(result)) {
					result = "验证码已失效";
				}
				validateSmsCaptchListener.onFailure(code, result);
			}
		});

		call.execute();

	}

	/**
	 * 根据手机号和短信验证码查询绑定的帐号列表
	 * @param context 应用上下文
     * @param queryAccountListener 监听器
	 * @param mobile  手机号码
	 * @param smsCaptchCode 短信验证码值
	 */
	public static void queryAccountsByMobile(final Context context, final OnQueryAccountListener queryAccountListener,
			final String mobile, final String smsCaptchCode){

        // The SMS code is checked first. Only after it passes does service 14 run, with the mobile
        // alone; the code is not part of that lookup.
        validateSmsCaptch(context, new OnValidateSmsCaptchListener() {

            @Override
            public void onSuccess() {

                ServiceCall call = (ServiceCall) ((ServiceFactory) null).create(context, 14);
                call.setParams(new Object[] { mobile });
                call.addObserver(new ResultObserver(call, queryAccountListener) {

                    @Override
                    public void onResult(Object obj) {
                        // The list is passed through as received, and its element type is whatever
                        // the service returns.
                        List accounts = (List) obj;
                        queryAccountListener.onSuccess(accounts);

                    }
                });

                call.execute();

            }

            @Override
            public void onFailure(int code, String msg) {
                // Validation failures reach the lookup listener with their original code and
                // message.
                queryAccountListener.onFailure(code, msg);
            }
        }, mobile, smsCaptchCode);
	}
	
	/**
	 * 绑定手机或者邮箱
	 * @param context 应用上下文
	 * @param onBindListener 监听器
	 * @param account 要绑定的帐号
	 * @param target  要绑定的目标，邮箱或手机号码
	 * @param webValidateCode 网页验证的code
	 * @param targetType 要绑定目标类型（0:手机,1:电子邮件）
	 */
	private static void bind(final Context context, final OnBindListener onBindListener, final String account,
			final String target, final String webValidateCode, int targetType) {
		// The observer has no overrides, so both the result and errors go through ResultObserver's
		// default handling for the listener.
		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 2);
		call.addObserver(new ResultObserver(call, onBindListener));
		// Parameter order is type, account, target, web code. bindEmail sends type 1 and
		// bindMobile sends 0.
		call.setParams(targetType, account, target, webValidateCode);
		call.execute();

	}
	
	/** 绑定邮箱*/
	public static void bindEmail(final Context context, final OnBindListener onBindListener, final String account,
			final String target, final String webValidateCode) {
		bind(context, onBindListener, account, target, webValidateCode, 1);

	}	

    /** 绑定手机，先验证短信验证码*/
	public static void bindMobile(final Context context, final OnBindListener onBindListener, final String account,
			final String target, final String smsValidateCode, final String webValidateCode) {
        // The SMS code is validated against target, so target must be the mobile number that
        // received it. bind runs only after that check succeeds.
        validateSmsCaptch(context, new OnValidateSmsCaptchListener() {

            @Override
            public void onSuccess() {
                bind(context, onBindListener, account, target, webValidateCode, 0);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The bind listener receives the validation failure directly, and service 2 is
                // never called.
                onBindListener.onFailure(code, msg);
            }
        }, target, smsValidateCode);

	}

	
	/**
	 * 解绑手机或邮箱
	 * @param context 应用上下文
	 * @param onUnbindListener 监听器
	 * @param account 要解绑的帐号
	 * @param target  要解绑的目标，邮箱或手机号码
	 * @param targetType 要解绑目标类型（0:手机,1:电子邮件）
	 */
	private static void unbind(final Context context, final OnUnbindListener onUnbindListener, final String account,
			String target, int targetType) {
		// Same layout as bind minus the web code. No SMS check is done for either unbind variant.
		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 3);
		call.addObserver(new ResultObserver(call, onUnbindListener));
		// Parameters are type, account, target. unbindEmail passes 1 and unbindMobile passes 0.
		call.setParams(targetType, account, target);
		call.execute();
	}
	
	/** 解绑邮箱*/
	public static void unbindEmail(final Context context, final OnUnbindListener onUnbindListener, final String account,
			String target) {
		unbind(context, onUnbindListener, account, target, 1);
	}
	
	/** 解绑手机*/
	public static void unbindMobile(final Context context, final OnUnbindListener onUnbindListener, final String account,
			String target) {
		unbind(context, onUnbindListener, account, target, 0);
	}

	/**
	 * 根据邮箱或者手机号码查询用户是否已绑定
	 * @param context 应用上下文
	 * @param queryBindedListener 监听器
	 * @param target 要查询的手机或者邮箱
	 * @param targetType 查询的类型（0:手机,1:电子邮件）
	 */
	private static void queryBinded(final Context context, final OnQueryBindedListener queryBindedListener, String target, int targetType) {
		ServiceCall call = (ServiceCall) ServiceFactory.create(context, 4);
		// The type is sent before the target, the reverse of this method's argument order.
		call.setParams(new Object[] { Integer.valueOf(targetType), target });

		call.addObserver(new ResultObserver(call, queryBindedListener) {
			@Override
			public void onResult(Object obj) {
				if (queryBindedListener != null) {
					// The result is cast to SecurityInfo, and delivery is skipped when the
					// listener is null.
					queryBindedListener.onSuccess((SecurityInfo)obj);
				}
			}
		});
		call.execute();

	}

	/** 根据邮箱查询是否已绑定*/
	public static void queryBindedEmail(final Context context,
			final OnQueryBindedListener queryBindListener, String email) {
		queryBinded(context, queryBindListener, email, 1);
	}

	/** 根据手机号码查询是否已绑定*/
	public static void queryBindedMobile(final Context context,
			final OnQueryBindedListener queryBindListener, String mobile) {

		queryBinded(context, queryBindListener, mobile, 0);
	}

	/**
	 * 客户端验证接口，根据客户端从SSO登录处接收到的content，验证用户是否有权限
	 * @param context 应用上下文
	 * @param validateLoginResultListener 监听器
	 * @param loginResult 用户验证的结果，从SSO客户端获得的登录结果
	 * @param isEncrypted 登录结果是否加密
	 */
	public static void validateLoginResult(final Context context, final OnValidateLoginResultListener validateLoginResultListener, 
			final String loginResult, int isEncrypted) {
		
        
        ServiceCall call = (ServiceCall) ServiceFactory.create(context, 1);
        // isEncrypted is sent as given, as an Integer after the login result string.
        call.setParams(new Object[] {loginResult, Integer.valueOf(isEncrypted)});
        call.addObserver(new ResultObserver(call, validateLoginResultListener) {

            @Override
            public void onResult(Object obj) {
                if(validateLoginResultListener != null){
                    // The result is cast to UserInfo. A null listener gets nothing on success,
                    // though errors still go through ResultObserver.
                    validateLoginResultListener.onSuccess((UserInfo)obj);
                }
            }
        });
        call.execute();
	}

	/**
	 * 获取图形验证码
	 * @param context 应用上下文
     * @param getImageCaptchaListener 监听器
	 */
	public static void getImageCaptcha(final Context context, final OnGetImageCaptchaListener getImageCaptchaListener) {
        ServiceCall call = (ServiceCall) ((ServiceFactory) null).create(context, 12);
        // Service 12 takes no parameters, but an empty array is still set.
        call.setParams(new Object[0]);
        call.addObserver(new ResultObserver(call, getImageCaptchaListener) {

            @Override
            public void onResult(Object obj)
            {
                if(getImageCaptchaListener != null){
                    // Expects three entries, in this order: captcha id, the need-captcha flag and
                    // a URL. Each is converted with asString or asBoolean before reaching the
                    // listener.
                    Object mResult[] = (Object[])obj;
                    getImageCaptchaListener.onSuccess(asString(mResult[0]), asBoolean(mResult[1]), asString(mResult[2]));
                }
            }

        }
        );
        call.execute();
	}

	/**
	 * 检查帐号是否已存在
	 * @param context 应用上下文
     * @param checkAccountExistListener 监听器
	 * @param username 要检查的帐号
	 */
    public static void checkAccountExist(final Context context, final OnCheckAccountExistListener checkAccountExistListener, final String username) {
        // Only the username is sent to service 13.
        ServiceCall call = (ServiceCall) ((ServiceFactory) null).create(context, 13);
        call.setParams(new Object[] {
                    username
                });
        call.addObserver(new ResultObserver(call, checkAccountExistListener)
        {
            @Override
            public void onResult(Object obj)
            {
                Object mResult[];
                if(checkAccountExistListener != null){
                    // The first entry is read as the exists flag and the second as a string,
                    // passed to onSuccess in that order.
                    mResult = (Object[])obj;
                    checkAccountExistListener.onSuccess(asBoolean(mResult[0]), asString(mResult[1]));
                }
            }

        });
        call.execute();
    }


}
