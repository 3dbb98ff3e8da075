package com.bf.sgs.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import aurelienribon.tweenengine.TweenManager;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.dialog.AlertNotEnoughYljDlg;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.HappyGuide;
import com.bf.sgs.dialog.KeyFilter;
import com.bf.sgs.dialog.RecommendDialog;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.RecommendGeneralInfo;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DealLogicFrame {
	public boolean bAutoRefresh_flag = false;
	public boolean bBreak_flag = false;	

	/**
	 * Bit flags for which table fields changed; each uses its own bit so several can be combined
	 * with OR.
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

	public static final int GuoZhan_Win = 1;
	public static final int GuoZhan_Lost = 2;
	public static final int GuoZhan_RunAway = 3;

	public static final int GuoZhan_Ye = 1;
	public static final int GuoZhan_Wei = 2;
	public static final int GuoZhan_Shu = 3;
	public static final int GuoZhan_Wu = 4;
	public static final int GuoZhan_Qun = 5;
	
	Context mContext;
	MainActivity mActivity;
	public TableSetting mTableSetting;
	
	private RecommendDialog recommendDialog;
	
	public boolean bHasDianJiang;
	public boolean bHasDianShenfen;
	public boolean bHasPingover;
	public boolean bNeedShowQuest;
	public PingMin cPingMin;
	public String sQuestUrl;
	int nCurrentPageID = -1;
	
	private String[] configXmlListName = new String[]{"Quest.xml", "Modes.xml",
			"Achievement.xml", "PackageCfg.xml", "rubbishfilter.xml",
			"dbs_clientserverpub.xml", "Recommend.xml","chrCfg.xml","cs_dbs_gs_mobilehappy1v1.xml"};
	
	public class PingMin {
		public float nPingMinSpeed;
		public int pos;
		/**
		 * The speed starts at 9999 so any real measured value will be lower and replace it.
		 */
		public PingMin() {
			nPingMinSpeed = 9999;
			pos = 0;
		}
	}
	public boolean bClick;

	public int nDianjiangCard=-1;
	public Timer time;
	public Vector<String> requesFindList;
	public Vector<FriendInfo> MyFriendList;
	public Timer timer;
	TimerTask timerTask;
	public int currentView = -1;
	public Vector<ToolsInfo> goodsConfigList;
	public QuickBuyGoods[] quickBuyGoodsList;
	public Vector<Integer> TaskAcceptable;
	public AlertNotEnoughYljDlg alertNotEnoughYljDlg;
	public Vector<SignInSevenInfo> vSignInSevenInfo;
	public Vector<RecommendGeneralInfo> vRecommendGeneralInfo;
	public VerifyPrompt beInviteToGame;
	HashMap<Integer, String> chatRepList;
	CreatRole mCreatRole;
	public int random;

	public int random_num;

	/**
	 * 重新登陆最多3次
	 */
	public final int nLimitReLogin = 3;
	public int nReloginCount = 0;
	public boolean bHasCancelLoginShop;

	public double longitude = 0.0;
	public double latitude = 0.0;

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

		// The level-experience table is read once when the frame is created.
		new XmlReader(mc, "data/dbs_levelexp.xml");
	}

	public static final String happyGuideConfigLabel = "happyGuideTextCompare";
	public static boolean happyGuideNeedFlicker;
	public HappyGuide happyGuide;
	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	public  void showHappyGuide(){
		if(happyGuide==null){
			happyGuide = new HappyGuide(mActivity);
		}
		happyGuide.showDialog();
	}
	public void closeHappyGuide(){
		if(happyGuide!=null){
			happyGuide.closeDialog();
		}
		
	}
	/**
	 * Returns null when the guide has never been shown.
	 */
	public String genHappyGuid(){
		if(happyGuide!=null){
			return happyGuide.genHappyGuid();
		}else{
			return null;
		}
	}
	
	public static int nCmdRecord;//回复协议的标记，为了记录最后一次回复的协议是什么
	
	public  float getTextScal(){
		// Text scale is the game height relative to 480; e.g. a 720-pixel height gives 1.5. It is
		// clamped to at least 1 so text never shrinks on shorter screens.
		float nTextScal = (float)MainActivity.nGameHeight/480f;
		if(nTextScal<1){
			nTextScal = 1;
		}
		return nTextScal;
	}
	
	public  void showRecommendDialog()
	{
		if(recommendDialog==null){
			recommendDialog = new RecommendDialog(mActivity);
		}
		recommendDialog.showDialog();
			
	}
	public  void closeRecommendDialog(boolean isOk)
	{
		if(recommendDialog!=null){
			recommendDialog.closeDialog(isOk);
		}
		
	}
	public static boolean showRecommendFlag ;
	public static boolean showRecommendTimeUp;
	/**
	 * Four hours in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000.
	 */
	final int showCoolDelay = 1000*60*60*4;
	final String recommendRealLabel = "RecommendRealTime";

	// 推荐冷却时间到后，若在大厅且不在个人中心，则标记可以显示推荐
	public Runnable actionThread = new Runnable() {
		@Override
		public void run() {
			DealLogicFrame.showRecommendTimeUp = true;
			GraphicsUtil.pt("tj_显示武将推荐时间到咯");
			// The show flag is set only when the current view is 1, the new lobby exists and the
			// personal center is not open; otherwise only the time-up flag is set.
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
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				DealLogicFrame.this.showRecommendDialog();
			} else if (msg.what == 1 && !DealLogicFrame.showRecommendTimeUp) {
				// Removing the pending callback first keeps at most one actionThread queued, so
				// repeated what-1 messages move the deadline instead of stacking runs.
				removeCallbacks(DealLogicFrame.this.actionThread);
				postDelayed(DealLogicFrame.this.actionThread, msg.arg1);
			}
		}
	};

	/**
	 * Returns every non-null entry with the given goods type, in array order. Returns an empty
	 * vector when nothing matches, but null when the goods list is not loaded.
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
	 * Returns the first matching entry only; later entries of the same type are never reached.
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

	public boolean needQuickBuy(int type) {
		QuickBuyGoods goods = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(type);
		// Returns true only when the goods exist and their price is at or below the player's
		// yuanBao; a missing type gives false.
		return goods != null && goods.goodsPrices <= MainActivity.MySelfData.yuanBao;
	}

	public  Vector<ToolsInfo> getGoods(){
		return Goods;
	}

	public static final int type_close_seat = 1;
	public static final int type_open_seat = 2;
	public static final int type_sitdown = 3;
	public static final int type_kickedout_seat = 4;

	Toast mToast;
	public void ShowTip(String strMsg, int nLong) {
		// Null or empty messages are skipped, so no blank toast is shown. The last toast is kept
		// so closeTip can cancel it.
		if (strMsg != null && strMsg.length() > 0) {
			mToast = Toast.makeText(mContext, strMsg, nLong);
			mToast.getView().setBackgroundResource(R.drawable.toastbg);
			mToast.show();
		}
	}
	public void closeTip() {
		if(mToast!=null)
			mToast.cancel();
	}


	/**
	 * Any exception while building or sending the log is caught and printed, so reporting never
	 * interrupts the caller.
	 */
	public void sendCode9Error() {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("currentView=");
			sb.append(mActivity.mSwitchView.currentView);
			sb.append("_SendHeartDelTime=");
			// Both values are elapsed milliseconds since the last heartbeat was sent and the last
			// package was received.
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

	public static boolean bSearchRoom;

	public static int happyModeMoney = 0;

	public static String sRoomNumberPrefix;
	public static String sectionName;
	public static String modeName;
	public int rememberSelectMode = -1;

	public static HashMap<Integer, Integer> userTotalExp;
	public List<Integer> shield_ids = new ArrayList<Integer>();

	public static final TweenManager tweenManager = new TweenManager();

	boolean bQuickGameFlag;

	RecommendStack recommendStack;
	final String recommendStackLabel = "recommendStackLabel";
	public static final String shopBaseUrl = "http://mobile.example:8000/?";

	/**
	 * Expansion-pack flags, one bit each, combined into a mask. Bit 12 and bits 20 to 24 are not
	 * assigned here.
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
	
	public KeyFilter filter;
	public SimpleInputDialgo sid_UseChangeName;
	/**
	 * A null nickName throws here; callers must pass a non-null string. Returns true only when
	 * both checks pass.
	 */
	public   boolean checkNicNamePass(String nickName) {
		boolean isnameok = true;
		// Matches a lone whitespace character or any name containing whitespace anywhere, e.g. "ab
		// c" is rejected. Spaces are checked before special characters, so only one tip is shown
		// per check.
		boolean m = nickName.matches("^(\\s|.*\\s+.*)$");
		if (m == true) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称中不许有空格", 0);
			isnameok = false;
		} else {
			// Both ASCII and full-width punctuation are listed, since nicknames may be typed with
			// either input style. find() rejects the name if any single character from the class
			// appears.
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
		return false;
	}

	/**
	 * Clears the VIP level of the named user in every cached copy that holds that nickname. All
	 * steps share one try block, so a failure in an early step skips the later ones.
	 */
	public  void removeVIP(String nickName) {
		try {
			// Here a null nickName throws and is caught, skipping the remaining updates.
			if (MainActivity.MySelfData != null
					&& MainActivity.MySelfData.nickname != null
					&& nickName.compareTo(MainActivity.MySelfData.nickname) == 0) {
				
				GraphicsUtil.pt("CLIENT_VIPLEVELINFO_REP_1");
				MainActivity.MySelfData.vip = 0;
			}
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
	private  void dealOperatetableseatRep(byte[] Package) {
		int pos = 0;
		// Packet layout: a 4-byte type int at offset 0 (1 close, 2 open, 3 invite, 4 kick), then a
		// 4-byte result int at offset 4. Only the kick type is acted on here; other types are only
		// logged.
		int nType  = GraphicsUtil.getIntFromPack(Package, pos);//1关闭，2，打开，3请入，4踢人
		pos += 4;
		int nCode  = GraphicsUtil.getIntFromPack(Package, pos);
		GraphicsUtil.pt("20511_type="+nType+",result="+nCode);
		if(nType == type_kickedout_seat){//踢人
			// A result of 1 means the kick succeeded and shows nothing; any other code shows a
			// tip, with a generic failure text for codes not listed below.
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

}
