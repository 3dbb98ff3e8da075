package com.bf.sgs.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.GameTable;
import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.TableInside;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/** The table and the game, from the start of the program against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {
	/** The new table shows us as master beside the stand-in's players; the master closes the empty seat by its 关闭, kicks a
	 *  player from the card its head opens (踢出, then 确定), and sets a password in the table settings the arrow opens (修改). */
	@Test
	public void j43WaitingRoom() throws Exception {
		MainActivity a = JobKit.toTable(5);
		TableInside t = MainActivity.mSwitchView.mTableInside;
		assertTrue(t.isbIsMaster() && t.getLeaderSeat() == t.mTableInsideSeat[0]);
		assertTrue(t.mTableInsideSeat[4].isEmptySeat() && !t.mTableInsideSeat[1].isEmptySeat());
		seat(a, t.mTableInsideSeat[4], "state_pos", "button_SeatState");
		JobKit.until(a, "seat 4 closed", () -> t.mTableInsideSeat[4].getnClose() == 1, 5000);
		seat(a, t.mTableInsideSeat[1], "head_pos", "infoHead_0");
		com.bf.sgs.dialog.PersonalCard c = com.bf.sgs.dialog.PersonalCard.getInstance();
		android.view.View v = JobKit.get(c, "showView");
		JobKit.until(a, "the player's card", () -> c.isShowing() && JobKit.get(c, "kickOut") != null, 5000);
		HostRunner.run(a, 500); // the card's window laid out where the finger lands
		JobKit.tap(v, (com.bf.sgs.common.ButtonFrame) JobKit.get(c, "kickOut"));
		JobKit.until(a, "asked to confirm", () -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.VerifyPrompt && ShadowDialog.getLatestDialog().isShowing(), 3000);
		HostRunner.run(a, 300);
		JobKit.tap(JobKit.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok");
		JobKit.until(a, "seat 1 emptied", () -> t.mTableInsideSeat[1].isEmptySeat(), 5000);
		JobKit.pressTable(a, "arrow", "button_Arrow_0");
		android.widget.TextView psd = JobKit.get(t, "TablePsd");
		JobKit.until(a, "settings open", () -> (boolean) JobKit.get(t, "bShowFunction") && JobKit.onScreen(psd)[0] + psd.getWidth() <= MainActivity.nGameWidth, 3000);
		JobKit.type(psd, "2468");
		JobKit.pressTable(a, "spibg", "inputFrameImg"); // the turn time's list: 25秒
		JobKit.until(a, "times", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getChildCount() > 3, 3000);
		JobKit.tapOn(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(3));
		JobKit.pressTable(a, "modify", "button_Modify_0");
		JobKit.until(a, "new settings", () -> "2468".equals(LobbyJobsTest.setting().tbl_new_pw) && LobbyJobsTest.setting().step_inverval == 25, 5000);
	}

	/** A finger on a seat's control: its place NAME_x, NAME_y (state_pos the open/close button, head_pos the head) and the size of the table's image for it. */
	static void seat(MainActivity a, Object seat, String name, String image) throws Exception {
		Object img = JobKit.get(MainActivity.mSwitchView.mTableInside, image);
		if (img.getClass().isArray())
			img = java.lang.reflect.Array.get(img, 0);
		int x = JobKit.get(seat, name + "_x"), y = JobKit.get(seat, name + "_y"), w = JobKit.get(img, "width"), h = JobKit.get(img, "height");
		JobKit.press(a, x + w / 2, y + h / 2);
	}

	/** The same-IP hint: the setting's IP hint turned on; another player on this machine (LobbyJobsTest.peer) sits at our table,
	 *  the players' addresses (20534 → 20535) are the same, and both seats show the hint. The hint is turned on in the lobby's
	 *  菜单 → 游戏设置. */
	@Test
	public void j43SameIpHint() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		JobKit.tapOn(JobKit.menuRows(a).get("游戏设置"));
		JobKit.until(a, "settings", () -> MainActivity.GameSetting.isShowing(), 3000);
		HostRunner.run(a, 500);
		JobKit.tap(JobKit.get(MainActivity.GameSetting, "sv"), (com.bf.sgs.common.ButtonFrame) JobKit.get(MainActivity.GameSetting, "button_IPhint"));
		JobKit.back(a);
		assertTrue(MainActivity.GameSetting.getIPhint() && !MainActivity.GameSetting.isShowing());
		JobKit.toTable(a, 5);
		TableInside t = MainActivity.mSwitchView.mTableInside;
		String name = "ip" + System.nanoTime() % 100000;
		try (java.net.Socket peer = LobbyJobsTest.peer(name)) {
			InviteJobsTest.read(peer, 20208);
			byte[] sit = new byte[25]; // 20503: a given table, its id, no password, any seat
			com.bf.sgs.GraphicsUtil.insertIntToPack(1, sit, 0);
			com.bf.sgs.GraphicsUtil.insertIntToPack(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.tbl_id, sit, 4);
			sit[24] = (byte) 255;
			InviteJobsTest.send(peer, 20503, sit);
			JobKit.until(a, "the hint on both seats", () -> java.util.Arrays.stream(t.mTableInsideSeat).filter(s -> s != null && (boolean) LobbyJobsTest.get(s, "needShowIPSame"))
					.map(s -> s.getsUserName()).collect(java.util.stream.Collectors.toSet()).containsAll(java.util.Arrays.asList(name, MainActivity.MySelfData.nickname)), 8000);
		}
	}

	/** A choice left open: nothing is tapped while our generals are offered; once our time has run out the stand-in chooses
	 *  one of them for us and the game plays. */
	@Test
	public void j46ChoiceLeftOpenIsMadeForUs() throws Exception {
		MainActivity a = JobKit.toTable(5);
		GameTable g = a.mGameTable;
		JobKit.pressTable(a, "action", "button_Action");
		JobKit.until(a, "general choice", () -> GameTable.s_status == 3 && (boolean) LobbyJobsTest.get(g, "selCharFlag"), 20000);
		JobKit.until(a, "playing", () -> GameTable.s_status == 4, 30000);
		assertNotNull(GameTable.m_me.GetCharacterCard());
	}

	/** The table's back button leaves the table (20505 → 20506) and returns to the lobby (20401 → 20402). */
	@Test
	public void j45LeaveTable() throws Exception {
		MainActivity a = JobKit.toTable(5);
		JobKit.pressTable(a, "back", "button_Return_0");
		JobKit.until(a, "lobby", () -> GameTable.s_status == 13 && MainActivity.mSwitchView.currentView == 1, 8000);
	}

	/** The master's start deals the figures and generals; the chosen general is ours once the game plays. */
	@Test
	public void j46StartAndChooseGeneral() throws Exception {
		MainActivity a = JobKit.toGame(5);
		assertNotNull(GameTable.m_me.GetCharacterCard());
		assertTrue(GameTable.m_meFigure >= 1 && GameTable.m_meFigure <= 4);
	}

	/** Prompts on the way are answered (闪 or cancel); in our play phase a playable card goes (to a target),
	 *  cancel ends the phase, the cards over our hp are discarded and the turn passes on. */
	@Test
	public void j47TurnPlay() throws Exception {
		MainActivity a = JobKit.toGame(5);
		JobKit.toMyPlay(a);
		int n = JobKit.hand();
		JobKit.answer(a, 1);
		JobKit.until(a, "card played, play prompt again", () -> JobKit.hand() == n - 1 && JobKit.myPlay(a.mGameTable), 5000);
		JobKit.answer(a, 0);
		HostRunner.run(a, 1000);
		if (JobKit.myDiscard()) // asked for the cards over our hp
			JobKit.answer(a, 99);
		JobKit.until(a, "discarded, the turn passed on", () -> !JobKit.myDiscard(), 5000);
	}

	/** The in-game menu opens from its corner trigger; its history button shows the game's history dialog with
	 *  the game's records; in our play phase its 托管 button hands our seat to the stand-in (to the end in j50). */
	@Test
	public void j49InGameMenu() throws Exception {
		MainActivity a = JobKit.toGame(5);
		JobKit.menu(a, "mBtnHist");
		assertTrue("聊天 not greyed", !(boolean) LobbyJobsTest.get(LobbyJobsTest.get(LobbyJobsTest.get(a.mGameTable, "mIGMenu"), "mBtnChat"), "isInvalid"));
		JobKit.until(a, "history", () -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.IGMDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
		android.view.View h = JobKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HistoryText");
		java.lang.reflect.Field l = h.getClass().getDeclaredField("mList");
		l.setAccessible(true);
		assertTrue(!((java.util.List<?>) l.get(h)).isEmpty());
		JobKit.back(a);
		JobKit.toMyPlay(a);
		JobKit.menu(a, "mBtnTuoguan");
		JobKit.until(a, "our turn played by the stand-in", () -> !JobKit.myPlay(a.mGameTable), 5000);
	}

	/** With auto-play (托管) on from the in-game menu the stand-in plays our seat to the game's end; the end's banner is the
	 *  win one (986) when our row of the results says 胜利, else the lose one (987); the results
	 *  show, their continue button returns to the table, and the master's start deals the next game. */
	@Test
	public void j50GameOverNextGame() throws Exception {
		MainActivity a = JobKit.toGame(5);
		java.util.Set<Integer> drawn = java.util.concurrent.ConcurrentHashMap.newKeySet(); // the images the frames draw from here on
		org.robolectric.util.ReflectionHelpers.setStaticField(com.bf.sgs.GraphicsUtil.class, "resourceManager", new library.opengles.ResManager() {
			@Override
			public synchronized library.opengles.CTexture getTexture(int id) { drawn.add(id); return super.getTexture(id); }
		});
		JobKit.menu(a, "mBtnTuoguan");
		JobKit.until(a, "results", () -> GameTable.s_status == 5, 20000);
		boolean won = false;
		for (Object r : (Object[]) JobKit.get(a.mGameTable, "m_Result"))
			if (r != null && (byte) JobKit.get(r, "seatId") == GameTable.GetMySeatId()) {
				java.lang.reflect.Method m = r.getClass().getDeclaredMethod("getResult");
				m.setAccessible(true);
				won = "胜利".equals(m.invoke(r));
			}
		assertTrue("the banner of our result", drawn.contains(won ? 986 : 987) && !drawn.contains(won ? 987 : 986));
		JobKit.press(a, a.mGameTable, "mBtnResultGoOn");
		JobKit.until(a, "table", () -> GameTable.s_status == 2 && MainActivity.mSwitchView.currentView == 2, 8000);
		JobKit.pressTable(a, "action", "button_Action");
		JobKit.until(a, "next game's general choice", () -> GameTable.s_status == 3, 20000);
	}
}
