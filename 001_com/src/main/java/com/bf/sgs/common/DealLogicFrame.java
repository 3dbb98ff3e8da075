/*
 * Decodes server reply packets for the lobby, tables, friends, goods, tasks, achievements and
 * matches, updates shared client state, and builds the matching request packets. dealPackage is
 * the entry point: it switches on the command number, reads fields at fixed byte offsets with
 * GraphicsUtil helpers, and then handles them inline, calls a private deal_* method, or forwards
 * the packet to mActivity.mGameTable.recPack2. Most state lives in MainActivity statics
 * (MySelfData, mSgsModeInfo, m_CurrentInModeInfo) and in this object's Goods, MyFriendList and
 * TaskAcceptable vectors. deal_Login_Rep empties those vectors before it requests fresh lists, so
 * the later replies rebuild them from nothing. The send_* methods pack requests into byte arrays
 * whose field widths mirror the reply layouts and pass them to MsgFrame.SendPacket. The rest is
 * the recommendation timer, quick-buy HTTP calls and small UI helpers.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import aurelienribon.tweenengine.TweenManager;
import com.bf.sgs.ChrCfg;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.AlertNotEnoughYljDlg;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.HappyGuide;
import com.bf.sgs.dialog.KeyFilter;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.RadarCreatGame;
import com.bf.sgs.dialog.RecommendDialog;
import com.bf.sgs.dialog.RndPickSkinDlg;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.dialog.SgsUtils;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.AchvCriteriaEntry;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.MyAchievement;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.RecommendGeneralInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.module.FunctionRedDotButton;
import com.bf.sgs.module.RankUtils;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.thirdpay.pay.Base64;
import com.bf.sgs.thirdpay.pay.PayUtils;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCInfo;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.sgs.view.FriendListRow;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.Happy1v1Config;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.Passport;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.WoaSdk;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import library.opengles.CTexture;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//处理逻辑层
/**
 * 逻辑处理中心
 * <p>
 * 这个类主要来处理网络的请求、回应等封包的封装和解析
 */
public class DealLogicFrame {
	
	/**
	 * The five-second TimerTask in deal_EnterPage_Rep sets this just before it calls
	 * send_EnterPage_Req_auto, and the next page reply clears it. While it is set, a reply that
	 * arrives outside the lobby view only cancels the timer; the lobby is not updated.
	 */
	public boolean bAutoRefresh_flag = false;//是否以自动刷新的方式重新发出请求
	
	/**
	 * deal_EnterPage_Rep sets this on result 1. A refresh timer started by an earlier result 2
	 * then finds it set, resets it and returns without sending, so one successful entry cancels
	 * one pending auto-refresh.
	 */
	public boolean bBreak_flag = false;//为真时自动刷新定时器不再发出请求

	/**
	 * Dirty bits for table-attribute updates. deal_Update_TableAttrib_Ntf tests the same values as
	 * plain literals (1, 2, 4 … 4096) and reads the fields in this bit order. A new field must
	 * therefore keep its bit and its position in the packet aligned with this list.
	 */
	final int tbl_dirty_new = 0x01<<0;					//房间是新创建或改变
	final int tbl_dirty_tblname = 0x01<<1;			//名称有修改
	final int tbl_dirty_pw = 0x01<<2;					//密码有修改
	final int tbl_dirty_game_ex = 0x01<<3;
	final int tbl_dirty_curusercount = 0x01<<4;			//当前人数
	final int tbl_dirty_maxusercount = 0x01<<5;			//最大人数	
	final int tbl_dirty_lookon = 0x01<<6;				//旁观人数	
	final int tbl_dirty_curstate = 0x01<<7;				//状态	
	final int tbl_dirty_step_inverval = 0x01<<8;
	final int tbl_dirty_gameseat_model = 0x01<<9;		//入座模式	
	final int tbl_dirty_chat = 0x01<<10;					//禁言	
	final int tbl_dirty_treacherous = 0x01<<11;
	final int tbl_dirty_1v1ban4char = 0x01<<12;			//1v1下禁4将	
	final int tbl_dirty_minmaxlevel = 0x01<<13;			//最小值最大值	
	final int tbl_dirty_used_gaimingka = 0x01<<14;		//是否要改名卡	
	final int tbl_dirty_moneypage = 0x01<<15;

	/**
	 * Result codes for one national-war game record: 1 win, 2 loss, 3 runaway.
	 */
	public static final int GuoZhan_Win = 1;
	public static final int GuoZhan_Lost = 2;
	public static final int GuoZhan_RunAway = 3;

	/**
	 * Faction numbers 1 to 5. getTotoalGuoPowerDividend uses the same numbering for its covitPos
	 * argument; for example 3 selects ubd.sguo.shu.
	 */
	public static final int GuoZhan_Ye = 1;
	public static final int GuoZhan_Wei = 2;
	public static final int GuoZhan_Shu = 3;
	public static final int GuoZhan_Wu = 4;
	public static final int GuoZhan_Qun = 5;
	
	/**
	 * mContext is used for toasts, dialogs and XmlReader. mActivity is used for private file
	 * access, analytics events and dialogs that need the activity.
	 */
	Context mContext;
	MainActivity mActivity;
	/**
	 * Created in the constructor, so it is not null in this class. inviteOthers reads its tbl_id
	 * as the table to invite into.
	 */
	public TableSetting mTableSetting;
	
	private RecommendDialog recommendDialog;
	/**
	 * Set by dealDianjiangShowTip when a pick is accepted or shown locally. Every other outcome of
	 * dealDianjiangResponse clears it.
	 */
	public boolean bHasDianJiang = false;
	/**
	 * dealUsingGoodsRep sets this when goods 180001 succeeds with type 1, and clears it when that
	 * goods succeeds with type 2 or fails.
	 */
	public boolean bHasDianShenfen = false;// 是否有点身份
	public boolean bHasPingover;
	public boolean bNeedShowQuest;
	/**
	 * Starts with nPingMinSpeed 9999 and pos 0; see PingMin below.
	 */
	public PingMin cPingMin;
	public String sQuestUrl;
	/**
	 * Page id of the table list on screen; -1 until the first 20404 notice. deal_AddTableList_Ntf
	 * clears the list when a different page id arrives, and deal_Update_TableAttrib_Ntf ignores
	 * updates for any other page.
	 */
	int nCurrentPageID = -1;
	
	/**
	 * deal_Login_Rep loads these config files in this order. Names starting with Modes are first
	 * looked up per area. The name starting with rubbish goes to readFilterXml. The chrCfg entry
	 * is skipped there. The rest are read from private storage, falling back to the bundled data/
	 * copy.
	 */
	private String[] configXmlListName = new String[] {
			"Quest.xml",
			"Modes.xml",
			"Achievement.xml",
			"PackageCfg.xml",
			"rubbishfilter.xml",
			"dbs_clientserverpub.xml",
			"Recommend.xml",
			"chrCfg.xml",
			"cs_dbs_gs_mobilehappy1v1.xml"
	};
	
	/**
	 * Holds a minimum speed and a position. The constructor starts the speed at 9999 and the
	 * position at 0.
	 */
	public class PingMin {
		public float nPingMinSpeed;
		public int pos;
		public PingMin() {
			nPingMinSpeed = 9999;
			pos = 0;
		}
	}
	/**
	 * Debounce flag for checkDoubleClick. The timer in StartTimerTask sets it true at once and
	 * back to false after the chosen interval.
	 */
	public boolean bClick = false;

	public int nDianjiangCard=-1;
	/**
	 * Auto-refresh timer created by deal_EnterPage_Rep for result 2. It is cancelled when a page
	 * reply succeeds or when the refresh finds the view is no longer the lobby.
	 */
	public Timer time;
	
	/**
	 * Nicknames the player searched for. When a base-info reply for one of these names arrives,
	 * deal_UserBaseInfo_Rep turns it into a FriendInfo with group_id 7323, replaces any older
	 * search result, and removes the name from this list.
	 */
	public Vector<String> requesFindList;//发出的查找请求
	/**
	 * Friend, friend-request and search-result entries, keyed by friend_nickname. Entries with
	 * group_id 7323 are search results. getFriendInfoInList, delFriend and dealFriendList skip
	 * them, so a search result never takes the place of a real friend with the same name.
	 */
	public Vector<FriendInfo> MyFriendList;//好友列表
	/**
	 * Used only by StartTimerTask. Each debounce window creates a new Timer and cancels the
	 * previous one.
	 */
	public Timer timer;
	TimerTask timerTask;
	public int currentView = -1;
	/**
	 * Goods catalogue. The 20805 handler matches each owned item's base id against it to copy
	 * name, table type, pictures and other static fields. getToolsinfoFromCfg searches it by
	 * configID.
	 */
	public Vector<ToolsInfo> goodsConfigList;
	/**
	 * Filled by getQuickBuyList from the HTTP reply. It stays null until that reply arrives, and
	 * every getQuickBuyGoods* lookup returns null meanwhile.
	 */
	public QuickBuyGoods[] quickBuyGoodsList;
	/**
	 * Ids of tasks the server says can be accepted. 22003 rebuilds it, 22017 adds to it and 22008
	 * removes the accepted task. The 22003 and 22008 paths lock the vector while they walk it.
	 */
	public Vector<Integer> TaskAcceptable;
	public AlertNotEnoughYljDlg alertNotEnoughYljDlg;
	/**
	 * The seven-day sign-in entries. The 20322 handler sets bigDays, signInType and isCurrentDay
	 * on each one, and 20324 marks a single day as claimed.
	 */
	public Vector<SignInSevenInfo> vSignInSevenInfo;
	/**
	 * Recommended generals. The 21421 handler sets needRecommend to false for any general the
	 * player owns permanently.
	 */
	public Vector<RecommendGeneralInfo> vRecommendGeneralInfo;
	/**
	 * Created on the first 20417 invitation and then reused, so a later invitation overwrites the
	 * tool name and text of the same prompt.
	 */
	public VerifyPrompt beInviteToGame;
	/**
	 * Maps a random key to the text of a failed chat message. dealAddChatRepList adds entries and
	 * dealGetChatListStr removes them.
	 */
	HashMap<Integer, String> chatRepList;
	/**
	 * Created by deal_Login_Rep when the account has no role name yet. The 20208 and 20326
	 * handlers use it.
	 */
	CreatRole mCreatRole;

	/**
	 * Tag sent with send_buyTools. The 20803 handler acts only on a reply that carries the same
	 * value, and clears it after a success.
	 */
	public int random;// 随机数

	public int random_num;

	/**
	 * 重新登陆最多3次
	 */
	public final int nLimitReLogin = 3;
	/**
	 * Automatic login retries already made for results 5 and 92. deal_Login_Rep retries while this
	 * is below 3, and the 20305 handler resets it before a tourist login.
	 */
	public int nReloginCount = 0;
	public boolean bHasCancelLoginShop;

	/**
	 * Coordinates for sendRadarReq, which scales them by 10000 before sending. They start at 0.0.
	 */
	public double longitude = 0.0;
	public double latitude = 0.0;

	/**
	 * Sets the initial flag values and creates the TableSetting, the PingMin and the userTotalExp
	 * map. userTotalExp is static, so building a second instance replaces the map for every
	 * instance.
	 */
	public DealLogicFrame(Context mc, MainActivity Activity) {
		mContext = mc;
		mActivity = Activity;
		bQuickGameFlag = false;
		mTableSetting = new TableSetting();
		bHasDianJiang = false;
		bHasDianShenfen = false;
		bHasPingover = false;
		bNeedShowQuest = false;
		cPingMin = new PingMin();
		sQuestUrl = null;
		bSearchRoom = false;
		rememberSelectMode = -1;
		userTotalExp = new HashMap<Integer, Integer>();

		// Builds an XmlReader over the bundled level-experience file; the reader object itself is
		// not kept.
		new XmlReader(mc, "data/dbs_levelexp.xml");
	}

	public static final String happyGuideConfigLabel = "happyGuideTextCompare";
	public static boolean happyGuideNeedFlicker;
	public HappyGuide happyGuide;
	/**
	 * Creates the guide dialog on first use and shows the same instance afterwards. deal_Login_Rep
	 * also creates it, or clears its values, on every successful login.
	 */
	public  void showHappyGuide(){
		if(happyGuide==null){
			happyGuide = new HappyGuide(mActivity);
		}
		happyGuide.showDialog();
	}
	/**
	 * Does nothing if the guide has never been created.
	 */
	public void closeHappyGuide(){
		if(happyGuide!=null){
			happyGuide.closeDialog();
		}
		
	}
	/**
	 * Returns null until the guide exists, either from showHappyGuide or from a login.
	 */
	public String genHappyGuid(){
		if(happyGuide!=null){
			return happyGuide.genHappyGuid();
		}else{
			return null;
		}
	}
	
	/**
	 * Reported as lastCmd by sendCode9Error; this class only reads it.
	 */
	public static int nCmdRecord;//回复协议的标记，为了记录最后一次回复的协议是什么
	
	/**
	 * Scales text by the game height relative to 480 pixels and never goes below 1. A height of
	 * 720 gives 1.5; a height of 320 gives about 0.67, which is raised to 1.
	 */
	public  float getTextScal(){
		float nTextScal = (float)MainActivity.nGameHeight/480f;
		if(nTextScal<1){
			nTextScal = 1;
		}
		return nTextScal;
	}
	
	/**
	 * Creates one RecommendDialog lazily and shows it. recommendHandler calls this for message
	 * what 0.
	 */
	public  void showRecommendDialog()
	{
		if(recommendDialog==null){
			recommendDialog = new RecommendDialog(mActivity);
		}
		recommendDialog.showDialog();
			
	}
	/**
	 * Passes isOk to the dialog. Does nothing if the dialog was never created.
	 */
	public  void closeRecommendDialog(boolean isOk)
	{
		if(recommendDialog!=null){
			recommendDialog.closeDialog(isOk);
		}
		
	}
	/**
	 * showRecommendTimeUp turns true when the four-hour cool-down ends, through actionThread or
	 * startRecommend. showRecommendFlag gates whether showRecommend may display the dialog. Both
	 * are static, so every instance shares them.
	 */
	public static boolean showRecommendFlag ;
	public static boolean showRecommendTimeUp;
	/**
	 * Four hours in milliseconds (14,400,000). startRecommend and saveLeftRecommendTime write the
	 * same interval as literals.
	 */
	final int showCoolDelay = 1000*60*60*4;
	final String recommendRealLabel = "RecommendRealTime";

	// 推荐冷却时间到后，若在大厅且不在个人中心，则标记可以显示推荐
	public Runnable actionThread = new Runnable() {
		// Runs when the delayed post fires. It always marks the cool-down as over. It raises
		// showRecommendFlag only when view 1 is current, the lobby exists and its personal center
		// is closed, so a later showRecommend call can display the dialog.
		@Override
		public void run() {
			DealLogicFrame.showRecommendTimeUp = true;
			GraphicsUtil.pt("tj_显示武将推荐时间到咯");
			if (MainActivity.mSwitchView.currentView == 1
					&& MainActivity.mActivity.mGameTable.newLobbyInstance != null
					&& !MainActivity.mActivity.mGameTable.newLobbyInstance.isInPersonalCenterSection) {
				DealLogicFrame.showRecommendFlag = true;
				GraphicsUtil.pt("tj_在大厅可以显示哦");
			}
		}
	};

