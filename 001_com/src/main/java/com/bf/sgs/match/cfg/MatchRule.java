/*
 * Holds one match rule as public int fields; getRunAwayPunishTime turns the seconds into hour,
 * minute and second text.
 */
package com.bf.sgs.match.cfg;

/**
 * A match rule of the match config. gamePattern 2 is 3v3, 3 is 1v1, anything else identity mode.
 * runAwayPunishTime is in seconds.
 */
public class MatchRule {
	public int ruleId;
	public int gamePattern;
	public int maxMatchCntPerDayOfUser;
	public int runAwayPunishTime;
	public int maxRunAwayTimesPerDay;
	public int maxMatchCntPerUser;

	/** The punish time as text, e.g. 5400 gives "1小时30分钟", 45 gives "45秒". */
	public String getRunAwayPunishTime() {
		// Zero parts are left out, so 3605 gives "1小时5秒"; 0 or any negative value leaves every
		// part at or below 0 and yields "0秒".
		int h = runAwayPunishTime / 3600, m = runAwayPunishTime % 3600 / 60, s = runAwayPunishTime % 60;
		String txt = (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分钟" : "") + (s > 0 ? s + "秒" : "");
		return txt.length() > 0 ? txt : "0秒";
	}
}
