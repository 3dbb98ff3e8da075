package com.bf.sgs.view;
import android.content.Context;
import android.graphics.Paint;

import com.bf.sgs.Def;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.GraphicsUtil;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

//座位界面
public class TableInside 
{
	private myBitmap GameSelfLabel;
	private myBitmap GameBg;
	private myBitmap handOutTimeImg;
	private myBitmap showAuto_start;
	private myBitmap charactor[];
	private myBitmap infoHeadBg;
	private myBitmap vipFrame;
	private myBitmap seat_HeadBg_On;
	private myBitmap seat_HeadBg_Off;
	private myBitmap[] button_SeatState;
	private myBitmap seat_HeadState_Forbidden;
	private myBitmap seat_HeadState_Leader;
	private myBitmap seat_HeadState_Ready;
	private myBitmap dj_ing;
	private myBitmap vipLv;
	private myBitmap vipImg[] = new myBitmap[8];
	private myBitmap vipNum[] = new myBitmap[10];
	private myBitmap Ani[] = new myBitmap[11];
	private myBitmap checkBox[];
	public TableInsideSeat mTableInsideSeat[];
	private myBitmap characterHappy_2v2[];
	private myBitmap characterHappy_3v3[];
	private myBitmap infoHead_0;
	private myBitmap infoHead_1;
	private myBitmap character3v3[];
	private myBitmap button_shop_Lobby;
	private myBitmap gameIPSame;
	private myBitmap button_DianJiang_0;
	private myBitmap button_DianJiang_1;
	private myBitmap button_DianJiang_2;
    private myBitmap[] button_Action;
    private myBitmap inputFrameImg;
	
    private myBitmap button_Return_0;
    private myBitmap button_Return_1;
    TableInsideFunction mTableInsideFunction;
    
    private myBitmap button_Modify_0;
	private myBitmap button_Modify_1;
	private myBitmap functionBg;
	private myBitmap button_Arrow_0;
	private myBitmap button_Arrow_1;
    private myBitmap show_Normal;
	private myBitmap show_Ex_0;
	private myBitmap show_Ex_1;
	private myBitmap show_Wind_0;
	private myBitmap show_Wind_1;
	private myBitmap show_Fire_0;
	private myBitmap show_Fire_1;
	private myBitmap show_Forest_0;
	private myBitmap show_Forest_1;
	private myBitmap show_Hill_0;
	private myBitmap show_Hill_1;
	private myBitmap show_War_0;
	private myBitmap show_War_1;
	private myBitmap show_God_0;
	private myBitmap show_God_1;
	private myBitmap button_Arrow_2;
	private myBitmap button_Arrow_3;
	private myBitmap button_changeTabel_0;
	private myBitmap button_changeTabel_1;
	private myBitmap button_changeTabel_2;
	int nDesSeatId;
	
	boolean loadOver;
	boolean Mode_g;
	int Current_Seat_Pos[];
	int Seat_8_Pos_Array[];
	int Seat_6_Pos_Array[];
	int Seat_5_Pos_Array[];
	int Seat_4s_Pos_Array[];
	int Seat_4g_Pos_Array[];
	int Seat_4happy_Pos_Array[];
	int Seat_2_Pos_Array[];
	int Seat_3g_Pos_Array[];
	int m_SelfTableSeatPos;
	
	int escapeCount;
	
	int action = 0;
	int changtablestate = 0;
	
	private Paint paint;
	
	Vector<Integer> vUnReadySeat;
	
	int nTableCount;
	
	Timer timer;
	
	ChangePicButton inViteOthersButton;
	
	public Context context;
	String[] mTexFiles = { "gamebg.bbm",
		"wtable1.bbm",
		"wtable2.bbm",
		"wtable3.bbm",
		"wlobby.bbm"
	};
	
	
	SgsSectionInfo mSgsSectionInfo;
	
	  int nWar;
	  int nWind;
	  int nFire;
	  int nForest;
	  int nHill;
	  int nGod;
	  int nJiang;
	  int nEx;	  		
	  int nSP;
	
	// 图片资源id及其缩放后的尺寸
	class myBitmap {
		int height;
		int id;
		int width;

		public myBitmap() {
		}

		public myBitmap(int n) {
			setID(n);
		}

