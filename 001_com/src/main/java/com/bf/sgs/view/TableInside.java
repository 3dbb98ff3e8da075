package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsoluteLayout;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.InviteOthesDialog;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.GraphicsUtil;
import java.util.Timer;
import java.util.Vector;

import library.opengles.CTexture;
import library.opengles.ResManager;

public class TableInside {
	public static boolean changeTable;
	
	private static DrawHelper canvas;
	ResManager resourceManager = ResManager.Instance();
	public static int m_width;
	public static int m_height;
	
	private myBitmap GameBg;
	private myBitmap GameSelfLabel;
	private myBitmap inputFrameImg;
	private myBitmap seat_HeadBg_On;
	private myBitmap seat_HeadBg_Off;//已入座，没准备
	private myBitmap seat_HeadState_Forbidden;//禁用，锁定（禁止入座）
	private myBitmap seat_HeadState_Ready;//已准备
	private myBitmap seat_HeadState_Leader;//盟主
	private myBitmap tableNameImg;//桌名
	private myBitmap handOutTimeImg;//发牌回合
	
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
	private myBitmap button_Arrow_0;
	private myBitmap button_Arrow_1;
	private myBitmap button_Arrow_2;
	private myBitmap button_Arrow_3;
	private myBitmap button_DianJiang_0;
	private myBitmap button_DianJiang_1;
	private myBitmap button_DianJiang_2;
	private myBitmap button_Modify_0;
	private myBitmap button_Modify_1;
	private myBitmap button_Return_0;
	private myBitmap button_Return_1;
	private myBitmap button_changeTabel_0;
	private myBitmap button_changeTabel_1;
	private myBitmap button_changeTabel_2;
	private myBitmap button_shop_Lobby;
	private myBitmap[] button_Action;
	private myBitmap[] Ani = new myBitmap[11];//动画
	private myBitmap[] checkBox;//复选框
	private myBitmap functionBg;
	private myBitmap showAuto_start;
	private myBitmap dj_ing;//点将--进行中
	
	private myBitmap[] charactor;
	private myBitmap[] character3v3;
	private myBitmap[] characterHappy_2v2;//点将--欢乐
	private myBitmap[] characterHappy_3v3;//点将--欢乐
	
	private myBitmap[] vipNum = new myBitmap[10];//等级数字
	private myBitmap vipFrame;//会员头像框
	private myBitmap vipLv;//等级字体
	private myBitmap[] vipImg = new myBitmap[8];//等级
	
	private myBitmap infoHeadBg;
	private myBitmap infoHead_0;
	private myBitmap infoHead_1;
	
	private myBitmap gameIPSame;
	
	myBitmap[] countDownBitmap;
	myBitmap countDownBitmapBg;
	
	int temp_StepInverval;
	public static String m_Table_name = "";
	public static boolean isShopTable = false;//是否是商城桌子
	
	int m_SelfTableSeatPos;
	int[] Current_Seat_Pos;
	boolean Mode_g;
	int count = 0;
	int tCount = 0;
	int[] Seat_2_Pos_Array;
	int[] Seat_4s_Pos_Array;
	int[] Seat_3g_Pos_Array;
	int[] Seat_4g_Pos_Array;
	int[] Seat_4happy_Pos_Array;
	int[] Seat_5_Pos_Array;
	int[] Seat_6_Pos_Array;
	int[] Seat_8_Pos_Array;
	int nWind;
	int nForest;
	int nHill;
	int nFire;
	int nGod;
	int nWar;
	int nEx;
	int nSP;
	int nJiang;
	int nYiJiangValue;
	int nMasterSeat;
	int nDesSeatId;
	
	int nTableCount;
	private myBitmap[] button_SeatState;
	
	int wind = 0;
	int forest = 0;
	int hill = 0;
	int fire = 0;
	int god = 0;
	int war = 0;
	int buttonEX = 0;
	int buttonWind = 0;
	int buttonForest = 0;
	int buttonHill = 0;
	int buttonFire = 0;
	int buttonGod = 0;
	int buttonWar = 0;
	int buttonSp = 0;
	int buttonJiang = 0;
	int buttonShuangNei = 0;
	
	int buttonWind_x;
	int buttonWind_y;
	int buttonForest_x;
	int buttonForest_y;
	int buttonHill_x;
	int buttonHill_y;
	int buttonFire_x;
	int buttonFire_y;
	int buttonGod_x;
	int buttonGod_y;
	int buttonWar_x;
	int buttonWar_y;
	int buttonEX_x;
	int buttonEX_y;
	int buttonSp_x;
	int buttonSp_y;
	int buttonJiang_x;
	int buttonJiang_y;
	int buttonShuangNei_x;
	int buttonShuangNei_y;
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
	
	int arrow_x;
	int arrow_y;
	int dianjiang_x;
	int dianjiang_y;
	int action_x;
	int action_y;
	int auto_x;
	int auto_y;
	private int showAuto_pos_x;
	private int showAuto_pos_y;
	
