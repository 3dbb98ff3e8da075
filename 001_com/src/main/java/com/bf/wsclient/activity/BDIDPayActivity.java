/*
 * Lets a player whose bank card is already bound either pay with that card after entering an SMS
 * code, or remove the binding. Button clicks check their input, copy it into the shared
 * BankCardInfo singleton and post a what-code to the static mHandler. Codes 0, 1 and 2 start
 * one-shot java.util.Timer tasks that make the SoapWebSevice request off the UI thread. The other
 * codes (5, 10, 15, 20 and 30) only show dialogs, reset the code button or go back. Handler cases
 * and click listeners reach this screen through WSUtil.bdActivity rather than through this.
 */
package com.bf.wsclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.hdexp.uc.R;
import com.bf.wsclient.info.BankCardInfo;
import com.bf.wsclient.utils.SoapWebSevice;
import com.bf.wsclient.utils.WSUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BDIDPayActivity extends Activity {

	Button bd_pay, bd_remove;
	EditText phone_no, captcha;
	Button cap_btn;
	/**
	 * Public and static, so it can be reached without an activity reference; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler mHandler;
	/**
	 * Locks cap_btn for 60 seconds after a code request, ticking once a second.
	 */
	public TimeCount time;
	TextView bind_bank_str;
	public ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because the handler cases and click listeners below read WSUtil.bdActivity
		// instead of this.
		WSUtil.bdActivity = this;
		setContentView(R.layout.activity_bdidpay);
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					// The call runs on the Timer's own thread after 2000 ms, not on the UI thread;
					// cancel() stops only this task, not the Timer.
					Timer abcTimer = new Timer();
					abcTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().bankCardDepositBDID();
							this.cancel();
						}
					}, 2000);
					break;
				case 1:
					Timer xyzTimer = new Timer();
					xyzTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().removeBinding();
							this.cancel();
						}
					}, 2000);
					break;
				// Posted by cap_btn; the SMS code request waits 500 ms instead of 2000 ms.
				case 2:
					Timer capTimer = new Timer();
					capTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().getCaptcha();
							this.cancel();
						}
					}, 500);
					break;

				case 5:
					// The failure text is whatever WSUtil.tipsStr holds when this message is
					// handled.
					WSUtil.getInstance().showAlertDialog("充值失败 : "+WSUtil.tipsStr, WSUtil.bdActivity);
					break;
				case 10:
					WSUtil.getInstance().showBDDialog("解绑成功，前往输入银行卡充值.",
							WSUtil.bdActivity);
					break;
				case 15:
					WSUtil.getInstance().showBDFailDialog("解绑失败，请稍候再试.", WSUtil.bdActivity);
					break;
				case 20:
					WSUtil.getInstance().onBackPressed(WSUtil.bdActivity);
					break;
				case 30:
					WSUtil.getInstance().showBDFailDialog("获取验证码失败："+WSUtil.tipsStr, WSUtil.bdActivity);
					// cancel() suppresses onFinish, so the label and clickability that onFinish
					// would restore are reset by hand here.
					cap_btn.setText("重新获取");
					cap_btn.setClickable(true);
					time.cancel();
					break;
				}
			}
		};
		bd_pay = (Button) findViewById(R.id.bd_pay);
		bd_remove = (Button) findViewById(R.id.bd_remove);
		phone_no = (EditText) findViewById(R.id.phone_no);
		captcha = (EditText) findViewById(R.id.captcha);
		cap_btn = (Button) findViewById(R.id.cap_btn);
		bind_bank_str = (TextView) findViewById(R.id.bind_bank_str);
		String username = SoapWebSevice.getInstance().playerId;
		String cutCardNo = BankCardInfo.getInstance().User_CardNo;
		// Built once in onCreate; a null playerId or User_CardNo is printed as "null", and later
		// changes to them are not shown.
		String bindStr = "账号 " + username + " 绑定了末四位" + cutCardNo + "的银行卡";
		bind_bank_str.setText(bindStr);

		cap_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = phone_no.getText().toString();
				// Only an empty field is rejected; any non-empty text, of any length or format, is
				// taken as the phone number.
				if ("".equals(username)) {
					phone_no.setError("您输入的手机号码有误！");
					phone_no.requestFocus();
				} else {
					BankCardInfo.getInstance().mobile = username;
					// The countdown starts before the request is posted, so the button is locked
					// while the request is pending; pay_step 1 marks this bound-card flow, where
					// the credit and deposit screens set 2 and 3.
					time.start();
					WSUtil.pay_step = 1;
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			}
		});

		bd_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = captcha.getText().toString();
				// Only the SMS code is checked here; this screen reads no other card fields.
				if ("".equals(username)) {
					captcha.setError("短信验证码不能为空！");
					captcha.requestFocus();
				} else {
					BankCardInfo.getInstance().AuthCode = username;
					// The dialog stays up, and cannot be cancelled by the user, until
					// dismissProgressDialog runs or the activity is destroyed.
					WSUtil.bdActivity.showProgressDialog("正在充值中...");
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		});
		bd_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removing the binding needs no input, so it posts code 1 straight away.
				WSUtil.bdActivity.showProgressDialog("正在解绑中...");
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * The dialog is created once and then reused, and strMessage is applied only on that creation:
	 * after a payment attempt, a later removal still shows the payment text.
	 */
	public void showProgressDialog(final String strMessage){
		if(null==mProgressDialog){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage(strMessage);
		}
		if(!mProgressDialog.isShowing())
		{
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog(){
		// Does nothing if the dialog was never created or is already hidden.
		if(null!=mProgressDialog&&mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// Built in onCreate on the main thread, so onTick and onFinish are delivered there and
			// can touch cap_btn.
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
			// Integer division truncates: with 59800 ms left the button reads 59.
			cap_btn.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through handler code 20, so WSUtil's back handling runs after this key event;
		// the event is still passed to super as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Message backMessage = new Message();
			backMessage.what = 20;
			mHandler.sendMessage(backMessage);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving its activity window.
		dismissProgressDialog();
	}
}
