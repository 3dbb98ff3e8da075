/*
 * Builds GameEvent login and register records and hands them to GameEvent.onLogin or
 * GameEvent.onRegister. The type field marks the outcome: 1 for success, -1 for failure and 0 for
 * the pending register report. Login records always use the user type "normal", while register
 * records take the user type from the caller. Every register report is skipped when userName is
 * null.
 */
package com.renvanex.woa.account;

import android.app.Activity;
import android.content.Context;

import com.renvanex.base.GameEvent;

public class LoginReporter {
	
	public static void reportLogin(Context context, String userName) {
		GameEvent.LoginInfo info = new GameEvent.LoginInfo();
		info.type = 1;
		info.userType = "normal";
		info.userName = userName;
		GameEvent.onLogin(context, info);
	}
	
	public static void reportLoginFailure(Context context, String userName, int errCode, String errMsg) {
		GameEvent.LoginInfo info = new GameEvent.LoginInfo();
		info.type = -1;
		info.userType = "normal";
		// Joins the code and message with a bar. For example, 404 and "not found" give "404|not
		// found".
		info.failReason = errCode + "|" + errMsg;
		info.userName = userName;
		GameEvent.onLogin(context, info);
	}
	
	public static void reportRegister(Context context, String userName, String userType) {
		if (userName != null) {
			GameEvent.RegisterInfo info = new GameEvent.RegisterInfo();
			info.type = 1;
			info.userType = userType;
			info.userName = userName;
			GameEvent.onRegister(context, info);
		}
	}
	
	public static void reportRegisterFailure(Context context, String userName, String userType, int errCode, String errMsg) {
		if (userName != null) {
			GameEvent.RegisterInfo info = new GameEvent.RegisterInfo();
			info.type = -1;
			info.userType = userType;
			info.userName = userName;
			GameEvent.onRegister(context, info);
		}
	}
	
	public static void reportLoginFromAnyThread(Context context, String userName) {
		GameEvent.LoginInfo info = new GameEvent.LoginInfo();
		info.type = 1;
		info.userType = "normal";
		info.userName = userName;
		// With an Activity, the report is posted to its UI thread through LoginRunnable and may
		// run after this method returns. Any other Context reports on the calling thread.
		if (context instanceof Activity)
			((Activity)context).runOnUiThread(new LoginRunnable(context, info));
		else
			GameEvent.onLogin(context, info);
	}
	
	public static void reportRegisterPending(Context context, String userName, String userType) {
		if (userName != null) {
			GameEvent.RegisterInfo info = new GameEvent.RegisterInfo();
			// type 0 sets this report apart from the success (1) and failure (-1) register
			// reports.
			info.type = 0;
			info.userType = userType;
			info.userName = userName;
			GameEvent.onRegister(context, info);
		}
	}
}
