/*
 * Holds one score band with a name and its PrizeItem list as plain fields.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * Items for the scores scoreDown..scoreUp (both inclusive).
 */
public class ScorePrizeItem {
	/**
	 * Nothing checks that scoreDown is at most scoreUp, and MatchReward.hasRealReward reads rank
	 * bands only, never these.
	 */
	private int scoreDown;
	private int scoreUp;
	private String name;
	private List<PrizeItem> items;

	public int getScoreDown() {
		return scoreDown;
	}

	public void setScoreDown(int scoreDown) {
		this.scoreDown = scoreDown;
	}

	public int getScoreUp() {
		return scoreUp;
	}

	public void setScoreUp(int scoreUp) {
		this.scoreUp = scoreUp;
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
