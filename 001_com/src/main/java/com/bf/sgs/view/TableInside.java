/*
 * Runs the table waiting room of the card game, drawn with OpenGL: the seats with player heads, a
 * header with table info, and a right-hand panel with ready/start, change-table, back, shop,
 * modify and rule checkboxes. Server events reach the public setters, which update the
 * TableInsideSeat array and a set of integer button states. paint() then draws every frame from
 * that shared state, and on its first call it loads the images and positions once, guarded by
 * loadOver. Touches run through doActionDown, doActionMove and doActionUp, which walk each button
 * through 0 idle, 1 pressed, 2 on and 3 pressed-while-on, and send requests through
 * DealLogicFrame. A 200 ms Timer advances the animation counters, and a one-second Handler chain
 * counts down countDownNum; doCountDown picks which seats show that countdown.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.AbsoluteLayout;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.InviteOthesDialog;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.Chat;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ResManager;

//座位界面
public class TableInside {

	/**
	 * Static and shared by every instance. Set true only when the player leaves to change table;
	 * backToLobby and leaveTableInsideToShop set it back to false.
	 */
	public static boolean changeTable = false;
	
	/**
	 * Static so that myBitmap.setID can measure images through it. Each new TableInside replaces
	 * it in its constructor, so a myBitmap must not be built before that.
	 */
	private static DrawHelper canvas;
	ResManager resourceManager = ResManager.Instance();
	/**
	 * Copied from the game size in the constructor. DrawHelper uses m_height to flip y into the
	 * bottom-origin coordinates that OpenGL expects.
	 */
	public static int m_width;
	public static int m_height;
	
	private myBitmap GameBg;// 游戏框架
	/** "你"的自己标签*/
	private myBitmap GameSelfLabel;
	private myBitmap inputFrameImg;
	private myBitmap seat_HeadBg_On;//座位启用背景
	private myBitmap seat_HeadBg_Off;//已入座，没准备
	private myBitmap seat_HeadState_Forbidden;//禁用，锁定（禁止入座）
	private myBitmap seat_HeadState_Ready;//已准备
	private myBitmap seat_HeadState_Leader;//盟主
	private myBitmap tableNameImg;// 桌名框
	private myBitmap handOutTimeImg;// 出牌时限
	
	private myBitmap show_Normal;
	private myBitmap show_Ex_0;
	private myBitmap show_Ex_1;
	private myBitmap show_Wind_0;
	private myBitmap show_Wind_1;
	private myBitmap show_Forest_0;
	private myBitmap show_Forest_1;
	private myBitmap show_Hill_0;
	private myBitmap show_Hill_1;
	private myBitmap show_Fire_0;
	private myBitmap show_Fire_1;
	private myBitmap show_God_0;
	private myBitmap show_God_1;
	private myBitmap show_War_0;
	private myBitmap show_War_1;
	private myBitmap button_Arrow_0;// 上下箭头
	private myBitmap button_Arrow_1;
	private myBitmap button_Arrow_2;
	private myBitmap button_Arrow_3;
	private myBitmap button_DianJiang_0;// 点将按钮
	private myBitmap button_DianJiang_1;
	private myBitmap button_DianJiang_2;
	private myBitmap button_Modify_0;
	private myBitmap button_Modify_1;
	private myBitmap button_Return_0;// 返回按钮
	private myBitmap button_Return_1;
	private myBitmap button_changeTabel_0;// 换桌
	private myBitmap button_changeTabel_1;
	private myBitmap button_changeTabel_2;
	private myBitmap button_shop_Lobby;// 大厅购买
	private myBitmap[] button_Action;
	/**
	 * Eleven frames indexed by tCount, which cycles 0..10. A frame is drawn over the action button
	 * while action is 0 or 4.
	 */
	private myBitmap[] Ani = new myBitmap[11];//动画
	private myBitmap[] checkBox;//复选框
	private myBitmap functionBg;
	private myBitmap showAuto_start;//是否开启托管
	/** 点将中标记*/
	private myBitmap dj_ing;
	
	/**
	 * charactor holds four images picked by seatSequenceNumber for model 17, and by
	 * seatSequenceNumber+1 for model 38. character3v3 and the two happy arrays serve the other
	 * grouped modes.
	 */
	private myBitmap[] charactor;
	private myBitmap[] character3v3;
	private myBitmap[] characterHappy_2v2;//点将--欢乐
	private myBitmap[] characterHappy_3v3;//点将--欢乐
	
	/**
	 * Digit images 0-9 used by drawNum for the level; vipImg has eight frames indexed by count,
	 * which cycles 0..7, to animate the VIP frame.
	 */
	private myBitmap[] vipNum = new myBitmap[10];//等级数字
	private myBitmap vipFrame;//会员头像框
	private myBitmap vipLv;//等级字体
	private myBitmap[] vipImg = new myBitmap[8];//等级
	private myBitmap infoHeadBg;//准备开始背景
	private myBitmap infoHead_0;//用户头像男
	private myBitmap infoHead_1;//用户头像女
	
	private myBitmap gameIPSame;
	
	/**
	 * Digit images 0-9 and their background, used by TableInsideSeat.drawCountDown.
	 */
	myBitmap[] countDownBitmap;
	myBitmap countDownBitmapBg;
	
	/**
	 * Step time from the last doTableSetting, shown in the header. It stays separate from
	 * mTableSetting.step_inverval, which the master can change locally before sending.
	 */
	int temp_StepInverval;
	public static String m_Table_name = "";
	/**
	 * Set true only by leaveTableInsideToShop. It is static, so it stays set across instances.
	 */
	public static boolean isShopTable = false;//是否是商城桌子
	
	/**
	 * Array index of the local player's seat. It is set when the player's own temp id arrives in
	 * setTableInsideSeat and moved by dealTableSeatChange oper 3; draw compares it with each
	 * seatPos to mark the player's own seat.
	 */
	int m_SelfTableSeatPos;
	/**
	 * Flat array of unscaled x,y pairs for the current layout; seat i uses entries i*2 and i*2+1,
	 * and its length / 2 gives nTableCount.
	 */
	int[] Current_Seat_Pos;
	/** 是否显示小人*/
	boolean Mode_g;

	/**
	 * count drives the VIP frame animation and tCount the blinking pick-general marker;
	 * doTimerTask advances both every 200 ms.
	 */
	int count=0;//vip动画
	int tCount=0;//点将中提示的计数
	/**
	 * Layouts as unscaled x,y pairs, filled in doInit and scaled with GraphicsUtil.ToScaled when
	 * seats are placed.
	 */
	int[] Seat_2_Pos_Array;
	int[] Seat_4s_Pos_Array;
	int[] Seat_3g_Pos_Array;
	int[] Seat_4g_Pos_Array;
	int[] Seat_4happy_Pos_Array;
	int[] Seat_5_Pos_Array;
	int[] Seat_6_Pos_Array;
	int[] Seat_8_Pos_Array;
	/**
	 * Per-expansion availability from the section: 0 hides the checkbox, 1 lets the master toggle
	 * it, 2 forces it on (drawn as checkBox[4] and ignored on touch).
	 */
	int nFire, nForest, nHill, nWar, nEx, nWind, nGod, nSP, nJiang, nYiJiangValue;
	/**
	 * Seat index of the leader, found by doCountDown; -1 when no occupied seat is a leader.
	 */
	int nMasterSeat;
	int nDesSeatId; // 选择的目标座位号
	
	/**
	 * Number of seats in the current layout; clear() sets it to 0, so every per-seat loop and
	 * drawSeat skip until setSectionInfo runs again.
	 */
	int nTableCount;
	
	/**
	 * Four images indexed by TableInsideSeat.SeatState: 0 closed idle, 1 closed pressed, 2 open
	 * idle, 3 open pressed.
	 */
	private myBitmap[] button_SeatState;//按钮信息
	
	/**
	 * 0/1 flags of the expansions active on the table, set by doTableSetting. The panel uses them
	 * to pick the lit or unlit expansion picture.
	 */
	int wind = 0;
	int forest = 0;
	int hill = 0;
	int fire = 0;
	int god = 0;
	int war = 0;
	/**
	 * Checkbox states 0 off, 1 pressed from off, 2 on, 3 pressed from on. The value indexes
	 * checkBox directly, and doActionUp turns 1 into 2 and 3 into 0.
	 */
	int buttonEX = 0, buttonWind = 0, buttonForest = 0, buttonHill = 0,
			buttonFire = 0, buttonGod = 0, buttonWar = 0, buttonSp = 0,
			buttonJiang = 0, buttonShuangNei = 0;
	/**
	 * Screen positions of the buttons, set by TableInsideFunction.setButtonPos and initPosition.
	 * They are the top-left corners that getEventImage hit-tests against.
	 */
	int action_x, action_y, arrow_x, arrow_y, dianjiang_x, dianjiang_y,
			back_x, back_y, modify_x, modify_y, changtable_x, changtable_y,
			shop_x, shop_y, chat_x, chat_y, auto_x, auto_y, buttonEX_x,
			buttonEX_y, buttonWind_x, buttonWind_y, buttonForest_x,
			buttonForest_y, buttonHill_x, buttonHill_y, buttonFire_x,
			buttonFire_y, buttonGod_x, buttonGod_y, buttonWar_x, buttonWar_y,
			buttonSp_x, buttonSp_y, buttonJiang_x, buttonJiang_y,
			buttonShuangNei_x, buttonShuangNei_y;
	private int StepInverval_pos_x;
	private int StepInverval_pos_y;
	private int handOutTimeImg_pos_x;
	private int handOutTimeImg_pos_y;
	private int ShuangNJ_pos_x;
	private int ShuangNJ_pos_y;
	private int tableid_pos_x;
	private int tableid_pos_y;
	private int tablename_pos_x;
	private int tablename_pos_y;
	private int tableNameImg_pos_x;
	private int tableNameImg_pos_y;
	private int showAuto_pos_x;
	private int showAuto_pos_y;
	int modebg_x,modebg_y;

	int input_x;
	int input_y;
	int size;
	
	/**
	 * When true the panel is expanded: seat touches are skipped, and the panel draws a dark
	 * overlay over the whole screen.
	 */
	boolean bShowFunction;//显示功能按钮
	boolean autoflag;
	
	private Paint 	paint;
	int psdbg_x;
	int psdbg_y;
	int spibg_x,spibg_y;
	int cur_count = 0;// 当前桌上人数
	int cur_close = 0;// 当前关闭的位置数
	int ex						= 0;
	
	/**
	 * Grid spacing of the expansion checkboxes, in scaled units.
	 */
	int ex_offset_x;
	int ex_offset_y;
	
	private int funcitionShow_width;
	int function_x, function_y;
	/**
	 * Daemon Timer running doTimerTask; StartTimerTask replaces it. mytime is only cancelled when
	 * changing table.
	 */
	Timer timer;
	public Timer mytime;
	/**
	 * False until the first paint has loaded images and positions. Input handlers return early
	 * while it is false, and removeTextures resets it to force a reload.
	 */
	boolean loadOver;
	/**
	 * Cycles 0..45 at 200 ms per tick, about 9.2 s per cycle; a seat shows its escape rate instead
	 * of its level during part of each cycle.
	 */
	int escapeCount;
	
	public DianJiang dianjiang;
	InviteOthesDialog inViteOthersDialog;
	
	ChangePicButton inViteOthersButton;// 邀请其他玩家按钮
	boolean isshowarrow = false;
	boolean needMode;// 处理4s需要获取游戏模式
	/**
	 * Choices offered in the step-time dialog; the chosen item index maps straight into this
	 * array.
	 */
	int[] Step_Inverval_Array = {
	  10,
	  15,
	  20,
	  25,
	  30
	};
	int count1 = 0;
	/**
	 * Recomputed each panel draw for the master. It starts at 1 to count the master, who never
	 * sends ready.
	 */
	int ReadyPlayercount = 1;
	/**
	 * Non-leader occupied seats that are not ready. doCountDown rebuilds it, and setSectionInfo
	 * replaces it with capacity nTableCount.
	 */
	Vector<Integer> vUnReadySeat;
	/**
	 * 0 collapsed, 1 pressed while collapsed, 2 expanded, 3 pressed while expanded; it indexes
	 * button_Arrow_0..3 when drawn.
	 */
	int arrow = 0;// 上下箭头状态
	int dianjiangstate = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	/**
	 * Beyond 0..3, action uses 4 start enabled, 5 start pressed and 6 start disabled; the value
	 * indexes button_Action.
	 */
	int action = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int back = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int changtablestate = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int auto = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int chat = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int modify = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	
	/**
	 * Password edit box. mHandler attaches it to innerView and positions or fills it.
	 */
	EditTextFrame TablePsd;

	/**
	 * Texture holding the rendered table name. drawText builds it once and then reuses it; drawBg
	 * removes it while removeTableName is set.
	 */
	CTexture		tableName;
	SgsSectionInfo mSgsSectionInfo;
	TableInsideFunction mTableInsideFunction;
	public TableInsideSeat[] mTableInsideSeat ;
	TableSetting mTableSetting;
	UserDetailInfo userdetail;
	
	/**
	 * Pairs an image resource id with the size it is drawn and hit-tested at. setID measures the
	 * image through the static canvas and scales it.
	 */
	class myBitmap{
		int width;
		int height;
		
		int id;
		public myBitmap(int id){
			setID(id);
		}
		public myBitmap() {
		}
		/**
		 * Overrides the measured size. GameBg is stretched to the full screen this way, and
		 * inputFrameImg is resized on each panel draw.
		 */
		void setBounds(int width, int height){
			this.width = width;
			this.height = height;
		}
		/**
		 * DrawHelper.getWidth and getHeight return 0 when the resource has no rect, so an unknown
		 * id gets a 0x0 size and no hit area.
		 */
		void setID(int id){
			this.id = id;
			
			int width = GraphicsUtil.ToScaled(canvas.getWidth(id));
			int height = GraphicsUtil.ToScaled(canvas.getHeight(id));
			
			setBounds(width, height);
		}
		int getWidth(){
			return width;
		}
		int getHeight(){
			return height;
		}
	}
	/**
	 * Images are not loaded here; paint loads them on its first call, once textures exist. The
	 * canvas must be created before any myBitmap is built.
	 */
	public TableInside(Context context){
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas = new DrawHelper();
	
		m_width = MainActivity.nGameWidth;
		m_height = MainActivity.nGameHeight;
		
		doInit();
	}
	/**
	 * Texture files loaded from "game/" on the first paint, only when Def.bNeedReloadTextures is
	 * set; ct holds the loaded CTextures until removeTextures.
	 */
	String []mTexFiles = new String[]{"gamebg.bbm","wtable1.bbm","wtable2.bbm","wtable3.bbm","wlobby.bbm"}; 
    CTexture []ct; 
	/**
	 * Needs infoHeadBg, so paint calls it after initImg. Example: Seat_8_Pos_Array[8] is 286, the
	 * x of the fifth seat pair. The header x is ToScaled(286) plus the head background width plus
	 * xyToScaled(10), so the header text sits right of that seat column.
	 */
	private void initPosition(){
		size = GraphicsUtil.xyToScaled(14.0F);
		funcitionShow_width = GraphicsUtil.xyToScaled(176.0F);
		//功能面板靠右上
		function_x = MainActivity.nGameWidth - funcitionShow_width;
		function_y = 0;

        tableid_pos_x = GraphicsUtil.ToScaled(Seat_8_Pos_Array[8]) + infoHeadBg.getWidth() + GraphicsUtil.xyToScaled(10.0F);
        tableid_pos_y = GraphicsUtil.xyToScaled(6.0F);
        tablename_pos_x = tableid_pos_x;
        tablename_pos_y = GraphicsUtil.xyToScaled(20.0F);
        tableNameImg_pos_x = tableid_pos_x;
        tableNameImg_pos_y = GraphicsUtil.xyToScaled(56.0F);
        StepInverval_pos_x = tablename_pos_x + GraphicsUtil.xyToScaled(60.0F);
        StepInverval_pos_y = GraphicsUtil.xyToScaled(39.0F);
        //发牌回合
        handOutTimeImg_pos_x = tableid_pos_x;
        handOutTimeImg_pos_y = GraphicsUtil.xyToScaled(40.0F);
        ShuangNJ_pos_x = tableid_pos_x;
        ShuangNJ_pos_y = GraphicsUtil.xyToScaled(70.0F);
		
		// The auto-ready checkbox sits near the bottom edge, 48 scaled units up, and its label 26
		// units up, just under it.
		auto_x = tablename_pos_x + GraphicsUtil.xyToScaled(3.0F);
		auto_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(48.0F);
		showAuto_pos_x = auto_x - GraphicsUtil.xyToScaled(3.0F);
		showAuto_pos_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(26.0F);
	}

	/**
	 * The master always needs the list. Other players need it unless action is 2 (ready) or 3
	 * (pressed while ready).
	 */
	public boolean needToChargeList(){
		return isbIsMaster() ? true : action != 3 && action != 2;
	}
	
	/**
	 * Becoming master sets action to 4 (start enabled) and shows the panel arrow; losing master
	 * only hides the arrow, so action keeps its value.
	 */
	public void setbIsMaster(boolean bIsMaster) {
		this.bIsMaster = bIsMaster;
		
		if (bIsMaster) {
			action = 4;
			isshowarrow = true;
		} else {
			isshowarrow = false;
		}
	}

	public boolean isbIsMaster() {
		return bIsMaster;
	}
	boolean bIsMaster;
	public AbsoluteLayout innerView;
	/**
	 * Marks the new leader seat and updates whether the local player is master.
	 */
	public void setMaster(int seatId){
		GraphicsUtil.pt("seatId="+seatId);
		GraphicsUtil.pt("m_SelfTableSeatPos="+m_SelfTableSeatPos);
		GraphicsUtil.pt("MainActivity.getMySelfTempID()="+MainActivity.getMySelfTempID());
		// With a game table present, seatId is first mapped to a temp id. A -1 result falls back
		// to matching by seat position below; otherwise seats are matched by nTempId across the
		// whole array.
		if(MainActivity.mSwitchView.mGameTable!=null){			
			int tempId = MainActivity.mSwitchView.mGameTable.getTmpId(seatId);
			GraphicsUtil.pt("tempId="+tempId);
			// In this branch AutoPrepare is not called when the local player becomes master,
			// unlike the other two branches.
			if(tempId==-1){
				if(mTableInsideSeat!=null){
					for(int i=0;i<nTableCount;i++){
						GraphicsUtil.pt(i+"_mTableInsideSeat.getSeatPos()="+mTableInsideSeat[i].getSeatPos());
						if(seatId==mTableInsideSeat[i].getSeatPos()){
							mTableInsideSeat[i].setbLeader(true);
							GraphicsUtil.pt(i+"_mTableInsideSeat.getnTempId()="+mTableInsideSeat[i].getnTempId());
							if(mTableInsideSeat[i].getnTempId()==MainActivity.getMySelfTempID()){
								//他成了盟主	
								setbIsMaster(true);
								// Resetting to 0 lets the master use change-table again; state 2,
								// set while ready, blocks it.
								changtablestate = 0;
							}else{
								setbIsMaster(false);
							}
						}else{
							mTableInsideSeat[i].setbLeader(false);
						}
					}
				}
			}else{	
				GraphicsUtil.pt("新方法");
				
				if(mTableInsideSeat!=null){
					if(tempId==MainActivity.MySelfData.nickname_usertempid){
						//他成了盟主	
						GraphicsUtil.pt("自己是新盟主");
						changtablestate = 0;
						setbIsMaster(true);
						AutoPrepare();
					}else{
						setbIsMaster(false);
					}
					int size = mTableInsideSeat.length;			
					for (int i = 0; i < size; i++) {
						
						if(mTableInsideSeat[i].nTempId==tempId)
							mTableInsideSeat[i].setbLeader(true);
						else
							mTableInsideSeat[i].setbLeader(false);					
					}
				}
			}
		}else{
			GraphicsUtil.pt("mGameTable为null");
			if(mTableInsideSeat!=null){
				for(int i=0;i<nTableCount;i++){
					GraphicsUtil.pt(i+"_mTableInsideSeat.getSeatPos()="+mTableInsideSeat[i].getSeatPos());
					if(seatId==mTableInsideSeat[i].getSeatPos()){
						mTableInsideSeat[i].setbLeader(true);
						GraphicsUtil.pt(i+"_mTableInsideSeat.getnTempId()="+mTableInsideSeat[i].getnTempId());
						if(mTableInsideSeat[i].getnTempId()==MainActivity.getMySelfTempID()){
							//他成了盟主	
							changtablestate = 0;
							setbIsMaster(true);
							AutoPrepare();
						}else{
							setbIsMaster(false);
						}
					}else{
						mTableInsideSeat[i].setbLeader(false);
					}
				}
			}
		}
	}
	

	PromptDialog mPrompt;
	
	/**
	 * Goes through handler, so the PromptDialog is built and shown on the thread that owns
	 * handler. arg1 carries dialog_tag as 1/0, and arg2 carries close_way to
	 * PromptDialog.setValue.
	 */
	public void showDialog(String text, boolean dialog_tag,int close_way) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = text;

		if (dialog_tag)
			msg.arg1 = 1;
		else
			msg.arg1 = 0;
		msg.arg2 = close_way;

		handler.sendMessage(msg);
	}

	/**
	 * Message 2 makes handler close the prompt, if one exists, on its own thread.
	 */
	public void closeDialog() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Closes the dialogs directly rather than through a handler. quickBuyVP is dropped so a fresh
	 * one is built next time. Clearing needShowCountDown stops every seat from drawing its
	 * countdown.
	 */
	public void closeAllDialog() {
		if (mPrompt != null)
			mPrompt.closeDialog();

		if (dianjiang != null)
			dianjiang.closeDialog();
		if(quickBuyVP!=null)
		{
			quickBuyVP.closeDialog();
			quickBuyVP = null;
		}
		if (userdetail != null)
			userdetail.closeDialog();
		if (MainActivity.Achievement!=null) {
			MainActivity.Achievement.closeDialog();
		}
		//关闭计时
		if(mTableInsideSeat!=null){
			for(int i=0;i<nTableCount;i++){
				if(mTableInsideSeat[i]!=null){
					mTableInsideSeat[i].needShowCountDown = false;
				}
			}
		}

	}

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * TableInside. Message 1 lazily creates and shows the prompt; message 2 closes it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				if (mPrompt == null)
					mPrompt = new PromptDialog(MainActivity.mActivity);

				boolean flag = false;
				if (msg.arg1 == 1)
					flag = true;

				mPrompt.setValue((String) msg.obj, flag, msg.arg2);

				mPrompt.showDialog();

			} else if (msg.what == 2) {
				if (mPrompt != null)
					mPrompt.closeDialog();
			}
		};
	};

	//99 返回大厅，其余消息先挂上密码输入框
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 99) {
				backToLobby(false);
			} else {
				// Every message other than 99 re-attaches the password box. A second addView on a
				// view that already has a parent throws, so the catch detaches it first and then
				// adds it again.
				if (TablePsd == null)
					TablePsd = new EditTextFrame(context);
				if (innerView != null) {
					try {
						innerView.addView(TablePsd);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							removeInput();
							innerView.addView(TablePsd);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				// Message 0 moves the box onto the password frame at psdbg plus a small inset.
				// Message 1 fills it with the table's current password.
				switch (msg.what) {
				case 0:
					try {
						AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) TablePsd.getLayoutParams();
						if (lp != null) {
							lp.x = psdbg_x + GraphicsUtil.xyToScaled(4.0F);
							lp.y = psdbg_y + GraphicsUtil.xyToScaled(6.0F);
							lp.width = GraphicsUtil.xyToScaled(100.0F);
							lp.height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
							TablePsd.setLayoutParams(lp);
						}
					} catch (Exception e) {
					}
					break;
				case 1:
					if (TablePsd != null && mTableSetting != null)
						TablePsd.setText(mTableSetting.tbl_new_pw);
					break;
				default:
					break;
				}
			}
		};
	};

	/**
	 * Removes any pending callback first, so only one countdown chain runs. Example:
	 * startTimer(12) shows 12, reaches 11 after 1 s, and stops once it hits -1 after 13 s;
	 * negative input is ignored.
	 */
	public void startTimer(int mSeconds) {
		if (mSeconds >= 0) {
			stopCountDown();
			countDownNum = mSeconds;
			counrDownHandel.postDelayed(countDownCallBack, 1000);

		}

	}

	/**
	 * Shared by every seat's countdown drawing; the value -1 left at the end tells drawCountDown
	 * that time is up.
	 */
	int countDownNum;
	public void stopCountDown() {
		counrDownHandel.removeCallbacks(countDownCallBack);
	}

	Handler counrDownHandel = new Handler();
	/**
	 * Re-posts itself every second while countDownNum stays at 0 or above. Once it goes negative
	 * it stops and leaves the negative value in place.
	 */
	private Runnable countDownCallBack = new Runnable() {

		@Override
		public void run() {
			countDownNum -- ;
			if( countDownNum < 0){
				//停止倒计时
				GraphicsUtil.pt("countDownNum=" + countDownNum);
				stopCountDown();
			} else {

				counrDownHandel.postDelayed(countDownCallBack, 1000);
			}
		}
	};


	
	public void setDianjiangCardCount(int t)
	{
		if(dianjiang!=null)dianjiang.setnDianjiangCard(t);
	}
	public void setShenjiangCardCount(int n,int t)
	{
		if(dianjiang!=null)dianjiang.setnShenjiangCard(n,t);
	}
	/**
	 * t uses the 0 normal, 1 hover, 2 disabled convention; 2 blocks both the press and the release
	 * of the pick-general button.
	 */
	public void setDianjiangButtonState(int t)
	{
		dianjiangstate = t;
	}
	
	/**
	 * Clears VIP on every seat whose name equals s exactly; seats with a null name are skipped.
	 */
	public void setUserVIP(String s){
		if(mTableInsideSeat!=null){
			int size = mTableInsideSeat.length;
			for(int i=0;i<size;i++){
				if(mTableInsideSeat[i].getsUserName()!=null){
					if(mTableInsideSeat[i].getsUserName().contentEquals(s)){
						GraphicsUtil.pt(s+"的玩家失去vip权限");
						mTableInsideSeat[i].setVip(0);
					}
				}
			}
		}
	}
	
	/**
	 * Empties the leaving player's seat and, for a kick (leavewhy 3), builds a tip naming who did
	 * it.
	 */
	public void setLeaveTable(int leavewhy,int tempid,int seatid,int reqkickuserid){
		GraphicsUtil.pt("tempid="+tempid);
		GraphicsUtil.pt("seatid="+seatid);		
		
		int size;
		if(mTableInsideSeat!=null){
			size = mTableInsideSeat.length;
			String playerName = null;
			String reqUserName = null;
			for(int i=0;i<size;i++){
				if (mTableInsideSeat[i].nTempId == tempid){
					playerName = "『"+mTableInsideSeat[i].sUserName+"』";
					mTableInsideSeat[i].setEmptySeat();
				}
				try {
					// The kicker is found by reqkickuserid in the same pass. The leader gets a
					// "盟主" prefix, and the local player is shown as "您". Any exception in this
					// lookup is swallowed.
					if(leavewhy == 3)//被踢
						if (mTableInsideSeat[i].nTempId == reqkickuserid){
							GraphicsUtil.pt("找到踢人的玩家了");
							if(mTableInsideSeat[i].getsUserName().length()>=0){
								if(mTableInsideSeat[i].isbLeader())
									reqUserName = "盟主『"+mTableInsideSeat[i].sUserName+"』";
								else
									reqUserName = "『"+mTableInsideSeat[i].sUserName+"』";
								if(mTableInsideSeat[i].getsUserName().contentEquals(MainActivity.MySelfData.nickname))
									reqUserName = "您";
							}
						}

				} catch (Exception e) {
				}				
			}
			// The tip appears only when both the leaving player and the kicker were found, so
			// plain leaves produce no tip.
			if (playerName!=null&&reqUserName!=null) 
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(playerName+"被"+reqUserName+"请出房间", 0);
		}
	}
	/**
	 * While true, drawBg drops the table name texture. Change table, clearAll and removeTextures
	 * set it, and init clears it.
	 */
	boolean removeTableName;
	/**
	 * Does nothing unless the IP hint setting is on. It stores the IP for the seat holding tempid,
	 * then marks that seat and any seat sharing its IP.
	 */
	public void setTableInsideSeatIP(String szIP,int tempid) {
		if(MainActivity.GameSetting.getIPhint()){
			if(mTableInsideSeat!=null){
				int size = mTableInsideSeat.length;			
				for(int i=0;i<size;i++){
					if(mTableInsideSeat[i].nTempId == tempid){
						mTableInsideSeat[i].playerIP = szIP;
						GraphicsUtil.pt("20535_"+mTableInsideSeat[i].sUserName+"_ip="+szIP);
						setNeedShowIPSameOrNot(i);
					}
				}
			}
		}
	}	
	/**
	 * Clears every mark before re-checking each seat, so a seat whose only match has left loses
	 * its mark.
	 */
	public void reSetNeedShowIPSame(){
		if(MainActivity.GameSetting.getIPhint()){
			if(mTableInsideSeat!=null){
				int size = mTableInsideSeat.length;	
				for (int i = 0; i < size; i++) {
					mTableInsideSeat[i].needShowIPSame = false;
				}
				// Each pass marks both seats of a matching pair, so every pair is found whichever
				// seat comes first.
				for (int i = 0; i < size; i++) {
					setNeedShowIPSameOrNot(i);
				}
			}
		}
	}
	/**
	 * Seats are matched by exact name. The seat's draw shows dj_ing while the flag is set and
	 * tCount is 5 or below, so the marker blinks.
	 */
	public void setDianJiangOrNot(String sUserName,boolean dianJiangFlag){
		if(mTableInsideSeat!=null){
			int size = mTableInsideSeat.length;			
			for(int i=0;i<size;i++){
				if(mTableInsideSeat[i] != null){
					if(mTableInsideSeat[i].sUserName!=null){
						if(mTableInsideSeat[i].sUserName.equals(sUserName)){
							mTableInsideSeat[i].dianJiangFlag = dianJiangFlag;
							GraphicsUtil.pt("用户名："+sUserName);
							GraphicsUtil.pt(mTableInsideSeat[i].seatPos + "#" + mTableInsideSeat[i].sUserName + "dianjiangFlag = " + dianJiangFlag);
						}
					}
				}
			}
		}
	}
	public Context context;
	public VerifyPrompt quickBuyVP;

    public int getnDesSeatId() {
        return nDesSeatId;
    }

    /**
     * The parameter hides the field of the same name and is a seat index, not necessarily the
     * local seat.
     */
    public void setNeedShowIPSameOrNot(int m_SelfTableSeatPos) {
        if (mTableInsideSeat != null) {
            int size = mTableInsideSeat.length;
            for (int index = 0; index < size; index++) {
                if (index != m_SelfTableSeatPos) {
                    if (mTableInsideSeat[index] != null)
                        if (mTableInsideSeat[index].playerIP != null && mTableInsideSeat[index].playerIP.length() > 0) {
                            // Only non-empty IPs match. Example: if seats 1 and 3 hold the same
                            // non-empty string, a call with 1 marks both seats 1 and 3.
                            if (mTableInsideSeat[m_SelfTableSeatPos].playerIP != null && mTableInsideSeat[index].playerIP.contentEquals(mTableInsideSeat[m_SelfTableSeatPos].playerIP)) {
                                GraphicsUtil.pt("20535" + "_" + mTableInsideSeat[m_SelfTableSeatPos].sUserName + "_IP和=" + mTableInsideSeat[index].sUserName + "相同");
                                mTableInsideSeat[m_SelfTableSeatPos].needShowIPSame = true;
                                mTableInsideSeat[index].needShowIPSame = true;
                            }
                        }
                }

            }
        }
    }

    /**
     * Fills one seat from a sit-down event and, for the local player's own temp id, the
     * self-related state.
     */
    public void setTableInsideSeat(int nTempId, String SUserName, byte nSexId, byte seatPos,
                                   boolean bLeader, boolean bReady) {
        // Closes any prompt, such as the change-table wait message. The seat array is built by
        // init if it does not exist yet.
        closeDialog();

        if (mTableInsideSeat == null) {
            init();
        }

        if (mTableInsideSeat != null && seatPos >= 0 && seatPos < mTableInsideSeat.length
                && mTableInsideSeat[seatPos] != null) {
            mTableInsideSeat[seatPos].nTempId = nTempId;
            mTableInsideSeat[seatPos].sUserName = SUserName;
            try {
                // A name longer than 8 bytes in gb2312 is shortened with truncateString and gets
                // "..". Example: a five-character all-CJK name (10 gb2312 bytes) becomes its first
                // four characters plus "..".
                if (SUserName.getBytes("gb2312").length > 8) {
                    mTableInsideSeat[seatPos].sUserShortName = truncateString(SUserName, 8);
                    mTableInsideSeat[seatPos].sUserShortName += "..";
                } else {
                    mTableInsideSeat[seatPos].sUserShortName = SUserName;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mTableInsideSeat[seatPos].setSexId(nSexId);
            mTableInsideSeat[seatPos].seatPos = seatPos;
            mTableInsideSeat[seatPos].bLeader = bLeader;
            mTableInsideSeat[seatPos].bReady = bReady;

            GraphicsUtil.pt("id=" + nTempId);
            GraphicsUtil.pt("tempid=" + MainActivity.MySelfData.nickname_usertempid);
            // Only the local player's seat gets its level, VIP, achievement and escape rate from
            // MySelfData here; other seats get them later through setTableState.
            if (nTempId == MainActivity.MySelfData.nickname_usertempid) {
                GraphicsUtil.pt("id=" + nTempId + ",selfid=" + MainActivity.MySelfData.nickname_usertempid);
                m_SelfTableSeatPos = seatPos;
                mTableInsideSeat[seatPos].Level = MainActivity.MySelfData.level;
                setbIsMaster(bLeader);
                mTableInsideSeat[seatPos].vip = MainActivity.MySelfData.vip;
                mTableInsideSeat[seatPos].achievement = MainActivity.myUsingAchieve;
                changtablestate = 0;
                mTableInsideSeat[seatPos].escapePercent = setEscapePercent(MainActivity.MySelfData);
            }

        } else
            GraphicsUtil.pt("setTableInsideSeat_该座位不存在?seatpos=" + seatPos);
        // Runs even when seatPos was out of range. It sends message 20534 carrying two ints, 1 and
        // nTempId.
        if (MainActivity.GameSetting.getIPhint()) {
            byte[] packdata = new byte[8];
            int len = 0;

            len = GraphicsUtil.insertIntToPack(1, packdata, len);
            GraphicsUtil.insertIntToPack(nTempId, packdata, len);
            MsgFrame.SendPacket(packdata, 20534);
        }
    }

    /**
     * Returns 1 if ready and 0 if not. It returns -1 when the array is missing or nPos is out of
     * range, because the exception is caught.
     */
    public int getTableSeatReady(int nPos) {
        try {
            if (mTableInsideSeat != null) {
                return mTableInsideSeat[nPos].bReady ? 1 : 0;
            }
        } catch (Exception e) {

        }
        GraphicsUtil.pt(nPos + "_空");

        return -1;
    }

    /**
     * Applies a table setting from the server. The raw ts object goes to DealLogicFrame, while its
     * fields are copied into this object's own mTableSetting. Example: m_new_ExType 530 (2|16|512)
     * gives buttonEX, buttonFire and buttonJiang 2, nYiJiangValue 512, and ex and fire 1.
     */
    public void doTableSetting(boolean first, TableSetting ts) {
        MainActivity.mSwitchView.mDealLogicFrame.mTableSetting = ts;
        if (mTableSetting == null) {
            mTableSetting = new TableSetting();
        }
        mTableSetting.gamemode = ts.gamemode;
        mTableSetting.is_chat = ts.is_chat;
        if (mTableSetting.is_chat) {
            chat = 2;
        } else {
            chat = 0;
        }
        mTableSetting.is_lookon = ts.is_lookon;
        mTableSetting.is_two_treacherous = ts.is_two_treacherous;
        mTableSetting.m_new_ExType = ts.m_new_ExType;
        if (mTableSetting.is_two_treacherous) {
            buttonShuangNei = 2;
        } else {
            buttonShuangNei = 0;
        }

        // The Jiang checkbox toggles bits 512 and 1024 together; nYiJiangValue holds whichever of
        // them were set at this moment.
        nYiJiangValue = 0;
        if (DealLogicFrame
                .IsBitFlagSet(mTableSetting.m_new_ExType, 512)) {
            nYiJiangValue += 512;
        }
        if (DealLogicFrame
                .IsBitFlagSet(mTableSetting.m_new_ExType, 1024)) {
            nYiJiangValue += 1024;
        }
        mTableSetting.step_inverval = ts.step_inverval;
        mTableSetting.tbl_id = ts.tbl_id;
        mTableSetting.tbl_new_name = ts.tbl_new_name;
        mTableSetting.tbl_new_pw = ts.tbl_new_pw;
        mTableSetting.is_1v1_ban_4char = ts.is_1v1_ban_4char;
        GraphicsUtil.pt("first=" + first);
        if (Def.GAMEVRESION == 20000) {
            mTableSetting.is_1v1_ban_4char = ts.is_1v1_ban_4char;
            mTableSetting.min_level = ts.min_level;
            mTableSetting.max_level = ts.max_level;
        }
        // Copies tbl_new_pw into the password box on mHandler's thread.
        mHandler.sendEmptyMessage(1);
        temp_StepInverval = ts.step_inverval;
        // An open pick-general dialog is told the new expansion flags at once.
        if (dianjiang != null && dianjiang.isShowing()) {
            dianjiang.setAllType(mTableSetting.m_new_ExType);
        }
        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 2)) {
            buttonEX = 2;
        } else {
            buttonEX = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 4)) {
            buttonWind = 2;
        } else {
            buttonWind = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 8)) {
            buttonWar = 2;
        } else {
            buttonWar = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 64)) {
            buttonHill = 2;
        } else {
            buttonHill = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 32)) {
            buttonForest = 2;
        } else {
            buttonForest = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 128)) {
            buttonGod = 2;
        } else {
            buttonGod = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 16)) {
            buttonFire = 2;
        } else {
            buttonFire = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 256)) {
            buttonSp = 2;
        } else {
            buttonSp = 0;
        }

        // Either of bits 512 or 1024 lights the single Jiang checkbox.
        boolean type3 = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType,
                512);
        boolean type4 = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType,
                1024);
        if (type3 || type4)
            buttonJiang = 2;
        else {
            buttonJiang = 0;
        }

        // These 0/1 flags only choose which expansion picture the panel draws; they are read from
        // ts, whose flags were just copied.
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 2)) {
            ex = 1;
        } else {
            ex = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 4)) {
            wind = 1;
        } else {
            wind = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 8)) {
            war = 1;
        } else {
            war = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 16)) {
            fire = 1;
        } else {
            fire = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 32)) {
            forest = 1;
        } else {
            forest = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 64)) {
            hill = 1;
        } else {
            hill = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 128)) {
            god = 1;
        } else {
            god = 0;
        }
        // For modes that have a position-mode selector, this re-lays the seats for the new
        // gamemode.
        setSeat();
    }

    /**
     * Picks the escape counter that matches the current mode and divides it by 100; draw then
     * appends "%". Example: run1v1 of 350 in a 1v1 mode gives 3.5.
     */
    public float setEscapePercent(UserBaseData UserData) {
        float res = 0;
        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
            res = UserData.run1v1;
        } else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
            res = UserData.run3v3;
        } else if (MainActivity.m_CurrentInModeInfo.getModel() == 28) {
            res = UserData.runguozhan;
        } else if (MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32) {
            res = UserData.happyrunWay;
        } else {
            res = UserData.runshenfen;
        }
        return res / 100;
    }

    /**
     * Warns about a blacklisted player (group 100) only while current view is 2, then fills the
     * seat of the player with the same nickname.
     */
    public void setTableState(UserBaseData ubd) {
        if (ubd != null
                && MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(100,
                ubd.nickname)) {
            if (MainActivity.mSwitchView.currentView == 2) {
                MainActivity.mSwitchView.mDealLogicFrame.ShowTip("您黑名单中的【"
                        + ubd.nickname + "】与您在同一张桌子中", 0);
            }
        }
        // The achievement is looked up by cur_achid in MainActivity.mSgsAhievement and stays null
        // when no id matches.
        if (mTableInsideSeat != null) {
            Achievement ach = null;
            for (int i = 0; i < nTableCount; i++) {
                if (mTableInsideSeat[i].sUserName != null
                        && mTableInsideSeat[i].sUserName.contentEquals(ubd.nickname)) {
                    if (MainActivity.mSgsAhievement != null) {
                        for (int k = 0; k < MainActivity.mSgsAhievement.size(); k++) {
                            if (ubd.cur_achid == MainActivity.mSgsAhievement.get(k).ID) {
                                ach = MainActivity.mSgsAhievement.get(k);
                                break;
                            }
                        }
                    }
                    GraphicsUtil.pt("name:" + ubd.nickname + ",level:" + ubd.level);
                    mTableInsideSeat[i].setValue(ubd, ach);

                }
            }
        }
    }

    /**
     * Returns 2 when a seated player has that exact name and 3 otherwise.
     */
    public int canKickOut(String toName) {
        int ret = 3;
        if (mTableInsideSeat != null) {
            for (int i = 0; i < nTableCount; i++) {
                if (mTableInsideSeat[i].sUserName != null
                        && mTableInsideSeat[i].sUserName.contentEquals(toName)) {
                    return 2;
                }
            }
        }
        return ret;
    }

    /**
     * The master never auto-readies. Any other player readies at once unless the "autoStart"
     * config is missing or exactly "false".
     */
    public void AutoPrepare() {

        String beStart = ConfigAbout.Readconfig("autoStart");

        if (isbIsMaster()) {
            auto = 0;
        } else {
            auto = 0;
            action = 0;
            // A value of "true", or any other string except "false", sets both auto and action to
            // 2 and sends ready.
            if (beStart != null && !beStart.contentEquals("false")) {
                auto = 2;
                action = 2;
                MainActivity.mSwitchView.mDealLogicFrame.send_Ready_Req(1);
            } else {
                auto = 0;
                action = 0;
            }
        }

    }

    /**
     * For a non-master, reapplies the local seat's ready flag from action: 2 or 3 means ready.
     * setSeatState then rewrites action from that flag.
     */
    public void setReady() {
        if (isbIsMaster()) {
            GraphicsUtil.pt("是房主?坑爹啊");
        } else {
            GraphicsUtil.pt("设置准备:" + m_SelfTableSeatPos + ",action" + action);
            if (action == 3 || action == 2)
                setSeatState((byte) m_SelfTableSeatPos, true);
            else
                setSeatState((byte) m_SelfTableSeatPos, false);

        }
    }

    /**
     * oper 1 and 2 close and open an empty seat, oper 3 moves a player, and oper 4 reports a kick.
     * Only oper 3 checks the seat indexes against the array length.
     */
    public void dealTableSeatChange(int oper, String toName, byte des_seat, byte src_seat) {
        if (oper == 1 || oper == 2) {
            if (mTableInsideSeat != null && mTableInsideSeat[des_seat] != null) {
                if (!mTableInsideSeat[des_seat].isEmptySeat()) {
                    GraphicsUtil.pt("查询bug_不能关闭非空的位子");
                } else {
                    int oper1 = 0;
                    if (oper == 1) {
                        oper1 = 1;
                    }

                    mTableInsideSeat[des_seat].setnClose(oper1);
                }
            } else {
                GraphicsUtil.pt("查询bug_悲剧了22");
            }

        } else if (oper == 3) {
            // Moves the player from src_seat to des_seat. The local seat index and
            // MySelfData.seatPos follow the move when it is the local player.
            if (mTableInsideSeat != null && mTableInsideSeat[src_seat] != null) {
                if (des_seat < 0 || src_seat < 0 || des_seat >= mTableInsideSeat.length
                        || src_seat >= mTableInsideSeat.length) {
                    GraphicsUtil.pt("查询bug_des_seat=" + des_seat + ",src_seat=" + src_seat
                            + ",mTableInsideSeat.length=" + mTableInsideSeat.length);
                    return;
                }
                // Updated before the copy, so draw marks the destination as the player's own seat
                // from the next frame.
                if (src_seat == m_SelfTableSeatPos) {
                    m_SelfTableSeatPos = des_seat;
                }
                mTableInsideSeat[des_seat].seatCopy(mTableInsideSeat[src_seat], des_seat);
                mTableInsideSeat[src_seat].setEmptySeat();
                if (toName.contentEquals(MainActivity.MySelfData.nickname)) {
                    MainActivity.MySelfData.seatPos = des_seat;
                }
            } else {
                GraphicsUtil.pt("悲剧了33");
            }
        } else if (oper == 4) {
            if (mTableInsideSeat != null) {
                if (mTableInsideSeat[des_seat] == null) {
                    GraphicsUtil.pt("查询bug_des_seat:" + des_seat);
                }
                if (mTableInsideSeat[des_seat] != null
                        && mTableInsideSeat[des_seat].getsUserName() == null) {
                    GraphicsUtil.pt("查询bug_name is null");
                }
                // Shows the kicked tip only when des_seat still holds the local player. It names
                // the kicker as leader when toName matches the current leader seat.
                if (mTableInsideSeat[des_seat] != null
                        && mTableInsideSeat[des_seat].getsUserName() != null
                        && mTableInsideSeat[des_seat].getsUserName().contentEquals(
                        MainActivity.MySelfData.nickname)) {
                    String ret = "您被请出房间";
                    TableInsideSeat tis = getLeaderSeat();
                    if (tis != null) {
                        if (tis.getsUserName().contentEquals(toName)) {
                            ret = "您被盟主『" + toName + "』请出房间";
                        } else {
                            ret = "您被『" + toName + "』请出房间";
                        }
                    }
                    MainActivity.mSwitchView.mDealLogicFrame.ShowTip(ret, 0);
                }
            }
        }
    }

    /**
     * Resets the room for a new table; the call order matters.
     */
    public void init() {
        escapeCount = 0;
        // Restarts the 200 ms animation timer, replacing any earlier one.
        StartTimerTask(true, 200, 0);
        GraphicsUtil.pt("clean and init table info");
        chat = 0;
        buttonShuangNei = 0;
        removeTableName = false;
        dianjiang = DianJiang.getInstance();
        if (MainActivity.m_CurrentInModeInfo == null) {
            GraphicsUtil.pt("nani~~is null");
        } else {
            needMode = false;
            GraphicsUtil.pt("model=" + MainActivity.m_CurrentInModeInfo.getModel());
            // These models get the position-mode selector (needMode), which adds a mode frame to
            // the panel and lets setSeat switch layouts.
            switch (MainActivity.m_CurrentInModeInfo.getModel()) {
                case 8:
                    needMode = true;
                    break;
                case 10:
                    needMode = true;
                    break;
                case 17:
                    needMode = true;
                    break;
                case 23:
                    needMode = true;
                    break;
                case 28:
                    needMode = true;
                    break;
                case 32:
                    needMode = true;
                    break;
                case 33:
                    needMode = true;
                    break;
                default:

                    break;
            }
            // In these modes the pick-general button starts disabled (2); doActionDown,
            // doActionMove and doActionUp leave state 2 alone.
            if (MainActivity.m_CurrentInModeInfo.is1v1()
                    || MainActivity.m_CurrentInModeInfo.getModel() == 17
                    || MainActivity.m_CurrentInModeInfo.is3v3()
                    || MainActivity.m_CurrentInModeInfo.getModel() == 28
                    || MainActivity.m_CurrentInModeInfo.getModel() == 33
                    || MainActivity.m_CurrentInModeInfo.getModel() == 32) {
                dianjiangstate = 2;
            } else {
                dianjiangstate = 0;
            }
            // Must run before TableInsideFunction is built, because its setButtonPos lays out
            // checkboxes from the nEx..nJiang values set here.
            setSectionInfo(true, false);
            if (tableNameImg != null)
                tableNameImg.setBounds(GraphicsUtil.xyToScaled(106.0F), GraphicsUtil.xyToScaled(18.0F));
            funcitionShow_width = GraphicsUtil.xyToScaled(176.0F);
            function_x = MainActivity.nGameWidth - funcitionShow_width;
            function_y = 0;
            mTableInsideFunction = new TableInsideFunction(function_x, function_y);
            bShowFunction = false;
            // After a reconnect, base info is requested for every user name in MainActivity.User,
            // and the flag is then cleared so this runs once.
            if (MainActivity.getReConnect1()) {
                Iterator<Map.Entry<String, String>> iter = MainActivity.User.entrySet().iterator();
                while (iter.hasNext()) {

                    Map.Entry entry = iter.next();
                    String name = entry.getValue().toString();
                    MainActivity.mSwitchView.mDealLogicFrame.send_Userbaseinfo_Req(name);
                }
                MainActivity.setReConnect1(false);
            }

            setSeat();

            // The result is only checked for null and logged.
            ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("身份卡");

            if (gi == null) {
                GraphicsUtil.pt("直接返回");
            }
        }

    }
	
	/**
	 * Chooses the seat layout for the current model and, when flag is set, derives the expansion
	 * availability from the section.
	 */
	public void setSectionInfo(boolean flag, boolean bSectionChanged) {
		if (MainActivity.m_CurrentInModeInfo != null) {
			try {
				mSgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(MainActivity.nSectionPos_InArray);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}else
			return;
		// Models not listed keep the previous Current_Seat_Pos and Mode_g. After clear(), that
		// previous layout is null, so the method returns below.
		switch (MainActivity.m_CurrentInModeInfo.getModel()) {
			case 1:
			case 2:
			case 15:
			case 22:
			case 28:
				Current_Seat_Pos = Seat_8_Pos_Array;
				break;
			case 5:
			case 16:
			case 51:
				Current_Seat_Pos = Seat_5_Pos_Array;
				break;
			case 8:
			case 10:
			case 23:
			case 32:
				Current_Seat_Pos = Seat_6_Pos_Array;
				Mode_g = true;
				break;
			case 9:
			case 11:
			case 30:
				Current_Seat_Pos = Seat_2_Pos_Array;
				break;
			case 17:
				Current_Seat_Pos = Seat_4s_Pos_Array;
				Mode_g = false;
				break;
			case 33:
				Current_Seat_Pos = Seat_4happy_Pos_Array;
				Mode_g = true;
				break;
			case 38:
				Current_Seat_Pos = Seat_3g_Pos_Array;
				Mode_g = true;
				break;
		}
		
		// Without a layout, nTableCount and the seats are left as they were.
		if(Current_Seat_Pos == null)
			return;
		
		// Example: Seat_8_Pos_Array holds 16 ints, giving 8 seats; Seat_2_Pos_Array holds 4 ints,
		// giving 2.
		nTableCount = Current_Seat_Pos.length/2;

		GraphicsUtil.pt("nTableCount:" + nTableCount);
		vUnReadySeat = new Vector<Integer>(nTableCount);
		// With flag false, as setSeat calls it, only the layout, nTableCount and vUnReadySeat
		// change.
		if(flag && mSgsSectionInfo != null)
		{
			nEx =0;
			nWar =0;
			nWind =0;
			nFire =0;
			nForest =0;
			nHill =0;
			nGod =0;
			nSP =0;
			nJiang =0;
			
			// 按场次扩展标志设置各扩展状态：最大标志置 1，最小标志置 2
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 2))
			{
				nEx = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 8))
			{
				nWar = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 4))
			{
				nWind = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 64))
			{
				nHill = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 32))
			{
				nForest = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 128))
			{
				nGod = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 16))
			{
				nFire = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 256))
			{
				nSP = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 512))
			{
				nJiang = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 1024))
			{
				nJiang = 1;
			}
			
			// Min bits run after max bits, so a bit present in both ends as 2 (forced). Example:
			// max 2|16 and min 2 give nEx 2, nFire 1, and 0 for the rest.
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 2))
			{
				nEx = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 8))
			{
				nWar = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 4))
			{
				nWind = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 64))
			{
				nHill = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 32))
			{
				nForest = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 128))
			{
				nGod = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 16))
			{
				nFire = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 256))
			{
				nSP = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 512))
			{
				nJiang = 2;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin , 1024))
			{
				nJiang = 2;
			}
			
			// Seats are rebuilt only when missing or when the section changed; otherwise the
			// existing seats keep their players and positions.
			if (mTableInsideSeat == null || bSectionChanged)
	        {
				mTableInsideSeat = new TableInsideSeat[nTableCount];
				for(int i = 0; i < nTableCount; i++)
				{
					if(mTableInsideSeat[i] == null)
					{
						mTableInsideSeat[i] = new TableInsideSeat(GraphicsUtil.ToScaled(Current_Seat_Pos[i * 2]),GraphicsUtil.ToScaled(Current_Seat_Pos[i * 2 + 1]), i);
					}
				}	
			}
		}
	}
	
	/**
	 * Opens the detail card of the nearest occupied seat next to the local seat in the chosen
	 * direction.
	 */
	public void sendReqPlayerInfo(int nDesMode, int nSelfSeatPos)
	{
		if(nTableCount>0)
		{
			int nInfoTableCount = nTableCount;
			
			// In model 38 the last seat is the rules panel, so it is left out of the walk.
			if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.nModel == 38) 
				nInfoTableCount--;

			int[] nDesSeatId = null;
			nDesSeatId = new int[nInfoTableCount - 1];
			int listIndex = 0;
			int nArrayLen = nDesSeatId.length;
			for (int i = 0; i < nArrayLen; i++)
				nDesSeatId[i] = -1;

			// 按方向依次排列除自己外的座位
			if (nDesMode == 1)
			{
				// Mode 1 walks upward and wraps. Example: 5 seats with self at 1 gives [2,3,4,0];
				// the other direction gives [0,4,3,2].
				if (nSelfSeatPos == nInfoTableCount - 1) {
					for (int j = 0; j < nInfoTableCount - 1; j++) {
						nDesSeatId[listIndex++] = j;
					}
				} else {
					for (int j = nSelfSeatPos + 1; j <= nInfoTableCount - 1; j++) {
						nDesSeatId[listIndex++] = j;
					}

					for (int j = 0; j < nSelfSeatPos && listIndex < nArrayLen; j++) {
						nDesSeatId[listIndex++] = j;
					}
				}
			}
			else
			{
				if (nSelfSeatPos == 0) {
					for (int j = nInfoTableCount - 1; j > 0; j--) {
						nDesSeatId[listIndex++] = j;
					}
				} else {
					for (int j = nSelfSeatPos - 1; j >= 0; j--) {
						nDesSeatId[listIndex++] = j;
					}

					for (int j = nInfoTableCount - 1; j > nSelfSeatPos && listIndex < nArrayLen; j--) {
						nDesSeatId[listIndex++] = j;
					}
				}				
			}
			
			// The first listed seat that has a name and is not a tourist wins; its index is also
			// stored in the field nDesSeatId.
			for(int i = 0; i < nArrayLen; i++)
			{
				if(nDesSeatId[i] >= 0 && nDesSeatId[i] < nInfoTableCount && mTableInsideSeat[nDesSeatId[i]] != null && mTableInsideSeat[nDesSeatId[i]].sUserName != null && mTableInsideSeat[nDesSeatId[i]].sUserName.length() > 0 && !mTableInsideSeat[nDesSeatId[i]].sUserName.contentEquals(""))
				{
					if (MainActivity.mSwitchView.mDealLogicFrame.isTouristLogin(mTableInsideSeat[nDesSeatId[i]].sUserName) )
						continue;
					
					userdetail.setNickName(mTableInsideSeat[nDesSeatId[i]].sUserName);
					userdetail.setPos(nDesSeatId[i]);
					this.nDesSeatId = nDesSeatId[i];
						
					// The dialog is filled in either way but only shown when DealLogicFrame.bClick
					// is false.
					if(!MainActivity.mSwitchView.mDealLogicFrame.bClick)
						userdetail.showDialog();
					break;
				}
			}
		}
	}
	
	/**
	 * Created lazily; doInit calls this, so userdetail exists for sendReqPlayerInfo afterwards.
	 */
	public UserDetailInfo getUserDetailInfo() {
		if(userdetail == null)
		userdetail = new UserDetailInfo(context, true);
		return userdetail;
	}
	
	/**
	 * Fills the layout tables in unscaled units and clears loadOver so the next paint loads the
	 * images.
	 */
	private void doInit()
	{
		
		getUserDetailInfo();
		Seat_3g_Pos_Array = new int[]{
				290 ,27,
				290 ,179,
				290 ,345,
				90 ,55
		};
		
		Seat_4g_Pos_Array = new int[]{
				296 ,179,
				106 ,27,
				106 ,179,
				106 ,345
		};
		// Seat_4s and Seat_4happy hold the same four points in different order: 4s pairs seats 0
		// and 1 in the left column, happy pairs them in the top row.
		Seat_4s_Pos_Array = new int[]{
				86 ,87,
				86 ,275,
				286 ,87,
				286 ,275
		};
		
		Seat_4happy_Pos_Array = new int[]{
				86 ,87,
				286 ,87,
				86 ,275,
				286 ,275
		};
		
		Seat_5_Pos_Array = new int[]{
				106 ,27,
				26 ,179,
				106 ,345,
				296 ,83,
				296 ,279
		};
		
		//#X六人模式
		Seat_6_Pos_Array = new int[]{
			86 ,17,
			26 ,173,
			86 ,329,
			296 ,17,
			236 ,173,
			296 ,329
		};
		//#X八人模式
		Seat_8_Pos_Array = new int[]{
			86 ,7,
			26 ,123,
			26 ,239,
			86 ,355,
			286 ,7,
			226 ,123,
			226 ,239,
			286 ,355
		};
		//#X1V1模式
		Seat_2_Pos_Array = new int[]{
			56 ,180,
			287 ,180	
		};
		
		loadOver = false;
	}

	
	/**
	 * -1 is ignored. For the local seat, ready sets action to 2 and changtablestate to 2, which
	 * blocks change-table; not ready resets both to 0.
	 */
	public void setSeatState(byte seatid, boolean State) {
		GraphicsUtil.pt("seatid:" + seatid);
		if(seatid == -1)
			return;
		
		if(mTableInsideSeat != null && mTableInsideSeat[seatid] != null )
		{
			mTableInsideSeat[seatid].setbReady(State);
			
			GraphicsUtil.pt("seatid=" + seatid + "State=" + State);
				// Other players' ready changes touch only their seat flag, which in turn re-runs
				// doCountDown.
				if(seatid == m_SelfTableSeatPos)
				{
					if(State)
					{
						action = 2;
						changtablestate = 2;
					}
					else
					{
						action = 0;
						changtablestate = 0;
					}
				}
		}else {
			GraphicsUtil.pt("setLeaveTable_该座位不存在?seatpos=" + seatid);
		}
	}
	
	//更新座位状态
	public void doTableSeatState(byte[] seatInfo) {
		// One byte per seat, where 1 means closed. Each setnClose re-runs doCountDown, so the
		// countdown is reconsidered once per seat.
		if(mTableInsideSeat != null)
		{
			for(int i = 0; i < nTableCount; i++)
			{
				GraphicsUtil.pt(i+"_state="+seatInfo[i]);
				mTableInsideSeat[i].setnClose(seatInfo[i]);
			}
		}else
		{
			GraphicsUtil.pt("悲剧了11");
		}
	}
	
	/**
	 * Seat open and close buttons are hidden in 1v1 and 3v3 modes and in models 17 and 38;
	 * m_CurrentInModeInfo must not be null.
	 */
	public boolean needShowOpenCloseSeatButton() {
		
		return !MainActivity.m_CurrentInModeInfo.is1v1() && 
				 MainActivity.m_CurrentInModeInfo.getModel() != 17
				 && !MainActivity.m_CurrentInModeInfo.is3v3() && MainActivity.m_CurrentInModeInfo.getModel() != 38;
	}
	
	/**
	 * Runs on the Timer thread every 200 ms. tCount repeats every 11 ticks (2.2 s) and count every
	 * 8 ticks (1.6 s).
	 */
	protected void doTimerTask() {
		
		
		tCount = (tCount+1)%11; 
		if (tCount>10000)
			tCount = 0;
		count = (count + 1)%8; 
		if (count>10000)
			count = 0;
		
		// Wraps after 45, so one escape cycle is 46 ticks, about 9.2 s.
		escapeCount++;
		if(escapeCount > 45)
		{
			escapeCount = 0;
		}
		
	}
	
	/**
	 * Cancels any existing timer first, so only one animation timer runs; enable false just
	 * cancels it.
	 */
	protected void StartTimerTask(boolean enable, int nPeriod, int nDelay) {
		if (enable) {
			if (timer != null) {
				timer.cancel();
			}
			TimerTask tt = null;
			tt = new TimerTask() {
				@Override
				public void run() {
					doTimerTask();
				}
			};

			// A daemon timer, so it does not keep the process alive.
			timer = new Timer(true);
			timer.schedule(tt, nDelay, nPeriod);
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}
	
	/**
	 * Wraps resource ids in myBitmap, measured and scaled through canvas. paint calls it after the
	 * textures exist.
	 */
	private void initImg() {
		
		GameSelfLabel = new myBitmap(1006);
		GameBg = new myBitmap(677);
		// The background is stretched to the full game size instead of its image size.
		GameBg.setBounds(MainActivity.nGameWidth, MainActivity.nGameHeight);
		handOutTimeImg = new myBitmap(1412);
		showAuto_start = new myBitmap(1374);
		charactor = new myBitmap[4];
		for(int i = 0; i < charactor.length; i++)	
		{
			charactor[i] = new myBitmap(221 + i);
		}
		infoHeadBg = new myBitmap(634);
		vipFrame = new myBitmap(1486);
		seat_HeadBg_On = new myBitmap(1414);
		seat_HeadBg_Off = new myBitmap(1413);
		seat_HeadState_Forbidden = new myBitmap(1406);
		seat_HeadState_Ready = new myBitmap(1417);
		seat_HeadState_Leader = new myBitmap(1415);
		button_SeatState = new myBitmap[4];
		button_SeatState[0] = new myBitmap(1384);
		button_SeatState[1] = new myBitmap(1385);
		button_SeatState[2] = new myBitmap(1382);
		button_SeatState[3] = new myBitmap(1383);
		infoHead_0 = new myBitmap(635);
		infoHead_1 = new myBitmap(637);
		dj_ing = new myBitmap(376);
		button_shop_Lobby = new myBitmap(727);
		vipLv = new myBitmap(14);
		for(int i = 0; i < vipImg.length; i++)	
		{
			vipImg[i] = new myBitmap(1487 + i);
		}
		
		for(int i = 0; i < vipNum.length; i++)	
		{
			vipNum[i] = new myBitmap(15 + i);
		}
		
		functionBg = new myBitmap(1407);
		gameIPSame = new myBitmap(602);
		button_DianJiang_0 = new myBitmap(1377);
		button_DianJiang_1 = new myBitmap(1378);
		button_DianJiang_2 = new myBitmap(1379);
		button_Action = new myBitmap[7];
		button_Action[0] = new myBitmap(1386);
		button_Action[1] = new myBitmap(1387);
		button_Action[2] = new myBitmap(1375);
		button_Action[3] = new myBitmap(1376);
		button_Action[4] = new myBitmap(1388);
		button_Action[5] = new myBitmap(1389);
		button_Action[6] = new myBitmap(1390);
		show_Normal = new myBitmap(1401);
		show_Ex_0 = new myBitmap(1391);
		show_Ex_1 = new myBitmap(1392);
		show_Wind_0 = new myBitmap(1404);
        show_Wind_1 = new myBitmap(1405);
        show_Fire_0 = new myBitmap(1393);
    	show_Fire_1 = new myBitmap(1394);
    	show_Forest_0 = new myBitmap(1395);
    	show_Forest_1 = new myBitmap(1396);
    	show_Hill_0 = new myBitmap(1399);
    	show_Hill_1 = new myBitmap(1400);
    	show_War_0 = new myBitmap(1402);
    	show_War_1 = new myBitmap(1403);
    	show_God_0 = new myBitmap(1397);
    	show_God_1 = new myBitmap(1398);
    	button_Arrow_0 = new myBitmap(1408);
		button_Arrow_1 = new myBitmap(1409);
    	button_Arrow_2 = new myBitmap(1410);
		button_Arrow_3 = new myBitmap(1411);
		button_Return_0 = new myBitmap(244);
		button_Return_1 =  new myBitmap(245);
		button_changeTabel_0 =  new myBitmap(143);
		button_changeTabel_1 =  new myBitmap(144);
		button_changeTabel_2 =  new myBitmap(145);
		button_Modify_0 = new myBitmap(252);
		button_Modify_1 = new myBitmap(253);
		inputFrameImg = new myBitmap(305);
		for(int i = 0; i < Ani.length; i++)	
		{
			Ani[i] = new myBitmap(54 + i);
		}
		checkBox = new myBitmap[5];
		for(int i = 0; i < checkBox.length; i++)
		{
			checkBox[i] = new myBitmap(254 + i);
		}
		
		// Several slots reuse the same image id, so different seats share a picture.
		character3v3 = new myBitmap[6];
		character3v3[0] = new myBitmap(436);
		character3v3[1] = new myBitmap(438);
		character3v3[2] = new myBitmap(436);
		character3v3[3] = new myBitmap(439);
		character3v3[4] = new myBitmap(440);
		character3v3[5] = new myBitmap(439);
		
		characterHappy_2v2 = new myBitmap[4];
		characterHappy_2v2[0] = new myBitmap(432);
		characterHappy_2v2[1] = new myBitmap(432);
		characterHappy_2v2[2] = new myBitmap(433);
		characterHappy_2v2[3] = new myBitmap(433);
		
		characterHappy_3v3 = new myBitmap[6];
		characterHappy_3v3[0] = new myBitmap(432);
		characterHappy_3v3[1] = new myBitmap(432);
		characterHappy_3v3[2] = new myBitmap(432);
		characterHappy_3v3[3] = new myBitmap(433);
		characterHappy_3v3[4] = new myBitmap(433);
		characterHappy_3v3[5] = new myBitmap(433);
		
		
		
		countDownBitmap = new myBitmap[10];
		for(int i = 0; i < countDownBitmap.length; i++)
		{
			countDownBitmap[i] = new myBitmap(467 + i);
		}	
		countDownBitmapBg = new myBitmap(477);
		
		
	}
	/**
	 * The first call loads everything and draws nothing. Later calls draw the background, the
	 * seats, the panel and the invite button in that order, so the panel covers the seats.
	 */
	public void paint(GL10 gl){
		if(!loadOver)
		{
			if(Def.bNeedReloadTextures)
			{
			    // Textures load only once; ct stays non-null until removeTextures clears it.
			    if (mTexFiles != null && ct == null){
			        ct = new CTexture[mTexFiles.length];		        
			        for (int i = 0; i < ct.length; i++)
				        {
				            ct[i] = new CTexture();
				            ct[i].initWithBBM(gl, "game/" + mTexFiles[i]);
				            GraphicsUtil.pt("table: res[" + i + "]=" + mTexFiles[i]);
				        }
			    }
		       // init runs here only on the texture-reload path; otherwise the seats come from
		       // earlier calls such as setTableInsideSeat.
		       init();
			}
			
			GraphicsUtil.pt("3 is over");
			// Set before initImg and initPosition, which both run within this same call.
			loadOver = true;
			initImg();
			initPosition();
			GraphicsUtil.pt("res load over!!!!");
		}else
		{
			/******游戏背景******/
			drawBg(gl);
			/******用户头像******/
			drawSeat(gl);
			
			// Drawn after the seats, so the dark overlay of the expanded panel covers them.
			drawFunction(gl);
			
			if(inViteOthersButton != null)
				inViteOthersButton.drawIt();
		}
	}
	
	private void drawFunction(GL10 gl)
	{
		if(mTableInsideFunction != null )
		{
			mTableInsideFunction.draw(gl);
		}
	}

	/** 图像绘制 */
	private void drawBg(GL10 gl) {

		// 绘制背景图
		canvas.drawBitmap(GameBg, 0, 0, paint);

		// Model 38 gets a gradient banner showing residualStrength out of 5. Example: 3 gives "3 /
		// 5" in red; 5 or more turns green.
		if (MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.nModel == 38) {
			int width = GraphicsUtil.xyToScaled(120);
			int height = GraphicsUtil.xyToScaled(30);
			int x = 0, y = GraphicsUtil.xyToScaled(5);
			GraphicsUtil.drawGradientRect(x, y, width, height, 0xff000000, 0x00000000, true);
			GraphicsUtil.drawImage(1416, GraphicsUtil.xyToScaled(4), y + (height - GraphicsUtil.getHeight(1416)) / 2);
			float scale = 0.5f;
			x = GraphicsUtil.xyToScaled(8) + GraphicsUtil.getWidth(1416);
			GraphicsUtil.drawImage(1522, x, y + (height - GraphicsUtil.getHeight(1522) * scale) / 2.0f, scale, 0xff);
			int color = 0xffff5858;
			if (MainActivity.MySelfData.residualStrength >= 5) {
				color = 0xff62ff0c;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(MainActivity.MySelfData.residualStrength).append(" / ").append(5);
			GameTable.drawScaledString(sb.toString(), (int) (x + GraphicsUtil.getWidth(1522) * scale),
					GraphicsUtil.xyToScaled(13.5f), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), color);
		}

		// 绘制桌信息
		if(mTableSetting != null)
		{
			// Only the last four digits are shown. Example: table id 123456 becomes "房间号:3456".
			String strTableNum = String.valueOf(mTableSetting.tbl_id);
			if(strTableNum.length() > 4)
				strTableNum = strTableNum.substring(strTableNum.length()-4, strTableNum.length());
			if(mTableSetting.is_chat){
				GameTable.drawScaledString("（禁聊）", (int)(tableid_pos_x+size*5.5), tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffff8000);
			}
			GameTable.drawScaledString("房间号:"+strTableNum, tableid_pos_x, tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
			// drawText keeps the first texture it built. A changed name appears only after the
			// texture is removed through removeTableName.
			tableName = drawText(gl, tableName, mTableSetting.tbl_new_name, 0xffffffff, tablename_pos_x, tablename_pos_y, size); 
			GameTable.drawScaledString(temp_StepInverval+"秒", StepInverval_pos_x, StepInverval_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
			// 八人房且双内时显示双内场
			if(mSgsSectionInfo!=null)
				if(mSgsSectionInfo.nTableUserCntMax == 8)
					if (mTableSetting.is_two_treacherous)
						GameTable.drawScaledString("双内场", ShuangNJ_pos_x, ShuangNJ_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
		}

		
		int h = 0;
		// 绘制桌名
		if (tableNameImg != null) {
			canvas.drawBitmap(tableNameImg, tableNameImg_pos_x, tableNameImg_pos_y, paint);
			h = tableNameImg.getHeight();
		}
		
		// Shown only for needMode models: gamemode 1, 2 and 3 map to the three labels, and any
		// other value leaves the string empty.
		String str = "";
		if (needMode && mTableSetting!=null)
		{
			if (mTableSetting.gamemode == 1)
				str = "随机位置";
			else if (mTableSetting.gamemode == 2)
				str = "固定位置";
			else if (mTableSetting.gamemode == 3)
				str = "团队模式";
			GameTable.drawScaledString(str, tableNameImg_pos_x,	tableNameImg_pos_y + h, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
		}
		
		// 绘制出牌时限框
		canvas.drawBitmap(handOutTimeImg, handOutTimeImg_pos_x, handOutTimeImg_pos_y, paint);

		// 非房主时绘制是否托管
		if (!isbIsMaster()) {
			// Only non-masters see the auto-ready checkbox, drawn as checkBox[auto] for states
			// 0..3.
			canvas.drawBitmap(showAuto_start, showAuto_pos_x, showAuto_pos_y, paint);
			canvas.drawBitmap(checkBox[auto], auto_x, auto_y, paint);
		}

		//清除房间名
		if(removeTableName && tableName!=null)
		{
			// Removing and nulling the texture makes drawText build a fresh one on a later frame.
			tableName.removeTexture();
			tableName = null;
		}
	}

	/** 绘制所有座位 */
	private void drawSeat(GL10 gl) {

		// Skips all seats when the array size disagrees with nTableCount, for example after
		// clear() has set the count to 0.
		if(mTableInsideSeat == null || mTableInsideSeat.length != nTableCount)
			return;
		for (int i = 0; i < nTableCount; i++) {
			if (i < mTableInsideSeat.length && mTableInsideSeat[i] != null)
				mTableInsideSeat[i].draw(gl);
			
		}

	}
	
	/**
	 * Cuts test to at most num length units, counting a multi-byte character as two units.
	 */
	public String truncateString(String test,int num){
		String finalstr="";
		int rep = num;
		
		// test.getBytes() uses the default charset, which on Android is UTF-8, so CJK characters
		// count as multi-byte here.
		if(num<1){
			return "";
		}else if(num<test.getBytes().length){
			// Each character is copied into its own one-character string, independent of how
			// the runtime's split handles an empty pattern.
			String[] t=new String[test.length()];
			for(int i=0;i<test.length();i++){
				t[i]=test.substring(i,i+1);
			}
			
			// 多字节字符占两个长度
			for(int i=0;i<rep;i++){
				// Each multi-byte character inside the scanned prefix takes one unit off the
				// budget. Example: num 8 on an all-CJK name keeps four characters; "ABCDEFGHIJ"
				// keeps "ABCDEFGH".
				if(t[i].getBytes().length>1){
					rep--;
				}
			
			}
			
			// rep is the number of whole characters kept after the loop above has shrunk the
			// budget.
			for(int i=0;i<rep;i++){
				finalstr+=t[i];
			}
			return finalstr;
		}else{
			return finalstr=test;
		}
		
	}

	// 离开房间去商城
	public void leaveTableInsideToShop(boolean dy) {
		// Only leaves the table; the caller in doActionUp opens the shop with doLoginShop
		// afterwards.
		isShopTable = true;
		changeTable = false;
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0, dy);
		
		
	}
	
	// 离开房间回大厅
	public void backToLobby(boolean dy) {
		// Clearing changeTable marks this leave as a plain exit, not a table change.
		changeTable = false;
		
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0, dy);
		
		// Switches to the lobby screen only when current view is not already 1.
		if (MainActivity.mSwitchView.currentView != 1)
			MainActivity.mSwitchView.showLobbyScreen();
		
		MainActivity.enterNum = 0;
		NewLobby.isShow = false;
		
		// Asks for lobby page 2 for the current section and model, using NewLobby.show_type.
		MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
				MainActivity.m_CurrentInModeInfo.getSection(),
				MainActivity.m_CurrentInModeInfo.getModel(),
				NewLobby.show_type);

		// Drops the layout, panel, setting and seats, so a later table starts from setSectionInfo
		// again.
		clear();
		
		back = 0;
	}

	/**
	 * Handles touch release. The arrow is checked first, then the seat buttons (only while the
	 * panel is collapsed), then one else-if chain, so each release triggers at most one button.
	 */
	public void doActionUp(int x, int y) {
		if(!loadOver)
			return;

		// Releasing the arrow toggles the panel: 3 (pressed while open) collapses it, and 1
		// (pressed while closed) expands it to the full width of functionBg.
		if (isshowarrow && getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			
			if (arrow == 3) {
				function_x = MainActivity.nGameWidth - funcitionShow_width;
				bShowFunction = false;
				arrow = 0;
			} else if (arrow == 1) {
				function_x = MainActivity.nGameWidth - functionBg.getWidth();
				bShowFunction = true;
				arrow = 2;
			}
			if(mTableInsideFunction != null)
				mTableInsideFunction.setButtonPos(function_x, function_y);

			// Re-applies the last server setting, so opening or closing the panel discards local
			// edits that were not sent with modify.
			if(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null){
				GraphicsUtil.pt("MainActivity.mSwitchView.mDealLogicFrame.mTableSetting:" + MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.step_inverval);
				doTableSetting(false,MainActivity.mSwitchView.mDealLogicFrame.mTableSetting);
			}
										
		} else {

			// Seat buttons are ignored while the panel is expanded, since it covers them.
			if (bShowFunction == false) {
				if(mTableInsideSeat != null){
					for (int i = 0; i < nTableCount; i++) {
						if (mTableInsideSeat[i] != null) {
							// 座位按钮(屏蔽，开)
							if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
									mTableInsideSeat[i].state_pos_y,
									button_SeatState[0]) && needShowOpenCloseSeatButton() && mTableInsideSeat[i].isEmptySeat()) {

								// The pressed images 1 and 3 become 2 and 0 at once. oper 2 asks
								// to open a closed seat and oper 1 to close an open one, matching
								// dealTableSeatChange.
								if (mTableInsideSeat[i].SeatState == 1) {
									mTableInsideSeat[i].SeatState = 2;
								} else {
									mTableInsideSeat[i].SeatState = 0;
								}	
								int oper = 1;								
								if (mTableInsideSeat[i].getnClose() == 1) {
									oper = 2;
								} else {
									oper = 1;
								}
								
								MainActivity.mSwitchView.mDealLogicFrame
										.send_Operate_TableSeat_Req(oper,
												(byte) i);
								return;
							}

							//点击头像事件
							if (getEventImage(x, y, mTableInsideSeat[i].head_pos_x, mTableInsideSeat[i].head_pos_y, infoHead_0)) {
							
								//点击后显示人物的数据
								nDesSeatId = i;
								// Tapping an occupied head opens the personal card, except for
								// tourists. An empty seat that is not closed is requested as a
								// move with oper 3.
								if (mTableInsideSeat[i].sUserName != null
										&& mTableInsideSeat[i].sUserName.length() > 0) {
									if(!MainActivity.mSwitchView.mDealLogicFrame.isTouristLogin(mTableInsideSeat[i].sUserName))
										PersonalCard.getInstance().showDialog(mTableInsideSeat[i].sUserName, 2);
								} else {
									// The move targets nDesSeatId, which was just set to i above.
									if(mTableInsideSeat[i].getnClose() != 1)
										MainActivity.mSwitchView.mDealLogicFrame.send_Operate_TableSeat_Req(3, (byte)MainActivity.mSwitchView.mTableInside.getnDesSeatId());
								}
								return;
							}
						}
					}
				}
			}

			// 点将
			if (getEventImage(x, y, dianjiang_x, dianjiang_y,
					button_DianJiang_0)) {
				// Disabled (2) means no dialog. The chat message joins Enter_DianJiang_Str, "#"
				// and the last seat index stored in nDesSeatId.
				if(dianjiangstate != 2){
					dianjiangstate = 0;
					if(mTableSetting != null){
						dianjiang.setMode(mTableSetting.m_new_ExType);
						dianjiang.showDialog();
						
						GraphicsUtil.pt("点将 nDesSeatId: " + nDesSeatId);
						
						// Message format: Enter_DianJiang_Str, "#", then the seat number.
						String msg = DianJiang.Enter_DianJiang_Str + "#" + nDesSeatId;
						Chat.sendDianJiangTable(msg);
						
						m_Table_name = mTableSetting.tbl_new_name;
						
						StatisticsData.getInstance().onEventDianJiang();
					}
				}
											
			} else if (button_Action != null
					&& button_Action.length > 0
					&& getEventImage(x, y, action_x, action_y,
							button_Action[0])) {
				// 准备，开始，取消
				GraphicsUtil.pt("action:" + action);
				// Release finishes the press started in doActionDown: 1 sends ready and becomes 2,
				// 3 cancels ready and becomes 0, and 4 sends start.
				if (action == 1) {
					//准备
					action = 2;
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(1);

				} else if (action == 3) {
					// 取消准备
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(0);
					action = 0;
				} else if (action == 4) {
					// 开始
					GraphicsUtil.pt("start action:" + action);
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Start_Game_Req();
					action = 4;
				}
			}

			else if (changtablestate != 2 && getEventImage(x, y, changtable_x, changtable_y, button_changeTabel_0)) {
			//换桌
				GraphicsUtil.pt("changtablestate:" + changtablestate);
				
				// The press and release of change-table both require changtablestate other than 2,
				// so change-table does nothing while ready.
				StatisticsData.getInstance().onEventChangeTable();
				
				changtablestate = 0;
				
				//判断是否雷达房间
				if(MainActivity.m_CurrentInModeInfo == null || MainActivity.m_CurrentInModeInfo.getModel() != 51){
					// Model 51 refuses change-table with a tip.
					changeTable = true;
					
					GraphicsUtil.pt("huanzhuo");
					if(mytime != null){
						mytime.cancel();
					}
					// Leaves with changeTable set, drops the local setting and layout, and sends
					// the new sit-down request 2 s later from mHandler.
					MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0,1, 1, true);
					
					stopCountDown();
					
					removeTableName = true;
					
					if(mTableSetting != null)
						mTableSetting = null;
					if(Current_Seat_Pos != null)
						Current_Seat_Pos = null;
					
					// Empties every seat in place; nTableCount still holds the old count, so the
					// loop covers the whole old layout.
					for (int i = 0; i < nTableCount; i++) {
						mTableInsideSeat[i].setEmptySeat();
					}
					
					// close_way 2 is passed through to PromptDialog; setTableInsideSeat closes
					// this prompt when the new seat arrives.
					showDialog("请求换桌中，请稍等...", true, 2);
					count1 = 0;
					
					mHandler.postDelayed(new Runnable() {
						public void run() {
							MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(2, 0,
									"",255);
						}
					}, 2000);
					
					// Collapses the panel if it was open, so the new table starts with it closed.
					if (arrow == 2) {
						GraphicsUtil.pt("select");
						function_x = MainActivity.nGameWidth - funcitionShow_width;
						bShowFunction = false;
					}
					
					arrow = 0;
					
					if(mTableInsideFunction != null)
						mTableInsideFunction.setButtonPos(function_x, function_y);
						
				}
				else{
					GraphicsUtil.pt("雷达房内不支持换桌功能");
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持换桌功能", 0);
				}
			}
			
			else if(getEventImage(x, y, back_x, back_y, button_Return_0)){
				backToLobby(true);
				
				StatisticsData.getInstance().onEventBackLobby();
			}
			else if(getEventImage(x, y, shop_x, shop_y, button_shop_Lobby)){
				
				//判断是否雷达房间
				if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 51){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持商城功能", 0);
				}
				else{
					leaveTableInsideToShop(true);
					
					MainActivity.mSwitchView.doLoginShop(0,1);
					
					StatisticsData.getInstance().tongjiUD("房间页面-点击进入商城", "109");
					
					StatisticsData.getInstance().onEventClickShopFromRoom();
					
					StatisticsData.getInstance().onEventTableShop();
				}
			}
			
			else if(needMode && getEventImage(x, y, modebg_x, modebg_y, inputFrameImg)){
				
				// The first item always sets gamemode 1. The second sets 3 in team modes (3v3, 32,
				// 33) and 2 otherwise.
				CharSequence[] items = new CharSequence[2];

				items[0] = "随机位置";
				
				if(MainActivity.m_CurrentInModeInfo.is3v3() || MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32){
					items[1] = "团队模式";
				}
				else{
					items[1] = "固定位置";
				}
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("模式选择");

				Drawable da = context.getResources().getDrawable(context.getResources().getIdentifier("icon", "drawable", context.getPackageName()));
				builder.setIcon(da);
				
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						GraphicsUtil.pt("item=" + item);
						
						// Changes only the local setting; the server sees it when modify is
						// pressed. Example: in 3v3, item 1 gives 1+1+1 = 3.
						mTableSetting.gamemode = item + 1;
						
						if(item == 1 && (MainActivity.m_CurrentInModeInfo.is3v3() || MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32)){
							mTableSetting.gamemode += 1;
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				alert.getWindow().setLayout(MainActivity.nGameWidth/3, (int)(MainActivity.nGameHeight*0.75f));
			}
			else if (getEventImage(x, y, spibg_x, spibg_y, inputFrameImg)) {
												
				// One entry per Step_Inverval_Array value. Example: item 2 sets step_inverval to
				// 20.
				int size1 = Step_Inverval_Array.length;
				
				CharSequence[] items = new CharSequence[size1];

				for(int i=0; i < size1; i++){
					items[i] = Step_Inverval_Array[i] + "秒";
				}

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle("请设置出手时间");

				Drawable da = context.getResources().getDrawable(context.getResources().getIdentifier("icon", "drawable", context.getPackageName()));
				builder.setIcon(da);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Local only until modify is pressed; the header keeps showing
						// temp_StepInverval until the server confirms.
						mTableSetting.step_inverval = Step_Inverval_Array[item];
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
				Window window = alert.getWindow();
				window.setLayout(GraphicsUtil.xyToScaled(300f), GraphicsUtil.xyToScaled(300f));
			} 
			// 自动准备
			else if (!isbIsMaster() && getEventImage(
					x, y, auto_x,
					auto_y, checkBox[0]))
			{
				// Only non-masters have this checkbox; release turns 1 into 2 and 3 into 0, and
				// turning it off also reports data-collect 1.
				StatisticsData.getInstance().onEventAutoStart();
				if (auto == 1) {
					auto = 2;
				} else if (auto == 3) {
					GraphicsUtil.pt("取消自动准备");
					auto = 0;
					MainActivity.mSwitchView.mDealLogicFrame
							.doSendDataCollect(1);
				}
				
				// Saved as "true" or "false", which AutoPrepare reads when the local player later
				// becomes a non-master.
				ConfigAbout.WriteConfig("autoStart", auto == 2?"true":"false");
				
				GraphicsUtil.pt("auto:" + auto);
				// 开始游戏时，自动准备按钮状态
				if (auto == 2 && action == 0) {
					// Turning auto on while not ready (action 0) readies at once.
					action = 2;
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(1);
				}
			} 
			// 桌主修改，跟服务器请求
			else if (getEventImage(
					x, y, modify_x,
					modify_y, button_Modify_0)) {
				StatisticsData.getInstance().onEventModify();
						
				// Sends the whole local setting together with the password box text, then
				// collapses the panel.
				modify = 0;
				if(mTableSetting != null){
					MainActivity.mSwitchView.mDealLogicFrame.send_Master_Modify_Tablesetting_Req(mTableSetting,mTableSetting.tbl_new_name, TablePsd.getText().toString());
				}
				else{
					GraphicsUtil.pt("没规则，修改毛?");
				}
					
				if(bShowFunction)
				{
					GraphicsUtil.pt("select");
					function_x = MainActivity.nGameWidth - funcitionShow_width;						
					bShowFunction = false;
				}
				arrow = 0;
				
				if(mTableInsideFunction != null)
					mTableInsideFunction.setButtonPos(function_x, function_y);
			}
			
			//聊天开关
			else if (getEventImage(
					x, y, chat_x,
					chat_y, inputFrameImg) && mTableSetting != null)
			{
				// Release turns 1 into 2 and 3 into 0. is_chat follows the result, and true means
				// chat is blocked (the "聊天屏蔽" label).
				if(chat == 1)
					chat = 2;
				else if(chat == 3)
					chat = 0;
				
				if(chat == 2)
					mTableSetting.is_chat = true;
				else
					mTableSetting.is_chat = false;
			}
			//双内
			else if (getEventImage(
					x, y, buttonShuangNei_x,
					buttonShuangNei_y, inputFrameImg) && mTableSetting != null)
			{
				// Same toggle as chat; the result sets is_two_treacherous.
				if(buttonShuangNei == 1)
					buttonShuangNei = 2;
				else if(buttonShuangNei == 3)
					buttonShuangNei = 0;
				
				if(buttonShuangNei == 2)
					mTableSetting.is_two_treacherous = true;
				else
					mTableSetting.is_two_treacherous = false;
			}
			//EX
			else if (getEventImage(
					x, y, buttonEX_x,
					buttonEX_y, checkBox[0]) && mTableSetting != null)
			{
				// A forced expansion (2) cannot be turned off.
				if(nEx == 2)
					return;
				
				if(buttonEX == 1)
					buttonEX = 2;
				else if(buttonEX == 3)
					buttonEX = 0;
				
				// Adds or removes bit 2 to match the checkbox. Example: m_new_ExType 16 becomes 18
				// when EX is ticked and 16 again when it is unticked.
				if(buttonEX == 2)
					mTableSetting.m_new_ExType += 2;
				else
					mTableSetting.m_new_ExType -= 2;
			}
			//战
			else if (getEventImage(
					x, y, buttonWar_x,
					buttonWar_y, checkBox[0]) && mTableSetting != null)
			{
				if(nWar == 2)
					return;
				
				if(buttonWar == 1)
					buttonWar = 2;
				else if(buttonWar == 3)
					buttonWar = 0;
				
				if(buttonWar == 2)
					mTableSetting.m_new_ExType += 8;
				else
					mTableSetting.m_new_ExType -= 8;
			}
			//风
			else if (getEventImage(
					x, y, buttonWind_x,
					buttonWind_y, checkBox[0]) && mTableSetting != null)
			{
				if(nWind == 2)
					return;
				
				if(buttonWind == 1)
					buttonWind = 2;
				else if(buttonWind == 3)
					buttonWind = 0;
				
				if(buttonWind == 2)
					mTableSetting.m_new_ExType += 4;
				else
					mTableSetting.m_new_ExType -= 4;
			}
			//火
			else if (getEventImage(
					x, y, buttonFire_x,
					buttonFire_y, checkBox[0]) && mTableSetting != null)
			{
				if(nFire == 2)
					return;
				
				if(buttonFire == 1)
					buttonFire = 2;
				else if(buttonFire == 3)
					buttonFire = 0;
				
				if(buttonFire == 2)
					mTableSetting.m_new_ExType += 16;
				else
					mTableSetting.m_new_ExType -= 16;
			}
			//林
			else if (getEventImage(
					x, y, buttonForest_x,
					buttonForest_y, checkBox[0]) && mTableSetting != null)
			{
				if(nForest == 2)
					return;
				
				if(buttonForest == 1)
					buttonForest = 2;
				else if(buttonForest == 3)
					buttonForest = 0;
				
				if(buttonForest == 2)
					mTableSetting.m_new_ExType += 32;
				else
					mTableSetting.m_new_ExType -= 32;
			}
			//山
			else if (getEventImage(
					x, y, buttonHill_x,
					buttonHill_y, checkBox[0]) && mTableSetting != null)
			{
				if(nHill == 2)
					return;
				
				if(buttonHill == 1)
					buttonHill = 2;
				else if(buttonHill == 3)
					buttonHill = 0;
				
				if(buttonHill == 2)
					mTableSetting.m_new_ExType += 64;
				else
					mTableSetting.m_new_ExType -= 64;
			}
			//神
			else if (getEventImage(
					x, y, buttonGod_x,
					buttonGod_y, checkBox[0]) && mTableSetting != null)
			{
				if(nGod == 2)
					return;
				
				if(buttonGod == 1)
					buttonGod = 2;
				else if(buttonGod == 3)
					buttonGod = 0;
				
				if(buttonGod == 2)
					mTableSetting.m_new_ExType += 128;
				else
					mTableSetting.m_new_ExType -= 128;
			}
			//Sp
			else if (getEventImage(
					x, y, buttonSp_x,
					buttonSp_y, checkBox[0]) && mTableSetting != null)
			{
				if(nSP == 2)
					return;
				
				if(buttonSp == 1)
					buttonSp = 2;
				else if(buttonSp == 3)
					buttonSp = 0;
				
				if(buttonSp == 2)
					mTableSetting.m_new_ExType += 256;
				else
					mTableSetting.m_new_ExType -= 256;
			}
			//将
			else if (getEventImage(
					x, y, buttonJiang_x,
					buttonJiang_y, checkBox[0]) && mTableSetting != null)
			{
				// The Jiang checkbox adds or removes nYiJiangValue, so it only changes the flags
				// when bit 512 or 1024 was present at the last doTableSetting.
				if(nJiang == 2)
					return;
				
				if(buttonJiang == 1)
					buttonJiang = 2;
				else if(buttonJiang == 3)
					buttonJiang = 0;
				
				if(buttonJiang == 2)
					mTableSetting.m_new_ExType += nYiJiangValue;
				else
					mTableSetting.m_new_ExType -= nYiJiangValue;
			}
			
			else {
				// Any release that hit no button above goes to the invite button.
				inViteOthersButton.doActionUp(x, y);
			}
		}

	}

	/**
	 * Handles touch press. It sets the pressed state (1 or 3) that doActionUp completes. Seat
	 * buttons come first, and only when the panel is collapsed and seat buttons are allowed.
	 */
	public void doActionDown(int x, int y) {
		if (!loadOver) {
			return;
		}
		// A hit on a seat button returns at once, so buttons behind it are not pressed.
		if (!bShowFunction && needShowOpenCloseSeatButton()) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat == null || mTableInsideSeat[i] == null)
					continue;
				if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
						mTableInsideSeat[i].state_pos_y, button_SeatState[0])) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
					return;
				}
			}
		}
		// Pressing pick-general returns at once, so no other panel button reacts to the same
		// touch.
		if (getEventImage(x, y, dianjiang_x, dianjiang_y, button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
			return;
		}
		if (isshowarrow
				&& getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else if (arrow == 2) {
				arrow = 3;
			}
		} else if (null != button_Action
				&& button_Action.length > 0
				&& getEventImage(x, y, action_x, action_y, button_Action[0])) {
			GraphicsUtil.pt("down action:" + action);
			// action 0 becomes 1, 2 becomes 3, and 4 becomes 5; other values stay.
			if (action == 0) {
				action = 1;
			} else if (action == 2) {
				action = 3;
			} else if (action == 4) {
				action = 5;
			}
		} else if (!isbIsMaster()
				&& getEventImage(x, y, auto_x, auto_y, checkBox[0])) {
			if (auto == 0) {
				auto = 1;
			} else if (auto == 2) {
				auto = 3;
			}
		} else if (getEventImage(x, y, chat_x, chat_y, inputFrameImg)) {
			if (chat == 0) {
				chat = 1;
			} else if (chat == 2) {
				chat = 3;
			}
		} else if (getEventImage(x, y, buttonShuangNei_x, buttonShuangNei_y,
				inputFrameImg)) {
			if (buttonShuangNei == 0) {
				buttonShuangNei = 1;
			} else if (buttonShuangNei == 2) {
				buttonShuangNei = 3;
			}
		} else if (getEventImage(x, y, buttonEX_x, buttonEX_y, checkBox[0])) {
			// Forced expansions return without showing a pressed state.
			if (nEx == 2) {
				return;
			}
			if (buttonEX == 0) {
				buttonEX = 1;
			} else if (buttonEX == 2) {
				buttonEX = 3;
			}
		} else if (getEventImage(x, y, buttonWar_x, buttonWar_y, checkBox[0])) {
			if (nWar == 2) {
				return;
			}
			if (buttonWar == 0) {
				buttonWar = 1;
			} else if (buttonWar == 2) {
				buttonWar = 3;
			}
		} else if (getEventImage(x, y, buttonWind_x, buttonWind_y,
				checkBox[0])) {
			if (nWind == 2) {
				return;
			}
			if (buttonWind == 0) {
				buttonWind = 1;
			} else if (buttonWind == 2) {
				buttonWind = 3;
			}
		} else if (getEventImage(x, y, buttonFire_x, buttonFire_y, checkBox[0])) {
			if (nFire == 2) {
				return;
			}
			if (buttonFire == 0) {
				buttonFire = 1;
			} else if (buttonFire == 2) {
				buttonFire = 3;
			}
		} else if (getEventImage(x, y, buttonHill_x, buttonHill_y, checkBox[0])) {
			if (nHill == 2) {
				return;
			}
			if (buttonHill == 0) {
				buttonHill = 1;
			} else if (buttonHill == 2) {
				buttonHill = 3;
			}
		} else if (getEventImage(x, y, buttonForest_x, buttonForest_y,
				checkBox[0])) {
			if (nForest == 2) {
				return;
			}
			if (buttonForest == 0) {
				buttonForest = 1;
			} else if (buttonForest == 2) {
				buttonForest = 3;
			}
		} else if (getEventImage(x, y, buttonGod_x, buttonGod_y, checkBox[0])) {
			if (nGod == 2) {
				return;
			}
			if (buttonGod == 0) {
				buttonGod = 1;
			} else if (buttonGod == 2) {
				buttonGod = 3;
			}
		} else if (getEventImage(x, y, buttonSp_x, buttonSp_y, checkBox[0])) {
			if (nSP == 2) {
				return;
			}
			if (buttonSp == 0) {
				buttonSp = 1;
			} else if (buttonSp == 2) {
				buttonSp = 3;
			}
		} else if (getEventImage(x, y, buttonJiang_x, buttonJiang_y,
				checkBox[0])) {
			if (nJiang == 2) {
				return;
			}
			if (buttonJiang == 0) {
				buttonJiang = 1;
			} else if (buttonJiang == 2) {
				buttonJiang = 3;
			}
		} else {
			GraphicsUtil.pt("chang:" + changtablestate);
			// Buttons without a checkbox state are handled after the checkboxes; shop presses are
			// deliberately ignored.
			if (changtablestate != 2
					&& getEventImage(x, y, changtable_x, changtable_y,
							button_changeTabel_0)) {
				if (changtablestate == 0) {
					changtablestate = 1;
				}
			} else if (getEventImage(x, y, back_x, back_y, button_Return_0)) {
				// Any non-zero back value draws the pressed image; doActionMove sets it to 1 or 0.
				back++;
			} else if (getEventImage(x, y, modify_x, modify_y, button_Modify_0)) {
				modify = 1;
			} else if (getEventImage(x, y, shop_x, shop_y, button_shop_Lobby)) {
				// 按在购买按钮上时不做处理
			} else {
				inViteOthersButton.doActionDown(x, y);
			}
		}

	}

	// 图片，模拟按钮移上去的变暗效果
	public void doActionMove(int x, int y) {
		// Re-evaluates hover on every move: leaving a button restores its idle image, and entering
		// it shows the pressed one.
		if (!loadOver) {
			return;
		}

		// Each seat's SeatState is recomputed from nClose, pressed when hovered and idle
		// otherwise. A missing seat stops the whole method.
		if (!bShowFunction) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat == null || mTableInsideSeat[i] == null)
					return;
				if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
						mTableInsideSeat[i].state_pos_y, button_SeatState[0])
						&& needShowOpenCloseSeatButton()) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
				} else if (mTableInsideSeat[i].getnClose() == 1) {
					mTableInsideSeat[i].SeatState = 0;
				} else {
					mTableInsideSeat[i].SeatState = 2;
				}
			}
		}

		// A disabled pick-general button (2) keeps its state.
		if (getEventImage(x, y, dianjiang_x, dianjiang_y, button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
		} else {
			if (dianjiangstate != 2) {
				dianjiangstate = 0;
			}
		}

		// Sliding off the arrow undoes the press: 1 back to 0, and 3 back to 2.
		if (isshowarrow
				&& getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else if (arrow == 2) {
				arrow = 3;
			}
		} else if (arrow == 1) {
			arrow = 0;
		} else if (arrow == 3) {
			arrow = 2;
		}

		// While ready (2) the change-table button stays disabled whatever the finger does.
		if (changtablestate != 2) {
			if (getEventImage(x, y, changtable_x, changtable_y,
					button_changeTabel_0)) {
				changtablestate = 1;
			} else {
				changtablestate = 0;
			}
		}
		if (getEventImage(x, y, back_x, back_y, button_Return_0)) {
			back = 1;
		} else {
			back = 0;
		}
		if (getEventImage(x, y, modify_x, modify_y, button_Modify_0)) {
			modify = 1;
		} else {
			modify = 0;
		}
		getEventImage(x, y, shop_x, shop_y, button_shop_Lobby);

		// The invite button gets every move so it can update its own state.
		inViteOthersButton.doActionMove(x, y);

	}

	// 因为触屏是全透明的，所以要得到所在位图的区域
	public boolean getEventImage(int x, int y, int w, int h, myBitmap img) {
		// w and h are the top-left corner, not a size; a null image never hits.
		if (null != img) {
			// Edges are inclusive. Example: an image at 100,50 sized 40x20 accepts x 100..140 and
			// y 50..70.
			if (x >= w && x <= w + img.getWidth() && y >= h
					&& y <= h + img.getHeight()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 绘制数字
	 * 
	 * @param i
	 *            :要绘制的数字
	 * @param vipNum
	 *            :数字图片
	 * @param x
	 *            ：X方向偏移量
	 * @param y
	 *            ：Y方向偏移量
	 */
	public void drawNum(int i, myBitmap[] vipNum, int x, int y) {
		// Negative numbers draw nothing.
		if (i < 0) {
			return;
		}
		// Zero is drawn separately, since the digit loop below would run zero times.
		if (i == 0) {
			canvas.drawBitmap(vipNum[0], x, y, paint);
			return;
		}
		// Counts the digits m and builds fm = 10^m. Example: i 305 gives m 3 and fm 1000.
		int m = 0;
		int n = i;
		int fm = 1;
		while (n != 0) {
			m++;
			n /= 10;
			fm *= 10;
		}
		// Peels digits from the most significant one: for 305, fm 100 draws 3, fm 10 draws 0, fm 1
		// draws 5. Each digit is placed one digit-0 width to the right.
		for (n = 0; n < m; n++) {
			fm /= 10;
			int digit = i / fm;
			int w = vipNum[0].getWidth();
			canvas.drawBitmap(vipNum[digit], x + n * w, y, paint);
			i %= fm;
		}
	}

	/**
	 * Stops timers and the countdown, drops the table name texture and closes dialogs. Unlike
	 * clear(), it keeps the seat array and layout, and empties the seats only when reset is true.
	 */
	public void clearAll(boolean reset) {
		GraphicsUtil.pt("clear all");
		dianjiangstate = 0;
		changtablestate = 0;
		StartTimerTask(false, 200, 0);
		stopCountDown();
		removeTableName = true;
		if (null != tableName) {
			tableName.removeTexture();
			tableName = null;
		}
		if (null != inViteOthersDialog) {
			inViteOthersDialog.closeDialog();
		}
		// Each setEmptySeat also recomputes the IP marks and the countdown.
		if (null != mTableInsideSeat && reset) {
			for (int i = 0; i < mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i] != null) {
					mTableInsideSeat[i].setEmptySeat();
				}
			}
		}
		// Also switches off every seat's countdown flag.
		closeAllDialog();
	}

	/**
	 * Drops the layout, panel, setting and seat array. nTableCount 0 makes drawing and input loops
	 * skip until setSectionInfo rebuilds them.
	 */
	public void clear() {
		GraphicsUtil.pt("clear...");
		if (null != Current_Seat_Pos) {
			Current_Seat_Pos = null;

		}
		nTableCount = 0;
		if (null != mTableInsideFunction) {
			mTableInsideFunction = null;
		}
		if (null != mTableSetting) {
			mTableSetting = null;

		}
		// Seats are emptied before the array is dropped, so their setEmptySeat callbacks still
		// find the array.
		if (null != mTableInsideSeat) {
			for (int i = 0; i < mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i] != null) {
					mTableInsideSeat[i].setEmptySeat();
				}
			}
		}
		mTableInsideSeat = null;
	}

	/**
	 * Detaches the password box from innerView; any exception from the first removal is printed.
	 */
	public void removeInput() {
		if (null == TablePsd || null == innerView) {
			return;
		}
		try {
			innerView.removeView(TablePsd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		innerView.removeView(TablePsd);

	}

	/**
	 * Frees the loaded textures and clears loadOver, so the next paint reloads everything and
	 * re-runs initImg and initPosition.
	 */
	public void removeTextures() {
		loadOver = false;
		if (null != ct) {
			for (int i = 0; i < ct.length; i++) {
				if (ct[i] != null) {
					ct[i].removeTexture();
					ct[i] = null;
				}
			}
			ct = null;
		}
		removeTableName = true;
		// Seat textures are not freed here; each seat removes its own in its next draw because
		// removeflag is set.
		if (Def.bNeedReloadTextures) {
			if (null != mTableInsideSeat) {
				for (int i = 0; i < mTableInsideSeat.length; i++) {
					if (mTableInsideSeat[i] != null) {
						mTableInsideSeat[i].removeflag = true;
					}
				}
			}

		}
		// Asks the VM to collect the freed bitmaps and textures.
		System.gc();
	}

	public void setInnerView(AbsoluteLayout innerView) {
		this.innerView = innerView;
	}

	/**
	 * Re-lays the seats for the chosen position mode; only needMode models with a setting present
	 * are affected.
	 */
	public void setSeat() {
		if (null == mTableSetting || null == MainActivity.m_CurrentInModeInfo) {
			return;
		}
		GraphicsUtil.pt("mTableSetting.gamemode :" + mTableSetting.gamemode);
		if (!needMode) {
			return;
		}
		// First resets Current_Seat_Pos to the model's default layout, then overrides it below.
		this.setSectionInfo(false, false);
		// Gamemode 1 (random) uses the 4s layout for model 17 and hides the figures (Mode_g
		// false). Gamemode 2 uses the 4g layout. Gamemode 3 only turns on Mode_g.
		if (mTableSetting.gamemode == 1) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				Current_Seat_Pos = Seat_4s_Pos_Array;
			}
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				Current_Seat_Pos = Seat_3g_Pos_Array;
			}
			Mode_g = false;
		} else if (mTableSetting.gamemode == 2) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				Current_Seat_Pos = Seat_4g_Pos_Array;
			}
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				Current_Seat_Pos = Seat_3g_Pos_Array;
			}
			Mode_g = true;
		} else  if(mTableSetting.gamemode==3){
			Mode_g = true;
		}

		TableInsideSeat seat = null;
		int x;
		int y;
		for (int i = 0; i < nTableCount; i++) {
			if (null == mTableInsideSeat || null == mTableInsideSeat[i]) {
				continue;
			}
			seat = mTableInsideSeat[i];
			// Unscaled pairs are scaled per axis; setButtonPos then moves the head, tag, name and
			// button positions with the seat.
			x = Current_Seat_Pos[i * 2];
			x = GraphicsUtil.ToScaled(x);
			y = Current_Seat_Pos[i * 2 + 1];
			y = GraphicsUtil.ToScaled(y);

			GraphicsUtil.pt("seat_x:" + x + ",seat_y:" + y);
			seat.pos_x = x;
			seat.pos_y = y;
			seat.setButtonPos(x, y);
		}
	}

	/*
	 * 画文字
	 */
	public CTexture drawText(GL10 gl, CTexture s1, String text, int fillColor,
			int PosX, int PosY, int fontSize) {
		// Empty or null text gives null and draws nothing.
		if (null == text || text.length() <= 0) {
			return null;
		}
		// A texture is only built when none was passed in. The caller must store the returned
		// texture and pass it back, or a new one is built every frame.
		if (null == s1) {
			try {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				paint.setTextSize(fontSize);
				// The bitmap is the text width plus 4, by the font height plus 4, leaving a
				// 2-pixel margin on each side.
				int width = (int) (paint.measureText(text) + 4);
				int height = (int) (paint.descent() - paint.ascent() + 4);
				Bitmap bg = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bg);
				// The baseline is 2 - ascent, so the top of the tallest glyph sits 2 pixels from
				// the top edge.
				canvas.drawText(text, 2, 2 - paint.ascent(), paint);
				s1 = new CTexture();
				s1.initTextureWithData(bg, gl);
				bg.recycle();
			} catch (Exception e) {
				s1 = null;
			}
		}
		// A failed draw returns null, so the caller builds a new texture next time.
		if (null != s1) {
			try {
				s1.draw(PosX, PosY);
			} catch (Exception e) {
				return null;
			}
		}

		return s1;
	}

	/**
	 * 设置主角自己成就
	 */
	public void changeMyAchieve() {
		// Uses MySelfData.seatPos as the seat index, so dealTableSeatChange must have kept it
		// current.
		int seatpos = MainActivity.MySelfData.seatPos;
		if (null != mTableInsideSeat && null != mTableInsideSeat[seatpos]
				&& null != MainActivity.myUsingAchieve) {
			GraphicsUtil.pt("tab name:" + MainActivity.myUsingAchieve.Name);
			// Updates the seat's Achievement in place when present, otherwise creates one and
			// fills it.
			if (null != mTableInsideSeat[seatpos].achievement) {
				mTableInsideSeat[seatpos].achievement
						.setValue(MainActivity.myUsingAchieve);
			} else {
				GraphicsUtil
						.pt("mTableInsideSeat[seatpos].achievement is null");
				mTableInsideSeat[seatpos].achievement = new Achievement();
				mTableInsideSeat[seatpos].achievement
						.setValue(MainActivity.myUsingAchieve);
			}

			try {
				// Makes the seat drop its name textures on its next draw, so the new achievement
				// name is rendered.
				mTableInsideSeat[seatpos].removeflag = true;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 开始倒数
	 * 
	 */
	public void doCountDown() {
		// Runs only while current view is 2; many seat setters call it, so every seat change
		// re-evaluates the countdown.
		if (MainActivity.mSwitchView.currentView != 2) {
			GraphicsUtil.pt("回到桌子界面才开始计时!");
			return;
		}
		if (null == vUnReadySeat) {
			return;
		}
		// Counts closed seats and occupied seats, finds the leader, and lists occupied non-leaders
		// that are not ready.
		cur_count = 0;
		cur_close = 0;
		vUnReadySeat.clear();
		nMasterSeat = -1;
		if (null != mTableInsideSeat) {

			// Every occupied seat's countdown flag is cleared first; it is set again below only if
			// the countdown starts.
			for (int i = 0; i < nTableCount; i++) {
				if (null != mTableInsideSeat[i]
						&& mTableInsideSeat[i].nClose == 1) {
					cur_close++;
				}
				if (null != mTableInsideSeat[i]
						&& null != mTableInsideSeat[i].sUserName
						&& mTableInsideSeat[i].sUserName.length() > 0) {
					cur_count++;
					if (mTableInsideSeat[i].isbLeader()) {
						nMasterSeat = i;
					}
					// Leaders are never counted as unready, since the master never sends ready.
					if (!mTableInsideSeat[i].isbLeader()
							&& getTableSeatReady(i) == 0) {
						vUnReadySeat.add(i);
					}
					mTableInsideSeat[i].needShowCountDown = false;
				}
			}
			GraphicsUtil.pt("cur_close=" + cur_close + ",cur_count="
					+ cur_count);

			// Starts only when the table is full (closed plus occupied equals nTableCount), with
			// at least 2 players and at least the section minimum.
			if (null == mSgsSectionInfo || cur_count < 2
					|| cur_count < mSgsSectionInfo.nTableUserCntMin
					|| cur_close + cur_count != nTableCount) {
				return;
			}
			GraphicsUtil.pt("桌子没空位了");
			// Example: 5 seats, 1 closed, 4 occupied and one non-leader unready: the countdown
			// runs and the leader and that player show it. Two unready players stop it.
			int vSize = vUnReadySeat.size();// 未准备数
			GraphicsUtil.pt("未准备数=" + vSize);
			if (vSize > 1) {
				return;
			}

			GraphicsUtil.pt("nMasterSeat=" + nMasterSeat);
			// Restarts at 12 on every qualifying call; the digits appear only from 9 down.
			startTimer(12);

			// The leader always shows the countdown once it starts.
			if (nMasterSeat >= 0 && nMasterSeat < nTableCount
					&& null != mTableInsideSeat[nMasterSeat]) {
				mTableInsideSeat[nMasterSeat].needShowCountDown = true;
			}
			// The single unready player also shows it; when that seat is the local player,
			// reaching -1 sends them back to the lobby.
			if (vSize == 1) {
				int pos = vUnReadySeat.firstElement();
				mTableInsideSeat[pos].needShowCountDown = true;
			}

		}

	}

	/**
	 * 获取房主所在的seat
	 * 
	 * @return
	 */
	public TableInsideSeat getLeaderSeat() {
		// Returns the first occupied seat flagged as leader, or null when there is none.
		TableInsideSeat ats = null;
		if (null != mTableInsideSeat) {
			for (int i = 0; i < nTableCount; i++) {
				ats = mTableInsideSeat[i];
				// The name check matters because setEmptySeat does not clear bLeader, so an
				// emptied former leader seat keeps the flag.
				if (null != ats && null != ats.sUserName
						&& ats.sUserName.length() > 0) {
					if (ats.isbLeader()) {
						return ats;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据userName 查找对应的info
	 * 
	 * @param sUserName
	 * @return
	 */
	public FriendInfo getFriendInfo(String sUserName) {
		// Null when the invite dialog was never opened.
		FriendInfo pFriendInfo = null;
		if (null == inViteOthersDialog) {
			return pFriendInfo;
		}
		FriendListRow pFriendListRow = inViteOthersDialog
				.getFriendListRow(sUserName);
		pFriendInfo = pFriendListRow.getFriendInfo();
		return pFriendInfo;
	}

	/**
	 * Null when the invite dialog was never opened; otherwise the dialog looks the row up by name.
	 */
	public FriendListRow getFriendListRow(String sUserName) {
		FriendListRow pFriendListRow = null;
		if (null == inViteOthersDialog) {
			return pFriendListRow;
		}
		pFriendListRow = inViteOthersDialog.getFriendListRow(sUserName);
		return pFriendListRow;
	}

	/**
	 * 显示拒绝邀请消息
	 * 
	 * @param nfriend
	 * @param sFriendName
	 */
	public void showInviteRefuseDialog(int nfriend, String sFriendName) {
		if (inViteOthersDialog != null) {
			inViteOthersDialog.showRefuseDialog(nfriend, sFriendName);
		}
	}

	// 房间内功能区
	class TableInsideFunction {
		/**
		 * setButtonPos reads the outer function_x and function_y, so callers set those fields
		 * before calling it.
		 */
		public TableInsideFunction(int x, int y) {
			setButtonPos(x, y);
		}

		/**
		 * Lays out every panel control relative to function_x and function_y; it is called again
		 * whenever the panel slides.
		 */
		public void setButtonPos(int x, int y) {
			dianjiang_x = function_x + GraphicsUtil.xyToScaled(20 + 84);
			dianjiang_y = function_y + GraphicsUtil.xyToScaled(28);

			// The invite button is created once and only repositioned on later calls.
			if (null == inViteOthersButton)
				inViteOthersButton = new ChangePicButton(1380) {
					@Override
					protected void onKeyUpEvent() {
						setState(0);
						// Model 51 refuses invites with a tip. Otherwise the invite dialog is
						// created on first use and shown.
						if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 51) {
                            MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持邀请功能",0);
                        }else {
							if (inViteOthersDialog == null)
								inViteOthersDialog = new InviteOthesDialog(
										context);
							inViteOthersDialog.showDialog();
							StatisticsData.getInstance().onEventInvite();
						}
					}
				};
			inViteOthersButton.initPos(dianjiang_x, dianjiang_y
					+ GraphicsUtil.xyToScaled(205));

			// Each position is an unscaled offset from the panel corner, scaled with xyToScaled.
			action_x = function_x + GraphicsUtil.xyToScaled(25+20);
			action_y = function_y + GraphicsUtil.xyToScaled(93+27);

			back_x = function_x + GraphicsUtil.xyToScaled(25);
			back_y = function_y + GraphicsUtil.xyToScaled(281);
			changtable_x = function_x + GraphicsUtil.xyToScaled(25);
			changtable_y = function_y + GraphicsUtil.xyToScaled(245);
			arrow_x = function_x - GraphicsUtil.xyToScaled(25 + 2);
			arrow_y = function_y + GraphicsUtil.xyToScaled(92 + 6);
			// The password, step-time and mode frames stack 35 scaled units apart.
			psdbg_x = function_x + GraphicsUtil.xyToScaled(245);
			psdbg_y = function_y + GraphicsUtil.xyToScaled(29);

			spibg_x = function_x + GraphicsUtil.xyToScaled(245);
			spibg_y = psdbg_y + GraphicsUtil.xyToScaled(35);

			modebg_x = function_x + GraphicsUtil.xyToScaled(245);
			modebg_y = spibg_y + GraphicsUtil.xyToScaled(35);

			modify_x = function_x + GraphicsUtil.xyToScaled(218);
			modify_y = function_y + GraphicsUtil.xyToScaled(260);


			chat_x = function_x + GraphicsUtil.xyToScaled(145 + 35);
			chat_y = function_y + GraphicsUtil.xyToScaled(90 + 47);

			buttonShuangNei_x = function_x + GraphicsUtil.xyToScaled(245+40);
			buttonShuangNei_y = function_y + GraphicsUtil.xyToScaled(190+48);

			// Spacing of the expansion checkbox grid.
			ex_offset_x = GraphicsUtil.xyToScaled(35);
			ex_offset_y = GraphicsUtil.xyToScaled(32);



			// 根据扩展牌个数计算绘图位置
			mHandler.sendEmptyMessage(0);
			// This local count is separate from the VIP animation field of the same name. chat_y
			// starts at the first grid row and acts as a moving cursor.
			int count = 0;
			if (nEx > 0) {
				buttonEX_x = chat_x + ex_offset_x * (0);
				buttonEX_y = chat_y + ex_offset_y * (0);
				count++;
				chat_y = buttonEX_y;
			}
			// EX and War share the first row, two columns wide.
			if (nWar > 0) {
				buttonWar_x = chat_x + (count % 2) * ex_offset_x;
				buttonWar_y = chat_y + (count / 2) * ex_offset_y;
				count++;
				chat_y = buttonWar_y;
			}

			// If that row was used, the next group starts one row lower.
			if (nEx > 0 || nWar > 0) {
				count = 0;
				chat_y += ex_offset_y;
			}

			// Wind, Fire, Forest and Hill fill a row four wide. chat_y follows the last placed
			// box.
			if (nWind > 0) {
				buttonWind_x = chat_x + (count % 4) * ex_offset_x;
				buttonWind_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonWind_y;
			}
			if (nFire > 0) {
				buttonFire_x = chat_x + (count % 4) * ex_offset_x;
				buttonFire_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonFire_y;
			}
			if (nForest > 0) {
				buttonForest_x = chat_x + (count % 4) * ex_offset_x;
				buttonForest_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonForest_y;
			}
			if (nHill > 0) {
				buttonHill_x = chat_x + (count % 4) * ex_offset_x;
				buttonHill_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				// Wraps to a new row after the fourth box. Example with every expansion available:
				// row 1 holds EX and War, row 2 Wind to Hill, and row 3 God, SP and Jiang.
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonHill_y + ex_offset_y;
				}
			}
			if (nGod > 0) {
				buttonGod_x = chat_x + (count % 4) * ex_offset_x;
				buttonGod_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonGod_y + ex_offset_y;
				}
			}
			if (nSP > 0) {
				buttonSp_x = chat_x + (count % 4) * ex_offset_x;
				buttonSp_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonSp_y + ex_offset_y;
				}
			}
			// Jiang does not reset count; it only moves chat_y down when its row is full.
			if (nJiang > 0) {
				buttonJiang_x = chat_x + (count % 4) * ex_offset_x;
				buttonJiang_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if (count / 4 >= 1) {
					chat_y = buttonJiang_y + ex_offset_y;
				}
			}

			// The chat checkbox ends up 36 scaled units below the last row. chat_y is rebuilt from
			// function_y on each call, so repeated calls do not drift.
			chat_y += GraphicsUtil.xyToScaled(36);
		}
		
		/**
		 * Draws the panel; the parameter name hides the outer canvas field, so images are drawn
		 * through TableInside.canvas.
		 */
		public void draw(GL10 canvas)
		{
			// When expanded, a translucent black layer dims the whole screen behind the panel.
			if(bShowFunction)
			{
				GraphicsUtil.fillRect(canvas, 0x88000000, 0.0F, 0.0F, MainActivity.nGameWidth, MainActivity.nGameHeight);
			}
		TableInside.canvas.drawBitmap(functionBg, function_x, function_y,paint);
		TableInside.canvas.drawBitmap(show_Normal, function_x+GraphicsUtil.xyToScaled(98.0F),
				function_y+GraphicsUtil.xyToScaled(82.0F), paint);		
		// Each expansion picture has a lit and an unlit version, chosen by the 0/1 flags from
		// doTableSetting.
		if (ex==0) {			
			TableInside.canvas.drawBitmap(show_Ex_0, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(78.0F), paint);
			
		}else {
			
			TableInside.canvas.drawBitmap(show_Ex_1, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(78.0F), paint);
		
		}
		if (wind==0) {
			
			TableInside.canvas.drawBitmap(show_Wind_0, function_x+GraphicsUtil.xyToScaled(23.0F),
					function_y+GraphicsUtil.xyToScaled(95.0F), paint);
			
		}else {
			
			TableInside.canvas.drawBitmap(show_Wind_1, function_x+GraphicsUtil.xyToScaled(23.0F),
					function_y+GraphicsUtil.xyToScaled(95.0F), paint);
			
		}
		if (fire==0) {
			
			TableInside.canvas.drawBitmap(show_Fire_0, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(126.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Fire_1, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(126.0F), paint);
		
		}
		if (forest==0) {
			
			TableInside.canvas.drawBitmap(show_Forest_0, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(165.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Forest_1, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(165.0F), paint);
			}
		if (war==0) {
			
			TableInside.canvas.drawBitmap(show_War_0, function_x+GraphicsUtil.xyToScaled(25.0F),
					function_y+GraphicsUtil.xyToScaled(200.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_War_1, function_x+GraphicsUtil.xyToScaled(25.0F),
					function_y+GraphicsUtil.xyToScaled(200.0F), paint);
			}
		if (hill==0) {
			
			TableInside.canvas.drawBitmap(show_Hill_0, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(212.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Hill_1, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(212.0F), paint);
			}
		if (god==0) {
			
			TableInside.canvas.drawBitmap(show_God_0, function_x+GraphicsUtil.xyToScaled(98.0F),
					function_y+GraphicsUtil.xyToScaled(208.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_God_1, function_x+GraphicsUtil.xyToScaled(98.0F),
					function_y+GraphicsUtil.xyToScaled(208.0F), paint);
			}	
		
		// 0 idle, 1 pressed and 2 disabled each have their own image.
		if(dianjiangstate==0)
		{
			TableInside.canvas.drawBitmap(button_DianJiang_0, dianjiang_x,dianjiang_y, paint);
		}
		else if(dianjiangstate==1)
		{
			TableInside.canvas.drawBitmap(button_DianJiang_1, dianjiang_x,dianjiang_y, paint);
		}
		else
		{
			TableInside.canvas.drawBitmap(button_DianJiang_2, dianjiang_x,dianjiang_y, paint);
		}
		ReadyPlayercount=1;
		cur_count=0;
		cur_close=0;
		// For the master, action is recomputed every frame, which overrides the press states set
		// by the touch handlers.
		if(isbIsMaster())
		{
			for(int i=0;i<nTableCount;i++)
			{
				if(mTableInsideSeat[i].nClose==1)
					cur_close++;
				if(mTableInsideSeat[i].sUserName!=null&&mTableInsideSeat[i].sUserName.length()>0)
				{
					cur_count++;
					if(!mTableInsideSeat[i].isbLeader()&&getTableSeatReady(i)==1)
					{
						ReadyPlayercount++;
					}
					
				}
			}
			
			// Start is enabled (4) only when ready players, the master included, reach the minimum
			// and everyone seated is ready; otherwise it is 6. Example: minimum 2, master plus two
			// others, one ready gives 2 of 3, so 6.
			if(mSgsSectionInfo!=null&&ReadyPlayercount>=mSgsSectionInfo.nTableUserCntMin&&cur_count==ReadyPlayercount)
			{//开始可点击过程
				action=4;
			}
			else
			{//开始不可点击过程
				action=6;
			}
		}
		// Guards the index, since action goes up to 6 and button_Action has 7 images.
		if(button_Action!=null&&button_Action.length>action)
		TableInside.canvas.drawBitmap(button_Action[action], action_x,action_y, paint);
		// The arrow shows only for the master; arrow 0..3 picks one of four images.
		if(isshowarrow)
		{
			if (arrow==0)
			{
				TableInside.canvas.drawBitmap(button_Arrow_0, arrow_x,arrow_y, paint);
			}else if (arrow==1) {
				TableInside.canvas.drawBitmap(button_Arrow_1, arrow_x,arrow_y, paint);
			}			
			else if(arrow==2){
				TableInside.canvas.drawBitmap(button_Arrow_2, arrow_x,arrow_y, paint);
			}			
			else {
				TableInside.canvas.drawBitmap(button_Arrow_3, arrow_x,arrow_y, paint);
				}	
		}
		// Any non-zero back value draws the pressed image.
		if (back==0)			
			TableInside.canvas.drawBitmap(button_Return_0, back_x,back_y, paint);
		else
			TableInside.canvas.drawBitmap(button_Return_1, back_x,back_y, paint);
		if (changtablestate==0) {
			
			TableInside.canvas.drawBitmap(button_changeTabel_0, changtable_x,changtable_y, paint);		
			}else if (changtablestate==1) {
			
			TableInside.canvas.drawBitmap(button_changeTabel_1, changtable_x,changtable_y, paint);
			}	
		else{
			TableInside.canvas.drawBitmap(button_changeTabel_2, changtable_x,changtable_y, paint);
		}
		//商品		
		shop_x=GraphicsUtil.xyToScaled(-12.0F);
		// The shop button sits halfway between the change-table and back buttons vertically, so
		// its hit area is valid only after the first panel draw.
		shop_y=(changtable_y+back_y)/2;
		TableInside.canvas.drawBitmap(button_shop_Lobby, shop_x,shop_y, paint);
		//显示文字
		GameTable.drawScaledString("修改密码", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(29.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		GameTable.drawScaledString("出手时间", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(65.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);

		// Resizing here also sets the hit area of the chat, double-traitor, mode and step-time
		// buttons, which all hit-test with inputFrameImg.
		inputFrameImg.setBounds(GraphicsUtil.xyToScaled(100.0F), GraphicsUtil.xyToScaled(30.0F));
		TableInside.canvas.drawBitmap(inputFrameImg, psdbg_x,psdbg_y, paint);
		TableInside.canvas.drawBitmap(inputFrameImg, spibg_x,spibg_y, paint);
		
		// The mode frame and its label show only for needMode models.
		if(needMode)
		{
		TableInside.canvas.drawBitmap(inputFrameImg, modebg_x,modebg_y, paint);
		GameTable.drawScaledString("模式选择", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(101.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		}
		if(mTableSetting!=null)
		{	
			// The text is centred vertically assuming a height of 14.
			GameTable.drawScaledString(mTableSetting.step_inverval+"秒", spibg_x+GraphicsUtil.xyToScaled(10.0F), 
					spibg_y+(inputFrameImg.height-14)/2, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(needMode)
			{
				String strzw=null;
				if(mTableSetting.gamemode==1)
					strzw="随机位置";
				else if(mTableSetting.gamemode==2)
					strzw="固定位置";
				else if(mTableSetting.gamemode==3)
					strzw="团队模式";
				GameTable.drawScaledString(strzw, modebg_x+GraphicsUtil.xyToScaled(10.0F), 
						modebg_y+(inputFrameImg.height-14)/2, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);

			}	
		}
		// Each available expansion gets a label and a checkbox: checkBox[state] when selectable
		// (1), checkBox[4] when forced (2).
		if(nEx>0)
		{
			GameTable.drawScaledString("EX", buttonEX_x+GraphicsUtil.xyToScaled(20), 
					buttonEX_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nEx==1)
				TableInside.canvas.drawBitmap(checkBox[buttonEX], buttonEX_x,buttonEX_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonEX_x,buttonEX_y, paint);	
		}
		if(nWar>0)
		{
			GameTable.drawScaledString("军", buttonWar_x+GraphicsUtil.xyToScaled(20), 
					buttonWar_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nWar==1)
				TableInside.canvas.drawBitmap(checkBox[buttonWar], buttonWar_x,buttonWar_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonWar_x,buttonWar_y, paint);	
		}
		if(nWind>0)
		{
			GameTable.drawScaledString("风", buttonWind_x+GraphicsUtil.xyToScaled(20), 
					buttonWind_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nWind==1)
				TableInside.canvas.drawBitmap(checkBox[buttonWind], buttonWind_x,buttonWind_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonWind_x,buttonWind_y, paint);	
		
		}
		if(nHill>0)
		{
			GameTable.drawScaledString("山", buttonHill_x+GraphicsUtil.xyToScaled(20), 
					buttonHill_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nHill==1)
				TableInside.canvas.drawBitmap(checkBox[buttonHill], buttonHill_x,buttonHill_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonHill_x,buttonHill_y, paint);	
		}
		if(nForest>0)
		{
			GameTable.drawScaledString("林", buttonForest_x+GraphicsUtil.xyToScaled(20), 
					buttonForest_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nForest==1)
				TableInside.canvas.drawBitmap(checkBox[buttonForest], buttonForest_x,buttonForest_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonForest_x,buttonForest_y, paint);	
		}
		if(nGod>0)
		{
			GameTable.drawScaledString("神", buttonGod_x+GraphicsUtil.xyToScaled(20), 
					buttonGod_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nGod==1)
				TableInside.canvas.drawBitmap(checkBox[buttonGod], buttonGod_x,buttonGod_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonGod_x,buttonGod_y, paint);	
		}
		if(nFire>0)
		{
			GameTable.drawScaledString("火", buttonFire_x+GraphicsUtil.xyToScaled(20), 
					buttonFire_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nFire==1)
				TableInside.canvas.drawBitmap(checkBox[buttonFire], buttonFire_x,buttonFire_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonFire_x,buttonFire_y, paint);	
			
		}
		if(nSP>0)
		{
			GameTable.drawScaledString("SP", buttonSp_x+GraphicsUtil.xyToScaled(20), 
					buttonSp_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nSP==1)
				TableInside.canvas.drawBitmap(checkBox[buttonSp], buttonSp_x,buttonSp_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonSp_x,buttonSp_y, paint);	
		}
		if(nJiang>0)
		{
			GameTable.drawScaledString("将", buttonJiang_x+GraphicsUtil.xyToScaled(20), 
					buttonJiang_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nJiang==1)
				TableInside.canvas.drawBitmap(checkBox[buttonJiang], buttonJiang_x,buttonJiang_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonJiang_x,buttonJiang_y, paint);	
		}
		// The double-traitor checkbox appears only for eight-player sections outside model 28.
		if(mSgsSectionInfo!=null&&mSgsSectionInfo.nTableUserCntMax==8&&MainActivity.m_CurrentInModeInfo.getModel()!=28)
		{
			GameTable.drawScaledString("双内", buttonShuangNei_x+GraphicsUtil.xyToScaled(20), 
					buttonShuangNei_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			TableInside.canvas.drawBitmap(checkBox[buttonShuangNei], buttonShuangNei_x,buttonShuangNei_y, paint);	
		}
		// The chat checkbox label and box always show; chat indexes checkBox 0..3.
		GameTable.drawScaledString("聊天屏蔽", chat_x+GraphicsUtil.xyToScaled(20), 
				chat_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		TableInside.canvas.drawBitmap(checkBox[chat], chat_x,chat_y, paint);	

		// modify 0 and 1 each draw one image; other values draw none.
		if(modify==0)
			TableInside.canvas.drawBitmap(button_Modify_0, modify_x,modify_y, paint);	
		if(modify==1)
			TableInside.canvas.drawBitmap(button_Modify_1, modify_x,modify_y, paint);	
		// Animated highlight over the action button, frame tCount, while it shows ready (0) or
		// start (4).
		if(action==4||action==0)
		TableInside.canvas.drawBitmap(Ani[tCount], action_x,action_y, paint);


		}
	};

	// Draws images through the texture resources of the resource manager
	class DrawHelper {
		/**
		 * Draws at the size stored in the myBitmap rather than the resource's own size.
		 */
		void drawBitmap(myBitmap spp, int x, int y, Paint p){
			GraphicsUtil.drawSpcImage(spp.id, x, y, spp.width, spp.height);
		}

		/**
		 * Draws a trimmed atlas region scaled to the myBitmap size; mirror passes 64 to drawInRect
		 * and 128 otherwise.
		 */
		public void drawBitmap(myBitmap bmp, int sx, int sy, boolean mirror){
			int mirrorType;
			if (mirror) {
				mirrorType = 64;
			} else {
				mirrorType = 128;
			}
			// Nothing is drawn when the resource manager has no texture for the id.
			CTexture texId = resourceManager.getTexture(bmp.id);
			int[] rect = resourceManager.getRectInfo(bmp.id);
			if(texId != null) {
				// Scale factors from source to display size; they convert the rect[6..9] values
				// into display pixels.
				float sxx = bmp.width / (float)rect[2];
				float syy = bmp.height / (float)rect[3];

				int fx1 = (int) (rect[6] * sxx);
				int fy1 = (int) (rect[7] * syy);
				int fx2 = (int) (rect[8] * sxx);
				int fy2 = (int) (rect[9] * syy);

				// y is turned into bottom-origin form with m_height - sy - bmp.height, then
				// shifted by the scaled rect[9] value.
				texId.drawInRect(sx+fx1, m_height-sy-bmp.height+fy2, bmp.width-fx1-fx2, bmp.height-fy1-fy2, 0f, rect[0], rect[1], rect[2]-rect[6]-rect[8], rect[3]-rect[7]-rect[9], 1F, mirrorType);
			}
		}

		/**
		 * Passes m_height so CTexture can flip y the same way.
		 */
		public void drawRect(GL10 gl, int color, int left, int top, int width, int height) {
			CTexture.drawRect(color, left, top, width, height, m_height);
		}

		void drawBitmap(int imgid, int x, int y, Paint p){
			GraphicsUtil.drawImage(imgid, x, y);
		}

		void drawSpcImage(int imgid, int x, int y, int w, int h) {
			GraphicsUtil.drawSpcImage(imgid, x, y, w, h);
		}

		/**
		 * Returns 0 when the resource has no rect; myBitmap then gets a zero size.
		 */
		int getWidth(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return rect == null ? 0 : resourceManager.getRect(imgid)[2];
		}

		int getHeight(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return rect == null ? 0 : resourceManager.getRect(imgid)[3];
		}


	}
	
	
	
	/**
	 * 座位信息内部类
	 */
	public class TableInsideSeat{
		/**
		 * Fixed array index given at construction. Unlike seatPos it never becomes -1, so it can
		 * index the figure arrays even for empty seats.
		 */
		private int seatSequenceNumber;
		/**
		 * SeatState 2 starts the seat as open and idle; the countdown position -1 makes draw
		 * compute it from the image sizes.
		 */
		public TableInsideSeat(int x,int y,int num){
			pos_x = x;
			pos_y = y;
			SeatState = 2;
			setButtonPos(pos_x,pos_y);
			seatSequenceNumber = num;
			needShowIPSame = false;
			playerIP = null;
			achievementNameTexture=new CTexture[5];
			countDownBg_x = -1;
			countDownBg_y = -1;
			needShowCountDown = false;
		}
		/**
		 * Set by setDianJiangOrNot and copied by seatCopy; draw blinks dj_ing while it is true.
		 */
		public boolean dianJiangFlag;
		public void setDianJiangFlag(boolean b){
			dianJiangFlag = b;
		}
		/**
		 * Draw clears it only after it actually removes a texture.
		 */
		boolean removeflag;//是否对贴图回收
		/**
		 * All offsets are in unscaled units passed through GraphicsUtil.xyToScaled. The countdown position
		 * is reset to -1 so that draw() recomputes it from the bitmap sizes.
		 */
		private void setButtonPos(int x,int y){
			head_pos_x = x+GraphicsUtil.xyToScaled(3);
			head_pos_y = y+GraphicsUtil.xyToScaled(3);
			tag_pos_x = x+GraphicsUtil.xyToScaled(10);
			tag_pos_y = y+GraphicsUtil.xyToScaled(8);
			nickname_pos_x = x+GraphicsUtil.xyToScaled(3);
			nickname_pos_y = y+GraphicsUtil.xyToScaled(44);
			lv_pos_x = x+GraphicsUtil.xyToScaled(6);
				lv_pos_y = y+GraphicsUtil.xyToScaled(60);
			vipframe_pos_x = x-GraphicsUtil.xyToScaled((float)2.7);
			vipframe_pos_y = y-GraphicsUtil.xyToScaled((float)2.7);
			vip_pos_x = x+GraphicsUtil.xyToScaled(72);
			vip_pos_y = y;
			achi_pos_x = x+GraphicsUtil.xyToScaled(72);
			achi_pos_y = y+GraphicsUtil.xyToScaled(20);
			state_pos_x = x+GraphicsUtil.xyToScaled(8);
			state_pos_y = y+GraphicsUtil.xyToScaled(46);	
			//倒计时
			countDownBg_x = -1;
			countDownBg_y = -1;
		}
		/**
		 * Only 0 hides the VIP frame; any positive value shows it.
		 */
		public void setVip(int v){
			vip = v;
		}
		/**
		 * Moves a player's state into this seat; the textures are not copied. A desId of -1 keeps
		 * this seat's seatPos.
		 */
		public void seatCopy(TableInsideSeat copy,byte desId){
			nTempId = copy.nTempId;
			bLeader = copy.bLeader;
			bReady = copy.bReady;
			sUserName = copy.sUserName;
			sUserShortName = copy.sUserShortName;
			if(desId != -1){
				seatPos = desId;
			}
			setSexId(copy.sexId);
			Level = copy.Level;
			vip = copy.vip;
			achievement = copy.achievement;
			// Goes through setnClose, so SeatState is updated and doCountDown runs.
			setnClose(copy.nClose);
			playerIP = copy.playerIP;
			needShowIPSame = copy.needShowIPSame;
			escapePercent = copy.escapePercent;
			dianJiangFlag = copy.dianJiangFlag;
		}
		/**
		 * sUserName must already be set, because the short name is derived from it here.
		 */
		public void setValue(UserBaseData ubd,Achievement userAchi){
			nTempId = ubd.nickname_usertempid;
			setSexId((byte)ubd.sex);
			Level = ubd.level;
			achievement = userAchi;
			vip = ubd.vip;
			GraphicsUtil.pt("name"+sUserName);
			GraphicsUtil.pt("v="+vip);
			GraphicsUtil.pt("sexid="+sexId);
			try {
				// Same rule as in setTableInsideSeat: more than 8 gb2312 bytes gives
				// truncateString(…, 8) plus "..".
				if(sUserName.getBytes("gb2312").length > 8){
					sUserShortName = truncateString(sUserName,8);
					sUserShortName +="..";
				}else{
					sUserShortName = sUserName;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	
			// With the IP hint on, sends message 20534 carrying 1 and this seat's temp id.
			if(MainActivity.GameSetting.getIPhint()){
				byte[] p = new byte[8];
				int index=0;
				index=GraphicsUtil.insertIntToPack(1, p, index);
				index=GraphicsUtil.insertIntToPack(nTempId, p, index);
				MsgFrame.SendPacket(p,20534);
			}
			// New player data can fill the table, so the countdown is re-evaluated.
			doCountDown();
			escapePercent = setEscapePercent(ubd);
		}
		String sShowName;
		String sUserShortName;	//用户名
		String sUserName;	//用户名
		int nTempId;
		boolean bReady;
		boolean bLeader;
		int nClose;
		/**
		 * -1 marks an empty seat; isEmptySeat also treats a null or empty name as empty.
		 */
		byte seatPos = -1;

		int pos_x;
		int pos_y;

		int head_pos_x;
		int head_pos_y;

		int tag_pos_x;
		int tag_pos_y;

		int nickname_pos_x;
		int nickname_pos_y;

		int lv_pos_x;
		int lv_pos_y;


		int vip_pos_x;
		int vip_pos_y;
		int vipframe_pos_x;
		int vipframe_pos_y;


		int achi_pos_x;
		int achi_pos_y;


		int state_pos_x;
		int state_pos_y;

		int Level;
		byte sexId;
		int vip;
		Achievement achievement;
		float escapePercent;
		CTexture texName;//昵称
		/**
		 * Index into button_SeatState: 0 closed idle, 1 closed pressed, 2 open idle, 3 open
		 * pressed.
		 */
		int SeatState;
		public boolean needShowIPSame;
		public String playerIP;
		CTexture[] achievementNameTexture;
		/**
		 * True when seatPos is -1 or the name is null or empty.
		 */
		public boolean isEmptySeat()
		{
			return seatPos == -1 || sUserName == null || sUserName.length() <= 0;
		}
		public void setEmptySeat()	//离座位
		{
			removeflag = true;
			// A leader keeps nTempId, and bLeader is not cleared, so checks elsewhere also test
			// the name.
			if(!bLeader)
				nTempId=-1;
			seatPos = -1;
			sUserName="";
			sUserShortName="";
			if(achievement != null){
				achievement=null;
			}
			vip = 0;
			needShowIPSame = false;
			playerIP = null;
			// Recomputes the IP marks for the whole table and re-evaluates the countdown, so the
			// outer array must still exist.
			reSetNeedShowIPSame();
			doCountDown();
		}
		public int getnClose() {	//是否关闭了座位
			return nClose;
		}
		/**
		 * SeatState follows the closed flag: 0 for closed, 2 for open.
		 */
		public void setnClose(int nClose) { //置关闭座位
			this.nClose = nClose;
			if(nClose == 1){
				SeatState=0;
			}else{
				SeatState = 2;
			}
			GraphicsUtil.pt("nclose:"+nClose);
			// Closing or opening a seat changes whether the table counts as full.
			doCountDown();
		}
		public int getnTempId() {
			return nTempId;
		}
		public void setnTempId(int nTempId) {
			this.nTempId = nTempId;
		}
		public boolean isbLeader() {
			return bLeader;
		}
		/**
		 * The leader is never counted as unready, so a leader change can start or stop the
		 * countdown.
		 */
		public void setbLeader(boolean bLeader) {
			this.bLeader = bLeader;
			doCountDown();
		}
		public boolean isbReady() {
			return bReady;
		}
		public void setbReady(boolean bReady) {
			this.bReady = bReady;
			doCountDown();
		}
		public String getsUserName() {
			return sUserName;
		}
		public void setsUserName(String sUserName) {
			this.sUserName = sUserName;
		}
		public byte getSeatPos() {
			return seatPos;
		}
		public void setSeatPos(byte seatPos) {
			this.seatPos = seatPos;
		}
		public byte getSexId() {
			return sexId;
		}
		public void setSexId(byte sexId) {
			this.sexId = sexId;
			GraphicsUtil.pt("last sexid:"+sexId);
		}
		/**
		 * Synchronized on the seat object.
		 */
		public synchronized void draw(GL10 gl)
		{
			
			// In model 38 the fourth seat draws a rules panel in place of a player.
			if(seatPos == 3&&MainActivity.m_CurrentInModeInfo.nModel==38)
			{
				//第四个座位显示规则说明文字
				
				int pic_width = GraphicsUtil.getWidth(1418);
				int pic_height = GraphicsUtil.getHeight(1418);
				GraphicsUtil.fillRect(gl,0x88000000,pos_x, pos_y,pic_width+GraphicsUtil.xyToScaled(20),pic_height*2);
				GraphicsUtil.drawImage(1418,pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(5));
				GameTable.drawScaledString("规则说明:", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(10)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF744F3B);
				GameTable.drawScaledString("每击败一个boss，", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(24)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("即可获得一个宝", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(38)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("箱奖励，宝箱可", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(52)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("在活动中心内打", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(66)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("开，获得里面的", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(80)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("物品", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(94)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
			
			}
			else
			{

			// Computed once; setButtonPos resets it to -1 whenever the seat moves.
			if(countDownBitmapBg != null &&countDownBg_x < 0){
				countDownBg_x = pos_x + (infoHeadBg.getWidth() - countDownBitmapBg.getWidth())/2;
				countDownBg_y = pos_y + (infoHeadBg.getHeight() - countDownBitmapBg.getHeight())/2;
			}
			canvas.drawBitmap(infoHeadBg, pos_x, pos_y, paint);
			if(sUserName != null && sUserName.length()>0)
			{

				// sexId 1 uses infoHead_0 and any other value infoHead_1.
				if(sexId == 1)
				{
					canvas.drawBitmap(infoHead_0, head_pos_x, head_pos_y, paint);
				}
				else
				{
					canvas.drawBitmap(infoHead_1, head_pos_x, head_pos_y, paint);
				}
				// The leader tag takes precedence; a leader never shows the ready tag.
				if(bLeader)
				{
					canvas.drawBitmap(seat_HeadState_Leader,tag_pos_x, tag_pos_y, paint);
				}
				else if(bReady)
				{
					canvas.drawBitmap(seat_HeadState_Ready,tag_pos_x, tag_pos_y, paint);
				}
				
				// The local seat gets an orange name and the self label; other seats get a white
				// name.
				if(m_SelfTableSeatPos == this.getSeatPos())
				{
					texName=drawText(gl,texName,sUserShortName,0xFFFF8000,nickname_pos_x,nickname_pos_y,size-1);
					canvas.drawBitmap(GameSelfLabel,pos_x-GraphicsUtil.xyToScaled(2), pos_y+GraphicsUtil.xyToScaled(2), paint);//标记自己
				}else//不标记自己
				{

					texName=drawText(gl,texName,sUserShortName,0xFFFFFFFF,nickname_pos_x,nickname_pos_y,size-1);
				}
				int offset_y = 0;
				// vipImg[count] animates the frame through eight images.
				if(vip > 0){
					canvas.drawBitmap(vipFrame,vipframe_pos_x, vipframe_pos_y , paint);
					canvas.drawBitmap(vipImg[count], vipframe_pos_x, vipframe_pos_y, paint);
				}
				// Shown while escapeCount is 25..45 of its 0..45 cycle, about 4.2 s of every 9.2
				// s; the level shows otherwise.
				if(escapeCount/5 >= 5 && escapeCount/5 <= 9){
					int color = 0xffff0000;
					if(escapePercent < 10)
						color = 0xffffff00;
					// value runs from 0 to 20. Alpha fades in over 0, 85, 170, 255 for values 0..3
					// and out over 170, 85, 0 for values 18..20. Colour is yellow below 10% and
					// red otherwise.
					int value = escapeCount - 25;
					if(value <= 3)
						color = Color.argb(85*value, Color.red(color), Color.green(color), Color.blue(color));
					if(value > 17)
						color = Color.argb(85*(20-value), Color.red(color), Color.green(color), Color.blue(color));
					GameTable.drawScaledString("逃率:"+escapePercent+"%",nickname_pos_x+GraphicsUtil.xyToScaled(3), lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal()*0.9f,color);
				}else{
					if(vip > 0){
						canvas.drawBitmap(vipLv, lv_pos_x, lv_pos_y, paint);
						drawNum(Level,vipNum,lv_pos_x + vipLv.width, lv_pos_y); 
					}else
						GameTable.drawScaledString("Lv:"+Level,lv_pos_x, lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFFFFFF00);
				}
				// Blinks: shown for tCount 0..5 out of 0..10.
				if(tCount<=5 && dianJiangFlag){
					int diangjiangzhongPos_x = pos_x;
					int diangjiangzhongPos_y = head_pos_y + (infoHead_0.getHeight() - gameIPSame.getHeight()) ;
					canvas.drawBitmap(dj_ing, diangjiangzhongPos_x, diangjiangzhongPos_y,paint);
				}
				try{
					if(achievement!=null )
					{	if( achievement.Name!=null)
					{
						String copy_name=achievement.Name;

						int length=copy_name.length();
						if(length>5)
							length=5;
						// The achievement name is drawn vertically, one character per texture, at
						// most five characters, each size units below the last.
						achi_pos_y=pos_y;
						for(int i=0;i<length;i++){
							achievementNameTexture[i]=drawText(gl,achievementNameTexture[i],copy_name.substring(i,i+1),0xFFE8FF98,achi_pos_x,achi_pos_y+size*i +1,size-1);							
						}

					}
					}
				}
				catch(Exception e){}

				// Marks seats that share an IP with another seat.
				if(needShowIPSame){
					canvas.drawBitmap(gameIPSame, pos_x,head_pos_y + (infoHead_0.getHeight() - gameIPSame.getHeight()) , paint);
				}
				// countDownNum is shared by all seats, so every seat showing the countdown shows
				// the same value.
				if(needShowCountDown){
					drawCountDown(countDownBg_x,countDownBg_y,countDownNum);
				}
			}
			else{                                                
				// Empty seats show a closed or open background; only the master sees the
				// open/close button.
				if(getnClose() == 1)
				{
					canvas.drawBitmap(seat_HeadBg_Off, head_pos_x, head_pos_y, paint);
					canvas.drawBitmap(seat_HeadState_Forbidden,tag_pos_x, tag_pos_y, paint);
				}
				else
				{
					canvas.drawBitmap(seat_HeadBg_On, head_pos_x, head_pos_y, paint);
				}
				if(needShowOpenCloseSeatButton() && bIsMaster)
				{
					canvas.drawBitmap(button_SeatState[SeatState], state_pos_x, state_pos_y, paint);
				}
			}
			
			// Figures are drawn only when Mode_g is on. Model 17 and 3v3 modes use their own
			// arrays, indexed by seatSequenceNumber.
			if((MainActivity.m_CurrentInModeInfo.nModel==17||MainActivity.m_CurrentInModeInfo.is3v3())&&Mode_g)
				if(MainActivity.m_CurrentInModeInfo.is3v3())
					canvas.drawBitmap(character3v3[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
				else
					canvas.drawBitmap(charactor[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			// Model 38 skips figure 0 and uses the next figure, when one exists.
			if(MainActivity.m_CurrentInModeInfo.nModel==38){
				if(seatSequenceNumber+1 < charactor.length)
					canvas.drawBitmap(charactor[seatSequenceNumber+1],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			if(MainActivity.m_CurrentInModeInfo.nModel==33)
			{
				if(Mode_g)
				canvas.drawBitmap(characterHappy_2v2[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			else if(MainActivity.m_CurrentInModeInfo.nModel==32)
			{
				if(Mode_g)
					canvas.drawBitmap(characterHappy_3v3[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			// Removes the name and achievement textures; drawText rebuilds them on later frames
			// with the current text.
			if(removeflag){
				if(texName!=null){
					texName.removeTexture();
					texName=null;
					removeflag = false;
				}
				for(int i=0;i<achievementNameTexture.length;i++){
					if(achievementNameTexture!=null&&achievementNameTexture[i]!=null)
					{
						achievementNameTexture[i].removeTexture();
						achievementNameTexture[i]=null;
						removeflag = false;
					}
				}
			}
			}
		}
		/**
		 * -1 until draw centres the countdown on the head background.
		 */
		int countDownBg_x;
		int countDownBg_y;
		public boolean needShowCountDown;
		/**
		 * Draws c centred in its background only for 0..9. Example: after startTimer(12) the
		 * digits appear at 9, 3 s after starting.
		 */
		public void drawCountDown(int x,int y,int c){
			// Values 10..12 and a negative x draw nothing; the countdown simply stays hidden until
			// it reaches 9.
			if(c >= 0 && c < 10 && x >= 0){
				canvas.drawBitmap(countDownBitmapBg, x, y, paint);
				int num_y = y + (countDownBitmapBg.getHeight() - countDownBitmap[0].getHeight())/2;
				int fm = 1;
				int gs = 0;
				int t=c;
				// gs counts digits and fm becomes 10^gs; zero is one digit, so it still draws.
				if(t != 0){
					while(t != 0){
						t /= 10;
						gs++;
						fm *= 10;
					}
				}else{
					gs = 1;
					fm *= 10;
				}
				int width;
				// The width doubles for two digits so the number stays centred.
				if(gs > 1)
					width = countDownBitmap[0].getWidth()*2;
				else
					width = countDownBitmap[0].getWidth();
				int num_x = x + (countDownBitmapBg.getWidth() - width)/2;
				for(int i=0;i<gs;i++){
					fm /= 10;
					// Same most-significant-first digit peeling as drawNum.
					canvas.drawBitmap(countDownBitmap[c/fm], num_x + countDownBitmap[0].getWidth()*i, num_y, paint);
					c %= fm;
				}
			}else if(c < 0){
				// Time is up: the seat stops showing the countdown.
				needShowCountDown = false;
				// Only the local player's seat acts. Message 99 makes mHandler call
				// backToLobby(false) on its own thread.
				if(MainActivity.MySelfData.nickname_usertempid == nTempId){
					GraphicsUtil.pt("只发送自己离开,name="+MainActivity.MySelfData.nickname);
					mHandler.sendEmptyMessage(99);
				}
			}
		}
		
	}
	
	/**
	 * Polls the clock while flag is true and sends the start-game request once, 5000 ms after
	 * currenttime.
	 */
	class myCountThread implements Runnable{
		long currenttime=0;
		long sumTime=0;
		boolean flag;
		/**
		 * Must be set before run; the elapsed time is measured from this value.
		 */
		public void setcurrenttime(long time) {
			currenttime = time;
		}
		@Override
		public void run() {
			// Loops until 5 s have passed or flag is cleared from elsewhere; flag must be set true
			// before run starts.
			while(flag){
				sumTime = System.currentTimeMillis() - currenttime;
				if(sumTime >=5000)
				{
					MainActivity.mSwitchView.mDealLogicFrame.send_Start_Game_Req();
					flag = false;
				}
			}
		}
		
	}
}
