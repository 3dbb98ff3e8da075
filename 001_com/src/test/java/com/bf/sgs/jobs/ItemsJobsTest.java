package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.HappyBeanBuyDlg;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.module.RankUtils;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.SwitchView;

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

/** Skins, generals, rankings, match and happy 1v1 jobs J23, J24, J33–J35. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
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
		android.view.View v = JobKit.get(MainActivity.skinMgr, "mView");
		JobKit.tap(v, ((com.bf.sgs.common.ButtonFrame[]) JobKit.get(v, "tagBtns"))[0]); // 皮肤
		JobKit.until(a, "skin grid", () -> JobKit.find(HostRunner.top(), "GridView") != null && ((android.widget.GridView) JobKit.find(HostRunner.top(), "GridView")).getCount() == 1, 5000);
		android.view.View cell = ((android.widget.GridView) JobKit.find(HostRunner.top(), "GridView")).getChildAt(0);
		int[] p = JobKit.onScreen(cell);
		HostRunner.tap(p[0] + cell.getWidth() / 2, p[1] + cell.getHeight() / 2); // 刘备·仁君
		JobKit.until(a, "skin detail", () -> SkinDecomDlg.getInstance(a).isShowing(), 3000);
		HostRunner.run(a, 500);
		JobKit.tap(JobKit.get(SkinDecomDlg.getInstance(a), "mView"), "btnTry3Days"); // 试用3天
		HostRunner.run(a, 1000);
		JobKit.tap(JobKit.get(JobKit.get(SkinDecomDlg.getInstance(a), "dlgBuy"), "mView"), "btnOk"); // 确定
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

	/** The lobby's 武将 button, the 蜀 tab, its first general (not owned), 购买 and OK: the buy over HTTP (T.K.3) answers unpaid. */
	@Test
	public void j24BuyGeneralIsAnsweredUnpaid() throws Exception {
		MainActivity.skinMgr = null; // as in a fresh process: not an earlier activity's
		org.robolectric.util.ReflectionHelpers.setStaticField(WarrDetailDlg.class, "sInstance", null);
		MainActivity a = LobbyJobsTest.lobby();
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(a.mGameTable.newLobbyInstance, "bottomFunctionModule"), "skinButton"));
		JobKit.until(a, "generals", () -> JobKit.find(HostRunner.top(), "ChrSkinDlgView") != null && LobbyJobsTest.<Boolean>get(JobKit.find(HostRunner.top(), "ChrSkinDlgView"), "bLoadImgsOver"), 8000);
		LobbyJobsTest.press(a, ((Object[]) LobbyJobsTest.get(JobKit.find(HostRunner.top(), "ChrSkinDlgView"), "mBtnsCategory"))[2]);
		JobKit.until(a, "蜀", () -> JobKit.find(HostRunner.top(), "ChrView") != null, 5000);
		JobKit.tapView(JobKit.find(HostRunner.top(), "ChrView"));
		JobKit.until(a, "details", () -> JobKit.find(HostRunner.top(), "WarrDetailDlgView") != null, 5000);
		HostRunner.run(a, 500); // laid out
		LobbyJobsTest.press(a, LobbyJobsTest.get(JobKit.find(HostRunner.top(), "WarrDetailDlgView"), "btnBuyForever"));
		JobKit.until(a, "buy asked", () -> ShadowDialog.getLatestDialog() instanceof VerifyPrompt && ShadowDialog.getLatestDialog().isShowing(), 5000);
		LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"));
		JobKit.until(a, "unpaid", () -> toast("未支付：本机服务器不提供付费"), 8000);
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

	/** J34, the match of Modes.xml's match mode (新手杯): the match screen's start before a sign-up is refused (没报名); the sign-up
	 *  dialog's button signs us up (21808); the start then puts us in a game of the match (21810; a match game has no 托管); left by the
	 *  in-game menu's exit (21812), we are back on the match screen, our record (21819) counting the game as run away. */
	@Test
	public void j34MatchSignUpPlayAndLeave() throws Exception {
		MainActivity a = JobKit.toLobby();
		for (int t = 0; t < 5000 && !(ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.UpdateDown && ShadowDialog.getLatestDialog().isShowing()); t += 50)
			HostRunner.run(a, 50); // the update offer, if any, put off ("稍后") as JobKit.toTable does
		if (ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.UpdateDown && ShadowDialog.getLatestDialog().isShowing())
			JobKit.tap(JobKit.updateOffer(), "button_cancel");
		for (Object o : MainActivity.mSgsModeInfo) // the match tile's mode
			if (((com.bf.sgs.info.SgsModeInfo) o).getModelClass() == 5) MainActivity.m_CurrentInModeInfo = (com.bf.sgs.info.SgsModeInfo) o;
		MainActivity.mSwitchView.showMatchRank(1, true);
		com.bf.sgs.view.MatchRankView v = MainActivity.mSwitchView.mMatchRankView;
		HostRunner.run(a, 1000);
		JobKit.tapIn(a, v, LobbyJobsTest.get(v, "mBtnStart"));
		JobKit.until(a, "not signed up", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf((Object) LobbyJobsTest.get(ShadowDialog.getLatestDialog(), "sContent")).startsWith("没报名"), 5000);
		ShadowDialog.getLatestDialog().dismiss();
		v.mSignUpDlg.showMatchDlg(1);
		HostRunner.run(a, 500);
		Object sign = LobbyJobsTest.get(v.mSignUpDlg, "mView");
		JobKit.tapIn(a, (android.view.View) sign, LobbyJobsTest.get(sign, "mBtnSignUp"));
		JobKit.until(a, "signed", () -> MainActivity.mMyMatches.size() == 1 && MainActivity.mMyMatches.get(0).state == 3 && MainActivity.mSwitchView.currentView == 7, 5000);
		JobKit.tapIn(a, v, LobbyJobsTest.get(v, "mBtnStart"));
		JobKit.until(a, "the match's game", () -> com.bf.sgs.GameTable.s_status == 4, 40000);
		JobKit.menu(a, "mBtnExit");
		android.app.Dialog exit = LobbyJobsTest.get(a.mGameTable, "mExitDlg");
		android.view.View yes = JobKit.find(exit.getWindow().getDecorView(), "ExitView");
		JobKit.tapIn(a, yes, LobbyJobsTest.get(yes, "mBtnYES"));
		JobKit.until(a, "match screen, the game counted", () -> MainActivity.mSwitchView.currentView == 7 && MainActivity.mMyScore != null && MainActivity.mMyScore.mRun == 1, 10000);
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
