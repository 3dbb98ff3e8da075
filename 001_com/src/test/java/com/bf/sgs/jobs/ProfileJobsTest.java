/*
 * Runs the lobby's profile jobs as whole user paths: each test starts from LobbyJobsTest.lobby(),
 * presses on-screen controls and polls program state with JobKit.until. For a sign-in prize, the
 * helpers signIn, claim and closeCentre run in that order. signIn waits for day one to become
 * claimable, claim taps its button, and closeCentre dismisses the activity centre so that later
 * presses reach the lobby. achievement and questRow return the dialog or row view that later steps
 * tap. They read private fields by name through JobKit.get, so they depend on those field names.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bf.sgs.JobKit;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.AchievDetailDlg;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.view.NewLobby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.HostRunner;

/** Profile, items, skins, generals, activity, rank, match and ladder jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
	/** The lobby's own head (TopUserInfo) opens our player card, filled from the server (21657). */
	@Test
	public void j20HeadOpensOwnPlayerCard() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		JobKit.press(a, (BaseModule) JobKit.get(JobKit.get(a.mGameTable.newLobbyInstance, "topUserInfo"), "figureNormal"));
		PersonalCard c = PersonalCard.getInstance();
		// The nickname is compared only once state reaches RequestOver, because the card is filled
		// from the server's reply and not when the dialog first shows.
		JobKit.until(a, "card filled", () -> c.isShowing() && c.state == PersonalCard.RequestOver, 8000);
		assertEquals(MainActivity.MySelfData.nickname, ((UserBaseData) JobKit.get(c, "user")).nickname);
	}

	/** A new role (level 0) finds 初出茅庐 in the lobby's 战功 only telling the level it needs; its 3v3 tab shows that grid, 返回
	 *  closes it; after a game played to its
	 *  end it is got (20902): its detail shows the apply button, which makes it our title (20903). */
	@Test
	public void j21TitleFromAnAchievementGot() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		// This first call matters only for the toast it causes; its result is not used, since the
		// achievement is not yet got.
		achievement(a);
		JobKit.until(a, "level asked for", () -> "需要等级：0".equals(ShadowToast.getTextOfLatestToast()), 5000);
		View av = JobKit.get(MainActivity.Achievement, "mView");
		// Index 1 of mBtnsCategory is the 3v3 tab, and the assert below checks gridViews at the
		// same index, so the two arrays are read in the same order.
		JobKit.tap(av, ((ButtonFrame[]) JobKit.get(av, "mBtnsCategory"))[1]); // the 3v3 tab shows its grid
		assertTrue(((android.widget.GridView[]) JobKit.get(av, "gridViews"))[1].isShown());
		JobKit.tap(av, "btnBack"); // 返回
		JobKit.until(a, "achievements closed", () -> !MainActivity.Achievement.isShowing(), 3000);
		// Playing a game to its end is what gets the achievement, which is why the second
		// achievement() call is expected to return a detail dialog.
		LobbyJobsTest.ownTableGame(a);
		JobKit.pressTable(a, "back", "button_Return_0");
		JobKit.until(a, "lobby", JobKit::lobby, 8000);
		// A further 1.5 s after the lobby shows lets the game-end updates arrive before the
		// achievements are reopened.
		HostRunner.run(a, 1500);
		AchievDetailDlg d = achievement(a);
		JobKit.until(a, "its detail", () -> d != null && d.isShowing(), 5000);
		View v = JobKit.get(d, "mView");
		ButtonFrame apply = JobKit.get(v, "btnApply");
		assertTrue(apply.getVisible());
		JobKit.tap(v, apply);
		JobKit.until(a, "title set", () -> MainActivity.MySelfData.cur_achid == 1, 5000);
		assertEquals("初出茅庐", MainActivity.myUsingAchieve.Name);
	}

	/** The lobby's 战功 button (AchievDlgVer2), its first grid's first achievement (初出茅庐) tapped; its detail dialog, if one opened. */
	static AchievDetailDlg achievement(MainActivity a) throws Exception {
		JobKit.press(a, FunctionModule.zhangongButton);
		JobKit.until(a, "achievements", () -> MainActivity.Achievement != null && MainActivity.Achievement.isShowing(), 5000);
		android.widget.GridView g = ((android.widget.GridView[]) JobKit.get(JobKit.get(MainActivity.Achievement, "mView"), "gridViews"))[0];
		// The grid can be shown before it has children; tapping an empty grid would open no
		// detail, and infoDlg would stay null.
		JobKit.until(a, "its grid", () -> g.isShown() && g.getChildCount() > 0, 8000);
		HostRunner.run(a, 500);
		// The tap goes through screen coordinates, so it only lands if the cell really is drawn
		// where its position says.
		tapMiddle(a, g.getChildAt(0));
		return JobKit.get(JobKit.get(MainActivity.Achievement, "mView"), "infoDlg");
	}

	/** The lobby's 签到 opens the activity centre's sign-in page (20319); today's 领奖 pays its prize into the bag. */
	@Test
	public void j29SignInAndClaimDayOne() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		DealLogicFrame d = signIn(a);
		claim(a);
		// Claiming moves day one from 3 to 2; the second half checks that the prize also reached
		// the bag.
		JobKit.until(a, "claimed and in the bag", () -> d.vSignInSevenInfo.get(0).signInType == 2 && d.getGoodsByName("点将卡") != null, 5000);
		closeCentre(a);
		LobbyJobsTest.press(a, NewLobby.signInButton);
		// There is no state to wait for, because the value should stay 2, so a fixed two seconds
		// lets the re-sent sign-in info arrive before the assert.
		HostRunner.run(a, 2000); // the sign-in info again (20319, 20321)
		assertEquals("day 1 still claimed", 2, d.vSignInSevenInfo.get(0).signInType);
	}

	/** The day's 点将卡 from the sign-in, then the lobby's 背包 lists it with its PackageCfg text (the claim's listing updates
	 *  it); a 点将卡 is used at a game's start (PackageCfg canuse 0), so its row shows no 使用. */
	@Test
	public void j22BagListsItsItems() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		DealLogicFrame d = signIn(a);
		claim(a);
		JobKit.until(a, "prize", () -> d.getGoodsByName("点将卡") != null, 5000);
		closeCentre(a);
		JobKit.press(a, FunctionModule.packageButton);
		JobKit.until(a, "bag", () -> MainActivity.pd != null && MainActivity.pd.isShowing() && PackageDialog.spv != null, 5000);
		HostRunner.run(a, 500);
		android.widget.LinearLayout row = (android.widget.LinearLayout) PackageDialog.spv.getChildAt(0);
		assertEquals("点将卡 x 1  开局时可多选武将", ((android.widget.TextView) row.getChildAt(0)).getText().toString());
		// One child means the row holds only its text view and no 使用 button.
		assertEquals("no 使用", 1, row.getChildCount());
		assertTrue("no gain tip", !"获得物品:点将卡".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The lobby's 任务 opens the activity centre's quest tab; quest 201 (a game of the identity modes) is accepted by its row's
	 *  接受, whose 领奖 then shows greyed and takes no tap before a game; a game played to its end counts (22011), and the row,
	 *  reached by the lobby's 活动 and the 任务 tab, lights 领奖, which pays its 点将卡 into the bag; the 等级 tab lists the level task. */
	@Test
	public void j28QuestCountsAGameThenItsClaimPays() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		NewLobby l = a.mGameTable.newLobbyInstance;
		DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		Object c = l.activityCenterDlg;
		QuestInfo q = d.getTaskById(201);
		LobbyJobsTest.press(a, NewLobby.questButton);
		View row = questRow(a, c, 201);
		JobKit.tap(row, (ButtonFrame) JobKit.get(row, "bReciveAward")); // 接受
		// A null parent shows the quest list was rebuilt on acceptance, so the old row is stale
		// and questRow must be called again.
		JobKit.until(a, "accepted, the list rebuilt", () -> q.nQuestType == 0 && q.state == 2 && row.getParent() == null, 5000);
		View taken = questRow(a, c, 201);
		ButtonFrame early = JobKit.get(taken, "bReciveAward");
		assertEquals("领奖 greyed before a game", 2, early.getState());
		JobKit.tap(taken, early);
		HostRunner.run(a, 1000);
		// State still 2, no card in the bag and the button still greyed together prove that the
		// early tap did nothing.
		assertTrue("nothing claimed", q.state == 2 && d.getGoodsByName("点将卡") == null && early.getState() == 2);
		closeCentre(a);
		LobbyJobsTest.ownTableGame(a);
		// The condition count is read before leaving the table, so the count comes from the game's
		// end itself.
		assertEquals(1, q.vConditionReq.firstElement().nCurrentCout);
		JobKit.pressTable(a, "back", "button_Return_0"); // the table's back button
		JobKit.until(a, "lobby", JobKit::lobby, 8000);
		HostRunner.run(a, 1500);
		JobKit.press(a, (BaseModule) l.getBottomFunctionModule().activityCenter); // 活动
		JobKit.until(a, "activity centre", () -> ((android.app.Dialog) c).isShowing(), 5000);
		HostRunner.run(a, 500);
		LobbyJobsTest.press(a, JobKit.get(JobKit.get(c, "dayTaskButton"), "button")); // its 任务 tab
		View done = questRow(a, c, 201);
		ButtonFrame gain = JobKit.get(done, "bReciveAward");
		assertTrue("领奖 lit", gain.getState() != 2);
		JobKit.tap(done, gain);
		// Waits for quest state 97 together with the card in the bag, which is what a paid claim
		// leaves.
		JobKit.until(a, "rewarded", () -> q.state == 97 && d.getGoodsByName("点将卡") != null, 5000);
		LobbyJobsTest.press(a, JobKit.get(JobKit.get(c, "levelTaskButton"), "button")); // the 等级 tab lists the level task
		JobKit.until(a, "level task", () -> { android.widget.LinearLayout t = JobKit.get(JobKit.get(c, "quest"), "AreaLinLayout");
			// The 等级 tab refills the same AreaLinLayout, which must then hold exactly one row,
			// with taskId 301.
			return t.getChildCount() == 1 && (int) JobKit.get(t.getChildAt(0), "taskId") == 301; }, 5000);
	}

	/** The shown quest page's row of this quest, once its button is made (on attach) and the list has scrolled. */
	static View questRow(MainActivity a, Object centre, int id) throws Exception {
		android.widget.LinearLayout rows = JobKit.get(JobKit.get(centre, "quest"), "AreaLinLayout");
		View[] r = new View[1];
		// The one-slot array lets the lambda hand the row out; it is cleared on each poll so an
		// earlier poll's match isn't kept, and if several rows match, the last one wins.
		JobKit.until(a, "row of quest " + id, () -> { r[0] = null;
			for (int i = 0; i < rows.getChildCount(); i++)
				if ((int) JobKit.get(rows.getChildAt(i), "taskId") == id && rows.getChildAt(i).isShown() && JobKit.get(rows.getChildAt(i), "bReciveAward") != null)
					r[0] = rows.getChildAt(i);
			return r[0] != null; }, 8000);
		// The extra 800 ms lets the scroll settle, so the caller's tap hits the row where it is
		// finally drawn.
		HostRunner.run(a, 800);
		return r[0];
	}

	/** The lobby's 签到 button: the activity centre on its sign-in page (20319); today becomes claimable. */
	static DealLogicFrame signIn(MainActivity a) throws Exception {
		DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		LobbyJobsTest.press(a, NewLobby.signInButton);
		JobKit.until(a, "today signed", () -> d.vSignInSevenInfo.get(0).signInType == 3, 5000);
		return d;
	}

	/** The activity centre's back button (top right). */
	static void closeCentre(MainActivity a) throws Exception {
		Object c = a.mGameTable.newLobbyInstance.activityCenterDlg;
		JobKit.tap((View) JobKit.get(c, "acv"), (ButtonFrame) JobKit.get(c, "btnBackBg"));
		JobKit.until(a, "activity centre closed", () -> !((android.app.Dialog) c).isShowing(), 3000);
	}

	/** A finger on the middle of a view the program shows, at its place on the screen. */
	static void tapMiddle(MainActivity a, View v) throws Exception {
		int[] p = JobKit.onScreen(v);
		// Integer halves give the middle: a view 75 wide whose left edge is at x 100 is tapped at
		// x 137.
		HostRunner.tap(p[0] + v.getWidth() / 2, p[1] + v.getHeight() / 2);
		HostRunner.run(a, 500);
	}

	/** The sign-in page (SignInActCenter) shows its seven day cells whole; a tap on the 领奖 button of today's (the first) sends 20323. */
	static void claim(MainActivity a) throws Exception {
		android.view.View page = JobKit.get(a.mGameTable.newLobbyInstance.activityCenterDlg, "signin");
		JobKit.until(a, "day cells", () -> JobKit.get(page, "signInSevenModuleList") != null, 5000);
		HostRunner.run(a, 500);
		Object[] days = JobKit.get(page, "signInSevenModuleList");
		android.graphics.Bitmap cell = JobKit.get(page, "rowBg_current");
		for (Object d : days) {
			int x = JobKit.get(d, "pos_x"), y = JobKit.get(d, "pos_y");
			// Each cell, sized as the rowBg_current bitmap, must fit in the page from its pos_x
			// and pos_y; a cell 200 wide at x 1300 needs a page at least 1500 wide.
			assertTrue("day cell inside the page", x >= 0 && x + cell.getWidth() <= page.getWidth() && y + cell.getHeight() <= page.getHeight());
		}
		JobKit.tap(page, (com.bf.sgs.common.ButtonFrame) JobKit.get(days[0], "bReciveAward"));
	}
}
