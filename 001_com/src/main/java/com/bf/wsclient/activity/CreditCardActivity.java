/*
 * Takes the CVN, expiry period and SMS code for a card number already stored in BankCardInfo, and
 * submits a credit-card payment. cap_btn posts code 0 to fetch an SMS code with pay_step 2.
 * pay_btn checks the fields, writes them into the BankCardInfo and GetCardType singletons and
 * posts code 1, which calls bankCardCredit on a Timer thread after 2000 ms. Codes 5 and 30 show
 * failures using WSUtil.tipsStr, and code 30 also resets the countdown button.
 * WSUtil.creditActivity points at this instance so the dialogs and the back key can reach it.
 */
package com.bf.wsclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.bf.sgs.hdexp.uc.R;
import com.bf.wsclient.info.BankCardInfo;
import com.bf.wsclient.info.GetCardType;
import com.bf.wsclient.utils.SoapWebSevice;
import com.bf.wsclient.utils.WSUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CreditCardActivity extends Activity {

	Button pay_btn, cap_btn;
	EditText card_no, phone_no, captcha, cvvcode, period;
	public ProgressBar credit_progress;
	private TimeCount time;
	/**
	 * Static and replaced on each onCreate, so it always refers to the latest instance's handler.
	 */
	public static Handler mHandler;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card);
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		// WSUtil.inputCardActivity must be non-null here; its progress dialog is closed once this
		// screen starts.
		WSUtil.inputCardActivity.dismissProgressDialog();
		WSUtil.creditActivity = this;
		card_no = (EditText) findViewById(R.id.card_no);
		phone_no = (EditText) findViewById(R.id.phone_no);
		captcha = (EditText) findViewById(R.id.captcha);
		cap_btn = (Button) findViewById(R.id.cap_btn);
		cvvcode = (EditText) findViewById(R.id.cvvcode);
		period = (EditText) findViewById(R.id.period);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		credit_progress = (ProgressBar) findViewById(R.id.credit_progress);

		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					Timer capTimer = new Timer();
					// Runs the SMS code request on the Timer's thread after 500 ms, keeping the UI
					// thread free.
					capTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().getCaptcha();
							this.cancel();
						}
					}, 500);
					break;
				case 1:
					Timer abcTimer = new Timer();
					// The credit payment call waits 2000 ms, also off the UI thread.
					abcTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().bankCardCredit();
							this.cancel();
						}
					}, 2000);
					break;
				case 5:
					WSUtil.getInstance().showAlertDialog(
							"充值失败 : " + WSUtil.tipsStr,
							WSUtil.creditActivity);
					break;
				case 30:
					WSUtil.getInstance().showBDFailDialog(
							"获取验证码失败：" + WSUtil.tipsStr,
							WSUtil.creditActivity);
					// onFinish does not run after cancel(), so the button is restored here
					// directly.
					cap_btn.setText("重新获取");
					cap_btn.setClickable(true);
					time.cancel();
					break;
				}
			}
		};

		BankCardInfo bankCardInfo = BankCardInfo.getInstance();
		// Shows the stored card number; the listeners never read card_no back, so edits to it are
		// not submitted.
		card_no.setText(bankCardInfo.CardNo);

		cap_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = phone_no.getText().toString();
				if ("".equals(username)) {
					phone_no.setError("您输入的手机号码有误！");
					phone_no.requestFocus();
				} else {
					BankCardInfo.getInstance().mobile = username;
					// pay_step 2 tags this as the credit flow.
					WSUtil.pay_step = 2;
					time.start();
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		});

		pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String username = captcha.getText().toString();
				// Fields are checked in order (SMS code, CVN, expiry); only the first empty one
				// gets the error and focus, and no format is checked.
				if ("".equals(username)) {
					captcha.setError("短信验证码不能为空！");
					captcha.requestFocus();
				} else {
					// get cvvcode
					String cvvcode1 = cvvcode.getText().toString();
					// get expire period
					String period1 = period.getText().toString();

					if ("".equals(cvvcode1)) {
						cvvcode.setError("CVN码不能为空！");
						cvvcode.requestFocus();
					} else if ("".equals(period1)) {
						period.setError("有效期不能为空！");
						period.requestFocus();
					} else {
						BankCardInfo.getInstance().CvvCode = cvvcode1;
						BankCardInfo.getInstance().Period = period1;
						// cardType "2" marks credit, and the certificate fields and BDID are
						// blanked so that values left in the shared singleton by an earlier
						// deposit or bound-card attempt do not remain.
						GetCardType.getInstance().cardType = "2";
						BankCardInfo.getInstance().CerType = "";
						BankCardInfo.getInstance().CertID = "";
						BankCardInfo.getInstance().BDID = "";
						BankCardInfo.getInstance().AuthCode = username;
						// Reached through WSUtil.creditActivity, which is this same instance once
						// onCreate has run.
						WSUtil.creditActivity.showProgressDialog(
								WSUtil.creditActivity, "正在充值中...");
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
	}

	/**
	 * Uses the given context for the dialog; as on the other screens, the message is set only when
	 * the dialog is first created.
	 */
	public void showProgressDialog(Context activity, final String strMessage) {
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage(strMessage);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing when there is no dialog or it is already hidden.
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	// 倒数计时类
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// Created in onCreate, so its ticks arrive on the main thread.
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			cap_btn.setText("重新获取");
			cap_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			cap_btn.setClickable(false);
			// Shows whole seconds left, truncated: 45500 ms reads 45.
			cap_btn.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the bound-card screen, back calls WSUtil directly instead of posting a
			// handler code; super still receives the key.
			WSUtil.getInstance().onBackPressed(WSUtil.creditActivity);
		}
		return super.onKeyDown(keyCode, event);
	}
}
