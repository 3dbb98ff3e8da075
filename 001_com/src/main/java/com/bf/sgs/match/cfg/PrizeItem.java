/*
 * Holds one prize item as four plain fields with no checks; MatchReward.hasRealReward reads only
 * getId from it, and an id of 0 or below is what marks the item.
 */
package com.bf.sgs.match.cfg;

/**
 * One reward item: item type id, count, parameter and the text shown for it.
 */
public class PrizeItem {
	private int id;
	private int cnt;
	private int param;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public int getParam() {
		return param;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
