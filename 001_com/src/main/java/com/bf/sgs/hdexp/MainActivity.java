/*
 * Owns the static state the client shares and builds the UI in onCreate. It records the landscape
 * screen size and scale and hands the context to the helpers that need it. It then puts the GL
 * view driven by GameTable, hidden at first, and the view flipper into one AbsoluteLayout, both
 * covering the full game size. The lifecycle methods pause and resume the GL view's frame loop.
 * dxHandler turns numbered messages into shop and charge actions on the main thread. The remaining
 * methods are helpers for encryption, network info, zip unpacking, notices and event timing.
 */
package com.bf.sgs.hdexp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ViewFlipper;

import com.bf.sgs.GLGameSurfaceView;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.dialog.AchievDlgVer2;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.GameSetting;
import com.bf.sgs.dialog.GlobalNotic;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.info.AchvCriteriaEntry;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.info.FilterMsg;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.MyAchievement;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCBindBF;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.ShopPay;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.PullFilterParser;
import com.renvanex.woa.WoaSdk;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApiListener;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import library.opengles.FileManager;

/**
 * The single activity of the client. It holds the process-wide state the screens share, builds
 * the screen tree (GL view + view flipper in one AbsoluteLayout) and hands the back key to the
 * exit prompts.
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate and read by static users such as GLGameSurfaceView; it points at the
	 * activity created last.
	 */
	public static MainActivity mActivity;
	public static Context context;
	public static SwitchView mSwitchView;
	public static ViewFlipper mViewFlipper;
	public static Handler dxHandler;
	public static GameSetting GameSetting;

	/** Landscape screen size in pixels (width >= height). */
	public static int nGameWidth, nGameHeight;
	public static float nGameDensity;
	/** UI scale 1.0, 1.5 or 2.0; isScaled tells image loaders to magnify. */
	public static float scaled = 1.0f;
	public static boolean isScaled;
	/** Channel id of this build; the sources do not fix it, 0 matches none of the special ones. */
	public static int nChannels = 0;
	public static int ChannelMode;
	public static String UUID, imei, IMSI, model, phoneNumber;
	public static int sdkVersion;
	public static int isLock = 1;
	public static boolean bSilentMode, silentFlag, onBackGround, hasshowAction, HasLoginFlag, bhaveAct;

	public static int selectAreaID;
	public static String AreaName, ModeName, SectionName;
	public static AreaInfo[] m_AreaInfo;
	public static Vector<SgsModeInfo> mSgsModeInfo = new Vector<SgsModeInfo>();
	public static SgsModeInfo m_CurrentInModeInfo;
	public static int nSectionPos_InArray, enterNum, creatTableNum;

	public static UserBaseData MySelfData = new UserBaseData();
	/** tempId (as text) -> nickname of the other players met. */
	public static Map<String, String> User = new HashMap<String, String>();
	public static String cur_username, m_tempStr, m_tempStr_2, m_tempStr_3, m_tempStr_GongGao;

	public static Vector<LevelExperienceInfo> WenGuanVec = new Vector<LevelExperienceInfo>(),
			WuGuanVec = new Vector<LevelExperienceInfo>(), YongGuanVec = new Vector<LevelExperienceInfo>();
	public static Vector<QuestInfo> mSgsQuest = new Vector<QuestInfo>();
	public static Vector<com.bf.sgs.info.Achievement> mSgsAhievement = new Vector<com.bf.sgs.info.Achievement>();
	public static Vector<AchvCriteriaEntry> mSgsAchvCrits = new Vector<AchvCriteriaEntry>();
	public static Vector<MyAchievement> myAhievement = new Vector<MyAchievement>();
	public static com.bf.sgs.info.Achievement myUsingAchieve;
	public static int sumpoint;
	public static int yanlingCnt, yanlingJiaCnt, jiangHunCnt, zhaoMuLingCnt, happyBeanCnt, happyGoldCnt;
	public static Vector<MyMatchState> mMyMatches = new Vector<MyMatchState>();
	public static MyMatchScore mMyScore;
	public static ArrayList<MatchRankItem> mMatchTop10 = new ArrayList<MatchRankItem>();

	public static AchievDlgVer2 Achievement;
	public static PackageDialog pd;
	public static ChrSkinDlg skinMgr;
	public static FeedbackAgent agent;
	public static UCBindBF ucBind;

	/**
	 * Reconnect flags, read and written only through the accessors below.
	 */
	private static boolean bReConnect, bReConnect1;

	public GameTable mGameTable;
	public GLGameSurfaceView game;
	public AbsoluteLayout baseContainer;
	public CommonUtils comUtils;
	public HashMap<Integer, String> m_Wujiang;
	public HashMap<Integer, String> m_Skill;
	public HashMap<Integer, StringExpand[]> m_GoodsTip = new HashMap<Integer, StringExpand[]>();
	public List<FilterMsg> rubbishFilters;
	public String sms;
	public int smsgate;
	/** Radar room: a fix goes to DealLogicFrame and the open radar dialog. */
	public TencentMapLBSApiListener locListener = new TencentMapLBSApiListener() {
		@Override
		public void onLocationUpdate(double latitude, double longitude) {
			// The position is stored first, so the radar dialog reads the new fix when
			// dealAfterGetPos runs.
			mSwitchView.mDealLogicFrame.latitude = latitude;
			mSwitchView.mDealLogicFrame.longitude = longitude;
			NewLobby lobby = mGameTable == null ? null : mGameTable.newLobbyInstance;
			if (lobby != null && lobby.radarCreatGame != null)
				lobby.radarCreatGame.dealAfterGetPos();
		}
	};

	/**
	 * A FIFO filled by addGlobalNotice and drained by getGlobalNotice, each under this list's
	 * lock.
	 */
	private final LinkedList<StringExpand> globalNotices = new LinkedList<StringExpand>();
	private GlobalNotic globalNotic;
	/**
	 * Start times by event id. onEventEnd removes them, so an id that begins again before it ends
	 * overwrites the earlier start.
	 */
	private final Map<String, Long> eventBegins = new HashMap<String, Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sends to the game server happen on the UI thread in many places
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Set first, so code that reaches the activity through these statics works during the rest
		// of onCreate.
		mActivity = this;
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// max and min make the size landscape in any orientation; a 720x1280 portrait display
		// gives 1280x720.
		nGameWidth = Math.max(dm.widthPixels, dm.heightPixels);
		nGameHeight = Math.min(dm.widthPixels, dm.heightPixels);
		nGameDensity = dm.density;
		// For example, 800x480 gives 1.5, 854x480 gives 1.5 and 1280x720 gives 2.0. Anything
		// narrower than 800 or shorter than 480 stays at 1.0.
		scaled = nGameWidth >= 800 && nGameHeight >= 480 ? (nGameWidth < 1000 ? 1.5f : 2.0f) : 1.0f;
		isScaled = scaled != 1.0f;
		sdkVersion = Build.VERSION.SDK_INT;
		model = Build.MODEL;
		UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, and "0" keeps UUID usable as a string.
		if (UUID == null)
			UUID = "0";
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Vibrate counts as silent too; a missing AudioManager leaves the flag false.
		bSilentMode = am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;

		SoundManager.setContext(this);
		FileManager.setContext(this);
		ChrCfgHandler.setContext(this);
		MatchCfgParser_sax.setContext(this);
		// Messages posted from any thread are handled here on the main thread.
		dxHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dealDxMessage(msg.what);
			}
		};
		GameSetting = new GameSetting(this, this);

		baseContainer = new AbsoluteLayout(this);
		mViewFlipper = new ViewFlipper(this);
		mSwitchView = new SwitchView(this, this);
		GameSetting.ReadGameSetting(); // its AI speed goes out through the MsgFrame SwitchView made
		game = new GLGameSurfaceView(this);
		mGameTable = new GameTable(this, this, game);
		// The start screen and lobby are attached before the renderer is set, so they exist when
		// drawFrame first reaches GameTable.
		mGameTable.m_start = new PreGameStart(this, this);
		mGameTable.newLobbyInstance = new NewLobby();
		game.setRenderer(mGameTable);
		// Hidden until a screen shows the game; the frame loop skips drawing while the view is
		// invisible.
		game.setVisibility(View.INVISIBLE);
		// Both children cover the whole game area from 0,0. The flipper is added last, so it draws
		// on top of the GL view.
		baseContainer.addView(game, new AbsoluteLayout.LayoutParams(nGameWidth, nGameHeight, 0, 0));
		baseContainer.addView(mViewFlipper, new AbsoluteLayout.LayoutParams(nGameWidth, nGameHeight, 0, 0));
		setContentView(baseContainer);

		SingleGame.startThread();
		StatisticsData.getInstance().onCreateInit();
		WoaSdk.init(this);
	}

	/** What the dialogs and pay code post to dxHandler. */
	void dealDxMessage(int what) {
		// Codes without a case are ignored.
		switch (what) {
		case 100: // charge finished
			if (mSwitchView.ShopTip != null)
				mSwitchView.ShopTip.closeDialog();
			mSwitchView.mDealLogicFrame.ShowTip("充值成功", 1);
			break;
		case 110: // quick buy of CommonUtils.cardID / nType
			// Created on the first quick buy and reused afterwards.
			if (comUtils == null)
				comUtils = new CommonUtils(this);
			comUtils.doQuickBuy(CommonUtils.cardID, CommonUtils.nType);
			break;
		case 111: // quick buy answered
			mSwitchView.mDealLogicFrame.ShowTip(CommonUtils.qucik_str, 1);
			break;
		case 122: // offer to charge
			// Both charge offers use prompt type 19: 122 shows the shop's buy text and 150 a fixed
			// message.
			new VerifyPrompt(this, 19, this).showDialog(ShopPay.buyGoods_Str);
			break;
		case 150:
			new VerifyPrompt(this, 19, this).showDialog("元宝不足，是否充值？");
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the view resumes, so code that checks onBackGround sees the foreground
		// state.
		onBackGround = false;
		// Restarts the GL view's frame loop, which onPause stops.
		if (game != null)
			game.onResume();
		StatisticsData.getInstance().onResumeInit(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		onBackGround = true;
		if (game != null)
			game.onPause();
		StatisticsData.getInstance().onPauseInit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// In view 3, when the table has an exit dialog, back opens that dialog; anywhere else a
		// confirm prompt of type 4 asks instead.
		if (mSwitchView.currentView == 3 && mGameTable.getExitDlg() != null)
			mGameTable.getExitDlg().showExit();
		else
			new VerifyPrompt(this, 4, this).showDialog("确定要退出游戏吗？");
		// Back is always consumed, so the system never finishes the activity on it.
		return true;
	}

	public static int getMySelfTempID() {
		return MySelfData.nickname_usertempid;
	}

	public static String getNickName(int tmpId) {
		// Keys are the temp id as decimal text; an unknown id gives null.
		return User.get(String.valueOf(tmpId));
	}

	public static void setReConnect(boolean b) {
		bReConnect = b;
	}

	public static boolean getReConnect() {
		return bReConnect;
	}

	public static void setReConnect1(boolean b) {
		bReConnect1 = b;
	}

	public static boolean getReConnect1() {
		return bReConnect1;
	}

	/** Unpacks a downloaded zip into dir. */
	public static void upZipFile(File zipFile, String dir) throws Exception {
		ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipFile));
		try {
			byte[] buf = new byte[8192];
			// The trailing separator keeps a sibling such as dir2 from matching dir as a prefix.
			String root = new File(dir).getCanonicalPath() + File.separator;
			for (ZipEntry e; (e = zis.getNextEntry()) != null;) {
				File f = new File(dir, e.getName());
				// Entries whose resolved path falls outside dir, such as "../x", are skipped.
				if (!f.getCanonicalPath().startsWith(root))
					continue;
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parents are created for files whose directory entry is missing or comes later in
				// the zip.
				f.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(f);
				// Copies until the entry's end, where read returns -1.
				for (int n; (n = zis.read(buf)) > 0;)
					out.write(buf, 0, n);
				out.close();
			}
		} finally {
			zis.close();
		}
	}

	public String getAppVersionName() {
		try {
			String v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// "1.0" whenever the version name is null or can't be read.
			return v == null ? "1.0" : v;
		} catch (Exception e) {
			return "1.0";
		}
	}

	/**
	 * The analytics calls here are only logged through GraphicsUtil.pt.
	 */
	public void umengEvent(String id, String name, String label) {
		GraphicsUtil.pt("umeng:" + id + "," + name + "," + label);
	}

	public void talkingGameEvent(String id, String name, String label) {
		GraphicsUtil.pt("talkingdata:" + id + "," + name + "," + label);
	}

	public void setTDAccount(String account) {
		GraphicsUtil.pt("talkingdata account:" + account);
	}

	/** Starts a timed event; onEventEnd with the same id reports the elapsed ms. */
	public void onEventBegin(String label, String id) {
		// The label is not kept at the start; only the label passed to onEventEnd is reported.
		eventBegins.put(id, System.currentTimeMillis());
	}

	public void onEventEnd(String label, String id) {
		Long t = eventBegins.remove(id);
		// An end without a begin is dropped; otherwise the elapsed ms go to StatisticsData.
		if (t != null)
			StatisticsData.getInstance().onEventNew(System.currentTimeMillis() - t, id, label);
	}

	public void sendErrorLog(String log, String tag) {
		// The tag is prefixed with "sgs." in the Android log.
		android.util.Log.e("sgs." + tag, log);
	}

	/** Queues a server notice for the scrolling strip and starts the strip. */
	public void addGlobalNotice(StringExpand se) {
		synchronized (globalNotices) {
			globalNotices.add(se);
		}
		// The strip is created once and reused, and showDialog(false) is called for every notice
		// added.
		if (globalNotic == null)
			globalNotic = new GlobalNotic(this);
		globalNotic.showDialog(false);
	}

	/** The next queued notice, or null when none is left. */
	public StringExpand getGlobalNotice() {
		synchronized (globalNotices) {
			// poll returns null on an empty queue instead of throwing.
			return globalNotices.poll();
		}
	}

	/** Loads banned words from a downloaded file (files dir) or from the assets ("data/..."). */
	public void readFilterXml(String path) {
		try {
			InputStream is = path.startsWith("data/") ? getAssets().open(path) : openFileInput(path);
			// On failure rubbishFilters keeps its previous list.
			rubbishFilters = new PullFilterParser().parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setChannelTags() {
		GraphicsUtil.pt("channel tags:" + nChannels);
	}

	/** No log file is kept (GraphicsUtil.pt writes nothing). */
	public void clearLog() {
	}

	/** True when another process of this game is running. */
	public boolean TestBackGrgoundProgress() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> ps = am == null ? null : am.getRunningAppProcesses();
		// Any process other than this one whose name begins with com.bf.sgs counts, so other
		// processes of the same package also match.
		if (ps != null)
			for (ActivityManager.RunningAppProcessInfo p : ps)
				if (p.pid != android.os.Process.myPid() && p.processName != null
						&& p.processName.startsWith("com.bf.sgs"))
					return true;
		return false;
	}

	public boolean isWapLogin() {
		return HttpFrame.checkApnForProxy();
	}

	public String NetStateCheck() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		// Both results are failure texts: the first when no network is connected, the second when
		// one is.
		return ni == null || !ni.isConnected() ? "网络未连接" : "网络连接失败";
	}

	public String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Any exception, such as a missing service, gives null.
			return wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public String getIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (!a.isLoopbackAddress() && a instanceof java.net.Inet4Address)
						return a.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/** Encrypts a stored password (AgEncrypt, Base64 text); "" stays "". */
	public String AesEncString(String s) {
		// Empty input gives "" without encrypting, and so does any failure.
		if (s == null || s.length() == 0)
			return "";
		try {
			// NO_WRAP keeps the Base64 on one line, so it is stored as a single value.
			return Base64.encodeToString(new AgEncrypt().encrypt(s.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public String AesDecString(String s) {
		if (s == null || s.length() == 0)
			return "";
		try {
			// The reverse of AesEncString: Base64 decode, decrypt, then UTF-8. Bad input gives "".
			return new String(new AgEncrypt().decrypt(Base64.decode(s, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public void jumpToOtherActivity(Activity from, Class<?> to) {
		from.startActivity(new Intent(from, to));
	}

	/** China-Mobile SMS charge. */
	public void sendSms_YDCharge(String gate, String text) {
		try {
			// A plain text SMS to the gate number; failures are only printed.
			SmsManager.getDefault().sendTextMessage(gate, null, text, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
