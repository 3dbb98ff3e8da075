/*
 * Builds a registration dialog in code with two tabs, account registration and phone registration,
 * and runs the chosen WoaSdk flow, whose outcomes all come back through callbacks. A failed step
 * shows msg(code) as a toast, so the message "失败" with code 3 shows "失败(3)". Success ends in
 * loginWith, which closes the dialog and hands the credentials to the login module. Phone
 * registration needs getCaptcha to succeed first, because registerBySmsCaptcha takes the requestId
 * it stores.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.renvanex.woa.OnChangePasswordListener;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.WoaSdk;

/**
 * 登录页的注册窗口：个性注册（账号+密码）或手机注册（手机号+短信验证码+密码），
 * 经 WoaSdk 注册成功后用新账号直接登录。视图在代码中构建。
 */
public class Login_RegisterDlg extends Dialog {
	Context mContext;
	Button button_Manual, button_Phone, button_Captcha, button_Register;
	EditText edit_Account, edit_Mobile, edit_Captcha, edit_Password;
	boolean isPhoneMode;
	/** 获取短信验证码时返回的请求号，手机注册用它代替手机号 */
	String requestId;

	public Login_RegisterDlg(Context context) {
		super(context);
		mContext = context;
		// The SDK is initialised on every construction, before any WoaSdk call the buttons can
		// trigger.
		WoaSdk.init(context);
		setTitle("注册");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 16, 24, 16);
		// The tab buttons share one horizontal row, and every other view stacks vertically below
		// it in the order added.
		LinearLayout tabs = new LinearLayout(context);
		root.addView(tabs);
		button_Manual = addButton(tabs, "个性注册");
		button_Phone = addButton(tabs, "手机注册");
		edit_Account = addEdit(root, "账号", InputType.TYPE_CLASS_TEXT);
		edit_Mobile = addEdit(root, "手机号", InputType.TYPE_CLASS_PHONE);
		button_Captcha = addButton(root, "获取验证码");
		edit_Captcha = addEdit(root, "短信验证码", InputType.TYPE_CLASS_NUMBER);
		edit_Password = addEdit(root, "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		button_Register = addButton(root, "注册");
		setContentView(root);

		button_Manual.setOnClickListener(v -> {
			StatisticsData.getInstance().onEventManual();
			setPhoneMode(false);
		});
		button_Phone.setOnClickListener(v -> {
			StatisticsData.getInstance().onEventPhone();
			setPhoneMode(true);
		});
		button_Captcha.setOnClickListener(v -> getCaptcha());
		button_Register.setOnClickListener(v -> register());
		// Starts in account mode, so the phone-only views are hidden at first.
		setPhoneMode(false);
	}

	public void showDialog() {
		show();
	}

	/**
	 * Password and the register button stay visible in both modes; only the account field and the
	 * three phone views swap, and a hidden field keeps its text.
	 */
	void setPhoneMode(boolean phone) {
		isPhoneMode = phone;
		edit_Account.setVisibility(phone ? View.GONE : View.VISIBLE);
		edit_Mobile.setVisibility(phone ? View.VISIBLE : View.GONE);
		button_Captcha.setVisibility(phone ? View.VISIBLE : View.GONE);
		edit_Captcha.setVisibility(phone ? View.VISIBLE : View.GONE);
	}

	/**
	 * The phone number is not checked locally; a bad one comes back through onFailure.
	 */
	void getCaptcha() {
		StatisticsData.getInstance().onEventCaptcha();
		WoaSdk.getSmsCaptcha(mContext, text(edit_Mobile), new OnGetSmsCaptchaListener() {
			@Override
			public void onSuccess(String id) {
				// A later request replaces it, so registration uses the latest code request, and
				// switching tabs keeps it.
				requestId = id;
				tip("验证码已发送");
			}

			@Override
			public void onFailure(int code, String msg) {
				tip(msg + "(" + code + ")");
			}
		});
	}

	void register() {
		StatisticsData.getInstance().onEventRegButton();
		final String password = text(edit_Password);
		// Checks only the current mode's name field and the password, after trimming; the captcha
		// field is not checked here.
		if (password.length() == 0 || (isPhoneMode ? text(edit_Mobile) : text(edit_Account)).length() == 0) {
			tip("用户名或密码不能为空");
			return;
		}
		if (!isPhoneMode) {
			WoaSdk.register(mContext, text(edit_Account), password, new OnRegisterListener() {
				@Override
				public void onSuccess(String sndaId, String account, String pwd) {
					// Logs in with the account and password the SDK hands back, not the typed
					// ones.
					loginWith(account, pwd);
				}

				@Override
				public void onFailure(int code, String msg) {
					tip(msg + "(" + code + ")");
				}
			});
			return;
		}
		// Without a successful captcha request the SDK is not called.
		if (requestId == null) {
			tip("请先获取验证码");
			return;
		}
		// Read at click time, so a later edit of the field does not change the account used to log
		// in.
		final String mobile = text(edit_Mobile);
		// 手机注册得到的会话再设上密码，之后即可用手机号和密码登录
		WoaSdk.registerBySmsCaptcha(mContext, requestId, text(edit_Captcha), new OnRegisterBySmsListener() {
			@Override
			public void onSuccess(String token) {
				// The typed password is set with the token from phone registration, and login is
				// tried only after that succeeds.
				WoaSdk.changePassword(mContext, password, token, new OnChangePasswordListener() {
					@Override
					public void onSuccess() {
						loginWith(mobile, password);
					}

					@Override
					public void onFailure(int code, String msg) {
						tip(msg + "(" + code + ")");
					}
				});
			}

			@Override
			public void onFailure(int code, String msg) {
				tip(msg + "(" + code + ")");
			}
		});
	}

	void loginWith(String account, String password) {
		dismiss();
		// Without a switch view or login module the dialog still closes, but no login starts.
		if (MainActivity.mSwitchView != null && MainActivity.mSwitchView.mLoginModule != null) {
			// Resets the relogin counter and clears the tourist flag before the account login.
			MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
			Login.bIsTouristLogin = false;
			MainActivity.mSwitchView.mLoginModule.doAccountLogin(account, password);
		}
	}

	private Button addButton(LinearLayout parent, String label) {
		Button button = new Button(mContext);
		button.setText(label);
		parent.addView(button);
		return button;
	}

	private EditText addEdit(LinearLayout parent, String hint, int type) {
		EditText edit = new EditText(mContext);
		edit.setHint(hint);
		edit.setInputType(type);
		edit.setSingleLine(true);
		parent.addView(edit);
		return edit;
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	private void tip(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
