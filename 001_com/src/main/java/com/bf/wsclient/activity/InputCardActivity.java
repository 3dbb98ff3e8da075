/*
 * Collects a bank card number, stores it in the shared BankCardInfo singleton, and about two
 * seconds later asks SoapWebSevice to look up the card type on a timer thread. A static Handler
 * acts on integer codes: 0 starts the delayed lookup, 10 passes the back key to WSUtil, and 5 and
 * 30 show a failure dialog built from WSUtil.tipsStr. onCreate registers the activity in
 * WSUtil.inputCardActivity, and the handler's dialogs reach it through that field. One lazily
 * built progress dialog covers the lookup.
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
import com.bf.wsclient.utils.SoapWebSevice;
import com.bf.wsclient.utils.WSUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InputCardActivity extends Activity {

	EditText card_no;
	Button input_card_btn;
	
	/**
	 * Static so other code can post codes to it; each onCreate replaces it, so messages go to the
	 * most recently created instance.
	 */
	public static Handler mHandler;
	public ProgressDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_card);
		WSUtil.inputCardActivity=this;
		card_no=(EditText)findViewById(R.id.card_no);
		input_card_btn=(Button)findViewById(R.id.input_card_btn);
		
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case 0://输入卡号，查询银行卡类型
					// The lookup runs on the timer's background thread about 2000 ms after the
					// tap, not on the main thread.
					Timer timer=new Timer();
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							SoapWebSevice.getInstance().getBankCardType();
							this.cancel();
						}
					},2000);
					break;
				case 10://点击手机退出键，返回
					WSUtil.getInstance().onBackPressed(WSUtil.inputCardActivity);
					break;
				case 5:
					// Code 5 adds a request to re-enter the card to the WSUtil.tipsStr text, while
					// code 30 below shows that text alone.
					WSUtil.getInstance().showBDFailDialog(WSUtil.tipsStr+",请重新输入", WSUtil.inputCardActivity);
					break;
				case 30:
					WSUtil.getInstance().showBDFailDialog(WSUtil.tipsStr, WSUtil.inputCardActivity);
					break;
				}
			}
		};
		
		input_card_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String cardStr=card_no.getText().toString();
				//只输出卡号末四位
				String cardTail=cardStr.length()>4?cardStr.substring(cardStr.length()-4):"";
				// A card such as "1234567890123456" logs "****3456"; an entry of four characters
				// or fewer logs only "****".
				WSUtil.print("银行卡号：****"+cardTail);
				// Input that is only whitespace counts as empty, but any other input is stored
				// untrimmed.
				if("".equals(cardStr.trim())){
					WSUtil.print("银行卡号不能为空.");
					card_no.setError("银行卡号不能为空.");
					card_no.requestFocus();
				}else{
					InputCardActivity.this.showProgressDialog(WSUtil.inputCardActivity);
					BankCardInfo.getInstance().CardNo=cardStr;
					Message msg=new Message();
					msg.what=0;
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	

	/**
	 * The dialog is built once and then reused; because it is not cancelable, the back key cannot
	 * close it, and the isShowing check stops repeated taps from showing it twice.
	 */
	public void showProgressDialog(Context activity){
    	if(mProgressDialog==null){
    		mProgressDialog=new ProgressDialog(activity);
    		mProgressDialog.setIndeterminate(true);
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.setMessage("加载中...");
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
		// Returns the superclass result, so the back event is not consumed here even after code 10
		// is queued.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the dialog so it does not outlive the activity's window.
		dismissProgressDialog();
	}
	
	
}
