/*
 * Keeps payment status in static fields and polls it from a Timer thread. payStatusTimer starts or
 * restarts a check that runs once per second. After a callback sets PAY_STATUS to PAY_SUCCESS or
 * PAY_FAIL, callBackPayStatus cancels the timer and resets the status to -1. On success it also
 * confirms the charge in the shop view and posts message 100 to MainActivity.dxHandler.
 */
package com.bf.sgs.thirdpay;

import android.os.Message;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 渠道支付结果信息的基类， SDK中只需拨打支付相应的代码去支付，  在回调后改变PAY_STATUS 的值即可  及时刷新游戏金额
 */
public class PaySDKBaseCommon {
	public static final String tag= "BFPaySDK_Demo";
	
	private static PaySDKBaseCommon payInstance = null;
	//调试开关
	public static boolean logFlag = true;
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAIL = 0;
	
	//充值状态  默认值 -1
	public static int PAY_STATUS = -1;
	//充值类型
	public static int TYPE = 0;
	
	//移动MM  
	public static int PAY_MM = 10;
	//电信  
	public static int PAY_DX = 11;
	//联通沃商店  
	public static int PAY_WO = 12;
	//360充值
	public static int PAY_360 = 25;
	//银联
	public static int PAY_YL = 26;
	//支付宝充值
	public static int PAY_ALI = 23;
	
	private PaySDKBaseCommon(){
		
	}
	
	public static PaySDKBaseCommon getInstance(){
		if(payInstance == null){
			payInstance = new PaySDKBaseCommon();
		}
		return payInstance;
	}
	
	private Timer m_payStatusTimer;
	/**
	 * 支付状态计时器
	 */
	public void payStatusTimer() {
		if(m_payStatusTimer == null){
			m_payStatusTimer=new Timer();
		}else{
			// A cancelled Timer cannot be rescheduled, so a new one replaces it; any pending poll
			// from the old timer is dropped.
			m_payStatusTimer.cancel();
			m_payStatusTimer=new Timer();
		}
		// 首次延迟1秒，之后每隔1秒检查一次支付状态
		GraphicsUtil.pt("执行充值方法。");
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				callBackPayStatus();
			}
		};
		m_payStatusTimer.schedule(timerTask, 1000, 1000);
	}
	/**
	 * 检查充值状态，有结果后停止计时器并处理结果
	 */
	private void callBackPayStatus(){
		// Runs on the Timer thread, not the UI thread.
		if(PAY_STATUS != -1){
			if(m_payStatusTimer!=null)
				m_payStatusTimer.cancel();
			if (PAY_STATUS == PAY_SUCCESS) {
				PAY_STATUS = -1;	
				GraphicsUtil.pt("充值成功");
				// If shopview is null, the success is consumed without a confirmation or message.
				if(MainActivity.mSwitchView.shopview != null){
					MainActivity.mSwitchView.shopview.doConfirmChargeNew();
					
					// 通知主线程充值结束
					Message msg = new Message();
					msg.what = 100;
					MainActivity.dxHandler.sendMessage(msg);
								
				}
			} else if (PAY_STATUS == PAY_FAIL){
				PAY_STATUS = -1;
				GraphicsUtil.pt("充值失败");
			}
		}
	}
	
}
