/*
 * Extends Prize with a percent and its own PrizeItem list; both are set through plain setters with
 * no range check, and items stays null until setItems.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Prize drawn for percent percent of the players.
 */
public class LuckyPrize extends Prize {
	private int percent;
	private List<PrizeItem> items;

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
