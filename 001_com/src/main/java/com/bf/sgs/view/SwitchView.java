/*
 * Holds the objects that all screens share: the message logic, the network frame, the login
 * module, and the shop and rank views. It switches screens by setting currentView, showing either
 * the GL view or MainActivity.mViewFlipper, and telling the lobby or table what to show. Most show
 * methods first call leaveLobby, which only acts while currentView is still 1. They therefore set
 * the new currentView after that call, never before. The constructor registers this object in
 * MainActivity.mSwitchView and starts on the Welcome screen.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;

/**
 * The screen router. GL screens (start, lobby, table, game) are picked through GameTable.s_status
 * and the lobby/table objects; Canvas full screens (welcome, match rank, shop, end screen) go into
 * MainActivity.mViewFlipper, which covers the GL view while it shows one.
 * currentView: 0 login, 1 lobby, 2 table, 3 game, 4 web, 5 shop, 6 rank, 7 match rank.
 */
public class SwitchView {
	/**
	 * These are the values for the type argument of showTableInsideScreen. Only LeaveGame asks the
	 * server for the table state.
	 */
	public static final int EnterGame = 0;
	public static final int LeaveGame = 1;
	public static RankDlg mRankDlg;

	public MainActivity mActivity;
	public DealLogicFrame mDealLogicFrame;
	public MsgFrame msgframe;
	public Login mLoginModule;
	public TableInside mTableInside;
	public GameTable mGameTable;
	public MatchRankView mMatchRankView;
	public RankView mRankView;
	public ShopPay shopview;
	public PromptDialog ShopTip;
	public PreGameStart pgs;
	public int currentView;
	/** Where a web page or the shop was opened from: 0 login/mode screen, 1 lobby. */
	public int lastView;
	Context ctx;

	public SwitchView(Context context, MainActivity activity) {
		ctx = context;
		mActivity = activity;
		mDealLogicFrame = new DealLogicFrame(context, activity);
		msgframe = new MsgFrame(context, activity);
		MainActivity.mSwitchView = this; // Welcome's download thread reads it
		// the logo / config-download screen; it shows the GL view when it is done
		showInFlipper(new Welcome(context, activity).getView());
	}

	public void GC() {
		System.gc();
	}

	/** GL view on top, flipper hidden and emptied. */
	void showGL() {
		// The cached GameTable is refreshed from the activity every time the GL side is shown.
		mGameTable = mActivity.mGameTable;
		mActivity.game.setVisibility(View.VISIBLE);
		MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
		// Emptying the flipper drops its Canvas screen. Welcome and FlushView keep no reference
		// elsewhere, so a later showing needs a new instance.
		MainActivity.mViewFlipper.removeAllViews();
	}

	/** A Canvas full screen over the GL view. */
	void showInFlipper(View v) {
		// The view is first detached from any earlier parent, because a view cannot be added while
		// it still has one. This is how the cached shop and rank views can be shown again.
		MainActivity.mViewFlipper.removeAllViews();
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		MainActivity.mViewFlipper.addView(v);
		MainActivity.mViewFlipper.setVisibility(View.VISIBLE);
		// The GL view may not exist yet, so it is hidden only when it is present.
		if (mActivity.game != null)
			mActivity.game.setVisibility(View.INVISIBLE);
	}

	void leaveLobby() {
		NewLobby lobby = mActivity.mGameTable.newLobbyInstance;
		// Acts only while the lobby is current. The second argument tells leaveNewLobby whether
		// the outside chat dialog is open.
		if (currentView == 1 && lobby != null)
			lobby.leaveNewLobby(true, lobby.chatOutSideDialog != null && lobby.chatOutSideDialog.isShowing());
	}