		/**
		 * The stored size is the canvas size for the id, scaled by GraphicsUtil.ToScaled. The canvas must
		 * be ready before any myBitmap is built with an id.
		 */
		void setID(int n) {
			id = n;
			int w = GraphicsUtil.ToScaled(TableInside.canvas.getWidth(id));
			int h = GraphicsUtil.ToScaled(TableInside.canvas.getHeight(id));
			setBounds(w, h);
		}

		void setBounds(int w, int h) {
			width = w;
			height = h;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}
	}
	
	public void setSectionInfo(boolean flag, boolean bSectionChanged) {
		if (MainActivity.m_CurrentInModeInfo != null) {
			try {
				// If the section lookup throws, the exception is only logged and mSgsSectionInfo
				// keeps whatever value it held before.
				mSgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(MainActivity.nSectionPos_InArray);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}else
			return;
		// Models not listed here leave Current_Seat_Pos and Mode_g as they were, so a previous
		// section's layout carries over. Mode_g is also left unchanged for the 8-, 5- and 2-seat
		// cases.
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
		
		if(Current_Seat_Pos == null)
			return;
		
		// Each seat takes an x,y pair, so the seat count is half the array length. For example,
		// the 8-seat array has 16 ints, giving 8 seats.
		nTableCount = Current_Seat_Pos.length/2;

		GraphicsUtil.pt("nTableCount:" + nTableCount);
		vUnReadySeat = new Vector<Integer>(nTableCount);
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
			// Bits 512 and 1024 both map to nJiang, so either one is enough to set it.
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 512))
			{
				nJiang = 1;
			}
			if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax , 1024))
			{
				nJiang = 1;
			}
			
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
			
			// Seats are rebuilt only on first use or when the section changes, so ready, close and
			// name state otherwise survives a refresh. Base coordinates are scaled here, one pair
			// per seat index.
			if (mTableInsideSeat == null || bSectionChanged)
	        {
				mTableInsideSeat = new TableInsideSeat[nTableCount];
				for(int i = 0; i < nTableCount; i++)
				{
					// This check always passes on a freshly allocated array.
					if(mTableInsideSeat[i] == null)
					{
						mTableInsideSeat[i] = new TableInsideSeat(GraphicsUtil.ToScaled(Current_Seat_Pos[i * 2]),GraphicsUtil.ToScaled(Current_Seat_Pos[i * 2 + 1]), i);
					}
				}	
			}
		}
	}
	
	public void sendReqPlayerInfo(int nDesMode, int nSelfSeatPos)
	{
		if(nTableCount>0)
		{
			int nInfoTableCount = nTableCount;
			
			// Model 38 uses the 3g layout, and its last seat entry is left out of the player-info
			// search.
			if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.nModel == 38) 
				nInfoTableCount--;

			int[] nDesSeatId = null;
			// Your own seat is excluded, so one slot fewer than the seat count is needed, and
			// entries start as -1 for "none".
			nDesSeatId = new int[nInfoTableCount - 1];
			int listIndex = 0;
			int nArrayLen = nDesSeatId.length;
			for (int i = 0; i < nArrayLen; i++)
				nDesSeatId[i] = -1;

			// 按方向依次排列除自己外的座位
			if (nDesMode == 1)
			{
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
			
			// Only the first occupied seat in that order whose name is not a tourist login is
			// chosen. Its nickname and position go to the detail dialog, and the loop stops there.
			for(int i = 0; i < nArrayLen; i++)
			{
				if(nDesSeatId[i] >= 0 && nDesSeatId[i] < nInfoTableCount && mTableInsideSeat[nDesSeatId[i]] != null && mTableInsideSeat[nDesSeatId[i]].sUserName != null && mTableInsideSeat[nDesSeatId[i]].sUserName.length() > 0 && !mTableInsideSeat[nDesSeatId[i]].sUserName.contentEquals(""))
				{
					if (MainActivity.mSwitchView.mDealLogicFrame.isTouristLogin(mTableInsideSeat[nDesSeatId[i]].sUserName) )
						continue;
					
					userdetail.setNickName(mTableInsideSeat[nDesSeatId[i]].sUserName);
					userdetail.setPos(nDesSeatId[i]);
					this.nDesSeatId = nDesSeatId[i];
						
					// The dialog is shown only when bClick is false, but the target seat is
					// recorded either way.
					if(!MainActivity.mSwitchView.mDealLogicFrame.bClick)
						userdetail.showDialog();
					break;
				}
			}
		}
	}
	
	
	
	UserDetailInfo userdetail;
	
	/**
	 * The dialog is created on first request and reused after that, so context must already be set
	 * by then.
	 */
	public UserDetailInfo getUserDetailInfo() {
		if(userdetail == null)
		userdetail = new UserDetailInfo(context, true);
		return userdetail;
	}
	
	private void doInit()
	{
		
		getUserDetailInfo();
		// These are base positions as x,y pairs before scaling. The array index is the seat id.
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
		Seat_4s_Pos_Array = new int[]{
				86 ,87,
				86 ,275,
				286 ,87,
				286 ,275
		};
		
		// The 4happy layout uses the same four points as 4s, but assigns seats 1 and 2 to swapped
		// positions.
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

	
	public void setSeatState(byte seatid, boolean State) {
		GraphicsUtil.pt("seatid:" + seatid);
		// A seat id of -1 means no seat, and nothing changes.
		if(seatid == -1)
			return;
		
		if(mTableInsideSeat != null && mTableInsideSeat[seatid] != null )
		{
			mTableInsideSeat[seatid].setbReady(State);
			
			GraphicsUtil.pt("seatid=" + seatid + "State=" + State);
				// Only your own seat drives action and changtablestate: 2 when ready, 0 when not.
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
		// seatInfo must hold at least nTableCount entries, and every seat up to that count must
		// already exist.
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
	
	public boolean needShowOpenCloseSeatButton() {
		
		// The open/close seat button is hidden for 1v1, 3v3, model 17 and model 38.
		return !MainActivity.m_CurrentInModeInfo.is1v1() && 
				 MainActivity.m_CurrentInModeInfo.getModel() != 17
				 && !MainActivity.m_CurrentInModeInfo.is3v3() && MainActivity.m_CurrentInModeInfo.getModel() != 38;
	}
	
	int count1 = 0;
	int tCount = 0;
	int count = 0;
	
	/**
	 * This runs on the Timer thread, not the GL thread. tCount cycles 0 to 10, count cycles 0 to
	 * 7, and escapeCount rises to 46 before resetting to 0.
	 */
	protected void doTimerTask() {
		
		
		tCount = (tCount+1)%11; 
		if (tCount>10000)
			tCount = 0;
		count = (count + 1)%8; 
		if (count>10000)
			count = 0;
		
		escapeCount++;
		if(escapeCount > 45)
		{
			escapeCount = 0;
		}
		
	}
	
	/**
	 * Any running timer is cancelled before a new one is scheduled, so only one ticks at a time.
	 * Passing false just stops it.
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

			// The Timer runs as a daemon thread, so it never keeps the process alive.
			timer = new Timer(true);
			timer.schedule(tt, nDelay, nPeriod);
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}
	
	private void initImg() {
		
		GameSelfLabel = new myBitmap(1006);
		GameBg = new myBitmap(677);
		// The background is stretched to the full game size instead of its scaled image size.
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
		
		character3v3 = new myBitmap[6];
		// Entries here and in the happy arrays repeat ids on purpose, one per seat index. For
		// example, indices 0 and 2 share 436.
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
	
	myBitmap countDownBitmap[];
	myBitmap countDownBitmapBg;
	public void paint(GL10 gl){
		// The first frame only loads resources and draws nothing. Drawing starts on the next
		// frame, after loadOver is set.
		if(!loadOver)
		{
			if(Def.bNeedReloadTextures)
			{
			    // Textures are built only once per ct array, even when a reload is requested
			    // again.
			    if (mTexFiles != null && ct == null){
			        ct = new CTexture[mTexFiles.length];		        
			        for (int i = 0; i < ct.length; i++)
				        {
				            ct[i] = new CTexture();
				            ct[i].initWithBBM(gl, "game/" + mTexFiles[i]);
				            GraphicsUtil.pt("table: res[" + i + "]=" + mTexFiles[i]);
				        }
			    }
		       init();
			}
			
			GraphicsUtil.pt("3 is over");
			loadOver = true;
			// initImg must run before any drawing, because the draw calls read these bitmap sizes.
			initImg();
			initPosition();
			GraphicsUtil.pt("res load over!!!!");
		}else
		{
			/******游戏背景******/
			drawBg(gl);
			/******用户头像******/
			drawSeat(gl);
			
			drawFunction(gl);
			
			if(inViteOthersButton != null)
				inViteOthersButton.drawIt();
		}
	}
	
	CTexture ct[];
	
	private void drawFunction(GL10 gl)
	{
		if(mTableInsideFunction != null )
		{
			mTableInsideFunction.draw(gl);
		}
	}

}
