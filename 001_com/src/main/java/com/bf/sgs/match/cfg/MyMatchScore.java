/*
 * Holds the player's score, extra score, wins, losses, runs, rank and today's game count for one
 * match; setData overwrites all eight fields together with no checks.
 */
package com.bf.sgs.match.cfg;

/**
 * The player's result in the current match (21819).
 */
public class MyMatchScore {
	public int mMatchId;
	public int mScore;
	public int mExScore;
	public int mWin;
	public int mLose;
	public int mRun;
	public int mRank;
	public int mTodayGameCnt;

	public void setData(int matchId, int score, int exScore, int win, int lose, int run, int rank, int todayGameCnt) {
		mMatchId = matchId;
		mScore = score;
		mExScore = exScore;
		mWin = win;
		mLose = lose;
		mRun = run;
		mRank = rank;
		mTodayGameCnt = todayGameCnt;
	}
}
