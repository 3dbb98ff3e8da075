/*
 * Handles a debit-card deposit: takes an ID number and an SMS code for a card number already
 * stored in BankCardInfo. cap_btn posts code 0, which requests an SMS code with pay_step 3 after
 * 500 ms. pay_btn checks the fields, fills the shared BankCardInfo and GetCardType singletons, and
 * posts code 1, which calls bankCardDeposit on a Timer thread after 2000 ms. Codes 5 and 30 show
 * failures built from WSUtil.tipsStr. The dialogs and the back key reach this instance through
 * WSUtil.depositActivity.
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

public class DepositCardActivity extends Activity {
	Button pay_btn, cap_btn;
	EditText card_no, phone_no, captcha, certId;
	/**
	 * Static and reassigned in each onCreate, so it targets the newest instance.
	 */
	public static Handler mHandler;
    public ProgressBar credit_progress;
	private TimeCount time;
	private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_card);
        // Requires WSUtil.inputCardActivity to be set; it closes that screen's progress dialog
        // before WSUtil.depositActivity is assigned.
        WSUtil.inputCardActivity.dismissProgressDialog();
        // 60000 ms total in 1000 ms steps, for about sixty button updates.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        WSUtil.depositActivity = this;
        card_no = (EditText)findViewById(R.id.card_no);
        phone_no = (EditText)findViewById(R.id.phone_no);
        captcha = (EditText)findViewById(R.id.captcha);
        cap_btn = (Button) findViewById(R.id.cap_btn);
        certId = (EditText)findViewById(R.id.certId);
        pay_btn = (Button) findViewById(R.id.pay_btn);
	    credit_progress = (ProgressBar)findViewById(R.id.credit_progress);

		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					Timer capTimer = new Timer();
					// The one-shot task calls getCaptcha on the Timer's background thread after
					// 500 ms; cancel() ends the task, not the Timer.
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
					// The deposit request is made on a background thread after 2000 ms, while the
					// progress dialog set up by pay_btn is showing.
					abcTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							SoapWebSevice.getInstance().bankCardDeposit();
							this.cancel();
						}
					}, 2000);
					break;
				case 5:
					// Shows whatever text WSUtil.tipsStr holds when the message is handled.
					WSUtil.getInstance().showAlertDialog("充值失败 : "+WSUtil.tipsStr, WSUtil.depositActivity);
					break;
				case 30:
					WSUtil.getInstance().showBDFailDialog("获取验证码失败："+WSUtil.tipsStr, WSUtil.depositActivity);
					cap_btn.setText("重新获取");
					cap_btn.setClickable(true);
					// cancel() keeps onFinish from running, which is why the label and
					// clickability are restored just above.
					time.cancel();
					break;
				}
			}
		};

        BankCardInfo bankCardInfo = BankCardInfo.getInstance();
        // Only displayed; the deposit path never reads card_no, so the submitted number stays the
        // stored one.
        card_no.setText(bankCardInfo.CardNo);

        cap_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String username = phone_no.getText().toString();
                // An empty phone field is the only case rejected; nothing checks length or digits.
                if("".equals(username))
                {
                    phone_no.setError("您输入的手机号码有误！");
                    phone_no.requestFocus();
                }else{
                    BankCardInfo.getInstance().mobile = username;
                    time.start();
                    // pay_step 3 marks the deposit flow, where the credit and bound-card screens
                    // use 2 and 1.
                    WSUtil.pay_step = 3;
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });

        pay_btn.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                String username = captcha.getText().toString();
                // The SMS code is checked before the ID number; whichever empty field comes first
                // gets the error and focus.
                if("".equals(username))
                {
                    captcha.setError("短信验证码不能为空！");
                    captcha.requestFocus();
                }else{
                    // get certid
                    String certId1 = certId.getText().toString();

                    if("".equals(certId1))
                    {
                        certId.setError("身份证号码不能为空！");
                        certId.requestFocus();
                    }else{
                        BankCardInfo.getInstance().CertID = certId1;
                        // cardType "1" marks a deposit card; the CVN, expiry and BDID are cleared
                        // so that values left in the shared singleton by a credit or bound-card
                        // attempt do not remain.
                        GetCardType.getInstance().cardType = "1";
                        BankCardInfo.getInstance().CvvCode = "";
                        BankCardInfo.getInstance().Period = "";
                        BankCardInfo.getInstance().BDID = "";
                        BankCardInfo.getInstance().AuthCode = username;
                        // The dialog cannot be cancelled by the user and stays until
                        // dismissProgressDialog runs or the activity is destroyed.
                        WSUtil.depositActivity.showProgressDialog(WSUtil.depositActivity,"正在充值中...");

                        Message msg = new Message();
                        msg.what = 1;
                        // The handler delivers code 1 on the main thread; the network call itself
                        // happens in the Timer task.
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
	 * Builds the dialog once with the given context and reuses it; strMessage only takes effect on
	 * that first call.
	 */
	public void showProgressDialog(Context activity,final String strMessage){
		if(null==mProgressDialog){
			mProgressDialog = new ProgressDialog(activity);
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
		// Does nothing if no dialog exists or it is not showing.
		if(null!=mProgressDialog &&mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	// 倒数计时类
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// Constructed in onCreate, so both callbacks run on the main thread.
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
			// Truncating division: 12300 ms left shows 12.
			cap_btn.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Calls WSUtil's back handling at once, then lets super process the key as usual.
			WSUtil.getInstance().onBackPressed(WSUtil.depositActivity);
		}
		return super.onKeyDown(keyCode, event);
	}
}
