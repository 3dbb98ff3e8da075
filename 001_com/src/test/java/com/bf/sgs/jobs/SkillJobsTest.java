/*
 * Checks skill 53 in the player's own play phase of a five-player game. The test snapshots the
 * hand's card ids, uses the skill, checks its rule text and confirms. It then waits for the use
 * count, the hand size and a changed card set.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.bf.sgs.GameTable;
import com.bf.sgs.JobKit;
import com.bf.sgs.PlayCard;
import com.bf.sgs.hdexp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Skills in the game, from the start of the program against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillJobsTest {
	/** In our play phase 孙权's 制衡 button shows its rule, a hand card is chosen and confirmed (21212); the
	 *  stand-in's echo counts the use and its moves swap the card for a new one. */
	@Test
	public void characterSkill() throws Exception {
		MainActivity a = JobKit.toGame(5);
		JobKit.toMyPlay(a);
		// The ids are snapshotted before the skill so a swapped card can be detected afterwards.
		List<Integer> before = ids();
		JobKit.skill(a, 53);
		assertTrue("rule shown", a.mGameTable.m_flagText && a.mGameTable.szmsg.startsWith("抽出任意数量的牌"));
		JobKit.answer(a, 1);
		// An equal hand size together with ids no longer all contained in before means at least
		// one card was replaced rather than added or removed.
		JobKit.until(a, "a card swapped, the play prompt again", () -> GameTable.m_me.GetCharacterSkillUseCount(53) == 1
				&& JobKit.hand() == before.size() && !before.containsAll(ids()) && JobKit.myPlay(a.mGameTable), 5000);
	}

	/**
	 * Copies the current hand's card ids in hand order.
	 */
	static List<Integer> ids() {
		List<Integer> l = new ArrayList<>();
		for (PlayCard c : GameTable.m_me.m_handCardList)
			l.add(c.GetCardId());
		return l;
	}
}
