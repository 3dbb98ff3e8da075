/*
 * Client for a payment SOAP service. Each public method builds one request, signs it and calls the
 * endpoint synchronously, then reports the outcome to the activity driving that step, either by
 * posting a Message to that activity's static handler or by switching activity. Requests share
 * this singleton's fields (merchant id, key, player id, creation-time callTime) and read card and
 * order data from the BankCardInfo, OrderInfo and GetCardType singletons. The calls depend on each
 * other: getUserBindInfo stores a BDID and picks the quick-pay or card-entry screen,
 * getBankCardType stores the card type that routes to the debit or credit screen, getCaptcha
 * stores cap_order_no, and the three deposit methods send all of these. Every sign is the
 * uppercased string2MD5 digest of a query-style string that ends in "||" plus the key.
 */
package com.bf.wsclient.utils;

import android.os.Message;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.wsclient.activity.BDIDPayActivity;
import com.bf.wsclient.activity.CreditCardActivity;
import com.bf.wsclient.activity.DepositCardActivity;
import com.bf.wsclient.activity.InputCardActivity;
import com.bf.wsclient.activity.OrderConfirmActivity;
import com.bf.wsclient.activity.PayResultActivity;
import com.bf.wsclient.info.BankCardInfo;
import com.bf.wsclient.info.CardTypeInfo;
import com.bf.wsclient.info.GetCardType;
import com.bf.wsclient.info.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * A single shared instance with public fields; some methods overwrite fields (merId, usrName), so
 * the values carry over from one call to the next.
 */
public class SoapWebSevice{
	private static SoapWebSevice soapInstance = null;
	public String clientId = "YOUR_CLIENT_ID";//通联支付参数的clientId,一个渠道一个值
	public String endPoint = com.bf.sgs.Def.web("http://pay.example:8006/DepositService.asmx");
	public String nameSpace = "http://tempuri.org/";//命名空间
	public String merId = "YOUR_MERCHANT_ID";//商户号
	public String playerId = "";//账号id,系统生成用户账号ID
	/**
	 * date, sdf and callTime are evaluated once, when the instance is constructed, so callTime
	 * stays fixed for the life of the singleton; removeBinding and getUserBindInfo send this same
	 * instant on every call.
	 */
	public Date date=new Date(System.currentTimeMillis());
	/**
	 * The kk pattern prints hours 1 to 24, so a time just after midnight shows hour 24 rather than
	 * 00; getOrderTime uses the same pattern.
	 */
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");;
	public String callTime = sdf.format(date);//入参的时间
	/**
	 * Appended after "||" to every sign string, and replaced with asterisks wherever a sign string
	 * is logged.
	 */
	public String key = "YOUR_MERCHANT_KEY";//注册商户获取入参参数
	public String cardNo = "0000000000000000";//银行卡号
	SoapObject soapObject;
	/**
	 * Every envelope built below uses this SOAP version.
	 */
	public int soapType = SoapEnvelope.VER11;//指定soap版本
	public String mobile = "10000000000";//手机号
	public String DepositCode="";//充值编号
	public String cardType="";//卡类型
	public String usrName = "";//用户名
	public String certType="";//证件类型
	public String certId="";//证件号码
	public String curyID="";//货币代码
	public String period="";//有效期
	public String cvvCode="";//cvv码
	public int transAmt = 0;//交易金额
	public String orderNo="";//订单号
	public String authCode = "";//验证码
	private SoapWebSevice(){
	}
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards, so fields set
	 * by one service call are seen by the next.
	 */
	public static SoapWebSevice getInstance(){
		if(soapInstance == null){
			// Field initializers run here, including areaNumId from MainActivity.selectAreaID and
			// callTime, so later changes to selectAreaID are not picked up by this instance.
			soapInstance = new SoapWebSevice();
		}
		return soapInstance;
	}
	
	/**
	 * 游戏ID
	 */
	public String gameNumId = "694";
	
	/**
	 * 组ID
	 */
	public String groupNumId = "-999";
	
	/**
	 * 区服ID
	 */
	public String areaNumId =  String.valueOf(MainActivity.selectAreaID);
	
	/**
	 * 充值方式
	 */ 
	public  String consumeMode = "10";
	
	/**
	 * 获取当前下单时间  
	 * @return
	 */
	public String getOrderTime(){
		// Unlike the callTime field, this formats the moment of this call on every call.
		Date date=new Date(System.currentTimeMillis()); 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String callTime = sdf.format(date);
		return callTime;
	}
	
	/**
	 * 以当前时间生成订单号  
	 * @return
	 */
	public String getRandomOrderNo(){
		Date date = new Date();
		// Returns 14 digits, from year down to second; two calls within the same second return the
		// same string.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String orderNum = df.format(date);
		return orderNum;
	}
	
