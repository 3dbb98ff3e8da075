/*
 * Adds to Prize a list of rank bands, which MatchReward.hasRealReward scans in list order.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Prize by final rank, one RankPrizeItem per rank band.
 */
public class RankPrize extends Prize {
	private List<RankPrizeItem> items;

	public List<RankPrizeItem> getItems() {
		return items;
	}

	public void setItems(List<RankPrizeItem> items) {
		this.items = items;
	}
}
