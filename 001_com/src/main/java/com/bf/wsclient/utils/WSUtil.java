/*
 * Holds shared state and helpers for a card-payment flow: static references to the flow's
 * activities, four dialog slots, MD5 hex hashing and a character XOR transform. The alert methods
 * build non-cancelable dialogs on a caller's activity and store them in the slots that
 * closeAlertDialog later dismisses, and two of them reset PaySDKBaseCommon.PAY_STATUS to 0. Button
 * handlers either do nothing, move from bdActivity to the card-input screen, or finish every
 * non-null activity reference through finishAllActivity, so the screens must set those static
 * fields before such a handler runs.
 */
package com.bf.wsclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.thirdpay.PaySDKBaseCommon;
import com.bf.wsclient.activity.BDIDPayActivity;
import com.bf.wsclient.activity.CreditCardActivity;
import com.bf.wsclient.activity.DepositCardActivity;
import com.bf.wsclient.activity.InputCardActivity;
import com.bf.wsclient.activity.OrderConfirmActivity;
import com.bf.wsclient.activity.PayResultActivity;

import java.security.MessageDigest;

public class WSUtil {
	
	public static String PayResultMsg0 = "";
	public static String PayResultMsg1 = "";
	/**
	 * Log tag used by print, so every message from this helper shares one logcat tag.
	 */
	public static final String tag = "银联接入";
	// 定义标识，当前是第几步
	public static int pay_step = 0;
	/**
	 * Created lazily by getInstance; the dialog fields live on this one instance.
	 */
	private static WSUtil wsInstance = null;
	//记录上次支付成功或失败之后的返回页面类型，主要针对储蓄卡和信用卡
	public static final String DepositCard = "1";
	public static final String CreditCard = "2";
	public Dialog alertDlg1;
	public Dialog alertDlg2;
	public Dialog alertDlg3;
	public Dialog alertDlg4;
	

	/**
	 * Static handles to the open payment screens; finishAllActivity closes whichever of them are
	 * non-null.
	 */
	public static CreditCardActivity creditActivity =null;
	public static DepositCardActivity depositActivity =null;
	public static OrderConfirmActivity orderActivity =null;
	public static InputCardActivity inputCardActivity = null;
	public static PayResultActivity payResultActivity = null;
	public static BDIDPayActivity bdActivity = null;
	public static 	String tipsStr = "";
	public static String error_str_net="网络请求超时，请稍候再充值.";
	
	
private WSUtil(){		

	}
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so dialogs
	 * stored by one caller can be dismissed by another.
	 */
	public static WSUtil getInstance(){
		if(wsInstance==null){
			wsInstance = new WSUtil();
		}
		return wsInstance;
	}
	
