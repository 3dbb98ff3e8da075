/*
 * Holds one rank band with a name and its PrizeItem list, all as plain fields.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Items for the ranks rangeDown..rangeUp (both inclusive).
 */
public class RankPrizeItem {
	/**
	 * MatchReward.hasRealReward tests rangeDown <= rank <= rangeUp, and nothing orders the bounds,
	 * so a band with rangeDown above rangeUp matches no rank.
	 */
	private int rangeDown;
	private int rangeUp;
	private String name;
	private List<PrizeItem> items;

	public int getRangeDown() {
		return rangeDown;
	}

	public void setRangeDown(int rangeDown) {
		this.rangeDown = rangeDown;
	}

	public int getRangeUp() {
		return rangeUp;
	}

	public void setRangeUp(int rangeUp) {
		this.rangeUp = rangeUp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
