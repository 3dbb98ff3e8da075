/* Stand-in for the account SDK base (outside code): game analytics events, logged only. */
package com.renvanex.base;

import android.content.Context;
import android.util.Log;

public class GameEvent {

	public static class LoginInfo {
		public int type;
		public String userType, userName, failReason, areaId, areaName, channelName;
		public boolean isUserNew, isGameNew, isAreaNew;
	}

	public static class RegisterInfo {
		public int type;
		public String userType, userName;
	}

	public static class LaunchInfo {
		public String channelName;
	}

	public static void onLogin(Context context, LoginInfo info) {
		Log.i(BaseSdk.TAG, "login " + info.type + " " + info.userType + " " + info.userName + " " + info.failReason);
	}

	public static void onLoginOut(Context context, LoginInfo info) {
		Log.i(BaseSdk.TAG, "logout " + info.userName);
	}

	public static void onRegister(Context context, RegisterInfo info) {
		Log.i(BaseSdk.TAG, "register " + info.type + " " + info.userType + " " + info.userName);
	}

	public static void onLaunch(Context context, LaunchInfo info) {
		Log.i(BaseSdk.TAG, "launch " + info.channelName);
	}
}
