/*
 * Drives the real MainActivity through skin, general, ranking, match and happy 1v1 screens, from
 * LobbyJobsTest.lobby() onward, by tapping views it reaches by reflection. After each tap,
 * JobKit.until polls for the state that step should cause before the next tap, because the next
 * target view exists only once that state is reached. Static state lives on between tests in one
 * process: MainActivity.skinMgr, m_CurrentInModeInfo, singleton dialog instances, RankUtils boards
 * and standin.GameServer's HAPPY map. So each test clears what it reads first, and freshProcess
 * clears mode and skin dialog after every test. The helpers are shared: happy opens the happy 1v1
 * dialog, happyGameEnd plays a game out and returns to it, and matchRow reaches the match list's
 * 新手杯 row.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.dialog.AlertNotEnoughYljDlg;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.RndPickSkinDlg;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.HappyBeanBuyDlg;
import com.bf.sgs.module.RankUtils;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.NewLobby;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.bf.sgs.dialog.PromptDialog;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.HostRunner;

/** Skins, generals, rankings, match and happy 1v1 jobs (the general's buy; the point-a-general card in PointGeneralJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsJobsTest {
	/**
	 * Only the most recent toast counts, and only on an exact match, so a tip shown earlier and
	 * then replaced by another toast no longer passes.
	 */
	static boolean toast(String s) {
		return s.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** The lobby's 武将 button, the skin tab, a skin, its three-day trial and OK: the quick buy answers unpaid; then the skin pick
	 *  (领取) with no 雁翎甲 offers its quick buy, whose OK asks a new account with no yuanbao to recharge. */
	@Test
	public void j23BrowseSkinsAndBuyUnpaid() throws Exception {
		MainActivity.HasLoginFlag = false; // a fresh process: its first sign-in fetches the quick-buy list (T.K.1)
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.press(a, a.mGameTable.newLobbyInstance.getBottomFunctionModule().skinButton);
		// Waiting for tagBtns as well as isShowing matters because the array is indexed right
		// after; reading it before the view builds it would give null.
		JobKit.until(a, "generals", () -> MainActivity.skinMgr != null && MainActivity.skinMgr.isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "tagBtns") != null, 8000);
		// Lets the dialog lay out and draw so the tab's touch area is placed before it is tapped.
		HostRunner.run(a, 1000);
		// This view is kept because btnGetSkin is tapped on it again after the skin detail and buy
		// dialogs are closed.
		android.view.View v = JobKit.get(MainActivity.skinMgr, "mView");
		JobKit.tap(v, ((com.bf.sgs.common.ButtonFrame[]) JobKit.get(v, "tagBtns"))[0]); // 皮肤
		// Requiring a count of exactly one makes the tap on child 0 hit the one skin the account
		// is offered.
		JobKit.until(a, "skin grid", () -> JobKit.find(HostRunner.top(), "GridView") != null && ((android.widget.GridView) JobKit.find(HostRunner.top(), "GridView")).getCount() == 1, 5000);
		JobKit.tapOn(((android.widget.GridView) JobKit.find(HostRunner.top(), "GridView")).getChildAt(0)); // 刘备·仁君
		JobKit.until(a, "skin detail", () -> SkinDecomDlg.getInstance(a).isShowing(), 3000);
		HostRunner.run(a, 500);
		JobKit.tap(JobKit.get(SkinDecomDlg.getInstance(a), "mView"), "btnTry3Days"); // 试用3天
		HostRunner.run(a, 1000);
		// The buy dialog is a field (dlgBuy) of the skin detail dialog, so its OK is reached
		// through both views.
		JobKit.tap(JobKit.get(JobKit.get(SkinDecomDlg.getInstance(a), "dlgBuy"), "mView"), "btnOk"); // 确定
		JobKit.until(a, "unpaid", () -> toast("未支付：本机服务器不提供付费"), 5000);
		JobKit.back(a);
		JobKit.back(a); // the buy (it stays on an unpaid answer), then the skin's detail, closed; then 领取, the skin pick, with no 雁翎甲: its quick buy (T.K.1 4345) asks for yuanbao
		JobKit.tap(v, "btnGetSkin");
		JobKit.until(a, "skin pick", () -> RndPickSkinDlg.getInstance(a).isShowing(), 3000);
		HostRunner.run(a, 3000); // its cards come in
		android.view.View p = JobKit.get(RndPickSkinDlg.getInstance(a), "mView");
		// Presses the centre of the first card: for example, pick1x 100 and frameW 200 put x at
		// 200, and y is worked out the same way from pick1y and frameH.
		JobKit.press(a, (int) JobKit.get(p, "pick1x") + (int) JobKit.get(p, "frameW") / 2, (int) JobKit.get(p, "pick1y") + (int) JobKit.get(p, "frameH") / 2);
		// The dialog is fetched once, before waiting, so both waits below watch the same instance.
		android.app.Dialog y = JobKit.get(p, "dlgNotEnoughYlj");
		JobKit.until(a, "雁翎甲 offer", () -> y.isShowing(), 3000);
		HostRunner.run(a, 300);
		JobKit.tap(JobKit.get(y, "mView"), "btnOk");
		// After OK, the same dialog stays up and switches its type to TYPE_NOT_ENOUGH_YB, so the
		// check needs both isShowing and the type.
		JobKit.until(a, "not enough yuanbao", () -> y.isShowing() && (int) JobKit.get(y, "type") == AlertNotEnoughYljDlg.TYPE_NOT_ENOUGH_YB, 3000);
	}

	/** Sign-in day 1's 招募令, spent by the recruit (领取 in the 武将 dialog, its one-pick card), gives a general for good (21421), whose
	 *  strip in its country's tab shields and unshields it (21428); then the 蜀 tab, its first general (not owned), 购买 and OK: the
	 *  buy over HTTP (T.K.3) answers unpaid. */
	@Test
	public void j24BuyGeneralIsAnsweredUnpaid() throws Exception {
		// Clearing these statics makes the next getInstance calls build dialogs for this test's
		// activity instead of returning ones bound to an activity from an earlier test.
		MainActivity.skinMgr = null; // as in a fresh process: not an earlier activity's
		org.robolectric.util.ReflectionHelpers.setStaticField(WarrDetailDlg.class, "sInstance", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(RndPickWarrDlg.class, "mInstance", null);
		MainActivity a = LobbyJobsTest.lobby();
		ProfileJobsTest.signIn(a);
		ProfileJobsTest.claim(a); // sign-in day 1 pays a 招募令 too
		// Exactly one recruit token, so the single pick below spends it and no other.
		JobKit.until(a, "招募令", () -> MainActivity.zhaoMuLingCnt == 1, 5000);
		ProfileJobsTest.closeCentre(a);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(a.mGameTable.newLobbyInstance, "bottomFunctionModule"), "skinButton"));
		// bLoadImgsOver gates the tap, since the dialog's buttons are read from this view right
		// after.
		JobKit.until(a, "generals", () -> JobKit.find(HostRunner.top(), "ChrSkinDlgView") != null && LobbyJobsTest.<Boolean>get(JobKit.find(HostRunner.top(), "ChrSkinDlgView"), "bLoadImgsOver"), 8000);
		android.view.View g = JobKit.find(HostRunner.top(), "ChrSkinDlgView");
		LobbyJobsTest.press(a, LobbyJobsTest.get(g, "btnGetWarr")); // 领取: recruit, its one-pick card spends the 招募令
		JobKit.until(a, "recruit", () -> RndPickWarrDlg.getInstance(a).isShowing(), 3000);
		HostRunner.run(a, 3000); // its cards come in
		android.view.View r = JobKit.get(RndPickWarrDlg.getInstance(a), "mView");
		// The same card-centre arithmetic as in the skin pick.
		JobKit.press(a, (int) JobKit.get(r, "pick1x") + (int) JobKit.get(r, "frameW") / 2, (int) JobKit.get(r, "pick1y") + (int) JobKit.get(r, "frameH") / 2);
		JobKit.until(a, "a general for good", () -> a.m_Wujiang != null && a.m_Wujiang.containsValue("永久"), 5000);
		// The id is the first key of m_Wujiang; this is the recruited general because the wait
		// above required a permanent entry on a fresh account.
		int id = a.m_Wujiang.keySet().iterator().next();
		JobKit.back(a);
		// Finds the general's config by id; get() throws NoSuchElementException if no config
		// matches, which fails the test.
		int country = com.bf.sgs.xml.ChrCfgHandler.getChrCfgs().stream().filter(c -> c != null && c.id == id).findFirst().get().country;
		// The country value indexes both mBtnsCategory and gridViewsWarrior, so tab and grid line
		// up.
		LobbyJobsTest.press(a, ((Object[]) LobbyJobsTest.get(g, "mBtnsCategory"))[country]); // its country, where the strip under it shields it
		android.widget.GridView grid = ((android.widget.GridView[]) LobbyJobsTest.get(g, "gridViewsWarrior"))[country];
		JobKit.until(a, "its country", () -> grid.getChildCount() > 0, 5000);
		android.view.View strip = null;
		// Scans every cell and keeps the last whose WarrStateView holds this id's config; if none
		// matches, strip stays null and onScreen fails.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (LobbyJobsTest.<com.bf.sgs.ChrCfg>get(LobbyJobsTest.get(JobKit.find(grid.getChildAt(i), "WarrStateView"), "mCfg"), "cfg").id == id) strip = JobKit.find(grid.getChildAt(i), "WarrStateView");
		// The screen position is captured before the first tap, because the second tap must hit
		// the same spot by coordinates rather than through this view.
		int[] at = JobKit.onScreen(strip);
		JobKit.tapOn(strip);
		// Shielding is observed in DealLogicFrame.shield_ids, not in the view.
		JobKit.until(a, "shielded", () -> a.mSwitchView.mDealLogicFrame.shield_ids.contains(id), 3000);
		HostRunner.tap(at[0] + strip.getWidth() / 2, at[1] + strip.getHeight() / 2); // the same place: the grid has drawn its cells anew
		JobKit.until(a, "unshielded", () -> !a.mSwitchView.mDealLogicFrame.shield_ids.contains(id), 3000);
		// The dialog view is looked up again from the top window; index 2 is the tab the next wait
		// labels 蜀.
		LobbyJobsTest.press(a, ((Object[]) LobbyJobsTest.get(JobKit.find(HostRunner.top(), "ChrSkinDlgView"), "mBtnsCategory"))[2]);
		JobKit.until(a, "蜀", () -> JobKit.find(HostRunner.top(), "ChrView") != null, 5000);
		JobKit.tapOn(JobKit.find(HostRunner.top(), "ChrView"));
		JobKit.until(a, "details", () -> JobKit.find(HostRunner.top(), "WarrDetailDlgView") != null, 5000);
		HostRunner.run(a, 500); // laid out
		LobbyJobsTest.press(a, LobbyJobsTest.get(JobKit.find(HostRunner.top(), "WarrDetailDlgView"), "btnBuyForever"));
		// The purchase confirmation is a VerifyPrompt; its OK lies in its vpv view.
		JobKit.until(a, "buy asked", () -> ShadowDialog.getLatestDialog() instanceof VerifyPrompt && ShadowDialog.getLatestDialog().isShowing(), 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"));
		JobKit.until(a, "unpaid", () -> toast("未支付：本机服务器不提供付费"), 8000);
	}

	/** The next test starts as a fresh process does: in no mode (a point-a-general request is not sent in mode 52), with no skin dialog. */
	@org.junit.After
	public void freshProcess() {
		// Both are statics read by later tests, so clearing them here stops one test's mode or
		// skin dialog leaking into the next.
		MainActivity.m_CurrentInModeInfo = null;
		MainActivity.skinMgr = null;
	}

	/** The happy 1v1 tile (model 52) opens its dialog as a fresh process would (the dialogs are singletons). */
	static Object happy(MainActivity a) throws Exception {
		// Nulling the singletons makes getInstance build dialogs on this activity.
		ReflectionHelpers.setStaticField(Happy1v1Dlg.class, "_instance", null);
		ReflectionHelpers.setStaticField(HappyBeanBuyDlg.class, "_instance", null);
		LobbyJobsTest.tile(a, 52);
		// Waiting for btnHappyGold means the returned view is fully built, since callers press its
		// buttons by field name.
		JobKit.until(a, "happy 1v1", () -> Happy1v1Dlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(Happy1v1Dlg.getInstance(a), "mView"), "btnHappyGold") != null, 8000);
		return LobbyJobsTest.get(Happy1v1Dlg.getInstance(a), "mView");
	}

	/** The happy 1v1 dialog's rank list (45502/45504) names us first; we then play a game out (level 1, 初出茅庐's 10 points). A fresh
	 *  process signs in another account, which fetches the boards (R.0.1/R.0.2): the lobby's 排行 opens them, each highest first, 功勋
	 *  and 等级 showing the first account's points and level ahead of this one's 0 at its place (pos), the fifth (勇武) listing it. */
	@Test
	public void j33RankingsShow() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		Object v = happy(a);
		// Passes once my place reads 1 and the first row of the rank list carries our nickname.
		JobKit.until(a, "happy rank", () -> "1".equals(((TextView) LobbyJobsTest.get(v, "txtMyPos")).getText().toString()) && ((ListView) LobbyJobsTest.get(v, "listViewRank")).getAdapter() != null
				&& MainActivity.MySelfData.nickname.equals(((java.util.Map<?, ?>) ((ListView) LobbyJobsTest.get(v, "listViewRank")).getAdapter().getItem(0)).get("RANK_NICK")), 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnBack"));
		JobKit.until(a, "closed", () -> !Happy1v1Dlg.getInstance(a).isShowing(), 3000);
		JobKit.skipTutorial(a); // the lobby, entered again, opens it again for a new role
		LobbyJobsTest.ownTableGame(a);
		// The first account's name and level are saved here because MySelfData changes after the
		// account switch below.
		String first = MainActivity.MySelfData.nickname;
		int level = MainActivity.MySelfData.level;
		assertTrue(level >= 1);
		JobKit.pressTable(a, "back", "button_Return_0");
		JobKit.until(a, "lobby", JobKit::lobby, 8000);
		RankUtils.rankDataArrayZG = null; // as in a fresh process, whose first sign-in fetches the boards (which it then keeps)
		JobKit.lobbyMenu(a, "更换账号"); // another account
		JobKit.until(a, "account prompt", JobKit::prompt, 5000);
		// System.nanoTime() modulo 100000000 gives a name suffix of up to eight digits, so each
		// run signs in a new account.
		JobKit.signIn(a, "u" + System.nanoTime() % 100000000);
		JobKit.enterLobby(a);
		JobKit.lobbyOpen(a);
		String me = MainActivity.MySelfData.nickname;
		LobbyJobsTest.press(a, LobbyJobsTest.get(a.mGameTable.newLobbyInstance, "rankButton"));
		// The boards are considered fetched for this account only when the 勇武 board lists its
		// nickname.
		JobKit.until(a, "ranks", () -> SwitchView.mRankDlg != null && SwitchView.mRankDlg.isShowing() && RankUtils.rankDataArrayYW != null
				&& java.util.Arrays.stream(RankUtils.rankDataArrayYW).anyMatch(d -> me.equals(d.nickname)), 8000);
		// The first two boards are the ones the loop below checks by k: 0 for ZG and 1 for DJ.
		Object[][] boards = {RankUtils.rankDataArrayZG, RankUtils.rankDataArrayDJ, RankUtils.rankDataArrayWG, RankUtils.rankDataArrayWX, RankUtils.rankDataArrayYW};
		for (Object[] d : boards)
			for (int i = 1; i < d.length; i++) assertTrue("highest first", (int) LobbyJobsTest.get(d[i - 1], "nvalue") >= (int) LobbyJobsTest.get(d[i], "nvalue"));
		for (int k = 0; k < 2; k++) { // 功勋, 等级: the first account's points or level, then ours, 0, at our place
			int f = -1, m = -1;
			// f and m start at -1 and take the last row matching each name.
			for (int i = 0; i < boards[k].length; i++) {
				String n = LobbyJobsTest.get(boards[k][i], "nickname");
				if (n.equals(first)) f = i;
				if (n.equals(me)) m = i;
			}
			// f < m also proves m was found, and that the first account ranks ahead of this one.
			assertTrue(f >= 0 && f < m);
			assertEquals(k == 0 ? 10 : level, (int) LobbyJobsTest.get(boards[k][f], "nvalue"));
			assertEquals(0, (int) LobbyJobsTest.get(boards[k][m], "nvalue"));
			// Positions are one-based: our row at index 3 must give my_Pos 4.
			assertEquals(m + 1, k == 0 ? RankUtils.my_Pos_ZG : RankUtils.my_Pos_DJ);
		}
		android.view.View r = MainActivity.mSwitchView.mRankView;
		HostRunner.run(a, 500);
		// Index 4 of mBtnsRankBy is the tab the wait confirms through mRankByIndex == 4.
		JobKit.tap(r, ((com.bf.sgs.common.ButtonFrame[]) LobbyJobsTest.get(r, "mBtnsRankBy"))[4]); // 勇武
		JobKit.until(a, "勇武 board", () -> (int) LobbyJobsTest.get(r, "mRankByIndex") == 4, 5000);
		// right_x is the x of the board's value column, checked to lie inside the screen width.
		assertTrue((int) LobbyJobsTest.get(r, "right_x") < MainActivity.nGameWidth); // the value column on the screen
	}

	/** The match of Modes.xml's match mode (新手杯): the tile row dragged left brings the 比赛场 tile on the screen; its list's
	 *  新手杯 row opens the match screen and its sign-up dialog. Closed, the screen's start before a sign-up is refused (没报名); 介绍
	 *  opens the dialog again, whose button signs us up (21808); the start then puts us in a game of the match (21810; a match game
	 *  has no 托管: once our time runs out the stand-in plays our seat to the end); the results' continue brings the match screen, our
	 *  record (21819) counting the game, and its next-game dialog, whose yes starts the next game (21814); left by the in-game
	 *  menu's exit (21812), we are back on the match screen, our record counting that game as run away (or as played, when the stand-in's
	 *  game ended before the exit reached it). Once the match's games end
	 *  (sgs.matchend, set here 4 minutes ahead) its prize time begins: the tile's 新手杯 row again (the screen's 21802: state 6), 介绍's 领奖
	 *  lists our prizes (21827), and 参赛奖's 领取 fetches it (21816): 领奖成功, the row fetched, 逃跑清零卡 x 1 in the bag; a second tap
	 *  there answers 没有东西可以领取了 (that prize fetched already, though 冠军奖 may be still to fetch) and gives nothing more. */
	@Test
	public void j34MatchSignUpPlayAndLeave() throws Exception {
		// end is now plus 240000 ms, four minutes; it is written in the JVM's local time at second
		// precision, with no zone.
		long end = System.currentTimeMillis() + 240000;
		System.setProperty("sgs.matchend", new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new java.util.Date(end)));
		// The property is cleared in finally so later tests never see a match end time, even when
		// this test fails.
		try {
			matchPlayAndPrizes(end);
		} finally {
			System.clearProperty("sgs.matchend");
		}
	}

	static void matchPlayAndPrizes(long end) throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		NewLobby l = a.mGameTable.newLobbyInstance;
		matchRow(a, l);
		// currentView 7 is the screen the label calls the match screen; the sign-up dialog opens
		// with it.
		JobKit.until(a, "match screen", () -> MainActivity.mSwitchView.currentView == 7 && MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.isShowing(), 8000);
		com.bf.sgs.view.MatchRankView v = MainActivity.mSwitchView.mMatchRankView;
		// This view is kept and reused, because the same sign-up dialog instance reopens for
		// sign-up and again later for prizes.
		android.view.View sign = LobbyJobsTest.get(v.mSignUpDlg, "mView");
		HostRunner.run(a, 1000);
		JobKit.tap(sign, "mBtnClose");
		JobKit.until(a, "sign-up closed", () -> !v.mSignUpDlg.isShowing(), 3000);
		// Starting before signing up must be refused with a prompt whose content begins with 没报名.
		JobKit.tap(v, "mBtnStart");
		JobKit.until(a, "not signed up", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf((Object) LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "sContent")).startsWith("没报名"), 5000);
		JobKit.back(a);
		JobKit.tap(v, "mBtnDetail"); // 介绍
		JobKit.until(a, "sign-up again", () -> v.mSignUpDlg.isShowing(), 3000);
		HostRunner.run(a, 500);
		JobKit.tap(sign, "mBtnSignUp");
		// A sign-up shows as one entry in mMyMatches with state 3, while the match screen stays
		// current.
		JobKit.until(a, "signed", () -> MainActivity.mMyMatches.size() == 1 && MainActivity.mMyMatches.get(0).state == 3 && MainActivity.mSwitchView.currentView == 7, 5000);
		JobKit.until(a, "its prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
		JobKit.back(a);
		JobKit.tap(v, "mBtnStart");
		// s_status 4 is awaited as the game in play; 5 below is the results.
		JobKit.until(a, "the match's game", () -> com.bf.sgs.GameTable.s_status == 4, 40000);
		JobKit.until(a, "results", () -> com.bf.sgs.GameTable.s_status == 5, 90000);
		JobKit.press(a, a.mGameTable, "mBtnResultGoOn");
		JobKit.until(a, "match screen, next game asked", () -> MainActivity.mSwitchView.currentView == 7 && MainActivity.mSwitchView.mMatchRankView.mNextGameDlg.isShowing()
				&& MainActivity.mMyScore.mWin + MainActivity.mMyScore.mLose == 1 && MainActivity.mMyScore.mRank >= 1, 10000);
		HostRunner.run(a, 500);
		JobKit.tap(JobKit.find(MainActivity.mSwitchView.mMatchRankView.mNextGameDlg.getWindow().getDecorView(), "NextGameView"), "mBtnYES");
		JobKit.until(a, "the next game", () -> com.bf.sgs.GameTable.s_status == 4, 40000);
		JobKit.menu(a, "mBtnExit");
		android.app.Dialog exit = LobbyJobsTest.get(a.mGameTable, "mExitDlg");
		JobKit.until(a, "exit asked", () -> exit.isShowing(), 3000);
		JobKit.tap(JobKit.find(exit.getWindow().getDecorView(), "ExitView"), "mBtnYES");
		// The exit adds a second game, counted in mWin, mLose or mRun, so all three are summed.
		JobKit.until(a, "match screen, the game counted", () -> MainActivity.mSwitchView.currentView == 7 && MainActivity.mMyScore != null
				&& MainActivity.mMyScore.mWin + MainActivity.mMyScore.mLose + MainActivity.mMyScore.mRun == 2, 10000); // run away, or played if it ended first
		JobKit.tap(v, "mBtnBack");
		// Polls until 2 s past the match end; the 300000 ms limit exceeds the 240000 ms lead so
		// the wait can be met.
		JobKit.until(a, "the match's games ended: its prize time", () -> System.currentTimeMillis() > end + 2000, 300000);
		matchRow(a, l);
		// State 6 marks the match's prize time on our entry.
		JobKit.until(a, "prizes to fetch", () -> MainActivity.mSwitchView.currentView == 7 && MainActivity.mMyMatches.get(0).state == 6, 8000);
		JobKit.until(a, "the row's prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
		JobKit.back(a); // the row acted on the state it held from before (已报名，等待比赛开始); the screen then asked again
		HostRunner.run(a, 500);
		JobKit.tap(v, "mBtnDetail");
		// The 领奖 button becomes visible only in prize time; the tap waits for that.
		JobKit.until(a, "领奖 offered", () -> v.mSignUpDlg.isShowing() && ((com.bf.sgs.common.ButtonFrame) LobbyJobsTest.get(sign, "mBtnAcceptRwd")).getVisible(), 3000);
		HostRunner.run(a, 500);
		JobKit.tap(sign, "mBtnAcceptRwd");
		android.app.Dialog rd = LobbyJobsTest.get(sign, "mAcceptRwdDlg");
		android.view.ViewGroup list = LobbyJobsTest.get(LobbyJobsTest.get(rd, "mView"), "mLoOfRewardList");
		// Exactly two prize rows; row 0 is asserted below to be reward 1.
		JobKit.until(a, "our prizes", () -> rd.isShowing() && list.getChildCount() == 2, 5000);
		HostRunner.run(a, 500);
		android.view.View row = list.getChildAt(0);
		assertEquals(1, ((com.bf.sgs.match.cfg.MatchReward) LobbyJobsTest.get(row, "mReward")).rewardId); // 参赛奖
		JobKit.tap(row, "btnRecieve");
		JobKit.until(a, "fetched", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf((Object) LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "sContent")).startsWith("领奖成功")
				&& com.bf.sgs.match.cfg.MatchReward.mMatchRwds.stream().anyMatch(r -> r.rewardId == 1 && r.state == 1), 5000);
		assertTrue("the prize alone tipped", toast("获得物品:逃跑清零卡 x 1"));
		com.bf.sgs.common.DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		// The bag holds one 逃跑清零卡, and the second tap below must leave it at one.
		assertEquals(1, d.getGoodsByName("逃跑清零卡").count);
		JobKit.back(a);
		HostRunner.run(a, 500);
		JobKit.tap(list.getChildAt(0), "btnRecieve"); // the fetched row's hidden button, its place tapped again: no request
		HostRunner.run(a, 1000);
		// The latest dialog is still the prompt closed by back; if it is not showing, no new
		// prompt came.
		assertTrue("no prompt after the hidden button's tap", !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, d.getGoodsByName("逃跑清零卡").count);
	}

	/** The match tile, the tile row dragged left until it shows, and its list's 新手杯 row. */
	static void matchRow(MainActivity a, NewLobby l) throws Exception {
		// Keeps the last tile whose mode has modelClass 5; if none has it, t is null and t.getX()
		// below throws.
		com.bf.sgs.module.GameModeModule tile = null;
		for (com.bf.sgs.module.GameModeModule m : (com.bf.sgs.module.GameModeModule[]) LobbyJobsTest.get(LobbyJobsTest.get(l, "gameModeFunction"), "gameModeList"))
			if (m.getModeInfo() != null && m.getModeInfo().getModelClass() == 5) tile = m;
		com.bf.sgs.module.GameModeModule t = tile;
		// At most four drags, stopping once the tile's right edge fits the screen; with a width of
		// 1600 each drag runs from x 1400 to x 100 at the tile's mid height.
		for (int i = 0; i < 4 && t.getX() + t.getWidth() > MainActivity.nGameWidth; i++) { // the finger across the row, right to left
			HostRunner.drag(MainActivity.nGameWidth * 7 / 8, t.getY() + t.getHeight() / 2, MainActivity.nGameWidth / 16, t.getY() + t.getHeight() / 2);
			HostRunner.run(a, 500); // the row springs back to its end
		}
		LobbyJobsTest.press(a, t);
		// The list is awaited by the 新手杯 name, but the tap below takes row 0, so that row is
		// expected to come first.
		JobKit.until(a, "match list", () -> LobbyJobsTest.rows(l).stream().anyMatch(r -> "新手杯".equals(r.tableName)), 10000);
		HostRunner.run(a, 1000);
		JobKit.tapOn((android.view.View) ((java.util.List<?>) LobbyJobsTest.get(l, "mLobbyTableListRow")).get(0));
	}

	/** A happy 1v1 game played to its results; their continue, then the table's back button: the lobby, the happy 1v1 dialog
	 *  again (20401), whose view this returns. */
	static Object happyGameEnd(MainActivity a) throws Exception {
		// 60 s covers a whole game played out to its results (s_status 5).
		JobKit.until(a, "results", () -> com.bf.sgs.GameTable.s_status == 5, 60000);
		JobKit.press(a, a.mGameTable, "mBtnResultGoOn");
		JobKit.until(a, "its table", () -> MainActivity.mSwitchView.currentView == 2, 10000);
		JobKit.pressTable(a, "back", "button_Return_0");
		// currentView 2 is the table after the results; 1 with the dialog showing is the lobby
		// again.
		JobKit.until(a, "its dialog again", () -> MainActivity.mSwitchView.currentView == 1 && Happy1v1Dlg.getInstance(a).isShowing(), 10000);
		return LobbyJobsTest.get(Happy1v1Dlg.getInstance(a), "mView");
	}

	/** The happy 1v1 tile (model 52) and its dialog: the start button's free sign-up matches us with the stand-in's player in a
	 *  game of two (no 托管 there: once our time runs out the stand-in plays our seat), whose end counts in the turn (23603) when
	 *  the table's back has brought the dialog again (won, its start plays the turn's next game); there, another player who came
	 *  after us and was paid for a turn of 3 wins heads the top ten with its happy beans (45503), we follow with ours, and my rank
	 *  (45505) is our row's place; the gold
	 *  ticket button shows none to exchange; the happy bean button opens the bean dialog, whose buy button asks a new account with
	 *  no yuanbao to recharge. */
	@Test
	public void j35HappyFreeSignUp() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		Object v = happy(a);
		// The free sign-up flag must be set before the start button is pressed.
		JobKit.until(a, "score info", () -> Happy1v1Dlg.bCanFreeSignUp, 5000);
		// HAPPY is standin.GameServer's static map of happy 1v1 records keyed by player name; a
		// fresh rival name is added per run.
		java.util.Map<String, int[]> happy = ReflectionHelpers.getStaticField(standin.GameServer.class, "HAPPY");
		String rival = "r" + System.nanoTime() % 100000000;
		// Changed under the GameServer class lock; the entry's last element equals
		// getAwardOfWins(3), the score the ranking check expects on the top row.
		synchronized (standin.GameServer.class) { happy.put(rival, new int[] { 1, 0, 0, 0, 0, 0, 3, com.bf.sgs.xml.Happy1v1Config.getAwardOfWins(3) }); }
		try {
			happyPlay(a, v, rival);
		} finally {
			// Removed in finally so the rival never stays in the shared map for later tests.
			synchronized (standin.GameServer.class) { happy.remove(rival); }
		}
	}

	static void happyPlay(MainActivity a, Object v, String rival) throws Exception {
		// The start button is treated as a square of side startW, so its centre is x + w/2, y +
		// w/2.
		int x = LobbyJobsTest.get(v, "startX"), y = LobbyJobsTest.get(v, "startY"), w = LobbyJobsTest.get(v, "startW");
		JobKit.press(a, x + w / 2, y + w / 2);
		JobKit.until(a, "the bid for the first turn, no beans for it", () -> com.bf.sgs.GameTable.s_status == 3 && (int) LobbyJobsTest.get(a.mGameTable, "buttonGuoIndex") == 6
				&& "是否加豆抢先手?".equals(a.mGameTable.szmsg) && ((com.bf.sgs.module.GameButton[]) LobbyJobsTest.get(a.mGameTable, "b_getFirst"))[1].getnState() == 2, 15000);
		JobKit.press(a, ((com.bf.sgs.module.GameButton[]) LobbyJobsTest.get(a.mGameTable, "b_getFirst"))[0]); // 不抢
		JobKit.until(a, "the bid closed", () -> (int) LobbyJobsTest.get(a.mGameTable, "buttonGuoIndex") == 0, 10000);
		JobKit.until(a, "signed, in a game", () -> Happy1v1Dlg.turnStatus == 1 && Happy1v1Dlg.signUpTimes == 1 && !Happy1v1Dlg.bCanFreeSignUp
				&& com.bf.sgs.GameTable.s_status == 4, 30000); // the game starts when our pick's time (16 s of the clock) has run out
		v = happyGameEnd(a);
		// Won gives turnWinTimes 1 with turnAlive set, and lost gives 0 + 1; either way the one
		// game has counted.
		JobKit.until(a, "the game counted", () -> Happy1v1Dlg.turnWinTimes + (Happy1v1Dlg.turnAlive ? 0 : 1) == 1, 5000);
		if (Happy1v1Dlg.turnAlive) { // won: the start goes on to the turn's next game, which stays on (the table's leave asked no more)
			HostRunner.run(a, 2000);
			JobKit.press(a, x + w / 2, y + w / 2);
			JobKit.until(a, "the next game", () -> com.bf.sgs.GameTable.s_status == 4, 45000); // its bid's time (16 s), then our pick's, run out
			HostRunner.run(a, 2000);
			// After the second start, currentView 3 must hold, showing the game was not left.
			assertEquals(3, MainActivity.mSwitchView.currentView);
			v = happyGameEnd(a);
		}
		Object d = v;
		ListView rank = LobbyJobsTest.get(d, "listViewRank");
		// Starts at row 1 because row 0 is the rival; false until our row appears, so until keeps
		// polling.
		JobKit.until(a, "top ten by happy beans, my rank", () -> {
			java.util.Map<?, ?> top = rank.getAdapter() == null ? null : (java.util.Map<?, ?>) rank.getAdapter().getItem(0);
			for (int i = 1; top != null && i < rank.getAdapter().getCount(); i++) {
				java.util.Map<?, ?> r = (java.util.Map<?, ?>) rank.getAdapter().getItem(i);
				if (MainActivity.MySelfData.nickname.equals(r.get("RANK_NICK")))
					return rival.equals(top.get("RANK_NICK")) && (com.bf.sgs.xml.Happy1v1Config.getAwardOfWins(3) + "").equals(top.get("RANK_SCORE"))
							&& (Happy1v1Dlg.totalGetYuanbao + "").equals(r.get("RANK_SCORE")) && r.get("RANK_ID").equals(((TextView) LobbyJobsTest.get(d, "txtMyPos")).getText().toString());
			}
			return false;
		}, 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnHappyGold"));
		JobKit.until(a, "gold tickets", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "您当前拥有金券：0".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 3000);
		// The negative button dismisses the gold-ticket alert before the bean button is pressed.
		JobKit.tapOn(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
		HostRunner.run(a, 300);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnHappyBean"));
		JobKit.until(a, "happy beans", () -> HappyBeanBuyDlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(HappyBeanBuyDlg.getInstance(a), "mView"), "btnBuy") != null, 3000);
		HostRunner.run(a, 300);
		JobKit.tap(LobbyJobsTest.get(HappyBeanBuyDlg.getInstance(a), "mView"), "btnBuy"); // 购买: 100 beans at 1 yuanbao each, a new account holds none
		JobKit.until(a, "not enough yuanbao", () -> ShadowDialog.getLatestDialog() instanceof VerifyPrompt && ShadowDialog.getLatestDialog().isShowing()
				&& "元宝不足是否充值？".equals(String.join("", (String[]) LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "stype"))), 3000);
		// The refusal stems from the balance, which is still zero.
		assertEquals(0, MainActivity.MySelfData.yuanBao);
	}
}
