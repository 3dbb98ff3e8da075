/*
 * Holds one ranked entry: nickname, position, score and extra score, all set by the constructor.
 */
package com.bf.sgs.match.cfg;

public class MatchRankItem{

	public int mPos;
	public int mScore;
	public int mExScore;
	
	public String mNick;
	
	public MatchRankItem(String nick,int pos,int score,int extra) {
		this.mNick = nick;
		this.mPos = pos;
		this.mScore = score;
		this.mExScore = extra;
	}
}
