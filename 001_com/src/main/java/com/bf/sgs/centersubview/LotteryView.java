/*
 * Shows three treasure boxes (copper, silver, gold) with each box's owned count and a text panel,
 * and runs a lottery over HTTP. Tapping a box that the player owns sends a game packet and plays a
 * one-second glow on that box. Separately, init starts a chain of requests: D.0.1 fetches the
 * lottery info, and if the lottery is open U.0.T fetches a token and then shows an alert. The
 * alert's answer comes back through alertHandler, which calls drawLottery (A.1.0). The GET_INFO_,
 * GET_TOKEN_ and DRAW_LOTTERY_ fields carry data from one callback to the next, and every
 * user-facing message goes through handler into alertDlg.
 */
package com.bf.sgs.centersubview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.pay.MD5;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.view.Login;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryView extends BaseView {
	
	/**
	 * Built with alertHandler, so the dialog's button result comes back to alertHandler as
	 * msg.what.
	 */
	AlertDlg alertDlg;//系统提示框
	
	/**
	 * These are the what codes that handler passes to alertDlg.showDialog to pick the dialog kind,
	 * and they are also matched in alertHandler's switch.
	 */
	final static byte MSG_TYPE_OK = 0;
	final static byte MSG_TYPE_OK_CANCEL = 1;
	final static byte MSG_TYPE_OK_CANCEL1 = 2;
	
	private static final byte HTTP_TYPE_GET_INFO  =   0;
	private static final byte HTTP_TYPE_GET_TOKEN =   1;
	private static final byte HTTP_TYPE_DRAW_LOTTERY = 2;
	
	private static final byte FADE_FRAME 	= 20;
	private byte fadeFrm;
	
	/** 界面布局左上角位置 */
	int layoutX;
	int layoutY;
	int layoutWidth;
	int layoutHeight;
	
	int fontSize;
	Paint paint;
	
	int code;
	int msg;
	String[] showText;
	Bitmap bmBoxBg;
	Bitmap bmBoxFg;
	Bitmap bmBoxFgOpen;
	Bitmap bmStar;
	Bitmap bmLvlupLight;
	Bitmap bmKey;
	
	PromptDialog vp;
	Handler alertHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 0 starts the draw request, which runs asynchronously, and stops the light
			// column until the draw result sets isShowingLottery again. Case 2 opens the charge
			// dialog. Any other code only stops the light column.
			switch (msg.what) {
			case MSG_TYPE_OK:
				drawLottery();
				isShowingLottery = false;
				break;
			case MSG_TYPE_OK_CANCEL1:
				ChargeDlg.getInstance().showDialog();
				break;
			default:
				isShowingLottery = false;
				break;
			}
		};

	};
	
	/** 将消息内容以提示框显示 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every network callback sends here instead of showing the dialog itself, so the
			// dialog is built on the looper thread this Handler was created on. Here msg.what is
			// the dialog kind (0 plain, 1 OK/cancel) and msg.obj is the text.
			alertDlg.showDialog(msg.obj.toString(), msg.what);
		}

	};
	
	/**
	 * Written when the D.0.1 response is parsed. The getToken callback later reads GET_INFO_alert,
	 * and drawLottery reads GET_INFO_free_nums.
	 */
	boolean GET_INFO_isOpen;
	HighPrize[] GET_INFO_highPrizes;
	int GET_INFO_prizeNums;
	int GET_INFO_prizeWinNums;
	int GET_INFO_free_nums;
	boolean GET_INFO_is_open_pay;
	String GET_INFO_alert;
	
	/**
	 * GET_TOKEN_token is set only when status is 1, and drawLottery puts it in the A.1.0 URL.
	 */
	String GET_TOKEN_reason;
	int GET_TOKEN_status;
	String GET_TOKEN_token;
	
	/**
	 * Filled from a successful A.1.0 response whose status is not zero.
	 */
	int DRAW_LOTTERY_status;
	int DRAW_LOTTERY_prizeNums;
	int DRAW_LOTTERY_prizeWinNums;
	int DRAW_LOTTERY_goodsid;
	String DRAW_LOTTERY_goodsname;
	String DRAW_LOTTERY_tips;
	
	class HighPrize {
		String name;
		int nums;
	}
	
	/**
	 * These baseids choose each box's images and its label, and they are the key for looking up
	 * the owned count with getGoodsByBaseId.
	 */
	public final static int BaseId_Gold = 435101;
	public final static int BaseId_Silver = 435201;
	public final static int BaseId_Copper = 435301;
	
	/** 金宝箱 */
	BoxFrame boxGold;
	/** 银宝箱 */
	BoxFrame boxSilver;
	/** 铜宝箱 */
	BoxFrame boxCopper;
	
	Bitmap textBg;
	Bitmap textGold;
	Bitmap textSilver;
	Bitmap textCopper;
	
	int boxW;
	int boxH;
	int boxMidX;
	int boxMidY;
	
	/**
	 * The number of text lines the info panel reserves at the bottom when init computes infoY.
	 */
	int nLinesToShow = 4;
	int infoBgMargin;
	int infoX;
	int infoY;
	int infoW;
	
	/** 宝箱打开后动画演示的时间（ms） */
	public final static int OpenBoxShowTime = 1000;

	/** 是否在播放宝箱动画（显示光柱） */
	boolean isShowingLottery;
	Matrix mtxShowLottery;

	/**
	 * Font size scales with the game width. For example, a width of 960 gives 960/320*8 = 24.
	 * dealText runs here so showText is ready before init or paint.
	 */
	public LotteryView(Context context, RectF rect) {
		super(context);
		addToLayout(this);
		
		fontSize = (int)(MainActivity.nGameWidth/320.0f*8.0f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		
		layoutX = (int)rect.left;
		layoutY = (int)rect.top;
		layoutWidth = (int)rect.width();
		layoutHeight = (int)rect.height();
		
		alertDlg = new AlertDlg(context,alertHandler);
		
		dealText();
	}
	
	/**
	 * Only stores the bounds. They take effect on the next init, because modifyView and the layout
	 * math both run there.
	 */
	public void setBounds(RectF rct) {
		layoutX = (int)rct.left;
		layoutY = (int)rct.top;
		layoutWidth = (int)rct.width();
		layoutHeight = (int)rct.height();
	}

	@Override
	public void init() {
		try {
			modifyView(this, layoutX, layoutY, layoutWidth, layoutHeight);
			
			isShowingLottery = false;
			//宝箱图片加载
			bmBoxBg = createImage("activitycenter/boxBg.png", MainActivity.isScaled);
			bmBoxFg = createImage("activitycenter/boxFg.png", MainActivity.isScaled);
			bmBoxFgOpen = createImage("activitycenter/boxFgOpen.png", MainActivity.isScaled);
			bmStar = createImage("activitycenter/lotteryStar.png", MainActivity.isScaled);
			bmLvlupLight = createImage("activitycenter/lvlup_light.png", MainActivity.isScaled);
			bmKey = createImage("activitycenter/key.png", MainActivity.isScaled);
			
			boxGold = new BoxFrame(BaseId_Gold);
			boxSilver = new BoxFrame(BaseId_Silver);
			boxCopper = new BoxFrame(BaseId_Copper);

			textBg = createImage("activitycenter/box_text_bg.png", MainActivity.isScaled);
			textGold = createImage("activitycenter/box_text_gold.png", MainActivity.isScaled);
			textSilver = createImage("activitycenter/box_text_silver.png", MainActivity.isScaled);
			textCopper = createImage("activitycenter/box_text_copper.png", MainActivity.isScaled);
			
			//layout init
			infoBgMargin = fontSize>>1;
			// Worked example with fontSize 24 and a 400×600 layout: margin 12, infoY = 400-24-96 =
			// 280, infoW = 600-48 = 552, infoX = 24, boxAreaH = 280-24 = 256, boxMidY = 128.
			infoY = layoutHeight-2*infoBgMargin-nLinesToShow*fontSize;
			infoW = layoutWidth-4*infoBgMargin;
			infoX = (layoutWidth-infoW)/2;
			int boxAreaH = infoY-2*infoBgMargin;
			
			boxW = bmBoxBg.getWidth();
			boxH = bmBoxBg.getHeight();
			boxMidX = layoutWidth/2;
			boxMidY = boxAreaH/2;
			
			// Box centres sit at 1/5, 1/2 and 4/5 of the full game width, not of layoutWidth. With
			// a width of 960 the centres are 192, 480 and 768. Integer division by 5 happens
			// before the multiply.
			boxCopper.setButtonPos(MainActivity.nGameWidth/5*1-boxCopper.getWidth()/2, boxMidY-boxCopper.getHeight()/2);
			boxSilver.setButtonPos(MainActivity.nGameWidth/2-boxSilver.getWidth()/2, boxMidY-boxSilver.getHeight()/2);
			boxGold.setButtonPos(MainActivity.nGameWidth/5*4-boxGold.getWidth()/2, boxMidY-boxGold.getHeight()/2);
			
			vp = new PromptDialog(getContext());
			getLotteryInfo(); // the draw: D.0.1, then the token, then the alert whose OK draws (A.1.0)
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取抽奖基本信息
	 * req=D.0.1&user_name=xyz&area_id=1&sign=xyz
	 */
	private void getLotteryInfo() {
		try {
			URLEncoder.encode(MainActivity.MySelfData.nickname,"utf-8");
			
			// With no stored user name, both the name and the password fall back to fixed guest
			// values. getToken later sends that password.
			if(MainActivity.m_tempStr_3 == null){
				MainActivity.m_tempStr_3 = "游客";
				MainActivity.m_tempStr_2 = "123456";	
			}
			String uid = MainActivity.m_tempStr_3;
			StringBuffer sbRank2 = new StringBuffer("http://mobile.game.example:8000/?");

			sbRank2.append("req=D.0.1");
			sbRank2.append("&user_name="+URLEncoder.encode(uid,"utf-8"));
			sbRank2.append("&area_id="+MainActivity.selectAreaID);
			// The sign is the MD5 of the user name, then the area id, then a constant suffix,
			// joined in that order. Changing any part or the order changes the signature.
			sbRank2.append("&sign="+MD5.getMD5Str(uid+MainActivity.selectAreaID+"YOUR_SIGN_KEY"));

			GraphicsUtil.pt("Lottery GET_INFO url="+sbRank2.toString());
			// The response comes back in dealHttpGet with type HTTP_TYPE_GET_INFO.
			startHttpFrame(MainActivity.mActivity,sbRank2.toString(), HTTP_TYPE_GET_INFO, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取token
	 * req=U.0.T，以加密的JSON提交用户名、密码、区号
	 */
	private void getToken() {
		// Unlike the other two requests, this one is a POST through NewStartHttp. Its body is the
		// AES/CFB-encrypted JSON built below, and its reply arrives in dealHttpBack rather than
		// dealHttpGet.
		try {
			URLEncoder.encode(MainActivity.MySelfData.nickname,"utf-8");
			
			StringBuffer sbRank2 = new StringBuffer("http://mobile.game.example:8000/?");
			sbRank2.append("req=U.0.T");

			GraphicsUtil.pt("Lottery GET_TOKEN url="+sbRank2.toString());
			
			JSONObject json = new JSONObject();

			if(MainActivity.m_tempStr_3 == null){
				MainActivity.m_tempStr_3 = "游客";
				MainActivity.m_tempStr_2 = "123456";	
			}
			String uid = MainActivity.m_tempStr_3;
			json.put("user_name", uid);
			json.put("pwd", MainActivity.m_tempStr_2);
			json.put("area_id", MainActivity.selectAreaID);
			// yk is 1 for a tourist login and 0 otherwise.
			json.put("yk", Login.bIsTouristLogin?1:0);
			byte[] postData = NewStartHttp.doAesByCfbPadding(json);
			NewStartHttp nsh = NewStartHttp.getInstance();
			nsh.doPostHttpAction(sbRank2.toString(), postData, nsh.new HttpCallBack() {
				
				@Override
				public void dealHttpBack(String str) {
					Message msg = Message.obtain();
					try {
						JSONObject json = new JSONObject(str);
						// A code other than 1 ends the chain with the server's msg in a plain
						// alert. Only status 1 goes on to the OK/cancel alert that can lead to a
						// draw.
						int code = json.getInt("code");
						if (code != 1) {
							msg.obj = json.getString("msg");
							msg.what = 0;
							handler.sendMessage(msg);
							return;
						}
						GET_TOKEN_status = json.getInt("status");
						GET_TOKEN_reason = json.getString("reason");
						switch (GET_TOKEN_status) {
						case 1:
							// 成功
							GET_TOKEN_token = json.getString("t");
							msg.obj = GET_INFO_alert != null ? GET_INFO_alert : ""; // OK of an OK/cancel alert (what 0 to alertHandler) draws
							msg.what = MSG_TYPE_OK_CANCEL;
							handler.sendMessage(msg);
							break;
						case 0:
							// 用户名或密码错误
							if(GET_TOKEN_reason == null){
								GET_TOKEN_reason = "获取商城token失败，用户名或密码错误";
							}
							msg.obj = GET_TOKEN_reason;
							msg.what = 0;
							handler.sendMessage(msg);
							break;
						case -1:
							// 该区尚未开放
							if(GET_TOKEN_reason == null){
								GET_TOKEN_reason = "获取商城token失败，该区尚未开放";
							}
							msg.obj = GET_TOKEN_reason;
							msg.what = 0;
							handler.sendMessage(msg);
							break;
						default:
							if(GET_TOKEN_reason == null){
								GET_TOKEN_reason = "获取商城token失败，status="+GET_TOKEN_status;
							}
							msg.obj = GET_TOKEN_reason;
							msg.what = 0;
							handler.sendMessage(msg);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 抽奖
	 * req=A.1.0&token=xyz&id=1（有免费次数时id为1）
	 */
	private void drawLottery() {
		// The id is 1 while free draws remain and 0 otherwise. For example, free_nums 2 gives
		// id=1, and 0 or a negative count gives id=0. The token is added as stored, without URL
		// encoding.
		try {
			StringBuffer sbRank2 = new StringBuffer("http://mobile.game.example:8000/?");
			sbRank2.append("req=A.1.0");
			sbRank2.append("&token="+GET_TOKEN_token);
			sbRank2.append("&id="+(GET_INFO_free_nums<=0?0:1));

			GraphicsUtil.pt("Lottery draw lottery url="+sbRank2.toString());
			startHttpFrame(MainActivity.mActivity,sbRank2.toString(), HTTP_TYPE_DRAW_LOTTERY, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dealHttpGet(Object obj, int type) {
		// Handles results of startHttpFrame. Only the info and draw types are parsed. The token
		// reply never arrives here because it uses its own callback.
		super.dealHttpGet(obj, type);
		GraphicsUtil.pt("lottery dealHttpGet type="+type+" msg="+obj);
		Message msg = Message.obtain();
		switch (type) {
		case HTTP_TYPE_GET_INFO:
			try {
				JSONObject jobj = new JSONObject((String) obj);
				int code = jobj.getInt("code");
				if (code != 1) {
					msg.obj = jobj.getString("msg");
					msg.what = 0;
					handler.sendMessage(msg);
					return;
				}
				// Any nonzero is_open counts as open.
				GET_INFO_isOpen = (jobj.getInt("is_open")==0?false:true);
				if(GET_INFO_isOpen){
					// highPrizes is optional. When it is absent or null, the array from an earlier
					// response is kept.
					if(!jobj.isNull("highPrizes")){
						JSONArray jPrizes = jobj.getJSONArray("highPrizes");
						GET_INFO_highPrizes = new HighPrize[jPrizes.length()];
						for (int i = 0; i < GET_INFO_highPrizes.length; i++) {
							GET_INFO_highPrizes[i] = new HighPrize();
							JSONObject j = jPrizes.getJSONObject(i);
							GET_INFO_highPrizes[i].name = j.getString("name");
							GET_INFO_highPrizes[i].nums = j.getInt("nums");
						}
					}
					// These fields are required. A missing one throws into the catch below, and
					// the chain stops before getToken.
					GET_INFO_prizeNums = jobj.getInt("prizeNums");
					GET_INFO_prizeWinNums = jobj.getInt("prizeWinNums");
					GET_INFO_free_nums = jobj.getInt("free_nums");
					GET_INFO_is_open_pay = (jobj.getInt("is_open_pay")==0?false:true);
					// Reset first so that an alert from an earlier response is not reused when
					// this one has none.
					GET_INFO_alert = null;
					if(!jobj.isNull("alert")){
						GET_INFO_alert = jobj.getString("alert");
					}
					//获取成功，则获取token
					getToken();
				}
				else{
					msg.obj = "尚未开启抽奖";
					msg.what = 0;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case HTTP_TYPE_DRAW_LOTTERY:
			try {
				JSONObject json = new JSONObject((String) obj);
				int code = json.getInt("code");
				if (code != 1) {
					msg.obj = json.getString("msg");
					msg.what = 0;
					handler.sendMessage(msg);
					return;
				}
				
				DRAW_LOTTERY_status = json.getInt("status");
				// Status 0 shows the no-prize message and leaves the light column off.
				if(DRAW_LOTTERY_status==0){
					msg.obj = "很遗憾，您没有中奖~ 再接再厉！";
					msg.what = 0;
					handler.sendMessage(msg);
					return;
				}
				
				// Set before the tips alert is posted, so paint rotates the light column until a
				// dialog button reaches alertHandler and clears the flag.
				isShowingLottery = true;
				DRAW_LOTTERY_prizeNums = json.getInt("prizeNums");
				DRAW_LOTTERY_prizeWinNums = json.getInt("prizeWinNums");
				DRAW_LOTTERY_goodsid = json.getInt("goodsid");
				DRAW_LOTTERY_goodsname = json.getString("goodsname");
				DRAW_LOTTERY_tips = json.getString("tips");
				msg.obj = DRAW_LOTTERY_tips;
				msg.what = 0;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	
	@Override
	public void clean() {
		// Also cancels each box's timer through BoxFrame.clean. The boxes are null-checked because
		// init may have failed before creating them.
		cleanBitmap(bmBoxBg);
		cleanBitmap(bmBoxFg);
		cleanBitmap(bmBoxFgOpen);
		
		cleanBitmap(bmLvlupLight);
		cleanBitmap(bmStar);
		cleanBitmap(bmKey);
		
		if(boxGold != null){
			boxGold.clean();
		}
		if(boxSilver != null){
			boxSilver.clean();
		}
		if(boxCopper != null){
			boxCopper.clean();
		}

		cleanBitmap(textBg);
		cleanBitmap(textGold);
		cleanBitmap(textSilver);
		cleanBitmap(textCopper);
	}

	@Override
	public void paint(Canvas canvas) {
		try {
			//光柱
			if(isShowingLottery){
				// The matrix is created once, then turned 10 degrees about the box-area centre on
				// every paint. The spin speed therefore follows the frame rate, and the angle
				// carries over between shows.
				if(mtxShowLottery==null){
					mtxShowLottery = new Matrix();
					mtxShowLottery.setTranslate(boxMidX-bmLvlupLight.getWidth()/2, boxMidY-bmLvlupLight.getHeight()/2);
				}
				mtxShowLottery.postRotate(10, boxMidX, boxMidY);
				canvas.drawBitmap(bmLvlupLight, mtxShowLottery, null);
			}
			//宝箱
			if(boxGold != null){
				// Drawn in the order gold, copper, silver, so where they overlap the later box is
				// on top.
				boxGold.drawBox(canvas);
			}
			if(boxCopper != null){
				boxCopper.drawBox(canvas);
			}
			if(boxSilver != null){
				boxSilver.drawBox(canvas);
			}
			int txtBgClr = 0x807b7b7b;
			paint.setColor(txtBgClr);
			if(showText != null){
				int size = showText.length;
				// The translucent grey rectangle extends one margin beyond the text area on the
				// left, top and right.
				canvas.drawRect(infoX-infoBgMargin, infoY-infoBgMargin, 
						infoX+infoBgMargin+infoW, 
						infoY+infoBgMargin+5*fontSize, 
						paint);
				paint.setColor(0xffebe6e0);
				paint.setTextSize(fontSize);
				// The first baseline sits one font size below infoY, lifted by the descent. Each
				// drawMulitLineText call returns the next free baseline, so the entries stack.
				int txtY = (int) (infoY + fontSize - paint.descent());
				for (int i = 0; i < size; i++) {
					txtY = drawMulitLineText(canvas, showText[i], infoX, txtY , infoW, paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The text is split on ';' into separate entries, each starting on a new line. A non-empty
	 * name on config item 999999 replaces the whole default text and is split the same way.
	 */
	public void dealText() {
		//默认的框内文字描述，配置中ID为999999的物品名称不为空时以其替换
		String str="1.宝箱可以通过活动、每日任务或玩捉鬼模式等途径获得;"
				+ "2.开启不同品质的宝箱获得物品不同，宝箱品质越好，掉落的物品越好;"
				+ "3.宝箱内包括常用道具、武将、皮肤，甚至是左慈、灵雎等稀有武将";
		ToolsInfo ti =MainActivity.mSwitchView.mDealLogicFrame.getToolsinfoFromCfg(999999L);
		if (ti != null && ti.GoodsName != null
				&& ti.GoodsName.length() > 0) {
			str = ti.GoodsName;
		}
		showText = str.split(";"); 
	}
	
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
	}
	
	/**
	 * 
	 * @param baseid
	 *            宝箱ID
	 * @return 拥有该宝箱的数量，没有则为0
	 */
	public int getKeyNum(int baseid) {
		// Returns the stored count when the item exists with a positive count, and 0 otherwise.
		ToolsInfo ti = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByBaseId(baseid);
		if (ti != null && ti.count > 0) {
			return ti.count;
		}
		return 0;
	}
	
	/**
	 * Returns false only when the player holds none of that box. A true result means packet 20811
	 * was sent, not that the server opened the box.
	 */
	public boolean sendUserKey(int baseid) {
		boolean isSuc = true;
		ToolsInfo ti = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByBaseId(baseid);
		if (ti != null && ti.count > 0) {
			byte[] message = new byte[62];
			int nOffset = 0;
			// The packet layout is the item ID, then the baseid, then two skipped bytes, then
			// command 1, all at offsets returned by insertIntToPack. The rest of the 62 bytes
			// stays zero.
			nOffset = GraphicsUtil.insertIntToPack(ti.ID, message, nOffset);		
			nOffset = GraphicsUtil.insertIntToPack(ti.baseid, message, nOffset);
			nOffset += 2;
			int tempCmd = 1;		
			GraphicsUtil.insertIntToPack(tempCmd, message, nOffset);		
			MsgFrame.SendPacket(message, 20811);
		} else {
			isSuc = false;
		}
		return isSuc;
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		//开启宝箱
		if(boxCopper != null){
			boxCopper.checkUpInside(x, y);
		}
		if(boxSilver != null){
			boxSilver.checkUpInside(x, y);
		}
		if(boxGold != null){
			boxGold.checkUpInside(x, y);
		}
	}

	/**
	 * Returns the baseline after the last drawn line. Each line is the longest prefix that
	 * breakText fits into width. With a font height of 28 and text that needs three lines, it
	 * returns y+84.
	 */
	public static int drawMulitLineText(Canvas canvas,String text,int x,int y,int width,Paint paint){
		
		if(text==null || width <=0){
			return y ;
		}
		//分为几行显示
		int fontHeight = (int)(paint.descent()-paint.ascent());
		int row = width/fontHeight;
		int iLineNumber = text.length()/row + (text.length() % row==0?0:1);
		int next = 0;
		int h = y;
		// The do-while always draws at least once, so an empty string still moves the baseline
		// down one line.
		do {
			String temp=text.substring(next);
			int len=paint.breakText(temp, true, width, null);
			temp = text.substring(next,next+len);
			canvas.drawText(temp, x, h, paint);
			h+= fontHeight;
			next += len;
		} while(next < text.length());
		return h;
	}
	
	/**
	 * 宝箱
	 */
	public class BoxFrame{
		/** 宝箱baseID */
		int baseid;
		/** 名称 */
		String name;
		/** 宝箱 */
		ButtonFrame box;
		/** 宝箱是否被打开 */
		boolean openBox;
		/** 宝箱打开动画：光环 */
		Matrix mtxShowLottery;
		/** 当宝箱被打开时，展示动画 */
		Timer timer;
		
		/**
		 * Images are chosen by baseid. An unknown id or an image load IOException leaves box null,
		 * and every method here checks for that, so such a box is neither drawn nor tappable.
		 */
		public BoxFrame(int baseid) {
			this.baseid = baseid;
			openBox = false;
			name = "";
			try {
				switch (baseid) {
				case BaseId_Gold:
					name="金";
					box = new ButtonFrame(
							createImage("/activitycenter/boxFg_gold.png", MainActivity.isScaled),
							createImage("/activitycenter/boxFgOpen_gold.png", MainActivity.isScaled),
							null);
					break;
				case BaseId_Silver:
					name="银";
					box = new ButtonFrame(
							createImage("/activitycenter/boxFg_silver.png", MainActivity.isScaled),
							createImage("/activitycenter/boxFgOpen_silver.png", MainActivity.isScaled),
							null);
					break;
				case BaseId_Copper:
					name="铜";
					box = new ButtonFrame(
							createImage("/activitycenter/boxFg_copper.png", MainActivity.isScaled),
							createImage("/activitycenter/boxFgOpen_copper.png", MainActivity.isScaled),
							null);
					break;

				default:
					box = null;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Cancels any pending animation timer as well as releasing the button images.
		 */
		public void clean(){
			if(box != null){
				box.clean();
				box = null;
			}
			actionTimerTask(false, 0, 0);
		}
		
		public int getWidth() {
			return box!=null?box.getWidth():0;
		}
		
		public int getHeight() {
			return box!=null?box.getHeight():0;
		}
		
		public void setButtonPos(int x,int y) {
			if(box!=null){
				box.setButtonPos(x, y);
			}
		}
		
		/**
		 * Acts only on a tap inside a closed box. A successful send switches the button to its
		 * open image, and the timer restores it after OpenBoxShowTime.
		 */
		public void checkUpInside(int x,int y) {
			if(box!=null){
				if(box.isInside(x, y)){
					if(!openBox){
						if(!sendUserKey(baseid)){
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(name+"宝箱不足，无法打开宝箱", 0);
						}
						else{
							openBox = true;
							box.setState(1);
							//开始计时：打开动画，正常图片，更新
							actionTimerTask(true, OpenBoxShowTime, OpenBoxShowTime);
						}
					}
				}
			}
		}
		
		/**
		 * Starting cancels any earlier timer, so at most one runs per box. The task first fires
		 * after delay and would repeat every period, but its first run cancels its own timer, so
		 * it acts once. It runs on the Timer's daemon thread, not the UI thread.
		 */
		public void actionTimerTask(boolean start,int period,int delay) {
			if(start){
				if(timer!=null){
					timer.cancel();
				}
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						// 动画结束，恢复为未打开状态
						openBox = false;
						box.setState(0);
						actionTimerTask(false, 0, 0);
					}
				};
				timer = new Timer(true);
				timer.schedule(timerTask, delay, period);
			}
			else {
				if(timer!=null){
					timer.cancel();
				}
			}
		}
		
		public void drawBox(Canvas canvas) {
			Bitmap pic = null;
			// Picks the label image that matches this box's baseid.
			if(baseid == BaseId_Copper){
				pic =textCopper;
			}
			else if(baseid == BaseId_Silver){
				pic =textSilver;
			}
			else if(baseid == BaseId_Gold){
				pic =textGold;
			}
			// Nothing is drawn until both the box and the light bitmap exist. Layers go from back
			// to front: halo, count strip, label, then the box button on top.
			if(box!=null && bmLvlupLight!=null){
				// These offsets are base units scaled by xyToScaled. The count strip is 65×18,
				// starting 10 units right of the box's left edge and 12 units above its bottom.
				int rect_x = box.getPos_x()+GraphicsUtil.xyToScaled(10);
				int rect_y = box.getPos_y()+box.getHeight()-GraphicsUtil.xyToScaled(12);
				int rect_width = GraphicsUtil.xyToScaled(65);
				int rect_height = GraphicsUtil.xyToScaled(18);
				if(openBox){//光环
					// Like the view's light column, this halo matrix is made once and turned 10
					// degrees per paint about the box centre, and it keeps its angle between
					// openings.
					if(mtxShowLottery==null){
						mtxShowLottery = new Matrix();
						mtxShowLottery.setTranslate(
								box.getPos_x()+(box.getWidth()-bmLvlupLight.getWidth())/2, 
								box.getPos_y()+(box.getHeight()-bmLvlupLight.getHeight())/2);
					}
					mtxShowLottery.postRotate(10, box.getPos_x()+box.getWidth()/2, box.getPos_y()+box.getHeight()/2);
					canvas.drawBitmap(bmLvlupLight, mtxShowLottery, null);
				}
				//钥匙
				fillRect(canvas, 0x99000000, rect_x, rect_y, rect_width, rect_height, 0x99);
				drawString(canvas, 
						" X "+getKeyNum(baseid), 
						0xfffdf4bb, 
						rect_x+rect_width/2, 
						rect_y+GraphicsUtil.xyToScaled(10), 
						fontSize);
				//文字
				int bg_x = box.getPos_x()+GraphicsUtil.xyToScaled(10);
				int bg_y = box.getPos_y()+box.getHeight()-GraphicsUtil.xyToScaled(18);
				drawImage(canvas, textBg, bg_x, bg_y);
				// Centres the gold, silver or copper label inside textBg.
				drawImage(canvas, pic, (textBg.getWidth()-pic.getWidth())/2+bg_x, (textBg.getHeight()-pic.getHeight())/2+bg_y);
				//宝箱
				paintButtonFrame(box, canvas);
			}
		}
		
	}
}
