/*
 * Runs the game lobby screen. It loads textures and buttons, plays tween-engine timelines that
 * move between the mode-selection section and the room-list section, paints the current section
 * each frame, and routes touches to whichever layer is active: the bind-account tip, the newcomer
 * scene, the personal center, or the ordinary buttons. Room rows live in an Android
 * ScrollView/LinearLayout overlay tracked by mLobbyTableListRow, which is padded to eight rows and
 * re-sorted by table id whenever rows are added or deleted. Server requests go through
 * DealLogicFrame, and their answers come back through setEnterPageSuccess, addTableList and
 * delTable. loadRes must run before generateAnimation, paint or any touch method, because it
 * creates every button those methods use.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.ActivityCenter;
import com.bf.sgs.dialog.ChatOutSide;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.RadarCreatGame;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.module.CharacterModule;
import com.bf.sgs.module.FunctionButton;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.module.FunctionRedDotButton;
import com.bf.sgs.module.GameModeFunction;
import com.bf.sgs.module.NewcomerButton;
import com.bf.sgs.module.NewcomerScene;
import com.bf.sgs.module.PersonalCenter;
import com.bf.sgs.module.QuickJoinButton;
import com.bf.sgs.module.TextureModule;
import com.bf.sgs.module.TopButtonModule;
import com.bf.sgs.module.TopUserInfo;
import com.bf.sgs.module.TypefaceLabelButton;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.renvanex.passport.OnBindListener;
import com.renvanex.sdk.BfSdk;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewLobby {
	/**
	 * Message codes handled by lobbyHandler. The handler is also passed to TopUserInfo,
	 * PersonalCenter and NewcomerScene, so these codes can arrive from those modules as well as
	 * from sendMessageToNewLobby.
	 */
	public static final int DisappearRoomList = 0x2;
	public static final int ShowRoomList = 0x1;
	public static final int IntoPersonalCenter = 0x3;
	public static final int PersonalCenterBacktoLobby = 0x4;
	public static final int AfterCloseMenuDialog = 0x5;
	public static final int BackFromNewcomer=0x6;
	/**
	 * Values of currentGameState. INVALID_GAMESTATE means no lobby entry has been generated yet,
	 * and it is the only state in which generateAnimation plays SHOW_INTOLOBBY_FULLY. NORMAL_GAME
	 * is set when an entry timeline completes.
	 */
	public static final int INVALID_GAMESTATE = -1;
	public static final int NORMAL_GAME = 0;	// 正常大厅界面
	public static final int SHOW_INTOROOMLIST = 3;
	public static final int SHOW_INTOROOMLIST_MATCH = 4;
	public static final int SHOW_INTOLOBBY_SIMPLE = 2;
	public static final int SHOW_INTOLOBBY_FULLY = 1;
	public static final int SHOW_BACKINTOMODE = 5;
	
	/**
	 * Values of currentSection. paint and the three touch methods switch on it to choose between
	 * drawing and hit-testing the mode list or the room list.
	 */
	public final static int MODE_SELECT_SECTION= 0;
	public final static int ROOMLIST_SELECT_SECTION = 1;
	/**
	 * Passed as the mode argument of every StatisticsData.onEventMode call in this class; nothing
	 * in this class assigns it.
	 */
	public static String nModleName="";
	public int currentSection = 0;
	public int currentGameState = INVALID_GAMESTATE;
	
	public static int currentChatChannel; // 当前聊天频道
	/**
	 * Set by leaveNewLobby and consumed once by the SHOW_INTOLOBBY_SIMPLE and SHOW_INTOROOMLIST
	 * branches of generateAnimation, which reopen the chat dialog on the saved channel.
	 */
	public boolean needReopenChat;	// 是否需要重新开启聊天框。由游戏返回时打开
	
	public boolean isInPersonalCenterSection = false;				//是否在个人中心桌面
	public boolean isInNewcomerSection = false;						//是否在新手指南桌面
	/**
	 * paint draws the mode list only while this flag is true and the lower background has reached
	 * its final y. The full intro sets it from a timeline callback; the other entries set it at
	 * once.
	 */
	boolean needShowGameMode = false;								//是否显示模式选择界面(已经动画执行结束时)
	public PersonalCenter personalCenter;					//个人中心对象
	NewcomerScene newcomerScene;		//新手指南桌面
	public final static int ZhuoGui_Power_UpLimit = 5;	// 捉鬼体力上限
	
	/**
	 * Set to true by showRoomListTypeFunction and to false by refresh, section entry, setShowType
	 * and the empty-list reload in delTable.
	 */
	public static boolean isShow;				// 点击进入房间时，是否是显示全部
	public static int lastSerialNumber;				//上一个 模式的序号
	/**
	 * Section id asked for by doEnterPage or recorded by genSectionList. It is written into
	 * m_CurrentInModeInfo only when setEnterPageSuccess runs, so a failed request leaves the
	 * current section unchanged.
	 */
	public static int nRequestEnterSection;
	public RadarCreatGame radarCreatGame;
	public static boolean needShowAccountBind;
	/**
	 * Static, so code without a NewLobby reference reaches the quest and sign-in buttons of
	 * whichever lobby last ran loadRes; each loadRes call replaces them.
	 */
	public static FunctionRedDotButton questButton;
	public static FunctionRedDotButton signInButton;
	/**
	 * Origin of the mode column. doActionUp also uses it for a 70×120 scaled hit box that returns
	 * from the room list to the mode list.
	 */
	public final static int gameModeFunction_x=GraphicsUtil.xyToScaled(5);
	public final static int gameModeFunction_y=GraphicsUtil.xyToScaled(78);
	public static boolean needShowTip;
	public final static String config_tip = "showTipAccountBind";
	ScrollView AreaScroll;
	LinearLayout AreaLinLayout;
	/**
	 * Placement and size of the room list overlay. The constructor overwrites roomListWidth with
	 * nGameWidth minus 155 scaled units, so the 135 here is never used for layout.
	 */
	int roomListX = GraphicsUtil.xyToScaled(80);
	int roomListY = GraphicsUtil.xyToScaled(75);
	int roomListWidth = MainActivity.nGameWidth - GraphicsUtil.xyToScaled(135);
	int roomListHeight = GraphicsUtil.xyToScaled(190);
	TopButtonModule menuButton; // 菜单按钮
	TopButtonModule chatButton; // 聊天按钮
	public ChatOutSide chatOutSideDialog;	//聊天界面
	TypefaceLabelButton[] sectionList;           //频道列表
	QuickJoinButton quickJoinButton;                                        //快速加入
	public MenuDlg mMenuDlg;
	FunctionModule bottomFunctionModule;
	TopUserInfo topUserInfo;
	NewcomerButton newcomerButton;//新手指南按钮
	FunctionButton rankButton;	//排行榜按钮
	int fontSize;

	
	ChangePicButton creatRoomButton;//创建房间
	ChangePicButton showRoomListTypeButton;//显示类型
	ChangePicButton findRoomButton;//查找房间
	ChangePicButton refreshListButton;//刷新列表
	ChangePicButton levelMatchButton;//等级匹配
	/**
	 * Listing filter sent with page requests, either 1 or 2. setShowType flips it, and
	 * showRoomListTypeButton is kept selected exactly when it is 2.
	 */
	public static int show_type = 1;			//房间列表显示类型
	TopButtonModule backToMode;	//返回成模式选择的按钮
	
	/**
	 * Runs on the looper of the thread that built this lobby, so section changes requested from
	 * other threads or from tween callbacks run there in posting order.
	 */
	Handler lobbyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ShowRoomList:
				//显示房间列表
				showRoomList();
				break;
			case DisappearRoomList:
				//隐藏房间列表
				disappearRoomList();
				break;
			case IntoPersonalCenter:
				intoPersonalCenterAni();
				break;
			case PersonalCenterBacktoLobby:
				personalCenterBackToLobby();
				break;
			case AfterCloseMenuDialog:
				menuSelect((AreaInfo)msg.obj);
				break;
			// Only clears the newcomer flag, which returns painting and touches to the lobby
			// layers; control then falls into default, which just breaks.
			case BackFromNewcomer:
				isInNewcomerSection=false;
				
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Resets the five room-list side buttons to state 0 so that no button is left drawn as pressed
	 * after one of them fires.
	 */
	private void allButtonToNormal(){
		creatRoomButton.setState(0);
		showRoomListTypeButton.setState(0);
		findRoomButton.setState(0);
		refreshListButton.setState(0);
		levelMatchButton.setState(0);
	}
	
	/**
	 * The newcomer button is shown only while task 115 is known to DealLogicFrame and its state is
	 * not 97; a missing task hides it.
	 */
	public boolean needShowNewcomerButton(){
		QuestInfo Qi=MainActivity.mSwitchView.mDealLogicFrame.getTaskById(115);
		return Qi!=null&&Qi.state!=97;
	}
	
	TextureModule logo1;
	TextureModule logo2;
	TextureModule light1;
	TextureModule light2;
	TextureModule lobby_bg;
	TextureModule lobby_movebg_up;
	TextureModule lobby_movebg_down;
	// 创建房间
	final int Action_CreatRoom = 1;
	// 快速加入
	final int Action_QuickJoin = 2;
	// 直接坐下
	final int Action_SitDown = 3;
	
	UpdateDown ud; 
	PromptDialog mPrompt;
	GL10 gl;
	/**
	 * Quick join: logs analytics, lets doCheckZhuogui intercept when a stamina purchase is needed,
	 * cancels any running DealLogicFrame timer and then sends a sit-down request of type 2 with
	 * table 0.
	 */
	private void quickJoinGameFunction() {
		MainActivity.mActivity.talkingGameEvent("大厅－快速开始", "QuickGame", "大厅－快速开始");
		MainActivity.mActivity.umengEvent("24", "QuickGame", "大厅－快速开始");
		StatisticsData.getInstance().onEventMode(nModleName, "快速加入");
		
		quickJoinButton.setState(0);
		if (!doCheckZhuogui(Action_QuickJoin)) {
			if(MainActivity.mSwitchView.mDealLogicFrame.time!=null)
			{
				MainActivity.mSwitchView.mDealLogicFrame.time.cancel();	
				MainActivity.mSwitchView.mDealLogicFrame.bBreak_flag=true;
			}
			GraphicsUtil.pt("123_repeatTimeForQuickStart="+repeatTimeForQuickStart);
			// Debounce: the first tap sets the flag and sends the request; further taps do nothing
			// until the posted runnable clears the flag 3000 ms later. A tap at 0 ms and another
			// at 1500 ms send one request, and a tap at 3100 ms sends another.
			if(repeatTimeForQuickStart==false){
				repeatTimeForQuickStart = true;
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						GraphicsUtil.pt("123_inrun");
						repeatTimeForQuickStart = false;
					}
				}, 3000);
				MainActivity.mSwitchView.mDealLogicFrame.closeTip();
				MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(2, 0, "", 255);
			}	
		}
	}

	
	/**
	 * Returns true and shows a buy prompt when the current mode is 38, the player's
	 * residualStrength is 0 and quick-buy goods 940101 are known; the caller must then stop its
	 * action. In every other case, including missing mode info, missing player data or missing
	 * goods, it returns false and the caller goes on.
	 */
	public boolean doCheckZhuogui(int actionType) {
		boolean bRet = false;
		if (MainActivity.m_CurrentInModeInfo != null) {
			if (MainActivity.m_CurrentInModeInfo.nModel == 38 
					&& MainActivity.MySelfData != null
					&& MainActivity.MySelfData.residualStrength == 0) {
				StringBuilder des = new StringBuilder();
				QuickBuyGoods qbg = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsById(940101);
				if(qbg != null){
					// The prompt text is built as ';'-separated parts, and showDialog receives it
					// split on ';' so each part becomes one line.
					des.append("你的体力不足，是否消耗" + qbg.goodsPrices + ";元宝购买?;");
					des.append("剩余:" + MainActivity.MySelfData.yuanBao + "元宝");
					
					final QuickBuyGoods fQbg = qbg;
					VerifyPrompt vp = new VerifyPrompt(MainActivity.mActivity, 18, null,  new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Checks the balance for a quantity of 1 before calling doQuickBuy. If
							// the balance is short, the top-up tip is shown instead and no
							// purchase is sent.
							if (MainActivity.MySelfData != null
									&& MainActivity.MySelfData.yuanBao >= fQbg.goodsPrices* 1) {
								// 够买
								MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(fQbg.goodsType, fQbg.goodsId,
										1, new Handler(){
											@Override
											public void handleMessage(Message msg) {
												// A reply of what 0 shows the message and retries
												// the original action; what 1 only shows the
												// message. The 100 ms sleep blocks the thread
												// running this handler before the retry.
												if(msg.what == 0){
													MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String) msg.obj, 1);
													try {
														Thread.sleep(100);
														if(actionType == Action_CreatRoom){
															creatRoomFunction();
														}
														else if(actionType == Action_QuickJoin){
															quickJoinGameFunction();
														}	
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}
												else if(msg.what == 1){
													MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String) msg.obj, 1);
												}
											}
										});
							} else {
								MainActivity.mSwitchView.mDealLogicFrame.showYuanBaoTip(true);
							}
						}});
					vp.showDialog(des.toString().split(";"));
					bRet = true;
				}
			}
		}
		return bRet;
	}

	
	/**
	 * Create room: resets the side buttons, lets doCheckZhuogui intercept, cancels the
	 * DealLogicFrame timer, then sends a create-table request built from the current section's
	 * limits and the player's nickname.
	 */
	private void creatRoomFunction() {
		allButtonToNormal();
		
		if(!doCheckZhuogui(Action_CreatRoom))
		{
			if(MainActivity.mSwitchView.mDealLogicFrame.time!=null)
			{
				MainActivity.mSwitchView.mDealLogicFrame.time.cancel();	
				GraphicsUtil.pt("取消 in here");
				MainActivity.mSwitchView.mDealLogicFrame.bBreak_flag = true;
			}
			if(MainActivity.mActivity.mGameTable.newLobbyInstance != null){
				MainActivity.mActivity.mGameTable.newLobbyInstance.showDialog("请求创建房间，请稍等...", true, 1);
			}
			// Needs m_CurrentInModeInfo set and nSectionPos_InArray inside SectionVec.
			// genSectionList and setToSection keep that index on the highlighted section.
			SgsSectionInfo mSgsSectionInfo = (SgsSectionInfo)MainActivity.m_CurrentInModeInfo.SectionVec
					.elementAt(MainActivity.nSectionPos_InArray);
			String creatRoomName = MainActivity.MySelfData.nickname + "的房间";
			MainActivity.mSwitchView.mDealLogicFrame.send_CreatTable_Req(creatRoomName, null, mSgsSectionInfo.nGameExMax,
					0, mSgsSectionInfo.nTableUserCntMax, mSgsSectionInfo.nTableUserCntMin);
			// showDialog and closeDialog both post to the same handler, so the wait prompt is
			// shown and then closed in that order. Any later prompt comes from other code.
			closeDialog();
			
			MainActivity.mActivity.talkingGameEvent("大厅－菜单－创建", "CreatTable", "大厅－菜单－创建");
			MainActivity.mActivity.umengEvent("16", "CreatTable", "大厅－菜单－创建");
			
			StatisticsData.getInstance().onEventMode(nModleName, "创建房间");
		}
	}
	
	/**
	 * Toggle-list button. It is refused while TestBackGrgoundProgress reports true. Otherwise it
	 * requests page type 2 for the current section, with filter 1 when the button is selected and
	 * 2 when it is not; show_type itself changes later in setShowType.
	 */
	private void showRoomListTypeFunction(){
		if (MainActivity.mActivity.TestBackGrgoundProgress() == true) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);

			showRoomListTypeButton.setState(0);
		} else {
			DealLogicFrame.bSearchRoom = false;
			allButtonToNormal();
			isShow = true;
			GraphicsUtil.pt("isselect:"+showRoomListTypeButton.isBeSelect());
			if(showRoomListTypeButton.isBeSelect()){
				showDialog("请求房间列表中...", true, 2);
				MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, 
						MainActivity.m_CurrentInModeInfo.getSection(), MainActivity.m_CurrentInModeInfo.getModel(), 1);
			}
			else{
				showDialog("请求房间列表中...", true, 2);
				MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, 
						MainActivity.m_CurrentInModeInfo.getSection(), MainActivity.m_CurrentInModeInfo.getModel(), 2);
				MainActivity.mActivity.talkingGameEvent("大厅－显示全部", "Show", "大厅－显示全部");
				MainActivity.mActivity.umengEvent("22", "Show", "大厅－显示全部");
				StatisticsData.getInstance().onEventMode(nModleName, "显示等待");
			}
		}
	}
	/**
	 * Opens the room-number search input (dialog type 5) unless TestBackGrgoundProgress reports
	 * true, in which case only the tip is shown and the button is reset.
	 */
	private void findRoomFunvtion(){
		if (MainActivity.mActivity.TestBackGrgoundProgress() == true) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);

			findRoomButton.setState(0);
		} else {
			allButtonToNormal();
			new SimpleInputDialgo(MainActivity.mActivity).showDialog(5, "请输入房间号搜索");
			MainActivity.mActivity.talkingGameEvent("大厅－查找房间", "Find", "大厅－查找房间");
			MainActivity.mActivity.umengEvent("23", "Find", "大厅－查找房间");
			
			StatisticsData.getInstance().onEventMode(nModleName, "查找房间");
			
		}
	}
	/**
	 * Refresh: resets enterNum, shows the wait prompt and requests page type 3 for the current
	 * section using the stored show_type filter. It is refused with a tip when
	 * TestBackGrgoundProgress reports true.
	 */
	private void refreshListFunction(){
		if (MainActivity.mActivity.TestBackGrgoundProgress() == true) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);

			refreshListButton.setState(0);
		} else {
			MainActivity.mActivity.talkingGameEvent("大厅－刷新", "Refresh", "大厅－刷新");
			MainActivity.mActivity.umengEvent("21", "Refresh", "大厅－刷新");
			
			StatisticsData.getInstance().onEventMode(nModleName, "刷新");
			
			DealLogicFrame.bSearchRoom = false;
			MainActivity.mSwitchView.mDealLogicFrame.closeTip();
			allButtonToNormal();
			MainActivity.enterNum = 0;
			showDialog("请求房间列表中...", true, 2);
			isShow = false;
			MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(3, 
					MainActivity.m_CurrentInModeInfo.getSection(), 
					MainActivity.m_CurrentInModeInfo.getModel(), show_type);
		}
	}

	/**
	 * Builds the Android-side parts that need no GL: the chat dialog, the room list view, the
	 * activity center, and the scroll and linear layouts that hold the table rows. The GL textures
	 * and buttons come later in loadRes.
	 */
	public NewLobby()
	{
		// Both branches leave needShowTip false, so a new lobby starts without the bind-account
		// tip whatever the stored config value is.
		String value = ConfigAbout.Readconfig(config_tip);
		if (value == null) {
			needShowTip = false;
		}else {
			needShowTip = false;
		}
		// A new instance always has this field null, so the chat dialog is created here and the
		// channel is reset to 0.
		if(chatOutSideDialog==null){
			chatOutSideDialog = new ChatOutSide(MainActivity.mActivity);
			currentChatChannel =0;
		}
		roomlist = new RoomListNew(MainActivity.mActivity); // 房间列表
		activityCenterDlg = new ActivityCenter(MainActivity.mActivity);
		AreaScroll = new ScrollView(MainActivity.mActivity);
		AreaLinLayout = new LinearLayout(MainActivity.mActivity);
		roomListWidth = MainActivity.nGameWidth - GraphicsUtil.xyToScaled(155);
		// The scroll view is 6 scaled units wider than the row layout, which leaves room beside
		// the rows for the vertical scrollbar enabled below.
		AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(roomListWidth+GraphicsUtil.xyToScaled(6), roomListHeight));
		AreaLinLayout
				.setLayoutParams(new ViewGroup.LayoutParams(roomListWidth, roomListHeight));
		AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
		AreaScroll.setVerticalScrollBarEnabled(true);
		roomlist.addToLayout(AreaScroll);
		// Starts empty; InitTableList later fills it with eight placeholder rows.
		mLobbyTableListRow = new Vector<RoomListNew.LobbyTableListRow>();
	}

	/**
	 * Resets the back button's state before running the same path a tap on it takes.
	 */
	public void backNewLobbyScreen() {
		backToMode.setState(0);
		backToModeFunction();
	}
	/**
	 * Creates the newcomer scene on first use with the gl stored by loadRes, so loadRes must run
	 * first; later calls only refresh its quest data before the requested step is set.
	 */
	public void showNewcomerScene(int step){
		if(newcomerScene==null){
			newcomerScene=new NewcomerScene(lobbyHandler);
			newcomerScene.loadRes(gl);
		}
		else
			newcomerScene.updateQuest(gl);
		
		newcomerScene.setPos(0, 0);
		newcomerScene.setNewcomerStep(step);
		isInNewcomerSection=true;
	}
	/**
	 * Builds every GL texture, button and bitmap the lobby draws, and stores gl for later lazy
	 * loads. The buttons' onKeyUpEvent overrides tie each one to its action method. Calling it
	 * again replaces all of these objects.
	 */
	public void loadRes(GL10 gl)
	{
		this.gl=gl;
		lobby_bg = new TextureModule(633);
		lobby_movebg_up = new TextureModule(725);
		lobby_movebg_down = new TextureModule(724);
		bottomFunctionModule = new FunctionModule();	
		// Scales an 8-unit font to the screen width on a 320-wide base; a 1280-pixel width gives
		// (1280 / 320) * 8 = 32.
		fontSize = (int) ((MainActivity.nGameWidth / 320f) * 8);
		InitTableList();
		
		// The bind-account tip is built only when needShowTip is already true. paintTip and the
		// touch methods rely on that flag, so the tip is never drawn without these objects.
		if (needShowTip == true) {
			showTip_xiaoqiao = new TextureModule(1030);
			showTip_Bg = new TextureModule(1029);
			showTip_ArrowUp = new TextureModule(1028);
			shwTip_Text = new CharacterModule("本版本已支持账号和手机绑定");
			shwTip_Text.setColor(Color.WHITE);
			// Right-aligns the tip group: the screen width minus the picture's width, the text's
			// width and a 5-unit margin.
			showTip_module_x = MainActivity.nGameWidth - showTip_xiaoqiao.getWidth()
					- shwTip_Text.getWidth() - GraphicsUtil.xyToScaled(5);
			showTip_module_y = GraphicsUtil.xyToScaled(42);

			showTip_xiaoqiao.setPos(showTip_module_x, showTip_module_y);

			showTip_Bg.setPos(showTip_module_x + GraphicsUtil.xyToScaled(30),
					showTip_module_y + GraphicsUtil.xyToScaled(30));

			shwTip_Text.setPos(showTip_module_x + GraphicsUtil.xyToScaled(50),
					showTip_module_y + GraphicsUtil.xyToScaled(36.5f));

			int pm_x = shwTip_Text.getX() + shwTip_Text.getWidth()
					- GraphicsUtil.xyToScaled(22);
			int pm_y_bk = shwTip_Text.getY() - showTip_ArrowUp.getHeight()
					- GraphicsUtil.xyToScaled(5);
			showTip_ArrowUp.setPos(pm_x, pm_y_bk);
			// 提示箭头上下循环移动
			Timeline tl = Timeline.createSequence().push(Tween
					.to(showTip_ArrowUp, 2, 200)
					.target(pm_y_bk));
			tl.push(Tween.to(showTip_ArrowUp, 2, 200)
					.target(pm_y_bk - GraphicsUtil.xyToScaled(11)));
			tl.repeat(-1, 100);
			tl.start(DealLogicFrame.tweenManager);
		}
		
		try
		{
			// Index 0 is the normal row background and index 1 the one drawn while a row is
			// touched; both are stretched to roomListWidth. Index 2 is the lock icon for rooms
			// with a password. An IOException leaves later entries null, and the row code checks
			// index 0 for null.
			TableList_Row = new Bitmap[3];
			TableList_Row[0] = roomlist.createImage(
					"/lobby/newlobby_room_singlerow_bg.png", MainActivity.isScaled);
			TableList_Row[0] = Bitmap.createScaledBitmap(TableList_Row[0], roomListWidth,
					TableList_Row[0].getHeight(), true);
	
			TableList_Row[1] = roomlist.createImage("/lobby/lobby_table_list_row_bg_2.png",
					MainActivity.isScaled);
			TableList_Row[1] = Bitmap.createScaledBitmap(TableList_Row[1], roomListWidth,
					TableList_Row[1].getHeight(), true);
	
			TableList_Row[2] = roomlist.createImage(
					"/lobby/newlobby_roomlist_lock.png", MainActivity.isScaled);
			shuangneiImg = roomlist.createImage(
					"/lobby/lobby_table_list_row_shuangnei.png",
					MainActivity.isScaled);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
						

		creatRoomButton = new ChangePicButton(645){
			@Override
			protected void onKeyUpEvent() {
				creatRoomFunction();
			}
		};
		findRoomButton = new ChangePicButton(647){
			@Override
			protected void onKeyUpEvent() {
				findRoomFunvtion();
			}
		};
		refreshListButton = new ChangePicButton(660){
			@Override
			protected void onKeyUpEvent() {
				refreshListFunction();
			}
		};
		showRoomListTypeButton = new ChangePicButton(663){
			@Override
			protected void onKeyUpEvent() {
				showRoomListTypeFunction();
			}
		};
		// The selected state mirrors show_type: filter 1 leaves the button unselected, and any
		// other value selects it.
		showRoomListTypeButton.setSelectPic(665);
		if(show_type == 1)
			showRoomListTypeButton.setBeSelect(false);
		else
			showRoomListTypeButton.setBeSelect(true);
		// Toggles its own selection and saves it under the "LevelMatch" config key, which
		// getLevelMatchCongif reads back when the room list opens.
		levelMatchButton = new ChangePicButton(651){
			@Override
			protected void onKeyUpEvent() {
				setState(0);
				setBeSelect();
				setLevelMatchConfig(levelMatchButton.isBeSelect());
				StatisticsData.getInstance().onEventMode(nModleName, "等级匹配");
			}
		};
		levelMatchButton.setSelectPic(652,651,-1);
		// Returns from the room list to the mode list through backNewLobbyScreen.
		backToMode = new TopButtonModule(650) {
			
			@Override
			protected void onKeyUpEvent() {
				backNewLobbyScreen();		
			}
		};
		backToMode.setNoArrow();
		

		quickJoinButton = new QuickJoinButton(53) {
			@Override
			protected void onKeyUpEvent() {
				quickJoinGameFunction();
			}
		};
		
		// Creates MenuDlg on the first tap and reuses it afterwards; MenuDlg.showDialog builds
		// fresh rows every time it opens.
		menuButton = new TopButtonModule(1455) {

			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("menu");
				menuButton.setState(0);
				if (mMenuDlg == null) {
					mMenuDlg = new MenuDlg(MainActivity.mActivity);
				}
				mMenuDlg.showDialog();
				
				StatisticsData.getInstance().onEventMenu();
			}

		};
		
		// Opening chat clears the unread tip set by setShowChatTip and opens the dialog on the
		// last used channel.
		chatButton = new TopButtonModule(643) {
			
			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().tongjiUD("点击聊天按钮", "111");
				StatisticsData.getInstance().onEventClickChat();
				StatisticsData.getInstance().onEventChatClick();
				chatButton.setState(0);
				if (chatButton != null) {
					chatButton.setShowTipType(0);
				}
				chatOutSideDialog.showDialog(currentChatChannel);
			}
		};
		chatButton.setType(2);
		newcomerButton = new NewcomerButton(653);
		// Tourist logins get a tip instead of the activity center (page 2). The empty
		// onKeyDownEvent gives no pressed-down behaviour.
		questButton = new FunctionRedDotButton(657) {
			
			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickTask();
				DealLogicFrame.playOutsideGameSound("quest");
				setState(0);
				if(Login.bIsTouristLogin)
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您是游客身份登录，「任务」功能未开放", 0);
				else{
				    activityCenterDlg.showDialog(2);
					MainActivity.mActivity.talkingGameEvent("大厅－菜单－领奖", "Task", "大厅－菜单－领奖");
					MainActivity.mActivity.umengEvent("19", "Task", "大厅－菜单－领奖");

					
					StatisticsData.getInstance().onEventQuest();
				}
					
			}

			@Override
			protected void onKeyDownEvent() {
				
			}
			@Override
			public void onAnimationRun() {
				super.onAnimationRun();
				// Each time the base animation runs, the button re-records its current coordinates
				// as its position.
				initPos(getX(), getY());
			}
		};
		signInButton = new FunctionRedDotButton(667) {
			
			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickSignin();
				DealLogicFrame.playOutsideGameSound("quest");
				setToNormalDirect();
				if(Login.bIsTouristLogin)
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您是游客身份登录，「签到」功能未开放", 0);
				else{
					// Sends packet 20319 before opening the sign-in page (activity center page 3).
					// Tourist logins only see a tip.
					MsgFrame.SendPacket(null, 20319);
					activityCenterDlg.showDialog(3);
					StatisticsData.getInstance().onEventSign();
				}
				
			}
			@Override
			protected void onKeyDownEvent() {
			}
			@Override
			public void onAnimationRun() {
				super.onAnimationRun();
				initPos(getX(), getY());
			}
		};
		rankButton = new FunctionButton(659){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("announcement");
				setToNormalDirect();
				StatisticsData.getInstance().onEventClickRank();
				StatisticsData.getInstance().onEventRank();
				// Hides the room list first when the lobby is in the room-list section, then posts
				// the rank screen to a new Handler so it opens on a later pass of the message
				// loop.
				if(MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance != null){
					if(MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance.getCurrentSection() == 1){
						MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance.disappearRoomList();
					}

					new Handler(){
						// handleMessage为处理消息的方法
						@Override
						public void handleMessage(Message msg) {
							MainActivity.mSwitchView.showNormalRank();
						}
					}.sendEmptyMessage(0);
				}
			}
			@Override
			protected void onKeyDownEvent() {
			}
			@Override
			public void onAnimationRun() {
				super.onAnimationRun();
				initPos(getX(), getY());
			}
		};
		// TopUserInfo gets lobbyHandler, which lets it post lobby messages such as
		// IntoPersonalCenter.
		topUserInfo = new TopUserInfo(gl,lobbyHandler);
		topUserInfo.loadRes();
		// The logos and lights are drawn only while currentGameState is SHOW_INTOLOBBY_FULLY, as
		// part of the intro timelines.
		logo1 = new TextureModule(632);
		logo1.setDrawType(1);
		logo2 = new TextureModule(632);
		logo2.setDrawType(1);
		light1 = new TextureModule(678);
		light1.setDrawType(1);
		light2 = new TextureModule(678);
		light2.setDrawType(1);
		
	}
	
	/**
	 * Marks the chat button while the chat dialog is closed: channel 1 sets tip type 2, channels
	 * 1001 and 7 set type 1, and other channels leave it as it is. For example, a channel-7
	 * message arriving while chat is open changes nothing.
	 */
	public void setShowChatTip(int channelType) {
		if (chatButton != null) {
			if (channelType == 1
					|| channelType == 1001
					|| channelType == 7) {
				boolean isShow = chatOutSideDialog.isShowing();
				if(!isShow){
					if (channelType == 1) {
						chatButton.setShowTipType(2);
					} else {
						chatButton.setShowTipType(1);
					}
				}
			}
		}
	}
	
	/**
	 * 取得新手指南桌面的对象
	 * @return
	 */
	public NewcomerScene getNewcomerScene() {
		return newcomerScene;
	}

	/**
	 * 取得底下按钮集合的对象
	 * @return
	 */
	public FunctionModule getBottomFunctionModule() {
		return bottomFunctionModule;
	}
	
	/**
	 * Cancels the DealLogicFrame timer, drops all row objects, tells the server the page is left,
	 * then plays the back-to-mode timeline. The overlay views are rebuilt the next time
	 * InitTableList runs.
	 */
	public void backToModeFunction(){
		if(MainActivity.mSwitchView.mDealLogicFrame.time!=null)
			MainActivity.mSwitchView.mDealLogicFrame.time.cancel();		
		if(mLobbyTableListRow != null){
			mLobbyTableListRow.clear();
		}
		MainActivity.mSwitchView.mDealLogicFrame.send_Leave_Page();
		generateAnimation(SHOW_BACKINTOMODE);
	}
	public TopUserInfo getTopUserInfo() {
		return topUserInfo;
	}
	/**
	 * Refreshes both top-user panels: the lobby's own and the one inside the newcomer scene, if
	 * either exists.
	 */
	public void reSetTopUserInfo() {
		if (topUserInfo != null) {
			topUserInfo.refushInfo();
		}
		if (newcomerScene != null && newcomerScene.getTopUserInfo() != null) {
			newcomerScene.getTopUserInfo().refushInfo();
		}
	}
	public void reSetDesignation(){
		if(personalCenter!=null)
			personalCenter.reloadDesignation();
	}
	public void reSetName(){
		if(personalCenter!=null)
			personalCenter.reloadName();
	}
	/**
	 * Set by a touched table row. This flag belongs to NewLobby; SelectAreaView declares a field
	 * of the same name, so the menu uses its own.
	 */
	boolean bKeyDownFlag = false;
    /**
     * Full-screen, non-cancelable dialog anchored to the top of the window. It holds the lobby
     * menu list; showDialog rebuilds its content each time, and closeDialog dismisses it and
     * persists that the bind tip was seen.
     */
    class MenuDlg extends Dialog{    	
        /**
         * Content view of the menu dialog. It draws the frame with canvas calls and hosts a
         * ScrollView of LoginSelectAreaRow entries, which are rebuilt by setAreaRow. A tap on a
         * row posts AfterCloseMenuDialog so menuSelect runs after the dialog is gone.
         */
        public class SelectAreaView extends BaseView{
        	static final byte K_RANK_TYPE_ALL = 0;	//总排行类型, 放第一页
			static final byte K_RANK_TYPE_DAY = 1;	//日排行类型, 放第一页
			static final byte K_RANK_TYPE_WEEK = 2;	//周排行类型, 放第一页

			static final byte K_RANK_TYPE_NUM = 3;	//排行榜类型数量
			
        	/**
        	 * setAreaRow is called last because it needs the scroll layout and row vector created
        	 * above. The type argument is stored in mRankByIndex, but init resets that field to 0.
        	 */
        	public SelectAreaView(MainActivity Activity,int type,int height,Window win) {
				super(Activity);
				addToLayout(this);
				HEIGHT = height;
				mainActivity = Activity;
				this.setLayout(MainActivity.nGameWidth, height);
				parentWin = win;
				size = (int)((MainActivity.nGameWidth / 320f) * 8);

				mRankByIndex = type;

				// These fields shadow NewLobby's AreaScroll and AreaLinLayout, so inside this view
				// they mean the menu list, not the room list.
				AreaScroll = new ScrollView(getContext());
				AreaLinLayout = new LinearLayout(getContext());
				AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(266),HEIGHT));
				AreaLinLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
				AreaScroll.addView(AreaLinLayout);
				addToLayout(AreaScroll);
				// A drag on the scroll view after a row press releases every row's pressed offset;
				// returning false lets the scroll view keep handling the event.
				AreaScroll.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(bKeyDownFlag == true){
							setAllRowBack();
							bKeyDownFlag = false;
						}
						return false;
					}
				});
				vLoginSelectAreaRow = new Vector<LoginSelectAreaRow>();
				setAreaRow();
			}
			/**
			 * Fixed height the view was built with; it is used for the scroll view's height.
			 */
			int HEIGHT;
			MainActivity mainActivity;
			MainActivity mActivity;
			Window parentWin;
			Bitmap bannerRedHalo;
			Bitmap bannerAmory;
			Bitmap haloLine;
			boolean actFlag;
			public boolean bShowTuijian;
			Bitmap AreaListRowBg;
			Bitmap TuijianImg;
			int bottom_y;
			
			boolean reduce;
			boolean addFlag;
			AreaInfo ai;
			
			int pos_y;
			int mRankByIndex;
			Bitmap RankInnerBg;
			Bitmap[] mBmTitles;
			Bitmap mBmTitleBanner;
			Bitmap mBmButtonBanner;
			int size;
			int mRankTypeIndex;
			String Name;
			AlertDialog RateWaring;
			ScrollView AreaScroll;
			LinearLayout AreaLinLayout;
			Vector<LoginSelectAreaRow>	vLoginSelectAreaRow;
			int icon;
			int right_x;
			int left_x;
			int top_y;
			String Label;
			boolean haveShow;
			/**
			 * Shadows NewLobby.bKeyDownFlag. LoginSelectAreaRow sets this one through
			 * SelectAreaView.this, and the scroll listener clears it.
			 */
			boolean bKeyDownFlag = false;
			boolean insideFlag = true;
			boolean moveFlag = false;
			int pos_x= GraphicsUtil.xyToScaled(67);
			Bitmap showTextTip;
			int offset_x=GraphicsUtil.ToScaled(20); 
			
			/**
			 * Marks only the row at pos as recommended. If pos is out of range, the first row is
			 * marked instead; with 5 rows and pos 7 that is row 0. An empty list marks nothing.
			 */
			private synchronized void setTuijian(int pos){
			    GraphicsUtil.pt("setTuijian_pos=" + pos);
				if(vLoginSelectAreaRow != null){
					int count = vLoginSelectAreaRow.size();
				    GraphicsUtil.pt("setTuijian_count=" + count);
					boolean flag = false;
					for(int i=0; i<count; i++){
						if(pos == i){
							flag = true;
							vLoginSelectAreaRow.elementAt(i).bShowTuijian = true;
						}
						else
							vLoginSelectAreaRow.elementAt(i).bShowTuijian = false;
					}
					if(count > 0&&!flag)
						vLoginSelectAreaRow.firstElement().bShowTuijian = true;
				}
			}
			
			
			/**
			 * Stores "1" under "netcheck" and returns false only if the write throws.
			 */
			public boolean WriteNetCheck()
			{
				boolean result = true;
				try{
					ConfigAbout.WriteConfig("netcheck","1");
				}catch(Exception e)
				{
					result = false;
					e.printStackTrace();
				}
				return result;
			}
			
			/**
			 * Keeps the label when isFresh is true and clears it otherwise.
			 */
			public void setFreshListButton(boolean isFresh,String label)
			{
				if(isFresh)
				{
					Label = label;
				}else
				{
					Label = "";
				}
			}
			
			/**
			 * Returns the stored "netcheck" value as an int. Without a value, with an empty value,
			 * or with a value that does not parse, it returns -1.
			 */
			public int ReadNetCheck()
			{
				int result = -1;
				try{
					String netcheck = ConfigAbout.Readconfig("netcheck");
					if(netcheck!=null&&netcheck.length()>0)
						result = Integer.valueOf(netcheck);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				return result;
			}
			
			/**
			 * Clears and rebuilds the menu rows in display order: settings, bind phone (only while
			 * needShowAccountBind), change account, back to home page, contact GM. menuSelect
			 * matches on these Name strings, so a renamed row needs the same change there. The
			 * dialog height chosen here is 260 or 230 scaled units.
			 */
			public synchronized void setAreaRow()
			{
				try
				{
					AreaLinLayout.removeAllViews();
					vLoginSelectAreaRow.clear();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				setFreshListButton(false,"");
				GraphicsUtil.pt("do the area");
				AreaInfo ai = new AreaInfo("游戏设置" , 1, "192.168.137.168", new int[] { 41000 }, 10088, 2,0);
				LoginSelectAreaRow lsar = null;
				lsar = new LoginSelectAreaRow(getContext(), ai,2);
				vLoginSelectAreaRow.add(lsar);
				AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
				if(NewLobby.needShowAccountBind){
					AreaInfo ai0 = new AreaInfo("绑定手机" , 1, "192.168.137.168", new int[] { 41000 }, 10088, 2,0);
					LoginSelectAreaRow lsar0 = null;
					lsar0 = new LoginSelectAreaRow(getContext(), ai0,2);
					vLoginSelectAreaRow.add(lsar0);
					AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
					DLG_HEIGHT = GraphicsUtil.xyToScaled(260);
					// Restarts the alpha counter at 0 and starts the base timer, which drives
					// doTimerTask to fade the bind-phone tip picture.
					if (needShowTip == true) {
						aCount = 0;
						addFlag = false;
						reduce = false;
						StartTimerTask(true, 2, 0);	//启动定时器
					}
				}
				else{
					DLG_HEIGHT = GraphicsUtil.xyToScaled(230);
				}
			
				AreaInfo ai1 = new AreaInfo("更换账号" , 1, "203.0.113.10", new int[] { 41001 }, 10088, 1,0);
				LoginSelectAreaRow lsar1 = null;
				lsar1 = new LoginSelectAreaRow(getContext(), ai1,1);
				vLoginSelectAreaRow.add(lsar1);
				AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
				

				AreaInfo ai2 = new AreaInfo("返回主页" , 1, "192.168.137.81", new int[] { 41000 }, 20000, 3,0);
				LoginSelectAreaRow lsar2 = null;
				lsar2 = new LoginSelectAreaRow(getContext(), ai2,2);
				vLoginSelectAreaRow.add(lsar2);
				AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
				
				AreaInfo ai3 = new AreaInfo("联系 GM" , 1, "192.168.137.81", new int[] { 41000 }, 20000, 3,0);
				LoginSelectAreaRow lsar3 = null;
				lsar3 = new LoginSelectAreaRow(getContext(), ai3,2);
				vLoginSelectAreaRow.add(lsar3);
				AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
				
				// After the rows are built, DealLogicFrame.bHasPingover is forced to true; the
				// previous value read into the local is not used afterwards.
				boolean bHasPingover = MainActivity.mSwitchView.mDealLogicFrame.bHasPingover;
				MainActivity.mSwitchView.mDealLogicFrame.bHasPingover = true;
			}
			
		
			/**
			 * A press to the left of left_x or the right of right_x, between top_y and bottom_y,
			 * closes the menu. left_x, right_x and top_y are written by paint, so this test uses
			 * the last painted layout.
			 */
			@Override
			protected void doActionDown(int x, int y) {
				
				if(x < left_x && y > top_y && y < bottom_y){
					MenuDlg.this.closeDialog();
				}
				
				if(x > right_x && y > top_y && y < bottom_y){
					MenuDlg.this.closeDialog();
				}
				button_Close.doActionDown(x, y);
				login_top_bg.doActionDown(x, y);
			}
			
			@Override
			protected void doActionMove(int x, int y) {
				button_Close.doActionMove(x, y);
				login_top_bg.doActionMove(x, y);
			}

			/**
			 * Closes the menu when the finger lifts on the top frame or the close button; both are
			 * reset to state 0 first.
			 */
			@Override
			protected void doActionUp(int x, int y) {
				if(login_top_bg.isInside(x, y) || button_Close.isInside(x, y)){
					button_Close.setState(0);
					login_top_bg.setState(0);
					MenuDlg.this.closeDialog();
				}
			}
			/**
			 * Loads every bitmap the view draws and builds the two frame buttons. An exception
			 * partway through leaves the remaining fields null; paint returns early when the
			 * titles are missing.
			 */
			@Override
			public void init() {
				if(parentWin != null)
					parentWin.setBackgroundDrawable(new ColorDrawable(0));
				try {
					bannerRedHalo = createImage("rank/rank_bottom_bg_0.png",
							MainActivity.isScaled);
					bannerAmory = createImage("rank/rank_top_bg_0.png",
							MainActivity.isScaled);
					haloLine = createImage("common_dialog/line_halo.png",
							MainActivity.isScaled);
					AreaListRowBg = createImage("/rank/rank_bottom_bg_1.png", MainActivity.isScaled);
					TuijianImg = createImage("/login/login_area_tuijian.png", MainActivity.isScaled);
					showTextTip = createImage("/lobby/menu_bindAccountShow.png", MainActivity.isScaled);
					RankInnerBg = createImage("/rank/rankbg.png", MainActivity.isScaled);
					pos_x = 0;
					pos_y = 0;
					mRankTypeIndex = 0;
					
					mRankByIndex = 0;
					mBmTitles = new Bitmap[K_RANK_TYPE_NUM];
					mBmTitles[K_RANK_TYPE_ALL] = createImage(
							"/login/gonggao_title.png", MainActivity.isScaled);
					mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank.png",
							MainActivity.isScaled);
					mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank.png",
							MainActivity.isScaled);

					mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",
							MainActivity.isScaled);
					mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png",
							MainActivity.isScaled);
					login_top_bg = new ButtonFrame(
							createImage("/login/login_top_bg.png", MainActivity.isScaled),
							createImage("/login/login_top_bg.png",
									MainActivity.isScaled), null);
					button_Close = new ButtonFrame(
							createImage("/login/login_top_close.png",
									MainActivity.isScaled),
							createImage("/login/login_top_close.png",
									MainActivity.isScaled), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			/**
			 * Stops the timer first so doTimerTask does not run on a torn-down view, then recycles
			 * and nulls each bitmap and frame button.
			 */
			@Override
			public void clean() {
				StartTimerTask(false,
						0, 0);
				cleanBitmap(bannerRedHalo);
				cleanBitmap(bannerAmory);
				cleanBitmap(haloLine);
				if(AreaListRowBg != null)
				{
					AreaListRowBg.recycle();
					AreaListRowBg = null;
				}
				if(TuijianImg != null)
				{
					TuijianImg.recycle();
					TuijianImg = null;
				}
				if (login_top_bg != null) {
					login_top_bg.clean();
					login_top_bg = null;
				}
				if (button_Close != null) {
					button_Close.clean();
					button_Close = null;
				}
				if (RankInnerBg != null) {
					RankInnerBg.recycle();
					RankInnerBg = null;
				}
				if (mBmTitles != null) {
					for (Bitmap m : mBmTitles) {
						if (m != null) {
							m.recycle();
						}
					}
					mBmTitles = null;
				}
				if (mBmTitleBanner != null) {
					mBmTitleBanner.recycle();
					mBmTitleBanner = null;
				}
				if (mBmButtonBanner != null) {
					mBmButtonBanner.recycle();
					mBmButtonBanner = null;
				}
				cleanBitmap(showTextTip);
			}
			
			/**
			 * Resets the view's draw offset to offset_x and 0.
			 */
			public void setPosBack(){
				pos_x=offset_x+0;
				pos_y=0;
			}
			/**
			 * What 997 and 998 are ignored, and so is every message while the switch view's pgs is
			 * null. What 1 hides the list, 3 shows it, 2 and 4 do nothing, and any other code
			 * rebuilds the rows.
			 */
			public Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 997
							|| msg.what == 998
							|| MainActivity.mSwitchView.pgs == null) {
						return;
					}
					if (msg.what == 1) {
						AreaScroll.setVisibility(View.GONE);
					} else if (msg.what == 2) {
					} else if (msg.what == 3) {
						AreaScroll.setVisibility(View.VISIBLE);
					} else if (msg.what == 4) {
						int n = msg.arg1;
					} else {
						setAreaRow();
					}
				}
			};
			/**
			 * Adds three random values and reduces the sum modulo nMaxInexNum; each value is
			 * forced into [0, n) with (r % n + n) % n. With n = 5 and r = -7: -7 % 5 = -2, plus 5
			 * gives 3, and 3 % 5 = 3. A non-positive n returns 0.
			 */
			public int getRandomIndex(int nMaxInexNum){
		    	int nIndex = 0;
		    	if(nMaxInexNum <= 0)
		    		return 0;
		        Random ranNum = new Random();
		        // 获取随机索引值
		        int randomIndex1 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
		        int randomIndex2 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
		        int randomIndex3 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
		        nIndex = (randomIndex1+randomIndex2+randomIndex3)%nMaxInexNum;
		        return nIndex;
		    }

			// 提示图透明度在 0 和 255 之间往返
			@Override
			protected int doTimerTask() {
				if (aCount == 0) {
					addFlag = true;
					reduce = false;
				}

				if (aCount == 255) {
					reduce = true;
					addFlag = false;
				}

				if (addFlag) {
					aCount++;
				}

				if (reduce) {
					aCount--;
				}
				return super.doTimerTask();
			}
			
			/**
			 * Draws the frame and computes left_x, top_y and right_x for doActionDown. It also
			 * moves the row scroll view to (150, 40) scaled and places the close button 30 and 3
			 * scaled units inside the top frame.
			 */
			@Override
			public void paint(Canvas canvas) {
				drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, true);
				int bgWid = MainActivity.nGameWidth;
				int y = pos_y + GraphicsUtil.xyToScaled(11);
					if (mBmTitles == null || mBmTitles[mRankTypeIndex] == null)
						return;
					y = y + mBmTitles[mRankTypeIndex].getHeight()
							+ GraphicsUtil.xyToScaled(11);
					y += mBmTitleBanner.getHeight();
					int pos_x_Str = pos_x
							+ (bgWid - mBmTitleBanner.getWidth()) / 2
									+ GraphicsUtil.xyToScaled(140);
					int pos_y_Str = y - mBmTitleBanner.getHeight() / 2;
					int pox_x_Str_Scacled_0_100 = GraphicsUtil.xyToScaled(100);
					int pox_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240);
					canvas.drawBitmap(RankInnerBg, pos_x_Str,
							pos_y_Str - GraphicsUtil.xyToScaled(18), null);
					left_x = pos_x_Str;
					top_y = pos_y_Str;
					right_x = pos_x_Str + pox_x_Str_Scacled_3;

					int top_bg_pos_x = MainActivity.nGameWidth - login_top_bg.getWidth();
					int top_bg_pos_y = GraphicsUtil.xyToScaled(10);
				
					login_top_bg.setButtonPos(top_bg_pos_x, top_bg_pos_y);
					paintButtonFrame(login_top_bg, canvas);
					
					// 滚动条，名字的位置
					modifyViewPos(AreaScroll,GraphicsUtil.xyToScaled(150), GraphicsUtil.xyToScaled(40));
					button_Close
											.setButtonPos(
													top_bg_pos_x
															+ GraphicsUtil
																	.xyToScaled(30),
													top_bg_pos_y
															+ GraphicsUtil
																	.xyToScaled(3));
					paintButtonFrame(button_Close, canvas);
			}


			/**
			 * Each multi-byte character found among the first num characters lowers num by one,
			 * and the loop bound shrinks with it. For the characters [中, 文, a, b] and num 3: 中
			 * makes num 2, 文 makes num 1, and the loop stops, so the result is "中". Strings that
			 * already fit in num bytes come back unchanged, and num below 1 gives an empty string.
			 */
			@Override
			public String truncateString(String test,int num) {	// 按字节数截断字符串，多字节字符多占一位
				if (num < 1) {
					test = "";
				} else {
					if (num < test.getBytes().length) {
						String[] s=test.split("");
						
						String[] s1=new String[s.length-1];
						for(int i=1;i<s.length;i++){
							s1[i-1]=s[i];
						}
						
						for (int i = 0;i<num;i++) {
							if(s1[i].getBytes().length>1){
								num--;
							}
						}
						StringBuilder result = new StringBuilder("");
						for(int i=0;i<num;i++){
							result.append(s1[i]);
						}
						test=result.toString();
					}
				}
				return test;
			}

			
			/**
			 * Clears the pressed offset of every row.
			 */
			private synchronized void setAllRowBack(){
				if(vLoginSelectAreaRow != null){
					int count = vLoginSelectAreaRow.size();
					for(int i=0; i<count; i++){
						vLoginSelectAreaRow.elementAt(i).setPosBack();
					}
				}
			}



			/**
			 * One tappable menu entry drawn with canvas calls. It follows its own press, drag and
			 * release to decide whether a lift counts as a selection, and it carries the AreaInfo
			 * that menuSelect receives.
			 */
			class LoginSelectAreaRow extends View {
				String Name;
				boolean actFlag;
				public boolean bShowTuijian;
				int icon;
				boolean insideFlag = true;
				boolean moveFlag = false;
				int pos_x = 0;
				int pos_y = 0;
				int offset_x=GraphicsUtil.ToScaled(20); 
				AreaInfo mAreaInfo;
				
				/**
				 * A null AreaInfo leaves the row blank and unsized. Otherwise the x offset becomes
				 * 13 scaled units and the row starts drawn at that offset.
				 */
				public LoginSelectAreaRow(Context context, AreaInfo ai , int pos) {
					super(context);
					if(ai != null){
						offset_x = GraphicsUtil.ToScaled(13); 
						setMinimumWidth(GraphicsUtil.xyToScaled(255));
						setMinimumHeight(GraphicsUtil.xyToScaled(30));
						setFocusableInTouchMode(true);
						mAreaInfo = ai;
						setValue(ai.Name, ai.icon, ai.bActivities);
						pos_x += offset_x;
					}
				}	
				private void setValue(String n, int t, int flag) {
					Name = n;
					icon = t;
					if (flag == 1 )
						actFlag = true;
					else
						actFlag = false;
				}
								
				
				public void setPosBack(){
					pos_x = offset_x+ 0;
					pos_y = 0;
				}
				
				/**
				 * Losing focus releases the pressed offset, so only the focused row can be drawn
				 * as pressed.
				 */
				@Override
				protected void onFocusChanged(boolean gainFocus, int direction,
						Rect previouslyFocusedRect) {
					if (!gainFocus) {
						pos_x = offset_x+ 0;
						pos_y = 0;
						postInvalidate();
					}
					super.onFocusChanged(gainFocus, direction,
							previouslyFocusedRect);
				}
				
				
				/**
				 * Down shifts the row 2 scaled units as pressed and takes focus. Move records
				 * whether the finger is still inside the row background. Up selects the row when
				 * there was no move or the finger ended inside; it closes the dialog before
				 * posting the AreaInfo to lobbyHandler, so menuSelect runs after the dialog is
				 * dismissed. The method consumes every event.
				 */
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						pos_x = offset_x+ GraphicsUtil.ToScaled(2);
						pos_y = GraphicsUtil.ToScaled(2);
						requestFocus();
						SelectAreaView.this.bKeyDownFlag = true;
						moveFlag = false;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (!moveFlag || insideFlag) {
							MenuDlg.this.closeDialog();
							Message msg = Message.obtain();
							msg.what = AfterCloseMenuDialog;
							msg.obj = mAreaInfo;
							lobbyHandler.sendMessage(msg);
							pos_x = offset_x+ 0;
							pos_y = 0;
							moveFlag = false;
						}
						
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						moveFlag = true;
						if (InsideRectangle((int) event.getX(), (int) event.getY(),
								pos_x, pos_y, AreaListRowBg.getWidth(),
								AreaListRowBg.getHeight())) {
							pos_x = offset_x+ GraphicsUtil.ToScaled(2);
							pos_y = GraphicsUtil.ToScaled(2);
							insideFlag = true;
						} else {
							pos_x = offset_x+0;
							pos_y = 0;
							insideFlag = false;
						}
					}
					return true;
				}
				
				/**
				 * Bounds are inclusive on all sides: with x2 = 10 and w = 5, x values 10 through
				 * 15 count as inside.
				 */
				public boolean InsideRectangle(int x, int y, int x2, int y2, int w, int h)
				{
					if ((x >= x2) && (x <= (x2 + w)) && (y >= y2) && (y <= (y2 + h))) {
						return true;
					}
					return false;
				}
				
				/**
				 * The label is centred in a 255-unit row, shifted left by half the recommend
				 * icon's width; nothing is drawn when that icon failed to load. While the bind tip
				 * is active, the bind-phone row also draws the tip picture over its label with
				 * alpha aCount.
				 */
				@Override
				protected void onDraw(Canvas canvas) {
					super.onDraw(canvas);

					if (bShowTuijian)
						drawImage(canvas, TuijianImg, pos_x, pos_y);
					
					if (TuijianImg != null) {
						int pos_x_str = GraphicsUtil.xyToScaled(255) / 2
								- GraphicsUtil.getStringWidth(Name, size) / 2
								- TuijianImg.getWidth() / 2;
						int pos_y_str = pos_y + getHeight() / 2;
						if ((needShowTip == true)&&(Name.contentEquals("绑定手机"))){
							if(showTextTip != null){
								int new_pox_x_str = pos_x_str+(GraphicsUtil.getStringWidth(Name, size)-showTextTip.getWidth())/2;
								int new_pox_y_str = pos_y_str+(GraphicsUtil.getStringHight(Name, size)-showTextTip.getHeight())/2-GraphicsUtil.xyToScaled(6.5f);
								drawImage(canvas, showTextTip, new_pox_x_str, new_pox_y_str, aCount);
							}
						}
						drawString(canvas, Name, 0xFFD6D29F, pos_x_str, pos_y_str,
								size);

					}

				}
				
			}
        }
    	/**
    	 * Shared alpha counter: the view's timer advances it and each row reads it while drawing.
    	 */
    	int aCount;
    	SelectAreaView mRankView;
    	Window win;
    	int DLG_HEIGHT;
    	MainActivity mActivity;
        /**
         * Starts at the taller height; showDialog sets the real height each time it opens.
         */
        public MenuDlg(MainActivity context) {
            super(context);
            mActivity = context;
            DLG_HEIGHT = GraphicsUtil.xyToScaled(260);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = getWindow();
            win.setLayout(MainActivity.nGameWidth,  MainActivity.nGameHeight  );
            WindowManager.LayoutParams params = win.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            setCancelable(false);
        }
        /**
         * Does nothing if the dialog is already showing. Otherwise it sizes the window to full
         * width and the bind-aware height at the top of the screen, builds a new SelectAreaView,
         * and shows it. If show throws, the dialog is closed again.
         */
        public void showDialog(){ 
        	if(!isShowing())
        	{
        		if(needShowAccountBind)
        			DLG_HEIGHT = GraphicsUtil.xyToScaled(260);
        		else
        			DLG_HEIGHT = GraphicsUtil.xyToScaled(230);
        		win = getWindow();
        		win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
        		win.setGravity(Gravity.TOP);
    			mRankView = new SelectAreaView(mActivity, 0, DLG_HEIGHT, win);
    			setContentView(mRankView.getView());
    			win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            	try{
    	        	if(!isShowing())
    	        	{
    	        		show();
    	        	}
            	}catch(Exception ex)
            	{
            		closeDialog();
            	}            	
        	}
        }
        /**
         * Back closes the menu; returning false leaves the key event to default handling.
         */
        @Override
    	public boolean onKeyDown(int keyCode, KeyEvent event) 
    	{
        	if (keyCode == KeyEvent.KEYCODE_BACK) {
            	closeDialog();
            }
    		return false;
    	}
        
        /**
         * Any touch that reaches the dialog itself, rather than a row or the scroll list, closes
         * it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event){
        	closeDialog();
        	return super.onTouchEvent(event);
        }

        /**
         * Persisting "false" under the tip key and clearing needShowTip means the bind tip appears
         * only until the first menu close while the bind row exists. Exceptions from dismiss are
         * swallowed, and GC runs in every case.
         */
        public void closeDialog(){
            try{
            	if(isShowing())
            	{
            		dismiss();
            	}
            	
            	if (needShowTip==true&&needShowAccountBind) {
					ConfigAbout.WriteConfig(config_tip, "false");
					needShowTip = false;
				}            	
            }catch (Exception e) {
			}
        	MainActivity.mSwitchView.GC();
        }
    }
    
    
    /**
     * Dispatches on the row label built in setAreaRow. The home-page and change-account branches
     * both stop the message service, leave the lobby at once, close the rank dialog, send packet
     * 20205 and show the login screen. Home page sets currentView -1, turns on auto-login and
     * opens login screen 0; change account sets currentView -3 and opens login screen 1 with its
     * entry view.
     */
    public void menuSelect(AreaInfo mAreaInfo){
    	if(mAreaInfo.Name.equals("返回主页")){
    		StatisticsData.getInstance().onEventBackArea();
    		currentSection=MODE_SELECT_SECTION;
    		currentGameState = SHOW_INTOLOBBY_SIMPLE;
    		MainActivity.mSwitchView.msgframe.StopService();
			leaveNewLobby(false);
			Def.isAutoLogin = true;
			if (MainActivity.mSwitchView != null&& MainActivity.mSwitchView.mLoginModule != null ) {
				if (Def.isSingleGame) {
					Def.isSingleGame = false;
					MainActivity.mSwitchView.mLoginModule.showLoginArea();
				}
			}
			if (SwitchView.mRankDlg != null)
				SwitchView.mRankDlg.closeDialog();
			MainActivity.mSwitchView.mDealLogicFrame.currentView = -1;
			MsgFrame.SendPacket(null, 20205);
			MainActivity.mSwitchView.showLoginScreen(0);	
    	}
    	else if(mAreaInfo.Name.equals("更换账号")){
    		StatisticsData.getInstance().onEventChangeAccount();
    		currentSection=MODE_SELECT_SECTION;
    		currentGameState = SHOW_INTOLOBBY_SIMPLE;
    		MainActivity.mSwitchView.msgframe.StopService();
			leaveNewLobby(false);
			if (MainActivity.mSwitchView != null&& MainActivity.mSwitchView.mLoginModule != null ) {
				if (Def.isSingleGame) {
					Def.isSingleGame = false;
					MainActivity.mSwitchView.mLoginModule.showLoginArea();
				}
			}
			if (SwitchView.mRankDlg != null)
				SwitchView.mRankDlg.closeDialog();
			MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;
			MsgFrame.SendPacket(null, 20205);
			MainActivity.mSwitchView.showLoginScreen(1);			
			MainActivity.mSwitchView.showVisibleLoginEntry1();
			currentSection=MODE_SELECT_SECTION;
    		currentGameState = SHOW_INTOLOBBY_SIMPLE;
    	}
    	else if(mAreaInfo.Name.equals("游戏推荐")){
			disappearRoomList();
			MainActivity.mSwitchView.showMoregameScreen(1);
			StatisticsData.getInstance().onEventGameRecommend();
		}
		else if(mAreaInfo.Name.equals("游戏设置")){
			MainActivity.GameSetting.showDialog();
			StatisticsData.getInstance().onEventGameSetting();
		}
		else if(mAreaInfo.Name.equals("绑定手机")){
			StatisticsData.getInstance().onEventBindPhone();
			// On a successful bind the menu stops offering the bind row, because
			// needShowAccountBind is read again by setAreaRow and MenuDlg.showDialog.
			BfSdk.showBindMobile(MainActivity.mActivity, new OnBindListener() {
				
				@Override
				public void onSuccess() {
					StatisticsData.getInstance().onEventGetCode();
					StatisticsData.getInstance().onEventBindOK();
					needShowAccountBind=false;
				}
				
				@Override
				public void onFailure(int errorCode, String message) {
				}
			});
			
		}
		else if(mAreaInfo.Name.equals("联系 GM")){
			StatisticsData.getInstance().onEventContactGM();
			MainActivity.agent = new FeedbackAgent(MainActivity.mActivity);
			MainActivity.agent.startFeedbackActivity();
			MainActivity.mActivity.talkingGameEvent("反馈", "FeedBack", "反馈");
			MainActivity.mActivity.umengEvent("7", "FeedBack", "反馈");
		}
		else if(mAreaInfo.Name.equals("前往论坛")){
			UCUtils.getInstance().ucSdkEnterUserCenter();
			MainActivity.mActivity.talkingGameEvent("论坛", "MoreGames", "论坛");
			MainActivity.mActivity.umengEvent("8", "MoreGames", "论坛");
		}
    }

	/**
	 * Shows or hides the five room-list side buttons and quick join together.
	 */
	private void initInRoomList(boolean bIsIn){
		creatRoomButton.setVisible(bIsIn);
		findRoomButton.setVisible(bIsIn);
		refreshListButton.setVisible(bIsIn);
		showRoomListTypeButton.setVisible(bIsIn);
		levelMatchButton.setVisible(bIsIn);
		quickJoinButton.setVisible(bIsIn);
	}
   /**
    * Posts the code to lobbyHandler, so the change happens on a later pass of the message loop,
    * not during this call.
    */
   public void sendMessageToNewLobby(int aMessageShow)
   {
	   lobbyHandler.sendEmptyMessage(aMessageShow);

   }
	/**
	 * Puts the lobby back in the mode-select section and places each module at its start point for
	 * the entry timelines. The top, bottom, menu and chat modules start beyond the screen edges,
	 * and the four top buttons start at -1 to -4 steps of 56.5 scaled units; the timelines then
	 * move them in. gameModeFunction is created once here.
	 */
	private void initNewLobby()
	{
		currentSection=MODE_SELECT_SECTION;
		reSetTopUserInfo();
		if(gameModeFunction==null)
			gameModeFunction = new GameModeFunction(gl);
		
		lobby_bg.setPos(0, 0);
		lobby_movebg_up.setPos(0, 0);
		lobby_movebg_down.setPos(0, MainActivity.nGameHeight/2);
		gameModeFunction.initModeList(0,gameModeFunction_y);
		bottomFunctionModule.initPos(MainActivity.nGameWidth - bottomFunctionModule.getWidth(),
				MainActivity.nGameHeight);
		menuButton.initPos(MainActivity.nGameWidth - menuButton.getWidth(), -menuButton.getHeight());
		bottomFunctionModule.initPos(MainActivity.nGameWidth - bottomFunctionModule.getWidth(),
				MainActivity.nGameHeight);
		topUserInfo.initPos(GraphicsUtil.xyToScaled(2),GraphicsUtil.xyToScaled(2) - topUserInfo.getHeight());
		chatButton.initMirrorPos(0, MainActivity.nGameHeight+ GraphicsUtil.xyToScaled(5));
		if (menuButton != null) {
			menuButton.setState(0);
		}
		newcomerButton.initPos(-GraphicsUtil.xyToScaled(56.5f)*4, GraphicsUtil.xyToScaled(45));
		rankButton.initPos(-GraphicsUtil.xyToScaled(56.5f)*3, GraphicsUtil.xyToScaled(45));
		questButton.initPos(-GraphicsUtil.xyToScaled(56.5f)*2, GraphicsUtil.xyToScaled(45));
		signInButton.initPos(-GraphicsUtil.xyToScaled(56.5f)*1, GraphicsUtil.xyToScaled(45));
		stopNewcomerAni();
	}
	
	/**
	 * Reads the saved level-match flag; only the exact string "true" counts as on. When the key is
	 * missing, "false" is written and false is returned.
	 */
	private boolean getLevelMatchCongif(){
		boolean IsNeed=false;
		String sign = ConfigAbout.Readconfig("LevelMatch");
		if(sign==null){
			setLevelMatchConfig(IsNeed);
		}
		else{
			if(sign.contentEquals("true"))
				IsNeed=true;
		}
		return IsNeed;
	}
	
	private void setLevelMatchConfig(boolean needShow) {
		ConfigAbout.WriteConfig("LevelMatch", String.valueOf(needShow));
	}

	
	/**
	 * Always starts the newcomer button animation. The guide scene opens only for a player with
	 * level 0 and exp 0, at step 1 when already in the scene and at step 0 otherwise.
	 */
	private void needShowNewcomer(){
		startNewcomerAni();
		UserBaseData user = MainActivity.MySelfData;
		if (user != null) {
		if(user.level==0&&user.exp==0){
			GraphicsUtil.pt("需要新手引导");
			if(isInNewcomerSection)
				showNewcomerScene(1);
			else
				showNewcomerScene(0);
			}
		}
		
	}
	public void startNewcomerAni(){
		if(newcomerButton!=null)
			newcomerButton.startAni();
	}
	public void stopNewcomerAni(){
		if(newcomerButton!=null)
			newcomerButton.stopAni();
	}
	/**
	 * Runs the entry or exit timelines for a state. A request for SHOW_INTOLOBBY_FULLY is
	 * downgraded to SHOW_INTOLOBBY_SIMPLE unless currentGameState is still -1, so the long intro
	 * plays only the first time; later entries use the short form. VersionCheck runs first on
	 * every call.
	 */
	public void generateAnimation(int gamestate)
	{
		VersionCheck();
		if(gamestate == SHOW_INTOLOBBY_FULLY && currentGameState != -1){
			currentGameState = SHOW_INTOLOBBY_SIMPLE;
		}else{
			currentGameState = gamestate;
		}
		switch (currentGameState) {
		case SHOW_INTOLOBBY_FULLY:{
			DealLogicFrame.playOutsideGameSound("opengate");
			needShowGameMode=false;
			initNewLobby();
			logo1.setPos(MainActivity.nGameWidth/2, MainActivity.nGameHeight/2);
			logo2.setPos(MainActivity.nGameWidth/2, MainActivity.nGameHeight/2);
			light1.setPos(MainActivity.nGameWidth/2, MainActivity.nGameHeight/2);
			light2.setPos(MainActivity.nGameWidth/2, MainActivity.nGameHeight/2);
			logo1.setOpacity(0);
			logo1.setScale(10f);
			logo2.setOpacity(76);
			logo2.setScale(2f);
			light1.setOpacity(255);
			light1.setScale(0f);
			light2.setOpacity(255);
			light2.setScale(4f);
			// The logo timelines run at the same time as the others; logo2 starts after the 760 ms
			// the first logo timeline takes.
			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(logo1, 6,760).target(255f))
					.push(Tween.to(logo1,4, 760).target(2.5f))
					.end()
					.start(DealLogicFrame.tweenManager);
			
			Timeline.createSequence()
					.delay(760)
					.beginParallel()
					.push(Tween.to(logo2, 6,270).target(25f))
					.push(Tween.to(logo2,4, 270).target(3f))
					.end()
					.delay(270)
					.beginParallel()
					.push(Tween.to(logo2, 6,520).target(0))
					.push(Tween.to(logo2,4, 520).target(5.5f))
					.end()
					.delay(120)
					.push(Tween.to(logo1, 6,1200).target(0f))
					.start(DealLogicFrame.tweenManager);

			// This timeline lasts 1920 + 440 + 440 + 1640 + 1640 + 240 + 240 + 640 = 7200 ms. Only
			// when it completes does needShowGameMode turn on, so the mode list stays hidden for
			// the whole intro.
			Timeline.createSequence()
			        .delay(1920)
					.push(Tween.to(light1,4, 440).target(0.3f))
					.delay(440)
					.push(Tween.to(light1,4, 1640).target(4.5f))
					.delay(1640)
					.push(Tween.to(light1,4, 240).target(9f))
					.delay(240)
					.beginParallel()
					.push(Tween.to(light1, 6, 640).target(0f))
					.push(Tween.to(light2, 6, 640).target(0f)).end()
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if(type == TweenCallback.COMPLETE){
								needShowGameMode=true;
			}
		}
	})	.start(DealLogicFrame.tweenManager);

			
			
			// The backgrounds begin after 1920 ms. The mode list slides in after 1920 + 440 + 440
			// + 1640 + 1100 = 5540 ms; the top and bottom modules follow in one 500 ms group, and
			// completion sets NORMAL_GAME and checks the newcomer guide.
			Timeline.createSequence()
					.delay(1920)
					.beginParallel()
					.push(Tween.to(lobby_movebg_up,2, 440).target(lobby_movebg_up.getY()-GraphicsUtil.xyToScaled(20)))
					.push(Tween.to(lobby_movebg_down, 2, 440).target(lobby_movebg_down.getY()+GraphicsUtil.xyToScaled(20)))
					.end()
					.delay(440)
					.beginParallel()
					.push(Tween.to(lobby_movebg_up,2, 1640).target(-(MainActivity.nGameHeight/2-GraphicsUtil.xyToScaled(40))))
					.push(Tween.to(lobby_movebg_down, 2, 1640).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40)))
					.end()
					.delay(1100)
					.push(this.gameModeFunction.animationLeftInto(0))
					.beginParallel()
					.push(Tween.to(this.bottomFunctionModule,
							2, 500).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(45)))
					.push(Tween.to(this.menuButton,
							2, 500).target(GraphicsUtil.xyToScaled(5)))
					.push(Tween.to(this.topUserInfo,
							2, 500).target(GraphicsUtil.xyToScaled(2)))
					.push(Tween.to(this.chatButton,
							2, 500).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(32)))
					.push(Tween.to(this.newcomerButton,
							1, 500).target(GraphicsUtil
									.xyToScaled(56.5f) * 3))
							.push(Tween.to(this.rankButton,
									1, 500).target(GraphicsUtil
											.xyToScaled(56.5f) * 2))
					.push(Tween.to(questButton,
							1, 500).target(GraphicsUtil
									.xyToScaled(56.5f) * 1))
									.push(Tween.to(signInButton,
											1, 500).target(GraphicsUtil
													.xyToScaled(56.5f) * 0))

					.end()
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if(type == TweenCallback.COMPLETE){
								needShowNewcomer();
								currentGameState = NORMAL_GAME;
							}
						}
					})
					.start(DealLogicFrame.tweenManager);
		}
			break;
			// Short entry: 800 ms of background tweens, then the 500 ms module group, so
			// NORMAL_GAME and the newcomer check come after about 1300 ms. The mode list is shown
			// as soon as the backgrounds reach their final y.
			case SHOW_INTOLOBBY_SIMPLE:{
				needShowGameMode=true;
				initNewLobby();
				Timeline.createSequence()
						.beginParallel()
						.push(Tween.to(lobby_movebg_up,2, 800).target(-(MainActivity.nGameHeight/2-GraphicsUtil.xyToScaled(40))))
						.push(Tween.to(lobby_movebg_down, 2, 800).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40)))
						.end()
						.beginParallel()
						.push(Tween.to(this.bottomFunctionModule,
								2, 500).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(45)))
						.push(Tween.to(this.menuButton,
								2, 500).target(GraphicsUtil.xyToScaled(5)))
						.push(Tween.to(this.topUserInfo,
								2, 500).target(GraphicsUtil.xyToScaled(2)))
						.push(Tween.to(this.chatButton,
								2, 500).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(32)))
						.push(Tween.to(this.newcomerButton,
								1, 500).target(GraphicsUtil
										.xyToScaled(56.5f) * 3))
								.push(Tween.to(this.rankButton,
										1, 500).target(GraphicsUtil
												.xyToScaled(56.5f) * 2))
						.push(Tween.to(questButton,
								1, 500).target(GraphicsUtil
										.xyToScaled(56.5f) * 1))
										.push(Tween.to(signInButton,
												1, 500).target(GraphicsUtil
														.xyToScaled(56.5f) * 0))

						.end()
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								if(type == TweenCallback.COMPLETE){
                                  needShowNewcomer();
                                  currentGameState = NORMAL_GAME;
								}
							}
						})
						.start(DealLogicFrame.tweenManager);
				if(needReopenChat){
					needReopenChat = false;
					chatOutSideDialog.showDialog(currentChatChannel);
				}
			}
			break;
		// Enters the room list: builds the section tabs, stacks the five side buttons at the right
		// edge and slides them in one after another, moves the top buttons out, fades the tabs in,
		// and has gameModeFunction animate the chosen mode into the list column.
		case SHOW_INTOROOMLIST: {
				genSectionList(true);
				
				boolean isNeedMatch = getLevelMatchCongif();
				int start_y = GraphicsUtil.xyToScaled(80);
				// The side buttons stack from y = 80 scaled, one button height plus 10 apart; the
				// third button sits at 2 * offsetY + 80.
				int offsetY = creatRoomButton.getHeight()+GraphicsUtil.xyToScaled(10);
				creatRoomButton.initPos(MainActivity.nGameWidth, offsetY*0 + start_y);
				findRoomButton.initPos(MainActivity.nGameWidth, offsetY*1 + start_y);
				refreshListButton.initPos(MainActivity.nGameWidth, offsetY*2 + start_y);
				showRoomListTypeButton.initPos(MainActivity.nGameWidth, offsetY*3 + start_y);
				levelMatchButton.initPos(MainActivity.nGameWidth, offsetY*4 + start_y);
				levelMatchButton.setBeSelect(isNeedMatch);
				
				backToMode.initPos(MainActivity.nGameWidth - backToMode.getWidth() - GraphicsUtil.xyToScaled(6), GraphicsUtil.xyToScaled(50));
				backToMode.setOpacity(0);
				initInRoomList(true);
				// Covers arriving here without the lobby entry having run, for example straight
				// from an invite or a game. It places every module at its final lobby position at
				// once instead of tweening it there.
				if(gameModeFunction==null){
					InitTableList();
					reSetTopUserInfo();
					if(gameModeFunction==null)
						gameModeFunction = new GameModeFunction(gl);
					
					lobby_bg.setPos(0, 0);
					lobby_movebg_up.setPos(0, -(MainActivity.nGameHeight/2-GraphicsUtil.xyToScaled(40)));
					lobby_movebg_down.setPos(0, MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40));
					gameModeFunction.initModeList(0,gameModeFunction_y);
					bottomFunctionModule.initPos(MainActivity.nGameWidth - bottomFunctionModule.getWidth(),
							MainActivity.nGameHeight-GraphicsUtil.xyToScaled(45));
					menuButton.initPos(MainActivity.nGameWidth - menuButton.getWidth()-GraphicsUtil.xyToScaled(10), GraphicsUtil.xyToScaled(5));
					topUserInfo.initPos(GraphicsUtil.xyToScaled(2),GraphicsUtil.xyToScaled(2));
					gameModeFunction.getModeSerialNumber(MainActivity.m_CurrentInModeInfo);
					chatButton.initMirrorPos(0, MainActivity.nGameHeight- GraphicsUtil.xyToScaled(32));
					newcomerButton.initPos(GraphicsUtil.xyToScaled(56.5f)*3, GraphicsUtil.xyToScaled(45));
					rankButton.initPos(GraphicsUtil.xyToScaled(56.5f)*2, GraphicsUtil.xyToScaled(45));
					questButton.initPos(GraphicsUtil.xyToScaled(56.5f)*1, GraphicsUtil.xyToScaled(45));
					signInButton.initPos(GraphicsUtil.xyToScaled(56.5f)*0, GraphicsUtil.xyToScaled(45));
					needShowGameMode=true;
				}
				
				Timeline.createSequence()
				    .beginParallel()
				    .push(Tween.to(newcomerButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*4))
				    .push(Tween.to(rankButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*3))
					.push(Tween.to(questButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*2))
	                .push(Tween.to(signInButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*1))
					.end()
					.start(DealLogicFrame.tweenManager);
				
				Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(backToMode, 6, 500).target(255))
					.push(Tween.to(creatRoomButton, 1, 500).target(MainActivity.nGameWidth - creatRoomButton.getWidth()))
					.end()
					.start(DealLogicFrame.tweenManager);
				// Each following side button starts 100 ms after the one above it, so the column
				// fills from the top over 400 ms plus each 500 ms tween.
				Timeline.createSequence()
					.delay(100)
					.push(Tween.to(findRoomButton, 1, 500).target(MainActivity.nGameWidth - creatRoomButton.getWidth()))
					.start(DealLogicFrame.tweenManager);
				Timeline.createSequence()
					.delay(200)
					.push(Tween.to(refreshListButton, 1, 500).target(MainActivity.nGameWidth - creatRoomButton.getWidth()))
					.start(DealLogicFrame.tweenManager);
				Timeline.createSequence()
					.delay(300)
					.push(Tween.to(showRoomListTypeButton, 1, 500).target(MainActivity.nGameWidth - creatRoomButton.getWidth()))
					.start(DealLogicFrame.tweenManager);
				Timeline.createSequence()
					.delay(400)
					.push(Tween.to(levelMatchButton, 1, 500).target(MainActivity.nGameWidth - creatRoomButton.getWidth()))
					.start(DealLogicFrame.tweenManager);
				// Tabs left null by genSectionList are skipped, so a mode with fewer valid
				// sections still fades in its real tabs.
				Timeline tl= Timeline.createSequence().beginParallel();
				if(sectionList!=null){
					int length = sectionList.length;
					for (int i = 0; i < length; i++) {
						if(sectionList[i]!=null)
							tl.push(Tween.to(sectionList[i], 6, 1000)
									.target(255));
					}
				}
				tl.end()
				.start(DealLogicFrame.tweenManager);
				// Centres quick join horizontally under the mode column and places it 40 scaled
				// units above the bottom edge.
				quickJoinButton.initPos
					(gameModeFunction_x+DealLogicFrame.getMidPos(gameModeFunction.getModeWidth(), quickJoinButton.getWidth()), 
							MainActivity.nGameHeight- GraphicsUtil.xyToScaled(40) - quickJoinButton.getHeight());
				gameModeFunction.animationIntoRoomList(lastSerialNumber, lobbyHandler);
				currentSection = ROOMLIST_SELECT_SECTION;

				DealLogicFrame.playOutsideGameSound("move");
				
				
				if(needReopenChat){
					needReopenChat = false;
					chatOutSideDialog.showDialog(currentChatChannel);
				}
			}
				break;
			// Match list: hides the room buttons and tabs, shows the back button at once, resets
			// the rows, and fills them from matchShowInLobbyList.
			case SHOW_INTOROOMLIST_MATCH:
				sectionList=null;
				initInRoomList(false);
				
				backToMode.initPos(MainActivity.nGameWidth - backToMode.getWidth() - GraphicsUtil.xyToScaled(6), GraphicsUtil.xyToScaled(50));
				backToMode.setOpacity(255);
				InitTableList();
				Timeline.createSequence()
			    .beginParallel()
			    .push(Tween.to(newcomerButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*4))
			    .push(Tween.to(rankButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*3))
				.push(Tween.to(questButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*2))
                .push(Tween.to(signInButton, 1, 300).target(-GraphicsUtil.xyToScaled(56.5f)*1))
				.end()
				.start(DealLogicFrame.tweenManager);
				if(gameModeFunction != null){
					if(gameModeFunction.matchShowInLobbyList != null){
						int size = gameModeFunction.matchShowInLobbyList.size();
						int i = 0;
						TableListRowInfo tl;
						// Each match row's tableid is replaced by its list index, so sortTableList
						// keeps the matches in list order; addTableList then fills the placeholder
						// rows in that order.
						for(i=0; i < size; i++){
							tl = gameModeFunction.matchShowInLobbyList.elementAt(i);
							tl.tableid = i;
							addTableList(tl);
						}
					}
				}	
				gameModeFunction.animationIntoRoomList(lastSerialNumber, lobbyHandler);
				currentSection = ROOMLIST_SELECT_SECTION;
				DealLogicFrame.playOutsideGameSound("move");
			
				break;
		// Hides the room list through the handler, returns the top buttons and the mode list, and
		// once the mode list's back timeline completes, resets its position and runs moveBack.
		case SHOW_BACKINTOMODE:{
			lobbyHandler.sendEmptyMessage(DisappearRoomList);
			currentSection = MODE_SELECT_SECTION;
			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(newcomerButton, 1, 500).target(GraphicsUtil
							.xyToScaled(56.5f) * 3))
                		.push(Tween.to(rankButton,
					1, 500).target(GraphicsUtil
							.xyToScaled(56.5f) * 2))
					.push(Tween.to(questButton,
							1, 500).target(GraphicsUtil
									.xyToScaled(56.5f) * 1))
							.push(Tween.to(signInButton,
									1, 500).target(GraphicsUtil
											.xyToScaled(56.5f) * 0))

					.end()
					.start(DealLogicFrame.tweenManager);	
			Timeline tl=gameModeFunction.animationBackLeftInto(lastSerialNumber);
			if(tl!=null)
			tl.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type == TweenCallback.COMPLETE){
						gameModeFunction.updatePos(gameModeFunction.getX(), gameModeFunction.getY());
						gameModeFunction.moveBack();
					}
				}
			}).start(DealLogicFrame.tweenManager);
			
				
			DealLogicFrame.playOutsideGameSound("move");
		}
			break;
		default:
			break;
		}
	}
	GameModeFunction gameModeFunction=null;
	/**
	 * Sends the version check only while HasLoginFlag is false. The callback sets the flag before
	 * parsing, so a bad or negative answer still stops later checks.
	 */
	public void VersionCheck(){
		if(!MainActivity.HasLoginFlag)
		{
			NewStartHttp nsh = NewStartHttp.getInstance();
			JSONArray jsonArray = new JSONArray();
			nsh.putValueToJson(jsonArray, "gameid", "100000");
			nsh.putValueToJson(jsonArray, "areaid", String.valueOf(MainActivity.selectAreaID));
			nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);
			nsh.putValueToJson(jsonArray, "channel", String.valueOf(MainActivity.nChannels));
			nsh.putValueToJson(jsonArray, "os", "android");
			nsh.putValueToJson(jsonArray, "appversion", MainActivity.mActivity.getAppVersionName());
			nsh.setCallBack(nsh.new HttpCallBack() {
				@Override
				public void dealHttpBack(String response) {
					MainActivity.HasLoginFlag = true;
					Uri[] mUri = null;
					GraphicsUtil.pt("dealHttpBack="+response);
					try {
						String versionCode = "";
						String versionContent = "";
						JSONObject json = new JSONObject(response);
						if(!nsh.checkState(json, null))
						{
							return;
						}
						int is_update = json.getInt("is_update");
						int type = 0;
						int flag = 0;
						String title = "";
						if(is_update == 1)
						{
							JSONObject subJson = json.getJSONObject("update");
							versionCode = subJson.getString("v");
							flag = subJson.getInt("utype");
							versionContent = subJson.getString("content");
							// utype 1, 2 and 3 open update dialog types 5, 6 and 7; any other
							// utype ends the callback without a dialog.
							if(flag == 1)
							{
								type = 5;
								title = "有新版本了，是否下载?";
							}
							else if(flag == 2)
							{
								type = 6;
								title = "客户端版本太低，是否下载?";
							}
							else if(flag ==3)
							{
								type = 7;
								title = "增量更新测试，您要尝鲜么?";
							}
							else
							{
								return;
							}
							// Exactly three entries are needed, and each "s" value picks a slot 0
							// to 2. A different count shows no dialog, and any parse error is
							// swallowed by the outer catch.
							JSONArray ja = new JSONArray(subJson.getString("url"));
							int len = ja.length();
								if(len == 3){
									mUri = new Uri[3];
									for(int i=0; i<len; i++){
										JSONObject subJson1 = ja.getJSONObject(i);
										int kind = subJson1.getInt("s");
										mUri[kind] = Uri.parse(subJson1.getString("url"));
									}
										ud = new UpdateDown(MainActivity.mActivity,type,0,MainActivity.mActivity);
										ud.setText2(versionContent);
										ud.setVersion(versionCode);
										ud.setUri(mUri);
										ud.showDialog(title);										
								}
						}
					} catch (Exception e) {
						
					}
				}
			}, "C.V.1", jsonArray);			
		}
	}
	/**
	 * 调用下面leaveNewLobby的重载，needReOpenDialog为false
	 */
	public void leaveNewLobby(boolean bNormal)
	{
		leaveNewLobby(bNormal, false);
	}
	/**
	 * With bNormal true the room list is hidden through lobbyHandler on a later loop pass; with
	 * false it is hidden at once. The open lobby dialogs are closed, and needReOpenDialog is saved
	 * so the next lobby entry can reopen chat.
	 */
	public void leaveNewLobby(boolean bNormal, boolean needReOpenDialog) {
		if(bNormal == true)
			lobbyHandler.sendEmptyMessage(DisappearRoomList);
		else
			disappearRoomList();
		
		
	if(MainActivity.GameSetting != null){
		MainActivity.GameSetting.closeDialog();
	}
	if(activityCenterDlg != null){
		activityCenterDlg.closeDialog();
	}
	if(MainActivity.pd != null)
		MainActivity.pd.closeDialog();
	if(MainActivity.Achievement != null)
		MainActivity.Achievement.closeDialog();
	if(mPrompt != null){
		mPrompt.closeDialog();
	}
		if (chatOutSideDialog != null) {
			chatOutSideDialog.closeDialog();
		}
		needReopenChat = needReOpenDialog;
	}
	
	/**
	 * Sets GameTable.s_status to 13 before starting the lobby timelines for the given mode.
	 */
	public void showLobbyAnimation(int mode) {
		GameTable.s_status = 13;

		generateAnimation(mode);
	}
	RoomListNew roomlist;
	public ActivityCenter activityCenterDlg;
	
	Bitmap[] TableList_Row;
	
	Bitmap shuangneiImg;
	
	TextureModule showTip_xiaoqiao;
	CharacterModule shwTip_Text;
	TextureModule showTip_Bg;
	TextureModule showTip_ArrowUp;
	int showTip_module_x;
	int showTip_module_y;
	
	/**
	 * Guard flag for quickJoinGameFunction, cleared 3 s after each accepted tap.
	 */
	public boolean repeatTimeForQuickStart = false;
	/**
	 * 房间列表视图
	 */
	public class RoomListNew extends BaseView {
		
		/**
		 * The view takes the room list's size; its rows are separate LobbyTableListRow views
		 * placed in NewLobby's AreaLinLayout.
		 */
		public RoomListNew(Context context) {
			super(context);
			addToLayout(this);
			this.setLayout(roomListWidth, roomListHeight);
		}
			
		
		/**
		 * Creates the password input dialog once, for rows whose room has a password.
		 */
		@Override
		public void init() {
			if (sid == null) {
				sid = new SimpleInputDialgo(getContext());
			}
		}

		@Override
		public void clean() {
		}

		/**
		 * Nothing is painted here; each row view draws itself.
		 */
		@Override
		public void paint(Canvas canvas) {
		}
		
		/**
		 * One room slot in the list. A null TableListRowInfo makes it an empty placeholder that
		 * ignores touches. A tap either opens the match flow, asks for a password, or sends a
		 * sit-down request for its table.
		 */
		class LobbyTableListRow extends View{	
			TableListRowInfo mTableListRowInfo=null;
			boolean insideFlag=false;
			boolean moveFlag=false;
			int pos_x;
			int pos_y;
			
			boolean isEmpty;
			int tmpid;
			/**
			 * When the normal-row bitmap is loaded, the minimum size is that bitmap's size plus 2
			 * scaled units of height; the first row entry is never left without an id.
			 */
			public LobbyTableListRow( Context context,TableListRowInfo tlri) {
				super(context);
				setFocusableInTouchMode(true);
				if (TableList_Row != null && TableList_Row[0] != null) {
					setMinimumWidth(TableList_Row[0].getWidth());
					setMinimumHeight(TableList_Row[0].getHeight()
							+ GraphicsUtil.ToScaled(2));
				}
				setTI(tlri);
				pos_x = 0;
				pos_y = 0;
			}

			public boolean isEmpty() {
				return isEmpty;
			}
			
			public void setEmpty(boolean isEmpty) {
				this.isEmpty = isEmpty;
			}
			
			/**
			 * Rows with info return their real tableid. Empty rows return a stored placeholder,
			 * which a call with any num other than -1 replaces first; sortTableList passes 9019900
			 * + index, so empty rows sort after real ids below that value.
			 */
			public int getTableId(int num) {
				int tmpid = 0;
				if (mTableListRowInfo == null) {
					if(num != -1)
						this.tmpid = num;
					tmpid = this.tmpid;
				} else {
					tmpid = mTableListRowInfo.tableid;
				}
				return tmpid;
			}

			public TableListRowInfo getTableListRowInfo() {
				return mTableListRowInfo;
			}

			/**
			 * Also derives show_tableid from the last four digits: tableid 1234567 gives "4567",
			 * and 88 stays "88". A null argument marks the row empty.
			 */
			public void setTI(TableListRowInfo tlri) {
				this.mTableListRowInfo = tlri;
				if (tlri == null) {
					this.isEmpty = true;
				} else {
					this.isEmpty = false;
					String table_s = String.valueOf(mTableListRowInfo.tableid);
					GraphicsUtil.pt("tt1_len=" + table_s.length());
					GraphicsUtil.pt("tt1_tableid=" + mTableListRowInfo.tableid);
					if (table_s.length() > 4) {
						mTableListRowInfo.show_tableid = table_s.substring(
								table_s.length() - 4, table_s.length());
					} else {
						mTableListRowInfo.show_tableid = table_s;
					}
					GraphicsUtil.pt("tt1_show_tableid=" + mTableListRowInfo.show_tableid);
					try {
						GraphicsUtil.pt("len="
								+ mTableListRowInfo.tableName.getBytes("gb2312").length);
						int len = mTableListRowInfo.tableName
								.getBytes("gb2312").length;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			/**
			 * 是否有游戏扩展包
			 * @param id
			 * @return
			 */
			private int haveExPackage(int id) {
				// Returns the bits of game_ex that are set in id: game_ex 6 with id 4 gives 4, and
				// with id 1 gives 0. An empty row always gives 0.
				int pid = 0;
				if (mTableListRowInfo != null) {
					pid = id;
					pid = mTableListRowInfo.game_ex & pid;
				}
				return pid;
			}
			/**
			 * Losing focus drops the highlight, so only the focused row can show the touched
			 * background.
			 */
			@Override
			protected void onFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				if (!gainFocus) {
					if (insideFlag) {
						insideFlag = false;
						postInvalidate();
					}
				}
				super.onFocusChanged(gainFocus, direction,
						previouslyFocusedRect);
			}
			
			/**
			 * Down highlights the row, takes focus and sets NewLobby's key-down flag. Move keeps
			 * insideFlag in step with whether the finger is over the row bitmap. Up is ignored
			 * after a drag that ended outside; otherwise it acts on the row.
			 */
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if(isEmpty())
					return true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					requestFocus();
					NewLobby.this.bKeyDownFlag = true;
					moveFlag = false;
					insideFlag = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (moveFlag && !insideFlag) 
						return true;
					pos_x = 0;
					pos_y = 0;
					moveFlag = false;
					// A row with a non-zero matchId opens the match flow. With no matching entry
					// in mMyMatches the rank and sign-up dialogs open; with an entry, its state
					// chooses between a prompt, the rank view, the sign-up dialog, or a mix of
					// these.
					if(mTableListRowInfo.matchId!=0){
						MyMatchState myMState = null;
						int matchId = mTableListRowInfo.matchId;
						if(MainActivity.mMyMatches != null){
							for(MyMatchState ms : MainActivity.mMyMatches){
								if(ms != null && ms.matchId == matchId){
									myMState = ms;
									break;
								}
							}
						}
						if(myMState == null){
							disappearRoomList();
							MainActivity.mSwitchView.showMatchRank(matchId, true);
							MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
						}else{
							String text = "比赛状态代码：" + myMState.state;
							// Uses the state's text from s_MATCH_STATE when the index is in range,
							// and otherwise falls back to the raw state code in the message.
							if(myMState.state >= 0 && myMState.state < MyMatchState.s_MATCH_STATE.length){
								text = MyMatchState.s_MATCH_STATE[myMState.state];
							}
							switch (myMState.state) {
							case 0:
							case 1:
								new PromptDialog(getContext(), text,false,1).showDialog();
								break;
							case 2:
								disappearRoomList();
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
								break;
							case 3:
							case 8:
								disappearRoomList();
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								new PromptDialog(getContext(), text,false,1).showDialog();
								break;
							case 4:
								disappearRoomList();
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								break;
							case 5:
							case 6:
							case 7:
								disappearRoomList();
								MainActivity.mSwitchView.showMatchRank(matchId, false);
								// For state 6 the prompt appears only while MatchReward reports
								// rewards to fetch; states 5 and 7 always show it.
								if(myMState.state == 6 && !MatchReward.hasRewardsToFetch()){
									break;
								}
								new PromptDialog(getContext(), text,false,1).showDialog();
								break;
							default:
								new PromptDialog(getContext(), text,false,1).showDialog();
								break;
							}
						}
						return true;
					}
					// Stops here when doCheckZhuogui shows a stamina purchase; with code 3 a
					// successful purchase does not replay the sit-down.
					if(doCheckZhuogui(3))
					{
						return true;
					}					
					// Rooms with a password first pass their table id to the input dialog, which
					// is in charge of the sit-down after that; other rooms send a type-1 sit-down
					// request at once.
					if(mTableListRowInfo.ishavepw==1)
					{
						sid.setTableId(mTableListRowInfo.tableid);
						sid.showDialog(2,"该房间设置了密码，请输入密码");
					}
					else
						MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(
								1,
								mTableListRowInfo.tableid, "", 255);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// With no row bitmap the event is refused, since the hit box cannot be
					// measured.
					moveFlag = true;
					if (TableList_Row == null || TableList_Row[0] == null)
						return false;
					if (InsideRectangle((int) event.getX(), (int) event.getY(),
							pos_x, pos_y, TableList_Row[0].getWidth(),
							TableList_Row[0].getHeight())) {
						insideFlag = true;
					} else {
						insideFlag = false;
					}
				}
				return true;
			}
			
			public boolean InsideRectangle(int x, int y, int x2, int y2, int w,
					int h) {
				if ((x >= x2) && (x <= (x2 + w)) && (y >= y2) && (y <= (y2 + h))) {
					return true;
				}
				return false;
			}
			
			/**
			 * Match rows show the name and a coloured state string. Normal rows show the short id,
			 * the optional icons, the name, the waiting or playing state and the player count as
			 * "cur/max", for example "3/8". Drawing errors are caught so one bad row does not stop
			 * the frame.
			 */
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				try {
					if (insideFlag) {
						drawImage(canvas, TableList_Row[1], pos_x, pos_y);
					} else {
						drawImage(canvas, TableList_Row[0], pos_x, pos_y);
					}
					if (mTableListRowInfo != null) {
						if(mTableListRowInfo.matchId!=0){
							drawString(canvas, mTableListRowInfo.tableName, 0xFFFFFFFF, pos_x + GraphicsUtil.xyToScaled(3), pos_y + getHeight() / 2, fontSize);
							drawString(canvas, mTableListRowInfo.matchState.string, mTableListRowInfo.matchState.color, roomListWidth - GraphicsUtil.xyToScaled(45), pos_y + getHeight() / 2, fontSize);
						}else{
							String table_s = mTableListRowInfo.show_tableid;
							if (table_s.length() > 4) {
								mTableListRowInfo.show_tableid = table_s.substring(
										table_s.length() - 4, table_s.length());
							}
							drawString(canvas, table_s, 0xFFFFFFFF,pos_x + GraphicsUtil.xyToScaled(3), pos_y + getHeight() / 2, fontSize);
							if (mTableListRowInfo.istwo_treacherous == 1
									&& shuangneiImg != null) {
								int shuangnei_x =  pos_x + GraphicsUtil.xyToScaled(63);
								drawImage(canvas, shuangneiImg, shuangnei_x, pos_y + GraphicsUtil.xyToScaled(5));
							}
							if(mTableListRowInfo.ishavepw==1)
							{
								drawImage(canvas, TableList_Row[2], pos_x+ GraphicsUtil.xyToScaled(43),
										pos_y + GraphicsUtil.xyToScaled(3));
							}
							drawString(canvas, mTableListRowInfo.tableName,	0xFFFFFFFF, pos_x + GraphicsUtil.xyToScaled(96),pos_y + getHeight() / 2, fontSize);
							if (mTableListRowInfo.tablestate == 1)
								drawString(canvas, "等待中", 0xFFFF3C00,roomListWidth - GraphicsUtil.xyToScaled(80), pos_y	+ getHeight() / 2, fontSize);
							else if (mTableListRowInfo.tablestate == 2)
								drawString(canvas, "游戏中", 0xFFFFFF00,
										roomListWidth - GraphicsUtil.xyToScaled(80), pos_y
												+ getHeight() / 2, fontSize);							
							drawString(canvas, mTableListRowInfo.curusercount + "/" + mTableListRowInfo.maxusercount,
									0xFFFFFFFF, roomListWidth - GraphicsUtil.xyToScaled(30), pos_y + getHeight() / 2, fontSize);
						}
								
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
	}
	/**
	 * Created lazily by RoomListNew.init.
	 */
	SimpleInputDialgo sid;

	/**
	 * Row objects in the order they were added. The LinearLayout shows them sorted by table id, so
	 * an index here need not match the displayed position.
	 */
	Vector<RoomListNew.LobbyTableListRow> mLobbyTableListRow;
	
	/**
	 * Needs the view's current layout params to be AbsoluteLayout.LayoutParams; other params would
	 * fail the cast.
	 */
	protected void modifyViewPos(View view, int x, int y){
		 AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		 lp.x = x;
		 lp.y = y;
		 view.setLayoutParams(lp);
	}
	
	/**
	 * If adding throws, the view is removed from its current parent and the add is tried again.
	 */
	protected void addToLayout(View view) {
		if (view != null) {
			try {
				MainActivity.mSwitchView.mActivity.baseContainer.addView(view);
			} catch (Exception e) {
				e.printStackTrace();
				((ViewGroup) view.getParent()).removeView(view);
				addToLayout(view);
			}
		}
	}
	
	protected void removeFromLayout(View view) {
		if (view != null) {
			try {
				MainActivity.mSwitchView.mActivity.baseContainer
						.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Darkens the whole screen with half-transparent black, then draws the bind tip's parts.
	 */
	void paintTip(){
		GraphicsUtil.fillRect(gl, 0x7F000000, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);
		showTip_Bg.drawIt();
		showTip_xiaoqiao.drawIt();
		shwTip_Text.drawIt();
		showTip_ArrowUp.drawIt();
	}
	/**
	 * The newcomer button is hidden whenever needShowNewcomerButton is false; the other three top
	 * buttons are always drawn.
	 */
	public void drawUpFunctionButton(){
		if(needShowNewcomerButton()){
			newcomerButton.setVisible(true);
			newcomerButton.drawIt();
		}
		else{
			newcomerButton.setVisible(false);
		}
		questButton.drawIt();
		signInButton.drawIt();
		rankButton.drawIt();
	}
	/**
	 * Draws one frame for the current section. Layers are painted back to front: backgrounds,
	 * modules, buttons, then the personal center and newcomer scene overlays, and the bind tip and
	 * recommendation only once the lower background has reached its final y.
	 */
	public void paint(GL10 gl)
	{
		switch (currentSection) {
		case MODE_SELECT_SECTION:{
			lobby_bg.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight);
			if(currentGameState==SHOW_INTOLOBBY_FULLY)
			light2.drawIt();
			lobby_movebg_up.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight/2);
			lobby_movebg_down.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight/2);
			if(currentGameState==SHOW_INTOLOBBY_FULLY){
				light1.drawIt();
				logo2.drawIt();
				logo1.drawIt();
			}

			bottomFunctionModule.drawIt();

			
			// Comparing with the lower background's final y keeps the mode list hidden until the
			// background timeline has finished moving.
			if(needShowGameMode&&lobby_movebg_down.getY()==MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40)&&gameModeFunction!=null)
				gameModeFunction.drawIt();
			drawUpFunctionButton();
			chatButton.drawIt();
			topUserInfo.drawIt();
			if(isInPersonalCenterSection){
				if(gameModeFunction!=null)
					gameModeFunction.drawIt();
				drawUpFunctionButton();
				personalCenter.drawIt();
			}
			if(isInNewcomerSection){
				newcomerScene.drawIt();
			}
			
			if(needShowGameMode&&lobby_movebg_down.getY()==MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40)){
					if (needShowTip == true) {
						paintTip();
					}
				MainActivity.mSwitchView.mDealLogicFrame.showRecommend();
				}
			
			// The menu button is hidden while the newcomer scene is open at any step other than 0.
			if(newcomerScene==null||!isInNewcomerSection||newcomerScene.getNewcomerStep()==0)
			menuButton.drawIt();
		}
			break;
		case ROOMLIST_SELECT_SECTION:
			lobby_bg.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight);
			lobby_movebg_up.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight/2);
			lobby_movebg_down.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight/2);
			bottomFunctionModule.drawIt();			
			if(gameModeFunction!=null)
				gameModeFunction.drawIt();
			if(sectionList != null){
				int length = sectionList.length;
				for (int i = 0; i < length; i++) {
					if(sectionList[i]!=null)
						sectionList[i].drawIt();
				}
				
				
				// In mode 38 the stamina counter is drawn beside the back button as "value / 5",
				// for example "3 / 5", with one colour below the cap of 5 and another at or above
				// it.
				if ((MainActivity.m_CurrentInModeInfo != null)
						&& (MainActivity.m_CurrentInModeInfo.nModel == 38)) {
					int color = 0xFFFF5858;
					if (MainActivity.MySelfData.residualStrength >= ZhuoGui_Power_UpLimit) {
						color = 0xFF62FF0C;
					}
					int start_x = MainActivity.nGameWidth - backToMode.getWidth()
							- GraphicsUtil.xyToScaled(56);
					int start_y = GraphicsUtil.xyToScaled(50);

					float scale = 1.0f * 0.5f;
					GraphicsUtil.drawImage(1522, 
							start_x, start_y - GraphicsUtil.xyToScaled(5), scale, 255);

					GameTable.drawScaledString(
							MainActivity.MySelfData.residualStrength
									+ " / " + ZhuoGui_Power_UpLimit, (int) (start_x+ GraphicsUtil
									.getWidth(1522)
									* scale + GraphicsUtil.xyToScaled(6)),
							start_y, MainActivity.mSwitchView.mDealLogicFrame
									.getTextScal(), color);

				}
			}				
			creatRoomButton.drawIt();
			showRoomListTypeButton.drawIt();
			findRoomButton.drawIt();
			refreshListButton.drawIt();
			levelMatchButton.drawIt();
			
			backToMode.drawIt();
			
		
			// Quick join is drawn only once backToMode's opacity reads 255.
			if(backToMode.getOpacity()==255)
				quickJoinButton.drawIt();
			drawUpFunctionButton();
			menuButton.drawIt();
			chatButton.drawIt();
			topUserInfo.drawIt();
			if(needShowGameMode&&lobby_movebg_down.getY()==MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40))
				{
				if (needShowTip == true) {
					paintTip();
				}
				MainActivity.mSwitchView.mDealLogicFrame.showRecommend();
				}
			if(isInPersonalCenterSection){
				if(gameModeFunction!=null)
					gameModeFunction.drawIt();
				drawUpFunctionButton();
				personalCenter.drawIt();
			}
			if(isInNewcomerSection){
				newcomerScene.drawIt();
			}
			break;
		default:
			break;
		}
	}

	//直接进入模式选择，用于邀请
	public void moveModeForInvite()
	{
		// Jumps straight to the room-list section without the section tabs or side-button
		// timelines, and animates the current mode into the list column without a handler.
		if(gameModeFunction != null)
		{
			currentSection = ROOMLIST_SELECT_SECTION;
			gameModeFunction.initModeList(0,gameModeFunction_y);
				gameModeFunction.getModeSerialNumber(MainActivity.m_CurrentInModeInfo);
				GraphicsUtil.pt("lastSerialNumber="+lastSerialNumber);
				gameModeFunction.animationIntoRoomList(lastSerialNumber, null, 0); 
		}
	}
	/**
	 * Touches go to one layer only. While the bind tip shows only the menu button gets them; then
	 * the newcomer scene or the personal center takes them all. In the mode section the four top
	 * buttons are tried in order, and the first that takes the press ends dispatch. Otherwise the
	 * shared modules and the section's own controls all receive it.
	 */
	public void doActionDown(int x, int y)
	{
		if(needShowTip == true){
			menuButton.doActionDown(x, y);
			return;
		}
		else if(isInNewcomerSection&&newcomerScene!=null){
			newcomerScene.dealAllActionDown(x, y);
			return;
		}else if (isInPersonalCenterSection&&personalCenter!=null) {
			personalCenter.dealAllActionDown(x, y);
			return;
		}
		else if(currentSection==MODE_SELECT_SECTION&&(newcomerButton.doActionDown(x, y)||questButton.doActionDown(x, y)||signInButton.doActionDown(x, y)||rankButton.doActionDown(x, y)))
			return;
    	bottomFunctionModule.doActionDown(x, y);
		menuButton.doActionDown(x, y);
		chatButton.doActionDown(x, y);
		topUserInfo.doActionDown(x, y);
		if(currentSection == MODE_SELECT_SECTION){
			gameModeFunction.doActionDown(x, y,currentGameState);
		}
		if(currentSection == ROOMLIST_SELECT_SECTION)
		{
			if(sectionList != null){
				int length = sectionList.length;
				for (int i = 0; i < length; i++) {
					if(sectionList[i]!=null)
						sectionList[i].doActionDown(x, y);
				}
			}
			creatRoomButton.doActionDown(x, y);
			showRoomListTypeButton.doActionDown(x, y);
			findRoomButton.doActionDown(x, y);
			refreshListButton.doActionDown(x, y);
			levelMatchButton.doActionDown(x, y);
			backToMode.doActionDown(x, y);
			quickJoinButton.doActionDown(x, y);

		}
     
	}
	/**
	 * Uses the same layer order as doActionDown. In the room-list section, a lift inside the
	 * 70×120 scaled box at the mode column also returns to the mode list, but only while the room
	 * list view is visible.
	 */
	public void doActionUp(int x, int y){
		if(needShowTip == true){
			menuButton.doActionUp(x, y);
			return;
		}
		else if(isInNewcomerSection&&newcomerScene!=null){
			newcomerScene.dealAllActionUp(x, y);
			return;
		}else if (isInPersonalCenterSection&&personalCenter!=null) {
			personalCenter.dealAllActionUp(x, y);
			return;
		}
		else if(currentSection==MODE_SELECT_SECTION&&(newcomerButton.doActionUp(x, y)||questButton.doActionUp(x, y)||signInButton.doActionUp(x, y)||rankButton.doActionUp(x, y)))
			return;
		bottomFunctionModule.doActionUp(x, y);

		menuButton.doActionUp(x, y);
		chatButton.doActionUp(x, y);
		topUserInfo.doActionUp(x, y);
		if(currentSection==MODE_SELECT_SECTION){
			gameModeFunction.doActionUp(x, y,currentGameState);
		}
		else if(currentSection==ROOMLIST_SELECT_SECTION){
			if(sectionList!=null){
				int length = sectionList.length;
				for (int i = 0; i < length; i++) {
					if(sectionList[i]!=null)
						sectionList[i].doActionUp(x, y);
				}
			}
			creatRoomButton.doActionUp(x, y);
			showRoomListTypeButton.doActionUp(x, y);
			findRoomButton.doActionUp(x, y);
			refreshListButton.doActionUp(x, y);
			levelMatchButton.doActionUp(x, y);
			backToMode.doActionUp(x, y);
			quickJoinButton.doActionUp(x, y);
			//模式列表区域
			if((x>=gameModeFunction_x&&x<=gameModeFunction_x+GraphicsUtil.xyToScaled(70))&&(y>=gameModeFunction_y&&y<=gameModeFunction_y+GraphicsUtil.xyToScaled(120))){
				if(roomlist!=null&&roomlist.getView()!=null&&roomlist.getView().getVisibility()==View.VISIBLE){
					backToModeFunction();
				}
			}
		
		}
	}

	/**
	 * Move events follow the same layer order as doActionDown.
	 */
	public void doActionMove(int x, int y)
	{
		if(needShowTip == true){
			menuButton.doActionMove(x, y);
			return;
		}
		else if(isInNewcomerSection&&newcomerScene!=null){
			newcomerScene.dealAllActionMove(x, y);
			return;
		}else if (isInPersonalCenterSection&&personalCenter!=null) {
			personalCenter.dealAllActionMove(x, y);
			return;
		}
		else if(currentSection==MODE_SELECT_SECTION&&(newcomerButton.doActionMove(x, y)||questButton.doActionMove(x, y)||signInButton.doActionMove(x, y)||rankButton.doActionMove(x, y)))
			return;
		bottomFunctionModule.doActionMove(x, y);

		menuButton.doActionMove(x, y);
		chatButton.doActionMove(x, y);
		topUserInfo.doActionMove(x, y);
		if(currentSection==MODE_SELECT_SECTION){
			gameModeFunction.doActionMove(x, y,currentGameState);
		}
		if(currentSection==ROOMLIST_SELECT_SECTION){
			if(sectionList != null){
				int length = sectionList.length;
				for (int i = 0; i < length; i++) {
					if(sectionList[i]!=null)
						sectionList[i].doActionMove(x, y);
				}
			}
			creatRoomButton.doActionMove(x, y);
			showRoomListTypeButton.doActionMove(x, y);
			findRoomButton.doActionMove(x, y);
			refreshListButton.doActionMove(x, y);
			levelMatchButton.doActionMove(x, y);
			backToMode.doActionMove(x, y);
			quickJoinButton.doActionMove(x, y);
		}
	}
	
	/**
	 * Posts what 1 to the prompt handler, with arg1 as the show flag and arg2 as the prompt type,
	 * so a call from any thread shows the prompt on the handler's thread.
	 */
	public void showDialog(String str, boolean show, int type) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = str;
		if (show)
			msg.arg1 = 1;
		else
			msg.arg1 = 0;
		msg.arg2 = type;
		handler.sendMessage(msg);
	}
	/**
	 * Posts what 2, which closes the prompt if one exists.
	 */
	public void closeDialog() {
		handler.sendEmptyMessage(2);
	}
	// 模式选择频道
	private void setToSection()
	{
		// Highlights the tab of the current section and stores its index in nSectionPos_InArray.
		// It assumes sectionList has one slot per SectionVec entry, as genSectionList builds it,
		// and only entries whose nSection is 2 to 6 are touched.
		if (sectionList != null && MainActivity.m_CurrentInModeInfo != null)
			{
				int length = sectionList.length;
				for (int i = 0; i < length; i++) {
					for(int j=2; j<=6; j++){
						if(((SgsSectionInfo)MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i)).nSection == j){
							if(MainActivity.m_CurrentInModeInfo.getSection() == j){
								sectionList[i].setState(2);						
								MainActivity.nSectionPos_InArray = i;
							}else{
								sectionList[i].setState(0);
							}
						}
					}
				}
			}
	}
	
	/**
	 * Builds one tab per SectionVec entry whose nSection is between 2 and 6; other entries leave a
	 * null slot. With bInit the current section becomes the pending request and every tab starts
	 * at opacity 0 for the fade-in. With an empty SectionVec, sectionList keeps its old value.
	 */
	private synchronized void genSectionList(boolean bInit) {
		int count = MainActivity.m_CurrentInModeInfo.SectionVec.size();
		int section = 0;
		if (count > 0) {
			sectionList = new TypefaceLabelButton[count];

			for (int i = 0; i < count; i++) {
				for (int j = 2; j <= 6; j++) {
					if (((SgsSectionInfo) MainActivity.m_CurrentInModeInfo.SectionVec
							.elementAt(i)).nSection == j) {
						section = j;
						final String sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(j);
						final int value = j;
						GraphicsUtil.pt("频道名字=" + sectionName);
						sectionList[i] = new TypefaceLabelButton(sectionName) {

							@Override
							protected void onKeyUpEvent() {
								doEnterPage(value);
								MainActivity.mActivity.talkingGameEvent("大厅－"+sectionName, "Junior", "大厅－"+sectionName);
								
						        StatisticsData.getInstance().onEventMode(nModleName, sectionName);
								
							}
						};
						if (MainActivity.m_CurrentInModeInfo.getSection() == section) {
							if(bInit){
								nRequestEnterSection = section;
							}
							sectionList[i]
									.setState(2);
							MainActivity.nSectionPos_InArray = i;
						} else {
							sectionList[i]
									.setState(0);
						}
						break;
					}
				}
			}
			if (sectionList != null) {
				int length = sectionList.length;
					for (int j = 0; j < length; j++) {
						if (sectionList[j] != null) {
							// Tabs are laid out in a row at y = 50 scaled, starting at x = 85 and
							// 50 apart, so the third tab sits at 85 + 50 * 2 = 185 scaled.
							sectionList[j].initPos(GraphicsUtil.xyToScaled(85)+GraphicsUtil.xyToScaled(50)*j,
									  GraphicsUtil.xyToScaled(50));
						
							if(bInit)		
								sectionList[j].setOpacity(0);
					}
				}
			}
		}
	}
	
	/**
	 * Called when the server accepts a page request. It closes the wait prompt, commits the
	 * pending section, and resets the rows to eight empty placeholders. From the mode section it
	 * plays the room-list entry; inside the room list it only moves the highlight.
	 */
	public void setEnterPageSuccess(int result)
    {
    	GraphicsUtil.pt("result:" + result);
    	closeDialog();
    	if(MainActivity.m_CurrentInModeInfo != null)
		{
			MainActivity.m_CurrentInModeInfo.setSection(nRequestEnterSection);
		}
		InitTableList();
		
		if(currentSection == MODE_SELECT_SECTION)
    	{
    		generateAnimation(SHOW_INTOROOMLIST);
    	}else{
			setToSection();
		}
		
    }
	/**
	 * An update for an id already listed replaces that row's info and returns at once without
	 * re-sorting. A new table fills the first empty placeholder, or gets a new row when none is
	 * empty; then the layout is re-sorted.
	 */
	public synchronized void addTableList(TableListRowInfo tl) {
		int i = 0;
		int size = mLobbyTableListRow.size();
		boolean bExist = false;
		RoomListNew.LobbyTableListRow tmp = null;
		for (i = 0; i < size && !bExist; i++) {
			tmp = mLobbyTableListRow.elementAt(i);
			if (tmp.getTableListRowInfo() != null
					&& tmp.getTableListRowInfo().tableid == tl.tableid) {
				GraphicsUtil.pt("~~~~~~~~~!!!!!!!!!坑爹的重复啊，更新就好");
				mLobbyTableListRow.elementAt(i).setTI(tl);
				bExist = true;
				return;
			}
		}
		boolean flag = false;
		for (i = 0; i < size && !flag; i++) {
			if (mLobbyTableListRow.elementAt(i).isEmpty()) {
				mLobbyTableListRow.elementAt(i).setTI(tl);
				flag = true;
				GraphicsUtil.pt("不足8个，更新的");
			} 
		}
		if (!flag) {
			RoomListNew.LobbyTableListRow lt = roomlist.new LobbyTableListRow(
					MainActivity.mActivity, tl);
			mLobbyTableListRow.add(lt);
		}
		
		sortTableList();
	}
	
	/**
	 * Collects each row's id, with empty rows getting 9019900 + index, sorts them ascending, and
	 * re-adds the views in that order. With rows holding ids 50 and 12 and an empty row at index
	 * 2, the order becomes 12, 50, placeholder.
	 */
	private synchronized void sortTableList() {
		int size = mLobbyTableListRow.size();
		Vector<Integer> tmp = new Vector<Integer>();
		int i, j;
		int tableid = 0;
		for (i = 0; i < size; i++) {
			tableid = 9019900+i;
			tableid = mLobbyTableListRow.elementAt(i).getTableId(tableid);
			tmp.add(tableid);
		}
		if (tmp.size() > 0) {
			Collections.sort(tmp);
			AreaLinLayout.removeAllViewsInLayout();
			AreaLinLayout.removeAllViews();
			for (i = 0; i < size; i++) {
				for (j = 0; j < size; j++) {
					if (tmp.elementAt(i) == mLobbyTableListRow.elementAt(j)
							.getTableId(-1)) {
						addTableListRowToLinLayout(mLobbyTableListRow
								.elementAt(j));
						break;
					}
				}
			}
		}
	}
	
	// 加入列表，失败时先移除再加入，之后重新测量列表
	private void addTableListRowToLinLayout(View view) {
		// The layout is measured after each add so it reports its new height to the scroll view
		// before the next layout pass.
		try {
			AreaLinLayout.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
			GraphicsUtil.pt("!!!!!!!!!~~~~~~~~~~~~~~@@@@@@@@@@@");
			AreaLinLayout.removeView(view);
			AreaLinLayout.addView(view);
		}
		AreaLinLayout.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.UNSPECIFIED);

	}

	/**
	 * Removes the first row with the given id, rebuilds the layout, and pads it back up to eight
	 * rows with empty placeholders. When not searching and all eight are now empty, it requests
	 * the page again (type 4). An id that is not listed leaves everything unchanged.
	 */
	public synchronized void delTable(int table_id) {
		int j = 0;
		int i;
		boolean bExit = false;
		int size;
		RoomListNew.LobbyTableListRow lt;
		if (mLobbyTableListRow == null) {
			GraphicsUtil.pt(table_id+"_mLobbyTableListRow为空");
			return;
		}
		size = mLobbyTableListRow.size();
		for (i = 0; i < size && !bExit; i++) {
			try {
				if (mLobbyTableListRow.elementAt(i).getTableListRowInfo().tableid == table_id) {
					mLobbyTableListRow.remove(i);
					bExit = true;
					GraphicsUtil.pt("删除桌子成功成功");
				}
			} catch (Exception e) {
			}
		}
		if (bExit) {
			AreaLinLayout.removeAllViews();// 清空界面
			size = mLobbyTableListRow.size();
			GraphicsUtil.pt("删除后数组大小size="+size);
			for (i = 0; i < size; i++) {
				addTableListRowToLinLayout(mLobbyTableListRow.elementAt(i));
			}
			// Pads up to eight rows: after deleting from 5 rows, 4 remain and 4 placeholders are
			// added. With more than eight rows, j is negative and nothing is added.
			j = 8 - size;// 填空
			for (i = 0; i < j; i++) {
				lt = roomlist.new LobbyTableListRow(MainActivity.mActivity, null);//创建一个空的房间
				mLobbyTableListRow.add(lt);
				addTableListRowToLinLayout(mLobbyTableListRow.elementAt(mLobbyTableListRow
								.size() - 1));
			}
			if(!DealLogicFrame.bSearchRoom){
				size = mLobbyTableListRow.size();
				GraphicsUtil.pt("size="+size);
				boolean f = false;
				int k;
				// After the padding there are at least eight rows, so this branch runs only when
				// exactly eight remain and checks them all.
				if(size <= 8){					
					for (k = 0; k < 8 && !f; k++) {
						if(mLobbyTableListRow.elementAt(k).isEmpty() == false){
							f = true;
							GraphicsUtil.pt("not empty_i="+k);
						}
						GraphicsUtil.pt("f="+k);
					}
					if(f == false){
						GraphicsUtil.pt("del check all empty");
						MainActivity.enterNum = 0;
						isShow = false;
						MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(
								4,
								MainActivity.m_CurrentInModeInfo.getSection(),
								MainActivity.m_CurrentInModeInfo.getModel(),
								show_type);
					}
				}
			}
			
			sortTableList();	
		} else {
			GraphicsUtil.pt("没找到该删除的桌子");
		}
		
	}
	
	/**
	 * Looks up by getTableId(-1), so it does not disturb placeholder ids. It returns null when
	 * there are no rows, no match, or the match is a placeholder.
	 */
	public synchronized TableListRowInfo getTableListRowByTableId(int table_id) {
		int size;
		if (mLobbyTableListRow == null) {
			GraphicsUtil.pt(table_id+"_mLobbyTableListRow为空");
			return null;
		}
		size = mLobbyTableListRow.size();
		for (int i = 0; i < size; i++) {
			if (mLobbyTableListRow.elementAt(i).getTableId(-1) == table_id) {
				return mLobbyTableListRow.elementAt(i).getTableListRowInfo();
			}
		}
		GraphicsUtil.pt(table_id+"_没有找到");
		return null;
	}
	/**
	 * Sections refused by canIn show their own error tip. Accepted ones send a type-2 page request
	 * with the stored filter, and only a request that was sent records nRequestEnterSection and
	 * shows the wait prompt.
	 */
	private void doEnterPage(int section){
		SgsSectionInfo temp = getSgsSectionInfoBySection(section);
		if(MainActivity.mSwitchView.mDealLogicFrame.canIn(temp))
		{
			MainActivity.enterNum = 0;
			isShow = false;
			DealLogicFrame.bSearchRoom = false;
			if(!MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
					section, MainActivity.m_CurrentInModeInfo.getModel(), show_type))
			       GraphicsUtil.pt("fasong shibai");
			else
			{
				showDialog("请求进入频道中，请稍等...", true, 1);
				nRequestEnterSection = section;
			}
		}
		else
		{
			if(temp!=null){
				MainActivity.mSwitchView.mDealLogicFrame.closeTip();
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(temp.sErrorTips, 0);
			}
		}
	}
	/**
	 * Linear search of the current mode's sections by nSection. A missing section or any
	 * exception, such as null mode info, gives null.
	 */
	private SgsSectionInfo getSgsSectionInfoBySection(int section)
	{
		try {
			int nSectionCount = MainActivity.m_CurrentInModeInfo.SectionVec.size();
			int i = 0;
			for(i=0; i<nSectionCount; i++)
			{
				if(((SgsSectionInfo)MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i)).nSection == section)
				{
					return (SgsSectionInfo)MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	// 初始化桌子列表，一版显示8个行桌子
	public synchronized void InitTableList() {
		// Empties the row layout, re-adds it to the scroll view at the room list's position,
		// replaces the row vector, and creates eight empty placeholder rows before scrolling back
		// to the top.
		int i = 0;
		int size = 0;
		if(AreaLinLayout != null){
			AreaLinLayout.removeAllViews();
		}
		if(AreaScroll != null){
			AreaScroll.removeAllViews();
			AreaScroll.addView(AreaLinLayout);
			roomlist.modifyViewPos(AreaScroll, roomListX, roomListY);
		}
		if(mLobbyTableListRow != null){
			mLobbyTableListRow.clear();
			mLobbyTableListRow = null;
			mLobbyTableListRow = new Vector<RoomListNew.LobbyTableListRow>();
		}
		
		RoomListNew.LobbyTableListRow lt = null;
		GraphicsUtil.pt("首先初始化8个桌子");
		for (i = 0; i < 8; i++) {
			lt = roomlist.new LobbyTableListRow(MainActivity.mActivity, null);
			mLobbyTableListRow.add(lt);
			size = mLobbyTableListRow.size();
			addTableListRowToLinLayout(mLobbyTableListRow.elementAt(size-1));
		}
		if(AreaScroll != null){
			AreaScroll.scrollTo(0, 0);
		}
	}

	public int getCurrentSection() {
		return currentSection;
	}

	public void setCurrentSection(int currentSection) {
		this.currentSection = currentSection;
	}
	
	/**
	 * 隐藏房间列表
	 */
	public void disappearRoomList(){
		// Hides the view without detaching it, so showRoomList can make it visible again without
		// re-adding it.
		if(roomlist != null)
			if(roomlist.getView() != null)
				roomlist.getView().setVisibility(View.GONE);
	}
	/**
	 * 显示房间列表
	 */
	public void showRoomList(){
		// Acts only while the switch view's current view is 1. A detached view is added back to
		// the base container and placed at the room list's position.
		if(MainActivity.mSwitchView.currentView == 1)
		{
			if(roomlist != null)
				if(roomlist.getView() != null)
				{
					if(roomlist.getView().getParent() != null){
						roomlist.getView().setVisibility(View.VISIBLE);
					}
					else
					{						
						roomlist.getView().setVisibility(View.VISIBLE);
						addToLayout(roomlist.getView());						
						modifyViewPos(roomlist, roomListX, roomListY);
					}
				}
		}
	}
	/**
	 * Shows or updates the single prompt dialog for what 1, creating it on first use, and closes
	 * it for what 2; other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mPrompt == null) {
					mPrompt = new PromptDialog(MainActivity.mActivity);
				}
				boolean show = false;
				if (msg.arg1 == 1) {
					show = true;
				}
				mPrompt.setValue((String) msg.obj, show, msg.arg2);
				mPrompt.showDialog();
			} else if (msg.what == 2) {
				if (mPrompt != null) {
					mPrompt.closeDialog();
				}
			}
		}
	};
	/**
	 * Flips the filter: a selected button goes back to filter 1 and is cleared, an unselected one
	 * moves to filter 2 and is selected. It also closes the wait prompt.
	 */
	public void setShowType(){
		closeDialog();
		if(showRoomListTypeButton.isBeSelect()){
			show_type = 1;
			showRoomListTypeButton.setBeSelect(false);
		}else{
			show_type = 2;
			showRoomListTypeButton.setBeSelect(true);
		}
			
		isShow = false;
	}
	 /*
	  * 进入到个人中心按钮
	  * 逻辑： 将个人信息的界面向右侧移动
	  */
	 private void intoPersonalCenterAni(){
		 // Builds a new personal center each time and sets the flag before the timeline starts, so
		 // paint and the touch methods switch to it at once. The lobby modules leave in 300 ms,
		 // then the center moves in over 700 ms, and on completion its own animation starts.
		 if(personalCenter!=null){
			 personalCenter.removeAll();
			 personalCenter=null;
		 }
		 if(currentSection == ROOMLIST_SELECT_SECTION){
			 lobbyHandler.sendEmptyMessage(DisappearRoomList);
			}
		 personalCenter = new PersonalCenter(gl, lobbyHandler);
		 personalCenter.loadRes();
		 personalCenter.setAllModulePos(-MainActivity.nGameWidth, 0);
		 isInPersonalCenterSection=true;
	Timeline.createSequence()
						.beginParallel()
						.push(Tween.to(lobby_movebg_up, 2, 300).target(-(MainActivity.nGameHeight/2)))
						.push(Tween.to(lobby_movebg_down, 2, 300).target(MainActivity.nGameHeight))
						.push(Tween.to(this.bottomFunctionModule, 2, 300).target(MainActivity.nGameHeight))
						.push(Tween.to(this.menuButton, 2, 300).target(GraphicsUtil.xyToScaled(5)-menuButton.getHeight()))
						.push(Tween.to(this.topUserInfo, 2, 300).target(GraphicsUtil.xyToScaled(2)-topUserInfo.getHeight()))
						.push(Tween.to(this.chatButton, 2, 300).target(MainActivity.nGameHeight+GraphicsUtil.xyToScaled(5)))
						.push(Tween.to(this.newcomerButton,
								1, 300).target(-GraphicsUtil
										.xyToScaled(56.5f) * 4))
								.push(Tween.to(this.rankButton,
										1, 300).target(-GraphicsUtil
												.xyToScaled(56.5f) * 3))
						.push(Tween.to(questButton,
								1, 300).target(-GraphicsUtil
										.xyToScaled(56.5f) * 2))
										.push(Tween.to(signInButton,
												1, 300).target(-GraphicsUtil
														.xyToScaled(56.5f) * 1))

						.end()
						.push(Tween.to(personalCenter, 1, 700).target(0))
					    .setCallback(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									if(type  == TweenCallback.COMPLETE){
									     personalCenter.onAnimationRun();
									}
								}
							}).start(DealLogicFrame.tweenManager);

	
	        	
	}
	 /*
	  * 从个人中心返回到主界面的按钮
	  */
private void personalCenterBackToLobby(){
	// The center leaves over 700 ms, then the lobby modules return over 300 ms. Only at completion
	// is the personal center flag cleared and, in the room-list section, the list shown again. In
	// the mode section the top buttons start after a 700 ms delay, in step with the modules'
	// return.
	Timeline.createSequence()
	.push(Tween.to(personalCenter, 1, 700).target(-MainActivity.nGameWidth))
	.beginParallel()
			.push(Tween.to(lobby_movebg_up, 2, 300).target(-(MainActivity.nGameHeight/2-GraphicsUtil.xyToScaled(40))))
			.push(Tween.to(lobby_movebg_down, 2, 300).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(40)))
			.push(Tween.to(this.bottomFunctionModule, 2, 300).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(45)))
			.push(Tween.to(this.menuButton, 2, 300).target(GraphicsUtil.xyToScaled(5)))
			.push(Tween.to(this.topUserInfo, 2, 300).target(GraphicsUtil.xyToScaled(2)))
			.push(Tween.to(this.chatButton, 2, 300).target(MainActivity.nGameHeight-GraphicsUtil.xyToScaled(32)))

			.end()
		    .setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type  == TweenCallback.COMPLETE){
							isInPersonalCenterSection=false;
							if(currentSection == ROOMLIST_SELECT_SECTION){
								lobbyHandler.sendEmptyMessage(ShowRoomList);
							}
							
						}
					}
				}).start(DealLogicFrame.tweenManager);
		if(currentSection==MODE_SELECT_SECTION){
			Timeline.createSequence().delay(700).beginParallel()
			.push(Tween.to(this.newcomerButton,
					1, 500).target(GraphicsUtil
							.xyToScaled(56.5f) * 3))
					.push(Tween.to(this.rankButton,
							1, 500).target(GraphicsUtil
									.xyToScaled(56.5f) * 2))
			.push(Tween.to(questButton,
					1, 500).target(GraphicsUtil
							.xyToScaled(56.5f) * 1))
							.push(Tween.to(signInButton,
									1, 500).target(GraphicsUtil
											.xyToScaled(56.5f) * 0))

			.end()
			.start(DealLogicFrame.tweenManager);
		}
}
}
