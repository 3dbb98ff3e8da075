package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.JobKit;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.AchievDlgVer2;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.hdexp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Profile, items, skins, generals, activity, rank, match and ladder jobs J20–J24, J28, J29, J33–J35. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
	@Test
	public void j20HeadOpensOwnPlayerCard() throws Exception {
		MainActivity a = JobKit.toLobby();
		PersonalCard.getInstance().showDialog(MainActivity.MySelfData.nickname, 0);
		JobKit.until(a, "card filled", () -> PersonalCard.getInstance().state == PersonalCard.RequestOver, 5000);
	}

	@Test
	public void j21ChooseTitleFromAchievements() throws Exception {
		MainActivity a = JobKit.toLobby();
		MainActivity.Achievement = new AchievDlgVer2(MainActivity.mActivity);
		MainActivity.Achievement.showDialog();
		MainActivity.mSwitchView.mDealLogicFrame.send_UserSelectUsingAch(1); // the detail dialog's set button
		JobKit.until(a, "title set", () -> MainActivity.MySelfData.cur_achid == 1, 5000);
		assertEquals("初出茅庐", MainActivity.myUsingAchieve.Name);
	}

	@Test
	public void j29SignInAndClaimDayOne() throws Exception {
		MainActivity a = JobKit.toLobby();
		DealLogicFrame d = signIn(a);
		MsgFrame.SendPacket(new byte[] {3, 1}, 20323); // the claim button of day 1
		JobKit.until(a, "claimed and in the bag", () -> d.vSignInSevenInfo.get(0).signInType == 2 && d.getGoodsByName("点将卡") != null, 5000);
	}

	@Test
	public void j22BagListsAndUsesItem() throws Exception {
		MainActivity a = JobKit.toLobby();
		DealLogicFrame d = signIn(a);
		MsgFrame.SendPacket(new byte[] {3, 1}, 20323);
		JobKit.until(a, "prize", () -> d.getGoodsByName("点将卡") != null, 5000);
		MainActivity.pd = new PackageDialog(MainActivity.mActivity, 0);
		MainActivity.pd.showDialog();
		assertEquals("点将卡 x 1", ((android.widget.TextView) JobKit.find(PackageDialog.spv, "TextView")).getText().toString());
		d.send_Using_Goods_Req("点将卡", 0, 0);
		JobKit.until(a, "used up", () -> d.getGoodsByName("点将卡") == null, 5000);
	}

	@Test
	public void j28AcceptAndClaimQuest() throws Exception {
		MainActivity a = JobKit.toLobby();
		a.mGameTable.newLobbyInstance.activityCenterDlg.showDialog(2);
		QuestInfo q = MainActivity.mSwitchView.mDealLogicFrame.getTaskById(201);
		JobKit.until(a, "acceptable", () -> q.bShowQuest && q.nQuestType == 1, 5000);
		byte[] p = new byte[2]; // what a quest row's button sends
		GraphicsUtil.insertShortToPack((short) 201, p, 0);
		MsgFrame.SendPacket(p, 22006);
		JobKit.until(a, "accepted", () -> q.nQuestType == 0 && q.state == 2, 5000);
		MsgFrame.SendPacket(p, 22009);
		JobKit.until(a, "rewarded", () -> q.state == 97 && MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("点将卡") != null, 5000);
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
}
