/*
 * Public entry point of the account SDK: each operation builds an action, attaches an observer and
 * sends it, and replies flow back to the caller's listener. Login is chained: a first LoginAction
 * without credentials returns a string that the second, credential-carrying LoginAction needs.
 * Registration first obtains a single-use guid from a local cache or the network, then sends its
 * request. init must run first, because it fills AppContext and creates the guid cache that
 * obtainGuid reads.
 */
package com.renvanex.woa.entry;

import android.content.Context;

import com.renvanex.woa.OnBindListener;
import com.renvanex.woa.OnChangePasswordListener;
import com.renvanex.woa.OnCheckAccountExistListener;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.OnResetPasswordListener;
import com.renvanex.woa.OnSetRealInfoListener;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ChangePasswordAction;
import com.renvanex.woa.action.CheckAccountAction;
import com.renvanex.woa.action.ConfigAction;
import com.renvanex.woa.action.LoginAction;
import com.renvanex.woa.action.PasswordLoginAction;
import com.renvanex.woa.action.RealNameAction;
import com.renvanex.woa.action.SessionTokenAction;
import com.renvanex.woa.action.SmsCaptchaAction;
import com.renvanex.woa.account.Account;
import com.renvanex.woa.account.AccountHistory;
import com.renvanex.woa.account.GuidDatabase;
import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.account.LoginReporter;

public class WoaEntry {
    /**
     * Assigned in init. obtainGuid and GuidRequestObserver dereference it, so using them before
     * init throws NullPointerException.
     */
    GuidDatabase guidCache;

    public WoaEntry() {
    }

    /**
     * <p>
     * 用账号密码注册
     * </p>
     *
     * @param context     应用的上下文
     * @param account     账号
     * @param password    密码
     * @param listener 回调接口
     */
    public void register(Context context, String account, String password,
                         final OnRegisterListener listener) {
        // Reported before the guid is fetched, so any later failure report follows this start
        // report under the same account and the "normal" type.
        LoginReporter.reportRegister(context, account, "normal");
        obtainGuid(context, new RegisterGuidCallback(this, context, account, listener, password));
    }

    /**
     * <p>
     * 用手机验票注册
     * </p>
     *
     * @param context     应用的上下文
     * @param ticket      验票
     * @param credential  验证码
     * @param listener 回调接口
     */
    public void registerBySmsCaptcha(Context context, String ticket,
                                     String credential, final OnRegisterBySmsListener listener) {
        // The ticket maps to the phone number used for reports. The ticket itself, not the phone,
        // goes to the token request in the account slot.
        String phone = SmsCaptchaAction.getPhoneByRequestId(ticket);
        LoginReporter.reportRegister(context, phone, "smsToken");
        obtainGuid(context, new RegisterBySmsGuidCallback(this, context, phone, listener, ticket, credential));
    }

    /**
     * 初始化sdk,此方法会去申请一个guid到本地缓存，请在每次启动应用程序时执行一次
     *
     * @param context 当前应用的上下文
     */
    public void init(Context context) {
        AppContext.init(context);
        // The application context is used so the long-lived cache does not hold a short-lived
        // activity context.
        guidCache = new GuidDatabase(context.getApplicationContext());
        // Prefetches one guid into the cache with no callback, so a later registration can take it
        // without waiting on the network.
        requestGuidFromNet(context, true, null);
    }

    /**
     * <p>
     * 用账号密码登录
     * </p>
     *
     * @param context     应用的上下文
     * @param account     账号
     * @param password    密码
     * @param listener 回调接口
     */
    public void login(final Context context, final String account,
                      final String password, final OnLoginListener listener) {
        LoginReporter.reportLogin(context, account);
        // Goes through runWithObserver, which sends the first LoginAction. LoginObserver then
        // sends the second one with the credentials.
        runWithObserver(context, new LoginObserver(this, context, account, password, listener));
    }

    /**
     * <p>
     * 用上次登录的账号密码登录
     * </p>
     *
     * @param context     应用当前的上下文
     * @param listener 回调接口
     * @return 存在历史账号时返回true，不存在时返回false
     */
    public boolean loginByHistory(Context context, OnLoginListener listener) {
        try {
            // A missing history and any exception, including one thrown while starting the login,
            // both give the listener code 701 and return false.
            Account history = AccountHistory.loadAccount(context);
            if (history == null) {
                listener.onFailure(701, "no history data");
                return false;
            }
            // A return of true only means the login was started; its result arrives later through
            // the listener.
            login(context, history.userName, history.password, listener);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(701, "no history data");
        }
        return false;
    }

    /**
     * <p>
     * 绑定手机号
     * </p>
     *
     * @param context     应用当前的上下文
     * @param phone       手机号
     * @param smsToken    短信验证码会话
     * @param onBindListener 绑定手机接口响应
     */
    public void bindMobile(Context context, String phone, String smsToken, final OnBindListener onBindListener) {
        SessionTokenAction sessionTokenAction = new SessionTokenAction(context);
        sessionTokenAction.buildParams(phone, smsToken);
        // Uses the plain ActionObserver with the listener, with no reporting or chained request;
        // changePassword, resetPassword and setRealInfo work the same way.
        sessionTokenAction.addObserver(new ActionObserver(sessionTokenAction, onBindListener));
        sessionTokenAction.send();
    }

