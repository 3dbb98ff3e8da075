/*
 * Loads the match configuration into the Robolectric application and checks the first match, its
 * rule, the two prizes and which rewards count as real and fetchable. The two smaller tests check
 * that a game date range includes its last listed day and accepts spaces around its comma.
 */
package com.bf.sgs.match.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchConfigTest {
	@Test
	public void matchConfigGivesMatchRulePrizesAndRealRewards() {
		// Sets the application as the parser's context before the match list is rebuilt and read.
		MatchCfgParser_sax.setContext(RuntimeEnvironment.getApplication());
		MatchCfgParser_sax.reSetMatchList();
		Match m = MatchCfgParser_sax.getMatchList().get(0);
		assertEquals(1, m.mId);
		assertEquals("[1, 2]", m.prizeIds.toString());
		assertTrue(m.isIdentity() && m.isInSignUpDate());
		assertEquals(10, m.getMaxMatchCntPerDay());
		assertEquals("30分钟", Match.sRuleList.get(0).getRunAwayPunishTime());

		ArrayList<Prize> prizes = MatchCfgParser_sax.getPrizeList();
		NormalPrize normal = (NormalPrize) prizes.get(0);
		assertEquals("逃跑清零卡", normal.getItems().get(0).getDesc());
		RankPrize rank = (RankPrize) prizes.get(1);
		assertEquals(2, rank.getItems().get(1).getRangeDown());
		assertEquals(10, rank.getItems().get(1).getRangeUp());

		// Both rewards share reward id 2, so the expected results differ only by rank 1 versus
		// rank 10 with state 1.
		MatchReward first = new MatchReward(), tenth = new MatchReward();
		first.rewardId = tenth.rewardId = 2;
		first.rank = 1;
		tenth.rank = 10;
		tenth.state = 1;
		assertTrue(first.hasRealReward());
		assertFalse(tenth.hasRealReward());
		// The static list is replaced so that hasRewardsToFetch sees only these rewards; the test
		// expects true only once the rank-1 reward is added.
		MatchReward.mMatchRwds = new ArrayList<MatchReward>();
		MatchReward.mMatchRwds.add(tenth);
		assertFalse(MatchReward.hasRewardsToFetch());
		MatchReward.mMatchRwds.add(first);
		assertTrue(MatchReward.hasRewardsToFetch());
	}

	/** A game date range whose last listed day is today still holds today (its end date parses to midnight). */
	@Test
	public void gameDateHoldsItsLastListedDay() {
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		assertTrue(new GameTime("20240101T000000," + today + "T235959").isInGameDate());
	}

	/** A game date with spaces around its comma, as the match's other dates may have, reads as the compact form. */
	@Test
	public void gameDateTakesSpacesAroundItsComma() {
		Match m = new Match();
		// The expected display turns each compact date into yyyy-MM-dd and joins them with " - ".
		m.setGameDate("20240101T000000 , 20991231T180000");
		assertTrue(m.isInGameDate());
		assertEquals("2024-01-01 - 2099-12-31", m.getGameDate());
	}
}
