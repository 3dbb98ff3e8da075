/*
 * Ends the payment flow by showing a success toast and the two result strings stored in
 * WSUtil.PayResultMsg0 and PayResultMsg1. The back-to-game button and the back key both set
 * PaySDKBaseCommon.PAY_STATUS to 1 and call WSUtil.finishAllActivity; the back key does this
 * through handler code 10.
 */
package com.bf.wsclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.thirdpay.PaySDKBaseCommon;
import com.bf.wsclient.utils.WSUtil;

public class PayResultActivity extends Activity {

	TextView pay_result0, pay_result1;
	Button back_game;
	
	public static Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WSUtil.payResultActivity=this;
		// Only code 10 is handled, and any other code is ignored.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case 10://点击手机退出键，返回
					// The status is set before the activities close, so it is already in place
					// when the flow ends.
					PaySDKBaseCommon.PAY_STATUS=1;
					WSUtil.getInstance().finishAllActivity();
					break;
				}
			}
		};
		
		setContentView(R.layout.activity_pay_result);
		Toast.makeText(this, "支付成功...", Toast.LENGTH_LONG).show();
		
		pay_result0=(TextView)findViewById(R.id.pay_result0);
		pay_result0.setText("提交的数据:"+WSUtil.PayResultMsg0);
		
		pay_result1=(TextView)findViewById(R.id.pay_result1);
		pay_result1.setText(WSUtil.PayResultMsg1);
		
		back_game=(Button)findViewById(R.id.back_game);
		back_game.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				PaySDKBaseCommon.PAY_STATUS=1;
				WSUtil.getInstance().finishAllActivity();
			}
		});
		
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK://点击手机退出键
			Message msg=new Message();
			msg.what=10;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
		// The event is passed on unconsumed after code 10 is queued.
		return super.onKeyDown(keyCode, event);
	}
	
	
}