    /**
     * <p>
     * 获取短信验证码
     * </p>
     * @param context  应用的上下文
     * @param login    注册时为手机号
     * @param imageId  图片验证码标识
     * @param listener 回调接口
     */
    public void getSmsCaptcha(Context context, String login, String imageId, final OnGetSmsCaptchaListener listener) {
        SmsCaptchaAction smsCaptchaAction = new SmsCaptchaAction(context);
        // The observer is added before buildParams here, and the listener doubles as the failure
        // callback.
        smsCaptchaAction.addObserver(new SmsCaptchaObserver(this, smsCaptchaAction, listener, listener));
        smsCaptchaAction.buildParams(0, login, imageId);
        smsCaptchaAction.send();
    }

    /**
     * <p>
     * 检查账号是否存在，返回存在与否
     * </p>
     *
     * @param context     应用的上下文
     * @param account     账号
     * @param listener 回调接口
     */
    public void checkAccountExist(Context context, String account,
                                  final OnCheckAccountExistListener listener) {
        CheckAccountAction action = new CheckAccountAction(context);
        action.addObserver(new CheckAccountExistObserver(this, action, listener, listener, account));
        action.buildParams(account);
        action.send();
    }

    /**
     * <p>
     * 修改密码
     * </p>
     *
     * @param context     应用的上下文
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param listener 回调接口
     */
    public void changePassword(Context context, final String oldPassword,
                               final String newPassword, final OnChangePasswordListener listener) {
        ChangePasswordAction action = new ChangePasswordAction(context);
        action.buildParams(oldPassword, newPassword);
        action.addObserver(new ActionObserver(action, listener));
        action.send();
    }

    /**
     * <p>
     * 重置密码
     * </p>
     *
     * @param context         应用的上下文
     * @param phone           手机号
     * @param confirmPassword 确认密码
     * @param smsCaptcha      短信验证码
     * @param listener     回调接口
     */
    public void resetPassword(Context context, final String phone,
                              final String confirmPassword, final String smsCaptcha,
                              final OnResetPasswordListener listener) {
        PasswordLoginAction action = new PasswordLoginAction(context);
        // The arguments go in the order phone, captcha, password, which differs from this method's
        // parameter order.
        action.buildParams(phone, smsCaptcha, confirmPassword);
        action.addObserver(new ActionObserver(action, listener));
        action.send();
    }

    private void runWithObserver(Context context, ActionObserver observer) {
        LoginAction action = new LoginAction(context);
        // LoginObserver passes no action to its base class, so the action must be set here before
        // it can report to the observer.
        observer.setAction(action);
        // This first login request carries no credentials. They are sent only by the follow-up
        // request in LoginObserver.
        action.buildParams(0);
        action.addObserver(observer);
        action.send();
    }

    /**
     * <p>
     * 获取最近登录的账号名
     * </p>
     *
     * @param context 应用上下文
     * @return 最近登录的账号名，没有登录过时返回null
     */
    public String getLastLoginUserName(Context context) {
        // Unlike loginByHistory, exceptions thrown while loading the history are not caught here.
        Account history = AccountHistory.loadAccount(context);
        return history == null ? null : history.userName;
    }

    /**
     * <p>
     * 设置实名认证信息
     * </p>
     *
     * @param context  应用上下文
     * @param userName 用户名
     * @param pid      身份证号
     * @param token    会话认证
     * @param listener 回调接口
     */
    public void setRealInfo(Context context, final String userName, final String pid, final String token, final OnSetRealInfoListener listener) {
        RealNameAction action = new RealNameAction(context);
        // The parameters go to the action as token, pid, userName, the reverse of this method's
        // order.
        action.buildParams(token, pid, userName);
        action.addObserver(new ActionObserver(action, listener));
        action.send();
    }

    /**
     * Gives the callback a cached guid that is still fresh, discarding expired ones first. If none
     * is left, it fetches one from the network without caching it. Each cached guid is handed out
     * at most once.
     */
    public void obtainGuid(Context context, ObtainGuidCallback callback) {
        GuidRecord guid = guidCache.queryFirstGuid();
        if (guid == null) {
            requestGuidFromNet(context, false, callback);
            return;
        }

        // expired cached guid: drop it and try the next one, or fetch a fresh one
        if (System.currentTimeMillis() - guid.getTime() > ConfigAction.getGuidTimeout(context)) {
            // Example: with a timeout of 600000 ms and a guid stored 700000 ms ago, the age
            // exceeds the limit, so the row is deleted and the next cached guid is checked. If the
            // delete fails, the same guid would be found again, so the cache is cleared and the
            // network is used, which ends the recursion.
            if (guidCache.deleteGuids(String.valueOf(guid.id))) {
                obtainGuid(context, callback);
            } else {
                guidCache.clearAll();
                requestGuidFromNet(context, false, callback);
            }
            return;
        }
        // The callback runs before the delete, so a callback that calls obtainGuid again at once
        // gets this same guid.
        callback.onSuccess(guid);
        // Deleting after use keeps each cached guid single-use.
        guidCache.deleteGuids(String.valueOf(guid.id));
    }

    /**
     * When saveToCache is true the reply is stored for later obtainGuid calls; when false it goes
     * only to the callback. The callback is also the observer's failure callback, and init passes
     * null for it.
     */
    public void requestGuidFromNet(Context context, boolean saveToCache, ObtainGuidCallback callback) {
        ConfigAction action = new ConfigAction(context);
        action.addObserver(new GuidRequestObserver(this, action, callback, saveToCache, callback));
        action.buildParams();
        action.send();
    }
}
