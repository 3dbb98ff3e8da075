// Stand-in for the channel sign-in/billing SDK (UC game SDK): init and the float button succeed; login
// asks for an account name in a plain dialog and hands back the session id "sid-"+name; logout, exit and
// the user centre call back like the SDK; pay never takes money: its screen says unpaid, and it answers so.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * login here asks for a name in a plain dialog and accepts any non-empty one, while the UC SDK
 * shows its own account screens; pay here never charges anything and always answers NOT_PAID with
 * no OrderInfo, while the UC SDK runs its payment flow.
 */
public class UCGameSDK {
	/** Codes: 0 ok, -2 not paid, -10 not initialised, -11 not logged in, -600 login cancelled, -703 no exit dialog. */
	public static final int NOT_PAID = -2, NO_INIT = -10, NO_LOGIN = -11, LOGIN_CANCEL = -600, NO_EXIT_DIALOG = -703;
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();
	private boolean inited, floatButton;
	private String sid, account;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static <T> T check(T listener) {
		if (listener == null) throw new UCCallbackListenerNullException();
		return listener;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = check(listener);
	}

	/**
	 * This body is empty in this stub and ignores the orientation that the UC SDK applies to its
	 * own screens.
	 */
	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) {
		check(listener);
		inited = true;
		Log.i(TAG, "init game " + info.gameId);
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		login(activity, listener, null, null);
	}

	/** Shows the account prompt; with a game login hook it also asks for a password and lets the hook decide. */
	public void login(Activity activity, final UCCallbackListener<String> listener, final IGameUserLogin hook, String title) {
		check(listener);
		if (!inited) {
			listener.callback(NO_INIT, "not initialised");
			return;
		}
		final EditText name = new EditText(activity), pwd = new EditText(activity);
		name.setHint("account");
		pwd.setHint("password");
		pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(name);
		if (hook != null) form.addView(pwd);
		new AlertDialog.Builder(activity).setTitle(title == null ? "Sign in" : title).setView(form).setCancelable(false)
				.setPositiveButton("OK", (d, w) -> {
					String user = name.getText().toString().trim();
					GameUserLoginResult r = hook == null ? null : hook.process(user, pwd.getText().toString());
					if (user.length() == 0 || (r != null && r.loginResult != 0)) {
						listener.callback(r == null ? LOGIN_CANCEL : r.loginResult, "login failed");
						return;
					}
					sid = r == null ? "sid-" + user : r.sid;
					account = user;
					listener.callback(0, "login ok");
				})
				.setNegativeButton("Cancel", (d, w) -> listener.callback(LOGIN_CANCEL, "login cancelled")).show();
	}

	public String getSid() {
		return sid;
	}

	/** Ends the session and tells the logout listener: 0 logged out, -11 there was no session, -10 not initialised. */
	public void logout() {
		int code = !inited ? NO_INIT : sid == null ? NO_LOGIN : 0;
		sid = null;
		if (logoutListener != null) logoutListener.callback(code, "logout");
	}

	/** This channel has no exit dialog of its own: the game shows its own. */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		check(listener).callback(NO_EXIT_DIALOG, "no exit dialog");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
		check(listener);
		if (!inited) throw new UCFloatButtonCreateException();
		floatButton = true;
		listener.callback(0, "float button created");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.i(TAG, "float button " + (floatButton && visible ? "shown" : "hidden"));
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
	}

	/** Shows the signed-in account; closing it calls back 0. */
	public void enterUserCenter(Activity activity, final UCCallbackListener<String> listener) {
		check(listener);
		if (!inited || sid == null) {
			listener.callback(inited ? NO_LOGIN : NO_INIT, "user centre unavailable");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Account").setMessage(account)
				.setPositiveButton("OK", (d, w) -> listener.callback(0, "user centre closed")).show();
	}

	/** Billing stand-in: nothing is ever paid; its pay screen says so and, closed, answers "not paid" without an order. */
	public void pay(Activity activity, PaymentInfo info, final UCCallbackListener<OrderInfo> listener) {
		check(listener);
		Log.i(TAG, "pay " + info.amount + " for " + info.transactionNumCP + ": unpaid");
		if (!inited) {
			listener.callback(NO_INIT, null);
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC支付").setCancelable(false)
				.setMessage("订单 " + info.transactionNumCP + "，" + info.amount + "元\n未支付：本机不提供付费")
				.setPositiveButton("关闭", (d, w) -> listener.callback(NOT_PAID, null)).show();
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		Log.i(TAG, "zone " + zone + " role " + roleId + " " + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, type + " " + data);
	}
}
