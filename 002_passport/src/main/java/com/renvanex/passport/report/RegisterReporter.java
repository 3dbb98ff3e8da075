/*
 * Sends register events through GameEvent.onRegister, building a fresh GameEvent.RegisterInfo for
 * each report. Each method sets only type, userType and userName. The type is 1 when registration
 * is started, 0 once the service call succeeds and -1 on failure, and userType tells the register
 * path apart, such as normal or quickReg.
 */
package com.renvanex.passport.report;

import android.content.Context;

import com.renvanex.base.GameEvent;

public class RegisterReporter {

    /**
     * 上报注册事件（type = 1），在发起注册时调用
     * @param context 应用上下文
     * @param name 用户名或邮箱/手机号
     * @param userType 注册类型
     */
    public static void reportRegisterSuccess(Context context, String name, String userType){
        // A new instance per event, so fields not assigned here keep their defaults and nothing
        // leaks between reports.
        GameEvent.RegisterInfo registerInfo = new GameEvent.RegisterInfo();
        registerInfo.type = 1;
        registerInfo.userType = userType;
        registerInfo.userName = name;
        GameEvent.onRegister(context, registerInfo);
    }

    /** 上报注册失败事件（type = -1），code 与 msg 不会被上报 */
    public static void reportRegisterFailure(Context context, String userName, String userType, int code, String msg){
        GameEvent.RegisterInfo registerInfo = new GameEvent.RegisterInfo();
        registerInfo.type = -1;
        registerInfo.userType = userType;
        registerInfo.userName = userName;
        GameEvent.onRegister(context, registerInfo);
    }

    /** 上报注册事件（type = 0），在注册成功后调用 */
    public static void reportRegisterPending(Context context, String userName, String userType){
        // Name may be one returned by the server, as in quick registration, where none was known
        // at the start.
        GameEvent.RegisterInfo registerInfo = new GameEvent.RegisterInfo();
        registerInfo.type = 0;
        registerInfo.userType = userType;
        registerInfo.userName = userName;
        GameEvent.onRegister(context, registerInfo);
    }
}
