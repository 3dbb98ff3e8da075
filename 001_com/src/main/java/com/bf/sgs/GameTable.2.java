package com.bf.sgs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import aurelienribon.tweenengine.Tween;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.module.ModuleAccessor;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.cQxButton;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

public class GameTable implements GLSurfaceView.Renderer {
	public static List<PlayCard> PlayCardList;
	/**
	 * Screen slot coordinates for slots 0..6; PlayerPos rows index into these.
	 */
	public static int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	public static int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };

	static short m_loadingProgress;
	static byte m_phyLoadingState;
	public static short headPoX = 366;
	public static short headPoY = 245;

	public static int s_status;

	cQxButton mBtnHuaShen;
	private byte mHuaShenNum;
	private byte mHuaShenSeat;// 显示化神按钮的座位id
	UI_HuaShenGl mUiHuaShenGL;
	static int m_curSeatId;

	byte d_spellequipCount = 0, d_spelljudgeCount = 0, tuxiCount = 0;
	int m_spellFont = 0;
	boolean m_flagSpell = false;
	boolean m_flagShowHand = false;
	boolean m_flagCard = false;
	short m_moveCardCount = 0;
	boolean m_moveCardFlag = false;
	MoveCard[] m_moveGiveCard = new MoveCard[4];
	boolean m_renDeFlag = false;
	boolean m_renDeIsMe = false;
	short[] m_renDeDstX = new short[6];
	short m_rendDeOff = 20;
	Vector<MoveCard> m_renDe = new Vector<MoveCard>();

	boolean m_flagSsqy = false;
	short m_ssqyX = 0, m_ssqyY = 0, m_ssqyAph = 0;
	byte m_ssqySwitch = 0;
	boolean m_ssqyIsMe = false;
	MoveCard m_ssqyCard = new MoveCard();
	boolean m_GscqFlag = false;
	short m_GscqAph = 255;
	short m_GscqPox = 0, m_GscqPoy = 0;
	short m_GscqPosX = 160, m_GscqPosY = 95;
	short m_GscqSped = 10;
	short m_wgfdPox = 160, m_wgfdPoy = 95;
	boolean m_wgfdFlag = false;
	MoveCard[] m_wgfd = new MoveCard[8];
	short m_roteFlag = 0;
	boolean m_flagAnimation = true;
	byte m_hlgFigure = 2;
	boolean m_setAutoCancel = false;

	public Vector<PlayCard> useCard = new Vector<PlayCard>();
	boolean m_flagSeatMove = true;

	GLGameSurfaceView Glview;
	MainActivity m_activity;
	public TableInside m_table;

	public static boolean bUsedGuessFig;

	static byte m_mySeat;
	public static Vector<Action> m_actions;
	static int m_gameState;
	static PlayCard[] m_otherCardList;

	public WarrInfoDlg mWarrInfoDlg;
	ExitDlg mExitDlg;
	IGMDialog mIGMdlg;
	ChatInput mChatDlg;

	/**
	 * Truncated to a byte; seat ids are used in the range 0..7.
	 */
	void SetMySeatId(int id) {
		m_mySeat = (byte) id;
	}

	public static byte GetMySeatId() {
		return m_mySeat;
	}

	public static Vector<Action> GetAction() {
		return m_actions;
	}

	public static boolean IsCurrentPlayer(int seat) {
		return seat == m_curSeatId;
	}

	public static int GetGameState() {
		return m_gameState;
	}

	public ExitDlg getExitDlg() {
		return mExitDlg;
	}

	public static void addToYeYanList(int seat, int yeYanNum) {
		Player p = GetPlayer(seat);
		// Dead or empty seats are skipped, so their count does not change.
		if (p != null && !p.IsDead()) {
			p.mYeYan += yeYanNum;
		}
	}

	public static void removeYeYanFromSeat(int seat, int yeYanNum) {
		Player p = GetPlayer(seat);
		if (p != null && !p.IsDead()) {
			p.mYeYan -= yeYanNum;
			// The count is clamped at zero, so removing more than a seat holds never leaves a
			// negative value.
			if (p.mYeYan < 0) {
				p.mYeYan = 0;
			}
		}
	}

	public static int getPlayerCntWithYeYan() {
		int n = 0;
		// Checks all 8 seat ids; empty and dead seats are not counted.
		for (byte i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && !p.IsDead() && p.mYeYan > 0) {
				n++;
			}
		}
		return n;
	}

	Vibrator vibrator;

	public GameTable(Context con, MainActivity m, GLGameSurfaceView glView) {
		s_status = 0;
		context = con;
		Glview = glView;
		m_activity = m;

		// Static state is rebuilt for each table, so values left from an earlier game are dropped.
		m_actions = new Vector<Action>();


		m_otherCardList = new PlayCard[8];


		m_table = new TableInside(con);
		// Published right away, because the handler's case 1 reaches the table view through
		// mSwitchView.
		MainActivity.mSwitchView.mTableInside = m_table;
		mWarrInfoDlg = new WarrInfoDlg(
				con, this);
		mExitDlg = new ExitDlg(con,
				this);
		mIGMdlg = new IGMDialog(m, this);
		vibrator = (Vibrator) m.getSystemService(Context.VIBRATOR_SERVICE);
		String chfgGuessFig = ConfigAbout
				.Readconfig("cfgGuessFig");
		// A missing or unreadable setting, including a null from Readconfig, turns the option off
		// instead of failing construction.
		try {
			bUsedGuessFig = Boolean.parseBoolean(chfgGuessFig.trim());
		} catch (Exception e) {
			bUsedGuessFig = false;
			GraphicsUtil.pt("bUsedGuessFig = " + bUsedGuessFig);
		}

		SpellDatParser.setContext(con);
		XmlWarriorHandler.setContext(con);
		SpellDatParser.getSpellList();
		XmlWarriorHandler.getWarriors();

		// If Cards.xml cannot be read, PlayCardList keeps its previous value, which is null on the
		// first construction.
		try {
			InputStream is = con.getAssets().open("Cards.xml");
			PlayCardList = SaxReadxml.readXml(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mChatDlg = new ChatInput(con);
		GraphicsUtil.pt("gouzhaochenggong");

		// Registered per construction; the accessor must be in place before any tween runs on a
		// BaseModule.
		Tween.registerAccessor(BaseModule.class, new ModuleAccessor());

	}

	boolean m_flagState = false;
	byte m_stateId = 0;
	byte m_statecol = 50;


	boolean m_flagDG = false;
	byte A_index2 = 0, A_indexSD = 0, A_indexHS = 0, A_indexTS = 0;
	byte m_daoSeatId = 0;
	int m_aphBloodNum = 255;
	boolean m_flagSD = false, m_flagHS = false, m_flagLS = false,
			m_flagPS = false, m_flagTS = false;
	boolean m_aphDecBloodFlag = false;

	boolean m_flagAB = false;
	byte m_TaoSeatId = 0;

	boolean m_aphAddBloodFlag = false;

	public boolean m_flagText = false;
	public String szmsg = "";
	boolean m_zuoguiTimeFlag = false;
	int m_zuoguiLevel = 1;
	int m_taoAph = 255;

	boolean m_bGameStart = false;
	
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();

	short m_resPox = 480, m_resPoy = 0;
	boolean m_soundFlag = false;
	boolean m_flagZlbh = false;
	float m_scalezlbh = 6;

	short selOff = 100, selPosX = 35, selPosY = 70;
	short selOffX[] = { 7, 7, 25, 62, 99, 122, 122 }, selOffY[] = { 48, 27, 6, 6, 6, 27, 48 };

	byte selId = 0;
	byte selChange = 0, selCount = 0;
	int selzlbhFame = 0;
	short selectOff[] = new short[8];
	short selectFrame[] = new short[8];

	public int quickNum = 0;
	short timePox = 138, timePoy = 193, timeCount = 0;

	public boolean timeFlag = false;
	boolean timeFlag2 = true;

	float timeframe = 0;
	int timeSpd = 0, timeSpd2 = 0;
	float timeSpd3 = 0, timeframeOther = 0;

	int timeSpd4 = 0;
	boolean selectFlag = false, emperorFlag = false;

	short buttonPox = 295, buttonPoy = 238;
	byte buttonIndex = 0, buttonIndex2 = 0, buttonIndex3 = 2;
	int buttonState = 136;
	boolean buttonWxkj = false, buttonVis = false, buttonAble = true,
			buttonCz = false, buttonJc = false, buttonDirect = false,
			buttonGuoShowWxkj = false;
	int startId = 0;
	boolean isSpreading = false;

	boolean isTapHandCards = false;
	public short cardPoX = 3, cardPoY = 245, cardOff = 48;
	int cardWDelta = 5;

	ArrayList<PlayCard> mDealCards = new ArrayList<PlayCard>();
	private final int HEAD_SEL_ANIM_ALPH_MIN = 80;
	private final int HEAD_SEL_ANIM_ALPH_MAX = 255;
	private final byte HEAD_SEL_ANIM_FRM = 8;

	Context context;
	boolean m_isShowInstruct = false;


	boolean m_isCue = true;
	public boolean m_autoSel = false;


	void switchStatus(int now) {
		s_status = now;
	}


	int[][] zlbh = {
			{ 2000, 2011 },
			{ 2000, 2004 },
			{ 2013, 2006 },
			{ 2002, 2007 },
			{ 2015, 2016 },
			{ 2015, 2017 },
			{ 2015, 2029 },
			{ 2018, 2021 },
			{ 2025, 2021 },
			{ 2025, 2024 },
			{ 2019, 2026 },
			{ 2022, 2023 },
			{ 2027, 2028 },
			{ 2030, 2041 },
			{ 2034, 2033 },
			{ 2034, 2039 },
			{ 2035, 2039 },
			{ 2046, 2047 },
			{ 2048, 2049 }, };

	boolean m_flagAutoSel = false;

	private Handler mHandler_unused_guard;

	/**
	 * Runs on the thread that built the table, so UI work sent from the render thread goes through
	 * these message codes.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onLongClick();
				break;
			case 1:
				// Mode 52 returns through the table view itself; other modes show the lobby and
				// request page 2 for the current section and mode.
				if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel()==52){
					if(MainActivity.mSwitchView.mTableInside != null)
						MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
				else{
					MainActivity.mSwitchView.showLobbyScreen();
					// Reads m_CurrentInModeInfo without a null check, unlike the mode 52 branch
					// above.
					MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, MainActivity.m_CurrentInModeInfo.getSection(),
							MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
				}
				break;
			case 2:
				if(MainActivity.mSwitchView.mLoginModule!=null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();

				// The login view is removed only when both the module and its entry exist.
				if(MainActivity.mSwitchView.mLoginModule != null && MainActivity.mSwitchView.mLoginModule.mLoginEntry != null)
					m_activity.baseContainer.removeView(MainActivity.mSwitchView.mLoginModule.mLoginEntry.getView());
				break;
			case 3:
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("当前没有卡牌或技能可以使用!", 1);
				break;
			case 4:
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("当前元宝不足!", 1);
				break;
			case 5:
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("你的点将被对手抢走了", 1);
				break;
			default:
				break;
			}
		}
	};

	long LONG_CLICK_TIME = 300;

	// 按其他玩家人数排列的座位位置
	byte[][] PlayerPos = new byte[7][];
	byte[][] PlayerPos3v3 = new byte[3][];
	byte[][] PlayerPos1v3 = new byte[4][];
	byte[][] PlayerPosZuoGui=new byte[3][];

	{
		PlayerPos[0] = new byte[] { 3 };
		PlayerPos[1] = new byte[] { 1, 5 };
		PlayerPos[2] = new byte[] { 1, 3, 5 };
		PlayerPos[3] = new byte[] { 0, 2, 4, 6 };
		PlayerPos[4] = new byte[] { 0, 1, 3, 5, 6 };
		PlayerPos[5] = new byte[] { 0, 1, 2, 4, 5, 6 };
		PlayerPos[6] = new byte[] { 0, 1, 2, 3, 4, 5, 6 };

		// Fixed slot layouts for the 3v3, 1v3 and ZuoGui modes; each row is a separate layout.
		PlayerPos3v3[0] = new byte[] { 0, 1, 3, 4, 5 };
		PlayerPos3v3[1] = new byte[] { 1, 2, 3, 5, 6 };
		PlayerPos3v3[2] = new byte[] { 0, 2, 3, 4, 6 };

		PlayerPos1v3[0] = new byte[] { 2, 3, 4 };
		PlayerPos1v3[1] = new byte[] { 2, 5, 6 };
		PlayerPos1v3[2] = new byte[] { 0, 3, 6 };
		PlayerPos1v3[3] = new byte[] { 0, 1, 4 };
		
		PlayerPosZuoGui[0]=new byte[] { 2, 5, 6 };
		PlayerPosZuoGui[1]=new byte[] { 0, 3, 6 };
		PlayerPosZuoGui[2]=new byte[] { 0, 1, 4 };
	}

	int ChrSPList[][] = {
			{ 24, 102, 109 },
			{ 5, 108, 302 },
			{ 103, 25 },
			{ 107, 6, 303 },
			{ 39, 105 },
			{ 110, 48 },
			{ 29, 111 },
			{ 57, 112 },
			{ 154, 185 },
			{ 159, 186, 304 },
			{ 33, 211 },
			{ 32, 212 },
			{ 163, 187 },
			{ 165, 188 },
			{ 167, 189 },
			{ 2, 300 },
			{ 10, 306 },
			{ 15, 311 },
			{ 22, 318 },
			{ 3, 301 },
			{ 12, 308 },
			{ 16, 312 },
			{ 19, 315 },
			{ 11, 307 },
			{ 101, 320 },
			{ 13, 309 },
			{ 18, 314 },
			{ 23, 319 },
			{ 9, 305 },
			{ 17, 313 },
			{ 20, 316 },
			{ 14, 310 },
			{ 31, 210 } };

	gameResult m_Result[] = new gameResult[8];

	String toolName = "";

	Timer timer = null;

	boolean m_shouqiFlag = false;

	boolean bAlreadySetChars = false;

	int m_state = 0;

	public void reset_Loadingbar() {
		m_loadingProgress = 0;
	}

	public void reset_Loading() {
		m_phyLoadingState = 0;
	}

	public int getHuaShenNum() {
		return mHuaShenNum;
	}

	public void setHuaShenNum(int a) {
		mHuaShenNum = (byte) a;
	}

	public void refreshHuaShenBtn() {
		Player pZuoCi = null;
		// -1 means no seat has spell 135; drawHuaShenBtn checks for it before looking up a player.
		mHuaShenSeat = -1;
		// 查找拥有化身技能的座位
		for (byte i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && p.GetCharacterSpell(135) != null) {
				pZuoCi = p;
				mHuaShenSeat = i;
				break;
			}
		}
		// Dropping the button here means the next time a seat holds the spell, a new one is built
		// and placed again.
		if (pZuoCi == null) {
			mBtnHuaShen = null;
		} else {
			if (mBtnHuaShen == null) {
				mBtnHuaShen = new cQxButton(973, 578, 786);
			}
			mBtnHuaShen.setQxNum(mHuaShenNum);
			if (pZuoCi.m_seatId == m_mySeat) {
				// The self seat anchors the button to the fixed head position; the width of image
				// 554 puts its right edge at that image's right edge.
				mBtnHuaShen.setPos(headPoX + GraphicsUtil.getWidth(554) - mBtnHuaShen.width(), headPoY);
				mBtnHuaShen.setInvalid(false);
			} else {
				// Other seats map to an on-screen slot through switchSeat; an id outside 0..6
				// leaves the button at its last position.
				int id = switchSeat(pZuoCi.m_seatId);
				// PlayerPos has 7 rows, the same as the length of PlayersPosX and PlayersPosY, so
				// this bound keeps both indexes in range.
				if (id >= 0 && id < PlayerPos.length) {
					int qxX = PlayersPosX[id] + GraphicsUtil.getWidth(554) - mBtnHuaShen.width();
					int qxY = PlayersPosY[id];
					mBtnHuaShen.setPos(qxX, qxY);
					mBtnHuaShen.setInvalid(true);
				}
			}
		}
	}

	void removeHuaShenBtn() {
		mBtnHuaShen = null;
		mHuaShenNum = 0;
	}

	void drawHuaShenBtn(GL10 gl) {
		// Nothing is drawn while the holder is dead, though the button and count stay until
		// removeHuaShenBtn.
		if (mBtnHuaShen != null && mHuaShenSeat != -1) {
			Player p = GetPlayer(mHuaShenSeat);
			if (p != null && !p.IsDead()) {
				mBtnHuaShen.draw(gl);
			}
		}
	}

	void onTouchHuaShenBtn(MotionEvent event) {
		// Touches pass only when a count is set and no panel is open, so a panel that is showing
		// is never opened twice.
		if (mBtnHuaShen != null && mHuaShenNum > 0 && mBtnHuaShen.onTouch(event)
				&& (mUiHuaShenGL == null || !mUiHuaShenGL.isShowing())) {
			if (mUiHuaShenGL == null) {
				mUiHuaShenGL = new UI_HuaShenGl();
				mUiHuaShenGL.setOnlyShowing(true);
				mUiHuaShenGL.show();
			} else if (!mUiHuaShenGL.isShowing() || mUiHuaShenGL.isOnlyShowing()) {
				mUiHuaShenGL.setOnlyShowing(true);
				mUiHuaShenGL.show();
			}
		}
	}

}