	int back_x;
	int back_y;
	int changtable_x;
	int changtable_y;
	int modebg_x;
	int modebg_y;
	int modify_x;
	int modify_y;

	int input_x;
	int input_y;
	int size;
	
	boolean bShowFunction;//显示功能按钮
	boolean autoflag;
	
	private Paint 	paint;
	int shop_x;
	int shop_y;
	int chat_x;
	int chat_y;
	int psdbg_x;
	int psdbg_y;
	int spibg_x;
	int spibg_y;
	int cur_count 				= 0;
	int cur_close 				= 0;
	int ex						= 0;
	
	int ex_offset_x;
	int ex_offset_y;
	
	private int funcitionShow_width;
	int function_x;
	int function_y;
	Timer timer;
	public Timer mytime;
	boolean loadOver;
	int escapeCount;
	
	public DianJiang dianjiang;
	InviteOthesDialog inViteOthersDialog;
	ChangePicButton inViteOthersButton;
	boolean isshowarrow, needMode;
	int[] Step_Inverval_Array = {
	  10,
	  15,
	  20,
	  25,
	  30
	};
	int count1 = 0;
	int ReadyPlayercount = 1;
	Vector<Integer> vUnReadySeat;
	int dianjiangstate = 0, arrow = 0, action = 0, back = 0, changtablestate = 0, auto = 0, chat = 0, modify = 0;
	
	EditTextFrame TablePsd;
	CTexture tableName;
	SgsSectionInfo mSgsSectionInfo;
	TableInsideFunction mTableInsideFunction;
	public TableInsideSeat[] mTableInsideSeat;
	TableSetting mTableSetting;
	UserDetailInfo userdetail;
	
	class myBitmap{
		int width;
		int height;
		
