/*
 * Drives the UC game SDK lifecycle. checkNetwork either asks the user to open network settings or
 * runs ucSdkInit, which registers a logout listener and starts the SDK with UCSdkConfig values.
 * ucSdkLogin opens the SDK login on the UI thread; on success it stores the sid, sends it through
 * MainActivity.ucBind.PostGettoken to get a game ticket, then creates and shows the float button.
 * Several callbacks re-run ucSdkInit on code -10 and ucSdkLogin on -11, so init and login can run
 * many times. ucSdkPay reads amount, order_no and the UCInfo role fields, so these must be set
 * first; its listener updates PaySDKBaseCommon.PAY_STATUS.
 */
package com.bf.sgs.thirdpay.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.PaySDKBaseCommon;
import com.bf.sgs.GraphicsUtil;

import org.json.JSONObject;

public class UCUtils {
	/**
	 * Set from the SDK in the login callback and forwarded as the sid parameter of the authorize
	 * request.
	 */
	public String sid = "";
	/**
	 * order_no and amount must be assigned before ucSdkPay, which copies them into the
	 * PaymentInfo.
	 */
	public String order_no = "";
	public float amount;
	private static UCUtils instance=null;
	private UCUtils(){
		
	}
	/**
	 * The first call creates the one shared instance; later calls return it.
	 */
	public static UCUtils getInstance(){
		if(instance==null){
			instance=new UCUtils();
		}
		
		return instance;
	}
	public void checkNetwork(){
		// ucSdkInit runs only in the network-available branch, so after the user returns from
		// settings, init happens only if checkNetwork is called again.
		if (!APNUtil.isNetworkAvailable(MainActivity.mActivity)) {  
	        //Network not available  
	        AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.mActivity);  
	        ab.setMessage("网络未连接,请设置网络");  
	        ab.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener(){  
	                public void onClick(DialogInterface dialog, int which) {  
	                    Intent intent = new Intent("android.settings.SETTINGS");  
	                    MainActivity.mActivity.startActivityForResult(intent,0);  
	                      
	                    }  
	                });  
	        ab.setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                // Ends the process at once, without finishing the activity first.
	                System.exit(0);
	            }  
	         });  
	        ab.show();  
	    }else  
	    {  
	         //Network OK  
	    	ucSdkInit();
	    }
	}
	
	/*--------------------------------------- SDK相关代码开始 --------------------------------------*/
	/**
	 * SDK初始化方法
	 */
	private void ucSdkInit() {
		try {
			// Registered before initSDK. Code -10 re-runs init, -11 logs in, 0 removes the float
			// button and logs in again, and -2 logs out; any other code is only logged.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg + statuscode;
					Log.e("UCGameSDK", s);
					
					if(statuscode == -10) {
						//如果没有初始化，先调用初始化接口
						ucSdkInit();
					}
					
					if(statuscode == -11) {
						ucSdkLogin();
					}
					//隐藏SDK的悬浮按钮后重新登录
					if(statuscode == 0) {
						ucSdkDestoryFloatButton();
						//登陆游戏业务逻辑
						ucSdkLogin();
					}
					
					if(statuscode == -2) {
						ucSdkLogout();							

					}
				}
				
			});
		} catch (UCCallbackListenerNullException e1) {
		}

		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true,false));
			// Orientation and login UI style are set before initSDK is called.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			final UCCallbackListener<String> ucInitListener = new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					// The init result is only logged, and no flag records success, so later code
					// relies on -10 callbacks to trigger a re-init.
					Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"+ " msg:"+msg + ",code:"+code + ",debug:" + UCSdkConfig.debugMode+"\n");
				}
			};

			// 初始化SDK
				UCGameSDK.defaultSDK().initSDK(MainActivity.mActivity, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, ucInitListener ) ;
			 

		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 游戏自定义的登录帐号方法
	 * @param userName
	 * @param password
	 * @return 登录SID，不匹配时为空串
	 */
	private String verifyGameUser(String userName, String password) {
		// Returns an empty string when the two strings differ; the hook in ucSdkLogin turns that
		// into result -201.
		String retSid = "";
		
        if(userName.equals(password)){
        	retSid = "SESSION_ID_PLACEHOLDER";
        } else {
        	//用户名密码不匹配，重新登录
        }

		return retSid;
	}
	
	/**
	 * SDK登录方法
	 */
	public void ucSdkLogin() {
		//在主线程中调用登录界面
		MainActivity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					/************************************** 游戏登录配置参数define区域 ***********/
					boolean gameAccountEnable = false;//是否开启游戏自定义帐号
					// This title is passed only in the custom-account branch, which runs only when
					// gameAccountEnable is true.
					String gameAccountTitle = "三国杀";
					//设置登录回调监听器
					final UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg=" + msg);
							if(code == 0) {
								//用户在SDK上登录成功
								sid = UCGameSDK.defaultSDK().getSid();
								GraphicsUtil.pt("UCGameSDK:sid=******");
								
								// Created on first successful login and reused afterwards, so one
								// binder instance handles every ticket exchange.
								if(MainActivity.ucBind==null)
									MainActivity.ucBind = new UCBindBF(MainActivity.context);
								//将sid传到服务端换取登录凭证
								MainActivity.ucBind.PostGettoken(sid,"6",MainActivity.mActivity.getIp(),Def.appId,Def.areaId);
								// Both calls post to the UI thread, so the button is created
								// before it is shown.
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();  
							} 
							
							if(code == -10) {
								//如果没有初始化，可以让游戏执行初始化操作
								ucSdkInit();
							}
						}	
					};
					
					// 调用SDK的登录接口
					if(gameAccountEnable) {
						//使用游戏自定义帐号登录
						IGameUserLogin gameUserLoginHook = new IGameUserLogin(){
							/**
							 * 游戏用户自定义登录方法
							 * userName:用户名
							 * password:登录密码
							 */
							@Override
							public GameUserLoginResult process(String userName, String passWord){
								GameUserLoginResult galr = new GameUserLoginResult();
								
								String sid = verifyGameUser(userName, passWord);
								// Any non-empty sid gives result 0 with that sid; otherwise the
								// result is -201 with an empty sid.
								if(sid != null && sid != "" && sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}
								return galr;	

							}
							
						};
						
						//将游戏用户自定义的登录对象和登录方法通过login进行传递
						UCGameSDK.defaultSDK().login(MainActivity.mActivity, loginCallbackListener, gameUserLoginHook, gameAccountTitle);

					} else {
						UCGameSDK.defaultSDK().login(MainActivity.mActivity, loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * SDK切换帐号方法
	 */
	public void ucSwitchLogin() {
		// Only logs out; any follow-up login comes through the logout listener registered in
		// ucSdkInit.
		try {
			//退出
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * SDK退出方法
	 */
	public void ucSdkExit(){
		UCGameSDK.defaultSDK().exitSDK(MainActivity.mActivity, new UCCallbackListener<String>(){
			@Override
			public void callback(int actionId, final String message){
				// Only -702 exits: it removes the float button, finishes the activity and ends the
				// process; -703 and all other codes leave the game running.
				if(-703 == actionId){
					//该渠道没有退出框
				} else if(-702 == actionId){
					//用户选择退出游戏，先隐藏SDK的悬浮按钮
					ucSdkDestoryFloatButton();
					MainActivity.mActivity.finish();
					System.exit(0);
				}
			}
		});
	}
	
	/**
	 * SDK退出登录方法
	 */
	private void ucSdkLogout() {
		// Reached from the logout listener on code -2; a listener exception is ignored.
		try{
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e){
			
		}
	}
	
	/**
	 * SDK创建悬浮按钮方法
	 */
	private void ucSdkCreateFloatButton() {
		MainActivity.mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				try {
					// Runs on the UI thread; a create failure is printed, and ucSdkShowFloatButton
					// is still called afterwards by the login callback.
					UCGameSDK.defaultSDK().createFloatButton(MainActivity.mActivity,new UCCallbackListener<String>() {	
						@Override
						public void callback(int statuscode, String data){
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * SDK显示悬浮按钮方法
	 */
	private void ucSdkShowFloatButton() {
		MainActivity.mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				try {
					// Shows the button made by ucSdkCreateFloatButton, so it must be queued after
					// the create call.
					UCGameSDK.defaultSDK().showFloatButton(MainActivity.mActivity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * SDK销毁悬浮窗方法
	 */
	private void ucSdkDestoryFloatButton() {
		MainActivity.mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				UCGameSDK.defaultSDK().destoryFloatButton(MainActivity.mActivity);
			}
		});
	}
	
	/**
	 * 调用用户中心接口
	 */
	public void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(MainActivity.mActivity, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					// Code -10 re-runs init and -11 re-runs login; other status codes are ignored.
					switch (statuscode) {

					case -10:
						//初始化游戏
						ucSdkInit();
						break;

					case -11:
						//登录游戏业务
						ucSdkLogin();
						break;
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 支付结果回调
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		
		// Code -10 sets PAY_STATUS to 0 and shows a toast, 0 with an order only logs the order
		// details, and -500 sets PAY_STATUS to 1; other codes leave PAY_STATUS unchanged.
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			
			if(statudcode == -10) {
				PaySDKBaseCommon.PAY_STATUS = 0;
				Toast.makeText(MainActivity.mActivity, "没有初始化SDK", Toast.LENGTH_SHORT).show();
			}
			
			if (statudcode == 0
					&& null != orderInfo) {  
				String ordereId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				GraphicsUtil.pt("UC充值："+ordereId+","+orderAmount+","+payWay+","+payWayName);
			}
			
			if(statudcode == -500){
				PaySDKBaseCommon.PAY_STATUS = 1;
			}
		}
	}; 

	/**
	 * 调用支付功能方法
	 */
	public void ucSdkPay() {
		// The custom info carries selectAreaID as a string, and the server id is fixed at 0,
		// whatever UCSdkConfig.serverId holds.
		PaymentInfo pInfo = new PaymentInfo();
		//自定义信息
		pInfo.setCustomInfo(String.valueOf(MainActivity.selectAreaID));
		//游戏服务器ID
		pInfo.setServerId(0);
		pInfo.setRoleId(UCInfo.getInstance().roleId);
		pInfo.setRoleName(UCInfo.getInstance().roleName);
		pInfo.setGrade(UCInfo.getInstance().roleLevel);
		
		// The notify URL goes through Def.web in the same way as the login URLs.
		pInfo.setNotifyUrl(Def.web("http://mobile.gamehost.example:8010/uc_sync.ashx"));
		pInfo.setAmount(amount);
		pInfo.setTransactionNumCP(order_no);
		try {
		UCGameSDK.defaultSDK().pay(MainActivity.mActivity, pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	/**
	 * SDK通知游戏分区方法
	 */
	private void ucSdkNotifyZone() {
		// Sends fixed literal zone values rather than the UCInfo fields, and the log line runs
		// right after the call.
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
	}
	
	/**
	 * 提交游戏角色扩展数据方法
	 */
	public void ucSdkSubmitExtendData() {
		// Builds the role payload from UCInfo, with zoneId as a number and the rest as strings;
		// any exception, including one from the SDK call, is printed and the success log is
		// skipped.
		try { 
			JSONObject jsonExData = new JSONObject();
			//角色信息id
			jsonExData.put("roleId", UCInfo.getInstance().roleId);
			//角色信息名字
			jsonExData.put("roleName", UCInfo.getInstance().roleName);
			//角色信息等级
			jsonExData.put("roleLevel", UCInfo.getInstance().roleLevel);
			//用户所在区服务器ID
			jsonExData.put("zoneId", UCInfo.getInstance().zoneId);
			//用户所在区服务器名称
			jsonExData.put("zoneName", UCInfo.getInstance().zoneName);
			
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			GraphicsUtil.pt("提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*--------------------------------------- SDK相关代码结束 --------------------------------------*/
}
