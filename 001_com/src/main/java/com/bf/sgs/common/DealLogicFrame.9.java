package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import aurelienribon.tweenengine.TweenManager;
import com.bf.sgs.dialog.AlertNotEnoughYljDlg;
import com.bf.sgs.dialog.RadarCreatGame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.thirdpay.pay.Base64;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.GraphicsUtil;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import library.opengles.CTexture;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealLogicFrame
{
	
	/**快速购买
	 * 
	 * @param baseid
	 * @param id 
	 * @param q 购买的个数
	 * @param handler
	 */
	public void doQuickBuy(final int baseid,
			final int id,final int q,final Handler handler)
	{
		NewStartHttp nsh = NewStartHttp.getInstance();
		// baseUrl is a static field of the shared NewStartHttp instance. Setting it here also
		// changes the target of every later request made through that instance.
		NewStartHttp.baseUrl = "http://mobile.game.example:8000/?";
		
		JSONArray jsonArray = new JSONArray();
		nsh.putValueToJson(jsonArray, "area_id",String.valueOf(MainActivity.selectAreaID));
		nsh.putValueToJson(jsonArray, "user_name", MainActivity.m_tempStr_3);
		nsh.putValueToJson(jsonArray, "id", String.valueOf(id));
		Date date = new Date(System.currentTimeMillis());
		// "kk" is the 1 to 24 hour field, so the hour just after midnight is written as 24, not
		// 00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String time = sdf.format(date);
		nsh.putValueToJson(jsonArray, "time", time);
		nsh.putValueToJson(jsonArray, "q", String.valueOf(q));

		try
		{
			final String postDate= nsh.dealHttpParameterToJson(jsonArray,
					"YOUR_SIGN_KEY").toString();
			// The JSON body is encrypted before it is sent. The callback below runs later, so this
			// method returns before any reply and reports its result only through the handler.
			byte[] byteDate = NewStartHttp.doAesByCfbPadding(postDate);
			nsh.setCallBack(nsh.new HttpCallBack()
			{
				@Override
				public void dealHttpBack(String str)
				{
					GraphicsUtil.pt("post_dealHttpBack=" + str);
					try
					{
						JSONObject json = new JSONObject(str);

						String tips = json.getString("tips");
						Message msg = Message.obtain();
						msg.obj = tips;
						msg.arg1 = baseid;

						try
						{
							// nCurrentYB is optional. When it is absent, arg2 keeps its default of
							// 0, so 0 can mean either no value or zero yuanbao.
							int yuanbao = (int) json.getInt("nCurrentYB");
							msg.arg2 = yuanbao;
						} catch (Exception e)
						{

						}

						// msg.what is 0 when checkState accepts the reply and 1 otherwise. arg1
						// carries the baseid the caller passed in.
						if (nsh.checkState(json, null))
						{
							// The result is unused, but the call throws if "goods" is missing.
							// That jumps to the outer catch, and no message is sent.
							json.getString("goods");
							
							msg.what = 0;
						} else
						{
							msg.what = 1;
						}
						// A reply that is not JSON or has no "tips" lands in the empty catch, and
						// the handler receives nothing.
						handler.sendMessage(msg);
					} catch (Exception e)
					{
					}
				}
			}, "T.K.2", null, byteDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**快速购买
	 * 
	 * @param baseid
	 * @param id 
	 * @param handler
	 */
	public void doQuickBuy(final int baseid,
			final int id,final Handler handler)
	{
		// This overload buys a quantity of one.
		doQuickBuy(baseid,id,1,handler);
	}
	
	/**快速购买，直接参数是物品的类型
	 * 
	 * @param goodsType
	 * @param handler
	 */
	public void doQuickBuy(final int goodsType,final Handler handler)
	{
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.game.example:8000/?";
		
		JSONArray jsonArray = new JSONArray();
		nsh.putValueToJson(jsonArray, "area_id",String.valueOf(MainActivity.selectAreaID));
		try 
		{
			// Unlike the id-based overload, this one URL-encodes the user name as UTF-8. If
			// encoding fails, a fixed marker name is sent instead.
			String userName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
			nsh.putValueToJson(jsonArray, "user_name",userName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			nsh.putValueToJson(jsonArray, "user_name","name_2UTF8_error");
		}
		
		final QuickBuyGoods qbg = getQuickBuyGoodsByType(goodsType);
		// An unknown goods type returns before any request is made, and the handler never receives
		// a message.
		if(qbg==null)
		{
			return;
		}
		nsh.putValueToJson(jsonArray, "id", String.valueOf(qbg.goodsId));
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String time = sdf.format(date);
		nsh.putValueToJson(jsonArray, "time", time);
		
		try
		{
			final String postDate= nsh.dealHttpParameterToJson(jsonArray,
					"YOUR_SIGN_KEY").toString();
			byte[] byteDate = NewStartHttp.doAesByCfbPadding(postDate);
			nsh.setCallBack(nsh.new HttpCallBack()
			{
				@Override
				public void dealHttpBack(String str)
				{
					GraphicsUtil.pt("post_dealHttpBack=" + str);
					try
					{
						JSONObject json = new JSONObject(str);

						String tips = json.getString("tips");
						Message msg = Message.obtain();
						msg.obj = tips;
						// Here arg1 is the goods type, not a baseid, and arg2 is never set.
						msg.arg1 = qbg.goodsType;

						if (nsh.checkState(json, null))
						{
							json.getString("goods");
							msg.what = 0;
						} else
						{
							msg.what = 1;
						}
						handler.sendMessage(msg);
					} catch (Exception e)
					{
					}
				}
			}, "T.K.2", null, byteDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/** 计算目标对象在容器对象中居中时的偏移 */
	public static int getMidPos(int containerObjWid,int dstObjWid)
	{
		// Halving truncates toward zero: (101-50)/2 is 25. The result is negative when the object
		// is wider than the container.
		return (containerObjWid-dstObjWid)/2;
	}
	
	public static void fillRect(int color,float cardx,float cardy,float cardWid,float cardHei)
	{
		CTexture.fillRect(color, (int) cardx,
				(int) (cardy),(int) (cardWid), (int) (cardHei) , GraphicsUtil.m_height);
	}
	
	/**
	 * 播放游戏外的声音
	 * @param soundName
	 */
	public static void playOutsideGameSound(String soundName)
	{
		if(soundName==null||soundName.length()<=0) return;
		SoundManager.playSound(String.format("snd/outsidegame/%s.ogg", soundName),false,false);
	}
	
	
	/**邀请后同意或者拒绝
	 * 
	 * @param isAgree
	 * @param tableId
	 * @param name
	 */
	public void acceptOrRefuseInvite(boolean isAgree,int tableId,String name)
	{
		// Size 49 is 1 flag byte, a 4-byte table id, a 40-byte name field and a trailing 4-byte
		// int.
		byte[] p = new byte[49];
		byte r=(byte) ((isAgree)?1:0);
		int index = 0;
		p[index++] = r;
		index = GraphicsUtil.insertIntToPack(tableId, p, index);
		index = GraphicsUtil.insertStringToPack(name, (short) 40, p, index);
		GraphicsUtil.insertIntToPack(1, p, index);
		MsgFrame.SendPacket(p, 20418);
		GraphicsUtil.pt("邀请_isAgree="+isAgree+",tableId="+tableId+",name="+name);
	}
	
	/** 邀请好友
	 * 
	 * @param name
	 */
	public void inviteOthers(String name)
	{
		if (mTableSetting==null)
		{
			GraphicsUtil.pt("邀请好友出错，没桌子号");
		} else
		{
			// Size 44 is a 4-byte table id plus a 40-byte name field.
			byte[] p = new byte[44];
			int index = GraphicsUtil.insertIntToPack(mTableSetting.tbl_id, p, 0);
			GraphicsUtil.insertStringToPack(name, (short) 40, p, index);
			MsgFrame.SendPacket(p, 20415);
			GraphicsUtil.pt("邀请好友_tableID="+mTableSetting.tbl_id+",name="+name);
		}
	}
	
	/**统计各势力的胜场、负场或逃跑总数
	 * 
	 * @param type 1胜场 2负场 3逃跑
	 * @param ubd
	 * @return
	 */
	public int getTotalGuoCount(int type,UserBaseData ubd)
	{
		int sum=0;
		final UserBaseData.TGuoScoreItem ubd_guo = ubd.sguo;
		if(ubd_guo==null)
		{
			return sum;
		}
		// Any type other than 1 to 3 returns 0. A null sguo also returns 0.
		switch (type)
		{
		case 1:
			//胜场=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.win;
			sum+=ubd_guo.wei.win;
			sum+=ubd_guo.shu.win;
			sum+=ubd_guo.wu.win;
			sum+=ubd_guo.qun.win;
			break;
		case 2:
			//负场=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.lost;
			sum+=ubd_guo.wei.lost;
			sum+=ubd_guo.shu.lost;
			sum+=ubd_guo.wu.lost;
			sum+=ubd_guo.qun.lost;
			break;
		case 3:
			//逃跑=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.runaway;
			sum+=ubd_guo.wei.runaway;
			sum+=ubd_guo.shu.runaway;
			sum+=ubd_guo.wu.runaway;
			sum+=ubd_guo.qun.runaway;
			break;
		default:
			break;
		}
		return sum;
	}
	
	/** 某一势力的胜场与负场之和（1野 2魏 3蜀 4吴 5群） */
	public int getTotoalGuoPowerDividend(int covitPos,UserBaseData ubd)
	{
		int sum=0;
		final UserBaseData.TGuoScoreItem ubd_guo = ubd.sguo;
		if(ubd_guo==null) return sum;
		switch (covitPos)
		{
		case 1:
			sum+=ubd_guo.ye.win;
			sum+=ubd_guo.ye.lost;
			break;
		case 2:
			sum+=ubd_guo.wei.win;
			sum+=ubd_guo.wei.lost;
			break;
		case 3:
			sum+=ubd_guo.shu.win;
			sum+=ubd_guo.shu.lost;
			break;
		case 4:
			sum+=ubd_guo.wu.win;
			sum+=ubd_guo.wu.lost;
			break;
		case 5:
			sum+=ubd_guo.qun.win;
			sum+=ubd_guo.qun.lost;
			break;
		default:
			break;
		}
		return sum;
	}
	
	/**发送新手引导模块完成进度
	 * 
	 * @param model 模块现在完成了
	 * @param section 此段已经学完
	 */
	public void sendClientTraining(int model,int section)
	{
		// Size 8 holds two 4-byte ints.
		byte[] p = new byte[8];
		int index = GraphicsUtil.insertIntToPack(model, p, 0);
		GraphicsUtil.insertIntToPack(section, p, index);
		MsgFrame.SendPacket(p, 20420);
	}
	public boolean isNewcomerTask(int taskid)
	{
		// Both bounds are inclusive.
		return taskid>=111&&taskid<=115;
	}

	/**
	 * 回到新手场景(闯关结束)
	 * 
	 * 
	 */
	public void backToNewcomerScene(final boolean completeGame)
	{
		MainActivity.mSwitchView.showNewLobbyView();
		if(completeGame)
		{
		     if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null&&MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene()!=null
			     &&MainActivity.m_CurrentInModeInfo!=null)
		     {
			      MainActivity.mActivity.mGameTable.newLobbyInstance.
			      getNewcomerScene().updatequestIconListCount(MainActivity.m_CurrentInModeInfo.taskid);
		     }
		}
	}
	
	public synchronized void tweenKillTarget(BaseModule target)
	{
		if(tweenManager==null||target==null)
		{
			return;
		}
		try {
			// The method is synchronized on this frame, but tweenManager is static and shared.
			// Exceptions from the tween engine are printed and ignored.
			if(tweenManager.containsTarget(target))
			{
				tweenManager.killTarget(target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**从物品config列表中拿到某种物品Toolsinfo
	 * 
	 * @param baseid
	 * @return
	 */
	public ToolsInfo getToolsinfoFromCfg(final long baseid)
	{
		if(goodsConfigList!=null)
		{
			int size=goodsConfigList.size();
			for (int j = 0; j < size; j++)
			{
				ToolsInfo ti=goodsConfigList.elementAt(j);
				// Returns the first entry whose configID matches. It is null when the list is null
				// or has no match.
				if(ti.configID==baseid)
				{
					return ti;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**计算两个日期之间相差的天数
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public int getIntervalDays(Date startDate,Date endDate)
	{
		if(startDate==null||endDate==null)
		{
			return -1;
		}
        long endTime = endDate.getTime() ;
        long startTime = startDate.getTime() ;
        long l=endTime-startTime;
        // Integer division drops partial days, so 36 hours gives 1. If the end date is before the
        // start date, the result is negative.
        long d=l/(24*60*60*1000);
        int days = (int) d;
        return days;
    }
	
	/**雷达组队
	 * 
	 * @param nicName
	 * @param nAction
	 */
	public void sendRadarReq(String nicName,int nAction)
	{
		// Size 57 is a 40-byte name, 1 action byte, then four 4-byte ints.
		byte[] p=new byte[57];
		int index= 0;
		index=GraphicsUtil.insertStringToPack(nicName, (short)40, p, index);
		p[index++]=(byte)nAction;
		// Coordinates are sent as fixed point with four decimals. For example, 116.39 becomes
		// 1163900, and digits beyond four decimals are dropped.
		index=GraphicsUtil.insertIntToPack((int)(longitude*10000), p,index);
		index=GraphicsUtil.insertIntToPack((int)(latitude*10000), p,index);
		index=GraphicsUtil.insertIntToPack(5, p,index);
		GraphicsUtil.insertIntToPack(2, p,index);
		MsgFrame.SendPacket(p, 21650);
		// Only action 0 changes the radar state.
		if(nAction==0)
			RadarCreatGame.currentState=3;
	}
	
	public class PingMin
	{
		public float nPingMinSpeed;
		public int pos;
		public PingMin()
		{
			this.nPingMinSpeed=9999;
			this.pos=0;
		}
	}
	
	/**
	 * 获取经度纬度
	 */
	public double latitude;//纬度
	public double longitude;//经度
	public void getLatAndLongi()
	{
		int ret = TencentMapLBSApi.getInstance().requestLocationUpdate(MainActivity.mActivity,MainActivity.mActivity.locListener);
		TencentMapLBSApi.getInstance().setGPSUpdateInterval(1000);
		// A return value of -2 is logged as a bad key, and location updates are not retried.
		if (ret == -2)
		{   
			GraphicsUtil
					.pt("Key不正确. 请在manifest文件中设置正确的Key");
		}
	}
	
	/**显示元宝tip或不显示
	 * 
	 * @param show
	 */
	public void showYuanBaoTip(final boolean show)
	{
		if(show)
		{
			// The dialog is created lazily on first use and reused afterwards. Hiding it does
			// nothing if it was never created.
			if(alertNotEnoughYljDlg==null)
			{
				alertNotEnoughYljDlg=new AlertNotEnoughYljDlg(mContext);
			}
			alertNotEnoughYljDlg.showDialog(2);
		}else{
			if(alertNotEnoughYljDlg!=null)
			{
				alertNotEnoughYljDlg.closeDialog();
			}
		}
	}
	
	/**返回百分比
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public float getPercent(int a,int b)
	{
		float prc;
		if(b==0)
		{
			return 0;
		}else
		{
			GraphicsUtil.pt("up="+a);
			GraphicsUtil.pt("down="+b);
			prc=(float)a/(float)b;
			GraphicsUtil.pt("prc="+prc);
			// The ratio is returned scaled by 10000 and rounded, so 1 of 3 gives 3333.0, not 0.33
			// or 33. A zero divisor returns 0.
			prc=Math.round(prc*10000.0f);
			GraphicsUtil.pt("prc="+prc);
		}
		return prc;
	}
	public Timer time;

	/**
	 * 处理武将推荐相关操作
	 * 
	 * 
	 */
	public void startRecommend()
	{
		showRecommendTimeUp=false;
		showRecommendFlag=true;
		//从配置文件中读取上次显示推荐的时间。
		long lastShowTime=0;
		try{
			// If the key is missing or not a number, parsing throws. lastShowTime then stays 0,
			// the elapsed time far exceeds four hours, and the recommendation shows at once.
			lastShowTime=Long.parseLong(ConfigAbout.Readconfig("RecommendRealTime"));
			GraphicsUtil.pt("tj_local lastShowTime="+lastShowTime);
		}catch(NumberFormatException e){
			
		}
		//跟现在的时间相减。
		long leftTime=System.currentTimeMillis()-lastShowTime;
		GraphicsUtil.pt("tj_local leftTime_before(秒)="+leftTime/1000);
		//如果结果是负值或不小于4小时，leftTime取0，否则不变。
		if(leftTime<0||leftTime>=4*60*60*1000)
		{
			leftTime=0;
		}
		GraphicsUtil.pt("tj_local leftTime_after(秒)="+leftTime/1000);
		//leftTime等于0，说明直接显示武将推荐界面，否则进行延时发送消息。
		if(leftTime==0)
		{
			showRecommendTimeUp=true;
			GraphicsUtil.pt("tj_直接显示武将推荐");
		}
		else
		{
			// The wait is what remains of the four-hour window. For example, if the last showing
			// was one hour ago, the delay is 3 h = 10,800,000 ms, which fits in an int.
			doRecommendTimeUp((int)((4*60*60*1000)-leftTime));
		}
	}
	
	Handler recommendHandler;
	/**
	 * 设定推荐界面的延时出现功能
	 * 
	 * @param leftTime
	 */
	public void doRecommendTimeUp(final int leftTime)
	{
		GraphicsUtil.pt("tj_延时发送时间(秒)_"+leftTime/1000);
		Message msg=Message.obtain();
		msg.what=1;
		msg.arg1=leftTime;
		// what=1 with the delay in arg1 schedules a later showing. what=0, sent from
		// showRecommend, shows the view now.
		recommendHandler.sendMessage(msg);
	}
	
	/**
	 * 显示推荐界面
	 * 
	 * 
	 */
	public void showRecommend()
	{
		if ((MainActivity.mActivity.mGameTable.newLobbyInstance!=null 
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.isInNewcomerSection)
			||(MainActivity.mActivity.mGameTable.newLobbyInstance!=null&&
				(MainActivity.mActivity.mGameTable.newLobbyInstance.currentGameState==2||
				MainActivity.mActivity.mGameTable.newLobbyInstance.currentGameState==1)))
			return;
		//显示条件：现在不在新手场景，游戏状态不是1或2，时间到了，flag是true。
		//如果符合条件，显示武将推荐界面，并将showRecommendTimeUp设为false，
		if(!NewLobby.needShowTip&&showRecommendTimeUp&&showRecommendFlag)
		{
			GraphicsUtil.pt("tj_显示武将推荐界面");
			// Both flags are cleared before the next timer is scheduled, so the view is shown once
			// per window until startRecommend sets them again.
			showRecommendTimeUp=false;
			showRecommendFlag=false;
			int leftTime=(int) (saveLeftRecommendTime());
			doRecommendTimeUp(leftTime);
			Message msg=Message.obtain();
			msg.what=0;
			recommendHandler.sendMessage(msg);
		}
	}
	
	public long saveLeftRecommendTime()
	{
		// Stores the current time as the new window start and always returns a full four hours in
		// milliseconds.
		ConfigAbout.WriteConfig("RecommendRealTime", String.valueOf(System.currentTimeMillis()));
		return 4*60*60*1000L;
	}
	
	/**获取推荐记录vector
	 * 
	 * @return
	 */
	public RecommendStack getRecommendStack()
	{
		String value=ConfigAbout.Readconfig("recommendStackLabel");
		if(value!=null&&value.length()>0)
		{
			//从字符串构造recommendRecord
			recommendStack=genRecommendRecord(value);
		}
		else
		{
			//生成新的recommendRecord
			recommendStack=new RecommendStack();
		}
		return recommendStack;
	}
	
	public void recordTuijianAction(int wujiangID)
	{
		recommendStack=getRecommendStack();
		if(recommendStack!=null)
		{
			recommendStack.push(wujiangID);
		}
		writeRecommendRecord();
	}
	
	public void writeRecommendRecord()
	{
		if(recommendStack!=null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				ObjectOutputStream oos=new ObjectOutputStream(baos);
				oos.writeObject(recommendStack);
				// The stack is stored as Base64 of Java serialization. Changing the RecommendStack
				// class can make saved values unreadable.
				String object = new String(Base64.encode(baos.toByteArray()));
				//关闭oos baos
				oos.close();
				baos.close();
				ConfigAbout.WriteConfig("recommendStackLabel", object);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public RecommendStack genRecommendRecord(final String value)
	{
		RecommendStack recommendStack=null;
		//Base64解码
		byte[] Bytes = Base64.decode(value);
		ByteArrayInputStream bais = new ByteArrayInputStream(Bytes);
		try
		{
			ObjectInputStream ois=new ObjectInputStream(bais);
			// Any decode or cast failure is printed and null is returned. getRecommendStack can
			// then return null, which is why recordTuijianAction checks for it.
			recommendStack=(RecommendStack) ois.readObject();
			//关闭ois bais
			ois.close();
			bais.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return recommendStack;
	}
	
	public final static TweenManager tweenManager = new TweenManager();
	public Vector<ToolsInfo> Goods;
	Context mContext;
	public Vector<ToolsInfo> goodsConfigList;
	RecommendStack recommendStack;
	public AlertNotEnoughYljDlg alertNotEnoughYljDlg;
	public TableSetting mTableSetting;
	public static boolean showRecommendFlag;
	public static boolean showRecommendTimeUp;

	
	/**获取同一baseid物品的个数总和
	 * 
	 * @param baseid
	 * @return
	 */
	public ToolsInfo getGoodsTotalCountByBaseID(int baseid)
	{
		int sum=0;
		ToolsInfo good=null;
		// This reads the Goods list of the frame held by MainActivity, not this instance's field.
		Vector<ToolsInfo> Goods=MainActivity.mSwitchView.mDealLogicFrame.Goods;
		if(Goods!=null){
		final int gsize=Goods.size();
		for (int i = 0; i < gsize; i++)
		{
			if(Goods.elementAt(i).baseid==baseid)
			{
				// The result is a new ToolsInfo copied from the last matching entry, with count
				// set to the sum over all matches. It is null when nothing matches.
				good = new ToolsInfo();
				sum+=Goods.elementAt(i).count;
				good.update(Goods.elementAt(i));
				good.setnTableType();
			}
		}
		if (good!=null)
		{
			good.count=sum;
		}
		return good;
		}else{
			return null;
		}
	}
	
	public Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		Bitmap bmpGrayscale;
		if(bmpOriginal==null)
		{
			bmpGrayscale=null;
		}
		else
		{        
			int height = bmpOriginal.getHeight();
			int width = bmpOriginal.getWidth();   
		       
			// The result is always a new ARGB_8888 bitmap of the same size, and the source bitmap
			// is not modified. Setting saturation to 0 removes all colour.
			bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
			Canvas c = new Canvas(bmpGrayscale);   
			Paint paint = new Paint(); 
			ColorMatrix cm = new ColorMatrix();   
			cm.setSaturation(0);   
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);    
			paint.setColorFilter(f);   
			c.drawBitmap(bmpOriginal, 0, 0, paint);   
		}
		return bmpGrayscale;
	}
}
