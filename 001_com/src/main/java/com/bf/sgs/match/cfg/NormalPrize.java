/*
 * Adds a PrizeItem list to Prize; the list stays null until setItems is called.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Prize given to every player who qualifies.
 */
public class NormalPrize extends Prize {
	private List<PrizeItem> items;

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
