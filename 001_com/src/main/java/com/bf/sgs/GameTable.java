package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.anim.AnimGmStart;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.CharacterData;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.BuySkinAlertDlg;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.Happy1v1Wait;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.module.CharacterModule;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.module.ModuleAccessor;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.msg.MsgTriggerSpellNew;
import com.bf.sgs.msg.MsgUseMultiCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spell.Spell_GuoSeNew;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spellui.CardLibPanel;
import com.bf.sgs.spellui.QuickBuySkin_UI;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_Intro;
import com.bf.sgs.spellui.UI_JianYan;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_PickCard;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_XieMu;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_ZongXuan;
import com.bf.sgs.spellui.UI_showCards;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.ChatBubbleDlg;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.Cheat;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.InstantListElement;
import com.bf.sgs.ui.Move;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PlayerUi;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.ui.SpellButtonFromOut;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.ui.cQxButton;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.Happy1v1Config;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import per.songj.lib.ToolAndroidJava;

import library.opengles.CFont;
import library.opengles.CTexture;
import library.opengles.ChrHeadBuffer;
import library.opengles.FileManager;
import library.opengles.JavaFont;
import library.opengles.NativeInit;

// 对战界面
// Shared table state and helper queries about the current actions, seats, players and
// selected cards, plus the functions that send multi-card and play-card packets.
// Packet sending for characters, spells and card moves, plus card highlighting
// and target selection.
/**
 * Renderer for the game table that also routes every touch event. onTouchEvent works in two
 * stages: overlay and dialog dispatch first, where the first consumer returns early, then raw
 * DOWN/UP/MOVE handling keyed on s_status.
 * <p>
 * Renderer for the card table; touch handlers below only record a selection or send a choice, and
 * every OnClick* method returns false whatever it does.
 */
public class GameTable implements GLSurfaceView.Renderer {
    public static final String TAG = GameTable.class.getSimpleName();
    /**
     * Per-frame budget paired with s_timeForLimitFps. Lowering it raises how often frames may run.
     */
    public static final short FRAME_TIME_LIMIT = 20;
    static long s_timeForLimitFps;
    public static boolean bPlayedStartAnim;
    /**
     * Upper bound for the mNoTouchTimes counter. Keep it within byte range, since the counter is a
     * byte.
     */
    static final byte NO_TOUCH_MAX = 4;
    byte mNoTouchTimes;
    /* 状态 */
    public static final int GAME_STATUS_INIT = 0;
    public static final int GAME_STATUS_LOADING = 1;
    public static final int GAME_STATUS_TABLE = 2;
    public static final int GAME_STATUS_SELECT = 3;
    public static final int GAME_STATUS_GAME = 4;
    public static final int GAME_STATUS_RESULT = 5;
    //1vs1选将新功能状态
    public static final int GAME_STATUS_1VS1_SELECT = 6;
    public static final int GAME_STATUS_1VS1_NEW_SELECT = 7;
    public static final int GAME_STATUS_LOGIN = 8;
    public static final int GAME_STATUS_RUN_2 = 9;
    public static final int GAME_STATUS_RUN_3 = 10;
    public static final int GAME_STATUS_GAME_RESTART = 11;
    public static final int GAME_STATUS_ABOUT_EXIT = 12;
    public static final int GAME_STATUS_NEWLOBBY = 13;
	public static int s_status = 0; // 表示游戏逻辑状态
    static int m_gameState;     // 游戏的状态

    /**
     * In-game phase codes kept in m_gameState. They start at 1, so 0 matches none of them. They
     * are a separate range from the GAME_STATUS codes and must not be mixed with them.
     */
    public static final int STATE_START = 1;
    public static final int STATE_JUDGE = 2;
    public static final int STATE_DEAL = 3;
    public static final int STATE_PLAY = 4;
    public static final int STATE_DISCARD = 5;
    public static final int STATE_OVER = 6;
    public static final int STATE_CLEARUP = 7;
    /**
     * Static, so the action queue is shared by every GameTable and outlives any one instance.
     */
    public static Vector<Action> m_actions;
    short m_renDeCount; // 仁德的数量
    short vipCardCnt;
    GameButton[] b_button;
	GameButton b_jiangChi1,b_jiangChi2;
    GameButton[] b_guoShowCard;
    GameButton[] b_guoShowChar;
    GameButton b_jianXiong, b_turnface;
    GameButton[] b_jiLei;
    GameButton[] b_gzzlbh;
    GameButton[] b_jueDi;
    GameButton[] b_gzwxkj;
    GameButton[] b_lebuShiShu;
    GameButton[] b_getCardButtons;

	// getFirst buttons
	GameButton[] b_getFirst;
    GameButton btnQiaoShuoTSAdd;
    GameButton[] b_gzSpellButton;
    GameButton btnQiaoShuoTSReduce;
    GameButton btnQiaoShuoTSCancel;
    Button b_showNoChar;
    Button b_showAllChar;
    Button b_showFuChar;
    GameButton b_useButton;
	
	// button
	Button b_wxkj;
    Button b_buquCancel;
    Button b_buquIcon;
    Button b_buquEnter;
    Button b_guanXin; // 观星按钮
    Button b_chongZou;
    Button b_countEnter; //计算按钮
    Button b_zhiyiEnter;
    Button b_zhiyiCancel;
    public static BuySkinAlertDlg mBuySkinAlertDlg;
    public PreGameStart m_start;
    public PromptDialog mPrompt;
    Cheat mCheat;

    long m_sessionID;
    long m_timeStart;

    int m_hostSeat;
    static int m_curSeatId; //当前出牌玩家座位号
    int startId = 0;        //起始牌 
	
	int touchx, touchy;
	boolean isPressDown = false;
	/** 我方座位号. */
	static byte m_mySeat;
    static int m_emperorID; //主公座位号
    byte m_playerCount, m_figureId;
    /**
     * Static and created once at class load. The hand survives across tables unless it is cleared
     * explicitly.
     */
    public static Vector<PlayCard> m_hand = new Vector<>();
    /**
     * Pixel offset a selected card is lifted by. It is static, so a change applies to every table.
     */
    public static int s_CARD_SEL_OFF = 10;
	
	// 当前查看的牌信息
	boolean bShowCardInfo;
    PlayCard mCardShowInfo;
    int m_cardBgX;
    
	int 		  m_cardBgY;	//技能实体底图Y座标

	CharacterData m_charData; // select character data .
	// 玩家参数 起始 坐标 结束, 当前玩家参量
	public static short headPoX = 366;
	public static short headPoY = 251 - 6;
    public static short weaponPoX = 6;
    public static short weaponPoY = 209;
	//show cards to center
	Vector<MoveCard> showCard	;
    int m_showCardY;
    static PlayCard[] m_otherCardList;
    PlayCard[] m_otherCardList2;
	int disCardCount,m_mctx,m_mcty,mCrtFrm;// 显示可出最大牌数
    PlayCard m_moveCard;
	short m_moveCardX, m_moveCardY, m_moveCardTouchX, m_moveCardTouchY;// 要移动的牌的位置

    byte timeLong;
    byte timeSeat;

	/** 倒计时. */
	int m_timeCountDown;
	int m_timeCountMax;// 左轨计时总时间

    PlayerUi m_playuUi;

    short m_pingDianX;
    short m_pingDianY;
    int fpsCnt;

    byte[] sessionID;

    int m_bloodnum;
	int headLeftMargin ;
	int headRightMargin ;
    CTexture[] ctResults;
    CTexture[] ct_table;
    CTexture[] ct_game;
    CTexture[] ct_logo;
    
    /*
     * 本地连接图集
     */
    public static ChrHeadBuffer sHeadsFont;
    
    /**
     * ===================游戏需要用到的本地UI===============
     */
    public static JavaFont sWarrNmFont;
    public static JavaFont sSkillFont; //技能文字

    int mHnum0;
    String mStrCardInfo;
	int mCardInfoX, mCardInfoY;

    public static UI_CommonSkillUi mTunTian;

    /**
     * Both phases are counted in frames against mShowDisStartFrm. The discard count shows for 80
     * frames, then fades over another 80, so it is gone 160 frames after the start.
     */
    private static final int mShowDisCntOn = 80;
    private static final int mShowDisCntFade = 80;
    private boolean bShowDis;
    private int mShowDisStartFrm;
    MoveHead[] 		mHead;
    int xiuLuoX;
    int xiuLuoY;
    public static int m_headBgY;
    // 自己头像背景的位置
    public static int m_headBgX;
    public static JavaFont m_gameText;

    MoveHead[] mSelHead;
	
	// common resources
	public static int sWidth;							//screen width
	public static int sHeight;							//screen height
    public QuickBuySkin_UI mUiSelSkin = new QuickBuySkin_UI();
    New1v1SelChr new1v1SelChrUI;
    public static UI_GuHuo m_guHuo;
    public UI_JianYan m_JianYan;
    public int mJunXingCardTypeBits;
    public UI_YinBing mYinBing;
    public int mYuCeCardType;
    
	public static int    m_guHuoSpId;

    private AnimParticle ptlGuessFigTipRect;
    private AnimParticle ptlGuessFigTipArrow;
    private CharacterModule strGuessFigTip;
    public static boolean bTouchedGuessFig;
    public static boolean bUsedGuessFig;
    private byte headSelAnimFrm;
    private int guessFigArrX;
    private int guessFigArrY;

    public IGMenu mIGMenu;
	/** 我方整个游戏的角色编号. */
	public static byte m_meFigure;
	public static Player m_me = null;
    public UserBaseData mUserBaseData;
    UI_wgfd mUiWgfd;
    UI_BiFa mUiBiFa;
    UI_ChunLao mChunLao;
    UI_GuanXin mGuanXin;
    UI_ChengXiang mUiChengXiang;
    UI_KuangFu m_KuangFu;
    public UI_XieMu m_XieMu;

    UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
    static final byte HUA_SHEN_ANIM_MOVE_FRMS = 20;
    static final byte HUA_SHEN_ANIM_FADE_FRMS = 10;
    UI_LuoYing mUiLuoYing;
    UI_BuYi mUiBuYi;
    UI_ZongXuan mZongXuan;
    public UI_CommonSkillUi mXianSi;
    UI_YeYan mUiYeYan;
    public static ArrayList<PlayCard> mYeYanCards;
    UI_AoCai mUiAoCai;
    UI_GuZheng mUiGuZheng;
    UI_HuaShenGl mUiHuaShenGL;
    cQxButton mBtnHuaShen;
    public static byte mHuaShenAnimCnt;//华神动画当前的次数
    public static int mHuaShenAnimId;//华神动画当前的动画id
    UI_showCards mUiZhouFu;
    public static ArrayList<Integer> mSongCiSeats;

    public static boolean isHuaShenMoving;//当前华神动画是否显示
    UI_QuanJi mQuanJi;
    public UI_SpellHandCard m_spellHandCard;//技能展实牌
    UI_Intro mUiIntro;
    UI_GongXin mUiGongXin;
    UI_PickCard mUiPickCard;
    UI_QiaoBian mUiQiaoBian;

    int m_ScNum;
    int m_ScFont;
    int m_ScX;
    int m_ScY;
    int m_pingDianFont;

    CFont m_charExplain;
    CFont m_charExplain2;
    int toolPos;
    boolean[] m_guanSelt;
	public static int sCardLibH,sCardLibW;
    CardLibPanel mUiCardLibPanel;
    public NewLobby newLobbyInstance;
    short[] m_cardRec;
    short m_fanJianClor;

    static Vector<Player> m_playerIdMap;

    /**
     * One nickname per seat, starting empty.
     */
    String[] PlayersNick = {"", "", "", "", "", "", ""};
    /**
     * -1 marks a seat whose figure has not been set yet.
     */
    byte[] PlayersFigure = {-1, -1, -1, -1, -1, -1, -1};

    byte[] gameStartPack;

    byte m_GscqSeat;
    byte m_GscqCount;
    static int FPS = 0;

    byte m_setActType;

    /**
     * Loading steps run in ascending order from 0 to 7 through m_phyLoadingState. A new step must
     * go before k_phyLoadingGlobalEnd so that the end value stays last.
     */
    static final byte k_phyLoadingLogo = 0;
    static final byte k_phyLoadingBg = 1;
    static final byte k_phyLoadingRes_0 = 2;
    static final byte k_phyLoadingRes_1 = 3;
    static final byte k_phyLoadingRes_2 = 4;
    static final byte k_phyLoadingRes_3 = 5;
    static final byte k_phyLoadingRes_4 = 6;
    static final byte k_phyLoadingGlobalEnd = 7;
    
	static byte m_phyLoadingState = 0;
	
    static short m_loadingProgress = 0;
    /* 牌的宽,高 */
    public static short cardW = 73;
    public static short     cardH = 103;
	
	// opengl的gl10对象
	GL10 gl;
    SurfaceHolder holder;
    Thread main_thread;

	/** 计时器. */
	TimerTask mTask;
    byte m_loadIndex;

    /**
     * Seven table slots indexed 0..6. This array, PlayersPosY, PlayersSeat, Players, PlayersNick
     * and PlayersFigure must all keep the same length.
     */
    public static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
	public static int[] PlayersPosY = new int[] {0+138, 0+70, 0+2, 0+2 , 0+2, 0+70, 0+138};
    /**
     * Starts with the same values as PlayersPosX/PlayersPosY. It is kept apart so one copy can
     * change while the other still holds the start layout.
     */
    static int[] PlayersPosX2 = {3, 3, 3, 131, 315, 315, 315};
	static int[] PlayersPosY2 = { 138, 70, 2, 2, 2, 70, 138 };
	/** 玩家的座位号表. */
	static byte PlayersSeat[] = new byte[7];

	// the game players in the room
	static Player Players[] = new Player[7];
    
	CFont mFontNorm = null;

    static Vector<Player> selPlayers = new Vector<>(); //已经选择的玩家集合
	/** 自己玩家的名称. */
	String m_myNick = "";
    String m_Account; //我的账号
    short m_figureLen = 10;
    public boolean s_bRunning = true;
    /**
     * Fifteen character choices.
     */
    Player[] selChar = new Player[15];
    /**
     * Two parallel slots. selGuoCharPos[i] is the position chosen for selGuoChar[i].
     */
    Player[] selGuoChar = new Player[2];
    byte[] selGuoCharPos = new byte[2];
    Player sendChar = new Player();
    /**
     * Six card slots.
     */
    PlayCard[] sc = new PlayCard[6];
    boolean selCharFlag = false;
	/** 选择武将用的头像选择标志. */
	boolean selHeadFlag = false;

	/** 游戏状态. */
	boolean statusFlag = false;
    boolean m_getBack = false;
       
    //选将需要使用的要素
    History his = new History();

	/** 是否首次选将. */
	boolean m_isFirstSelFlag = true;
    int vs1ListX;               //头像列表第一个X
    int vs1ListY;               //头像列表第一个Y

	/** 1v1选将位置. */
	int vs1SelFigX, vs1SelFigY;
    int vs1SelCharX;            //头像选择第一张的X
    int vs1SelCharY;            //头像选择第一张的Y
    int vs1SelMeX;              //头像选择列表时用玩家选中的头像的X
    int vs1SelMeY;              //头像选择列表时用玩家选中的头像的Y
	int vs1CharW; // v1 character width .
	int vs1CharH; // v1 character height .
    int vs3ListX;
    int vs3ListY;
    int vs3SelPosX;
    int vs3SelPosY;
    int vs3ListOff;
    float cardAreaWid;         //牌区宽度
    float xOffS;               //小偏移
    float xOffB;               //大偏移
	
	// 手牌偏移量
	float xOff;
	float [] xOff2;
    float[] xOff0;             //当前牌间距
    float[] xOff1;             //目标牌间距
    short buttonOff;

	/**
	 * Holds the current prompt mode. Most option buttons reset it to 0, and 463 swaps the b_gzzlbh
	 * options.
	 */
	int buttonGuoIndex;
	boolean isSelectingCountry = false;
    cButton[] mBtnCountries;

    public int[] m_wxkjPostion = new int[2];
    int m_wxkjTimeCount;
    int m_wxkjTimeNum;
    int m_wxkjTimePoint;
    int m_InstructTimeCount;
    int m_numShouQiCard;
    /**
     * Ten slots. m_guanXinCnt must not exceed 10.
     */
    PlayCard[] m_guanXin = new PlayCard[10];
    /**
     * -1 means no card is selected.
     */
    byte m_guanSel = -1;
    boolean m_guanXinFlag = false;
    boolean m_judgeFlag = false;
    int fontColor = -1;
    byte[] m_figure = new byte[4];//当前人数下各身份的数量
    byte[] m_figure2 = new byte[4];//当前人数下各身份的数量
    /**
     * Each row has four values, matching the length of m_figure and m_figure2. Row sums run 4, 5,
     * 6, 6, 7, 8, 8.
     */
    byte[][] m_figureSel = {{1, 1, 1, 1}, {1, 1, 2, 1}, {1, 1, 3, 1}, {1, 1, 2, 2}, {1, 2, 3, 1},
            {1, 2, 4, 1}, {1, 2, 3, 2}};
    /**
     * Parallel arrays. Index i of sel1vs1Property belongs to sel1vs1Char[i], so both must stay 16
     * long.
     */
    Player[] sel1vs1Char = new Player[16];
    byte[] sel1vs1Property = new byte[16];
    /**
     * meSelChar, othersSelChar and meSelVis share one index range of 8.
     */
    Player[] meSelChar = new Player[8];
	/** 另一个人的选择信息. */
	Player[] othersSelChar = new Player[8];
    /**
     * Both are three slots, one per position in the ordered line-up.
     */
    Player[] orderChar = new Player[3];
	/** 盟友选定角色. */
	Player[] othersChar = new Player[3];
	/** 自己点到的索引. */
	byte selIndex = 0;
    boolean []      meSelVis = new boolean[8];
	/** 盟友点到的索引. */
	byte othersSelIndex = 0;
	/** 盟友列表的索引. */
	byte othersListIndex = 0;
    boolean m_setOrder = false; //是否放置好出场顺序
    boolean m_setList = false;//是否显示左右列表
    boolean m_setFigure = false;//是否刚开始选择的第一步，选择身份
    boolean m_meSelTime = false; //自己的选将时间
    Random random = new Random();
    /**
     * Created with the table, one per GameTable, so message state is not shared between instances.
     */
    DealMsg DM = new DealMsg();
    /**
     * Passes this while fields are still being initialised. Fields declared below, such as
     * gz_Move, are still null or zero when the DealTouch constructor runs.
     */
    DealTouch DT = new DealTouch(this);
    Move[] gz_Move = new Move[2];
    boolean m_statusFlag = false;
    boolean m_flagSelOper = false;
    public static boolean m_isHuanTian = false; //是否是欢天模式
    public static short m_JiangChiId = 1;
    public static short m_GuoSeId = 2;

    int m_TTIconX;
    int m_TTIconY;
    int m_meSpellX;
    int m_meSpellX2;

    byte d_srcSeat;
    public static int mHuaShenAnimSeat;//华神动画当前的坐位号
    private byte mHuaShenNum;
	private byte mHuaShenSeat;// 显示化神按钮的座位id

    // 消息111：显示登录界面并标记游戏资源已加载完毕
    Handler hr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                MainActivity.mSwitchView.showLoginScreen(0);
                m_start.gameResLoadOver = true;
            }
        }
    };
    /**
     * Full opacity as a 0..255 alpha value. The field is a short so the alpha can step below 0 or
     * above 255 before it is clamped or checked.
     */
    short m_loadAph = 0xff;
    /**
     * Texture file names loaded into ct_table, in index order.
     */
    String ct_tableName[] = {"wtable1.bbm", "wtable2.bbm", "wtable3.bbm",
            "wlobby.bbm"
    };
    /**
     * Sixteen resource files. Code that indexes textures by position depends on this order.
     */
    String ct_SrcName[] = {"animation.bbm", "character.bbm", "gamebg.bbm",
            "gamecard.bbm", "gameelement.bbm", "gameelement2.bbm",
            "gameelement4.bbm", "head0.bbm", "head1.bbm", "head2.bbm",
            "headdec.bbm", "igm.bbm", "sha.bbm", "skill.bbm",
            "newlobby1.bbm", "newlobby2.bbm"};
	/** 中间文本显示. */
	HistroyUi m_midText;
	
	static Vector<PlayCard>  TunTianCardList =new Vector<PlayCard>();
    /**
     * Pixel step between 1v1 selection entries. vs1SelAph and vs1SelSale start at full opacity and
     * a scale of 1.0.
     */
    int vs1SelOff = 78;
    int vs1SelAph = 255;
    float vs1SelSale = 1.0f;
    boolean 		m_setAction = false;

    boolean m_flagRes2 = true;
	/** 是否显示1v1选择角色. */
	boolean m_flagShow1v1Selchar = false;
    byte    m_selCharNum = 5;
    boolean m_isSetOrder = false;
    short m_resFontAph = 0;
    boolean m_flagXL = false;
    boolean m_flagZY = false;
    boolean m_flagSC = false;
    boolean m_flagBQ2 = false;
    boolean m_flagPD = false;

    /**
     * The two-entry arrays m_flagPdState, m_pdCard and m_pdSeat are parallel, one entry for each
     * of the two sides.
     */
    byte[] m_flagPdState = new byte[2];
    boolean m_pdAnFlag = false;
    boolean m_pdAnisWin = false;
    boolean m_pdIsOver = false;
    PlayCard[] m_pdCard = new PlayCard[2];
    byte[] m_pdSeat = new byte[2];
    int m_pdAph = 0;
    boolean m_flagMoveSpHead = false;
    boolean m_backFlag = false;

	int[] PlayersEx = { 34, 34, 34, 162, 146, 146, 146, 150 };
    int[] PlayersEy = {163, 95, 27, 27, 27, 65, 163, 150};
    byte PlayerExSeat = 8;
	int m_scCardW = cardW+2;
    boolean m_meSpellTouch = false;
    boolean m_meSpellTouch2 = false;
    boolean m_flagMoveCard = false;
    boolean m_fanJianFlag = false;
	short m_fanJianX = 30,m_fanJianY = 40;
    boolean m_flagWgfd = false;
    short wgfdPosX = 67;
    /**
     * 2 * 11 = 22, the same as spellPosY.
     */
    short wgfdPosY = 2 * 11;
    byte wgfdCount;
    short m_wgfdDestX;
    short m_wgfdDestY;
    boolean[] wgfdFlag;
    /**
     * Two rows of four cards, 72 apart, so x runs 50, 122, 194, 266. The first row sits at y 45
     * and the second at y 150. wgfdX and wgfdY must stay the same length.
     */
    short[] wgfdX = {50, 50 + 72, 50 + 72 * 2, 50 + 72 * 3, 50, 50 + 72, 50 + 72 * 2, 50 + 72 * 3};
    short[] wgfdY = new short[]{45, 45, 45, 45, 150, 150, 150, 150};

    short m_ssqyDstX;
    short m_ssqyDstY;

    boolean m_charSpell = false;
    short m_charSpellId = 0;
    short m_charSpellFrame = 0;
	short spellPosX = 67,spellPosY = 22;
    short spellOff = 150;

    /**
     * 特殊技能
     */
    Player d_spellPlayer;
    /**
     * -1 in these selectors means nothing is selected in that zone.
     */
    byte d_spellHandSel = -1;
    byte d_spellEquipSel = -1;
    byte d_spellJudgeSel = -1;
    int d_spellId = 0;
    PlayCard[] d_spellequipHand;
    int tuntianPosX;
    int tuntianPosY;
    byte d_spellhandCount = 0;

    /**
     * Shared by every table since it is static; it may hold null entries, which the handlers skip.
     */
    static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();
    
    
    
      
    public static Vector<PlayCard>  mExtraCards = new Vector<PlayCard>();//展示区额外的牌
    public PlayCard mCardPicked;//选中的牌...
    public boolean isInPickAnim;      //选牌时动画...

    static final byte PICK_ANIM_FRMS = 8;
       
    byte  mPickAnimFrm;        //选牌时动画帧...
	public static List<PlayCard> PlayCardList; //卡牌链表
    /**
     * A hand of one card or more may spread.
     */
    static final byte CARD_CNT_TO_SPREAD = 1;
    static final int DIS_TO_SPREAD_MIN = 2; //手牌展开后，相同位置的中心点横坐标至少相差该值
    static final int DIS_TO_SPREAD_MAX = 30; //手牌展开后，相同位置的中心点横坐标至多相差该值
    static final int SPREAD_FRM_CNT = 10;
    static final byte DEAL_FRM_CNT = 5; //发牌分多少步执行完毕
    int mDealNum;
    int mDealCrtFrm;
    public boolean isInSpreadSpellCardAnim;  //展开游戏牌堆牌的动画
    
    public boolean isInFoldHandCardsBeforSpellCardsAnim;   //在展开游戏牌堆之前，收起手牌的动画
    public boolean isInFoldSpellCardsBeforHandCardsAnim; //在展开手牌之前，收起游戏牌堆的动画
    UI_BuQu mBuQu;
    byte buQudisCardCount;
    public static PlayCard m_judge;
    public static PlayCard m_judgeSX;
    MsgGameUsePlayCard msgUsePlayCard;
    boolean isDealing;
    cImgButton mBtnResultGoOn;

    cImgButton mBtnResultBack;
    private boolean isShowingResultAnim;
    AnimParticle resultPtlUp;

    AnimGameLvlUp animGameLvlUp;
    private cButton btnIntro;
    UI_SheLie mUiSheLie;
    float timed;
    TGpin mTGpin, mPausePin;
    short m_charSpellSeat;
    int m_isMan;

    byte m_disCardCount;
    short selCardId; // 选中卡牌id
    int selHCardId;
    boolean flagReady;
    GuoZhanSpellCard m_gzSpellCard;
    byte m_guanXinCnt; // 观星牌张数
	static ArrayList<SpellButtonFromOut> mOutSpellBtns = null;	
    byte m_cardBigSeat;

    UI_QiXing mUiQiXing;

    short m_240Move = 0;
    /**
     * 当前牌堆牌数
     */
    short mCardPileCnt;

    PlayCard m_getBackCard;

    long mLongClkStart;

    boolean flagEnter;
    MoveCard m_BackCard;
    public boolean m_flagTT = false;
    /**
     * -1 means no icon is chosen.
     */
    int m_flagTTIcon = -1;

	byte d_spellequipCount = 0, d_spelljudgeCount = 0, tuxiCount = 0;
	int m_spellFont = 0;
	boolean m_flagSpell = false;

    // =============特殊技能实现=============
    boolean m_flagShowHand = false;
	boolean m_flagCard = false;
	short m_moveCardCount = 0;
	boolean m_moveCardFlag = false;
	MoveCard[] m_moveGiveCard = new MoveCard[4];
	boolean m_renDeFlag = false;
	boolean m_renDeIsMe = false;
	short[] m_renDeDstX = new short[6];
	short m_rendDeOff = 20;

	/** 仁德技能 . */
	Vector<MoveCard> m_renDe = new Vector<>();

	boolean m_flagSsqy = false;
	short m_ssqyX = 0, m_ssqyY = 0, m_ssqyAph = 0;
	byte m_ssqySwitch = 0;
	boolean m_ssqyIsMe = false;
	MoveCard m_ssqyCard = new MoveCard();
	boolean m_GscqFlag = false;
	short m_GscqAph = 255;
	short m_GscqPox = 0, m_GscqPoy = 0;

	/**
	 * Initial values are only defaults; initPostion replaces them from the screen size.
	 */
	short m_GscqPosX = 160;
	short m_GscqPosY = 95;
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
    
    boolean isSpreading = false; //手牌处于展开的动画状态

	boolean isTapHandCards = false;
	
	public short cardOff=(short) 48;

	public short cardPoX = 3; //第一张牌在x轴的位置
	public short cardPoY = 245; //第一张牌在y轴的位置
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
	long LONG_CLICK_TIME = 300L;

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
	
	/**
	 * Every field is null-checked, because most panels are only created when their skill first
	 * needs one.
	 */
	void closeAllSpellUIs()
	{
		if (mUiSelSkin != null)
		{
			mUiSelSkin.dismiss();
		}

		if (mUiSheLie != null) 
		{
			mUiSheLie.dismiss();
		}
		if (mUiGongXin != null) 
		{
			mUiGongXin.dismiss();
		}
		if (mUiYeYan != null) 
		{
			mUiYeYan.dismiss();
		}
		if (mUiQiXing != null) 
		{
			mUiQiXing.dismiss();
		}
		if (mUiKuangFeng_DaWu != null) 
		{
			mUiKuangFeng_DaWu.dismiss();
		}
		if (mUiLuoYing != null) 
		{
			mUiLuoYing.dismiss();
		}
		if (mUiBuYi != null) 
		{
			mUiBuYi.dismiss();
		}
		if (mUiQiaoBian != null) 
		{
			mUiQiaoBian.dismiss();
		}
		if (mUiGuZheng != null) 
		{
			mUiGuZheng.dismiss();
		}
		if (mUiHuaShenGL != null) 
		{
			mUiHuaShenGL.dismiss();
		}
		if (mUiBiFa != null) 
		{
			mUiBiFa.dismiss();
		}
		if (mUiAoCai != null)
		{
			mUiAoCai.dismiss();
		}
		if (mUiZhouFu != null) 
		{
			mUiZhouFu.dismiss();
		}
		if (mUiPickCard != null) 
		{
			mUiPickCard.dismiss();
		}
		if (mUiWgfd != null)
		{
			mUiWgfd.dismiss();
		}
		if (mUiChengXiang!=null)
		{
			mUiChengXiang.dismiss();
		}
		if(mUiCardLibPanel!=null)
		{
			mUiCardLibPanel.dismiss();
		}
	}
		
	/**
	 * This closes the same panels as closeAllSpellUIs except the card library panel, so the
	 * library stays open while everything else is dismissed.
	 */
	void closeAllSpellUIForCardLib()
	{		
		if (mUiSelSkin != null)
		{
			mUiSelSkin.dismiss();
		}

		if (mUiSheLie != null) 
		{
			mUiSheLie.dismiss();
		}
		if (mUiGongXin != null) 
		{
			mUiGongXin.dismiss();
		}
		if (mUiYeYan != null) 
		{
			mUiYeYan.dismiss();
		}
		if (mUiQiXing != null) 
		{
			mUiQiXing.dismiss();
		}
		if (mUiKuangFeng_DaWu != null) 
		{
			mUiKuangFeng_DaWu.dismiss();
		}
		if (mUiLuoYing != null) 
		{
			mUiLuoYing.dismiss();
		}
		if (mUiBuYi != null) 
		{
			mUiBuYi.dismiss();
		}
		if (mUiQiaoBian != null) 
		{
			mUiQiaoBian.dismiss();
		}
		if (mUiGuZheng != null) 
		{
			mUiGuZheng.dismiss();
		}
		if (mUiHuaShenGL != null) 
		{
			mUiHuaShenGL.dismiss();
		}
		if (mUiBiFa != null) 
		{
			mUiBiFa.dismiss();
		}
		if (mUiAoCai != null)
		{
			mUiAoCai.dismiss();
		}
		if (mUiZhouFu != null) 
		{
			mUiZhouFu.dismiss();
		}
		if (mUiPickCard != null) 
		{
			mUiPickCard.dismiss();
		}
		if (mUiWgfd != null)
		{
			mUiWgfd.dismiss();
		}
		if (mUiChengXiang!=null)
		{
			mUiChengXiang.dismiss();
		}
	}
	
	/**
	 * Draws the win or lose banner in the centre of the screen, then an animated copy driven by
	 * resultPtlUp when it exists. The lose image is the default, so a null or empty m_Result
	 * always shows a loss.
	 */
	private void drawResultAnim() {
		if (isShowingResultAnim) {
			int resWinId = 986;
			int resLoseId = 987;
			int img = resLoseId;
			
			if(m_Result!=null)
			{
				for (gameResult gr : m_Result) {
					// The local seat counts as a win when any entry for m_mySeat has mResult 0.
					if (gr != null && gr.seatId == m_mySeat && gr.mResult == 0) {
						img = resWinId;
						break;
					}
				}
			}
			GraphicsUtil.drawImage(img, (sWidth - GraphicsUtil.getWidth(img)) / 2, (sHeight - GraphicsUtil.getHeight(img)) / 2);
			if(resultPtlUp != null)
			{
				// The particle position marks the image centre, so half the scaled size is taken
				// off to get the top-left corner.
				GraphicsUtil.drawImage(img, resultPtlUp .getX()
							- GraphicsUtil.getWidth(img) * resultPtlUp.getScale() / 2f, resultPtlUp.getY()
							- GraphicsUtil.getHeight(img) * resultPtlUp.getScale() / 2f, resultPtlUp.getRotate(), 
							resultPtlUp.getScale(),resultPtlUp.getScale(),
							0, resultPtlUp.getAlpha(),
							GraphicsUtil.wScale, GraphicsUtil.hScale);
			}
		}
	}
	
	private void drawGuessFigIntro()
	{
		try {
			// The tip is shown only while the panel is not folded, the feature has been neither
			// used nor touched, and the mode is not 1v1, 3v3 or one of the listed model numbers. A
			// null mode info passes every mode check.
			if (!m_shouqiFlag
					&& !bUsedGuessFig
					&& !bTouchedGuessFig
					&& !(MainActivity.m_CurrentInModeInfo != null && (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.is3v3()))
					&& !(MainActivity.m_CurrentInModeInfo != null && (MainActivity.m_CurrentInModeInfo.getModel() == 29||
							MainActivity.m_CurrentInModeInfo.getModel() == 17
							||MainActivity.m_CurrentInModeInfo.getModel() == 38
							||MainActivity.m_CurrentInModeInfo.getModel() == 32
							||MainActivity.m_CurrentInModeInfo.getModel() == 52
							||MainActivity.m_CurrentInModeInfo.getModel() == 33
							)))
			{
				boolean isGZ;
				if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 28)
				{
					isGZ = true;
				}
				else
				{
					isGZ = false;
				}
				int pos = -1;
				if(Players != null && PlayersPosX != null && Players.length >= PlayersPosX.length)
				{
					for(int i = 0;i < PlayersPosX.length;i ++)
					{
						if(Players[i] != null && !Players[i].IsDead())
						{
							if(Players[i] == m_me)
							{
								continue;
							}
							else
							{
								if(isGZ)
								{
									// In mode 28 a seat qualifies only while its country is not
									// above zero; elsewhere it qualifies when m_figure is not 1.
									if(Players[i].GetCharacterCountry() <= 0)
									{
										pos = i;
										break;
									}
									else
									{
										continue;
									}
								}
								else 
								{
									if(Players[i].m_figure != 1)
									{
										pos = i;
										break;
									}
								}
							}
						}
					}
				}
				
				if(pos!= -1)
				{
					if(pos >= 0 && pos < PlayersPosX.length)
					{
						// Arrow anchor: horizontally centred on the head frame (image 554) at the
						// picked seat, vertically one and a half 1501-heights above the frame's
						// bottom edge. The touch test reuses this point, so it must be set before
						// any drawing.
						int x = PlayersPosX[pos]+headLeftMargin + GraphicsUtil.getWidth(554)/2;
						int y = PlayersPosY[pos] + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1501)*3/2;
						guessFigArrX = x;
						guessFigArrY = y;
						if(ptlGuessFigTipArrow == null)
						{
							ptlGuessFigTipArrow = new AnimParticle();
							// The tween engine needs this accessor registered for AnimParticle
							// before Tween.to can drive its values. It is registered on the first
							// draw that creates the arrow.
							Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
							((Timeline) Timeline.createSequence().push(Tween.to(ptlGuessFigTipArrow, 0, 200f).target(0, -10)).push(
									Tween.to(ptlGuessFigTipArrow, 0, 200f).target(0, 0)).repeat(
									Tween.INFINITY, 20f)).start(DealLogicFrame.tweenManager);
							}
						if(ptlGuessFigTipRect == null)
						{
							ptlGuessFigTipRect = new AnimParticle();
							ptlGuessFigTipRect.setScale(0f);
							((Timeline) Timeline.createSequence().push(Tween.to(ptlGuessFigTipRect,1, 200f).target(0.2f).ease(Quad.INOUT)).push(Tween.to(ptlGuessFigTipRect,
									1, 200f).target(0.0f).ease(Quad.INOUT)).repeat(Tween.INFINITY, 20f)).start(DealLogicFrame.tweenManager);
						}
						int resBg = 1029;
						int resArrow = 1028;
						int bgWidth = GraphicsUtil.getWidth(resBg);
						int bgHeight = GraphicsUtil.getHeight(resBg);
						int arrowWidth = GraphicsUtil.getWidth(resArrow);
						GraphicsUtil.getHeight(resArrow);
						
						final int equipAreaH=GraphicsUtil.getHeight(1501)*3;
						
						int resRect = 1523;
						int rectWidth =GraphicsUtil.getWidth(resRect);
						int rectHeight =GraphicsUtil.getHeight(resRect);
						// The highlight rect is scaled to cover the head width and three
						// 1501-heights, plus the pulsing extra scale that runs 0 to 0.2 and back.
						// For example, a head of 100 and a rect of 50 give a scale that moves
						// between 2.0 and 2.2.
						float rectScaleX = ((float)GraphicsUtil.getWidth(554))/rectWidth+ptlGuessFigTipRect.getScale();
						float rectScaleY = ((float)equipAreaH)/rectHeight+ptlGuessFigTipRect.getScale();
						GraphicsUtil.drawImgWithClr(resRect, x-rectWidth*rectScaleX/2,y-rectHeight*rectScaleY/2, 0, rectScaleX,rectScaleY,
							0, 0xFFFFFFFF);
						
						GraphicsUtil.drawImage(resBg, x + arrowWidth , y);
						if(strGuessFigTip == null)
						{
							strGuessFigTip = new CharacterModule("按住装备区向下滑动");
						}
						strGuessFigTip.setPos(x + arrowWidth + (bgWidth - strGuessFigTip.getWidth())/2, y + (bgHeight - strGuessFigTip.getHeight()) / 2);
						strGuessFigTip.drawIt();
						GraphicsUtil.drawImage(1030, x,y + GraphicsUtil.getHeight(resBg));
						GraphicsUtil.drawImage(resArrow, x + ptlGuessFigTipArrow.getX(), y + ptlGuessFigTipArrow.getY());
						
					}
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void onTouchGuessFigIntro(MotionEvent event)
	{
		if(event != null && ptlGuessFigTipArrow != null)
		{
			int tx = (int) event.getX();
			int ty = (int) event.getY();			
			// The hit box uses the arrow's animated offset and the size of image 1030, so a touch
			// counts only where the arrow is drawn in that frame. It needs drawGuessFigIntro to
			// have run once first, since before that the arrow is null and touches are ignored.
			if(InsideRectangle(tx, ty, guessFigArrX + ptlGuessFigTipArrow.getX(), guessFigArrY + ptlGuessFigTipArrow.getY(), GraphicsUtil.getWidth(1030), GraphicsUtil.getHeight(1030)))
			{
				bTouchedGuessFig = true;
			}
			
		}
	}

	public void updateGame() {
		if (Def.isSingleGame)
			SingleGame.RunOnce();

		switch (s_status) {
		case 0: // 预加载
			UCUtils.getInstance().checkNetwork();

			reset_Loadingbar();
			reset_Loading();

			// The font is created only once and kept across reloads; preloading then moves to
			// state 1, where loadTextureRes runs each frame until it reports completion.
			if (!m_start.gameResLoadOver) { // 如果资源还没有加载完毕
				if (m_gameText == null) {
					m_gameText = new JavaFont();
					m_gameText.Load("game/hanziku.uft");
				}
				m_start.loadPreRes(gl);
				s_status = 1;
			} else {
				s_status = 8;
				m_start.resetValue();
				m_start.paint(gl);
			}
			break;
		case 1: // 正式加载游戏资源的时候
			m_start.setFromLoadState = true;
			m_start.paint(gl);
			loadTextureRes();

			break;
		case 2:
			// A single game has no table view to paint here and jumps straight to the in-game
			// state 4.
			if (!Def.isSingleGame) {
				m_table.paint(gl);
			} else {
				s_status = 4;
			}
			break;
		case 3: // 选择武将
			if (Def.isSingleGame) { // 单机判断是否游戏正常
				long time = System.currentTimeMillis();
				// When the last recorded single-game message is over 50 seconds old, a toast is
				// shown and the timestamp is reset, so the warning repeats at most about once
				// every 50 seconds rather than every frame.
				if (time - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = time;
				}
			}

			NativeInit.nativeBeginRender();
			displaySelect();
			if (emperorFlag) {
				displaySelectEmperor();
			}
			if (selectFlag) {
				displaySelectTime();
			}

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);

			// The translucent fill covers the whole screen before the selection panel is drawn, so
			// the panel appears above a darkened background.
			if (selCharFlag) {
				GraphicsUtil.fillRect(gl, 0x79000000, 0F, 0F, sWidth, sHeight);
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					displaySelChar3V3();
				} else {
					displaySelChar();
				}
				if (!mIGMenu.isShowBar) {
					displaySelExplain(); // 技能说明
				}
				displayTimeBar(GraphicsUtil.getMidPosX(1444), sHeight
						- GraphicsUtil.ToScaled(100F));
				// In model 28 the first button is re-centred at the bottom edge every frame, so
				// its position follows the current screen size.
				if (MainActivity.m_CurrentInModeInfo.nModel == 28) {
					b_button[0]
							.initPos((sWidth - b_button[0].getWidth()) / 2,
									sHeight - b_button[0].getHeight());
					b_button[0].drawIt();
				}
			}

			if (selHeadFlag) {
				drawSpellBtns();
				drawWarrior(m_me, m_headBgX, m_headBgY);
				GraphicsUtil.drawImage(1000, GraphicsUtil.getMidPosX(1000), sHeight
						- GraphicsUtil.ToScaled(40F));
			} else if (m_me.m_disPlaySeat > 0) {
				// Seat image ids are consecutive from 988, so display seat 1 draws image 988 and
				// seat 3 draws 990; a seat of 0 or below skips this branch entirely.
				int imgSeat = m_me.m_disPlaySeat + 988 - 1;
				GraphicsUtil.drawImage(imgSeat, 200, (sWidth
						- GraphicsUtil.getWidth(996) - GraphicsUtil
						.getWidth(988)) / 2, sHeight
						- GraphicsUtil.getHeight(478)
						- GraphicsUtil.getHeight(imgSeat));
				GraphicsUtil
						.drawImage(
								996,
								153,
								(sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil
										.getWidth(988)) / 2
										+ GraphicsUtil.getWidth(988),
								sHeight - GraphicsUtil.getHeight(478)
										- GraphicsUtil.getHeight(imgSeat));
			}
			if (mUiSelSkin != null) {
				mUiSelSkin.draw(gl);
			}
			
			// By Java precedence this reads as (not selecting a character and selecting a country)
			// or button index 6 or 7, so indices 6 and 7 show the countdown even during character
			// selection.
			if (!selCharFlag && isSelectingCountry
					|| buttonGuoIndex == 6
					|| buttonGuoIndex == 7
			) {
				displayTimeBar(timePox, timePoy); // 显示倒计时
			}

			displayGameText();
			drawSelectCountry(gl);
			displayMiddleText();
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displayFigrueSel(); // 3V3频道选择武将
			}
			displayFristButton();
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			break;
		case 4: // 游戏正式开始
			if (Def.isSingleGame) { // 若为单机，判断游戏逻辑是否卡住
				long time = System.currentTimeMillis();
				if (time - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = time;
				}
			}

			// Single games, model class 5 and model 52 never send this report, and a null m_me or
			// mode info skips it as well.
			if (!Def.isSingleGame
					&& MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModelClass() != 5
					&& MainActivity.m_CurrentInModeInfo.getModel() != 52
					&& m_me != null) {
				// The inactivity report is sent only once mNoTouchTimes exceeds 4, and the counter
				// is reset right after so the packet is not resent every frame.
				if (m_me.m_isState != 2) {
					if (mNoTouchTimes > 4) {
						byte p[] = { m_mySeat, 2 };
						GameTable.SendPacket(p, 21229);
						mNoTouchTimes = 0;
					}
				}
			}

			coutTime();
			displayGameBg(); // 显示游戏背景
			drawSpellBtns();
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			// Players is indexed the same way as PlayersPosX and PlayersPosY, so all three arrays
			// must keep the same length of seven.
			for (int i = 0; i < Players.length; i++) {
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}

			drawShowDis();
			drawInstructBtn();
			drawTeamInstruct();

			drawHuaShenBtn(gl);
			displayCharList();
			displayTimeBar(timePox, timePoy);
			displayHandCards(); // 绘制玩家手牌
			displayShowCard();
			displayMoveCard2(); // 显示移动卡牌的动画

			displayDaoGuang();
			displayAddBlood(); // 显示加血的动画
			displayState(); // 显示一些状态的动画
			displaySpell();

			displayWgfd();
			displayWgfdMove();
			if (mUiWgfd != null) {
				mUiWgfd.draw(gl);
			}

			displayFanJian(); // 显示反间
			displayTunTian();
			disPlayXiuLuo();
			disPlayStackCard();
			displayPingDian();
			displayGiveCard(); // 显式给牌
			displayGetBackCard();
			displaySsqy();
			displayRenDe(); // 显示仁德
			displayButton();
			displayGameText(); // 显示文字
			displaySelCharOperation(); // 显示选择武将的操作
			drawSelectCountry(gl);
			displayFigrueSel();
			checkTSblink();
			AnimShaShanJiuTao.playShaShan();
			AnimShaShanJiuTao.playJiuTao();
			drawSpellBtnsFromOut();
			 drawHuaShenAnim();
			 
			 drawCardInfo();
			 
			 displayShouQiCard();
			 displayActionSel();
			 
			 displayWxkjAnimationAgain();

			// This loop runs over eight seat indices, one more than the seven-slot Players array,
			// and maps each through switchSeat; the bounds check drops any mapped position outside
			// PlayersPosX so a bad mapping is skipped rather than thrown.
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null && !p.IsDead() && p != m_me) {
					int pos = switchSeat(i);
					if (pos >= 0 && pos < PlayersPosX.length
							&& PlayersPosX.length == PlayersPosY.length) {
						p.drawGuessFig(PlayersPosX[pos], PlayersPosY[pos]);
					}
				}
			}

			drawGuessFigIntro();

			// 一对一时武将选择
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30
					&& new1v1SelChrUI != null) {
				new1v1SelChrUI.drawOppChrs(gl, 0, 80);
				new1v1SelChrUI.drawMeChrs(gl,
						sWidth - new1v1SelChrUI.getMeBgW(), sHeight
								- GraphicsUtil.getHeight(554) - 5
								- new1v1SelChrUI.getMeBgH());
			}

			mIGMenu.draw(gl);

			// Only a taskid of 110 or more makes idx non-negative and shows the intro button, so
			// 115 gives idx 5 and 109 gives -1.
			int idx = MainActivity.m_CurrentInModeInfo.taskid
					- 110;
			if (idx >= 0) {
				btnIntro.draw(gl);
			}

			mTGpin.paint(null);
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			AutoCancel();
			// While pressed, a hold of at least LONG_CLICK_TIME (300 ms) posts one message and
			// clears the flag, so a single hold fires only once; while released, the start time
			// tracks the current frame so the next press measures from its own start.
			if (isPressDown) {
				if (System.currentTimeMillis() - mLongClkStart >= LONG_CLICK_TIME) {
					mHandler.sendEmptyMessage(0);
					isPressDown = false;
				}
			} else {
				mLongClkStart = System.currentTimeMillis();
			}
			PointAnimFactory.draw(gl);
			PointAnimFactory.update();
			if (mUiSheLie != null) {
				mUiSheLie.draw(gl);
			}
			if (mUiGongXin != null) {
				mUiGongXin.draw(gl);
			}
			if (mUiYeYan != null) {
				mUiYeYan.draw(gl);
			}
			if (mUiQiXing != null) {

				mUiQiXing.draw(gl);
			}
			if (mUiKuangFeng_DaWu != null) {
				mUiKuangFeng_DaWu.draw(gl);
			}
			if (mUiLuoYing != null) {
				mUiLuoYing.draw(gl);
			}
			if (mUiBuYi != null) {
				mUiBuYi.draw(gl);
			}
			if (mUiQiaoBian != null) {
				mUiQiaoBian.draw(gl);
			}
			if (mUiGuZheng != null) {
				mUiGuZheng.draw(gl);
			}

			if (mUiHuaShenGL != null) {
				mUiHuaShenGL.draw(gl);
			}

			if (m_guHuo != null) {
				m_guHuo.display(gl, GraphicsUtil.ToScaled(700F),
						GraphicsUtil.ToScaled(220F), GraphicsUtil.ToScaled(20F),
						GraphicsUtil.ToScaled(40F), GraphicsUtil.ToScaled(8F));
			}
			if (mUiBiFa != null) {
				mUiBiFa.draw(gl);
			}
			if (mUiAoCai != null) {
				mUiAoCai.draw(gl);
			}
			if (mChunLao != null) {
				mChunLao.display(gl);
			}
			if (mQuanJi != null) {
				mQuanJi.display(gl);
			}
			if (mXianSi != null) {
				mXianSi.display(gl);
			}
			if (mTunTian != null) {
				mTunTian.display(gl);
			}
			if (mYinBing != null) {
				mYinBing.display(gl);
			}
			if (mZongXuan != null) {
				mZongXuan.disPlay(gl);
			}
			if (m_gzSpellCard != null) {
				m_gzSpellCard.disPlay(gl);
			}
			if (mUiZhouFu != null) {
				mUiZhouFu.draw(gl);
			}
			if (mUiChengXiang != null) {
				mUiChengXiang.draw(gl);
			}
			if (new1v1SelChrUI != null) {
				new1v1SelChrUI.draw(gl);
			}
			if (mUiPickCard != null) {
				mUiPickCard.draw(gl);
			}
			if (m_KuangFu != null) {
				m_KuangFu.disPlay(gl);
			}
			if (m_JianYan != null) {
				m_JianYan.disPlay(gl);
			}
			if (m_XieMu != null) {
				m_XieMu.disPlay(gl);
			}
			if (mGuanXin != null) {// 观星,显示牌 图片
				mGuanXin.display();
			}

			if (mBuQu != null) {
				mBuQu.display();
			}
			if (mUiCardLibPanel != null) {
				mUiCardLibPanel.draw(gl);
			}
			displayMiddleText();
			disPlayZlbh();
			if (mUiIntro != null) {
				mUiIntro.draw(gl);
			}
			// The result and opening animations are drawn last so they overlay every panel drawn
			// above in this frame.
			drawResultAnim();

			// 绘制开场动画
			AnimGmStart.drawStartAnim(
					MainActivity.m_CurrentInModeInfo, m_meFigure);
			break;
		case 5: // 显示最终结果
			displayGameBg(); // 显示游戏背景
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			for (int i = 0; i < Players.length; i++) {
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}

			// Model 38 has its own result screen; every other model uses the common result
			// drawing.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				drawZuoGuiResult();
			} else {
				drawResult(); // 绘制本次游戏结果
			}
			// The level-up animation is drawn only for online games.
			if (animGameLvlUp != null && !Def.isSingleGame) {
				animGameLvlUp.draw();
			}
			break;
		case 6:
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displaySelect();
			} else {
				displayGameBg(); // 显示游戏背景
				GraphicsUtil.drawImage(2, 12F, 22F);
				GraphicsUtil.drawImage(1, sWidth - 12 - GraphicsUtil.getWidth(2),
						m_headBgY - GraphicsUtil.getHeight(2) - 22);
			}
			displayMeFigure();
			display1vs1Select();// 显示选择武将界面
			displayActionSel();
			displayGameText(); // 显示文字
			// 头像
			displayMoveHead();
			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			drawSelectCountry(gl);
			break;
		case 7:
			displayGameBg(); // 显示游戏背景
			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}

			drawSelectCountry(gl);
			// Unlike states 4 and 5, empty seats are skipped here before drawing, and the local
			// player is drawn last so it sits above the others.
			for (byte i = 0; i < Players.length; i++) {
				if (Players[i] == null) {
					continue;
				}
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			if (new1v1SelChrUI != null) {
				new1v1SelChrUI.draw(gl);
				if (new1v1SelChrUI.isSelecting()
						&& new1v1SelChrUI.getState() == 0) {
					// The countdown bar is placed just below the vertical middle of image 3, and
					// only while the one-versus-one selector is selecting in its state 0.
					int y = (sHeight + GraphicsUtil.getHeight(3)) / 2 + 2;
					displayTimeBar(timePox, y);
				}
			}
			break;

		case 8:// 登陆
			m_start.setFromLoadState = false;
			m_start.paint(gl);
			break;
		case 13:
			newLobbyInstance.paint(gl);
			break;
		}
	}

	/**
	 * Returns true once resources are loaded; false means loading is still in progress and this
	 * method is called again on the next frame of state 1.
	 */
	public boolean loadTextureRes() {

		boolean loadComplete = false;
		if (m_start.gameResLoadOver) {
			loadComplete = true;
		} else {
			loadComplete = loadRes(); // 加载资源
			if (loadComplete) {

				// The prompt dialog is closed as soon as loading finishes, whichever branch
				// follows.
				if(mPrompt != null){
					mPrompt.closeDialog();
				}
				
				// The one-time initialisation below runs only on a first load; when textures must
				// be reloaded, control goes to IsReConnect instead.
				if (!Def.bNeedReloadTextures) {
					// Setting gameResLoadOver at the end of this block keeps the single-game init
					// and XML parsing from running twice, and makes later calls return true
					// straight away.
					if (!m_start.gameResLoadOver) {
						GraphicsUtil.pt("9999999999999999999_1");
						ToolAndroidJava.SetActivity(MainActivity.mActivity);
						SingleGame.Init();
						SingleGame.RunOnce();
						MainActivity.mActivity.clearLog();
						// These vectors are recreated before the XML files are read, so any
						// readers that fill them start from empty lists.
						MainActivity.WenGuanVec = new Vector<>();
						MainActivity.WuGuanVec = new Vector<>();
						MainActivity.YongGuanVec = new Vector<>();
						MainActivity.mSgsModeInfo = new Vector<>();
						MainActivity.mSgsQuest = new Vector<>();
						new XmlReader(
								MainActivity.mActivity,
								"data/LevelExperience.xml");
						new XmlReader(
								MainActivity.mActivity, "data/Skills.xml");
						MainActivity.mActivity.setChannelTags();

						GraphicsUtil.pt("9999999999999999999_2");
						m_start.gameResLoadOver = true;
						hr.sendEmptyMessage(111);
						GraphicsUtil.pt("资源加载完毕");
					} else {
						loadComplete = true;
					}
				} else {
					IsReConnect();
				}
			}
		}
		return loadComplete;
	}

	/**
	 * Draws the small buttons of whichever of these four skill panels exist; panels that are null
	 * are skipped.
	 */
	public void disPlaySmallButton() {
		if (mChunLao != null) {
			mChunLao.displaySmallButton();
		}
		if (mQuanJi != null) {
			mQuanJi.displaySmallButton();
		}
		if (mXianSi != null) {
			mXianSi.displaySmallButton();
		}
		if (mTunTian != null) {
			mTunTian.displaySmallButton();
		}
	}

	public void displayWxkjAnimationAgain(){
		if(m_wxkjTimeCount>0&&m_wxkjTimeCount==m_wxkjTimePoint&&m_wxkjTimeNum>0){
			
			ArrayList<Point> path = new ArrayList<Point>();
			path.add(switchPos(m_wxkjPostion[0]));
			path.add(switchPos(m_wxkjPostion[1]));
			PointAnimFactory.addAnim(path);
			
			// Integer halving reaches 0 after a few replays. Because the guard also needs
			// m_wxkjTimeCount > 0, a zero point can never match again.
			m_wxkjTimePoint/=2;
			m_wxkjTimeNum--;
		}
	}
	
	public void IsReConnect(){
		if (statusFlag) {
			boolean is1v1 = false;
			boolean is1v1New = false;
			// Model 30 takes the new 1v1 path and model 9 the old one. A match (model class 5) is
			// 1v1 only if its config entry says so, and if several entries share the id, the last
			// one wins.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				is1v1New = true;
			} else if (MainActivity.m_CurrentInModeInfo.getModel() == 9) {
				is1v1 = true;
			} else if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
				// match mode: look up whether the current match is a 1v1 match
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null && m.mId == MainActivity.m_CurrentInModeInfo.matchId) {
						is1v1 = m.is1v1();
					}
				}
			}

			// On a reconnect, message 2 is posted first and the reconnect flag is cleared, so this
			// branch runs once per reconnect.
			if(MainActivity.getReConnect()){
				mHandler.sendEmptyMessage(2);
				MainActivity.setReConnect(false);
				if (is1v1) {
					// Old 1v1: if the order list has not been set yet, selection resumes at status
					// 6. statusFlag stays true here, so this method will run again on the next
					// call.
					if (!m_setList) {
						s_status = 6;
					}else if(m_bGameStart){
						s_status = 4;
						m_bGameStart=false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
					}
				}else if(is1v1New) {
					if (m_bGameStart) {

						s_status = 4;
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null) {
							mIGMenu.setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
						}
					} else {
						// New 1v1 reconnect before the game has started reopens the new selection
						// UI in state 2.
						new1v1SelChrUI.setState((byte) 2);
						s_status = 7;

						statusFlag = false;
					}
				}else{
					if (m_bGameStart) {

						s_status = 4;
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null) {
							mIGMenu.setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
						}
					}else{
						s_status = 3;
						statusFlag = false;
					}
				}
			} else {
				if (is1v1) {
					s_status = 6;
					statusFlag = false;

					// Centres a row of five selection slots. With sWidth 800 and vs1SelOff 78, the
					// row starts at (800 - 390) / 2 = 205.
					vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
					vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 5) / 2;

				} else {
					// Model 23 reuses the 1v1 selection screen but offers eight characters, so the
					// centring uses 8 instead of 5.
					if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth - vs1SelOff * 8) / 2;
						vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 8) / 2;
					} else {
						s_status = 3;
					}
					statusFlag = false;
				}
			}
		}
	}

	void drawAddNum(int addNum, int x, int y) {
		int w = GraphicsUtil.getWidth(366);
		// Draws up to three digits from the glyph run starting at image 366, each w wide. Values
		// of 1000 or more draw nothing; negative values fall into the first branch and index below
		// 366.
		if (addNum < 10) {
			GraphicsUtil.drawImage(366 + addNum, x, y);
		}
		else if (addNum >= 10 && addNum < 100) {
			GraphicsUtil.drawImage(366 + (addNum / 10), x, y);
			GraphicsUtil.drawImage(366 + (addNum % 10), x + w, y);
		}
		else if (addNum >= 100 && addNum < 1000) {
			GraphicsUtil.drawImage(366 + (addNum / 100), x, y);
			GraphicsUtil.drawImage(366 + (addNum / 10 % 10), x + w, y);
			GraphicsUtil.drawImage(366 + (addNum % 10), x + w * 2, y);
		}
	}

	void displayShouQiCard() {
		if (m_shouqiFlag) {
			int x = GraphicsUtil.getMidPosX(1017);
			int y = sHeight - GraphicsUtil.getHeight(1017) - GraphicsUtil.getHeight(478)
					- GraphicsUtil.ToScaled(100.0F);
			int fx = x + GraphicsUtil.getWidth(1017) - GraphicsUtil.getWidth(467) * 2;
			int fy = y + GraphicsUtil.getHeight(1017) - GraphicsUtil.getHeight(467) - 10;

			GraphicsUtil.drawImage(1017, x, y);
			// The counter is drawn as exactly two digits. For 75 that gives z = 7 and d = 5;
			// values of 100 or more index past the digit glyphs.
			int z = m_numShouQiCard / 10;
			int d = m_numShouQiCard % 10;
			// At 60 or below, the backing strip turns red instead of pale yellow.
			if (m_numShouQiCard <= 60) {
				GraphicsUtil.drawGradientRectEx(fx, fy, GraphicsUtil.getWidth(467) * 2,
						GraphicsUtil.getHeight(467), 0x2fff0000, 0xffff0000, 0x2fff0000, false);
			} else {
				GraphicsUtil.drawGradientRectEx(fx, fy, GraphicsUtil.getWidth(467) * 2,
						GraphicsUtil.getHeight(467), 0x2fffffe0, 0xffffffe0, 0x2fffffe0, false);
			}
			GraphicsUtil.drawImage(467 + z, fx, fy);
			GraphicsUtil.drawImage(467 + d, fx + GraphicsUtil.getWidth(467), fy);

			QuickBuyGoods goodsInfo = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(1003);
			ToolsInfo ret = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("\u624b\u6c14\u5361");
			// no card left but it can be bought: offer a quick buy
			if ((ret == null || (ret != null && ret.count == 0)) && goodsInfo != null) {
				StatisticsData.getInstance().daoJuTJEvent(ret, 1);
				if (MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003)) {
					szmsg = "\u4f60\u662f\u5426\u6d88\u8017" + goodsInfo.goodsPrices + "\u5143\u5b9d\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + MainActivity.MySelfData.yuanBao + "\u5143\u5b9d)";
				} else
					if (ret != null) {
						szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + ret.count + "\u5f20)";
					} else {
						szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?";
					}

			} else if (ret != null) {
				szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + ret.count + "\u5f20)";
			} else {
				szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?";
			}
		}
	}

	void displaySelChar3V3() {
		for (int i = 0; i < selChar.length; i++) {
			if (selChar[i] != null) {
				// five heads per row, the second row sits one frame height lower
				float xPos = vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff;
				int y = vs3SelPosY;
				xPos -= 6;
				y -= 6;
				GraphicsUtil.drawImage(4, xPos, y + (i < 5 ? 0 : GraphicsUtil.getHeight(4)));
				drawSmallHead(selChar[i], vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff, vs3SelPosY
						+ (i < 5 ? 0 : GraphicsUtil.getHeight(4)));

				if (!selChar[i].m_isActive) {
					GraphicsUtil.fillRect(gl, 0xa0000000, vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff, vs3SelPosY
							+ (i < 5 ? 0 : GraphicsUtil.getHeight(4)),
							GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
				}
				if (selChar[i].m_isSel) {
					// The highlight frame advances every 6 draws and cycles through images 560 to
					// 565. Slot 0 of the shared counters is used because only one head animates
					// this way here.
					if ((selectFrame[0]++) % 6 == 0) {
						selectOff[0] = (short) (selectOff[0] < 5 ? (selectOff[0] + 1) : 0);
						selectFrame[0] = 0;
					}
					GraphicsUtil.drawSpcImage(560 + selectOff[0], vs3SelPosX + (i < 5 ? i : i - 5)
							* vs1SelOff - 6, vs3SelPosY + (i < 5 ? 0 : GraphicsUtil.getHeight(4)) - 6, GraphicsUtil
							.ToScaled(80.0F), GraphicsUtil.ToScaled(80.0F));
				}
			}
		}
	}

	void displaySelCharOperation() {
		if (m_flagSelOper)
			drawSelCharOperation();
	}

	void drawSelCharOperation() {
		GraphicsUtil.drawImage(0, vs1ListX, vs1ListY);
		// Up to three ordered characters are laid out 98 scaled units apart. Each one has its own
		// highlight counter, which steps every 10 draws.
		for (byte i = 0; i < 3; i++) {
			if (orderChar[i] != null&&orderChar[i].m_isActive) {
				drawSmallHead(orderChar[i], vs1ListX + GraphicsUtil.ToScaled(23.0F) + GraphicsUtil.ToScaled(98.0F) * i, vs1ListY
						+ GraphicsUtil.ToScaled(21.0F));
				// Dead characters, and those with state 3 open at game state 6 or above, are
				// dimmed instead of highlighted.
				if ((orderChar[i].IsPlayerStateOpen(3) && orderChar[i].m_gameState >= 6)
						|| orderChar[i].IsDead()) {
					GraphicsUtil.fillRect(gl, 0xa0000000, vs1ListX + GraphicsUtil.ToScaled(23.0F) + GraphicsUtil.ToScaled(98.0F) * i, vs1ListY
							+ GraphicsUtil.ToScaled(21.0F), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
				} else {
					if (orderChar[i].m_isSel) {
						if ((selectFrame[i]++) % 10 == 0) {
							selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
							selectFrame[i] = 0;
						}
						GraphicsUtil.drawSpcImage(560 + selectOff[i], vs1ListX + GraphicsUtil.ToScaled(22.0F)
								+ GraphicsUtil.ToScaled(98.0F) * i - 6, vs1ListY + GraphicsUtil.ToScaled(21.0F) - 6, GraphicsUtil.ToScaled(80.0F),
								GraphicsUtil.ToScaled(80.0F));
					}
				}
			}
		}
	}

	void displayMiddleText() {
		m_midText.display();
	}

	void displayMoveHead() {
		// Assumes mHead holds at least 16 entries.
		for (byte i = 0; i < 16; i++) {
			if (mHead[i] != null) {
				if (mHead[i].m_isVis){
					mHead[i].disPlayCard();
				}
			}
		}
	}

	void displayMoveSelHead() {
		if (mSelHead != null) {
			GraphicsUtil.drawSpcImage(117, 0, 0, sWidth, sHeight);

			for (byte i = 0; i < mSelHead.length; i++) {
				if (mSelHead[i] != null) {
					if (mSelHead[i].m_isVis) {
						// Moves along the cubic Bezier by 0.05 per frame, which takes about 20
						// frames. Alpha rises by 12 per frame when showing and falls by 12 when
						// hiding.
						mSelHead[i].curX = mSelHead[i].PointOnCubicBezier(mSelHead[i].pt, mSelHead[i].t).x;
						mSelHead[i].curY = mSelHead[i].PointOnCubicBezier(mSelHead[i].pt, mSelHead[i].t).y;
						sHeadsFont.drawHeadImg(mSelHead[i].m_player.GetCharacterCard().GetCardId(), 0, mSelHead[i].aph,
								(int) mSelHead[i].curX, (int) mSelHead[i].curY);

						if (mSelHead[i].t < 1) {
							mSelHead[i].t += 0.05;
							if (m_flagMoveSpHead) {
								mSelHead[i].aph+=12;
							}else{
								mSelHead[i].aph -= 12;
							}
						} else {
							int bkWidth = GraphicsUtil.getWidth(554);
							int headWidth = sHeadsFont.getImgWidth();
							drawBigHead(mSelHead[i].m_player, (int) mSelHead[i].curX - (bkWidth - headWidth) / 2,
									(int) mSelHead[i].curY);
							// When the hide animation reaches its end, the whole selection overlay
							// is dropped, and the loop must stop because the array is now null.
							if (!m_flagMoveSpHead) {
								mSelHead = null;
								break;
							}
						}
					}
				}
			}
		}
	}

	void setCancelSelSpHead() {
		// Requires mSelHead and every entry in it to be non-null.
		for (byte j = 0; j < mSelHead.length; j++) {
			int x = mSelHead[j].srcX;
			int y = mSelHead[j].srcY;
			int bkWidth = GraphicsUtil.getWidth(554);
			int headWidth = sHeadsFont.getImgWidth();
			// move back from the current target to the original position
			mSelHead[j].setSrcPos(mSelHead[j].decX, mSelHead[j].decY);
			// The return target shifts by half the width difference between the backdrop and the
			// head, matching the offset that drawBigHead uses.
			mSelHead[j].setDecPos(((bkWidth - headWidth) / 2) + x, y);
			mSelHead[j].setMeSpd(mSelHead[j].m_player);
		}
	}

	void displayOtherFigure(int seatID) {
		int figX = PlayersPosX[seatID];
		int figY = PlayersPosY[seatID] + GraphicsUtil.ToScaled(2.0F);

		drawFigure(Players[seatID], figX, figY);
	}

	void drawFigure(Player player, int posX, int posY){
		int figure =0;
		if (player != null) {
			figure = player.m_figure;
		}
		// In models 17 and 38, figures come from PlayersFigure matched by seat, with my own value
		// taking priority. Model 38 hides figure 1.
		if (MainActivity.m_CurrentInModeInfo.getModel() == 17||MainActivity.m_CurrentInModeInfo.getModel() == 38) {
			if (player != null) {
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] != null && player.GetSeatID() == Players[i].GetSeatID()) {
						figure = PlayersFigure[i];
						break;
					}
				}
				if (player.GetSeatID() == m_mySeat) {
					figure = m_meFigure;
				}
			}

			switch (figure) {
				case 1:
					if (MainActivity.m_CurrentInModeInfo.getModel() != 38) {
						GraphicsUtil.drawImage(437, posX, posY);
					}
					break;

				case 2:
					GraphicsUtil.drawImage(441, posX, posY);
					break;

				case 3:
					GraphicsUtil.drawImage(442, posX, posY);
					break;

				case 4:
					GraphicsUtil.drawImage(435, posX, posY);
					break;
			}
		} else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch (figure) {
				case 1:
					GraphicsUtil.drawImage(440, posX, posY);
					break;
				case 2:
					GraphicsUtil.drawImage(439, posX, posY);
					break;
				case 3:
					GraphicsUtil.drawImage(436, posX, posY);
					break;
				case 4:
					GraphicsUtil.drawImage(438, posX, posY);
					break;

				default:
					break;
			}

		}else if(MainActivity.m_CurrentInModeInfo.getModel() == 28){

			int[] cntyClrs = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};

			int imgId = 517;
			int w = GraphicsUtil.getWidth(imgId);
			int h = GraphicsUtil.getHeight(imgId);
			// In model 28 the mark is drawn half an image lower. This branch expects player to be
			// non-null.
			posY = posY + h/2;

			// country is known (or it is me): show the country mark
			if (player.GetCharacterCountry()>0||player.GetSeatID() == m_mySeat) {
				if (player.m_figure == 4) {
					GraphicsUtil.drawImage(967, posX, posY);
				} else {
					int countryid = player.GetCharacterCountry();
					if (player.GetSeatID() == m_mySeat) {
						countryid = player.getCharacter(0).getCountry();
					}
					switch (countryid) {
						case 1:
							GraphicsUtil.drawImage(965, posX, posY);
							break;
						case 2:
							GraphicsUtil.drawImage(964, posX, posY);
							break;
						case 3:
							GraphicsUtil.drawImage(966, posX, posY);
							break;
						case 4:
							GraphicsUtil.drawImage(963, posX, posY);
							break;
						default:
							GraphicsUtil.drawImage(967, posX, posY);
							break;
					}
				}
			}else{
				GraphicsUtil.drawImage(imgId, posX, posY);

				// 2x2 grid of marks for the excluded countries
				for(int i=0;i<cntyClrs.length;i++){

					if(player.getGzCountryExclusiveFlag(i)){
						// Excluded countries sit in a 2x2 grid of half-size cells: i = 3 goes to
						// (w/2, h/2).
						GraphicsUtil.drawImage(518, posX+(i%2*w/2), posY +i/2*h/2);
					}
				}


			}
		}else if(figure==0){
			GraphicsUtil.drawImage(430, posX, posY);
		}else{
			// Other figures map to images 431 onward, so figure 1 maps to 431 and figure 2 to 432.
			GraphicsUtil.drawImage(431 + figure-1, posX, posY);
		}

	}

	void displayMeFigure() {
		int figX = m_headBgX + GraphicsUtil.ToScaled(16.0F);
		int figY = m_headBgY + GraphicsUtil.ToScaled(24.0F);
		if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
			// Unlike drawFigure, model 17 here falls back to image 435 for any figure other than 1
			// to 3.
			switch (m_meFigure) {
				case 1:
					GraphicsUtil.drawImage(437, figX, figY);
					break;

				case 2:
					GraphicsUtil.drawImage(441, figX, figY);
					break;

				case 3:
					GraphicsUtil.drawImage(442, figX, figY);
					break;

				default:
					GraphicsUtil.drawImage(435, figX, figY);
					break;
			}
		} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
			switch (m_meFigure) {
				case 1:
					GraphicsUtil.drawImage(440, figX, figY);
					break;
				case 2:
					GraphicsUtil.drawImage(439, figX, figY);
					break;
				case 3:
					GraphicsUtil.drawImage(436, figX, figY);
					break;
				case 4:
					GraphicsUtil.drawImage(438, figX, figY);
					break;

				default:
					break;
			}

		} else {
			GraphicsUtil.drawImage(431 + m_meFigure-1, figX, figY);
		}
	}
	
	void checkTSblink() {
		boolean isTSsel = false;
		// Highlights a single chosen target with state 4 open when the one chosen card is spell
		// 83, or spell 1 with a non-default image or with weapon spell 87.
		if (GetSelectHandCardCount() == 1 && GetSelectPlayerCount() == 1) {
			PlayCard card = GetSelectedHandCard(1);
			Player sel_player = GetPlayer(GetSelectPlayerSeatId(1));
			Spell weapon_spell = GetSelectWeapSpell();
			if (sel_player != null && sel_player.IsPlayerStateOpen(4)) {
				if (card.GetSpellId() == 83) {
					isTSsel = true;
				} else if (card.GetSpellId() == 1) {
					if (card.m_imgId != 1) {
						isTSsel = true;
					} else {
						if (weapon_spell != null && weapon_spell.GetSpellId() == 87) {
							isTSsel = true;
						}
					}
				}
			}			
		}		
		
		
		if (GetSelectPlayerCount() == 1) {
			// The same highlight applies when the latest action carries spell 15 or 78 aimed at my
			// seat.
			if (HasActionSpell(m_actions.size()-1, 15, 78) && IsTarget(m_actions.size()-1,m_mySeat) ) {
				Player sel_player = GetPlayer(GetSelectPlayerSeatId(1));
				if (sel_player != null && sel_player.IsPlayerStateOpen(4)) {
					isTSsel = true;
				}
			}
		}
		
		Spell char_spell = GetSelectedCharacterSpell();
		Spell weap_spell = GetSelectWeapSpell();
		// Any selected character or weapon skill cancels the highlight.
		if (char_spell != null || weap_spell != null) {
			isTSsel = false;
		}
		
		// Seats 0 to 7 are polled. Every player with state 4 open gets the flag set or cleared, so
		// a stale highlight is reset.
		for (int i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && p.IsPlayerStateOpen(4)) {
				p.setTSBlink(isTSsel);
			}
		}
	}

	public void setAchiv(String pNick, String achName) {
		// Matches by nickname. My own nick goes to m_me, and any other matching seat receives the
		// achievement.
		if (m_myNick.equals(pNick)) {
			if (m_me != null) {
				m_me.addAchv(achName);
			}
		} else {
			for (int i = 0; i < PlayersNick.length; i++) {
				if (pNick != null && pNick.equals(PlayersNick[i])) {
					if (Players[i] != null) {
						Players[i].addAchv(achName);
					}
				}
			}
		}
	}

	void displayGetBackCard() {
		if (m_BackCard != null) {
			m_BackCard.disPlayCard();
		}
	}
	synchronized void displayShowCard()
	{
		
		if(showCard.size()>0)
		{
			for(byte i=0;i<showCard.size();i++)
			{
				PlayCard p = showCard.elementAt(i).m_card;
				if(showCard.elementAt(i).m_isVis)
					continue;
				if(!p.m_back&&!showCard.elementAt(i).m_isAph)
				{
					float cardw = GraphicsUtil.getWidth(154);
					float scale = 1;
					if(cardw>0)
					{
						scale = cardw/((getTextWidth("aa"))*5);
					}
					// This assignment always overrides the scale set just above, so only the
					// divide-by-4 value is used.
					scale = cardw/((getTextWidth("aa"))*4);
					// the card slides towards its target x while x1 < x2
					int cx = p.x1<p.x2?(p.x1+=p.spd):p.x2;
					int cy = (sHeight-cardH)/2;
					
					p.draw(p.m_aph,cx,cy);
					GraphicsUtil.drawImage(210, p.m_aph, cx+GraphicsUtil.getMidPosX(154, 210),cy+cardH-GraphicsUtil.getHeight(210));
					if(!"".equals(p.charId))
					{
						
						String zNames = p.charId;
						int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
						int zy = (int) (cy+cardH-2*scale*getFontHeight()-10);
						// Alpha sits in the top byte: m_aph 255 shifted left 24 gives full opacity
						// over the low 24-bit RGB.
						int zZclr1 = (p.m_aph<<24) + 0x00ede9cc;
						int zZclr2 = (p.m_aph<<24) + 0x00000000;
						drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
						
					}
					if(p.action == 1){
						String zNames = "弃牌";
						int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
						int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
						int zZclr1 = (p.m_aph<<24) + 0x00ffff00;
						int zZclr2 = (p.m_aph<<24) + 0x00003125;
						drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
					}
					else if(p.action == 2)
					{
						if(p.toCharId!=""){
							String zNames = p.toCharId;
							int zx = (int) (cx+(cardW-(getTextWidth(zNames+"对")*scale))/2);
							int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
							int zZclr1 = (p.m_aph<<24) + 0x00ede9cc;
							int zZclr2 = (p.m_aph<<24) + 0x00000000;
							drawBorderString("对", zx, zy, (p.m_aph<<24) + 0x00ffff00, (p.m_aph<<24) + 0x00003125, scale);
							drawBorderString(zNames, (int) (zx+getTextWidth("对")*scale), zy, zZclr1,zZclr2, scale);
						}
					}
					else if(p.action == 3)
					{
							String zNames = SpellDatParser.getSpell(p.spellId).GetName();
							int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
							int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
							int zZclr1 = (p.m_aph<<24) + 0x00ffff00;
							int zZclr2 = (p.m_aph<<24) + 0x00003125;
							drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
					}
					if(p.m_isDark&&p.m_time>10)
					{
						GraphicsUtil.fillRect(gl, 0x61000000, p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2, cy, cardW, cardH);
					}
					if(p.spellId ==81||p.spellId==469)
					{
						if(p.m_ghId!=0)
						{
							int temp = p.m_aph;
							GraphicsUtil.drawImage(482,temp,p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2, cy+GraphicsUtil.getMidPosY(154, 482));
							int  gx =(GraphicsUtil.getWidth(154) - (int)(0.7*GraphicsUtil.getWidth(p.m_ghId)))/2;
                            int  gy =(GraphicsUtil.getHeight(154) - (int)(0.7*GraphicsUtil.getHeight(p.m_ghId)))/2;
                            GraphicsUtil.drawImage(p.m_ghId, p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2+gx, cy+gy, 0.7f, p.m_aph);
							
						}
					}
				}
				// Fade-out: once the timer is armed, the last 10 ticks each subtract 25 from
				// alpha, 255 down to 5, then the label fields are cleared at zero.
				if(p.m_timeFlag)
				{
					if(p.m_time>0)
					{
						if(p.m_time<=10)
						{
							p.m_aph -=25;
						}
						p.m_time--;
					}
					else
					{
						p.action = 0;
						p.charId = "";
						p.m_isDark = false;
					}
				}
			}
			// Second pass runs after drawing so expired cards vanish only after their fade reaches
			// zero; each removal recomputes targets for every remaining card so the row
			// re-centres.
			for(byte i=0;i<showCard.size();i++)
			{
				if(showCard.elementAt(i).m_card.m_time<=0)
				{
					// Removing at i shifts later elements down, so the element that moves into
					// slot i is skipped until the next frame.
					showCard.remove(i);
					byte k = (byte) (showCard.size()-1);
					byte n= 0;
					while(k>=0)
					{
						// Target x counts from the last element backwards: n=0 is the newest card.
						// Example with sWidth 480, 3 cards left, m_scCardW 75, cardW 73: start
						// (480-150-73)/2 = 128, then 203, 278.
						showCard.elementAt(k).m_card.x2 = (int) ((sWidth -(showCard.size()-1)*m_scCardW-cardW)/2 + n*m_scCardW);
						// Speed is one tenth of the remaining distance, so a card reaches its slot
						// in about ten frames; integer division gives 0 for gaps under 10 px and
						// the card then stays put.
						showCard.elementAt(k).m_card.spd = (int)(showCard.elementAt(k).m_card.x2-showCard.elementAt(k).m_card.x1)/10;
						k--;
						n++;
					}
				}
			}
		}
	}
	void setShowCardOff()
	{
		if(s_status==4)
		{
			// Shrinks the per-card step when the cards would not fit between the two portrait
			// columns on either side; only done in status 4, otherwise the previous step is kept.
			if(showCard.size()*cardW>sWidth - 10 - 2*(GraphicsUtil.getWidth(554) + headLeftMargin + headRightMargin))
			{
				// Example: free width 300, cardW 73, 4 cards gives (300-73)/4-1 = 55 px between
				// card origins, so cards overlap.
				m_scCardW = (short) ((sWidth - 10 - 2*(GraphicsUtil.getWidth(554) + headLeftMargin + headRightMargin)-cardW)/showCard.size()-1);
			}
			else
			{
				m_scCardW = cardW;
			}
		}
	}
	synchronized void AddShowCard(PlayCard card)
	{
		try{
			// Returns early if this exact card object is already shown, so the same card is never
			// queued twice; the index check and catch guard against the vector shrinking on
			// another thread.
			for(byte i = 0;i<showCard.size();i++)
			{
				if(i<showCard.size()&&showCard.get(i).m_card == card)
				{
					return;
				}
			}
		}catch(Exception e){GraphicsUtil.pt("out array");}
		// 40 more frames of display time; the fade only starts once m_timeFlag is set elsewhere.
		card.m_time+=40;
		card.m_aph = 255;
		card.m_timeFlag = false;
		card.m_isDark = false;
		card.m_vis = true;
		MoveCard m = new MoveCard();
		m.add(card);
		m.m_isVis = false;
		showCard.add(m);
		byte k = (byte) (showCard.size()-1);
		byte n= 0;
		// Walks newest to oldest so the newest card takes n=0, the leftmost slot; only the new
		// card jumps straight to its slot, the others slide there.
		while(k>=0)
		{
			setShowCardOff();
			PlayCard p = showCard.elementAt(k).m_card;
			if(p == card)
			{
				p.x1 = (int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
				GraphicsUtil.pt(" showCard.size()"+showCard.size()+":"+p.x1+(int)n);
			}
			showCard.elementAt(k).m_card.x2 =(int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
			p.spd = (int)(p.x2-p.x1)/10;
			k--;
			n++;
		}
	}
	void displayMoveCard2()
	{
			for(byte i = 0;i<showCard.size();i++)
				showCard.get(i).disPlayCard2();
		
	}
	/**
	 * Swaps the card shown in place, keeping its position and carrying over the seal image when
	 * the new card has none.
	 */
	synchronized void replaceShowCard(int dstCardId,PlayCard card2)
	{
		byte i;
		for(i = 0;i<showCard.size();i++)
		{
			if(i<showCard.size()&&showCard.get(i).m_card.GetCardId() == dstCardId)
			{
				card2.m_time+=40;
				card2.m_aph = 255;
				card2.m_timeFlag = false;
				card2.m_isDark = false;
				card2.m_vis = true;
				card2.x1 = showCard.get(i).m_card.x1;
				card2.x2 = showCard.get(i).m_card.x2;
				if(showCard.get(i).m_card.m_ghId!=0)
					card2.m_ghId = showCard.get(i).m_card.m_ghId;
				showCard.get(i).m_card = card2;
			}
		}
	}
	synchronized void AddShowCard(PlayCard[] card,int seat)
	{
		try{
		// If any one of the given cards is already shown, the whole batch is ignored.
		for(byte i = 0;i<card.length;i++)
			for(byte k = 0;k<showCard.size();k++)
			{
				if(k<showCard.size()&&showCard.get(k).m_card == card[i])
				{
					return;
				}
			}
		}catch(Exception e){GraphicsUtil.pt("out array");}
		for(byte i = 0;i<card.length;i++)
		{
			
			if(card[i] !=null)
			{
				card[i].m_time +=40;
				card[i].m_aph = 255;
				card[i].m_timeFlag = false;
				card[i].m_isDark = false;				
				// seat -1 means no source seat: the card appears directly instead of flying in
				// from a player.
				card[i].m_vis = seat==-1;
				MoveCard m = new MoveCard();
				
				m.add(card[i]);
				
				if(seat!=-1)
				{
					if(seat==m_me.m_seatId)
					{
						// Players with three or more stars get a trail shadow on the flying card.
						if(m_me.getStars()>=3)
							m.m_isShadow = true;
						// Own cards fly from their spot in the hand, other players' cards from
						// their portrait offset by 16 px.
						m.setSrcX(getMeHandCardPos(card[i])[0]);
						m.setSrcY(cardPoY);
						if(card[i].m_back)
							m.m_backPt = new Point(weaponPoX,weaponPoY);
					}
					else
					{
						int s = switchSeat(seat);
						if(GetPlayer(seat)!=null&&GetPlayer(seat).getStars()>=3)
							m.m_isShadow = true;
						m.setSrcX(PlayersPosX[s]+16);
						m.setSrcY(PlayersPosY[s]+16);
						if(card[i].m_back)
							m.m_backPt = new Point(PlayersPosX[s]+16,PlayersPosY[s]+16);
					}
				}
				showCard.add(m);
			}
		}
		byte k = (byte) (showCard.size()-1);
		byte n= 0;
		while(k>=0)
		{
			setShowCardOff();
			MoveCard m_mc = showCard.get(k);
			if(m_mc==null) break;
			GraphicsUtil.pt("m_mc.m_card.x1"+m_mc.m_card.x1);
			for(byte i = 0;i<card.length;i++)
			{
				if(m_mc.m_card == card[i])
				{
					// New cards start at their final slot and decX/decY set the centre
					// destination; setMeSpd then drives the flight from the source seat.
					m_mc.m_card.x1 =(int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
					m_mc.decX = m_mc.m_card.x1;
					m_mc.decY = (sHeight-cardH)/2;
					if(seat!=-1)	m_mc.setMeSpd();
				}
			}
			showCard.elementAt(k).m_card.x2 = (int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
			showCard.elementAt(k).m_card.spd = (showCard.elementAt(k).m_card.x2-showCard.elementAt(k).m_card.x1)/10;
			k--;
			n++;
		}
	}
	/**
	 * Returns the x,y of a card in my hand by summing per-card offsets before it; cards not in the
	 * hand fall back to the weapon slot.
	 */
	synchronized int [] getMeHandCardPos(PlayCard c)
	{
		int [] p = new int[2];
		int k = -1;
		for (int i=0;i<m_me.m_handCardList.size();i++)
		{
			if(m_me.m_handCardList.elementAt(i) == c){
				k = i;				
			}
		}
		int l = 0;
		for(int i=0;i<k;i++){
			// Uses the uniform xOff when the per-card offset array is absent or shorter than the
			// hand.
			if(xOff2 == null||i>=xOff2.length)
				l += xOff;
			else
				l += xOff2[i];
		}
		if(k==-1)
		{
			p[0] = weaponPoX;
			p[1] = weaponPoY;
		}
		else
		{
			p[0] = cardPoX+l;
			p[1] = cardPoY;
		}
		return p;
	}
	PlayCard getMeHandCard(PlayCard c)
	{
		if(c!=null&&m_me!=null&&m_me.m_handCardList!=null){			 
			 for (PlayCard pc:m_me.m_handCardList)
				{
					if(pc==c)
						return pc;					
				}
		}	
		return null;
	}
	
	public void addUsedTimesForSpellBtnsFromOut(int sid)
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (null == btn) continue;
			if (btn.getSpellId() == sid)
			{
				btn.setUsedTimesPerRound(btn.getUsedTimesPerRound()+1);
			}
		}		
	}
	public void clearUsedTimesForSpellBtnsFromOut()
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (null == btn) continue;
			btn.setUsedTimesPerRound(0);
		}
	}
	/**
	 * Out-of-turn spell buttons are unique per seat and spell pair; each new one stacks upward
	 * above buttonPoy by its height plus 10 px.
	 */
	public void appendNewOutSpellButton(int seatID, int spellID)
	{
		if (null == mOutSpellBtns)
		{
			mOutSpellBtns = new ArrayList<SpellButtonFromOut>();			
		}
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn == null) continue;
			if (btn.getObjSeat()==seatID && btn.getSpellId() == spellID)
				return;
		}
		SpellButtonFromOut mOutSpellBtn = new SpellButtonFromOut(seatID,spellID);
		
		int posx = sWidth - (headLeftMargin+headRightMargin+GraphicsUtil.getWidth(554))*2 - mOutSpellBtn.width();
		int posy = buttonPoy-(mOutSpellBtns.size() + 1) * (mOutSpellBtn.height()+10);
		if (spellID == 449)
		{
			mOutSpellBtn.setGameTable(this);
		}		
		mOutSpellBtn.setPos(posx, posy);
		mOutSpellBtns.add(mOutSpellBtn);
	}
	
	public void clearOutSpellBtns()
	{
		if (null == mOutSpellBtns) return;
		mOutSpellBtns.clear();
	}
	public void drawSpellBtnsFromOut()
	{
		try{
		if (null == mOutSpellBtns||!timeFlag) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null)
				btn.draw(gl);
		}}
		catch(Exception e){e.printStackTrace();}
	}
	public void onTouchSpellBtnsFromOut(MotionEvent event)
	{
		try{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null)
				btn.onTouch(event);
		}}
		catch(Exception e){e.printStackTrace();}
	}
	public void setOutSpellLight()
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null){
				btn.setLight();
			}
		}
	}
	
	public void constructSpellButtons( Player me)
	{
		mSpellBtns.clear();
		
		if (me == null || me.getCharacterCnt() <= 0 )
			return;		
		for (int ii=0;ii<me.getCharacterCnt();ii++)
		{
			CharacterCard c = me.getCharacter(ii);
			if (c != null && c.m_spell != null)
			{
				for (Spell sp : c.m_spell){
					if (sp != null)
					{
						GraphicsUtil.pt("tianjia jineng");
						mSpellBtns.add(new SpellButton(sp , this));						
					}
				}				
			}
		}		
		resizeSpellButtonsHeight();
	}
	
	/**
	 * Splits the portrait height evenly among the buttons, kept between one font line plus 10 px
	 * and the height of image 1358.
	 */
	private void resizeSpellButtonsHeight()
	{
		if (mSpellBtns == null || mSpellBtns.size() <= 0) return;
		
		int hHead = GraphicsUtil.getHeight(554);
		int heightMax = GraphicsUtil.getHeight(1358);
		int heightMin = getFontHeight() + 10;
		int heightDivided = hHead / mSpellBtns.size();
		
		int height = heightDivided;
		if (height > heightMax) height = heightMax;
		else if (height < heightMin) height = heightMin;
		for (int ii=0;ii<mSpellBtns.size();ii++)
		{
			mSpellBtns.get(ii).setHeight(height);
		}
	}
	
	public void appendNewSpellButton(int spellId)
	{	
		if (null == mSpellBtns) return;
		
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			if (null != btn.mSpell && btn.mSpell.GetSpellId() == spellId)
			{
				return;
			}
		}
		
		// Adds the spell looked up by id without a null check, so an unknown id leads to a button
		// holding whatever getSpell returns.
		Spell sp = SpellDatParser.getSpell(spellId);
		
		mSpellBtns.add(new SpellButton(sp , this));
		
		resizeSpellButtonsHeight();
	}
	
	public static void setSpellStateById(int sid, int state)
	{
		if (null == mSpellBtns) return;
		// Only states 0, 1 and 2 are accepted; other values are ignored.
		if (state < 0 || state > 2) return;
		
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			if (null != btn && btn.mSpell.m_id == sid)
			{
				btn.setState(state);
			}
		}		
	}
	
	public static void resetSpellStates(int sid)
	{
		setSpellStateById(sid,0);
	}
	
	public static void resetSpellStatesAll()
	{
		if (null == mSpellBtns) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			btn.setState(0);
		}
	}
	
	static void setSpellLight()
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null) continue;
			btn.setLight();
		}
	}
	
	static void setSpellBtnsInvisible()
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null) continue;
			btn.setVisible(false);
		}
	}
	
	static void setSpellVisBySpellId(int spellId,boolean isVis)
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null|| btn.mSpell == null) continue;
			if (btn.mSpell.m_id == spellId)
			{
				btn.setVisible(isVis);
				break;
			}
		}		
	}
	
	public static boolean isSpellBtnSelected(int spellId)
	{
		boolean result = false;
		if (mSpellBtns == null) return result;
		// A negative id asks whether any button is selected at all.
		if (spellId < 0)//has any selected
		{
			for (SpellButton btn : mSpellBtns)
			{
				if (btn == null  ) continue;
				if (btn.isSelected())
				{				
					result = true;
					break;
				}
			}
		}	
		else
		{
			for (SpellButton btn : mSpellBtns)
			{
				if (btn == null || btn.mSpell == null) continue;
				if (btn.mSpell.GetSpellId() == spellId)
				{
					result = btn.isSelected();
					break;
				}
			}				
		}
		return result;
	}
	void drawSpellBtns()
	{
		try{
          if(m_me==null||m_me.GetCharacterCard()==null||mSpellBtns==null) return;
		  int cnt = mSpellBtns.size();
        // Reads the first button for size, so an empty list throws here and is swallowed by the
        // catch, drawing nothing.
        int spW = mSpellBtns.get(0).getWidth();
        int spH = mSpellBtns.get(0).getHeight();
        int posx = sWidth - GraphicsUtil.getWidth(554) - spW- headRightMargin+GraphicsUtil.ToScaled(7f);
// Buttons stack upward from the bottom edge so the last one touches the screen bottom.
int posy=sHeight-cnt*spH;
        for (int ii = 0; ii<cnt ; ii++)
        {
            SpellButton btn = mSpellBtns.get(ii);
            btn.setPos(posx,posy+ii*spH);
            btn.draw();
        }		
		}catch(Exception e){e.printStackTrace();}
	}
	
	void dealSpellBtnsPreShowRep(int spellState, int repReason,int spellId)
	{
		try{
			 if(m_me==null||m_me.GetCharacterCard()==null||mSpellBtns==null) return;
			for (int ii=0;ii<mSpellBtns.size();ii++)
			{
				SpellButton btn = mSpellBtns.get(ii);
				if (btn == null) continue;
				btn.dealPreShowRep(spellState,spellId);
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Recomputes all layout from sWidth and sHeight, so those must be set first. The static seat
	 * arrays and sizes are overwritten on every call, and all buttons are built anew.
	 */
	void initPostion() {

		// Computed only while still unset (zero or below), so a later call keeps the first
		// card-library size.
		if (sCardLibW <= 0) {
			sCardLibW = (GraphicsUtil.getWidth(1470) + GraphicsUtil.getWidth(786)) * 2;
		}
		if (sCardLibH <= 0) {
			sCardLibH = GraphicsUtil.getHeight(1470) * 3;
		}

		cardW = (short) GraphicsUtil.getWidth(154);
		cardH = (short) GraphicsUtil.getHeight(154);

		// Selection lift is a fifth of the card height, e.g. a 100 px card rises 20 px. The card
		// background is pushed down by the same amount so a raised card still fits on screen.
		s_CARD_SEL_OFF = cardH / 5;

		m_cardBgY = sHeight - GraphicsUtil.getHeight(478) + s_CARD_SEL_OFF;
		m_cardBgX = 0;

		cardPoX = (short) (m_cardBgX + GraphicsUtil.ToScaled(1f));
		cardPoY = (short) (sHeight - cardH + s_CARD_SEL_OFF);

		selOff = (short) (GraphicsUtil.getWidth(554) + 10);

		selPosY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.getHeight(554)) / 2);

		buttonPox = (short) ((sWidth - 380) / 2);
		buttonPoy = (short) (sHeight - GraphicsUtil.ToScaled(250f));

		tuntianPosX = (sWidth - GraphicsUtil.ToScaled(500f)) / 2;
		tuntianPosY = sHeight - GraphicsUtil.getHeight(478)
				- GraphicsUtil.ToScaled(240f);

		headLeftMargin = GraphicsUtil.ToScaled(4.0f);
		headRightMargin = GraphicsUtil.ToScaled(6.0f);

		int headBgW = GraphicsUtil.getWidth(554);
		int headBgH = GraphicsUtil.getHeight(554);

		// in case of invalid images ...
		if (headBgW <= 0)
			headBgW = GraphicsUtil.ToScaled(88.0f);
		if (headBgH <= 0)
			headBgH = GraphicsUtil.ToScaled(182.0f);

		// Margins are added before centring and before right-aligning the own head panel, so both
		// include the spacing.
		headBgW += headLeftMargin + headRightMargin;

		int headScrW = sWidth / 7;
		int domeH = GraphicsUtil.getHeight(405);
		// The screen is split into seven equal columns and each seat head is centred in its
		// column. Example: sWidth 1400 gives columns of 200; with headBgW 160, x = 200 * i + 20. A
		// head wider than its column gives a negative offset.
		for (int i = 0; i < PlayersPosX2.length; i++) {
			PlayersPosX2[i] = headScrW * i + (headScrW - headBgW) / 2;
		}
		// Seat rows are symmetric: seats 0 and 6 lowest, 1 and 5 at half the dome height, 2 to 4
		// along the top.
		PlayersPosY2[0] = PlayersPosY2[6] = GraphicsUtil.getHeight(594)
				+ GraphicsUtil.getHeight(207);
		PlayersPosY2[1] = PlayersPosY2[5] = domeH / 2;
		PlayersPosY2[2] = PlayersPosY2[3] = PlayersPosY2[4] = 0;

		m_headBgX = sWidth - headBgW;
		m_headBgY = sHeight - headBgH;

		headPoX = (short) (m_headBgX + headLeftMargin);
		headPoY = (short) (m_headBgY);

		weaponPoX = (short) (m_headBgX);
		weaponPoY = (short) (m_headBgY + headBgH - GraphicsUtil
				.getHeight(1501) * 3);

		// Hand cards may use the width from the card start up to the own head panel, less the
		// width of image 1358.
		cardAreaWid = m_headBgX - cardPoX - GraphicsUtil.getWidth(1358);

		spellPosX = (short) ((sWidth - GraphicsUtil.ToScaled(530f)) / 2);
		spellPosY = (short) ((sHeight - GraphicsUtil.ToScaled(290f) - GraphicsUtil
				.getHeight(478)) / 2);

		m_fanJianX = (short) ((sWidth - GraphicsUtil.ToScaled(530f)) / 2);
		m_fanJianY = (short) ((sHeight - GraphicsUtil.ToScaled(188f) - GraphicsUtil
				.getHeight(478)) / 2);

		wgfdPosX = (short) ((sWidth - GraphicsUtil.ToScaled(386f)) / 2);
		wgfdPosY = (short) ((sHeight - GraphicsUtil.ToScaled(290f) - GraphicsUtil
				.getHeight(478)) / 2);

		m_wgfdPox = (short) ((sWidth - 50) / 2);
		m_wgfdPoy = (short) ((sHeight - GraphicsUtil.getHeight(478)) / 2);

		xiuLuoX = (sWidth - GraphicsUtil.ToScaled(480f)) / 2;
		xiuLuoY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(252f)) / 2);

		m_ScX = (sWidth - GraphicsUtil.ToScaled(240f)) / 2;
		m_ScY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(150f)) / 2);

		m_pingDianX = (short) ((sWidth - GraphicsUtil.ToScaled(200f)) / 2);
		m_pingDianY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(180f)) / 2);

		m_GscqPosX = m_wgfdPox;
		m_GscqPosY = m_wgfdPoy;

		timePoy = (short) (sHeight - GraphicsUtil.ToScaled(138f));
		timePox = (short) (GraphicsUtil
				.getMidPosX(1444));

		m_showCardY = sHeight - cardH - 60;

		m_scCardW = GraphicsUtil.ToScaled(75f);

		// Only seats 4 to 6 are anchored 330 px from the right edge. The other PlayersEx entries
		// keep their initial values.
		PlayersEx[4] = sWidth - 330;
		PlayersEx[5] = sWidth - 330;
		PlayersEx[6] = sWidth - 330;

		vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 5 - 16) / 2;
		vs1SelMeY = sHeight - GraphicsUtil.ToScaled(100f);

		vs1ListX = (sWidth - GraphicsUtil.getWidth(0)) / 2;
		vs1ListY = (sHeight - GraphicsUtil.getHeight(554) - GraphicsUtil
				.getHeight(0)) / 2;

		vs3ListX = vs1ListX + GraphicsUtil.ToScaled(23f);
		vs3ListY = vs1ListY + GraphicsUtil.ToScaled(21f);
		vs3ListOff = GraphicsUtil.ToScaled(98f);
		vs1CharW = GraphicsUtil.getWidth(5);
		vs1CharH = GraphicsUtil.getHeight(5);

		// Created lazily so that a second layout pass reuses the existing helper.
		if (MainActivity.mActivity.comUtils == null)
			MainActivity.mActivity.comUtils = new CommonUtils(MainActivity.mActivity);

		b_guanXin = new com.bf.sgs.ui.Button(133, 134);
		b_guanXin.setPox((sWidth - GraphicsUtil.getWidth(133)) / 2, sHeight
				- GraphicsUtil.ToScaled(80f));

		m_charData = new CharacterData();

		b_lebuShiShu = new GameButton[2];
		b_lebuShiShu[0] = new GameButton(1484) {

			@Override
			protected void onKeyUpEvent() {
				// Both options store their index in m_GuoSeId before the heads are refreshed and
				// the prompt for a diamond card and a target is shown.
				b_lebuShiShu[0].setState(0);
					setHandCardLight();
					m_GuoSeId = 0;
					Spell_GuoSeNew.updateHeads();
					szmsg = "选择一张方块牌和一个目标";
					m_flagText = true;
					buttonGuoIndex = 0;
			}
		};

		b_lebuShiShu[1] = new GameButton(874) {

			@Override
			protected void onKeyUpEvent() {
				b_lebuShiShu[1].setState(0);
					setHandCardLight();
					m_GuoSeId = 1;
					szmsg = "选择一张方块牌和一个目标";
					m_flagText = true;
					Spell_GuoSeNew.updateHeads();
					buttonGuoIndex = 0;
			}
		};

		b_jiLei = new GameButton[3];

		b_jiLei[0] = new GameButton(872) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[0].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				// Seven-byte reply sent with 21220: seat, kind byte, a zero short, count 1, then
				// the chosen option as a short (1 + 1 + 2 + 1 + 2 = 7). The last insert's return
				// value is not needed because the buffer is then full.
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jiLei[1] = new GameButton(1419) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[1].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};
		b_jiLei[2] = new GameButton(427) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[2].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jueDi = new GameButton[2];

		b_jueDi[0] = new GameButton(845) {

			@Override
			protected void onKeyUpEvent() {
				b_jueDi[0].setState(0);
				buttonGuoIndex = 0;
				MsgUseSpell msg = new MsgUseSpell();

				msg.srcSeatId = GetMySeatId();
				msg.spellId = 229;
				msg.destCount = 0;
				msg.initData();
				msg.useCardCount = 0;
				SendUseCharacterSpell(msg);
			}
		};

		b_jueDi[1] = new GameButton(885, 886) {

			@Override
			protected void onKeyUpEvent() {
				b_jueDi[1].setState(0);
				buttonGuoIndex = 0;
				szmsg = "选择一名体力值不大于你的角色";
				setCardLight();
				m_flagText = true;
			}
		};

		b_jiangChi1 = new GameButton(603) {

			@Override
			protected void onKeyUpEvent() {
				b_jiangChi1.setState(0);
					m_JiangChiId = 1;

					Spell pSpell2 = GetSelectedCharacterSpell();
					if (pSpell2 != null) {
						pSpell2.CastSpell();
					}
				buttonIndex3 = 2;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jiangChi2 = new GameButton(604) {

			@Override
			protected void onKeyUpEvent() {
				b_jiangChi2.setState(0);
					m_JiangChiId = 2;

					Spell pSpell2 = GetSelectedCharacterSpell();
					if (pSpell2 != null) {
						pSpell2.CastSpell();
					}
				buttonIndex3 = 2;
			}
		};

		b_turnface = new GameButton(1467, 1468) {

			@Override
			protected void onKeyUpEvent() {
				b_turnface.setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 3, p, p_index);
					SendPacket(p, 21220);
				}
			}
		};

		b_useButton = new GameButton(1482, 1483) {

			@Override
			protected void onKeyUpEvent() {
				b_useButton.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};
		btnQiaoShuoTSAdd = new GameButton(118) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSAdd.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 0;
				// This reply uses kind 0 with 447 in the short slot. The option sent is 2 here, 1
				// for the reduce button and 0 for cancel.
				p_index = GraphicsUtil.insertShortToPack((short) 447, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		btnQiaoShuoTSReduce = new GameButton(119) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSReduce.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 0;
				p_index = GraphicsUtil.insertShortToPack((short) 447, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		btnQiaoShuoTSCancel = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSCancel.setState(0);
				byte[] p2 = new byte[7];
				int p2Index = 0;
				p2[p2Index++] = GetMySeatId();
				p2[p2Index++] = (byte) 0;
				p2Index = GraphicsUtil.insertShortToPack((short) 447, p2, p2Index);
				p2[p2Index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p2,
						p2Index);
				SendPacket(p2, 21220);
			}
		};

		b_getFirst = new GameButton[4];

		b_getFirst[0] = new GameButton(871) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[0].setState(0);
					// One-byte packet sent with 23610. The value is not the array index: slot 2
					// sends 3 and slot 3 sends 2.
					byte[] p = new byte[1];
					p[0] = 0;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[1] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[1].setState(0);
					byte[] p = new byte[1];
					p[0] = 1;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[2] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[2].setState(0);
					byte[] p = new byte[1];
					p[0] = 3;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[3] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[3].setState(0);
					byte[] p = new byte[1];
					p[0] = 2;
					SendPacket(p, 23610);
			}
		};

		b_gzwxkj = new GameButton[2];

		b_gzwxkj[0] = new GameButton(552) {

			@Override
			protected void onKeyUpEvent() {

				b_gzwxkj[0].setState(0);
					Vector<Action> actions = GetAction();
					Player pl = GetPlayer(GetMySeatId());
					if (pl != null) {
						Card pCard = GetSelectedHandCard(1);

						// The last action is only cast to Action_SpellEffect after its type is
						// checked to be 15. lastElement throws if the action list is empty.
						if (pCard != null
								&& actions.lastElement().GetType() == 15) {
							Action_SpellEffect ac = (Action_SpellEffect) actions
									.lastElement();
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) pl.GetSeatID();
							msg.destCount = (byte) 0x01;
							// For spell 13 the card is aimed at that effect's source seat; for any
							// other spell it goes to its first destination.
							if (ac.GetSpellId() == 13) {
								msg.destSeatId[0] = (byte) ac.GetSrcSeatId();
							} else {
								msg.destSeatId[0] = (byte) ac.GetDestSeatId(0);
							}
							msg.cardId = (short) pCard.GetCardId();
							SendPlayCard(msg);
							playGameSound(13);
						}
					}
			}
		};

		b_gzwxkj[1] = new GameButton(551) {
			@Override
			protected void onKeyUpEvent() {

				b_gzwxkj[1].setState(0);
					Vector<Action> actions = GetAction();
					Player pl = GetPlayer(GetMySeatId());
					if (pl != null) {
						Card pCard = GetSelectedHandCard(1);

						if (pCard != null) {
							Action_SpellEffect ac = (Action_SpellEffect) actions
									.lastElement();
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) pl.GetSeatID();
							msg.destCount = (byte) 0x01;
							msg.paramCnt = 0x01;
							// Two seat slots: the real target in slot 0, and 8 in slot 1 as the
							// single extra parameter.
							msg.destSeatId = new byte[0x02];
							msg.destSeatId[1] = 0x08;
							msg.cardId = (short) pCard.GetCardId();

							if (ac.GetSpellId() == 13) {
								msg.destSeatId[0] = (byte) ac.GetSrcSeatId();
							} else {
								msg.destSeatId[0] = (byte) ac.GetDestSeatId(0);
							}

							// Layout: seat, card id short, destCount, paramCnt, then the two seat
							// bytes (1 + 2 + 1 + 1 + 2 = 7 bytes).
							byte[] p = new byte[7];
							int p_index = 0;
							p[p_index++] = msg.srcSeatId;
							p_index = GraphicsUtil.insertShortToPack(msg.cardId, p,
									p_index);
							p[p_index++] = msg.destCount;
							p[p_index++] = msg.paramCnt;
							if (msg.destCount != 0) {
								GraphicsUtil.insertByteArray(msg.destSeatId, p,
										p_index);

							}

							SendPacket(p, 21210);
							playGameSound(13);
						}
					}
			}
		};

		b_getCardButtons = new GameButton[3];

		b_getCardButtons[0] = new GameButton(535, 535) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[0].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_getCardButtons[1] = new GameButton(536, 536) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[1].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_getCardButtons[2] = new GameButton(537, 537) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[2].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 3, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_gzzlbh = new GameButton[3];

		b_gzzlbh[0] = new GameButton(528, 529) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				// While buttonGuoIndex is 463 the option values of this button and the next are
				// swapped (2 here, 1 there).
				if (GameTable.this.buttonGuoIndex == 463) {
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
				} else {
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
				}
				SendPacket(p, 21220);
			}

		};

		b_gzzlbh[1] = new GameButton(536) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				if (GameTable.this.buttonGuoIndex == 463) {
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
				} else {
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
				}
				SendPacket(p, 21220);
			}

		};

		b_gzzlbh[2] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar = new GameButton[4];

		b_guoShowChar[0] = new GameButton(547, 549) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				// The show-character replies use kind 19 instead of 24. Options are 1, 2, 3, and 0
				// for the cancel button.
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[1] = new GameButton(548, 550) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[2] = new GameButton(546) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[3] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[3].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[2].setBtnCol(0xFFF75A5A);
		b_guoShowChar[3].setBtnCol(0xFF83F75A);

		b_gzSpellButton = new GameButton[2];

		b_gzSpellButton[0] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzSpellButton[0].setState(0);
				Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions
						.lastElement();
				// param records which trigger was chosen (0 or 1), and its spell is looked up from
				// the matching triggerParams slot.
				pTouchAc.param = 0;
				Spell pSpell = SpellDatParser
						.getSpell(pTouchAc.triggerParams[0].uSpellId);

				// A spell that needs targets switches to selection mode with confirm and cancel
				// shown. Otherwise it is cast at once.
				if (pSpell.GetMinTargetCount() > 0) {
					buttonGuoIndex = 0;
					szmsg = "是否发动『" + pSpell.m_name +"』 +?";
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					setCancel(true);
					ActiveCancelPlayButton(true);
					setSpellStateById(pSpell.GetSpellId(), 1);
					setCardLight();
				} else {
					pSpell.CastSpell();
				}
			}
		};

		b_gzSpellButton[1] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzSpellButton[1].setState(0);
				Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions
						.lastElement();
				pTouchAc.param = 1;
				Spell pSpell = SpellDatParser
						.getSpell(pTouchAc.triggerParams[1].uSpellId);
				// This branch also enters selection mode when the spell needs cards, not only
				// targets.
				if (pSpell.GetMinTargetCount() > 0
						|| pSpell.GetUseCardCount() > 0) {
					buttonGuoIndex = 0;
					szmsg = "是否发动『" + pSpell.m_name +"』?";
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					setCancel(true);
					ActiveCancelPlayButton(true);
					setSpellStateById(pSpell.GetSpellId(), 1);
					setCardLight();
				} else {
					pSpell.CastSpell();
				}
			}
		};
		b_jianXiong = new GameButton(480, 480) {

			@Override
			protected void onKeyUpEvent() {
				b_jianXiong.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard = new GameButton[3];

		b_guoShowCard[0] = new GameButton(543, 545) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard[1] = new GameButton(540, 542) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard[2] = new GameButton(541, 544) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		// The four show-character buttons span eight widths of image 603, each placed two widths
		// apart and centred as a group. The three show-card buttons below use six widths and the
		// same step.
		int szc = (sWidth - GraphicsUtil.getWidth(603) * 8) / 2;
		int off = GraphicsUtil.getWidth(603) * 2;

		b_guoShowChar[0].initPos(szc, buttonPoy);
		b_guoShowChar[1].initPos(szc + off, buttonPoy);
		b_guoShowChar[2].initPos(off * 2 + szc, buttonPoy);
		b_guoShowChar[3].initPos(off * 3 + szc, buttonPoy);

		szc = (sWidth - GraphicsUtil.getWidth(603) * 6) / 2;
		b_guoShowCard[0].initPos(szc, buttonPoy);
		b_guoShowCard[1].initPos(szc + off, buttonPoy);
		b_guoShowCard[2].initPos(off * 2 + szc, buttonPoy);

		vs1SelOff = GraphicsUtil.getHeight(4);
		// Five selectable characters are centred horizontally using vs1SelOff as the step between
		// them.
		vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
		vs1SelCharY = (sHeight - GraphicsUtil.getHeight(554) - GraphicsUtil
				.getHeight(4) * 2 - GraphicsUtil.ToScaled(16f) * 2) / 2;

		spellOff = (short) GraphicsUtil.ToScaled(150f);
		b_button = new GameButton[4];

		b_button[0] = new GameButton(133, 136) {

			@Override
			protected void onKeyUpEvent() {
				// Confirm is only honoured while buttons are enabled and buttonJc is clear. A tap
				// at any other time is ignored and the button state is left unchanged.
				if (buttonAble && !buttonJc) {
					b_button[0].setState(0);
					ConfirmPlay();
					delSelWxkj();

					if (m_me != null)
						m_me.bYGBHShow = false;
				}
			}
		};

		b_button[1] = new GameButton(134, 137) {

			@Override
			protected void onKeyUpEvent() {
				b_button[1].setState(0);
				// Cancel only acts when buttonIndex2 is 0, although the button state is reset on
				// every tap.
				if (buttonIndex2 == 0) {
					CancelPlay();
					delSelWxkj();
					if (m_me != null)
						m_me.bYGBHShow = false;
				}
			}
		};

		b_button[0].setBtnCol(0xFFF75A5A);
		b_button[2] = new GameButton(229) {

			@Override
			protected void onKeyUpEvent() {
				if (buttonCz) {
					Card pCard = GetSelectedHandCard(1);
					if (pCard != null) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();

						msg.srcSeatId = GetMySeatId();

						msg.cardId = (short) pCard.GetCardId();
						msg.destCount = (byte) 0x00;
						msg.paramCnt = (byte) 0x01;
						msg.initDestSeat(1);
						msg.destSeatId[0] = 1;
						// Six bytes: seat, card id short, destCount 0, paramCnt 1, and one
						// parameter byte of 1. The parameter is written even though destCount is
						// 0.
						byte[] p = new byte[6];
						int p_index = 0;
						p[p_index++] = msg.srcSeatId;
						p_index = GraphicsUtil.insertShortToPack(msg.cardId, p,
								p_index);
						p[p_index++] = msg.destCount;
						p[p_index++] = msg.paramCnt;

						GraphicsUtil.insertByteArray(msg.destSeatId, p,
								p_index);
						SendPacket(p, 21210);
						// After sending, the play buttons are hidden and buttonCz is cleared, so
						// this button sends at most once until buttonCz is set again.
						buttonIndex3 = 2;
						buttonCz = false;
						GameTable.this.ActiveConfirmPlayButton(false);
						GameTable.this.ActiveCancelPlayButton(false);

						if (m_me != null)
							m_me.bYGBHShow = false;
					}
				}
			}

		};

		// Confirm and cancel sit 220 scaled px apart, starting from (sWidth - 380) / 2.
		b_button[0].initPos((sWidth - 380) / 2, buttonPoy);
		b_button[1].initPos((sWidth - 380) / 2 + GraphicsUtil.ToScaled(220f),
				buttonPoy);


		b_wxkj = new Button(139, 139);
		b_wxkj.setPox(GraphicsUtil.ToScaled(15f), m_cardBgY
				- b_wxkj.getHeight() - GraphicsUtil.ToScaled(10f));

		// Cleared on each layout pass so no panel built for the previous size is kept.
		mUiZhouFu = null;

		AnimGmStart.setLayout(sWidth, sHeight);

		btnIntro = new cImgButton(595, 595, 595);
		// The shift binds after the subtraction, so this is (sHeight - height) / 2 and centres the
		// intro button vertically at the left edge.
		btnIntro.setPos(0, sHeight-btnIntro.height() >> 1);
	}

	void displayGameBg()
	{
		GraphicsUtil.drawSpcImage(677,0,0,sWidth,sHeight);//游戏背景
		
		GraphicsUtil.drawImage(405,0,0);
		GraphicsUtil.drawImage(405,sWidth-GraphicsUtil.getWidth(405),0,64);
		GraphicsUtil.drawSpcImage(478, 0, m_cardBgY, sWidth, sHeight);
		GraphicsUtil.drawImage(479, GraphicsUtil.getMidPosX(479), m_cardBgY+4);
		displayZuoGuiTimeCount();
	}
	
	void drawLoadingBar()
	{
		if (ct_logo==null)
		{
			ct_logo = new CTexture[2];
			ct_logo[0] = new CTexture();
			ct_logo[0].initWithBBM(gl, "game/zstart.bbm");
			ct_logo[1] = new CTexture();
			ct_logo[1].initWithBBM(gl, "game/zstart1.bbm");
		}
		GraphicsUtil.ToScaled(25+125);
		GraphicsUtil.ToScaled(400+27);
		GraphicsUtil.ToScaled(155);
		Calendar c = Calendar.getInstance();// 获得一个日历的实例。
		int month = c.get(Calendar.MONTH);// 获得月份
		int day = c.get(Calendar.DATE);// 获得天数
		// Calendar.MONTH counts from zero, so 8 is compared against the zero-based month index.
		// Only the listed day range shows the alternate background.
		if (month == 8 && day >= 14 && day <= 19) 
		{
			GraphicsUtil.drawSpcImage(626, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);// 游戏背景
		} 
		else 
		{
			GraphicsUtil.drawSpcImage(625, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);// 游戏背景
		}
		
		// Alpha falls by 30 per frame and wraps back to 255 once it is no longer positive, so it
		// runs 255, 225, ..., 15, -15 and then 255 again. It can go negative for one frame.
		m_loadAph= (short)(m_loadAph>0?(m_loadAph-30):255);
	}
	
	
	/**
	 * Loading state machine that does one step per call so each frame loads at most one texture.
	 * It returns true only from state 4, once the table textures are done or skipped. States 5 and
	 * 6 only advance and never return true.
	 */
	boolean loadRes()
	{
		boolean r = false;
		String[] resFiles= ct_SrcName;
		switch(m_phyLoadingState)
		{
			case 0: 
				{
					GraphicsUtil.pt("ceshi2222222222222222222222222222");
					// Garbage collection is requested before allocating the full texture set.
					System.gc();
					Runtime.getRuntime().gc();
					sWidth = MainActivity.nGameWidth;
					sHeight = MainActivity.nGameHeight;
					GraphicsUtil.pt("width"+sWidth);
					// When textures must be reloaded, the old GL textures are freed before the
					// arrays are dropped. Otherwise the new arrays below would leave the old ones
					// allocated on the GPU.
					if (Def.bNeedReloadTextures) {
						if (ct_game != null) {
							for (CTexture t : ct_game) {
								if (t != null) {
									t.removeTexture();
								}
							}
							ct_game = null;
						}
						if (ct_table != null) {
							for (CTexture t : ct_table) {
								if (t != null) {
									t.removeTexture();
								}
							}
							ct_table = null;
						}
					}
					ct_game = new CTexture[resFiles.length];
					m_phyLoadingState = 1;
				}
				break;
				
			case 1:
				// Without a GL context the state stays at 1 and is retried on a later call, and
				// the progress counter is untouched.
				if(gl == null)
				{
					GraphicsUtil.pt("gl is null");
					break;
				}
				// m_loadingProgress counts game textures here and is reused for table textures in
				// state 4. It is only reset there when ct_table is null.
				if(m_loadingProgress >= resFiles.length)
				{
					m_phyLoadingState++;
					break;
				}

				// Anti-aliasing stays set for every texture loaded in states 1 to 4.
				// setAliasParameters in state 4 restores the default.
				CTexture.setAntiAliasParameters();
				ct_game[m_loadingProgress] = new CTexture();
				ct_game[m_loadingProgress].initWithBBM(gl, "game/"+resFiles[m_loadingProgress]);
				GraphicsUtil.pt("Load res: id="+m_loadingProgress+", "+  resFiles[m_loadingProgress]);
				m_loadingProgress++;
				if(m_loadingProgress >= resFiles.length)
				{
					m_phyLoadingState++;
				}
				break;

			case 2:
			{
				GraphicsUtil.pt("gl\u8d44\u6e90\u4e0d\u4e3a\u7a7a\u4e86");
				sWarrNmFont = new JavaFont();
				sWarrNmFont.LoadSkillFont("game/namefont.dat");
				
				sSkillFont = new JavaFont();
				sSkillFont.LoadSkillFont("game/skillfont.dat");
				sHeadsFont = new ChrHeadBuffer();
				sHeadsFont.LoadHeadImgs("game/headfont.dat");
				
				mFontNorm = new CFont(gl,256,64);
				initPostion();
				// Player positions are recomputed only on a reload, when the players already
				// exist.
				if (Def.bNeedReloadTextures) {
					setGamePlayerPos();
				}
				if (his == null) {
					his = new History();
				}
				mIGMenu = new IGMenu(this, MainActivity.nGameWidth, MainActivity.nGameHeight);
				mTGpin = new TGpin(context, this,
						MainActivity.nGameWidth, MainActivity.nGameHeight, false);
				mPausePin = new TGpin(context, this,
						MainActivity.nGameWidth, MainActivity.nGameHeight, true);
				// State 2 of m_isState puts the new TGpin into state 1 and disables the menu's
				// tuoguan entry, so a reload keeps that mode shown.
				if (m_me != null && m_me.m_isState == 2) {
					mTGpin.setState((byte) 1);
					mIGMenu.setTuoguanInvalid(true);
				}
				b_zhiyiEnter = new Button(300, 301);
				b_zhiyiCancel = new Button(302, 303);
				// Both buttons sit inside a 644-wide area centred on screen. With sWidth 800 the
				// left edge is 78, so Enter lands at x 108 and Cancel at x 498.
				b_zhiyiEnter.setPox((sWidth - 644) / 2 + 30, sHeight - 245);
				b_zhiyiCancel.setPox((sWidth - 644) / 2 + 420, sHeight - 245);
				m_phyLoadingState = 3;
			}
			break;
			
			case 3:
			{
				newLobbyInstance.loadRes(gl);
				// cardW is 73, so this is 146.
				selzlbhFame = cardW * 2;
				m_phyLoadingState++;
			}
			break;
			
			case 4:
				// With bNeedReloadTextures the table textures are not loaded again and loading
				// finishes at once. The existing ct_table is kept only if state 0 did not clear
				// it.
				if (!Def.bNeedReloadTextures){
					if(ct_tableName != null && ct_tableName.length > 0){
						if(ct_table == null){
							m_loadingProgress = 0;
							ct_table = new CTexture[ct_tableName.length];
						}
						
						// This is reached when ct_table was already filled and the counter did not
						// restart. Loading then finishes without creating new textures.
						if(m_loadingProgress >= ct_tableName.length){
							r = true;
							break;
						}
						
						//加载桌子纹理
						ct_table[m_loadingProgress] = new CTexture();
						ct_table[m_loadingProgress].initWithBBM(gl, "game/"+ct_tableName[m_loadingProgress]);
						m_loadingProgress++;
						if(m_loadingProgress >= ct_tableName.length){
							GraphicsUtil.pt("22:"+m_loadingProgress);
							
							r = true;
						}
					}else{
						r = true;
					}
				}
				else {
					r = true;
				}
				if (r){
					// This undoes setAntiAliasParameters from state 1 and runs only on the call
					// that finishes loading.
					CTexture.setAliasParameters();// 恢复混杂系数
				}
			break;
			case 5:
			{
				m_phyLoadingState++;
			}
			break;
			case 6:
			{
					m_phyLoadingState++;
			}
			break;
			default :
				break;
		}
		return r;
	}
	
	void displayCharList()
	{
		// Mode 30 never shows the side lists.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) return;
		if (!m_setList) return;
		
		GraphicsUtil.drawImage(2, 12, 22);
        GraphicsUtil.drawImage(1, sWidth - 12 - GraphicsUtil.getWidth(2), m_headBgY -GraphicsUtil.getHeight(2) - 22);
        
        byte i=0;
        for(i=0;i<3;i++) {
        	// All three orderChar entries must be non-null here. othersChar entries may be null
        	// and fall back to the empty slot image.
        	if(!sHeadsFont.existInPack(orderChar[i].GetCharacterCard())) {
        		 GraphicsUtil.drawImage(5, sWidth - 12 - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i);
        	} else {
        		drawSmallHead(orderChar[i],sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5+ GraphicsUtil.ToScaled(69)*i);
        	}
        	if(orderChar[i].m_isDead) {
        		GraphicsUtil.fillRect(gl, 0x80000000, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
        		GraphicsUtil.drawImage(6, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 12 + GraphicsUtil.ToScaled(69)*i);
        	}
        }
        
        for(i=0;i<3;i++) {
        	if(othersChar[i]!=null) { 
        		drawSmallHead(othersChar[i], 18, 27 + GraphicsUtil.ToScaled(69)*i);
        		if(othersChar[i].m_isDead) {
        			GraphicsUtil.fillRect(gl, 0x80000000, 18, 27 + GraphicsUtil.ToScaled(69)*i, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
        			GraphicsUtil.drawImage(6, 19, 32 + GraphicsUtil.ToScaled(69)*i);
        		}
        	}
        	else GraphicsUtil.drawImage(5, 18, 27 + GraphicsUtil.ToScaled(69)*i);
        }
	}

	void displaySelMove()
	{
		// Fade-out of the chosen figure. Each frame alpha drops by 15 and scale by 0.04 while
		// alpha is above 20. Once it is 20 or below, the positions are reset for the next use and
		// alpha set to 0, which stops drawing.
		if (vs1SelAph>10)	{
			GraphicsUtil.drawImage(m_meFigure==1?7:8, vs1SelFigX, vs1SelFigY, vs1SelSale, vs1SelAph);
			if (vs1SelFigX < m_headBgX) vs1SelFigX+=20;
			if (vs1SelAph >20)
			{
				vs1SelAph-=15;
				if (vs1SelSale>0) vs1SelSale -= 0.04f;
			}
			else
			{
				vs1SelFigX = (sWidth - 50 -GraphicsUtil.getWidth(3)*2)/2; 
				vs1SelFigY = (sHeight - GraphicsUtil.getHeight(554) -GraphicsUtil.getHeight(3))/2;
				vs1SelAph=0;
			}
			
			if (vs1SelFigY < sHeight) vs1SelFigY+=20;
		}
	}
	
	void displayFigrueSel()
	{
		if (!m_setFigure) return;
		GraphicsUtil.drawImage(3, vs1SelFigX, vs1SelFigY);
		GraphicsUtil.drawImage(3, vs1SelFigX+50+GraphicsUtil.getWidth(3), vs1SelFigY);
		displayTimeBar(timePox, timePoy);
	}
	
	void displayActionSel()
	{
		if (m_setAction)
		{
			GraphicsUtil.drawImage(7, vs1SelFigX, vs1SelFigY);
			GraphicsUtil.drawImage(8, vs1SelFigX+50+GraphicsUtil.getWidth(3), vs1SelFigY);
		}
	}

	/**
	 * Synchronized so selection state changed from another thread is not read mid-update while
	 * drawing.
	 */
	synchronized void display1vs1Select()
	{
		displayFigrueSel();
		if (m_flagShow1v1Selchar) {
			if (MainActivity.m_CurrentInModeInfo.is1v1())displaySelMove(); 
			if(m_setList){ //选将显示左右两个列表
				byte i = 0;
		        for(i=0;i<3;i++) {
		        	if(!sHeadsFont.existInPack(orderChar[i].GetCharacterCard())) {
		        		 GraphicsUtil.drawImage(5, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i);
		        	} else {
		        		drawSmallHead(orderChar[i],sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5+ GraphicsUtil.ToScaled(69)*i);
		        	}
		        }
		        for(i=0;i<3;i++) {
		        	GraphicsUtil.drawImage(5, 18, 27 + GraphicsUtil.ToScaled(69)*i);
		        }
				
				for(i=0;i<Players.length;i++){
					drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]);
				}
			}
			else{//选将不显示列表时3个一排显示武将
				if(!m_setOrder)
				{
					short a_x = (short)GraphicsUtil.ToScaled(0+16);
					short b_y = (short)GraphicsUtil.ToScaled(0+16);

					int i = 0;
					// The first row uses sel1vs1Char[0..m_selCharNum-1] and the second row uses
					// the next m_selCharNum entries. Arrays of 16 allow m_selCharNum up to 8. A
					// property other than -1 leaves a slot with only its frame.
					for (i = 0; i< m_selCharNum; i++) {
						//背景框
						GraphicsUtil.drawImage(4, vs1SelCharX+a_x+vs1SelOff*i-GraphicsUtil.ToScaled(6), vs1SelCharY+b_y-GraphicsUtil.ToScaled(6));
						
						// With property -1, a null character shows the empty-slot image instead of
						// a head.
						if(sel1vs1Char[i] != null && sel1vs1Property[i] == -1){
							drawSmallHead(sel1vs1Char[i], vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y);
						}else if(sel1vs1Char[i] == null && sel1vs1Property[i] == -1){
							GraphicsUtil.drawImage(5, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y);
						}
 
						if(selCardId != -1){
							if (selCardId < m_selCharNum) { // 第一排selected
								// Shared highlight animation. The frame counter of slot i advances
								// on every draw, and every 10th draw the offset steps through
								// 0..5, choosing images 560..565. The highlight is drawn at
								// selCardId, not at i.
								if (selectFrame[i]++%10==0){
									selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
									selectFrame[i] = 0;
								}
								GraphicsUtil.drawSpcImage(560+selectOff[i], vs1SelCharX+a_x+selCardId*vs1SelOff - GraphicsUtil.ToScaled(6), vs1SelCharY+b_y-GraphicsUtil.ToScaled(6), GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));						
							}
						}
						
						//系统准备完毕后再显示不可选中的牌
						if(!m_meSelTime && !m_setOrder) {
							GraphicsUtil.fillRect(gl, 0x80000000, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
						}
					}
					for (i = 0; i < m_selCharNum; i++) {
						//背景框
						GraphicsUtil.drawImage(4, vs1SelCharX+a_x+vs1SelOff*i-GraphicsUtil.ToScaled(6), vs1SelCharY+b_y+GraphicsUtil.ToScaled(78)-GraphicsUtil.ToScaled(6));
						if (sel1vs1Char[m_selCharNum + i] != null && sel1vs1Property[m_selCharNum + i] == -1) {
							drawSmallHead(sel1vs1Char[m_selCharNum + i], vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65));
						} else if (sel1vs1Char[m_selCharNum + i] == null&& sel1vs1Property[m_selCharNum + i] == -1) {
							GraphicsUtil.drawImage(5, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65));
						}
						
						// selCardId at or beyond m_selCharNum means the pick is in the second row,
						// so its column is selCardId minus m_selCharNum.
						if (selCardId >= m_selCharNum) {
							if (selectFrame[i]++%10==0){
								selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
								selectFrame[i] = 0;
							}
							GraphicsUtil.drawSpcImage(560 + selectOff[i], vs1SelCharX + a_x	+ (selCardId - m_selCharNum) * vs1SelOff - 6, vs1SelCharY+ b_y+ GraphicsUtil.ToScaled(13)+ GraphicsUtil.ToScaled(65)- GraphicsUtil.ToScaled(6),GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));
						}
						
						//系统准备完毕后再显示不可选中的牌
						if(!m_meSelTime && !m_setOrder) {
							GraphicsUtil.fillRect(gl, 0x80000000, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY + b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
						}
					}
					displaySelCharList();
				}
				else {
				//====显示点牌结果=======================
					if(m_isSetOrder) { 
						GraphicsUtil.drawImage(0, vs1ListX, vs1ListY);
						
						// In 3v3 the three order slots get background images: 436 at both ends and
						// 438 in the middle.
						if (MainActivity.m_CurrentInModeInfo.is3v3()) {
							GraphicsUtil.drawImage(436,  vs1ListX + GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
							GraphicsUtil.drawImage(438,  vs1ListX + GraphicsUtil.ToScaled(98)+ GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
							GraphicsUtil.drawImage(436,  vs1ListX + GraphicsUtil.ToScaled(98)*2  + GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
						}
						
						for(byte i=0;i<3;i++) {
							if(orderChar[i] != null && orderChar[i].m_isActive)
							{
								drawSmallHead(orderChar[i], vs1ListX +  GraphicsUtil.ToScaled(98)*i + GraphicsUtil.ToScaled(23), vs1ListY + GraphicsUtil.ToScaled(21));
								//头像是否可选中效果
								if(orderChar[i].m_isSel) {
									if (selectFrame[i]++%10==0){
										selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
										selectFrame[i] = 0;
									}
									GraphicsUtil.drawSpcImage(560+selectOff[i], vs1ListX + GraphicsUtil.ToScaled(22)+GraphicsUtil.ToScaled(98)*i - GraphicsUtil.ToScaled(6),vs1ListY + GraphicsUtil.ToScaled(21) - GraphicsUtil.ToScaled(6) , GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));		
								}
							}
						}
							
						// The button is re-centred every frame, so a change in sWidth takes effect
						// without a re-init.
						b_button[0].initPos((sWidth - b_button[0].getWidth()) / 2, (short)buttonPoy);
						b_button[0].drawIt();
						
						displaySelCharList();
					}
				}
			}
			
			displayTimeBar(timePox, timePoy);
		}
	}
	
	void displaySelCharList()
	{
    	byte i = 0;
    	for (i = 0; i< m_selCharNum; i++) {
    		//背景
    		GraphicsUtil.drawImage(4, vs1SelMeX-6+vs1SelOff*i, vs1SelMeY-GraphicsUtil.ToScaled(6));
    		GraphicsUtil.drawImage(4, vs1SelMeX-6+vs1SelOff*i, 0);
    	}
       	
		//己选的武将列表
		for (i = 0; i< m_selCharNum; i++) {
			// mHead must hold at least 2 × m_selCharNum entries. The first half matches the
			// player's picks and the second half the opponent's. A head that is visible there
			// hides the static copy here.
			if (meSelChar[i] != null && meSelVis[i] && mHead[i].m_isVis == false) {
				drawSmallHead(meSelChar[i], vs1SelMeX + vs1SelOff * i, vs1SelMeY);
				//头像是否可选中效果
				if(meSelChar[i].m_isSel) {
					// This list animates every 6th draw, faster than the every-10th cycle of the
					// selection rows.
					if (selectFrame[i]++%6==0){
						selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
						selectFrame[i] = 0;
					}
					GraphicsUtil.drawSpcImage(560+selectOff[i], vs1SelMeX + vs1SelOff * i - GraphicsUtil.ToScaled(6) ,vs1SelMeY-GraphicsUtil.ToScaled(6) , GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));		
				}
			}
		}
		for (i = 0; i< m_selCharNum; i++) {			
			//对面选的武将列表
			if (othersSelChar[i] != null && sHeadsFont.existInPack(othersSelChar[i].GetCharacterCard()) && mHead[m_selCharNum + i].m_isVis == false) {
				drawSmallHead(othersSelChar[i], vs1SelMeX+vs1SelOff*i, 7);
			} else if (othersSelChar[i] != null && i < othersSelIndex && mHead[m_selCharNum + i].m_isVis == false) {
				GraphicsUtil.drawImage(5, vs1SelMeX + vs1SelOff * i, 7);
			}
		}
	}
	
	void displayTunTianIcon() {
	}

	
	void displayTunTian(){
        if (m_flagTT && TunTianCardList.size() > 0)
        {
        	CardUi.displayDialog(gl, tuntianPosX, tuntianPosY, 
        			GraphicsUtil.ToScaled(500),GraphicsUtil.ToScaled(150), 
        			342);
            int offset;
            
            // Up to six cards sit side by side at full card width; from seven on they overlap so
            // the row fits a fixed span, e.g. 8 cards with an unscaled span of 460 give (460-73)/7
            // = 55 pixels per card. The size is at least 7 here, so the divisor is never zero.
            if (TunTianCardList.size() < 7){
                offset = cardW;
            } else {
                offset = (GraphicsUtil.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
            }
            byte i = 0;
            for (i = 0; i < TunTianCardList.size(); i++){
                // A selected card is raised 6 pixels and gets an extra marker image drawn over it.
                if (!TunTianCardList.elementAt(i).m_isSel){
                	TunTianCardList.elementAt(i).draw(tuntianPosX+32 + i * offset, tuntianPosY+38);
                }else{
                	TunTianCardList.elementAt(i).draw(tuntianPosX+32 + i * offset, tuntianPosY+32);
                	GraphicsUtil.drawImage(780,tuntianPosX+32 + i * offset-5, tuntianPosY+32-6);
                }
            }
        }
	}
	
	void disPlayXiuLuo(){
		if(m_flagXL){
	        CardUi.displayDialog(gl, xiuLuoX, xiuLuoY, 
	        		GraphicsUtil.ToScaled(480),GraphicsUtil.ToScaled(252), 
	        		323);
			for(byte i=0;i<m_me.GetNeedJudgeCardList().size();i++){
				((Player.JudgeCard) m_me.GetNeedJudgeCardList().elementAt(i)).pJudgeCard.draw(xiuLuoX+32+cardW*i, xiuLuoY+46);
			}
		}
	}
	
	void disPlayStackCard(){
		if(m_flagSC){
	        CardUi.displayDialog(gl, m_ScX, m_ScY, 
	        		GraphicsUtil.ToScaled(240),GraphicsUtil.ToScaled(150), 
	        		m_ScFont);
			for(byte i=0;i<m_ScNum;i++){
				GraphicsUtil.drawImage(154, 255, m_ScX+32+cardW*i,
						m_ScY+46);
			}
		}
	}
	
	synchronized void displayPingDian(){
		if(m_flagPD){
	        CardUi.displayDialog(gl, m_pingDianX, m_pingDianY, 
	        		GraphicsUtil.ToScaled(200),GraphicsUtil.ToScaled(180), 
	        		m_pingDianFont);
	        
	        float scale=1.0f;
	        float cardw = GraphicsUtil.getWidth(154);
			if( cardw > 0 ){
				// Scales the name text so that five widths of "aa" match the width of image 154;
				// the scale stays 1.0 when that width is not positive.
				scale = cardw / ( getTextWidth("aa") * 5 );
			}
			int m_pdX = m_pingDianX + GraphicsUtil.ToScaled(32);
			int m_pdY = m_pingDianY + GraphicsUtil.ToScaled(46);
			// Each side's state is 1 for a face-down card (image 154) and 2 for the shown card;
			// the second side is drawn one card width to the right of the first.
			if(m_flagPdState[0]==1){
				GraphicsUtil.drawImage(154, m_pdX,m_pdY);
				String name = GetPlayer(m_pdSeat[0]).GetCharacterName();
				int x = (int)(m_pdX+(cardW-getTextWidth(name)*scale)/2);
	            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
	            int textClr = 0xffede9cc;
	            int borderClr = 0xff000000;
	            drawBorderString( name, x, y, textClr, borderClr, scale );
			}
			if(m_flagPdState[0]==2){
				if(m_pdCard[0]!=null){
					m_pdCard[0].draw(m_pdX, m_pdY);
					String name = GetPlayer(m_pdSeat[0]).GetCharacterName();
					int x = (int)(m_pdX+(cardW-getTextWidth(name)*scale)/2);
		            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
		            int textClr = 0xffede9cc;
		            int borderClr = 0xff000000;
		            drawBorderString( name, x, y, textClr, borderClr, scale );
				}
			}
			if(m_flagPdState[1]==1){
				GraphicsUtil.drawImage(154, cardW+m_pdX,m_pdY);
				String name = GetPlayer(m_pdSeat[1]).GetCharacterName();
				int x = (int)(cardW+m_pdX+(cardW-getTextWidth(name)*scale)/2);
	            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
	            int textClr = 0xffede9cc;
	            int borderClr = 0xff000000;
	            drawBorderString( name, x, y, textClr, borderClr, scale );
			}else if(m_flagPdState[1]==2){
				if(m_pdCard[1]!=null){
					m_pdCard[1].draw(cardW+m_pdX, m_pdY);
					String name = GetPlayer(m_pdSeat[1]).GetCharacterName();
					int x = (int)(cardW+m_pdX+(cardW-getTextWidth(name)*scale)/2);
		            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
		            int textClr = 0xffede9cc;
		            int borderClr = 0xff000000;
		            drawBorderString( name, x, y, textClr, borderClr, scale );
				}
			}
			// The result image fades in by 5 alpha per frame, reaching 255 after 51 frames. At
			// full alpha the whole pingdian display resets, so the next frame draws nothing and
			// both states go back to 0.
			if(m_pdAnFlag){
				if(m_pdAnisWin){
					// second win frame once the fade is past half
					int img = 1503;
					if(m_pdAph>125)img += 1;
					GraphicsUtil.drawImage(img,m_pdAph, m_pingDianX,m_pingDianY+46);
				}else{
					GraphicsUtil.drawImage(771, m_pdAph,m_pingDianX,m_pingDianY+46);
				}
				if(m_pdAph<255){
					m_pdAph += 5;
				}else{
					m_pdAnFlag = false;
					m_pdAph = 0;
					
					m_flagPD = false;
					
					m_pdCard[1] = null;
					m_pdCard[0] = null;
					m_flagPdState[0]=0;
					m_flagPdState[1]=0;
				}
			}
		}
	}
	

	
	/**
	 * Shows the skills of the selected character in a text box across the top of the screen. A
	 * selected entry in selChar wins over the selection heads, and within each list the last
	 * selected entry wins.
	 */
	void displaySelExplain(){
		Player p=null;
		for(byte i=0;i<selChar.length;i++){
			if(selChar[i]!=null&&selChar[i].m_isSel){
				p=selChar[i];
			}
		}
		byte i=0;
		if(p==null&&mSelHead!=null){
			for(i=0;i<mSelHead.length;i++){
				if(mSelHead[i]!=null&&mSelHead[i].m_player.m_isSel){
					p=mSelHead[i].m_player;
				}
			}
		}
		if(p==null||p.GetCharacterCard()==null||p.GetCharacterCard().m_spell==null)return;
		ArrayList<String> spellTexts = new ArrayList<String>(); 
		for(Spell spell:p.GetCharacterCard().m_spell){
			if(spell !=null){
				String str = spell.GetName()+": "+spell.getDesc();
				spellTexts.add(str);
			}
		}
		if(m_gameText == null)
			return;
		int spanText = 4;
		int nLines = 0;
		for(String text:spellTexts){
			if(text==null)continue;
			int textW = m_gameText.getTextWidth(text);
			// Counts wrapped lines per skill text with a ceiling division of text width by box
			// width, e.g. width 500 in a 392-pixel box gives 2 lines. The same rule steps textY
			// below, so the box height and the drawn text stay in step.
			nLines += textW / (sWidth-spanText*2);
			if( textW % (sWidth-spanText*2) != 0 )
				nLines += 1;
		}
		// With no skill texts one line is reserved for the fallback message.
		if(spellTexts.size()<=0)nLines = 1;
		int textH = nLines * (int)(MainActivity.scaled*m_gameText.getFontHeight());
		GraphicsUtil.fillRect(gl, 0x40000000, 0, 0, sWidth, textH+spanText*2);
		
		GraphicsUtil.drawRect(gl, 0xffffffff, 2, 2, sWidth-spanText, textH+spanText+2);
		int textX = spanText;
		int textY = spanText;
		if(spellTexts.size()>0){
			for(String text:spellTexts){
				if(text==null)continue;
				m_gameText.drawMultiText(text, textX, textY, sWidth-spanText*2, 
						new int[]{0, 1}, new int[]{0xff00ff00,0xff00ff00});
				int tW =  m_gameText.getTextWidth(text);
            	int row = tW / (sWidth-spanText*2)+ (tW % (sWidth-spanText*2)!=0?1:0);
            	textY += row * (int)(MainActivity.scaled*m_gameText.getFontHeight());
			}
		}else{
			m_gameText.drawText("暂不支持该武将或该武将无技能", textX, textY);
		}
		
	}
	
	void displayMovingCard(){
		if(m_flagMoveCard){
			if(m_moveCard!=null){
				m_moveCard.draw(m_moveCardX,m_moveCardY);
			}
		}
	}
	
	void displayFanJian(){
		if(m_fanJianFlag){
	        CardUi.displayDialog(gl, m_fanJianX, m_fanJianY, 
	        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(146), 
	        		314);
			for(byte i=0;i<4;i++){
				GraphicsUtil.drawImage(443+i, 
						m_fanJianX+45+GraphicsUtil.ToScaled(120)*i,
						m_fanJianY+40);
			}
		}
	}
	
	void displayWgfd(){
		if(m_flagWgfd){
	        CardUi.displayDialog(gl, wgfdPosX, wgfdPosY, 
	        		GraphicsUtil.ToScaled(386),GraphicsUtil.ToScaled(290), 
	        		308);
			// Copies the shared static list into m_otherCardList2 before drawing. m_otherCardList2
			// must be at least as long as m_otherCardList, and no longer than the 8 slot positions
			// in wgfdX/wgfdY.
			for(byte i=0;i<m_otherCardList.length;i++){
				m_otherCardList2[i] = m_otherCardList[i];
			}
			for(int i=0;i<m_otherCardList2.length;i++){
				if(m_otherCardList2[i]!=null){
					
					m_otherCardList2[i].draw(wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
							wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]));
					if(!"".equals(m_otherCardList2[i].charId)){
						float scale=1.0f;
						float cardw = GraphicsUtil.getWidth(154);
				        if( cardw > 0 ){
				            scale = cardw / ( getTextWidth("aa") * 5 );
				        }
						String name = m_otherCardList2[i].charId;
						int x = (int)(wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i])+(cardW-getTextWidth(name)*scale)/2);
			            int y = (int)(wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i])+(cardH-2*scale*getFontHeight()-10));
			            int textClr = 0xffede9cc;
			            int borderClr = 0xff000000;
			            drawBorderString( name, x, y, textClr, borderClr, scale );
					}
					// Cards that are not lit are dimmed; so are lit cards that already show a
					// character name.
					if(!m_otherCardList2[i].m_isLight){
						GraphicsUtil.fillRect(gl, 0x71000000,
								wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
								wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]),cardW, cardH);
					}else if(!"".equals(m_otherCardList2[i].charId)){
						GraphicsUtil.fillRect(gl, 0x71000000,
								wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
								wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]), cardW, cardH);
					}
				} 
			}
		}
	}
	
	void displaySelect(){
		displayGameBg();
		for(int i=0;i<Players.length;i++){
			if(Players[i]==null)continue;
			drawWarrior(Players[i],PlayersPosX[i],PlayersPosY[i]);
		}
	}

	void displaySpell(){
		if(m_flagSpell){
			int off = GraphicsUtil.ToScaled(73);
			// Spell id 5 shows only equipment cards of type 5 or 6, in their own slots, and stops
			// there.
			if(d_spellId==5){
		        CardUi.displayDialog(gl, spellPosX, spellPosY, 
		        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(290), 
		        		309);
                for (int i = 0; i < d_spellequipCount; i++)
                {
                    if (d_spellequipHand[i].GetType() == 5||d_spellequipHand[i].GetType()==6)
                    {
                        if (d_spellEquipSel == i)
                        	d_spellequipHand[i].draw(spellPosX+30+i * (off), 
                        			spellPosY+spellOff-4);
                        else
                        	d_spellequipHand[i].draw(spellPosX+30+i * (off), 
                        			spellPosY+spellOff);
                    }
                }
				return;
			}
            int offyx;
	        CardUi.displayDialog(gl, spellPosX, spellPosY, 
	        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(290), 
	        		m_spellFont);
            // More than six hand cards overlap to fit the span, as in the tuntian row; with six or
            // fewer the step is one scaled card width.
            if (d_spellhandCount > 6)
            	offyx = (GraphicsUtil.ToScaled(480) - off) / (d_spellhandCount - 1);
            else
            	offyx = off;
            for (int i = 0; i < d_spellhandCount; i++)
            {
               // When m_flagShowHand is set the real hand cards are drawn, which needs m_hand to
               // hold at least d_spellhandCount cards; otherwise card backs are drawn.
               if(m_flagShowHand){
            	   PlayCard c = m_hand.get(i);
                   if (d_spellHandSel == i)
                	   c.draw(spellPosX+30 + i * offyx, spellPosY+32);
                   else
                	   c.draw(spellPosX+30 + i * offyx, spellPosY+40);
               }else{
            	   if (d_spellHandSel == i){
            		   GraphicsUtil.drawImage(154, 
                			spellPosX+30 + i * offyx, spellPosY+32);
                   }else
                	   GraphicsUtil.drawImage(154, 
                			spellPosX+30 + i * offyx, spellPosY+40);
               }
            }
            // The spell id sets how far the display goes: 1 shows only the hand, 2 adds equipment,
            // and any other id also adds the judge cards.
            if (d_spellId == 1)
                return;

            for (int i = 0; i < d_spellequipCount; i++)
            {
                if (d_spellEquipSel == i)
                	d_spellequipHand[i].draw(spellPosX+30 + i * (off), 
                			spellPosY+spellOff-4);
                else
                	d_spellequipHand[i].draw(spellPosX+30 + i * (off), 
                			spellPosY+spellOff);
            }
            if (d_spellId == 2)
                return;

            for (int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++)
            {
                if (d_spellJudgeSel == i)
                	d_spellPlayer.m_needJudgeCardList
                		.elementAt(i).pJudgeCard.
                		draw(spellPosX+GraphicsUtil.ToScaled(350) + i * (off),
                				spellPosY+spellOff-4); 
                else
                	d_spellPlayer.m_needJudgeCardList
            		.elementAt(i).pJudgeCard.
            		draw(spellPosX+GraphicsUtil.ToScaled(350) + i * (off),
            				spellPosY+spellOff);
            }
		}
	}
	
	public void displayGiveCard(){
		if(m_flagCard){
			for(byte i=0;i<m_moveCardCount;i++){
				// Only four give-card slots exist, so any count above four is clipped.
				if(i<4&&m_moveGiveCard[i]!=null){
					m_moveGiveCard[i].disAphCard();
				}
			}
		}
	}
	
	public void displayRenDe(){ 
		for(byte i=0;i<m_renDe.size();i++){
			if(m_renDe.get(i)!=null){
				m_renDe.get(i).disPlayCard();
			}
		}
		// Removes finished animations after the drawing pass. Removing shifts the next element
		// into index i, and the loop still moves past it, so that element is left until a later
		// frame.
		for(byte i=0;i<m_renDe.size();i++){
			if(m_renDe.get(i)!=null&&!m_renDe.get(i).m_isVis){
				m_renDe.remove(i);
			}
		}
	}
	
	public void displaySsqy(){ 
		m_ssqyCard.disPlayCard();
	}
	
	void displayWgfdMove(){
		if(m_wgfdFlag){
			for(byte i=0;i<8;i++){
				if(m_wgfd[i]!=null){
					m_wgfd[i].disPlayCard();
				}
			}
		}
	}
	
	/**
	 * Returns null when decoding throws, because the exception is caught without rethrowing.
	 */
	public Bitmap createImage(int sImg) {
		Bitmap pImg = null; 
		try {
			pImg =  BitmapFactory.decodeResource(context.getResources(), sImg); 
		} catch (Exception e) {
		}
		return pImg;
	}
	
	 public Bitmap createImage(String resource) throws IOException{
	        String positionName = resource;
	        // A leading slash is stripped because asset paths are relative to the assets root.
	        if(resource.startsWith("/"))
	        	positionName = resource.substring(1, resource.length());
	        return createImage( context.getAssets().open(positionName) );        
	 }
	 public Bitmap createImage(InputStream stream) throws IOException {
	    	return BitmapFactory.decodeStream( stream );
	 }
	
	/**
	 * Returns the seat of the first player whose figure matches m_hlgFigure, or 0 when none
	 * matches, so a result of 0 cannot be told apart from seat 0.
	 */
	byte getShowHLGPlayerSeat(){
		for(byte i=0;i<7;i++){
			if((Players[i]!=null)&&(Players[i].m_figure == m_hlgFigure)){
				return (byte)Players[i].m_seatId;
			}
		}
		return (byte)0;
	}
	
	/**
	 * Same search as above with figure 1, and the same 0 fallback.
	 */
	byte getShow3v3PlayerSeat(){

		for(byte i=0;i<7;i++){
			if((Players[i]!=null)&&(Players[i].m_figure == 1)){
				return (byte)Players[i].m_seatId;
			}
		}
		return (byte)0;
	}
	void CancelPlay(){
		Player pMe = GetPlayer( m_mySeat );

		if ( pMe == null )
			return;
		
		if(m_shouqiFlag){	
			m_shouqiFlag = false;
			toolName = "手气卡";
			this.send(20813);	
			m_flagText = false;
			timeFlag = false;
			// 清除上一轮的所有按钮、角色选特效
			delSelButton();
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			
			return;
		}
		
		
		if(m_setAutoCancel){
			m_setAutoCancel = false;
		}	
		
		Card pCard = null;
		if ( buttonDirect ) 
		{
			pCard =  GetSelectedHandCard(1);
			
			if(pCard != null){
				byte[] p = new byte[6];
				int i = 0;
				p[i++] = GetMySeatId(); // 取消出牌(目标座位号)
				
				i = GraphicsUtil.insertShortToPack( (short)pCard.GetCardId(), p, i );
				p[i++] = 0;				// 目标数量
				p[i++] = 1;
				p[i++] = 0;
				SendPacket( p, 21210 );
				
				buttonDirect = false;
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				
				msgUsePlayCard = new MsgGameUsePlayCard();
				
				msgUsePlayCard.srcSeatId = (byte)m_me.m_seatId;
				msgUsePlayCard.cardId = (short)pCard.GetCardId();
				msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
				
				
				m_isMan=m_me.GetCharacterGender();
	
				playGameSound(msgUsePlayCard.spellId);	
				
				return;
			}
		}			
		
		boolean isTouchSetDone = false;
		// Cancel is ignored while the newest action is of type 7 and the table is in state 5; no
		// reply packet is sent and the buttons stay as they are.
		if(HasAction(m_actions.size() - 1, 7, -1) && m_gameState == 5)
		{
			return;
		}
		else if ( HasAction(m_actions.size() - 1, 15, -1) )
		{
			// Reached only when HasAction reported type 15 for the last element, so this cast
			// relies on that element being an Action_SpellEffect.
			Action_SpellEffect pTouchAc = (Action_SpellEffect)m_actions.lastElement();
			byte[] p = null;
			// A trigger spell id of 0 sends a 21220 reply with spell 0 and a trailing short of 0,
			// and it suppresses the generic 21219 cancel further down.
			if(pTouchAc.getTriggerSpellId()==0)
			{
				int i = 0;
				p = new byte[7];
				p[i++] = m_mySeat;
				p[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)0, p, i);
				p[i++] = 0X01;//确定
				GraphicsUtil.insertShortToPack((short)0, p, i);
				SendPacket(p, 21220);	
				isTouchSetDone = true;
			}
			if ( pTouchAc.m_spellId == 96 
				|| pTouchAc.m_spellId == 4063
				|| pTouchAc.m_spellId == 469				
				|| pTouchAc.m_spellId == 701
				|| pTouchAc.m_spellId == 81
				|| pTouchAc.m_spellId == 230
				|| (pTouchAc.m_spellId == 41 && MainActivity.m_CurrentInModeInfo.nModel == 30) )				
			{				
				int i = 0;
				p = new byte[7];
				p[i++] = m_mySeat;
				p[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p, i);
				p[i++] = 0X01;//确定
				i = GraphicsUtil.insertShortToPack((short)0, p, i);
				
				SendPacket(p, 21220);
				
				GraphicsUtil.pt("moukuai");	
				
				isTouchSetDone = true;				
			}			
			// These spells answer only when the spell type is 24; the trailing short is 2 for 126
			// and 439, 1 for 405, and 0 for the others.
			if( (pTouchAc.m_spellId == 108 || pTouchAc.m_spellId == 111 || pTouchAc.m_spellId == 126 || 
					pTouchAc.m_spellId == 405 || pTouchAc.m_spellId == 439)
					&& pTouchAc.m_spellType == 24 )
			{
				byte[] p3 = null;
				int i = 0;
				p3 = new byte[7];
				p3[i++] = m_mySeat;
				p3[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p3, i);
				p3[i++] = 0X01;
				if(pTouchAc.m_spellId == 126 || pTouchAc.m_spellId == 439)
					GraphicsUtil.insertShortToPack((short)2, p3, i);
				else if(pTouchAc.m_spellId == 405)
					GraphicsUtil.insertShortToPack((short)1, p3, i);
				else
					GraphicsUtil.insertShortToPack((short)0, p3, i);
				
				SendPacket(p3, 21220);
				isTouchSetDone = true;
				GraphicsUtil.pt("zili");
			}
			// Trigger 43 is answered only when my character lacks spell 43 itself; this reply uses
			// type byte 1 instead of 16.
			if(pTouchAc.getTriggerSpellId()==43 && m_me.GetCharacterSpell(43)==null)
			{
				p = new byte[7];
				int i = 0;
				p[i++] = m_mySeat;
				p[i++] = 1;
				i = GraphicsUtil.insertShortToPack((short)43, p, i);
				p[i++] = 0X01;
				i = GraphicsUtil.insertShortToPack((short)0, p, i);				
				SendPacket(p, 21220);					
				isTouchSetDone = true;
			}			
			// && binds tighter than ||, so each spell type or spell id check applies only to the
			// trigger id right beside it.
			if( (pTouchAc.getTriggerSpellId() == 305 && pTouchAc.m_spellId == 305)
					|| pTouchAc.m_spellId == 313 
					|| pTouchAc.getTriggerSpellId()== 313 && pTouchAc.m_spellType == 24
					|| pTouchAc.getTriggerSpellId()== 2113 && pTouchAc.m_spellType == 28
				    || pTouchAc.getTriggerSpellId()== 138
					|| pTouchAc.getTriggerSpellId()== 4001 && pTouchAc.m_spellId == 4001
					|| pTouchAc.getTriggerSpellId()== 5
					|| pTouchAc.getTriggerSpellId()== 225 && pTouchAc.m_spellType == 29
					|| pTouchAc.getTriggerSpellId() == 603 && pTouchAc.m_spellId == 603
					)
			{
				GraphicsUtil.pt("qinyin, cancel=reduce blood");
				p = new byte[7];
				int i = 0;
				p[i++] = m_mySeat;
				// Unlike the blocks above, the type byte echoes the action's own spell type, not a
				// fixed 16.
				p[i++] = (byte)pTouchAc.m_spellType;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p, i);
				p[i++] = 0X01;//确定
				
					
					
				// Trailing short: 2 for triggers 5 and 603, 1 for trigger 138 or for 2113 with
				// type 24... rather type 28, and 0 for all the other cases.
				if(pTouchAc.getTriggerSpellId() == 5 || pTouchAc.getTriggerSpellId() == 603){
					GraphicsUtil.insertShortToPack((short)2, p, i);
				}
				else if(pTouchAc.getTriggerSpellId()==2113 && pTouchAc.m_spellType == 28 
						||pTouchAc.getTriggerSpellId() == 138){
					GraphicsUtil.insertShortToPack((short)1, p, i);
				}
				else
				{
						
					GraphicsUtil.insertShortToPack((short)0, p, i);
				}
		
				SendPacket(p, 21220);					
				isTouchSetDone = true;				
			}									
		}
		
		// Several blocks above may each send a 21220 in one call; the generic cancel goes out only
		// if none of them did.
		if(!isTouchSetDone)
		{
			//答复取消，并取消重复的点将特效
			int i = 1;
			byte[] p = new byte[3];
			p[0] = m_mySeat; // 取消出牌(目标座位号)
			short t;
			if ( m_me.m_gameState == 4 && m_actions.size() <= 0 )
			{
				t = 1;
				GraphicsUtil.pt("ass");
			}
			else
			{
				t = 2;
				GraphicsUtil.pt("ass22");
			}
			i = GraphicsUtil.insertShortToPack(t, p, i);
			SendPacket( p, 21219 );
		}
		// 卡牌取消选择状态
		for ( int i = 0; i < m_me.m_handCardList.size(); i++ )
		{
			m_me.m_handCardList.elementAt(i).m_isSel = false;
			m_me.m_handCardList.elementAt(i).m_isLight = false;
		}
		m_flagText = false;
		
		// 清除上一轮的所有按钮、角色选特效
		timeFlag = false;
		delSelButton();
		ActiveConfirmPlayButton(false);
		ActiveCancelPlayButton(false);
		
		// 子界面取消
		if (m_spellHandCard != null && m_spellHandCard.isShow()) {
			m_spellHandCard.prepareToMisShow();
		}		
	}
	/**
	 * Always returns false; the real result is the m_setAutoCancel flag. It is armed with a
	 * 3-count delay only when a real player has no hand or equip cards and no usable spell.
	 */
	public boolean isSetAutoCancel(){
		if(m_me!=null && m_me.IsRealPlayer() && m_me.GetCharacterCard()!=null && m_me.GetCharacterCard().m_spell!=null
				&& m_me.GetHandCardCount()==0 && m_me.GetEquipCardCount()==0 ){
			boolean f = false;
			for(int i=0; i<m_me.GetCharacterCard().m_spell.length; i++){
				if(m_me.GetCharacterCard().m_spell[i]==null)continue;
				if(m_me.GetCharacterCard().m_spell[i].CanUse())
					f = true;
			}
			if(!f){
				timeCount = 3;
				m_setAutoCancel = true;			
			}else{
				m_setAutoCancel = false;
			}
		}
		return false;
	}
	public void AutoCancel()
	{
		// Fires once timeCount reaches 0, sends the same 3-byte cancel as code 2, then clears the
		// flag so it never repeats.
		if ( m_setAutoCancel && timeCount == 0 )
		{
			// 答复取消，并取消重复的点将特效
			int i = 1;
			byte[] p = new byte[3];
			p[0] = m_mySeat; // 取消出牌(目标座位号)
			
			i = GraphicsUtil.insertShortToPack((short)2 , p, i);
				
			SendPacket( p, 21219 );
			GraphicsUtil.pt("eeeeeeeeee");
			m_setAutoCancel = false;
			mHandler.sendEmptyMessage(3);
		}
	}
	
	
	public void SetAllPlayerActive( boolean bActive )
	{
		Player pP = null;

		// Seats are scanned as 0 to 7, and empty seats are skipped.
		for ( int i = 0; i < 8; i++ )
		{
			pP = GetPlayer((byte)i);
			if ( pP != null )
				pP.SetPlayerActive( bActive );
		}

		delSelChar();
	}
	void ConfirmZhiYi( boolean bZhun )//子仪竭筹
	{
		byte[] p = new byte[7];
		int i = 0;
		
		p[i++] = m_mySeat;
		p[i++] = 2;
		i = GraphicsUtil.insertShortToPack((short)81, p, i);
		p[i++] = 0X01;
		// The final short is 1 when bZhun is true, else 0.
		i = GraphicsUtil.insertShortToPack((short)(bZhun ? 1 : 0), p, i);
		
		SendPacket(p, 21220);
		timeframe = 0;
		timeSpd = 0;
		timeFlag = false;
		m_flagZY = false;
	}
	
	void ConfirmPlay() {
		GraphicsUtil.pt("anniu touch");
		Player pMe = GetPlayer(GameTable.m_mySeat);
		if (pMe == null) {
            return;
        }

        if (s_status == 6) {
            for (byte i = 0; i < 3; i++) {
                // All three order slots must be filled before anything is sent; a partial choice
                // does nothing.
                if (orderChar[i] == null){
                	return;
                }
            }
            // Version 20000 sends each of the three chosen character ids as a short (6 bytes).
            // Other versions send one byte each, so only the low 8 bits of each id reach the
            // server.
            if (Def.GAMEVRESION == 20000) {
				byte p[] = new byte[3 * 2];
				int index = 0;
				index = GraphicsUtil.insertShortToPack((short) orderChar[0].GetCharacterCard().m_id, p, index);
				index = GraphicsUtil.insertShortToPack((short) orderChar[1].GetCharacterCard().m_id, p, index);
				        index = GraphicsUtil.insertShortToPack((short) orderChar[2].GetCharacterCard().m_id, p, index);
				buttonIndex = 0;
				SendPacket(p, 21239);
            } else {
				byte p[] = { (byte) orderChar[0].GetCharacterCard().m_id, (byte) orderChar[1].GetCharacterCard().m_id, (byte) orderChar[2].GetCharacterCard().m_id };
				buttonIndex = 0;
				SendPacket(p, 21239);
            }
            return;
        }
		if (s_status == 3 && MainActivity.m_CurrentInModeInfo.nModel == 28) {
			if (selGuoChar[0] != null && selGuoChar[1] != null) {
				int p[] = new int[] { selGuoChar[0].GetCharacterCard().m_id, selGuoChar[1].GetCharacterCard().m_id };
				sendSelectMultiCharacters(p);
			}
			return;
		}
        if(m_shouqiFlag){//点击手气卡,判断道具数量是否为0
        	toolName = "手气卡";
    		ToolsInfo gi =  MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
    		if(gi!=null){
    			GraphicsUtil.pt("gi.count"+gi.count);
    		}
    		// Both a missing item record and a count of zero lead to the quick-buy offer, item
    		// code 0x3EB.
    		if((gi==null&&toolName.equals("手气卡"))||(gi!=null&&gi.count==0&&toolName.equals("手气卡"))){
    			boolean flag = MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(0x3EB);
    			GraphicsUtil.pt("flag"+flag);
    			if(flag){
    				MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(0x3EB, new Handler() {		
    					@Override
    					public void handleMessage(final Message msg) {
    						// what 0 means the purchase went through, so the draw request is sent.
    						// what 1 only shows the shortage tip.
    						if(msg.what==0){
    							GraphicsUtil.pt("sss");
    							GameTable.this.send(20811);
    						}else if(msg.what==1){
    							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『手气卡』不足", 1);
    						}
    					}
    				});
    			}else{
    				// With no quick-buy offered, the turn controls are switched off and the hand
    				// is dimmed, so the empty item cannot be pressed again.
    				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『手气卡』不足", 1);
    				m_flagText = false;
				    timeframe = 0.0f;
				    timeFlag = false;
				      ActiveConfirmPlayButton(false);
					  ActiveCancelPlayButton(false);
					setCardDark();//将当前所有手牌变灰
    			}
    		}else{
    			send(20811);
    		}

        } else if(m_flagZY) {
			ConfirmZhiYi(true);
		} else {
        	if (buttonDirect) {
        		Card pCard = this.GetSelectedHandCard(1);
        		if (pCard != null) {
        			// Six bytes: seat, card id as a short, then the three single bytes 0, 1, 1.
        			byte p[] = new byte[2*3];
        			int index = 0;
        			p[index++] = GetMySeatId();
        			index = GraphicsUtil.insertShortToPack((short) pCard.GetCardId(), p, index);
        			p[index++] = 0;
        			p[index++] = 1;		
        			p[index++] = 1;
        			SendPacket(p, 21210);
        			// buttonDirect is cleared after the send, so the next press takes the normal
        			// path.
        			buttonDirect = false;
        			ActiveConfirmPlayButton(false);
        			ActiveCancelPlayButton(false);
        			
        			msgUsePlayCard = new MsgGameUsePlayCard();
        			msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
        			msgUsePlayCard.cardId = (short)pCard.GetCardId();
        			msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
        			m_isMan = GameTable.m_me.GetCharacterGender();
        			playGameSound(msgUsePlayCard.spellId);
        			return;
        		}
        	}

            // This local selCount hides the byte field of the same name, and the short
            // disCardCount below hides the int field. Everything after this point in the method
            // reads and writes only the locals.
            int selCount = GetSelectHandCardCount();
            GraphicsUtil.pt("anniu selCount"+selCount);
            boolean bFlag = false;
            short disCardCount = 0;
            boolean m_isDisEqu = false;

            if(HasAction(m_actions.size() - 1, 15, -1) && AmITarget(m_actions.size() - 1)){
                Action_SpellEffect pTouchAc = (Action_SpellEffect)m_actions.lastElement();
                GraphicsUtil.pt("anniu selCount"+pTouchAc.m_spellType);
                Spell pSpell = SpellDatParser.getSpell(pTouchAc.getTriggerSpellId());
				if (pTouchAc.getTriggerSpellId() == 0) {
					// Seven bytes: seat, 0x10, short 0, count byte 1, short 1. The last short
					// fills the array exactly, so its returned index is not needed.
					final byte p[] = new byte[3 + 2 * 2];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0x10;
					index = GraphicsUtil.insertShortToPack((short) 0, p, index);
					p[index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					return;
				}
                if (pTouchAc.getTriggerSpellId() == 305 && pTouchAc.m_spellId == 305
                		|| pTouchAc.getTriggerSpellId() == 313
                		|| (pTouchAc.getTriggerSpellId() == 313 && pTouchAc.m_spellType == 24)
                		|| (pTouchAc.getTriggerSpellId() == 2113 && pTouchAc.m_spellType == 28)
                		|| pTouchAc.getTriggerSpellId() == 138
                		|| pTouchAc.getTriggerSpellId() == 4001
                		|| pTouchAc.getTriggerSpellId() == 469
                		|| pTouchAc.getTriggerSpellId() == 81
                		|| pTouchAc.getTriggerSpellId() == 713
                		|| pTouchAc.getTriggerSpellId() == 5
                		|| (pTouchAc.getTriggerSpellId() == 603 && pTouchAc.m_spellId == 603)
                		) {
                	GraphicsUtil.pt("qinyin, confirm=add blood");
                	byte[] p = new byte[3 + 2 * 2];
					int index = 0;				
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0;
					index = GraphicsUtil.insertShortToPack((short) pTouchAc.m_spellId, p, index);
					p[index++] = 1;
					// Triggers 2113 with type 28, and 138, send 0 in the last short; every other
					// trigger in the list above sends 1.
					if (pTouchAc.getTriggerSpellId() == 2113 && pTouchAc.m_spellType == 28 || pTouchAc.getTriggerSpellId() == 138) {
						GraphicsUtil.insertShortToPack((short) 0, p, index);
					} else {
						GraphicsUtil.insertShortToPack((short) 1, p, index);
					}
					SendPacket(p, 21220);
					return;
				}
                if(pTouchAc.getTriggerSpellId() == 308||pTouchAc.getTriggerSpellId() == 309){
                	// The first press (param 0) only opens the star-card picker. It queues a copy
                	// of the effect with param 1, so the next press goes on to send the chosen
                	// targets and cards.
                	if(pTouchAc.param == 0){// 先弹出选牌界面
	            		if(m_spellHandCard == null)
	            			m_spellHandCard = new UI_SpellHandCard(this);
	            		m_spellHandCard.setSpell(pTouchAc.getTriggerSpellId());
	            		m_spellHandCard.addCard(m_me.getQiXingCards());
	            		m_spellHandCard.setCardLight();
	            		m_spellHandCard.prepareToShow();
	            		Action_SpellEffect action = new Action_SpellEffect(m_mySeat, pTouchAc.getTriggerSpellId(), pTouchAc.getTriggerSpellId(), m_mySeat);
	            		action.param = 1;
	            		AddAction(action);
	            		setSpellStateById(pTouchAc.getTriggerSpellId(), 1);
	            		szmsg = "请选择星牌以及目标";
	            		return;
                	}
                	MsgUseSpell msg = new MsgUseSpell();
		    		msg.srcSeatId=GetMySeatId();
		    		msg.spellId = (short) pTouchAc.getTriggerSpellId();
		    		msg.destCount=(byte)GetSelectPlayerCount();
		    		msg.useCardCount = (byte)UI_SpellHandCard.GetSelectSpellCardCount();
		    		msg.initData();
		    		int i = 0;
		    		// datas holds the target seats first and then the card ids, offset by
		    		// destCount. initData is called after both counts are set so that it can size
		    		// the array.
		    		for(i=0;i<msg.destCount;i++){
		    			msg.datas[i]=(short)GetSelectPlayerSeatId(i + 1);
		    		}
		    		for(i=0;i<msg.useCardCount;i++){
		    			PlayCard uc = UI_SpellHandCard.GetSelectedSpellCard(i + 1);
		    			if(uc != null){
		    				msg.datas[msg.destCount + i] = (short)uc.GetCardId();
		    			}
		    		}
		    		SendUseCharacterSpell(msg);
		    		if(m_spellHandCard != null && m_spellHandCard.isShow())
		    			m_spellHandCard.prepareToMisShow();
		    		return;
                }else if(pTouchAc.getTriggerSpellId() == 122 && pTouchAc.m_spellType == 24){
                	if(mUiQiaoBian == null)
                		mUiQiaoBian = new UI_QiaoBian();
                	mUiQiaoBian.setSeatIds();
                	mUiQiaoBian.show();
                	return;
                }else if(pTouchAc.m_spellId == 405 && pTouchAc.m_spellType == 24){
                	byte[] p = new byte[3 + 2 * 2];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0;
					index = GraphicsUtil.insertShortToPack((short) 405, p, index);
					p[index++] = 1;
					GraphicsUtil.insertShortToPack((short) 0, p, index);
					SendPacket(p, 21220);
					bFlag = true;
                }else if(pTouchAc.m_spellId==434){
                	// Nine bytes: seat, 0x10, spell id, count 2, short 1, then one card id. A
                	// selected hand card is preferred; the first selected equipment card is used
                	// only when no hand card is selected.
                	byte[] p = new byte[3 + 2 * 3];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0x10;
					
					index = GraphicsUtil.insertShortToPack((short) pTouchAc.m_spellId, p, index);
					p[index++] = (byte) 2;
					index = GraphicsUtil.insertShortToPack((short) 1, p, index);
					if(GetSelectHandCardCount()==0){
						index = GraphicsUtil.insertShortToPack((short) this.GetSelectEquipCard(1).GetCardId(), p, index);
					}else{
						index = GraphicsUtil.insertShortToPack((short) GetSelectedHandCard(1).GetCardId(), p, index);
					}
					SendPacket(p, 21220);
					bFlag = true;
                }
                
				
				
                // This return comes after the 405 and 434 packets may already have been sent. In
                // that case the cleanup at the end of the method does not run.
                if (pSpell == null)  {          	
                	return;
                }
                Spell pSpell2 = GetSelectedCharacterSpell();
                if (pSpell2 != null) {
                    if (pSpell2.CastSpell()) {
                    	m_flagText = false;
                        bFlag = true;
                    }
                } else {
            		if(this.IsMyWeaponSelected()) {
            			GraphicsUtil.pt("sel wujiangjiw ");
            			PlayCard pWeapCard = m_me.GetWeaponCard();
            			if(pWeapCard != null && pWeapCard.CastSpell()){
            				m_flagText = false;
            				bFlag = true;
            			}             				
            		} else if (pSpell.CanUse() && pSpell.CastSpell()) {
            			// The passive-play sound is skipped for the listed effect spell ids and
            			// whenever the selected count is not exactly one. bFlag is set either way
            			// once the spell is cast.
            			if (this.GetSelectHandCardCount() == 1 &&
            					(pTouchAc.m_spellId != 24
            					&& pTouchAc.m_spellId != 83 
            					&& pTouchAc.m_spellId != 49 
            					&& pTouchAc.m_spellId != 114 
            					&& pTouchAc.m_spellId != 99 
            					&& pTouchAc.m_spellId != 701
            					&& pTouchAc.m_spellId != 4055
            					&& pTouchAc.m_spellId != 455
            					&& pTouchAc.m_spellId != 407
            					&& pTouchAc.m_spellId != 460
            					&& pTouchAc.m_spellId != 92
            					&& pTouchAc.m_spellId != 605
            					&& pTouchAc.m_spellId != 132
            					&& pTouchAc.m_spellId != 130
            					&& pTouchAc.m_spellId != 403
            					&& pTouchAc.m_spellId != 447
            					&& pTouchAc.m_spellId != 2108
            					&& pTouchAc.m_spellId != 456
            					&& pTouchAc.m_spellId != 4063
            					&& pTouchAc.m_spellId != 455
            					)) {
					            GraphicsUtil.pt("beidong chupai ");
								m_flagText = false;
								PlayCard pCard = this.GetSelectedHandCard(1);
								msgUsePlayCard = new MsgGameUsePlayCard();
			        			msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
			        			msgUsePlayCard.cardId = (short)pCard.GetCardId();
			        			msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
			        			m_isMan = GameTable.m_me.GetCharacterGender();
			        			// A character with spell 301 playing a card of colour 0, or with
			        			// spell 404 playing a card whose spell is 82, uses sound id 1 in
			        			// place of the card's own sound.
			        			if (GameTable.m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
			        				msgUsePlayCard.spellId = 1;
			        			}
			        			if (GameTable.m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
									msgUsePlayCard.spellId = 1;
			        			}
			        			playGameSound(msgUsePlayCard.spellId);
							
            			}
            			bFlag = true;
            		}
            		
            	}
            }
            // The order of these branches matters. A pending discard action or a 15/24 or 15/49
            // effect only sets disCardCount for the discard send below. The fallback of casting a
            // selected spell, weapon or card is reached only when none of them is on top and
            // nothing was sent above.
            if (HasAction(m_actions.size() - 1, 7, -1)) {
            	GraphicsUtil.pt("anniu touch3");
                Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
                if(pAc != null){
                	disCardCount = (short)pAc.GetDisCardCount();
    				m_isDisEqu = pAc.isDisEq;
                }
                // Under spell 315, the discard must use exactly the requested number of hand
                // cards, or nothing is sent.
                if(pAc.GetSpellId() == 315 && disCardCount != this.GetSelectHandCardCount()){
                	return;
                }
                if(pAc.GetSpellId() == 604){
                		int selHandCardCnt = GetSelectHandCardCount();
    				int selEquipCardCnt = this.GetSelectEquipCardCount();
    				// The layout is seat, 0, spell 604 as a short, a one-byte card count, then one
    				// short per card id. That is 5 bytes plus 2 per card. For example, 1 hand card
    				// and 1 equipment card give 9 bytes. The extra header byte reserved here stays
    				// unused at the end.
    				byte p[] = new byte[3 + 2 * 1 + (selHandCardCnt + selEquipCardCnt) * 2];
        			int index = 0;
        			p[index++] = GameTable.m_mySeat;
        			p[index++] = 0;
        			index = GraphicsUtil.insertShortToPack((short) 604, p, index);

        			p[index++] = (byte)(selHandCardCnt + selEquipCardCnt);
        			if(selHandCardCnt > 0){
	    				for(int i = 0;i < selHandCardCnt;i++){
	        				index = GraphicsUtil.insertShortToPack((short) GetSelectedHandCard(i+1).GetCardId(), p, index);
	        			} 
        			}
    				if(selEquipCardCnt > 0){
    					for(int i = 0;i < selEquipCardCnt;i++){
	        				index = GraphicsUtil.insertShortToPack((short) GetSelectEquipCard(i+1).GetCardId(), p, index);
    					}
    				}
        			SendPacket(p, 21220);
        			return;
                }
                
                // Only a discard addressed to my seat continues to the discard send.
                if (pAc.GetSrcSeatId() != GameTable.m_mySeat)  {
					return;
				}
                GraphicsUtil.pt("qipai num"+disCardCount);
               
			} else
				if(HasAction(m_actions.size() - 1, 15, 24)
				) {
					disCardCount = 1;
				}
				else 
					if(HasAction(m_actions.size() - 1, 15, 49)
						) {
					disCardCount = 2;
				}else if(!bFlag){
            	GraphicsUtil.pt("anniu touch4");
                Spell pSpell = GetSelectedCharacterSpell();  //我的武将技能 
                // For spell 306, every selected hand card is added to mYeYanCards once, skipping
                // cards already in it, before the spell is cast.
                if(pSpell != null && pSpell.GetSpellId() == 306 &&mUiYeYan != null){
                	mUiYeYan.dismiss();
                	for(PlayCard c : m_me.m_handCardList){
                		if(c.m_isSel && !mYeYanCards.contains(c))
                			mYeYanCards.add(c);
                	}               	
                }
                // When no character spell is selected but the spell hand-card picker is showing,
                // the picker's spell is cast instead.
                if (pSpell == null&&m_spellHandCard!=null&&m_spellHandCard.isShow()) {
                	pSpell = m_spellHandCard.m_spell;
                }
                if (pSpell != null) {
					GraphicsUtil.pt("sel wujiangji ");
					if (pSpell.CastSpell()) {
						bFlag = true;
					}
                } else {
                	if(this.IsMyWeaponSelected()) {
                		GraphicsUtil.pt("sel wujiangjiw ");
                		PlayCard pWeapCard = m_me.GetWeaponCard();
                		if(pWeapCard != null && pWeapCard.CastSpell()){
                		bFlag = true;
                		} 
                		
                	} else if (HasAction(m_actions.size() - 1, 10, -1)) {
                		GraphicsUtil.pt("anniu touch5");
                		Action_AskForTao taoAc = (Action_AskForTao)m_actions.lastElement();
    					// A rescue card is played only while the request is still open and the
    					// selected count does not exceed the health asked for.
    					if (taoAc != null && !taoAc.IsOver() && selCount <= taoAc.GetHpForHelp()) {
    						PlayCard pCard = this.GetSelectedHandCard(1);
    						if (pCard == null)  {
    							return;
    						} else if (pCard.CastSpell()) {
    							bFlag = true;
    						}
                    	}
                    } else if (selCount == 1) {
                    	PlayCard pCard = this.GetSelectedHandCard(1);
                    	if (pCard == null)  {
                    		return;
                    	} else if (pCard.CastSpell()) {
                    		bFlag = true;
                    		GraphicsUtil.pt("card send succ"+m_isHuanTian);
                    		// m_isHuanTian is consumed by one successful play. That play skips
                    		// building the sound message, and the flag is reset for the next one.
                    		if( m_isHuanTian)
                    		{
                    			m_isHuanTian = false;
                    		}
                    		else
                    		{
                    			msgUsePlayCard = new MsgGameUsePlayCard();
                        		msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
                        		msgUsePlayCard.cardId = (short)pCard.GetCardId();
                        		msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
                        		m_isMan = GameTable.m_me.GetCharacterGender();
                        		msgUsePlayCard.destCount = (byte) GetSelectPlayerCount();
                        		if (GameTable.m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
                        			msgUsePlayCard.spellId = 1;
                        		}
                        		if (GameTable.m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
                        			msgUsePlayCard.spellId = 1;
                        		}
                        		playGameSound(msgUsePlayCard.spellId);
                    		}
                    		timeFlag = false;

        					ActiveConfirmPlayButton(false);
                    		ActiveCancelPlayButton(false);
                    		m_flagText = false;
                    		GameTable.this.SetAllPlayerActive(true);
                    		setHandCardsAnim(true);
                    	}else{
                    		GraphicsUtil.pt("card send err");
                    	}
                    }
                }
            }
            GraphicsUtil.pt("anniu touch6");
			if (disCardCount > 0) {
				if( m_isDisEqu)
				{
					short d = 0;
					for(int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++)
					{
						if(GameTable.m_me.m_equipCardList.elementAt(i).m_isSel)
						{
							d++;
						}
					}
					// When equipment may be discarded, the selected equipment is added to the hand
					// count. The limit check and the packet size then cover both lists, matching
					// the two loops below that write hand cards and then equipment.
					selCount += d;
					GraphicsUtil.pt("disCardCount"+selCount);
					if( disCardCount < selCount || selCount <= 0)
						return;
				}
				else
				{
					// Effect 15/49 needs exactly two cards. In general the selection must be
					// between 1 and disCardCount.
					if (disCardCount < selCount || selCount <= 0 
							|| (HasAction(m_actions.size() - 1, 15, 49) && selCount != 2))
						return;
				}		
				GraphicsUtil.pt("selCount"+selCount);
				// The buffer is 15 header bytes plus two per card. The header is four single
				// bytes, two shorts, one seat byte and three shorts (4+4+1+6 = 15). For example, 2
				// cards give 19 bytes. selCount must already include any selected equipment, or
				// the card loops write past the end.
				byte p[] = new byte[3 + 4 + 2 * 4 + selCount * 2];
				int index = 0;
				p[index++] = (byte) 5;
				p[index++] = (byte) 2;
				p[index++] = (byte) GameTable.m_mySeat;
				p[index++] = (byte) 0;
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				p[index++] = (byte) GameTable.m_mySeat;
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				index = GraphicsUtil.insertShortToPack((short) selCount, p, index);
				index = GraphicsUtil.insertShortToPack((short) selCount, p, index);
				for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
					if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
						index = GraphicsUtil.insertShortToPack((short) GameTable.m_me.m_handCardList.elementAt(i).GetCardId(), p, index);
					}
				}

				if (m_isDisEqu) {
					for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
						if (GameTable.m_me.m_equipCardList.elementAt(i).m_isSel) {
							index = GraphicsUtil.insertShortToPack((short) GameTable.m_me.m_equipCardList.elementAt(i).GetCardId(), p, index);
						}
					}
				}
				SendPacket(p, 21209);
				timeFlag = false;
				bFlag = true;
			}
			
			delSelChar();
			// After a successful send, the selection and buttons are cleared. The exception is
			// when the last action is effect 15 with 721 or 724; there the selection is left as it
			// is.
			if (bFlag) {
				Vector<Action> actions = GetAction();
				if(!HasAction(actions.size() - 1,  15, 721)
						&& !HasAction(actions.size() - 1,  15, 724)){
					m_flagText = false;
		    		setCardDark();
		    		delSelButton();
        		}
			}
		}
	}

	void OnMoveCardTouch(short x, short y) {
		// Dragging starts only when the finger rises 5 to 9 pixels above the first touch. The
		// start point is copied so the offsets below are measured from it.
		if (!m_flagMoveCard && m_moveCardTouchY - y < 10 && m_moveCardTouchY - y > 4) {
			m_flagMoveCard = true;
			m_mctx = m_moveCardTouchX;
			m_mcty = m_moveCardTouchY;
		}
		if (m_flagMoveCard == true) {
			OnMoveSeatPlayer(x, y);
			// The offsets are per event: the last position is stored each time so the card moves
			// by the step, not by the whole drag.
			int offy = m_mcty - y;
			int offx = m_mctx - x;
			m_mcty = y;
			m_mctx = x;
			GraphicsUtil.pt("m_moveCardX" + x + ":" + m_moveCardX);
			// Moves happen only while inside 0..334 x 0..249. Once outside, one event snaps the
			// card back to the edge, and the next event moves it again.
			if (m_moveCardX > -1 && m_moveCardY > -1 && m_moveCardX < 335 && m_moveCardY < 250) {
				m_moveCardX -= offx;
				m_moveCardY -= offy;
			} else {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}
		}
	}

	void CancelSelCard() {
		GraphicsUtil.pt("disCardCount" + useCard.size() + disCardCount);
		// Only selections above disCardCount are undone. The oldest selection is cleared from the
		// hand or the equipment and then removed.
		if (useCard.size() > disCardCount) {
			for (byte j = 0; j < m_hand.size(); j++) {
				if (m_hand.get(j) == useCard.firstElement()) {
					m_hand.get(j).m_isSel = false;
				}
			}
			for (byte j = 0; j < m_me.m_equipCardList.size(); j++) {
				if (m_me.m_equipCardList.get(j) == useCard.firstElement()) {
					m_me.m_equipCardList.get(j).m_isSel = false;
				}
			}
			useCard.remove(0);
		}
	}

	void calcCardOff(List<PlayCard> m_card) {
		if (m_me != null && m_card != null) {
			// Integer division before the cast: the fraction is dropped. With one card the divisor
			// is zero, which throws ArithmeticException; setCardsAnim catches it, while
			// setHandCardsAnim and setCardOff do not.
			xOff = (float) ((cardAreaWid - cardW) / (m_card.size() - 1));
			if (xOff > cardW + cardWDelta || xOff <= 0) {// 不合理的重置
				xOff = cardW + cardWDelta;
			}
			xOffB = xOffS = xOff;
			if (xOff > 2 && xOff < 30) {
				// the three cards from startId get the wide offset xOffB, the others share the rest
				float offt;
				float sum;
				int smallCount;
				int bigCount;
				// When startId is within the last three cards only two wide gaps remain. Example:
				// 6 cards, 5 gaps; startId 3 gives bigCount 2 and smallCount 3.
				if (startId >= m_card.size() - 1 - 2) {
					smallCount = m_card.size() - 1 - 2;
					bigCount = 2;
				} else {
					smallCount = m_card.size() - 1 - 3;
					bigCount = 3;
				}
				// Every small gap gives up all but 2 pixels, and that width is handed to the wide
				// gaps. Example: xOff 20, smallCount 3, bigCount 2 gives sum 54, offt 27.
				sum = smallCount * (xOff - 2);
				offt = sum / bigCount;
				// A wide gap is capped at cardW. Whatever cannot fit goes back to the small gaps.
				// Example: 20 + 27 is over 73? No, so xOffB becomes 47 and sum becomes 0.
				if (xOff + offt > cardW) {
					xOffB = cardW;// 出现cardW过小
					sum = bigCount * (offt - (cardW - xOff));
				} else {
					xOffB = xOff + offt;
					sum = 0;
				}
				// Small gaps are never narrower than 2. With smallCount 0 this divides by zero,
				// but float division gives Infinity or NaN and does not throw.
				xOffS = sum / smallCount + 2;
			}
		}
	}

	// hand-card anims start
	void setHandCardsAnim(boolean bAverage) {
		if (m_me != null && m_me.m_handCardList != null) {
			calcCardOff(m_me.m_handCardList);
			isSpreading = true;
			mCrtFrm = 0;
			xOff1 = new float[m_me.m_handCardList.size()];
			xOff2 = new float[m_me.m_handCardList.size()];
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				// The wide offset xOffB goes to cards startId..startId+2 only while timeFlag and
				// isTapHandCards are both set. Otherwise every gap is the even xOff.
				if (timeFlag && isTapHandCards) {
					if (i >= startId && i <= startId + 2) {
						xOff1[i] = xOff2[i] = xOffB;
					} else {
						xOff1[i] = xOff2[i] = xOffS;
					}

				} else {
					xOff1[i] = xOff2[i] = xOff;
					xOffB = xOffS = xOff;
				}
			}
		}
	}

	// hand-card anims end
	void setCardsAnim(boolean bAverage) {// 移动过去动画
		setCardsAnim(bAverage, m_hand);
	}

	void setCardsAnimForHandsAndExtras(boolean bAverage) {// 移动过去动画
		if (m_me != null) {
			Vector<PlayCard> extraAndHands = new Vector<PlayCard>();
			if (m_me.GetHandCardList() != null) {
				for (int i = 0; i < m_me.GetHandCardList().size(); i++) {
					PlayCard pc=(PlayCard) m_me.GetHandCardList().get(i);
					if(pc!=null){
						extraAndHands.add(pc);
					}
				}
			}
			if (mExtraCards != null) {
				for (int i = 0; i < mExtraCards.size(); i++) {
					PlayCard extraCard=mExtraCards.get(i);
					if(extraCard!=null){
						extraAndHands.add(extraCard);
					}
				}
			}
			setCardsAnim(bAverage,extraAndHands);
		}
	}

	void setCardsAnim(boolean bAverage, List<PlayCard> cards) {// 移动过去动画
		// No new layout starts while either fold animation is running.
		if (m_me != null && cards != null && !isInFoldHandCardsBeforSpellCardsAnim
				&& !isInFoldSpellCardsBeforHandCardsAnim) {
			try {
				calcCardOff(cards);
				isSpreading = true;
				mCrtFrm = 0;
				xOff1 = new float[cards.size()];
				xOff2 = new float[cards.size()];
				for (int i = 0; i < cards.size(); i++) {
					if (timeFlag && isTapHandCards) {
						if (i >= startId && i <= startId + 2) {
							xOff2[i] = xOff1[i] = xOffB;
						} else {
							xOff2[i] = xOff1[i] = xOffS;
						}
					} else {
						xOff2[i] = xOff1[i] = xOff;
						xOffB = xOffS = xOff;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setCardOff(Vector<PlayCard> m_card) {
		if (m_me != null && m_card != null) {
			calcCardOff(m_card);
			xOff0 = new float[m_card.size()];
			if (!timeFlag) {
				xOffB = xOffS = xOff;
				for (int i = 0; i < m_card.size(); i++) {// update xOffs
					xOff0[i] = xOff;
				}
			} else {
				for (int i = 0; i < m_card.size(); i++) {// update xOffs
					if (i >= startId && i <= startId + 2) {
						xOff0[i] = xOffB;
					} else {
						xOff0[i] = xOffS;
					}
				}
			}
		}
	}

	public void OnMoveSeatPlayer(int x, int y) {

	}

	public boolean OnClickMenu(int x, int y) {
		return false;
	}

	public void checkPlayersTouched(MotionEvent m) {
		try {
			int x = (int) m.getX();
			int y = (int) m.getY();
			for (int i = 0; i < Players.length; i++) {
				// The player's beingTouchedFrm is reset to 0 whenever the touch falls inside that
				// seat's head area.
				if (Players[i] != null && InsideRectangle(x, y, PlayersPosX[i], PlayersPosY[i],
						GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
					Players[i].beingTouchedFrm = 0;
				}
			}
			if (m_me != null) {
				if (InsideRectangle(x, y, m_headBgX, m_headBgY, GraphicsUtil.getWidth(554),GraphicsUtil.getHeight(554))) {
					m_me.beingTouchedFrm =0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Always returns true, so the view keeps receiving the rest of the gesture (MOVE and UP) even
	 * when nothing here consumed the DOWN.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		final int action = event.getAction();
        // Statuses 2, 8 and 13 skip all overlay, menu and dialog dispatch. Their touches reach
        // only m_table, m_start or newLobbyInstance in the action switch below.
        if (s_status == 2 || s_status == 8 || s_status == 13) {
        } else {
        	if(mIGMenu != null) {
        		mIGMenu.onTouch(event);
        		// While the in-game menu bar is open it swallows the touch. isPressDown is cleared
        		// so a long-press timer started on an earlier DOWN does not fire under the menu.
        		if(mIGMenu.isShowBar) {
        			isPressDown=false;
        			return true;
        		}
        	}
        	if(Def.isSingleGame) {
       			if(mPausePin != null && GameTable.m_me != null) {
       				// ret 0 pauses the single-player game and ret 1 resumes it. Any other value
       				// falls through, but while the pin is held the touch is still consumed so a
       				// drag off it does not reach the table.
       				int ret = mPausePin.onTouch(event);
            		if(ret == 0) {
            			isPressDown = false;
            			SingleGame.pauseGame(true);
            			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("暂停时锁屏或后台，崩溃之，不可。", 1);
            			return true;
            		} else if(ret == 1) {
            			isPressDown = false;
            			SingleGame.pauseGame(false);
            			return true;
            		}
           			if(mPausePin.isPressed()) {
           				return true;
           			}
       			}
       		} else {
	        	if(mTGpin != null && GameTable.m_me != null) {
	    			int ret = mTGpin.onTouch(event);
	        		// ret 0 sets m_isState to 2 and ret 1 sets it to 1. Both cases report the
	        		// change with send(21229), so the local state and the sent message stay in
	        		// step.
	        		if(ret == 0) {
	        			isPressDown = false;
	            		GameTable.m_me.m_isState = 2;
	            		send(21229);
	        			return true;
	        		} else if(ret == 1) {
	        			isPressDown = false;
	        			GameTable.m_me.m_isState = 1;
	            		send(21229);
	        			return true;
	        		}
	       			if(mTGpin.isPressed()) {
	       				return true;
	       			}
	    		}
       		}
        	
        	// In status 4, skill panels are tried in a fixed priority order. The first visible one
        	// takes the whole event and returns, so reordering these blocks changes which panel
        	// wins when two are shown.
        	if(s_status == 4) {
                if(mUiSheLie != null
                        && mUiSheLie.isShowing()){
                        mUiSheLie.onTouch(event);
                        return true;
                }
               
                if(mUiGongXin != null
                        && mUiGongXin.isShowing()){
                        mUiGongXin.onTouch(event);
                        return true;
                }
                
    			// YeYan always receives the event, even when hidden. It only consumes it when the
    			// touch lands inside, and then every player is made selectable again before
    			// returning.
    			if(mUiYeYan != null) {
    				mUiYeYan.onTouch(event);
    				if(mUiYeYan.isTouchInside(event)) {
    					SetAllPlayerActive(true);
    					return true;
    				}
    			}
                
    			if(mUiQiXing != null
    					&& mUiQiXing.isShowing()) {
    					mUiQiXing.onTouch(event);
    					return true;
    			}
    			
    			// KuangFeng_DaWu sees every touch but never consumes it, so later handlers still
    			// run.
    			if(mUiKuangFeng_DaWu != null) {
    				mUiKuangFeng_DaWu.onTouch(event);
    			}
    			
    			if(mUiLuoYing != null
    					&& mUiLuoYing.isShowing()) {
    				mUiLuoYing.onTouch(event);
    				return true;
    			}
    			
    			if(mUiBuYi != null
    					&& mUiBuYi.isShowing()) {
    				mUiBuYi.onTouch(event);
    				return true;
    			}
    	    	
    			if(mUiQiaoBian != null
    					&& mUiQiaoBian.isShowing()) {
    					mUiQiaoBian.onTouch(event);
    					return true;
    			}
    			if(mUiGuZheng != null
    					&& mUiGuZheng.isShowing()) {
    					mUiGuZheng.onTouch(event);
    					return true;
    			}
    			if(mUiHuaShenGL != null
    					&& mUiHuaShenGL.isShowing()) {
    					mUiHuaShenGL.onTouch(event);
    					return true;
    			}
     			if(mUiBiFa != null
    					&& mUiBiFa.isShowing()) {
    					mUiBiFa.onTouch(event);
    					return true;
    			}

     			if(mUiAoCai != null
    					&& mUiAoCai.isShowing()) {
    					mUiAoCai.onTouch(event);
    					return true;
    			}
     			if(mUiChengXiang != null
    					&& mUiChengXiang.isShowing()) {
    					mUiChengXiang.onTouch(event);
    					return true;
    			}
    			// For these OnTouch-style panels, the boolean result decides consumption. Because
    			// || short-circuits, a later panel is not even called once an earlier one returns
    			// true.
    			if((mZongXuan != null
		    			&& mZongXuan.OnTouch(event))
    					|| (mYinBing != null
		    			&& mYinBing.OnTouch(event))) {
    				return true;
    			}
     			
     			if(mUiZhouFu != null
     					&& mUiZhouFu.isShowing()) {
     					mUiZhouFu.onTouch(event);
     					return true;
     			}
    			if((m_KuangFu != null
		    			&& m_KuangFu.OnTouch(event))
    					|| (mGuanXin != null
		    			&& mGuanXin.OnTouch(event))
    					|| (m_JianYan != null
		    			&& m_JianYan.OnTouch(event))
    					|| (m_XieMu != null
		    			&& m_XieMu.OnTouch(event))
    					|| (mBuQu != null
		    			&& mBuQu.OnTouch(event))) {
    				return true;
    			}
    			
				// mNoTouchTimes is reset here as it is on ACTION_DOWN, so interacting with the
				// pick-card panel counts as activity.
				if(mUiPickCard != null && mUiPickCard.isTouchInSide(event)) {
					mUiPickCard.onTouch(event);
					mNoTouchTimes = 0;
					return true;
				}
				
    			if(mUiCardLibPanel != null
    				&& mUiCardLibPanel.isShowing()){
    				mUiCardLibPanel.onTouch(event);
    				return true;
    			}
				
    			// The guozhan spell card gets the event without consuming it. The calls that
    			// follow also run unconditionally on every touch.
    			if(m_gzSpellCard != null) {
    				m_gzSpellCard.OnTouch(event);
    			}
    			
    			onTouchHuaShenBtn(event);
    			onTouchSpellBtnsFromOut(event);
    			checkPlayersTouched(event);
    			// Seats 0 to 7 are scanned and dead or missing players are skipped. The first
    			// player whose card library accepts the touch ends dispatch.
    			for(int i=0;i<8;i++)
    			{
    				Player p = GetPlayer(i);
    				if(p != null && !p.IsDead()){
    					if( p.onTouchCardLib(event, this) )
						{
    						isPressDown = false;
							return true;
						}
    				}
    			}
    			
    			onTouchGuessFigIntro(event);
    			
    			// Figure taps on other players are ignored while the wgfd panel is showing.
    			if(mUiWgfd == null
                        || !mUiWgfd.isShowing()) {
	                for(int i=0;i<8;i++)
	    			{
	    				Player p = GetPlayer(i);
	    				if(p != null && !p.IsDead() && p!=m_me){
	    					int pos = switchSeat(i);
	    					// switchSeat maps a player index to a screen slot. Slots outside the
	    					// 7-entry PlayersPosX/PlayersPosY tables are skipped instead of
	    					// indexed, and so is everything if the two tables ever differ in
	    					// length.
	    					if(pos < 0 || pos >= GameTable.PlayersPosX.length || PlayersPosX.length!=PlayersPosY.length)
	    						continue;
	    					if( p.onTouchFigure(event, this, PlayersPosX[pos], PlayersPosY[pos]) )
	    					{
	    						isPressDown = false;
	    						return true;
	    					}
	    				}
	    			}
    			}
    			
    			// Mode 30's 1v1 selection UI receives touches here, and again in the status 7
    			// branch below, without consuming them.
    			if(MainActivity.m_CurrentInModeInfo != null
    					&& MainActivity.m_CurrentInModeInfo.getModel() == 30
    					&& new1v1SelChrUI!=null)
    				new1v1SelChrUI.onTouch(event);
    			
    			if(mUiIntro != null
    					&& mUiIntro.isShowing()) {
    					mUiIntro.onTouch(event);
    					return true;
    			}
    			// m_CurrentInModeInfo is dereferenced before the null check on the next condition.
    			// The intro index is taskid minus 111, so taskid 113 gives index 2, and any taskid
    			// below 111 gives a negative index that disables the intro button.
    			int index = MainActivity.m_CurrentInModeInfo.taskid - 111;
    			
    			if(index >=0 &&MainActivity.m_CurrentInModeInfo != null
    					&& MainActivity.m_CurrentInModeInfo.getModel() == 29
    					&& btnIntro.onTouch(event)) {
    				// The intro panel is created lazily on the first tap and then reused. Only its
    				// index is updated on later taps.
    				if(mUiIntro == null) {
    					mUiIntro = new UI_Intro();
    				}
    				mUiIntro.setIndex(index);
    				mUiIntro.show();
    				return true;
    			}
        	}
			
			// Country selection and the skin picker run for every status outside 2, 8 and 13,
			// including status 4 when no overlay consumed the touch.
			touchSelectCountry(event);
			
			if(mUiSelSkin != null  && mUiSelSkin.isShowing()){
				mUiSelSkin.onTouch(event);
				return true; 
			}		
			switch(s_status) {
		        case 5:       //游戏结束
		        	if(!Def.isSingleGame)
		        		if(animGameLvlUp != null && animGameLvlUp.state==1){
							return true;
						}
		        	
		        	if(b_countEnter!=null){
    					if(b_countEnter.OnTouch(event)){
    						// Returning to the table needs remaining strength above 0. Otherwise
    						// handler message 1 is used to leave.
    						if(m_table != null && MainActivity.MySelfData.residualStrength>0){
    							MainActivity.mSwitchView.showTableInsideScreen(m_table.isbIsMaster(), false, SwitchView.LeaveGame);//更新桌子信息
    						}else{
    						    mHandler.sendEmptyMessage(1);//点击返回
    						}
    					}
	    			}
		            if(mBtnResultGoOn != null
		            	 && mBtnResultGoOn.onTouch(event)) {
		            	// Result textures are released before leaving, and m_resPox is reset to
		            	// the screen width so the next result panel starts fully off to the right.
		            	releaseRes();
		            	m_resPox = (short) MainActivity.nGameWidth;
		            	if(ctResults != null) {
		            		for(CTexture t: ctResults) {
		            			if(t != null)
		            				t.removeTexture();
		            		}
		            		ctResults = null;
		            	}
		            	// After "continue", the exit path is picked by the first matching case:
		            	// single game goes to login, nModelClass 5 goes to the match rank with the
		            	// next-game dialog, model 29 goes back to the newcomer scene, a known
		            	// table goes back inside the table, and otherwise handler message 1.
		            	if(Def.isSingleGame) {
		            		MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
    		                MainActivity.mSwitchView.showLoginScreen(2);
    		                return true;
		            	}
		            	
		            	if(MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
		            		MainActivity.mSwitchView.showMatchRank(MainActivity.m_CurrentInModeInfo.matchId,true);
		            		if(MainActivity.mSwitchView.mMatchRankView!=null){
		            			MainActivity.mSwitchView.mMatchRankView.mNextGameDlg.showDlg();//显示下一场界面
		            		}
		            		return true;
		            	}
		            	if(MainActivity.m_CurrentInModeInfo != null
		            			&& MainActivity.m_CurrentInModeInfo.getModel() == 29) {
                            MainActivity.mSwitchView.mDealLogicFrame.backToNewcomerScene(true);
                            return true;
		            	}
		            	if(m_table != null) {
		            		MainActivity.mSwitchView.showTableInsideScreen(m_table.isbIsMaster(), false, SwitchView.LeaveGame);
		            		return true;
		            	}
		            	mHandler.sendEmptyMessage(1);
		            	
		            	return true;
		            }
		            if(mBtnResultBack != null
		                && mBtnResultBack.onTouch(event)) {
		            	
		            	if(MainActivity.m_CurrentInModeInfo.nModelClass == 5){
		            		MainActivity.mSwitchView.showLobbyScreen();
		            	}
		            }
		            break;
		        
	            case 7: //1v1选将
	            	OnClickDowenTestSel((int)event.getX(),(int)event.getY());
	            	
	    			if(MainActivity.m_CurrentInModeInfo != null
	    					&& MainActivity.m_CurrentInModeInfo.getModel() == 30
	    					&& new1v1SelChrUI!=null)
	    				new1v1SelChrUI.onTouch(event);
                    break;
                default:
                    break;
		    }
        }
        
        // DOWN stamps the long-click start time and the touch origin, and clears the card-info
        // flag, so any long press is measured from here.
        if (action == MotionEvent.ACTION_DOWN) {
        	mLongClkStart = System.currentTimeMillis();
            isPressDown = true;
        	mNoTouchTimes = 0;
        	touchx = (int) event.getX();
        	touchy = (int) event.getY();
        	Log.d("longclick", "Got touch point");
        	bShowCardInfo = false;

        	int x = (int) event.getX();
        	int y = (int) event.getY();
        	int offY = sHeight-22;
        	switch(s_status){
		        case 2:
		        	m_table.doActionDown(x,y);
		        	break;
		            
		        case 3:
		        	GraphicsUtil.pt("touch GAME_STATUS_SELECT");
		        	// While a special head is being dragged (t at least 1), a tap that does not
		        	// hit a special character cancels the drag and consumes the event.
		        	if(m_flagMoveSpHead && mSelHead!=null && mSelHead[0]!=null && mSelHead[0].t>=1){
		               if(!DT.OnClickSpCharacter(x,y) ){
		            	   setCancelSelSpHead();
		            	   m_flagMoveSpHead = false;
		               }
		              return true;
		            }else{
		            	if(MainActivity.m_CurrentInModeInfo.is3v3())
		            		DT.OnClickDown3v3SelChar(x, y);//选将
		            	else
		        			DT.OnClickDownSelChar(x, y);//选将
	        			if(b_button[0]!=null)
    						b_button[0].doActionDown(x, y);
	        			// buttonGuoIndex 6 and 7 choose which get-first buttons are live. Index 6
	        			// uses buttons 0, 1 and 2, and index 7 uses buttons 0 and 3. The UP branch
	        			// must mirror this so a press gets its release.
	        			if(buttonGuoIndex==6){
	        				b_getFirst[0].doActionDown(x, y);
	        				b_getFirst[1].doActionDown(x, y);
	        				b_getFirst[2].doActionDown(x, y);
	        			}else if(buttonGuoIndex==7){
	        				b_getFirst[0].doActionDown(x, y);
	        				b_getFirst[3].doActionDown(x, y);
	        			}
		            }
		        	break;
		            
		        case 4:            //游戏进行
		        	GraphicsUtil.pt("touch GAME_STATUS_GAME");
		        	OnClickDowenTestSel((int)event.getX(),(int)event.getY());
		        	// Action buttons are not pressable while the KuangFeng_DaWu or YeYan panel is
		        	// showing.
		        	if((mUiKuangFeng_DaWu == null ||
		        		!mUiKuangFeng_DaWu.isShowing()) &&
		        		(mUiYeYan == null 
		        		|| !mUiYeYan.isShowing())) {	
	        			DT.OnClickDownButton(x, y);	
		        		if(buttonGuoIndex==0) {
		        			for (int i = 0; i < b_button.length; i++) {
		        				// Button 0 is skipped when buttonIndex is 2, and button 1 is
		        				// skipped when buttonIndex2 is 2. All buttons are skipped when
		        				// buttonAble is false. The MOVE branch repeats this filter, and it
		        				// must stay identical.
		        				if (b_button[i] != null &&
		        						(i!=1||buttonIndex2!=2) &&
		        						(i!=0||buttonIndex!=2) &&
		    							buttonAble)
		        					b_button[i].doActionDown(x, y);
		        			}
		        			if(buttonJc){
		        				b_jiangChi1.doActionDown(x, y);
		        				b_jiangChi2.doActionDown(x, y);
		        			}
		        		}else {
		        			// Each nonzero buttonGuoIndex is a mode with its own button set. The
		        			// arrays each branch indexes must already hold at least that many
		        			// non-null entries, because no null checks are done here.
		        			DT.OnClickDownGuoZhanButton(x,y);
		        			if(buttonGuoIndex==1) {
		        				for (byte i = 0; i < 4; i++) {
		        					b_guoShowChar[i].doActionDown(x, y);
		        				}
		        			}else if(buttonGuoIndex==3) {
		        				b_gzwxkj[0].doActionDown(x, y);
		        				b_gzwxkj[1].doActionDown(x, y);
		        				b_button[1].doActionDown(x, y);
		        			}else if(buttonGuoIndex==2) {
		        				b_guoShowCard[0].doActionDown(x, y);
		        				b_guoShowCard[1].doActionDown(x, y);
		        				b_guoShowCard[2].doActionDown(x, y);
		        			}else if(buttonGuoIndex==4){
		        				b_gzzlbh[0].doActionDown(x, y);
		        				b_gzzlbh[1].doActionDown(x, y);
		        				b_gzzlbh[2].doActionDown(x, y);
		        			}else if(buttonGuoIndex==5){
		        				b_gzSpellButton[0].doActionDown(x, y);
		        				b_gzSpellButton[1].doActionDown(x, y);
		        			}else if(buttonGuoIndex==447){
		        				btnQiaoShuoTSAdd.doActionDown(x, y);
		        				btnQiaoShuoTSReduce.doActionDown(x,y);
		        				btnQiaoShuoTSCancel.doActionDown(x,y);
		        			}else if(buttonGuoIndex==463){
		        				b_gzzlbh[0].doActionDown(x, y);
		        				b_gzzlbh[1].doActionDown(x, y);
		        				b_turnface.doActionDown(x, y);
		        			}else if(buttonGuoIndex == 225) {
	        					b_useButton.doActionDown(x, y);
	        					b_button[1].doActionDown(x, y);
	        				}else if(buttonGuoIndex == 472) {
	        					b_getCardButtons[0].doActionDown(x, y);
        						b_getCardButtons[1].doActionDown(x, y);
        						b_getCardButtons[2].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 717) {
	        					b_getCardButtons[0].doActionDown(x, y);
        						b_jianXiong.doActionDown(x, y);
	        				} else if(buttonGuoIndex == 714) {
	        					b_lebuShiShu[0].doActionDown(x, y);
        						b_lebuShiShu[1].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 206) {
	        					b_jiLei[0].doActionDown(x, y);
        						b_jiLei[1].doActionDown(x, y);
        						b_jiLei[2].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 229) {
	        					b_jueDi[0].doActionDown(x, y);
        						b_jueDi[1].doActionDown(x, y);
        						b_button[1].doActionDown(x, y);
	        				}
		        		}
		        	}
	        		if(DT.OnclickDown3v3SelAction(x,y))
	        			return true;
	        		OnClickDownSpellButton(x,y);
	        		// While a ChunLao, QuanJi or spell-hand-card panel is open, hand-card taps go
	        		// to spell play instead of normal play.
	        		if((mChunLao != null
		        			&& mChunLao.isShow())
	        				|| (mQuanJi != null
		        			&& mQuanJi.isShow())
	        				|| (m_spellHandCard != null
		        			&& m_spellHandCard.isShow())){
	        			DT.OnClickSpellPlayCard(x,y);
	        		}else
	        			DT.OnClickHandPlayCard(x, y);
					
	    			OnClickDownSpellDialog(x,y);
	    			OnClickDownWeapon(x,y);
	    			
	    			if(MainActivity.m_CurrentInModeInfo.is3v3()) {
	    				DT.OnClickDown3v3SelCharOperation(x, y);
	    			}

	    			checkShowDis();
	    			if( m_flagXL )
	    				DT.OnClickDownXiuLuo( x,y );
	    			// Toggling wxkj clears the current play, and only when buttonIndex3 is 0.
	    			// buttonIndex3 starts at 2, so the toggle is off until something sets it.
	    			if(b_wxkj!=null)
	    				if(b_wxkj.isTouch(x, y))
	    					if(buttonIndex3==0){
	    						buttonWxkj=!buttonWxkj;
				    			CancelPlay();
				    			}
	    			
		            break;
		            
		        case 6:
		        	int i;
	        		if(DT.OnclickDown3v3SelAction(x,y))
	        			return true;
	        		// The 1v1 grid has two rows of m_selCharNum cells, spaced vs1SelOff apart. The
	        		// second row is offset by 109 px (19+90) and its ids continue after the first
	        		// row: with 5 per row, the bottom-left cell is id 5. The last hit wins.
	        		for(i=0;i<m_selCharNum;i++){
		        		if(InsideRectangle(x, y, vs1SelCharX+23+i*vs1SelOff, vs1SelCharY+20, vs1CharW, vs1CharH )){
		        			selCardId=(short) i;
				     	}
		        	}
	        		for(i=0;i<m_selCharNum;i++){
		        		if(InsideRectangle(x, y, vs1SelCharX+23+i*vs1SelOff, vs1SelCharY+20+19+90, vs1CharW, vs1CharH )){
		        			selCardId=(short) (i+m_selCharNum);
				     	}
		        	}
	    			if(b_button[0] != null){
	    				b_button[0].doActionDown(x,y);
	    			}
	        		break;
		        case 7: //1v1选将
		        	OnClickDowenTestSel(x,y);
		        	break;	
                case 8:
                    m_start.doActionDown(x, y);
                    break;
                case 13:
                    newLobbyInstance.doActionDown(x, y);
                    break;
                default:
                    break;
        	}
         
        } else if(action == MotionEvent.ACTION_UP) {
        	isPressDown = false;
        	// UP also resets mLongClkStart, so a held-then-released touch does not count as a
        	// pending long click.
        	mLongClkStart = System.currentTimeMillis();
        	int x = (int) event.getX();
        	int y = (int) event.getY();
        	int offY = sHeight-22;
        	switch(s_status){
		        case 2:
		        	m_table.doActionUp(x, y);
		        	break;
		            
		        case 3:
		        	GraphicsUtil.pt("touch GAME_STATUS_SELECT");
		        	if(MainActivity.m_CurrentInModeInfo.is3v3()){
		        		DT.OnClickUp3v3SelChar(x,y);//选将
		        		DT.OnClickFigureSel(x,y);
		        	}
	        		if(b_button[0] != null){
	    				b_button[0].doActionUp(x,y);
	    			}
	    			if(buttonGuoIndex==6){
	    				b_getFirst[0].doActionUp(x, y);
	    				b_getFirst[1].doActionUp(x, y);
	    				b_getFirst[2].doActionUp(x, y);
	    			}else if(buttonGuoIndex==7){
	    				b_getFirst[0].doActionUp(x, y);
	    				b_getFirst[3].doActionUp(x, y);
	    			}
		            break;
		            
		        case 4:            //游戏进行
		        	// A guHuo tap only re-evaluates the confirm button and ends dispatch.
		        	if (m_guHuo != null && m_guHuo.isTouch(x,y)){
		 				IsConfirmPlayActive();
		 				return true;
		 			}
		        	if(DT.OnclickDown3v3SelAction(x,y))
		        		return true;
		        	OnClickUpFanJian(x,y);
		        	if(DT.OnClickUpButton(x,y))
		        		return true;
		        	
	    			DT.OnClickUpWeapon(x,y);
	    			OnClickUpSpellButton(x,y);
	    			
			    	//点击玩家放大详情
			    	if(!m_flagMoveCard) {
			    		DT.OnClickSeatPlayer(x, y);
			    	}
			    	OnClickUpSpellDialog(x,y);
			    	OnClickUpWgfd(x,y);
    			if(buttonGuoIndex==0) {
    				for (int i = 0; i < b_button.length; i++) {
    					if (b_button[i] != null)
    						b_button[i].doActionUp(x, y);
    				}
    			}else {
    				// For modes 2 and 1, every button in the set is released. Modes 3 and 5 also
    				// release b_button[1], which is not pressed on DOWN in mode 5.
    				if(buttonGuoIndex==2){
    					for (byte i = 0; i < 3; i++) {
    						b_guoShowCard[i].doActionUp(x, y);
    					}
    				}else if(buttonGuoIndex==1) {
    					for (byte i = 0; i < 4; i++) {
    						b_guoShowChar[i].doActionUp(x, y);
    					}
    				}else if(buttonGuoIndex==3) {
    					b_gzwxkj[0].doActionUp(x, y);
    					b_gzwxkj[1].doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex==4){
    					b_gzzlbh[0].doActionUp(x, y);
    					b_gzzlbh[1].doActionUp(x, y);
    					b_gzzlbh[2].doActionUp(x, y);
    				}else if(buttonGuoIndex==5){
    					b_gzSpellButton[0].doActionUp(x, y);
    					b_gzSpellButton[1].doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex==447){
    					btnQiaoShuoTSAdd.doActionUp(x, y);
    					btnQiaoShuoTSReduce.doActionUp(x,y);
    					btnQiaoShuoTSCancel.doActionUp(x,y);
    				}else if(buttonGuoIndex==463){
    					b_gzzlbh[0].doActionUp(x, y);
    					b_gzzlbh[1].doActionUp(x, y);
    					b_turnface.doActionUp(x, y);
    				}else if(buttonGuoIndex == 225) {
    					b_useButton.doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex == 472) {
    					b_getCardButtons[0].doActionUp(x, y);
						b_getCardButtons[1].doActionUp(x, y);
						b_getCardButtons[2].doActionUp(x, y);
    				} else if(buttonGuoIndex == 717) {
    					b_getCardButtons[0].doActionUp(x, y);
						b_jianXiong.doActionUp(x, y);
    				} else if(buttonGuoIndex == 714) {
    					b_lebuShiShu[0].doActionUp(x, y);
						b_lebuShiShu[1].doActionUp(x, y);
    				} else if(buttonGuoIndex == 206) {
    					b_jiLei[0].doActionUp(x, y);
						b_jiLei[1].doActionUp(x, y);
						b_jiLei[2].doActionUp(x, y);
    				} else if(buttonGuoIndex == 229) {
    					b_jueDi[0].doActionUp(x, y);
						b_jueDi[1].doActionUp(x, y);
						b_button[1].doActionUp(x, y);
    				}
    			}
    			if(buttonJc){
    				b_jiangChi1.doActionUp(x, y);
    				b_jiangChi2.doActionUp(x, y);
    			}
    			// The confirm button's state is recomputed after every release in play, since any
    			// button above may have changed the selection.
    			IsConfirmPlayActive();
    			
    			if(MainActivity.m_CurrentInModeInfo.is3v3()) {
    				DT.OnClickUp3v3SelCharOperation(x, y);
    				DT.OnClickFigureSel(x, y);
    			}
	    			
		            break;
		            
		        case 6:
		        	OnClickUp1vs1SelectView(x,y);
		        	if(b_button[0] != null){
	    				b_button[0].doActionUp(x,y);
	    			}
		        	break;
        		case 8:
        			m_start.doActionUp(x, y);
        			break;
        		case 11:
        			InsideRectangle(x, y, sWidth - 40, offY, 50f, 50f);
        			break;
        		case 13:
        			newLobbyInstance.doActionUp(x, y);
        			break;
        		default:
        			break;
        	}
        } else if(action == MotionEvent.ACTION_MOVE) {
        	// Coordinates are narrowed to short for the move handlers. Values beyond 32767 would
        	// wrap.
        	short x = (short) event.getX();
        	short y = (short) event.getY();

			if(s_status == 8) {
        		m_start.doActionMove(x, y);
        	}
			if(s_status == 13) {
        		newLobbyInstance.doActionMove(x, y);
        	}
			if(s_status == 2) {
				m_table.doActionMove(x, y);
			}
        	if(s_status == 4){
        		OnClickMenu(x,y);
        		OnClickDownSpellDialog(x, y);
        		// Only modes 0, 3, 4 and 447 track dragging. Any other button set gets no move
        		// events.
        		if(buttonGuoIndex == 0) {
        			for (int i = 0; i < b_button.length; i++) {
        				if (b_button[i] != null &&
        						(i!=1||buttonIndex2!=2) &&
        						(i!=0||buttonIndex!=2) &&
    							buttonAble)
        					b_button[i].doActionMove(x, y);
        			}
        		}else if(buttonGuoIndex == 3) {
        			b_button[1].doActionMove(x, y);
        			b_gzwxkj[0].doActionMove(x, y);
        			b_gzwxkj[1].doActionMove(x, y);
        		}else if(buttonGuoIndex == 4) {
        			b_button[1].doActionMove(x, y);
        			b_gzzlbh[0].doActionMove(x, y);
        			b_gzzlbh[1].doActionMove(x, y);
        		}else if(buttonGuoIndex == 447){
  					btnQiaoShuoTSAdd.doActionMove(x, y);
  					btnQiaoShuoTSReduce.doActionMove(x,y);
  					btnQiaoShuoTSCancel.doActionMove(x,y);
        		} 
        		if(MainActivity.m_CurrentInModeInfo.is3v3()) {
    				DT.OnClickMove3v3SelCharOperation(x, y);
    			}
        	}
        	if(s_status==3&&MainActivity.m_CurrentInModeInfo.is3v3()){
        		DT.OnClickMove3v3SelChar(x, y);
        	}
        } 
		
		// wgfd runs after the action switch for every status, so it receives the full DOWN/MOVE/UP
		// stream even when status handlers already acted. It also clears isPressDown.
		if(mUiWgfd != null &&  mUiWgfd.isTouchInSide(event)) {
			isPressDown = false;
			mUiWgfd.onTouch(event);
		}
		
		return true;
	}

	void AddAction(Action ac)
	{
		m_actions.add(ac);
		GraphicsUtil.pt("add act succ");
	}

	/**
	 * Clearing the actions also resets m_taoAph to 0.
	 */
	void DelAction()
	{
		m_taoAph = 0;
		m_actions.clear();
		GraphicsUtil.pt("del act succ");
	}

	/**
	 * Resets the view id and the askTao flag on every seated player and on m_me; null seats are
	 * skipped.
	 */
	void DelView()
	{
		for (int i = 0; i < 7; i++)
		{
			if (Players[i] != null)
			{
				Players[i].m_ViewId = 0;
				Players[i].askTao = false;
			}
		}
		if (m_me != null)
		{
			m_me.m_ViewId = 0;
			m_me.askTao = false;
		}
	}

	/**
	 * Edges count as inside: a point exactly at cardx + w or cardy + h passes.
	 */
	public static boolean InsideRectangle(float x, float y, float cardx,
			float cardy, float w, float h) {
		return (x >= cardx) && (x <= cardx + w) && (y >= cardy)
				&& (y <= cardy + h);
	}
	public void displaySelChar()
	{
		byte k=0;
		int i=0;
		// Centers at most 8 heads per row; for example, with nGameWidth 800, selOff 100 and
		// selCount 10, the first row starts at x 0.
		selPosX=(short)((MainActivity.nGameWidth-(selCount>8?8:selCount)*selOff)/2);
		if( MainActivity.m_CurrentInModeInfo.nModel==28){
			selPosY = 15;
		}else{
			// With 8 or fewer heads the single row is centered vertically; a second row needs the
			// top position instead.
			selPosY=(short)(selCount<=8?(sHeight-GraphicsUtil.getHeight(478)-GraphicsUtil.getHeight(554))/2:15);
		}

		for (i=0;i<selChar.length;i++)
		{
			int x=0;
			if(i>7)//两列显示
			{
				// Heads past index 7 go to a second row, centered on the selCount-8 remaining
				// heads; in the same example that row starts at (800-200)/2 = 300.
				x=(MainActivity.nGameWidth-(selCount-8)*selOff)/2+(i-8)*selOff;
			}
			else x=selPosX+selOff*i;
			// The second row sits one head background height plus a scaled 10 below the first.
			int y=selPosY+(i>7?GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10):0);
			if(selChar[i]==null || selChar[i].GetCharacterCard()==null)
			{
				// k counts only empty slots, so the level-lock overlays go on the first two empty
				// slots, not on fixed indexes.
				if(k<2 && MainActivity.m_CurrentInModeInfo.nModelClass==1 && !Def.isSingleGame)
				{//5级开放
					if(MainActivity.MySelfData!=null && MainActivity.MySelfData.level<5 && k==0)
					{
						GraphicsUtil.drawImgWithClr(554,x+ GraphicsUtil.ToScaled(10), y,0,1,0, -1);
						GraphicsUtil.drawImage(1495,x+ GraphicsUtil.ToScaled(15), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1495));
						drawScaledString("5级开启", x+ GraphicsUtil.ToScaled(30), y + GraphicsUtil.getHeight(1495) + GraphicsUtil.ToScaled(30), 1.4f, 0xffffff00);
					}
					// Below level 5 the second empty slot shows the level 10 lock; from level 5 to
					// 9 the first empty slot does.
					if(MainActivity.MySelfData!=null  && ((MainActivity.MySelfData.level<5 && k==1) || (MainActivity.MySelfData.level<10 && MainActivity.MySelfData.level>=5 && k==0)))
					{//10级开放
						GraphicsUtil.drawImgWithClr(554,x+ GraphicsUtil.ToScaled(10), y,0,1,0, -1);
						GraphicsUtil.drawImage(1495,x+ GraphicsUtil.ToScaled(15), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1495));
						drawScaledString("10级开启", x+ GraphicsUtil.ToScaled(25), y + GraphicsUtil.getHeight(1495) + GraphicsUtil.ToScaled(30), 1.4f, 0xffffff00);
					}
					k++;
				}
				continue;
			}
			drawBigHead(selChar[i], x,y);
			if(selChar[i].GetCharacterCard().isZLBH)
			{
				GraphicsUtil.drawImage(1533, x, y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
				GraphicsUtil.drawImage(1536, x, y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
				GraphicsUtil.drawImage(1537, x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
				if(selGuoChar[0]!=null)
				{
					if(iszlbhChar(selChar[i].GetCharacterCard(),selGuoChar[0].GetCharacterCard()))	{
						GraphicsUtil.drawImage(1535, (float)(x + GraphicsUtil.ToScaled(45)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)),64);
						GraphicsUtil.drawImage(1534, (float)(x + GraphicsUtil.ToScaled(23)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1)),64);
					}
				}
				if(selGuoChar[1]!=null)
				{
					if(iszlbhChar(selChar[i].GetCharacterCard(),selGuoChar[1].GetCharacterCard()))	{
						GraphicsUtil.drawImage(1535, x + GraphicsUtil.ToScaled(23), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
						GraphicsUtil.drawImage(1534, x + GraphicsUtil.ToScaled(45), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(1));
					}
				}
			}
		}
		// Mode 28 also shows two fixed slots below the list for the 主将 and the 副将, centered as a
		// pair.
		if( MainActivity.m_CurrentInModeInfo.nModel==28){
			byte ii = 0;
			for(ii=0;ii<selGuoChar.length;ii++){
				int x=(MainActivity.nGameWidth-selOff*2)/2;
				int y=selPosY+GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10);
				if(selGuoChar[ii]!=null)
				{
					drawBigHead(selGuoChar[ii], selOff*ii+x,y);
					if(selGuoChar[ii].GetCharacterCard().isZLBH)
					{
						GraphicsUtil.drawImage(1533, selOff*ii+x, y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
						GraphicsUtil.drawImage(1536, selOff*ii+x, y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
						GraphicsUtil.drawImage(1537, selOff*ii+x + GraphicsUtil.ToScaled(60), y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
						// The two slots draw the 1535/1534 pair at opposite offsets, and the
						// second slot uses the extra draw argument.
						if(ii==1){//第二个武将
							GraphicsUtil.drawImage(1535, (float)(selOff*ii+x + GraphicsUtil.ToScaled(45)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)),64);
							GraphicsUtil.drawImage(1534, (float)(selOff*ii+x + GraphicsUtil.ToScaled(23)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1)),64);
						}else{
							GraphicsUtil.drawImage(1535, selOff*ii+x + GraphicsUtil.ToScaled(23), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
							GraphicsUtil.drawImage(1534, selOff*ii+x + GraphicsUtil.ToScaled(45), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1));
						}
					}
				}else{
					GraphicsUtil.drawImage(554,selOff*ii+x, y);
					String message = "";
					if(ii==0){
						message = "主将";
					}else{
						message = "副将";
					}
					int hei = getFontHeightScrRatio();
					// Draws the slot label vertically, one character per line, centered in the
					// empty head background.
					for(i=0;i<message.length();i++){
						drawStringScrRatio(message.substring(i, i + 1), selOff*ii+x+( GraphicsUtil.getWidth(554)-hei)/2, y +( GraphicsUtil.getHeight(554)-(message.length()*hei))/2+i*hei, 0xffffff00);
					}
				}
			}
			// While both slots are filled and match, selzlbhFame shrinks by a scaled 4 each frame
			// until it is no longer positive, so the two 1530 images slide together. Emptying
			// either slot resets it to cardW and restarts the slide.
			if(selGuoChar[0]!=null && selGuoChar[1]!=null){
				if(selGuoChar[0].GetCharacterCard().isZLBH && selGuoChar[1].GetCharacterCard().isZLBH
						&& iszlbhChar(selGuoChar[0].GetCharacterCard(),selGuoChar[1].GetCharacterCard())){
					int x=(MainActivity.nGameWidth-selOff*2)/2;
					int y=selPosY+GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10);
					int x3 =x+( selOff*2- GraphicsUtil.getWidth(1530)*2)/2;
					GraphicsUtil.drawImage(1530, x3-selzlbhFame, y+ GraphicsUtil.getMidPosY(554, 1530));
					GraphicsUtil.drawImage(1530, (float)(x3+ GraphicsUtil.getWidth(1530))+selzlbhFame, y+ GraphicsUtil.getMidPosY(554, 1530),64);
					GraphicsUtil.drawImage(1531, x+( selOff*2- GraphicsUtil.getWidth(1531))/2, y+ GraphicsUtil.getMidPosY(554,1531));
					if(selzlbhFame>0){
						selzlbhFame -= GraphicsUtil.ToScaled(4);
					}
				}
			}else{
				selzlbhFame = cardW;
			}

		}

		//已选武将
		if(MainActivity.m_CurrentInModeInfo.getModel()!=17 && !MainActivity.m_CurrentInModeInfo.is3v3() && MainActivity.m_CurrentInModeInfo.getModel()!=33&& MainActivity.m_CurrentInModeInfo.getModel()!=38&& MainActivity.m_CurrentInModeInfo.getModel()!=32 && MainActivity.m_CurrentInModeInfo.getModel()!=28) {
			if(m_meFigure!=1)
			{
				if(MainActivity.m_CurrentInModeInfo.getModel()!=52)
				{
					GraphicsUtil.drawImage(997,selPosX+ GraphicsUtil.ToScaled(7), selPosY);
					GraphicsUtil.drawImage(999,selPosX+ GraphicsUtil.ToScaled(7)+ GraphicsUtil.getMidPosX(998, 999), selPosY+ GraphicsUtil.getHeight(998) - GraphicsUtil.getHeight(999));
				}
				// Figure n picks image 1001 + n - 1, so figure 1 uses 1001 itself, the same as the
				// else branch.
				GraphicsUtil.drawImage(1001+m_meFigure-1,GraphicsUtil.getMidPosX(1001),sHeight- GraphicsUtil.ToScaled(60));
			}
			else
				GraphicsUtil.drawImage(1001,GraphicsUtil.getMidPosX(1001),sHeight- GraphicsUtil.ToScaled(60));
		}
		displayMoveSelHead();
	}
	//绘制大头像
	public void drawBigHead(Player p,int x,int y)
	{
		int headBgW = GraphicsUtil.getWidth(554);
		int headW = sHeadsFont.getImgWidth();
		int nx = x + (headBgW-headW)/2;
		int ny=y+GraphicsUtil.getHeight(430);
		// A country outside 1..4 keeps the -1 tint and the 1496 name image.
		int countryBgColor = -1;
		int nm = 1496;
		int fontH = getFontHeightScrRatio(sWarrNmFont);
		if (p.GetCharacterCountry() == 1) {
			countryBgColor = 0xff6195ff;
			nm = 1499;
		} else if (p.GetCharacterCountry() == 2) {
			countryBgColor = 0xffff9c61;
			nm = 1498;
		} else if (p.GetCharacterCountry() == 3) {
			countryBgColor = 0xff9dfd5e;
			nm = 1500;
		} else if (p.GetCharacterCountry() == 4) {
			countryBgColor = 0xff8c8c8c;
			nm = 1497;
		}
		GraphicsUtil.drawImgWithClr(554, x, y,0,1,0, countryBgColor);

		// This condition has no braces, so it governs only the m_figure check below; the m_isSel
		// marker is drawn in every mode.
		if((!MainActivity.m_CurrentInModeInfo.is3v3() && !MainActivity.m_CurrentInModeInfo.is1v1() && MainActivity.m_CurrentInModeInfo.nModel!=28 && MainActivity.m_CurrentInModeInfo.getModel()!=38))
		if(p.m_figure==1)
		{
			GraphicsUtil.drawImage(998, selPosX+ GraphicsUtil.ToScaled(7), selPosY);
		}
		if(p.m_isSel)//选择指示
			GraphicsUtil.drawImage(555, x + GraphicsUtil.ToScaled(7), y - GraphicsUtil.ToScaled(27));

		// A card missing from the head pack falls back to head 0 and skips the availability and
		// ownership shading below.
		if (!(sHeadsFont.existInPack(p.GetCharacterCard())))//不存在此头像，使用默认头像
		{
			sHeadsFont.drawHeadImg(0, nx, y);
		}
			else if(p.m_isCanUse==false)//武将暂不可用
		{
			if( MainActivity.m_CurrentInModeInfo.nModel!=28){
				int chrId = p.GetCharacterCard().GetCardId();
				// A positive avatar id replaces the card id for the head image only; the
				// percentage lookup still uses the card id.
				if (p.GetCharacterCard().getAvatarId() > 0) {
					chrId = p.GetCharacterCard().getAvatarId();
				}
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0f);
				GraphicsUtil.drawImage(971, x, y);
				// Lazily creates the shared CommonUtils the first time an unavailable head is
				// drawn.
				if(MainActivity.mActivity.comUtils==null) {
					MainActivity.mActivity.comUtils = new CommonUtils (MainActivity.mActivity);
				}
				int t[] = MainActivity.mActivity.comUtils.getMaxCurCount(p.GetCharacterCard().GetCardId());
				if(t!=null && t[0]!=0) {
					// Integer percentage of t[1] over t[0], truncated; t = {4, 3} shows "75%". The
					// t[0] check above keeps this from dividing by zero.
					drawScaledString(t[1]*100/t[0]+"%", x + headW + (headBgW-headW)/2, GraphicsUtil.getHeight(554) + y, 1.0F, 0xff00cd00);
				}
				// Clips to the head rectangle so the sweeping 1427 image shows only over the head;
				// the clip is then reset to the full screen.
				NativeInit.setClip(x + (headBgW-headW)/2,y,sHeadsFont.getImgWidth(),sHeadsFont.getImgHeight());
				GraphicsUtil.drawImage(1427,175,x + (headBgW-headW)/2,y-GraphicsUtil.getHeight(1427)+p.quickFrame);
				NativeInit.setClip(0,0,sWidth,sHeight);
				// The sweep moves down a scaled 4 per frame until it has fully passed the head.
				// Resetting to -200 starts it well above the clip, which gives a pause before the
				// next pass.
				if(p.quickFrame < sHeadsFont.getImgHeight() + GraphicsUtil.getHeight(1427)) {
					p.quickFrame += GraphicsUtil.ToScaled(4);
				} else {
					p.quickFrame = -200;
				}
			}else{
				int chrId = p.GetCharacterCard().GetCardId();
				if (p.GetCharacterCard().getAvatarId() > 0) {
					chrId = p.GetCharacterCard().getAvatarId();
				}
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0f);
			}
		}
		else//武将可用
		{
			int chrId = p.GetCharacterCard().GetCardId();
			if(p.GetCharacterCard().getAvatarId()>0) chrId = p.GetCharacterCard().getAvatarId();
			if(p.m_isOwn ){
				if(p.m_isActive )//激活
					sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, -1, 0.0f, 1.0F);
				else	sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0F);//不激活
			}else
			{
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0F);
			}
		}

		GraphicsUtil.drawImage(nm, nx, ny);
		drawStringScrRatio(sWarrNmFont, p.GetCharacterCard().getCountryName(), nx, ny, -1);
		ny+=fontH;
		GraphicsUtil.fillRect(gl, 0xffd3d6f4, nx+(fontH-2)/2, ny, 2, 2);
		ny+=2;
		String name = p.GetCharacterCard().getName();
		for(int u=0;u<name.length();u++){
			String s = name.substring(u, u+1);
			// Only characters at or above 0x80 are drawn, one per line going down, so ASCII in the
			// name is skipped; '&' is excluded explicitly.
			if(s.charAt(0)>=0x80 && s.charAt(0)!='&') {
				drawStringScrRatio(sWarrNmFont, s, nx, ny, -1);
				ny += fontH;
			}
		}

		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel()==28) {
			// In mode 28 the extra drawHp flag is always true; elsewhere it depends on the player
			// having more than one character.
			drawHp(p.GetCharacterCard().getMaxHp(), p.GetCharacterCard().getMaxHp(), x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.ToScaled(90), true, true, true);
		} else {
			drawHp(p.GetCharacterCard().getMaxHp(), p.GetCharacterCard().getMaxHp(), x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.ToScaled(90), true, p.getCharacterCnt()>1);
		}
		if(MainActivity.m_CurrentInModeInfo.getModel()!=17  && !MainActivity.m_CurrentInModeInfo.is3v3() && !Def.isSingleGame)
		{
			if (p.m_isChange&& p.m_isCanUse && MainActivity.m_CurrentInModeInfo.nModel!=28)
			{
				GraphicsUtil.drawImage(225+selChange,x+(headBgW-GraphicsUtil.getWidth(225))/2, y+sHeadsFont.getImgHeight()-GraphicsUtil.getHeight(225));
				GraphicsUtil.drawImage(226+selChange,x+(headBgW-GraphicsUtil.getWidth(226))/2, y+sHeadsFont.getImgHeight()-GraphicsUtil.getHeight(225)+ GraphicsUtil.ToScaled(1));
			}
		}
		if (!p.m_isOwn) {
			GraphicsUtil.drawImage(1481,x+ GraphicsUtil.ToScaled(60), y+ GraphicsUtil.ToScaled(7));
		}
		if (!p.m_isActive && MainActivity.m_CurrentInModeInfo.nModel!=28)
		{
			GraphicsUtil.drawImage(611, x + (headBgW - GraphicsUtil.getWidth(611)) / 2, y + sHeadsFont.getImgHeight() - GraphicsUtil.getHeight(611) + GraphicsUtil.ToScaled(1));
			GraphicsUtil.drawImage(612, x + (headBgW - GraphicsUtil.getWidth(612)) / 2, y + sHeadsFont.getImgHeight() - GraphicsUtil.getHeight(612) + GraphicsUtil.ToScaled(1));
		}
		if (p.m_isSel)
		{
			drawSelLight(x, y);//选将光效
		}
	}
	//选将光效动画参数
	public void drawSelLight(int x, int y){
		int frmAlph = 80;
		int step = 21;
		// Alpha ramps up over frames 0..8 (80 to 248 in steps of 21), then down over 9..16 (234 to
		// 87), and wraps to 0 after 16: a 17-frame pulse, kept in headSelAnimFrm across calls.
		if (headSelAnimFrm >= 0 && headSelAnimFrm <= 8) {
			frmAlph = 80 + headSelAnimFrm*step;
		} else if (headSelAnimFrm <= 16) {
			frmAlph = 255 - (headSelAnimFrm-8)*step;
		}
		headSelAnimFrm += 1;
		if (headSelAnimFrm > 16) {
			headSelAnimFrm = 0;
		}
		GraphicsUtil.drawImage(556,frmAlph,x+GraphicsUtil.ToScaled(6),y-GraphicsUtil.ToScaled(27));
	}

	//绘制小头像
	public static void drawSmallHead(Player p,int x,int y)
	{
		// Does nothing if the player or the head buffer is not ready yet.
		if(p!=null && sHeadsFont!=null)
		{
			int headW = GraphicsUtil.m_smallHeadW;
			int headH = GraphicsUtil.m_smallHeadH;
			int cardId = p.GetCharacterCard().GetCardId();
			if(p.GetCharacterCard().getAvatarId()>0) cardId = p.GetCharacterCard().getAvatarId();
			// The head is drawn at the scaled small-head size, and the country strip is stretched
			// to the same scaled height.
			sHeadsFont.drawHeadImg(cardId, p.GetCharacterCard().getSkinId(), 2, 11, 70, 66, x, y, GraphicsUtil.ToScaled(headW), GraphicsUtil.ToScaled(headH), 0, -1, 0.0f);
			int ny=y;
			int nx= x;
			int nm = 1496;
			if (p.GetCharacterCountry() == 1) {
				nm = 1499;
			} else if (p.GetCharacterCountry() == 2) {
				nm = 1498;
			} else if (p.GetCharacterCountry() == 3) {
				nm = 1500;
			} else if (p.GetCharacterCountry() == 4) {
				nm = 1497;
			}
			GraphicsUtil.drawSpcImage(nm, nx, ny, GraphicsUtil.getWidth(nm), GraphicsUtil.ToScaled(headH));
			int fontH = getFontHeightScrRatio(sWarrNmFont);
			String name = p.GetCharacterCard().getName();
			for (int u = 0; u < name.length(); u++) {
				String s = name.substring(u, u + 1);
				if (s.charAt(0) >= 0x80 && s.charAt(0) != '&') {
					drawStringScrRatio(sWarrNmFont, s, nx, ny, -1);
					ny += fontH;
				}
			}
		}
	}


	/**
	 * true shows name 134 in green and false shows name 135 in yellow; either way the button
	 * returns to its normal state and buttonIndex2 goes back to 0.
	 */
	void setCancel(boolean can) { //设置取消按钮
		b_button[1].setBtnName(can ? 134 : 135);
		b_button[1].setToNormalDirect();
		buttonIndex2 = 0;
		if(can) b_button[1].setBtnCol(0xff83f75a);
		else b_button[1].setBtnCol(0xfff7f55a);
		GraphicsUtil.pt("setcancel"+can);
	}

    boolean OnClickDownSpellDialog(int x, int y) {
        if (m_flagSpell) {
            int off;
            // Same overlap rule as OnClickUpSpellDialog; the two must stay identical or a press
            // and its release land on different cards.
            if (d_spellhandCount > 6)
                off = (GraphicsUtil.ToScaled(480.0f) - cardW)
                        / (d_spellhandCount - 1);
            else
                off = cardW;
            byte i;
            for (i = 0; i < d_spellhandCount; i++) {
                // Hand row starts 30 right and 40 below the dialog origin; if rectangles overlap,
                // the last matching index wins because the loop keeps going.
                if (InsideRectangle(x, y, spellPosX + 30 + i * off,
                        spellPosY + 40, cardW, cardH)) {
                    GraphicsUtil.pt("touch sel" + i);
                    d_spellHandSel = i;
                }
            }
            for (i = 0; i < d_spellequipCount; i++) {
                if (InsideRectangle(x, y, spellPosX + 30 + cardW * i,
                        spellPosY + spellOff, cardW, cardH)) {
                    d_spellEquipSel = i;
                    GraphicsUtil.pt("zhuangbei select succ1");
                }
            }

            for (i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++) {
                // Judge cards sit in their own row offset 350 scaled to the right, on the same
                // line as the equipment row (spellOff).
                if (InsideRectangle(x, y, spellPosX + GraphicsUtil.ToScaled(350.0f) + cardW
                                * i, spellPosY + spellOff, cardW, cardH)) {
                    d_spellJudgeSel = i;
                    GraphicsUtil.pt("wugufengdeng send succ");
                }
            }
        }
        return false;
    }


    /**
     * Draws the bid-for-first buttons: mode 6 shows three buttons with the costs of buttons 1 and
     * 2 drawn on them, mode 7 shows two. displayButton skips these modes, so this must be called
     * separately.
     */
    void displayFristButton() {
        if (buttonGuoIndex == 6) {
            buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
            buttonOff = (short) GraphicsUtil.ToScaled(170.0f);

            b_getFirst[0].initPos(buttonPox, buttonPoy);
            b_getFirst[1].initPos(buttonPox + buttonOff, buttonPoy);
            b_getFirst[2].initPos(buttonPox + buttonOff * 2, buttonPoy);

            b_getFirst[0].drawIt();
            b_getFirst[1].drawIt();
            b_getFirst[2].drawIt();

            drawAddNum(Happy1v1Config.bidFirstCost1, b_getFirst[1].getX()
                    + b_getFirst[1].getWidth() / 2, b_getFirst[1].getY()
                    + b_getFirst[1].getHeight() / 2);

            drawAddNum(Happy1v1Config.bidFirstCost3, b_getFirst[2].getX()
                    + b_getFirst[2].getWidth() / 2, b_getFirst[2].getY()
                    + b_getFirst[2].getHeight() / 2);

            GraphicsUtil.drawImage(889, b_getFirst[0].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[0].getY());

            // Horizontal centring reuses button 0's width and image 889's width for image 801 as
            // well.
            GraphicsUtil.drawImage(801, b_getFirst[2].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[2].getY());
        } else if (buttonGuoIndex == 7){
            buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
            buttonOff = (short) GraphicsUtil.ToScaled(220.0f);

            b_getFirst[0].initPos(buttonPox, buttonPoy);
            b_getFirst[3].initPos(buttonPox + buttonOff, buttonPoy);

            b_getFirst[0].drawIt();
            b_getFirst[3].drawIt();

            drawAddNum(Happy1v1Config.bidFirstCost2, b_getFirst[3].getX()
                    + b_getFirst[3].getWidth() / 2, b_getFirst[3].getY()
                    + b_getFirst[3].getHeight() / 2);

            GraphicsUtil.drawImage(889, b_getFirst[0].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[0].getY());

            GraphicsUtil.drawImage(801, b_getFirst[3].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[3].getY());
        }


    }

    /**
     * Chooses the button row from buttonGuoIndex. Three-button rows are centred in 490 scaled with
     * 170 spacing, and two-button rows in 380 scaled with 220 spacing. Positions are set again
     * every frame, so the hit areas follow the last draw.
     */
    public void displayButton() {
        /** 显示选择按钮 */
        if (Def.isSingleGame && SingleGame.isSinglePause) {
            return;
        }

        if (isSelectingCountry) {
            return;
        }

        switch (buttonGuoIndex) {
            case 1:
                for (byte i = 0; i < b_guoShowChar.length; i++)
                    b_guoShowChar[i].drawIt();
                break;
            case 2:
                for (byte i = 0; i < b_guoShowCard.length; i++)
                    b_guoShowCard[i].drawIt();
                break;
            case 3:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzwxkj[0].initPos(buttonPox, buttonPoy);
                b_gzwxkj[1].initPos(buttonPox + buttonOff, buttonPoy);
                for (byte i = 0; i < b_gzwxkj.length; i++)
                    b_gzwxkj[i].drawIt();

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();
                break;
            case 4:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzzlbh[0].initPos(buttonPox, buttonPoy);
                b_gzzlbh[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_gzzlbh[2].initPos(buttonPox + buttonOff * 2, buttonPoy);
                for (byte i = 0; i < b_gzzlbh.length; i++)
                    b_gzzlbh[i].drawIt();
                break;
            case 5:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzSpellButton[0].initPos(buttonPox, buttonPoy);
                b_gzSpellButton[1].initPos(buttonPox + buttonOff, buttonPoy);
                for (byte i = 0; i < b_gzSpellButton.length; i++)
                    b_gzSpellButton[i].drawIt();

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();
                break;
            case 6:
            case 7:
                break;
            case 206:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_jiLei[0].initPos(buttonPox, buttonPoy);
                b_jiLei[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_jiLei[2].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_jiLei[0].drawIt();
                b_jiLei[1].drawIt();
                b_jiLei[2].drawIt();
                break;
            case 225:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_useButton.initPos(buttonPox, buttonPoy);
                b_button[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_useButton.drawIt();
                b_button[1].drawIt();
                break;
            case 229:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_jueDi[0].initPos(buttonPox, buttonPoy);
                b_jueDi[1].initPos(buttonPox + buttonOff, buttonPoy);

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();

                b_jueDi[0].drawIt();
                b_jueDi[1].drawIt();

                break;
            case 447:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                btnQiaoShuoTSAdd.initPos(buttonPox, buttonPoy);
                btnQiaoShuoTSReduce.initPos(buttonPox + buttonOff, buttonPoy);

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                btnQiaoShuoTSAdd.drawIt();
                btnQiaoShuoTSReduce.drawIt();
                b_button[1].drawIt();
                break;
            case 463: // 转翻转
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                // The first two buttons are swapped on purpose: button 1 goes in the left slot and
                // button 0 in the middle.
                b_gzzlbh[1].initPos(buttonPox, buttonPoy);
                b_gzzlbh[0].initPos(buttonPox + buttonOff, buttonPoy);
                b_turnface.initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_turnface.drawIt();
                b_gzzlbh[0].drawIt();
                b_gzzlbh[1].drawIt();
                break;
            case 472:
                // Expects the action queue to be non-empty and to end with a spell effect; a param
                // of 2 shows two choices, any other value shows three.
                Action_SpellEffect pAction = (Action_SpellEffect) GetAction().lastElement();
                if (pAction.param == 2) {
                    buttonPox = (short) ((sWidth - GraphicsUtil
                            .ToScaled(380.0f)) / 2);
                    buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                    b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                    b_getCardButtons[1]
                            .initPos(buttonPox + buttonOff, buttonPoy);
                    b_getCardButtons[0].drawIt();
                    b_getCardButtons[1].drawIt();
                } else {
                    buttonPox = (short) ((sWidth - GraphicsUtil
                            .ToScaled(490.0f)) / 2);
                    buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                    b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                    b_getCardButtons[1]
                            .initPos(buttonPox + buttonOff, buttonPoy);
                    b_getCardButtons[2].initPos(buttonPox + buttonOff * 2,
                            buttonPoy);
                    b_getCardButtons[0].drawIt();
                    b_getCardButtons[1].drawIt();
                    b_getCardButtons[2].drawIt();
                }
                break;
            case 714:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_lebuShiShu[0].initPos(buttonPox, buttonPoy);
                b_lebuShiShu[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_lebuShiShu[0].drawIt();
                b_lebuShiShu[1].drawIt();
                break;
            case 717:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                b_jianXiong.initPos(buttonPox + buttonOff, buttonPoy);
                b_getCardButtons[0].drawIt();
                b_jianXiong.drawIt();
                break;
            default:
                // A buttonIndex or buttonIndex2 of 2 means that button is hidden; with both hidden
                // only the weapon slot may still be drawn.
                if (buttonVis)
                    if (m_me == null || m_me.m_isState == 2) // 我的状态是阵亡的话，弹出按钮不显示
                        return;
                    else {
                        // 1若1，2按钮均弹出动画未播放完，不显示文字
                        if (!(buttonIndex == 2 && buttonIndex2 == 2)) {
                            // 显示技能发动按钮
                            if (!(buttonIndex2 == 2 || buttonIndex == 2)) {
                                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                                buttonOff = (short) (GraphicsUtil.ToScaled(220.0f));
                                if (buttonCz || buttonJc) {
                                    buttonPox = (short) ((sWidth - GraphicsUtil
                                            .ToScaled(490.0f)) / 2);
                                    buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                                }
                            } else {
                                buttonOff = 0;
                                buttonPox = (short) ((sWidth - GraphicsUtil.getWidth(51)) / 2);
                            }

                            b_button[0].initPos(buttonPox, buttonPoy);
                            b_button[1].initPos(buttonPox + buttonOff, buttonPoy);
                            // Direct mode draws bare images (index + 10) in place of the buttons.
                            if (buttonDirect) {
                                GraphicsUtil
                                        .drawImage(
                                                buttonIndex + 10,
                                                buttonPox + GraphicsUtil.ToScaled(25.0f),
                                                buttonPoy
                                                        + GraphicsUtil.ToScaled(25.0f));
                                GraphicsUtil
                                        .drawImage(
                                                buttonIndex2 + 10,
                                                (float) (buttonPox + buttonOff
                                                        + GraphicsUtil.ToScaled(25.0f)),
                                                (float) buttonPoy
                                                        + GraphicsUtil.ToScaled(25.0f),
                                                64);
                            } else {
                                // In jiangChi mode the usual buttons are skipped, and the jiangChi
                                // buttons are drawn in the weapon branch below.
                                if (!buttonJc) {
                                    if (buttonIndex != 2)
                                        if (buttonAble)
                                            b_button[0].drawIt();
                                        else
                                            b_button[0].paintForbidState();
                                    if (buttonIndex2 != 2)
                                        b_button[1].drawIt();
                                }
                            }
                        }
                        // 显示武器标志按钮在最右边
                        if (buttonIndex3 != 2) {
                            if (buttonCz) {
                                // The third button is placed 340 scaled right of the left edge,
                                // using the three-button layout set just above.
                                b_button[2].initPos(buttonPox
                                        + GraphicsUtil.ToScaled(340.0f), buttonPoy);
                                b_button[2].drawIt();
                            } else if (buttonJc) {
                                b_jiangChi1.initPos(buttonPox, buttonPoy);
                                b_jiangChi1.drawIt();
                                b_jiangChi2.initPos(buttonPox + buttonOff,
                                        buttonPoy);
                                b_jiangChi2.drawIt();
                                b_button[1].initPos(buttonPox + buttonOff
                                        * 2, buttonPoy);
                                b_button[1].drawIt();

                            } else {
                                b_wxkj.display();
                            }
                        }
                    }
        }

    }

    /**
     * Release handling. The last button that reports a release becomes the selection. If another
     * button is active, unless it holds spell 44, it is reset and the press and release are
     * replayed on the selection so its state is rebuilt after the reset.
     */
    boolean OnClickUpSpellButton(int x, int y) {

        if (m_me == null) {
            return false;
        }

        if (m_me.GetCharacterCard() == null) {
            return false;
        }

        if (mSpellBtns == null)
            return false;

        SpellButton selBtn = null;
        Iterator iterator = mSpellBtns.iterator();
        while (iterator.hasNext()) {
            SpellButton btn = (SpellButton) iterator.next();
            if (btn != null && btn.doActionUp(x, y)) {
                selBtn = btn;
            }
        }

        if (selBtn != null) {
            boolean existOtherBtn = false;
            iterator = mSpellBtns.iterator();
            while (iterator.hasNext()) {
                SpellButton btn = (SpellButton) iterator.next();
                if (selBtn != btn && btn != null
                        && btn.getState() != 0) {
                    if (btn.mSpell.GetSpellId() != 44) {
                        btn.setState(0);
                        existOtherBtn = true;
                    }
                }
            }

            if (existOtherBtn) {
                selBtn.doActionDown(x, y);
                selBtn.doActionUp(x, y);
            }
        }

        return false;
    }

    boolean OnClickUpSpellDialog(int x, int y) {
        // 技能发动，选择卡片，发送抉择消息
        if (m_flagSpell == true) {
            // Choice code sent with a hand card: 4 normally, 44 when the dialog font id is 313.
            short m_isSelSpell = 4;
            if (m_spellFont == 313)
                m_isSelSpell = 44;
            int off;
            int i;
            // Dialog mode 5 skips the hand row; mode 1 skips the equipment and judge rows; mode 2
            // skips the judge row.
            if (d_spellId != 5) {
                // Spread the hand across a fixed width once it exceeds six cards. Example: 9 cards
                // give (480 scaled - 73) / 8 per step, so the cards overlap instead of running off
                // the dialog; up to six cards sit side by side at cardW apart.
                if (d_spellhandCount > 6) {
                    off = (GraphicsUtil.ToScaled(480.0f) - cardW) / (d_spellhandCount - 1);
                } else
                    off = cardW;
                for (i = 0; i < d_spellhandCount; i++) {
                    // Overlapped cards are hit only on their visible strip, so one tap sends one card.
                    if (InsideRectangle(x, y, spellPosX + 30 + i * off, spellPosY
                            + 40, i < d_spellhandCount - 1 ? Math.min(off, cardW) : cardW, cardH)) {
                        GraphicsUtil.pt("touch sel" + i);
                        // With the hand hidden, only the slot is chosen, so card id 0 is sent
                        // instead of a real id.
                        if (m_flagShowHand) {
                            PlayCard c = m_hand.get(i);
                            SendSelHandCard(m_isSelSpell, (short) c.GetCardId());
                        } else {
                            SendSelHandCard(m_isSelSpell, (short) 0);
                        }
                        m_flagSpell = false;
                    }
                }
            }
            if (d_spellId != 1) {
                off = cardW;
                for (i = 0; i < d_spellequipCount; i++) {
                    if (InsideRectangle(x, y, spellPosX + 30 + off * i, spellPosY
                            + spellOff, cardW, cardH)) {

                        SendSelHandCard((short) 4, (short) d_spellequipHand[i].GetCardId());
                        // In mode 5 the dialog stays open after an equipment pick unless the card
                        // type is 5 or 6, allowing several picks.
                        if (d_spellId != 5) {
                            m_flagSpell = false;
                        } else if (d_spellequipHand[i].GetType() == 5
                                || d_spellequipHand[i].GetType() == 6) {
                            m_flagSpell = false;
                        }
                        d_spellEquipSel = -1;
                    }
                }
                if (d_spellId != 2) {
                    for (i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++) {

                        if (InsideRectangle(x, y, spellPosX
                                        + GraphicsUtil.ToScaled(350.0f) + cardW * i, spellPosY
                                        + spellOff, cardW, cardH)) {
                            SendSelHandCard(
                                    (short) 4,
                                    (short) d_spellPlayer.m_needJudgeCardList
                                            .elementAt(i).pJudgeCard
                                            .GetCardId());

                            // Removing while looping shifts later entries down, so the next index
                            // is skipped this pass; the dialog is closed at the same time, so only
                            // one judge pick is taken.
                            d_spellPlayer.m_needJudgeCardList.removeElementAt(i);
                            m_flagSpell = false;

                            d_spellJudgeSel = -1;
                        }
                    }
                }
            }

        }

        return false;
    }

    boolean OnClickUpFanJian(int x, int y) {
        if (m_fanJianFlag == true) {
            // Four choice boxes 120 scaled apart; the chosen colour is stored 1-based (1..4)
            // before message 21220 is sent.
            for (byte i = 0; i < 4; i++) {
                if (InsideRectangle(x, y, m_fanJianX + 45 + GraphicsUtil.ToScaled(120.0f) * i,
                        m_fanJianY + 40, GraphicsUtil.ToScaled(80.0f), GraphicsUtil.ToScaled(48.0f)))

                {
                    m_fanJianClor = (short) (i + 1);
                    send(21220);
                    m_flagText = false;
                }
            }
        }

        return false;
    }

    boolean OnClickUpWgfd(int x, int y) {
        if (m_flagWgfd) {
            // wgfdX/wgfdY hold eight slots in two rows of four, so m_otherCardList must not be
            // longer than eight. Only non-null, lit cards can be picked.
            for (int i = 0; i < m_otherCardList.length; i++) {
                if (InsideRectangle(x, y, wgfdPosX + GraphicsUtil.ToScaled(wgfdX[i]),
                        wgfdPosY + GraphicsUtil.ToScaled(wgfdY[i]), cardW, cardH)) {

                    if (!(m_otherCardList[i] == null)
                            && m_otherCardList[i].m_isLight) {
                        SendSelHandCard(
                                (short) 6,
                                (short) m_otherCardList[i].GetCardId());
                    }
                }
            }
        }
        return false;
    }

    boolean OnClickDowenTestSel(int x, int y) {

        return false;
    }

    boolean OnClickDownWeapon(int x, int y) {

        return false;
    }


    /**
     * Passes a press to every spell button; each one decides for itself whether it was hit.
     */
    boolean OnClickDownSpellButton(int x, int y) {
        if (m_me == null) {
            return false;
        }

        if (m_me.GetCharacterCard() == null) {
            return false;
        }

        if (mSpellBtns == null)
            return false;

        Iterator iterator = mSpellBtns.iterator();
        while (iterator.hasNext()) {
            SpellButton btn = (SpellButton) iterator.next();
            if (btn != null)
                btn.doActionDown(x, y);
        }
        return false;
    }
	
	/**
	 * Returns true only after a role button is hit or a head is moved into an empty order slot;
	 * swaps and selections fall through and return false.
	 */
	boolean OnClickUp1vs1SelectView(int x, int y){
		byte idx;
		byte idx2;

		/*
		 * 身份选择
		 */
		if(m_setFigure)
		{
			// Each role button sends its index, 0 or 1, as the payload.
			if(InsideRectangle(x, y, vs1SelFigX, vs1SelFigY, GraphicsUtil.getWidth(3), GraphicsUtil.getHeight(3))){
				byte []p = {0};
				SendPacket(p,21242);
				
				return true;
			}
			if(InsideRectangle(x, y, vs1SelFigX + 50 +GraphicsUtil.getWidth(3), vs1SelFigY, GraphicsUtil.getWidth(3), GraphicsUtil.getHeight(3)))
			{
				byte []p = {1};
				SendPacket(p,21242);
				
				return true;
			}
		}
		if(!m_setOrder && !m_setAction){		
			// The top row holds indices 0 to m_selCharNum-1 and the bottom row m_selCharNum and
			// up. selCardId is set only for send and reset to -1 afterwards.
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
			
				if(InsideRectangle(x, y, vs1SelCharX + GraphicsUtil.ToScaled(16.0F) + (vs1SelOff * idx), vs1SelCharY + 16, vs1CharW, vs1CharH)){
					selCardId = idx;
					send(21225);
					selCardId = -1;
				}
				
			}
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
				
				if(InsideRectangle(x, y, vs1SelCharX + GraphicsUtil.ToScaled(16.0F) + (vs1SelOff * idx), vs1SelCharY + GraphicsUtil.ToScaled(94.0F), vs1CharW, vs1CharH)){
					selCardId = (short) (m_selCharNum + idx);
					send(21225);
					selCardId = -1;
				}
				
			}
		}
		/*
		 * 排序时
		 */
		if(m_setOrder){
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
				
				if(InsideRectangle(x, y, vs1SelMeX + (vs1SelOff * idx), vs1SelMeY, vs1CharW, vs1CharH)){
					/* 头像已排好序时
					 */
					if(meSelChar[idx] != null && meSelVis[idx]){
						
						for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
							if(meSelChar[idx2] != null && meSelVis[idx2]){
								meSelChar[idx2].m_isSel = false;
							}
						}
						int tmp = -1;
						for(idx2 = 0 ;idx2 < 3; idx2++ ){
							if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
								tmp = idx2;
							}
						}
						if(tmp != -1){
							Player tmpch = meSelChar[idx];
							meSelChar[idx] = orderChar[tmp];
							orderChar[tmp] = tmpch;
							orderChar[tmp].m_isSel = false;
							meSelChar[idx].m_isSel = false;
						}else{
							for(byte i = 0 ;i < 3; i++ ){
								if(orderChar[i] == null){
									orderChar[i] = meSelChar[idx];
									meSelChar[idx].m_isSel = false;
									meSelVis[idx] = false;
									orderChar[i].m_isSel = false;
									orderChar[i].m_isActive = false;
									mHead[idx].m_player = orderChar[i];
									mHead[idx].setSrcPos(vs1SelMeX + (vs1SelOff * idx),  vs1SelMeY);
									mHead[idx].setDecPos(vs1ListX + (GraphicsUtil.ToScaled(98.0F) * i) + GraphicsUtil.ToScaled(23.0F), vs1ListY + GraphicsUtil.ToScaled(21.0F));
									mHead[idx].setMeSpd(orderChar[i]);

									GraphicsUtil.pt("kkkkkkk");
									return true;
								}
							}
						}    
					}else{ //头像未排好序时
						// A hidden picked head takes back the selected order entry, which empties
						// that slot and animates the head returning.
						int tmp = -1;
						for(byte i = 0 ;i < 3; i++ ){
							if(orderChar[i] != null && orderChar[i].m_isSel){
								
								tmp = i;
							}
						}
						if(tmp != -1){
							meSelChar[idx] = orderChar[tmp];
							orderChar[tmp].m_isSel = false;
							orderChar[tmp] = null;
							meSelChar[idx].m_isSel = false;
							meSelVis[idx] = true;
							mHead[idx].setSrcPos(vs1ListX + (GraphicsUtil.ToScaled(98.0F) * tmp) + GraphicsUtil.ToScaled(23.0F),  vs1ListY + GraphicsUtil.ToScaled(21.0F));
							mHead[idx].setDecPos(vs1SelMeX + (vs1SelOff * idx), vs1SelMeY);
							mHead[idx].setMeSpd(meSelChar[idx]);
						}
						
					}
				}
			}
			for(idx = 0 ;idx < 3; idx++ ){
				
				if(InsideRectangle(x, y, vs1ListX + (GraphicsUtil.ToScaled(98.0F) * idx) + GraphicsUtil.ToScaled(23.0F), vs1ListY + GraphicsUtil.ToScaled(21.0F), vs1CharW, vs1CharH)){
					if(orderChar[idx] == null)
					{
							for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
								if(meSelChar[idx2] != null && meSelChar[idx2].m_isSel && meSelVis[idx2]){
									Log.v("debug", "xiaoshi" + idx2);
								}
							}

							for(idx2 = 0 ;idx2 < 3; idx2++ ){
								if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
									Player tmp = orderChar[idx];
									orderChar[idx] = orderChar[idx2];
									orderChar[idx2] = tmp;
									orderChar[idx].m_isSel = false;
									Log.v("debug", "aa" + idx2);
								}
							}    
					}
					else
					{
						boolean flag = false;
						for(idx2 = 0 ;idx2 < 3; idx2++ ){
							if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
								Player tmp = orderChar[idx];
								orderChar[idx] = orderChar[idx2];
								orderChar[idx2] = tmp;
								orderChar[idx2].m_isSel = false;
								orderChar[idx].m_isSel = false;
								flag = true;
								Log.v("debug", "aa" + idx2);
							}
						}
						for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
							if(meSelChar[idx2] != null && meSelChar[idx2].m_isSel && meSelVis[idx2]){
								Player tmp = orderChar[idx];
								orderChar[idx] = meSelChar[idx2];
								meSelChar[idx2] = tmp;
								meSelChar[idx2].m_isSel = false;
								orderChar[idx].m_isSel = false;
								flag = true;
								Log.v("debug", "ab" + idx2);
							}
						}
						// Tapping a filled slot with nothing else selected marks it selected, so
						// the next tap can swap it.
						if(!orderChar[idx].m_isSel && !flag)
						{
								orderChar[idx].m_isSel = true;
								Log.v("debug", "ac" );

						}
					}  
				}
			}
		}
		return false;
	}

    /**  收起当前的牌 (设置目标间距 xOff1 并开始动画)
     */
    public void foldCrtCards(){
    	// A target spacing of -cardW per card pulls every card back by one width, collapsing the
    	// row; with an empty hand xOff1 stays null and each target step is 0.
    	xOff1 = null;
    	if(m_hand  != null && m_hand.size() > 0 ){
			xOff1 = new float[m_hand.size()];
    		for (int i = 0; i < xOff1.length; i++) 
    			xOff1[i]=-cardW;
    	}
    	
    	isSpreading = true;
		     	
		mCrtFrm = 0;
		
    }
    /** 1 收起动画 --> 2 调用 展开游戏牌堆牌的动画 */
    public void spreadSepllCards(){
    	m_spellHandCard.show();
    	setCardsAnim(true, m_spellHandCard.getCard());
    	// The spell cards spread out from a fully folded spacing; when m_hand is empty xOff0 stays
    	// null and each starting step is 0.
    	xOff0 = null;
    	if(m_hand  != null && m_hand.size() > 0 ){
			xOff0 = new float[m_hand.size()];
    		for (int i = 0; i < xOff0.length; i++) 
    			xOff0[i]=-cardW;
    	}else
    		return;
    }
    /** 1 收起动画 -->  展开手牌 */
    public void spreadHandCards(){
    	m_spellHandCard.misShow();
    	setHandCardsAnim(true);
    	xOff0 = null;
    	// The starting spacing is sized by xOff1, which after the swap at the end of an animation
    	// holds the previous starting spacing.
    	if(xOff1 != null){
			xOff0 = new float[xOff1.length];
    		for (int i = 0; i < xOff0.length; i++) 
    			xOff0[i]=-cardW;
    	}else
    		return;
    }
   
  //绘制手牌区
    public synchronized void displayHandCards(){
    	try {
	 		
	   	// m_hand is rebuilt every frame. It holds either the spell-card set alone, or the player's
	   	// hand followed by the extra display cards.
	   	m_hand.clear();
	    //拷贝手牌
	   	int i = 0;
    	if(m_spellHandCard != null && m_spellHandCard.isShow())
		{
			for(i = 0; i < m_spellHandCard.getCard().size();i++)
			{
				m_hand.add( (PlayCard)m_spellHandCard.getCard().elementAt(i) );
			}
		}else{
		   	for(i=0;i<m_me.m_handCardList.size();i++)
		   		m_hand.add(m_me.m_handCardList.elementAt(i));
		   	if(mExtraCards!=null && mExtraCards.size()>0){
		   		for(i=0;i<mExtraCards.size();i++)
			   		m_hand.add(mExtraCards.get(i));
		   	}
		}
		
		 float cardx = cardPoX;
		 float f = cardPoY;

		 final int wOff = GraphicsUtil.getWidth(780)-cardW;
		 final int hOff = GraphicsUtil.getHeight(780)-cardH;


		 if(isInPickAnim){
			 mPickAnimFrm ++ ;

			if(mPickAnimFrm >= 8){
				 mPickAnimFrm = 0;
				 isInPickAnim = false;
			 }
		 }
		 
		for(i=0;i<m_hand.size();i++)
		{
			// While dealing, only the first mHnum0 cards (the hand size when the deal began) are
			// drawn normally. The new cards are drawn separately as they fly in.
			if(isDealing){
				if(i>=mHnum0)
					break;
			}
            PlayCard c = m_hand.get(i);
            if(c.m_vis)
            {
	            if(c.m_isSel) // 选中的牌往上提
	            	f = cardPoY - s_CARD_SEL_OFF - hOff/2;
	            else f = cardPoY;
	            
				if(isInPickAnim)
				{
					if(c == mCardPicked){
						// The pick animation lifts or lowers only the picked card over 8 frames,
						// covering the same total height as a selected card's fixed offset.
						float deltaH = s_CARD_SEL_OFF + hOff/2;
						float deltaHPerFrm = deltaH / 8;
						if(c.m_isSel){
							f = cardPoY - mPickAnimFrm * deltaHPerFrm ;
						}else{
							f = cardPoY - (8 - mPickAnimFrm) * deltaHPerFrm;
						}
					}
				}
	            
	            c.draw(cardx, f);
	            if(m_me.IsEquipOn(c.GetCardId())){
	            	GraphicsUtil.drawImage(429, cardx, f);
	            }
	            if (c.m_isSel)
				{
					GraphicsUtil.drawImage(780, (int)(cardx-wOff/2), (int)(f-hOff/2));
					if (m_guHuoSpId != 0 && 
							(m_me.GetCharacterSpell(81) != null ||
							m_me.GetCharacterSpell(234) != null ||
							m_me.GetCharacterSpell(469) != null ) &&
							null != GetSelectedCharacterSpell())
					{
						GraphicsUtil.drawImage(482, cardx, f + GraphicsUtil.getMidPosY(154, 482));
						float scale = 0.7f;
						int x = (GraphicsUtil.getWidth(154) - (int)(0.7 * GraphicsUtil.getWidth(m_guHuoSpId))) / 2;
						int y = (GraphicsUtil.getHeight(154) - (int)(0.7 * GraphicsUtil.getHeight(m_guHuoSpId))) / 2;
						GraphicsUtil.drawImage(m_guHuoSpId,  x + cardx, y + f, scale,255);
					}
				}
				if (c.m_isAllot)
				{
					// Text is scaled so that four widths of "aa" fit across one card.
					float scale = cardW / (4*getTextWidth("aa"));
					String name = c.charId;
					int x = (int) ((cardW - getTextWidth(name) * scale)/2 + cardx);
					int x2 = (int) ((cardW - getTextWidth("已分配") * scale)/2 + cardx);
					final int y = (int) (cardH + f - 2 * scale*getFontHeight() - 10);
					final int textClr = 0xFFEDE9CC;
					final int borderClr = 0xff000000;
					drawBorderString(name, x, y, textClr, borderClr, scale);
					drawBorderString("已分配", x2, (int) (y - getFontHeight() * scale), textClr, borderClr, scale);
				} 
				if(timeFlag){
					if(!c.m_isLight){
						GraphicsUtil.fillRect(gl, 0xa1000000, cardx, f, cardW, cardH);
					}
				}
            }
	        if (isSpreading)
			{
				float crtOff = 0;
				float tarOff = 0;
				if (xOff1 != null && i<xOff1.length) 
					tarOff = xOff1[i];
				if(xOff0 != null && i<xOff0.length)
					crtOff = xOff0[i];

				// Interpolates each card's step from xOff0 (current) to xOff1 (target) over 10
				// frames; e.g. crtOff 0, tarOff -73 at frame 5 advances by -36.5, so folded cards
				// stack on top of each other.
				float len = mCrtFrm*(tarOff-crtOff) / 10;
				cardx += crtOff + len;
			} 
			else
	        {	
				
				  // The three cards starting at startId get the large spacing and the rest get the
				  // small one, so that group stands out.
				  if (i >= startId && i <= startId + 2){
					  cardx += xOffB ;
			    	}
				  else cardx += xOffS;
			}
	        
		}
			// 底部渐变遮罩
			int maskH = cardH / 4;
			int maskW = (int) cardAreaWid;
			int maskX = GameTable.this.cardPoX;
			int maskY = sHeight - maskH;
			GraphicsUtil.drawGradientRect(maskX, maskY, maskW, maskH, 0, 0xcc000000, false);
			
			if(isSpreading){
				mCrtFrm++;
				
				 // After 10 frames the current and target spacing arrays are swapped, so xOff0 now
				 // holds the spacing just reached and becomes the start of the next animation.
				 if(mCrtFrm >= 10){
					    mCrtFrm=0;
						isSpreading = false;
						isTapHandCards = false;
						float[] temp = xOff0;
						xOff0 = xOff1;
						xOff1 = temp;
						// Chains the fold phases: folding hand cards leads into spreading spell
						// cards, and folding spell cards leads into spreading hand cards. Each
						// flag is cleared before the next animation starts so it fires only once.
						if(isInFoldHandCardsBeforSpellCardsAnim){
							isInFoldHandCardsBeforSpellCardsAnim = false;
							isInSpreadSpellCardAnim = true;
							spreadSepllCards();
						} else if(isInSpreadSpellCardAnim){
				        	isInSpreadSpellCardAnim = false; 
				        }
						if(isInFoldSpellCardsBeforHandCardsAnim){
							isInFoldSpellCardsBeforHandCardsAnim = false;
							spreadHandCards();
						}
				 }
			}

			if(isDealing){
				float x1 = 0;
				float x2 = 0;
				float v = 0;
	            
				x1 = cardPoX;
				x2 = cardPoX + cardAreaWid - cardW;
				for(i=0;i<mDealCards.size();i++){
					x1 = cardPoX;
                	// The landing x of dealt card i is the sum of the spacings of the mHnum0 + i
                	// cards before it. When xOff0 is null every step is a full cardW.
                	for(int j=0;j<mHnum0+i;j++){
                		if(xOff0!=null){
                			if(j<xOff0.length)
                    			x1+=xOff0[j];
                		}else{
                			x1+=cardW;
                		}
                		
                	}
					// The card travels from the right end of the card area (x2) to its slot (x1)
					// in 5 steps; e.g. x2 = 500 and x1 = 200 give v = -60 per frame.
					v = (x1-x2)/5;
					float x = x2 + mDealCrtFrm * v ;
					if(mDealCards.get(i)!=null)   
						mDealCards.get(i).draw(x , cardPoY);
				}
				
				// The post-increment draws frames 0 to 5 before dealing ends, so the last frame
				// places the card exactly on x1.
				if(mDealCrtFrm++ >= 5){
					mDealCrtFrm=0;
					isDealing = false;
				}
			}
		
		if(m_spellHandCard != null && m_spellHandCard.isShow()) // draw spell card name
		{
			if(m_spellHandCard.m_spell != null && 
					m_spellHandCard.m_spell.GetName() != null && 
					m_spellHandCard.m_spell.GetName().trim().length() > 0)
			{
				int spBgImg = 1358;
				final int bgw =GraphicsUtil.getWidth(spBgImg);
				final int bgh = GraphicsUtil.getHeight(spBgImg);
				int bgx = 0;
				int bgy = m_cardBgY - bgh;
		       // During the spell-card spread the name banner slides in from -bgw to 0 over 10
		       // frames. During the spell-card fold it slides out from 0 to -bgw.
		       if( isSpreading && (isInSpreadSpellCardAnim || isInFoldSpellCardsBeforHandCardsAnim)){
		    	   if(isInSpreadSpellCardAnim){
		    		   bgx = -bgw + mCrtFrm * bgw / 10;
		    	   }
		    	   if(isInFoldSpellCardsBeforHandCardsAnim){
		    		   bgx = -bgw * mCrtFrm / 10 ;
		    	   }
		       }
				final String spNm =  m_spellHandCard.m_spell.GetName().trim();
				GraphicsUtil.drawImage(spBgImg, bgx, bgy);
				drawStringScrRatio(sSkillFont, spNm, (bgw - getTextWidthScrRatio(sSkillFont, spNm)) / 2 + bgx, 
						(bgh - getFontHeightScrRatio(sSkillFont)) / 2 + bgy, 0xFFFFFFFF);
			}
		}
		
		// The limit shown starts at current HP. Some character spells add to it, and the checks
		// for 713 and then 466 overwrite it outright, so their order decides which one wins.
		int maxCards = m_me.m_curHp;
		int crtCards = m_me.m_handCardList == null ? 0: m_me.m_handCardList.size();
		if(m_me.GetCharacterSpell(103) != null){
			int num  = 0;
			for (i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if(p != null && p != m_me && !p.IsDead() && p.GetCharacterCountry() == 4){
					num++;
				}
			}
			maxCards = maxCards + num * 2;
		}
		if(m_me.GetCharacterSpell(437) != null){
			final ArrayList<Integer> countries = new ArrayList<Integer>();
			for (i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if(p != null && !p.IsDead()){
					if(!countries.contains(p.GetCharacterCountry()))
						countries.add(p.GetCharacterCountry());
				}
			}
			maxCards = maxCards + countries.size();
		}
		if(m_me.GetCharacterSpell(438) != null && mQuanJi != null){
			maxCards = maxCards +  mQuanJi.m_cl.getCardNum();
		}
		if(m_me.GetCharacterSpell(713) != null){
			maxCards = m_me.GetMaxHp();
		}
		

		if(m_me.GetCharacterSpell(466) != null && m_me.getCardLibCardNumById(77) > 0){
			maxCards =  m_me.getCardLibCardNumById(77);
		}
		// Both counts are clamped to be non-negative before the "current/max" label is built.
		if(maxCards < 0){
			maxCards = 0;
		}
		
		if(crtCards < 0)
			crtCards = 0;
		
		String str = crtCards + "/" + maxCards;
		final int fontH = GameTable.getFontHeightScrRatio();

		int numx = (int) (cardPoX + cardAreaWid - getTextWidthScrRatio(str));
		int numy = sHeight - fontH - 4;
		GameTable.drawBorderString(str, numx, numy, 0xFFE1DED7, 0xFF000000, MainActivity.scaled);
		
    	}catch (Exception e) {
    		e.printStackTrace();
		}

    }

    public void addDealCardsToCardArea(List<PlayCard> cards){
    	if (cards == null || cards.size() <= 0) 
    	{
    		return;
    	}
    	try{
    		if(mDealCards==null)
    			mDealCards = new ArrayList<PlayCard>();
    		// Replaces any earlier deal. Null cards are skipped, and mHnum0 records the hand size
    		// so the drawing code knows where the dealt cards land.
    		mDealCards.clear();
    	for (int i = 0; i < cards.size(); i++) 
    	{
    		PlayCard c = cards.get(i);
    		if(c == null)
    			continue;
    		
    		c.m_isSel = false;
    		c.m_vis = true;
    		mDealCards.add(c);
    	}
    	isDealing= true;
    	mDealCrtFrm = 0;
    	mDealNum = mDealCards.size();
    	mHnum0 = m_hand !=null ? m_hand.size():0;
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
    //增加发牌
    public void addDealCardsToCardArea(short[] cardIds){
    	if (cardIds == null || cardIds.length <= 0) 
    	{
    		return;
    	}
    	List<PlayCard> cards = new ArrayList<PlayCard>();
    	for (int cardId : cardIds) 
    	{
    		PlayCard c = GameTable.GetPlayCard(cardId);
    		if(c!=null)
    			cards.add(c);
    	}
    	addDealCardsToCardArea(cards);
    }
    //增加牌到展示区
    public void addCardsToCardArea(List<PlayCard> cards){
    	if (cards == null || cards.size() <= 0) 
    	{
    		return;
    	}
    	try{
    	if(mExtraCards==null)
    		mExtraCards = new Vector<PlayCard>();
    	// The list form replaces all extra cards, while the single-card form below appends and
    	// skips a card already present.
    	mExtraCards.clear();
    	for (int i = 0; i < cards.size(); i++) 
    	{
    		PlayCard c = cards.get(i);
    		if(c == null)
    			continue;
    		
    		c.m_isSel = false;
    		mExtraCards.add(c);
    	}
    	
    	//对两种牌 使用同一个延迟动画
    	setCardsAnimForHandsAndExtras(true);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
    
    //增加一张牌到展示区...
    public void addCardsToCardArea(PlayCard cards){
    	if (cards == null ) 
    	{
    		return;
    	}
    	try{
        	if(mExtraCards==null)
        	{
        		mExtraCards = new Vector<PlayCard>();
        	}
        	cards.m_isSel = false;
        	if(!mExtraCards.contains(cards))
        	{
        		mExtraCards.add(cards);
        	}
        	GraphicsUtil.pt("sdsss");

    		//对两种牌 使用同一个延迟动画
    		setCardsAnimForHandsAndExtras(true);
	    }
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}
    }

    /**
     * Removes only cards present in mExtraCards, gathered first so the list is not changed while
     * scanning; layout is redone only when something could be removed.
     */
    public void removeCardsFromCardArea(List<PlayCard> cards){
        if(cards != null && cards.size() > 0){
            try{
                if(mExtraCards != null && mExtraCards.size() > 0){
                    ArrayList<PlayCard> cardsToRemove = new ArrayList<PlayCard>();
                    for(int i=0;i<cards.size();i++){
                        PlayCard c = cards.get(i);
                        if(c != null && mExtraCards.contains(c))
                            cardsToRemove.add(c);
                    }

                    for(PlayCard c:cardsToRemove){
                        if(mExtraCards.contains(c))
                            mExtraCards.remove(c);
                    }

                    setCardsAnimForHandsAndExtras(true);
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }

    public void removeCardsFromCardArea(PlayCard cards){
        if(cards != null){
            try{
                // Any exception here is printed and swallowed, so the layout refresh may be
                // skipped.
                if(mExtraCards.contains(cards))
                    mExtraCards.remove(cards);
                GraphicsUtil.pt("aaaa");
                setCardsAnimForHandsAndExtras(true);
            }catch(Exception e){e.printStackTrace();}
        }
    }

    void drawHp(Player p, int x, int y){
        if(p != null && p.getCharacterCnt() > 0){
            int crt = p.GetCurHp();
            int max = p.GetMaxHp();
            // A player with more than one character uses the multi-character layout.
            drawHp(crt, max, x, y, true, p.getCharacterCnt() > 1);
        }
    }

    void drawHp(int crt, int max, int x, int y, boolean useNumWhenOver5, boolean multiChars){
        drawHp(crt, max, x, y, useNumWhenOver5, multiChars, false);
    }

    void drawHp(int crt, int max, int x, int y, boolean useNumWhenOver5, boolean multiChars, boolean maxNeedDivBy2){
        try {
            if (!multiChars) {
                if (max > 5 && useNumWhenOver5) {
                    int bldH = GraphicsUtil.getHeight(89);
                    int numH = GraphicsUtil.getHeight(102);
                    // Colour band depends on crt against thirds of max using integer division;
                    // e.g. max 7 gives bands crt <= 2, crt <= 4, and above.
                    if (crt <= max / 3) {
                        GraphicsUtil.drawImage(89, x, y);
                        if(crt < 10){
                            if(crt < 0) crt = 0;
                            // Single-digit values map to consecutive digit images starting at 90,
                            // so crt 0..9 draws images 90..99; negatives are clamped to 0 first.
                            crt = crt + 90;
                            GraphicsUtil.drawImage(crt, x + 3, y + bldH);
                        }else{
                            // Two-digit values split into tens and units, each drawn from the same
                            // digit base; e.g. crt 12 draws 91 then 92.
                            GraphicsUtil.drawImage(crt / 10 + 90, x + 3, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 90, x + 13, y + bldH);
                        }

                        GraphicsUtil.drawImage(102, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 90, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 90, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 90, x + 13, y + bldH + numH * 2);
                        }

                    } else if (crt <= max * 2 / 3) {
                        GraphicsUtil.drawImage(103, x, y);
                        if(crt < 10){
                            // Unlike the low band, this band has no clamp for negative crt; it is
                            // reached only when crt > max / 3.
                            GraphicsUtil.drawImage(crt + 104, x + 3, y + bldH);
                        }else{
                            GraphicsUtil.drawImage(crt / 10 + 104, x + 3, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 104, x + 13, y + bldH);
                        }
                        GraphicsUtil.drawImage(116, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 104, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 104, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 104, x + 13, y + bldH + numH * 2);
                        }

                    } else {
                        GraphicsUtil.drawImage(75, x, y);
                        if(crt < 10){
                            GraphicsUtil.drawImage(crt + 76, x + 3, y + bldH);
                        }else{
                            GraphicsUtil.drawImage(crt / 10 + 76, x, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 76, x + 13, y + bldH);
                        }
                        GraphicsUtil.drawImage(88, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 76, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 76, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 76, x + 13, y + bldH + numH * 2);
                        }
                    }

                } else {
                    int bldH = GraphicsUtil.getHeight(73);
                    // At or below five, or without numbers, each point is one stacked image: max
                    // empty slots first, then crt filled slots over them.
                    for (int i = 0; i < max; i++) {
                        GraphicsUtil.drawImage(73, x, i * bldH + y);
                    }
                    for (int i = 0; i < crt; i++) {
                        // Every filled slot takes the colour of the whole bar's band, not of its
                        // own position.
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(89, x, i * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(103, x, i * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(75, x, i * bldH + y);
                        }
                    }
                }
            } else {//draw multiple characters 'hp + /'
                int crtOrigin = crt;
                int maxOrigin = max;
                if(maxNeedDivBy2){
                    // Integer division drops the odd half here; it is restored below from
                    // crtOrigin and maxOrigin.
                    crt /= 2;
                    max /= 2;
                }

                if (max > 5 && useNumWhenOver5) {
                    int bldH = GraphicsUtil.getHeight(73);
                    int numH = GraphicsUtil.getHeight(102);
                    // This path draws crt and max as single digits only, so values of 10 or more
                    // after halving go past the digit images.
                    if (crt <= max / 3) {
                        GraphicsUtil.drawImage(89, x, y);
                        if(crt < 0) crt = 0;
                        crt = crt + 90;
                        GraphicsUtil.drawImage(crt, x + 3, y + bldH);

                        GraphicsUtil.drawImage(102, x + 3, y + bldH + numH);
                        GraphicsUtil.drawImage(max + 90, x + 3, y + bldH + numH * 2);

                    } else if (crt <= max * 2 / 3) {
                        GraphicsUtil.drawImage(103, x, y);

                        GraphicsUtil.drawImage(crt + 104, x + 3, y + bldH);

                        GraphicsUtil.drawImage(116, x + 3, y + bldH + numH);

                        GraphicsUtil.drawImage(max + 104, x + 3, y + bldH + numH * 2);

                    } else {
                        GraphicsUtil.drawImage(75, x, y);

                        GraphicsUtil.drawImage(crt + 76, x + 3, y + bldH);

                        GraphicsUtil.drawImage(88, x + 3, y + bldH + numH);

                        GraphicsUtil.drawImage(max + 76, x + 3, y + bldH + numH * 2);

                    }
                } else {
                    int bldH = GraphicsUtil.getHeight(74);
                    // When halving, an odd original max adds one extra empty slot so the halved
                    // bar still covers the whole value; e.g. max 7 halves to 3 and four slots are
                    // drawn.
                    for (int i = 0; i < (maxNeedDivBy2 && maxOrigin % 2 != 0 ? 1 : 0) + max; i++) {
                        GraphicsUtil.drawImage(74, x, i * bldH + y);
                    }
                    for (int i = 0; i < crt; i++) {
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(100, x, i * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(114, x, i * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(86, x, i * bldH + y);
                        }
                    }

                    // An odd original current value leaves a half unit, drawn as a half-pip just
                    // past the last full one at row crt; e.g. crt 5 becomes 2 full pips plus a
                    // half at row 2.
                    if(maxNeedDivBy2 && crtOrigin % 2 != 0){
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(101, x, crt * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(115, x, crt * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(87, x, crt * bldH + y);
                        }
                    }

                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    void drawSpellIcons(Player p, int headBgX, int headBgY){
        if(p != null && p.getCharacterCnt() > 0){
            try {
                boolean debug = false;
                Player px = p;

                int icon = 1363;
                // Icons are right-aligned against the head background's right edge, using its
                // width plus both margins.
                int jx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - GraphicsUtil.getWidth(icon);
                int jy = headBgY;
                // Rows overlap by a scaled 5 units so the three judge icons stack tightly.
                int jH = GraphicsUtil.getHeight(icon) - GraphicsUtil.ToScaled(5f);
                if (debug) {
                    for (int k : new int[]{11, 15, 84}) {
                        switch (k) {
                            case 11:
                                icon= 1364;jy = headBgY;break;
                            case 15:
                                icon= 1363;jy = headBgY + jH;break;
                            case 84:
                                icon= 1365;jy = headBgY + jH * 2; break;
                        }
                        GraphicsUtil.drawImage(icon, jx, jy);
                    }
                } else {
                    if (p.GetNeedJudgeCardList() != null) {
                        for (int i = 0; i < p.GetNeedJudgeCardList().size(); i++) {
                            Player.JudgeCard j = (Player.JudgeCard) p.GetNeedJudgeCardList().get(i);
                            int k = j == null ? 0 : j.spellId;
                            if(j != null) {
                                // Each spell id has a fixed row, so the same id twice draws on the
                                // same spot; an unknown id reuses the previous icon and row.
                                switch (k) {
                                    case 11:
                                        // The char literals are int image ids, equal to 1364, 1363
                                        // and 1365 as in the debug branch.
                                        icon='\u0554';
                                        jy = headBgY;
                                        break;
                                    case 15:
                                        icon='\u0553';
                                        jy = headBgY + jH;
                                        break;
                                    case 84:
                                        icon='\u0555';
                                        jy = headBgY + jH * 2;
                                        break;
                                }
                                GraphicsUtil.drawImage(icon, jx, jy);
                            }
                        }
                    }
                }

                // Each Point holds an image id in x and a counter or index in y; y stays -1 when
                // no number is shown.
                ArrayList<Point> marks = new ArrayList<Point>();
                if (debug) {
                    marks.add(new Point(785, 2));
                    marks.add(new Point(798, 2));
                    marks.add(new Point(800, -1));
                    marks.add(new Point(784, -1));
                }

                if (px.nightmare > 0) {
                    Point p1 = new Point(-1, -1);
                    p1.x = 785;
                    p1.y = px.nightmare;
                    marks.add(p1);

                }
                if (px.mRage > 0) {
                    Point p2 = new Point(-1, -1);
                    p2.x = 798;//rage
                    p2.y = px.mRage;
                    marks.add(p2);

                }
                if (px.mbKuangfeng) {
                    Point p3 = new Point(-1, -1);
                    p3.x = 800;//kuangfeng
                    marks.add(p3);

                }
                if (px.mbDaWu) {
                    Point p4 = new Point(-1, -1);
                    p4.x = 782;//dawu
                    marks.add(p4);
                }

                int cntLimitedSkills = px.getLimitedSkillsCnt();
                if (cntLimitedSkills > 0) {
                    for (int i = 0; i < cntLimitedSkills; i++) {
                        CharacterCard chr = px.getCharacter(i);
                        if (chr != null) {
                            Point p1 = new Point(-1, -1);
                            p1.x = (chr.mUsedLimitedSkill ? 784 : 783);
                            // With several limited skills, y marks which character owns it (0 or
                            // 1) so a badge is drawn; with one, y stays -1 and no badge is drawn.
                            if (cntLimitedSkills > 1) {
                                if (i == 0) p1.y = 0;
                                else p1.y = 1;
                            }
                            marks.add(p1);
                        }
                    }//--end for
                }

                if(px.mUsedWakeSkill){
                    Point p5 = new Point(-1, -1);
                    p5.x = 799;
                    marks.add(p5);
                }

                //draw mark icons
                for (int t = 0; t < marks.size(); t++) {
                    Point pnt = marks.get(t);

                    int markH = GraphicsUtil.getHeight(785) - GraphicsUtil.ToScaled(2f);
                    int markW = GraphicsUtil.getWidth(785) - GraphicsUtil.ToScaled(2f);
                    int markx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - markW;
                    // Marks start below the three judge-icon rows and stack down one per entry.
                    int marky = jH * 3 + headBgY + (t) * markH;
                    GraphicsUtil.drawImage(pnt.x, markx, marky);

                    if (pnt.x == 784 || pnt.x == 783) {
                        int decImg = -1;
                        if (pnt.y == 0) decImg = 796;
                        else if (pnt.y == 1) decImg = 797;
                        if (decImg > -1)
                            GraphicsUtil.drawImage(decImg, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(decImg), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(decImg));
                    } else {
                        // Counts 1..9 use one digit image from 787; 10..99 use two from base 786;
                        // 100 and above draw no number.
                        if (pnt.y > 0) {
                            if (pnt.y < 10) {
                                int numImg = (787 + pnt.y - 1);
                                GraphicsUtil.drawImage(numImg, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(numImg), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(numImg));
                            } else if (pnt.y < 100) {
                                int a = (786 + pnt.y / 10);
                                int b = (786 + pnt.y % 10);
                                // The tens digit is shifted one digit width left so both digits
                                // sit flush to the icon's bottom-right corner.
                                GraphicsUtil.drawImage(a, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(a) * 2, GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(a));
                                GraphicsUtil.drawImage(b, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(b), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(b));
                            }
                        }
                    }

                }//--end for

            }catch (Exception e){e.printStackTrace();}
        }
    }

    public static int getEquipImg(PlayCard equip){
        int equipImg = 0;
        // Only types 3 to 6 get an image; anything else or null returns 0.
        if (equip != null && (equip.GetType() == 3 || equip.GetType() == 4 || equip.GetType() == 5 || equip.GetType() == 6)) {
            int spellId = equip.GetSpellId();
            // 406 is the fallback for spell ids not listed.
            equipImg = 406;
            switch (spellId) {

                case 16:
                    equipImg = 408;
                    if (equip.GetColor() == 3 && equip.GetNum() == 2) {
                        equipImg = 409;
                    }
                    break;

                case 23:
                    equipImg = 417;
                    if (equip.GetColor() == 1 && equip.GetNum() == 1) {
                        equipImg = 418;
                    }
                    break;

                case 24:
                    equipImg = 420;
                    break;

                case 25:
                    equipImg = 421;
                    break;

                case 26:
                    equipImg = 422;
                    break;

                case 27:
                    equipImg = 406;
                    break;

                case 28:
                    equipImg = 419;
                    break;

                case 29:
                    equipImg = 412;
                    break;

                case 30:
                    equipImg = 423;
                    break;

                case 86:
                    equipImg = 410;
                    break;

                case 87:
                    equipImg = 413;
                    break;

                case 88:
                    equipImg = 415;
                    if (equip.GetColor() == 2 && equip.GetNum() == 2) {
                        equipImg = 416;
                    }
                    break;

                case 89:
                    equipImg = 414;
                    break;

                case 200:
                    equipImg = 407;
                    break;

                case 201:
                    equipImg = 411;
                    if (equip.GetColor() == 2 && equip.GetNum() == 9) {
                        equipImg = 424;
                    }
                    break;

                case 2050:
                    equipImg = 425;
                    break;

                case 2051:
                    equipImg = 426;
                    break;

                default:
                    break;
            }
            // Types 5 and 6 ignore the spell id and always take a fixed image, overriding the
            // switch result.
            if (equip.GetType() == 5) {
                equipImg = 288;
            } else if (equip.GetType() == 6) {
                equipImg = 70;
            }

        }

        return equipImg;
    }

    private void drawWeaponAndAmor(PlayCard equip, int x, int y){
        drawWeaponAndAmor(equip, x, y, -1);
    }

    private void drawWeaponAndAmor(PlayCard equip, int x, int y, int clr) {
        if(equip != null && (equip.GetType() == 3 || equip.GetType() == 4)){
            try {
                int equipImg =  getEquipImg(equip);
                GraphicsUtil.drawImgWithClr(equipImg, x, y , 0f, 1f, 0, clr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Point getEquipPos(int seat, int type) {
        Point p = new Point();

        // Uses the first slot whose seat matches; an unmatched seat leaves the point at (0, 0).
        for(int i=0;i<PlayersSeat.length;i++){
            if(PlayersSeat[i] == seat){
                p.x = GameTable.PlayersPosX[i];
                p.y = GameTable.PlayersPosY[i];
                break;
            }
        }

        // The local player's own seat uses the head background position in place of the seat
        // table.
        if (seat == GameTable.GetMySeatId()) {
            p.x = m_headBgX;
            p.y = m_headBgY;
        }

        int bgH = GraphicsUtil.getHeight(1501);
        int headBgH = GraphicsUtil.getHeight(554);
        switch (type) {
            case 3:
                // Slots stack up from the head background's bottom: type 3 three rows up, 4 two
                // rows up, 5 and 6 on the bottom row, with 5 shifted right beside 6.
                p.y = p.y + headBgH - bgH * 3;
                break;
            case 4:
                p.y = p.y + headBgH - bgH * 2;
                break;
            case 5:
                p.x = p.x + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                p.y = p.y + headBgH - bgH * 1;
                break;
            case 6:
                p.y = p.y + headBgH - bgH * 1;
                break;
            default:
                break;
        }
        return p;
    }

    void drawEquipsAndRestCardCnt(Player p, int headBgX, int headBgY, int cardCntClr){
        if(p != null && p.getCharacterCnt() > 0){
            try {
                Player px = p;

                //draw equip cards
                int bgH = GraphicsUtil.getHeight(1501);
                // Weapon, armour and horse rows run top to bottom, each one background height
                // apart, matching getEquipPos.
                int weaponY = headBgY + GraphicsUtil.getHeight(554) - bgH * 3;
                int amrY = weaponY + bgH;
                int horseY = amrY + bgH;

                PlayCard wp = null;
                PlayCard amr = null;
                PlayCard att = null;
                PlayCard def = null;

                // A later card of the same type replaces an earlier one, so only the last of each
                // type is drawn.
                if (px.GetEquipCardList() != null) {
                    for (int i = 0; i < px.GetEquipCardList().size(); i++) {
                        PlayCard c = (PlayCard) px.GetEquipCardList().get(i);
                        if (c != null) {
                            switch (c.GetType()) {
                                case 3:
                                    wp = c;
                                    break;
                                case 4:
                                    amr = c;
                                    break;
                                case 5:
                                    att = c;
                                    break;
                                case 6:
                                    def = c;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                int clrW = GraphicsUtil.getWidth(240);
                int clrH = GraphicsUtil.getHeight(240);
                int horsW = GraphicsUtil.getWidth(575);
                int horsH = GraphicsUtil.getHeight(575);
                int clrNormal = -1;
                // Packed ARGB tint for a selected equip; -1 draws with no tint.
                int clrSelected = 0xbbe18659;

                // Slot backgrounds draw only when there is at least one equip, before the cards so
                // the cards lie on top.
                if(px.GetEquipCardCount() > 0){
                    GraphicsUtil.drawImage(1502, headBgX, weaponY);
                    GraphicsUtil.drawImage(46, headBgX, amrY);
                    GraphicsUtil.drawImage(71, headBgX, horseY);
                    GraphicsUtil.drawImage(289,
                            headBgX + GraphicsUtil.getWidth(71) - GraphicsUtil.ToScaled(8f),
                            horseY);
                }

                // Each slot is skipped while its change animation runs; drawChangeEquipAnim at the
                // end draws it then.
                if(!px.isInChangeAnimWeap && wp != null){
                    drawWeaponAndAmor(wp, headBgX, weaponY, wp.m_isSel ? clrSelected : clrNormal);
                }
                if(!px.isInChangeAnimAmor && amr != null){
                    drawWeaponAndAmor(amr, headBgX, amrY, amr.m_isSel ? clrSelected : clrNormal);
                }
                if(!px.isInChangeAnimDef && def != null){//+ones
                    GraphicsUtil.drawImgWithClr(70, headBgX, horseY,
                            0f, 1f, 0, def.m_isSel ? clrSelected : clrNormal);

                    int horsx = headBgX + GraphicsUtil.ToScaled(3f);

                    int clrX = horsx + horsW;
                    GraphicsUtil.drawImage(575, horsx, horseY
                            + (bgH - horsH) / 2);
                    GraphicsUtil.drawImage(240 + def.GetColor(), clrX, horseY
                            + (bgH - clrH) / 2);
                    // Card-number images are indexed from 1, so GetNum() - 1 picks the face; red
                    // and black use different bases.
                    GraphicsUtil.drawImage((def.IsRed() ? 949
                                    : 936) + def.GetNum() - 1,
                            clrX + clrW - GraphicsUtil.ToScaled(6f), horseY
                                    + (bgH - clrH + GraphicsUtil.ToScaled(5f)) / 2);

                }

                if(!px.isInChangeAnimAtt && att != null){//-ones
                    int horsBgX = headBgX;
                    int horsx = horsBgX + GraphicsUtil.ToScaled(3f);
                    if(def != null){
                        horsBgX = headBgX + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                        horsx = horsBgX + GraphicsUtil.ToScaled(10f);
                    }

                    // These overwrite the values set above, so the attack horse is always drawn in
                    // the right half whether or not a defence horse exists.
                    horsBgX = headBgX + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                    horsx = horsBgX + GraphicsUtil.ToScaled(10f);
                    GraphicsUtil.drawImgWithClr(288, horsBgX, horseY,
                            0f, 1f, 0, att.m_isSel ? clrSelected : clrNormal);

                    int clrX = horsx + horsW;
                    GraphicsUtil.drawImage(574, horsx, horseY
                            + (bgH - horsH) / 2);
                    GraphicsUtil.drawImage(240 + att.GetColor(), clrX, horseY
                            + (bgH - clrH) / 2);
                    GraphicsUtil.drawImage((att.IsRed() ? 949
                                    : 936) + att.GetNum() - 1,
                            clrX + clrW -  GraphicsUtil.ToScaled(6f), horseY
                                    + (bgH - clrH + GraphicsUtil.ToScaled(5f)) / 2);
                }

                //card count
                int cardImg = 985;
                int cardx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - GraphicsUtil.getWidth(cardImg);
                int cardy = amrY + 2;
                String sCardNum = "" + px.GetHandCardCount();
                // Count shown is clamped to 0..99 so it always fits two digit images.
                if(px.GetHandCardCount() < 0) sCardNum = "0";
                else if(px.GetHandCardCount() > 99) sCardNum = "99";
                GraphicsUtil.drawImgWithClr(cardImg, cardx, cardy, 0f, 1f, 0, cardCntClr);
                // Digits are centred on the card icon by their total width.
                GraphicsUtil.drawNum(sCardNum, cardx + (GraphicsUtil.getWidth(cardImg) - sCardNum.length() * GraphicsUtil.getWidth(975))/2, cardy - GraphicsUtil.ToScaled(4f), 975);

                px.drawChangeEquipAnim();
            }catch(Exception e){e.printStackTrace();}
        }
    }
	
	// 国战武将头像换肤动画
	private void drawChangeSkinAnimGZ(Player player, int idx, int x, int y) {
		if (player != null) {
			CharacterCard chrCard = player.getCharacter(idx);
			// Checks chrCard before idx, so getCharacter sees idx before the range test; idx must
			// index both bChangedSkinAnim and changeSkinAnimFrm.
			if (chrCard == null || idx < 0 || idx >= player.bChangedSkinAnim.length)
				return;
			
			int w = sHeadsFont.getImgWidth();
			int h = sHeadsFont.getImgHeight();
			if (player.bChangedSkinAnim[idx]) {
				if (chrCard.getSkinId() == chrCard.getOldSkinId()) { // 皮肤未变，不播放动画
					player.bChangedSkinAnim[idx] = false;
					return;
				}
				
				// Frames 0-49 burn away the old skin; frames 50-80 show the new skin with the
				// grade star, 81 frames in all.
				if (player.changeSkinAnimFrm[idx] < 50) { // 旧皮肤自上而下燃尽，露出新皮肤
					// Height of old skin still shown, shrinking to zero; e.g. h=100, frame 10
					// gives 80.
					int displayH = (50 - player.changeSkinAnimFrm[idx])*h/50;
					
					int[] fireImgs = new int[] {462, 463, 464, 465, 466};
					GraphicsUtil.getWidth(fireImgs[0]);
					int fireh = GraphicsUtil.getHeight(fireImgs[0]);
					NativeInit.setClip(x, y, w/2, displayH);
					int cardId = chrCard.GetCardId();
					if (chrCard.getAvatarId() > 0)
						cardId = chrCard.getAvatarId();
					if (chrCard.getOldSkinId() > 0 && chrCard.getSkinParentId() > 0) 
						cardId = chrCard.getSkinParentId();
					GraphicsUtil.drawGZHead(sHeadsFont, cardId, chrCard.getOldSkinId(), x, y);
					// The new skin is drawn only in the strip below the burn line, so both skins
					// together fill the head.
					NativeInit.setClip(x, y + displayH, w/2, h - displayH);
					GraphicsUtil.drawGZHead(sHeadsFont, chrCard, x, y);
					// Restore the full-screen clip before the flame, or later drawing stays
					// clipped.
					NativeInit.setClip(0, 0, sWidth, sHeight);
					GraphicsUtil.drawImage(fireImgs[player.changeSkinAnimFrm[idx] % fireImgs.length], x, y + displayH - fireh, 0.0F, 0.5F, 1.0F, 0, 0xff);
				} else {
					GraphicsUtil.drawGZHead(sHeadsFont, chrCard, x, y);
					int alpha = (player.changeSkinAnimFrm[idx] - 50);
					// Star alpha fades from 255 at frame 50 to 0 at frame 80; e.g. frame 65 gives
					// 127.
					int a = (30 - alpha)*255/30;
					int grade = 0;
					// 从商品配置中查找当前皮肤的品级
					if (chrCard.getSkinId() > 0 && MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
						Iterator iterator = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.iterator();
						while (iterator.hasNext()) {
							ToolsInfo item = (ToolsInfo) iterator.next();
							if(item != null) {
								if(item.nTableType == 12) {
									int goodsSkinId = item.skinId;
									if (goodsSkinId == chrCard.getSkinId()) {
										grade = item.grade;
										break;
									}
								}
							}
						}
					}
					int starx = x + w/2 - GraphicsUtil.getWidth(508);
					int stary = y;
					int starw = GraphicsUtil.getWidth(508);
					int starh = GraphicsUtil.getHeight(508);
					// Only grades 1 to 4 have a star image, numbered from 508 upward.
					if (grade >= 1 && grade <= 4) {
						GraphicsUtil.drawImage(508 + grade - 1, a, starx, stary);
						int[][] ptx = new int[][] {
								{starw / 4, starh / 3},
								{starw * 3 / 4, starh * 2 / 3}};
						int frm = 6;
						// Sparkle shows for the first 12 fade frames, six at each of the two
						// points.
						if (alpha < ptx.length * frm) {
							int idx1 = alpha / frm;
							GraphicsUtil.drawImage(1016, starx + ptx[idx1][0] + (GraphicsUtil.getWidth(1016) - starw)/2, stary + ptx[idx1][1] + (GraphicsUtil.getHeight(1016) - starh)/2);
						}
					}
				}
				player.changeSkinAnimFrm[idx]++;
				// Past frame 80 the animation ends and the counter resets for the next skin
				// change.
				if (player.changeSkinAnimFrm[idx] > 80) {
					player.bChangedSkinAnim[idx] = false;
					player.changeSkinAnimFrm[idx] = 0;
				}
			}
		}
	}
	
	// Draws a warrior's head, its name plates, skin-change and death effects, status marks and overlays.
	public void drawWarrior(Player player, int x, int y) {
		if (player != null) {
			try {
				int headBgX = x + headLeftMargin;
				int headBgY = y;
				int headWid = GraphicsUtil.getWidth(554);
				int headhei = GraphicsUtil.getHeight(554);
			
				int fontW = sHeadsFont.getImgWidth();
				int fontH = sHeadsFont.getImgHeight();

				int headerfontX = headBgX + (headWid - fontW) / 2;
				int headerfontY = headBgY + (headhei - fontH) / 2 ;
	
				int headBgClr = 0xffffffff;
				int nmBgImg = 1496;
				//四国国籍---------------------------------------
				if (player.GetCharacterCountry() == 1) {
					headBgClr = 0xff6195ff;
					nmBgImg = 1499;
				} else if (player.GetCharacterCountry() == 2) {
					headBgClr = 0xffff9c61;
					nmBgImg = 1498;
				} else if (player.GetCharacterCountry() == 3) {
					headBgClr = 0xff9dfd5e;
					nmBgImg = 1500;
				} else if (player.GetCharacterCountry() == 4) {
					headBgClr = 0xff8c8c8c;
					nmBgImg = 1497;
				}

				//绘制背景头像 ------------------------------------------------------
				GraphicsUtil.drawImgWithClr(554, headBgX, headBgY, 0.0f, 1.0f, 0, headBgClr);
			
				//绘制玩家头像 ------------------------------------------------------	
				if(s_status == 4)
				{
				// The current seat marker is only drawn in status 4, and never over the local
				// player's own head.
				if (m_curSeatId == player.GetSeatID())//是否是当前操作座位
				{
					int crtSeatImg = 260;
					int crtSeatImgW = GraphicsUtil.getWidth( crtSeatImg);
					int crtSeatImgH = GraphicsUtil.getHeight( crtSeatImg );
					if (player.GetSeatID() != GetMySeatId())
					{	
						GraphicsUtil.drawImage(crtSeatImg, (headWid - crtSeatImgW) / 2 + headBgX, 0.0f);
					}
				}
				}
				
				//选中头框
				if(player.m_isSel){
					GraphicsUtil.drawImage(555, (headWid - GraphicsUtil.getWidth(555))/2+headBgX, headBgY);
				}
				
				int cnt;
				if ((cnt = player.getCharacterCnt()) > 0) {
					if (cnt == 1) {
						if (player.bChangedSkinAnim[0]) {//播放动画
							// When the skin did not actually change, the animation flag is cleared
							// at once and the head is not drawn in this frame.
							if (player.GetCharacterCard().getSkinId() == player.GetCharacterCard().getOldSkinId())
								player.bChangedSkinAnim[0] = false;
							else{
								int frame = 50;	
								if (player.changeSkinAnimFrm[0] < frame) {
									//前几帧, 显示变化出来的头像的多余部分--
									int len = fontH;
									// The clip height shrinks linearly as the frame counter rises:
									// at frame 0 len equals fontH (whole old head shown), at frame
									// 25 it is half, at frame 50 it reaches 0.
									len = (frame - player.changeSkinAnimFrm[0]) * len / frame;
									
									final int[] fires = {462, 463, 464, 465, 466};
									int imgW = GraphicsUtil.getWidth(fires[0]);
									int imgH = GraphicsUtil.getHeight(fires[0]);
									
									// Clip to the top len pixels so only the upper part of the old
									// skin is drawn; the new head fills the rest below.
									NativeInit.setClip(headerfontX, headerfontY, fontW, len);
									//显示原来头像
									int iChrId = player.GetCharacterCard().GetCardId();
									if (player.GetCharacterCard().getAvatarId() > 0) {
										iChrId = player.GetCharacterCard().getAvatarId();
									}
									// A skin parent id takes precedence over the avatar id when an
									// old skin is set, so the old head is looked up under its
									// parent character.
									if (player.GetCharacterCard().getOldSkinId() > 0 && player.GetCharacterCard().getSkinParentId() > 0) {
										iChrId = player.GetCharacterCard().getSkinParentId();
									}
									sHeadsFont.drawHeadImg(iChrId, player.GetCharacterCard().getOldSkinId(), headerfontX, headerfontY);
									
									
									// The remaining fontH - len pixels below the seam show the new
									// skin, so the seam moves upward as frames advance.
									NativeInit.setClip(headerfontX, headerfontY + len, fontW, fontH - len);
									//显示现将头像
									sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
									
									//恢复裁剪
									NativeInit.setClip(0, 0, sWidth, sHeight);
									
									//火焰
									GraphicsUtil.drawImage(fires[player.changeSkinAnimFrm[0] % fires.length], (fontW - imgW) / 2 + headerfontX, headerfontY + len - imgH);
								} else {
								
									sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
									
									int nFadeFrm = 30;
									int curFrm = player.changeSkinAnimFrm[0] - frame;
									// Alpha fades from 255 at frame 50 to 0 at frame 80; for
									// example frame 65 gives curFrm 15 and (30 - 15) * 255 / 30 =
									// 127.
									int nalpha = (nFadeFrm - curFrm ) * 255 / nFadeFrm;
									
									
									//评级
									int mGrade = 0;
									if (player.GetCharacterCard().getSkinId() > 0) {
										if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
											for(ToolsInfo tf : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList){
												if (tf != null && tf.nTableType == 12) {
													if (tf.skinId == player.GetCharacterCard().getSkinId()) {
														mGrade = tf.grade;
														break;
													}
												}
											}
										}
									}
									
									int px = headerfontX + fontW - GraphicsUtil.getWidth(508);
									int py = headerfontY;
									int w = GraphicsUtil.getWidth(508);
									int h = GraphicsUtil.getHeight(508);
									if (mGrade >= 1 && mGrade <= 4) {										
										//环
										int idx = 508 + mGrade - 1;
										GraphicsUtil.drawImage(idx, nalpha, px, py);
										
										int[][] offsets = new int[][]{
												{w / 4, h / 3},
												{w * 3 / 4, h * 2 / 3},
										};
										
										int pr = 6;
										// Each star position is held for 6 frames, so two stars
										// cover curFrm 0 to 11; iIdx stays below offsets.length
										// because of this bound.
										if (curFrm < pr * offsets.length) {
											//星
											int iIdx = curFrm / pr;
											GraphicsUtil.drawImage(1016, offsets[iIdx][0] + px + (GraphicsUtil.getWidth(1016) - w) / 2, offsets[iIdx][1] + py + (GraphicsUtil.getHeight(1016) - h) / 2);
										}
									}
								}
								
								// The counter advances once per draw call, so the whole effect
								// lasts 81 frames before the flag and counter are reset.
								player.changeSkinAnimFrm[0] += 1;
								if (player.changeSkinAnimFrm[0] > 80) {
									player.bChangedSkinAnim[0] = false;
									player.changeSkinAnimFrm[0] = 0;
								}
							}
						} else {
							sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
						}
						
						// The fake warrior head is overlaid for 60 frames: fully opaque for the
						// first 30, then fading linearly to 0 at frame 60.
						if(!player.IsDead() && player.beingTouchedFrm < 60 && player.mFakeWarriorId > 0){
							int alph = 255;
							int halfCnt = 30;
							if (player.beingTouchedFrm > halfCnt) {
								// For example frame 45 gives (60 - 45) * 255 / 30 = 127.
								alph = ( 60 - player.beingTouchedFrm) * 255 / halfCnt;
							}
							sHeadsFont.drawHeadImg(player.mFakeWarriorId, 0, alph, headerfontX, headerfontY);
							player.beingTouchedFrm++;
						}
					} else {
						//副将或双将		
						CharacterCard zgwjc = player.getCharacter(0);
						CharacterCard zgwjc2 = player.getCharacter(1);
						int hideMaskImg = 527;
						if (zgwjc != null && zgwjc.isShown()) {
							//主将显示 
							if (player.bChangedSkinAnim[0]) {//播放动画
								drawChangeSkinAnimGZ(player, 0, headerfontX, headerfontY);
							} else {
								GraphicsUtil.drawGZHead(sHeadsFont, zgwjc, headerfontX, headerfontY);
							}
						} else{
							//主将隐藏
							if( player.GetSeatID() == m_mySeat ){
								if (player.bChangedSkinAnim[0]) {//播放动画
									drawChangeSkinAnimGZ(player, 0, headerfontX, headerfontY);
								} else {
									GraphicsUtil.drawGZHead(sHeadsFont, zgwjc, headerfontX, headerfontY);
								}
								GraphicsUtil.drawImage(567, headerfontX, headerfontY);
								GraphicsUtil.drawImage(568, headerfontX+ (fontW/2 -GraphicsUtil.getWidth(568))/2, headerfontY+10);
							}else{							
								GraphicsUtil.drawImage(hideMaskImg, headerfontX, headerfontY);
								int npfontH = getFontHeightScrRatio(sWarrNmFont);
								String zgwName = "主将";
								// A card id of 0 or less means the identity is unknown, so the
								// generic label is shown instead of a name.
								if( zgwjc.GetCardId() > 0 )zgwName = zgwjc.getName();
								for (int z = 0; z < zgwName.length(); z++) {
									// The name is drawn one character per line, vertically
									// centered in the head area.
									drawStringScrRatio(sWarrNmFont, zgwName.substring(z,z+1), headerfontX, (fontH - zgwName.length() * npfontH) / 2 +headerfontY+ z*npfontH, -1);
								}
							}
						}
						if (zgwjc2!=null && zgwjc2.isShown()) {
							if (player.bChangedSkinAnim[1]) {//播放动画
								drawChangeSkinAnimGZ(player, 1, headerfontX + fontW / 2, headerfontY);
							} else {
								GraphicsUtil.drawGZHead(sHeadsFont, zgwjc2, headerfontX+ fontW/2, headerfontY);
							}
						}else{
							if( player.GetSeatID() == m_mySeat ){
								if (player.bChangedSkinAnim[1]) {//播放动画
									drawChangeSkinAnimGZ(player, 1, headerfontX + fontW / 2, headerfontY);
								} else {
									GraphicsUtil.drawGZHead(sHeadsFont, zgwjc2, headerfontX+ fontW/2, headerfontY);
								}
								GraphicsUtil.drawImage(567, headerfontX + fontW/2, headerfontY);
								GraphicsUtil.drawImage(568, headerfontX + fontW/2+ (fontW/2 -GraphicsUtil.getWidth(568))/2, headerfontY+10);
							}else{							
								GraphicsUtil.drawImage(hideMaskImg, headerfontX+ fontW/2, headerfontY);
								int npfontH = getFontHeightScrRatio(sWarrNmFont);
								String fzgName = "副将";
								if( zgwjc2.GetCardId() > 0 )fzgName = zgwjc2.getName();
								for (int j = 0; j < fzgName.length(); j++) {
									drawStringScrRatio(sWarrNmFont, fzgName.substring(j,j+1), headerfontX + fontW/2, (fontH - fzgName.length() * npfontH) / 2 +headerfontY+j*npfontH, -1);
								}
							}
						}
					}
					
				}
								
				if (player.m_figure==1 && m_playuUi!=null) {
					m_playuUi.drawZuoGuiAnim(headerfontX, headerfontY);
				}
				
				if (!player.IsDead()) {
					if (player.m_ViewId == 4) {
						GraphicsUtil.drawImage(623, headerfontX, headerfontY);
					}
					if (player.m_ViewId == 5) {
						GraphicsUtil.drawImage(622, headerfontX, headerfontY);
					}
				}
				player.drawLong(x, y);
				
				if (player.m_isTurnOver == true) {
					GraphicsUtil.drawImage(1466, headerfontX, headerfontY);
				}
				int maskClrBlack = 0xAB000000;
				
				///----------------------------------绘制头像内信息-----------------------------------------
				//////////////////////////////////////////////////////////////////////////////////////////
				//黑色--角色是否已经行动或死亡-------------------------------
				if (!player.IsDead()) {
					if (!player.m_isActive) {					
						GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);					
					}
					if(player.IsPlayerStateOpen(6) ){
						GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, 0xaaff0000);
					}
				}
				
				///////////////////////////////////////////////////////////////////
				///左上角姓名框
				if ((cnt = player.getCharacterCnt()) > 0) {
					if (cnt == 1) {
						CharacterCard zgwjc = player.GetCharacterCard();
						// While the fake warrior is being shown, the name plate shows that warrior
						// too, using the same 60 frame window as the head overlay.
						if(player.beingTouchedFrm < 60 && player.mFakeWarriorId > 0){
							zgwjc = XmlWarriorHandler.getCharacter(player.mFakeWarriorId);
						}
						final int nameOffx = 0;
						final int nameOffy = 0;
						int nby = headerfontY + nameOffy + GraphicsUtil.getHeight(430);
						int nbx = headerfontX + nameOffx;
						int npfontH = getFontHeightScrRatio(sWarrNmFont);
			
						GraphicsUtil.drawImage(nmBgImg, headerfontX + nameOffx, nby);
						
						nbx += 2;
						drawStringScrRatio(sWarrNmFont, zgwjc.getCountryName(), nbx, nby, -1);
						nby += npfontH;
					
						//画分隔线
						float len = 2.0f;
						GraphicsUtil.fillRect(gl, 0xffd3d6f4, (npfontH - 2) / 2 + nbx, nby, len, len);
						nby += 2;
						String name = zgwjc.getName();
	
						for (int z = 0; z < name.length(); z++) {
							String ns = name.substring(z,z+1);
							// Only characters at code 128 or above are drawn, so ASCII characters
							// in the name are skipped; the 38 check lies inside that ASCII range.
							if (ns.charAt(0) >= 128 && ns.charAt(0)!=38) {
								drawStringScrRatio(sWarrNmFont, ns, nbx, nby, -1);
								nby += npfontH;
							}
						}
					} else {
						//双将时左上角姓名框
						int npfontH = getFontHeightScrRatio(sWarrNmFont);
						// The dual name plates are anchored upward from the bottom of the head,
						// leaving room for three equipment rows and four text lines.
						int nby = headerfontY + headhei - GraphicsUtil.getHeight(1501) * 3 - npfontH * 4 - 4;
						CharacterCard zgwjc = null;
						String zgwName = null;
						// At most two characters are handled, each taking one half of the head
						// width.
						for (int j = 0; j < player.getCharacterCnt() && j < 2; j++) {
							zgwjc = player.getCharacter(j);
							if(zgwjc == null) continue;
							zgwName = zgwjc.getName();
							if(zgwName == null || "".equals(zgwName)) continue;
							if (zgwjc.isShown() || player.GetSeatID() == m_mySeat) {
								int nbx = headerfontX + j * fontW / 2;
								GraphicsUtil.drawImage(nmBgImg, j * fontW / 2 + headerfontX, nby);
								for (int z = 0; z < zgwName.length(); z++) {
									drawStringScrRatio(sWarrNmFont, zgwName.substring(z,z+1), (GraphicsUtil.getWidth(nmBgImg) - npfontH) / 2 + nbx, nby + 4 + z * npfontH, -1);
								}
							}
						}
					}
										
				}
				
				if (player.m_isSel) {
					int alpha = 80;
					byte frame = 8;
					int len = 21;
					// The selection frame pulses: alpha goes 80 to 248 over frames 0 to 8, then
					// back down over frames 9 to 16, and the counter wraps after 16.
					if (headSelAnimFrm >= 0 && headSelAnimFrm <= frame) {
						alpha = 80 + headSelAnimFrm * len;
					} else if (headSelAnimFrm <= frame * 2) {
						alpha = 255 - (headSelAnimFrm - frame) * len;
					}
					headSelAnimFrm++;
					if (headSelAnimFrm > frame * 2) {
						headSelAnimFrm = 0;
					}
					GraphicsUtil.drawImage(556, alpha, (headWid - GraphicsUtil.getWidth(556))/2+headBgX, headBgY);
				}
				
				drawFigure(player, x,  y-GraphicsUtil.ToScaled(3.0f));


				///////////////////////////////////////////////////////////////////////////////////////////
				//血条
				int bldx , bldy;
				bldx = x;
				bldy = GraphicsUtil.getHeight(430) + y - GraphicsUtil.ToScaled(7.0f);
				GraphicsUtil.drawImgWithClr(72, bldx, bldy, 0.0f, 1.0f, 0, headBgClr);
				drawHp( player,bldx, bldy + GraphicsUtil.ToScaled(15.0f));
				
				//卡牌数量////////////////////////////////////////////////////////////////////////////////////////
				if (!player.IsDead()){
					player.drawCardLibs(headerfontX + fontW - sCardLibW , headBgY + headhei - GraphicsUtil.getHeight(45)*3 - sCardLibH);
				}
				
				//debuffs & buffs ////////////////////////////////////////////////////////////////////////////
				drawSpellIcons(player, x, y);
								
				//装备栏和卡牌数量////////////////////////////////////////////////////////////////////////////////
				drawEquipsAndRestCardCnt( player, x,  y,  headBgClr);	
				
				//座位显示////////////////////////////////////////////////////////////////////////////////
				if( player.m_disPlaySeat > 0 && player.m_disPlaySeat <= 8 ){
					// Seats 1 to 8 map to images 988 to 995; the range check keeps imgSeat inside
					// that run.
					int imgSeat = player.m_disPlaySeat + 988 - 1;
					if (player.GetSeatID() != GetMySeatId())
					{						
						GraphicsUtil.drawImage(imgSeat, 200, (headWid - GraphicsUtil.getWidth(988) - GraphicsUtil.getWidth(996))/2 +x, y + headhei + GraphicsUtil.ToScaled(2.0f));
						GraphicsUtil.drawImage(996, 153, (headWid - GraphicsUtil.getWidth(988) - GraphicsUtil.getWidth(996))/2 + x+GraphicsUtil.getWidth(988), y + headhei+ GraphicsUtil.ToScaled(2.0f));
					}
					else
					{						
						// The local seat number is centered at the bottom of the screen instead of
						// under the head.
						GraphicsUtil.drawImage(imgSeat, 200, (sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil.getWidth(988))/2 , sHeight- GraphicsUtil.getHeight(478) - GraphicsUtil.getHeight(imgSeat));
						GraphicsUtil.drawImage(996, 153, (sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil.getWidth(988))/2 + GraphicsUtil.getWidth(988), sHeight- GraphicsUtil.getHeight(478) - GraphicsUtil.getHeight(imgSeat));					
					}
				}
				
				//操作时间///////////////////////////////////////////////////////////////////////////////////////////////////
				displayTimeBarOthers( player, x, y+ headhei);
				
				if (player.mYeYan > 0) {
					int yyx = headerfontX ;
					int yyy = headerfontY ;
					int yyw = fontW;
					int yyh = headhei - GraphicsUtil.getHeight(406) * 3;

					GraphicsUtil.drawSpcImage(1509, yyx, yyy, yyw, yyh);

					// The animation index is capped at 3, so images 1510 to 1512 are the only ones
					// used.
					byte animInd = (player.mYeYan > 3 ? (byte) 3 : player.mYeYan);
					GraphicsUtil.drawImage(1509 + animInd, yyx + yyw - GraphicsUtil.getWidth(1509 + animInd), yyy + yyh - GraphicsUtil.getHeight(1509 + animInd));
				}
					
				//闪电LIGHTAnim//////////////////////////////////////////////////////////////////////////////////////////////////
				player.drawLightAnim(headBgX, headBgY);

				//提示词条//////////////////////////////////////////////////////////////////////////////////
				player.drawTSNew(headerfontX, y + headhei - GraphicsUtil.getHeight(70) * 5, fontW);
				
				//断肠相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.isDuanChang) {
					String str = "被断肠";
					int dcClr = 0xFFff7800;
					if (player.getCharacterCnt() <= 1) {
						drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY, dcClr);
					} else {
						int npfontH = getFontHeightScrRatio();
						for (int j = 0; j < str.length(); j++) {
							String s1 = str.substring(j,j+1);
							int j1 = headBgX + (headWid / 2 - npfontH)/2;
							drawStringScrRatio(s1, j1 + (player.mDuanChangIdx > 0 ? headWid / 2: 0), (headhei - str.length() * npfontH) / 2 + headBgY + j * npfontH, dcClr);
						}
					}
				}
				//缠怨相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.GetCharacterSpell(470) != null) {
					String str = "缠怨";
					int dcClr = 0xFFff7800;
					drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY, dcClr);
				}
				
				//协穆相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.IsPlayerStateOpen(116)) {
					String s = "协穆";
					String d = "";
					switch (player.getPlayStateResult(116)) {
					case 1:
						d = "魏";
						break;
					case 2:
						d = "蜀";
						break;
					case 3:
						d = "吴";
						break;
					case 4:
						d = "群";
						break;																			
					}
					s += "[" + d + "]";
					drawString(s, headerfontX + fontW - sCardLibW , headBgY + headhei-GraphicsUtil.getHeight(45)*3 - sCardLibH, -1);
				}
				
				//debuff状态提示词条/////////////////////////////////////////////////////////////////////////////////////////////////// 
				int k = 1;
				// Each drawn state name is stacked one font height higher than the previous,
				// starting one line above center.
				for (int j = 0; j < player.m_state.size(); j++) {
					if (player.m_state.elementAt(j) != null 
						&& player.m_state.elementAt(j).IsEffect() 
						&& player.m_state.elementAt(j).m_isDraw) {
						String str = player.m_state.elementAt(j).m_name;
						int dcClr = 0xFFff7800;
						drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY - getFontHeightScrRatio() * k, dcClr);
						k++;
					}
				}
				
				if(player.mFakeSpellId > 0)
				{
					Spell sp = SpellDatParser.getSpell(player.mFakeSpellId);
					// The spell lookup result is used without a null check, so any exception it
					// raises is caught by the handler below.
					String str = sp.GetName();
					drawStringScrRatio( str, (fontW - getTextWidthScrRatio(str)) / 2 + headerfontX, (sHeadsFont.getImgHeight()-getFontHeightScrRatio())/2+ headerfontY, 0xFFFFFF00 );	
				}
				
				//技能特效/////////////////////////////////////////////////////////////////////////////////////////////////// 
				player.skillAnimateNew(headBgX, headBgY);
				
				//是否要求桃--濒死中///////////////////////////////////////////////////////////////////////////////////////////////////
				if (!player.m_isDead && player.m_curHp <= 0 && player.askTao) {
					GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);
					// Alpha steps down by 5 per frame and jumps back to 255 once it reaches 0 or
					// below, making a repeating fade.
					m_taoAph  = m_taoAph > 0 ? m_taoAph - 5 : 255;
					GraphicsUtil.drawImage(69, m_taoAph, (headWid - GraphicsUtil.getWidth(69))/2+ headBgX, (headhei - GraphicsUtil.getHeight(69))/2+ headBgY);
				}
				
				//死亡或复活中////////////////////////////////////////////////////////////////////////////////////////////////////////
				if (player.m_isDead) {
					GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);
					if (player.m_restCnt > 0) {
						//有复活机会
						int czw = GraphicsUtil.getWidth(228);
						int czh = GraphicsUtil.getHeight(228);
						int czx = headBgX+ (headWid - czw) / 2;
						int czy = headBgY+(headhei - czh) / 2;
						GraphicsUtil.drawImage(228, czx, czy);
						// The remaining revive count selects the digit image, starting at 1019 for
						// a count of 1.
						GraphicsUtil.drawImage(1018 + player.m_restCnt, czw / 2+ czx + (czw / 2 - GraphicsUtil.getWidth(1018)/2) , (czh - GraphicsUtil.getHeight(1018)) /2+czy);
					} else {
						
						int tagW = GraphicsUtil.getWidth(272);
						int tagH = GraphicsUtil.getHeight(272);
						int deadMaskId;
						if(	MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.is3v3() ){
							if( (player.m_figure == 1) || (player.m_figure == 4) ){
								deadMaskId = 1521;
							}
							else{
								deadMaskId = 969;
							}
						}
						else if( MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel()== 28 )
						{
							deadMaskId = 6;
							if(player.m_figure == 4)
							{
								deadMaskId = 280;
							}
							else
								switch( player.GetCharacterCountry() )
							{
									case 1://魏
										deadMaskId = 278;
										break;
									case 2://蜀
										deadMaskId = 277;
										break;
									case 3://吴
										deadMaskId = 279;
										break;
									case 4://群
										deadMaskId = 276;
										break;							
							}
							
						}
						else if(MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel() == 38 ){
							deadMaskId = 6;
						}
						else {
							// The default mask is chosen by figure, with figure 1 mapping to image
							// 272.
							deadMaskId = 272 + player.m_figure - 1;  
						}
						
						if (player.isInAnimDeadShowFig) {//进入死亡播放动画状态
							// Width and height are scaled before centering so the scaled tag stays
							// centered on the head.
							tagW  *=  player.ptlDeadShowFig.getScale();
							tagH  *= player.ptlDeadShowFig.getScale();
							GraphicsUtil.drawImage(deadMaskId, headWid / 2 - tagW / 3 + headBgX, (headhei - tagH) / 2 + y, player.ptlDeadShowFig.getScale(), 255);
						} else {		
							GraphicsUtil.drawImage(deadMaskId, headWid / 2 - tagW / 3 + headBgX, (headhei - tagH) / 2 + y);
						}					
						
					}
				}
				
				//右下角状态显示/////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if( player.m_isState > 1 && player.m_isState<=5 )
				{
					// States 2 to 5 map to images 1033 to 1036; state 6 reuses image 1034.
					GraphicsUtil.drawImage(1033 + player.m_isState - 2, headBgX + headWid - GraphicsUtil.getWidth(1033), headBgY + headhei- GraphicsUtil.getHeight(1033));
					
				}
				else if( player.m_isState == 6 )
				{
					GraphicsUtil.drawImage(1034, headBgX + headWid - GraphicsUtil.getWidth(1033), headBgY + headhei - GraphicsUtil.getHeight(1033));
				}

				if(!player.m_isDead && player.m_isLieGong)
				{
					GraphicsUtil.drawImage(1485, (headWid - GraphicsUtil.getWidth(1485)) / 2 + headBgX ,  (headhei - GraphicsUtil.getHeight(1485)) / 2 + headBgY);
				}
				
				if (player.IsPlayerStateOpen(3)
					&& !player.IsDead() 
					&& ( 
							MainActivity.m_CurrentInModeInfo.getModel() == 17
							|| ( MainActivity.m_CurrentInModeInfo.is3v3() && player.m_gameState>=6)
					 )
			       ) 
				{				
					GraphicsUtil.drawImage(26, (headWid - GraphicsUtil.getWidth(26)) / 2+headBgX, (headhei - GraphicsUtil.getHeight(26)) / 2+headBgY);
				}				
				
				//称谓////////////////////////////////////////////////////////////////////////////////////////////////////////
				//x是头像左更上x，要加上头像宽度一半
				int achvw = GraphicsUtil.getWidth(25);
				int achvx = x + (headWid - achvw) / 2;
				// The title is clamped so it stays fully within the screen width.
				if( achvx < 0 )
				{
					achvx = 0;
				}
				else if( (achvx + achvw) > sWidth )
				{
					achvx = sWidth - achvw;
				}
				player.showAchv( m_gameText, achvx , (headhei - GraphicsUtil.getHeight(25)) / 2+y);	
								
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	void drawSelectCountry(GL10 gl) {
		if (!isSelectingCountry || mBtnCountries == null) {
			return;
		}
		for (cButton btn : mBtnCountries) {
			if (btn != null) {
				btn.draw(gl);
			}
		}
	}
	
	void touchSelectCountry(MotionEvent e) 
	{
		if (!isSelectingCountry || mBtnCountries == null) 
		{
			return;
		}
		
		if(e.getAction()==MotionEvent.ACTION_DOWN){
			GraphicsUtil.pt("sel country press down");
		}else if(e.getAction()==MotionEvent.ACTION_UP){
			GraphicsUtil.pt("sel country press up");
		}
		
		for (int i=0;i<mBtnCountries.length;i++) 
		{
			cButton btn = mBtnCountries[i];
			if (btn != null && btn.onTouch(e)) 
			{
				byte[] bytes = new byte[4];
				bytes[0] = m_mySeat;
				GraphicsUtil.insertShortToPack((short) m_me.GetCharacterCard().m_id, bytes, 1); 
				bytes[3] = (byte) (i+1);
				SendPacket(bytes, 21256);
				isSelectingCountry = false;
				
				m_flagText = false;
				timeFlag = false;
				return;
			}
		}
	}
	
	
	void displayState() 
	{
		if (m_flagState && m_curSeatId == m_mySeat && m_me.m_gameState > 1 && m_me.m_gameState < 7) 
		{
			if (m_statecol > 0) 
			{
				m_statecol--;
				// Fade-out over 40 frames: m_statecol counts 40 down to 0 while alpha goes from
				// 255 toward 0, e.g. m_statecol 20 gives alpha 127. The image also slides right by
				// half the elapsed frames.
				int alpha = m_statecol * 255 / 40;
				// Only game states 2 to 6 pass the check above, so the image offset runs 0 to 4
				// from 1367.
				int id = m_me.m_gameState - 2;

				GraphicsUtil.drawImage(id + 1367,  alpha,
						(40 - m_statecol) / 2, sHeight - GraphicsUtil.getHeight(478)
								- GraphicsUtil.getHeight(1367));
			} 
			else 
			{
				// The counter is reset for the next turn start before the flag is cleared, so the
				// next display starts again at full alpha.
				m_statecol = 40;
				m_flagState = false;
			}
		}
		
		// 显示状态
		for (int i = 0; i < Players.length; i++) 
		{
			if (Players[i] != null && Players[i].m_flagState
					&& Players[i].m_gameState > 1 && Players[i].m_gameState < 7) 
			{
				if (Players[i].m_statecol > 0) 
				{
					Players[i].m_statecol--;
					// Other players fade over 50 frames instead of 40, e.g. m_statecol 25 gives
					// alpha 127.
					int alpha = Players[i].m_statecol * 255 / 50;
					GraphicsUtil.drawImage(Players[i].m_gameState + 1367
							- 2,  alpha, PlayersPosX[i] + (50 - Players[i].m_statecol) / 2,
							PlayersPosY[i] + GraphicsUtil.getHeight(554)
									- GraphicsUtil.getHeight(1367));
				} 
				else 
				{
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
			}
		}
	}
	
	void displayDaoGuang  () {
		if(m_flagDG){
			// seat id 7 stands for the local player
			if (m_daoSeatId == 7) {
				if (m_flagSD) {
					GraphicsUtil.drawImage(1012 + A_indexSD, headPoX, headPoY-100);
					if (A_indexSD < 3) {
						// A_indexSD is not reset to 0 here when the sequence ends, unlike the
						// other counters, so whoever sets m_flagSD must set its start frame.
						A_indexSD++;
					} else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				// The SD animation runs alongside one of HS, LS, TS or PS, while those four
				// exclude each other in this order of priority.
				if (m_flagHS) {
					GraphicsUtil.drawImage(580
							+ A_indexHS, headPoX-11, headPoY-53);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					// LS reuses A_indexHS as its frame counter, so HS and LS never run at the same
					// time.
					GraphicsUtil.drawImage(613
							+ A_indexHS, headPoX-11  ,
							headPoY-53);
					if (A_indexHS < 2) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					// A_indexTS drives the end of this animation, but the frame drawn is picked by
					// A_index2.
					GraphicsUtil.drawInRect(headPoX, headPoY, sHeadsFont.getImgWidth(),
							sHeadsFont.getImgHeight(), 262
									+ A_index2, 0, 0,
							GraphicsUtil
									.getRawWidth(262),
							GraphicsUtil
									.getRawHeight(262),
							0, 0xffffffff);
					if (A_indexTS < 3) {
						A_indexTS++;
					} else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					GraphicsUtil.drawImage(
							262 + A_index2,
							headPoX-11, headPoY-30);
					if (A_index2 < 9) {
						A_index2++;
					} else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			} else {
				if (m_flagSD) {
					// Other seats are drawn relative to their slot in PlayersPosX and PlayersPosY,
					// so m_daoSeatId must be 0 to 6 on this path.
					GraphicsUtil.drawImage(
							1012 + A_indexSD,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId] - 70);
					if (A_indexSD < 3) {
						A_indexSD++;
					} else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}

				if (m_flagHS) {
					GraphicsUtil.drawImage(580
							+ A_indexHS, PlayersPosX[m_daoSeatId]-11  ,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					GraphicsUtil.drawImage(613
							+ A_indexHS, PlayersPosX[m_daoSeatId]-11  ,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					GraphicsUtil.drawInRect(PlayersPosX[m_daoSeatId]
							+ headLeftMargin, PlayersPosY[m_daoSeatId],
							sHeadsFont.getImgWidth(),
							sHeadsFont.getImgHeight(),
							1526 + A_indexTS, 0, 0,
							GraphicsUtil
									.getRawWidth(1526),
							GraphicsUtil
									.getRawHeight(1526),
							0, 0xffffffff);
					if (A_indexTS < 2) {
						A_indexTS++;
					} else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					GraphicsUtil.drawImage(
							262 + A_index2,
							PlayersPosX[m_daoSeatId]+10,
							PlayersPosY[m_daoSeatId]);
					if (A_index2 < 9) {
						A_index2++;
					} else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}

			}
		}
		if (m_aphDecBloodFlag) {
			if (m_daoSeatId == 7) {
				// The number drifts from 10 pixels below its base toward the base as m_aphBloodNum
				// drops from 255 toward 0.
				CardUi.displayBloodNum(headPoX + 20, headPoY + 20
						+ m_aphBloodNum * 10 / 0xff, m_bloodnum, false,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_daoSeatId] + 20,
						PlayersPosY[m_daoSeatId] + 20
						+ m_aphBloodNum * 10/ 0xff, m_bloodnum,
						false, m_aphBloodNum);
			}
			// Steps of 15 reach 0 from 255 after 17 frames. Any start value that is not a multiple
			// of 15 ends below zero and stops on the next frame.
			if (m_aphBloodNum > 0) {
				m_aphBloodNum -= 15;
			} else {
				m_aphDecBloodFlag = false;
			}
		}
	}
	
	/**
	 * A_index2 is shared with the DaoGuang PS and TS animations, so running heal at the same time
	 * moves their frames forward too.
	 */
	void displayAddBlood() {
		if (m_flagAB) {
			if (m_TaoSeatId == 7) {
				GraphicsUtil
						.drawSpcImage(27 + A_index2,
								headPoX,
								headPoY - 20, 140, 140);
			} else {
				GraphicsUtil
						.drawSpcImage(27 + A_index2,
								PlayersPosX[m_TaoSeatId],
								PlayersPosY[m_TaoSeatId] - 20, 140, 140);
			}
			// Ten frames are drawn, index 0 to 9, before the heal image stops.
			if (A_index2 < 9) {
				A_index2++;
			} else {
				A_index2 = 0;
				m_flagAB = false;
			}
		}
		if (m_aphAddBloodFlag) {
			if (m_TaoSeatId == 7) {
				CardUi.displayBloodNum(headPoX + 10, headPoY + 10
						+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_TaoSeatId] + 10,
						PlayersPosY[m_TaoSeatId] + 10
								+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			}
			if (m_aphBloodNum > 0) {
				m_aphBloodNum -= 15;
			} else {
				m_aphAddBloodFlag = false;
			}
		}
	}
	
	void displayGameText()
	{
		// The black copy is drawn first and shifted 2 pixels right and 2 scaled pixels down, so
		// the white text on top appears to have a shadow.
		if (m_flagText) 
		{
			//显示描边白字
			drawScaledString(szmsg, (sWidth-m_gameText.getTextWidth(szmsg))/2+2, sHeight-GraphicsUtil.ToScaled(126+2), MainActivity.scaled, 0xff000000);

			drawScaledString(szmsg, (sWidth-m_gameText.getTextWidth(szmsg))/2, sHeight-GraphicsUtil.ToScaled(130), MainActivity.scaled, 0xffffffff);
		}
	}
	
	void displayZuoGuiTimeCount()
	{
		if (m_zuoguiTimeFlag) 
		{
			GraphicsUtil.drawImage(1539, GraphicsUtil.ToScaled(20), GraphicsUtil.ToScaled(40));
			GraphicsUtil.drawImage(1449, GraphicsUtil.ToScaled(25), GraphicsUtil.ToScaled(20)); 
			
			int baseX = 36;
			int baseY = 46;
			drawZuoGuiTime(m_timeCountDown, GraphicsUtil.ToScaled(baseX), GraphicsUtil.ToScaled(baseY), 0xffffffff);
			
			GraphicsUtil.drawImage(1539, GraphicsUtil.ToScaled(20), GraphicsUtil.ToScaled(80));
			// Levels outside 1 to 10 give an empty string, which drawScaledString skips, so no
			// level label is drawn.
			String levelDesc = "";
			switch(m_zuoguiLevel)
			{
			default: break;
			case 1: levelDesc = "第一关";break;
			case 2: levelDesc = "第二关";break;
			case 3: levelDesc = "第三关";break;
			case 4: levelDesc = "第四关";break;
			case 5: levelDesc = "第五关";break;
			case 6: levelDesc = "第六关";break;
			case 7: levelDesc = "第七关";break;
			case 8: levelDesc = "第八关";break;
			case 9: levelDesc = "第九关";break;
			case 10: levelDesc ="第十关";break;
			}
			drawStringScrRatio(levelDesc, GraphicsUtil.ToScaled(baseX) , GraphicsUtil.ToScaled(86), 0xffffffff);
			
		}
	}
	
	/**
	 * countDown is in seconds and is shown as MM:SS with one digit per draw. For example, 754
	 * shows "12:34". Values of 6000 or more put two digits in the first slot. Zero or less draws
	 * nothing.
	 */
	void drawZuoGuiTime(int countDown, int baseX, int baseY , int color ) {
		if (countDown > 0) 
		{
			drawStringScrRatio("" + countDown / 600, baseX,
					baseY, color);
			
			drawStringScrRatio("" + countDown / 60 % 10, baseX
					+ GraphicsUtil.ToScaled(12),
					baseY, color);
			
			drawStringScrRatio(":", baseX + GraphicsUtil.ToScaled(24),
					baseY - GraphicsUtil.ToScaled(4), color);
			
			drawStringScrRatio("" + countDown % 60 / 10, baseX
					+ GraphicsUtil.ToScaled(36), baseY, color);
			
			drawStringScrRatio("" + countDown % 60 % 10, baseX
					+ GraphicsUtil.ToScaled(48), baseY, color);
		}

	}
	
	public static void drawString(String s,int x,int y,int color) {
		drawScaledString(s, x, y, 1.0f, color);
	}
	
	public static void drawScaledString(String s,int x,int y,float scale,int color) {
		drawScaledString(m_gameText, s, x, y, scale, color);
	}
	
	public static void drawScaledString(JavaFont f,String s,int x,int y,float scale,int color) {
		// Blank or whitespace-only text and a missing font are skipped quietly, so callers need
		// not check either.
		if(s == null || "".equals(s.trim()) || f == null) return ;
		// The font colour is restored afterwards because the font is shared, and other callers
		// expect its previous colour.
		int old = f.getColor();
		f.setColor(color);
		f.drawScaleText(s, x, y, scale);
		f.setColor(old);
	}
	
	public static int getFontHeight() {
		return getFontHeight(m_gameText);
	}
	
	public static int getFontHeight(JavaFont f) {
		if(f == null) return 0;
		return f.getFontHeight();
	}
	
	public static int getTextWidth(String s) {
		 return getTextWidth(m_gameText,s);
	}
	
	public static int getTextWidth(JavaFont f,String s) {
		if(f == null || s == null) return 0;
		return f.getNoScaledTextWidth(s);
	}
	
	public static int getScaledTextWidth(JavaFont font,String s,float scale)
	{
		if(font == null || s == null)
			return 0;
		return font.getScaledTextWidth(s, scale);
	}
	
	public static int getScaledFontHeight(float scale)
	{
		return getScaledFontHeight(m_gameText, scale);
	}
	
	public static int getScaledFontHeight(JavaFont font,float scale)
	{
		if(font == null)
			return 0;
		return (int) (font.getFontHeight() * scale);
	}
	
	public static int getTextWidthScrRatio(String s) {
		return getTextWidthScrRatio(m_gameText, s);
	}

	public static int getTextWidthScrRatio(JavaFont f, String s) {
		if (f == null || s == null)
			return 0;
		return f.getTextWidth(s);
	}

	public static int getFontHeightScrRatio() {
		return getFontHeightScrRatio(m_gameText);
	}

	public static int getFontHeightScrRatio(JavaFont f) {
		if (f == null)
			return 0;
		return (int) (f.getFontHeight() * MainActivity.scaled);
	}

	public static void drawStringScrRatio(String s, int x, int y, int color) {
		drawStringScrRatio(m_gameText, s, x, y, color);
	}

	public static void drawStringScrRatio(JavaFont font, String s, int x, int y, int color) {
		drawScaledString(font, s, x, y, MainActivity.scaled, color);
	}
	
	public static void drawBorderString(String s,int x,int y,int textClr,int borderClr,float scale)
	{
		if(s==null || "".equals(s.trim()))
			return;
		//draw border
		Point[] poses = {new Point(0,0),new Point(-1,-1),new Point(1,-1),new Point(-1,1),new Point(1,1)};
		// The loop runs backwards so the centre copy, index 0, is drawn last and sits on top of
		// the border.
		for(int i=poses.length - 1;i>=0;--i)
		{
			int clr = (i==0) ? textClr : borderClr;
			drawScaledString(s,x+poses[i].x,y+poses[i].y,scale,clr);
		}
	}
	
	void ProcessChangePlayCardTargetMsg(byte[] msg) 
	{
		Player player = GetPlayer(msg[0]);
		if (player == null || m_actions.isEmpty()) 
		{
			return;
		}
		
		// The first queued action supplies the source seat. The check above keeps elementAt(0)
		// from failing on an empty queue.
		Player sPlayer = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
		
		// The switch has only a default branch, so every seat value takes the same path.
		switch (msg[0]) {
		default:
			if (sPlayer != null) {
				sPlayer.m_ViewId = 5;
			}
			// Only one player keeps view 4 as the target. The old target is cleared before the new
			// one is marked.
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null && Players[i].m_ViewId == 4) {
					Players[i].m_ViewId = 0;
				}
			}
			player.m_ViewId = 4;
			break;
		}

	}
	/**
	 * View 5 marks the card's source and view 4 marks its targets. Targets also lose their
	 * selection highlight.
	 */
	void setView() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null
					&& msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
				Players[i].m_ViewId = 5;
			}
			if ((msgUsePlayCard.destCount >= 1) && Players[i] != null
					&& msgUsePlayCard.destSeatId[0] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;

			}
			if ((msgUsePlayCard.destCount == 2) && Players[i] != null
					&& msgUsePlayCard.destSeatId[1] == Players[i].m_seatId) {
				Players[i].m_isSel = false;

				Players[i].m_ViewId = 4;
			}
			// With three targets only indices 1 and 2 are matched here. Index 0 is already handled
			// by the destCount >= 1 branch.
			if ((msgUsePlayCard.destCount == 3) && Players[i] != null
					&& 
					(msgUsePlayCard.destSeatId[2] == Players[i].m_seatId 
					|| msgUsePlayCard.destSeatId[1] == Players[i].m_seatId)) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
		}
		// The local player is not in Players, so it is checked on its own. If it is the source, it
		// gets view 5 and none of the target branches run.
		if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
			m_me.m_ViewId = 5;
		} else if ((msgUsePlayCard.destCount >= 1)
				&& msgUsePlayCard.destSeatId[0] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		} else if ((msgUsePlayCard.destCount == 2)
				&& msgUsePlayCard.destSeatId[1] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		} else if ((msgUsePlayCard.destCount == 3) 
				&&(msgUsePlayCard.destSeatId[2] == m_me.m_seatId 
				|| msgUsePlayCard.destSeatId[1] == m_me.m_seatId)) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
	}
	//记录出牌历史
	void ProcessGameCardView(byte srcSeatId,byte[] destId , int destCount,int cardId)
	{
		String szDest="";
		// szDest stays empty when there is no target or the first target seat has no player.
		if(destCount>0)
		{
			Player dest=GetPlayer(destId[0]);
			if(dest!=null)
			{
				szDest=dest.GetCharacterName();
			}
		}	
		Player src=GetPlayer(srcSeatId);
		if(src!=null){
			String szSrc=src.GetCharacterName();
			int color = (int)0xFFFFFFFF;
			this.m_isMan=src.GetCharacterGender();
			PlayCard playCard = GetPlayCard(cardId);
			// An unknown card id logs nothing.
			if (playCard==null)
			{
				return ;
			}
			switch(playCard.GetSpellId())
			{
				case 1://[杀]
				{
					String szNews=""+playCard.getColor()+playCard.getNum()+"【杀】";
					if(playCard.m_imgId==42)
					{
						szNews=""+playCard.getColor()+playCard.getNum()+"【火杀】";
					}
					else if(playCard.m_imgId==43)
					{
						szNews=""+playCard.getColor()+playCard.getNum()+"【雷杀】";
					}
					GraphicsUtil.pt("sha xiaoguo0");
					// This check runs before the helper and duel checks; a kill that matches
					// several of them is only logged by the first.
					if(HasShaAction(0))
					{
						this.setView();
						GraphicsUtil.pt("sha xiaoguo1");
						if(destCount==1)
						{
							his.add(srcSeatId, ""+szSrc+"对"+szDest+"使用"+szNews,color);
						}						
					}
					else if(HasAction( m_actions.size() - 2,13, 32))//帮刘备得  杀
					{
						his.add(srcSeatId, szSrc+"帮刘备对"+szDest+"出了"+szNews,color);
					}
					else if(HasAction(0, 1, 8) || HasAction(0, 3, 68))//决斗中出杀
					{
						his.add(srcSeatId,""+szSrc+"【决斗】中对"+szDest+"使用了"+szNews,color);
					}
					else if(HasAction(0, 1, 9))//南蛮入侵中出杀
					{
						his.add(srcSeatId, szSrc+"使用了卡牌"+szNews,color);
					}
					else if(HasAction(0, 1, 14))//借刀杀人中出杀不记录
					{
					}
					
					break;					
				}
				case 2://[闪]
				{					
					// Same second-to-last action check as the kill case, for the dodge a helper
					// plays.
					if(HasAction( m_actions.size()-2,13, 43))//帮曹操  闪
					{
						   his.add(srcSeatId,""+szSrc+"帮曹操使用了"+playCard.getColor()+playCard.getNum()+"【闪】",color);
					}					
					else
					{
						   his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【闪】",color);
					}
					break;
				}
				case 3://[桃子]
				{
					his.add(srcSeatId,szSrc+"使用了"+playCard.getColor()+playCard.getNum()+"【桃】",color);
					break;
				}
				case 4://[顺手牵羊]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【顺手牵羊】",color);
					break;
				}
				case 5://[过河拆桥]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【过河拆桥】",color);
					break;
				}
				case 6://[五谷丰登]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【五谷丰登】",color);
					break;
				}
				case 7://[无中生有]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【无中生有】",color);
					break;
				}
				case 8://[决斗]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【决斗】",color);
					break;
				}
				case 9://[南蛮入侵]
				{
					// This branch uses msgUsePlayCard's source seat, not srcSeatId, so
					// msgUsePlayCard must be set before this call. The source gets view 5 and
					// every other seated player gets view 4.
					for(int i=0;i<7;i++)
					{
						if(this.Players[i]!=null){
					        if(msgUsePlayCard.srcSeatId==this.Players[i].m_seatId){
								 Players[i].m_ViewId = 5;
							 }else
							 {
								 Players[i].m_ViewId = 4;
							 }
						
						}
					}
					
					// m_me is not in the Players loop's coverage by assumption, so its view is set
					// separately with the same rule.
					if(msgUsePlayCard.srcSeatId==this.m_me.m_seatId){
						 m_me.m_ViewId = 5;
					 }else
					 {
						 m_me.m_ViewId = 4;
					 }
					this.his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【南蛮入侵】",color);
					break;
				}
				case 10://[万箭齐发]
				{
					for(int i=0;i<7;i++)
					{
						if(this.Players[i]!=null){
					        if(msgUsePlayCard.srcSeatId==this.Players[i].m_seatId){
								 Players[i].m_ViewId = 5;
							 }else
							 {
								 Players[i].m_ViewId = 4;
							 }
						
						}
					}
					
					if(msgUsePlayCard.srcSeatId==this.m_me.m_seatId){
						 m_me.m_ViewId = 5;
					 }else
					 {
						 m_me.m_ViewId = 4;
					 }
					this.his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【万箭齐发】",color);
					break;
				}
				case 11://[闪电]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【闪电】",color);
					break;
				}			
				case 12://[桃园结义]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【桃园结义】",color);
					break;
				}
				case 13://[无懈可击]
				{
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【无懈可击】",color);
					m_midText.AddText(szSrc, "使用了卡牌", "【无懈可击", playCard);
					break;
				}
				case 14://[借刀杀人]
				{
					// Reads destId[1] without checking destCount, so destId needs at least two
					// entries. If that player is missing, nothing is logged for this card.
					Player se=GetPlayer(destId[1]);
					if(se!=null){
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【借刀杀人】",color);
					his.add(srcSeatId, "指使其对"+se.GetCharacterName()+"使用"+playCard.getColor()+playCard.getNum()+"【杀】",color);
					
					}
					break;
				}
				case 15://[乐不思蜀]
				{
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【乐不思蜀】",color);
					break;
				}
				case 16://[八卦阵 ]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【八卦阵】",color);
					break;
				}
				case 17://[赤兔]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【赤兔】",color);
					break;
				}
				case 18://[紫騂]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【紫騂】",color);
					break;
				}
				case 19://[大宛]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【大宛】",color);
					break;
				}
				case 20://[绝影]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【绝影】",color);
					break;
				}
				case 21://[的卢]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【的卢】",color);
					break;
				}
				case 22://[爪黄飞电]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【爪黄飞电】",color);
					break;
				}
				case 23://[诸葛连弩]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【诸葛连弩】",color);
					break;
				}
				case 24://[雌雄双股剑]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【雌雄双股剑】",color);
					break;
				}
				case 25://[青釭剑]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【青釭剑】",color);
					break;
				}
				case 26://[青龙偃月刀]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【青龙偃月刀】",color);
					break;
				}
				case 27://[丈八蛇矛]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【丈八蛇矛】",color);
					break;
				}
				case 28://[贯石斧]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【贯石斧】",color);
					break;
				}
				case 29://[方天画戟]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【方天画戟】",color);
					break;
				}
				case 30://[麒麟弓]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【麒麟弓】",color);
					break;
				}
				case 83://[火攻]
				{
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【火攻】",color);
					break;
				}
				case 85://[铁索连环]
				{
					// With no targets, the card is logged as recast rather than used.
					if(destCount<=0)
					{
						his.add(srcSeatId, szSrc+"打出了"+playCard.getColor()+playCard.getNum()+"【铁索连环】进行重铸",color);
					}
					else
					{
						this.setView();
						// szDest already holds destId[0]'s name, so this loop starts at 1. It runs
						// to destId.length, not destCount, and skips players who have no character
						// card.
						for(int i=1;i<destId.length;i++)
						{
							Player pp=GetPlayer(destId[i]);
							if(pp!=null)
							{
								if(pp.GetCharacterCard()!=null){
									szDest=""+szDest+"和"+pp.GetCharacterName();
								}
							}
						}
						his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【铁索连环】",color);
						
					}
					
					break;
				}
				
			}
		}	
	}
	//玩家信息
	void ProcessPlayerInfoInGame(byte[] params)
	{	
		m_meFigure = params[1];
		// The count is a signed byte; a negative value skips the loop and adds no cards.
		int cardCount = params[2];
		int cardId;
		// Each card in PlayCardList is compared with every id in params[3..3+cardCount-1], so
		// params must hold at least 3+cardCount bytes. A duplicated id adds the same card to the
		// hand twice.
		Iterator<PlayCard> itt = PlayCardList.iterator();
		PlayCard playCard=null;
		int j;
		while(itt.hasNext())
		{
			playCard = itt.next();
			for(j=0;j<cardCount;j++)
			{
				cardId = params[3+j];
				if(playCard.GetCardId()==cardId)
				{
					m_me.m_handCardList.add(playCard);
				}
			}
		}
	}	
	//玩家状态变化
	void ProcessPlayerFlagChange(byte[] params)
	{
		byte srcSeatId = params[0];
		Player rs = GetPlayer(srcSeatId);
		if(rs!=null)
		{
			// Only a flag value of 1 takes the new state from params[2]; any other value clears
			// the state to 0.
			if(params[1] == (byte)1)
			{
				rs.m_isState = params[2];
			}
			else
			{
				rs.m_isState = 0;
			}
		}
	}
	//获取选色
	void ProcessSelColor(byte[]params)
	{
		for(byte i=0;i<params.length;i++)
		{
			GraphicsUtil.pt("p:"+params[i]);
		}
		int srcSeatId=0;
		// The seat and the suit are each read as a short, at offsets 0 and 2. Suit values 0 to 3
		// map to hearts, diamonds, spades and clubs; other values log nothing.
		srcSeatId=GraphicsUtil.getShortFromPack(params, 0);
		Player p=this.GetPlayer(srcSeatId);
		int s=0;
		if(p!=null){
		s=GraphicsUtil.getShortFromPack(params, 2);
		switch(s)
		{
		case 0:
		{
			 his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是红桃",-1);
			 
			break;
		}
		case 1:
		{
			 his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是方块",-1);
			 
			break;
		}
		case 2:
		{
			his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是黑桃",-1);
			
			break;
		}
		case 3:
		{
			his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是梅花",-1);			
			break;
		}
		}
			 
		}
	}
	//蛊惑质疑答复
	void ProcessGuHuoQuestionRsp(byte[] params){
		Player srcplay=this.GetPlayer(params[0]);
		if(srcplay !=null){
		String Name=srcplay.GetCharacterName();
		// The spell id is a short at offset 1, so params[3] is the question flag: 1 means
		// questioned, anything else means not questioned.
		Spell spell=SpellDatParser.getSpell(GraphicsUtil.getShortFromPack(params, 1));
		if(spell!=null){
		String spellName=spell.GetName();
		if(params[3]==1)
		{
		  his.add(params[0],Name+"对于吉的『蛊惑』"+spellName,-1);
		  his.add(params[0], "表示质疑",-1);
		}else
		{
			his.add(params[0],Name+"对于吉的『蛊惑』"+spellName,-1);
			his.add(params[0], "表示不质疑",-1);
		}
			// The flag is cleared only when both the player and the spell are found.
			m_flagZY=false;
		}
		}
	}
	//弃牌
	void ProcessBuQuDisCardRep(byte[] params){
		// The discard count comes from params[5]; the same byte is shown in the prompt text.
		buQudisCardCount=params[5];
		b_buquEnter.frameId=0;
		szmsg="请弃掉"+params[5]+"张『不屈』状态卡牌";
		m_flagText=true;
	}
	
	//按牌id二分查找卡牌
	public static PlayCard GetPlayCard(int cardId)
	{
		// Binary search: PlayCardList must be sorted by ascending card id, or matches can be
		// missed. Returns null for a null or empty list, and for any id outside the first and last
		// ids.
		if(PlayCardList==null||PlayCardList.size()<=0){
			return null;
		}
		int begin=0;
		int end=PlayCardList.size()-1;
		int center=(begin+end) / 2;
		// Range check up front: an id below the first or above the last card can never match, so
		// the loop is skipped.
		if(cardId<PlayCardList.get(begin).GetCardId()
				||cardId>PlayCardList.get(end).GetCardId())
		{
			return null;
		}
		while(begin<=end)
		{
			if(cardId==PlayCardList.get(center).GetCardId())
			{
				return PlayCardList.get(center);
			}
			if(cardId>PlayCardList.get(center).GetCardId())
			{
				begin=center+1;
			}
			else if(cardId<PlayCardList.get(center).GetCardId())
			{
				end=center-1;
			}
			// Center is recomputed after each narrowing. Example: size 8 gives begin 0, end 7,
			// center 3; if the id is larger, begin becomes 4 and center 5.
			center=(begin+end) / 2;
		}	
		return null;
	}
	static byte switchSeat(int SeatId) {				// SeatId转换为位置0～6，找不到时返回7

		for (byte i = 0; i < Players.length; i++) {

			if (Players[i] != null && Players[i].m_seatId == SeatId) {
				return i;
			}

		}
		// 7 equals PlayersPosX.length, so switchPos treats it as out of range rather than reading
		// past the array.
		return 7;
	}
	static Point switchPos(int seat){			// SeatId转换为坐标点
		Point point;
		// The local player is matched on the raw seat id and placed at bottom centre rather than
		// in a head slot.
		if (seat == m_mySeat) {
			point = new Point((sWidth >> 1), (sHeight - GraphicsUtil
					.getHeight(478)));
		} else {
			int i = switchSeat(seat);
			// This is false only for the not-found value 7; that player then maps to Point(0,0).
			if (i < PlayersPosX.length) {
				// The point is the centre of the head image in that slot, e.g. slot 3 with a 64×64
				// head gives (163, 34).
				point = new Point(PlayersPosX[i]
						+ GameTable.sHeadsFont.getImgWidth() / 2,
						PlayersPosY[i]
								+ GameTable.sHeadsFont.getImgHeight() / 2);
			} else {
				point = new Point();
			}
		}
		return point;
	}
	/*
	 * 检查该动作是否为出杀
	 */
	boolean HasShaAction(int idx) {
		// An index outside m_actions, including any index into an empty vector, counts as no sha.
		if (idx >= 0 && idx < m_actions.size()) {
			Action pAction = m_actions.elementAt(idx);
			switch (pAction.GetType()) {
			case 1://出牌
				Action_PlayCard pPlayCardAc = (Action_PlayCard)pAction;
				if (pPlayCardAc != null && pPlayCardAc.GetSpellId() == 1) {// 直接出杀
					return true;
				}
				break;
			case 3:// 使用角色技能
				Action_UseCharacterSkill pSpellAc = (Action_UseCharacterSkill)pAction;
				Player player = GetPlayer(pSpellAc.GetSrcSeatId());
				if (player == null)
					return false;
				Spell pSpell = player.GetCharacterSpell(pSpellAc
						.GetSpellId());
				if (pSpell == null)
					return false;
				// 这些技能视为出杀
				switch (pSpell.GetSpellId()) {

				case 33:
				case 32:
				case 37:
				case 73:
					return true;
				default:
					break;
				}
			// A character skill whose spell is not in the list above falls through to here and
			// also yields false.
			default:
				return false;
			}
		}
		return false;

	}
	// 左轨模式结算画面
	void drawZuoGuiResult(){
		// With no result list, or no non-zero result for my seat, the screen shows a win.
		boolean win = true;// 玩家是不是胜利了
		if(m_Result!=null){
			for(gameResult gr:m_Result){
				if(gr!=null&&gr.seatId==m_mySeat&&gr.mResult!=0){
					win = false;
					break;
				}
			}
			// The timer is cancelled only when results exist, so the countdown stops once the game
			// is settled.
			if(timer!=null) timer.cancel();
		}
		int y = (GameTable.sHeight -GraphicsUtil.getHeight(1541))/2;
		if (win) {

			GraphicsUtil.drawImage(1541, GraphicsUtil.getMidPosX(1541),
					y);//背景
			GraphicsUtil.drawImage(1505, GraphicsUtil.getMidPosX(1505),
					y);
			GraphicsUtil.fillRect(
					gl,
					0x6F000000,
					(GameTable.sWidth - GraphicsUtil.ToScaled(250.0f)) / 2,
					(GameTable.sHeight - GraphicsUtil.ToScaled(120.0f)) / 2,
					GraphicsUtil.ToScaled(250.0f), GraphicsUtil
							.ToScaled(120.0f));//渲染遮罩层
			GraphicsUtil.drawImage(1540, GraphicsUtil.getMidPosX(1540),
					y + GraphicsUtil.ToScaled(100.0f));
			// The label is placed so that the full "label plus mm:ss" line is centred, and the
			// time is drawn right after the label.
			drawStringScrRatio("您的成绩为:",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:00:00"))/2,y+ GraphicsUtil.ToScaled(140.0f), 0xffffffff);//显示成绩
			// The score is the elapsed time, e.g. a maximum of 300 with 120 left shows 180.
			drawZuoGuiTime(m_timeCountMax-m_timeCountDown,(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:00:00"))/2+GameTable.getTextWidthScrRatio("您的成绩为:"),y+GraphicsUtil.ToScaled(140.0f),0xff6fff6c);//显示成绩
		} else {

			GraphicsUtil.drawImage(1541, GraphicsUtil.getMidPosX(1541),
					y);//渲染背景
			GraphicsUtil.drawImage(772, GraphicsUtil.getMidPosX(772),
					y);
			GraphicsUtil.fillRect( gl,
					0x6F000000,
					(GameTable.sWidth - GraphicsUtil.ToScaled(250.0f)) / 2,
					(GameTable.sHeight - GraphicsUtil.ToScaled(120.0f)) / 2,
					GraphicsUtil.ToScaled(250.0f), GraphicsUtil
							.ToScaled(120.0f));
			GraphicsUtil.drawImage(1538, GraphicsUtil.getMidPosX(1538),
					y + GraphicsUtil.ToScaled(100.0f));
			drawStringScrRatio("您的成绩为:",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2,y+ GraphicsUtil.ToScaled(140.0f), 0xffffffff);
			drawStringScrRatio("第   关",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2+GameTable.getTextWidthScrRatio("您的成绩为:"),y+GraphicsUtil.ToScaled(140.0f),0xff6fff6c);
			// The level digit image is offset from 875, so level 1 draws image 875 and level 3
			// draws 877.
			GraphicsUtil.drawImage(875+m_zuoguiLevel-1, (GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2+GameTable.getTextWidthScrRatio("您的成绩为:第"),y+GraphicsUtil.ToScaled(135.0f));//显示通关数
			drawScaledString("胜败乃兵家常事 请大侠重新来过",GraphicsUtil.getMidPosX(1541)+GraphicsUtil.ToScaled(30.0f),GraphicsUtil.ToScaled(170.0f)+y,(float)(MainActivity.scaled-0.4),0xfffff17d);
		}

		// 游戏结束的按钮
		if (null == b_countEnter) {

			short mResGoOnX = (short) ((GameTable.sWidth - GraphicsUtil
					.getWidth(296)) >> 1);
			int mResBtnY = y + GraphicsUtil.ToScaled(210.0f);

			b_countEnter = new Button(
					247,
					250,
					251,
					246);
			b_countEnter.setPox(mResGoOnX, mResBtnY);

		}
		b_countEnter.displayButton();
	}
	
	void drawResult()
	{
		try
		{
			if (mBtnResultGoOn == null)
			{
				int btnX = (short) ((sWidth - GraphicsUtil.getWidth(296)) >> 1);
				int btnY = (short) (sHeight - 1.3 * GraphicsUtil.getHeight(296));
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5)
				{
					// In model class 5 both buttons are shown, so the width is split into thirds
					// to leave room for the second button at twice the first button's width to its
					// right.
					btnX = (sWidth - GraphicsUtil.getWidth(296) * 2) / 3;
				}
				mBtnResultGoOn = new cImgButton(296, 297, 297);
				mBtnResultGoOn.setPos(btnX, btnY);
				
				mBtnResultBack = new cImgButton(298, 299, 299);
				mBtnResultBack.setPos(btnX + mBtnResultGoOn.width() * 2, btnY);
			}
			// The panel slides in from the right by 48 pixels per frame until the offset reaches
			// 0. The level-up animation starts on the frame the offset first drops to 48 or less;
			// any smaller offset snaps to 0 on the next frame.
			if (m_resPox > 48)
			{
				m_resPox -= 48;
				if (m_resPox <= 48 && animGameLvlUp != null)
				{
					animGameLvlUp.start();
				}
			}
			else
			{
				m_resPox = 0;
			}
			
			if (ctResults == null)
			{
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);// 创建画笔
				p.setStyle(Paint.Style.FILL);// 设置填满
				p.setColor(0x99000000);
				Bitmap bmTtlBg = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"common_dialog/dialog_title_bg.png")));
				Bitmap bmTitle = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/ttl.png")));
				Bitmap bmAchieve = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/achive.png")));
				Bitmap bmFig0 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon1.png")));
				Bitmap bmFig1 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon2.png")));
				Bitmap bmFig2 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon3.png")));
				Bitmap bmFig3 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon4.png")));
				Bitmap bmLine = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/gradline.png")));
				Bitmap bmFig0D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon1_dead.png")));
				Bitmap bmFig1D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon2_dead.png")));
				Bitmap bmFig2D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon3_dead.png")));
				Bitmap bmFig3D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon4_dead.png")));
				Bitmap bmNewbie = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/newbie.png")));
				Bitmap bmFig3v3G = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_3_cool.png")));
				Bitmap bmFig3v3GWarm = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_2_warm.png")));
				Bitmap bmFig3v3GDied = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_g_dead.png")));
				Bitmap bmFig3v3K = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_4_cool.png")));
				
				boolean bMatchMode = false;
				if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5))
					bMatchMode = true;
				
				String[] szTitle = new String[] { "阵营", "武将/昵称", "经验", "功勋", "胜负", "特殊", };
				String[] szMatchTitle = new String[] { "阵营", "武将/昵称", "积分", "附加分", "胜负", "特殊", };
				if (bMatchMode)
					szTitle = szMatchTitle;
				int fontSizeTitle, fontSizeItem;
				int clrTitle;
				int width_spacing;
				fontSizeTitle = 24;
				fontSizeItem = 20;
				clrTitle = 0xFFB7A475;
				width_spacing = 50;
				fontSizeTitle = GraphicsUtil.ToScaled(fontSizeTitle);
				fontSizeItem = GraphicsUtil.ToScaled(fontSizeItem);
				width_spacing = GraphicsUtil.ToScaled(width_spacing);
				p.setTextSize(fontSizeTitle);
				p.setColor(clrTitle);
				StringBuffer strbuff = new StringBuffer();
				for (String str : szTitle)
				{
					strbuff.append(str);
				}
				// Total width is every title measured back to back plus one spacing gap between
				// each pair; with six titles that is five gaps, e.g. five times 50 scaled units.
				int width_total = (int) (p.measureText(strbuff.toString()) + ((szTitle.length - 1) * width_spacing));
				
				bmLine = Bitmap.createScaledBitmap(bmLine, width_total, bmLine.getHeight(), false);
				
				// Two extra slots come before the player rows: index 0 is the title header and
				// index 1 is the gradient separator line.
				Bitmap[] bmResult = new Bitmap[m_playerCount + 2];
				Canvas canvas = null;
				p.setTextSize(fontSizeTitle);
				bmResult[0] = Bitmap.createBitmap(width_total, bmTtlBg.getHeight() + 10 + fontSizeTitle, Bitmap.Config.ARGB_4444);
				canvas = new Canvas(bmResult[0]);
				canvas.drawBitmap(bmTtlBg, width_total - bmTtlBg.getWidth() >> 1, 0, null);
				canvas.drawBitmap(bmTitle, width_total - bmTitle.getWidth() >> 1, bmTtlBg.getHeight() - bmTitle.getHeight() >> 1, null);
				int pos_x = 0;
				ArrayList<Integer> xPosList = new ArrayList<Integer>();
				for (String str : szTitle)
				{
					canvas.drawText(str, pos_x, bmTtlBg.getHeight() + 10 - p.ascent(), p);
					int v = (int) p.measureText(str);
					// Each column's anchor is the horizontal middle of its title; the row cells
					// below are centred or right-aligned against these six anchors, so the title
					// list and the index used in each cell must stay in step.
					xPosList.add((v / 2) + pos_x);
					pos_x += v + width_spacing;
				}
				
				bmResult[1] = bmLine;
				
				p.setColor(0xFFFFFF00);
				p.setTextSize(fontSizeItem);
				for (int i = 0, pos_y = bmFig0.getHeight() + 4; i < m_playerCount; i++)
				{
					// Each row is exactly one figure icon high plus 4 pixels, and text is placed
					// on the row's bottom edge using descent so it sits inside the bitmap.
					bmResult[i + 2] = Bitmap.createBitmap(width_total, pos_y, Bitmap.Config.ARGB_4444);
					canvas = new Canvas(bmResult[i + 2]);
					
					Bitmap bmFig = bmFig0;
					if (m_Result[i].mStatus != 1)
						bmFig = bmFig0D;
					if (MainActivity.m_CurrentInModeInfo.is3v3())
					{
						// 3v3
						switch (m_Result[i].mFigure)
						{
							case 1:
								bmFig = bmFig0;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
							case 2:
								bmFig = bmFig3v3GWarm;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3v3GDied;
								break;
							case 3:
								bmFig = bmFig3v3G;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3v3GDied;
								break;
							case 4:
								bmFig = bmFig3v3K;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
						}
					}
					else if (MainActivity.m_CurrentInModeInfo.getModel() == 28)
					{
						Player p1 = GetPlayer(m_Result[i].seatId);
						if (p1 != null)
						{
							switch (p1.GetCharacterCountry())
							{
								case 2:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_shu.png")));
									break;
								case 1:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_wei.png")));
									break;
								case 3:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_wu.png")));
									break;
								case 4:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_qun.png")));
									break;
								default:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_ye.png")));
									break;
							}
							// Figure 4 always shows the same icon as an unknown faction, whatever
							// the character's country.
							if (p1.m_figure == 4)
							{
								bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
										"result/power_ye.png")));
							}
							// A dead player's faction icon is redrawn through a zero-saturation
							// colour matrix into a new bitmap, so it shows in greyscale.
							if (m_Result[i].mStatus != 1)
							{ // 死亡变做灰色
								Paint paint = new Paint();
								ColorMatrix colorMatrix0 = new ColorMatrix();
								colorMatrix0.setSaturation(0);
								paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix0));
								
								Bitmap bit00 = Bitmap.createBitmap(bmFig.getWidth(), bmFig.getHeight(), Bitmap.Config.ARGB_4444);
								Canvas canvas00 = new Canvas(bit00);
								canvas00.drawBitmap(bmFig, 0, 0, paint);
								bmFig = bit00;
							}
						}
					}
					else
					{
						switch (m_Result[i].mFigure)
						{
							case 1:
								bmFig = bmFig0;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
							case 2:
								bmFig = bmFig1;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig1D;
								break;
							case 3:
								bmFig = bmFig2;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig2D;
								break;
							case 4:
								bmFig = bmFig3;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3D;
								break;
						}
					}
					int pos_x1 = xPosList.get(0) - (bmFig.getWidth() / 2);
					canvas.drawBitmap(bmFig, pos_x1, pos_y - bmFig.getHeight(), p);
					// Clears any colour filter so the text that follows is drawn in plain colours.
					p.setColorFilter(null);
					String strName = m_Result[i].charName + "/";
					int nameCnt = 0;
					int nClipIndex;
					// wide characters count double; the nickname is cut after 8 units
					for (nClipIndex = 0; (nClipIndex < m_Result[i].szNick.length()) && (nameCnt < 8); nClipIndex++)
					{
						char c = m_Result[i].szNick.charAt(nClipIndex);
						if (c >= 0 && c <= 255)
							nameCnt++;
						else
							nameCnt += 2;
						strName += c;
					}
					if (nClipIndex < m_Result[i].szNick.length())
						strName = strName + "..";
					p.setTextAlign(Paint.Align.LEFT);
					String strWarrName = m_Result[i].charName + "/";
					p.setColor(0xFFFFFF00);
					// The name is centred as a whole on the second column, then drawn in two
					// colours: the character name in yellow and the clipped nickname in white
					// right after it.
					canvas.drawText(strWarrName, xPosList.get(1) - (p.measureText(strName) / 2), pos_y - p.descent(), p);
					p.setColor(0xFFFFFFFF);
					canvas.drawText(strName.substring(strWarrName.length()), xPosList.get(1) - (p.measureText(strName) / 2)
							+ p.measureText(strWarrName), pos_y - p.descent(), p);
					p.setColor(0xFFFFFF00);
					int experience = m_Result[i].mScore;
					String strExp = (experience >= 0 ? "+" : "") + experience;
					if (bMatchMode)
					{
						// In match mode the bonus is folded into the shown score, which is
						// right-aligned on the fourth column instead of the third.
						strExp = (m_Result[i].mAdd + experience >= 0 ? "+" : "") + (m_Result[i].mAdd + experience);
						canvas.drawText(strExp, xPosList.get(3) - p.measureText(strExp), pos_y - p.descent(), p);
					}
					else
					{
						canvas.drawText(strExp, xPosList.get(2) - p.measureText(strExp), pos_y - p.descent(), p);
					}
					if (m_Result[i].mAdd > 0)
					{
						String strAdd = "(+" + (int) m_Result[i].mAdd + ")";
						p.setColor(0xFFFFFFFF);
						if (!bMatchMode)
							canvas.drawText(strAdd, xPosList.get(2) - p.measureText(strExp) + p.measureText(strExp), pos_y - p.descent(), p);
					}
					p.setTextAlign(Paint.Align.CENTER);
					int nFuncMertis = m_Result[i].mGrace;
					String strMert = (nFuncMertis >= 0 ? "+" : "") + nFuncMertis;
					if (nFuncMertis > 0)
						p.setColor(0xFFFF0000);
					else
						p.setColor(0xFF00FF00);
					// In match mode the two middle columns swap, so the value goes under the third
					// title rather than the fourth.
					if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5))
					{
						canvas.drawText(strMert, xPosList.get(2), pos_y - p.descent(), p);
					}
					else
					{
						canvas.drawText(strMert, xPosList.get(3), pos_y - p.descent(), p);
					}
					// Result colour: one colour when mResult is 0, otherwise red when the player
					// escaped and blue when not.
					if (m_Result[i].mResult == 0)
					{
						p.setColor(0xFFFFAD2B);
					}
					else
					{
						if (m_Result[i].mEscape != 0)
						{
							p.setColor(0xFFED3434);
						}
						else
						{
							p.setColor(0xFF4DD3FF);
						}
					}
					canvas.drawText(m_Result[i].getResult(), xPosList.get(4), pos_y - p.descent(), p);
					p.setColor(0xFFFFFF00);
					
					// 获得成就
					if (((Def.GAMEVRESION < 10088) && (m_Result[i].mZhanGong != 0))
							|| ((Def.GAMEVRESION >= 10088) && (m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_get_ach.value())))
					{
						canvas.drawBitmap(bmAchieve, xPosList.get(5) - (bmAchieve.getWidth() / 2), (pos_y - bmAchieve.getHeight()) / 2,
								p);
					}
					else if (Def.GAMEVRESION >= 10088)
					{
						if (m_Result[i].mResult == 1)
						{
							if (m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_beginner.value())
							{
								canvas.drawBitmap(bmNewbie, xPosList.get(5) - (bmNewbie.getWidth() / 2), (pos_y - bmNewbie.getHeight())
										/ 2, p);
							}
						}
					}
				}
				
				// Slots 0 and 1 hold the header and the line, player rows start at 2, so at most 8
				// player rows get a texture; later rows are left null and skipped when drawing.
				ctResults = new CTexture[10];
				for (int i = 0; i < ctResults.length; i++)
				{
					if ((i < bmResult.length) && (bmResult[i] != null))
					{
						ctResults[i] = new CTexture();
						ctResults[i].initTextureWithData(bmResult[i], gl);
					}
				}
				bmAchieve.recycle();
				bmFig0.recycle();
				bmFig1.recycle();
				bmFig2.recycle();
				bmFig3.recycle();
				bmLine.recycle();
				bmFig0D.recycle();
				bmFig1D.recycle();
				bmFig2D.recycle();
				bmFig3D.recycle();
				bmNewbie.recycle();
				for (int i = 0; i < bmResult.length; i++)
				{
					if (bmResult[i] != null)
						bmResult[i].recycle();
					bmResult[i] = null;
				}
			}
			
			// The texture cache is built only once; later frames just redraw it shifted by the
			// current slide offset.
			if (ctResults != null)
			{
				GraphicsUtil.fillRect(gl, 0x99000000, m_resPox, 0, sWidth, sHeight);
				int yOffS = 10;
				int xOffS = sWidth >> 1;
				if (ctResults[0] != null)
				{
					xOffS = (sWidth - ctResults[0].getWidth()) >> 1;
					ctResults[0].draw(m_resPox + xOffS, yOffS);
					yOffS += ctResults[0].getHeight();
				}
				if (ctResults[1] != null)
				{
					ctResults[1].draw(m_resPox + xOffS, yOffS);
					yOffS += ctResults[1].getHeight();
				}
				for (int i = 0; i < m_playerCount; i++)
				{
					if ((i + 2) < ctResults.length && (ctResults[i + 2] != null))
					{
						// Every player row has the same height, so row i sits i row-heights below
						// the header and line; the separator is drawn one pixel above the row it
						// introduces.
						int yOff = ctResults[i + 2].getHeight() * i + yOffS;
						if (i > 0)
						{
							int figCrt = m_Result[i].mFigure;
							int figPrev = m_Result[i - 1].mFigure;
							// a separator line is drawn where a new group of figures begins
							if (MainActivity.m_CurrentInModeInfo.is3v3())
							{
								// In 3v3, figures 1 and 2 form one side and 3 and 4 the other, so
								// the separator goes above the first row of each side whose
								// predecessor belonged to the other side.
								if (((figCrt == 1) || (figCrt == 2))
										&& ((figPrev != 1) && (figPrev != 2)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								if (((figCrt == 3) || (figCrt == 4))
										&& ((figPrev != 3) && (figPrev != 4)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
							}
							else
							{
								if (((figCrt == 1) || (figCrt == 2))
										&& ((figPrev != 1) && (figPrev != 2)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								// In the non-3v3 layout figures 1 and 2 share one group while 3
								// and 4 each start their own, so a line is drawn when the figure
								// changes into 3 or into 4.
								if ((figCrt == 3) && (figPrev != 3))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								if ((figCrt == 4) && (figPrev != 4))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
							}
						}
						ctResults[i + 2].draw(m_resPox + xOffS, yOff);
					}
				}
			}
			// Buttons appear only once the panel has fully slid in; the back button exists only in
			// model class 5.
			if (m_resPox <= 0)
			{
				mBtnResultGoOn.draw(gl);
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5)
				{
					mBtnResultBack.draw(gl);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	  //play the sound for hero/card
    void playGameSound(int spellId)
    {
    	switch (spellId)
    	{
		case 1:
			PlayCard p = GetPlayCard(msgUsePlayCard.cardId);
			// 只有火杀和雷杀特殊处理
			String snd_suffix = "";
			// Image ids 42 and 43 select the fire and thunder variants of the card sound; every
			// other card uses the plain file name.
			if (p.m_imgId == 42)
			{
				snd_suffix = "_huosha";
			}
			if (p.m_imgId == 43)
			{
				snd_suffix = "_leisha";
			}
			// The file name is built from the zero-padded spell id, "m" when m_isMan is 1 and "w"
			// otherwise, then the suffix.
			String snd = String.format("snd/card/card_%03d_%s%s.ogg", spellId, (m_isMan == 1) ? "m" : "w", snd_suffix);
    		SoundManager.playSound(snd, false, false);
			break;
		// This spell only sounds when the message has at least one target.
		case 85:
			if ((msgUsePlayCard != null) && (msgUsePlayCard.destCount > 0))
			{
				Speaker.playCardSnd(spellId, (m_isMan != 2));
			}
			break;
    	default:
    	    // Any m_isMan value other than 2 counts as male here, while the case above uses the
    	    // sound of a woman for every value but 1.
    	    Speaker.playCardSnd(spellId, (m_isMan == 2 ? false : true));
    		break;
    	}
    }
    
    public void playVibrator()
	{
		// Vibrates for 500 milliseconds, and only when the setting is on and the app is in the
		// foreground.
		if (MainActivity.GameSetting.getHandOutShock() && !MainActivity.onBackGround)
		{
			vibrator.vibrate(500);
		}
	}
    
    void ActiveConfirmPlayButton(boolean show)
	{
		if (show)
		{
			buttonIndex = 0;
			buttonVis = true;
		}
		else
		{
			// Hiding sets the index to 2 and also clears the current selection through delSelWxkj.
			buttonIndex = 2;
			delSelWxkj();
		}
	}
    
    void ActiveCancelPlayButton(boolean show)
	{
		if (show)
		{
			buttonVis = true;
			buttonIndex2 = 0;
		}
		else
		{
			buttonIndex2 = 2;
			buttonGuoIndex = 0;
		}
	}


    /**
     * Fills m_figure and m_figure2 with the role counts for the current player count. Index 0 is
     * 主公, 1 忠臣, 2 反贼 and 3 内奸. In 1v1 and 3v3, m_figureId is left as it was.
     */
    void setGameInfo() {

        if (!(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.is1v1()) && !(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.is3v3())) {

            if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null && MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_two_treacherous) {
                // 双内奸模式下的身份配置
                if (m_playerCount == 8)
                    m_figureId = 6;

                if (m_playerCount == 6)
                    m_figureId = 3;
                else if (m_playerCount == 7)
                    m_figureId = 4;
                else if (m_playerCount == 5)
                    m_figureId = 1;
                else if (m_playerCount == 4)
                    m_figureId = 0;

            } else {
                if (m_playerCount == 4)
                    m_figureId = 0;
                else if (m_playerCount == 5)
                    m_figureId = 1;
                else if (m_playerCount == 6)
                    m_figureId = 2;
                else if (m_playerCount == 7)
                    m_figureId = 4;
                else if (m_playerCount == 8)
                    m_figureId = 5;
            }
        }

        for (byte i = 0; i < 4; i++) {
            m_figure[i] = 0;
            m_figure2[i] = 0;
        }

        // Fewer than 4 players do not use the table. 1 player is a 主公 only, 2 adds a 反贼, and 3
        // adds a 反贼 and a 内奸.
        if (m_playerCount < 4) {
            m_figure2[0] = 1;
            m_figure[0] = 1;
            if (m_playerCount == 2) {
                m_figure2[2] = 1;
                m_figure[2] = 1;
            }
            if (m_playerCount == 3) {
                m_figure2[3] = 1;
                m_figure2[2] = 1;

                m_figure[3] = 1;
                m_figure[2] = 1;
            }
        } else {
            for (byte i = 0; i < 4; i++) {
                // m_figureId must be a valid row (0 to 6) of m_figureSel. Player counts above 8
                // keep whatever id was set before.
                m_figure2[i] = m_figureSel[m_figureId][i];
                m_figure[i] = m_figureSel[m_figureId][i];
            }
        }

        GraphicsUtil.pt("figure deploy 人数：" + m_playerCount);
        GraphicsUtil.pt("figure deploy 主公=" + m_figure[0] + "/" + m_figure2[0]);
        GraphicsUtil.pt("figure deploy 忠臣=" + m_figure[1] + "/" + m_figure2[1]);
        GraphicsUtil.pt("figure deploy 反贼=" + m_figure[2] + "/" + m_figure2[2]);
        GraphicsUtil.pt("figure deploy 内奸=" + m_figure[3] + "/" + m_figure2[3]);
    }


    /**
     * 主立本护 effect. Two halves of image 1529 slide apart while image 1532 shrinks by 0.5 per frame
     * down to scale 1. selzlbhFame then counts down to -30, which holds the image on screen before
     * the flag is cleared.
     */
    void disPlayZlbh() {
        if (m_flagZlbh) {
            int x, y;
            x = (sWidth - GraphicsUtil.getWidth(1529) * 2) / 2;
            y = (sHeight - GraphicsUtil.getHeight(1529)) / 2;
            // Negative selzlbhFame values only act as a hold timer, so they are clamped to a 0
            // offset.
            GraphicsUtil.drawImage(1529, x - (selzlbhFame > 0 ? selzlbhFame : 0), y);
            GraphicsUtil.drawImage(1529, (float) (GraphicsUtil.getWidth(1529) + x + (selzlbhFame > 0 ? selzlbhFame : 0)), y,
                    64);
            GraphicsUtil.drawImage(1532, (sWidth - m_scalezlbh * GraphicsUtil.getWidth(1532)) / 2,
                    (sHeight - m_scalezlbh * GraphicsUtil.getHeight(1532)) / 2, m_scalezlbh,
                    255);

            if (selzlbhFame > 0)
                selzlbhFame -= GraphicsUtil.ToScaled(10.0F);

            if (m_scalezlbh > 1)
                m_scalezlbh -= 0.5;
            else {
                if (selzlbhFame > -30)
                    selzlbhFame--;
                else
                    m_flagZlbh = false;
            }
        }
    }

    /**
     * Draws this player's own countdown bar and, under it, the 元鼓战号 bar. Called once per frame,
     * and each call advances both bars.
     */
    void displayTimeBar(int left, int top) {
        if (Def.isSingleGame && SingleGame.isSinglePause) return;                // 若暂停了，则不显示
        if (m_me == null) return;
        /*显示元鼓战号时间条*/
        if (m_me.bYGBHShow) {
            if (m_me.YGBHRestTime > 0) {
                int lw = GraphicsUtil.getWidth(1513);
                int lh = GraphicsUtil.getHeight(1513);
                // The two lines below reduce to crtW = YGBHRestTime * lw / (YGBHMaxTime * 1000).
                // So the max appears to be in seconds and the rest time in milliseconds. Example:
                // lw 100, max 5, rest 5000 gives a full width of 100.
                float lPerFrm = lw / (float) m_me.YGBHMaxTime / 50f;
                float crtW = m_me.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.drawImage(1517, left, top + GraphicsUtil.getHeight(1444));
                GraphicsUtil.drawRectImage(1513, left, top + GraphicsUtil.getHeight(1444), (int) (lw - crtW));
                // The 元鼓战号 time only drains while the normal countdown is not running, so the two
                // bars never shrink at the same time. Each frame removes 20, which matches a 20 ms
                // frame.
                if (!timeFlag || !timeFlag2) {
                    m_me.YGBHRestTime = m_me.YGBHRestTime - 20;
                    NativeInit.drawParticles((int) (left + crtW), top + GraphicsUtil.getHeight(1444) + lh / 2, 0xff8fbeff);
                }
            }
        }
        /*当前人显示*/
        if (timeFlag && timeFlag2) {
            if (timeframe < GraphicsUtil.getWidth(1445)) {
                if (timeSpd != 0) {
                    // Per-frame step, assuming 20 ms per frame. Example: a bar 200 wide with
                    // timeSpd 10 gives 0.4 per frame, so it fills in 500 frames (10 s). When
                    // timeSpd is 0 the step from the previous timer is reused.
                    timed = (float) (GraphicsUtil.getWidth(1445) * 20) / (timeSpd * 1000);
                }
                timeframe = timeframe + timed;
            } else {
                timeframe = 0;
                timeFlag = false;
                // When the countdown runs out, the play buttons are only disabled if no 元鼓战号 time
                // is left. Otherwise the player can still act during that extra time.
                if (!m_me.bYGBHShow || m_me.YGBHRestTime <= 0) {
                    ActiveCancelPlayButton(false);
                    ActiveConfirmPlayButton(false);
                }
                m_flagText = false;
            }
            GraphicsUtil.drawImage(1444, left, top);
            GraphicsUtil.drawRectImage(1445, left, top, (int) timeframe);
            GraphicsUtil.drawImage(1448,
                    GraphicsUtil.getWidth(1444) + left - GraphicsUtil.getWidth(1448)
                            / 2 - timeframe, top);
        }
    }

    //显示玩家当前正在处理事件的时间条
    void displayTimeBarOthers(Player p, int x, int y) {
        if (Def.isSingleGame && SingleGame.isSinglePause) return;                // 若暂停了，则不显示
        if (p == null || p == m_me || (!p.m_timeFlag && !(p.bYGBHShow && p.YGBHRestTime > 0))) return;
        /*显示他人倒计时显示*/
        if (p.m_timeFlag) {
            if (p.timeframeOther < GraphicsUtil.getWidth(1440)) {
                if (timeSpd2 != 0) {
                    // Same 20 ms-per-frame step as the own bar, but based on timeSpd2. timeSpd2 is
                    // shared by all other players, so the last setTimeBar call sets the speed for
                    // everyone.
                    timeSpd3 = (float) (GraphicsUtil.getWidth(1440) * 20) / (timeSpd2 * 1000);
                }
                p.timeframeOther = p.timeframeOther + timeSpd3;
            } else {
                p.timeframeOther = 0;
                p.timeSpd4 = 0;
                p.m_timeFlag = false;
            }
            GraphicsUtil.drawImage(1442, x, y);
            GraphicsUtil.drawRectImage(1440, x, y, (int) p.timeframeOther);
            // The end marker is drawn only while enough bar is left to hold it, so it never sticks
            // out past the left edge.
            if (GraphicsUtil.getWidth(1442)
                    - p.timeframeOther > GraphicsUtil.getWidth(1441) - GraphicsUtil.ToScaled(3.0F)) {
                GraphicsUtil.drawImage(
                        1441,
                        GraphicsUtil.getWidth(1442) + x
                                - p.timeframeOther - GraphicsUtil.getWidth(1441) + GraphicsUtil.ToScaled(3.0F),
                        y);
            }

        }
        /*显示元鼓战号时间条*/
        if (p.bYGBHShow) {
            if (p.YGBHRestTime > 0) {
                int lw = GraphicsUtil.getWidth(1515);
                int lh = GraphicsUtil.getHeight(1515);
                float lPerFrm = lw / (float) p.YGBHMaxTime / 50f;
                float crtW = p.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.drawImage(1516, x, y + GraphicsUtil.getHeight(1442));
                GraphicsUtil.drawSpcImage(1515, x, y + GraphicsUtil.getHeight(1442), (int) crtW, lh);
                // As with the own bar, the 元鼓战号 time only drains once this player's normal
                // countdown has stopped.
                if (!p.m_timeFlag) {
                    p.YGBHRestTime = p.YGBHRestTime - 20;
                    NativeInit.drawParticles((int) (x + crtW), y + GraphicsUtil.getHeight(1442) + lh / 2, 0xff8fbeff);
                }
            }
        }
    }

    /**
     * Timer drawn as plain rectangles. It uses wall-clock time since timeStartCountingDown instead
     * of a per-frame step, so it stays correct if frames are dropped. Any exception is logged and
     * the frame goes on.
     */
    public void drawTimeBar(Player p, int x, int y, int w, int h) {
        try {
            if (p == null) return;
            if (w <= 0 || h <= 0) return;
            if (!p.m_timeFlag && !(p.bYGBHShow && p.YGBHRestTime > 0)) return;
            /*显示他人倒计时显示*/
            if (p.m_timeFlag) {
                long t = System.currentTimeMillis() - p.timeStartCountingDown;
                if (t > p.time * 1000) p.m_timeFlag = false;
                // After expiry t is greater than time*1000, so this length turns negative. That is
                // why it is checked before the red fill is drawn.
                int restTimeLen = w - (int) ((float) (w * t) / (p.time * 1000));

                GraphicsUtil.fillRect(null, 0xaaffffff, x, y, w, h);
                if (restTimeLen >= 0)
                    GraphicsUtil.fillRect(null, 0xffff0000, x, y, restTimeLen, h);
            }
            /*显示元鼓战号时间条*/
            if (p.bYGBHShow && p.YGBHRestTime > 0) {
                // Same formula as in displayTimeBar, scaled to width w. The bar is drawn one pixel
                // below the countdown row.
                float lPerFrm = w / (float) p.YGBHMaxTime / 50f;
                float crtW = p.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.fillRect(null, 0xaaffffff, x, y + h + 1, w, h);
                if (crtW > 0)
                    GraphicsUtil.fillRect(null, 0xffFFFF00, x, y + h + 1, crtW, h);
                if (!p.m_timeFlag)
                    p.YGBHRestTime = p.YGBHRestTime - 20;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void displaySelectTimeBar(float timeframeOther, int x, int y) {
        GraphicsUtil.drawImage(1442, x, y);
        GraphicsUtil.drawRectImage(1440, x, y, (int) timeframeOther);
    }

    // 显示身份不为1的玩家的选择时间条
    void displaySelectTime() {
        if (timeframeOther < GraphicsUtil.getWidth(1447)) {
            if (timeSpd2 != 0) {
                timeSpd3 = (float) (GraphicsUtil.getWidth(1447) * 20) / (timeSpd2 * 1000);
            }
            timeframeOther = timeframeOther + timeSpd3;
        } else {
            timeframeOther = 0;
            timeSpd4 = 0;
        }
        for (int i = 0; i < Players.length; i++) {
            if (Players[i] != null && !("".equals(PlayersNick[i]))) {
                if (PlayersFigure[i] != 1) {
                    displaySelectTimeBar(timeframeOther,
                            PlayersPosX[i],
                            PlayersPosY[i] + GraphicsUtil.getHeight(554));
                }
            }
        }
    }

    /**
     * 设置计时条
     */
    public void setTimeBar(byte seat, int time) {
        int i;
        // Old timers are only reset when m_pdIsOver is false. Otherwise they keep running
        // alongside the new one.
        if (!m_pdIsOver) {
            timeFlag = false;
            for (i = 0; i < Players.length; i++) {
                if (Players[i] != null) {
                    Players[i].m_timeFlag = false;
                }
            }
        }
        m_wxkjTimeNum = 0;
        if (seat != -6 && seat != -1) {
            for (i = 0; i < 8; i++) {
                Player p = GetPlayer(i);
                if (p != null) {
                    if (i == seat) {
                        p.setTime(time);
                    } else {
                        p.clearTime();
                    }
                }
            }
            if (seat == m_mySeat) {
                // The own bar runs for one second less than the server time, so the local player's
                // turn ends before the server's.
                timeSpd = time - 1;
                timeframe = 0;
                timeFlag = true;
                useCard.clear();
                selPlayers.clear();
                m_wxkjTimeCount = 0;
            } else {
                for (i = 0; i < Players.length; i++) {
                    if (Players[i] != null) {
                        if (seat == Players[i].m_seatId) {
                            timeSpd2 = time;
                            Players[i].m_timeFlag = true;
                            Players[i].timeframeOther = 0;
                            Players[i].timeSpd4 = 0;
                            break;
                        }
                    }
                }
                // When another seat is acting, the local controls are disabled and cards dimmed,
                // unless m_flagPD is set.
                if (!m_flagPD) {
                    ActiveCancelPlayButton(false);
                    ActiveConfirmPlayButton(false);
                    m_flagText = false;
                    SetAllPlayerActive(true);
                    setCardDark();
                    delSelButton();
                    if (m_me != null)
                        m_me.m_isActive = false;
                }
            }
        } else {
            for (i = 0; i < Players.length; i++) {
                if (Players[i] != null) {
                    timeSpd2 = time;
                    Players[i].m_timeFlag = true;
                    Players[i].timeframeOther = 0;
                    Players[i].timeSpd4 = 0;

                }
            }
            timeSpd = time;
            timeframe = 0;
            timeFlag = true;
            useCard.clear();
            selPlayers.clear();

            for (i = 0; i < 8; i++) {
                Player p = GetPlayer(i);
                if (p != null) p.setTime(time);
            }
        }

        // mNoTouchTimes counts own turns during s_status 4 while m_isState is not 2. It also keeps
        // counting past 4 on a turn that isn't ours. Once it is above 5, packet 21229 is sent with
        // this seat and 2, and the count restarts. This does not happen in single games, model
        // class 5 or model 52.
        if (s_status == 4 && m_me != null && m_me.m_isState != 2) {
            if (timeFlag) {
                mNoTouchTimes++;
            } else if (mNoTouchTimes == 4) {
                mNoTouchTimes++;
            }

            if (!Def.isSingleGame) {
                if (MainActivity.m_CurrentInModeInfo != null &&
                        (MainActivity.m_CurrentInModeInfo.getModelClass() != 5 &&
                                MainActivity.m_CurrentInModeInfo.getModel() != 52)) {
                    if (mNoTouchTimes > 5) {
                        byte[] p = new byte[]{m_mySeat, 2};
                        SendPacket(p, 21229);
                        mNoTouchTimes = 0;
                    }
                }
            }
        }

        // Only the seat that now holds the timer keeps its 元鼓战号 bar. All other living players hide
        // theirs.
        for (i = 0; i < 8; i++) {
            Player p = GetPlayer(i);
            if (p != null && !p.IsDead() && i != seat) {
                p.bYGBHShow = false;
            }
        }
    }

    // 显示身份为1的玩家的选择时间条
    void displaySelectEmperor() {
        // Same shared timer as displaySelectTime, but only for players whose figure is 1. A player
        // whose own figure is not 1 also sees image 1005 near the bottom of the screen.
        if (timeframeOther < GraphicsUtil.getWidth(1440)) {
            if (timeSpd2 != 0) {
                timeSpd3 = (float) (GraphicsUtil.getWidth(1440) * 20) / (timeSpd2 * 1000);
            }
            timeframeOther = timeframeOther + timeSpd3;
        } else {
            timeframeOther = 0;
            timeSpd4 = 0;
        }
        for (int i = 0; i < 7; i++) {
            if (!(PlayersNick[i].equals(""))) {
                if (PlayersFigure[i] == 1) {
                    displaySelectTimeBar(timeframeOther,
                            PlayersPosX[i],
                            PlayersPosY[i] + GraphicsUtil.getHeight(554));
                }
            }
        }
        if (m_meFigure != 1)
            GraphicsUtil.drawImage(1005, GraphicsUtil.getMidPosX(1005), sHeight - 40);
    }

    /**
     * Decides whether seat distances are shown. The spell is taken in order from the selected
     * character, then the weapon, then a single selected hand card. A hand card is only used when
     * exactly one is selected. Distances show only for spells that target at least one player.
     */
    public void checkShowDis() {
        try {
            Spell spell = GetSelectedCharacterSpell();
            if (spell == null) spell = GetSelectWeapSpell();
            if (spell == null) {
                int handCardCount = GetSelectHandCardCount();
                if (handCardCount == 1) {
                    spell = GetSelectedHandCard(1).GetSpell();
                }
            }

            if (spell != null
                    && (spell.GetMinTargetCount() > 0
                    || spell.GetMaxTargetCount() > 0)) {
                bShowDis = true;
                m_isShowInstruct = true;
                // On the local player's own turn in game states 5 and 6, distances are suppressed
                // unless the spell type is 2.
                if ((m_curSeatId == m_mySeat && spell.GetType() != 2) && (m_gameState == 5 || m_gameState == 6)) {
                    bShowDis = false;
                }
                mShowDisStartFrm = 0;
            } else {
                bShowDis = false;
                m_isShowInstruct = false;
                mShowDisStartFrm = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the distance to each living player for 80 frames at full opacity. It then fades over
     * 80 more frames, for example alpha 127 at frame 120, and then turns itself off.
     */
    private void drawShowDis() {
        if (bShowDis && Players != null) {
            if (m_me != null && !m_me.IsDead()) {
                if (mShowDisStartFrm >= 0) {
                    if (mShowDisStartFrm < 80) {
                        for (int i = 0; i < Players.length; i++) {
                            if (Players[i] == null || Players[i].IsDead()) continue;

                            int dis = GetDistance(m_mySeat, Players[i].m_seatId);
                            // The digit image is 366 + dis, so the distance is clamped to at least
                            // 1. This keeps the index from going below the first digit image.
                            if (dis <= 0) dis = 1;


                            int wid_pref = GraphicsUtil.getWidth(365);
                            int wid_digit = GraphicsUtil.getWidth(366);
                            int hig_pref = GraphicsUtil.getHeight(365);
                            int hig_digit = GraphicsUtil.getHeight(366);

                            int x_pref = PlayersPosX[i] + headLeftMargin + (GraphicsUtil.getWidth(554) - wid_pref - wid_digit) / 2;
                            int y_pref = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_pref) / 2;
                            int x_digit = x_pref + wid_pref;
                            int y_digit = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_digit) / 2;

                            GraphicsUtil.drawImage(365, 255, x_pref, y_pref);//画“等")
                            GraphicsUtil.drawImage(366
                                    + dis, 255, x_digit, y_digit);//画距离
                        }
                    } else if (mShowDisStartFrm < 160) {
                        int aph = 255 * (160 - mShowDisStartFrm) / 80;
                        for (int i = 0; i < Players.length; i++) {
                            if (Players[i] == null || Players[i].IsDead()) continue;

                            int dis = GetDistance(m_mySeat, Players[i].m_seatId);
                            if (dis <= 0) dis = 1;

                            int wid_pref = GraphicsUtil.getWidth(365);
                            int wid_digit = GraphicsUtil.getWidth(366);
                            int hig_pref = GraphicsUtil.getHeight(365);
                            int hig_digit = GraphicsUtil.getHeight(366);

                            int x_pref = PlayersPosX[i] + headLeftMargin + (GraphicsUtil.getWidth(554) - wid_pref - wid_digit) / 2;
                            int y_pref = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_pref) / 2;
                            int x_digit = x_pref + wid_pref;
                            int y_digit = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_digit) / 2;

                            GraphicsUtil.drawImage(365, aph, x_pref, y_pref);//画“等")
                            GraphicsUtil.drawImage(366
                                    + dis, aph, x_digit, y_digit);//画距离
                        }
                    } else {
                        bShowDis = false;
                        mShowDisStartFrm = 0;
                    }
                }
                mShowDisStartFrm++;
            }
        }
    }

    void drawInstructBtn() {
        if (!m_isShowInstruct) {
            return;
        }
        if (!(Players == null || m_me == null || m_me.IsDead())) {

            for (int i = 0; i < Players.length; i++) {
                int headBgX = PlayersPosX[i] + headLeftMargin;
                int headBgY = PlayersPosY[i];
                if (Players[i] != null && Players[i].m_isActive) {
                    Players[i].m_instructElemt.display(headBgX, GraphicsUtil.ToScaled(10.0F) + headBgY);
                    Players[i].m_instructElemt.nextFrame();
                }
            }
            if (m_me != null && m_me.m_isActive) {
                m_me.m_instructElemt.display(m_headBgX, m_headBgY + GraphicsUtil.ToScaled(10.0F));
                m_me.m_instructElemt.nextFrame();
            }
        }

    }

    void drawTeamInstruct() {
        // Team markers are drawn only in models 32 and 33, and only while m_InstructTimeCount is
        // non-zero. They go on every player whose figure matches the local player's.
        // m_CurrentInModeInfo must be non-null here.
        if ((MainActivity.m_CurrentInModeInfo.getModel() == 33 ||
                MainActivity.m_CurrentInModeInfo.getModel() == 32) && m_InstructTimeCount != 0) {
            if (MainActivity.m_CurrentInModeInfo.getModel() == 33 ||
                    MainActivity.m_CurrentInModeInfo.getModel() == 32) {
                for (int i = 0; i < Players.length; i++) {
                    int headBgX = PlayersPosX[i] + headLeftMargin;
                    int headBgY = PlayersPosY[i];
                    if (m_me != null && Players[i] != null && Players[i].m_figure == m_me.m_figure) {
                        Players[i].m_instructTeam.display(headBgX, headBgY);
                        Players[i].m_instructTeam.nextFrame();
                    }
                }
            }
        }
    }

    /**
     * Starts the 华神 animation from frame 0. warrId 0 or less draws the generic image 5 instead of
     * a hero head.
     */
    public static void setHuaShenAnim(int warrId, int zuociSeat) {
        isHuaShenMoving = true;
        mHuaShenAnimId = warrId;
        mHuaShenAnimSeat = zuociSeat;
        mHuaShenAnimCnt = 0;
    }

    /**
     * 30-frame animation. Frames 0 to 20 move linearly from the screen center to the seat's
     * position. Frames 21 to 29 fade out in place, with alpha 255*(30-cnt)/10, for example 229 at
     * frame 21 and 25 at frame 29.
     */
    public static void drawHuaShenAnim() {
        if (isHuaShenMoving) {
            try {
                int img = 5;
                int w = GraphicsUtil.getWidth(img);
                int h = GraphicsUtil.getHeight(img);
                int srcX = (sWidth - w) >> 1;
                int srcY = (sHeight - h) >> 1;
                Point dstP = GameTable.switchPos(mHuaShenAnimSeat);
                int x = srcX + (dstP.x - srcX) * mHuaShenAnimCnt / 20;
                int y = srcY + (dstP.y - srcY) * mHuaShenAnimCnt / 20;
                if (mHuaShenAnimCnt <= 20) {
                    if (mHuaShenAnimId > 0) {
                        sHeadsFont.drawHeadImg(mHuaShenAnimId, x, y);
                    } else {
                        GraphicsUtil.drawImage(img, x, y);
                    }
                } else {
                    x = dstP.x;
                    y = dstP.y;
                    int alpha = 255 * (30 - mHuaShenAnimCnt) / 10;
                    if (mHuaShenAnimId > 0) {
                        sHeadsFont.drawHeadImg(mHuaShenAnimId, 0, alpha, x, y);
                    } else {
                        GraphicsUtil.drawImage(img, alpha, x, y);
                    }
                }
                ++mHuaShenAnimCnt;
                // The counter is reset at 30, so the byte never gets near overflow and the
                // animation can be restarted.
                if (mHuaShenAnimCnt >= 30) {
                    mHuaShenAnimCnt = 0;
                    isHuaShenMoving = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static int GetEmperorID() {
        return m_emperorID;
    }
    /**
     * Returns the spell of the first equipped type-3 card, but only while a weapon is selected.
     */
    static Spell GetSelectWeapSpell() {
        Spell spell=null;
        Player player = GetPlayer(m_mySeat);
        if(player == null || !IsMyWeaponSelected())return spell;
        for(int i = 0; i < player.m_equipCardList.size(); i++) {
            PlayCard pCard = player.m_equipCardList.elementAt(i);
            if(pCard!=null && pCard.GetType() == 3) {
                   spell=pCard.GetSpell();
                return  spell;
            }
        }
        return spell;
    }
    // Spell of the first character skill button that is currently pressed
    static Spell GetSelectedCharacterSpell() {
        Spell spell = null;
        if (m_me != null && mSpellBtns != null) {
            for (SpellButton btn : mSpellBtns) {
                if (btn != null && btn.getState() == 1) {
                    spell = btn.mSpell;
                    return spell;
                }
            }
        }
        return spell;
    }
    public static int GetSelectHandCardCount() {
        int count = 0;
        if (m_me.m_handCardList.size() == 0) return 0;
        for (int i = 0; i < m_me.m_handCardList.size(); i++) {
            if (m_me.m_handCardList.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;

    }
    public static int GetSelectSpellCardCount() {

        if(m_hand.size()==0)return 0;
        int count = 0;
        for (int i = 0; i < m_hand.size(); i++) {
            if (m_hand.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts selected spell-hand cards only while a character skill button is pressed, otherwise
     * 0.
     */
    public static int GetSelectTianCardCount() {
        Spell spell=GetSelectedCharacterSpell();
        if(spell==null)return 0;
            return GetSelectSpellCardCount();
    }
    public static PlayCard GetSelectTianCard() {
        return GetSelectedSpellCard(1);
    }
    public static int GetTunTianCount() {
        int b=0;
        if(mTunTian!=null){
            b=mTunTian.m_cl.getCardNum();
        }
        return b;
    }

    /**
     * idx is 1-based. GetSelectedHandCard(1) returns the first selected hand card, and idx 0 or a
     * value above the selection count returns null.
     */
    public static PlayCard GetSelectedHandCard(int idx) {

        for (int i = 0; i < m_me.m_handCardList.size(); i++) {

            if (m_me.m_handCardList.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return  m_me.m_handCardList.elementAt(i);
                }
            }
        }

        return null;
    }
    /**
     * Same 1-based lookup over m_hand instead of the player's hand card list.
     */
    public static PlayCard GetSelectedSpellCard(int idx) {

        for (int i = 0; i < m_hand.size(); i++) {

            if (m_hand.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return  m_hand.elementAt(i);
                }
            }
        }

        return null;
    }

    public static int GetSelectEquipCardCount() {
        int count = 0;
        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;
    }

    /**
     * 1-based lookup over selected equipment. Empty equipment slots are null and are skipped
     * without using up an index.
     */
    public static PlayCard GetSelectEquipCard(int idx) {

        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return m_me.m_equipCardList.elementAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Same as GetSelectEquipCard, but weapons (type 3) are never counted, so idx numbers only the
     * selected non-weapon equipment.
     */
    public static Card GetSelectEquipCard2(int idx) {

        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel && m_me.m_equipCardList.elementAt(i).type != 3) {
                idx--;
                if (idx == 0) {

                    return  (Card)m_me.m_equipCardList.elementAt(i);
                }
            }
        }

        return null;
    }

    public static int GetDistance(int seatId1, int seatId2) {
        Player p1 = GetPlayer(seatId1);
        Player p2 = GetPlayer(seatId2);
        // Missing or non-real players give 100, a value large enough to put them out of any range
        // check.
        if(p1 == null || p2 == null || !p1.IsRealPlayer() || !p2.IsRealPlayer()) {
            return 100;
        }

        if(seatId1 == seatId2)

            return 0;

        int dis;
        // FenXun state: distance to the chosen seat is always 1
        Player.State st = (Player.State_FenXun) p1.GetStateByType(110, true);
        if(st != null) {
            Player.State_FenXun stFx = (Player.State_FenXun)st;
            if(stFx.getFenXunSeat() == seatId2) {
                return 1;
            }
        }

        int leftDis = 0;
        int rightDis = 0;
        int tempSeatId = seatId1;
        // Counts hops clockwise from seatId1 to seatId2, skipping seats with no real player.
        // GetNextUnDeadSeatId returns -1 when no other real player exists, so this loop only ends
        // if seatId2 is reachable.
        while(tempSeatId != seatId2) {
            tempSeatId = GetNextUnDeadSeatId(tempSeatId);
            rightDis++;
        }

        // Counts the opposite direction by walking from seatId2 back around to seatId1. The
        // shorter of the two walks is the base distance, e.g. 5 live seats with 1 hop one way and
        // 4 the other gives 1.
        tempSeatId = seatId2;
        while(tempSeatId != seatId1) {
            tempSeatId = GetNextUnDeadSeatId(tempSeatId);
            leftDis++;
        }

        if(leftDis > rightDis) {
            dis = rightDis;
        } else {
            dis = leftDis;
        }
        // Horse equipment is added after the shorter walk is picked: the attacker's range item and
        // the defender's range item both change the result.
        if(p1 != null && p2 != null) {
            dis += p1.GetAttHorseRange();
            dis += p2.GetDefHorseRange();
        }
        // Spell state 108 overrides everything computed above, including horses, and forces
        // distance 1 to the seat stored as its result.
        if (p1.IsPlayerStateOpen(108)){
            if (p2.GetSeatID() == p1.getPlayStateResult(108)){
                dis=1;
            }
        }
        return dis;
    }
    /**
     * Counts m_me separately because GetPlayer serves the own seat from m_me rather than from
     * Players.
     */
    public static int GetSelectPlayerCount() {
        int re = 0;
        if(m_me.m_isSel) re++;
        for(int i = 0; i < Players.length; i++) {
            if(Players[i] != null && Players[i].m_isSel)
                re++;
        }

        return re;
    }
    /**
     * idx is 1-based into selPlayers. It returns -1 when the list is empty or idx is too large.
     * idx 0 or a negative idx still fails on elementAt.
     */
    public static int GetSelectPlayerSeatId(int idx) {

        if(selPlayers.size()>0){
            if(idx<=selPlayers.size()){
                return selPlayers.elementAt(idx-1).m_seatId;
            }
        }
        return -1;
    }

    public static int GetNextUnDeadSeatId(int seatId) {
        int nextSeatId = seatId;
        int destSeatID = -1;

        while(true) {
            // Seats wrap from 7 back to 0, so eight seat ids are walked even though Players holds
            // seven entries. The walk stops after one full circle back to the starting seat and
            // returns -1 when no other real player is found.
            if(nextSeatId == 7) {
                nextSeatId = 0;
            } else {
                nextSeatId += 1;
            }

            Player p = GetPlayer(nextSeatId);
            if(p != null && p.IsRealPlayer()) {
                destSeatID = nextSeatId;
                break;
            }

            if(nextSeatId == seatId) {
                break;
            }
        }
        return destSeatID;
    }
    /**
     * Players and m_me are counted separately. This uses m_isDead, while distance checks use
     * IsRealPlayer instead.
     */
    public static int GetUnDeadPlayerCount(){
        int playerCount = 0;
        for(int i = 0; i < 7; i++) {
            if(Players[i] != null && !Players[i].m_isDead)
                playerCount++;
        }
        if(m_me != null && !m_me.m_isDead) {
            playerCount++;
        }
        return playerCount;
    }
    /**
     * Sets buttonAble, the enable state of the confirm button. It only evaluates while a timer is
     * running, either timeFlag or the YGBH countdown, and while m_shouqiFlag is off.
     */
    synchronized void IsConfirmPlayActive() {
        Spell pSpell;
        if (m_me == null) {
            return;
        }
        if (!m_shouqiFlag) {
            if (timeFlag || (m_me.bYGBHShow && m_me.YGBHRestTime > 0))
            {
                Vector<Action> actions = GetAction();
                // With no pending action, the spell source is picked in priority order: pressed
                // skill button, selected weapon, shown spell hand card, then the selected hand
                // cards.
                if (actions.isEmpty()) {
                    PlayCard pCard;
                    pSpell = GetSelectedCharacterSpell();
                    if (pSpell == null) {
                        pSpell = GetSelectWeapSpell();
                    }
                    if(pSpell == null) {
                        if (m_spellHandCard != null && m_spellHandCard.isShow()) {
                            pSpell = m_spellHandCard.m_spell;
                        }
                    }
                    if(pSpell == null) {
                        // buttonAble ends as the result for the last non-null card checked. Any
                        // playable selected card returns true at once.
                        for (PlayCard card : m_me.m_handCardList) {
                            pCard = card;

                            if (pCard != null){
                                if (pCard.m_isSel) {
                                    // A selected type-3 card enables the button unless its color
                                    // is 0 while the player holds character spell 301. In that
                                    // case it falls through to the card's own spell check.
                                    if (pCard.GetType() == 3 ) {
                                        if(pCard.GetColor() != 0 || m_me.GetCharacterSpell(301) == null) {
                                            buttonAble = true;
                                            return;
                                        }
                                    }

                                    pSpell = pCard.GetSpell();
                                    if (pSpell != null && pSpell.CanPlayAble()) {
                                        buttonAble = true;
                                        return;
                                    }
                                    buttonAble = false;
                                } else {
                                    buttonAble = false;
                                }
                            }

                        }
                    }
                    else
                    {
                        if (pSpell.CanPlayAble()) {
                            buttonAble = true;
                        } else {
                            buttonAble = false;
                        }

                    }
                } else {
                    boolean m_isDisEqu = false;
                    GraphicsUtil.pt("sss");
                    // Discard action (type 7). With spellId 0 any nonzero selection enables the
                    // button. Otherwise the selection must match disCardCount exactly. Equipment
                    // counts only when the action allows equipment discards.
                    if (m_actions.lastElement().m_type == 7) {
                        Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
                        if (pAc != null) {
                            m_isDisEqu = pAc.isDisEq;
                        }
                        // m is a byte and wraps past 127 selected cards.
                        byte m = 0;
                        if (m_isDisEqu) {
                            for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
                                if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                                    m++;
                                }
                            }
                            for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
                                if (m_me.m_handCardList.get(i).m_isSel) {
                                    m++;
                                }
                            }
                        } else {
                            for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
                                if (m_me.m_handCardList.get(i).m_isSel) {
                                    m++;
                                }
                            }
                        }
                        if (((Action) m_actions.lastElement()).m_spellId == 0)
                        {
                            if (m > 0) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        } else {
                            if (m == disCardCount) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        }
                    } else if (m_actions.lastElement().m_type == 15) {
                        Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
                        if (pTouchAc.m_spellId == 308 || pTouchAc.m_spellId == 309)
                        {
                            // For spells 308 and 309 in phase param 1, one target player must be
                            // selected per chosen spell card, and at least one card must be
                            // chosen.
                            if (pTouchAc.param == 1) {
                                if (m_spellHandCard != null && UI_SpellHandCard.GetSelectSpellCardCount() > 0 && UI_SpellHandCard.GetSelectSpellCardCount() == GameTable.GetSelectPlayerCount()) {
                                    buttonAble = true;
                                } else {
                                    buttonAble = false;
                                }
                                return;
                            }
                        }
                        if (pTouchAc.m_spellId == 434 || pTouchAc.m_spellId == 704) {
                            Spell kkwySpell = SpellDatParser.getSpell(pTouchAc.m_spellId);
                            buttonAble = kkwySpell.CanPlayAble();
                            return;
                        }
                        if (pTouchAc.m_spellId == 81 || pTouchAc.m_spellId == 469 || pTouchAc.m_spellId == 713) {
                            buttonAble = true;
                            return;
                        }
                        if(pTouchAc.m_spellId == 2100 && pTouchAc.m_spellType == 24){
                            Spell pSpell2 = null;
                            pSpell2=SpellDatParser.getSpell(pTouchAc.m_spellId);
                            buttonAble=pSpell2.CanPlayAble();
                            return;
                        }
                        pSpell = GetSelectedCharacterSpell();
                        if(pSpell == null) {
                            pSpell = GetSelectWeapSpell();
                        }
                        // A shown spell hand card overrides any skill or weapon spell picked just
                        // above. In the no-action branch it is only used when nothing else was
                        // found.
                        if (m_spellHandCard != null && m_spellHandCard.isShow()) {
                            pSpell = m_spellHandCard.m_spell;
                        }
                        if (pSpell != null) {
                            if (pSpell.CanPlayAble()) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        } else if (pTouchAc.m_spellType == 22
                                || pTouchAc.m_spellType == 32
                                || pTouchAc.m_spellType == 33) {
                            buttonAble = true;
                        } else if (pTouchAc.m_spellId == 405||pTouchAc.m_spellId == 138) {
                            buttonAble = true;
                        } else {
                            // Fallback to the triggering spell's rule. If that spell cannot be
                            // found, buttonAble keeps its previous value.
                            pSpell = SpellDatParser.getSpell(pTouchAc.getTriggerSpellId());
                            if (pSpell != null) {
                                if (pSpell.CanPlayAble()) {
                                    buttonAble = true;
                                } else {
                                    buttonAble = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The own seat always resolves to m_me. Any other seat is found by searching Players for a
     * matching m_seatId, since the array index is not the seat number.
     */
    public static Player GetPlayer(int seat) {
        if(seat < 0) return null;
        Player player;
        if(seat == m_mySeat) {
            player = m_me;
        }
        else {
            player = null;
            for(int i = 0; i < Players.length; i++) {
                if(Players[i] != null && Players[i].m_seatId == seat) {
                    player = Players[i];
                    break;
                }
            }
        }
return player;
    }
    /**
     * Returns the index into Players, or 7 for the own seat, a negative seat or an unknown seat. 7
     * is one past the last array slot.
     */
    public int GetPlayerId(int seat) {
        if(seat < 0) return 7;
        int id = 7;
        if(seat == m_mySeat) {
            id = 7;
        }
        else {
            for(int i = 0; i < Players.length; i++) {
                if(Players[i] != null && Players[i].m_seatId == seat) {
                    id = i;
                    break;
                }
            }
        }

        return id;
    }
    public static boolean AmITarget(int acIdx){
        return IsTarget(acIdx, m_mySeat);
    }
    public static boolean HasCard(int cardId){
        for(int i = 0; i < m_otherCardList.length; i++) {
            if(m_otherCardList[i] != null && m_otherCardList[i].GetCardId() == cardId) {
                return true;
            }
        }
        return false;
    }
    public static boolean HasShaEffectAction(int idx){
        if(idx < 0 || idx > m_actions.size() - 1) {
            return false;
        }
        Action pAction = m_actions.elementAt(idx);
        GraphicsUtil.pt("isshancanuse4"+pAction.GetType());
        // Only spell-effect actions (type 15) whose effect id is in this set count as needing a
        // dodge response. All other actions return false.
        if(pAction.GetType() == 15) {
                Action_SpellEffect effectAc = (Action_SpellEffect)m_actions.elementAt(idx);
            GraphicsUtil.pt("isshancanuse7"+effectAc.GetEffectSpellId());
            switch (effectAc.GetEffectSpellId()){
                case 1:
                case 27:
                case 32:
                case 33:
                case 73:
                    GraphicsUtil.pt("isshancanuse5");
                    return true;
            }
        }
        return false;

    }
    public static boolean HasActionSpell(int idx, int type, int spellId){
        if(idx < 0 || idx >= m_actions.size()) {
            return false;
        }

        if(m_actions.elementAt(idx).GetType() != type) {
            return false;
        }

        if(type == 15) {
            Action_SpellEffect pAc = (Action_SpellEffect)m_actions.elementAt(idx);

            if(pAc == null) return false;
            // A single trigger id is compared directly. With several ids, any one of them matching
            // is enough.
            if(pAc.getTriggerSpellIds().length == 1) {
                if(pAc.getTriggerSpellId() == spellId) {
                    return true;
                }
            } else {
                for(int i = 0; i < pAc.getTriggerSpellIds().length; i++) {
                    if(pAc.getTriggerSpellIds()[i] == spellId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    public static boolean HasAction(int idx, int type, int spellId){
        if(idx < 0 || idx >= m_actions.size()) {
            return false;
        }

        if(m_actions.elementAt(idx).GetType() != type) {
            return false;
        }

        // spellId -1 matches any action of the given type. Type 10 also matches any spell id.
        if(spellId == -1) {
            return true;
        }

        switch (type) {
            case 1: {
                Action_PlayCard pAc = (Action_PlayCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 3: {
                Action_UseCharacterSkill pAc = (Action_UseCharacterSkill)m_actions.elementAt(idx);
                if(pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 7: {
                Action_DisCard pAc = (Action_DisCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.m_spellId == spellId) {
                    return true;
                }
            }
            break;
            case 10:
                return true;
            case 13: {
                Action_AskForCard pAc = (Action_AskForCard)m_actions.elementAt(idx);
                if(pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 14: {
                Action_SpellTouch pAc = (Action_SpellTouch)m_actions.elementAt(idx);
                GraphicsUtil.pt("spellId"+spellId+pAc.GetTouchSpellId());
                if(pAc != null && pAc.GetTouchSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 15: {
                Action_SpellEffect pAc = (Action_SpellEffect)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetEffectSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 16: {
                Action_ShowPlayCard pAc = (Action_ShowPlayCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            default:
                break;
        }

        return false;
    }
    public static boolean IsMyWeaponSelected() {

        Player player = GetPlayer(m_mySeat);
        if(player != null) {
            for(int i = 0; i < m_me.m_equipCardList.size(); i++) {
                // Walks m_me's equipment after checking GetPlayer for the own seat. Unlike the
                // other equipment queries, null slots are not skipped here.
                if((m_me.m_equipCardList.elementAt(i)).type == 3) {
                    if((m_me.m_equipCardList.elementAt(i)).m_isSel) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }
    /**
     * What counts as targeted depends on the action type. Play-card and skill actions check only
     * the first destination. Touch and discard actions check the source seat. Ask actions check
     * the asked seat. Types 10 and 11 target everyone.
     */
    public static boolean IsTarget(int acIdx, int seatId) {
        if(acIdx < 0 || acIdx >= m_actions.size()) {
            return false;
        }

        Player player = GetPlayer(seatId);
        if(player == null) {
            return false;
        }

        Action ac = (Action)m_actions.elementAt(acIdx);
        if(ac == null) {
            return false;
        }
        if(ac.GetType() == 1) {
            Action_PlayCard acPlayCard = (Action_PlayCard)ac;
            PlayCard playCard = new PlayCard(ac.GetCardId());
            Vector<Integer> destIds = 	acPlayCard.GetDestSeatIdList();
            if(!destIds.isEmpty() && destIds.elementAt(0) == seatId) {
                return true;
            }
        } else if(ac.GetType() == 3) {
            Action_UseCharacterSkill pCSAc = (Action_UseCharacterSkill)ac;
            Vector<Integer> destIds = pCSAc.GetDestSeatIdList();
            if(!destIds.isEmpty() && destIds.elementAt(0) == seatId) {
                return true;
            }
        } else if(ac.GetType() == 14) {
            Action_SpellTouch pAc = (Action_SpellTouch)ac;
                if(pAc.GetSrcSeatId() == seatId) {
                    return true;
                }

        } else if(ac.GetType() == 15) {
            GraphicsUtil.pt("isshancanuse9");

            Action_SpellEffect pAc = (Action_SpellEffect)ac;
            return pAc.isTarget(seatId);
        } else if(ac.GetType() == 10) {
            return true;
        }else if(ac.GetType() == 11) {
            return true;
        } else if(ac.GetType() == 13) {

                if(ac.GetAskDestSeatId() == seatId) {
                    return true;
                }

        } else if(ac.GetType() == 7) {

                if(seatId == ac.GetSrcSeatId()) {
                    return true;
                }
        }
        return false;
    }
    public static void SendUseMultiCard(MsgUseMultiCard msg) {
        // Packet layout: source seat byte, card count byte, destination count byte, then (cardCnt
        // + destCnt) shorts of two bytes each from msg.data. Example: 2 cards and 1 target give 3
        // + 3*2 = 9 bytes.
        byte[] p = new byte[3 + (msg.cardCnt + msg.destCnt) * 2];
        int index = 0;
        p[index++] = (byte)msg.srcSeatId;
        p[index++] = (byte)msg.cardCnt;
        p[index++] = (byte)msg.destCnt;
        GraphicsUtil.insertShortArray(msg.data, p, index);
        GraphicsUtil.pt("tao send succ");
        SendPacket(p, 21211);
    }

    public static void SendPlayCard(MsgGameUsePlayCard msg) {
        // Packet layout: source seat byte, card id as a two-byte short, destination count byte,
        // parameter count byte, then one byte per destination seat. Example: 2 targets give 2 + 5
        // = 7 bytes. Parameter bytes are counted in the header but get no room here.
        byte[] p = new byte[msg.destCount + 5];
        int index = 0;
        p[index++] = (byte)msg.srcSeatId;
        index = GraphicsUtil.insertShortToPack(msg.cardId, p, index);
        p[index++] = (byte)msg.destCount;
        p[index++] = (byte)msg.paramCnt;
        // With no destinations the packet ends after the parameter count byte.
        if(msg.destCount != 0) {
            GraphicsUtil.insertByteArray(msg.destSeatId, p, index);
        }
        SendPacket(p, 21210);
        // The loop index is a byte, so it wraps to negative past 127 and never ends on a packet of
        // 128 bytes or more.
        for(byte i=0;i<p.length;i++){

            GraphicsUtil.pt(i+"i"+p[i]);

        }
    }

	public static void SendUseCharacterSpell(MsgUseSpell msg) {
		// Layout is seat, dest count, card count, two 4-byte ints and a 2-byte spell id, 13 bytes,
		// then 2 bytes per dest and per card. With two dests and one card that is 13 + 6 = 19
		// bytes.
		byte[] p = new byte[13 + msg.destCount * 2 + msg.useCardCount * 2];
		// This game version adds six header bytes: the seat as a short, the character id as a
		// short and two bytes left as zero.
		if (Def.GAMEVRESION == 20000) {
			p = new byte[19 + msg.destCount * 2 + msg.useCardCount * 2];
		}
		int i = 0;
		p[i++] = msg.srcSeatId;
		p[i++] = msg.destCount;
		p[i++] = msg.useCardCount;
		i = GraphicsUtil.insertIntToPack(msg.user_param[0], p, i);
		i = GraphicsUtil.insertIntToPack(msg.user_param[1], p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		if (Def.GAMEVRESION == 20000) {
			i = GraphicsUtil.insertShortToPack(msg.srcSeatId, p, i);

			// Stays 0 when no character of the player lists the spell, so 0 goes on the wire as
			// the character id.
			int chrId = 0;
			Player player = GameTable.GetPlayer(msg.srcSeatId);
			if (player != null) {
				for (int j = 0; j < player.getCharacterCnt(); j++) {
					CharacterCard card = player.getCharacter(j);
					if (card.mSpellIds != null) {
						for (int k = 0; k < card.mSpellIds.length; k++) {
							if (card.mSpellIds[k] == msg.spellId) {
								chrId = card.GetCardId();
								break;
							}
						}
					}
					// The break above only leaves the inner loop, so this check stops the outer
					// one at the first character that owns the spell.
					if (chrId > 0) {
						break;
					}
				}
				i = GraphicsUtil.insertShortToPack((short) chrId, p, i);
			} else
				i += 2;
			i += 2;
		}
		// The data array is written only when there are dests or cards; its order follows
		// msg.datas as the caller filled it.
		if (msg.useCardCount + msg.destCount != 0)
			GraphicsUtil.insertShortArray(msg.datas, p, i);
		GameTable.SendPacket(p, 21212);
		GraphicsUtil.pt("use char spell succ");
		// The byte counter wraps after 127, so this dump loop never ends on a packet longer than
		// 127 bytes.
		for (byte t = 0; t < p.length; t++)
			GraphicsUtil.pt(t + "i" + p[t]);
	}

	public static void sendPreShowCharSpell(int warriorId, int spellId,
			boolean bCancel) {
		byte[] p = new byte[5];

		// The flag byte is inverted: 1 means show and 0 means cancel.
		p[0] = (byte) (bCancel ? 0 : 1);
		GraphicsUtil.insertShortToPack((short) warriorId, p, 1);
		GraphicsUtil.insertShortToPack((short) spellId, p, 3);
		SendPacket(p, 21270);

	}

	public static void sendSelectMultiCharacters(int masterWarriorId,
			int slaveWarriorId) {
		int[] ids = { masterWarriorId, slaveWarriorId };
		sendSelectMultiCharacters(ids);
	}

	/**
	 * Sends a count byte and then one short per warrior, so four warriors make 1 + 8 = 9 bytes.
	 * Null or empty input sends nothing.
	 */
	public static void sendSelectMultiCharacters(int[] warriors) {
		if (warriors == null || warriors.length <= 0) {
			return;
		}
		byte[] p = new byte[1 + warriors.length * 2];

		p[0] = (byte) warriors.length;
		for (int i = 0; i < warriors.length; i++) {
			GraphicsUtil.insertShortToPack((short) warriors[i], p, i * 2 + 1);
		}

		SendPacket(p, 21266);
	}

	public static void sendFaceUpChr(int seat, int idx, boolean bFaceUp) {
		// Index 0 or 1 sends one slot and any other index sends two. The slot numbers written are
		// always 0, or 0 and 1, whatever idx was given.
		byte cnt = (idx == 0 || idx == 1) ? (byte) 1 : (byte) 2;
		byte[] p = new byte[3 + cnt];
		int i = 0;

		p[i++] = (byte) seat;
		p[i++] = (byte) cnt;
		p[i++] = (byte) (bFaceUp ? 1 : 0);
		for (byte t = 0; t < cnt; t++) {
			p[i++] = t;
		}

		SendPacket(p, 21268);
	}

	public static void sendFaceUpChr(int seat, int idx) {
		sendFaceUpChr(seat, idx, true);
	}

	public static void SendUseOtherCharSpell(MsgUseSpell msg) {
		// Same 19-byte header as the versioned own-spell packet, but the seat and character come
		// from the msg and not from a lookup.
		byte[] p = new byte[19 + msg.destCount * 2 + msg.useCardCount * 2];
		int i = 0;
		p[i++] = msg.srcSeatId;
		p[i++] = msg.destCount;
		p[i++] = msg.useCardCount;
		i = GraphicsUtil.insertIntToPack(msg.user_param[0], p, i);
		i = GraphicsUtil.insertIntToPack(msg.user_param[1], p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellSeatId, p, i);

		// The returned player is not used here.
		GameTable.GetPlayer(msg.srcSeatId);
		i = GraphicsUtil.insertShortToPack(msg.spellCharId, p, i);
		i += 2;

		if (msg.useCardCount + msg.destCount != 0)
			GraphicsUtil.insertShortArray(msg.datas, p, i);
		GameTable.SendPacket(p, 21212);

		Spell sp = SpellDatParser.getSpell(msg.spellId);
		Player pOther = GameTable.GetPlayer(msg.spellSeatId);
		CharacterCard chOther = XmlWarriorHandler.getCharacter(msg.spellCharId);
		GraphicsUtil.pt(String
				.format("sendOtherChrSpell sp=%s pOther=%s chOther=%s",
						sp == null ? "spNull" : sp.GetName(),
						pOther == null ? "pNull" : pOther.GetCharacterName(),
						chOther == null ? "chNull" : chOther.getName()));
	}

	public static void SendMoveCard(MsgMoveCard msg) {
		// 15 header bytes: four zone and id bytes, two zero shorts, the seat byte, then spell id,
		// card count and data count as shorts.
		byte[] p = new byte[15 + msg.dataCnt * 2];
		int i = 0;
		p[i++] = msg.fromZone;
		p[i++] = msg.toZone;
		p[i++] = msg.fromId;
		p[i++] = msg.toId;
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		p[i++] = msg.srcSeatId;
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		i = GraphicsUtil.insertShortToPack(msg.cardCnt, p, i);
		i = GraphicsUtil.insertShortToPack(msg.dataCnt, p, i);
		if (msg.dataCnt != 0)
			GraphicsUtil.insertShortArray(msg.data, p, i);
		GameTable.SendPacket(p, 21209);
		GraphicsUtil.pt("use move card succ");
		for (byte t = 0; t < p.length; t++)
			GraphicsUtil.pt(t + "i" + p[t]);
	}

	public static void SendSelHandCard(short spellId, short cardId) {
		GraphicsUtil.pt("sdfsdfsfsdfdsfsd");
		// A move-card packet of 15 header bytes plus one card short, moving one card from my
		// seat's zone 0 to my seat's zone 0 under the given spell.
		byte[] p = new byte[17];
		int i = 0;
		p[i++] = 0;
		p[i++] = 0;
		p[i++] = m_mySeat;
		p[i++] = m_mySeat;
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		p[i++] = m_mySeat;
		i = GraphicsUtil.insertShortToPack(spellId, p, i);
		i = GraphicsUtil.insertShortToPack((short) 1, p, i);
		i = GraphicsUtil.insertShortToPack((short) 1, p, i);
		GraphicsUtil.insertShortToPack(cardId, p, i);
		SendPacket(p, 21209);
	}

	/**
	 * Meant to be called every frame. At most one second is taken off each counter per call,
	 * however much time has passed, and the counters never drop below zero.
	 */
	public void coutTime() {
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
			if (m_InstructTimeCount > 0) {
				m_InstructTimeCount--;
			}
			if (m_wxkjTimeCount > 0) {
				m_wxkjTimeCount--;
			}
		}
	}

	public void setCardLight() {
		GraphicsUtil.pt("set light");
		setSpellLight();
		buttonDirect = false;
		// State 109 blocks all lighting. When m_me is null this branch is still entered, and the
		// equip loop then reads m_me.
		if (m_me == null || !m_me.IsPlayerStateOpen(109)) {
			boolean bNomal = true;
			boolean bTactic = true;
			boolean bEquip = true;
			// Bits of the state 114 result turn off card types: 2 for type 0, 4 for type 1, and 8
			// for types 3 and up.
			if (m_me != null && m_me.IsPlayerStateOpen(114)) {
				int res = m_me.getPlayStateResult(114);
				if ((res & 2) == 2) {
					bNomal = false;
				}
				if ((res & 4) == 4) {
					bTactic = false;
				}
				if ((res & 8) == 8) {
					bEquip = false;
				}
			}
			// 装备区
			for (PlayCard card : m_me.m_equipCardList) {
				if (card != null) {
					card.m_isLight = card.CanUse();

					if (card.m_isLight) {
						boolean bSendToHandZone = true;

						// 技能27的装备：看前面一个action是不是由技能1触发
						if (card.GetSpellId() == 27) {
							if (!bNomal) {
								card.m_isLight = false;
								continue;
							} else {
								// With no actions at all the equip is kept out of the card area,
								// the same as when the last action is a spell effect triggered by
								// spell 1.
								if (m_actions != null && !m_actions.isEmpty()) {
									Action ac = m_actions.lastElement();
									if (ac.GetType() == 15) {
										Action_SpellEffect acSe = (Action_SpellEffect) ac;

										if (acSe.getTriggerSpellId() == 1) {
											bSendToHandZone = false;
										}
									}
								} else {
									bSendToHandZone = false;
								}
								if (GetSelectedCharacterSpell() != null) {
									// 选中了人物技能时也送入手牌区
									bSendToHandZone = true;
								}
							}
						}
						if (bSendToHandZone) {
							ArrayList<PlayCard> cards = new ArrayList<PlayCard>();
							cards.add(card);
							addDealCardsToCardArea(cards);
							addCardsToCardArea(card);
						}
					} else {
						removeCardsFromCardArea(card);
						// Selection is kept when the last action is a spell effect of spell 28 or
						// 2050. This reads m_actions.size() without the null check used above.
						if (!HasActionSpell(m_actions.size() - 1,
								15, 28)
								&& !HasActionSpell(m_actions.size() - 1,
										15, 2050)) {
							card.m_isSel = false;
						}
					}
				}
			}

			// 手牌区
			for (PlayCard card : m_me.m_handCardList) {
				if (card != null) {
					card.m_isSel = false;
					card.m_isLight = card.CanUse();
					if (card.GetType() == 0 && !bNomal) {
						card.m_isLight = false;
					}
					if (card.GetType() == 1 && !bTactic) {
						card.m_isLight = false;
					}
					if (card.GetType() >= 3
							&& !bEquip) {
						card.m_isLight = false;
					}
				}
			}

			// The selection is cleared only after the lighting is rebuilt, so the animation call
			// starts from no chosen cards.
			useCard.clear();
			setCardsAnimForHandsAndExtras(true);

			setOutSpellLight();
		}
	}

	/**
	 * Same as setCardLight, except that spell and out-spell lighting are not updated, the spell 27
	 * equip ignores the type-0 block, and hand selection survives while state 114 or 115 is open.
	 */
	public void setHandCardLight() {
		GraphicsUtil.pt("sethandlight");
		buttonDirect = false;
		if (m_me == null || !m_me.IsPlayerStateOpen(109)) {
			boolean bNomal = true;
			boolean bTactic = true;
			boolean bEquip = true;
			if (m_me != null && m_me.IsPlayerStateOpen(114)) {
				int res = m_me.getPlayStateResult(114);
				if ((res & 2) == 2) {
					bNomal = false;
				}
				if ((res & 4) == 4) {
					bTactic = false;
				}
				if ((res & 8) == 8) {
					bEquip = false;
				}
			}
			// 装备区
			for (PlayCard card : m_me.m_equipCardList) {
				if (card != null) {
					card.m_isLight = card.CanUse();

					if (card.m_isLight) {
						boolean bSendToHandZone = true;
						// 技能27的装备：看前面一个action是不是由技能1触发
						if (card.GetSpellId() == 27) {
							if (m_actions != null && !m_actions.isEmpty()) {
								Action ac = m_actions.lastElement();
								if (ac.GetType() == 15) {
									Action_SpellEffect acSe = (Action_SpellEffect) ac;

									if (acSe.getTriggerSpellId() == 1) {
										bSendToHandZone = false;
									}
								}
							} else {
								bSendToHandZone = false;
							}

							if (GetSelectedCharacterSpell() != null) {
								// 选中了人物技能时也送入手牌区
								bSendToHandZone = true;
							} else {
								// With no character spell selected this spell 27 equip is always
								// taken out of the card area, even when it is sent back in just
								// below.
								removeCardsFromCardArea(card);
							}
						}

						if (bSendToHandZone) {
							ArrayList<PlayCard> cards = new ArrayList<PlayCard>();
							cards.add(card);
							addDealCardsToCardArea(cards);
							addCardsToCardArea(card);
						}
					} else {
						removeCardsFromCardArea(card);
						if (!HasActionSpell(m_actions.size() - 1,
								15, 28)
								&& !HasActionSpell(m_actions.size() - 1,
										15, 2050)) {
							card.m_isSel = false;
						}
					}
				}
			}

			// 手牌区
			for (PlayCard card : m_me.m_handCardList) {
				if (card != null) {
					if (m_me != null && !m_me.IsPlayerStateOpen(115)) {
						card.m_isSel = false;
					}
					card.m_isLight = card.CanUse();
					if (card.GetType() == 0 && !bNomal) {
						card.m_isLight = false;
					}
					if (card.GetType() == 1 && !bTactic) {
						card.m_isLight = false;
					}
					if (card.GetType() >= 3
							&& !bEquip) {
						card.m_isLight = false;
					}
				}
			}

			useCard.clear();
			setCardsAnimForHandsAndExtras(true);
		}
	}

	boolean setCardCue() {
		if (m_isCue) {
			GraphicsUtil.pt("自动提示");
			// When the last action is a spell effect of spell 3, a lit card of spell 82 is picked
			// first, and otherwise the first lit card.
			if (HasActionSpell(m_actions.size() - 1,
					15, 3)) {
				int flag = -1;// 第一张可用手牌的索引
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {
						if (m_me.m_handCardList.elementAt(i).GetSpellId() == 82) {
							m_me.m_handCardList.elementAt(i).m_isSel = true;
							useCard.add(m_me.m_handCardList.elementAt(i));
							return true;
						}
						if (flag == -1) {
							flag = i;
						}
					}
				}
				if (flag != -1) {
					m_me.m_handCardList.elementAt(flag).m_isSel = true;
					useCard.add(m_me.m_handCardList.elementAt(flag));
					return true;
				}
				return false;
			}

			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isLight) {
					m_me.m_handCardList.elementAt(i).m_isSel = true;
					// For this card face the cue also switches on the cancel button and uses guo
					// button index 3.
					if(m_me.m_handCardList.elementAt(i).GetImageFileName().equals("\u65e0\u61c8\u53ef\u51fb\u00b7\u56fd")){
						buttonGuoIndex = 3;
						setCancel(true);
					}else{
						buttonGuoIndex = 0;
					}
					
					useCard.add(m_me.m_handCardList.elementAt(i));
					return true;
				}
			}
		}
		return false;
	}

	boolean setPlayersCue() {
		if (!(MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo
				.getModel() == 32)) {
			if (MainActivity.GameSetting.getAutoTarget()) {
				int index = 0;
				int seat = 0;
				// Counts live active players over seats 0 to 7 and keeps the last seat found. A
				// target is chosen only when exactly one player qualifies.
				for (int i = 0; i < 8; i++) {
					Player p = GetPlayer(i);
					if (p != null) {
						if (!p.IsDead() && p.m_isActive) {
							index++;
							seat = p.GetSeatID();
						}
					}
				}
				GraphicsUtil.pt("index" + index);
				if (index == 1) {
					Spell pSpell = GetSelectedCharacterSpell();
					if (pSpell == null)
						pSpell = GetSelectWeapSpell();
					if (pSpell == null && GetSelectedHandCard(1) != null
							&& GetSelectedHandCard(1).GetSpellId() == 11
							&& GetSelectedHandCard(1).GetSpell()
									.GetMinTargetCount() == 0) {
						return false;
					}
					if (pSpell == null
							&& GetSelectedHandCard(1) != null
							&& (GetSelectedHandCard(1).GetSpellId() == 85
									|| GetSelectedHandCard(1).GetSpellId() == 83 || GetSelectedHandCard(1)
									.GetSpellId() == 2022)) {
						return false;
					}
					if (pSpell != null && pSpell.GetSpellId() == 68) {
						return false;
					}
					if (!m_me.HasShaState(-1) && m_me.IsEquipOnBySpellId(29)
							&& m_me.GetHandCardCount() == 1
							&& GetSelectHandCardCount() == 1
							&& GetSelectedHandCard(1).GetSpell().GetSpellId() == 1) {
						return false;
					}

					Player p = GetPlayer(seat);
					p.m_isSel = true;
					selPlayers.add(p);
					m_autoSel = true;
					Vector<Action> actions = GetAction();
					// For these spells a second target is needed: it must be in attack range of
					// the first target. Players with character spell 36 and no hand cards are made
					// inactive here.
					if ((pSpell != null && pSpell.GetSpellId() == 405)
							|| (pSpell == null
									&& GetSelectedHandCard(1) != null && GetSelectedHandCard(
									1).GetSpellId() == 14)
							|| (pSpell != null && pSpell.GetSpellId() == 458 && HasAction(
									actions.size() - 1,
									15, 14))) {
						int k = 0;
						for (int i = 0; i < 8; i++) {
							Player p2 = GetPlayer(i);
							if (p2 != null
									&& !p2.IsDead()
									&& selPlayers.get(0).GetSeatID() != i) {
								if (p2.GetCharacterSpell(36) != null
										&& p2.GetHandCardCount() == 0) {
									p2.SetPlayerActive(false);
								} else {
									if (Spell_Sha.IsInAttRange(
											selPlayers.get(0).m_seatId, i)) {
										k++;
										seat = i;
									}
								}
							}
						}
						if (k == 1) {
							Player p3 = GetPlayer(seat);
							p3.SetPlayerActive(true);
							p3.m_isSel = true;
							selPlayers.add(p3);
							return true;
						}
						// With zero or several second targets the first choice is undone as well,
						// but true is still returned.
						m_autoSel = false;
						p.m_isSel = false;
						selPlayers.clear();
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Only sets m_isLieGong on other players and always returns false. It never clears a flag that
	 * was already set.
	 */
	boolean IsCanUseLieGong() {
		if (m_me.GetCharacterSpell(71) != null
				&& IsCurrentPlayer(m_mySeat)) {
			for (int i = 0; i < 8; i++) {
				if (i != GetMySeatId()) {
					Player p = GetPlayer(i);
					if (p != null && !p.IsDead() && p.m_isActive) {
						if (MainActivity.m_CurrentInModeInfo != null
								&& MainActivity.m_CurrentInModeInfo.getModel() == 30) {
							p.m_isLieGong = (p.GetHandCardCount() >= m_me
									.GetCurHp()) ? true : false;
						} else if (p.GetHandCardCount() >= m_me.GetCurHp()
								|| p.GetHandCardCount() <= m_me
										.GetWeaponAttRange()) {
							p.m_isLieGong = true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * A character id may match in more than one group. k and res are reset for each group, so a
	 * mark needs two or more matches within one group. Every non-null player is made inactive.
	 */
	public void iszlbhChar(Player[] c) {
		Vector<String> res = new Vector<String>();
		int k = 0;
		for (byte m = 0; m < zlbh.length; m++) {
			for (byte i = 0; i < c.length; i++) {
				if (c[i] != null) {
					c[i].m_isActive = false;
					for (byte j = 0; j < zlbh[m].length; j++) {
						if (c[i].GetCharacterCard() != null) {
							if (c[i].GetCharacterCard().GetCardId() == zlbh[m][j]) {
								res.add(String.valueOf(i));
								k++;
							}
						}
					}
				}
			}
			if (k > 1) {
				for (byte i = 0; i < res.size(); i++) {
					c[Integer.parseInt(res.get(i))].GetCharacterCard().isZLBH = true;
				}
				res.clear();
				k = 0;
			} else {
				k = 0;
				res.clear();
			}
		}
	}

	public void isCanUseChar(Player[] c) {
		for (byte i = 0; i < c.length; i++) {
			if (c[i] != null) {
				for (byte j = 0; j < c.length; j++) {
					if (i != j && c[j] != null) {
						if (c[i].GetCharacterCountry() == c[j]
								.GetCharacterCountry()) {
							c[i].m_isActive = true;
						}
					}
				}
			}
		}
	}

	/**
	 * k is kept after a group that reaches 2, so later matches can push it past 2. The flag, once
	 * set, stays true.
	 */
	public boolean iszlbhChar(CharacterCard c1, CharacterCard c2) {
		boolean flag = false;
		int k = 0;
		for (byte i = 0; i < zlbh.length; i++) {
			for (byte j = 0; j < zlbh[i].length; j++) {
				if (c1.GetCardId() == zlbh[i][j]) {
					k++;
				}
				if (c2.GetCardId() == zlbh[i][j]) {
					k++;
				}
			}
			if (k == 2) {
				flag = true;
			} else {
				k = 0;
			}
		}
		return flag;
	}

	void setCardDark() {
		GraphicsUtil.pt("set dark");
		if (m_me != null) {
			// 手牌区
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isSel) {
					m_me.m_handCardList.elementAt(i).m_isSel = false;
				}
				m_me.m_handCardList.elementAt(i).m_isLight = false;
			}

			// 技能区
			setSpellLight();

			removeCardsFromCardArea(mExtraCards);
		}
	}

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

    public void proccessSingleGameStart(byte[] data) {
        statusFlag = true;
        s_status = 2;

        initGameData();
        GraphicsUtil.pt("----单机开始游戏----");
        m_mySeat = data[0];
        m_playerCount = data[1];

        m_me = new Player();
        m_me.m_seatId = m_mySeat;
        setGameInfo();

        // Build the ring of the other seven seats, going backwards from the last slot, with my own
        // seat left out. For example, if m_mySeat is 2, slot 6 gets 3, slot 5 gets 4, and so on
        // down to slot 1 = 0 and slot 0 = 1.
        for (int i = 6, j = 1; i >= 0; i--, j++) 
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        for (byte i = 0; i < m_playerCount; ++i) {
            for (byte j = 0; j < PlayersSeat.length; ++j) {
                if (PlayersSeat[j] == data[i + 2]) {
                    Players[j] = new Player();
                    Players[j].m_seatId = PlayersSeat[j];
                    PlayersNick[j] = "robot" + i;
                }
            }
        }

        // The AI speed is set only in single-player games.
        SingleGame.SetAiSpeed(2.0F); //机器人的速度
        setGamePlayerPos();
        IsReConnect();
        
        if (mTGpin != null) {
			mTGpin.setState((byte) 0);
		}
        if (mPausePin != null) {
			mPausePin.setState((byte) 0);
		}
    }
    public void ProccesGameStart(byte[] Package) {
        String tag = "GameStart";

    	Happy1v1Wait.closeDialogStatic();
    	Happy1v1Dlg.closeDialogStatic();
    	
        statusFlag = true;
        initGameData();

        if (MainActivity.m_CurrentInModeInfo != null) {
        	if(MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
        		byte[] p = new byte[8];
        		int index = 0;
        		// The packet has two ints: 3 on reconnect, otherwise 1, followed by 0.
        		index = GraphicsUtil.insertIntToPack(MainActivity.getReConnect() ? 3 : 1, p, index);
        		index = GraphicsUtil.insertIntToPack(0, p, index);
        		MsgFrame.SendPacket(p, 20507);
        	}
        	if(MainActivity.m_CurrentInModeInfo.getModel() == 28) { 
        		if (mChatDlg != null) {
        			mChatDlg.updateInstantList(0);	
        		}
        	}
        }

        int me_tmpId = MainActivity.getMySelfTempID();
        m_myNick = MainActivity.MySelfData.nickname;
        gameStartPack = Package;
        // The start package holds 8 entries of 5 bytes each from offset 1: a 4-byte temp id, then
        // a seat byte at +4. Entry 2, for example, reads its id at 11 and its seat at 15. A temp
        // id of 0 marks an empty entry.
        for (byte i = 0; i < 8; i++) {
            int tmpId = GraphicsUtil.getIntFromPack(Package, i * 5 + 1);
            byte seat = Package[i * 5 + 5];

            if (tmpId != 0) {
                m_playerCount++;
                GraphicsUtil.pt("tmpId" + tmpId + ":" + seat);
            }
            if (tmpId == me_tmpId) {
                m_mySeat = seat;
                m_me = new Player();
                m_me.m_seatId = m_mySeat;
                m_me.mClientId = tmpId;
                GraphicsUtil.pt(tag + " myseat" + tmpId + ":" + seat);
            }
        }
        setGameInfo();
        for (int i = 6, j = 1; i >= 0; i--, j++) 
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        // My own entry never matches here, because the ring has no slot for my seat. m_me is set
        // in the first pass instead.
        for (byte i = 0; i < 8; i++) {
            int tmpId = GraphicsUtil.getIntFromPack(Package, i * 5 + 1);
            byte seat = Package[i * 5 + 5];
            for (byte j = 0; j < PlayersSeat.length; ++j) {
                if (PlayersSeat[j] == seat && tmpId != 0) {
                    Players[j] = new Player();
                    Players[j].m_seatId = seat;
                    Players[j].mClientId = tmpId;
                    PlayersNick[j] = MainActivity.getNickName(tmpId);
                    GraphicsUtil.pt(String.format("%s PlayersNick[%d]: %s", tag, j, PlayersSeat[j]));
                }
            }
        }

        setGamePlayerPos();
        
        // While textures need reloading, the status is set to 0 and IsReConnect is not called on
        // this path.
        if (Def.bNeedReloadTextures) {
			s_status = 0;
        	mPrompt = new PromptDialog(context);
			mPrompt.setValue("游戏资源加载中", true,2);
			mPrompt.showDialog();
        }
        else {
        	IsReConnect();
        }
    }

    public void setGamePlayerPos() {
        GraphicsUtil.pt(">>setGamePlayerPos m_playerCount=" + m_playerCount);
        byte j = 0;
        // j counts only occupied slots, so each layout row is used in the order the occupied seats
        // appear in Players, not by slot number.
        for (byte i = 0; i < Players.length; i++) {
            if (Players[i] != null) {
                int k, l;

                if(MainActivity.m_CurrentInModeInfo.is3v3()){
					if(GetMySeatId() == 1||GetMySeatId() == 4){
						l = 2;
					}else if(GetMySeatId() == 0||GetMySeatId() == 3){
						l = 1;
					}else {
						l = 0;
					}
					// If there are more players than the 3v3 row has entries, the loop stops and
					// the rest keep their old positions.
					if(j>=PlayerPos3v3[l].length)break;
					PlayersPosX[i] = PlayersPosX2[PlayerPos3v3[l][j]];
    	        	PlayersPosY[i] = PlayersPosY2[PlayerPos3v3[l][j]];
	           }else if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
	        	   l = GetMySeatId();
	   	          PlayersPosX[i] = PlayersPosX2[PlayerPos1v3[l][j]];
	   	          PlayersPosY[i] = PlayersPosY2[PlayerPos1v3[l][j]];
	   	           
	   	       }else if(MainActivity.m_CurrentInModeInfo.getModel() == 38){
	        	   l = GetMySeatId();
	   	          PlayersPosX[i] = PlayersPosX2[PlayerPosZuoGui[l][j]];
	   	          PlayersPosY[i] = PlayersPosY2[PlayerPosZuoGui[l][j]];
	   	           
	   	       }else{
	                // The row is chosen by player count: 2 players use row 0, 3 players use row 1.
	                // If the count or j falls outside the table, positioning stops and the
	                // remaining players keep their previous coordinates.
	                if((k=m_playerCount - 2) < 0 || k >= PlayerPos.length || j >= PlayerPos[k].length){
	                	break;
	                }
	                PlayersPosX[i] = PlayersPosX2[PlayerPos[k][j]];
	                PlayersPosY[i] = PlayersPosY2[PlayerPos[k][j]];
	           }
	        
                j++;
            }
        }
    }

    /***   
     * 处理服务器下发的可选人物列表
     * **/
    public void ProccesCharacterList(byte[] Package) {
        if((MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) && new1v1SelChrUI != null) {
            m_setList = true;
            new1v1SelChrUI.deal_SMSG_PLAYER_CHARACTER_LIST(Package);
        }
        else {
            // The list header is 3 bytes, or 4 in game version 20000. Byte 0 is the seat and byte
            // 1 is the count. Each entry is 3 bytes: a short warrior id and then a dead flag at
            // +2. For example, with a 3-byte header, entry 1 has its id at 6 and its flag at 8.
            int headerLen = 3;
            byte i;
            if (Def.GAMEVRESION == 20000) {
            	headerLen = 4;
            }
            GraphicsUtil.pt("GAMEVRESION" + Def.GAMEVRESION);
            if (Package[0] == m_mySeat) {
                // The count is capped at orderChar's length of 3, so extra entries in the package
                // are ignored.
                for (i = 0; i < Package[1] && i < orderChar.length; ++i) {
                    orderChar[i] = new Player();
                    orderChar[i]
                            .SetCharacterCard(XmlWarriorHandler
                                    .getCharacter(GraphicsUtil
                                            .getShortFromPack(
                                                    Package, i * 3 + headerLen)));
                    // 设置人物是否死亡
                    if (Package[headerLen + 2 + i * 3] == 0) {
                        orderChar[i].m_isDead = false;
                    } else {
                        orderChar[i].m_isDead = true;
                    }
                }
                // A full list of 3 starts a new ordering round, so the selection counters, timers
                // and flags are reset here.
                if (Package[1] == 3) {
                    othersSelIndex = 0;
                    selIndex = 0;
                    m_setList = true;
                    GraphicsUtil.pt("m_setList" + m_setList);
                    for (i = 0; i < 7; i++) {
                        if (Players[i] != null) {
                            Players[i].m_timeFlag = true;
                            Players[i].timeframeOther = 0;
                            Players[i].timeSpd4 = 0;
                        }
                    }
                    timeSpd2 = 20;
                    m_flagText = false;
                    m_setOrder = false;
                }
            } else {
                othersListIndex = 0;
                for (i = 0; i < Package[1] && i < othersChar.length; i++) {
                        int id = GraphicsUtil.getShortFromPack(
                                Package, i * 3 + headerLen);
                        // Ids that are 0 or unknown are skipped, and that slot keeps whatever it
                        // held before. othersListIndex counts only the accepted entries.
                        if (id != 0
                                && XmlWarriorHandler.getCharacter(id) != null) {
                            othersChar[i] = new Player();
                            othersChar[i].SetCharacterCard(XmlWarriorHandler
                                    .getCharacter(id));
                            othersListIndex++;
                            if (Package[headerLen + 2 + i * 3] == 0) {
                                othersChar[i].m_isDead = false;
                            } else {
                                othersChar[i].m_isDead = true;
                            }
                        }
                    }
                }
            }
    }

    /****
	 * 接受选择人物结果，设置头像移动的起止位置
	 * 
	 * */
    public synchronized void ProccesSelCharacterResult(byte[] Package) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				if (new1v1SelChrUI == null) {
					new1v1SelChrUI = new New1v1SelChr(this);
				}
				new1v1SelChrUI.deal_SMSG_GAME_SELECT_CHARACTER_RESULT(Package);
			}
			if (Package[0] != 1) {
				short offx = (short) GraphicsUtil.ToScaled(16.0F);
				short offy = (short) GraphicsUtil.ToScaled(16.0F);
				// The warrior id is one unsigned byte at offset 3, or a short starting at offset 3
				// in version 20000.
				int warrId = (int) ((int) Package[3] & 0xFF);
				if (Def.GAMEVRESION == 20000) {
					warrId = GraphicsUtil.getShortFromPack(Package, 3);
				}
				boolean flag = true;
				if(MainActivity.m_CurrentInModeInfo.is1v1()){
					if (Package[1] == m_mySeat) {
						flag = true;
					} else {
						flag = false;
					}
				}
				if(MainActivity.m_CurrentInModeInfo.is3v3()){
					// In 3v3, the seats directly next to mine count as my side, so their picks
					// fill my row.
					if(Package[1] == (m_mySeat +1) || m_mySeat-1 == Package[1] || Package[1] == m_mySeat){
						flag = true;
					}else{
						flag = false;
					}
				}
				// Package[2] is the picked slot in the 16-card pool. Out-of-range slots are
				// ignored completely.
				if(null != sel1vs1Char && Package[2] >= 0 && Package[2] < sel1vs1Char.length ){
					if (flag) {
						sel1vs1Char[Package[2]] = null;
						sel1vs1Property[Package[2]] = Package[1];
						meSelChar[selIndex] = new Player();
						meSelChar[selIndex]
								.SetCharacterCard(XmlWarriorHandler
										.getCharacter(warrId));
						// Slots from m_selCharNum upward sit on a second row. The column restarts
						// at 0 and the y position drops by a scaled 13 + 65. For example, slot 7
						// with 5 per row is column 2, at x = vs1SelCharX + offx + 2 * vs1SelOff.
						if (Package[2] >= m_selCharNum) {
							mHead[selIndex].setSrcPos(
									vs1SelCharX
											+ offx
											+ (Package[2] - m_selCharNum)
											* vs1SelOff,
									vs1SelCharY + offy
											+ GraphicsUtil.ToScaled(13.0F)
											+ GraphicsUtil.ToScaled(65.0F));
						} else {
							mHead[selIndex].setSrcPos(vs1SelCharX + offx
									+ Package[2] * vs1SelOff, vs1SelCharY
									+ offy);
						}
						// My picks move to my row in pick order, spaced vs1SelOff apart.
						mHead[selIndex].setDecPos(vs1SelMeX + selIndex
								* vs1SelOff, vs1SelMeY);
						mHead[selIndex].setMeSpd(meSelChar[selIndex]);
						selIndex++;
					} else {
						sel1vs1Char[Package[2]] = null;
						sel1vs1Property[Package[2]] = Package[1];
						if (null != XmlWarriorHandler.getCharacter(warrId)
								&& othersSelIndex < othersSelChar.length) {
							othersSelChar[othersSelIndex] = new Player();
							othersSelChar[othersSelIndex]
									.SetCharacterCard(XmlWarriorHandler
											.getCharacter(warrId));
						} else {
						    othersSelChar[othersSelIndex] = null;	
						}

						if (Package[2] >= m_selCharNum) {
							// Heads for other players' picks start at index m_selCharNum. Indices
							// below that belong to my own picks.
							mHead[m_selCharNum + othersSelIndex]
									.setSrcPos(
											vs1SelCharX
													+ offx
													+ (Package[2] - m_selCharNum)
													* vs1SelOff,
											vs1SelCharY
													+ offy
													+ GraphicsUtil
															.ToScaled(13.0F)
													+ GraphicsUtil
															.ToScaled(65.0F));
						} else {
							mHead[m_selCharNum + othersSelIndex].setSrcPos(
									vs1SelCharX + offx + Package[2]
											* vs1SelOff, vs1SelCharY + offy);
						}
						// Other players' picks move to the top row, at y = 4.
						mHead[m_selCharNum + othersSelIndex].setDecPos(vs1SelMeX
								+ othersSelIndex * vs1SelOff, 4);
						mHead[m_selCharNum + othersSelIndex]
								.setMeSpd(othersSelChar[othersSelIndex]);
						othersSelIndex++;
					}
				}
			}
		}

    public void recPack2(int cmd, byte[] Package) {
        GraphicsUtil.pt("cmd = " + cmd);
        switch (cmd) {
            case 20612:
                GraphicsUtil.pt("chat 发送错误");
                break;
            case 20613: {
                if (s_status == 4) {
                    int pos = 0;

                    GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;

                    short messageLen = GraphicsUtil.getShortFromPack(Package, pos);
                    pos += 2;
                    GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;
                    if (Def.GAMEVRESION == 20000) {
                        GraphicsUtil.getIntFromPack(Package, pos);
                        pos += 4;
                    }
                    String userNick = GraphicsUtil.getStringFromPack(Package, 40, pos);
                    pos += 40;
                    GraphicsUtil.getStringFromPack(Package, 40, pos);
                    pos += 40;

                    String msg = GraphicsUtil.getStringFromPack(Package, messageLen, pos);
                    GraphicsUtil.pt("chat, " + userNick + ":" + msg);

                    int chatx = 0;
                    int chaty = 0;

                    Player speaker = null;
                    if (userNick != null) {
                        // 自己角色名
                        if (userNick.equals(m_myNick)) {
                            speaker = GameTable.m_me;
                            chatx = m_headBgX;
                            chaty = m_headBgY;
                        } else {
                            // 对方角色名
                            for (int i = 0; i < PlayersNick.length; ++i) {
                                if (userNick.equals(PlayersNick[i])) {
                                    speaker = GameTable.Players[i];
                                    chatx = GameTable.PlayersPosX[i];
                                    chaty = GameTable.PlayersPosY[i];
                                    break;
                                }
                            }
                        }
                    }

                    if (speaker == null || msg == null || "".equals(msg)) {
                        break;
                    }

                    String text = MainActivity.mSwitchView.mDealLogicFrame.filter.replace(msg);

                    int type = -1;
                    int id = -1;
                    int param = -1;

                    // 消息格式 {类型:声音id:参数}文本
                    Pattern pat = Pattern.compile("\\{(-*\\d+):(-*\\d+):(-*\\d+)\\}(.*)");
                    Matcher mat = pat.matcher(msg);
                    if (mat != null && mat.matches()) {
                        type = Integer.parseInt(mat.group(1));
                        id = Integer.parseInt(mat.group(2));
                        param = Integer.parseInt(mat.group(3));
                        text = mat.group(4);
                    }
                    String cname = speaker.GetCharacterName();
                    switch (type) {
                        case 1: {
                            Speaker.playTalkSnd(id + 1, speaker.GetCharacterGender() != 2);
                        }
                        break;
                        case 2: {
                            if (speaker.GetCharacterCard().GetCardId() == 300 && id == 33) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 306 && id == 63) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 311 && id == 43) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 318 && id == 64) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 301 && id == 34) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 309 && id == 61) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 302 && id == 37) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 319 && id == 66) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 320 && id == 204) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else {
                                Speaker.playSkillSnd(id, param);
                            }
                        }
                        break;
                        case 3: {
                            Speaker.playDeadWords(id);
                        }
                        break;
                        default: {
                            if (mChatDlg != null) {
                                ArrayList<InstantListElement> list = mChatDlg.getInstantList();
                                if (list != null) {
                                    for (InstantListElement elm : list) {
                                        if (elm == null || !msg.equals(elm.text)) {
                                            continue;
                                        }

                                        switch (elm.type) {
                                            case 1: {
                                                Speaker.playTalkSnd(elm.id + 1, speaker.GetCharacterGender() != 2);
                                            }
                                            break;
                                            case 2: {
                                                Speaker.playSkillSnd(elm.id, elm.param);
                                            }
                                            break;
                                            case 3:
                                                Speaker.playDeadWords(elm.id);
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    chatx += (GraphicsUtil.getWidth(554) - ChatBubbleDlg.getDlgWidth()) / 2;
                    if (chatx < 0) {
                        chatx = 0;
                    } else if (chatx + ChatBubbleDlg.getDlgWidth() > sWidth) {
                        chatx = sWidth - ChatBubbleDlg.getDlgWidth();
                    }
                    speaker.showChat(chatx, chaty, text);
                    
                    if (mChatDlg != null) {
                        mChatDlg.addChatLog(cname + ": " + text);
                    }
                }
                break;
            }
            case 20810: {
                GraphicsUtil.pt("GSC_ASK_TRIGGER_GOODS");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.PrccessTriggerGoods(this, Package);
            }
            break;
            case 20812: {
                GraphicsUtil.pt("CC_USER_USING_GOODS_REP");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                if (MainActivity.mSwitchView.currentView == 3) {
                    DM.ProcessRoleGoodSRep(this, Package);
                }
            }
            break;
            case 20910: {/**设置自己的战功*/
                int achId = GraphicsUtil.getShortFromPack(Package, 0);
                int competeTime = GraphicsUtil.getIntFromPack(Package, 2);
                Iterator it = MainActivity.mSgsAhievement.iterator();
                while (it.hasNext()) {
                    Achievement e = (Achievement) it.next();
                    if (e.ID == achId) {
                        setAchiv(m_myNick, e.Name);
                        GraphicsUtil.pt("achiv 自己获得战功 id=" + achId + ", time=" + competeTime + " name=" + e.Name);
                        FunctionModule.zhangongButton.showTipType = 1;
                        ConfigAbout.WriteConfig("zhangong_showtip", "1");
                        ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);

                        break;
                    }
                }
            }
            break;
            case 20911: {/**设置别人的战功*/
                String nick = GraphicsUtil.getStringFromPack(Package, 40, 0);
                int achId = GraphicsUtil.getShortFromPack(Package, 40);
                int competeTime = GraphicsUtil.getShortFromPack(Package, 42);
                Iterator it = MainActivity.mSgsAhievement.iterator();
                while (it.hasNext()) {
                    Achievement e = (Achievement) it.next();
                    if (e.ID == achId) {
                        setAchiv(nick, e.Name);
                        GraphicsUtil.pt("achiv " + nick + "获得战功 id=" + achId + ", time=" + competeTime + " name=" + e.Name);
                        break;
                    }
                }
            }
            break;
            case 21208:
                GraphicsUtil.pt("game start");
                if (Package[0] == 1) {
                    if (mTGpin != null && mTGpin.getState() == 1) {
                        mTGpin.setState((byte) 0);
                        mIGMenu.setTuoguanInvalid(false);
                    }
                    if (mChatDlg != null) {
                        mChatDlg.clearChatLog();
                    }
                }
                break;
            case 21209: {
                GraphicsUtil.pt("PUB_GS_C_MOVE_CARD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgMoveCard pMsg = new MsgMoveCard();
                pMsg.init(Package);
                DM.ProcessMoveCard(this, pMsg);
            }
            break;
            case 21210: {
                GraphicsUtil.pt("PUB_GS_C_USE_CARD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProccesUseCard(this, Package);
            }
            break;
            case 21212: {
                GraphicsUtil.pt("PUB_GS_C_USE_SPELL");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgUseSpell usMsg = new MsgUseSpell();
                usMsg.init(Package);
                DM.ProcessUseSpell(this, usMsg);
            }
            break;
            case 21213:
                GraphicsUtil.pt("GS_C_GAMEPHASE_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessGamePhase(this, Package);
                break;
            case 21214:
                GraphicsUtil.pt("GS_C_ROLE_OPT_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessRoleOptNtf(this, Package);
                break;
            case 21215: {
                GraphicsUtil.pt("GS_C_ROLE_OPT_TARGET_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgRoleOptTargetNtf ptMsg = new MsgRoleOptTargetNtf();
                ptMsg.init(Package);
                DM.ProcessRoleTargetNtf(this, ptMsg);
                IsConfirmPlayActive();
            }
            break;
            case 21216:
                GraphicsUtil.pt("GS_C_UPDATE_HP_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessUpdateHp(this, Package);
                break;
            case 21217: {
                GraphicsUtil.pt("GS_C_TRIGGER_SPELL_ENQ");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgTriggerSpellEnq tseMsg = new MsgTriggerSpellEnq();
                tseMsg.init(Package);
                DM.ProcessTriggerSpell(this, tseMsg);
                IsConfirmPlayActive();
            }
            break;
            case 21218:
                GraphicsUtil.pt("GS_C_UPDATE_ROLE_DATA_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("i:" + Package[i]);
                }
                DM.ProcessRoleDataNft(this, Package);
                break;
            case 21220: {
                GraphicsUtil.pt("C_GS_ROLE_SPELL_OPT_REP");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("i:" + Package[i]);
                }
                MsgRoleSpellOptRep rsoMsg = new MsgRoleSpellOptRep();
                rsoMsg.init(Package);
                DM.ProcessRolseSpellRep(this, rsoMsg);
            }
            break;
            case 21223:
                GraphicsUtil.pt("MSG_GAME_SHOW_FIGURE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProccesShowFigure(this, Package);
                break;
            case 21224:
                GraphicsUtil.pt("MSG_GAME_DEAL_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessDealCharacter(this, Package);
                break;
            case 21227: {
                GraphicsUtil.pt("SMSG_GAME_SET_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProccesSetCharacter(this, Package);

                if (new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_SET_CHARACTER(Package);
                    new1v1SelChrUI.dismiss();
                }
            }
            break;
            case 21228:                //当游戏结束时收到
            {
                byte bReason = Package[3];
                m_playerCount = Package[4];
                if (m_playerCount < 0) {
                    m_playerCount = 0;
                } else if (m_playerCount > m_Result.length) {
                    m_playerCount = (byte) m_Result.length;
                }
                int off = 5;
                for (byte i = 0; i < m_playerCount; ++i) {
                    m_Result[i] = new gameResult();
                    m_Result[i].seatId = Package[off++];
                    m_Result[i].mFigure = Package[off++];
                    m_Result[i].mStatus = Package[off++];
                    m_Result[i].mResult = Package[off++];
                    m_Result[i].szNick = getNcik(m_Result[i].seatId);
                    GraphicsUtil.pt("m_Result[i].szNick = " + m_Result[i].szNick);
                    Player pr = GetPlayer(m_Result[i].seatId);
                    if (pr != null) {
                        m_Result[i].charName = pr.GetCharacterName();
                        if (pr.GetCharacterCard() == null) {
                            m_Result[i].mWarriorID = 0;
                        } else {
                            m_Result[i].mWarriorID = (short) pr.GetCharacterCard().m_id;
                        }
                    }
                    if (m_Result[i].seatId == m_mySeat) {
                        if (m_Result[i].mResult == 0) {
                            m_flagRes2 = false;
                        } else {
                            m_flagRes2 = true;
                        }
                    }
                    m_Result[i].mEscape = Package[off++];
                    m_Result[i].mVip = Package[off++];
                    m_Result[i].mScore = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mGrace = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mAdd = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mZhanGong = Package[off++];
                    m_Result[i].mTongQian = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    if (Def.GAMEVRESION == 20000) {
                        m_Result[i].gameMoney = GraphicsUtil.getIntFromPack(Package, off);
                        off += 4;
                        m_Result[i].guildglory = GraphicsUtil.getShortFromPack(Package, off);
                        off += 2;
                    }
                    GraphicsUtil.pt("...result[" + i + "] = " + m_Result[i].getFigure() + ", seat=" + m_Result[i].seatId + ", name=" + m_Result[i].charName + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                }

                //重组：结果为0的排在前面，其余按主忠，反贼，内奸，未知阵营分组
                int offset = 0;
                gameResult[] tmp = new gameResult[m_Result.length];

                GraphicsUtil.pt("--------------");
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult == 0) {
                        tmp[offset++] = m_Result[i];
                    }
                }

                //主忠阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && (m_Result[i].mFigure == 1 || m_Result[i].mFigure == 2)) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...主忠阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //反贼阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure == 3) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...反贼阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //内奸阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure == 4) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...内奸阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //未知阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure != 1 && m_Result[i].mFigure != 2 && m_Result[i].mFigure != 3 && m_Result[i].mFigure != 4) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...未知阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                m_Result = tmp;
                tmp = null;
                gameStartPack = null;
                if (s_status != 4) {
                    if (mPrompt != null) {
                        mPrompt.closeDialog();
                    }
                }
                isShowingResultAnim = true;
                {
                    Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
                    resultPtlUp = new AnimParticle();
                    ((Timeline) ((Timeline) Timeline.createSequence()
                            .push(Tween.set(resultPtlUp, 0).target(sWidth>>1, sHeight>>1))
                            .push(Tween.set(resultPtlUp, 1).target(1))
                            .push(Tween.set(resultPtlUp, 3).target(255))
                            .beginParallel()
                            .push(Tween.to(resultPtlUp, 1, 1200).target(2).ease(Quad.INOUT))
                            .push(Tween.to(resultPtlUp, 3, 1600).target(0).ease(Quad.INOUT))
                            .end()
                            .pushPause(600)).start(DealLogicFrame.tweenManager))
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> arg1) {
                            if (type == TweenCallback.COMPLETE) {
                                isShowingResultAnim = false;
                                if (MainActivity.mSwitchView.currentView == 3) {
                                    s_status = 5;
                                    
                                    if (MainActivity.m_CurrentInModeInfo.getModel() == 38
                                            && animGameLvlUp != null) {
                                        animGameLvlUp.start();
                                    }
                                }
                            }
                        }
                    })
                    .setCallbackTriggers(TweenCallback.ANY)
                    ;
                }

                m_resPox = (short) MainActivity.nGameWidth;
                if (ctResults != null) {
                    for (CTexture t : ctResults) {
                        if (t != null) {
                            t.removeTexture();
                        }
                    }
                    ctResults = null;
                }
                
                if (m_charData != null) {
                    m_charData.countSamecharId();
                }
            }
            break;


            case 21229: {
                GraphicsUtil.pt("MSG_PLAYER_FLAG_CHANGE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                Player p = GetPlayer(Package[0]);
                if (p != null) {
                    p.m_isState = Package[1];
                    if (Package[0] == m_mySeat) {
                        if (Package[1] == 2) {
                            mTGpin.setState((byte) 1);
                            m_shouqiFlag = false;
                            ActiveConfirmPlayButton(false);
                            ActiveCancelPlayButton(false);
                            timeFlag = false;
                            m_flagText = false;
                            mIGMenu.mBtnTuoguan.setState(1);
                        } else if (Package[1] == 3) {
                            byte[] pack = new byte[2];
                            pack[0] = m_mySeat;
                            pack[1] = 2;
                            SendPacket(pack, 21229);
                            mIGMenu.mBtnTuoguan.setState(1);
                        } else {
                            mIGMenu.mBtnTuoguan.setState(0);
                        }
                    }
                }
            }
            break;
            case 21233: {
                GraphicsUtil.pt("SMSG_GAME_SHOW_CAN_SEL_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                m_flagShow1v1Selchar = true;
                m_setFigure = false;
                selCardId = -1;
                int off = 2;
                if(Def.GAMEVRESION == 20000) {
                    off = 3;
                }
                int selCnt = Math.min(Package[0], sel1vs1Char.length);
                for (byte i = 0; i < selCnt && (i * off + off) < Package.length; ++i) {
                    if (Package[(i * off + 1)] != 0) {
                        sel1vs1Char[i] = new Player();
                        int id = Package[(i * off + 1)] & 0xff;
                        if(off == 3) {
                            id = GraphicsUtil.getShortFromPack(Package, (i * off + 1));
                        }
                        CharacterCard c = XmlWarriorHandler.getCharacter(id);
                        if (c != null) {
                            sel1vs1Char[i].SetCharacterCard(c);
                        }
                    } else {
                        sel1vs1Char[i] = null;
                    }
                    sel1vs1Property[i] = Package[(i * off + off)];
                }
                
                if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
                    if (new1v1SelChrUI == null) {
                        //1VS1选择武将
                        new1v1SelChrUI = new New1v1SelChr(this);
                    }
                    new1v1SelChrUI.deal_SMSG_GAME_SHOW_CAN_SEL_CHARACTER(Package);
                    s_status = 7;
                }
                else if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
                    s_status = 6;
                    m_selCharNum = 8;

                    vs1SelCharX = (sWidth - m_selCharNum * vs1SelOff) / 2;
                    vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * m_selCharNum) / 2;
                } 
                else if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                    s_status = 6;
                    m_selCharNum = 5;

                    vs1SelCharX = (sWidth - m_selCharNum * vs1SelOff) / 2;
                    vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * m_selCharNum) / 2;
                }
            }
            break;
            case 21234:
                DM.ProcessAskOperation(this, Package);
                break;
            case 21236:
                DM.ProcessAskOperationRes(this, Package);
                break;
            case 21237: {
                if (MainActivity.m_CurrentInModeInfo.getModel() == 30
                        && new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_ASK_SELECT_CHARACTER(Package);

                } else {
                    if (Package[1] == GameTable.m_mySeat) {
                        m_meSelTime = true;
                        szmsg = "请选择" + Package[0] + "名武将";
                    } else {
                        m_meSelTime = false;
                        if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                            if (Package[1] == m_mySeat + 1 || m_mySeat - 1 == Package[1] || Package[1] == GameTable.m_mySeat) {
                                szmsg = "等待我方选择" + Package[0] + "名武将";
                            } else {
                                szmsg = "等待对方选择" + Package[0] + "名武将";
                            }
                        } else {
                            szmsg = "等待对方选择" + Package[0] + "名武将";
                        }
                    }
                    m_flagText = true;

                    setTimeBar(m_mySeat, Package[2]);
                }
            }
            break;
            case 21238:
                GraphicsUtil.pt("SMSG_GAME_SELECT_CHARACTER_RESULT");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                ProccesSelCharacterResult(Package);
                break;
            case 21240:
                if (Package[0] == 0) {
                    m_isSetOrder = false;
                }
                break;
            case 21241:
                GraphicsUtil.pt("SMSG_GAME_PLAYER_DEAD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }

                if (new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_PLAYER_DEAD(Package);
                }

                DM.ProcessPlayerDead(this, Package);
                break;
            case 21242:
                GraphicsUtil.pt("CMSG_SELECT_FIGURE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                setTimeBar(m_mySeat, Package[0]);
                szmsg = "请抽取身份牌决定先行动的一方";
                m_flagText = true;
                vs1SelAph = 255;
                vs1SelSale = 1f;
                m_setFigure = true;

                if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
                    s_status = 7;
                    if (new1v1SelChrUI != null) {
                        new1v1SelChrUI.deal_CMSG_SELECT_FIGURE(Package);
                    }
                }

                break;
            case 21243:
                GraphicsUtil.pt("SMSG_PLAYER_CHARACTER_LIST");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                ProccesCharacterList(Package);
                break;
            case 21244: {
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME %d = %d", i, Package[i]));
                }
                MsgReconnGame pRecMsg = new MsgReconnGame();
                pRecMsg.init(Package);
                mCardPileCnt = (short) pRecMsg.uCardDeal;
                if (mIGMenu != null) {
                    mIGMenu.shuffle();
                }
                DM.ProcessReconnetGame(this, pRecMsg);
            }
            break;
            case 21245: {
                GraphicsUtil.pt("MSG_RECONNECT_GAME_HAND");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME_HAND %d = %d", i, Package[i]));
                }
                short cnt = GraphicsUtil.getShortFromPack(Package, 0);
                if (m_me != null && m_me.m_handCardList != null) {
                    m_me.m_handCardList.clear();
                }

                Iterator it = PlayCardList.iterator();
                PlayCard card2;

                while (it.hasNext()) {
                    card2 = (PlayCard) it.next();
                    for (int i = 0; i < cnt && i * 2 + 3 < Package.length; i++) {
                        if (card2.GetCardId() == GraphicsUtil.getShortFromPack(Package, i * 2 + 2)) {
                            card2.m_vis = true;
                            m_me.m_handCardList.add(card2);
                        }
                    }
                }
                setCardOff(m_me.m_handCardList);
            }
            break;
            case 21246: {
                GraphicsUtil.pt("MSG_RECONNECT_GAME_ASS");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                DM.ProccesReconetAss(this, Package);
            }
            break;
            case 21248: {
                boolean isStop = (Package[0] != 0);
                SingleGame.isSinglePause = isStop;
                GraphicsUtil.pt("isStop=" + isStop);

                if (!isStop && SingleGame.msgBuff != null) {
                    GraphicsUtil.pt("isStop=11");
                    GraphicsUtil.pt("isStop, cmd=" + SingleGame.msgBuff.what);
                    MainActivity.mSwitchView.msgframe.mHandler.handleMessage(SingleGame.msgBuff);
                }

                if (mPausePin != null) {
                    mPausePin.setState(isStop ? (byte) 1 : (byte) 0);
                }
                if (mIGMenu != null) {
                    mIGMenu.setPauseInvalid(isStop);
                }
            }
            break;

            case 21250:
                GraphicsUtil.pt("SMSG_GAME_PLAYER_REST");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                DM.ProcessPlayerRest(this, Package);
                break;

            case 21251:
                GraphicsUtil.pt("SMSG_GAME_STATE_DATA");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                break;
            case 21252:
                DM.proccessUpdateRoleDataExNtf(this, Package);
                break;

            case 21255:
                GraphicsUtil.pt(String.format("ASK selCountry, seat=%1$s, time=%2$d, isMe=%3$b, mySeat=%4$d", Package[0], Package[1], (Package[0] == m_mySeat), m_mySeat));

                if (Package[0] != -1) {
                    setTimeBar(Package[0], Package[1]);

                    isSelectingCountry = (Package[0] == m_mySeat);
                    if (isSelectingCountry) {
                        m_flagText = true;
                        szmsg = "请选择国家势力（本局内不可改变）";

                        mBtnCountries = new cImgButton[4];
                        mBtnCountries[0] = new cImgButton(236, 237, 236);
                        mBtnCountries[1] = new cImgButton(234, 235, 234);
                        mBtnCountries[2] = new cImgButton(238, 239, 238);
                        mBtnCountries[3] = new cImgButton(232, 233, 232);

                        int SPAN = mBtnCountries[0].width() / 2;
                        int x = (sWidth - (mBtnCountries.length * mBtnCountries[0].width() + (mBtnCountries.length - 1) * SPAN)) >> 1;
                        int y = m_headBgY - mBtnCountries[0].height() - SPAN;

                        for (int i = 0; i < mBtnCountries.length; ++i) {
                            mBtnCountries[i].setPos(x + i * (mBtnCountries[0].width() + SPAN), y);
                        }
                    }
                }
                break;
            case 21257: {
                GraphicsUtil.pt(String.format("SET selCountry, cnt=%d =================", Package[0]));

                for (int i = 0; i < Package[0]; ++i) {
                    int o = 4 * i + 1;

                    byte seat = Package[o++];

                    short charId = GraphicsUtil.getShortFromPack(Package, o);
                    o += 2;

                    byte country = Package[o++];
                    GraphicsUtil.pt(String.format("SET selCountry, seat=%1$d charId=%2$d country=%3$d, isMe=%4$b", seat, charId, country, (seat == m_mySeat)));
                    
                    Player p = GetPlayer(seat);
                    if (p != null && p.GetCharacterCard() != null && p.GetCharacterCard().m_id == charId) {
                        if (seat == m_mySeat) {
                            isSelectingCountry = false;
                            if (mBtnCountries != null) {
                                for (cButton btn : mBtnCountries) {
                                }
                                mBtnCountries = null;
                            }
                        }
                        p.GetCharacterCard().setCountry(country);
                    }
                }
            }
            break;

            case 21263: {
                byte seat = Package[0];
                short time = GraphicsUtil.getShortFromPack(Package, 1);
                short mark = GraphicsUtil.getShortFromPack(Package, 3);
                for (int i = 0; i < 8; ++i) {
                    Player p0 = GetPlayer(i);
                    if (p0 == null || p0.IsDead()) {
                        continue;
                    }

                    if (i == seat) {
                        p0.YGBHRestTime = time * 1000;
                        p0.bYGBHShow = true;

                        GraphicsUtil.pt(String.format("ygbh [use] seat=%s, rest=%d, mark=%d", p0.GetCharacterName(), time, mark));
                    }
                    else {
                        p0.bYGBHShow = false;
                    }
                }
            }
            break;
            case 21264: {
                byte seat = Package[0];
                short time = GraphicsUtil.getShortFromPack(Package, 1);

                Player p0 = GetPlayer(seat);
                if (p0 != null && !p0.IsDead()) {
                    if (p0.bYGBHFirstSet == false) {
                        p0.YGBHMaxTime = (byte) time;
                        p0.bYGBHFirstSet = true;
                    }
                    p0.YGBHRestTime = time * 1000;

                    GraphicsUtil.pt(String.format("ygbh [update] seat=%s, rest=%d", p0.GetCharacterName(), time));
                }
            }
            break;

            case 21265: {
                GraphicsUtil.pt("GS_C_TRIGGER_SPELL_NEW");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgTriggerSpellNew msg = new MsgTriggerSpellNew();
                msg.init(Package);
                DM.proccessTriggerSpellNew(this, msg);
                IsConfirmPlayActive();
            }
            break;

            case 21267: {
                int off = 0;
                Player p = GetPlayer((byte) Package[off++]);
                short cnt = Package[off++];
                GraphicsUtil.pt(String.format("GZ_set_chr seat=%d cnt=%d player=%s isMe=%b", Package[0], cnt, p != null ? p.GetCharacterName() : "NULL", (p != null && p.GetSeatID() == GetMySeatId())));
                for (int i = 0; i < cnt; ++i) {
                    int idx = Package[off];
                    int chrId = GraphicsUtil.getShortFromPack(Package, off + 1);

                    CharacterCard chr = XmlWarriorHandler.getCharacter(chrId);
                    GraphicsUtil.pt(String.format("GZ_set_chr [%d]chrId=%d name=%s", idx, chrId, (chr != null) ? chr.getName() : "NULL"));

                    if (p != null) {
                        if (p.GetSeatID() == m_mySeat) {
                            if (p.bFaceUped) {
                                chr.setShown((chrId != 0));
                            } else {
                                chr.setShown(false);
                            }
                        } else {
                            chr.setShown((chrId != 0));
                        }

                        p.SetCharacterCard(idx, chr);
                    }
                    off += 3;
                }

                if (Package[0] == m_mySeat) {
                    selCharFlag = false;
                    constructSpellButtons(p);
                }
            }
            break;
            case 21269: {// 亮出武将
                Player p = GetPlayer((byte) Package[0]);
                int idx = Package[1];
                int chrId = GraphicsUtil.getShortFromPack(Package, 2);
                int mark = Package[4];
                boolean m_firstFaceUp = false;
                for (byte i = 0; i < 8; ++i) {
                    Player destPlayer = GetPlayer(i);
                    if (destPlayer != null && destPlayer.IsRealPlayer()) {
                        if (destPlayer.isShow()) {
                            m_firstFaceUp = true;
                            break;
                        }
                    }

                }
                GraphicsUtil.pt("m_firstFaceUp" + m_firstFaceUp);
                if (mark == 1 && m_firstFaceUp == false) {
                    m_midText.AddText(p.GetCharacterName() + "首先明置武将,摸2张牌作为奖励");
                }
                CharacterCard chr = XmlWarriorHandler.getCharacter(chrId);
                chr.setShown(mark == 1);

                GraphicsUtil.pt(String.format("GZ_faceup idx=%d chr=%s[%d] mark=%d isMe=%b", idx, chr.getName(), chrId, mark, (p.GetSeatID() == GetMySeatId())));

                CharacterCard oldChr = p.getCharacter(idx);
                if (oldChr != null && oldChr.GetCardId() != 0) {
                    if (chrId == 0) {
                        oldChr.setShown(false);
                    } else {
                        oldChr.setShown(mark == 1);
                    }
                } else {
                    p.SetCharacterCard(idx, chr);
                }

                if (mark != 0) {
                    sendCheckSkins(p.mClientId, ((chr.getAvatarId() > 0) ? chr.getAvatarId() : chrId));
                    if (idx >= 0 && idx < p.bChangedSkinAnim.length) {
                        p.bChangedSkinAnim[idx] = true;
                        p.changeSkinAnimFrm[idx] = 0;
                    }
                }

                boolean canTriggerZlbh = false;
                if (p.GetSeatID() == GetMySeatId()) {
                    canTriggerZlbh = (!p.bBlocked && p.getChrShowState(0) && p.getChrShowState(1));
                } else if (oldChr != null && oldChr.GetCardId() <= 0 && chrId > 0) {
                    canTriggerZlbh = true;
                }

                if (canTriggerZlbh && p.getChrShowState(0) && p.getChrShowState(1)) {
                    if (iszlbhChar(p.getCharacter(0), p.getCharacter(1))) {
                        m_flagZlbh = true;
                    }
                    m_scalezlbh = 6;
                    selzlbhFame = cardW * 2;
                }

                p.bFaceUped = true;
                p.bBlocked = (mark == 0);
            }
            break;

            case 21271: {
                String[] rslts = { "OK", "Fail", "Cancel" };

                int result = Package[0];
                int seat = Package[1];
                int count = Package[2];
                GraphicsUtil.pt(String.format("GZ preShowSpell result=%s seat=%d isMe=%b cnt=%d", ((result >= 0 && result < rslts.length) ? rslts[result] : "NULL"), seat, (seat == m_mySeat), count));

                int pos = 3;
                for (int i = 0; i < count; ++i) {
                    int chrId = GraphicsUtil.getShortFromPack(Package, i * 4 + pos);
                    int spId = GraphicsUtil.getShortFromPack(Package, i * 4 + pos + 2);

                    dealSpellBtnsPreShowRep(result, chrId, spId);
                }
            }
            break;

            case 21272: {
                GraphicsUtil.pt("GS_C_FIRST_PHASE_ROLE");
                DM.ProcessFirstRolePhase(this, Package);
            }
            break;
            case 21278:
                GraphicsUtil.pt("MSG_GAME_TIME_COUNTDOWN_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessMSG_GAME_TIME_COUNTDOWN_NTF(this, Package);
                break;
          
            case 21287:
                GraphicsUtil.pt("MSG_GAME_ROUND_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessMSG_GAME_ROUND_NTF(this, Package);
                break;

            case 21414: {
                if (Package[0] == 8) {
                    mHandler.sendEmptyMessage(5);
                }
                break;
            }

            case 21448: {
                int pos = 0;
                int clientId = GraphicsUtil.getIntFromPack(Package, pos);
                pos += 4;
                int skinCnt = Package[pos++];

                GraphicsUtil.pt("skin client="+clientId+" cnt="+skinCnt);
                Player p = null;
                for (int i = 0; i < 8; ++i) {
                    Player p0 = GetPlayer(i);
                    if (p0 == null) {
                        continue;
                    }
                    if (p0.mClientId == clientId) {
                        p = p0;
                        break;
                    }
                }
                for (int i = 0; i < skinCnt; ++i) {
                    int chrId = (GraphicsUtil.getShortFromPack(Package, pos) & 0xFFFF);
                    pos += 2;
                    int skinId = GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;

                    if (p != null && p.getCharacterCnt()>0) {
                        for (int j = 0; j < p.getCharacterCnt(); ++j) {
                            if (p.getCharacter(j) == null) {
                                continue;
                            }

                            CharacterCard chr = p.getCharacter(j);
                            int chrId2 = chr.GetCardId();
                            if (chr.getAvatarId() > 0) {
                                chrId2 = chr.getAvatarId();
                            }
                            if (skinId>0 && chr.getSkinParentId()>0) {
                                chrId2 = chr.getSkinParentId();
                            }
                            if (chr.GetCardId() == chrId || chrId2==chrId) {
                                if (j < p.bChangedSkinAnim.length) {
                                    p.bChangedSkinAnim[j] = true;
                                }
                                if (j < p.changeSkinAnimFrm.length) {
                                    p.changeSkinAnimFrm[j] = 0;
                                }
                                if (chr.getSkinId() != skinId) {
                                    chr.setOldSkinId(chr.getSkinId());
                                    chr.setSkinId(skinId);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            break;

            case 21655: {
                int pos = 0;

                int type = Package[pos++];
                int cnt = Package[pos++];
                for (int i = 0; i < cnt; ++i) {
                    int seatId = Package[pos++];
                    int flag = GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;
                    byte chrCnt = Package[pos++];
                    if (chrCnt < 0) {
                        chrCnt = 0;
                    }
                    int chrId[] = new int[chrCnt];
                    int scoreBeforeChange[] = new int[chrCnt];
                    int add[] = new int[chrCnt];
                    int addEx[] = new int[chrCnt];
                    Player p = GetPlayer(seatId);

                    for (int j = 0; j < chrCnt; ++j) {
                        chrId[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;
                        scoreBeforeChange[j] = GraphicsUtil.getIntFromPack(Package, pos);
                        pos += 4;
                        add[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;
                        addEx[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;

                        CharacterCard chr = XmlWarriorHandler.getCharacter(chrId[j]);
                        GraphicsUtil.pt(String.format("chr score [%d]%s(%d) type=%d flag=%d score=%d add=%d ex=%d", j, chr.getName(), chrId[j], type, flag, scoreBeforeChange[j], add[j], addEx[j]));

                        p.initChrCfg();
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            if (p.m_cfg.size() == 0) {
                                p.m_cfg.add(ChrCfgHandler.getChrCfgClone(chrId[j]));
                            } else {
                                p.m_cfg.set(0, ChrCfgHandler.getChrCfgClone(chrId[j]));
                            }
                            p.m_cfg.get(j).chrExp = scoreBeforeChange[j];
                            p.m_cfg.get(j).calcStar();
                        } else {
                            p.m_cfg.add(ChrCfgHandler.getChrCfgClone(chrId[j]));
                            p.m_cfg.get(j).chrExp = scoreBeforeChange[j];
                            p.m_cfg.get(j).calcStar();
                        }
                    }
                    // 每个座位固定留3个武将的位置，每个10字节
                    if (chrCnt < 3) {
                        pos += (3 - chrCnt) * 10;
                    }

                    if (type == 3) {
                        if (seatId == m_mySeat && chrCnt > 0) {
                            if (animGameLvlUp == null) {
                                animGameLvlUp = new AnimGameLvlUp();
                            }
                            animGameLvlUp.setData(sWidth, sHeight, chrCnt, chrId, scoreBeforeChange, add, addEx, flag);
                        }
                    }
                }
            }
            break;

            case 23609: {
                GraphicsUtil.pt("MSG_ASK_BIDFIRST_NTF");
                //通知用户有加豆抢先手
                int time = GraphicsUtil.getIntFromPack(Package, 2);  //剩余时间
                setTimeBar(Package[1], time);
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }

                if (Package[1] == m_mySeat) {
                    if (Package[0] == 0) {
                        buttonGuoIndex = 6;
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost1) {
                            b_getFirst[1].setBtnCol(0xFF83F75A);
                            b_getFirst[1].setState(0);
                        } else {
                            b_getFirst[1].setState(2);
                        }
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost3) {
                            b_getFirst[2].setBtnCol(0xFF83F75A);
                            b_getFirst[2].setState(0);
                        } else {
                            b_getFirst[2].setState(2);
                        }
                    } else {
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost2) {
                            b_getFirst[3].setBtnCol(0xFF83F75A);
                            b_getFirst[3].setState(0);
                        } else {
                            b_getFirst[3].setState(2);
                        }
                        buttonGuoIndex = 7;
                    }

                    szmsg = "是否加豆抢先手?";
                    m_flagText = true;
                } else {
                    szmsg = "等待对方报价";
                    m_flagText = true;
                }
            }
            break;
            case 23611:
                buttonGuoIndex = 0;
                break;

            case 50005: {
                int off = 0;
                int value = GraphicsUtil.getIntFromPack(Package, off);
                off += 4;
                byte type = Package[off++];
                byte seat = Package[off++];
                GraphicsUtil.pt(String.format("SINGLE VALUE_UPDATE type=%d, seat=%d, value=%d", type, seat, value));
            }
            break;
        }
    }
	
	@Override
	public void onDrawFrame(GL10 g) {
		try {
			gl = g;
			
			long t = System.currentTimeMillis();
			updateGame();

			NativeInit.nativeEndRender();

			// keep at most one frame per 20 ms
			if ((t = System.currentTimeMillis() - t) < 20) {
				Thread.sleep(20 - t);
				DealLogicFrame.tweenManager.update(20.0f);
			} else {
				DealLogicFrame.tweenManager.update(t);
			}

			t = System.currentTimeMillis();
			// Once a second at least, the frames counted since the last reset become FPS; the
			// frame that closes the window is itself not counted.
			if (t - s_timeForLimitFps >= 1000) {
				FPS = fpsCnt;
				fpsCnt = 0;

				s_timeForLimitFps = t;
			}
			else
				fpsCnt ++;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GraphicsUtil.pt(">>onSurfaceChanged");
		GraphicsUtil.setLayout(w, h);

		/** Initialize Display */
		NativeInit.nativeResize(w, h);
		NativeInit.setClip(0, 0, w, h);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GraphicsUtil.pt("gamecreate");
		NativeInit.nativeInit();
		FileManager.setContext(context);
	}
	
	void drawCardInfo(){
		
		if(!bShowCardInfo || mCardShowInfo == null)
			return;

		try
		{
			int cPadding = getFontHeightScrRatio();
			int lineC = 14;
			// Panel width is 14 character cells plus one cell of padding on each side.
			int bgw = lineC*cPadding + cPadding*2;
			
			int tstlen = getTextWidthScrRatio( mStrCardInfo);
			// Number of 14-cell lines, rounded up: 30 cells of text give 2 full lines plus 1
			// partial, so 3.
			int nline = tstlen / (lineC*cPadding);
			if((tstlen % (lineC*cPadding)) != 0)
				nline++;
			
			// for title
			int bgh = cPadding*2+ (nline+1) * cPadding;
		
			String ms = mCardShowInfo.GetSpell().mOperation;
			tstlen = getTextWidthScrRatio( ms);
			int nlineOpt = (tstlen / (lineC*cPadding));
			if((tstlen % (lineC*cPadding)) != 0)
				nlineOpt++;
			bgh += cPadding + (nlineOpt*cPadding);
			
			int x = mCardInfoX;
			// The panel sits above the touched point and is moved left when it would pass the
			// right screen edge.
			int y = mCardInfoY - bgh;
			
			if(x + bgw > sWidth)
			{
				x = sWidth - bgw;
				
			}

			
			GraphicsUtil.fillRect(gl, 0xAA000000, x, y, bgw, bgh);
			GraphicsUtil.drawRect(gl, 0xFFFFFFFF, x, y, bgw, bgh);
			
			int sy = y + cPadding;
			int cx = x + cPadding;
			drawStringScrRatio( mCardShowInfo.getName(), cx, sy,0xFFAFB265);
			cx += mCardShowInfo.getName().length() * cPadding + 4;
			// Suit images are at 240 plus the card colour, bottom-aligned with the title text.
			GraphicsUtil.drawImage(240+mCardShowInfo.GetColor(), cx, sy + cPadding - GraphicsUtil.getHeight(240));
			cx += GraphicsUtil.getWidth(240) + 4;
			drawStringScrRatio( mCardShowInfo.getNum(), cx, sy,0xFFFFFFFF);
			
			cx = x + cPadding;
			for(int i = 0; i < nline; i++){
				int ey = (i+1) * lineC;
				ey = Math.min(ey, mStrCardInfo.length());
				// Text is split every 14 characters, while the line count above comes from pixel
				// width, so the two agree only when each character is one cell wide.
				String stmp = mStrCardInfo.substring(i * lineC, ey);
				drawStringScrRatio( stmp, cx, sy+cPadding+i* cPadding,0xFFFFFFFF);
			}
			
			drawStringScrRatio( "操作说明", cx, sy + (nline+1)*cPadding,0xFFAFB265);
			
			
			// Character-based line count for the operation text, rounded up like the lines above.
			int n = ms.length() / lineC+(ms.length() % lineC == 0?0:1);
			for(int i = 0; i < n; i++){
				int ey = (i+1) * lineC;
				ey = Math.min(ey, ms.length());
				String stmp = ms.substring(i * lineC, ey);
				drawStringScrRatio( stmp, cx, sy + (nline+2)*cPadding + i* cPadding,0xFFFFFFFF);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	public void onLongClick() {
		// 长按查看武将信息或手牌说明
		Log.d("longclick", "onlongclick in GameTable");
		if (s_status == 4) {
			Log.d("longclick", "in game playing");
			// 玩家
			int i;
			for (i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					int x = PlayersPosX[i], y = PlayersPosY[i];

					// Seats are checked in array order and the first hit wins, opening that
					// player's info dialog.
					if (InsideRectangle(touchx, touchy, x, y, GraphicsUtil
							.getWidth(554), GraphicsUtil.getHeight(554))) {
						StatisticsData.getInstance().onEventKuaiSuYouXiClick(Players[i].GetCharacterName());
						mWarrInfoDlg.showInfo( Players[i]);
						return;
					}
				}
			}

			// 我的武将信息
			int width = GraphicsUtil.getWidth(554);
			int height = GraphicsUtil.getHeight(554);
			if(m_me != null && InsideRectangle( touchx, touchy, headPoX, headPoY, width, height))
			{
				mWarrInfoDlg.showInfo(m_me);
				return;
			}
			// 我的牌
			if(m_me == null || m_me.IsDead() || m_me.m_handCardList == null)
				return;
			
			int x = cardPoX;
			int y = cardPoY;
			int w, h;
			h = cardH;

			// Hand cards overlap: each card's hit width is its offset from xOff0, or xOff when
			// xOff0 is missing or too short, and only the last card uses the full card width.
			for (i = 0; i < m_me.m_handCardList.size(); i++) {
				w = (int) ((xOff0 != null && i < xOff0.length) ? xOff0[i] : xOff);
				
				if (i == m_me.m_handCardList.size() - 1)
					w = cardW;

				if (InsideRectangle(touchx, touchy, x, y, w, h)) {
					mCardShowInfo = m_me.m_handCardList.get(i);
					if (mCardShowInfo == null) {
						bShowCardInfo = false;
						break;
					}
					
					Spell spell = mCardShowInfo.GetSpell();
					
					mStrCardInfo = spell == null || spell.getDesc() == null ? null : spell.getDesc().trim();
					if (spell == null
							|| mStrCardInfo == null
							|| "".equals(mStrCardInfo)) {
						bShowCardInfo = false;
					} else {
						bShowCardInfo = true;
					}

					mCardInfoX = x;
					
					// Moves the info anchor left by the width of image 208 when it would run off
					// the screen.
					if(mCardInfoX + GraphicsUtil.getWidth(208) > sWidth)
						mCardInfoX = mCardInfoX - GraphicsUtil.getWidth(208);
					
					mCardInfoY = y;
					
					break;
				}

				x += w;
			}
		}
	}

	/**
	 * One player's row in the end-of-game result.
	 */
	static class gameResult {

		public byte mResult = 0;
		public String szNick = "";
		public byte seatId;
		public String charName = "未知";
		public byte mFigure = 0;// role
		public byte mStatus = 0;
		public short mWarriorID;
		public short mScore = 0;
		public short mGrace = 0;
		public short mTongQian;
		public byte mEscape;
		public byte mVip;
		public byte mZhanGong;
		public short guildglory;
		public short skinexp;
		public short mAdd;

		public int gameMoney;

		public String getFigure() {
			String str = "";
			// Role codes: 1, 2, 4 and 3 each map to a role; any other value gives an empty string.
			if (mFigure == 0x01)
				str = "主公";
			if (mFigure == 0x02)
				str = "忠臣";
			if (mFigure == 0x04)
				str = "内奸";
			if (mFigure == 0x03)
				str = "反贼";
			return str;
		}

		public String getState() {
			String str = "";
			if (mStatus == 0x01)
				str = "存活 ";

			if (mStatus == 0x00)
				str = "死亡 ";

			return str;
		}

		/**
		 * Escape takes priority over the result; 0 and 1 map to two outcomes, and ~0, which is -1,
		 * maps to a third.
		 */
		public String getResult() {
			String str;
			if (mEscape == 0x01)
				str = "逃跑";
			else if (mResult == 0) {
				str = "胜利";
			} else if (mResult == 0x01) {
				str = "败北";
			} else if (mResult == ~((byte) 0)) {
				str = "平局";
			} else {
				str = "未知";
			}
			return str;
		}

		/**
		 * Bit values, so several flags can be OR-ed into one byte.
		 */
		enum ResultFlag {
			Flag_beginner(0x01), // 初学乍练的标志
			Flag_get_ach(0x02), // 该场战斗中是否有获得成就标志
			Flag_game_money_first_win(0x04),
			Flag_game_money_max(0x08),
			Flag_game_count_dec_income(0x10),
			Flag_guild_glory_max(0x20);
			
			private byte val;
			ResultFlag(int v)
			{
				this.val = (byte)v;
			}
			
			byte value()
			{
				return this.val;
			}
		}

	}
}
