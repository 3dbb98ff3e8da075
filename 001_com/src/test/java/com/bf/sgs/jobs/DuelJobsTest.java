package com.bf.sgs.jobs;

import static org.junit.Assert.assertTrue;

import com.bf.sgs.GameTable;
import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;

import standin.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The 1v1 and 3v3 selection flows, from the start of the program against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelJobsTest {
	/** 1v1: the figure draw, five picks of ours from the pool of ten in turns with the stand-in's side, the order
	 *  of three; the game starts with the first of them. Left for the lobby, a 3v3 table opens (the 1v1 table's two seats gone). */
	@Test
	public void duelPickToStart() throws Exception {
		MainActivity a = JobKit.toDuelGame();
		assertTrue(GameTable.GetPlayer(1 - GameTable.GetMySeatId()).GetCharacterCard() != null); // the other side's first general too
		JobKit.back(a); // the game's exit prompt, its 确定: the lobby; its 返回, then a 3v3 table of our own, of six seats
		android.app.Dialog exit = JobKit.get(a.mGameTable, "mExitDlg");
		JobKit.until(a, "exit asked", () -> exit.isShowing(), 3000);
		JobKit.tap(JobKit.find(exit.getWindow().getDecorView(), "ExitView"), "mBtnYES");
		JobKit.until(a, "lobby", JobKit::lobby, 8000);
		HostRunner.run(a, 1500); // its room list comes in (rows coming later would lie over the tiles)
		JobKit.press(a, (com.bf.sgs.module.BaseModule) JobKit.get(a.mGameTable.newLobbyInstance, "backToMode"));
		JobKit.until(a, "tiles", () -> a.mGameTable.newLobbyInstance.currentSection == com.bf.sgs.view.NewLobby.MODE_SELECT_SECTION, 5000);
		HostRunner.run(a, 1500); // while they slide back
		JobKit.toTable(a, 8);
	}

	/** The figure draw of 1v1 (status 6): a tap on the second of the two cards sends its index, 1 (21242). */
	@Test
	public void duelSecondFigureCardSendsItsIndex() throws Exception {
		secondFigureCard(9, 6);
	}

	/** The same in the figure draw of 3v3 (status 3). */
	@Test
	public void trioSecondFigureCardSendsItsIndex() throws Exception {
		secondFigureCard(8, 3);
	}

	/** A new table of this model, started; in the given status the second figure card is tapped; the stand-in receives 1. */
	static void secondFigureCard(int model, int status) throws Exception {
		java.util.Map<Integer, java.util.function.BiConsumer<Object, byte[]>> h = org.robolectric.util.ReflectionHelpers.getStaticField(standin.GameServer.class, "H");
		java.util.function.BiConsumer<Object, byte[]> was = h.get(21242);
		java.util.List<Byte> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
		h.put(21242, (c, b) -> { sent.add(b[0]); was.accept(c, b); });
		try {
			MainActivity a = JobKit.toTable(model);
			GameTable g = a.mGameTable;
			JobKit.pressTable(a, "action", "button_Action");
			JobKit.until(a, "figure draw", () -> GameTable.s_status == status && (boolean) JobKit.get(g, "m_setFigure"), 20000);
			int w = com.bf.sgs.GraphicsUtil.getWidth(3), x = JobKit.get(g, "vs1SelFigX"), y = JobKit.get(g, "vs1SelFigY");
			JobKit.press(a, x + 50 + w * 3 / 2, y + com.bf.sgs.GraphicsUtil.getHeight(3) / 2);
			JobKit.until(a, "the draw sent", () -> !sent.isEmpty(), 5000);
			assertTrue("sent " + sent, sent.get(0) == 1);
		} finally {
			h.put(21242, was);
		}
	}

	/** 3v3: the figure draw, the figures of the two sides (1/2, 4/3), the pool the commanders choose from first; we take one
	 *  the others left, and the game starts with six different generals. */
	@Test
	public void trioPickToStart() throws Exception {
		JobKit.toTrioGame();
		java.util.Set<Integer> ids = new java.util.HashSet<>();
		for (int s = 0; s < 6; s++)
			ids.add(GameTable.GetPlayer(s).GetCharacterCard().GetCardId());
		assertTrue(ids.size() == 6 && (GameTable.m_meFigure == 2 || GameTable.m_meFigure == 3));
	}
}
