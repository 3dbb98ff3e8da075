/*
 * Pairs a match id with the player's state number for it; s_MATCH_STATE keeps nine fixed status
 * texts, running from registration not yet open to eliminated.
 */
package com.bf.sgs.match.cfg;

/**
 * The player's state in one match, as sent in the player match info reply (21803).
 */
public class MyMatchState {
	public static final String[] s_MATCH_STATE = { "比赛尚未开始报名", "比赛报名已结束", "未报名", "已报名，等待比赛开始",
			"比赛进行中", "比赛已结束，等待发奖", "您有比赛奖励可以领取", "奖励已领取", "您已被淘汰" };
	public int matchId;
	public int state;

	public MyMatchState(int matchId, int state) {
		this.matchId = matchId;
		this.state = state;
	}
}
