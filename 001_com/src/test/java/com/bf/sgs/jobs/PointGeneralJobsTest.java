/*
 * Drives one session from the lobby to spending a point-a-general card, checking each step by
 * polling program state with JobKit.until rather than sleeping a fixed time. The generals dialog
 * is opened first to reach the recruit dialog and check a card picture, then both close until a
 * single window root is left. The sign-in prize then puts the card in the bag, and a new table
 * spends it. The DealLogicFrame d serves throughout as the record of the player's goods: the card
 * is there before the spend and gone after it.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;

import com.bf.sgs.JobKit;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.NewLobby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.HostRunner;

/** The point-a-general card. Its dialog (DianJiang) is a singleton made once a process, against the activity of that moment:
 *  made in an earlier test's start, it shows in that activity's gone window, out of a user's reach. Alone in its class, this test
 *  runs in a JVM of its own (each test class does), as the program in a fresh process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointGeneralJobsTest {
	/** The lobby's 武将 button and its recruit button: the recruit dialog shows its card pictures (skinClassic); then the sign-in
	 *  page's day-one prize 点将卡; at a new table its 点将 button, a general and OK (21464): the card is spent. */
	@Test
	public void pointGeneralSpendsCard() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.press(a, a.mGameTable.newLobbyInstance.getBottomFunctionModule().skinButton);
		// The wait also needs btnGetWarr to exist in the dialog's view, since pressing before the
		// view has made its buttons would hand press a null.
		JobKit.until(a, "generals", () -> MainActivity.skinMgr != null && MainActivity.skinMgr.isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "btnGetWarr") != null, 5000);
		// Half a second more lets the freshly built buttons take their place on screen before the
		// press aims at them.
		HostRunner.run(a, 500);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "btnGetWarr"));
		JobKit.until(a, "recruit", () -> RndPickWarrDlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(RndPickWarrDlg.getInstance(a), "mView"), "bmFrmLeft") != null, 5000);
		android.graphics.Bitmap card = LobbyJobsTest.get(LobbyJobsTest.get(RndPickWarrDlg.getInstance(a), "mView"), "bmPick01Skin");
		// The centre pixel is compared exactly, so any change in how the picture is scaled or
		// drawn fails this check.
		assertEquals("the picture of skinClassic/0.png", 0xff6a5a4a, card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
		JobKit.back(a);
		JobKit.until(a, "recruit closed", () -> !RndPickWarrDlg.getInstance(a).isShowing(), 3000);
		JobKit.tap(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "btnBack"); // 返回
		// A single window root means nothing from the generals path still covers the lobby when
		// the sign-in button is pressed.
		JobKit.until(a, "generals closed", () -> !MainActivity.skinMgr.isShowing() && HostRunner.roots().size() == 1, 3000);
		NewLobby l = a.mGameTable.newLobbyInstance;
		LobbyJobsTest.press(a, NewLobby.signInButton); // 签到: the sign-in page, day one's 领奖
		DealLogicFrame d = MainActivity.mSwitchView.mDealLogicFrame;
		android.view.View page = LobbyJobsTest.get(l.activityCenterDlg, "signin");
		// signInType 3 on day one is the claimable state; the module list must also exist, because
		// the tap below takes its first element's button.
		JobKit.until(a, "today claimable", () -> d.vSignInSevenInfo.size() > 0 && d.vSignInSevenInfo.get(0).signInType == 3 && LobbyJobsTest.get(page, "signInSevenModuleList") != null, 5000);
		HostRunner.run(a, 500);
		JobKit.tap(page, (ButtonFrame) LobbyJobsTest.get(((Object[]) LobbyJobsTest.get(page, "signInSevenModuleList"))[0], "bReciveAward"));
		JobKit.until(a, "card", () -> d.getGoodsByName("点将卡") != null, 5000);
		JobKit.tap(LobbyJobsTest.get(l.activityCenterDlg, "acv"), (ButtonFrame) LobbyJobsTest.get(l.activityCenterDlg, "btnBackBg")); // 返回
		JobKit.until(a, "lobby", () -> HostRunner.roots().size() == 1, 3000);
		LobbyJobsTest.roomList(a); // a new table of the first tile, its 点将 button, the first 蜀 general, OK
		LobbyJobsTest.press(a, LobbyJobsTest.get(l, "creatRoomButton"));
		JobKit.until(a, "own table", LobbyJobsTest::atTable, 8000);
		JobKit.pressTable(a, "dianjiang", "button_DianJiang_0");
		DianJiang dj = DianJiang.getInstance();
		// The decor view must be the top root: the singleton could otherwise be showing in another
		// window, where taps never reach it.
		JobKit.until(a, "point a general", () -> dj.isShowing() && HostRunner.top() == dj.getWindow().getDecorView() && LobbyJobsTest.get(dj, "shu") != null && LobbyJobsTest.get(dj, "djv") != null, 5000);
		HostRunner.run(a, 500);
		// The first button of the shu array is tapped inside the sv view, which is where the
		// dialog lays its general buttons.
		JobKit.tap(LobbyJobsTest.get(dj, "sv"), ((ButtonFrame[]) LobbyJobsTest.get(dj, "shu"))[0]);
		HostRunner.run(a, 500);
		JobKit.tap(LobbyJobsTest.get(dj, "djv"), "Action");
		// Both the toast and the card's absence from the goods are required, so a toast without
		// the bag update still fails.
		JobKit.until(a, "pointed", () -> ItemsJobsTest.toast("点将成功，消耗点将卡一张") && d.getGoodsByName("点将卡") == null, 5000);
	}
}
