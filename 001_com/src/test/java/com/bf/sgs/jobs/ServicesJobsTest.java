package com.bf.sgs.jobs;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.bf.sgs.JobKit;
import com.bf.sgs.dialog.ActivityCenter;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HostRunner;
import standin.WebServices;

/** J25–J27, J30–J32, J36–J42: shop, charge, quick buy, activity-centre services, radar, popups, settings, web pages, update, tutorial, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesJobsTest {
	/** Signs in to the lobby of a fresh process (which checks the version there) until the update offer shows. */
	static MainActivity offer() throws Exception {
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000); // free space
		MainActivity.HasLoginFlag = false;
		MainActivity a = JobKit.toLobby();
		JobKit.until(a, "update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDown, 5000);
		return a;
	}

	/** In the lobby, the update offer put off with its "later" button. */
	static MainActivity lobby() throws Exception {
		MainActivity a = offer();
		HostRunner.tap(503, 400);
		HostRunner.run(a, 1000);
		return a;
	}

	static boolean toast(String s) {
		return s.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j40VersionCheckOffersAndDownloadsUpdate() throws Exception {
		MainActivity a = offer();
		HostRunner.tap(256, 400); // 立即更新
		JobKit.until(a, "download done", () -> toast("下载完成"), 15000);
	}

	@Test
	public void j31ActivationCodeIsRedeemedOnce() throws Exception {
		MainActivity a = lobby();
		String code = "SVC-" + System.nanoTime();
		WebServices.codes.put(code, "");
		a.mGameTable.newLobbyInstance.activityCenterDlg.showDialog(ActivityCenter.ActCode);
		HostRunner.run(a, 500);
		((EditText) JobKit.find(HostRunner.top(), "EditTextFrame")).setText(code);
		HostRunner.tap(373, 297); // 领取
		JobKit.until(a, "redeemed", () -> toast("激活成功"), 5000);
		assertEquals(MainActivity.m_tempStr_3, WebServices.codes.get(code));
		((EditText) JobKit.find(HostRunner.top(), "EditTextFrame")).setText(code);
		HostRunner.tap(373, 297);
		JobKit.until(a, "refused", () -> toast("激活码已被使用"), 5000);
	}

	@Test
	public void j38SettingTogglesArePersisted() throws Exception {
		MainActivity a = lobby();
		boolean auto = MainActivity.GameSetting.getAutoTarget();
		MainActivity.GameSetting.showDialog();
		HostRunner.run(a, 500);
		HostRunner.tap(401, 120); // 自动选中目标
		assertEquals(!auto, MainActivity.GameSetting.getAutoTarget());
		assertEquals(String.valueOf(!auto), com.bf.sgs.common.ConfigAbout.Readconfig("AutoTarget"));
	}

	static boolean showing(Class<?> c) {
		return c.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void j25ShopBuyIsAnsweredUnpaid() throws Exception {
		MainActivity a = lobby();
		MainActivity.mSwitchView.doLoginShop(0, 0); // the lobby's shop button
		assertEquals(5, MainActivity.mSwitchView.currentView);
		com.bf.sgs.view.ShopPay.getInstance().buyGoods = new com.bf.sgs.info.GoodsInfo(); // what the shop page sets
		MainActivity.mSwitchView.shopview.doBuyGoods(0); // CouponsBuyDialog's confirm
		HostRunner.run(a, 3000); // the stand-in answers 20803 unpaid: no success is said
		assertFalse(toast("点券兑换成功！"));
	}

	@Test
	public void j26BankCardChargeEndsUnpaid() throws Exception {
		MainActivity a = lobby();
		android.app.Activity o = org.robolectric.Robolectric.buildActivity(com.bf.wsclient.activity.OrderConfirmActivity.class,
				new android.content.Intent(a, com.bf.wsclient.activity.OrderConfirmActivity.class)).setup().get(); // as ShopPay starts it
		o.findViewById(com.bf.sgs.hdexp.uc.R.id.order_sure).performClick();
		HostRunner.run(a, 3000); // its 2 s timer, then the SOAP call
		android.content.Intent[] next = new android.content.Intent[1];
		JobKit.until(a, "card number asked", () -> (next[0] = org.robolectric.Shadows.shadowOf(o).peekNextStartedActivity()) != null, 8000);
		android.app.Activity c = org.robolectric.Robolectric.buildActivity(com.bf.wsclient.activity.InputCardActivity.class, next[0]).setup().get();
		((EditText) c.findViewById(com.bf.sgs.hdexp.uc.R.id.card_no)).setText("6222000000000000");
		c.findViewById(com.bf.sgs.hdexp.uc.R.id.input_card_btn).performClick();
		HostRunner.run(a, 3000);
		JobKit.until(a, "refused", () -> showing(android.app.AlertDialog.class), 8000);
	}

	/** In the 钟馗捉鬼 channel (model 38) quick join with no stamina left and the stamina offer's OK, then the VIP offer's OK: both ask for yuanbao. */
	@Test
	public void j27QuickBuyVipOffersThenAsksForYuanbao() throws Exception {
		MainActivity.HasLoginFlag = false; // a fresh process: its first sign-in fetches the quick-buy list (T.K.1)
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.tile(a, 38);
		com.bf.sgs.view.NewLobby l = a.mGameTable.newLobbyInstance;
		JobKit.until(a, "its rooms", () -> MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 38 && !LobbyJobsTest.rows(l).isEmpty(), 10000);
		HostRunner.run(a, 1500);
		LobbyJobsTest.press(a, LobbyJobsTest.get(l, "quickJoinButton"));
		JobKit.until(a, "stamina offer", () -> showing(com.bf.sgs.dialog.VerifyPrompt.class) && LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv") != null, 3000);
		HostRunner.run(a, 500);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"));
		JobKit.until(a, "not enough yuanbao for stamina", () -> showing(com.bf.sgs.dialog.AlertNotEnoughYljDlg.class), 3000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "mView"), "btnCancel"));
		JobKit.until(a, "closed", () -> !ShadowDialog.getLatestDialog().isShowing(), 3000);
		java.lang.reflect.Field f = com.bf.sgs.module.TopUserInfo.class.getDeclaredField("chargeVipBg");
		f.setAccessible(true);
		com.bf.sgs.module.ButtonModule vip = (com.bf.sgs.module.ButtonModule) f.get(a.mGameTable.newLobbyInstance.getTopUserInfo());
		JobKit.until(a, "offer", () -> vip.doActionUp(vip.getX() + 1, vip.getY() + 1) && showing(com.bf.sgs.dialog.VerifyPrompt.class), 5000);
		HostRunner.run(a, 500);
		HostRunner.tap(283, 310); // 确定
		JobKit.until(a, "not enough yuanbao", () -> showing(com.bf.sgs.dialog.AlertNotEnoughYljDlg.class), 3000);
	}

	@Test
	public void j30DailyLotteryDraws() throws Exception {
		MainActivity a = lobby();
		a.mGameTable.newLobbyInstance.activityCenterDlg.showDialog(ActivityCenter.DayLottery);
		JobKit.until(a, "draw offered", () -> showing(com.bf.sgs.centersubview.AlertDlg.class), 5000);
		HostRunner.tap(287, 263); // 确定
		JobKit.until(a, "draw result", () -> showing(com.bf.sgs.centersubview.AlertDlg.class) && !alert().startsWith("今日免费抽奖"), 5000);
	}

	/** The text of the shown activity-centre alert. */
	static String alert() {
		try {
			java.lang.reflect.Field v = com.bf.sgs.centersubview.AlertDlg.class.getDeclaredField("mView");
			v.setAccessible(true);
			Object o = v.get(ShadowDialog.getLatestDialog());
			java.lang.reflect.Field t = o.getClass().getDeclaredField("text");
			t.setAccessible(true);
			return String.valueOf(t.get(o));
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void j32OffersListTheActivityEachTime() throws Exception {
		MainActivity a = lobby();
		ActivityCenter c = a.mGameTable.newLobbyInstance.activityCenterDlg;
		for (int i = 0; i < 2; i++) { // the second time with the token kept (T.A.2)
			c.showDialog(ActivityCenter.Favourable);
			JobKit.until(a, "offer listed", () -> HostRunner.roots().stream().anyMatch(v -> JobKit.find(v, "SideFavorableButton") != null), 5000);
			c.closeDialog();
			HostRunner.run(a, 300);
		}
	}

	// J36, J37, J39, J41, J42
	static MainActivity lobbyShown() throws Exception {
		MainActivity a = lobby();
		JobKit.until(a, "lobby shown", () -> a.mGameTable.newLobbyInstance.currentGameState == com.bf.sgs.view.NewLobby.NORMAL_GAME, 30000);
		return a;
	}

	static void menu(MainActivity a, String row) { // what a row of the lobby menu calls
		a.mGameTable.newLobbyInstance.menuSelect(new com.bf.sgs.info.AreaInfo(row, 1, "", new int[] { 0 }, 0, 2, 0));
	}

	@Test
	public void j36RadarSeatsUsAtATableFromTheLocation() throws Exception {
		MainActivity a = lobbyShown();
		android.location.Location l = new android.location.Location("gps");
		l.setLatitude(39.9);
		l.setLongitude(116.39);
		l.setTime(System.currentTimeMillis());
		org.robolectric.shadows.ShadowLocationManager m = org.robolectric.Shadows.shadowOf((android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE));
		m.setProviderEnabled("gps", true);
		m.setLastKnownLocation("gps", l);
		JobKit.press(a, 478, 444); // 雷达
		JobKit.until(a, "radar table", () -> com.bf.sgs.GameTable.s_status == 2 && MainActivity.mSwitchView.mTableInside.getLeaderSeat() != null, 10000);
		assertEquals(1163900, (int) (a.mSwitchView.mDealLogicFrame.longitude * 10000));
	}

	@Test
	public void j37RecommendedGeneralPopsUpInTheLobby() throws Exception {
		MainActivity a = lobby();
		JobKit.until(a, "recommendation", () -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.RecommendDialog && ShadowDialog.getLatestDialog().isShowing(), 30000);
		assertTrue(System.currentTimeMillis() - Long.parseLong(com.bf.sgs.common.ConfigAbout.Readconfig("RecommendRealTime")) < 60000);
	}

	@Test
	public void j39MoreGamesPageOpensAndItsLinkClosesIt() throws Exception {
		MainActivity a = lobby();
		menu(a, "游戏推荐");
		com.bf.sgs.view.MyWebViewDlg d = com.bf.sgs.view.MyWebViewDlg.getInstance();
		JobKit.until(a, "page", d::isShowing, 3000);
		android.webkit.WebView w = (android.webkit.WebView) JobKit.find(d.getWindow().getDecorView(), "WebView");
		String url = org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl();
		assertTrue(url, url.startsWith(com.bf.sgs.Def.web("http://mobile.game.example:8080/sgs/2.0/moregame.asp?")));
		String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("http://cmd.gameportal.example/exit"));
		org.robolectric.Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://cmd.gameportal.example/exit"); // its 返回 link
		assertFalse(d.isShowing());
	}

	@Test
	public void j41NewcomerQuestStartsAPracticeGame() throws Exception {
		MainActivity a = LobbyJobsTest.lobby(); // with the recommended general it offers closed
		JobKit.press(a, 287, 100); // 新手指南
		JobKit.until(a, "newcomer scene", () -> a.mGameTable.newLobbyInstance.isInNewcomerSection, 5000);
		HostRunner.run(a, 1000);
		JobKit.press(a, 90, 350); // the first (current) quest
		JobKit.until(a, "practice game", () -> com.bf.sgs.GameTable.s_status == 3, 20000);
	}

	@Test
	public void j42FeedbackToTheGmIsKept() throws Exception {
		MainActivity a = lobby();
		menu(a, "联系 GM");
		String text = "fb" + System.nanoTime();
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((EditText) JobKit.find(d.getWindow().getDecorView(), "EditText")).setText(text);
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		JobKit.until(a, "kept", () -> toast("Thanks for your feedback"), 5000);
		assertTrue(WebServices.feedback.get(WebServices.feedback.size() - 1).contains(text));
	}
}