    /**
     * Returns the 32-character lowercase hex MD5 of inStr, or an empty string if no MD5 provider
     * is available.
     */
    public static String string2MD5(String inStr){
		MessageDigest md5 = null;
		try{
		    md5 = MessageDigest.getInstance("MD5");
		}catch (Exception e){
		    System.out.println(e.toString());
		    e.printStackTrace();
		    return "";
		}
		// Each char is narrowed to its low 8 bits before hashing, so chars up to 0xFF hash as
		// their ISO-8859-1 bytes.
		char[] charArray = inStr.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++)
		      byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++){
		    // Masking with 0xff turns the signed byte into 0 to 255, e.g. byte -1 becomes 255 and
		    // prints as "ff".
		    int val = ((int) md5Bytes[i]) & 0xff;
		    // Single hex digits get a leading zero, so 10 becomes "0a" and every byte takes
		    // exactly two characters.
		    if (val < 16)
		    	hexValue.append("0");
		    hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
		}
	//加密
	public static String convertMD5(String inStr){
		char[] a = inStr.toCharArray();
		for (int i = 0; i < a.length; i++){
		    a[i] = (char) (a[i]^'t');
		}
		String s = new String(a);
		return s;
	}
	//打印log
	public static void print(String logStr) {
		Log.i(tag, logStr);
	}
	
	 //取消对话框显示
	public void closeAlertDialog(){
	        if(alertDlg1 != null && alertDlg1.isShowing()){
	        	alertDlg1.dismiss();
	        }
	        if(alertDlg2 != null && alertDlg2.isShowing()){
	        	alertDlg2.dismiss();
	        }
	        if(alertDlg3 != null && alertDlg3.isShowing()){
	        	alertDlg3.dismiss();
	        }
	        if(alertDlg4 != null && alertDlg4.isShowing()){
	        	alertDlg4.dismiss();
	        }
	 }
	
	/**
	 * The OK button only closes the dialog and leaves the user on mActivity; PAY_STATUS is reset
	 * to 0 as soon as the dialog is shown.
	 */
	public void showBDFailDialog(String message, Activity mActivity){
		 AlertDialog.Builder tDialog = new AlertDialog.Builder(mActivity).setTitle("银联充值")
				.setIcon(R.drawable.icon_yl).setCancelable(false).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		 alertDlg4 = tDialog.show();
		 PaySDKBaseCommon.PAY_STATUS = 0;
	 }
	
	  //单击确定返回输入卡号界面的提示Dialog
	 public void showBDDialog(String message, Activity mActivity){
		 AlertDialog.Builder tDialog = new AlertDialog.Builder(mActivity).setTitle("银联充值")
				 .setIcon(R.drawable.icon_yl).setCancelable(false).setMessage(message)
				 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 // bdActivity must be non-null when OK is pressed, or this handler throws
				 // NullPointerException.
				 MainActivity.mActivity.jumpToOtherActivity(bdActivity, InputCardActivity.class);
				 bdActivity.finish();
		 }
		 });
		 alertDlg3 = tDialog.show();
		 
	 }
	 
	 //弹出Dialog
	 public void showAlertDialog(String message, Activity mActivity){
		 AlertDialog.Builder tDialog = new AlertDialog.Builder(mActivity).setTitle("银联充值")
				 .setIcon(R.drawable.icon_yl).setCancelable(false).setMessage(message)
				 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 finishAllActivity();
		 }
		 });
		 alertDlg1 = tDialog.show();
		 // PAY_STATUS is reset when the dialog appears, not when OK is pressed.
		 PaySDKBaseCommon.PAY_STATUS = 0;
	 }
	 
	    /**
	     * 取消回退按钮的操作
	     */
	 
	 public void onBackPressed(Activity mActivity) {
			// Marks the payment as not in progress, tells the user it was cancelled, and closes
			// only the given screen, not the rest of the flow.
			PaySDKBaseCommon.PAY_STATUS = 0;
			Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
			mActivity.finish();
		}
	 
	 /**
	  * 关闭所有支付相关界面
	  */
	 public void finishAllActivity(){
		 // Each reference is checked separately, so any subset of the screens may be open; the
		 // references themselves are left unchanged.
		 if(orderActivity!=null) {
				orderActivity.finish();
			}
		 if(inputCardActivity!=null){
			 inputCardActivity.finish();
		 }
			if(creditActivity!=null){
				creditActivity.finish();
			}

			if(depositActivity!=null){
				depositActivity.finish();
			}
		 if(payResultActivity!=null){
			 payResultActivity.finish();
		 }
		 if(bdActivity!=null){
			 bdActivity.finish();
		 }
	 }
    /**
     * Prints a sample string, its MD5 hex, its XOR form and the XOR applied twice, which shows the
     * original text again.
     */
    public static void main(String args[]){
    	String password = new String("Sampletext");
    	System.out.println("原始："+ password);
    	System.out.println("MD5后："+ string2MD5(password));
    	System.out.println("加密的："+ convertMD5(password));
    	System.out.println("解密的："+ convertMD5(convertMD5(password)));
    	}
	
}
