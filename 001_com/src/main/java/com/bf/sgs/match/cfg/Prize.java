/*
 * Base of the prize kinds, with id, type and name as plain fields; MatchReward.hasRealReward picks
 * a prize by getId and then reads the items of its subclass.
 */
package com.bf.sgs.match.cfg;

/**
 * A prize of the match config (prizeId, prizeType, prizeName).
 */
public class Prize {
	private int id;
	private int type;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