	// what 0: 显示推荐对话框；what 1: 以 arg1 为延时重新安排 actionThread
	Handler recommendHandler = new Handler() {
		// A what 1 message is ignored once showRecommendTimeUp is true. removeCallbacks before
		// postDelayed keeps at most one pending actionThread, so a new schedule replaces an
		// earlier one instead of adding a second run.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				DealLogicFrame.this.showRecommendDialog();
			} else if (msg.what == 1 && !DealLogicFrame.showRecommendTimeUp) {
				removeCallbacks(DealLogicFrame.this.actionThread);
				postDelayed(DealLogicFrame.this.actionThread, msg.arg1);
			}
		}
	};

	/**
	 * Filters on goodsType, which getQuickBuyList fills from the reply's baseid field. Returns
	 * null when the list is not loaded and an empty vector when nothing matches, so callers can
	 * tell the two cases apart.
	 */
	public Vector<QuickBuyGoods> getQuickBuyGoodsByBaseIdList(int type) {
		if (quickBuyGoodsList != null) {
			Vector<QuickBuyGoods> vector = new Vector<QuickBuyGoods>();
			int size = quickBuyGoodsList.length;
			for (int i = 0; i < size; i++) {
				if (quickBuyGoodsList[i] != null && quickBuyGoodsList[i].goodsType == type) {
					vector.add(quickBuyGoodsList[i]);
				}
			}
			return vector;
		}
		return null;
	}

	/**
	 * Returns the first entry whose goodsType equals type, skipping null slots. Returns null when
	 * nothing matches or the list is not loaded.
	 */
	public QuickBuyGoods getQuickBuyGoodsByType(int type) {
		if (quickBuyGoodsList != null) {
			int size = quickBuyGoodsList.length;
			for (int i = 0; i < size; i++) {
				if (quickBuyGoodsList[i] != null && quickBuyGoodsList[i].goodsType == type) {
					return quickBuyGoodsList[i];
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as getQuickBuyGoodsByType, but it matches goodsId, which holds the reply's id
	 * field.
	 */
	public QuickBuyGoods getQuickBuyGoodsById(int id) {
		if (quickBuyGoodsList != null) {
			int size = quickBuyGoodsList.length;
			for (int i = 0; i < size; i++) {
				if (quickBuyGoodsList[i] != null && quickBuyGoodsList[i].goodsId == id) {
					return quickBuyGoodsList[i];
				}
			}
		}
		return null;
	}

	/**
	 * True only when a quick-buy entry exists for type and its price is at most
	 * MySelfData.yuanBao. A price of 50 with 60 yuanbao returns true; with 40 yuanbao it returns
	 * false.
	 */
	public boolean needQuickBuy(int type) {
		QuickBuyGoods goods = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(type);
		return goods != null && goods.goodsPrices <= MainActivity.MySelfData.yuanBao;
	}

	/**
	 * Returns the live Goods vector, not a copy. It is null before the first successful login
	 * reply.
	 */
	public  Vector<ToolsInfo> getGoods(){
		return Goods;
	}

	/**
	 * Operation codes for the 20510 request built by send_Operate_TableSeat_Req.
	 * dealOperatetableseatRep only reports failures for type_kickedout_seat.
	 */
	public static final int type_close_seat = 1;
	public static final int type_open_seat = 2;
	public static final int type_sitdown = 3;
	public static final int type_kickedout_seat = 4;

	Toast mToast;
	/**
	 * Shows a toast with the shared background. Null or empty messages are dropped, which several
	 * handlers rely on when they have chosen no text. nLong goes straight to Toast.makeText as the
	 * duration: 0 is the short length and 1 the long one.
	 */
	public void ShowTip(String strMsg, int nLong) {
		if (strMsg != null && strMsg.length() > 0) {
			mToast = Toast.makeText(mContext, strMsg, nLong);
			mToast.getView().setBackgroundResource(R.drawable.toastbg);
			mToast.show();
		}
	}
	/**
	 * Cancels only the most recent toast, because each ShowTip call replaces mToast.
	 */
	public void closeTip() {
		if(mToast!=null)
			mToast.cancel();
	}


	/**
	 * Builds a diagnostic line for the result-9 disconnect handled under 21108. It records the
	 * current view, the milliseconds since the last heartbeat was sent and since the last packet
	 * was received, the last command and GameTable.s_status. Any exception is printed and
	 * swallowed, so the disconnect handling that follows still runs.
	 */
	public void sendCode9Error() {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("currentView=");
			sb.append(mActivity.mSwitchView.currentView);
			sb.append("_SendHeartDelTime=");
			sb.append(System.currentTimeMillis()-mActivity.mSwitchView.msgframe.sendHeart);
			sb.append("_lastGetPackageTime=");
			sb.append(System.currentTimeMillis()-mActivity.mSwitchView.msgframe.reciveHeart);
			sb.append("_lastCmd="+DealLogicFrame.nCmdRecord);
			sb.append("_GameTable_s_status="+GameTable.s_status);
			sb.append("_MainActivity.mSwitchView.currentView="+mActivity.mSwitchView.currentView);
			sb.append("____");
			mActivity.sendErrorLog(sb.toString(), "code9");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Set by the 20408 reply when a room search succeeds. deal_AddTableList_Ntf then clears the
	 * table list and adds every table, whatever NewLobby.show_type is.
	 */
	public static boolean bSearchRoom = false;

	public static int happyModeMoney = 0;

	/**
	 * First three digits of the first table id in a 20404 notice; for table 1234567 it is "123".
	 */
	public static String sRoomNumberPrefix;
	public static String sectionName;
	public static String modeName;
	/**
	 * Reset to -1 on every successful login.
	 */
	public int rememberSelectMode = -1;

	public static HashMap<Integer, Integer> userTotalExp;
	/**
	 * Ids of generals the player has shielded, kept up to date by the 21429 handler.
	 */
	public List<Integer> shield_ids = new ArrayList<Integer>();

	/**
	 * Shared tween manager; tweenKillTarget removes the tweens of one module from it.
	 */
	public static final TweenManager tweenManager = new TweenManager();
	/**
	 * True while a quick-game sit-down (roomID 2) is pending. dealSitDownRep uses it to create a
	 * room when no seat is free, then clears it.
	 */
	boolean bQuickGameFlag = false;

	/**
	 * Cached recommendation history. getRecommendStack reloads it from config on every call.
	 */
	RecommendStack recommendStack;
	final String recommendStackLabel = "recommendStackLabel";
	public static final String shopBaseUrl = "http://mobile.example:8000/?";

	/**
	 * Expansion flags, one bit each, so a set of expansions is their OR. For example TB_EX_NORMAL
	 * | TB_EX_FENG is 0x05, and IsBitFlagSet(0x05, TB_EX_FENG) is true. Bits 12 and 20 to 24 have
	 * no name here.
	 */
	public final static int TB_EX_NORMAL = 0x01; // 01
	public final static int TB_EX_EX = 0x01 << 1; // 02
	public final static int TB_EX_FENG = 0x01 << 2; // 04
	public final static int TB_EX_JUN = 0x01 << 3; // 08
	public final static int TB_EX_HUO = 0x01 << 4; // 16
	public final static int TB_EX_LIN = 0x01 << 5; // 32
	public final static int TB_EX_SHAN = 0x01 << 6; // 64
	public final static int TB_EX_SHEN = 0x01 << 7; // 128
	public final static int TB_EX_SP = 0x01 << 8; // 256
	public final static int TB_EX_YIJIANG_A = 0x01 << 9; // 512
	public final static int TB_EX_YIJIANG_B = 0x01 << 10; // 1024
	public final static int TB_EX_SHIBING = 0x01 << 11; // 2048
	public final static int TB_EX_SHEN_FENG = 0x01 << 13; // 8192
	public final static int TB_EX_SHEN_HUO = 0x01 << 14; // 16384
	public final static int TB_EX_SHEN_LIN = 0x01 << 15; // 32768
	public final static int TB_EX_SHEN_SHAN = 0x01 << 16; // 65536
	public final static int TB_EX_NEW_3V3_PLAYCARD = 0x01 << 17; // 131072
	public final static int TB_EX_SPECIAL = 0x01 << 18; // 262144
	public final static int   TB_EX_YI_JIANG_2012	=	0x01 << 19;	// 524288
	public final static int   TB_EX_CHARACTER_JIE_XIAN	=	0x01 << 25;	// 33554432
	
	/**
	 * Created on the first 20613 chat message and then reused to replace filtered words.
	 */
	public KeyFilter filter;
	/**
	 * Rename input dialog. dealUsingGoodsRep closes it after a successful rename with goods
	 * 100701, and reopens it after a failure, creating it if needed.
	 */
	public SimpleInputDialgo sid_UseChangeName;
	/**
	 * Rejects a name with whitespace, then a name with any of the listed ASCII or full-width
	 * punctuation, showing a tip for the first check that fails. "a b" fails the first check,
	 * "a#b" fails the second, and "ab" passes both.
	 */
	public   boolean checkNicNamePass(String nickName) {
		boolean isnameok = true;
		// The pattern matches a string that is one whitespace character or has whitespace
		// anywhere, so both " " and "x y" are rejected.
		boolean m = nickName.matches("^(\\s|.*\\s+.*)$");
		if (m == true) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称中不许有空格", 0);
			isnameok = false;
		} else {
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

			Pattern pat = Pattern.compile(regEx);
			Matcher matcher = pat.matcher(nickName);
			if (matcher.find()) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号中不能有特殊字符",
						0);
				isnameok = false;
			}
		}
		return isnameok;
	}



	public Vector<ToolsInfo> Goods;
	
	/**
	 * 是否是离线登录
	 * 
	 * @param nickName
	 * @return
	 */
	public   boolean isTouristLogin(String nickName) {
		// Reports a normal login for every name.
		return false;
	}

	/**
	 * Clears the VIP level for nickName in every copy that is held: the player's own data, the
	 * table seat view, the open detail dialog and the game table's user data. An exception is
	 * printed and the updates after it are skipped.
	 */
	public  void removeVIP(String nickName) {
		try {
			if (MainActivity.MySelfData != null
					&& MainActivity.MySelfData.nickname != null
					&& nickName.compareTo(MainActivity.MySelfData.nickname) == 0) {
				
				GraphicsUtil.pt("CLIENT_VIPLEVELINFO_REP_1");
				MainActivity.MySelfData.vip = 0;
			}
			// setUserVIP runs for any name whenever the table view exists, not only for the
			// player's own name.
			if (mActivity.mSwitchView.mTableInside != null) {
				GraphicsUtil.pt("CLIENT_VIPLEVELINFO_REP_2");
				mActivity.mSwitchView.mTableInside.setUserVIP(nickName);
			}
			if (UserDetailInfo.ubd != null
					&& UserDetailInfo.ubd.nickname.contentEquals(nickName)) {
				UserDetailInfo.ubd.vip = 0;
			}
			if (mActivity != null) {
				if (mActivity.mGameTable != null) {
					if (mActivity.mGameTable.mUserBaseData != null) {
						if (mActivity.mGameTable.mUserBaseData.nickname
								.contentEquals(nickName)) {
							mActivity.mGameTable.mUserBaseData.vip = 0;
						}
					}
				}
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Reply to send_Operate_TableSeat_Req: an int type at offset 0 and an int result at offset 4.
	 * Only a failed kick (type 4, result not 1) shows a tip. Codes without their own text keep the
	 * generic failure text.
	 */
	private  void dealOperatetableseatRep(byte[] Package) {
		int pos = 0;
		int nType  = GraphicsUtil.getIntFromPack(Package, pos);//1关闭，2，打开，3请入，4踢人
		pos += 4;
		int nCode  = GraphicsUtil.getIntFromPack(Package, pos);
		GraphicsUtil.pt("20511_type="+nType+",result="+nCode);
		if(nType == type_kickedout_seat){//踢人
			if(nCode ==1){
				//成功
				return;
			}else{
				String info = "踢人失败";
				switch (nCode) {
				case 100:
					info = "踢人失败，您不是会员或房主";
					break;
				case 101:
					info = "踢人失败，目标是房主";
					break;
				case 103:
					info = "踢人失败，不能踢走自己";
					break;
				case 104:
					info = " 踢人失败，目标是会员且处于准备状态";
					break;
				case 105:
					info = " 踢人失败，目标会员等级太高";
					break;
				case 106:
					info = " 踢人失败，您会员等级太低";
					break;
				case 107:
					info = " 踢人失败，您会员等级比对方低无法提出";
					break;
				default:
					break;
				}
				ShowTip(info, 0);
			}
		}

	}

	/**
	 * 进入桌子返回
	 */
	private void dealSitDownRep(byte[] Package) {
		// Reads an int result. On 1 the body is user id, table id, four seat bytes, a 50-byte
		// table name and a looker flag; in GAMEVRESION 20000 a section byte and a model byte
		// follow.
		int nPos = 0;
		int result = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("result=" + result);
		if (result == 1) {
			int tbl_userid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			int tbl_tableid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			// The seat ids are read as signed bytes and only logged.
			int[] seatid_array = new int[4];
			for (int i = 0; i < 4; i++)// 位置
			{
				seatid_array[i] = Package[nPos++];
				GraphicsUtil.pt("seatid_array[+" + i + "]="
						+ seatid_array[i]);
			}
			String tbl_name = GraphicsUtil.getStringFromPack(Package, 50, nPos);
			nPos += 50;
			boolean is_looker = GraphicsUtil.getBoolFromPack(Package, nPos);
			nPos++;
			GraphicsUtil.pt("is_looker=" + is_looker);
			if (MainActivity.m_CurrentInModeInfo != null)
				GraphicsUtil.pt("20504_m_CurrentInModeInfo.nModelClass = "
						+ MainActivity.m_CurrentInModeInfo.nModelClass);
			// Spectators and model class 5 stay on the current screen. Only other sit-downs
			// request table info and switch views.
			if ((MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.nModelClass == 5)
					|| is_looker == true)
			{
				// 观战或此类模式不切换到桌子界面
			}

			else {
				// Table info is requested before the view switch, so the reply can fill the seats
				// of the table screen.
				send_TableInfo_Req(1);
				if (mActivity.mGameTable.newLobbyInstance != null)
					mActivity.mGameTable.newLobbyInstance.closeDialog();
				// Only this version carries section and model, so only this version can move the
				// player into a different mode.
				if (Def.GAMEVRESION == 20000) {
					int tbl_section = Package[nPos++] & 0xff;
					int tbl_model = Package[nPos++] & 0xff;
					GraphicsUtil.pt("20504_tbl_section=" + tbl_section
							+ ",tbl_model=" + tbl_model);
					// A model 51 sit-down stops after the table-info request and never switches
					// screens here.
					if (tbl_model != 51) {
						// When the player is already in this model and the lobby is not on section
						// 0, the current mode is kept and the table screen opens at once.
						if (MainActivity.m_CurrentInModeInfo != null
								&& MainActivity.m_CurrentInModeInfo.getModel() == tbl_model
								&& (mActivity.mGameTable.newLobbyInstance == null || mActivity.mGameTable.newLobbyInstance
										.getCurrentSection() != 0))// 已在同一模式中，直接进入
						{
							MainActivity.mSwitchView.showTableInsideScreen(
									false, true, SwitchView.EnterGame);
							return;
						}
						GraphicsUtil.pt("20504_success into!");
						// Otherwise the mode with this model becomes current and its section is
						// set. If several modes share the model, the last one wins, because the
						// loop does not stop at a match.
						int nSize = MainActivity.mSgsModeInfo.size();
						for (int i = 0; i < nSize; i++) {
							if (MainActivity.mSgsModeInfo.elementAt(i).nModel == tbl_model) {
								MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo
										.elementAt(i);// 进入当前Mode
								MainActivity.m_CurrentInModeInfo
										.setSection(tbl_section);// 设置当前分页
							}
						}
						if (mActivity.mGameTable.newLobbyInstance != null) {
							mActivity.mGameTable.newLobbyInstance
									.moveModeForInvite();// 邀请翻页
						}
						if (MainActivity.mSwitchView.mTableInside != null) {
							MainActivity.mSwitchView.mTableInside
									.setSectionInfo(true, true);// 赋值分页的信息和逻辑数据
						}
						MainActivity.mSwitchView.showTableInsideScreen(false,
								true, SwitchView.EnterGame);
					}
				} else {
					MainActivity.mSwitchView.showTableInsideScreen(false, true,
							SwitchView.EnterGame);
				}
			}
		} else {
			String SH = "";
			// Failure codes map to fixed tip texts. Codes 11, 16, 17 and 19 share the no-free-seat
			// text unless a quick game is pending.
			switch (result) {
			case 2:
				SH = "进入桌子失败，玩家已经在桌子中！";
				break;
			case 8:
				SH = "进入桌子失败，密码错误！";
				break;
			case 9:
				SH = "进入桌子失败，玩家已经在另一张桌子中！";
				break;
			case 11:
			case 16:
			case 17:
			case 19:
				// For a pending quick game the client builds its own table instead. It waits 1.5 s
				// on the current thread, shows a notice, stops the table view's timer and calls
				// send_CreatTable_Req with the current section's nGameExMax, minimum level 0 and
				// the section's player limits. It then marks itself master and auto-prepares.
				if (!bQuickGameFlag) {
					SH = "进入桌子失败，该桌子没有空位！";
					break;
				}
				// 快速游戏找不到空位时主动创建房间
				try {
					Thread.sleep(1500);
					if (MainActivity.mSwitchView.mTableInside != null) {
						MainActivity.mSwitchView.mTableInside.showDialog("未找到合适房间，主动创建房间",
								true, 1);
						if (MainActivity.mSwitchView.mTableInside.mytime != null) {
							MainActivity.mSwitchView.mTableInside.mytime.cancel();// 停掉定时器
						}

					}
					bQuickGameFlag = false;
					// The section is found through nSectionPos_InArray in the current mode's
					// SectionVec. Any exception in this block is printed.
					SgsSectionInfo SgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec
							.elementAt(MainActivity.nSectionPos_InArray);
					if (SgsSectionInfo != null) {
						GraphicsUtil
								.pt(MainActivity.MySelfData.nickname + "的房间");
						send_CreatTable_Req(MainActivity.MySelfData.nickname
								+ "的房间", "", SgsSectionInfo.nGameExMax, 0,
								SgsSectionInfo.nTableUserCntMax,
								SgsSectionInfo.nTableUserCntMin);
						if (MainActivity.mSwitchView.mTableInside != null) {
							MainActivity.mSwitchView.mTableInside
									.setbIsMaster(true);
							MainActivity.mSwitchView.mTableInside
									.AutoPrepare();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 12:
				SH = "进入桌子失败，桌子已经被解散了！";
				break;
			case 14:
				SH = "进入桌子失败，你没有资格进入该桌子！";
				break;
			case 15:
				SH = "进入桌子失败，玩家已经在桌子中！";
				break;
			case 18:
				SH = "进入桌子失败，该桌子现在不能进入！";
				break;
			case 20:
				SH = "进入桌子失败，游戏已经开始！";
				break;
			case 22:
				SH = "进入桌子失败，该桌子现在不能进入！";
				break;
			case 23:
				SH = "进入桌子失败，你的等级太低了！";
				break;
			case 24:
				SH = "进入桌子失败，你的等级太高了！";
				break;
			case 28:
				SH = "由于您是游客，不能在本分页下进行游戏。";
				break;
			// Codes 29 and 30 name MainActivity.ModeName and MainActivity.SectionName in the tip.
			case 30:
			case 29:
				SH = "您不满足在" + MainActivity.ModeName + "模式\\"
						+ MainActivity.SectionName + "频道游戏的条件，请尝试切换频道或者选择其他模式游戏";
				break;
			default:
				SH = "进入桌子失败，code=" + result;
				break;
			}
			// The failure text is shown only through the lobby dialog. When there is no lobby
			// instance, the failure shows nothing.
			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null)
				MainActivity.mActivity.mGameTable.newLobbyInstance
						.showDialog(SH, false, 1);
		}
	}

	/**
	 * Reads an int count, then that many 16-byte records: an int temp id and a 12-byte IP string.
	 * Each IP goes to the table seat with that temp id.
	 */
	private void dealClientIPRep(byte[] Package) {
		int nPos = 0;
		int TT_array = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		for (int i = 0; i < TT_array; i++) {
			int tempid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			String IP = GraphicsUtil.getStringFromPack(Package, 12, nPos)
					.trim();
			nPos += 12;
			GraphicsUtil.pt("20535_tempid=" + tempid + ",IP=" + IP);
			if (mActivity.mGameTable.m_table != null) {
				mActivity.mGameTable.m_table.setTableInsideSeatIP(IP, tempid);// 这里设置IP
			}
		}
	}

	/**
	 * Reply to send_Using_Goods_Req, command 20812. Layout: int type, int result, one unsigned
	 * reason byte, int user temp id, int goods id, int base id. Item-specific tips apply only when
	 * the item is in Goods and the reply concerns this player. After that, most replies are also
	 * forwarded to the game table.
	 */
	private void dealUsingGoodsRep(byte[] Package, int cmd) {
		int nPos = 0;
		int type = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("type=" + type);
		int result = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("result=" + result);
		int why = Package[nPos++] & 0x00FF;
		GraphicsUtil.pt("why=" + why);
		int good_userid = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("good_userid=" + good_userid);
		int goods_id = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("goods_id=" + goods_id);
		int goods_baseid = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("goods_baseid=" + goods_baseid);
		ToolsInfo di = getGoodsByBaseId(goods_baseid);
		// Goods 9010001 refreshes the warrior dialog's add button, whatever the result or owner.
		if (goods_baseid == 9010001)
			WarrDetailDlg.getInstance(mContext).updateAddBtn();
		if (di == null)
			GraphicsUtil.pt("dianjiang is null");
		// Replies about other players, or about goods missing from the local list, skip the tips
		// and go straight to forwarding.
		if (di != null && goods_baseid == di.baseid
				&& MainActivity.MySelfData.nickname_usertempid == good_userid) {
			// For 103001, 103101 and 104001 the result picks one of three tips: 1 is success and
			// logs a statistics event, 10 has its own tip, and anything else shows the code. The
			// method then returns without forwarding.
			if (goods_baseid == 103001) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑清零】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑清零】成功失败,result=" + result, 0);
				}
				return;
			} else if (goods_baseid == 103101) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减十】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减十】成功失败,result=" + result, 0);
				return;
			} else if (goods_baseid == 104001) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减一】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减一】成功失败,result=" + result, 0);
				return;
			} else if (goods_baseid == 100701) {
				String str;
				if (result == 1) {
					str = "修改昵称成功";
					MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName
							.closeDialog();
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 7)
					str = "昵称重复，请重试";
				else
					str = "修改昵称失败(code=" + result + ")";
				if (result != 1)// 修改失败再次弹出框
				{
					if (MainActivity.mSwitchView.mDealLogicFrame != null) {
						if(MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName==null)
						{
							MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName = new SimpleInputDialgo(
									mContext);
						}
						MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName
								.showDialog(3, "请输入您要修改的名字");
					}
				}
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str , 0);
				return;
			}  else if (goods_baseid == 435301||goods_baseid == 435201
					||goods_baseid == 435101)// 钥匙
			{
				if (result == 1) {
					GraphicsUtil.pt("钥匙道具使用成功");
					send_User_GoodList_Req(1);
				}

			} else if (goods_baseid == 434501)// 雁翎甲
			{
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雁翎甲使用成功",0);
					send_User_GoodList_Req(1);// 重新查询道具列表
				}
			}
			// At the table, goods 180001 uses type 1 for applying and type 2 for consuming.
			// Results 1 and 9 both count as success.
			if (MainActivity.mSwitchView.mTableInside != null) {
				if (type == 1) {
					if (result == 1 || result == 9) {
						StatisticsData.getInstance().daoJuTJEvent(di, 1);
						if (goods_baseid == 180001) {
							String sss;
							// m_tempStr may hold two parts separated by '|'. The tip shows the
							// second part, or the whole string when there is no separator.
							int t = MainActivity.m_tempStr.indexOf("|");
							if (t != -1)
								sss = MainActivity.m_tempStr.split("\\|")[1];
							else
								sss = MainActivity.m_tempStr;
							bHasDianShenfen = true;
							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip("已成功屏蔽【" + sss
											+ "】身份，离开本桌将失去屏蔽效果", 0);
						}
					}
				} else if (type == 2)
				{
					if (result == 1 || result == 9) {
						if (goods_baseid == 180001) {
							bHasDianShenfen = false;
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									di.GoodsName + "使用成功，消耗" + di.GoodsName
											+ "一张", 0);
							StatisticsData.getInstance().daoJuTJEvent(di, 1);
						}
					}
				}
				// Any other result for 180001 clears the flag and resets the table button. Result
				// 3 with type 1 gets the left-table text.
				if ((result != 1 && result != 9)
						&& goods_baseid == 180001) {
					bHasDianShenfen = false;
					if (type == 1 && result == 3) {
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您离开了桌子，"
								+ di.GoodsName + "失效", 0);
					} else
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
								di.GoodsName + "使用失败，未消耗" + di.GoodsName, 0);
					MainActivity.mSwitchView.mTableInside
							.setDianjiangButtonState(0);
				}
			}
		}

		// Base ids are grouped by dropping the last two digits. 120345 becomes 1203, which lies in
		// 1201–1206, so that reply is not forwarded; 180001 is never forwarded either. Every other
		// reply reaches the game table's recPack2.
		int tempBaseid = goods_baseid / 100;
		if ((!(tempBaseid >= 1201 && tempBaseid <= 1206))
				&& !(goods_baseid == 180001)) {
			GraphicsUtil.pt("GameTable.s_status:" + GameTable.s_status);
			if (mActivity.mGameTable != null) {
				mActivity.mGameTable.recPack2(cmd, Package);
			}
		}

	}

	/**
	 * Dispatches one reply by command number. Each case reads its fields from Package at fixed
	 * offsets. Multi-byte fields use the GraphicsUtil helpers, and single bytes are masked with
	 * 0xff when the field is unsigned.
	 */
	public void dealPackage(int cmd, byte []Package)
    {
        class UpdateItem
        {
            short achId_condId;
            int achinfoLen;
            byte[] info;
            byte type;
        }
        // Packets are handled only when Def.isSingleGame is set or msgframe.m_bServiceStop is
        // true; otherwise the method returns before reading anything.
        if(!(Def.isSingleGame || MainActivity.mSwitchView.msgframe.m_bServiceStop))
            return;
    	switch(cmd)
        {
            case 20017:
            	// The version number is only logged.
            	int version = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("version="+version);
            	break;
            	
            case 20202:
            {
            	deal_Login_Rep(Package);
            }
            break;
            
            // Cancels the login timer, reads a code byte and a 128-byte string at offset 1, closes
            // the login dialog and shows a SimpleInputDialgo set up with that code and text.
            case 20203:
            {
            	if(Login_Entry.logintime!=null)
            		Login_Entry.logintime.cancel();
            	byte ret = Package[0];
            	String strName=GraphicsUtil.getStringFromPack(Package, 128, 1).trim();
            	GraphicsUtil.pt("ask key:"+ret+",str:"+strName);	            	

            	if(MainActivity.mSwitchView.mLoginModule!=null)
            		MainActivity.mSwitchView.mLoginModule.closeDialog();
            	SimpleInputDialgo d = new SimpleInputDialgo(mContext);	            		             	
            	d.showDialog(ret, strName);
            }
            break;
            
            case 20208:
            {
            	// Reply to send_CreatRole_Req. Result 2 is success and carries the new 16-byte
            	// name at offset 4. That name becomes MySelfData.nickname before base info and
            	// task data are requested. Result 1 sends the role dialog back to page 0 so
            	// another name can be entered.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result == 2)
            	{
            		mCreatRole.closeDialog();
            		String str = GraphicsUtil.getStringFromPack(Package, 16, 4);
            		MainActivity.MySelfData.nickname = str;
            		send_Userbaseinfo_Req(str);
            		send_GetTaskList_Req();
            		
            		send_GetUserTaskDate_Req(0);
            		send_GetUserTaskDate_Req(1);
            		mActivity.umengEvent("94", "创建角色","创建角色成功");
            		mActivity.talkingGameEvent("94", "创建角色","创建角色成功");
            		if(MainActivity.mSwitchView.mLoginModule!=null)
            		{
            			MainActivity.mSwitchView.mLoginModule.closeDialog();
            			MainActivity.mSwitchView.showLobbyScreen();
            		}
            		break;
            	}
            	String title="";
            	if(result == 1)
            	{
            		title="昵称已存在，请重新输入！";
            		mCreatRole.getCrv().setPage(0);
            	}
            	else
            	{
            		title="创建角色失败！code="+result;
            	}
            	ShowTip(title, 0);
            	mActivity.umengEvent("94", "创建角色","创建角色失败："+title);
            	mActivity.talkingGameEvent("94", "创建角色","创建角色失败："+title);
            }
            break;
            
            case 20247:
            {
            	// The residual strength is stored only when MySelfData exists.
            	if(MainActivity.MySelfData!=null)
            	{
            		MainActivity.MySelfData.residualStrength = GraphicsUtil.getIntFromPack(Package, 0); 
            	}
            }
            break;
            
            case 20305:
            {
            	// Tourist-account reply. On result 1, two 48-byte strings (account, then password)
            	// follow the result and go to doLogin, with the relogin counter reset first. Any
            	// other result closes the login dialog and stops the message service.
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
        		offset += 4;
            	if(result==1)
            	{
            		GraphicsUtil.pt("获得游客账号成功!_");
	        		String virtualCount="", virtualPass="";
	        		virtualCount = GraphicsUtil.getStringFromPack(Package, 48, offset);
	        		offset+=48;
	        		virtualPass = GraphicsUtil.getStringFromPack(Package, 48, offset);
	        		if(MainActivity.mSwitchView.mLoginModule!=null)
	        		{
	        			if(MainActivity.mSwitchView.mLoginModule.mLoginEntry!=null)
	        			{
	        				MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
	        				MainActivity.mSwitchView.mLoginModule.mLoginEntry.doLogin(virtualCount, virtualPass);
	        			}
	        		}
            	}
            	else
            	{
            		MainActivity.mSwitchView.mLoginModule.closeDialog();
            		ShowTip("获得游客账号失败，请稍后再试", 1);
	        		MainActivity.mSwitchView.msgframe.StopService(); 
            	}
            }
            break;
            
            case 20320:
            {
            	// The sign-in reply is only logged. Then 20321 is sent, the same request
            	// deal_Login_Rep sends after 20319.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("20320_登录签到返回" + result);
        		MsgFrame.SendPacket(null, 20321);
            	break;
            }
            
            case 20322:
            {          	
            	// Four unsigned count bytes (days, big prizes, turns, VIP big prizes), followed by
            	// one byte per entry in that order. If fewer bytes remain than daycnt + bigprizes
            	// + turncnt, the packet is ignored.
            	int offset = 0;
            	int daycnt = Package[offset++] & 0xFF;
            	int bigprizes = Package[offset++] & 0xFF;
            	int turncnt = Package[offset++] & 0xFF;
            	int bigprizes_vip = Package[offset++] & 0xFF;
            	if(Package.length - offset < daycnt + bigprizes + turncnt)
            		break;
            	int[] dayList = null;
            	if(daycnt > 0)
            	{
            		dayList = new int[daycnt];
            		GraphicsUtil.pt("------dayList  start-----");
            		for(int i = 0; i < daycnt; i++)
            		{
            			dayList[i] = Package[offset++] & 0xFF;
            			GraphicsUtil.pt("dayList["+i+"]="+dayList[i]);
            		}
            		GraphicsUtil.pt("------dayList  end-----");
            	}
            	// The big-prize days are read only to keep the offset in step; their values are
            	// not stored.
            	if(bigprizes > 0)
            	{
            		int[] bigprizesList = new int[bigprizes];
            		for(int i = 0; i < bigprizes; i++)
            		{
            			bigprizesList[i] = Package[offset++] & 0xFF;
            		}
            	}
            	int[] turnList = null;
            	GraphicsUtil.pt("turncnt="+turncnt);
            	if(turncnt > 0)
            	{
            		turnList = new int[turncnt];
            		GraphicsUtil.pt("------turnList  start-----");
            		for(int i = 0; i < turncnt; i++)
            		{
            			turnList[i] = Package[offset++] & 0xFF;
            			GraphicsUtil.pt("turnList["+i+"]="+turnList[i]);
            		}
            		GraphicsUtil.pt("------turnList  end-----");
            	}
            	// find where the trailing run of consecutive sign-in days begins
            	int expectedDay = -1;
            	// Each step back from the last day must be exactly one day earlier. For days [3,
            	// 4, 7, 8, 9] the walk accepts 9, 8 and 7, stops at 4 and leaves nBeginIdx at 2,
            	// so the run is [7, 8, 9]. If every day is consecutive, nBeginIdx ends at 0.
            	int nBeginIdx = -1;
            	for (int m = daycnt - 1; m >=0 ; m--) 
            	{
            		if(expectedDay == -1)
            		{
            			expectedDay = dayList[m];
            		}
            		else
            		{
            			expectedDay--;
            			if(dayList[m] != expectedDay)
            			{
            				nBeginIdx = m+1;
            				break;
            			}
            		}
            		nBeginIdx = m;
				}
            	
            	// With no days nBeginIdx stays -1, and only the final log line below runs.
            	int[] lastSevenList= null;
            	if(nBeginIdx>=0)
            	{
            		lastSevenList = new int[daycnt-nBeginIdx];
            		System.arraycopy(dayList, nBeginIdx, lastSevenList, 0, daycnt-nBeginIdx);
            		GraphicsUtil.pt("zzzzz1");
            	}
            	if(lastSevenList!=null&&lastSevenList.length>0)
            	{
            		// Only the current week of the run is used. A run of 8 days gives j = 1 and
            		// residueCnt = 1, so realDayArr holds the 8th day alone. A run of 14 days
            		// gives residue 0, which becomes a full week of 7 starting at index 7.
            		int tempTatalDay = lastSevenList.length;
            		int j = tempTatalDay/7;
            		int residueCnt = tempTatalDay%7;
            		if(residueCnt==0)
            		{
            			residueCnt = 7;
            			j--;
            		}
            		
            		int[] realDayArr = new int[residueCnt];
            		System.arraycopy(lastSevenList, j*7, realDayArr, 0, residueCnt);
            		GraphicsUtil.pt("zzzzz2");
            		int[] realFirstSignInArr = null;
            		// realFirstSignInArr is the tail of turnList from the entry equal to the first
            		// day of the current week. The loop does not stop, so the last matching
            		// position wins.
            		if(turnList!=null)
            		{
            			for (int n = 0; n < turnList.length; n++) 
                		{
                			if(turnList[n] == realDayArr[0])
                			{
                				realFirstSignInArr = new int[turnList.length-n];
                				System.arraycopy(turnList, n, realFirstSignInArr, 0, turnList.length-n);
                			}
            			}
            		}
            		
	            	int vectorCnt = vSignInSevenInfo.size();
	            	// Without the sign-in button the handler stops here, before it touches any
	            	// item or the red dot.
	            	if(NewLobby.signInButton==null)
	            		break;
	            	// The red dot starts off. Each item in the loop may switch it on or off again,
	            	// so the last call decides.
	            	setSigninRedDot(0);
	            	for (int i = 0; i < vectorCnt; i++) 
	            	{
						SignInSevenInfo signInSevenItem = vSignInSevenInfo.elementAt(i);
						
						signInSevenItem.bigDays = i+1;
						signInSevenItem.signInType = 1;
						boolean bCurrentSign = false;
						// Item i (day i+1 of the week) becomes signed, type 3, when realDayArr[i]
						// is exactly i days after realDayArr[0]. For realDayArr [7, 8, 9], items 0
						// to 2 become type 3 and item 2 is marked as the current day.
						if(i<residueCnt)
						{
							int todayDay = realDayArr[i]-realDayArr[0]+1;
							if(todayDay==signInSevenItem.bigDays){
								bCurrentSign = true;
								signInSevenItem.signInType = 3;
								setSigninRedDot(1);
							}
						}
						if(i==residueCnt-1)
							signInSevenItem.isCurrentDay = true;
						else
							signInSevenItem.isCurrentDay = false;
						
						// An item that also appears at the same distance in realFirstSignInArr
						// becomes type 2, the type that 20324 sets after a successful claim, and
						// switches the red dot back off. With realFirstSignInArr [7, 8], items 0
						// and 1 end as type 2, and item 2 stays type 3 with the dot on.
						if(realFirstSignInArr!=null)
						{
							if(i<realFirstSignInArr.length)
							{
								int todayDay = realFirstSignInArr[i]-realFirstSignInArr[0]+1;
								if(todayDay==signInSevenItem.bigDays){
									signInSevenItem.signInType = 2;
									if(bCurrentSign)
										setSigninRedDot(0);
								}
							}
						}
					}
	            		
	            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
	        	    {
	            		MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.rebuildSignin();           			
	        	    }
	            	// Tourist logins never show the sign-in red dot.
	            	if(Login.bIsTouristLogin){
	            		setSigninRedDot(0);
	            	}
            	}
            	GraphicsUtil.pt("20322_签到情况,daycnt="+daycnt+",bigprizes="+bigprizes+",turncnt="+turncnt+",bigprizes_vip="+bigprizes_vip);
            	break;
            }
            
            case 20324:
            {       	
            	// Claim reply: int result, then a request-type byte and a day byte. For request
            	// type 3 with result 1, the item whose bigDays equals the day becomes type 2, the
            	// sign-in view is rebuilt and the red dot is cleared.
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
        		offset += 4;
        		int reqtype = Package[offset++] & 0xFF;
				int bigdays = Package[offset++] & 0xFF;
        		GraphicsUtil.pt("20324_登录奖励返回result=" + result + ",reqtype="+reqtype + ",bigdays="+bigdays);
            	if(reqtype == 3)
            	{
	            	if(result == 1)
	            	{
	            		int vectorCnt = vSignInSevenInfo.size();      		
	            		for (int i = 0; i < vectorCnt; i++) 
                		{
    						SignInSevenInfo signInSevenItem = vSignInSevenInfo.elementAt(i);
    						if(signInSevenItem.bigDays==bigdays)
    						{
    							signInSevenItem.signInType = 2;
    							break;
    						}
                		}
	            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
    	        	    {
	            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.rebuildSignin();           			
    	        	    }
	            		if(NewLobby.signInButton!=null)
	            			setSigninRedDot(0);
	            	}
            	}
            	
            	break;
            }
            case 20326:
            {
            	// Nickname-check reply; only the role dialog handles it, and only when that dialog
            	// exists.
            	if (mCreatRole != null)
            		mCreatRole.dealCheckNickName(Package);
            }
            break;
            
            case 20402:
            {
                deal_EnterPage_Rep(Package);
            }
            break;  
            
            case 20404:
            {
                deal_AddTableList_Ntf(Package);
            }
            break;
            
            case 20405:
            {
            	deal_Update_TableAttrib_Ntf(Package);
            }
            break;
            
            case 20408:
            {
            	// Room-search reply. Any result other than 1 shows a not-found tip. Success sets
            	// bSearchRoom, so the table list that follows replaces the current one.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("20408_result=" + result);
            	MainActivity.mSwitchView.mDealLogicFrame.closeTip();
            	if(result != 1)
            	{
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u641c\u7d22\u4e0d\u5230\u5339\u914d\u7684\u623f\u95f4\uff0c\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u641c\u7d22\u4fe1\u606f\u3002", 0);
            		break;
            	}
            	bSearchRoom = true;
            }
            break;
            
            case 20416:
            {
            	// Invite reply for one friend: int result and the 40-byte name. It updates only a
            	// friend row in the open table view whose invite button is hidden. Results 1 and
            	// 12 give state 2, 14 gives 4, 7 gives 5, and anything else gives 3 and opens the
            	// refusal dialog.
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String username = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	
            	GraphicsUtil.pt("20416_result=" + result + ",inviter=" + username);
            	if(MainActivity.mSwitchView.mTableInside==null)
            		break;     
            	FriendListRow row = MainActivity.mSwitchView.mTableInside.getFriendListRow(username);
            	if(row == null)
            		break;
            	FriendInfo fi = row.getFriendInfo();
            	if(fi == null)
            		break;
            	if(row.isInviteButtonvisible())
            		break;
            	if(result == 1 || result == 12)
            		fi.inviteState = 2;
            	else if(result == 14)
            		fi.inviteState = 4;
            	else if(result == 7)
            		fi.inviteState = 5;
            	else
            	{
            		fi.inviteState = 3;
            		MainActivity.mSwitchView.mTableInside.showInviteRefuseDialog(result, username);            		
            	}
            }
            break;
            
            case 20417:
            {
                // Incoming invitation: int table id, 40-byte inviter name, then section and model
                // ints. The four values are joined as table;section;model;inviter and stored in
                // the prompt's tool name. The prompt text names the mode and section from
                // SgsModeInfo.
                int offset = 0;
                int tableID = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                String inviter = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset += 40;
                int mode_section =  GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                
                int mode_model = GraphicsUtil.getIntFromPack(Package, offset);
                
                if(beInviteToGame == null)
	   				beInviteToGame = new VerifyPrompt(mActivity, 20, null);
   				
                beInviteToGame.setToolsName(tableID+";"+mode_section+";"+mode_model+";"+inviter);
                beInviteToGame.showDialog("玩家【"+inviter+"】邀请您加入"+SgsModeInfo.getModelName(mode_model)+SgsModeInfo.getSectionName(mode_section)+"场内游戏");               	               
            }
            break;
            
            case 20421:
            {             
            	GraphicsUtil.pt("20421="+Package[0]);
            }
            break;
            
            case 20427:
            {
            	// Failure to join by invitation. Result codes 1 to 4 have fixed texts; any other
            	// code is shown with the code.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	String tip = "";
            	switch(result)
            	{
            	case 1:
            		tip = "\u623f\u95f4\u5df2\u89e3\u6563\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 2:
            		tip = "\u623f\u95f4\u5df2\u6ee1\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 3:
            		tip = "\u623f\u95f4\u5df2\u5f00\u59cb\u6e38\u620f\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 4:
            		tip = "\u8be5\u623f\u95f4\u4e3a\u6bd4\u8d5b\u6a21\u5f0f\uff0c\u4e0d\u80fd\u88ab\u9080\u8bf7";break;
            		default: 
            			tip="\u52a0\u5165\u623f\u95f4\u5931\u8d25,code="+result;
				}
                ShowTip(tip, 0);
            }
            break;
            	
            case 20502:
            {              
                deal_CreatTable_Rep(Package);               
            }
            break;
            
            case 20504:
            {
                dealSitDownRep(Package);
            }
            break;
            
            case 20506:
            {
                // Leave-table reply: short result at offset 0, short reason at 2, int leave count
                // at 4. Result 5 is ignored, and results other than 1 and 5 show the code.
                int result = GraphicsUtil.getShortFromPack(Package, 0);
                GraphicsUtil.pt("20506_result="+result);
                switch(result) {
                case 5:
                	break;
                case 1:
                	// Models 29 and 51 do nothing more. Model 52 goes straight back to the lobby.
                	if((MainActivity.m_CurrentInModeInfo!=null
                			&&MainActivity.m_CurrentInModeInfo.getModel()==29)
                			||
                			(MainActivity.m_CurrentInModeInfo!=null
                			&&MainActivity.m_CurrentInModeInfo.getModel()==51)
                			)
                	{
                	}
                	else if(MainActivity.m_CurrentInModeInfo!=null
                		&&MainActivity.m_CurrentInModeInfo.getModel()==52)
                	{
                		if(MainActivity.mSwitchView.mTableInside!=null)
                			MainActivity.mSwitchView.mTableInside.backToLobby(true);

                	}
                	else
                	{
                		String title = "";
                		int whyleave = GraphicsUtil.getShortFromPack(Package, 2);                        
                		// Reasons 3 and 29 stop here without entering a page again, and 29 also
                		// clears the table view. Reason 39 shows a strength tip and stops.
                		if(whyleave==3||whyleave==29)
                		{
                			if(whyleave==29&&MainActivity.mSwitchView.mTableInside!=null)
                    			MainActivity.mSwitchView.mTableInside.clearAll(true);
                			break;
                		}
                		int offset = 4;
                		GraphicsUtil.pt("whyleave="+whyleave);
                		if(whyleave==39)
                		{
                			ShowTip("由于体力不足，结算后将退回到大厅", 0);
                			break;
                		}                		
                		// Reasons above 1 show a tip. Reason 4 leaves the title empty, which
                		// ShowTip skips.
                		if(whyleave >1){
                			switch(whyleave)
                			{
                			case 2:
                				title = "网络断开";
                				break;
                			case 3:
                				title = "被系统踢";
                				break;
                			case 4:
                				break;
                			default:
                				title = "离开房间";
                				break;
                			}
                    		ShowTip(title, 0);
                    	}
                		int leavecnt = GraphicsUtil.getIntFromPack(Package, offset);
                		offset += 4;                        
                		// Leaving a shop table only clears that flag; no page request is sent.
                		if(TableInside.isShopTable)
                		{
                			TableInside.isShopTable = false;
                			break;
                		}
                		GraphicsUtil.pt("send enter...");
                		// All three branches request the current page again with enter mode 2.
                		// Only the change-table branch leaves enterNum and NewLobby.isShow as they
                		// are.
                		if(MainActivity.mSwitchView.mTableInside == null)
                		{
                			MainActivity.enterNum  = 0;
                			NewLobby.isShow = false;
	                		send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
	                				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                		}
                		else
                		{
                			if(TableInside.changeTable)
                			{
                				send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
                        				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                			}
                			else
                			{
                				MainActivity.enterNum  = 0;
                				NewLobby.isShow = false;
	                			send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
	                				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                			}
                		}
                		
                	}
                	break;
                default:
                	ShowTip("离开桌子失败，code="+result, 0);
                	break;
                }                
            }
            break;
            
            case 20508:
            {
                deal_TableInfo_Rep(Package);               
            }
            break;  
            
            case 20509:
            {
            	deal_Other_LeaveTable_Ntf(20509, Package);
            }
            break;
            
            case 20511:
            {
            	dealOperatetableseatRep(Package);
            }
            break;
            
            case 20512:
            {
            	int offset = 0;
            	// Seat change: int operation, 40-byte source name, then destination and source
            	// seat bytes, passed unchanged to the table view.
            	int oper = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String srcName = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	byte des_seatid = Package[offset++];
            	byte src_seatid = Package[offset++];
            	GraphicsUtil.pt("查询bug_20512_oper="+oper+",des_seatid="+des_seatid+",src_seatid="+src_seatid);
            	if(MainActivity.mSwitchView.mTableInside!=null)
            		MainActivity.mSwitchView.mTableInside.dealTableSeatChange(oper, srcName, des_seatid, src_seatid);
            }
            break;
            
            case 20516:
            {
            	// Reply to send_Master_Modify_Tablesetting_Req. Success also refreshes the seats.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result==1)
            	{
            		ShowTip("房间规则设置成功！", 0);
            		if(MainActivity.mSwitchView.mTableInside!=null)
            			MainActivity.mSwitchView.mTableInside.setSeat();
            	}                   	
            	else                		
            		ShowTip("房间规则设置失败！code="+result, 0);       		            	
            }
            break;
            
            case 20517:
            {
               deal_Modify_TableSetting_Ntf(Package);
            }
            break;
            
            case 20518:
            {
            	if(MainActivity.mSwitchView.mTableInside!=null)
            		MainActivity.mSwitchView.mTableInside.doTableSeatState(Package);
            }
            break;
            
            case 20535:
            {
            	dealClientIPRep(Package);
            }
            break;

            case 20601:
            {         	
            	int offset = 0;
                // Friend list: group and friend count bytes, then 17 bytes per group (an id and a
                // 16-byte name, only logged), then 58 bytes per friend (ten unsigned bytes, vip
                // and tongqian ints, a 40-byte nickname). Each friend goes through dealFriendList,
                // so a known name is updated in place rather than added twice.
                int group_count = Package[offset++]&0xff;
                int friend_count = Package[offset++]&0xff;
                
                for(int i = 0; i < group_count; i++)
                {
                	int group_id = Package[offset++]&0xff;
                	String group_name = GraphicsUtil.getStringFromPack(Package, 16, offset);
                	offset += 16;
                	GraphicsUtil.pt("group_id="+group_id+",group_name="+group_name);
                }
                for(int i = 0; i < friend_count; i++)
                {
                	FriendInfo friend = new FriendInfo();
                	friend.group_id = Package[offset++]&0xff;
                	friend.friendid = Package[offset++]&0xff;
                	friend.friendstate = Package[offset++]&0xff;
                	friend.level = Package[offset++]&0xff;
                	friend.official_title_id = Package[offset++]&0xff;
                	friend.sex = Package[offset++]&0xff;
                	friend.wpct = Package[offset++]&0xff;
                	friend.wpct1v1 = Package[offset++]&0xff;
                	friend.wpct3v3 = Package[offset++]&0xff;
                	friend.wpctshenfen = Package[offset++]&0xff;
                	friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
                	offset += 40;
                	dealFriendList(friend);
                	GraphicsUtil.pt(friend.friend_nickname+"，等级="+friend.level+",状态="+friend.friendstate+",groupid="+friend.group_id);
                }               	
                if(mActivity.mGameTable.newLobbyInstance!=null)
                {
	                if(mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
	             	{
	             		mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
	             	}
                }
            }
            break;
            
            case 20602:
            {
            	int offset = 0; 
            	FriendInfo fi = new FriendInfo();            	
            	// Status of one friend: level, title and state bytes, a 40-byte name, then sex and
            	// vip bytes. Here vip is a single byte, while the list records carry an int.
            	fi.level = Package[offset++]&0xff;
            	fi.official_title_id = Package[offset++]&0xff;
            	fi.friendstate = Package[offset++]&0xff;
            	fi.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	fi.sex = Package[offset++]&0xff;
            	fi.vip = Package[offset++]&0xff;
            	
            	// When the stored friend is already online (state 1) and the update says online
            	// again, the tip is suppressed, so repeated notices stay quiet.
            	boolean bAlreadyLogin = false;
            	FriendInfo needUpdateFI = getFriendInfoInList(fi.friend_nickname);
            	if(needUpdateFI != null && needUpdateFI.friendstate==fi.friendstate
            			&& fi.friendstate == 1)
            		bAlreadyLogin = true;
            	
            	if(needUpdateFI != null)
            	{
            		needUpdateFI = updateFriendInfoInList(needUpdateFI, fi);
            	
	            	if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()!=null
	            			&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
	            	{
	            		mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().updateFriendInfo(needUpdateFI);
	            	}
            	}
            	// In view 3, and for entries in group 100, no tip is shown. For states other than
            	// 1 and 2 titile stays null, which ShowTip drops.
            	if(MainActivity.mSwitchView.currentView == 3)
            	{
            		break;
            	}
            	
            	FriendInfo tempfi = getFriendInfoInList(fi.friend_nickname);
            	if(tempfi!=null&&tempfi.group_id==100)
            		break;
            	String titile = null;
            	if(fi.friendstate==2)
            	{
            		titile = "您的好友【"+fi.friend_nickname+"】下线了";
            	}
            	else if(fi.friendstate==1)
            	{
            		titile = "您的好友【"+fi.friend_nickname+"】上线了";
            	}
            	if(!bAlreadyLogin)
            		ShowTip(titile, 0);
            }
            break;
            
            case 20606:
            {
            	// Friend-operation reply: int type, int result, group byte and 40-byte name; type
            	// 1 also carries a full 58-byte friend record. Type 1 adds or updates the friend,
            	// type 2 removes the name, and type 3 moves it into the new group. The tip depends
            	// on the group before or after the change.
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int groupid = Package[offset++]&0xff;
            	String friendName = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	FriendInfo friend = null;
            	if(type==1)
            	{
            		friend = new FriendInfo();
            		friend.group_id = Package[offset++]&0xff;
                	friend.friendid = Package[offset++]&0xff;
                	friend.friendstate = Package[offset++]&0xff;
                	friend.level = Package[offset++]&0xff;
                	friend.official_title_id = Package[offset++]&0xff;
                	friend.sex = Package[offset++]&0xff;
                	friend.wpct = Package[offset++]&0xff;
                	friend.wpct1v1 = Package[offset++]&0xff;
                	friend.wpct3v3 = Package[offset++]&0xff;
                	friend.wpctshenfen = Package[offset++]&0xff;
                	friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	}
            	
            	GraphicsUtil.pt("好友_type="+type+",result="+result+",groupid="+groupid+",friendName="+friendName);
            	if(result == 1)
            	{
            		String titile = null;
            		if(type==1&&friend!=null)
            		{
            			dealFriendList(friend);
                		if(groupid==100)
                		{
                			titile = "已将玩家【"+friendName+"】加入黑名单";
                		}
                		else if(groupid==1)
                		{
                			titile = "已添加玩家【"+friendName+"】为好友";
                		}
            		}
            		else if(type==2)
            		{
            			FriendInfo fi = getFriendInfoInList(friendName);
            			// The old group is read before delFriend removes the entry, because the
            			// tip depends on it.
            			int oldGroup_id = -1;
            			if(fi!=null)
            				oldGroup_id = fi.group_id;
                		delFriend(friendName);
                		if(oldGroup_id==100)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"从黑名单中删除";
                		}
                		else if(oldGroup_id==1)
	                	{
                			titile = "已将玩家"+"【"+friendName+"】"+"从好友列表中删除";
	                	}
            		}
            		else if(type==3)
            		{
            			FriendInfo needUpdateFI = getFriendInfoInList(friendName);
            				if(needUpdateFI!=null)
            				{
            					needUpdateFI.group_id = groupid;
            				}
                		if(groupid==100)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"移入黑名单";
                		}
                		else if(groupid==1)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"添加为好友";
                		}
            		}
                    if(mActivity.mGameTable.newLobbyInstance != null  
                    		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
                    		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
                    {
                    	mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();                    	
                    }
                    ShowTip(titile, 0);                    
            	}
            	else
            	{
            		// Failure codes without a case keep the generic text with the code. Code 8
            		// picks its text from the group the name is already in.
            		String titile = "好友操作失败"+",code="+result;
            		switch(result)
            		{
	            		case 4:
	            			titile = "您的好友数目达到上限";
	            			break;
	            		case 7:
	            			titile = "您要添加的"+"【"+friendName+"】"+"不在线";
	            			break;
	            		case 8:
                			FriendInfo fi = getFriendInfoInList(friendName);
                			int currentGroupId = -1;
                			if(fi!=null)
                				currentGroupId = fi.group_id;
	                		if(currentGroupId==100)
	                		{
	                			titile = "【"+friendName+"】"+"已经在您的黑名单中了";
	                		}
	                		else if(currentGroupId==1)
	                		{
	                			titile = "【"+friendName+"】"+"已经在您的好友列表中了";
	                		}
	                		else 
	                		{
	                			titile = "好友操作失败";
	                		}
	            			break;
	            		case 13:
	            			titile = "【"+friendName+"】"+"的好友设置为禁止被添加为好友";
	            			break;
	            		case 14:
	            			titile = "等待【"+friendName+"】"+"同意您的申请";
	            			break;
	            		case 15:
	            			titile = "【"+friendName+"】"+"的好友数目已达上限";
	            			break;
	            		case 16:
	            			titile = "您是游客不能添加好友";
	            			break;
	            		case 17:
	            			titile = "【"+friendName+"】"+"是游客无法被添加为好友";
	            			break;
	            		case 18:
	            			titile = "对【"+friendName+"】"+"玩家的好友申请已发出";
	            			break;
            		}
            		ShowTip(titile, 0);
            		return;
            	}
            }
            break;
            
            case 20607:
            {
            	// Notice from another player: int type and 40-byte name. Types 2 and 3 remove that
            	// friend. Every type except 1 shows its tip, refreshes an open friend dialog and
            	// stops. Type 1 carries a friend record: group 1 gives a mutual-friend tip, and
            	// group 200 gives a request tip and lights the friend button.
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String opuser_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	String title = null;            	
            	GraphicsUtil.pt("20607_type="+type+",opuser_nickname="+opuser_nickname);            	
            	switch(type)
            	{
            	case 1:
            		break;
            	case 2:
            		title = "您的好友"+"【"+opuser_nickname+"】把您放入了黑名单";
            		delFriend(opuser_nickname);
            		break;
            	case 3:
            		title = "您的好友"+"【"+opuser_nickname+"】把您删除了";
            		delFriend(opuser_nickname);
            		break;
            	case 4:
            		title = "由于您的好友达到上限，"+"【"+opuser_nickname+"】"+"添加您为好友失败";
            		break;
            		default:
            			title = "通知好友相关信息出错"+",code="+type;
            			break;
            	}   
            	ShowTip(title, 0);
            	if(type != 1)
            	{
            		if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
  	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
  	             	{
  						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
  	             	}
            		break;
            	}
            	FriendInfo friend = new FriendInfo();
            	friend.group_id = Package[offset++]&0xff;
                friend.friendid = Package[offset++]&0xff;
                friend.friendstate = Package[offset++]&0xff;
                friend.level = Package[offset++]&0xff;
                friend.official_title_id = Package[offset++]&0xff;
                friend.sex = Package[offset++]&0xff;
                friend.wpct = Package[offset++]&0xff;
                friend.wpct1v1 = Package[offset++]&0xff;
                friend.wpct3v3 = Package[offset++]&0xff;
                friend.wpctshenfen = Package[offset++]&0xff;
                friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
                dealFriendList(friend);
            	
            	title = null;
            	if(friend.group_id==1)
            	{
            		title = "您已经和玩家"+"【"+opuser_nickname+"】"+"互为好友";
            	}
            	else if(friend.group_id==200)
            	{
            		title = "玩家"+"【"+opuser_nickname+"】"+"申请加您为好友";
            		if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
     	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null)
     	             	{
     						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton.showTipType = 1;
     	             	}
            	}
            	ShowTip(title, 0);
            	if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
  	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
  	             	{
  						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
  	             	}
            }
            break;
            
            case 20612:
            {
            	// The byte is the key that dealAddChatRepList returned earlier (0 to 254). The
            	// stored failure text is taken out of the map and added to the lobby chat on
            	// channel 9767.
            	int r = Package[0]&0xff;
            	String Strr = dealGetChatListStr(r);
				MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.addToChatList(9767, Strr,"","");
            }
            break;

            case 20613:
            {
	        	// Chat message: int channel, short text length, int serial number, an extra int
	        	// only in GAMEVRESION 20000, 40-byte speaker and listener names, then the text.
	        	// Channels 6 and 1001 skip the word filter.
	        	int channel = GraphicsUtil.getIntFromPack(Package, 0);
	        	GraphicsUtil.pt("20613_channel="+channel);
	        	int offset = 4;
	            String Strr = "";
	            int datalen = GraphicsUtil.getShortFromPack(Package, offset);
	            offset+=2;
	            int serialiNo = GraphicsUtil.getIntFromPack(Package, offset);
	            offset+=4;
	            if(Def.GAMEVRESION == 20000)
	            {
	            	int uProfessionalLevel=GraphicsUtil.getIntFromPack(Package, offset);
                	offset+=4;
	            }            
	            String spokesman = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset+=40;
                String listner = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset+=40;
	            Strr = GraphicsUtil.getStringFromPack(Package, datalen, offset);   
		        
	            GraphicsUtil.pt("20613_chat, "+spokesman+":"+Strr);
	            
	            if(filter == null)
		        	filter = new KeyFilter();
		        if(channel != 6
		        		&&channel != 1001 )
		        	Strr = filter.replace(Strr);
		        GraphicsUtil.pt("20613_after filter chat, msg="+Strr);
	        	// A text starting with DianJiang's enter or exit marker switches the speaker's
	        	// pick state at the table.
	        	if(Strr.trim().startsWith(DianJiang.Enter_DianJiang_Str))
	        	{
	        		GraphicsUtil.pt(spokesman+"进入点将。");
	        		mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, true);
	        	}
	        	else if(Strr.trim().startsWith(DianJiang.Exit_DianJiang_Str))
	        	{
	        		GraphicsUtil.pt(spokesman+"退出点将。");
	        		mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, false);
	        	}
	        	
	            if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null)
	            {
	            	// On channel 6, a two-character prefix is cut off before the text goes to the
	            	// lobby chat.
	            	if(channel == 6 && Strr.startsWith("注意"))
	            	{
	            		Strr = Strr.substring(2, Strr.length());
	            	}
		            MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.addToChatList(channel, Strr,spokesman.trim(),listner.trim());
	            	MainActivity.mActivity.mGameTable.newLobbyInstance.setShowChatTip(channel);
	            }
	            
	            // Channel 6 also feeds the global notices. A prefixed text is always added, and
	            // other texts are added except in view 3. When the lobby exists the prefix was
	            // already cut above, so this check sees the shortened text. Other channels are
	            // forwarded to the game table.
	            if(channel == 6)
	            {            	
	            	boolean bNotAddList = false;
	            	if(MainActivity.mSwitchView.currentView == 3)
	            		bNotAddList = true;
	            	StringExpand se1 = new StringExpand();
	            	if(Strr.startsWith("注意"))
	            	{
	            		Strr = Strr.substring(2, Strr.length());
	            		se1.string = Strr;
	            		mActivity.addGlobalNotice(se1);
	            	}
	            	else if(!bNotAddList)
	            	{      
		            	se1.string = Strr;
		               	mActivity.addGlobalNotice(se1);
	            	}
	            }	             
	            else if(mActivity.mGameTable != null) 
	            {
	            	GraphicsUtil.pt("mGameTable \u4e0d\u4e3a\u7a7a.");
	        	    mActivity.mGameTable.recPack2(cmd, Package);
	            }
            }
            break;
            
            case 20801:
            {
            	deal_updateYuanBao(Package);
            }
            break;
            
            case 20803:
            {
            	// Purchase reply: int result and the int tag sent by send_buyTools. A reply with
            	// another tag is ignored. A matching tag with result 1 shows success, refreshes
            	// the shop and clears the tag; a matching tag with any other result posts message
            	// 150 to dxHandler.
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("buy result:" + result);
            	offset += 4;
            	int buyRandom = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("buy random:" + buyRandom + ",this.random:" + this.random);
            	if(this.random == buyRandom && result == 1)
            	{
            		ShowTip("\u70b9\u5238\u5151\u6362\u6210\u529f\uff01", 1);
            		if(MainActivity.mSwitchView != null && MainActivity.mSwitchView.shopview != null)
            			MainActivity.mSwitchView.shopview.doSy();
            		this.random = 0;
            	}
            	else if(this.random == buyRandom)
            		MainActivity.dxHandler.sendEmptyMessage(150); // refused: "not enough yuanbao, charge?"
            }
            break;
            
            case 20805:
            {
            	// Goods list: int list type and a count byte, then 29 bytes per item. Each item is
            	// seven ints (ID, active time, expiry, bitmark32, count, remaining time, base id)
            	// and a package-type byte. A count of 0 does nothing.
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("Goods type=" + type + " cnt=" + count);
            	if(count > 0)
            	{
            		if(Goods == null)
            			Goods = new Vector<>();
            		ToolsInfo[] mGoodInfo = new ToolsInfo[count];
            		for(int i = 0; i < count; i++)
            		{
            			mGoodInfo[i] = new ToolsInfo();
            			mGoodInfo[i].ID = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].activetime = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			GraphicsUtil.pt("20805_expirydate=" + mGoodInfo[i].expirydate);
            			// The zone offset is subtracted and then added back by the local
            			// formatter, so the text shows the raw seconds read as UTC. For example
            			// 86400 gives 1970-01-02 00:00:00 in any zone.
            			if(mGoodInfo[i].expirydate > 0)
            			{
            				TimeZone tz = TimeZone.getDefault();
            				int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            				GraphicsUtil.pt("nOffsetTime=" + nOffsetTime);
            				long tt = mGoodInfo[i].expirydate * 1000L - nOffsetTime;
            				Date date = new Date(tt);
            				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            				mGoodInfo[i].sExpand = df.format(date);
            			}
            			mGoodInfo[i].bitmark32 = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].count = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].remainingtime = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].baseid = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].packagetype = Package[offset++] & 0xff;
            			GraphicsUtil.pt(String.format("Goods [%d]ID=%d active=%d expire=%d(%s) bitmark32=%d cnt=%d remainTime=%d baseId=%d pkgType=%d",
            					Integer.valueOf(i), Integer.valueOf(mGoodInfo[i].ID),
            					Integer.valueOf(mGoodInfo[i].activetime),
            					Integer.valueOf(mGoodInfo[i].expirydate), mGoodInfo[i].sExpand,
            					Integer.valueOf(mGoodInfo[i].bitmark32), Integer.valueOf(mGoodInfo[i].count),
            					Integer.valueOf(mGoodInfo[i].remainingtime),
            					Integer.valueOf(mGoodInfo[i].baseid), Integer.valueOf(mGoodInfo[i].packagetype)));
            			// Some base ids also keep a running count in MainActivity; the last record
            			// with that base id sets it.
            			if(mGoodInfo[i].baseid == 112101)
            				MainActivity.yanlingCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 434501)
            				MainActivity.yanlingJiaCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 112201)
            				MainActivity.jiangHunCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 434601)
            				MainActivity.zhaoMuLingCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 9020001)
            				MainActivity.happyBeanCnt = mGoodInfo[i].count;
            			// Matching rule against the catalogue. Table types 3, 5, 7 and 14 compare
            			// configID with the whole base id. Types 1, 2 and 12 compare it with the
            			// base id divided by 100, so 100701 gives 1007. Type 4 and every other
            			// type are skipped. The first match copies the static fields and ends the
            			// search.
            			int size = goodsConfigList.size();
            			for(int j = 0; j < size; j++)
            			{
            				ToolsInfo ti = goodsConfigList.elementAt(j);
            				if(ti == null || ti.nTableType == 4)
            					continue;
            				// config id is the base id, or the base id without its last two digits
            				int divider;
            				if(ti.nTableType == 3 || ti.nTableType == 5 || ti.nTableType == 14 || ti.nTableType == 7)
            					divider = 1;
            				else if(ti.nTableType == 1 || ti.nTableType == 2 || ti.nTableType == 12)
            					divider = 100;
            				else
            					continue;
            				if(ti.configID == mGoodInfo[i].baseid / divider)
            				{
            					// A compose request that is still waiting for its animation plays
            					// it when the matching skin (type 12) or warrior (type 14) item
            					// arrives while that dialog is open.
            					if(ti.nTableType == 12)
            					{
            						SkinDecomDlg dlg = SkinDecomDlg.getInstance(mActivity);
            						if(dlg != null && dlg.isShowing() && dlg.bSentCmdButNotPlayAnimCompose
            								&& dlg.getSkinItem() != null
            								&& dlg.getSkinItem().skinId == ti.skinId)
            						{
            							dlg.bSentCmdButNotPlayAnimCompose = false;
            							dlg.playComposeAnim();
            						}
            					}
            					else if(ti.nTableType == 14)
            					{
            						WarrDetailDlg dlg = WarrDetailDlg.getInstance(mActivity);
            						if(dlg != null && dlg.isShowing() && dlg.bSentCmdButNotPlayAnimCompose
            								&& dlg.getWarriorId() == ti.generalId)
            						{
            							dlg.bSentCmdButNotPlayAnimCompose = false;
            							dlg.playComposeAnim();
            						}
            					}
            					mGoodInfo[i].GoodsName = ti.GoodsName;
            					mGoodInfo[i].nTableType = ti.nTableType;
            					mGoodInfo[i].configText = ti.configText;
            					mGoodInfo[i].maxCount = ti.maxCount;
            					mGoodInfo[i].goodsActionType = ti.goodsActionType;
            					// doChangeGoodsActionType runs without a tip here, so a list
            					// refresh never announces an item as used.
            					doChangeGoodsActionType(mGoodInfo[i], false);
            					mGoodInfo[i].picList = ti.picList;
            					mGoodInfo[i].configID = ti.configID;
            					mGoodInfo[i].value = ti.value;
            					mGoodInfo[i].generalId = ti.generalId;
            					mGoodInfo[i].compose = ti.compose;
            					mGoodInfo[i].decompose = ti.decompose;
            					// doUpdateGoods adds the item, or updates the one with the same
            					// ID. List types 0, 4 and 12 suppress the new-item tip.
            					doUpdateGoods(mGoodInfo[i], type);
            					GraphicsUtil.pt("Goods name=" + ti.GoodsName);
            					break;
            				}
            			}
            		}
            		// With a table open, the pick-card count and six named card counts are pushed
            		// to it. getGoodsByName sums the counts over all entries with that name, and a
            		// missing card is sent as 0.
            		if(MainActivity.mSwitchView.mTableInside != null)
            		{
            			ToolsInfo myDjCard = getGoodsByName("\u70b9\u5c06\u5361");
            			if(myDjCard != null)
            				MainActivity.mSwitchView.mTableInside.setDianjiangCardCount(myDjCard.count);
            			ToolsInfo[] shenCards = new ToolsInfo[6];
            			shenCards[0] = getGoodsByName("\u795e\u5c06\u5361*\u5173\u7fbd");
            			shenCards[1] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u8499");
            			shenCards[2] = getGoodsByName("\u795e\u5c06\u5361*\u5468\u745c");
            			shenCards[3] = getGoodsByName("\u795e\u5c06\u5361*\u8bf8\u845b\u4eae");
            			shenCards[4] = getGoodsByName("\u795e\u5c06\u5361*\u66f9\u64cd");
            			shenCards[5] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u5e03");
            			for(int i = 0; i < shenCards.length; i++)
            			{
            				if(shenCards[i] != null)
            				{
            					GraphicsUtil.pt("pos:" + i + ",count:" + shenCards[i].count);
            					MainActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, shenCards[i].count);
            				}
            				else
            				{
            					GraphicsUtil.pt("pos:" + i + ",0");
            					MainActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, 0);
            				}
            			}
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateContent();
            		WarrDetailDlg.getInstance(mActivity).updateDecomposeBtns();
            		// happyGoldCnt is recomputed from the whole Goods list after each update, as
            		// the 20809 and 20817 handlers also do.
            		ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            		if(tool != null)
            			MainActivity.happyGoldCnt = tool.count;
            		else
            			MainActivity.happyGoldCnt = 0;
            	}
            }
            break;
            
            case 20809:
            {
            	// Goods removal: int result, int reason, short wrap kind, int base id and int
            	// goods id. The MainActivity counter for the base id is reset to 0 and entries
            	// with that goods id are removed. Removing the VIP card also clears the player's
            	// VIP level.
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("result:" + result);
            	offset += 4;
            	int whydel = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("whydel:" + whydel);
            	offset += 4;
            	int wrapkind = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("wrapkind:" + wrapkind);
            	int baseid = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("baseid:" + baseid);
            	offset += 4;
            	int goodsid = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("goodsid:" + goodsid);
            	if(baseid == 112101)
            		MainActivity.yanlingCnt = 0;
            	else if(baseid == 434501)
            		MainActivity.yanlingJiaCnt = 0;
            	else if(baseid == 112201)
            		MainActivity.jiangHunCnt = 0;
            	else if(baseid == 434601)
            		MainActivity.zhaoMuLingCnt = 0;
            	else if(baseid == 9020001)
            		MainActivity.happyBeanCnt = 0;
            	if(Goods != null)
            	{
            		for(int j = 0; j < Goods.size(); j++)
            		{
            			if(Goods.get(j) != null && Goods.get(j).ID == goodsid)
            			{
            				if(Goods.get(j).GoodsName.contentEquals("\u4f1a\u5458\u5361"))
            				{
            					try {
            						removeVIP(MainActivity.MySelfData.nickname);
            					} catch (Exception e) {
            						e.printStackTrace();
            					}
            				}
            				Goods.remove(j);
            			}
            		}
            	}
            	ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            	if(tool != null)
            		MainActivity.happyGoldCnt = tool.count;
            	else
            		MainActivity.happyGoldCnt = 0;
            }
            break;
            
            case 20812:
            {         
            	dealUsingGoodsRep(Package, cmd);
            }
            break;    
            
            case 20814:
            {
            	int offset = 0;
            	// Rename notice: int temp id and two 40-byte names, old then new. MySelfData
            	// changes only when the old name is the player's own; the lobby header is
            	// refreshed either way.
            	int tmpid = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String old_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	String new_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	GraphicsUtil.pt("20814_tmpid=" + tmpid + ",old_nickname=" + old_nickname + ",new_nickname=" + new_nickname);
            	GraphicsUtil.pt("20814_player_tmpid=" + MainActivity.MySelfData.nickname_usertempid + ",old_nickname="
            			+ MainActivity.MySelfData.nickname);
            	if(MainActivity.MySelfData.nickname.contentEquals(old_nickname))
            		MainActivity.MySelfData.nickname = new_nickname;
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            		MainActivity.mActivity.mGameTable.newLobbyInstance.reSetName();
            	}
            }
            break;
            
            case 20817:
            {
            	int offset = 0;
            	GraphicsUtil.getShortFromPack(Package, offset);
            	// Update of one item by ID: int id, then bitmark32, count, expiry and remaining
            	// time. Each of these is first read as a short and then read again as an int at
            	// the same offset; the int is what remains, so each field is 4 bytes wide. Unknown
            	// IDs are ignored.
            	int id = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.pt("20817_id:" + id);
            	ToolsInfo temp = getGoodsByOldId(id);
            	if(temp != null)
            	{
            		temp.bitmark32 = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.bitmark32 = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_bitmark32:" + temp.bitmark32);
            		doChangeGoodsActionType(temp, true);
            		temp.count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_count:" + temp.count);
            		temp.expirydate = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_expirydate:" + temp.expirydate);
            		// The expiry text is replaced only when the computed date is still in the
            		// future; a past date keeps the old text.
            		if(temp.expirydate > 0)
            		{
            			TimeZone tz = TimeZone.getDefault();
            			int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            			GraphicsUtil.pt("20817_nOffsetTime=" + nOffsetTime);
            			long tt = temp.expirydate * 1000L - nOffsetTime;
            			GraphicsUtil.pt("20817_expirydate=" + temp.expirydate);
            			Date date = new Date(tt);
            			Date current_date = new Date(System.currentTimeMillis());
            			if(current_date.before(date))
            			{
            				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            				temp.sExpand = df.format(date);
            				GraphicsUtil.pt("~~~~xxx1=" + temp.sExpand);
            			}
            		}
            		if(temp.baseid == 434501)
            			MainActivity.yanlingJiaCnt = temp.count;
            		else if(temp.baseid == 112101)
            			MainActivity.yanlingCnt = temp.count;
            		else if(temp.baseid == 112201)
            			MainActivity.jiangHunCnt = temp.count;
            		else if(temp.baseid == 434601)
            			MainActivity.zhaoMuLingCnt = temp.count;
            		else if(temp.baseid == 9020001)
            			MainActivity.happyBeanCnt = temp.count;
            		temp.remainingtime = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.remainingtime = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_remainingtime:" + temp.remainingtime);
            		ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            		if(tool != null)
            			MainActivity.happyGoldCnt = tool.count;
            		else
            			MainActivity.happyGoldCnt = 0;
            	}
            }
            break;
            
            case 20819:
            {
            	String tag = "GOODSHINT";
            	int offset = 0;
            	// Goods granted: 40-byte donor name, type and count bytes, then count pairs of
            	// ints (change count, base id), 8 bytes each. A negative count, or too few bytes
            	// left, drops the packet.
            	String donatorName = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	byte type = Package[offset++];
            	byte cnt = Package[offset++];
            	GraphicsUtil.pt(String.format("%s donator=%s type=%d cnt=%d", tag, donatorName, Byte.valueOf(type),
            			Byte.valueOf(cnt)));
            	if(cnt < 0 || Package.length - offset < cnt * 8)
            		break;
            	int totalCnt = 0;
            	int[] goodsBaseIds = new int[cnt];
            	int[] goodsCnts = new int[cnt];
            	for(int i = 0; i < cnt; i++)
            	{
            		int changeCnt = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		int goodsBaseId = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		String name = "";
            		ToolsInfo ti = getGoodsByBaseId(goodsBaseId);
            		if(ti != null)
            			name = ti.GoodsName;
            		GraphicsUtil.pt(String.format("%s [%d]changeCnt=%d baseId=%d name=%s", tag, Integer.valueOf(i),
            				Integer.valueOf(changeCnt), Integer.valueOf(goodsBaseId), name));
            		goodsBaseIds[i] = goodsBaseId;
            		goodsCnts[i] = changeCnt;
            		totalCnt += changeCnt;
            	}
            	// Type 29 drives the skin draw dialog and type 30 the warrior draw dialog. The
            	// total quantity picks the single or the multi animation: 1 or 10 for skins, 1 or
            	// 5 for warriors. Other totals play nothing. Lists 1 and 2 are requested
            	// afterwards in every case.
            	if(type == 29)
            	{
            		RndPickSkinDlg dlg = RndPickSkinDlg.getInstance(mContext);
            		if(dlg != null && dlg.isShowing())
            		{
            			if(totalCnt == 1)
            				dlg.playPick1Anim(goodsBaseIds[0]);
            			else if(totalCnt == 10)
            				dlg.playPick10Anim(goodsBaseIds, goodsCnts);
            		}
            	}
            	else if(type == 30)
            	{
            		RndPickWarrDlg dlg = RndPickWarrDlg.getInstance(mContext);
            		if(dlg != null && dlg.isShowing())
            		{
            			if(totalCnt == 1)
            				dlg.playPick1Anim(goodsBaseIds[0]);
            			else if(totalCnt == 5)
            				dlg.playPick10Anim(goodsBaseIds, goodsCnts);
            		}
            	}
            	send_User_GoodList_Req(1);
            	send_User_GoodList_Req(2);
            }
            break;
            
            case 20845:
            {
            	// Compose/decompose reply: type byte (0 is compose), flag byte, then goods id and
            	// count ints at offsets 2 and 6. Flag 0 plays the decompose animation when the
            	// type is not 0: for 112101 in the skin dialog and for 112201 in the warrior
            	// dialog. Flags 1 to 3 show fixed tips.
            	byte type = Package[0];
            	byte flag = Package[1];
            	int goodsId = GraphicsUtil.getIntFromPack(Package, 2);
            	int goodsCnt = GraphicsUtil.getIntFromPack(Package, 6);
            	GraphicsUtil.pt(String.format("goods type=%s flag=%d goodsId=%d goodsCnt=%d",
            			type == 0 ? "Compose" : "Decompose", Byte.valueOf(flag), Integer.valueOf(goodsId),
            			Integer.valueOf(goodsCnt)));
            	switch(flag)
            	{
            	case 0:
            		if(goodsId == 112101)
            		{
            			SkinDecomDlg dlg = SkinDecomDlg.getInstance(mActivity);
            			if(dlg != null && dlg.isShowing() && type != 0)
            				dlg.playDecomposeAnim();
            		}
            		if(goodsId == 112201)
            		{
            			WarrDetailDlg dlg = WarrDetailDlg.getInstance(mActivity);
            			if(dlg != null && dlg.isShowing() && type != 0)
            				dlg.playDecomposeAnim();
            		}
            		break;
            	case 1:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b", 1);
            		break;
            	case 2:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u6b64\u9053\u5177\u4e0d\u80fd\u5408\u6210\u6216\u8005\u5206\u89e3", 1);
            		break;
            	case 3:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u9053\u5177\u4e2a\u6570\u4e0d\u8db3", 1);
            		break;
            	default:
            		break;
            	}
            }
            break;
            
            case 20902:
            {
            	// Achievements: 40-byte name, short count, then records of a short id, a length
            	// byte, a mark-type byte and that many info bytes. sumpoint is rebuilt from zero.
            	MainActivity.sumpoint = 0;
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset).trim();
            	GraphicsUtil.pt("\u6218\u529f user name:" + name);
            	offset += 40;
            	int count = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("\u6218\u529f count:" + count);
            	// Config keeps the last record count per account. If the same account now has more
            	// records, the achievement button gets a red dot; otherwise the dot is cleared. A
            	// different account just stores its count and name. While no account is stored,
            	// nothing is written.
            	String zhangong_count = ConfigAbout.Readconfig("zhangong_count");
            	String zhangong_account = ConfigAbout.Readconfig("zhangong_account");
            	if(zhangong_account != null)
            	{
            		if(zhangong_account.equals(MainActivity.m_tempStr_3))
            		{
            			if(zhangong_count != null)
            			{
            				ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            				ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);
            				if(Integer.valueOf(zhangong_count).intValue() < count)
            				{
            					FunctionModule.zhangongButton.showTipType = 1;
            					ConfigAbout.WriteConfig("zhangong_showtip", "1");
            				}
            				else
            				{
            					FunctionModule.zhangongButton.showTipType = 0;
            					ConfigAbout.WriteConfig("zhangong_showtip", "0");
            				}
            			}
            			else
            			{
            				ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            			}
            		}
            		else
            		{
            			ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            			ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);
            		}
            	}
            	if(MainActivity.myAhievement == null)
            		MainActivity.myAhievement = new Vector<>();
            	else
            		MainActivity.myAhievement.clear();
            	for(int i = 0; i < count; i++)
            	{
            		// Parsing stops at the first record whose header or info bytes would run past
            		// the end of the packet.
            		if(Package.length - offset < 4)
            			break;
            		MyAchievement av = new MyAchievement();
            		av.ID = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		int len = Package[offset++] & 0xff;
            		int mark_emtype = Package[offset++] & 0xff;
            		av.markType = mark_emtype;
            		if(len > Package.length - offset)
            			break;
            		if(len > 0)
            		{
            			av.achInfo = new byte[len];
            			System.arraycopy(Package, offset, av.achInfo, 0, len);
            		}
            		if(mark_emtype == 1)
            		{
            			MainActivity.myAhievement.add(av);
            		}
            		else if(mark_emtype == 2)
            		{
            			// criteria entries are mapped to the achievement they belong to
            			if(MainActivity.mSgsAchvCrits != null)
            			{
            				for(int k = 0; k < MainActivity.mSgsAchvCrits.size(); k++)
            				{
            					AchvCriteriaEntry crit = MainActivity.mSgsAchvCrits.get(k);
            					if(crit.ID == av.ID)
            					{
            						av.ID = crit.achvId;
            						break;
            					}
            				}
            			}
            			MainActivity.myAhievement.add(av);
            		}
            		offset += len;
            	}
            	// Records whose id is missing from mSgsAhievement are removed, and i-- makes the
            	// next pass look at the element that moved into slot i. Type 1 records add their
            	// point value to sumpoint, and the record matching MySelfData.cur_achid becomes
            	// myUsingAchieve.
            	for(int i = 0; i < MainActivity.myAhievement.size(); i++)
            	{
            		boolean found = false;
            		for(int j = 0; j < MainActivity.mSgsAhievement.size(); j++)
            		{
            			if(MainActivity.myAhievement.get(i).ID != MainActivity.mSgsAhievement.get(j).ID)
            				continue;
            			MainActivity.myAhievement.get(i).setValue(MainActivity.mSgsAhievement.get(j));
            			if(MainActivity.myAhievement.get(i).markType == 1)
            				MainActivity.sumpoint += MainActivity.mSgsAhievement.get(j).point;
            			if(MainActivity.myAhievement.get(i).ID == MainActivity.MySelfData.cur_achid)
            			{
            				if(MainActivity.myUsingAchieve == null)
            					MainActivity.myUsingAchieve = new Achievement();
            				MainActivity.myUsingAchieve.setValue(MainActivity.myAhievement.get(i));
            				if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            					MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            			}
            			found = true;
            			break;
            		}
            		if(!found)
            		{
            			MainActivity.myAhievement.remove(i);
            			i--;
            		}
            	}
            }
            break;
            
            case 20904:
            {
            	// Set-achievement reply: result byte and a short id at offset 1. Result 0 is
            	// success. The dialog's current selection wins when there is one; otherwise the id
            	// is looked up in mSgsAhievement, and id 0 clears the shown achievement.
            	int result = Package[0] & 0xff;
            	int achIv = GraphicsUtil.getShortFromPack(Package, 1) & 0xffff;
            	GraphicsUtil.pt("zhangong result:" + result);
            	if(result == 0)
            	{
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u8bbe\u7f6e\u6218\u529f\u6210\u529f", 0);
            		if(MainActivity.myUsingAchieve == null)
            			MainActivity.myUsingAchieve = new Achievement();
            		if(AchievementDialog.current != null)
            		{
            			MainActivity.myUsingAchieve.setValue(AchievementDialog.current);
            			MainActivity.MySelfData.cur_achid = AchievementDialog.current.ID;
            			GraphicsUtil.pt("zhangong name:_" + MainActivity.myUsingAchieve.Name);
            		}
            		else
            		{
            			MainActivity.MySelfData.cur_achid = achIv;
            			if(MainActivity.mSgsAhievement != null)
            			{
            				for(int i = 0; i < MainActivity.mSgsAhievement.size(); i++)
            				{
            					Achievement achievement = MainActivity.mSgsAhievement.get(i);
            					if(achievement.ID == achIv)
            					{
            						MainActivity.myUsingAchieve.setValue(achievement);
            						break;
            					}
            				}
            			}
            			if(MainActivity.Achievement != null && MainActivity.Achievement.isShowing())
            				MainActivity.Achievement.updateContent();
            			if(achIv == 0)
            				MainActivity.myUsingAchieve.setValue(null);
            			GraphicsUtil.pt("zhangong name:_" + MainActivity.myUsingAchieve.Name);
            		}
            		GraphicsUtil.pt("zhangong AchievementDialog.current is null");
            		if(MainActivity.mSwitchView.mTableInside != null)
            			MainActivity.mSwitchView.mTableInside.changeMyAchieve();
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetDesignation();
            		}
            		break;
            	}
            	GraphicsUtil.pt("setting achievement result=" + result);
            }
            break;
            
            case 20907:
            {
            	int offset = 0;
            	GraphicsUtil.getStringFromPack(Package, 48, offset);
            	offset += 48;
            	int flag = Package[offset++] & 0xff;
            	GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.getIntFromPack(Package, offset);
            }
            break;
            
            case 21103:
            case 21412:
            	break;
            
            case 21108:
            {
            	// Forced logout; result 4 is ignored. Codes 8 and 12 share one text, and code 9
            	// has its own and also calls sendCode9Error; other codes show the number. The
            	// client then closes the rank dialog, tells the lobby, stops the service, sets
            	// currentView to -3 and returns to the login screen.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result != 4)
            	{
            		String str;
            		if(result == 8 || result == 12)
            		{
            			str = "\u60a8\u7684\u5e10\u53f7\u5728\u53e6\u4e00\u4e2a\u5730\u65b9\u767b\u5f55\uff01";
            		}
            		else if(result == 9)
            		{
            			str = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
            			sendCode9Error();
            		}
            		else
            		{
            			str = "\u60a8\u88ab\u8e22\u4e0b\u7ebf\uff0ccode=" + result;
            		}
            		if(SwitchView.mRankDlg != null)
            			SwitchView.mRankDlg.closeDialog();
            		new PromptDialog(mContext, str, false, 1).showDialog();
            		MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance.sendMessageToNewLobby(2);
            		MainActivity.mSwitchView.msgframe.StopService();
            		MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;
            		mActivity.umengEvent("90", "\u7528\u6237\u767b\u9646\u7edf\u8ba1", str);
            		mActivity.talkingGameEvent("\u7528\u6237\u767b\u9646\u7edf\u8ba1", "\u7528\u6237\u767b\u9646\u7edf\u8ba1", str);
            		MainActivity.mSwitchView.showLoginScreen(1);
            		MainActivity.mSwitchView.showVisibleLoginEntry();
            	}
            }
            break;
            
            case 21114:
            {
            	// Reconnect target, five ints: mode, section, table id, competition id, parameter.
            	// Mode 50 is matched by matchId against the competition id; other modes by
            	// getModel. The found mode becomes current with its section, table info is
            	// requested with 3, and model class 5 also requests competition data.
            	MainActivity.setReConnect(true);
            	MainActivity.setReConnect1(true);
            	int mode = GraphicsUtil.getIntFromPack(Package, 0);
            	int section = GraphicsUtil.getIntFromPack(Package, 4);
            	int tableId = GraphicsUtil.getIntFromPack(Package, 8);
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 12);
            	int param = GraphicsUtil.getIntFromPack(Package, 16);
            	GraphicsUtil.pt(String.format("mode=%d section=%d tableId=%d cmptId=%d pm=%d\n", Integer.valueOf(mode),
            			Integer.valueOf(section), Integer.valueOf(tableId), Integer.valueOf(cmptId),
            			Integer.valueOf(param)));
            	GraphicsUtil.pt("section=" + section);
            	int size = MainActivity.mSgsModeInfo.size();
            	int pos = -1;
            	for(int i = 0; i < size && pos == -1; i++)
            	{
            		SgsModeInfo sgsMode = MainActivity.mSgsModeInfo.elementAt(i);
            		if(mode == 50)
            		{
            			if(sgsMode.matchId == cmptId)
            			{
            				pos = i;
            				GraphicsUtil.pt("\u65ad\u7ebf\u91cd\u8fde_pos=" + pos);
            				break;
            			}
            		}
            		else if(sgsMode.getModel() == mode)
            		{
            			pos = i;
            			GraphicsUtil.pt("\u65ad\u7ebf\u91cd\u8fde_pos=" + pos);
            			break;
            		}
            	}
            	if(pos >= 0)
            	{
            		// Model 52 puts the lobby on section 0; any other model puts it on section 1.
            		if(mode == 52)
            			mActivity.mGameTable.newLobbyInstance.currentSection = 0;
            		else
            			mActivity.mGameTable.newLobbyInstance.currentSection = 1;
            		MainActivity.mSgsModeInfo.elementAt(pos).setSection(section);
            		GraphicsUtil.pt("section=" + MainActivity.mSgsModeInfo.elementAt(pos).getSection());
            		MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(pos);
            		for(int i = 0; i < MainActivity.m_CurrentInModeInfo.SectionVec.size(); i++)
            		{
            			if(MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section)
            				MainActivity.nSectionPos_InArray = i;
            		}
            		send_TableInfo_Req(3);
            		if(MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
            		{
            			MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
            			MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
            		}
            	}
            }
            break;
            
            case 21202:
            {
            	GraphicsUtil.pt("genghuan fangzhu");
            	// Master change: a short seat position at offset 0.
            	int seatPos = GraphicsUtil.getShortFromPack(Package, 0);
            	if(MainActivity.mSwitchView.mTableInside != null)
            		MainActivity.mSwitchView.mTableInside.setMaster(seatPos);
            }
            break;
            
            case 21204:
            {
            	// Ready reply. Only result 1 marks the seat ready; others show the code.
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
                
                if(result == 1)
                {
                    if(MainActivity.mSwitchView.mTableInside!=null)
                    {
                    	GraphicsUtil.pt("准备返回！");
                    	MainActivity.mSwitchView.mTableInside.setReady();
                    }
                }                
                else
                	ShowTip("准备失败，code="+result, 0);   
            }
            break;
            
            case 21205:
            {
            	// Seat ready states: short count, then a seat byte and a ready flag per seat.
            	int offset = 0;
            	short count = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("count = "+count);
            	for(int i = 0; i < count; i++)
            	{
            		byte seat_idx = Package[offset++];
            		boolean bIsReady = GraphicsUtil.getBoolFromPack(Package, offset);
            		offset += 1;
            		if(MainActivity.mSwitchView.mTableInside!=null)
            			MainActivity.mSwitchView.mTableInside.setSeatState(seat_idx,bIsReady);
            	}
            }
            break;
            
            case 21207:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("游戏开始结果="+result);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null)
            		MainActivity.mActivity.mGameTable.newLobbyInstance.closeDialog();
            }
            break;
            
            case 21208:
            {
            	// Game start. showRecommendFlag is raised whatever the first byte is; a first byte
            	// of 1 switches to the game screen and forwards the packet.
            	showRecommendFlag = true;
            	GraphicsUtil.pt("21208_Package[0]=" + Package[0]);
            	if(Package[0] == 1)
            	{
            		MainActivity.mSwitchView.showGameTableScreen(Package);
            		if(mActivity.mGameTable != null)
            			mActivity.mGameTable.recPack2(cmd, Package);
            	}
            }
            break;
            
            case 21403:
            {
            	// Detail reply. deal_UserBaseInfo_Rep reads the base fields without saving or
            	// extras and returns the offset after them; it returns 0 for a null name, which
            	// skips the rest. Next come 13 identity-mode ints, 9 ints for 3v3 and 9 for 1v1.
            	UserBaseData ubd = new UserBaseData();
            	int offset = deal_UserBaseInfo_Rep(ubd, Package, false, false);
            	GraphicsUtil.pt("baseinfo lenth:" + offset);
            	if(offset != 0)
            	{
            		ubd.mShenFenItem.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.civil = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.master_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.master_win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.loyalminister_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.loyalminister_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.panzei_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.panzei_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.treacherous_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.treacherous_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.shenFenItem: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.mShenFenItem.win_count),
            				Integer.valueOf(ubd.mShenFenItem.lost_count),
            				Integer.valueOf(ubd.mShenFenItem.runaway_count),
            				Integer.valueOf(ubd.mShenFenItem.exp), Integer.valueOf(ubd.mShenFenItem.civil)));
            		ubd.m3V3Item.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.millitary = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.master_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.master_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.forward_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.forward_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.m3V3Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.m3V3Item.win_count), Integer.valueOf(ubd.m3V3Item.lost_count),
            				Integer.valueOf(ubd.m3V3Item.runaway_count), Integer.valueOf(ubd.m3V3Item.exp),
            				Integer.valueOf(ubd.m3V3Item.millitary)));
            		ubd.m1V1Item.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.pk = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.first_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.first_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.second_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.second_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.m1V1Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.m1V1Item.win_count), Integer.valueOf(ubd.m1V1Item.lost_count),
            				Integer.valueOf(ubd.m1V1Item.runaway_count), Integer.valueOf(ubd.m1V1Item.exp),
            				Integer.valueOf(ubd.m1V1Item.pk)));
            		// GAMEVRESION 20000 adds 16 rank ints, 15 faction ints in wei, shu, wu, qun,
            		// ye order, 6 praise ints, 4 happy-mode ints and a 16-byte string, then the
            		// extra parameters read by dealExPar.
            		if(Def.GAMEVRESION == 20000)
            		{
            			ubd.ttrank_shenfen.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Rushizhifeng = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Tuanduizhixing = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Yurenweishan = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Qijiangliangcai = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Qingjinagzhidi = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Guotuzhizhi = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.runway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.exp = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.unused = GraphicsUtil.getStringFromPack(Package, 16, offset);
            			offset += 16;
            			dealExPar(ubd, Package, offset);
            			GraphicsUtil.pt(String.format("ubd.happy: win=%d, lose=%d, run=%d, exp=%d, unused=%s",
            					Integer.valueOf(ubd.happy.win), Integer.valueOf(ubd.happy.lost),
            					Integer.valueOf(ubd.happy.runway), Integer.valueOf(ubd.happy.exp),
            					ubd.happy.unused));
            			// happyWin and happyrunWay are recomputed with getPercent over wins plus
            			// losses, replacing the values dealExPar read. For example 3 wins and 5
            			// losses give 3750.
            			ubd.happyWin = (int) getPercent(ubd.happy.win, ubd.happy.win + ubd.happy.lost);
            			ubd.happyrunWay = (int) getPercent(ubd.happy.runway, ubd.happy.win + ubd.happy.lost);
            		}
            		// The record goes to each open detail view: currentView 2 selects the table
            		// view's copy and 3 the game table's warrior dialog. Only the player's own
            		// record updates MySelfData.
            		try {
            			if(mActivity.mGameTable != null)
            				mActivity.mGameTable.mUserBaseData = ubd;
            			if(MainActivity.mSwitchView.mTableInside != null
            					&& MainActivity.mSwitchView.currentView == 2)
            			{
            				MainActivity.mSwitchView.mTableInside.getUserDetailInfo()
            						.setUser(ubd, MainActivity.mSwitchView.mTableInside.isbIsMaster());
            			}
            			if(mActivity.mGameTable != null && mActivity.mGameTable.mWarrInfoDlg != null
            					&& mActivity.mGameTable.mWarrInfoDlg.getUserDetail() != null
            					&& MainActivity.mSwitchView.currentView == 3)
            			{
            				mActivity.mGameTable.mWarrInfoDlg.getUserDetail().setUser(ubd, false);
            			}
            			PersonalCard.getInstance().setUser(ubd);
            			if(MainActivity.mSwitchView != null && MainActivity.mSwitchView.mRankView != null
            					&& MainActivity.mSwitchView.mRankView.getUserDetail() != null)
            			{
            				MainActivity.mSwitchView.mRankView.getUserDetail().setUser(ubd, false);
            			}
            			if(mActivity.mGameTable.newLobbyInstance != null
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow()
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()
            					.getFriendDialogInstance().userdetail != null)
            			{
            				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()
            						.getFriendDialogInstance().userdetail.setUser(ubd, false);
            			}
            			if(ubd.nickname != null && MainActivity.MySelfData.nickname != null
            					&& ubd.nickname.compareTo(MainActivity.MySelfData.nickname) == 0)
            			{
            				MainActivity.MySelfData.setAdditional(ubd);
            			}
            			if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            }
            break;
            
            case 21405:
            {
            	GraphicsUtil.pt("\u83b7\u5f97\u4eba\u7269\u57fa\u672c\u4fe1\u606f");
            	// Base info with saving and extras; deal_UserBaseInfo_Rep does all the work.
            	UserBaseData ubd = new UserBaseData();
            	deal_UserBaseInfo_Rep(ubd, Package, true, true);
            }
            break;
            
            case 21421:
            {
            	// Owned generals: 40-byte name, short count, then per general a short id and an
            	// int expiry, plus one more int in GAMEVRESION 20000. An expiry of 0 stores a
            	// fixed permanent label and stops recommending that general; any other expiry
            	// stores the formatted date.
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	int refcount = GraphicsUtil.getShortFromPack(Package, offset);
            	GraphicsUtil.pt("wujiang name=" + name + " cnt=" + refcount);
            	offset += 2;
            	// deal_Login_Rep sets m_Wujiang to null just before it sends this request, so the
            	// map is recreated here.
            	if(mActivity.m_Wujiang == null)
            		mActivity.m_Wujiang = new HashMap<>();
            	try {
            		for(int i = 0; i < refcount; i++)
            		{
            			int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            			offset += 2;
            			int expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            			TimeZone tz = TimeZone.getDefault();
            			int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            			Date date = new Date(expirydate * 1000L - nOffsetTime);
            			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            			offset += 4;
            			if(expirydate == 0)
            			{
            				MainActivity.mSwitchView.mActivity.m_Wujiang.put(generalid, "\u6c38\u4e45");
            				if(vRecommendGeneralInfo != null)
            				{
            					int size = vRecommendGeneralInfo.size();
            					for(int j = 0; j < size; j++)
            					{
            						RecommendGeneralInfo rgi = vRecommendGeneralInfo.get(j);
            						if(rgi.ID == generalid)
            						{
            							rgi.needRecommend = false;
            							GraphicsUtil.pt("tj_\u4e0d\u9700\u8981\u63a8\u8350\u7684\u6b66\u5c06ID=" + generalid);
            						}
            					}
            				}
            			}
            			else
            			{
            				MainActivity.mSwitchView.mActivity.m_Wujiang.put(generalid, df.format(date));
            			}
            			if(Def.GAMEVRESION == 20000)
            			{
            				GraphicsUtil.getIntFromPack(Package, offset);
            				offset += 4;
            			}
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateWarriors();
            		WarrDetailDlg.getInstance(mActivity).updateBtnBuyForever();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 21422:
            {
            	// Expired trial generals: short count, then short ids, each removed from
            	// m_Wujiang. Nothing is read while m_Wujiang is null.
            	if(mActivity.m_Wujiang != null)
            	{
            		int offset = 0;
            		int refcount = GraphicsUtil.getShortFromPack(Package, offset);
            		GraphicsUtil.pt("tryout wujiang EXPIRES refcount:" + refcount);
            		offset += 2;
            		try {
            			for(int i = 0; i < refcount; i++)
            			{
            				int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            				offset += 2;
            				if(MainActivity.mSwitchView.mActivity.m_Wujiang.containsKey(generalid))
            					MainActivity.mSwitchView.mActivity.m_Wujiang.remove(Integer.valueOf(generalid));
            			}
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            }
            break;
            
            case 21426:
            {
            	// VIP level: 40-byte name, a failure flag and a level byte. A failure clears VIP
            	// for that name everywhere through removeVIP; otherwise only the player's own
            	// level changes.
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	boolean isFail = GraphicsUtil.getBoolFromPack(Package, offset);
            	offset++;
            	int currentLevel = Package[offset];
            	GraphicsUtil.pt("CLIENT_VIPLEVELINFO_REP_name=" + name + ",isFail=" + isFail + ",currentLevel=" + currentLevel);
            	if(isFail)
            	{
            		removeVIP(name);
            		break;
            	}
            	if(MainActivity.MySelfData != null && MainActivity.MySelfData.nickname != null
            			&& name.compareTo(MainActivity.MySelfData.nickname) == 0)
            	{
            		MainActivity.MySelfData.vip = currentLevel;
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            	}
            }
            break;
            
            case 21429:
            {
            	GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u4e86\uff1aCLIENT_SHIELD_GENERAL_REP");
            	try {
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06 Package=" + Package);
            		// Shield reply: request-type, result and count bytes, then short general ids.
            		// Type 1 is the initial list, and a null or empty list is replaced before ids
            		// are added. Type 4 adds ids and type 3 removes them; both refresh the package
            		// view and show a tip with PackageDialog.Shield_General_name. Results 1 and 4
            		// count as success.
            		int offset = 0;
            		int reqtype = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06reqtype:" + reqtype);
            		int result = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06result:" + result);
            		int refcount = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06refcount:" + refcount);
            		if(reqtype == 1)
            		{
            			if(shield_ids != null && shield_ids.size() > 0)
            				GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u6570\u5df2\u7ecf\u5b58\u5728:" + shield_ids.size());
            			else
            				shield_ids = new ArrayList<>();
            		}
            		for(int i = 0; i < refcount; i++)
            		{
            			// Reading stops once fewer than two bytes remain.
            			if(Package.length - offset < 2)
            				break;
            			int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06generalid:" + generalid);
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06 shield_ids size=" + shield_ids.size());
            			if(shield_ids != null)
            			{
            				if(reqtype == 1)
            				{
            					shield_ids.add(Integer.valueOf(generalid));
            				}
            				else if(reqtype == 4)
            				{
            					shield_ids.add(Integer.valueOf(generalid));
            					if(PackageDialog.spv != null)
            						PackageDialog.spv.initTools();
            				}
            				else if(reqtype == 3)
            				{
            					for(int j = 0; j < shield_ids.size(); j++)
            					{
            						if(shield_ids.get(j).intValue() == generalid)
            							shield_ids.remove(j);
            					}
            					if(PackageDialog.spv != null)
            						PackageDialog.spv.initTools();
            				}
            			}
            			offset += 2;
            		}
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u7801 result=" + result);
            		if(result != 1 && result != 4)
            		{
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u5931\u8d25\u3002");
            			if(reqtype == 3)
            				ShowTip("\u6253\u5f00\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u5931\u8d25\uff0cresult=" + result, 0);
            			else if(reqtype == 4)
            				ShowTip("\u5173\u95ed\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u5931\u8d25\uff0cresult=" + result, 0);
            		}
            		else
            		{
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u6210\u529f\u3002");
            			if(reqtype == 3)
            				ShowTip("\u6253\u5f00\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u6210\u529f", 0);
            			else if(reqtype == 4)
            				ShowTip("\u5173\u95ed\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u6210\u529f", 0);
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateWarriors();
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 21437:
            {
            	// General configuration: last-packet flag, type byte, short count, then 8 bytes
            	// per general (unsigned short id, int experience, a skipped short). Each config's
            	// experience is replaced and its stars recalculated.
            	int offset = 0;
            	boolean bLast = Package[offset++] != 0;
            	byte type = Package[offset++];
            	int cnt = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt(String.format("chrcfg bLast=%b type=%d cnt=%d", Boolean.valueOf(bLast),
            			Byte.valueOf(type), Integer.valueOf(cnt)));
            	ChrCfgHandler.setContext(mActivity);
            	for(int i = 0; i < cnt; i++)
            	{
            		int chrId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		int exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.getShortFromPack(Package, offset);
            		offset += 2;
            		ChrCfg cfg = ChrCfgHandler.getChrCfg(chrId);
            		cfg.chrExp = exp;
            		cfg.calcStar();
            	}
            	if(MainActivity.skinMgr != null)
            		MainActivity.skinMgr.updateWarriors();
            }
            break;
            
            case 21454:
            	PersonalCard.getInstance().setAction(Package, 0);
            	break;
            
            case 21465:
            {
                dealDianjiangResponse(Package);
            }
            break;
            
            case 21651:
            {
            	// Radar-match reply: type and result bytes, then timeout, model and section ints.
            	// The first mode with that model becomes current with its section before the radar
            	// dialog gets type, result and timeout.
            	int offset = 0;
            	int type = Package[offset++];
            	int result = Package[offset++];
            	int timeout = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int model = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int section = GraphicsUtil.getIntFromPack(Package, offset);
            	int size = MainActivity.mSgsModeInfo.size();
            	int pos = -1;
            	for(int i = 0; i < size && pos == -1; i++)
            	{
            		if(MainActivity.mSgsModeInfo.elementAt(i).getModel() == model)
            		{
            			pos = i;
            			GraphicsUtil.pt("\u96f7\u8fbe\u5339\u914d_pos=" + pos);
            			break;
            		}
            	}
            	if(pos >= 0)
            	{
            		MainActivity.mSgsModeInfo.elementAt(pos).setSection(section);
            		GraphicsUtil.pt("section=" + MainActivity.mSgsModeInfo.elementAt(pos).getSection());
            		MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(pos);
            		for(int i = 0; i < MainActivity.m_CurrentInModeInfo.SectionVec.size(); i++)
            		{
            			if(MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section)
            				MainActivity.nSectionPos_InArray = i;
            		}
            	}
            	GraphicsUtil.pt("\u96f7\u8fbe_21651,type=" + type + ",result=" + result + ",timeout=" + timeout);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame.dealRadarMatchRep(type, result, timeout);
            	}
            }
            break;
            
            case 21652:
            {
            	// Radar notice: type and result bytes, passed to the radar dialog when it exists.
            	int type = Package[0];
            	int result = Package[1];
            	GraphicsUtil.pt("\u96f7\u8fbe_21652,type=" + type + ",result=" + result);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame.dealRadarNTF(type, result);
            	}
            }
            break;
            
            case 21658:
            {
            	int offset = 0;
            	int result = Package[offset++];
            	int isonline = Package[offset++];
            	String reqName = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	PersonalCard.getInstance().setRequestState(result, isonline, reqName);
            }
            break;
            
            case 21659:
            {
            	ChrCfgHandler.setContext(mActivity);
            	int offset = 0;
            	int reqType = Package[offset++];
            	GraphicsUtil.pt("21659_reqType=" + reqType);
            	if(reqType == 3)
            		PersonalCard.getInstance().setWujiangInfo(Package, offset);
            }
            break;
            
            case 21661:
            	PersonalCard.getInstance().setLight(Package, 0);
            	break;
            
            case 21803:
            {
            	// Player competitions: int count, then an int id and a state byte each. The list
            	// is cleared first, so it holds only this packet's entries.
            	if(MainActivity.mMyMatches == null)
            		MainActivity.mMyMatches = new Vector<>();
            	MainActivity.mMyMatches.clear();
            	GraphicsUtil.pt("CLIENT_PLAYER_CMPT_INFO_REP===============");
            	int pos = 0;
            	int cmptCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b\u6570\u91cf: %d", Integer.valueOf(cmptCnt)));
            	pos += 4;
            	for(int i = 0; i < cmptCnt; i++)
            	{
            		int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++] & 0xff;
            		boolean exist = false;
            		// An existing entry is updated only when its state differs; otherwise a new
            		// entry is added.
            		for(MyMatchState m : MainActivity.mMyMatches)
            		{
            			if(m != null && m.matchId == cmptId && m.state != state)
            			{
            				m.state = state;
            				exist = true;
            				break;
            			}
            		}
            		if(!exist)
            			MainActivity.mMyMatches.add(new MyMatchState(cmptId, state));
            		GraphicsUtil.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b: ID=%03d, State=%s",
            				Integer.valueOf(cmptId),
            				state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            				: "\u672a\u77e5\u72b6\u6001-" + state));
            	}
            }
            break;
            
            case 21805:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_INFO_LIST_REP===============\u5168\u90e8\u8d5b\u4e8b\u56de\u590d");
            	int pos = 0;
            	int cmptListCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b\u6570\u91cf: %d", Integer.valueOf(cmptListCnt)));
            	pos += 4;
            	for(int i = 0; i < cmptListCnt; i++)
            	{
            		int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int singUpUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int gameUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d",
            				Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt)));
            	}
            }
            break;
            
            case 21807:
            {
            	GraphicsUtil.pt("CLIENT_ONE_CMPT_INFO_REP===============\u5355\u4e2a\u8d5b\u4e8b\u4fe1\u606f\u56de\u590d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int singUpUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int gameUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_ONE_CMPT_INFO_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt)));
            }
            break;
            
            case 21809:
            {
            	// Sign-up reply: int competition id, sign-type, result and state bytes, int team
            	// id. Result 0 shows success, opens the rank view when the sign type is 1, and
            	// requests the player's competitions again. Other results show the result and
            	// state names.
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int signType = Package[pos++];
            	int result = Package[pos++];
            	int state = Package[pos++];
            	int teamId = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_CMPT_SIGNUP_RESULT_REP===============\u62a5\u540d\u7ed3\u679c");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: ID=%d, \u7c7b\u578b(1\u62a5\u540d,2\u9000\u8d5b)=%d, \u961f\u4f0did=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(signType), Integer.valueOf(teamId)));
            	// Result and state codes index fixed name tables; a value out of range falls back
            	// to an unknown label, with the number appended.
            	String resultStr = (result >= 0 && result < MatchUtil.s_SIGN_RESULT.length ? MatchUtil.s_SIGN_RESULT[result]
            			: "\u672a\u77e5\u7ed3\u679c") + "-" + result;
            	String stateStr = (state >= 0 && state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            			: "\u672a\u77e5\u72b6\u6001") + "-" + state;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: \u7ed3\u679c=%s, \u72b6\u6001=%s",
            			resultStr, stateStr));
            	if(MainActivity.mSwitchView.currentView == 7)
            		MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.dismiss();
            	if(result == 0)
            	{
            		if(signType == 1)
            		{
            			MainActivity.mSwitchView.showMatchRank(cmptId, true);
            			new PromptDialog(mActivity, "\u62a5\u540d\u6210\u529f", false, 1).showDialog();
            		}
            		else
            		{
            			new PromptDialog(mActivity, "\u9000\u8d5b\u6210\u529f", false, 1).showDialog();
            		}
            		MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
            		break;
            	}
            	new PromptDialog(mActivity, resultStr + " " + stateStr, false, 1).showDialog();
            }
            break;
            
            case 21811:
            {
            	// Enter-competition reply: int id and a result byte at offset 4; the message table
            	// is indexed by result. Result 0 shows the progress bar and hides the start
            	// button. Any other result shows the start button again and the message.
            	String[] msg = new String[21];
            	msg[0] = "\u6210\u529f";
            	msg[1] = "\u672a\u77e5\u9519\u8bef";
            	msg[2] = "\u6ca1\u62a5\u540d";
            	msg[3] = "\u5df2\u7ecf\u5728\u6bd4\u8d5b\u4e2d";
            	msg[4] = "\u65e0\u6548\u7684\u6bd4\u8d5b";
            	msg[5] = "\u4e0d\u5728\u6bd4\u8d5b\u65f6\u95f4";
            	msg[6] = "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[7] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[8] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570";
            	msg[9] = "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4";
            	msg[10] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25";
            	msg[11] = "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25";
            	msg[12] = "\u5df2\u7ecf\u5728\u684c\u5b50\u91cc";
            	msg[13] = "\u6ca1\u6709\u961f\u4f0d\u4fe1\u606f";
            	msg[14] = "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf";
            	msg[15] = "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85";
            	msg[16] = "\u6392\u961f\u5931\u8d25";
            	msg[17] = "\u6311\u6218\u5931\u8d25,\u91cd\u65b0\u62a5\u540d";
            	msg[18] = "\u6311\u6218\u6210\u529f,\u5e94\u8be5\u9886\u5956";
            	msg[19] = "\u4e0a\u4e00\u573a\u6311\u6218\u7684game\u8fd8\u6ca1\u7ed3\u675f\u8bf7\u7b49\u5f85";
            	msg[20] = "\u5bbf\u4e3b\u8fc7\u6ee4\u5168\u533a\u6bd4\u8d5b\u8fdb\u5165\u6761\u4ef6\u6210\u529f,\u53ef\u4ee5\u767b\u5f55\u8df3\u8f6c";
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int result = Package[4];
            	GraphicsUtil.pt("CLIENT_CMPT_ENTER_RESULT_REP===============\u8fdb\u5165\u6bd4\u8d5b\u7ed3\u679c");
            	String txt = (result >= 0 && result < msg.length ? msg[result] : "\u672a\u77e5") + " code:" + result;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_ENTER_RESULT_REP ID=%d, \u7ed3\u679c\uff1a%s", Integer.valueOf(cmptId), txt));
            	if(result == 0)
            	{
            		if(MainActivity.mSwitchView.mMatchRankView != null)
            		{
            			MainActivity.mSwitchView.mMatchRankView.showProgressBar(true);
            			MainActivity.mSwitchView.mMatchRankView.showStartButton(false);
            		}
            		break;
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            		MainActivity.mSwitchView.mMatchRankView.showStartButton(true);
            	}
            	new PromptDialog(mActivity, txt, false, 1).showDialog();
            }
            break;
            
            case 21813:
            {
            	// Leave-competition reply: int id and state byte. In view 3 the rank view is
            	// opened again; the progress bar is always hidden.
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int state = Package[4];
            	GraphicsUtil.pt("CLIENT_CMPT_LEAVE_RESULT_REP===============\u79bb\u5f00\u6bd4\u8d5b\u7ed3\u679c");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_LEAVE_RESULT_REP ID=%d, result=%s, state=%d",
            			Integer.valueOf(cmptId), state == 0 ? "\u6210\u529f" : "\u5931\u8d25", Integer.valueOf(state)));
            	if(MainActivity.mSwitchView.currentView == 3)
            		MainActivity.mSwitchView.showMatchRank(cmptId, true);
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            }
            break;
            
            case 21815:
            {
            	// Next-game reply, handled like the enter reply with its own message table.
            	String[] msg = new String[16];
            	msg[0] = "\u6210\u529f";
            	msg[1] = "\u672a\u77e5\u539f\u56e0";
            	msg[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	msg[3] = "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[4] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[5] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570";
            	msg[6] = "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4";
            	msg[7] = "\u6311\u6218\u8d5b\u6311\u6218\u5931\u8d25\u4e0d\u80fd\u7ee7\u7eed";
            	msg[8] = "\u5df2\u8fc7\u6bd4\u8d5b\u65f6\u95f4";
            	msg[9] = "\u8fd8\u5728\u684c\u5b50\u91cc";
            	msg[10] = "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf";
            	msg[11] = "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85";
            	msg[12] = "\u6392\u961f\u5931\u8d25";
            	msg[13] = "\u6311\u6218\u8d5b\u6311\u6218\u6210\u529f\u4e0d\u80fd\u7ee7\u7eed";
            	msg[14] = "\u4e0a\u573a\u6311\u6218\u8fd8\u6ca1\u7ed3\u675f";
            	msg[15] = "\u6ca1\u62a5\u540d";
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int result = Package[4];
            	String txt = (result >= 0 && result < msg.length ? msg[result] : "\u672a\u77e5") + "-" + result;
            	GraphicsUtil.pt("CLIENT_CMPT_NEXT_GAME_REP===============\u7ee7\u7eed\u4e0b\u4e00\u573a\u6bd4\u8d5b");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_NEXT_GAME_REP ID=%d, \u7ed3\u679c\uff1a%s", Integer.valueOf(cmptId), txt));
            	if(result == 0)
            	{
            		if(MainActivity.mSwitchView.mMatchRankView != null)
            		{
            			MainActivity.mSwitchView.mMatchRankView.showProgressBar(true);
            			MainActivity.mSwitchView.mMatchRankView.showStartButton(false);
            		}
            		break;
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            		MainActivity.mSwitchView.mMatchRankView.showStartButton(true);
            	}
            	new PromptDialog(mActivity, txt, false, 1).showDialog();
            }
            break;
            
            case 21817:
            {
            	// Reward reply: competition id, two skipped ints, a result byte, a reward count,
            	// then 13 bytes per reward (id, result byte, rank, data). Result 0 asks for the
            	// reward state again.
            	String[] msgRlt = new String[18];
            	msgRlt[0] = "\u9886\u5956\u6210\u529f";
            	msgRlt[1] = "\u5931\u8d25\u672a\u77e5\u539f\u56e0";
            	msgRlt[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	msgRlt[3] = "\u975e\u53d1\u5956\u65f6\u95f4";
            	msgRlt[4] = "\u6ca1\u62a5\u540d";
            	msgRlt[5] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25";
            	msgRlt[6] = "\u8bfb\u53d6\u7528\u6237\u6570\u636e\u5931\u8d25";
            	msgRlt[7] = "\u5956\u52b1xml\u914d\u7f6e\u51fa\u9519";
            	msgRlt[8] = "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86";
            	msgRlt[9] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25";
            	msgRlt[10] = "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5";
            	msgRlt[11] = "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f";
            	msgRlt[12] = "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86";
            	msgRlt[13] = "\u65e0\u6548\u7684\u5956\u52b1id";
            	msgRlt[14] = "\u53ef\u80fd\u662f\u6ca1\u62a5\u540d\u5f15\u8d77\u7684";
            	msgRlt[15] = "Failed_dbop_query_usermatchdata3";
            	msgRlt[16] = "Failed_dbop_query_usermatchdata4";
            	msgRlt[17] = "Failed_dbop_query_usermatchdata5";
            	String[] msgRwdRlt = new String[6];
            	msgRwdRlt[0] = "\u7269\u54c1\u9886\u53d6\u6210\u529f";
            	msgRwdRlt[1] = "\u672a\u77e5\u539f\u56e0";
            	msgRwdRlt[2] = "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86";
            	msgRwdRlt[3] = "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86";
            	msgRwdRlt[4] = "\u6ca1\u6709\u5956\u52b1\u9053\u5177";
            	msgRwdRlt[5] = "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!";
            	GraphicsUtil.pt("CLIENT_CMPT_REWARD_RESULT===============\u9886\u53d6\u5956\u54c1\u56de\u590d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int rewardcnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	String resultStr;
            	if(result >= 0 && result < msgRlt.length)
            		resultStr = msgRlt[result];
            	else
            		resultStr = "\u672a\u77e5-" + result;
            	GraphicsUtil.pt(resultStr);
            	for(int i = 0; i < rewardcnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int rwdRlt = Package[pos++];
            		int rwdRank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_REWARD_RESULT rwdId=%d, rank=%d, data=%d, rlt=%s",
            				Integer.valueOf(rwdId), Integer.valueOf(rwdRank), Integer.valueOf(data),
            				(rwdRlt >= 0 && rwdRlt < msgRwdRlt.length ? msgRwdRlt[rwdRlt] : "\u672a\u77e5") + "-" + rwdRlt));
            	}
            	if(result == 0)
            		MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(cmptId);
            	new PromptDialog(mActivity, resultStr, false, 1).showDialog();
            }
            break;
            
            case 21819:
            {
            	// Player score in one competition: eight ints stored in MainActivity.mMyScore,
            	// after which the rank view's handler gets message 2.
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int score = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int exscore = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int win = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int lose = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int runaway = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int rank = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int todayGameCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_ONE_CMPT_PLAYER_INFO_REP===============\u5355\u4e2a\u6bd4\u8d5b\u73a9\u5bb6\u4fe1\u606f");
            	GraphicsUtil.pt(String.format("CLIENT_ONE_CMPT_PLAYER_INFO_REP \u6bd4\u8d5b\u4fe1\u606f: ID=%d, \u5206\u6570=%d, \u9644\u52a0\u5206=%d, \u80dc%d/\u8d1f%d/\u9003%d\uff0c\u6392\u540d\uff1a%d\uff0c\u4eca\u65e5\u8d5b\u6570\uff1a%d",
            			Integer.valueOf(cmptId), Integer.valueOf(score), Integer.valueOf(exscore),
            			Integer.valueOf(win), Integer.valueOf(lose), Integer.valueOf(runaway),
            			Integer.valueOf(rank), Integer.valueOf(todayGameCnt)));
            	if(MainActivity.mMyScore == null)
            		MainActivity.mMyScore = new MyMatchScore();
            	MainActivity.mMyScore.setData(cmptId, score, exscore, win, lose, runaway, rank, todayGameCnt);
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(2);
            }
            break;
            
            case 21820:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int queueCount = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int queueMax = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF===============\u7b49\u5f85\u6e38\u620f\u961f\u5217\u901a\u77e5");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u6392\u961f\u4eba\u6570=%d, \u6700\u591a\u4eba\u6570=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(queueCount), Integer.valueOf(queueMax)));
            }
            break;
            
            case 21821:
            {
            	String[] msgType = new String[5];
            	msgType[0] = "\u961f\u53cb\u9884\u6392\u961f,\u8bf7\u4f60\u4e5f\u52a0\u5165";
            	msgType[1] = "\u961f\u53cb\u79bb\u5f00\u9884\u6392\u961f";
            	msgType[2] = "\u961f\u4f0d\u5f00\u59cb\u6392\u961f";
            	msgType[3] = "\u961f\u4f0d\u79bb\u5f00\u6392\u961f";
            	msgType[4] = "\u961f\u5458\u4e0b\u4e00\u5c40\u9884\u6392\u961f, \u7b49\u5f85\u961f\u53cb\u8fdb\u5165";
            	GraphicsUtil.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u4f0d\u95f4\u6d88\u606f\u901a\u77e5");
            	// Team message: three 40-byte names follow the type byte; everything here is only
            	// logged.
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int teamId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int mType = Package[pos++];
            	for(int i = 0; i < 3; i++)
            	{
            		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
            		pos += 40;
            		GraphicsUtil.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u53cb\uff1a" + name);
            	}
            	int param1 = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u961f\u4f0d=%d, \u6d88\u606f=%s, param=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(teamId),
            			(mType >= 0 && mType < msgType.length ? msgType[mType] : "\u672a\u77e5\u6d88\u606f") + "-" + mType,
            			Integer.valueOf(param1)));
            }
            break;
            
            case 21822:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int state = Package[pos];
            	GraphicsUtil.pt("CLIENT_CMPT_STATE_NTF===============\u6bd4\u8d5b\u72b6\u6001\u53d8\u5316");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_STATE_NTF ID=%d, \u72b6\u6001=%s", Integer.valueOf(cmptId),
            			(state >= 0 && state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            			: "\u672a\u77e5\u72b6\u6001") + "-" + state));
            }
            break;
            
            case 21824:
            {
            	// Area reward: a skipped int, a result byte, a reward count and 13-byte records.
            	// The result text is shown in a dialog; the records are only logged.
            	String[] results = new String[19];
            	results[0] = "\u9886\u5956\u6210\u529f";
            	results[1] = "\u5931\u8d25\u672a\u77e5\u539f\u56e0";
            	results[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	results[3] = "\u975e\u53d1\u5956\u65f6\u95f4";
            	results[4] = "\u6ca1\u62a5\u540d";
            	results[5] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d251";
            	results[6] = "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef1";
            	results[7] = "\u4e0d\u540c\u533a\u540c\u4e00\u8d26\u53f7\u6b63\u5728\u9886\u53d6";
            	results[8] = "\u8bfb\u53d6\u7528\u6237\u9886\u5956\u6570\u636e\u5931\u8d25";
            	results[9] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25";
            	results[10] = "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25";
            	results[11] = "Failed_reward_xml_error,  ";
            	results[12] = "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86";
            	results[13] = "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5";
            	results[14] = "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f";
            	results[15] = "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86";
            	results[16] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d252";
            	results[17] = "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef2";
            	results[18] = "\u6392\u540d\u6807\u8bb0\u672a\u7f6e\uff0c\u8bf7\u7b49\u5f85\u8fd0\u7ef4\u6574\u7406\u9886\u5956\u6570\u636e";
            	String[] rewardResults = new String[6];
            	rewardResults[0] = "\u7269\u54c1\u9886\u53d6\u6210\u529f";
            	rewardResults[1] = "\u672a\u77e5\u539f\u56e0";
            	rewardResults[2] = "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86";
            	rewardResults[3] = "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86";
            	rewardResults[4] = "\u6ca1\u6709\u5956\u52b1\u9053\u5177";
            	rewardResults[5] = "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!";
            	GraphicsUtil.pt("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT===============\u738b\u6218\u5168\u533a\u5927\u8d5b\u9886\u5956");
            	int pos = 0;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int rewardCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	String strResult = String.format("\u7ed3\u679c=%s",
            			(result >= 0 && result < results.length ? results[result] : "\u672a\u77e5") + "-" + result);
            	new PromptDialog(mActivity, strResult, false, 1).showDialog();
            	GraphicsUtil.pt(strResult);
            	for(int i = 0; i < rewardCnt; i++)
            	{
            		int rewardId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int rewardResult = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT \u5956\u54c1 ID=%d, result=%s, rank=%d, data=%d",
            				Integer.valueOf(rewardId),
            				(rewardResult >= 0 && rewardResult < rewardResults.length ? rewardResults[rewardResult]
            				: "\u672a\u77e5") + "-" + rewardResult,
            				Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            }
            break;
            
            case 21826:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP===============\u662f\u5426\u6709\u738b\u8005\u5956\u52b1\u7684\u7ed3\u679c");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int cnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP ID=%d, result=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(result)));
            	for(int i = 0; i < cnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d",
            				Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            }
            break;
            
            case 21828:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_CHECK_REWARD_REP===============\u6bd4\u8d5b\u5956\u52b1\u68c0\u67e5\u56de\u590d");
            	// Reward check: id, result byte, count, then 13-byte records. Each reward id
            	// updates the matching MatchReward or adds a new one, so the static list keeps
            	// rewards across replies. An open sign-up dialog is refreshed afterwards.
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int cnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	if(MatchReward.mMatchRwds == null)
            		MatchReward.mMatchRwds = new ArrayList<>();
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP ID=%d, result=%d", Integer.valueOf(cmptId),
            			Integer.valueOf(result)));
            	for(int i = 0; i < cnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		boolean exist = false;
            		for(MatchReward rwd : MatchReward.mMatchRwds)
            		{
            			if(rwd != null && rwd.rewardId == rwdId)
            			{
            				rwd.state = (byte) state;
            				rwd.rank = rank;
            				rwd.data = data;
            				exist = true;
            			}
            		}
            		if(!exist)
            		{
            			MatchReward rwd = new MatchReward();
            			rwd.rewardId = rwdId;
            			rwd.state = (byte) state;
            			rwd.rank = rank;
            			rwd.data = data;
            			MatchReward.mMatchRwds.add(rwd);
            		}
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d",
            				Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null
            			&& MainActivity.mSwitchView.mMatchRankView.mSignUpDlg != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.updateMatchRewards();
            	}
            }
            break;
            
            case 21830:
            {
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int time = GraphicsUtil.getIntFromPack(Package, 4);
            	GraphicsUtil.pt("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP===============\u56de\u590d\u5e73\u5747\u6392\u961f\u65f6\u95f4");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP id=%d, time=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(time)));
            }
            break;
            
            case 21832:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP===============\u83b7\u53d6\u79ef\u5206\u8d5b\u524d10\u540d");
            	// Top ten: always ten 52-byte records (40-byte name, rank, score, extra score),
            	// replacing mMatchTop10. The rank view's handler then gets message 1.
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	if(MainActivity.mMatchTop10 == null)
            		MainActivity.mMatchTop10 = new ArrayList<>();
            	MainActivity.mMatchTop10.clear();
            	GraphicsUtil.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP \u6bd4\u8d5bID=" + cmptId);
            	for(int i = 0; i < 10; i++)
            	{
            		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
            		pos += 40;
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int score = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int exScore = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_GET_SCORE_RANKS_REP Rank: %d, %s, score: %d(%d)",
            				Integer.valueOf(rank), name, Integer.valueOf(score), Integer.valueOf(exScore)));
            		MainActivity.mMatchTop10.add(new MatchRankItem(name, rank, score, exScore));
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(1);
            }
            break;
            
            case 22003:
            {
            	GraphicsUtil.pt("22003_\u66f4\u65b0\u4efb\u52a1~~");
            	// Acceptable tasks: type and count bytes, then short task ids. Type 0 shows the
            	// tasks already in TaskAcceptable again; type 1 hides them and clears the list. Up
            	// to 100 ids are then added; known tasks are shown as acceptable, and unknown ids
            	// are kept as well.
            	int offset = 0;
            	int type = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22003_type=" + type);
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22003_count=" + count);
            	if(TaskAcceptable == null)
            		TaskAcceptable = new Vector<>();
            	if(type == 0)
            	{
            		synchronized (TaskAcceptable)
            		{
            			int size = TaskAcceptable.size();
            			for(int i = 0; i < size; i++)
            			{
            				QuestInfo Qi = getTaskById(TaskAcceptable.elementAt(i).intValue());
            				if(Qi != null)
            				{
            					Qi.bShowQuest = true;
            					Qi.nQuestType = 1;
            				}
            			}
            		}
            	}
            	if(type == 1)
            	{
            		synchronized (TaskAcceptable)
            		{
            			int size = TaskAcceptable.size();
            			for(int i = 0; i < size; i++)
            			{
            				QuestInfo Qi = getTaskById(TaskAcceptable.elementAt(i).intValue());
            				if(Qi != null)
            					Qi.bShowQuest = false;
            			}
            		}
            		TaskAcceptable.clear();
            	}
            	// The cap of 100 bounds the loop even when the count byte is larger.
            	for(int i = 0; i < count && i < 100; i++)
            	{
            		int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		GraphicsUtil.pt("22003_taskId=" + taskId);
            		QuestInfo Qi = getTaskById(taskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22003_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
            		}
            		else
            		{
            			Qi.bShowQuest = true;
            			Qi.nQuestType = 1;
            		}
            		TaskAcceptable.add(Integer.valueOf(taskId));
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22005:
            {
            	// Task progress: short count, then per task a status byte, a short id, a
            	// condition-count byte and 3-byte condition records (id byte, short count).
            	// Conditions of unknown tasks are still read, so the offset stays correct.
            	// Afterwards task 1 in state 2 lights the quest button when bNeedShowQuest is set.
            	int offset = 0;
            	int taskCount = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	for(int i = 0; i < taskCount; i++)
            	{
            		int status = Package[offset++] & 0xff;
            		GraphicsUtil.pt("22005_status=" + status);
            		int uTaskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		GraphicsUtil.pt("22005_uTaskId=" + uTaskId);
            		QuestInfo Qi = getTaskById(uTaskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22005_\u65e0" + uTaskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		}
            		else
            		{
            			Qi.bShowQuest = true;
            			Qi.state = status;
            			Qi.nQuestType = 0;
            		}
            		int reqConditionCount = Package[offset++] & 0xff;
            		GraphicsUtil.pt("22005_reqConditionCount=" + reqConditionCount);
            		for(int j = 0; j < reqConditionCount; j++)
            		{
            			int reqId = Package[offset++] & 0xff;
            			GraphicsUtil.pt("22005_reqId=" + reqId);
            			int count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            			offset += 2;
            			GraphicsUtil.pt("22005_count=" + count);
            			QuestInfo.ConditionReq cr = getTaskConByRegId(Qi, reqId);
            			if(cr != null)
            				cr.nCurrentCout = count;
            		}
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            		QuestInfo qi1 = MainActivity.mSwitchView.mDealLogicFrame.getTaskById(1);
            		if(qi1 != null && qi1.state == 2 && MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest)
            			NewLobby.questButton.showTipType = 1;
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22007:
            {
            	// Accept failure: short task id and an error byte. Codes 1 to 8 have fixed texts;
            	// other codes name the task. Unknown tasks show nothing.
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int errorCode = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22007_\u63a5\u53d7\u4efb\u52a1\u5931\u8d25id=" + taskId + ",errorCode=" + errorCode);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		String str;
            		switch(errorCode)
            		{
            		case 1:
            			str = "\u60a8\u7684\u80cc\u5305\u5df2\u6ee1,\u4e0d\u80fd\u5956\u52b1\u7269\u54c1";
            			break;
            		case 2:
            			str = "\u8fd9\u4e2a\u4efb\u52a1\u60a8\u5df2\u7ecf\u5b8c\u6210\u8fc7\u4e86";
            			break;
            		case 3:
            			str = "\u60a8\u5df2\u7ecf\u5728\u505a\u8fd9\u4e2a\u4efb\u52a1\u4e86";
            			break;
            		case 4:
            			str = "\u5bf9\u4e0d\u8d77\uff0c\u7269\u54c1\u5956\u52b1\u9519\u8bef\u8bf7\u8054\u7cfb\u5ba2\u670d\u53cd\u9988";
            			break;
            		case 5:
            			str = "\u4efb\u52a1\u6ca1\u6709\u5b8c\u6210";
            			break;
            		case 6:
            			str = "\u4e0d\u80fd\u63a5\u53d7\u8fd9\u4e2a\u4efb\u52a1";
            			break;
            		case 7:
            			str = "\u63a5\u53d7\u4efb\u52a1\u672a\u77e5\u9519\u8bef";
            			break;
            		case 8:
            			str = "\u60a8\u63a5\u6536\u7684\u4efb\u52a1\u6570\u91cf\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650";
            			break;
            		default:
            			str = "\u300c" + Qi.sName + "\u300d\u4efb\u52a1\u63a5\u53d7\u5931\u8d25(code=" + errorCode + ")";
            			break;
            		}
            		ShowTip(str, 0);
            	}
            }
            break;
            
            case 22008:
            {
            	// Accept success: the task moves to state 2 and its id leaves TaskAcceptable. The
            	// tip appears only in view 1.
            	int taskId = GraphicsUtil.getShortFromPack(Package, 0) & 0xffff;
            	GraphicsUtil.pt("22008_\u63a5\u53d7\u4efb\u52a1\u6210\u529fid=" + taskId);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		if(MainActivity.mSwitchView.currentView == 1)
            			ShowTip("\u300c" + Qi.sName + "\u300d\u4efb\u52a1\u63a5\u53d7\u6210\u529f", 0);
            		Qi.bShowQuest = true;
            		Qi.state = 2;
            		Qi.nQuestType = 0;
            		if(TaskAcceptable != null)
            		{
            			synchronized (TaskAcceptable)
            			{
            				int size = TaskAcceptable.size();
            				for(int i = 0; i < size; i++)
            				{
            					if(TaskAcceptable.elementAt(i).intValue() == taskId)
            					{
            						TaskAcceptable.removeElementAt(i);
            						break;
            					}
            				}
            			}
            		}
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22010:
            {
            	// Task done: short id and short experience. The task goes to state 97, and the
            	// first item of its first reward decides the tip. Item id 100000 gives no tip and
            	// no list refresh; tasks 111 to 115 refresh the lists without a tip.
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int xp = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	GraphicsUtil.pt("\u4efb\u52a1\u5b8c\u6210\uff0ctaskId=" + taskId + ",\u5956\u52b1xp=" + xp);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi == null)
            	{
            		GraphicsUtil.pt("\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		break;
            	}
            	Qi.bShowQuest = true;
            	Qi.state = 97;
            	QuestInfo.RewardItem ri = Qi.vReward.firstElement().vRewardItem.firstElement();
            	if(ri.Name != null && ri.nItemID != 100000)
            	{
            		if(!isNewcomerTask(taskId))
            		{
            			if(ri.nCount > 1)
            				ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name + "X" + ri.nCount, 0);
            			else
            				ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name, 0);
            		}
            		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(1);
            		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(2);
            	}
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene() != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene().updatequestIconList(Qi);
            		MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene().showAddExp(xp, MainActivity.MySelfData.level);
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22011:
            {
            	// Progress of one condition: short task id, condition byte, short count.
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int conditionId = Package[offset++] & 0xff;
            	int count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	GraphicsUtil.pt("22011_\u66f4\u65b0\u4efb\u52a1\u8fdb\u5ea6id=" + taskId + ",conditionId=" + conditionId + ",count=" + count);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		QuestInfo.ConditionReq ctq = getTaskConByRegId(Qi, conditionId);
            		if(ctq != null)
            			ctq.nCurrentCout = count;
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22016:
            {
            	// Completed tasks: a count byte, then short ids. Each known task goes to state 97,
            	// with its first condition shown as full.
            	int offset = 0;
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22016_\u5df2\u7ecf\u5b8c\u6210\u7684\u4efb\u52a1\u6570 count=" + count);
            	for(int i = 0; i < count; i++)
            	{
            		int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		QuestInfo Qi = getTaskById(taskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22016_\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		}
            		else
            		{
            			GraphicsUtil.pt("22016_taskId=" + taskId);
            			Qi.bShowQuest = true;
            			Qi.state = 97;
            			Qi.vConditionReq.firstElement().nCurrentCout = Qi.vConditionReq.firstElement().count;
            		}
            	}
            }
            break;
            
            case 22017:
            {
            	// One newly acceptable task: it is shown and added to TaskAcceptable when the list
            	// exists.
            	int taskId = GraphicsUtil.getShortFromPack(Package, 0) & 0xffff;
            	GraphicsUtil.pt("22017_\u663e\u793a\u53ef\u63a5\u53d7\u4efb\u52a1=" + taskId);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi == null)
            	{
            		GraphicsUtil.pt("22017_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
            	}
            	else
            	{
            		Qi.bShowQuest = true;
            		Qi.nQuestType = 1;
            		if(TaskAcceptable != null)
            			TaskAcceptable.add(Integer.valueOf(taskId));
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            // Happy 1v1 replies are parsed by the static handlers of Happy1v1Dlg.
            case 23603:
            	Happy1v1Dlg.deal_SS_CLIENT_SCOREAEX_A_REP(Package);
            	break;
            case 23605:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_SIGNUP_REP(Package);
            	break;
            case 23606:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_MATCH_NTF(Package);
            	break;
            case 23608:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_PRIZE_REP(Package);
            	break;
            case 45503:
            	Happy1v1Dlg.deal_CLIENT_RKS_RANKING_TOP_TEN_REP(Package);
            	break;
            case 45505:
            	Happy1v1Dlg.deal_CLIENT_RKS_MY_RANKING_REP(Package);
            	break;
            case 50001:
            	MainActivity.mSwitchView.showGameTableScreen(Package);
            	break;
            
            // Forwarded to recPack2 while the game table exists and s_status is not 8, 13 or 2;
            // otherwise only a log line is written.
            default:
            {
            	// game packets are forwarded only while the table is in a state that accepts them
            	if(mActivity.mGameTable != null && GameTable.s_status != 8 && GameTable.s_status != 13
            			&& GameTable.s_status != 2)
            	{
            		mActivity.mGameTable.recPack2(cmd, Package);
            		break;
            	}
            	GraphicsUtil.pt("mGametablenull");
            }
            break;
        }
    }
	
	/**
	 * Stores the failure text of a private (channel 1) or edict (channel 7) message under a random
	 * key from 0 to 254 and returns the key, which the 20612 reply sends back. Other channels
	 * store nothing but still get a key. When the map already holds more than 20 entries it is
	 * emptied first.
	 */
	public int dealAddChatRepList(int channelType,String Str,String userName)
	{
		int random=new Random(System.currentTimeMillis()).nextInt(255);
		if(chatRepList==null)
			chatRepList=new HashMap<Integer, String>();
		String newStr=null;
		switch(channelType)
		{
		case 1:newStr="您对玩家 "+userName+" 的私聊消息 “"+Str+"” 发送失败";
			break;
		case 7:newStr="诏令消息 “"+Str+"” 发送失败";
			break;
		default:break;
		}
		if(newStr!=null)
		{
			if(chatRepList.size()>20)
				chatRepList.clear();
			chatRepList.put(random, newStr);
		}
		return random;
	}
	/**
	 * Returns and removes the text for a key, so each failure is shown once. Returns null when the
	 * map does not exist or the key is unknown.
	 */
	public String dealGetChatListStr(int random)
	{
		if(chatRepList==null)
			return null;
		String str=chatRepList.get(random);
		if(str!=null)
			chatRepList.remove(random);
		return str;
	}
	/**
	 * Removes the first entry with this nickname that is not a search result (group 7323); a
	 * search result with the same name stays.
	 */
	public void delFriend(String friendName)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			int pos=-1;
			for(int i=0;i<size&&pos==-1;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null&&inListFi.friend_nickname.contentEquals(friendName))
				if(inListFi.group_id!=7323)
				{
					pos=i;
				}			
			}
			if(pos>=0)
			{
				MyFriendList.removeElementAt(pos);
			}
		}
	}	
	/**
	 * True when any named entry belongs to groupid. dealFriendList uses group 200 to decide
	 * whether to light the friend button.
	 */
	public boolean isExistInGroup(int groupid)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null)
				if(inListFi.group_id==groupid)
				{
					return true;
				}			
			}
		}
		return false;
	}
	
	/**
	 * Like the one-argument form, but the nickname must match too. A null or empty name returns
	 * false.
	 */
	public boolean isExistInGroup(int groupid,String name)
	{
		if(MyFriendList!=null&&name!=null&&name.length()>0)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null&&inListFi.friend_nickname.contentEquals(name))
				if(inListFi.group_id==groupid)
				{
					return true;
				}			
			}
		}
		return false;
	}
	
	//发送好友操作请求
	public void sendFriendOperator(int msgtype,int groupid,String friendName)
	{
		// 45-byte buffer: int type, a group byte and a 40-byte name. The reply arrives as 20606
		// with the same type values.
		byte[] p=new byte[1+1+40+3];
		int index=0;
		index=GraphicsUtil.insertIntToPack(msgtype, p, index);
		p[index++]=(byte)groupid;
		GraphicsUtil.insertStringToPack(friendName, 40, p, index);
		MsgFrame.SendPacket(p,20605);
		GraphicsUtil.pt("好友_type="+msgtype+",groupid="+groupid+",friendName="+friendName);
	}
	
	/**
	 * Removes at most one search result (group 7323), the first found. deal_UserBaseInfo_Rep calls
	 * it before adding a new one, so only one search result is kept.
	 */
	public synchronized void removeOldFindResult()
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			int pos=-1;
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi.group_id==7323)
				{
					pos=i;
					break;
				}					
			}
			if(pos>=0)
			{
				MyFriendList.removeElementAt(pos);
			}
		}
	}
	
	/**
	 * Updates the first non-search entry with the same nickname in place and returns, or appends
	 * fi as a new entry. Only an append checks group 200 and may light the friend button. Nothing
	 * happens while MyFriendList is null, which it is before the first successful login.
	 */
	public synchronized void dealFriendList(FriendInfo fi)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi.friend_nickname.contentEquals(fi.friend_nickname))
				if(inListFi.group_id!=7323)
				{
					inListFi.group_id=fi.group_id;
					inListFi.friendid=fi.friendid;
					inListFi.friendstate=fi.friendstate;
					inListFi.level= fi.level;
					inListFi.official_title_id= fi.official_title_id;
					inListFi.sex= fi.sex;
					inListFi.wpct= fi.wpct;
					inListFi.wpct1v1= fi.wpct1v1;
					inListFi.wpct3v3= fi.wpct3v3;
					inListFi.wpctshenfen= fi.wpctshenfen;
					inListFi.vip= fi.vip;
					inListFi.tongqian=fi.tongqian;
					inListFi.friend_nickname=fi.friend_nickname;
					return;//更新后返回
				}					
			}
			MyFriendList.add(fi);			
		    if(isExistInGroup(200)&&mActivity.mGameTable.newLobbyInstance!=null
					&&mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()!=null
					&&mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null)
			{
				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton.showTipType=1;
			}
		}
	}
	
	/**
	 * Copies only the fields that a status notice carries (level, title, state, name, sex, vip)
	 * and returns the same object.
	 */
	public FriendInfo updateFriendInfoInList(FriendInfo fi,FriendInfo updateFi)
	{	
		fi.level= updateFi.level;
		fi.official_title_id= updateFi.official_title_id;
		fi.friendstate=updateFi.friendstate;
		fi.friend_nickname= updateFi.friend_nickname;
		fi.sex= updateFi.sex;
		fi.vip=updateFi.vip;
		return fi;
	}
	
	/**
	 * Returns the first non-search entry with this nickname, or null.
	 */
	public synchronized  FriendInfo getFriendInfoInList(String friend_nickname)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				if(MyFriendList.elementAt(i).friend_nickname.contentEquals(friend_nickname)&&MyFriendList.elementAt(i).group_id!=7323)
					return MyFriendList.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * Finds a task condition by reqId. Returns null when the task, its condition list or the id is
	 * missing.
	 */
	public synchronized QuestInfo.ConditionReq getTaskConByRegId(QuestInfo qi,int id)
	{		
		if(qi!=null&&qi.vConditionReq!=null)
		{
			int count=qi.vConditionReq.size();
			for(int i=0;i<count;i++)
			{
				if(qi.vConditionReq.elementAt(i).reqId==id)
					return qi.vConditionReq.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * Linear search of MainActivity.mSgsQuest by taskId; returns null before the quest list is
	 * loaded.
	 */
	public QuestInfo getTaskById(int id)
	{
		if(MainActivity.mSgsQuest!=null)
		{
			int count=MainActivity.mSgsQuest.size();
			for(int i=0;i<count;i++)
			{
				if(MainActivity.mSgsQuest.elementAt(i).taskId==id)
					return MainActivity.mSgsQuest.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Adds gi when no stored item has its ID, with a tip and the package red dot unless type is 0,
	 * 4 or 12. For an existing item the tip shows the increase: 2 stored and 5 received shows x 3,
	 * and no change shows only the name. temp.update(gi) then overwrites the stored item.
	 */
	public void doUpdateGoods(ToolsInfo gi,int type)
	{
		ToolsInfo temp=getGoodsByOldId(gi.ID);	
		GraphicsUtil.pt("name:"+gi.GoodsName);
		GraphicsUtil.pt("count:"+gi.count);
		if(temp==null)
		{		
			Goods.add(gi);
			GraphicsUtil.pt("add name:"+gi.GoodsName);
			GraphicsUtil.pt("add count:"+gi.count);
			if(type==0||type==4||type==12)
			{
				GraphicsUtil.pt("当type=0或4，不提示获得物品提示。");
			}
			else
			{
				ShowTip("获得物品:"+gi.GoodsName+" x "+gi.count, 0);
				// The package red dot is stored in config together with the account, so it
				// survives a restart.
				ConfigAbout.WriteConfig("package_showtip", "1");
				ConfigAbout.WriteConfig("package_account", MainActivity.m_tempStr_3);	
				FunctionModule.packageButton.showTipType=1;
			}		
		}
		else 
		{	
			GraphicsUtil.pt("物品获得提示：获取之前数量"+temp.count);
			if (temp.count == 0) {
				GraphicsUtil.pt("update count=0");
				if (Goods != null) {
					// Every other entry with the same name as the zero-count item is removed, not
					// just the one with this ID. temp itself stays in Goods and is updated at the
					// end.
					for (int i = 0; i < Goods.size(); i++) {
						if (Goods.get(i) != null && Goods.get(i) != temp
								&& Goods.get(i).GoodsName.contentEquals(temp.GoodsName)) {
							GraphicsUtil.pt("物品获得提示 update count=0,name:"
									+ Goods.get(i).GoodsName);
							Goods.remove(i);
						}
					}
				}
			}

			if(type==0||type==4||type==12)
			{
				GraphicsUtil.pt("当type=0或4，不提示获得物品提示。");
			}
			else
			{		
				ConfigAbout.WriteConfig("package_account", MainActivity.m_tempStr_3);
				ConfigAbout.WriteConfig("package_showtip", String.valueOf(1));
				FunctionModule.packageButton.showTipType=1;
				int acquire_count=gi.count-temp.count;
				if(acquire_count==0)
					ShowTip("获得物品:"+gi.GoodsName, 0);
				else
					ShowTip("获得物品:"+gi.GoodsName+" x "+acquire_count, 0);	
			}
			temp.update(gi);
		}
	}
	
	/**
	 * Finds a goods entry by its instance ID; null when none matches or Goods is null.
	 */
	public ToolsInfo getGoodsByOldId(int id)
	{	
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).ID==id)
					 return Goods.elementAt(i);
			 }
			return null;
		}
		return null;
	}
	
	/**
	 * Collects every goods entry whose configID equals id. Returns an empty vector when none match
	 * and null before Goods exists.
	 */
	public Vector<ToolsInfo> getGoodsByBaseIdList(int id)
	{	
		
		if(Goods!=null)
		{
			Vector<ToolsInfo> vToolInfoList=new Vector<ToolsInfo>();
			int gsize=Goods.size();
			for(int i=0;i<gsize;i++)
			{
				if(Goods.elementAt(i).configID==id)
					vToolInfoList.add(Goods.elementAt(i));
			}
			return vToolInfoList;
		}
		return null;
	}

	/**
	 * Removes the first entry with this ID and returns true; false when none matches.
	 */
	public synchronized boolean delGoodsByID(int id)
	{	
		if(Goods!=null)
		{
			int gsize=Goods.size();
			for(int i=0;i<gsize;i++)
			{
				if(Goods.elementAt(i).ID==id)
				{
					GraphicsUtil.pt("删除id"+id+","+Goods.elementAt(i).GoodsName+"成功");
					Goods.removeElementAt(i);
					return true;
				}
					
			}
			return false;
		}	
		return false;
	}
	
	/**
	 * Returns the first entry with this base id. dealUsingGoodsRep and the 20819 handler use it to
	 * find the name and config of a base id.
	 */
	public ToolsInfo getGoodsByBaseId(int id)
	{
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).baseid==id)
					 return Goods.elementAt(i);
			 }
			return null;
		}
		return null;
	}	
	
	/**
	 * Same lookup as getGoodsByOldId.
	 */
	public ToolsInfo getGoodsByID(int id)
	{
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).ID==id)
					 return Goods.elementAt(i);
			 }
		}
		return null;
	}	
	
	/**
	 * Returns a new ToolsInfo copied from the last entry with this name, with count set to the
	 * total over all entries of that name; entries with counts 2 and 3 give 5. The stored entries
	 * are left unchanged.
	 */
	public ToolsInfo getGoodsByName(String name)
	{
		if(Goods!=null)
		{	
			ToolsInfo good=null;
			int sum=0;
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).GoodsName.contentEquals(name))
					 { 
					 good=new ToolsInfo();
					 sum+=Goods.elementAt(i).count;
					 good.update(Goods.elementAt(i));
					 good.setnTableType();
					 }
			 }
			 if(good!=null)
				 good.count=sum;
			 return good;
		}
		else
		{
			GraphicsUtil.pt("getGoodsByName is null");
		}
		return null;
	}		
	
	//离开桌子通知
	private void deal_Other_LeaveTable_Ntf(int CmdId, byte[] Package) {
		// Another player left: int reason, int temp id, seat byte, and the int id of whoever asked
		// for the kick. The table view updates its seat, and in view 3 the packet also goes to the
		// game table.
		int index = 0;
		int leave_why = GraphicsUtil.getIntFromPack(Package, index);
		GraphicsUtil.pt("leave_why="+leave_why);
		index += 4;
		int leaveuser_temp_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;
		byte leaveuser_seatpos = Package[index++];
		int reqkickuserid = GraphicsUtil.getIntFromPack(Package, index);
		if(MainActivity.mSwitchView.mTableInside!=null){
			MainActivity.mSwitchView.mTableInside.setLeaveTable(leave_why,leaveuser_temp_id,leaveuser_seatpos,reqkickuserid);
		}
		if(MainActivity.mSwitchView.currentView==3)
		mActivity.mGameTable.recPack2(CmdId, Package);
	}
	
	private void deal_TableInfo_Rep(byte[] Package) {
		// Ends the timing event that send_TableInfo_Req began. Layout: int type, short result,
		// short count, then 52 bytes per player (int temp id, 40-byte name, sex and seat bytes,
		// master and ready flags).
		MainActivity.mActivity.onEventEnd("发起进入桌子协议到协议返回时间差", "118");
		int index = 0;
		int type = GraphicsUtil.getIntFromPack(Package, index);
		// Type 3 only records names. The player's own seat and temp id go to MySelfData, and
		// everyone else goes into MainActivity.User keyed by temp id; the two flags are read and
		// dropped.
		if(type==3)
		{
			GraphicsUtil.pt("type="+type);
			index += 4;
			short result = GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			if (result == 1) {
				short count=GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
				GraphicsUtil.pt("20508_add_count="+count);
				for(int i=0;i<count;i++){
					int tempid = GraphicsUtil.getIntFromPack(Package, index);
					index += 4;
					String name = GraphicsUtil.getStringFromPack(Package, 40,index);
					index += 40;
					GraphicsUtil.pt("20508_add_name="+name);
					byte sexid = Package[index++];
					GraphicsUtil.pt("20508_add_sexid="+sexid);
					byte seatpos = Package[index++];
					GraphicsUtil.pt("20508_add_seatpos="+seatpos);		
					if(MainActivity.MySelfData!=null&&MainActivity.MySelfData.nickname!=null&&name.contentEquals(MainActivity.MySelfData.nickname))
					{
						    MainActivity.MySelfData.seatPos = seatpos;
						    MainActivity.MySelfData.nickname_usertempid=tempid;
					}
					else
					 MainActivity.User.put(String.valueOf(tempid),name);
					GraphicsUtil.getBoolFromPack(Package,
							index++);
					GraphicsUtil.getBoolFromPack(Package,
							index++);
				}
			}				
		}
		else
		{
			GraphicsUtil.pt("type="+type);
			index += 4;
			short result = GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			// Other types place every player on the table's seats. A failed result shows its code
			// in the lobby dialog.
			if (result == 1) {
				short count=GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
				GraphicsUtil.pt("count="+count);
				for(int i=0;i<count;i++){
					int tempid = GraphicsUtil.getIntFromPack(Package, index);
					index += 4;
					String name = GraphicsUtil.getStringFromPack(Package, 40,index);
					index += 40;
					GraphicsUtil.pt("name="+name);
					byte sexid = Package[index++];
					GraphicsUtil.pt("sexid="+sexid);
					byte seatpos = Package[index++];
					GraphicsUtil.pt("seatpos="+seatpos);					
					if(MainActivity.MySelfData!=null&&MainActivity.MySelfData.nickname!=null&&name.contentEquals(MainActivity.MySelfData.nickname))
					MainActivity.MySelfData.seatPos = seatpos;
					boolean ismaster = GraphicsUtil.getBoolFromPack(Package,
							index++);
					boolean isprepare = GraphicsUtil.getBoolFromPack(Package,
							index++);
					if(mActivity.mGameTable.m_table != null)
						mActivity.mGameTable.m_table.setTableInsideSeat(tempid,name, sexid, seatpos, ismaster, isprepare);
				}
			} else {
				
				if (mActivity.mGameTable.newLobbyInstance != null)
					mActivity.mGameTable.newLobbyInstance
							.showDialog(
									"请求桌子信息失败，code="+result, false,
									1);
			}			
		}
		
	}

	/**
	 * Table settings: first-time flag, int table id, 50-byte name, 16-byte password, the expansion
	 * mask, then game mode, step interval and three flags. Version 20000 adds the ban flag and the
	 * two level limits.
	 */
	private void deal_Modify_TableSetting_Ntf(byte[] Package) {
		int index = 0;
		boolean isFirst = GraphicsUtil.getBoolFromPack(Package, index++);
		TableSetting ts = new TableSetting();
		ts.tbl_id = GraphicsUtil.getIntFromPack(Package, index);
		GraphicsUtil.pt("tbl_id"+ts.tbl_id);
		index += 4;
		ts.tbl_new_name = GraphicsUtil.getStringFromPack(Package, 50, index);
		GraphicsUtil.pt("tbl_name:"+ts.tbl_new_name);
		index += 50;
		ts.tbl_new_pw = GraphicsUtil.getStringFromPack(Package, 16, index);
		index += 16;
		if(Def.GAMEVRESION==20000)
		{
			// & ~0 keeps all 32 bits. The short form below is masked to an unsigned 16-bit value,
			// so 0xFFFF stays 65535.
			ts.m_new_ExType=GraphicsUtil.getIntFromPack(Package, index)&(~0);
			index += 4;
		}
		else
		{
			ts.m_new_ExType=GraphicsUtil.getShortFromPack(Package, index)&(0xffff);
			index += 2;
		}
		
		ts.gamemode = Package[index++]&0xff;
		ts.step_inverval = Package[index++]&0xff;
		ts.is_two_treacherous = GraphicsUtil.getBoolFromPack(Package,index++);
		ts.is_lookon = GraphicsUtil.getBoolFromPack(Package, index++);
		ts.is_chat = GraphicsUtil.getBoolFromPack(Package, index++);
		if(Def.GAMEVRESION==20000)
		{
		    ts.is_1v1_ban_4char = GraphicsUtil.getBoolFromPack(Package, index++);
		    ts.min_level=(short)(Package[index++]&0xff);
		    ts.max_level=(short)(Package[index++]&0xff);
		}	    
	    if(MainActivity.mSwitchView.mTableInside!=null){
        	// Only changes after the first delivery ask the players to get ready again.
        	if(!isFirst){
        		ShowTip("房主修改了房间设置，请重新准备", 0);
        	}
        		
        	MainActivity.mSwitchView.mTableInside.doTableSetting(isFirst,ts);
        }else{
        	GraphicsUtil.pt("居然收到20517的时候还没有new成功？？");
        }
	}
	
	/**
	 * Decides whether the player may enter a section. A section VIP level above 1 admits any VIP
	 * whose level is at least one less; a section at 3 admits VIP 2 at once. Otherwise the mode's
	 * runaway and win rates are checked against EtrEsc and EtrWinPercent scaled by 100, then the
	 * level, civil, military and pk ranges.
	 */
	public boolean canIn(SgsSectionInfo temp)
	{
		if(temp!=null)
		{
			//判断vip等级
			if(temp.vip>1&&MainActivity.MySelfData.vip>0&&MainActivity.MySelfData.vip>=(temp.vip-1))
			{
				return true;
			}
			
			if(MainActivity.m_CurrentInModeInfo!=null)
			{
				if(MainActivity.m_CurrentInModeInfo.is1v1())
				{	
					// EtrEsc 0.2 becomes 20.0, so a run1v1 value of 25 is refused.
					if(MainActivity.MySelfData.run1v1>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpct1v1<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else if(MainActivity.m_CurrentInModeInfo.is3v3())
				{
					if(MainActivity.MySelfData.run3v3>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpct3v3<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else if(MainActivity.m_CurrentInModeInfo.getModel()==28)
				{
					if(MainActivity.MySelfData.runguozhan>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpctguozhan<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else
				{
					if(MainActivity.MySelfData.runshenfen>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpctshenfen<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				
			}			
			
			if(MainActivity.MySelfData.level<temp.nEtrLevelMin||MainActivity.MySelfData.level>temp.nEtrLevelMax)//判断游戏等级区间
			{
				return false;
			}
			if(MainActivity.MySelfData.civilian<temp.nEtrCivilMin||MainActivity.MySelfData.civilian>temp.nEtrCivilMax)//判断官位等级区间
			{
				return false;
			}
			if(MainActivity.MySelfData.mili<temp.nEtrMillitaryMin||MainActivity.MySelfData.mili>temp.nEtrMillitaryMax)//判断mili区间
			{
				return false;
			}
			if(MainActivity.MySelfData.pk<temp.nEtrPkMin||MainActivity.MySelfData.pk>temp.nEtrPkMax)//判断pk区间
			{
				return false;
			}			
			return true;
		}		
		return false;
	}
	
	/**
	 * 判断 flag 与掩码 i 是否有共同的置位，例如flag是0x03、i是0x02时返回true
	 * 
	 * @param flag
	 * @param i
	 * @return
	 */
	public static boolean IsBitFlagSet(int flag, int i) {
		int t = 0;
		t = flag & i;
		return t != 0;
	}
	
	/**
	 * Ends the timing event that send_CreatTable_Req began and reads a short result. On 1 the body
	 * is an int table id, four seat bytes, four skipped bytes and a 50-byte name. The table screen
	 * opens and table info is requested.
	 */
	private void deal_CreatTable_Rep(byte[] Package){
		MainActivity.mActivity.onEventEnd("发起创建桌子协议到协议返回时间差", "117");
		int index=0;
		int result = GraphicsUtil.getShortFromPack(Package, index);
		index += 2;
		GraphicsUtil.pt("创建桌子结果,result=" + result);
		
		switch (result){		
		case 1:
			if (mActivity.mGameTable.newLobbyInstance != null){
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			
			int tableid = GraphicsUtil.getIntFromPack(Package, index);
			index+=4;
			GraphicsUtil.pt("桌子ID=" + tableid);
			
			byte seatid[] = new byte[4];
			seatid[0] = Package[index++];
			seatid[1] = Package[index++];
			seatid[2] = Package[index++];
			seatid[3] = Package[index++];
			GraphicsUtil.pt("位置ID=" + seatid[0] + "," + seatid[1] + ","+ seatid[2] + "," + seatid[3]);
			
			// 跳过座位信息后的4个字节
			index+=4;
			String TableName = GraphicsUtil.getStringFromPack(Package,	50, index);
			index+=50;
			
			GraphicsUtil.pt("桌子名称=" + TableName);
			MainActivity.mSwitchView.showTableInsideScreen(true, true, SwitchView.EnterGame);
			
			send_TableInfo_Req(1);	
			
			StatisticsData.getInstance().onEventEnterRoom();
			StatisticsData.getInstance().tongjiUD("进入房间", "106");
			
			break;
		// Every failure code follows the same pattern. If the lobby exists its dialog shows the
		// reason; otherwise, in view 2, a tip is shown and the table view returns to the lobby.
		case 3:
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，扩展包设置错误！", false,1);
			}
			

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，扩展包设置错误！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		case 4:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，重复桌子名！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，重复桌子名！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			
			
			
			break;
		case 5:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，没有空桌子！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，没有空桌子！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		case 6:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，桌子绑定到分页失败！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，桌子绑定到分页失败！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
		case 7:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，游戏服务器已关闭！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，游戏服务器已关闭！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
		case 8:
			
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，你已经在桌子上了！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，你已经在桌子上了！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			
			break;
		case 10:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，你正在旁观！",false,1);
			}
		
			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，你正在旁观！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		case 11:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，无效的用户！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，无效的用户！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		case 30:
		case 29:
			String tipAppend;
			tipAppend="，请尝试切换频道或者选择其他模式游戏";
			
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("您不满足在" + MainActivity.ModeName+"模式\\"+ MainActivity.SectionName+"频道游戏的条件"+tipAppend, false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("您不满足在" + MainActivity.ModeName + "模式\\"+ MainActivity.SectionName+"频道游戏的条件"+tipAppend+",即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		default:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("创建桌子失败：错误代码 =" + result,false,1);
			}
			
			else if (MainActivity.mSwitchView.currentView == 2) {// 一定是2的时候才显示，否则显示在普通界面会切换界面
				ShowTip("创建桌子失败：错误代码 =" + result + ",即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		} // switch
	}
	
	/**
	 * Updates only the page on screen: int page id, unsigned short table count, then per table a
	 * length, a dirty mask and a table id, followed by the fields whose bits are set.
	 */
	private void deal_Update_TableAttrib_Ntf(byte[] Package){
		int index = 0;
		int page_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;		
		if (nCurrentPageID == page_id)	{
			GraphicsUtil.pt("page_id="+page_id);
			
			//桌子数量
			int tablecount = (GraphicsUtil.getShortFromPack(Package, index)&0xffff);			
			index+=2;
			GraphicsUtil.pt("update_tablecount="+tablecount);
			
			int len;
			int dirty;
			int table_id;
			TableListRowInfo tlri = null;
			int pre_index;
			
			// Each record is skipped as a whole with pre_index + len. Unknown trailing fields, and
			// records for tables not in the list, are passed over without misreading the next
			// record.
			for (int i = 0; i < tablecount; i++) {				
				pre_index = index;				
				len = GraphicsUtil.getShortFromPack(Package, index)&0xffff;
				index+=2;
				GraphicsUtil.pt(i+"_len="+len);
				
				dirty = GraphicsUtil.getShortFromPack(Package, index)&0xffff;
				index+=2;
				GraphicsUtil.pt(i+"_dirty="+dirty);
				
				table_id = GraphicsUtil.getIntFromPack(Package, index);
				index+=4;
				GraphicsUtil.pt(i+"_table_id="+table_id);
				
				// A dirty mask of 0 deletes the table. Bit 1 marks a new table, which gets every
				// field and is added to the list.
				if(dirty == 0){
					if (mActivity.mGameTable.newLobbyInstance != null) {
						mActivity.mGameTable.newLobbyInstance.delTable(table_id);
					}

				}else {
					
					boolean IsNeedTest = true;
					
					// With bit 1 every field is read, whatever the other bits say. For example
					// dirty 0x0012 on a known table reads only the 50-byte name and the
					// current-user byte.
					if (IsBitFlagSet(dirty, 1)){
						IsNeedTest = false;
					}
					
					if (mActivity.mGameTable.newLobbyInstance != null){
						tlri = mActivity.mGameTable.newLobbyInstance.getTableListRowByTableId(table_id);
						if (!IsNeedTest){
							tlri = new TableListRowInfo();
							tlri.tableid=table_id;
						}
						if (tlri == null) {
							index = pre_index + len;
							continue;
						}
					}else{
						index = pre_index + len;
						continue;
					}

					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 2))) {
						tlri.tableName = GraphicsUtil.getStringFromPack(
								Package, 50, index).trim();
						index += 50;
						GraphicsUtil.pt("名字改变_tlri.tableName=" + tlri.tableName);
					}

					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 4))) {
						tlri.ishavepw = Package[index++] & 0xFF;
						GraphicsUtil.pt("密码改变_tlri.ishavepw=" + tlri.ishavepw);
					}

					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 8))) {
						// The expansion mask is 4 bytes in GAMEVRESION 20000 and 2 bytes
						// otherwise, which shifts every later field.
						if (Def.GAMEVRESION == 20000) {
							tlri.game_ex = GraphicsUtil.getIntFromPack(Package, index) & 0xFFFFFFFF;
							index += 4;
						} else {
							tlri.game_ex = GraphicsUtil.getShortFromPack(Package, index) & 0xFFFF;
							index += 2;
						}
						GraphicsUtil.pt("扩展包改变_tlri.game_ex=" + tlri.game_ex);
					}

					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 16))) {
						tlri.curusercount = Package[index++] & 0xFF;
						GraphicsUtil.pt("当前人数改变_tlri.curusercount="+ tlri.curusercount);
					}

					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 32))) {
						tlri.maxusercount = Package[index++] & 0xFF;
						GraphicsUtil.pt("最大人数改变_tlri.maxusercount="+ tlri.maxusercount);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 64))) {					
						tlri.lookon = Package[index++] & 0xFF;
						GraphicsUtil.pt("旁观改变_tlri.lookon="+tlri.lookon);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 128))) {					
						tlri.tablestate = Package[index++] & 0xFF;
						GraphicsUtil.pt("桌子状态改变_tlri.tablestate="
								+ tlri.tablestate);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 256))) {	
						tlri.step_inverval = Package[index++] & 0xFF;
						GraphicsUtil.pt("出手时间改变_tlri.step_inverval="+ tlri.step_inverval);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 512))) {	
						tlri.gamemode = Package[index++] & 0xFF;
						GraphicsUtil.pt("游戏模式改变_tlri.gamemode="+ tlri.gamemode);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 1024))) {	
						tlri.isforbid_chat = Package[index++] & 0xFF;
						GraphicsUtil.pt("聊天模式改变_tlri.isforbid_chat="+ tlri.isforbid_chat);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 2048))) {	
						tlri.istwo_treacherous = Package[index++] & 0xFF;
						GraphicsUtil.pt("双内状态改变_tlri.istwo_treacherous="
								+ tlri.istwo_treacherous);
					}
					
					if (Def.GAMEVRESION == 20000) {
						if (!IsNeedTest
								|| (IsNeedTest && IsBitFlagSet(dirty, 4096))) {
							tlri.is1v1_ban_4char = Package[index++] & 0xFF;
							GraphicsUtil.pt("4禁状态改变_tlri.istwo_treacherous="
											+ tlri.istwo_treacherous);
						}
					}

					if (!IsNeedTest && mActivity.mGameTable.newLobbyInstance != null) {
						mActivity.mGameTable.newLobbyInstance.addTableList(tlri);
					}
				}
		
				index = pre_index + len;
			}//for
		}
		
	}
	
	/**
	 * Adds the tables of a page. A different page id clears the list first; the first notice only
	 * records its page id.
	 */
	private void deal_AddTableList_Ntf(byte[] Package) {
		int index = 0;
		int page_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;
		
		if (nCurrentPageID == -1)
		{
			GraphicsUtil.pt("第一次进入");
			nCurrentPageID = page_id;		
		}
		else if (nCurrentPageID != page_id)	{
			GraphicsUtil.pt("进入不同分页");
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.InitTableList();
			} 
			else {
				GraphicsUtil.pt("mLobby为空？");
			}		
			nCurrentPageID = page_id;
		}
		else {
			GraphicsUtil.pt("同一分页");
		}
		
		// A search result always clears the list, and every table in it is added.
		if (bSearchRoom && mActivity.mGameTable.newLobbyInstance != null){
			mActivity.mGameTable.newLobbyInstance.InitTableList();
		}
		
		GraphicsUtil.pt("page_id="+page_id);			
		GraphicsUtil.pt("nCurrentPageID="+nCurrentPageID);
		
		//桌子数量
		int tablecount = (GraphicsUtil.getShortFromPack(Package, index)&0xffff);			
		index+=2;
		GraphicsUtil.pt("tablecount="+tablecount);
		
		int start_index;
		TableListRowInfo tl;
		
		boolean bNeedDo = true;
		
		for (int i = 0; i < tablecount; i++) {
			start_index = index;			
			GraphicsUtil.pt(i+"start_index="+start_index);
			
			tl = new TableListRowInfo();
			
			// tblinfo_len counts the whole record, its own byte included, and the name fills
			// whatever is left. In GAMEVRESION 20000 the fixed part is 26 bytes, so a 40-byte
			// record carries a 14-byte name.
			tl.tblinfo_len = Package[index++] & 0xFF;
			GraphicsUtil.pt(i+"_tl.tblinfo_len="+tl.tblinfo_len);
			
			tl.tableid = GraphicsUtil.getIntFromPack(Package, index);
			index+=4;
			GraphicsUtil.pt(i+"_tl.tableid="+tl.tableid);
			
			// The prefix is taken from the first table of each notice.
			if (bNeedDo){
				bNeedDo = false;
				sRoomNumberPrefix = String.valueOf(tl.tableid).substring(0, 3);
				GraphicsUtil.pt("sRoomNumberPrefix="+sRoomNumberPrefix);
			}
			
			if (Def.GAMEVRESION == 20000) {
				tl.game_ex = GraphicsUtil.getIntFromPack(Package, index);
				index += 4;
			} else {
				tl.game_ex = GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
			}
			GraphicsUtil.pt(i+"_tl.game_ex=" + tl.game_ex);
			
		
			tl.ishavepw=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.ishavepw="+tl.ishavepw);
			
			tl.curusercount=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.curusercount="+tl.curusercount);
			
			tl.maxusercount=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.maxusercount="+tl.maxusercount);			
	
			tl.lookon=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.lookon="+tl.lookon);
			
			tl.tablestate =Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.tablestate="+tl.tablestate);
				
			if (Def.GAMEVRESION == 20000){
				tl.gamemode=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.gamemode="+tl.gamemode);
				
				tl.step_inverval=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.step_inverval="+tl.step_inverval);
				
				tl.isforbid_chat=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.isforbid_chat="+tl.isforbid_chat);
				
				tl.istwo_treacherous = Package[index++] & 0xFF;
				
				tl.is1v1_ban_4char = Package[index++] & 0xFF;
				
				tl.min_level=Package[index++]&0xFF;
				
				tl.max_level=Package[index++]&0xFF;
					
				tl.had_used_gaimingka = Package[index++]&0xFF;
				
				tl.usingzhidingka_time = GraphicsUtil.getIntFromPack(Package, index);
				index+=4;

			}else{
				tl.gamemode=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.gamemode="+tl.gamemode);
				
				tl.step_inverval=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.step_inverval="+tl.step_inverval);				
			
				tl.min_level=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.min_level="+tl.min_level);
				
				tl.max_level=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.max_level="+tl.max_level);					
				tl.isforbid_chat=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.isforbid_chat="+tl.isforbid_chat);
			}
			
			GraphicsUtil.pt("end_index="+index);	
			
			int StrLen = tl.tblinfo_len - (index - start_index);	

			GraphicsUtil.pt(i+"_StrLen="+StrLen);	
			tl.tableName = GraphicsUtil.getStringFromPack(Package, StrLen, index).trim();
			index+=StrLen;
			
			GraphicsUtil.pt(i+"_tl.tableName="+tl.tableName);
			
			
			// A name ending in the double-traitor suffix loses it. In versions other than 20000
			// the suffix is also the only source of istwo_treacherous.
			if (Def.GAMEVRESION != 20000) {
				if (tl.tableName.endsWith("(双内)")) {
					tl.istwo_treacherous = 1;
					int pos = tl.tableName.lastIndexOf("(");
					tl.tableName = tl.tableName.substring(0, pos);
				} else {
					tl.istwo_treacherous = 0;
				}
			} else {
				if (tl.tableName.endsWith("(双内)")) {
					int pos = tl.tableName.lastIndexOf("(");
					tl.tableName = tl.tableName.substring(0, pos);
				}
			}
			
			// Tables are shown during a search, for show type 1, and for show type 2 only when
			// tablestate is 1.
			if (mActivity.mGameTable.newLobbyInstance != null){
				if (bSearchRoom)
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
				else if (NewLobby.show_type == 1)
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
				else if ( (NewLobby.show_type == 2) && (tl.tablestate == 1) )
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
			}
						
		}//for
	}
	
	
	
	/**
	 * 进入场景回复
	 */
	private void deal_EnterPage_Rep(byte[] Package) {
		// Ends the timing event for entering a mode. Model 29 sends sendClientTraining and reads
		// nothing. Model 51 ignores the reply. Model 52 opens the happy 1v1 dialog and the lobby.
		MainActivity.mActivity.onEventEnd("发起进入模式到协议返回时间差", "116");
		
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 29) {//训练模式直接发送训练请求
			MainActivity.mSwitchView.mDealLogicFrame.sendClientTraining(MainActivity.m_CurrentInModeInfo.getModel(), MainActivity.m_CurrentInModeInfo.getSection());
		} else if (MainActivity.m_CurrentInModeInfo == null || MainActivity.m_CurrentInModeInfo.getModel() != 51) {//模式51不处理返回数据
			// The short result drives the rest: 1 and 2 are success, and the other values are
			// reasons.
			int result = GraphicsUtil.getShortFromPack(Package, 0);
			GraphicsUtil.pt("page,result=" + result);
			
			if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 52){
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				Happy1v1Dlg.getInstance(MainActivity.mActivity).showDialog();
				MainActivity.mSwitchView.showLobbyScreen();
				return;
			}
			
			// A change-table re-entry uses up the reply: changeTable is reset and nothing else
			// happens.
			if(TableInside.changeTable){
				GraphicsUtil.pt("为了断线重连的问题做的");
				TableInside.changeTable = false;
				return;
			}
			
			if(mActivity.mGameTable.newLobbyInstance != null)
    			mActivity.mGameTable.newLobbyInstance.closeDialog();
			// An automatic reply outside the lobby view cancels the timer and stops. A manual
			// reply with result 1 or 2, in the lobby with NewLobby.isShow set, updates the lobby's
			// show type.
			if(bAutoRefresh_flag){//如果是自动重新发出的请求
				bAutoRefresh_flag = false;
				GraphicsUtil.pt("warring 是自动发动的进入下一页");
				if(MainActivity.mSwitchView.currentView != 1){
					if(time != null){
						time.cancel();
					}
					GraphicsUtil.pt("进来这里了");
					return;
				}
			}else{
				if((result == 1 || result == 2) && MainActivity.mSwitchView.currentView == 1 && NewLobby.isShow){
					mActivity.mGameTable.newLobbyInstance.setShowType();
				}
			}
			// Result 1 copies modeName and sectionName, set when the request was sent, into
			// MainActivity. It cancels the refresh timer, sets bBreak_flag, and either shows the
			// lobby or tells it the page entry worked.
			if(result == 1){
				StatisticsData.getInstance().tongjiUD("进入模式成功", "104");
				
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				GraphicsUtil.pt("isshow:"+NewLobby.isShow);
				if(time != null){
					time.cancel();
				}
				
				bBreak_flag = true;
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				if(MainActivity.mSwitchView.currentView != 1){//不在大厅
					MainActivity.mSwitchView.showLobbyScreen();
				}else if(mActivity.mGameTable.newLobbyInstance != null){
					mActivity.mGameTable.newLobbyInstance.setEnterPageSuccess(result);
				}
			}else if(result == 2){
				StatisticsData.getInstance().tongjiUD("进入模式成功", "104");
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				GraphicsUtil.pt("result get...");
				if(time != null){
					time.cancel();
				}
				//每5秒检查一次，仍停留在大厅时自动重新请求
				time = new Timer(true);
				time.schedule(new TimerTask() {   
					@Override   
					public void run() { 
						if(MainActivity.mSwitchView.currentView != 1){
							if(time != null){
							time.cancel();
							}
							GraphicsUtil.pt("居然还真的进来了");
							return;
						}
						
						if(bBreak_flag){
							bBreak_flag = false;
							GraphicsUtil.pt("出去咯");
							return;
						}
						GraphicsUtil.pt("准备发送叻，准备~~~");
						
						bAutoRefresh_flag = true;
						send_EnterPage_Req_auto(4, MainActivity.m_CurrentInModeInfo.getSection(), MainActivity.m_CurrentInModeInfo.getModel(), NewLobby.show_type);
						if(time != null){
							time.cancel();
						}
						
					}   
				}, 5 * 1000, 5 * 1000); 
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
	
				if(MainActivity.mSwitchView.currentView != 1 && MainActivity.mSwitchView.currentView != 1){//不在大厅
					MainActivity.mSwitchView.showLobbyScreen();
				}else if(mActivity.mGameTable.newLobbyInstance != null){
					mActivity.mGameTable.newLobbyInstance.setEnterPageSuccess(result);
				}
			}else{
				
				// Failure results 3 to 21 map to tips. Results 5 to 7 show nothing, 21 shows the
				// current section's own sErrorTips, and other codes show the number.
				StatisticsData.getInstance().tongjiUD("进入模式失败", "124");
				
				if(result == 3)
					ShowTip("请求数据包错误",0);
				else if(result == 4)
					ShowTip("当前只有一页可用",0);
				else if(result == 5 || result == 6 || result == 7 || result == 7){
					//这几种结果不提示
				}else if(result == 8){
					ShowTip("您的等级太低了",0);
				}else if(result == 9)
					ShowTip("您的等级太高了",0);
					else if(result == 10)
						ShowTip("您的文功太低了",0);
				else if(result == 11)
					ShowTip("您的文功太高了",0);
				else if(result == 12)
					ShowTip("您的武功太低了",0);
				else if(result == 13)
					ShowTip("您的武功太高了",0);
				else if(result == 14)
					ShowTip("您的pk太低了",0);
				else if(result == 15)
					ShowTip("您的pk太高了",0);
				else if(result == 16)
					ShowTip("您的铜钱太低了",0);
				else if(result == 17)
					ShowTip("您的点劵太低了",0);
				else if(result == 18)
					ShowTip("只有会员可以进入",0);
				else if(result == 19)
					ShowTip("加载副本数据失败",0);
				else if(result == 20)
					ShowTip("您的逃跑率不符合该场的要求",0);
				else if(result == 21){
					//显示当前场的错误提示
					if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.SectionVec != null){
						int count = MainActivity.m_CurrentInModeInfo.SectionVec.size();
						for(int i = 0; i < count; i ++){
							SgsSectionInfo temSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i);
							if(temSectionInfo != null && temSectionInfo.nSection == MainActivity.m_CurrentInModeInfo.getSection()){
								ShowTip(temSectionInfo.sErrorTips,0);
								break;
							}
						}
					}
				}else
					ShowTip("进入场失败，code="+result,0);
	
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
			}
		}
	}
	
	
	/**
	 * 从数据包读取UserBaseData的扩展参数
	 * @param ubd
	 * @param Package
	 * @param offset
	 * @return 读取后的位置
	 */
	private int dealExPar(UserBaseData ubd, byte[] Package, int offset){
		// Reads 40 bytes from offset: two unsigned shorts (happy win and runaway rates), then nine
		// ints for game counts, strength, score and the two vote counts. Returns the offset after
		// them.
		int pos = offset;
		ubd.happyWin = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff; 
		pos += 2;
		
		ubd.happyrunWay = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff; 
		pos += 2;
		
		ubd._1v1count = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._3v3count = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._shenfencount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._guocount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._happycount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.residualStrength = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.guozhanScore = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt("威望="+ubd.guozhanScore);
		ubd.zanCount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.caiCount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt(ubd.nickname + "_赞=" + ubd.zanCount + ",踩=" + ubd.caiCount);				
		return pos;
	}
	
	/**
	 * deal_UserBaseInfo_Rep
	 * @param ubd
	 * @param Package
	 * @param saveFlag
	 * @param haveExtraPar
	 * @return 基本信息之后的位置（不含扩展参数），名字为空时返回0
	 */
	private int deal_UserBaseInfo_Rep(UserBaseData ubd, byte[] Package, boolean saveFlag, boolean haveExtraPar){
		// Layout: int temp id, 40-byte name, four int show ids, sex and level bytes, the win rate
		// (a short from GAMEVRESION 10088, a byte before), then achievement, days, city,
		// experience, civil, military, pk, vip and tongqian ints.
		int pos = 0;
		int tmpid = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		ubd.nickname_usertempid = tmpid;
		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
		GraphicsUtil.pt("get name="+name+"; ;");
		if (name == null) 
			return 0;
		pos += 40;
		ubd.nickname = name;
		ubd.sanguoxiu_baseid = new int[4];
		for (int i = 0; i <  ubd.sanguoxiu_baseid.length; i++) {
			ubd.sanguoxiu_baseid[i] = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			GraphicsUtil.pt("ubd.sanguoxiu_baseid[" + i + "]=" +  ubd.sanguoxiu_baseid[i]);
		}
		
		ubd.sex = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.sex=" + ubd.sex);
			
		ubd.level = Package[pos++] & 0xff;
		GraphicsUtil.pt("level=" + ubd.level);
			
		if(Def.GAMEVRESION >= 10088){
			ubd.WPCT = GraphicsUtil.getShortFromPack(Package,pos) ;
			GraphicsUtil.pt("wpct=" + ubd.WPCT);
			pos += 2;
		}else
			ubd.WPCT = Package[pos++] & 0xff;
		
		GraphicsUtil.pt("ubd.WPCT=" + ubd.WPCT);
			
		ubd.cur_achid = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.cur_achid=" + ubd.cur_achid);
			
		GraphicsUtil.pt("MainActivity.MySelfData.nickname:"+MainActivity.MySelfData.nickname);
			
		// For the player's own name the achievement list is requested as well.
		if(name != null && MainActivity.MySelfData.nickname != null && 
				name.contentEquals(MainActivity.MySelfData.nickname))
			send_UserAchinfo_Req(name);
			
		ubd.bureausDay = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.bureausDay=" + ubd.bureausDay);
		ubd.City = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.City=" + ubd.City);
			
		ubd.exp = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.exp=" + ubd.exp);
		ubd.civilian = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.civilian=" + ubd.civilian);
			
		ubd.mili = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.mili=" + ubd.mili);
			
		ubd.pk = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.pk=" + ubd.pk);
			
		ubd.vip = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.vip=" + ubd.vip);	
			
		// The VIP level just read is copied to SgsUtils.vip, whoever the record belongs to.
		SgsUtils.vip = ubd.vip;
			
		ubd.tongqian = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.tongqian=" + ubd.tongqian);
			
		// The mode win rates are shorts from 10088 and bytes before, so every later offset depends
		// on GAMEVRESION.
		if(Def.GAMEVRESION >= 10088){
			ubd.wpct1v1 =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpct1v1.10088=" + ubd.wpct1v1);
			ubd.wpct3v3 =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpct3v3.10088=" + ubd.wpct3v3);
			ubd.wpctshenfen =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpctshenfen.10088=" + ubd.wpctshenfen);
		}else{
			ubd.wpct1v1 = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpct1v1=" + ubd.wpct1v1);
			ubd.wpct3v3 = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpct3v3=" + ubd.wpct3v3);
			ubd.wpctshenfen = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpctshenfen=" + ubd.wpctshenfen);
		}
			
		ubd.level_percent = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.level_percent=" + ubd.level_percent);
		ubd.markbit = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.markbit=" + ubd.markbit);
		ubd.uloginProperty = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt("ubd.uloginProperty =" + ubd.uloginProperty);
		ubd.szHeadLink = GraphicsUtil.getStringFromPack(Package, 64, pos) ;
		pos += 64;
		GraphicsUtil.pt("ubd.szHeadLink =" + ubd.szHeadLink);
		
		
		  if(Def.GAMEVRESION >= 10088){ ubd.run1v1 = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  ubd.run3v3 = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  ubd.runshenfen = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  }
		 
		
		// Version 20000 adds runaway counts, VIP state and days, series, registration time,
		// privilege, national-war rates, skin flag, guild and user type: 42 more bytes.
		if(Def.GAMEVRESION == 20000){
			ubd.run1v1count = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			ubd.run3v3count = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			ubd.runshenfencount = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			
			boolean vip_isFail = GraphicsUtil.getBoolFromPack(Package,pos);
			pos += 1;
			ubd.vip_isFail = vip_isFail;
			
			int vip_onlinedays = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.vip_onlinedays = vip_onlinedays;
			
			int generals_series = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.generals_series = generals_series & 0xFFFFFFFF;
			
			int register_time = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.register_time = register_time ;
			
			int privileged_vip = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.privileged_vip = privileged_vip ;
			
			int wpctguozhan = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff;
			pos += 2;
			ubd.wpctguozhan = wpctguozhan ;
			
			int runguozhan = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
			ubd.runguozhan = runguozhan & 0xffff;
			
			//是否使用了皮肤
			ubd.isusedskin = GraphicsUtil.getBoolFromPack(Package,pos);
			pos += 1;
			
			ubd.guildid = GraphicsUtil.getIntFromPack(Package,pos) & 0xFFFFFFFF;
			pos += 4;

			ubd.usertype = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
		}
			
        // dealExPar's end offset is not kept, so the return value always points just past the base
        // fields.
        if(haveExtraPar)
        	dealExPar(ubd,Package,pos);
			
        // For the player's own record: MySelfData, the lobby header and the task list are
        // refreshed, and role id, name, level and area go to the channel SDK. Rank data is
        // requested if it is not loaded yet.
        if(name != null && MainActivity.MySelfData.nickname != null && name.compareTo(MainActivity.MySelfData.nickname) == 0)
        {
			MainActivity.MySelfData.nickname_usertempid = tmpid;
			MainActivity.MySelfData.nickname = name;			
			MainActivity.MySelfData.setValue(ubd, haveExtraPar);
			
			if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
			
			send_GetTaskList_Req();
			
			UCInfo.getInstance().roleId=new StringBuilder(String.valueOf(tmpid)).toString();
			UCInfo.getInstance().roleName=name;
			UCInfo.getInstance().roleLevel=new StringBuilder(String.valueOf(ubd.level)).toString();
			UCInfo.getInstance().zoneId=MainActivity.selectAreaID;
			UCInfo.getInstance().zoneName=MainActivity.AreaName;
			UCUtils.getInstance().ucSdkSubmitExtendData();
			
			if(RankUtils.rankDataArrayZG == null)
				RankUtils.getInstance().getRankDataR01(19);
        }
        // A name the player searched for becomes a search-result entry (group 7323) built from
        // these fields, replacing the previous search result.
        if(requesFindList != null && requesFindList.contains(name)){
        	FriendInfo friend = new FriendInfo();
			friend.group_id = 7323;
			friend.friendstate = 1;
			friend.level = ubd.level;
			friend.sex = ubd.sex;
			friend.wpct =  ubd.WPCT;
			friend.wpct1v1 = ubd.wpct1v1;
			friend.wpct3v3 = ubd.wpct3v3;
			friend.wpctshenfen = ubd.wpctshenfen;
			friend.vip = ubd.vip;
			friend.tongqian = ubd.tongqian;
			friend.friend_nickname = ubd.nickname;
			removeOldFindResult();
			if(MyFriendList != null)
				MyFriendList.add(friend);
			requesFindList.remove(name);
			if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null && 
					mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();//重新刷新一下列表
        }
			
        // With saveFlag, other players are stored in MainActivity.User by temp id and passed to
        // the table view.
        if (saveFlag) {
			if(name != null && MainActivity.MySelfData.nickname != null && name.compareTo(MainActivity.MySelfData.nickname) == 0){
				MainActivity.MySelfData.nickname_usertempid = tmpid;
				MainActivity.MySelfData.nickname = name;
				
				MainActivity.MySelfData.setValue(ubd, haveExtraPar);
			} else {
				GraphicsUtil.pt("put user");
				MainActivity.User.put(""+tmpid, name);
				if (MainActivity.mSwitchView.mTableInside != null) {
					GraphicsUtil.pt("settablestate");
					MainActivity.mSwitchView.mTableInside.setTableState(ubd);
				}
			}
        }
        
        StatisticsData.getInstance().gameUserLevel(ubd.nickname, String.valueOf(ubd.level));
       return pos;
	}
	

	private void deal_Login_Rep(byte[] Package) { // 登陆协议到该协议的网络延时时间
		// Ends the login timing event, and cancels the login timer because the reply has arrived.
		MainActivity.mActivity
				.onEventEnd("发起登陆协议到登陆协议结束返回时间差", "115");
		if (Login_Entry.logintime != null) {// 请求协议返回了，销毁登录计时器
			Login_Entry.logintime.cancel();
		}

		// Every MainActivity item counter is zeroed before the result is read, so the goods lists
		// requested below fill them again.
		MainActivity.yanlingCnt = 0;
		MainActivity.yanlingJiaCnt = 0;
		MainActivity.happyGoldCnt = 0;
		MainActivity.happyBeanCnt = 0;
		MainActivity.zhaoMuLingCnt = 0;
		MainActivity.jiangHunCnt = 0;
		int index = 0;
		int result;

		result = GraphicsUtil.getShortFromPack(Package, index);
		index += 2;

		GraphicsUtil.pt("result=" + result);
		MainActivity.creatTableNum = 0;
		// Results 1 and 2 are success: a skipped short, a 48-byte account and a 40-byte role name
		// follow. The level is set to -1 until base info arrives.
		if (result == 1 || result == 2) {
			GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			String account = GraphicsUtil.getStringFromPack(Package, 48, index);
			index += 48;
			GraphicsUtil.pt("account=" + account);
			MainActivity.m_tempStr_3 = account;
			String name = GraphicsUtil.getStringFromPack(Package, 40, index);
			MainActivity.MySelfData.nickname = name;
			MainActivity.MySelfData.level = -1;
			GraphicsUtil.pt("name=" + name);
			// 账号绑定手机
			NewLobby.needShowAccountBind = false;
			// Signs in to the passport SDK with the account and the stored password. On success it
			// asks whether a mobile number is bound and sets NewLobby.needShowAccountBind when it
			// is not. These callbacks run later and do not hold up the rest of the login.
			WoaSdk.login(mContext, account, MainActivity.m_tempStr_2,
					new OnLoginListener() {

						@Override
						public void onSuccess(String userId, String token,
								String extra) {
							Passport.init(mContext);
							Passport.queryBindedMobile(MainActivity.mActivity,
									new OnQueryBindedListener() {

										@Override
										public void onSuccess(SecurityInfo info) { // 查询成功
											GraphicsUtil.pt("查询绑定情况成功");
											boolean bind = info.isBinded()
													|| info.isBinding(); // 是否绑定手机
											if (bind) {
												GraphicsUtil.pt("已绑定");
												NewLobby.needShowAccountBind = false;
												NewLobby.needShowTip = false;
											} else {
												GraphicsUtil.pt("未绑定");
												NewLobby.needShowAccountBind = true;
											}
										}

										@Override
										public void onFailure(int code, String msg) {// 查询失败，msg是提示语。
											GraphicsUtil.pt("查询绑定情况失败" + msg
													+ "(" + code + ")");

										}
									}, token);
						}

						@Override
						public void onFailure(int code, String msg) {
							GraphicsUtil.pt("登录失败");
						}
					});
			// The recommendation cool-down starts again on every successful login.
			startRecommend();
			if (result == 1) {
				// 添加账号到TalkingData
				mActivity.setTDAccount(account + "_"+MainActivity.nChannels);
				String label = "登陆成功";
				mActivity.umengEvent("90", "用户登陆统计", label);
				mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", label);
				StatisticsData.getInstance().gameLogin(true, account, label);
				StatisticsData.isLogout = true;
				if (Login.bIsTouristLogin) {// 为游客账号
					ShowTip("已登录账号：游客账号", 1);
				} else {
					ShowTip("已登录账号：" + account, 1);
				}
			}

			if (MainActivity.mSwitchView.mLoginModule != null) {// 为登录时
				MainActivity.mSwitchView.mLoginModule.getmLoginEntry()
						.dealAccount(account);
			}

			// The quick-buy list is fetched only while MainActivity.HasLoginFlag is false.
			if (!MainActivity.HasLoginFlag) {
				getQuickBuyList();
			}
			// Quests, friends, acceptable tasks, goods, owned generals and modes are emptied here,
			// so the replies to the requests below rebuild them from nothing.
			if (MainActivity.mSgsQuest == null) {
				MainActivity.mSgsQuest = new Vector<>();
			} else {
				MainActivity.mSgsQuest.clear();
			}
			if (MyFriendList == null) {
				MyFriendList = new Vector<FriendInfo>();
			} else {
				MyFriendList.clear();
			}
			if (TaskAcceptable != null) {
				TaskAcceptable.clear();
			}
			if (Goods == null) {
				Goods = new Vector<ToolsInfo>();
			} else {
				Goods.clear();
			}
			if (mActivity.m_Wujiang == null) {
				mActivity.m_Wujiang = new HashMap<>();
			} else {
				mActivity.m_Wujiang.clear();
			}
			if (MainActivity.mSgsModeInfo == null) {
				MainActivity.mSgsModeInfo = new Vector<>();
			} else {
				MainActivity.mSgsModeInfo.clear();
			}
			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
				MainActivity.mActivity.mGameTable.newLobbyInstance.needReopenChat = false;
				MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog
						.clearChatList();
			}
			if (happyGuide == null) {
				happyGuide = new HappyGuide(MainActivity.mActivity);
			} else {
				happyGuide.clearValue();
			}

			MatchCfgParser_sax.reSetMatchList();
			rememberSelectMode = -1;

			// openFileInput throws when a private copy is missing, which moves on to the fallback.
			// For modes the order is the area file, then the plain private file, then the bundled
			// data/ file; for other names it is the private file, then the bundled one.
			int size = configXmlListName.length;
			for (int i = 0; i < size; i++) {
				if (configXmlListName[i].startsWith("Modes")) {// 模式配置依赖于区id
					try {
						String modeXmlName = "Modes_" + MainActivity.selectAreaID
								+ ".xml";
						FileInputStream fis_file = mActivity
								.openFileInput(modeXmlName);
						if (fis_file != null) {
							fis_file.close();
						}
						new XmlReader(mContext, modeXmlName, 3);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							FileInputStream fis_file = mActivity
									.openFileInput(configXmlListName[i]);
							if (fis_file != null) {
								fis_file.close();
							}
							new XmlReader(mContext,
									configXmlListName[i],
									3);
						} catch (Exception e1) {
							e1.printStackTrace();
							new XmlReader(mContext, "data/"
									+ configXmlListName[i]);
						}
					}

				} else if (configXmlListName[i].startsWith("rubbish")) {
					try {
						FileInputStream fis_file = mActivity
								.openFileInput(configXmlListName[i]);
						if (fis_file != null) {
							fis_file.close();
						}
						mActivity.readFilterXml(configXmlListName[i]);
					} catch (Exception e) {
						e.printStackTrace();
						mActivity.readFilterXml("data/"
								+ configXmlListName[i]);
					}
				} else if (configXmlListName[i].contains("chrCfg")) {
					continue;
				} else {
					try {
						FileInputStream fis_file = mActivity
								.openFileInput(configXmlListName[i]);
						if (fis_file != null) {
							fis_file.close();
						}
						new XmlReader(mContext, configXmlListName[i],
								3);
					} catch (Exception e) {
						e.printStackTrace();
						new XmlReader(mContext, "data/"
								+ configXmlListName[i]);
					}

				}

			}
			
			Happy1v1Config.setContext(MainActivity.context);
			Happy1v1Config.parseXML();
			
			
			// Sends game id, area, account and device id to the L.U.1 service; the reply is only
			// logged.
			NewStartHttp nsh = NewStartHttp.getInstance();
			JSONArray jsonArray = new JSONArray();
			// 设置参数
			nsh.putValueToJson(jsonArray, "gameid", "100000");
			nsh.putValueToJson(jsonArray, "areaid",
					String.valueOf(MainActivity.selectAreaID));
			nsh.putValueToJson(jsonArray, "account", account);
			nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);

			nsh.setCallBack(Objects.requireNonNull(nsh).new HttpCallBack() {

				@Override
				public void dealHttpBack(String backMsg) {
					GraphicsUtil.pt("dealHttpBack=" + backMsg);
				}
			}, "L.U.1", jsonArray);


			// Goods lists 1, 2, 8, 9 and 12 are requested; the 20805 handler suppresses new-item
			// tips for list 12.
			send_User_GoodList_Req(1);
			send_User_GoodList_Req(2);
			send_User_GoodList_Req(8);
			send_User_GoodList_Req(9);
			send_User_GoodList_Req(12);

			// 清理武将等级属性
			if (ChrCfgHandler.getChrCfgs() != null) {
				// General experience and stars are reset, so the 21437 reply can fill them in for
				// this account.
				for (ChrCfg chr : ChrCfgHandler.getChrCfgs()) {
					chr.chrExp = 0;
					chr.stars = 0;
				}
			}

			
			MsgFrame.SendPacket(null, 21436);
			send_GetTaskList_Req();
			
			send_GetUserTaskDate_Req(0);
			send_GetUserTaskDate_Req(1);
			
			// Tourists get no sign-in red dot and no sign-in requests; other players send 20319
			// and 20321.
			if (Login.bIsTouristLogin) {// 为游客账号
				setSigninRedDot(0);
			}else {
				MsgFrame.SendPacket(null, 20319);
				MsgFrame.SendPacket(null, 20321);
			}
	
			//获取充值商品列表
			PayUtils.getInstance().getChargeList0();
			//设置充值类型
			PayUtils.inChargeType = 1;
		
			if(result == 1) {
				MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
			}
			
			// A role that already exists requests its base info, details and owned generals. If
			// the message service is still running, the method stops here. Otherwise result 2
			// shows the reconnect dialog and sets both reconnect flags, and result 1 opens the
			// lobby and clears them. An empty name opens the create-role dialog.
			if (name.length() > 0) {// 有角色,进入游戏
				mActivity.m_Wujiang = null;
				send_Userbaseinfo_Req(name);
				send_UserDetail_Req(name, 0);
				send_ClientSelfBuyGeneral_Req(name);
				if (!MainActivity.mSwitchView.msgframe.m_bServiceStop) {
					return;
				}
				if (result == 2) {// 支持重连
					if (MainActivity.mSwitchView.mLoginModule != null) {
						MainActivity.mSwitchView.mLoginModule.showDialog(
								"断线重连中，请稍候..", true, 1);
					}
					MainActivity.setReConnect(true);
					MainActivity.setReConnect1(true);
				} else {
					if (MainActivity.mSwitchView.mLoginModule != null) {
						MainActivity.mSwitchView.mLoginModule.closeDialog();
						MainActivity.mSwitchView.mLoginModule.removeAllViews();
					}
					MainActivity.mSwitchView.showNewLobbyView();// 正常进入游戏大厅
					MainActivity.setReConnect(false);
					MainActivity.setReConnect1(false);
				}
			} else {// 创建角色
				mCreatRole = new CreatRole(mContext, 0, 0);
				mCreatRole.showDialog();
			}

		} else {
			// Failures map to messages; codes 53 to 76 all share the account/password text.
			String mm = null;
			if (result == 5) {// 用户已存在！
				mm = "用户已存在！";
			} else if (result == 21) {// 您被限制登录，请联系客服处理!
				mm = "您被限制登录，请联系客服处理!";
			} else if (result == 6) {// 登录密码错误！
				mm = "密码错误！";
			} else if (result > 52 && result < 77) {
				mm = "帐号,密码 或者安全码错误！code=" + result;
			} else if (result == 50) {// 用户已存在，重新登录的秘密错误！
				mm = "用户已存在，重新登录的秘密错误！";
			} else if (result == 80) {
				mm = "需要实名认证！";
			} else if (result == 92) {
				mm = "帐号被锁定，请稍后再尝试登录 ";
			} else {
				mm = "登录发生未知错误，code=" + result;
			}
			StatisticsData.getInstance().gameLogin(false, "", mm);
			GraphicsUtil.pt("nReloginCount=" + nReloginCount);
			// Results 5 and 92 retry the account login up to three times, waiting two seconds on
			// the current thread before each retry. Other failures, and a fourth failure, show the
			// message, reveal the login entry and stop the service.
			if ((result == 5 || result == 92) && nReloginCount < 3) {
				nReloginCount++;
				try {
					Thread.sleep(2000);
					Thread.yield();// 停2秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (MainActivity.mSwitchView.mLoginModule != null) {// 为登录时
					MainActivity.mSwitchView.mLoginModule.doAccountLogin(
							MainActivity.m_tempStr, MainActivity.m_tempStr_2);
				}
			} else {
				mActivity.umengEvent("90", "用户登陆统计", mm);
				mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", mm);
				if (MainActivity.mSwitchView.mLoginModule != null) {

					MainActivity.mSwitchView.mLoginModule.showDialog(mm,
							false, 1);
					MainActivity.mSwitchView.showVisibleLoginEntry();
				}
				MainActivity.mSwitchView.msgframe.StopService();
			}

		}
	}
	
	/**设置红点提示：任务
	 * 
	 * @param msgType
	 */
	public void setQuestRedDot(int msgType) {
		// Sets the quest button's tip type and recalculates the activity-center dot.
		NewLobby.questButton.showTipType=msgType;
		setActivityCenterRedDot();
	}
	
	/**设置红点提示：签到
	 * 
	 * @param msgType
	 */
	public void setSigninRedDot(int msgType) {
		// Sets the sign-in button's tip type and recalculates the activity-center dot.
		NewLobby.signInButton.showTipType=msgType;
		setActivityCenterRedDot();
	}
	
	/**设置活动中心是否有红点
	 * 
	 */
	public void setActivityCenterRedDot() {
		// The activity-center button is looked up only when the lobby, its bottom module and that
		// module's friend button all exist. Its dot is on only for a non-tourist whose sign-in or
		// quest dot is showing.
		FunctionRedDotButton activityCenter = null;
		if (MainActivity.mActivity.mGameTable.newLobbyInstance!=null
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null) {
			activityCenter=MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().activityCenter;
		}
		if (activityCenter!=null) {
			activityCenter.showTipType=0;
			if (Login.bIsTouristLogin) {
				activityCenter.showTipType=0;
			}else{
				if (NewLobby.signInButton.showTipType==1
					|| NewLobby.questButton.showTipType==1) {
					activityCenter.showTipType=1;
				}
			}
		}
	}
	
	 /**
	  * 获取充值快捷购买商品列表
	  * 
	  * 
	  * */
	public void getQuickBuyList() {
		// Requests the quick-buy goods for this area and account, the account URL-encoded as
		// UTF-8, from T.K.1. A reply that passes checkState replaces quickBuyGoodsList with one
		// entry per goods object. A JSON error is printed.
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.example:8000/?";
		JSONArray jsonArray = new JSONArray();
		// 设置参数
		nsh.putValueToJson(jsonArray, "area_id",
				String.valueOf(MainActivity.selectAreaID));
		String name = null;
		try {
			name = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		nsh.putValueToJson(jsonArray, "user_name", name);
		nsh.setCallBack(Objects.requireNonNull(nsh).new HttpCallBack() {

			@Override
			public void dealHttpBack(String backMsg) {
				GraphicsUtil.pt("quickbuy_dealHttpBack=" + backMsg);
				try {
					JSONObject ReceiveJson = new JSONObject(backMsg);
					if (nsh.checkState(ReceiveJson, null)) {
						JSONArray ja = ReceiveJson.getJSONArray("goods");
						int size = ja.length();
						MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList = new QuickBuyGoods[size];
						QuickBuyGoods[] quickBuyGoodsList = MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList;
						for (int i = 0; i < size; i++) {
							quickBuyGoodsList[i] = new QuickBuyGoods();
							JSONObject parameter = (JSONObject) ja.get(i);
							// baseid goes into goodsType, the field that the
							// getQuickBuyGoodsByType lookups match.
							quickBuyGoodsList[i].goodsType = (parameter
									.getInt("baseid"));
							quickBuyGoodsList[i].goodsId = (parameter
									.getInt("id"));
							quickBuyGoodsList[i].goodsPrices = (parameter
									.getInt("prices"));
							quickBuyGoodsList[i].goodsName = (parameter
									.getString("name"));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, "T.K.1", jsonArray);
	}
	
	
	/**
	 * 5-byte buffer: int operation (one of the type_* constants) and the seat byte. The reply is
	 * 20511.
	 */
	public void send_Operate_TableSeat_Req(int oper, byte seat) {
		byte[] p = new byte[5];
		int i = 0;
		GraphicsUtil.pt("查询bug_oper=" + oper);
		i = GraphicsUtil.insertIntToPack(oper, p, i);
		GraphicsUtil.pt("查询bug_seatid=" + seat);
		p[i] = seat;

		MsgFrame.SendPacket(p, 20510);
	}
	
	/**
	 * Uses the item found by name. ID, base id, a short and the card id fill 14 bytes. GAMEVRESION
	 * 20000 sends 50 bytes, with the card id three more times and three zero ints after it; other
	 * versions send 26 bytes with the rest zero. Nothing is sent when the name is not owned.
	 */
	public void send_Using_Goods_Req(final String name,int gong,final int cardID) {
		GraphicsUtil.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName(name);
		if (gi == null) {
			GraphicsUtil.pt("无" + name);
		} else {
			GraphicsUtil.pt("cardID=" + cardID);
			byte[] p;
			if (Def.GAMEVRESION == 20000) {
				p = new byte[50];
			} else {
				p = new byte[26];
			}
			
			int i = 0;
			i = GraphicsUtil.insertIntToPack(gi.ID, p, i);
			i = GraphicsUtil.insertIntToPack(gi.baseid, p, i);
			i = GraphicsUtil.insertShortToPack((short) gong, p, i);
			i = GraphicsUtil.insertIntToPack(cardID, p, i);
			if (Def.GAMEVRESION == 20000) {
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
			}

			MsgFrame.SendPacket(p, 20811);
		}
	}
	
	/**
	 * 58-byte buffer: two leading bytes 0 and 4, then four 14-byte entries, one per seat 1 to 4.
	 * Each entry holds the card id, the seat number, a zero byte, the item's base id and its ID.
	 * In model 52 nothing is sent and the pick tip is shown at once.
	 */
	public void sendDianjiangReq(String name, int cardID) {

		GraphicsUtil.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName(name);
		if (gi == null) {
			GraphicsUtil.pt("无" + name);
		} else {
			if (MainActivity.m_CurrentInModeInfo == null
					|| MainActivity.m_CurrentInModeInfo.nModel != 52) {// 52号模式下不发送点将请求
				byte[] p = new byte[58];
				int i = 0;
				p[i++] = 0;
				p[i++] = 4;
				for (int j = 0; j < 4; j++) {
					i = GraphicsUtil.insertIntToPack(cardID, p, i);
					p[i++] = (byte) (j + 1);
					p[i++] = 0;
					i = GraphicsUtil.insertIntToPack(gi.baseid, p, i);
					i = GraphicsUtil.insertIntToPack(gi.ID, p, i);
				}
				MsgFrame.SendPacket(p, 21464);

			} else {
				dealDianjiangShowTip(false);

			}
		}

	}

	/**
	 * Takes the first '|' part of m_tempStr as the picked general's name, sets bHasDianJiang and
	 * shows a tip, with the leave-table warning when bShowSeat is true.
	 */
	private void dealDianjiangShowTip(boolean bShowSeat) {
		int t = MainActivity.m_tempStr.indexOf("|");
		String sss;
		String nickname0;
		if (t != -1) {
			sss = MainActivity.m_tempStr.split("\\|")[0];
		} else {
			sss = MainActivity.m_tempStr;
		}
		nickname0 = sss;
		bHasDianJiang = true;
		if (bShowSeat)
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
					"已点武将" + nickname0 + "，离开本桌点将将失效", 0);
		else
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("已点武将" + nickname0,
					0);

	}

	/**
	 * Type and result bytes. Type 0 with result 0 is an accepted pick; result 3 means the player
	 * left the table; type 3 with result 0 is a card that was used up; every other pair is a
	 * failure. Only the accepted pick leaves bHasDianJiang set.
	 */
	public void dealDianjiangResponse(byte[] PackBuff) {
		int pos = 0;
		int type = PackBuff[pos++];
		int result = PackBuff[pos++];
		GraphicsUtil.pt("点将返回_type=" + type + ",result=" + result);
		if (type == 0 && result == 0) {
			dealDianjiangShowTip(true);
		} else if (result == 3) {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您离开了桌子，点将卡失效", 0);
			MainActivity.mSwitchView.mTableInside.setDianjiangButtonState(0);
		} else if (type == 3 && result == 0) {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点将成功，消耗点将卡一张", 0);
		} else {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点将失败code=" + result, 0);
		}
	}

	/**
	 * 主持人更改桌子设置
	 * **/
	public void send_Master_Modify_Tablesetting_Req(TableSetting mTs, String newName, String Password) {
		// The layout matches what deal_Modify_TableSetting_Ntf reads, without the first-time flag:
		// 82 bytes with an int mask in GAMEVRESION 20000, 77 bytes with a short mask otherwise.
		byte[] SendPacket;
		if (Def.GAMEVRESION == 20000) {
			SendPacket = new byte[4 + 50 + 16 + 4 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1];
		} else {
			SendPacket = new byte[4 + 50 + 16 + 2 + 1 + 1 + 1 + 1 + 1];
		}
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(mTs.tbl_id, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(newName, 50, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
		if (Def.GAMEVRESION == 20000) {
			pos = GraphicsUtil.insertIntToPack(mTs.m_new_ExType, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertShortToPack((short) mTs.m_new_ExType, SendPacket, pos);
		}
		SendPacket[pos++] = (byte) mTs.gamemode;
		SendPacket[pos++] = (byte) mTs.step_inverval;
		SendPacket[pos++] = (byte) (mTs.is_two_treacherous ? 1 : 0); // 是否双内奸，true为是，false为否
		SendPacket[pos++] = (byte) (mTs.is_lookon ? 1 : 0); // 是否允许旁观，true为是，false为否
		SendPacket[pos++] = (byte) (mTs.is_chat ? 1 : 0); // 是否允许聊天，true为是，false为否
		if (Def.GAMEVRESION == 20000) {
			SendPacket[pos++] = (byte) (mTs.is_1v1_ban_4char ? 1 : 0);
			SendPacket[pos++] = (byte) mTs.min_level;
			SendPacket[pos++] = (byte) mTs.max_level;
		}
		MsgFrame.SendPacket(SendPacket, 20515);
	}

	public void send_SitDown_Req(int roomID, int tableNum, String Password, int iTargetSeat) {
		// Debounced for one second; a call inside that window sends nothing. Room id 2 marks a
		// quick game, so dealSitDownRep can create a room when no seat is free.
		if (checkDoubleClick(1000)) {

			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("请求进入桌子，请稍候", true, 1);
			}
			if (roomID == 2) {
				bQuickGameFlag = true; // 快速游戏
			} else {
				bQuickGameFlag = false;
			}
			String LevelMatch = ConfigAbout.Readconfig("LevelMatch");// 当前是否开启级别匹配
			// With level matching on and a room id other than 1, a 30-byte 20539 request adds a
			// zero byte and an int 2 after the seat. Otherwise the 25-byte 20503 request is sent.
			if (LevelMatch != null && LevelMatch.contentEquals("true") && roomID != 1)// 级别匹配开启
			{
				byte[] SendPacket = new byte[4 + 4 + 16 + 1 + 1 + 4];
				int pos = 0;
				pos = GraphicsUtil.insertIntToPack(roomID, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
				pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
				SendPacket[pos++] = (byte) iTargetSeat;
				SendPacket[pos++] = (byte) (0);
				GraphicsUtil.insertIntToPack(2, SendPacket, pos);
				MsgFrame.SendPacket(SendPacket, 20539);
			} else {
				byte[] SendPacket = new byte[4 + 4 + 16 + 1];
				int pos = 0;
				pos = GraphicsUtil.insertIntToPack(roomID, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
				pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
				SendPacket[pos++] = (byte) iTargetSeat;
				MsgFrame.SendPacket(SendPacket, 20503);
			}
		}
	}

	/**
	 * Returns true and opens a debounce window when none is open; returns false while one is open.
	 * With 1000 ms, the timer's first run sets bClick at once and the run after 1000 ms clears it
	 * and cancels the timer, so a second call half a second later returns false.
	 */
	public boolean checkDoubleClick(int delayMillis) {

		boolean result = true;
		if (!bClick) {
			StartTimerTask(true, delayMillis);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Replaces any running timer. The task runs at once and then every delayMillis, flipping
	 * bClick each time and cancelling the timer once bClick is false again. bStart false only
	 * cancels the timer.
	 */
	protected void StartTimerTask(boolean bStart, int delayMillis) {
		if (bStart) {
			if (timer != null) {
				timer.cancel();
			}
			final int period = delayMillis;
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					bClick = !bClick;
					if (!bClick && timer != null) {
						GraphicsUtil.pt("计时结束");
						timer.cancel();
					}
				}
			};
			timer = new Timer(true);
			// 计时任务在单独的线程中按周期执行，不影响当前线程
			timer.schedule(timerTask, 0, period);
			GraphicsUtil.pt("开始计时");
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Starts the timing event that deal_TableInfo_Rep ends. The 8-byte buffer holds the given
	 * number and a zero int, sent as command 20507.
	 */
	public void send_TableInfo_Req(int tableNum) {
		MainActivity.mActivity.onEventBegin("发起进入桌子协议到协议返回时间差", "118");
		byte[] SendPacket = new byte[4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20507);

	}

	/**
	 * 5-byte buffer: the direction byte and the ForceEnd int. A tip is shown only when showTip is
	 * 0 and bTableOption is true.
	 */
	public void send_LeaveTable_Req(int SitDirct, int ForceEnd, int showTip, boolean bTableOption) {
		byte[] SendPacket = new byte[1 + 4];
		SendPacket[0] = (byte) SitDirct;
		GraphicsUtil.insertIntToPack(ForceEnd, SendPacket, 1);
		MsgFrame.SendPacket(SendPacket, 20505);
		if (showTip == 0 && bTableOption) {
			ShowTip("请求退出房间...", 0);
		}
	}
	// ****************进入桌子后相关协议********************

	/**
	 * 准备请求
	 */
	public void send_Ready_Req(int flag) {
		byte[] SendPacket = new byte[1];
		SendPacket[0] = (byte) flag;
		MsgFrame.SendPacket(SendPacket, 21203);
	}

	/**
	 * 3-byte buffer: request type and short general id. The reply is 21429, which uses the same
	 * type values.
	 */
	public void send_Shield_General_Req(int flag, int generalId) {

		try {
			GraphicsUtil.pt("屏蔽武将请求 reqtype=" + flag + "  generalid=" + generalId);
			byte[] SendPacket = new byte[1 + 2];
			int pos = 0;
			SendPacket[pos++] = (byte) flag;
			pos = GraphicsUtil.insertShortToPack((short) generalId, SendPacket, pos);
			MsgFrame.SendPacket(SendPacket, 21428);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A 4-byte int 1 is the whole start request.
	 */
	public void send_Start_Game_Req() {
		byte[] SendPacket = new byte[4];
		GraphicsUtil.insertIntToPack(1, SendPacket, 0);
		MsgFrame.SendPacket(SendPacket, 21206);
	}
	// *************************************

	/**
	 * 通知服务器离开页面
	 */
	public void send_Leave_Page() {
		// Leaving a page also resets MainActivity.enterNum, which the page requests increase.
		MsgFrame.SendPacket(null, 20403);
		MainActivity.enterNum = 0;
	}

	/**
	 * Requests one goods list by label. The 20805 handler reads a list type as its first int and
	 * passes it to doUpdateGoods.
	 */
	public void send_User_GoodList_Req(int lable) {
		byte[] SendPacket = new byte[4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(lable, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20804);
	}

	public void send_Update_YuanBao() {
		MsgFrame.SendPacket((byte[]) null, 20826);
	}

	/**
	 * 60-byte buffer: int 1, a 40-byte name and a zero int; the last 8 bytes stay zero.
	 */
	public void send_ClientSelfBuyGeneral_Req(String GeneralName) {
		byte[] SendPacket = new byte[4 + 40 + 4 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(1, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(GeneralName, 40, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 21420);
	}

	public void send_ClientBuyGeneral_Rep() {
		MsgFrame.SendPacket((byte[]) null, 21411);
	}

	/**
	 * 取任务列表
	 */
	public void send_GetTaskList_Req() {
		MsgFrame.SendPacket((byte[]) null, 22002);
	}

	/**
	 * 取用户最新任务信息
	 */
	public void send_GetUserTaskDate_Req(int taskId) {
		// One byte: the task id truncated to a byte. deal_Login_Rep and the 20208 handler send 0
		// and 1.
		byte[] SendPacket = { (byte) taskId };
		MsgFrame.SendPacket(SendPacket, 22004);
	}

	/**
	 * 创建角色请求
	 */
	public void send_CreatRole_Req(int nDefaultID, String strNickname, String UserProvince, String UserCity,
			int DefaultHead, int[] iHeroID) {
		// 76-byte buffer: default-id byte, a zero short, 40-byte nickname, 10-byte province and
		// city, three hero ints and the head byte. A default head of 1 with ids sends those ids;
		// otherwise fixed ids are sent, the third one chosen by nDefaultID. With DefaultHead 1 the
		// lobby opens before the 20208 reply arrives.
		ShowTip("请求创建角色,请稍等...", 0);
		byte[] SendPacket = new byte[1 + 2 + 40 + 10 + 10 + 12 + 1];
		int pos = 0;
		SendPacket[pos++] = (byte) nDefaultID;
		pos = GraphicsUtil.insertShortToPack((short) 0, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(strNickname, 40, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(UserProvince, 10, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(UserCity, 10, SendPacket, pos);
		if (DefaultHead == 1 && iHeroID != null) {
			pos = GraphicsUtil.insertIntToPack(iHeroID[0], SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(iHeroID[1], SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(iHeroID[2], SendPacket, pos);
		} else {
			if (nDefaultID == 1) {
				pos = GraphicsUtil.insertIntToPack(400109, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(500209, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(301409, SendPacket, pos);
			} else {
				pos = GraphicsUtil.insertIntToPack(400109, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(500209, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(301709, SendPacket, pos);
			}
		}
		SendPacket[pos++] = (byte) DefaultHead;
		MsgFrame.SendPacket(SendPacket, 20301);
		if (DefaultHead == 1 && MainActivity.mSwitchView.mLoginModule != null) {
			MainActivity.mSwitchView.mLoginModule.closeDialog();
			MainActivity.mSwitchView.showLobbyScreen();
			// 友盟统计
			mActivity.umengEvent("94", "创建角色", "创建角色成功");
			// TalkingGame 统计
			mActivity.talkingGameEvent("94", "创建角色", "创建角色成功");
		}
	}

	/**
	 * 创建桌子请求
	 *
	 * @param Password
	 *            密码
	 * @param gameMode
	 *            游戏模式
	 * @param MaxPlayer
	 *            最大人数
	 * @param MinPlayer
	 *            最少人数
	 */
	public void send_CreatTable_Req(String tablename, String Password, int gameMode, int minLv, int MaxPlayer, int MinPlayer) {
		// Starts the timing event that deal_CreatTable_Rep ends and counts creations. The buffer
		// is 78 bytes by default, 81 in 10088 and 83 in 20000, where the mode is an int.
		MainActivity.mActivity.onEventBegin("发起创建桌子协议到协议返回时间差", "117");
		MainActivity.creatTableNum++;
		GraphicsUtil.pt("extype=" + gameMode);
		GraphicsUtil.pt("minLv=" + minLv);
		byte[] SendPacket = new byte[50 + 16 + 2 + 1 + 1 + 2 + 1 + 4 + 1];
		if (Def.GAMEVRESION == 10088) {
			SendPacket = new byte[50 + 16 + 2 + 1 + 1 + 2 + 1 + 1 + 4 + 1 + 1 + 1];
		}
		if (Def.GAMEVRESION == 20000) {
			SendPacket = new byte[50 + 16 + 4 + 1 + 1 + 2 + 1 + 1 + 4 + 1 + 1 + 1];
		}
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(tablename, 50, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
		if (Def.GAMEVRESION == 20000) {
			pos = GraphicsUtil.insertIntToPack(gameMode, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertShortToPack((short) gameMode, SendPacket, pos);
		}

		SendPacket[pos++] = (byte) MaxPlayer;
		SendPacket[pos++] = (byte) MinPlayer;

		pos = GraphicsUtil.insertShortToPack((short) minLv, SendPacket, pos);// 最低级别
		SendPacket[pos++] = (byte) 0;
		if (Def.GAMEVRESION >= 10088) {
			SendPacket[pos++] = (byte) 0;
		}
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);

		// The player-count mode byte is 3 for 3v3, 2 for model 38 and 1 otherwise, model 17
		// included.
		if (MainActivity.m_CurrentInModeInfo.nModel == 17) {
			SendPacket[pos++] = (byte) 1;
		} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
			SendPacket[pos++] = (byte) 3;
		} else if (MainActivity.m_CurrentInModeInfo.nModel == 38) {
			SendPacket[pos++] = (byte) 2;
		} else {
			SendPacket[pos++] = (byte) 1;
		}
		if (Def.GAMEVRESION >= 10088) {
			SendPacket[pos++] = (byte) 0;
			SendPacket[pos++] = (byte) 0;
		}
		MsgFrame.SendPacket(SendPacket, 20501);
	}

	/**
	 * 请求用户基本信息
	 *
	 * @param uid
	 *            用户名
	 */
	public void send_Userbaseinfo_Req(String uid) {
		// 56-byte buffer holding a 48-byte name. deal_UserBaseInfo_Rep decodes the 21405 reply
		// with saving.
		GraphicsUtil.pt("name:" + uid + ";");
		int len = 48 + 8;
		byte[] SendPacket = new byte[len];
		GraphicsUtil.insertStringToPack(uid, 48, SendPacket, 0);
		MsgFrame.SendPacket(SendPacket, 21404);
	}

	/**
	 * 用户 查看详细 玩家信息
	 *
	 * @param zhangHao
	 *            用户id
	 */
	public void send_UserDetail_Req(String zhangHao, int type) {
		// A null name sends nothing. Otherwise 48 bytes go out: the 40-byte name and two zero
		// ints, command 21402; the 21403 reply fills the detail views.
		if (zhangHao != null) {
			GraphicsUtil.pt("send name=" + zhangHao + "; ;");
			byte[] SendPacket = new byte[40 + 4 + 4];
			int pos = 0;
			pos = GraphicsUtil.insertStringToPack(zhangHao, 40, SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
			MsgFrame.SendPacket(SendPacket, 21402);
		}
	}

	// ******其他******

	/**
	 * 请求进入某个页面
	 *
	 * @param enterMode
	 *            进入模式
	 * @param Stage
	 *            大区
	 * @param Mode
	 *            房间模式
	 * @param sex
	 *            为1时最后一个字段为0，否则为0x0101
	 */
	public boolean send_EnterPage_Req(int enterMode, int Stage, int Mode, int sex) {
		// Match modes (model class 5) never send this request. Inside the debounce window it only
		// closes the lobby dialog and returns false. The mode and section names are stored so
		// deal_EnterPage_Rep can publish them on success. The 20-byte packet ends with 0 for sex 1
		// and 0x0101 otherwise.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
			return false;
		}
		GraphicsUtil.pt("page enterType:" + enterMode + "type：" + sex);
		if (!checkDoubleClick(1000)) {
			if (MainActivity.mSwitchView.currentView == 1) {
				GraphicsUtil.pt("close dialog...");
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			return false;
		}
		MainActivity.enterNum++;
		modeName = MainActivity.m_CurrentInModeInfo.getModelName(Mode);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(Stage); // 进入的是哪个大厅
		GraphicsUtil.pt("section=" + Stage);
		GraphicsUtil.pt("mode=" + Mode);

		byte[] SendPacket = new byte[4 + 4 + 4 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(enterMode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Stage, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Mode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		GraphicsUtil.pt("page type=" + sex);
		if (sex == 1) {
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		} else
		{
			pos = GraphicsUtil.insertIntToPack(0x0101, SendPacket, pos);
		}
		MsgFrame.SendPacket(SendPacket, 20401);
		return true;
	}

	/**
	 * 请求进入大厅(自动匹配)
	 *
	 * @param enterMode
	 *            进入模式
	 * @param Stage
	 *            大区
	 * @param Mode
	 *            房间模式
	 * @param sex
	 *            为1时最后一个字段为0，否则为0x0101
	 */
	public boolean send_EnterPage_Req_auto(int enterMode, int Stage, int Mode, int sex) {
		// Same packet as send_EnterPage_Req but without the match-mode check. The refresh timer
		// calls it with enter mode 4.
		GraphicsUtil.pt("当前type=" + sex + "show_type" + NewLobby.show_type);
		// 如有双击间隔 在这里处理
		if (!checkDoubleClick(1000)) {
			if (MainActivity.mSwitchView.currentView == 1) {
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			return false;
		}
		MainActivity.enterNum++;
		modeName = MainActivity.m_CurrentInModeInfo.getModelName(Mode);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(Stage); // 进入的是哪个大厅
		GraphicsUtil.pt("section=" + Stage);
		GraphicsUtil.pt("mode=" + Mode);
		byte[] SendPacket = new byte[4 + 4 + 4 + 4 + 4];

		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(enterMode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Stage, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Mode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);

		GraphicsUtil.pt("page type=" + sex);
		if (sex == 1) {
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertIntToPack(0x0101, SendPacket, pos);
		}
		MsgFrame.SendPacket(SendPacket, 20401);
		return true;
	}

	/**
	 * 请求成就
	 */
	public void send_UserAchinfo_Req(String Zhanghao) {
		// 48-byte buffer: the name and two zero ints. The reply is 20902.
		byte[] SendPacket = new byte[40 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(Zhanghao, 40, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20901);
	}

	/**
	 * 请求使用成就
	 */
	public void send_UserSelectUsingAch(int AchId) {
		// A 4-byte achievement id; the 20904 reply confirms it.
		byte[] SendPacket = new byte[4];
		int Pos = 0;
		Pos = GraphicsUtil.insertIntToPack(AchId, SendPacket, Pos);
		MsgFrame.SendPacket(SendPacket, 20903);
	}

	// *************************************
	// *****数据库成就查询协议******
	public static void send_GS_DBS_GET_MYACHINFO_TYPE_REQ(String zhangHao, int type) {
		// 49-byte buffer: the 48-byte name at offset 0 and the type byte right after it.
		byte[] SendPacket = new byte[48 + 1];
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(zhangHao, 48, SendPacket, 0);
		SendPacket[pos] = (byte) type;
		MsgFrame.SendPacket(SendPacket, 20906);
	}

	// *************************************

	// 处理元宝铜钱更新
	public void deal_updateYuanBao(byte[] PackBuff) {
		// Six ints. The first is logged, the second is stored in MySelfData.dianJuan, the next
		// three (reason and two changes) are logged, and the last is stored in MySelfData.yuanBao,
		// the balance needQuickBuy compares prices with.
		int pos = 0;
		try {
			int tongqian = GraphicsUtil.getIntFromPack(PackBuff, pos);
			GraphicsUtil.pt("tongqian:" + tongqian);
			pos += 4;
			int yuanbao = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("yuanbao:" + yuanbao);
			MainActivity.MySelfData.dianJuan = yuanbao;
			int whyntf = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("whyntf:" + whyntf);
			int changetongqian = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("changetongqian:" + changetongqian);
			int changeyb = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("changeyb:" + changeyb);
			int bfsgs_yuanbao = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("bfsgs_yuanbao:" + bfsgs_yuanbao);
			MainActivity.MySelfData.yuanBao = bfsgs_yuanbao;

			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send_buyTools(ToolsInfo ti) {
		// 192-byte buffer: the tag, payload short 11, 80 zero bytes, a 1 byte, base id, count,
		// then ints 1, 0 and 100, 80 more zero bytes, a 1 byte and an int 2. The tag is a new
		// random value that the 20803 handler compares.
		byte[] SendPacket = new byte[4 + 2 + 80 + (1 + 4 + 4 + 4 + 4 + 4) + 80 + (1 + 4)];
		int pos = 0;
		random = Math.abs(new Random(System.currentTimeMillis()).nextInt());// 保证请求的随机数不为负数
		pos = GraphicsUtil.insertIntToPack(random, SendPacket, pos);
		int Payload = 11;
		pos = GraphicsUtil.insertShortToPack((short) Payload, SendPacket, pos);
		pos += 80;
		SendPacket[pos++] = (byte) 1;
		int purpose = ti.baseid; // 道具编号
		pos = GraphicsUtil.insertIntToPack(purpose, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(random_num = (short) ti.count, SendPacket, pos);
		int allTimes = 1;
		pos = GraphicsUtil.insertIntToPack(allTimes, SendPacket, pos);
		int allTimes2 = 0;
		pos = GraphicsUtil.insertIntToPack(allTimes2, SendPacket, pos);
		allTimes2 = 100;
		pos = GraphicsUtil.insertIntToPack(allTimes2, SendPacket, pos);
		pos += 80;
		SendPacket[pos++] = (byte) 1;
		pos = GraphicsUtil.insertIntToPack(2, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20802);
	}

	/**
	 * Runs on a new thread with its own Looper, so the HttpFrame handler has a message queue;
	 * Looper.loop() keeps the thread serving it.
	 */
	public void doSendDataCollect(final int action) {

		new Thread(new Runnable() {

			@Override

			public void run() {

				Looper.prepare();

				HttpFrame http = new HttpFrame("http://203.0.113.29:5002/sgs/2.0/action.asp?action=" + action, new Handler() {

					@Override

					public void handleMessage(Message msg) {

						super.handleMessage(msg);
						GraphicsUtil.pt("http_result=" + (String) msg.obj);
					}

				});
				http.startService();
				Looper.loop();
			}

		}).start();
	}

	/**
	 * 更新道具的使用类型
	 *
	 * @param ti
	 *            道具
	 */
	private void doChangeGoodsActionType(ToolsInfo ti, boolean bShowTip) {
		// Bit 2 of bitmark32 sets the item's action type to 0. With bShowTip a use tip follows,
		// except for table type 14.
		if (IsBitFlagSet(ti.bitmark32, 2)) {
			ti.goodsActionType = 0;
			if (bShowTip&&ti.nTableType != 14) {
				ShowTip("【" + ti.GoodsName + "】使用成功", 0);
			}
		}
	}
	
	/**快速购买
	 * 
	 * @param baseid
	 * @param id 
	 * @param q 购买的个数
	 * @param handler
	 */
	public void doQuickBuy(final int baseid,
			final int id,final int q,final Handler handler)
	{
		// Sends area, account, goods id, the current time and the quantity to T.K.2 as signed JSON
		// encrypted with doAesByCfbPadding. The handler gets what 0 on success and 1 otherwise,
		// with the tips in obj, baseid in arg1, and the current yuanbao in arg2 when the reply has
		// it. A reply that cannot be read sends no message.
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.game.example:8000/?";
		
		JSONArray jsonArray = new JSONArray();
		nsh.putValueToJson(jsonArray, "area_id",String.valueOf(MainActivity.selectAreaID));
		nsh.putValueToJson(jsonArray, "user_name", MainActivity.m_tempStr_3);
		nsh.putValueToJson(jsonArray, "id", String.valueOf(id));
		Date date = new Date(System.currentTimeMillis());
		// Pattern kk gives hours 1 to 24, so the midnight hour is written as 24.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String time = sdf.format(date);
		nsh.putValueToJson(jsonArray, "time", time);
		nsh.putValueToJson(jsonArray, "q", String.valueOf(q));

		try
		{
			final String postDate= nsh.dealHttpParameterToJson(jsonArray,
					"YOUR_SIGN_KEY").toString();
			byte[] byteDate = NewStartHttp.doAesByCfbPadding(postDate);
			nsh.setCallBack(nsh.new HttpCallBack()
			{
				@Override
				public void dealHttpBack(String str)
				{
					GraphicsUtil.pt("post_dealHttpBack=" + str);
					try
					{
						JSONObject json = new JSONObject(str);

						String tips = json.getString("tips");
						Message msg = Message.obtain();
						msg.obj = tips;
						msg.arg1 = baseid;

						try
						{
							int yuanbao = (int) json.getInt("nCurrentYB");
							msg.arg2 = yuanbao;
						} catch (Exception e)
						{

						}

						if (nsh.checkState(json, null))
						{
							json.getString("goods");
							
							msg.what = 0;
						} else
						{
							msg.what = 1;
						}
						handler.sendMessage(msg);
					} catch (Exception e)
					{
					}
				}
			}, "T.K.2", null, byteDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**快速购买
	 * 
	 * @param baseid
	 * @param id 
	 * @param handler
	 */
	public void doQuickBuy(final int baseid,
			final int id,final Handler handler)
	{
		// Buys a single unit.
		doQuickBuy(baseid,id,1,handler);
	}
	
	/**快速购买，直接参数是物品的类型
	 * 
	 * @param goodsType
	 * @param handler
	 */
	public void doQuickBuy(final int goodsType,final Handler handler)
	{
		// Looks up the quick-buy entry by type and returns without any request when none exists.
		// No quantity is sent, and arg1 carries the goods type.
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.game.example:8000/?";
		
		JSONArray jsonArray = new JSONArray();
		nsh.putValueToJson(jsonArray, "area_id",String.valueOf(MainActivity.selectAreaID));
		try 
		{
			String userName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
			nsh.putValueToJson(jsonArray, "user_name",userName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			nsh.putValueToJson(jsonArray, "user_name","name_2UTF8_error");
		}
		
		final QuickBuyGoods qbg = getQuickBuyGoodsByType(goodsType);
		if(qbg==null)
		{
			return;
		}
		nsh.putValueToJson(jsonArray, "id", String.valueOf(qbg.goodsId));
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		String time = sdf.format(date);
		nsh.putValueToJson(jsonArray, "time", time);
		
		try
		{
			final String postDate= nsh.dealHttpParameterToJson(jsonArray,
					"YOUR_SIGN_KEY").toString();
			byte[] byteDate = NewStartHttp.doAesByCfbPadding(postDate);
			nsh.setCallBack(nsh.new HttpCallBack()
			{
				@Override
				public void dealHttpBack(String str)
				{
					GraphicsUtil.pt("post_dealHttpBack=" + str);
					try
					{
						JSONObject json = new JSONObject(str);

						String tips = json.getString("tips");
						Message msg = Message.obtain();
						msg.obj = tips;
						msg.arg1 = qbg.goodsType;

						if (nsh.checkState(json, null))
						{
							json.getString("goods");
							msg.what = 0;
						} else
						{
							msg.what = 1;
						}
						handler.sendMessage(msg);
					} catch (Exception e)
					{
					}
				}
			}, "T.K.2", null, byteDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/** 计算目标对象在容器对象中居中时的偏移 */
	public static int getMidPos(int containerObjWid,int dstObjWid)
	{
		// For example a 100-wide container and a 30-wide object give 35.
		return (containerObjWid-dstObjWid)/2;
	}
	
	public static void fillRect(int color,float cardx,float cardy,float cardWid,float cardHei)
	{
		// The coordinates are truncated to int, and the GraphicsUtil screen height is passed along
		// with them.
		CTexture.fillRect(color, (int) cardx,
				(int) (cardy),(int) (cardWid), (int) (cardHei) , GraphicsUtil.m_height);
	}
	
	/**
	 * 播放游戏外的声音
	 * @param soundName
	 */
	public static void playOutsideGameSound(String soundName)
	{
		if(soundName==null||soundName.length()<=0) return;
		// A name such as click plays snd/outsidegame/click.ogg, with both flags false.
		SoundManager.playSound(String.format("snd/outsidegame/%s.ogg", soundName),false,false);
	}
	
	
	/**邀请后同意或者拒绝
	 * 
	 * @param isAgree
	 * @param tableId
	 * @param name
	 */
	public void acceptOrRefuseInvite(boolean isAgree,int tableId,String name)
	{
		// 49-byte buffer: the agree byte, the table id, the 40-byte inviter name and an int 1.
		byte[] p = new byte[49];
		byte r=(byte) ((isAgree)?1:0);
		int index = 0;
		p[index++] = r;
		index = GraphicsUtil.insertIntToPack(tableId, p, index);
		index = GraphicsUtil.insertStringToPack(name, (short) 40, p, index);
		GraphicsUtil.insertIntToPack(1, p, index);
		MsgFrame.SendPacket(p, 20418);
		GraphicsUtil.pt("邀请_isAgree="+isAgree+",tableId="+tableId+",name="+name);
	}
	
	/** 邀请好友
	 * 
	 * @param name
	 */
	public void inviteOthers(String name)
	{
		// 44-byte buffer: the table id and a 40-byte name. The 20416 reply updates that friend's
		// invite state.
		if (mTableSetting==null)
		{
			GraphicsUtil.pt("邀请好友出错，没桌子号");
		} else
		{
			byte[] p = new byte[44];
			int index = GraphicsUtil.insertIntToPack(mTableSetting.tbl_id, p, 0);
			GraphicsUtil.insertStringToPack(name, (short) 40, p, index);
			MsgFrame.SendPacket(p, 20415);
			GraphicsUtil.pt("邀请好友_tableID="+mTableSetting.tbl_id+",name="+name);
		}
	}
	
	/**统计各势力的胜场、负场或逃跑总数
	 * 
	 * @param type 1胜场 2负场 3逃跑
	 * @param ubd
	 * @return
	 */
	public int getTotalGuoCount(int type,UserBaseData ubd)
	{
		// Sums one kind of result over the five factions; wins of 1, 2, 3, 4 and 5 give 15. An
		// unknown type, or a missing score record, gives 0.
		int sum=0;
		final UserBaseData.TGuoScoreItem ubd_guo = ubd.sguo;
		if(ubd_guo==null)
		{
			return sum;
		}
		switch (type)
		{
		case 1:
			//胜场=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.win;
			sum+=ubd_guo.wei.win;
			sum+=ubd_guo.shu.win;
			sum+=ubd_guo.wu.win;
			sum+=ubd_guo.qun.win;
			break;
		case 2:
			//负场=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.lost;
			sum+=ubd_guo.wei.lost;
			sum+=ubd_guo.shu.lost;
			sum+=ubd_guo.wu.lost;
			sum+=ubd_guo.qun.lost;
			break;
		case 3:
			//逃跑=野+魏+蜀+吴+群
			sum+=ubd_guo.ye.runaway;
			sum+=ubd_guo.wei.runaway;
			sum+=ubd_guo.shu.runaway;
			sum+=ubd_guo.wu.runaway;
			sum+=ubd_guo.qun.runaway;
			break;
		default:
			break;
		}
		return sum;
	}
	
	/** 某一势力的胜场与负场之和（1野 2魏 3蜀 4吴 5群） */
	public int getTotoalGuoPowerDividend(int covitPos,UserBaseData ubd)
	{
		// Wins plus losses for one faction; runaways are left out.
		int sum=0;
		final UserBaseData.TGuoScoreItem ubd_guo = ubd.sguo;
		if(ubd_guo==null) return sum;
		switch (covitPos)
		{
		case 1:
			sum+=ubd_guo.ye.win;
			sum+=ubd_guo.ye.lost;
			break;
		case 2:
			sum+=ubd_guo.wei.win;
			sum+=ubd_guo.wei.lost;
			break;
		case 3:
			sum+=ubd_guo.shu.win;
			sum+=ubd_guo.shu.lost;
			break;
		case 4:
			sum+=ubd_guo.wu.win;
			sum+=ubd_guo.wu.lost;
			break;
		case 5:
			sum+=ubd_guo.qun.win;
			sum+=ubd_guo.qun.lost;
			break;
		default:
			break;
		}
		return sum;
	}
	
	/**发送新手引导模块完成进度
	 * 
	 * @param model 模块现在完成了
	 * @param section 此段已经学完
	 */
	public void sendClientTraining(int model,int section)
	{
		// 8-byte buffer: model and section ints.
		byte[] p = new byte[8];
		int index = GraphicsUtil.insertIntToPack(model, p, 0);
		GraphicsUtil.insertIntToPack(section, p, index);
		MsgFrame.SendPacket(p, 20420);
	}
	public boolean isNewcomerTask(int taskid)
	{
		// Tasks 111 to 115 inclusive; the 22010 handler skips their completion tip.
		return taskid>=111&&taskid<=115;
	}

	/**
	 * 回到新手场景(闯关结束)
	 * 
	 * 
	 */
	public void backToNewcomerScene(final boolean completeGame)
	{
		// Always returns to the lobby view. A completed game also updates the newcomer scene's
		// counter for the current mode's task.
		MainActivity.mSwitchView.showNewLobbyView();
		if(completeGame)
		{
		     if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null&&MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene()!=null
			     &&MainActivity.m_CurrentInModeInfo!=null)
		     {
			      MainActivity.mActivity.mGameTable.newLobbyInstance.
			      getNewcomerScene().updatequestIconListCount(MainActivity.m_CurrentInModeInfo.taskid);
		     }
		}
	}
	
	public synchronized void tweenKillTarget(BaseModule target)
	{
		// Only kills tweens that the manager holds for target; any exception is printed.
		if(tweenManager==null||target==null)
		{
			return;
		}
		try {
			if(tweenManager.containsTarget(target))
			{
				tweenManager.killTarget(target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**从物品config列表中拿到某种物品Toolsinfo
	 * 
	 * @param baseid
	 * @return
	 */
	public ToolsInfo getToolsinfoFromCfg(final long baseid)
	{
		// Compares configID with baseid as a long and returns the first match, or null.
		if(goodsConfigList!=null)
		{
			int size=goodsConfigList.size();
			for (int j = 0; j < size; j++)
			{
				ToolsInfo ti=goodsConfigList.elementAt(j);
				if(ti.configID==baseid)
				{
					return ti;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**计算两个日期之间相差的天数
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public int getIntervalDays(Date startDate,Date endDate)
	{
		// Divides the millisecond difference by one day and truncates toward zero: 36 hours give
		// 1, minus 36 hours give -1. A null date returns -1.
		if(startDate==null||endDate==null)
		{
			return -1;
		}
        long endTime = endDate.getTime() ;
        long startTime = startDate.getTime() ;
        long l=endTime-startTime;
        long d=l/(24*60*60*1000);
        int days = (int) d;
        return days;
    }
	
	/**雷达组队
	 * 
	 * @param nicName
	 * @param nAction
	 */
	public void sendRadarReq(String nicName,int nAction)
	{
		// 57-byte buffer: 40-byte name, action byte, longitude and latitude times 10000 as ints,
		// then ints 5 and 2. A longitude of 116.3974 becomes 1163974. Action 0 also sets the radar
		// state to 3.
		byte[] p=new byte[57];
		int index= 0;
		index=GraphicsUtil.insertStringToPack(nicName, (short)40, p, index);
		p[index++]=(byte)nAction;
		index=GraphicsUtil.insertIntToPack((int)(longitude*10000), p,index);
		index=GraphicsUtil.insertIntToPack((int)(latitude*10000), p,index);
		index=GraphicsUtil.insertIntToPack(5, p,index);
		GraphicsUtil.insertIntToPack(2, p,index);
		MsgFrame.SendPacket(p, 21650);
		if(nAction==0)
			RadarCreatGame.currentState=3;
	}
	public void getLatAndLongi()
	{
		// Starts location updates through the activity's listener with a one-second GPS interval;
		// a return value of -2 is logged as a key error.
		int ret = TencentMapLBSApi.getInstance().requestLocationUpdate(MainActivity.mActivity,MainActivity.mActivity.locListener);
		TencentMapLBSApi.getInstance().setGPSUpdateInterval(1000);
		if (ret == -2)
		{   
			GraphicsUtil
					.pt("Key不正确. 请在manifest文件中设置正确的Key");
		}
	}
	
	/**显示元宝tip或不显示
	 * 
	 * @param show
	 */
	public void showYuanBaoTip(final boolean show)
	{
		// Creates the dialog on first show and reuses it; hiding does nothing if it was never
		// created.
		if(show)
		{
			if(alertNotEnoughYljDlg==null)
			{
				alertNotEnoughYljDlg=new AlertNotEnoughYljDlg(mContext);
			}
			alertNotEnoughYljDlg.showDialog(2);
		}else{
			if(alertNotEnoughYljDlg!=null)
			{
				alertNotEnoughYljDlg.closeDialog();
			}
		}
	}
	
	/**返回百分比
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public float getPercent(int a,int b)
	{
		// Returns a/b rounded to four decimal places and multiplied by 10000, so 3 of 8 gives
		// 3750, that is 37.50%. A zero divisor returns 0.
		float prc;
		if(b==0)
		{
			return 0;
		}else
		{
			GraphicsUtil.pt("up="+a);
			GraphicsUtil.pt("down="+b);
			prc=(float)a/(float)b;
			GraphicsUtil.pt("prc="+prc);
			prc=Math.round(prc*10000.0f);
			GraphicsUtil.pt("prc="+prc);
		}
		return prc;
	}

	/**
	 * 处理武将推荐相关操作
	 * 
	 * 
	 */
	public void startRecommend()
	{
		// A missing or bad stored time makes Long.parseLong throw NumberFormatException, which
		// leaves lastShowTime at 0, so the cool-down counts as over.
		showRecommendTimeUp=false;
		showRecommendFlag=true;
		//从配置文件中读取上次显示推荐的时间。
		long lastShowTime=0;
		try{
			lastShowTime=Long.parseLong(ConfigAbout.Readconfig("RecommendRealTime"));
			GraphicsUtil.pt("tj_local lastShowTime="+lastShowTime);
		}catch(NumberFormatException e){
			
		}
		//跟现在的时间相减。
		long leftTime=System.currentTimeMillis()-lastShowTime;
		GraphicsUtil.pt("tj_local leftTime_before(秒)="+leftTime/1000);
		//如果结果是负值或不小于4小时，leftTime取0，否则不变。
		if(leftTime<0||leftTime>=4*60*60*1000)
		{
			leftTime=0;
		}
		GraphicsUtil.pt("tj_local leftTime_after(秒)="+leftTime/1000);
		//leftTime等于0，说明直接显示武将推荐界面，否则进行延时发送消息。
		if(leftTime==0)
		{
			showRecommendTimeUp=true;
			GraphicsUtil.pt("tj_直接显示武将推荐");
		}
		else
		{
			// If the dialog was last shown one hour ago, leftTime is 3,600,000 and the delay is
			// 10,800,000 ms, three hours.
			doRecommendTimeUp((int)((4*60*60*1000)-leftTime));
		}
	}
	/**
	 * 设定推荐界面的延时出现功能
	 * 
	 * @param leftTime
	 */
	public void doRecommendTimeUp(final int leftTime)
	{
		GraphicsUtil.pt("tj_延时发送时间(秒)_"+leftTime/1000);
		// Message what 1 carries the delay in arg1; recommendHandler reschedules actionThread with
		// it.
		Message msg=Message.obtain();
		msg.what=1;
		msg.arg1=leftTime;
		recommendHandler.sendMessage(msg);
	}
	
	/**
	 * 显示推荐界面
	 * 
	 * 
	 */
	public void showRecommend()
	{
		// The dialog is not shown in the newcomer section, or while the lobby's game state is 1 or
		// 2.
		if ((MainActivity.mActivity.mGameTable.newLobbyInstance!=null 
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.isInNewcomerSection)
			||(MainActivity.mActivity.mGameTable.newLobbyInstance!=null&&
				(MainActivity.mActivity.mGameTable.newLobbyInstance.currentGameState==2||
				MainActivity.mActivity.mGameTable.newLobbyInstance.currentGameState==1)))
			return;
		//显示条件：现在不在新手场景，游戏状态不是1或2，时间到了，flag是true。
		//如果符合条件，显示武将推荐界面，并将showRecommendTimeUp设为false，
		if(!NewLobby.needShowTip&&showRecommendTimeUp&&showRecommendFlag)
		{
			GraphicsUtil.pt("tj_显示武将推荐界面");
			// Both flags are cleared before the next cool-down is scheduled, so recommendHandler
			// accepts the new delay. The dialog is then shown through message what 0.
			showRecommendTimeUp=false;
			showRecommendFlag=false;
			int leftTime=(int) (saveLeftRecommendTime());
			doRecommendTimeUp(leftTime);
			Message msg=Message.obtain();
			msg.what=0;
			recommendHandler.sendMessage(msg);
		}
	}
	
	public long saveLeftRecommendTime()
	{
		// Stores the current time as the last display time and returns the full four-hour delay.
		ConfigAbout.WriteConfig("RecommendRealTime", String.valueOf(System.currentTimeMillis()));
		return 4*60*60*1000L;
	}
	
	/**获取推荐记录vector
	 * 
	 * @return
	 */
	public RecommendStack getRecommendStack()
	{
		// Rebuilds the stack from its Base64 config value, or starts an empty one when there is
		// none. A value that cannot be decoded gives null.
		String value=ConfigAbout.Readconfig("recommendStackLabel");
		if(value!=null&&value.length()>0)
		{
			//从字符串构造recommendRecord
			recommendStack=genRecommendRecord(value);
		}
		else
		{
			//生成新的recommendRecord
			recommendStack=new RecommendStack();
		}
		return recommendStack;
	}
	
	public void recordTuijianAction(int wujiangID)
	{
		// When the stack cannot be read, the push is skipped and writeRecommendRecord writes
		// nothing.
		recommendStack=getRecommendStack();
		if(recommendStack!=null)
		{
			recommendStack.push(wujiangID);
		}
		writeRecommendRecord();
	}
	
	public void writeRecommendRecord()
	{
		if(recommendStack!=null)
		{
			// Serializes the stack with Java object serialization and stores it Base64-encoded
			// under recommendStackLabel; failures are printed.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				ObjectOutputStream oos=new ObjectOutputStream(baos);
				oos.writeObject(recommendStack);
				String object = new String(Base64.encode(baos.toByteArray()));
				//关闭oos baos
				oos.close();
				baos.close();
				ConfigAbout.WriteConfig("recommendStackLabel", object);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public RecommendStack genRecommendRecord(final String value)
	{
		// Returns null when decoding or deserializing fails; the exception is printed.
		RecommendStack recommendStack=null;
		//Base64解码
		byte[] Bytes = Base64.decode(value);
		ByteArrayInputStream bais = new ByteArrayInputStream(Bytes);
		try
		{
			ObjectInputStream ois=new ObjectInputStream(bais);
			recommendStack=(RecommendStack) ois.readObject();
			//关闭ois bais
			ois.close();
			bais.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return recommendStack;
	}

	
	/**获取同一baseid物品的个数总和
	 * 
	 * @param baseid
	 * @return
	 */
	public ToolsInfo getGoodsTotalCountByBaseID(int baseid)
	{
		// Reads Goods through MainActivity.mSwitchView.mDealLogicFrame, not through this instance.
		// Returns a copy of the last matching entry with count set to the sum; entries with 3 and
		// 5 give 8. Returns null when Goods is null or nothing matches.
		int sum=0;
		ToolsInfo good=null;
		Vector<ToolsInfo> Goods=MainActivity.mSwitchView.mDealLogicFrame.Goods;
		if(Goods!=null){
		final int gsize=Goods.size();
		for (int i = 0; i < gsize; i++)
		{
			if(Goods.elementAt(i).baseid==baseid)
			{
				good = new ToolsInfo();
				sum+=Goods.elementAt(i).count;
				good.update(Goods.elementAt(i));
				good.setnTableType();
			}
		}
		if (good!=null)
		{
			good.count=sum;
		}
		return good;
		}else{
			return null;
		}
	}
	
	public Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		// Draws the bitmap into a new ARGB_8888 bitmap through a colour matrix with saturation 0,
		// giving a grey copy of the same size; a null input gives null.
		Bitmap bmpGrayscale;
		if(bmpOriginal==null)
		{
			bmpGrayscale=null;
		}
		else
		{        
			int height = bmpOriginal.getHeight();
			int width = bmpOriginal.getWidth();   
		       
			bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
			Canvas c = new Canvas(bmpGrayscale);   
			Paint paint = new Paint(); 
			ColorMatrix cm = new ColorMatrix();   
			cm.setSaturation(0);   
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);    
			paint.setColorFilter(f);   
			c.drawBitmap(bmpOriginal, 0, 0, paint);   
		}
		return bmpGrayscale;
	}
}
