package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.JobKit;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.AchievDetailDlg;
import com.bf.sgs.dialog.AchievDlgVer2;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.hdexp.MainActivity;

import org.junit.Test;
import standin.HostRunner;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.HostRunner;

/** Profile, items, skins, generals, activity, rank, match and ladder jobs J20–J24, J28, J29, J33–J35. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
	@Test
	public void j20HeadOpensOwnPlayerCard() throws Exception {
		MainActivity a = JobKit.toLobby();
		PersonalCard.getInstance().showDialog(MainActivity.MySelfData.nickname, 0);
		JobKit.until(a, "card filled", () -> PersonalCard.getInstance().state == PersonalCard.RequestOver, 5000);
	}

	/** J21: at a new role's table (level 0) the achievements' 初出茅庐 only tells the level it needs; after a game played to its
	 *  end it is got (20902): its detail shows the apply button, which makes it our title (20903). */
	@Test
	public void j21TitleFromAnAchievementGot() throws Exception {
		MainActivity a = JobKit.toTable(5);
		achievement(a);
		JobKit.until(a, "level asked for", () -> "需要等级：0".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
		MainActivity.Achievement.dismiss();
		JobKit.playGame(a);
		AchievDetailDlg d = achievement(a);
		JobKit.until(a, "its detail", () -> d != null && d.isShowing(), 5000);
		Object v = LobbyJobsTest.get(d, "mView");
		com.bf.sgs.common.ButtonFrame apply = LobbyJobsTest.get(v, "btnApply");
		assertTrue(apply.getVisible());
		JobKit.tapIn(a, (android.view.View) v, apply);
		JobKit.until(a, "title set", () -> MainActivity.MySelfData.cur_achid == 1, 5000);
		assertEquals("初出茅庐", MainActivity.myUsingAchieve.Name);
	}

	/** The lobby's achievements (AchievDlgVer2), its first grid's first achievement (初出茅庐) tapped; its detail dialog, if one opened. */
	static AchievDetailDlg achievement(MainActivity a) throws Exception {
		MainActivity.Achievement = new AchievDlgVer2(MainActivity.mActivity);
		MainActivity.Achievement.showDialog();
		android.widget.GridView g = ((android.widget.GridView[]) LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.Achievement, "mView"), "gridViews"))[0];
		JobKit.until(a, "achievements", () -> g.isShown() && g.getChildCount() > 0, 8000);
		HostRunner.run(a, 500);
		android.view.View c = g.getChildAt(0);
		int[] xy = new int[2];
		c.getLocationInWindow(xy); // the dialog fills the screen
		HostRunner.tap(xy[0] + c.getWidth() / 2, xy[1] + c.getHeight() / 2);
		HostRunner.run(a, 500);
		return LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.Achievement, "mView"), "infoDlg");
	}

	@Test
	public void j29SignInAndClaimDayOne() throws Exception {
		MainActivity a = JobKit.toLobby();
		DealLogicFrame d = signIn(a);
		claim(a);
		JobKit.until(a, "claimed and in the bag", () -> d.vSignInSevenInfo.get(0).signInType == 2 && d.getGoodsByName("点将卡") != null, 5000);
	}

	@Test
	public void j22BagListsAndUsesItem() throws Exception {
		MainActivity a = JobKit.toLobby();
		DealLogicFrame d = signIn(a);
		claim(a);
		JobKit.until(a, "prize", () -> d.getGoodsByName("点将卡") != null, 5000);
		MainActivity.pd = new PackageDialog(MainActivity.mActivity, 0);
		MainActivity.pd.showDialog();
		assertEquals("点将卡 x 1", ((android.widget.TextView) JobKit.find(PackageDialog.spv, "TextView")).getText().toString());
		d.send_Using_Goods_Req("点将卡", 0, 0);
		JobKit.until(a, "used up", () -> d.getGoodsByName("点将卡") == null, 5000);
	}

	/** J28: quest 201 (a game of the identity modes) accepted at a new table; its claim before a game is refused (任务没有完成);
	 *  a game played to its end counts (22011), and the activity centre's row for it lights 领奖, which pays its 点将卡 into the bag. */
	@Test
	public void j28QuestCountsAGameThenItsClaimPays() throws Exception {
		MainActivity a = JobKit.toTable(5);
		DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		QuestInfo q = d.getTaskById(201);
		byte[] p = new byte[2]; // what a quest row's buttons send
		GraphicsUtil.insertShortToPack((short) 201, p, 0);
		MsgFrame.SendPacket(p, 22006);
		JobKit.until(a, "accepted", () -> q.nQuestType == 0 && q.state == 2, 5000);
		MsgFrame.SendPacket(p, 22009);
		JobKit.until(a, "not finished", () -> "任务没有完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
		JobKit.playGame(a);
		assertEquals(1, q.vConditionReq.firstElement().nCurrentCout);
		JobKit.pressTable(a, "back", "button_Return_0"); // the table's back button
		JobKit.until(a, "lobby", JobKit::lobby, 8000);
		a.mGameTable.newLobbyInstance.activityCenterDlg.showDialog(2);
		JobKit.until(a, "its row", () -> HostRunner.roots().stream().anyMatch(r -> JobKit.find(r, "QuestListRow") != null), 5000);
		android.view.View row = HostRunner.roots().stream().map(r -> JobKit.find(r, "QuestListRow")).filter(java.util.Objects::nonNull).findFirst().get();
		com.bf.sgs.common.ButtonFrame gain = LobbyJobsTest.get(row, "bReciveAward");
		assertTrue("领奖 lit", gain.getState() != 2);
		JobKit.tapIn(a, row, gain);
		JobKit.until(a, "rewarded", () -> q.state == 97 && d.getGoodsByName("点将卡") != null, 5000);
		Object c = a.mGameTable.newLobbyInstance.activityCenterDlg;
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(c, "levelTaskButton"), "button")); // the 等级 tab lists the level task
		JobKit.until(a, "level task", () -> { android.widget.LinearLayout l = LobbyJobsTest.get(LobbyJobsTest.get(c, "quest"), "AreaLinLayout");
			return l.getChildCount() == 1 && (int) LobbyJobsTest.get(l.getChildAt(0), "taskId") == 301; }, 5000);
	}

	/** The lobby's sign-in button: 20319, then the activity centre on its sign-in page; today becomes claimable. */
	static DealLogicFrame signIn(MainActivity a) throws Exception {
		DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		MsgFrame.SendPacket(null, 20319);
		a.mGameTable.newLobbyInstance.activityCenterDlg.showDialog(3);
		JobKit.until(a, "today signed", () -> d.vSignInSevenInfo.get(0).signInType == 3, 5000);
		return d;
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
			assertTrue("day cell inside the page", x >= 0 && x + cell.getWidth() <= page.getWidth() && y + cell.getHeight() <= page.getHeight());
		}
		JobKit.tap(page, (com.bf.sgs.common.ButtonFrame) JobKit.get(days[0], "bReciveAward"));
	}
}
