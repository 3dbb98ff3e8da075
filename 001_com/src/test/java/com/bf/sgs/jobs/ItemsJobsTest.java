package com.bf.sgs.jobs;

import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.Happy1v1Dlg;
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
import org.robolectric.shadows.ShadowDialog;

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

	/** The daily prize 点将卡, then the point-a-general dialog's OK (21464): the card is spent. */
	@Test
	public void j24PointGeneralSpendsCard() throws Exception {
		MainActivity a = JobKit.toLobby();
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

	/** The lobby's rank button: the rank dialog fills from R.0.1/R.0.2. */
	@Test
	public void j33RankingsShow() throws Exception {
		MainActivity a = JobKit.toLobby();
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

	/** The happy 1v1 dialog (mode 52) and its start button: the day's free sign-up, then no opponent is found. */
	@Test
	public void j35HappyFreeSignUp() throws Exception {
		MainActivity a = JobKit.toLobby();
		Happy1v1Dlg.getInstance(a).showDialog();
		JobKit.until(a, "score info", () -> Happy1v1Dlg.bCanFreeSignUp, 5000);
		Happy1v1Dlg.send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(0, 100);
		JobKit.until(a, "signed", () -> Happy1v1Dlg.turnStatus == 1 && Happy1v1Dlg.signUpTimes == 1 && !Happy1v1Dlg.bCanFreeSignUp
				&& toast("欢乐1v1匹配结果：现在找不到对手，换个时间再来吧~"), 5000);
	}
}
