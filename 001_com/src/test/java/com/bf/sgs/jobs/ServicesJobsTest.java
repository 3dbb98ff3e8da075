/*
 * Exercises the program's services from start screen to lobby: update, activation codes, settings,
 * shop and charge, quick buy, lottery, offers, radar, recommendation, forum link, tutorial and
 * feedback. Each test drives the UI through JobKit and HostRunner. Results are read back from
 * program statics, from Robolectric shadows (latest dialog, toast, alert, started intent) and from
 * the WebServices and PayService maps of codes, captchas and feedback. showing, confirm and
 * alert() all look at ShadowDialog.getLatestDialog(), so they see only the most recently created
 * dialog. charge, screen and alert(a, text) wait for layout before acting, so that their taps land
 * on placed views.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.*;

import com.bf.sgs.JobKit;
import com.bf.sgs.dialog.ActivityCenter;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.view.MyWebViewDlg;
import com.bf.wsclient.activity.DepositCardActivity;
import com.bf.wsclient.activity.InputCardActivity;
import com.bf.wsclient.activity.OrderConfirmActivity;
import com.bf.wsclient.info.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HostRunner;
import standin.PayService;
import standin.WebServices;

/** Shop, charge, quick buy, activity-centre services, radar, popups, settings, web pages, update, tutorial, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesJobsTest {
	/** Signs in to the lobby of a fresh process (which checks the version there) until the update offer shows. */
	static MainActivity offer() throws Exception {
		// Registers plenty of free space on the data directory, so that a free-space query there
		// reports room for the download.
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000); // free space
		// Clearing HasLoginFlag makes this sign-in the process's first, which is when the version
		// check runs and the offer can appear.
		MainActivity.HasLoginFlag = false;
		MainActivity a = JobKit.toLobby();
		JobKit.until(a, "update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDown, 5000);
		return a;
	}

	/** In the lobby, the update offer put off with its "later" button. */
	static MainActivity lobby() throws Exception {
		MainActivity a = offer();
		JobKit.tap(JobKit.updateOffer(), "button_cancel");
		// One more second lets the dismissal finish before the caller acts in the lobby.
		HostRunner.run(a, 1000);
		return a;
	}

	/**
	 * Matches only the latest toast, and exactly: the same text followed by any other toast does
	 * not count.
	 */
	static boolean toast(String s) {
		return s.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j40VersionCheckOffersAndDownloadsUpdate() throws Exception {
		MainActivity a = offer();
		JobKit.tap(JobKit.updateOffer(), "button_ok"); // 立即更新
		// Fifteen seconds, longer than other waits here, leaves room for the whole download to
		// finish.
		JobKit.until(a, "download done", () -> toast("下载完成"), 15000);
	}

	@Test
	public void j31ActivationCodeIsRedeemedOnce() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		// nanoTime makes the code unique to this run, so a code used in an earlier run cannot
		// interfere.
		String code = "SVC-" + System.nanoTime();
		WebServices.codes.put(code, "");
		JobKit.activityTab(a, "actCodeButton"); // 任务, then the 激活码 tab
		JobKit.type(JobKit.find(HostRunner.top(), "EditTextFrame"), code);
		JobKit.tap(JobKit.get(a.mGameTable.newLobbyInstance.activityCenterDlg, "actCode"), "gainBtnBg"); // 领取
		JobKit.until(a, "redeemed", () -> toast("激活成功"), 5000);
		// After redemption, the code's entry must have been set to m_tempStr_3.
		assertEquals(MainActivity.m_tempStr_3, WebServices.codes.get(code));
		// The same code typed again must be refused, showing that a code is redeemed once.
		JobKit.type(JobKit.find(HostRunner.top(), "EditTextFrame"), code);
		JobKit.tap(JobKit.get(a.mGameTable.newLobbyInstance.activityCenterDlg, "actCode"), "gainBtnBg");
		JobKit.until(a, "refused", () -> toast("激活码已被使用"), 5000);
	}

	@Test
	public void j38SettingTogglesArePersisted() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		boolean auto = MainActivity.GameSetting.getAutoTarget();
		JobKit.lobbyMenu(a, "游戏设置");
		// The settings window must be the top root, or the tap below could go to a lower window.
		JobKit.until(a, "settings", () -> MainActivity.GameSetting.isShowing() && HostRunner.top() == MainActivity.GameSetting.getWindow().getDecorView(), 3000);
		JobKit.tap(JobKit.get(MainActivity.GameSetting, "sv"), (com.bf.sgs.common.ButtonFrame) JobKit.get(MainActivity.GameSetting, "button_AutoSelectTarget")); // 自动选中目标
		// A height of at least 40 keeps the toggle large enough for a finger.
		assertTrue(((com.bf.sgs.common.ButtonFrame) JobKit.get(MainActivity.GameSetting, "button_AutoSelectTarget")).getHeight() >= 40); // a finger's target
		assertEquals(!auto, MainActivity.GameSetting.getAutoTarget());
		// The stored config string is checked as well as the getter, so the toggle must both
		// change in memory and be written out.
		assertEquals(String.valueOf(!auto), com.bf.sgs.common.ConfigAbout.Readconfig("AutoTarget"));
	}

	static boolean showing(Class<?> c) {
		// Both checks are needed: the latest dialog can be of the class yet already dismissed.
		return c.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
	}

	/** The buy dialog's confirm button once the dialog has built it, else null. */
	static com.bf.sgs.common.ButtonFrame confirm() {
		try {
			// Both fields are private, so the view is read from the dialog and its confirmButton
			// from the view by reflection.
			java.lang.reflect.Field v = com.bf.sgs.dialog.CouponsBuyDialog.class.getDeclaredField("cbv"),
					b = com.bf.sgs.dialog.CouponsBuyDialog.CouponsBuyView.class.getDeclaredField("confirmButton");
			v.setAccessible(true);
			b.setAccessible(true);
			return (com.bf.sgs.common.ButtonFrame) b.get(v.get(ShadowDialog.getLatestDialog()));
		} catch (Exception e) {
			// Any failure, such as a latest dialog of another class or a view not yet built, gives
			// null, so callers can poll until the button exists.
			return null;
		}
	}

	@Test
	public void j25ShopShowsGoodsAndAnswersBuys() throws Exception {
		MainActivity a = LobbyJobsTest.lobby(); // the tutorial and the recommended general's offer closed
		java.lang.reflect.Field f = com.bf.sgs.module.FunctionModule.class.getDeclaredField("shopButton");
		f.setAccessible(true);
		com.bf.sgs.module.ButtonModule shop = (com.bf.sgs.module.ButtonModule) f.get(a.mGameTable.newLobbyInstance.getBottomFunctionModule());
		// The button slides in from below, so the press waits until its bottom edge is within
		// nGameHeight; an earlier press could miss it.
		JobKit.until(a, "shop button in place", () -> shop.getY() + shop.getHeight() <= MainActivity.nGameHeight, 30000); // it slides in
		HostRunner.run(a, 1000);
		JobKit.press(a, shop.getX() + shop.getWidth() / 2, shop.getY() + shop.getHeight() / 2);
		JobKit.until(a, "two goods", () -> MainActivity.mSwitchView.currentView == 5 && MainActivity.mSwitchView.shopview.goodsButton != null
				&& MainActivity.mSwitchView.shopview.goodsButton.length >= 2, 8000);
		// currentView 5 is the shop; goodsButton must hold at least two entries because the loop
		// below indexes 0 and 1.
		for (int i = 0; i < 2; i++) { // each goods: its buy dialog, confirm (20802); a new account's balance is refused (20803)
			com.bf.sgs.common.ButtonFrame g = MainActivity.mSwitchView.shopview.goodsButton[i];
			JobKit.press(a, g.getPos_x() + g.getWidth() / 2, g.getPos_y() + g.getHeight() / 2);
			JobKit.until(a, "buy dialog", () -> showing(com.bf.sgs.dialog.CouponsBuyDialog.class) && confirm() != null, 5000);
			com.bf.sgs.common.ButtonFrame c = confirm();
			JobKit.press(a, c.getPos_x() + c.getWidth() / 2, c.getPos_y() + c.getHeight() / 2); // in the dialog's window
			// A new account cannot pay, so each confirm ends in the VerifyPrompt charge offer,
			// which back closes before the next goods.
			JobKit.until(a, "refused: charge offered", () -> showing(com.bf.sgs.dialog.VerifyPrompt.class), 10000);
			JobKit.back(a);
		}
		JobKit.back(a);
		// The last back leaves the shop; currentView returning to 1 is the lobby.
		JobKit.until(a, "lobby", () -> MainActivity.mSwitchView.currentView == 1, 5000);
	}

	/** A finger on item i of a charge dialog's list (ChargeDlg's groups, ChargeItemDlg's items), once it has laid them out. */
	static void charge(MainActivity a, android.app.Dialog d, int i) throws Exception {
		android.view.View v = LobbyJobsTest.get(LobbyJobsTest.get(d, "mChargeView"), "goodsItem");
		// Items get their positions only when painted, so pos_x above 0 shows the item has been
		// drawn; bLoadChargesOver shows the list has loaded.
		JobKit.until(a, "charge items", () -> d.isShowing() && LobbyJobsTest.<Boolean>get(d, "bLoadChargesOver") && ((com.bf.sgs.common.ButtonFrame[]) LobbyJobsTest.get(v, "item_bg"))[i].getPos_x() > 0, 8000); // placed by paint
		com.bf.sgs.common.ButtonFrame f = ((com.bf.sgs.common.ButtonFrame[]) LobbyJobsTest.get(v, "item_bg"))[i];
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// pos_x and pos_y are relative to the goods view, so its window location is added: a view
		// at x 300 with an item at 40, 200 wide, is pressed at 440.
		JobKit.press(a, at[0] + f.getPos_x() + f.getWidth() / 2, at[1] + f.getPos_y() + f.getHeight() / 2);
	}

	/** The program's activity of this class, once it is up over the game (as the host runner shows it). */
	static android.app.Activity screen(MainActivity a, Class<?> c) throws Exception {
		// Polls until HostRunner.activities() is an instance of the class, since the screen starts
		// asynchronously after the tap.
		JobKit.until(a, c.getSimpleName(), () -> c.isInstance(HostRunner.activities()), 10000);
		return HostRunner.activities();
	}

	/** The shown alert says this; then its button is pressed. */
	static void alert(MainActivity a, String text) throws Exception {
		JobKit.until(a, text, () -> { android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// contains rather than equals, so the message may carry more than the text;
			// String.valueOf turns a null message into a non-matching string.
			return d != null && d.isShowing() && String.valueOf(Shadows.shadowOf(d).getMessage()).contains(text); }, 10000);
		JobKit.tapOn(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		HostRunner.run(a, 500);
	}

	/** What the web view's page (its last loaded address) holds: a WebView here loads nothing itself. */
	static String page(android.webkit.WebView v) throws Exception {
		// Each call fetches the address again, so after the pay link is followed, the next call
		// sees the newly loaded page.
		return new String(new java.net.URL(Shadows.shadowOf(v).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
	}

	static void back() {
		android.view.View r = HostRunner.top();
		// Both the down and the up of the back key go to the top window root, as a real key press
		// would send them.
		for (int act : new int[] { android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP })
			r.dispatchKeyEvent(new android.view.KeyEvent(act, android.view.KeyEvent.KEYCODE_BACK));
	}

	/** The lobby's yuanbao "+" lists the charge groups (T.0.3.2); each group's item is ordered (T.O.1) and paid through its
	 *  source, unpaid: the channel SDK's pay screen, the bank-card screens to the SOAP deposit, the web-pay page's pay link. */
	@Test
	public void j26EachPaySourceEndsUnpaid() throws Exception {
		// These singletons keep the activity they were made for; nulling their instance fields and
		// mItemChargeDlg makes this test build them against its own activity.
		for (Class<?> c : new Class<?>[] { ChargeDlg.class, MyWebViewDlg.class }) // as in a fresh process: not an earlier activity's
			org.robolectric.util.ReflectionHelpers.setStaticField(c, "instance", null);
		ChargeDlg.mItemChargeDlg = null;
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.press(a, LobbyJobsTest.get(a.mGameTable.newLobbyInstance.getTopUserInfo(), "chargeYuanbaoBg"));
		// Each source is a group in ChargeDlg, then an item in ChargeDlg.mItemChargeDlg; the pair
		// repeats for groups 1 and 2.
		charge(a, ChargeDlg.getInstance(), 0); // the channel SDK's group, its item
		charge(a, ChargeDlg.mItemChargeDlg, 0);
		alert(a, "未支付：本机不提供付费"); // the SDK's pay screen, closed
		// Back leaves the item dialog, so the next charge call finds the groups showing again.
		back(); // to the groups
		charge(a, ChargeDlg.getInstance(), 1); // the bank card's
		charge(a, ChargeDlg.mItemChargeDlg, 0);
		// The bank-card path runs through three screens in turn: order confirm, card number, then
		// the deposit form.
		JobKit.tapOn(screen(a, OrderConfirmActivity.class).findViewById(R.id.order_sure));
		android.app.Activity c = screen(a, InputCardActivity.class);
		JobKit.type(c.findViewById(R.id.card_no), "6222000011112222");
		JobKit.tapOn(c.findViewById(R.id.input_card_btn));
		android.app.Activity d = screen(a, DepositCardActivity.class);
		JobKit.type(d.findViewById(R.id.certId), "110101199001011234");
		JobKit.type(d.findViewById(R.id.phone_no), "13800002222");
		JobKit.tapOn(d.findViewById(R.id.cap_btn));
		// The captcha is looked up in PayService's map by the order's cap_order_no once the
		// cap_btn request has made it.
		JobKit.until(a, "sms code", () -> PayService.captchas.get(OrderInfo.getInstance().cap_order_no) != null, 8000); // as the log shows it
		JobKit.type(d.findViewById(R.id.captcha), PayService.captchas.get(OrderInfo.getInstance().cap_order_no));
		JobKit.tapOn(d.findViewById(R.id.pay_btn));
		alert(a, "充值失败 : 充值未成功，未扣款");
		// A null result from activities() means no pay screen is up over the game any more.
		JobKit.until(a, "back in the game", () -> HostRunner.activities() == null, 5000);
		back();
		charge(a, ChargeDlg.getInstance(), 2); // the web page's
		charge(a, ChargeDlg.mItemChargeDlg, 0);
		MyWebViewDlg w = MyWebViewDlg.getInstance();
		JobKit.until(a, "pay page", w::isShowing, 5000);
		android.webkit.WebView v = (android.webkit.WebView) JobKit.find(w.getWindow().getDecorView(), "WebView");
		// The pay link is the href just before the 支付 text in the page's markup.
		java.util.regex.Matcher pay = java.util.regex.Pattern.compile("href=\"([^\"]+)\">支付").matcher(page(v));
		assertTrue(page(v), pay.find());
		// The link is replayed through the web view's own client, as a tap on it would, so the
		// dialog's URL handling runs.
		Shadows.shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, pay.group(1)); // its pay link
		assertTrue(page(v), page(v).contains("未支付"));
	}

	/** In the 钟馗捉鬼 channel (model 38) quick join with no stamina left and the stamina offer's OK, then the VIP offer's OK: both ask for yuanbao. */
	@Test
	public void j27QuickBuyVipOffersThenAsksForYuanbao() throws Exception {
		MainActivity.HasLoginFlag = false; // a fresh process: its first sign-in fetches the quick-buy list (T.K.1)
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.tile(a, 38);
		com.bf.sgs.view.NewLobby l = a.mGameTable.newLobbyInstance;
		// Quick join waits until channel 38 is current and its room rows are listed, so that the
		// join uses this channel.
		JobKit.until(a, "its rooms", () -> MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 38 && !LobbyJobsTest.rows(l).isEmpty(), 10000);
		HostRunner.run(a, 1500);
		LobbyJobsTest.press(a, LobbyJobsTest.get(l, "quickJoinButton"));
		JobKit.until(a, "stamina offer", () -> showing(com.bf.sgs.dialog.VerifyPrompt.class) && LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv") != null, 3000);
		HostRunner.run(a, 500);
		// The stamina offer's OK must lead to the not-enough-yuanbao dialog, which is closed by
		// its cancel before the VIP path.
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"));
		JobKit.until(a, "not enough yuanbao for stamina", () -> showing(com.bf.sgs.dialog.AlertNotEnoughYljDlg.class), 3000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "mView"), "btnCancel"));
		// getLatestDialog still returns the dismissed dialog, so !isShowing confirms that it
		// closed.
		JobKit.until(a, "closed", () -> !ShadowDialog.getLatestDialog().isShowing(), 3000);
		java.lang.reflect.Field f = com.bf.sgs.module.TopUserInfo.class.getDeclaredField("chargeVipBg");
		f.setAccessible(true);
		// chargeVipBg is private in TopUserInfo, so it is fetched by reflection to be pressed.
		com.bf.sgs.module.ButtonModule vip = (com.bf.sgs.module.ButtonModule) f.get(a.mGameTable.newLobbyInstance.getTopUserInfo());
		LobbyJobsTest.press(a, vip); // the VIP offer
		JobKit.until(a, "offer", () -> showing(com.bf.sgs.dialog.VerifyPrompt.class), 10000);
		HostRunner.run(a, 500);
		JobKit.tap(JobKit.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"); // 确定
		JobKit.until(a, "not enough yuanbao", () -> showing(com.bf.sgs.dialog.AlertNotEnoughYljDlg.class), 3000);
	}

	@Test
	public void j30DailyLotteryDraws() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		JobKit.activityTab(a, "dayLotteryButton"); // 任务, then the lottery tab
		JobKit.until(a, "draw offered", () -> showing(com.bf.sgs.centersubview.AlertDlg.class), 5000);
		JobKit.tap(JobKit.get(ShadowDialog.getLatestDialog(), "mView"), "btnOk"); // 确定
		// AlertDlg shows both the offer and the result, so the wait looks for one whose text no
		// longer begins with the offer's words.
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
		MainActivity a = LobbyJobsTest.lobby();
		ActivityCenter c = a.mGameTable.newLobbyInstance.activityCenterDlg;
		// The second round reopens the tab in the same session, checking that the list still comes
		// back with the kept token.
		for (int i = 0; i < 2; i++) { // the second time with the token kept (T.A.2)
			JobKit.activityTab(a, "favourableButton"); // 任务, then the 特惠 tab
			// The button can be in any window root, so all roots are searched.
			JobKit.until(a, "offer listed", () -> HostRunner.roots().stream().anyMatch(v -> JobKit.find(v, "SideFavorableButton") != null), 5000);
			JobKit.tap((android.view.View) JobKit.get(c, "acv"), (com.bf.sgs.common.ButtonFrame) JobKit.get(c, "btnBackBg")); // back
			JobKit.until(a, "closed", () -> !c.isShowing(), 3000);
		}
	}

	@Test
	public void j36RadarSeatsUsAtATableFromTheLocation() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		com.bf.sgs.module.BaseModule r = org.robolectric.util.ReflectionHelpers.getField(a.mGameTable.newLobbyInstance.getBottomFunctionModule(), "radarButton");
		HostRunner.tap(r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2); // 雷达
		JobKit.until(a, "scanning", () -> a.mGameTable.newLobbyInstance.radarCreatGame != null && a.mGameTable.newLobbyInstance.radarCreatGame.isShowing(), 5000);
		HostRunner.run(a, 1000);
		// With no location yet, the radar stays in Radar_Scan.
		assertEquals(com.bf.sgs.dialog.RadarCreatGame.Radar_Scan, com.bf.sgs.dialog.RadarCreatGame.currentState); // no position yet
		HostRunner.location(a, 39.9, 116.39); // the runner's `location`
		// s_status 2 together with a leader seat means we have been seated at a table.
		JobKit.until(a, "radar table", () -> com.bf.sgs.GameTable.s_status == 2 && MainActivity.mSwitchView.mTableInside.getLeaderSeat() != null, 10000);
		// The longitude is scaled to an int: 116.39 × 10000 gives 1163900, so the stored longitude
		// came from this location.
		assertEquals(1163900, (int) (a.mSwitchView.mDealLogicFrame.longitude * 10000));
	}

	@Test
	public void j37RecommendedGeneralPopsUpInTheLobby() throws Exception {
		MainActivity a = lobby();
		JobKit.skipTutorial(a);
		JobKit.until(a, "recommendation", () -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.RecommendDialog && ShadowDialog.getLatestDialog().isShowing(), 30000);
		// RecommendRealTime must have been written within the last minute, that is, during this
		// run.
		assertTrue(System.currentTimeMillis() - Long.parseLong(com.bf.sgs.common.ConfigAbout.Readconfig("RecommendRealTime")) < 60000);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(LobbyJobsTest.<Integer>get(LobbyJobsTest.get(d, "showRgi"), "price") > 0); // PackageCfg's type-3 price
		HostRunner.run(a, 500); // laid out
		LobbyJobsTest.press(a, LobbyJobsTest.get(d, "btnAction")); // 优惠, beside the general's picture: only the buy prompt
		JobKit.until(a, "buy asked", () -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.VerifyPrompt, 5000);
		HostRunner.run(a, 500);
		// The buy prompt stands over a recommendation that is still showing, so 优惠 only asked and
		// did not close it.
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.VerifyPrompt && d.isShowing());
	}

	/** The lobby menu offers no 游戏推荐 row (its more-games page is reached by no control of this build); the start
	 *  screen's 论坛 button asks the browser for the forum's page. */
	@Test
	public void j39ForumButtonOpensTheForumPage() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		com.bf.sgs.module.BaseModule f = JobKit.get(a.mGameTable.m_start, "tuijianButton");
		// x at or above 0 waits until the button has moved into place on screen.
		JobKit.until(a, "论坛 in place", () -> f.getX() >= 0, 5000);
		JobKit.press(a, f);
		// The press starts an activity rather than showing a page, so the next started intent is
		// read from the application's shadow.
		android.content.Intent i = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString(), i.getDataString().startsWith("http://"));
	}

	/** A new role (level 0, no exp) gets the newcomer tutorial by itself as the lobby opens; its 新手教学, then the first quest
	 *  on its map starts a practice game; played to its end, the game gives exp: back on the map the quest is done, at level 1. */
	@Test
	public void j41NewcomerTutorialOpensByItselfAndItsGameGivesExp() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.toSignIn(a);
		// nanoTime mod 100000 gives a fresh name, so the role is new, at level 0 and with no exp.
		JobKit.signIn(a, "nc" + System.nanoTime() % 100000);
		JobKit.enterLobby(a);
		com.bf.sgs.view.NewLobby l = a.mGameTable.newLobbyInstance;
		JobKit.until(a, "tutorial", () -> {
			// The update offer can appear while waiting; it is put off inside the poll, and the
			// wait ends only when no offer is showing.
			if (showing(UpdateDown.class)) JobKit.tap(JobKit.updateOffer(), "button_cancel"); // the update offer put off
			return l.isInNewcomerSection && !showing(UpdateDown.class);
		}, 40000);
		assertEquals(0, MainActivity.MySelfData.level);
		assertEquals(0, MainActivity.MySelfData.exp);
		LobbyJobsTest.press(a, LobbyJobsTest.get(l.getNewcomerScene(), "enterTeachAsk"));
		Object first = ((Object[]) LobbyJobsTest.get(l.getNewcomerScene(), "questIconList"))[0];
		LobbyJobsTest.press(a, LobbyJobsTest.get(first, "cityModel"));
		// s_status 4 marks the practice game as running.
		JobKit.until(a, "practice game", () -> com.bf.sgs.GameTable.s_status == 4, 40000); // the general chosen for us when our time ran out
		assertTrue(MainActivity.m_CurrentInModeInfo.SectionVec.size() > MainActivity.nSectionPos_InArray); // the table had its section
		JobKit.finishGame(a);
		// currentCount 1 on the first quest icon marks that quest done.
		JobKit.until(a, "the map again, the quest done", () -> l.isInNewcomerSection && (int) LobbyJobsTest.get(first, "currentCount") == 1, 10000);
		assertEquals(1, MainActivity.MySelfData.level);
		assertTrue(MainActivity.MySelfData.exp >= 100);
	}

	@Test
	public void j42FeedbackToTheGmIsKept() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		JobKit.lobbyMenu(a, "联系 GM");
		String text = "fb" + System.nanoTime();
		// The 联系 GM choice opens an alert dialog, whose EditText is found in its decor view.
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		JobKit.type(JobKit.find(d.getWindow().getDecorView(), "EditText"), text);
		JobKit.tapOn(d.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		JobKit.until(a, "kept", () -> toast("Thanks for your feedback"), 5000);
		// The newest feedback entry must contain this run's unique text.
		assertTrue(WebServices.feedback.get(WebServices.feedback.size() - 1).contains(text));
	}
}
