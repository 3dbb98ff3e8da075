package com.bf.sgs;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.CharacterData;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.BuySkinAlertDlg;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.CharacterModule;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.msg.MsgGameUsePlayCard;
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
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.Cheat;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.Move;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PlayerUi;
import com.bf.sgs.ui.SpellButtonFromOut;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.ui.cQxButton;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.PreGameStart;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CFont;
import library.opengles.CTexture;
import library.opengles.ChrHeadBuffer;
import library.opengles.JavaFont;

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
    public static int s_status;
    static int m_gameState;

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
    GameButton b_jiangChi1;
    GameButton b_jiangChi2;
    GameButton[] b_guoShowCard;
    GameButton[] b_guoShowChar;
    GameButton b_jianXiong;
    GameButton[] b_jiLei;
    GameButton[] b_gzzlbh;
    GameButton[] b_jueDi;
    GameButton[] b_gzwxkj;
    GameButton[] b_lebuShiShu;
    GameButton[] b_getCardButtons;
    GameButton[] b_getFirst;
    GameButton btnQiaoShuoTSAdd;
    GameButton[] b_gzSpellButton;
    GameButton btnQiaoShuoTSReduce;
    GameButton btnQiaoShuoTSCancel;
    Button b_showNoChar;
    Button b_showAllChar;
    Button b_showFuChar;
    GameButton b_useButton;
    GameButton b_turnface;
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
    /* 当前座位 */
    static int m_curSeatId;
    int touchx;
    int touchy;
    boolean isPressDown;
    /* 玩家的座位号 */
    static byte m_mySeat;
    static int m_emperorID; //主公座位号
    byte m_playerCount;
    /**
     * Static and created once at class load. The hand survives across tables unless it is cleared
     * explicitly.
     */
    public static Vector<PlayCard> m_hand = new Vector<>();
    /**
     * Pixel offset a selected card is lifted by. It is static, so a change applies to every table.
     */
    public static int s_CARD_SEL_OFF = 10;
    boolean bShowCardInfo;
    PlayCard mCardShowInfo;
    int m_cardBgX;
    int m_cardBgY;
    CharacterData m_charData;
    public static short headPoX = 366;
    public static short headPoY = 245;
    public static short weaponPoX = 6;
    public static short weaponPoY = 209;
    Vector<MoveCard> showCard;
    int m_showCardY;
    static PlayCard[] m_otherCardList;
    PlayCard[] m_otherCardList2;
    int m_mctx;
    int m_mcty;
    PlayCard m_moveCard;
    short m_moveCardX;
    short m_moveCardY;
    short m_moveCardTouchX;
    short m_moveCardTouchY;

    byte timeLong;
    byte timeSeat;

    int m_timeCountDown;
    int m_timeCountMax;

    PlayerUi m_playuUi;

    short m_pingDianX;
    short m_pingDianY;
    int mCrtFrm;
    int fpsCnt;

    byte[] sessionID;

    int m_bloodnum;
    int headLeftMargin;
    int headRightMargin;
    int disCardCount;

    byte m_figureId;
    CTexture[] ctResults;
    CTexture[] ct_table;
    CTexture[] ct_game;
    CTexture[] ct_logo;
    public static ChrHeadBuffer sHeadsFont;
    public static JavaFont sWarrNmFont; //将领名
    public static JavaFont sSkillFont; //技能文字

    int mHnum0;
    String mStrCardInfo;
    int mCardInfoX;
    int mCardInfoY;

    public static UI_CommonSkillUi mTunTian;

    /**
     * Both phases are counted in frames against mShowDisStartFrm. The discard count shows for 80
     * frames, then fades over another 80, so it is gone 160 frames after the start.
     */
    private static final int mShowDisCntOn = 80;
    private static final int mShowDisCntFade = 80;
    private boolean bShowDis;
    private int mShowDisStartFrm;
    MoveHead[] mHead;
    int xiuLuoX;
    int xiuLuoY;
    public static int m_headBgX;
    public static int m_headBgY;
    public static JavaFont m_gameText;

    MoveHead[] mSelHead;

    public static int sWidth;
    public static int sHeight;
    public QuickBuySkin_UI mUiSelSkin = new QuickBuySkin_UI();
    New1v1SelChr new1v1SelChrUI;
    public static UI_GuHuo m_guHuo;
    public UI_JianYan m_JianYan;
    public int mJunXingCardTypeBits;
    public UI_YinBing mYinBing;
    public int mYuCeCardType;
    public static int m_guHuoSpId;

    private AnimParticle ptlGuessFigTipRect;
    private AnimParticle ptlGuessFigTipArrow;
    private CharacterModule strGuessFigTip;
    public static boolean bTouchedGuessFig;
    public static boolean bUsedGuessFig;
    private byte headSelAnimFrm;
    private int guessFigArrX;
    private int guessFigArrY;

    public IGMenu mIGMenu;

    public static byte m_meFigure;
    public static Player m_me;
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
    public static byte mHuaShenAnimCnt;
    public static int mHuaShenAnimId;
    UI_showCards mUiZhouFu;
    public static ArrayList<Integer> mSongCiSeats;
    public static boolean isHuaShenMoving;
    UI_QuanJi mQuanJi;
    public UI_SpellHandCard m_spellHandCard;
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

    public static int sCardLibW;
    public static int sCardLibH;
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
    static byte m_phyLoadingState;
    static short m_loadingProgress;
    /* 牌的宽,高 */
    public static short cardW = 73;
    public static short cardH = 103;
    GL10 gl;
    SurfaceHolder holder;
    Thread main_thread;
    TimerTask mTask;
    byte m_loadIndex;

    /**
     * Seven table slots indexed 0..6. This array, PlayersPosY, PlayersSeat, Players, PlayersNick
     * and PlayersFigure must all keep the same length.
     */
    public static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
    public static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
    /**
     * Starts with the same values as PlayersPosX/PlayersPosY. It is kept apart so one copy can
     * change while the other still holds the start layout.
     */
    static int[] PlayersPosX2 = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY2 = {138, 70, 2, 2, 2, 70, 138};
    static byte[] PlayersSeat = new byte[7];
    static Player[] Players = new Player[7];

    CFont mFontNorm;

    static Vector<Player> selPlayers = new Vector<>(); //已经选择的玩家集合
    String m_myNick = ""; //我的昵称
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
    boolean selHeadFlag = false;
    boolean statusFlag = false;
    boolean m_getBack = false;
    History his = new History();
    boolean m_isFirstSelFlag = true;

    int vs1ListX;
    int vs1ListY;
    int vs1SelFigX;
    int vs1SelFigY;
    int vs1SelCharX;
    int vs1SelCharY;
    int vs1SelMeX;
    int vs1SelMeY;
    int vs1CharH;
    int vs1CharW;
    int vs3ListX;
    int vs3ListY;
    int vs3SelPosX;
    int vs3SelPosY;
    int vs3ListOff;
    float cardAreaWid;
    float xOff;
    float[] xOff0;
    float[] xOff1;
    float[] xOff2;
    float xOffS;
    float xOffB;
    short buttonOff;
    int buttonGuoIndex;
    boolean isSelectingCountry;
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
    byte[] m_figure = new byte[4];
    byte[] m_figure2 = new byte[4];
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
    Player[] othersSelChar = new Player[8];
    /**
     * Both are three slots, one per position in the ordered line-up.
     */
    Player[] orderChar = new Player[3];
    Player[] othersChar = new Player[3];
    byte selIndex = 0;
    boolean[] meSelVis = new boolean[8];
    byte othersSelIndex = 0;
    byte othersListIndex = 0;
    boolean m_setOrder = false;
    boolean m_setList = false;
    boolean m_setFigure = false;
    boolean m_meSelTime = false;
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
    public static int mHuaShenAnimSeat;
    private byte mHuaShenNum;
    private byte mHuaShenSeat;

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
    HistroyUi m_midText;
    static Vector<PlayCard> TunTianCardList = new Vector<>();
    /**
     * Pixel step between 1v1 selection entries. vs1SelAph and vs1SelSale start at full opacity and
     * a scale of 1.0.
     */
    int vs1SelOff = 78;
    int vs1SelAph = 255;
    float vs1SelSale = 1.0f;
    boolean m_setAction = false;
    boolean m_flagShow1v1Selchar = false;
    byte m_selCharNum = 5;
    boolean m_isSetOrder = false;

    boolean m_flagRes2 = true;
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
    int[] PlayersEx = {34, 34, 34, 162, 146, 146, 146, 150};
    int[] PlayersEy = {163, 95, 27, 27, 27, 65, 163, 150};
    byte PlayerExSeat = 8;
    int m_scCardW = 75;
    boolean m_meSpellTouch = false;
    boolean m_meSpellTouch2 = false;
    boolean m_flagMoveCard = false;
    boolean m_fanJianFlag = false;
    short m_fanJianX = 30;
    short m_fanJianY = 40;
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
    short[] wgfdY = {45, 45, 45, 45, 150, 150, 150, 150};

    short m_ssqyDstX;
    short m_ssqyDstY;

    boolean m_charSpell = false;
    short m_charSpellId = 0;
    short m_charSpellFrame = 0;
    short spellPosX = 67;
    short spellPosY = 2 * 11;
    short spellOff = 150;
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
     * Static list shared by all tables. Stale buttons remain until it is cleared.
     */
    static ArrayList<SpellButton> mSpellBtns = new ArrayList<>();
    public static Vector<PlayCard> mExtraCards = new Vector<>();
    public PlayCard mCardPicked;
    public boolean isInPickAnim;

    static final byte PICK_ANIM_FRMS = 8;
    byte mPickAnimFrm;
    public static List<PlayCard> PlayCardList;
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
    public boolean isInSpreadSpellCardAnim;
    public boolean isInFoldHandCardsBeforSpellCardsAnim;
    public boolean isInFoldSpellCardsBeforHandCardsAnim;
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
    TGpin mTGpin;
    TGpin mPausePin;
    short m_charSpellSeat;
    int m_isMan;

    byte m_disCardCount;
    short selCardId; // 选中卡牌id
    int selHCardId;
    boolean flagReady;
    GuoZhanSpellCard m_gzSpellCard;
    byte m_guanXinCnt; // 观星牌张数
    static ArrayList<SpellButtonFromOut> mOutSpellBtns;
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
}
