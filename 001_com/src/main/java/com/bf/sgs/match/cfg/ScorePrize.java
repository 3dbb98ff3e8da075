/*
 * Adds to Prize a list of score bands, null until setItems is called.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Prize by score, one ScorePrizeItem per score band.
 */
public class ScorePrize extends Prize {
	private List<ScorePrizeItem> items;

	public List<ScorePrizeItem> getItems() {
		return items;
	}

	public void setItems(List<ScorePrizeItem> items) {
		this.items = items;
	}
}