	/**
	 * 解除绑定Web服务
	 */
	public void removeBinding(){
		 try {
			 String methodName = "RemoveBinding";
			 String soapAction = "http://tempuri.org/RemoveBinding";
	         SoapObject rpc = new SoapObject(nameSpace, methodName);
	         // The sign input is merId, accountId and callTime joined like a query string, then
	         // "||" and the key; the properties added below carry the same three values.
	         StringBuffer sb = new StringBuffer();
	         sb.append("merId="+merId);
	         sb.append("&accountId="+playerId);
	         sb.append("&callTime="+callTime);
	         sb.append("||"+key);
	         WSUtil.print("加密串："+sb.toString().replace(key, "******"));
	         // For an input of the form "merId=A&accountId=B&callTime=T||K", the sign is the
	         // digest of that whole string, uppercased.
	         String sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
	         WSUtil.print("sign:"+sign);
	         rpc.addProperty("merId", merId);
	         rpc.addProperty("accountId", playerId);
	         rpc.addProperty("callTime", callTime);
	         rpc.addProperty("sign", sign);

	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                 soapType);

	         envelope.bodyOut = rpc;
	         envelope.dotNet = true;
	         envelope.setOutputSoapObject(rpc);

	         HttpTransportSE transport = new HttpTransportSE(endPoint);

	         // Transport errors are caught here and only logged, so execution continues with
	         // whatever bodyIn holds; a null bodyIn reaches the else branch and sends 15.
	         try {
	        	 transport.call(soapAction, envelope);
	         } catch (Exception e) {
	              e.printStackTrace();
	         }

	         // A SOAP fault placed in bodyIn is not a SoapObject, so this cast throws and the
	         // outer catch sends 15.
	         SoapObject result = (SoapObject) envelope.bodyIn; 
	     	 // The progress dialog is closed before the result is examined, on every path that
	     	 // gets past the cast.
	     	 WSUtil.bdActivity.dismissProgressDialog();
	         if(result != null && !"".equals(result)){
	        	WSUtil.print("银联返回结果："+result);
	        	// RespCode is read from the first child object; a missing or non-numeric RespCode
	        	// throws into the outer catch.
	        	SoapObject soap1 = (SoapObject)result.getProperty(0);
	     		int RespCode = Integer.valueOf(soap1.getProperty("RespCode").toString());
	     		WSUtil.print("银联返回码RespCode："+RespCode);
	 	        Message msg;
	         	// A nonzero RespCode sends what=15 and zero sends what=10 to BDIDPayActivity's
	         	// handler; 15 is also the code used on every failure path.
	         	if(RespCode != 0){
	     			msg = new Message();
	     			msg.what = 15;
	     			BDIDPayActivity.mHandler.sendMessage(msg);
	     		}else if(RespCode == 0){
	     			msg= new Message();
	     			msg.what = 10;
	     			BDIDPayActivity.mHandler.sendMessage(msg);
	     		}
	         }else{
	        	 Message msg = new Message();
	        	 msg.what = 15;
	        	 BDIDPayActivity.mHandler.sendMessage(msg);
	         }

         } catch (Exception e) {
        	 // Any exception, whether network, cast or parse, closes the dialog and reports
        	 // what=15.
        	 WSUtil.bdActivity.dismissProgressDialog();
        	 Message msg = new Message();
        	 msg.what = 15;
        	 BDIDPayActivity.mHandler.sendMessage(msg);
             e.printStackTrace();
         }
		
	}
	/**
	 * 调用Web服务,快速一键支付
	 */
	public void bankCardDepositBDID(){
		try {
			String methodName = "BankCardDeposit";
			String soapAction = "http://tempuri.org/BankCardDeposit";

			SoapObject rpc = new SoapObject(nameSpace, methodName);
			// clientOrderId and clientOrderTime come from OrderInfo, not from getRandomOrderNo or
			// callTime, so OrderInfo's order_no and order_time are what get signed and sent.
			String clientOrderId = OrderInfo.getInstance().order_no;
			// 当前IP地址
			String userIp = MainActivity.mActivity.getIp();
			WSUtil.print("当前IP地址：" + userIp);
			String callTime = OrderInfo.getInstance().order_time;
			// The sign covers merId, clientId, clientOrderId, clientOrderTime and userIp in that
			// order; the card fields added below are not part of it.
			StringBuffer sb = new StringBuffer();
			sb.append("merId=" + merId);
			sb.append("&clientId=" + clientId);
			sb.append("&clientOrderId=" + clientOrderId);
			sb.append("&clientOrderTime=" + callTime);
			sb.append("&userIp=" + userIp);
			sb.append("||" + key);
			WSUtil.print("加密串：" + sb.toString().replace(key, "******"));
			// 生成签名
			String Sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
			WSUtil.print("Sign:" + Sign);
			
			rpc.addProperty("clientID", clientId);
			rpc.addProperty("clientOrderID", clientOrderId);
			rpc.addProperty("clientOrderTime", callTime);
			rpc.addProperty("userIP", userIp);
			rpc.addProperty("sign", Sign);
			rpc.addProperty("gameNumId", gameNumId);
			rpc.addProperty("areaNumId", areaNumId);
			rpc.addProperty("groupNumId", groupNumId);
			rpc.addProperty("consumeMode", consumeMode);
			
			// merId is assigned after the sign is built, so the sign uses the value merId held on
			// entry while the merID property sends this one; usrName is overwritten with playerId
			// on every call.
			merId = "YOUR_MERCHANT_ID";
			usrName = playerId;
			rpc.addProperty("merID", merId);
			rpc.addProperty("playerID", playerId);
			// bdID is the binding id stored by getUserBindInfo, cardType is the value stored by
			// getBankCardType, and orderNo is the cap_order_no stored by getCaptcha.
			rpc.addProperty("bdID", BankCardInfo.getInstance().BDID);
			rpc.addProperty("depositCode", DepositCode);
			rpc.addProperty("cardType", GetCardType.getInstance().cardType);
			rpc.addProperty("cardNo",BankCardInfo.getInstance().CardNo);
			rpc.addProperty("usrName",usrName);
			rpc.addProperty("cerType", BankCardInfo.getInstance().CerType);
			rpc.addProperty("certID",BankCardInfo.getInstance().CertID);
			rpc.addProperty("curyID",BankCardInfo.getInstance().CuryID);
			rpc.addProperty("period",BankCardInfo.getInstance().Period);
			rpc.addProperty("cvvCode",BankCardInfo.getInstance().CvvCode);
			rpc.addProperty("transAmt",Integer.valueOf(BankCardInfo.getInstance().TransAmt));
			rpc.addProperty("mobile",BankCardInfo.getInstance().mobile);
			rpc.addProperty("orderNo",OrderInfo.getInstance().cap_order_no);
			rpc.addProperty("authCode",BankCardInfo.getInstance().AuthCode);
			
			HttpTransportSE transport = new HttpTransportSE(endPoint);
			// With debug on, HttpTransportSE keeps the raw request and response dumps.
			transport.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					soapType);

			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);
			envelope.encodingStyle="UTF-8";
			WSUtil.print("rpc:"+rpc);
			
			// The request text is kept in WSUtil.PayResultMsg0, and the response text later goes
			// to PayResultMsg1.
			WSUtil.PayResultMsg0="rpc:"+rpc.toString();
			// Transport errors are not caught locally here, so any failure goes to the catch
			// block, which sends what=5 with the network error text.
			transport.call(soapAction, envelope);
			// getResponse returns the first body property and throws when the body is a SOAP
			// fault, which also ends in the catch.
			Object response = envelope.getResponse();
			// The cast happens before the null check; a null response casts without error and is
			// handled by the else branch.
			SoapObject soap = (SoapObject) response;
			WSUtil.bdActivity.dismissProgressDialog();
			Message msg;
			if (response != null && !"".equals(response)) {
				WSUtil.print("银联返回结果：" + response);
				WSUtil.PayResultMsg1="银联返回结果："+response.toString();
				// ResultCode must parse as an integer, and ResultMessage becomes tipsStr before
				// the code is tested.
				int RespCode = Integer.valueOf(soap
						.getProperty("ResultCode").toString());
				WSUtil.tipsStr = soap.getProperty("ResultMessage").toString();
				WSUtil.print("银联支付提示语:" + WSUtil.tipsStr);
				WSUtil.print("银联返回码：" + RespCode);
				// A nonzero code sends what=5; zero opens PayResultActivity from bdActivity, and
				// this method does not finish bdActivity.
				if (RespCode != 0) {
					msg = new Message();
					msg.what = 5;
					BDIDPayActivity.mHandler.sendMessage(msg);
				} else if (RespCode == 0) {
					// 充值成功
					MainActivity.mActivity.jumpToOtherActivity(WSUtil.bdActivity, PayResultActivity.class);
				}
			} else {
				msg = new Message();
				msg.what = 5;
				BDIDPayActivity.mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 5;
			BDIDPayActivity.mHandler.sendMessage(msg);
			// Any exception, including parse and cast errors, reports what=5 with the generic
			// network error text.
			WSUtil.tipsStr = WSUtil.error_str_net;
			e.printStackTrace();
		}
	}
	
	/**
 	 * 调用Web服务,储蓄卡充值
 	 */
	public void bankCardDeposit(){
		 // Sends the same BankCardDeposit request as bankCardDepositBDID, but with a fixed userIp,
		 // and reports to DepositCardActivity through WSUtil.depositActivity.
		 try {
			 String methodName = "BankCardDeposit";
			 String soapAction = "http://tempuri.org/BankCardDeposit";
	         
	         SoapObject rpc = new SoapObject(nameSpace, methodName);
	         
	         String clientOrderId = OrderInfo.getInstance().order_no;
	         //当前IP地址
	         String userIp = "127.0.0.1";
	         String callTime = OrderInfo.getInstance().order_time;
             StringBuffer sb = new StringBuffer();
             sb.append("merId="+merId);
	         sb.append("&clientId="+clientId);
	         sb.append("&clientOrderId="+clientOrderId);
	         sb.append("&clientOrderTime="+callTime);
	         sb.append("&userIp="+userIp);
	         sb.append("||"+key);
	         WSUtil.print("加密串："+sb.toString().replace(key, "******"));
	         //生成签名
	         String Sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
	         WSUtil.print("Sign:"+Sign);
			
	         rpc.addProperty("clientID", clientId);
	         rpc.addProperty("clientOrderID", clientOrderId);
	         rpc.addProperty("clientOrderTime", callTime);
	         rpc.addProperty("userIP", userIp);
	         rpc.addProperty("sign", Sign);
	         rpc.addProperty("gameNumId", gameNumId);
	         rpc.addProperty("areaNumId", areaNumId);
	         rpc.addProperty("groupNumId", groupNumId);
	         rpc.addProperty("consumeMode", consumeMode);
	         // As in bankCardDepositBDID, the sign uses the merId held before this assignment.
	         merId = "YOUR_MERCHANT_ID";
	         usrName = playerId;
	         rpc.addProperty("merID", merId);
	         rpc.addProperty("playerID", playerId);
	         rpc.addProperty("bdID", BankCardInfo.getInstance().BDID);
	         rpc.addProperty("depositCode", DepositCode);
	         rpc.addProperty("cardType", GetCardType.getInstance().cardType);
	         rpc.addProperty("cardNo",BankCardInfo.getInstance().CardNo);
	         rpc.addProperty("usrName",usrName);
	         rpc.addProperty("cerType", BankCardInfo.getInstance().CerType);
	         rpc.addProperty("certID",BankCardInfo.getInstance().CertID);
	         rpc.addProperty("curyID",BankCardInfo.getInstance().CuryID);
	         rpc.addProperty("period",BankCardInfo.getInstance().Period);
	         rpc.addProperty("cvvCode",BankCardInfo.getInstance().CvvCode);
	         rpc.addProperty("transAmt",Integer.valueOf(BankCardInfo.getInstance().TransAmt));
	         rpc.addProperty("mobile",BankCardInfo.getInstance().mobile);
	    	 rpc.addProperty("orderNo",OrderInfo.getInstance().cap_order_no);
             rpc.addProperty("authCode",BankCardInfo.getInstance().AuthCode);
	         		 
	         HttpTransportSE transport = new HttpTransportSE(endPoint);   
	         
	         transport.debug=true;
	         
	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(soapType);
	         
	         envelope.bodyOut = rpc;
	         envelope.dotNet = true;     
	         envelope.setOutputSoapObject(rpc);
	         envelope.encodingStyle="UTF-8";
	      
	         WSUtil.print("rpc:"+rpc);         
             WSUtil.PayResultMsg0="rpc:"+rpc.toString();
	         transport.call(soapAction, envelope);

	         Object response = envelope.getResponse();
	         
	     	 // The dialog is closed once the call returns, before the response is inspected; the
	     	 // catch closes it as well, so every path closes it.
	     	 WSUtil.depositActivity.dismissProgressDialog();
	         
	         Message msg;
	         if(response != null && !"".equals(response)){
	        	 SoapObject soap = (SoapObject) response;
	        	 // The cast and the ResultCode parse run before the logging below, so a malformed
	        	 // response skips those logs and goes to the catch.
	        	 int RespCode = Integer.valueOf(soap.getProperty("ResultCode").toString());
	     		 WSUtil.print("银联返回码："+RespCode);
	        	 WSUtil.print("银联返回结果："+response);
	        	 WSUtil.PayResultMsg1="银联返回结果："+response.toString();
	     		 WSUtil.tipsStr=soap.getProperty("ResultMessage").toString();
	     		 WSUtil.print("银联支付提示语:"+WSUtil.tipsStr);
	     		 // A nonzero code sends what=5 with ResultMessage as tipsStr; zero opens the
	     		 // result screen and finishes depositActivity.
	     		 if(RespCode != 0){
	     			msg = new Message();
	     			msg.what = 5;
	     			DepositCardActivity.mHandler.sendMessage(msg);
	 	         }else if(RespCode == 0){
	 	        	 //充值成功
	 	        	 WSUtil.print("银联充值成功...");
	 	        	 MainActivity.mActivity.jumpToOtherActivity(WSUtil.depositActivity, PayResultActivity.class);
	 	        	 WSUtil.depositActivity.finish();
	 	         }else{
	 	        	 msg = new Message();
 	        		 msg.what = 5;
 	        		 DepositCardActivity.mHandler.sendMessage(msg);
	 	         }
	         }else{
        		 msg = new Message();
        		 msg.what = 5;
        		 DepositCardActivity.mHandler.sendMessage(msg);
        	 }
         } catch (Exception e) {
        	 WSUtil.depositActivity.dismissProgressDialog();
        	 Message msg = new Message();
        	 msg.what = 5;
        	 // Exceptions close the dialog and report what=5 with the network error text.
        	 WSUtil.tipsStr=WSUtil.error_str_net;
        	 DepositCardActivity.mHandler.sendMessage(msg);
             e.printStackTrace();
         }
	}
	/**
	 * Sends the same BankCardDeposit request as bankCardDeposit and reports to CreditCardActivity
	 * through WSUtil.creditActivity; here tipsStr takes ResultMessage only when the code is
	 * nonzero, and an empty response sets the network error text.
	 */
	public void bankCardCredit(){
		 try {
			 String methodName = "BankCardDeposit";
			 String soapAction = "http://tempuri.org/BankCardDeposit";
	         
	         SoapObject rpc = new SoapObject(nameSpace, methodName);
	         
	         String clientOrderId = OrderInfo.getInstance().order_no;
 	         //当前IP地址
 	         String userIp = "127.0.0.1";
 	         String callTime = OrderInfo.getInstance().order_time;
             StringBuffer sb = new StringBuffer();
             sb.append("merId="+merId);
 	         sb.append("&clientId="+clientId);
 	         sb.append("&clientOrderId="+clientOrderId);
 	         sb.append("&clientOrderTime="+callTime);
 	         sb.append("&userIp="+userIp);
 	         sb.append("||"+key);
 	         WSUtil.print("加密串："+sb.toString().replace(key, "******"));
 	         //生成签名
 	         String Sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
 	         WSUtil.print("Sign:"+Sign);
	         
	         rpc.addProperty("clientID", clientId);
 	         rpc.addProperty("clientOrderID", clientOrderId);
 	         rpc.addProperty("clientOrderTime", callTime);
 	         rpc.addProperty("userIP", userIp);
 	         rpc.addProperty("sign", Sign);
 	         rpc.addProperty("gameNumId", gameNumId);
 	         rpc.addProperty("areaNumId", areaNumId);
 	         rpc.addProperty("groupNumId", groupNumId);
 	         rpc.addProperty("consumeMode", consumeMode);
	         
	         // The sign above used merId's value from before this assignment.
	         merId = "YOUR_MERCHANT_ID";
	         usrName = playerId;
	         rpc.addProperty("merID", merId);
	         rpc.addProperty("playerID", playerId);
	         rpc.addProperty("bdID", BankCardInfo.getInstance().BDID);
	         rpc.addProperty("depositCode", DepositCode);
	         rpc.addProperty("cardType", GetCardType.getInstance().cardType);
	         rpc.addProperty("cardNo",BankCardInfo.getInstance().CardNo);
	         rpc.addProperty("usrName",usrName);
	         rpc.addProperty("cerType", BankCardInfo.getInstance().CerType);
	         rpc.addProperty("certID",BankCardInfo.getInstance().CertID);
	         rpc.addProperty("curyID",BankCardInfo.getInstance().CuryID);
	         rpc.addProperty("period",BankCardInfo.getInstance().Period);
	         rpc.addProperty("cvvCode",BankCardInfo.getInstance().CvvCode);
	         rpc.addProperty("transAmt",Integer.valueOf(BankCardInfo.getInstance().TransAmt));
	         rpc.addProperty("mobile",BankCardInfo.getInstance().mobile);
	    	 rpc.addProperty("orderNo",OrderInfo.getInstance().cap_order_no);
             rpc.addProperty("authCode",BankCardInfo.getInstance().AuthCode);
	         
             HttpTransportSE transport = new HttpTransportSE(endPoint);   
	         
	         transport.debug=true;
	         
	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(soapType);
	         
	         envelope.bodyOut = rpc;
	         envelope.dotNet = true;     
	         envelope.setOutputSoapObject(rpc);
	         envelope.encodingStyle="UTF-8";

	         WSUtil.print("rpc:"+rpc);
             WSUtil.PayResultMsg0="rpc:"+rpc.toString();
	         transport.call(soapAction, envelope);

	         Object response = envelope.getResponse();
	         
	     	 // The dialog is closed after the call returns; the catch closes it too.
	     	 WSUtil.creditActivity.dismissProgressDialog();
	         
	         Message msg;
	         if(response != null && !"".equals(response)){
	        	 SoapObject soap = (SoapObject) response;
	        	 int RespCode = Integer.valueOf(soap.getProperty("ResultCode").toString());
	    		 WSUtil.print("银联返回码："+RespCode);
	        	 WSUtil.print("银联返回结果："+response);
	        	 WSUtil.PayResultMsg1="银联返回结果："+response.toString();
	     		 // A nonzero code sends what=5; zero opens PayResultActivity and finishes
	     		 // creditActivity.
	     		 if(RespCode != 0){
	     			 WSUtil.tipsStr = soap.getProperty("ResultMessage").toString();
	     			 msg = new Message();
	     			 msg.what = 5;
	     			 CreditCardActivity.mHandler.sendMessage(msg);
	 	         }else if(RespCode == 0){
	 	        	 //充值成功
	 	        	 WSUtil.print("银联充值成功...");
	 	        	 MainActivity.mActivity.jumpToOtherActivity(WSUtil.creditActivity, PayResultActivity.class);
	 	        	 WSUtil.creditActivity.finish();
	 	         }
	         }else{
	        	 msg = new Message();
	    		 WSUtil.tipsStr = WSUtil.error_str_net;
	    		 msg.what = 5;
	    		 CreditCardActivity.mHandler.sendMessage(msg);
	        }
         } catch (Exception e) {
        	 WSUtil.creditActivity.dismissProgressDialog();
        	 Message msg = new Message();
        	 msg.what = 5;
			 // Parse, cast and network errors all report what=5 with the network error text.
			 WSUtil.tipsStr = WSUtil.error_str_net;
        	 CreditCardActivity.mHandler.sendMessage(msg);
             e.printStackTrace();
         }
	}
	
	/**
	 * 获取验证码服务
	 */
	public void getCaptcha(){
		 try {
			 String methodName = "GetCaptcha";//必须是接口中的方法名称
			 String soapAction = "http://tempuri.org/GetCaptcha";
	         
	         SoapObject rpc = new SoapObject(nameSpace, methodName);
	         // The sign string includes order_no and an empty categoryId between accountId and
	         // mobile, while the request itself carries merId, accountId, categoryId, mobile and
	         // sign.
	         StringBuffer sb = new StringBuffer();
	         sb.append("merId="+merId);
	         sb.append("&orderNo="+OrderInfo.getInstance().order_no);
	         sb.append("&accountId="+playerId);
	         sb.append("&categoryId=");
	         sb.append("&mobile="+BankCardInfo.getInstance().mobile);
	         sb.append("||"+key);
	         WSUtil.print("加密串："+sb.toString().replace(key, "******"));
	         String sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
	         WSUtil.print("sign:"+sign);

	         rpc.addProperty("merId", merId);
	         rpc.addProperty("accountId", playerId);
	         rpc.addProperty("categoryId", "");
	         rpc.addProperty("mobile", BankCardInfo.getInstance().mobile);	         
	         rpc.addProperty("sign", sign);

	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                 soapType);

	         envelope.bodyOut = rpc;
	         envelope.dotNet = true;
	         envelope.setOutputSoapObject(rpc);

	         HttpTransportSE transport = new HttpTransportSE(endPoint);

	         // Transport errors are only logged here, so a null bodyIn then falls into the else
	         // branch and reports the network error.
	         try {
	        	 transport.call(soapAction, envelope);
	         } catch (Exception e) {
	              e.printStackTrace();
	         }

	         SoapObject result = (SoapObject) envelope.bodyIn;
	         Message msg;
	         if(result != null && !"".equals(result)){
	         WSUtil.print("银联返回结果："+result);
		         // The reply fields orderNo, respCode and respMsg are read from the first child
		         // object; a missing property throws into the outer catch.
		         SoapObject soap1 = (SoapObject)result.getProperty(0);
		         WSUtil.print("验证码返回订单号："+soap1.getProperty("orderNo").toString());
	         // The returned orderNo is stored as cap_order_no, which the deposit methods send as
	         // orderNo, so a deposit sends the number from the latest captcha reply.
	         OrderInfo.getInstance().cap_order_no = soap1.getProperty("orderNo").toString();
		         String respCode = soap1.getProperty("respCode").toString();
		         String respMsg = soap1.getProperty("respMsg").toString();
		         // respCode "0000" is success and posts nothing; any other code posts what=30 with
		         // respMsg as tipsStr.
		         if(!"0000".equals(respCode)){
		        	 msg = new Message();
				     WSUtil.tipsStr = respMsg;
				     msg.what = 30;
				     // pay_step selects the screen: 1 for BDIDPayActivity, 2 for
				     // CreditCardActivity, 3 for DepositCardActivity; any other value posts
				     // nothing.
				     if(WSUtil.pay_step == 1){
				    	 BDIDPayActivity.mHandler.sendMessage(msg);
				     }else if(WSUtil.pay_step== 2){
				    	 CreditCardActivity.mHandler.sendMessage(msg);
				     }else if(WSUtil.pay_step== 3){
				    	 DepositCardActivity.mHandler.sendMessage(msg);
				     }
		         }
	         }else{
        		 msg = new Message();
			     WSUtil.tipsStr = WSUtil.error_str_net;
			     msg.what = 30;
			     if(WSUtil.pay_step == 1){
			    	 BDIDPayActivity.mHandler.sendMessage(msg);
			     }else if(WSUtil.pay_step== 2){
			    	 CreditCardActivity.mHandler.sendMessage(msg);
			     }else if(WSUtil.pay_step== 3){
			    	 DepositCardActivity.mHandler.sendMessage(msg);
			     }
        	 }
         } catch (Exception e) {
        	 // getCaptcha never touches a progress dialog on any path.
        	 Message msg = new Message();
		     WSUtil.tipsStr = WSUtil.error_str_net;
		     msg.what = 30;
		     if(WSUtil.pay_step == 1){
		    	 BDIDPayActivity.mHandler.sendMessage(msg);
		     }else if(WSUtil.pay_step== 2){
		    	 CreditCardActivity.mHandler.sendMessage(msg);
		     }else if(WSUtil.pay_step== 3){
		    	 DepositCardActivity.mHandler.sendMessage(msg);
		     }
             e.printStackTrace();
         }	
	}
	
	
	
	/**
	 * 调用web服务，根据用户输入的银行卡号，通过获取此服务，可以返回Web服务，判断用户卡的所属类型，进行接下来正确操作<br>
	 * GetBankCardType
	 */
	public void getBankCardType(){
		String methodName = "GetBankCardType";
		String soapAction = "http://tempuri.org/GetBankCardType";
		try {
			SoapObject rpc = new SoapObject(nameSpace, methodName);
			StringBuffer sb = new StringBuffer();
			// The sign covers only merId and the card number from BankCardInfo.
			sb.append("merId="+merId);
			sb.append("&cardNo="+BankCardInfo.getInstance().CardNo);
			sb.append("||"+key);
	        WSUtil.print("加密串："+sb.toString().replace(key, "******"));
	        String sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
	        WSUtil.print("sign:"+sign);

	        rpc.addProperty("merId", merId);
	        rpc.addProperty("cardNo", BankCardInfo.getInstance().CardNo);
	        rpc.addProperty("sign", sign);

	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	        		soapType);

	        envelope.bodyOut = rpc;
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(rpc);

	        HttpTransportSE transport = new HttpTransportSE(endPoint);
	        // There is no local catch, so transport errors and SOAP faults go straight to the
	        // catch block, which reports what=5 to InputCardActivity.
	        transport.call(soapAction, envelope);
	        
	        Message msg;
	        WSUtil.inputCardActivity.dismissProgressDialog();
	        // The response is read by position: 0 card type, 1 yhId, 2 respCode, 3 respMsg, all
	        // stored on GetCardType, from which the deposit methods later read cardType.
	        SoapObject cardInfo = (SoapObject)envelope.getResponse();
	        if(cardInfo != null && !"".equals(cardInfo)){
	        	WSUtil.print("银联返回结果："+cardInfo);
	        	GetCardType.getInstance().cardType = cardInfo.getProperty(0).toString();
	        	GetCardType.getInstance().yhId = cardInfo.getProperty(1).toString();
	        	GetCardType.getInstance().respCode = cardInfo.getProperty(2).toString();
	        	GetCardType.getInstance().respMsg = cardInfo.getProperty(3).toString();
	        	
	        	WSUtil.print(""+GetCardType.getInstance().cardType+"-"+GetCardType.getInstance().respCode+"-"+GetCardType.getInstance().yhId);
	        	
	        	String resultCode = GetCardType.getInstance().respCode;
	    		WSUtil.print("银联返回提示语："+GetCardType.getInstance().respMsg);
	        	// Any respCode other than "0000" posts what=5 with respMsg; the else-if that
	        	// follows tests "0000" again.
	        	if(!resultCode.equals("0000")){
	        		msg = new Message();
	        		WSUtil.tipsStr = GetCardType.getInstance().respMsg;
	        		msg.what = 5;
	        		InputCardActivity.mHandler.sendMessage(msg);
	        	}
	        	else if("0000".equals(GetCardType.getInstance().respCode)){
		        	// Card type "1" goes to DepositCardActivity when yhId is in
		        	// CardTypeInfo.deposit_Array, and "2" goes to CreditCardActivity when it is in
		        	// credit_Array; otherwise what=30 is posted with a not-supported message, and
		        	// other card types post nothing.
		        	if("1".equals(GetCardType.getInstance().cardType)){
		        		//判断是否是可充值的的银行卡
		        		if(Arrays.asList(CardTypeInfo.deposit_Array).contains(GetCardType.getInstance().yhId)){
		        			MainActivity.mActivity.jumpToOtherActivity(WSUtil.inputCardActivity, DepositCardActivity.class);
		        			WSUtil.inputCardActivity.finish();
		        		}else{
		        			msg = new Message();
		    	        	WSUtil.tipsStr = "您的银行卡暂不支持充值,请重新输入";
		    	        	msg.what = 30;
		    	        	InputCardActivity.mHandler.sendMessage(msg);
		        		}
		        		
		        	}else if("2".equals(GetCardType.getInstance().cardType)){
		        		//判断是否是可充值的信用卡
		        		if(Arrays.asList(CardTypeInfo.credit_Array).contains(GetCardType.getInstance().yhId)){
		        			MainActivity.mActivity.jumpToOtherActivity(WSUtil.inputCardActivity, CreditCardActivity.class);
		        			WSUtil.inputCardActivity.finish();
		        		}else{
		        			msg = new Message();
		    	        	WSUtil.tipsStr = "您的银行卡暂不支持充值,请重新输入";
		    	        	msg.what = 30;
		    	        	InputCardActivity.mHandler.sendMessage(msg);
		        		}
	
		        	}
	        	}
	        }else{
	        	 // A null response is reported to OrderConfirmActivity's handler rather than
	        	 // InputCardActivity's, and tipsStr is not changed.
	        	 msg = new Message();
	   	         msg.what = 5;
	   	         OrderConfirmActivity.mHandler.sendMessage(msg);
	   	        
	        }
	        
		} catch (Exception e) {
			// Exceptions close the dialog and report what=5 with the network error text to
			// InputCardActivity.
			WSUtil.inputCardActivity.dismissProgressDialog();
			Message msg = new Message();
	        msg.what = 5;
	        WSUtil.tipsStr = WSUtil.error_str_net;
	        InputCardActivity.mHandler.sendMessage(msg);
			e.printStackTrace();
		}
 	
	}
	/**
	 * 调用Web服务,判断用户是否用游戏账户和绑定信息
	 * GetUserBindInfo
	 */
	public void getUserBindInfo(){	
		 try {
			 String methodName = "GetUserBindInfo";//必须是接口中的方法名称
			 String soapAction = "http://tempuri.org/GetUserBindInfo";
	         
	         SoapObject rpc = new SoapObject(nameSpace, methodName);
	         // The sign covers merId, playerId and the creation-time callTime field; the property
	         // is sent under the name playerID.
	         StringBuffer sb = new StringBuffer();
	         sb.append("merId="+merId);
	         sb.append("&playerId="+playerId);
	         sb.append("&callTime="+callTime);
	         sb.append("||"+key);
	         WSUtil.print("加密串："+sb.toString().replace(key, "******"));
	         String sign = WSUtil.string2MD5(sb.toString()).toUpperCase();
	         WSUtil.print("sign:"+sign);

	         rpc.addProperty("merId", merId);
	         rpc.addProperty("playerID", playerId);
	         rpc.addProperty("callTime", callTime);
	         rpc.addProperty("sign", sign);
	        

	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                 soapType);

	         envelope.bodyOut = rpc;
	         envelope.dotNet = true;
	         envelope.setOutputSoapObject(rpc);

	         HttpTransportSE transport = new HttpTransportSE(endPoint);

	         // Transport errors are only logged here, so a null bodyIn reaches the last else
	         // branch and reports the network error to OrderConfirmActivity.
	         try {
	        	 transport.call(soapAction, envelope);
	         } catch (Exception e) {
	              e.printStackTrace();
	         }

	         SoapObject result = (SoapObject) envelope.bodyIn;
	         
	         if(result != null && !"".equals(result)){
	        	 WSUtil.print("银联返回结果："+result);
	         // The dialog is closed only when a result arrived; the null and exception paths do
	         // not call dismissProgressDialog.
	         WSUtil.orderActivity.dismissProgressDialog();
	         SoapObject soap1 = (SoapObject)result.getProperty(0);
	         	
	         // The first property of the inner object is the status: "0" means bound, "1" means
	         // not bound, and any other value is reported as the network error.
	         String strResp = soap1.getProperty(0).toString();
	         WSUtil.print("银联返回码："+strResp);
		     if(strResp.equals("0") || strResp.equals("1")){
		     	if(strResp.equals("0")){
		    		//绑定信息成功，获取到BDID
		     		WSUtil.print("绑定成功,返回BDID，快捷支付");
		    	    // The binding details are the third property of the inner object; the BDID
		    	    // stored here is what bankCardDepositBDID sends as bdID.
		    	    SoapObject soap2 = (SoapObject)soap1.getProperty(2);
		     		BankCardInfo.getInstance().BDID = soap2.getProperty("BDID").toString();
		     		BankCardInfo.getInstance().User_CardNo = soap2.getProperty("BankCard").toString();
		     		int strLen = BankCardInfo.getInstance().User_CardNo.length();
		     		// Keeps only the last four characters; for example, a 16-character number
		     		// keeps indexes 12 to 15, and a number with fewer than four characters makes
		     		// substring throw, which ends in the catch.
		     		BankCardInfo.getInstance().User_CardNo = BankCardInfo.getInstance().User_CardNo.substring(strLen-4,strLen);
		     		WSUtil.print("银联返回BDID："+BankCardInfo.getInstance().BDID);
		     		//跳转到一键支付的页面
		     		MainActivity.mActivity.jumpToOtherActivity(WSUtil.orderActivity, BDIDPayActivity.class);
		     		WSUtil.orderActivity.finish();
		        }else{
		        	//跳转到普通支付页面
		     		WSUtil.print("没有绑定，跳转到输入银行卡页面");
		     		// An unbound player goes to card entry, where getBankCardType decides between
		     		// the debit and credit screens.
		     		MainActivity.mActivity.jumpToOtherActivity(WSUtil.orderActivity, InputCardActivity.class);
		     		WSUtil.orderActivity.finish();
		        }
	         }else{
		         Message msg = new Message();
		         msg.what = 5;
		         WSUtil.tipsStr = WSUtil.error_str_net;
		         OrderConfirmActivity.mHandler.sendMessage(msg);
		        }
	         }else{
	        	 Message msg = new Message();
	        	 msg.what = 5;
	        	 WSUtil.tipsStr = WSUtil.error_str_net;
	        	 OrderConfirmActivity.mHandler.sendMessage(msg);
	        }
	         
         } catch (Exception e) {
        	 // Any exception, including cast errors and a missing property, reports what=5 to
        	 // OrderConfirmActivity with the network error text.
        	 Message msg = new Message();
        	 msg.what = 5;
        	 WSUtil.tipsStr = WSUtil.error_str_net;
        	 OrderConfirmActivity.mHandler.sendMessage(msg);
             e.printStackTrace();
         }
	}
}
