/*
 * Handles quick purchase of a character card. It classifies a character's purchase state from the
 * shop list, the owned-character map and the hidden list, and looks up its count limits.
 * postQuickPay builds a signed JSON body and encrypts it, and doPostHttpAction posts it on a new
 * thread. A 200 reply returns through dealHttpGet, which hands the quick-buy label to
 * rollQuickBuyRep. That method stores the tips in the static qucik_str on the worker thread and
 * notifies MainActivity's handler.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.pay.MD5;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class CommonUtils extends BaseView 
{
	int countArr[];
	public static int currentCount;
	public static int maxCount;
	final int GET_QUICKBUY=44;//快速购买TK3-查询数据
	final int REQ_QUICKBUY=45;//快速购买TK3-发起请求
	public static String qucik_str;//快速购买TK3login返回消息
	public static int nType=0;//快速TK3类型
	public static int cardID=0;//武将卡ID
	public static final String shop_key="SHOP_KEY_PLACEHOLDER";//商城接口验证密钥key值
	public int generalFlag;//状态值 -2： 初始值 -1：未购买 0：已购买并在商城中隐藏了 1：已购买并在商城中显示了
	public CommonUtils(Context mContext)
	{
		super(mContext);
		generalFlag=-2;
	}
	protected void dealHttpGet(Object retObject, int nType)
	{
		String retStr;

		retStr=(String)retObject;
		JSONObject json;
		
		try
		{
			json = new JSONObject(retStr);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		
		GraphicsUtil.pt("http_return_login="+retStr);
		switch (nType)
		{
			case GET_QUICKBUY:
				GraphicsUtil.pt("GET_QUICKBUY,T.K.3快速购买回调结果进来了...");
				rollQuickBuyRep(json);
				break;
			
		}
		super.dealHttpGet(retStr, nType);
	}

	public int getgeneralFlag(int wj_id)
	{
		// Returns -2 when the goods list is null or the ID is not sold, and -1 when it is sold but
		// absent from m_Wujiang. Returns 0 when it is owned and in shield_ids, and 1 when it is
		// owned and not hidden.
		int iCard=-2;
		Vector<ToolsInfo> goodsConfigList=MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList;//所有商城武将
		List<Integer> CharacterIDs=new ArrayList<Integer>();
		List<Integer> packageIDs=new ArrayList<Integer>();
		if(goodsConfigList!=null)
		{
			int mSize=goodsConfigList.size();
			for(int th=0;th<mSize;th++)
			{
				ToolsInfo mTools = (ToolsInfo)goodsConfigList.elementAt(th);
				CharacterIDs.add(mTools.characterID);
			}
			if(CharacterIDs.contains(wj_id))
			{
				GraphicsUtil.pt("可以购买的武将.");
				Iterator<java.util.Map.Entry<Integer, String>> iter=MainActivity.mSwitchView.mActivity.m_Wujiang.entrySet().iterator();
				while(iter.hasNext())
				{
					Map.Entry entry=(Map.Entry<Integer,String>)iter.next();
					int wj_key=Integer.parseInt(entry.getKey().toString());
					packageIDs.add(wj_key);
				}
				if(packageIDs.contains(wj_id))
				{
					GraphicsUtil.pt("已经购买过的武将.");
					//武将卡状态
					if(MainActivity.mSwitchView.mDealLogicFrame.shield_ids.contains(wj_id))
					{
						GraphicsUtil.pt("已屏蔽的武将");
						iCard=0;
					}
					else
					{
						GraphicsUtil.pt("已开启的武将");
						iCard=1;
					}
				}
				else
				{
					GraphicsUtil.pt("未购买的武将.");
					iCard=-1;
				}
			}
			else
			{
				GraphicsUtil.pt("不能购买的武将.");
			}
		}
		else
		{
			GraphicsUtil.pt("没有该武将");
		}
		return iCard;
	}
	public int[] getMaxCurCount(int wj_id)
	{
		// When the list is null, countArr is not replaced, so the array from an earlier call is
		// returned, or null before any call. An ID not in the list gives [0,0].
		Vector<ToolsInfo> goodsConfigList=MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList;//所有快速购买武将
		if(goodsConfigList!=null)
		{
			int mSize=goodsConfigList.size();
			

			countArr=new int[2];
			for(int th=0;th<mSize;th++)
			{
				ToolsInfo mTools = (ToolsInfo)goodsConfigList.elementAt(th);
				if(mTools.characterID==wj_id)
				{
					// A goods entry found by name takes precedence over the config entry for both
					// counts. The chosen values are also written to the static maxCount and
					// currentCount.
					ToolsInfo mGoods=MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(mTools.GoodsName);
					if(mGoods==null)
					{
						maxCount=mTools.maxCount;
						currentCount=mTools.count;
					}
					else
					{
						maxCount=mGoods.maxCount;
						currentCount=mGoods.count;
					}
					countArr[0]=maxCount;
					countArr[1]=currentCount;
					break;
				}
			}
		}
		return countArr;		
	}
	public int getNeedYuanBao(int id)
	{
		int [] nData=getMaxCurCount(id);
		// For example, a maxCount of 3 gives 300.
		int needyuanbao=nData[0]*100;//获取快速购买需要消耗的元宝
		return needyuanbao;
	}
	/**
	 * 快速购买TK3
	 * @param wj_id
	 */
	public void doQuickBuy(int wj_id,int ntype)
	{

		postQuickPay(wj_id,ntype);//post方式发起TK3请求
	}
	public void postQuickPay(int wj_id,int ntype)
	{
		StringBuffer msb=new StringBuffer();
		JSONObject json=new JSONObject();
		String userName;
		String time;
		String sign;
		try
		{
			// kk is the hour of day from 1 to 24. The same time string goes into both the body and
			// the signature, so both must use this one value.
			Date nowTime = new Date(System.currentTimeMillis());
			SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			time=sdFormatter.format(nowTime);
			userName=MainActivity.m_tempStr_3;//T.K.3账号
			userName=URLEncoder.encode(userName,"utf-8");
			json.put("area_id", MainActivity.selectAreaID);
			json.put("user_name", userName);//账号
			json.put("id", wj_id);//武将ID
			json.put("ntype", ntype);
			json.put("time", time);//时间

			// The signature input is the fields joined without separators, followed by the key.
			// For example, area 3, user ab, ID 12 and ntype 1 give "3ab121", then the time and the
			// key. The URL-encoded user name is used, the same one put in the body.
			StringBuffer mb=new StringBuffer();
			mb.append(MainActivity.selectAreaID);
			mb.append(userName);
			mb.append(wj_id);
			mb.append(ntype);
			mb.append(time);
			mb.append(shop_key);
			
			sign=MD5.getMD5Str(mb.toString());
			sign=sign.toLowerCase();
			
			GraphicsUtil.pt("sign数据:"+sign);
			json.put("sign", sign);//签名串

			//post数据完整
			msb.append(json);
			GraphicsUtil.pt("快速购买TK3-post数据："+msb.toString());
			// The whole JSON text is encrypted before posting, and the reply is routed with the
			// GET_QUICKBUY label. Any exception above this point means no request is sent.
			byte[] data=NewStartHttp.doAesByCfbPadding(msb.toString());
			doPostHttpAction(doQucikPayGen(), data,GET_QUICKBUY);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public String doQucikPayGen()
	{
		StringBuffer sb=new StringBuffer();
		GraphicsUtil.pt("发起新增武将快速购买协议...");
		DealLogicFrame mDealLogicFrame=MainActivity.mSwitchView.mDealLogicFrame;
		sb=new StringBuffer("http://mobile.example:8000/?");
		sb.append("req=T.K.3");
		GraphicsUtil.pt("快速购买TK3-url："+sb.toString());
		return sb.toString();
	}
	public void doPostHttpAction(final String urlPath,final byte[] postData,final int label)
	{
		// Each request gets its own thread, so the caller returns at once and the reply is handled
		// off the calling thread.
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					URL url = new URL(com.bf.sgs.Def.web(urlPath));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
					conn.getOutputStream().write(postData);
					GraphicsUtil.pt("postData长度："+postData.length);
					conn.getOutputStream().flush();
					conn.getOutputStream().close();

					int httpCode = conn.getResponseCode();
					InputStream is;

					// A non-200 reply is read from the error stream so it can still be logged, but
					// only a 200 reply reaches dealHttpGet.
					if(httpCode!=HttpURLConnection.HTTP_OK)
						is = conn.getErrorStream();
					else
						is = conn.getInputStream();

					if (is == null)
					{
						conn.disconnect();
						return;
					}

					int len=is.available();
					if(len<0) // available() is 0 until the body arrives: the reply was dropped
					{
						is.close();
						conn.disconnect();
						return;
					}

					String getData;
					int index;
					byte[] tempBuff=new byte[20480];
					int nData;
					index=0;
					len=0;
					while(true)
					{
						// Reads one byte at a time into the 20480-byte buffer until end of stream,
						// then decodes the bytes read as UTF-8.
						nData=is.read();
						if(nData==-1)
						{
							break;
						}
						tempBuff[index++]=(byte)nData;
						len++;
					}

					getData=new String(tempBuff, 0, len, "UTF-8");
					GraphicsUtil.pt("post_result="+getData);
					is.close();
					conn.disconnect();

					if(httpCode==HttpURLConnection.HTTP_OK)
					{
						dealHttpGet(getData, label);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	private void rollQuickBuyRep(JSONObject json)
	{
		int status;
		try 
		{
			// A missing status or tips key throws before the message is built, so the handler gets
			// no notice. status is only logged.
			status=json.getInt("status");//成功状态
			GraphicsUtil.pt("调的状态值:status="+status);
			qucik_str=json.getString("tips");//提示
			GraphicsUtil.pt("快速购买TK3提示tips："+qucik_str);
			// The message hands follow-up work to dxHandler's thread, while the tips text stays in
			// the static qucik_str.
			Message msg=new Message();
			msg.what=111;
			MainActivity.dxHandler.sendMessage(msg);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * These BaseView hooks are empty: the view sets nothing up, cleans nothing and draws nothing.
	 */
	public void init() 
	{

	}

	public void clean() 
	{
		
	}

	public void paint(Canvas canvas) 
	{
		
	}
}