		int id;
		public myBitmap(int id){
			setID(id);
		}
		public myBitmap() {
		}
		void setBounds(int width, int height){
			this.width = width;
			this.height = height;
		}
		void setID(int id){
			this.id = id;
			
			// Sizes come from the draw helper's metrics for this id and are scaled to the screen,
			// so setID needs the static canvas to exist first; the constructor creates it before
			// doInit.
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
	public TableInside(Context context){
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas = new DrawHelper();
	
		m_width = MainActivity.nGameWidth;
		m_height = MainActivity.nGameHeight;
		
		doInit();
	}
	/**
	 * Texture file names; ct holds the textures built from them, in the same order.
	 */
	String []mTexFiles = new String[]{"gamebg.bbm","wtable1.bbm","wtable2.bbm","wtable3.bbm","wlobby.bbm"}; 
    CTexture []ct; 
	private void initPosition(){
		size = GraphicsUtil.xyToScaled(14.0F);
		funcitionShow_width = GraphicsUtil.xyToScaled(176.0F);
		//功能面板靠右上
		function_x = MainActivity.nGameWidth - funcitionShow_width;
		function_y = 0;

        // The table id column starts just right of the info head background, using entry 8 of
        // Seat_8_Pos_Array as its left edge plus a 10 unit gap. Seat_8_Pos_Array and infoHeadBg
        // must be loaded before this runs.
        tableid_pos_x = GraphicsUtil.ToScaled(Seat_8_Pos_Array[8]) + infoHeadBg.getWidth() + GraphicsUtil.xyToScaled(10.0F);
        tableid_pos_y = GraphicsUtil.xyToScaled(6.0F);
        tablename_pos_x = tableid_pos_x;
        tablename_pos_y = GraphicsUtil.xyToScaled(20.0F);
        tableNameImg_pos_x = tableid_pos_x;
        tableNameImg_pos_y = GraphicsUtil.xyToScaled(56.0F);
        // The step interval text sits 60 scaled units right of the table name, on its own row at
        // 39.
        StepInverval_pos_x = tablename_pos_x + GraphicsUtil.xyToScaled(60.0F);
        StepInverval_pos_y = GraphicsUtil.xyToScaled(39.0F);
        //发牌回合
        handOutTimeImg_pos_x = tableid_pos_x;
        handOutTimeImg_pos_y = GraphicsUtil.xyToScaled(40.0F);
        ShuangNJ_pos_x = tableid_pos_x;
        ShuangNJ_pos_y = GraphicsUtil.xyToScaled(70.0F);
		
		auto_x = tablename_pos_x + GraphicsUtil.xyToScaled(3.0F);
		auto_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(48.0F);
		// The auto start label is drawn 3 units left of the auto button, which undoes the 3 unit
		// offset added to auto_x.
		showAuto_pos_x = auto_x - GraphicsUtil.xyToScaled(3.0F);
		showAuto_pos_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(26.0F);
	}

	/**
	 * The master always needs the list. Otherwise it is needed unless action is 2 or 3.
	 */
	public boolean needToChargeList(){
		return isbIsMaster() ? true : action != 3 && action != 2;
	}
	
	/**
	 * Becoming master forces action to 4 and shows the arrow buttons. Losing it only hides the
	 * arrows and leaves action as it was.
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
	 * When the game table knows a temp id for this seat, the leader is matched by temp id over the
	 * whole seat array. When it does not (-1), or there is no game table, the leader is matched by
	 * seat position over the first nTableCount seats. Every other seat is cleared as leader either
	 * way.
	 */
	public void setMaster(int seatId){
		GraphicsUtil.pt("seatId="+seatId);
		GraphicsUtil.pt("m_SelfTableSeatPos="+m_SelfTableSeatPos);
		GraphicsUtil.pt("MainActivity.getMySelfTempID()="+MainActivity.getMySelfTempID());
		if(MainActivity.mSwitchView.mGameTable!=null){			
			int tempId = MainActivity.mSwitchView.mGameTable.getTmpId(seatId);
			GraphicsUtil.pt("tempId="+tempId);
			if(tempId==-1){
				if(mTableInsideSeat!=null){
					// On this path the seat holder becomes master without AutoPrepare being
					// called, unlike the other two paths.
					for(int i=0;i<nTableCount;i++){
						GraphicsUtil.pt(i+"_mTableInsideSeat.getSeatPos()="+mTableInsideSeat[i].getSeatPos());
						if(seatId==mTableInsideSeat[i].getSeatPos()){
							mTableInsideSeat[i].setbLeader(true);
							GraphicsUtil.pt(i+"_mTableInsideSeat.getnTempId()="+mTableInsideSeat[i].getnTempId());
							if(mTableInsideSeat[i].getnTempId()==MainActivity.getMySelfTempID()){
								//他成了盟主	
								setbIsMaster(true);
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
					// Self is found here by MySelfData.nickname_usertempid, while the other paths
					// compare against getMySelfTempID().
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
	 * Shows the prompt through the handler so the dialog is built on the handler's thread. arg1
	 * carries dialog_tag as 1 or 0, and arg2 carries close_way unchanged.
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

	public void closeDialog() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Closes the shown dialogs. quickBuyVP is also dropped, so the next use must create it again.
	 * Seat countdowns are hidden, but the countdown callback keeps running.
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

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// The prompt is made once and reused for later messages.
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
			// Every message except 99 first attaches TablePsd to innerView. If adding fails, for
			// example because it already has a parent, it is removed and added again.
			if (msg.what == 99) {
				backToLobby(false);
			} else {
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
				switch (msg.what) {
				case 0:
					try {
						// Case 0 places the password field inside the password background at
						// offset (4, 6) with a width of 100 scaled units. It is skipped if the
						// field has no layout params yet.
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
	 * A negative value is ignored and leaves any running countdown as it was. Otherwise the old
	 * callback is removed first, so only one chain ticks at a time.
	 */
	public void startTimer(int mSeconds) {
		if (mSeconds >= 0) {
			stopCountDown();
			countDownNum = mSeconds;
			counrDownHandel.postDelayed(countDownCallBack, 1000);

		}

	}

	int countDownNum;
	public void stopCountDown() {
		counrDownHandel.removeCallbacks(countDownCallBack);
	}

	Handler counrDownHandel = new Handler();
	private Runnable countDownCallBack = new Runnable() {

		@Override
		public void run() {
			// The count drops once a second. It stops after it passes below zero, so a start of 3
			// runs four ticks: 2, 1, 0, -1.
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
	public void setDianjiangButtonState(int t)
	{
		dianjiangstate = t;
	}
	
	/**
	 * Clears VIP on every seat whose user name equals s exactly. Seats with no name are skipped.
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
	 * The seat whose temp id matches is emptied. The name is saved before setEmptySeat clears it.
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
					// Only when leavewhy is 3 is the kicking player's name looked up. It becomes
					// "您" when that player is the local user. Any exception while reading a seat
					// is ignored, so the loop goes on to the next seat.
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
			// The tip is shown only when both the leaving player and the kicker were found among
			// the seats.
			if (playerName!=null&&reqUserName!=null) 
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(playerName+"被"+reqUserName+"请出房间", 0);
		}
	}
	boolean removeTableName;
	/**
	 * IP data is kept only when the IP hint setting is on, and the same-IP check runs again for
	 * each seat that matches.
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
	 * All flags are cleared before any seat is checked again, so a flag set by an earlier seat's
	 * check is not wiped by a later clear.
	 */
	public void reSetNeedShowIPSame(){
		if(MainActivity.GameSetting.getIPhint()){
			if(mTableInsideSeat!=null){
				int size = mTableInsideSeat.length;	
				for (int i = 0; i < size; i++) {
					mTableInsideSeat[i].needShowIPSame = false;
				}
				for (int i = 0; i < size; i++) {
					setNeedShowIPSameOrNot(i);
				}
			}
		}
	}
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
}
