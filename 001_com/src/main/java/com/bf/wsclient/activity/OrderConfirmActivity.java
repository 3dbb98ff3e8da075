/*
 * Shows the pending order from the OrderInfo singleton and turns its yuan amount into whole fen in
 * BankCardInfo.TransAmt. When the user confirms, it shows a progress dialog and, about two seconds
 * later, asks SoapWebSevice on a timer thread for the user's bind info. A static Handler acts on
 * code 0 (start the lookup), 10 (back key, passed to WSUtil) and 5 (alert with WSUtil.tipsStr).
 * The activity registers itself as WSUtil.orderActivity, and the click and destroy paths reach it
 * through that field.
 */
package com.bf.wsclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bf.sgs.hdexp.uc.R;
import com.bf.wsclient.info.BankCardInfo;
import com.bf.wsclient.info.OrderInfo;
import com.bf.wsclient.utils.SoapWebSevice;
import com.bf.wsclient.utils.WSUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OrderConfirmActivity extends Activity {
	
	EditText order_desc, order_money, order_time, order_no;
	Button order_sure;
	
	public static Handler mHandler;
	public ProgressDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// Set before the click listener exists, because onClick and onDestroy go through this
		// static field instead of this.
		WSUtil.orderActivity=this;
		
		order_desc=(EditText)findViewById(R.id.order_desc);
		order_money=(EditText)findViewById(R.id.order_money);
		order_time=(EditText)findViewById(R.id.order_time);
		order_no=(EditText)findViewById(R.id.order_no);
		
		order_desc.setText(OrderInfo.getInstance().order_desc);
		// The screen shows the amount with a yuan suffix; the raw string is parsed again below to
		// get the amount.
		order_money.setText(OrderInfo.getInstance().order_money+"元");
		order_time.setText(OrderInfo.getInstance().order_time);
		order_no.setText(OrderInfo.getInstance().order_no);
		
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case 0://确认，获取用户账户绑定信息
					Timer timer=new Timer();
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							SoapWebSevice.getInstance().getUserBindInfo();
							this.cancel();
						}
					},2000);
					break;
				case 10://点击手机退出键，返回
					WSUtil.getInstance().onBackPressed(WSUtil.orderActivity);
					break;
				case 5:
					WSUtil.getInstance().showAlertDialog(WSUtil.tipsStr, WSUtil.orderActivity);
					break;
				}
			}
		};
		
		// An empty amount leaves f at 0, so TransAmt is 0; for example "12.5" gives 1250, and text
		// that is not a number makes Float.valueOf throw.
		float f=0;
		if(! "".equals(OrderInfo.getInstance().order_money))
			f=Float.valueOf(OrderInfo.getInstance().order_money);
		// Rounded to the nearest fen, so float error such as 1.05 * 100 giving 104.99999 still gives 105.
		BankCardInfo.getInstance().TransAmt=Math.round(f*100);
		
		order_sure=(Button)findViewById(R.id.order_sure);
		order_sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The handler runs on the main thread after onClick returns, so the dialog is on
				// screen well before the delayed lookup starts.
				Message msg=new Message();
				msg.what=0;
				mHandler.sendMessage(msg);
				WSUtil.orderActivity.showProgressDialog(WSUtil.orderActivity, "加载中");

			}
		});
		
	}
	/**
	 * str is only used when the dialog is first built; later calls keep the first message.
	 */
	public void showProgressDialog(Context activity,String str){
    	if(mProgressDialog==null){
    		mProgressDialog=new ProgressDialog(activity);
    		mProgressDialog.setIndeterminate(true);
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.setMessage(str);
    	}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
    }
	
    public void dismissProgressDialog(){
    	if(mProgressDialog!=null){
			if(mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
	    	}
		}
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
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the dialog and any WSUtil alert so neither stays attached once the activity is
		// gone.
		WSUtil.orderActivity.dismissProgressDialog();
		WSUtil.getInstance().closeAlertDialog();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// A WSUtil alert is also closed whenever the activity leaves the foreground, not only when
		// it is destroyed.
		WSUtil.getInstance().closeAlertDialog();
	}
}
