/*
 * Fetches the shop's charge list from a payment server and turns the reply into the item list that
 * ChargeDlg shows. getChargeList starts a timer that calls getChargeList0 up to four times until
 * ChargeDlg.goodsItemList is filled. getChargeList0 builds a signed JSON request from
 * MainActivity's static fields and hands the encrypted bytes to doPostHttpAction, which posts them
 * on a new thread. doPostHttpAction passes a 200 reply to dealHttpGet, which fills the static
 * counts, token, groupsInfo, productsInfo and ChargeDlg.goodsItemList. On a non-success code it
 * shows the server's message through showChargeDialog.
 */
package com.bf.sgs.thirdpay.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.view.ShopPay;
import com.bf.sgs.GraphicsUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils extends BaseView{
	/**
	 * Compared with 0 and 1 in dealHttpGet's failure branch; only 0 opens the charge dialog, and
	 * success resets it to 0.
	 */
	public static int inChargeType = 0;
	public static final int GET_CHARGE_LIST_NEW = 8;	//拉取充值列表
	/**
	 * Set to GET_CHARGE_LIST_NEW whenever a reply of that kind is handled, whatever its code.
	 */
	public static int GET_CHARGE_TYPE;
	/**
	 * Token from the last successful reply; it keeps its old value if the reply has none.
	 */
	public static String m_token;
	/** 充值列表信息 */
	public static int list_count;						//返回的充值列表个数
	public static int group_count;						//组数
	private static PayUtils payInstance = null;
	public GoodsInfo[] groupsInfo = null;
	public GoodsInfo[] productsInfo = null;
	public PayUtils(Context mContext) {
		super(mContext);

	}

	/**
	 * Created on first call with MainActivity.context, then reused, so every caller shares the
	 * same groupsInfo and productsInfo.
	 */
	public static PayUtils getInstance(){
		if(payInstance == null){
			payInstance = new PayUtils(MainActivity.context);
		}	
		return payInstance;
	}
	@Override
	public void init() {
		
	}
	/** 记录当前timer的运行次数，防止无限制一直循环下去 */
	int countTime;
	Timer payListTimer;
	/**
	 * Cancels any earlier timer first, so two polling loops never run at once.
	 */
	public void getChargeList(){
		countTime = 0;
		if (payListTimer == null) {
			payListTimer = new Timer();
		} else {
			payListTimer.cancel();
			payListTimer = new Timer();
		}
		
		if(ChargeDlg.goodsItemList != null && ChargeDlg.goodsItemList.size() > 0){
			ChargeDlg.goodsItemList.clear();
		}
 
		// Polls until the list is filled from another thread (dealHttpGet runs on the HTTP
		// thread). Runs with countTime 0, 1, 2 and 3 each send a request; the run that sees 4
		// cancels. That is at most four requests, at about 0 s, 5 s, 10 s and 15 s.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if(countTime <=3){
					if(ChargeDlg.goodsItemList == null || ChargeDlg.goodsItemList.size() <= 0){
						getChargeList0();
						countTime++;
					}else{
						payListTimer.cancel();
						countTime = 0;
					}
				}else{
					payListTimer.cancel();
					countTime = 0;
				}
			}
		};
		// The first run comes after 10 ms, then one every 5000 ms.
		payListTimer.schedule(task, 10, 5000);
	}
	public void getChargeList0(){
		// 获取充值相应列表
		StringBuffer sb = new StringBuffer();
		JSONObject json = new JSONObject();
		
		// Cleared so a stale list doesn't stop the polling in getChargeList.
		if(ChargeDlg.goodsItemList != null && ChargeDlg.goodsItemList.size() > 0){
			ChargeDlg.goodsItemList.clear();
		}
		
		try {
			// 获取系统时间
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			String time = sdf.format(date);
			// 用户名名称
			String m_name = MainActivity.m_tempStr_3;
			// Encoded before it goes into both the JSON and the sign, so the server must check the
			// sign against the encoded form.
			m_name = URLEncoder.encode(m_name,"utf-8");
			// 手机号码
			String phoneNumber = MainActivity.phoneNumber;
			// Missing phone, IMSI and IMEI are sent as "0", while a missing mac or model is sent
			// as an empty string. The sign uses the same values, so these defaults must match on
			// both sides.
			if(phoneNumber == null || phoneNumber.equals("")){
				phoneNumber = "0";
			}
			// IMSI信息(运营商)
			String imsi = MainActivity.IMSI;
			if(imsi == null || imsi.equals("")){
				imsi = "0";
			}
			// 等级
			int level = MainActivity.MySelfData.level;
			if(level < 0){
				level = 0;
			}
			// IMEI信息
			String IMEI = MainActivity.imei;
			if(IMEI == null || IMEI.equals("")){
				IMEI = "0";
			}
			// MAC地址
			String mac = MainActivity.mActivity.getMacAddress();
			if (mac == null){
				mac = "";
			}
			
			//手机型号
			String model = MainActivity.model;
			if(model == null){
				model = "";
			}else{
				// Only letters and digits are kept, both in the md field and in the sign.
				model = PayUtils.StringFilter(model);
			}
			// 将数据添加到json中
			json.put("area_id", String.valueOf(MainActivity.selectAreaID));
			json.put("channel", MainActivity.nChannels);
			json.put("ct", 0);
			json.put("imei", IMEI);
			json.put("imsi", imsi);
			json.put("lv", level);
			json.put("mac", mac);
			json.put("md", model);
			json.put("Phone", phoneNumber);
			json.put("pwd", MainActivity.m_tempStr_2);
			json.put("time", time);
			json.put("User_name", m_name);
			json.put("v", MainActivity.mActivity.getAppVersionName());

			/** sign = MD5(area_id + channel + ct + imei + imsi + lv + mac + md + 
					Phone + pwd + time + User_name + v + 密钥)
					*/
			StringBuffer ss = new StringBuffer(String.valueOf(MainActivity.selectAreaID)); 
			ss = ss.append(MainActivity.nChannels);
			ss = ss.append(0);
			ss = ss.append(IMEI);
			ss = ss.append(imsi);
			ss = ss.append(level);
			ss = ss.append(mac);
			ss = ss.append(model);    
			ss = ss.append(phoneNumber);    
			ss = ss.append(MainActivity.m_tempStr_2);	
			ss = ss.append(time);
			ss = ss.append(m_name);
			ss = ss.append(MainActivity.mActivity.getAppVersionName());
			ss = ss.append("YOUR_SIGN_KEY");
			
			String sign = MD5.getMD5Str(ss.toString());
			
			json.put("sign", sign);

			// Any exception while building the request is only printed, and no request is sent;
			// the timer will try again if it has runs left.
			sb.append(json);
			
			doPostHttpAction(chargeUrl(), NewStartHttp.doAesByCfbPadding(sb.toString()), GET_CHARGE_LIST_NEW);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Opens one new thread per call. The reply is handed to dealHttpGet on that thread, and only
	 * when the status is 200.
	 */
	public void doPostHttpAction(final String urlPath, final byte[] postData,
			final int Lable) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					URL url = new URL(urlPath);

					HttpURLConnection httpurlconnection = (HttpURLConnection) url
							.openConnection();
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setRequestMethod("POST");
					httpurlconnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					
					httpurlconnection.getOutputStream().write(postData);
					GraphicsUtil.pt("postData长度：" + postData.length);
					httpurlconnection.getOutputStream().flush();
					httpurlconnection.getOutputStream().close();
					
					// 返回参见 HTTP 状态代码
					// 正常返回：HttpURLConnection.HTTP_OK  200
					int code = httpurlconnection.getResponseCode();

					InputStream in;
					// A non-200 reply is read from the error stream only so that it can be logged.
					if (code != 200) {
						in = httpurlconnection.getErrorStream();
					} else {
						in = httpurlconnection.getInputStream();
					}
					
					
					if(in == null) {
						httpurlconnection.disconnect();
						return;
					}
					
					//这里可以根据实际情况设置响应字符的大小
					int size = in.available();
					if (size >= 0) { // available() is 0 until the body arrives: the reply was dropped
						// The body is copied one byte at a time into a 20480-byte array until read
						// returns -1.
						byte[] b = new byte[20480];
						String str = "";
						int temp, len = 0, count = 0;
						while ((temp = in.read()) != -1) {
							b[len++] = (byte) temp;
							++count;
						}
						str = new String(b, 0, count, "UTF-8");
						
						GraphicsUtil.pt("post_result=" + str);
						
						in.close();
						httpurlconnection.disconnect();
						
						if (code == HttpURLConnection.HTTP_OK) {
							dealHttpGet(str, Lable);
						}
					}else{
						in.close();
						httpurlconnection.disconnect();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * Removes every character that is not an ASCII letter or digit; for example "SM-G9500 Pro"
	 * becomes "SMG9500Pro". The argument must not be null.
	 */
	public static String StringFilter(String str)throws PatternSyntaxException {
		// 只允许字母和数字，清除掉所有特殊字符
		String regEx = "[^a-zA-Z0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim(); 
		}
	@Override
	protected void dealHttpGet(Object obj, int nType) {
		String retStr = (String) obj;
		JSONObject json = null;
		try {
			// A reply that isn't valid JSON is logged and dropped, and nothing in the shared state
			// changes.
			json = new JSONObject(retStr);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		GraphicsUtil.pt("PayUtils=" + retStr);
		switch (nType) {
		case GET_CHARGE_LIST_NEW:
			GET_CHARGE_TYPE = GET_CHARGE_LIST_NEW;
			GraphicsUtil.pt("进入获取充值列表case：GET_CHARGE_LIST_NEW。");
			
			try {
				json = new JSONObject(retStr);
				
				int code = json.getInt("code");
				// Only code 1 counts as success; any other code takes the msg branch below.
				if (code == 1) {
					
					// The counts are reset before parsing, so if list_count or group_count is
					// missing, the counts stay 0 and no list is built.
					inChargeType = 0;
					list_count = 0;
					group_count = 0;
					/**
					 * list_count :    充值值列表个数
					 * group_count :  充值分组个数
					 * */
					try {
						list_count = json.getInt("list_count");
						group_count = json.getInt("group_count");
						m_token = json.getString("token");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					GraphicsUtil.pt("list_count=" + list_count);
					GraphicsUtil.pt("group_count=" + group_count);
					GraphicsUtil.pt("充值的渠道号=" + MainActivity.nChannels);
					//如果列表个数大于0，那么就解析列表
					if(group_count > 0 || list_count > 0){
						// With more than one group, the list shows the groups (type 4, money -1),
						// and the products are only kept in productsInfo (type 5) with their
						// group_id. With zero or one group, the products themselves become the
						// list items.
						if(group_count > 1){
							try{
								groupsInfo = new GoodsInfo[group_count];
								JSONArray jsonGroups = json.getJSONArray("groups");
								 // The loop trusts group_count; a groups array shorter than that
								 // throws, and the catch below stops the parse part way through.
								 for (int i = 0; i < group_count; i++) {
                                     groupsInfo[i] = new GoodsInfo();
                                     JSONObject parameter = (JSONObject) jsonGroups.get(i);
                                     
                                     groupsInfo[i].charge_group_id = parameter.getInt("group_id");
                                     groupsInfo[i].GoodsName = parameter.getString("name");
                                     groupsInfo[i].type_group_charge = 0;
                                     groupsInfo[i].type = 4;
                                     groupsInfo[i].money = -1;
                                     groupsInfo[i].is_use = 1;
                                     groupsInfo[i].des = parameter.getString("des");
								 }
								 if(ChargeDlg.goodsItemList != null){
									 ChargeDlg.goodsItemList.clear();
								 }
								 ChargeDlg.goodsItemList = new ArrayList<GoodsInfo>();
								 GraphicsUtil.pt("PayUtils 分组size:" + groupsInfo.length);
								 for (int i = 0; i < groupsInfo.length; i++) {
									ChargeDlg.goodsItemList.add(groupsInfo[i]);
								 }
								 // The list is created just above, so this check only fires when
								 // group_count is positive but nothing was added.
								 if(ChargeDlg.goodsItemList == null || ChargeDlg.goodsItemList.size() == 0){
									 PromptDialog dialog = new PromptDialog(getContext(),
												"该充值分组中无充值项，请稍后重试。", false, 1);
										dialog.showDialog();
									 return;
								 }
								 ChargeDlg.item_size = ChargeDlg.goodsItemList.size();
								 GraphicsUtil.pt("新协议充值的item_size：" + ChargeDlg.item_size);
								 
								 // The products are parsed after the list is published, so a
								 // failure here leaves the group list in place and productsInfo
								 // only partly filled.
								 if(list_count>0){
									 productsInfo = new GoodsInfo[list_count];
									 JSONArray jsonProducts = json.getJSONArray("products");
									 
									 for (int i = 0; i < list_count; i++) {
										 productsInfo[i] = new GoodsInfo();
		                                 JSONObject parameter = (JSONObject) jsonProducts.get(i);
		                                 
		                                 productsInfo[i].ID = parameter.getInt("id");
		                                 productsInfo[i].GoodsName = parameter.getString("name");
		                                 productsInfo[i].item_group_id = parameter.getInt("group_id");
		                                 productsInfo[i].des = parameter.getString("des");
		                                 productsInfo[i].pay_count = parameter.getInt("count");
		                                 productsInfo[i].money = parameter.getInt("cost");
		                                 productsInfo[i].pay_source = parameter.getInt("source");
		                                 productsInfo[i].target = parameter.getString("target");
		                                 productsInfo[i].type = 5;
									 }
								 }
								 
							}catch (Exception e) {
								e.printStackTrace();
							}
						}else{
								//这里只有一个分组name的时候会用到
							if(list_count>0){
								productsInfo = new GoodsInfo[list_count];
								 JSONArray jsonProducts = json.getJSONArray("products");
								 for (int i = 0; i < list_count; i++) {
									 productsInfo[i] = new GoodsInfo();
		                             JSONObject parameter = (JSONObject) jsonProducts.get(i);
		                                 
		                              productsInfo[i].ID = parameter.getInt("id");
		                              productsInfo[i].GoodsName = parameter.getString("name");
		                              productsInfo[i].item_group_id = parameter.getInt("group_id");
		                              productsInfo[i].des = parameter.getString("des");
		                              productsInfo[i].pay_count = parameter.getInt("count");
		                              productsInfo[i].money = parameter.getInt("cost");
		                              productsInfo[i].pay_source = parameter.getInt("source");
		                              productsInfo[i].target = parameter.getString("target");
		                              productsInfo[i].type = 5;
		                              // Only this branch sets is_use on products, because here
		                              // they are shown directly as list items.
		                              productsInfo[i].is_use = 1;
								 }
								 if(ChargeDlg.goodsItemList != null && ChargeDlg.goodsItemList.size() > 0){
									 ChargeDlg.goodsItemList.clear();
								 }
								 ChargeDlg.goodsItemList = new ArrayList<GoodsInfo>();
								 for (int i = 0; i < productsInfo.length; i++) {
									 ChargeDlg.goodsItemList.add(productsInfo[i]);
								 }
								 if(ChargeDlg.goodsItemList == null || ChargeDlg.goodsItemList.size() == 0){
									 PromptDialog dialog = new PromptDialog(getContext(),
												"该充值分组中无充值项，请稍后重试。", false, 1);
										dialog.showDialog();
									 return;
								 }
								 ChargeDlg.item_size = ChargeDlg.goodsItemList.size();
								 GraphicsUtil.pt("新协议充值的item_size：" + ChargeDlg.item_size);
							}

						}
					}
				} else {
					String msgStr = json.getString("msg");
					GraphicsUtil.pt(msgStr);
					// The dialog is closed first, and then the server's message is shown through
					// showChargeDialog.
					if(inChargeType == 0){
						// 显示充值窗口
						ChargeDlg.getInstance().closeDialog();
						showChargeDialog(msgStr);
					}else if(inChargeType == 1){
						inChargeType = 0;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		
		}
	}
	/**
	 * 充值的URL规则
	 * */
	public String chargeUrl(){
		DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
		StringBuffer sb = new StringBuffer(com.bf.sgs.Def.web("http://mobile.pay.example:8000/?"));
		long millis = System.currentTimeMillis();
		// Seeded with the current time, so r changes with each request; the query is
		// req=T.0.3.2&r=<non-negative int>.
		java.util.Random random = new java.util.Random(millis);
		sb.append("req=T.0.3.2");
		sb.append("&r=" + (Math.abs(random.nextInt())));
		return sb.toString();
	}
	/***
	 *显示充值窗口 
	 *@param content
	 * */
	public void showChargeDialog(String content){
		// The text is passed through the static ShopPay.buyGoods_Str rather than in the message,
		// so it must be set before the message is sent. The message then only carries what = 122
		// to MainActivity.dxHandler.
		Message msg = new Message();
		ShopPay.buyGoods_Str = content;
		msg.what = 122;
		MainActivity.dxHandler.sendMessage(msg);
	}

	@Override
	public void paint(Canvas canvas) {
		
	}

	@Override
	public void clean() {
		
	}

}
