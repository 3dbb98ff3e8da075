/*
 * Keeps the static list of rewards the player holds and answers two questions about them: whether
 * any is still unfetched, and whether one reward maps to a non-game item through the prize list of
 * MatchCfgParser_sax.
 */
package com.bf.sgs.match.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * A reward the server holds for the player (21828): prize id, state (0 = not fetched yet), rank
 * and data. A real reward is one with an item of type id 0 or less, i.e. no goods of the game;
 * the player must leave contact details for it.
 */
public class MatchReward {
	/**
	 * Null until assigned, and while null hasRewardsToFetch answers false.
	 */
	public static ArrayList<MatchReward> mMatchRwds;
	public int rewardId;
	public byte state;
	public int rank;
	public int data;

	public static boolean hasRewardsToFetch() {
		if (mMatchRwds != null) {
			for (MatchReward r : mMatchRwds) {
				if (r != null && r.state == 0)
					return true;
			}
		}
		return false;
	}

	public boolean hasRealReward() {
		ArrayList<Prize> prizes = MatchCfgParser_sax.getPrizeList();
		if (prizes == null)
			return false;
		// Every prize carrying the matching id is checked, not just the first, and null entries
		// are skipped; any other Prize type gives no items.
		for (Prize p : prizes) {
			if (p == null || p.getId() != rewardId)
				continue;
			List<PrizeItem> items = null;
			if (p instanceof NormalPrize)
				items = ((NormalPrize) p).getItems();
			else if (p instanceof LuckyPrize)
				items = ((LuckyPrize) p).getItems();
			else if (p instanceof RankPrize && ((RankPrize) p).getItems() != null) {
				// Takes the first band that holds rank, both ends inclusive, so rank 3 with bands
				// 1..1 then 2..5 uses 2..5.
				for (RankPrizeItem r : ((RankPrize) p).getItems()) {
					if (r != null && rank >= r.getRangeDown() && rank <= r.getRangeUp()) {
						items = r.getItems();
						break;
					}
				}
			}
			if (items != null) {
				for (PrizeItem it : items) {
					if (it != null && it.getId() <= 0)
						return true;
				}
			}
		}
		return false;
	}
}
