/*
 * Shows a confirmation dialog with OK and Cancel buttons. An integer type decides what OK does:
 * log in or out, leave a table or the game, buy or use items, answer invites, change friends, or
 * signal a caller's Handler. Callers build it with a type and set the fields that type reads, such
 * as ToolsName, strGoodsInfo, buyBaseIdList, nSpSave or the download info. They then call a
 * showDialog overload, which builds the inner view, stores the message lines in stype and shows
 * the window. The inner view draws those lines and, when a tap is released, runs the matching
 * action and closes the dialog. bHaveActFlag is cleared on show and set on close, so taps are
 * ignored once the dialog has closed.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.common.NinePatchDraw;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.GraphicsUtil;

import org.json.JSONArray;

public class VerifyPrompt extends Dialog {
	
	/**
	 * Replaced on every showDialog call and set to null in closeDialog, so it only refers to a
	 * live view while the dialog is showing.
	 */
	VerfyPromptView vpv;
	/**
	 * Created only when Cancel is pressed on a type 5 dialog, to offer the client download.
	 */
	UpdateDown ud;

	/**
	 * Selects the OK action in doActionUp. Types 5 and 9 also make the dialog impossible to cancel
	 * with the back key.
	 */
	int type;
	
	/**
	 * Text size in pixels, scaled from the game width. For example, nGameWidth 960 gives 960 / 320
	 * * 8 = 24.
	 */
	int size;
	
	/**
	 * sdesc, url and downLoadType are stored by getInfro and only passed on to UpdateDown when a
	 * type 5 dialog is cancelled.
	 */
	String sdesc;
	Uri[] url;
	int downLoadType;
	
	/**
	 * Read only by type 12: index 0 is parsed as the goods baseID and index 1 as the count, so
	 * both must be integer strings.
	 */
	public String[] strGoodsInfo;//点击确定按钮后需要发送的商品信息
	
	
	/**
	 * Message lines to draw. paint picks its layout from the length: one line, two lines, or three
	 * or more lines on a fixed grid.
	 */
	String[] stype = null;
	
	/**
	 * Only set by the four-argument constructor. Types 18 and 24 send their empty messages to it.
	 */
	private Handler callbackHandler;
	
	
	public boolean bHaveActFlag;//已处理过点击，防止对话框内重复点击
	
	/**
	 * Read by type 17, which starts one quick-buy request per entry.
	 */
	public int[] buyBaseIdList;//购买的物品列表
	
	/**
	 * Used as the count by types 8, 11 and 17 and by the card-use requests that follow a
	 * successful quick buy.
	 */
	public int nSpSave;//需要点将的数量
	
	/**
	 * bUseShenfen makes type 8 also send the card-use packet, and nShenfen is the last int written
	 * into that packet.
	 */
	public boolean bUseShenfen;
	public int    nShenfen;
	
	/**
	 * A general-purpose payload whose meaning depends on type. It is an item name for 8 and 17, a
	 * URI for 13, and ';'-separated fields for 20 and 21.
	 */
	String ToolsName;
	
	MainActivity mainActivity;
	/**
	 * Sizes the untitled, transparent window to 300x130 scaled units. The content view is only
	 * created later by showDialog.
	 */
	public VerifyPrompt(Context context,int type,MainActivity Activity) {
		super(context);
		mainActivity = Activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(GraphicsUtil.xyToScaled(300.0F),GraphicsUtil.xyToScaled(130.0F));
		win.setBackgroundDrawable(new ColorDrawable(0));
		this.type = type;
	}
	
	
	/**
	 * Same as the three-argument constructor, but it also centres the window and keeps the Handler
	 * used by types 18 and 24.
	 */
	public VerifyPrompt(Context context,int type,MainActivity Activity,Handler handler) {
		super(context);
		mainActivity = Activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setGravity(Gravity.CENTER);
		win.setLayout(GraphicsUtil.xyToScaled(300.0F),GraphicsUtil.xyToScaled(130.0F));
		win.setBackgroundDrawable(new ColorDrawable(0));
		this.type = type;
		callbackHandler = handler;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public void setSpSet(int n)
	{
		this.nSpSave = n;
	}
	/**
	 * Stores the description text, download URIs and download type used when a type 5 dialog is
	 * cancelled.
	 */
	public void getInfro(String str,Uri url[],int type)
	{
		GraphicsUtil.pt("sdesc get uri :" + str);
		sdesc = str;
		this.url = url;
		this.downLoadType = type;
	}
	public void setToolsName(String str){
		ToolsName=str;
	}
	/**
	 * Shows caller-supplied lines as they are. The larger 310x160 view leaves room for three or
	 * more lines, and init then lowers the buttons.
	 */
	public void showDialog(String[] s)
	{
		DealLogicFrame.playOutsideGameSound("confirmation");
		size = (int) (MainActivity.nGameWidth / 320.0F * 8.0F);
		vpv = new VerfyPromptView(getContext(),GraphicsUtil.xyToScaled(310.0F),GraphicsUtil.xyToScaled(160.0F));
		setContentView(vpv.getView());
		stype = s;		
		bHaveActFlag=false;
		// If show() throws, the dialog is closed instead, which also resets the view and flag.
		try{
			if(!isShowing()){
				show();
			}	
		}catch(Exception e){
			closeDialog();
		}
		
	}
	/**
	 * Splits a single message into two lines when its measured width exceeds 130 scaled units.
	 * Otherwise it shows the message as one line.
	 */
	public void showDialog(String s)
	{
		DealLogicFrame.playOutsideGameSound("confirmation");	
		size = (int) (MainActivity.nGameWidth / 320.0F * 8.0F);
		int value = GraphicsUtil.xyToScaled(130.0F);
		vpv = new VerfyPromptView(getContext(),GraphicsUtil.xyToScaled(290.0F),GraphicsUtil.xyToScaled(130.0F));
		setContentView(vpv.getView());
		if (GraphicsUtil.getStringWidth(s, size) > value) {
			stype = new String[2];

			// countStrPos returns the first prefix length whose width reaches the limit. For a
			// 30-character string that first reaches the limit at 18 characters, the lines are 0
			// to 18 and 18 to the end. If no prefix reaches the limit, pos is 0 and the first line
			// is empty.
			int pos = vpv.countStrPos(s, value);

			stype[0] = s.substring(0, pos);
			stype[1] = s.substring(pos);
		} else {
			stype = new String[1];
			stype[0] = s;
		}
		
		bHaveActFlag=false;
		try{
			if(!isShowing()){
				show();
			}
			
		}catch(Exception e){
			closeDialog();
		}
		
	}
	/**
	 * Sends a use request for the first owned item named 身份卡, with nShenfen as the final value. If
	 * none is owned, it only logs.
	 */
	public void doUseShenfenCards(){
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("身份卡");		
		if (gi == null) {
			GraphicsUtil.pt("无身份卡");
		} else {
			// 18 bytes hold exactly ID (4), baseid (4), a short flag (2), a count (4) and nShenfen
			// (4). The same 0x514B opcode is used by type 12.
			byte[] p = new byte[18];
			int index = 0;
			index = GraphicsUtil.insertIntToPack(gi.ID, p, index);// 道具ID
			index = GraphicsUtil.insertIntToPack(gi.baseid, p, index);// baseID
			index = GraphicsUtil.insertShortToPack((short) 0, p, index);// 标识
			index = GraphicsUtil.insertIntToPack(0, p, index);// 数量
			GraphicsUtil.insertIntToPack(nShenfen, p, index);
			MsgFrame.SendPacket(p, 0x514B);
		}
	
	}
	/**
	 * Replaces the lines with the ';'-separated parts of s, so the number of parts decides the
	 * paint layout.
	 */
	public void setNewString(String s) {
		stype = new String[2];
		stype = s.split(";");
	
	}
	/**
	 * Sets bHaveActFlag first, so a tap arriving during dismissal is ignored. Dismiss errors are
	 * swallowed so that the view reference is still dropped and GC still runs.
	 */
	public void closeDialog()
	{
		bHaveActFlag=true;
		try{		
			if(isShowing()){
				dismiss();
			}
		}catch(Exception e){
		}
		vpv = null;
		MainActivity.mSwitchView.GC();
	}
	/**
	 * Draws the background, message lines and two buttons, and turns touch events into the
	 * dialog's actions.
	 */
	class VerfyPromptView extends BaseView{
		ButtonFrame button_ok,button_cancel;

		NinePatchDraw gameBg;
	
		int width,height;
		/**
		 * Offsets added to every drawn and button position. Nothing in the shown code assigns
		 * them, so they stay 0.
		 */
		int pos_x,pos_y;

		public VerfyPromptView(Context context,int w,int h) {
			super(context);
			width 	= w; 
			height 	= h;
			
			addToLayout(this);
		}
		/**
		 * Loads the background and button images and places OK centred in the left half and Cancel
		 * in the right half. Image loading errors are only printed, which leaves the buttons null.
		 */
		@Override
		public void init() {
			Window win = VerifyPrompt.this.getWindow();
			if(win!=null){
				win.setBackgroundDrawable(new ColorDrawable(0));
				win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			
			setLayout(width , height);
			setCancelable(true);
			if (type == 5 || type == 9) {// 不可取消
				setCancelable(false);
			}
			try{
				gameBg = new NinePatchDraw(R.drawable.framebg, new RectF(0, 0,width,height));
				button_ok = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
				
				Bitmap buttonBg_normal = createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png", MainActivity.isScaled);
				button_ok.setBackGroundImg(buttonBg_normal, buttonBg_normal,
						buttonbg_forbidden);
				button_cancel.setBackGroundImg(buttonBg_normal,
						buttonBg_normal, buttonbg_forbidden);	
				// For a 600-pixel view with a 120-pixel button, the half is 300, so OK goes at x =
				// 90 and Cancel at x = 390.
				int width = vpv.width/2;
				int value = 70;
				
				// Three or more text lines push the buttons down from 70 to 115 scaled units,
				// below the fixed-grid text.
				if (stype != null && stype.length > 2) {
					value = 115;
				}
				
				button_ok.setButtonPos(pos_x + (width - button_ok.getWidth()) / 2,
						pos_y + GraphicsUtil.xyToScaled(value));
				button_cancel.setButtonPos(pos_x+width + (width - button_ok.getWidth()) / 2,
						pos_y + GraphicsUtil.xyToScaled(value));
				button_ok.setOffsetPos(0, GraphicsUtil.xyToScaled(-2.0F));
				button_cancel.setOffsetPos(0, GraphicsUtil.xyToScaled(-2.0F));
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		/**
		 * Uses a short counter and never measures the whole string, so a string whose only width
		 * overflow is its full length yields 0.
		 */
		public short countStrPos(String str, int w) {
			short res = 0;
			paint.setTextSize(size);
			for (short i = 0; i < str.length(); i++) {
				if (paint.measureText(str.substring(0, i)) >= w) {					
					res = i;
					break;
				}
			}
			return res;
		}
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Once closeDialog has set the flag, releases do nothing until the next showDialog.
			if(!bHaveActFlag){
				String[] actionList;
				if (button_ok.isInside(x, y)) {
					button_ok.setState(0);
					switch (type) {
					// Type 0 shows the area-selection login screen.
					case 0:// 重新登录
						if (MainActivity.mSwitchView.mLoginModule != null) {
							MainActivity.mSwitchView.mLoginModule.showLoginArea();

						}
						break;
					// Type 1 sends packet 20205, then returns to the login entry screen.
					case 1:// 退出帐号
						if (MainActivity.mSwitchView.mLoginModule != null) {
							MsgFrame.SendPacket(null, 20205);
							MainActivity.mSwitchView.mLoginModule.showLoginEntry();
							MainActivity.mSwitchView.showVisibleLoginEntry();
						}
						break;
					case 2:// 登录预置
						// The timer is cancelled before leaving, and currentView is set to -2
						// before the login screen is shown.
						if (MainActivity.mSwitchView.mDealLogicFrame.time != null)
							MainActivity.mSwitchView.mDealLogicFrame.time.cancel();

						MainActivity.mSwitchView.mDealLogicFrame.send_Leave_Page();
						MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
						MainActivity.mSwitchView.showLoginScreen(0x02);						
						break;
					case 3:
						MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(
								(byte) 0, (byte)1, 0, true);
						break;
					case 4:
					case 5://退出游戏
						// These two channel numbers only show the end screen. Every other channel
						// leaves whichever page, table or other view is current, sends 20205,
						// stops the message service and finishes the activity.
						if(MainActivity.nChannels==61023||MainActivity.nChannels==60023){
							MainActivity.mSwitchView.showEndScreen();
						}else{
							if(MainActivity.mSwitchView.currentView==1)
							{
								MainActivity.mSwitchView.mDealLogicFrame.send_Leave_Page();
							}
							else if(MainActivity.mSwitchView.currentView==2)
							{
								MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req((byte)0,1,0,true);							
							}
							else if(MainActivity.mSwitchView.currentView==3)
							{
								MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req((byte)1,1,1,true);
							}
							MsgFrame.SendPacket(null, 20205);
							MainActivity.mSwitchView.msgframe.StopService();
							mainActivity.finish();
						}
						break;
					case 6://退出桌子
						MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req((byte)1,1,0,true);
						break;
					case 7:
						if (MainActivity.mSwitchView.mTableInside != null)
							MainActivity.mSwitchView.mDealLogicFrame
									.send_Operate_TableSeat_Req((byte) 4,
											(byte) MainActivity.mSwitchView.mTableInside
													.getnDesSeatId());
						break;
					// Type 8 closes itself and the dianjiang dialog before sending requests. The
					// closeDialog after the switch then runs again on an already dismissed dialog.
					case 8:
						
						closeDialog();
						if (MainActivity.mSwitchView.mTableInside != null
								&& MainActivity.mSwitchView.mTableInside.dianjiang != null)
							MainActivity.mSwitchView.mTableInside.dianjiang.closeDialog();
						
						if(nSpSave > 0){							
							MainActivity.mSwitchView.mDealLogicFrame.sendDianjiangReq(ToolsName, nSpSave);
						}
						
						if(bUseShenfen){
							doUseShenfenCards();
						}						
						break;
					case 9:// 静音后进入选区
						AudioManager audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
						MainActivity.bSilentMode = true;
						if (MainActivity.mSwitchView.mLoginModule != null) {
							MainActivity.mSwitchView.mLoginModule.showLoginArea();
						}
						break;
					case 10:
						if (MainActivity.mSwitchView.shopview != null) {								
							MainActivity.mSwitchView.shopview.doBuyGoods(0);
						}
						break;
					case 11:
						// Type 11 buys nSpSave units of base item 100007.
						ToolsInfo tool = new ToolsInfo();
						tool.baseid = 100007;
						tool.count = nSpSave;
						MainActivity.mSwitchView.mDealLogicFrame.send_buyTools(tool);
						break;
					case 12:
						// 50 bytes hold baseID (4), count (4), a short (2) and a 40-byte string
						// field.
						byte[] p = new byte[50];
						int index = 0;	
						index = GraphicsUtil.insertIntToPack(Integer.parseInt(strGoodsInfo[0]), p, index);//商品baseID
						index = GraphicsUtil.insertIntToPack(Integer.parseInt(strGoodsInfo[1]), p, index);//商品数量
						index = GraphicsUtil.insertShortToPack((short) 0, p, index);
						GraphicsUtil.insertStringToPack("", 40, p, index);
						MsgFrame.SendPacket(p, 0x514B);
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请求提交中，请稍后",0);
						break;
					case 13:
						// Type 13 treats ToolsName as a URI and opens it with an ACTION_VIEW
						// intent.
						Uri uri = Uri.parse(ToolsName);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mainActivity.startActivity(it);
						break;
					case 14:
						// 游客登录
						if (MainActivity.mSwitchView.mLoginModule != null
								&& MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
							MainActivity.mSwitchView.mLoginModule.mLoginEntry
									.loginByTourist();
						}
						break;
					case 15:
						// 单机版进入游戏
						if (MainActivity.mSwitchView.mLoginModule != null
								&& MainActivity.mSwitchView.mLoginModule.mSelectArea != null) {
							MainActivity.mSwitchView.mLoginModule.mSelectArea
									.loginBySingleGame();
							NewStartHttp nsh = NewStartHttp.getInstance();
							JSONArray jsonArray = new JSONArray();
							nsh.putValueToJson(jsonArray, "gameid", "100000");
							nsh.putValueToJson(jsonArray, "areaid", String.valueOf(MainActivity.selectAreaID));
							nsh.putValueToJson(jsonArray, "account", MainActivity.UUID);
							nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);
							nsh.putValueToJson(jsonArray, "action", "1");
							nsh.setCallBack(nsh.new HttpCallBack() {
								@Override
								public void dealHttpBack(String text) {
									GraphicsUtil.pt("dealHttpBack=" + text);
								}
							}, "FB.A.1", jsonArray);
						}

						break;
					case 16:						
							// 发送充值短信
							if(MainActivity.mSwitchView.shopview!=null){
								GraphicsUtil.pt("游戏基地发送短信");
								try {
									mainActivity.sendSms_YDCharge(String.valueOf(mainActivity.smsgate), mainActivity.sms);
								} catch (Exception e) {
									e.printStackTrace();
								}								
							}							
							else
								GraphicsUtil.pt("不在shopview界面...");
						break;
					case 17:// 快速购买						
						if(MainActivity.mSwitchView.mTableInside!=null&&MainActivity.mSwitchView.mTableInside.dianjiang!=null){
							MainActivity.mSwitchView.mTableInside.dianjiang.closeDialog();
						}
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请求购买并使用" + ToolsName
								+ "中请稍候", 0);
						
						if (buyBaseIdList != null) {
							int size = buyBaseIdList.length;
							
							for (int i = 0; i < size; ++i) {

								// One request and one Handler per base id. A success message (what
								// 0) triggers the follow-up use request for the item id in arg1,
								// and a failure (what 1) shows msg.obj as a tip.
								MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(buyBaseIdList[i], new Handler(){
									 //cmd 0成功 1失败  arg1物品ID
									@Override
									public void handleMessage(Message msg) {
										if (msg.what == 0) {
											if (MainActivity.mSwitchView.mTableInside != null
													&& MainActivity.mSwitchView.mTableInside.dianjiang != null) {
												MainActivity.mSwitchView.mTableInside.dianjiang
														.closeDialog();
											}
                                            
											if(msg.arg1 == 1800)//身份卡
											{
												//发送请求使用一次身份卡
												doUseShenfenCards();
											}
											//点将卡
											else if(msg.arg1 == 1002)
											{
												MainActivity.mSwitchView.mDealLogicFrame.send_Using_Goods_Req("点将卡", 1, nSpSave);
											}
											else if(msg.arg1 >= 1201&&msg.arg1 <= 1206)
											{
												if(MainActivity.m_tempStr != null)
												{
													// For ids 1201 to 1206, the item name sent is the
													// text before the first '|' in
													// MainActivity.m_tempStr.
													String[] s = MainActivity.m_tempStr.split("\\|");
													MainActivity.mSwitchView.mDealLogicFrame.send_Using_Goods_Req(s[0], 0, nSpSave);
												}
											}
					                    	
										}else if(msg.what == 1){
											MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj, 0);
								    	}
									}
								});								
							}
						}
						
						break;
					case 18:
						// Type 18 signals the caller with message -76 when a Handler was supplied.
						if (callbackHandler != null) {
							callbackHandler.sendEmptyMessage(-76);
						}
						break;
					case 19:
						ChargeDlg.getInstance().showDialog();
						break;
					case 20:
						//发送同意或拒绝邀请信息
						if(ToolsName != null && ToolsName.length()>0){
							actionList = ToolsName.split(";");
							if(actionList != null && actionList.length == 4){
								MainActivity.mSwitchView.mDealLogicFrame.acceptOrRefuseInvite(true, Integer.parseInt(actionList[0]), actionList[3]);
							}
						}
						break;
					case 21:
						//删除或添加好友
						if(ToolsName != null && ToolsName.length()>0){
							actionList = ToolsName.split(";");
							if(actionList != null && actionList.length == 3){
								MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(Integer.parseInt(actionList[0]), Integer.parseInt(actionList[1]), actionList[2]);
							}
						}
						break;
					case 22:
						//游客登录 用户协议「同意」
						if (MainActivity.mSwitchView.mLoginModule != null
								&& MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
							MainActivity.mSwitchView.mLoginModule.mLoginEntry.setAgreeSelect(); 	
			                
						}
						break;
					case 23:
						// 快速购买后发送聊天，元宝不足则打开充值
						QuickBuyGoods qbg = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(2002);
						
						if(qbg!=null){
							if(MainActivity.MySelfData.yuanBao>=qbg.goodsPrices) {
								MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(2002, new Handler(){
									@Override
									public void handleMessage(Message msg) {
										if (msg.what == 0) {
											//发送出去
											if(MainActivity.mActivity.mGameTable.newLobbyInstance != null){
												MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.doSendChat(200201);
											}
										}
										
										else if (msg.what == 1) {
											MainActivity.mSwitchView.mDealLogicFrame
													.ShowTip((String) msg.obj,
															1);
										}
									}
								});								
							} else {
								ChargeDlg.getInstance().showDialog();	
							}
						}
						break;
					case 24:
						callbackHandler.sendEmptyMessage(0);
						break;
					}
					// Every OK action ends here, so any type not listed above just closes the
					// dialog.
					closeDialog();
				}
				if (button_cancel.isInside(x, y)) {
					button_cancel.setState(0);					
					closeDialog();
					// Cancelling a type 5 dialog opens the download prompt with the info stored by
					// getInfro.
					if (type == 5) {// 版本太低，提示下载
						ud = new UpdateDown(getContext(), downLoadType, 0,mainActivity);
						ud.setText2(sdesc);
						ud.setUri(url);
			    		ud.showDialog("客户端版本太低，是否下载?");
					}
					
					// For type 20, Cancel sends the same invite fields with a refusal.
					if(type == 20){
						if(ToolsName != null && ToolsName.length()>0){
							actionList = ToolsName.split(";");
							if(actionList != null && actionList.length == 4){
								MainActivity.mSwitchView.mDealLogicFrame.acceptOrRefuseInvite(false, Integer.parseInt(actionList[0]), actionList[3]);
							}
						}
					}
				}
			}
		}
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_ok.doActionDown(x, y);
			button_cancel.doActionDown(x, y);
		}
		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_ok.doActionMove(x, y);
			button_cancel.doActionMove(x, y);
		}
		@Override
		public void clean() {
			if(button_ok!=null)
				button_ok.clean();
			if(button_cancel!=null)
				button_cancel.clean();		

			if(gameBg!=null)
				gameBg.clean();
			
		}
		@Override
		public void paint(Canvas canvas) {
			if(gameBg!=null)
				gameBg.draw9Pic(canvas);
			
			// Text is drawn only after the buttons exist, because the one- and two-line layouts
			// use button_ok's height.
			if (button_ok != null&&stype!= null) {
				if (stype.length == 1) {
					
					// The text is centred in the space above the buttons. For height 260, button
					// height 60 and size 24, y = (260 - 60 - 24) / 2 = 88.
					drawString(canvas, stype[0], Color.WHITE
					,(width - getStringWidth(stype[0],size)) / 2
					+pos_x,(height - button_ok.getHeight() - size) / 2
					,size);

				} else if (stype.length == 2) {
					// Two lines sit 7 scaled units above and below that single-line centre.
					drawString(canvas, stype[0], Color.WHITE
							,(width - getStringWidth(stype[0],size)) / 2
							+pos_x,(height - button_ok.getHeight() - size) / 2
							- GraphicsUtil.xyToScaled(7.0F),size);

					drawString(canvas, stype[1], Color.WHITE,
							(width - getStringWidth(stype[1],size)) / 2
							+pos_x,(height - button_ok.getHeight() - size) / 2
							+ GraphicsUtil.xyToScaled(7.0F),size);
					
				} else {

					// Three or more lines use rows at 35 + 20 * i scaled units, centred
					// horizontally.
					for (int i = 0; i < stype.length; i++) {
						if (i == stype.length - 1) {
							String str = stype[i];
							// The last line is drawn only if it contains 元宝. The text before it is
							// drawn in yellow, and 元宝 is drawn in white one scaled unit to its
							// right.
							int index = str.indexOf("元宝");
							if(index!=-1){
								String yuanbao = str.substring(0, index);
								drawString(
										canvas
										,yuanbao
										,Color.YELLOW
										,(width - getStringWidth(yuanbao,size)) / 2 
										+ pos_x
										,GraphicsUtil.xyToScaled(35.0F) + GraphicsUtil.xyToScaled(20.0F) * i
										,size);
								drawString(canvas, "元宝", Color.WHITE,
										(width - getStringWidth(yuanbao,size)) / 2
										+ pos_x  + getStringWidth(yuanbao,size)
										+ GraphicsUtil.xyToScaled(1.0F),GraphicsUtil.xyToScaled(35.0F)
										+ GraphicsUtil.xyToScaled(20.0F) * i,size);
							}
						} else {
							drawString(canvas, stype[i], Color.WHITE,
									(width - getStringWidth(stype[i],size)) / 2
									+pos_x,GraphicsUtil.xyToScaled(35.0F)
									+ GraphicsUtil.xyToScaled(20.0F) * i,size);
						}
					}
				}
			}
			
			button_ok.onPaint(canvas);
			button_cancel.onPaint(canvas);
		}

	}

}
