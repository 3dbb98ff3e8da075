package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.HappyBeanBuyDlg;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.module.RankUtils;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.HostRunner;

/** Skins, generals, rankings, match and happy 1v1 jobs J23, J24, J33–J35. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsJobsTest {
	static boolean toast(String s) {
		return s.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** The lobby's skin button, the skin tab, a skin, its three-day trial and OK: the quick buy answers unpaid. */
	@Test
	public void j23BrowseSkinsAndBuyUnpaid() throws Exception {
		MainActivity a = JobKit.toLobby();
		MainActivity.skinMgr = new ChrSkinDlg(MainActivity.mActivity);
		MainActivity.skinMgr.showDialog();
		HostRunner.run(a, 1000);
		HostRunner.tap(50, 172); // 皮肤
		JobKit.until(a, "skin grid", () -> JobKit.find(HostRunner.top(), "GridView") != null && ((android.widget.GridView) JobKit.find(HostRunner.top(), "GridView")).getCount() == 1, 5000);
		HostRunner.tap(157, 175); // 刘备·仁君
		JobKit.until(a, "skin detail", () -> SkinDecomDlg.getInstance(a).isShowing(), 3000);
		HostRunner.run(a, 500);
		HostRunner.tap(645, 33); // 试用3天
		HostRunner.run(a, 1000);
		HostRunner.tap(400, 458); // 确定
		JobKit.until(a, "unpaid", () -> toast("未支付：本机服务器不提供付费"), 5000);
	}

	/** The lobby's generals button and its recruit button: the recruit dialog shows its card pictures (skinClassic);
	 *  then the daily prize 点将卡, then the point-a-general dialog's OK (21464): the card is spent. */
	@Test
	public void j24PointGeneralSpendsCard() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.press(a, a.mGameTable.newLobbyInstance.getBottomFunctionModule().skinButton);
		JobKit.until(a, "generals", () -> MainActivity.skinMgr != null && MainActivity.skinMgr.isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "btnGetWarr") != null, 5000);
		HostRunner.run(a, 500);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(MainActivity.skinMgr, "mView"), "btnGetWarr"));
		JobKit.until(a, "recruit", () -> RndPickWarrDlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(RndPickWarrDlg.getInstance(a), "mView"), "bmFrmLeft") != null, 5000);
		android.graphics.Bitmap card = LobbyJobsTest.get(LobbyJobsTest.get(RndPickWarrDlg.getInstance(a), "mView"), "bmPick01Skin");
		assertEquals("the picture of skinClassic/0.png", 0xff6a5a4a, card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
		DealLogicFrame d = ProfileJobsTest.signIn(a);
		MsgFrame.SendPacket(new byte[] {3, 1}, 20323);
		JobKit.until(a, "card", () -> d.getGoodsByName("点将卡") != null, 5000);
		d.sendDianjiangReq("点将卡", 1);
		JobKit.until(a, "pointed", () -> toast("点将成功，消耗点将卡一张") && d.getGoodsByName("点将卡") == null, 5000);
	}

	/** The next test starts as a fresh process does: in no mode (a point-a-general request is not sent in mode 52), with no skin dialog. */
	@org.junit.After
	public void freshProcess() {
		MainActivity.m_CurrentInModeInfo = null;
		MainActivity.skinMgr = null;
	}

	/** The happy 1v1 tile (model 52) opens its dialog as a fresh process would (the dialogs are singletons). */
	static Object happy(MainActivity a) throws Exception {
		ReflectionHelpers.setStaticField(Happy1v1Dlg.class, "_instance", null);
		ReflectionHelpers.setStaticField(HappyBeanBuyDlg.class, "_instance", null);
		LobbyJobsTest.tile(a, 52);
		JobKit.until(a, "happy 1v1", () -> Happy1v1Dlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(Happy1v1Dlg.getInstance(a), "mView"), "btnHappyGold") != null, 8000);
		return LobbyJobsTest.get(Happy1v1Dlg.getInstance(a), "mView");
	}

	/** The happy 1v1 dialog's rank list (45502/45504) names us first; then the lobby's rank dialog fills from R.0.1/R.0.2. */
	@Test
	public void j33RankingsShow() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		Object v = happy(a);
		JobKit.until(a, "happy rank", () -> "1".equals(((TextView) LobbyJobsTest.get(v, "txtMyPos")).getText().toString()) && ((ListView) LobbyJobsTest.get(v, "listViewRank")).getAdapter() != null
				&& MainActivity.MySelfData.nickname.equals(((java.util.Map<?, ?>) ((ListView) LobbyJobsTest.get(v, "listViewRank")).getAdapter().getItem(0)).get("RANK_NICK")), 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnBack"));
		JobKit.until(a, "closed", () -> !Happy1v1Dlg.getInstance(a).isShowing(), 3000);
		MainActivity.mSwitchView.showNormalRank();
		JobKit.until(a, "ranks", () -> SwitchView.mRankDlg.isShowing() && RankUtils.rankTypeArray != null && RankUtils.rankDataArrayZG != null && RankUtils.rankDataArrayZG.length > 0, 8000);
	}

	/** The match tile (NewLobby): the match screen and sign-up dialog; its sign-up button (21808) signs us up. */
	@Test
	public void j34MatchSignUp() throws Exception {
		MainActivity a = JobKit.toLobby();
		MainActivity.mSwitchView.showMatchRank(1, true);
		MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(1);
		HostRunner.run(a, 500);
		MatchUtil.send_CLIENT_CMPT_SIGNUP_REQ(1, 1, 99, 0);
		JobKit.until(a, "signed", () -> MainActivity.mMyMatches.size() == 1 && MainActivity.mMyMatches.get(0).state == 3 && MainActivity.mSwitchView.currentView == 7, 5000);
	}

	/** The happy 1v1 tile (model 52) and its dialog: the start button's free sign-up, then no opponent is found; the gold
	 *  ticket button shows none to exchange; the happy bean button opens the bean dialog, whose plus button adds 100. */
	@Test
	public void j35HappyFreeSignUp() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		Object v = happy(a);
		JobKit.until(a, "score info", () -> Happy1v1Dlg.bCanFreeSignUp, 5000);
		int x = LobbyJobsTest.get(v, "startX"), y = LobbyJobsTest.get(v, "startY"), w = LobbyJobsTest.get(v, "startW");
		JobKit.press(a, x + w / 2, y + w / 2);
		JobKit.until(a, "signed", () -> Happy1v1Dlg.turnStatus == 1 && Happy1v1Dlg.signUpTimes == 1 && !Happy1v1Dlg.bCanFreeSignUp
				&& toast("欢乐1v1匹配结果：现在找不到对手，换个时间再来吧~"), 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnHappyGold"));
		JobKit.until(a, "gold tickets", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "您当前拥有金券：0".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 3000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		HostRunner.run(a, 300);
		LobbyJobsTest.press(a, LobbyJobsTest.get(v, "btnHappyBean"));
		JobKit.until(a, "happy beans", () -> HappyBeanBuyDlg.getInstance(a).isShowing() && LobbyJobsTest.get(LobbyJobsTest.get(HappyBeanBuyDlg.getInstance(a), "mView"), "btnPlusSmall") != null, 3000);
		Object b = LobbyJobsTest.get(HappyBeanBuyDlg.getInstance(a), "mView");
		LobbyJobsTest.press(a, LobbyJobsTest.get(b, "btnPlusSmall")); // (its buy button lies below an 800x480 screen: the dialog is 360 scaled units tall)
		JobKit.until(a, "200 beans to buy", () -> (int) LobbyJobsTest.get(b, "nHappyBean") == 200, 3000);
	}
}
