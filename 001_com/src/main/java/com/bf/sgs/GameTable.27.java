package com.bf.sgs;

import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.spellui.CardLibPanel;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_PickCard;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PlayerUi;
import com.bf.sgs.ui.cImgButton;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer
{
	/** 屏幕宽度. */
	public static int sWidth;
	/** 屏幕高度. */
	public static int sHeight;

	/** 游戏状态. */
	public static int s_status;
	/** 我方座位号. */
	static byte m_mySeat;
	/** 我方整个游戏的角色编号. */
	public static byte m_meFigure;
	/** 玩家的座位号表. */
	static byte PlayersSeat[] = new byte[7];
	public static UI_CommonSkillUi mTunTian;

	/** 所有玩家的信息列表. */
	static Player Players[] = new Player[7];
	/** 我的信息. */
	public static Player m_me;
	/** 自己玩家的名称. */
	String m_myNick = "";
	/** 界面选择用的武将头像. */
	Player selChar[] = new Player[15];
	/** 国战选择武将用的武将头像. */
	Player selGuoChar[] = new Player[2];
	Player sendChar = new Player();
	boolean selCharFlag = false;
	/** 选择武将用的头像选择标志. */
	boolean selHeadFlag = false;

	/** 游戏状态. */
	boolean statusFlag = false;
	History his = new History();
	/** 中间文本显示. */
	HistroyUi m_midText;

	/** 是否首次选将. */
	boolean m_isFirstSelFlag = true;
	public static ArrayList<Integer> mSongCiSeats;

	int toolPos;
	/** 使用的道具名称 . */
	String toolName;

	/** 玩家昵称. */
	String[] PlayersNick = { "", "", "", "", "", "", "" };
	/** 所有玩家的角色列表. */
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };

	boolean m_guanXinFlag = false;
	/** 存放自己的选择信息. */
	Player[] meSelChar = new Player[8];
	/** 另一个人的选择信息. */
	Player[] othersSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	/** 盟友选定角色. */
	Player[] othersChar = new Player[3];
	/** 自己点到的索引. */
	byte selIndex = 0;
	boolean[] meSelVis = new boolean[8];
	/** 盟友点到的索引. */
	byte othersSelIndex = 0;
	/** 盟友列表的索引. */
	byte othersListIndex = 0;

	boolean m_setOrder = false;
	boolean m_setList = false;
	boolean m_setFigure = false;
	boolean m_meSelTime = false;
	boolean m_flagSelOper = false;
	/** 是否显示1v1选择角色. */
	boolean m_flagShow1v1Selchar = false;
	boolean m_isSetOrder = false;

	boolean m_flagZY = false;
	boolean m_flagBQ2 = false;
	boolean m_flagSC = false;

	/** 仁德技能 . */
	Vector<MoveCard> m_renDe = new Vector<>();

	boolean m_flagPD = false;
	boolean m_pdIsOver = false;
	boolean m_fanJianFlag = false;
	boolean m_flagWgfd = false;
	boolean m_flagSpell = false;
	boolean m_GscqFlag = false;
	MoveCard m_BackCard;
	Vector<MoveCard> showCard;
	boolean m_flagDG;
	public boolean m_flagText;
	boolean m_flagSsqy = false;
	MoveCard m_ssqyCard = new MoveCard();

	byte m_hlgFigure = 2;
	byte buttonIndex3 = 2;
	short m_fanJianClor;
	public boolean m_autoSel;
	/** 可操作的按钮 . */
	boolean buttonAble = true;
	boolean buttonCz = false;
	boolean buttonJc = false;
	boolean buttonDirect = false;
	int buttonGuoIndex;
	boolean m_zuoguiTimeFlag;
	boolean bAlreadySetChars;
	boolean m_isShowInstruct;

	/** 倒计时. */
	int m_timeCountDown;

	/** 计时器. */
	TimerTask mTask;
	/** 计时器. */
	Timer timer;

	/** 1v1选将位置. */
	int vs1SelFigX, vs1SelFigY;

	public static boolean bPlayedStartAnim;
	public static boolean bTouchedGuessFig;
	public static ArrayList<PlayCard> mYeYanCards;
	public static UI_GuHuo m_guHuo;
	public static int m_guHuoSpId;
	static ArrayList<SpellButton> mSpellBtns = new ArrayList<>();
	static Vector<Player> selPlayers = new Vector<>();
	static Vector<PlayCard> TunTianCardList = new Vector<>();

	Button b_countEnter;
	byte[] gameStartPack;
	cImgButton mBtnResultBack;
	cImgButton mBtnResultGoOn;
	UI_BuQu mBuQu;
	UI_ChunLao mChunLao;
	UI_GuanXin mGuanXin;
	MoveHead[] mHead;
	UI_QuanJi mQuanJi;
	CardLibPanel mUiCardLibPanel;
	UI_HuaShenGl mUiHuaShenGL;
	UI_PickCard mUiPickCard;
	UI_wgfd mUiWgfd;
	public UI_CommonSkillUi mXianSi;
	public UI_YinBing mYinBing;
	UI_KuangFu m_KuangFu;
	PlayCard[] m_otherCardList2;
	byte m_playerCount;
	PlayerUi m_playuUi;
	public UI_SpellHandCard m_spellHandCard;
	New1v1SelChr new1v1SelChrUI;
	MoveCard[] m_moveGiveCard = new MoveCard[4];
	int m_taoAph;
	boolean selectFlag;

	/**
	 * 去除状态位 .
	 */
	void delSelButton()
	{
		if (mSpellBtns != null)
		{
			// Clearing the text flag and the GuHuo view is tied to the presence of a non-null
			// button; an empty list leaves them unchanged.
			for (SpellButton btn : mSpellBtns)
			{
				if (btn != null)
				{
					btn.setState(0);
					m_flagText = false;
					if (m_guHuo != null)
					{
						m_guHuoSpId = 0;
						m_guHuo.showView(false);
					}
				}

			}
		}
	}

	public static void sendCheckSkins(int whouserId, int chrId)
	{
		// Payload is 11 bytes: 4-byte user id, 1-byte flag, 2-byte character id, then 4 spare
		// bytes. With flag 0 the skin id slot stays zero, so both skin requests share opcode 21447
		// and one size.
		int pos = 0;
		byte[] p = new byte[11];
		pos = GraphicsUtil.insertIntToPack(whouserId, p, pos);
		p[pos++] = 0;
		pos = GraphicsUtil.insertShortToPack((short) chrId, p, pos);
		SendPacket(p, 21447);
	}

	/**
	 * Same 11-byte layout as sendCheckSkins with flag 1; the skin id fills the last 4 bytes (4 + 1
	 * + 2 + 4 = 11).
	 */
	public static void sendSetSkin(int whouserId, int chrId, int skinId)
	{
		int pos = 0;
		byte[] p = new byte[11];
		pos = GraphicsUtil.insertIntToPack(whouserId, p, pos);
		p[pos++] = 1;
		pos = GraphicsUtil.insertShortToPack((short) chrId, p, pos);
		pos = GraphicsUtil.insertIntToPack(skinId, p, pos);
		SendPacket(p, 21447);
	}

	/**
	 * 去除状态位 .
	 */
	void delSelWxkj()
	{
		if (buttonIndex3 != 2)
		{
			buttonIndex3 = 2;
		}
		m_isShowInstruct = false;
	}

	/**
	 * 清除自己选中的角色
	 */
	public void delSelChar()
	{
		// m_me must be non-null here. LieGong marks are cleared together with selection, and the
		// first-selection flag is set back to true.
		m_me.m_isSel = false;
		for (int i = 0; i < 7; i++)
		{
			if (Players[i] != null)
			{
				Players[i].m_isSel = false;
				if (Players[i].m_isLieGong)
				{
					Players[i].m_isLieGong = false;
				}
			}
		}

		selPlayers.clear();
		m_autoSel = false;
		m_isFirstSelFlag = true;
	}

	/**
	 * 去除装备选中状态 .
	 *
	 */
	void delSelWeapon()
	{
		for (int j = 0; j < m_me.m_equipCardList.size(); j++)
		{
			m_me.m_equipCardList.elementAt(j).m_isLight = false;
			if (m_me.m_equipCardList.elementAt(j).m_isSel)
			{
				m_me.m_equipCardList.elementAt(j).m_isSel = false;
			}
		}

	}

	public static void sendSelectChr(int chr)
	{
		// Layout: 2-byte character id followed by a trailing byte set to 1.
		byte[] p = new byte[3];
		GraphicsUtil.insertShortToPack((short) chr, p, 0);
		p[2] = 1;
		SendPacket(p, 21225);
	}

	short selCardId;

	/**
	 * 发送对应命令的数据包 .
	 */
	public void send(int type)
	{
		byte[] p;
		switch (type)
		{
		case 21229:
		{
			// The second byte is 1 unless the player's m_isState is 2, in which case it is 2; the
			// seat always goes first.
			if (m_me.m_isState != 2)
			{
				p = new byte[2];
				p[0] = m_mySeat;
				p[1] = 1;
				SendPacket(p, type);
			}
			else
			{
				p = new byte[2];
				p[0] = m_mySeat;
				p[1] = 2;
				SendPacket(p, type);
			}
			break;
		}
		case 20813:
		{
			// Only when Def.GAMEVRESION is 20000 does the request carry two zeroed ints (8 bytes);
			// otherwise an empty body is sent.
			if (Def.GAMEVRESION == 20000)
			{
				p = new byte[8];
				int pos = 0;
				pos = GraphicsUtil.insertIntToPack(0, p, pos);
				pos = GraphicsUtil.insertIntToPack(0, p, pos);
			}
			else
			{
				p = new byte[0];
			}
			SendPacket(p, type);
			break;
		}
		case 21223:
		{
			p = new byte[] { m_meFigure, m_mySeat };
			SendPacket(p, type);
			break;
		}
		// 选将
		case 21225:
		{
			sendSelectChr(selCardId);
			break;
		}
		// 使用道具卡
		case 20811:
		{
			ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);

			if (gi == null)
			{
				GraphicsUtil.pt("ya,is null");
			}
			// A missing "换将卡" shows a tip; any other missing tool sends nothing. The buffer is a
			// fixed 26 bytes, so unused tail bytes stay zero (手气卡 fills 10, 换将卡 fills 14).
			if (gi == null && toolName.equals("换将卡"))
			{
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『换将卡』不足", 1);
			}
			else if (gi != null)
			{
				int pos = 0;
				p = new byte[26];
				pos = GraphicsUtil.insertIntToPack(gi.ID, p, pos);
				pos = GraphicsUtil.insertIntToPack(gi.baseid, p, pos);
				if (toolName.equals("手气卡"))
				{
					pos = GraphicsUtil.insertShortToPack((short) 2, p, pos);
				}
				else if (toolName.equals("换将卡"))
				{
					pos = GraphicsUtil.insertShortToPack((short) 3, p, pos);
					pos = GraphicsUtil.insertIntToPack(toolPos, p, pos);
				}
				GraphicsUtil.pt("toopos" + toolPos);
				SendPacket(p, type);
			}
			break;
		}
		case 21220:
		{
			// 7 bytes: seat, count 1, short 56, count 1, then the 2-byte m_fanJianClor (1+1+2+1+2
			// = 7).
			p = new byte[7];
			int pos = 0;
			p[pos++] = m_mySeat;
			p[pos++] = 1;
			pos = GraphicsUtil.insertShortToPack((short) 56, p, pos);
			p[pos++] = 1;
			GraphicsUtil.insertShortToPack(m_fanJianClor, p, pos);
			SendPacket(p, type);
			break;
		}

		default:
		{
			break;
		}

		}
	}

	/**
	 * 测试用发送协议 .
	 */
	public static void testSend(short op, int len)
	{
		// Header byte is the given len, then argument count 2, then seat and op as shorts: 1+1+2+2
		// = 6 bytes.
		byte[] p = new byte[6];
		int pos = 0;
		p[pos++] = (byte) len;
		p[pos++] = 2;
		pos = GraphicsUtil.insertShortToPack(m_mySeat, p, pos);
		pos = GraphicsUtil.insertShortToPack(op, p, pos);
		SendPacket(p, 21101);
	}

	public static void testSend(short op, short dst, int len)
	{
		// Same as the two-argument form with count 3 and a trailing dst short: 1+1+2+2+2 = 8
		// bytes.
		byte[] p = new byte[8];
		int pos = 0;
		p[pos++] = (byte) len;
		p[pos++] = 3;
		pos = GraphicsUtil.insertShortToPack(m_mySeat, p, pos);
		pos = GraphicsUtil.insertShortToPack(op, p, pos);
		pos = GraphicsUtil.insertShortToPack(dst, p, pos);
		SendPacket(p, 21101);
	}

	public void addPlayersHandCount(byte seatId, int num)
	{
		// Matches on m_seatId, not on array index; only the first matching player is updated, and
		// an unknown seat changes nothing.
		for (int i = 0; i < 7; i++)
		{
			if (Players[i] != null && seatId == Players[i].m_seatId)
			{
				GraphicsUtil.pt("add card succ" + Players[i].m_handCardCount + ":" + num);
				Players[i].m_handCardCount += num;
				break;
			}
		}
	}

	public static void SendPacket(byte[] packet, int OPCode)
	{
		MsgFrame.SendPacket(packet, OPCode);
	}

	// 初始化游戏数据建立各种数组
	void initGameData()
	{
		// Resets every per-game field so a table reused for a new game starts clean; also sets up
		// the particle pool.
		NativeInit.initParticles(5, 40);
		int i;
		PlayersSeat = new byte[7];
		for (i = 0; i < Players.length; i++)
		{
			PlayersNick[i] = "";
			PlayersFigure[i] = -1;
			if (Players[i] != null)
			{
				Players[i] = null;
			}
		}
		for (i = 0; i < selChar.length; i++)
		{
			selChar[i] = null;
		}
		if (m_me != null)
		{
			m_me = null;
		}
		showCard = new Vector<MoveCard>();
		m_otherCardList2 = new PlayCard[8];
		m_BackCard = new MoveCard();
		m_spellHandCard = null;
		if (his != null)
		{
			his.clean();
		}
		if (mSongCiSeats != null)
		{
			mSongCiSeats.clear();
		}
		m_flagBQ2 = false;
		TunTianCardList.clear();
		m_renDe.clear();
		m_resPox = (short) sWidth;
		selectFlag = false;
		selHeadFlag = false;
		m_GscqFlag = false;
		m_flagSsqy = false;
		m_flagDG = false;
		m_guanXinFlag = false;
		m_fanJianFlag = false;
		selCharFlag = false;
		m_flagSC = false;
		m_taoAph = 0;
		m_flagSelOper = false;
		m_autoSel = false;
		buttonCz = false;
		buttonJc = false;
		buttonDirect = false;
		m_pdIsOver = false;
		m_zuoguiTimeFlag = false;
		boolean bCompetition = Def.bCompetition;
		othersSelIndex = 0;
		othersListIndex = 0;

		m_timeCountDown = 0;
		selIndex = 0;
		m_setList = false;
		m_setOrder = false;
		m_setFigure = false;
		m_meSelTime = false;
		m_flagText = false;
		m_flagWgfd = false;
		m_flagSpell = false;
		m_flagPD = false;
		m_flagZY = false;
		m_playerCount = 0;
		buttonIndex3 = 2;
		m_flagShow1v1Selchar = false;
		m_ssqyCard.m_isVis = false;
		// selChar holds 15 entries but this loop clears only 0..7; the earlier loop already
		// cleared all of them.
		for (i = 0; i < 8; i++)
		{
			meSelChar[i] = null;
			othersSelChar[i] = null;
			meSelVis[i] = true;
			selChar[i] = null;
		}
		for (i = 0; i < 4; i++)
		{
			m_moveGiveCard[i] = new MoveCard();
		}
		for (i = 0; i < 3; i++)
		{
			orderChar[i] = null;
			othersChar[i] = null;
		}
		for (i = 0; i < 2; i++)
		{
			selGuoChar[i] = null;
		}
		mHead = new MoveHead[16];
		for (i = 0; i < 16; i++)
		{
			mHead[i] = new MoveHead();
		}
		m_hlgFigure = 2;
		buttonAble = true;
		bAlreadySetChars = false;

		// Centers two 3-sized images plus a 50-pixel gap horizontally; e.g. sWidth 800 and width
		// 200 give (800-50-400)/2 = 175.
		vs1SelFigX = (sWidth - 50 - GraphicsUtil.getWidth(3) * 2) / 2;
		vs1SelFigY = (sHeight - GraphicsUtil.getHeight(554)
				- GraphicsUtil.getHeight(3)) / 2;

		mYeYanCards = new ArrayList<PlayCard>();
		m_midText = new HistroyUi();

		m_guHuo = null;
		m_guHuoSpId = 0;
		closeAllSpellUIs();
		removeHuaShenBtn();
		clearOutSpellBtns();
		if (mUiHuaShenGL != null)
		{
			mUiHuaShenGL.clearWarriors();
		}
		mBtnResultBack = null;
		mBtnResultGoOn = null;
		b_countEnter = null;
		m_isSetOrder = false;
		mQuanJi = null;
		mChunLao = null;
		mXianSi = null;
		mTunTian = null;
		mGuanXin = null;
		mYinBing = null;
		mBuQu = null;
		m_KuangFu = null;
		sendChar = null;
		buttonGuoIndex = 0;
		// The 1v1 selector is built only in model 30; in other modes it keeps its previous value.
		if (MainActivity.m_CurrentInModeInfo != null
				&& (MainActivity.m_CurrentInModeInfo.getModel() == 30))
		{
			new1v1SelChrUI = new New1v1SelChr(this);
		}

		mUiPickCard = new UI_PickCard();
		mUiWgfd = new UI_wgfd(this);
		mUiCardLibPanel = new CardLibPanel();
		bTouchedGuessFig = false;
		bPlayedStartAnim = false;
		// Only model 38 runs the countdown. Any earlier timer is cancelled first so two timers
		// never decrement m_timeCountDown together.
		if (MainActivity.m_CurrentInModeInfo != null
				&& (MainActivity.m_CurrentInModeInfo.getModel() == 38))
		{
			m_playuUi = new PlayerUi();
			if (timer != null)
			{
				timer.cancel();
			}
			mTask = new TimerTask()
			{
				public void run()
				{
					// Runs on the timer thread once per second after a 1 s delay; it stops at 0
					// and never goes negative.
					if (m_timeCountDown > 0)
					{
						m_timeCountDown--;
					}
				}
			};
			// A daemon timer does not keep the process alive on exit.
			timer = new Timer(true);//守护线程
			timer.schedule(mTask, 1000, 1000);
		}
		else if (timer != null)
		{
			timer.cancel();
		}
	}

	// 释放资源
	public void releaseRes()
	{
		statusFlag = false;
		// Model 52 keeps the current s_status; every other mode (or no mode info) moves to status
		// 2.
		if (MainActivity.m_CurrentInModeInfo == null
				|| MainActivity.m_CurrentInModeInfo.getModel() != 52)
		{
			s_status = 2;
		}

	}

	public PlayCard GetEquipCard(int type)
	{
		for (int j = 0; j < m_me.m_equipCardList.size(); j++)
		{
			if (m_me.m_equipCardList.elementAt(j).type == type)
			{
				return m_me.m_equipCardList.elementAt(j);
			}

		}
		return null;
	}

	// 点亮指定花色的手牌
	void setCardColorLight(int n)
	{
		boolean isNomal = true;
		boolean isTactic = true;
		boolean isEquip = true;
		// 状态114的结果位禁用对应类型的牌
		if (m_me != null && m_me.IsPlayerStateOpen(114))
		{
			int res = m_me.getPlayStateResult(114);
			if ((res & 2) == 2)
			{
				isNomal = false;
			}
			if ((res & 4) == 4)
			{
				isTactic = false;
			}
			if ((res & 8) == 8)
			{
				isEquip = false;
			}
		}
		for (int i = 0; i < m_me.m_handCardList.size(); i++)
		{
			if (m_me.m_handCardList.elementAt(i).m_color == n)
			{
				m_me.m_handCardList.elementAt(i).m_isLight = true;
				// With spell 76, color 2 cards never light when asked for color 2, but do light
				// when asked for color 0.
				if (m_me.GetCharacterSpell(76) != null && n == 2)
				{
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if (m_me.m_handCardList.elementAt(i).GetType() == 0 && !isNomal)
				{
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if (m_me.m_handCardList.elementAt(i).GetType() == 1 && !isTactic)
				{
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if (m_me.m_handCardList.elementAt(i).GetType() >= 3 && !isEquip)
				{
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
			}
			else
			{
				m_me.m_handCardList.elementAt(i).m_isLight = false;
				if (m_me.GetCharacterSpell(76) != null && n == 0
						&& m_me.m_handCardList.elementAt(i).m_color == 2)
				{
					m_me.m_handCardList.elementAt(i).m_isLight = true;
				}
			}
		}
	}

	// 点亮指定花色的装备牌并放入出牌区
	void setEquipColorLight(int n)
	{
		boolean isEquip = true;
		if (m_me != null && m_me.IsPlayerStateOpen(114))
		{
			int res = m_me.getPlayStateResult(114);
			if ((res & 8) == 8)
			{
				isEquip = false;
			}
		}
		for (int i = 0; i < m_me.m_equipCardList.size(); i++)
		{
			if (m_me.m_equipCardList.elementAt(i).m_color == n)
			{
				m_me.m_equipCardList.elementAt(i).m_isLight = true;
				if (m_me.m_equipCardList.elementAt(i).GetType() >= 3 && !isEquip)
				{
					m_me.m_equipCardList.elementAt(i).m_isLight = false;
				}
				if (m_me.m_equipCardList.elementAt(i).m_isLight)
				{
					ArrayList<PlayCard> cards = new ArrayList<>();
					cards.add(m_me.m_equipCardList.elementAt(i));
					// Each lit equipment card is pushed to the card area both as a one-item deal
					// list and on its own; unlit ones are skipped.
					addDealCardsToCardArea(cards);
					addCardsToCardArea(m_me.m_equipCardList.elementAt(i));
				}
			}
			else
			{
				m_me.m_equipCardList.elementAt(i).m_isLight = false;
			}
		}
	}

	/**
	 * True if any hand card maps to spellId. With spell 301, color 0 cards count as spell 1; with
	 * spell 404, spell 82 counts as 1. The 404 check sees the result of the 301 rewrite.
	 */
	boolean IsHasSpell(int spellId)
	{

		if (m_me != null && m_me.m_handCardList != null)
		{

			for (PlayCard card : m_me.m_handCardList)
			{

				int spId = card.GetSpellId();
				if (m_me.GetCharacterSpell(301) != null
						&& card.GetColor() == 0)
				{
					spId = 1;
				}
				if (m_me.GetCharacterSpell(404) != null
						&& spId == 82)
				{
					spId = 1;
				}
				if (spId == spellId)
				{
					return true;

				}

			}

		}

		return false;

	}

	public int getTmpId(int seat)
	{
		// Returns -1 before the start packet arrives or while s_status is 5 or 2.
		if (gameStartPack == null || s_status == 5
				|| s_status == 2)
		{
			return -1;
		}
		// gameStartPack holds 8 five-byte records after a 1-byte header: 4-byte id then 1-byte
		// seat. E.g. record 2 has its id at offset 11 and its seat at offset 15. The first
		// matching seat wins.
		for (byte i = 0; i < 8; i++)
		{
			int tmpId = GraphicsUtil.getIntFromPack(gameStartPack, (i * 5) + 1);
			byte tmpSeat = gameStartPack[(i * 5) + (1 + 4) + 0];
			if (tmpSeat == seat)
			{
				return tmpId;
			}
		}
		return -1;
	}

	public String getNcik(int seat)
	{
		// Your own seat uses m_myNick; other seats are found in PlayersSeat, and an unknown seat
		// returns "".
		if (seat != m_mySeat)
		{
			for (byte i = 0; i < 7; i++)
			{
				if (PlayersSeat[i] == seat)
				{
					return PlayersNick[i];
				}
			}
		}
		else
		{
			return m_myNick;
		}

		return "";
	}

	short m_resPox;
}
