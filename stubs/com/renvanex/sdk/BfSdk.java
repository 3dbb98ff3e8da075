/*
 * Stand-in for the account SDK's small dialogs (outside code): find/reset a password over WoaSdk and
 * bind a mobile over Passport. Each asks for the mobile, sends the SMS code, then takes the code.
 */
package com.renvanex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.Passport;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnResetPasswordListener;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;

public class BfSdk {

	/** Mobile, SMS code, new password → WoaSdk.resetPassword; the listener may be null. */
	public static void showResetPwd(final Context context, final OnResetPasswordListener listener) {
		WoaSdk.init(context);
		final LinearLayout form = form(context);
		final EditText mobile = field(form, "手机号", InputType.TYPE_CLASS_PHONE);
		final EditText code = field(form, "短信验证码", InputType.TYPE_CLASS_NUMBER);
		final EditText pwd = field(form, "新密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		final Dialog dialog = dialog(context, "找回密码", form);
		button(form, "获取验证码", v -> WoaSdk.getSmsCaptcha(context, text(mobile), new OnGetSmsCaptchaListener() {
			public void onSuccess(String requestId) {
				toast(context, "验证码已发送");
			}

			public void onFailure(int c, String msg) {
				toast(context, msg + "(" + c + ")");
			}
		}));
		button(form, "确定", v -> WoaSdk.resetPassword(context, text(mobile), text(code), text(pwd), new OnResetPasswordListener() {
			public void onSuccess() {
				dialog.dismiss();
				toast(context, "密码已重置");
				if (listener != null) listener.onSuccess();
			}

			public void onFailure(int c, String msg) {
				toast(context, msg + "(" + c + ")");
				if (listener != null) listener.onFailure(c, msg);
			}
		}));
		dialog.show();
	}

	/** Mobile, SMS code → Passport.bindMobile for the account of the last woa login. */
	public static void showBindMobile(final Context context, final OnBindListener listener) {
		Passport.init(context);
		final LinearLayout form = form(context);
		final EditText mobile = field(form, "手机号", InputType.TYPE_CLASS_PHONE);
		final EditText code = field(form, "短信验证码", InputType.TYPE_CLASS_NUMBER);
		final Dialog dialog = dialog(context, "绑定手机", form);
		button(form, "获取验证码", v -> Passport.getSmsCaptcha(context, new com.renvanex.passport.OnGetSmsCaptchaListener() {
			public void onSuccess(String result) {
				toast(context, "验证码已发送");
			}

			public void onFailure(int c, String msg) {
				toast(context, msg + "(" + c + ")");
			}
		}, text(mobile)));
		button(form, "绑定", v -> {
			TokenInfo token = WoaSdk.getTokenInfo();
			OnBindListener done = new OnBindListener() {
				public void onSuccess() {
					dialog.dismiss();
					toast(context, "绑定成功");
					listener.onSuccess();
				}

				public void onFailure(int c, String msg) {
					toast(context, msg + "(" + c + ")");
					listener.onFailure(c, msg);
				}
			};
			if (token == null) {
				done.onFailure(701, "not logged in");
			} else {
				Passport.bindMobile(context, done, token.sndaId, text(mobile), text(code));
			}
		});
		dialog.show();
	}

	private static LinearLayout form(Context context) {
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(24, 16, 24, 16);
		return form;
	}

	private static EditText field(LinearLayout form, String hint, int type) {
		EditText edit = new EditText(form.getContext());
		edit.setHint(hint);
		edit.setInputType(type);
		edit.setSingleLine(true);
		form.addView(edit);
		return edit;
	}

	private static void button(LinearLayout form, String label, View.OnClickListener click) {
		Button button = new Button(form.getContext());
		button.setText(label);
		button.setOnClickListener(click);
		form.addView(button);
	}

	private static Dialog dialog(Context context, String title, LinearLayout form) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		dialog.setContentView(form);
		return dialog;
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	private static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