	/** step 0 area + start buttons, 1 login form, 2 select mode (single play). */
	public void showLoginScreen(int step) {
		leaveLobby();
		currentView = 0;
		showGL();
		// The start screen is reset only after the game resources have finished loading.
		if (mActivity.mGameTable.m_start.gameResLoadOver)
			GameTable.s_status = 0; // back to the start screen (state 0 -> 8)
		if (mLoginModule == null) {
			mLoginModule = new Login(ctx, mActivity, step);
			// attached but not drawn: its init() dispatches on the step, its forms go to baseContainer
			mLoginModule.setVisibility(View.GONE);
			mActivity.baseContainer.addView(mLoginModule);
		} else {
			// A later call reuses the module and only changes its step.
			mLoginModule.setStep(step);
		}
	}

	public void showVisibleLoginEntry() {
		if (mLoginModule != null && mLoginModule.mLoginEntry != null)
			mLoginModule.mLoginEntry.visibleView();
	}

	public void showVisibleLoginEntry1() {
		showVisibleLoginEntry();
		if (mLoginModule != null && mLoginModule.mLoginEntry != null)
			mLoginModule.mLoginEntry.visibleUserPass();
	}

	/** Reads the area saved by SelectAreaDlg into the login state; called every frame. */
	public void loadSelectAreaData() {
		// When no area is saved, only the placeholder area text is set. The server address, port,
		// version and area id then stay unchanged.
		String area = ConfigAbout.Readconfig("area_str");
		if (area == null || area.length() == 0) {
			Login_SelectArea.area_str = "请选择大区";
			return;
		}
		Login_SelectArea.area_str = area;
		MainActivity.AreaName = ConfigAbout.Readconfig("AreaName");
		MainActivity.bhaveAct = "true".equals(ConfigAbout.Readconfig("bhaveAct"));
		// If PORT, GAMEVRESION or selectAreaID is missing or not a number, the remaining parses
		// are skipped. msgframe still receives whatever IP and port Def holds at that point.
		try {
			Def.IP = ConfigAbout.Readconfig("IP");
			Def.PORT = Integer.parseInt(ConfigAbout.Readconfig("PORT"));
			Def.GAMEVRESION = Short.parseShort(ConfigAbout.Readconfig("GAMEVRESION"));
			MainActivity.selectAreaID = Integer.parseInt(ConfigAbout.Readconfig("selectAreaID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		msgframe.setIPAndPort(Def.IP, Def.PORT);
	}

	/** The area dialog opened: fetch the list if there is none yet, and rebuild its rows. */
	public void refreshAreaList() {
		if (mLoginModule == null)
			return;
		// The server list is fetched only while no area info is loaded. The dialog's rows are
		// rebuilt through message 0 in either case.
		if (MainActivity.m_AreaInfo == null)
			mLoginModule.getServerList();
		SelectAreaDlg dlg = mLoginModule.mSelectArea == null ? null : mLoginModule.mSelectArea.mSelectAreaDlg;
		if (dlg != null && dlg.mRankView != null)
			dlg.mRankView.mHandler.sendEmptyMessage(0);
	}

	/** After login: the lobby with its full entry animation. */
	public void showNewLobbyView() {
		currentView = 1;
		showGL();
		mActivity.mGameTable.newLobbyInstance.showLobbyAnimation(NewLobby.SHOW_INTOLOBBY_FULLY);
	}

	/** Back to the lobby: its room list when a mode was entered, else the mode list. */
	public void showLobbyScreen() {
		if (mLoginModule != null)
			mLoginModule.removeAllViews();
		if ((currentView == 2 || currentView == 3) && mTableInside != null) { // leaves the table it comes from clean
			mTableInside.clearAll(true);
			mTableInside.clear();
		}
		currentView = 1;
		showGL();
		NewLobby lobby = mActivity.mGameTable.newLobbyInstance;
		int mode = NewLobby.SHOW_INTOLOBBY_FULLY;
		// Example: returning from a table of a class-5 mode while the lobby is on its room list
		// replays the match room-list entry. Without a current mode, or when the lobby is on
		// another section, the full lobby entry plays.
		if (MainActivity.m_CurrentInModeInfo != null && lobby.getCurrentSection() == NewLobby.ROOMLIST_SELECT_SECTION)
			mode = MainActivity.m_CurrentInModeInfo.getModelClass() == 5 ? NewLobby.SHOW_INTOROOMLIST_MATCH
					: NewLobby.SHOW_INTOROOMLIST;
		lobby.showLobbyAnimation(mode);
	}

	public void showTableInsideScreen(boolean isMaster, boolean isEnter, int type) {
		leaveLobby();
		currentView = 2;
		showGL();
		TableInside t = mActivity.mGameTable.m_table;
		// The table is bound to baseContainer and gets its master flag on every call. init runs
		// only when isEnter is true, so returning after a game keeps the table's current state.
		t.setInnerView(mActivity.baseContainer);
		t.setbIsMaster(isMaster);
		if (isEnter)
			t.init();
		GameTable.s_status = 2;
		if (type == LeaveGame)
			mDealLogicFrame.send_TableInfo_Req(1); // table state after the game
	}

	public void showGameTableScreen(byte[] pkg) {
		leaveLobby();
		currentView = 3;
		showGL();
		// Single play starts from the login module's mode list, so those views and any shop tip
		// dialog are removed before the game starts. Online play passes the package straight to
		// ProccesGameStart.
		if (Def.isSingleGame) {
			if (mLoginModule != null)
				mLoginModule.removeAllViews(); // the mode list single play started from
			if (ShopTip != null)
				ShopTip.closeDialog();
			mActivity.mGameTable.proccessSingleGameStart(pkg);
		} else {
			mActivity.mGameTable.ProccesGameStart(pkg);
		}
	}

	public void showMatchRank(int matchId, boolean canStart) {
		leaveLobby();
		currentView = 7;
		if (mMatchRankView == null)
			mMatchRankView = new MatchRankView(ctx);
		showInFlipper(mMatchRankView.getView());
		// The view is created once, put in the flipper, and only then updated with the match id.
		mMatchRankView.updateView(matchId, canStart);
	}

	/** The rank dialog over the lobby. */
	public void showNormalRank() {
		// Each call creates a new dialog and caches its rank view in mRankView.
		mRankDlg = new RankDlg(mActivity);
		mRankDlg.showDialog();
		mRankView = mRankDlg.mRankView;
	}

	/** A web page: 6 the charge page (ShopPay.OPEN_WEBVIEW_URL), else more games. */
	public void showMoregameScreen(int type) {
		// lastView only tells the lobby (1) apart from everything else (0).
		lastView = currentView == 1 ? 1 : 0;
		MyWebViewDlg.url = type == 6 ? ShopPay.OPEN_WEBVIEW_URL
				: Def.web("http://mobile.game.example:8080/sgs/2.0/moregame.asp?type=" + MainActivity.nChannels
						+ "&v=" + mActivity.getAppVersionName());
		MyWebViewDlg.getInstance().showDialog();
	}

	/** Opens the shop after its web login; page 0 goods, 1 charge; from 0 login/mode, 1 lobby. */
	public void doLoginShop(int page, int from) {
		// The shop login uses m_tempStr and m_tempStr_2 and runs only when the login entry exists.
		// The shop opens either way.
		if (mLoginModule != null && mLoginModule.mLoginEntry != null)
			mLoginModule.mLoginEntry.LoginShop(MainActivity.m_tempStr, MainActivity.m_tempStr_2);
		doShowShop(page, from);
	}

	public void doShowShop(int page, int from) {
		lastView = from;
		if (shopview == null)
			shopview = new ShopPay(ctx);
		// The charge page is a dialog over the current screen, so it leaves currentView and the
		// lobby as they are. Only the goods page becomes a full screen.
		if (page == 1) {
			ChargeDlg.getInstance().showDialog();
			return;
		}
		leaveLobby();
		currentView = 5;
		showInFlipper(shopview.getView());
	}

	/** Channels 61023/60023 end on the "more games" page. */
	public void showEndScreen() {
		// Shows a new FlushView each time, and currentView is not changed.
		showInFlipper(new FlushView(ctx, mActivity));
	}
}
