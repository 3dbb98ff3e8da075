/*
 * Holds one match's settings as read from the XML config and answers questions about them. The
 * match type and the per-user limits come from looking up the shared static sRuleList by ruleId.
 * The sign-up and prize windows are kept as raw "begin,end" strings and parsed again on every
 * call. Game date and time questions go to a GameTime, which setGameDate builds from a non-null
 * value. Until sRuleList is filled, the rule-based methods return only false or 0.
 */
package com.bf.sgs.match.cfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Match {
	public int mId;
	public String mName;
	public byte mType;
	public int mGameZone;
	public byte is1v1Ban4Char;
	public int ruleId;
	public String anonymous;
	public ArrayList<Integer> specialConditionIds;
	public ArrayList<Integer> conditionIds;
	public ArrayList<Integer> specialConditionIds2;
	public ArrayList<Integer> conditionIds2;
	public ArrayList<Integer> prizeIds;
	private String signUpDate; //报名时间表示：signUpDate="20140118T060000,20140120T180000"
	private String gameDate;   //比赛时间，由GameTime解析
	private String prizeDate; //奖励时间表示：prizeDate="20140118T060000,20140120T180000"
	public int picture;//图片信息
	public String describe;//描述文字
	public String RuleUrl;
	public String ReportUrl;
	public String AwardUrl;
	public String delayDays;
	public byte showWhenSignup;
	public String mUserCntRange;

	
	//比赛规则列表，用于查询比赛类型
	public static ArrayList<MatchRule> sRuleList;
	/**
	 * Set only by setGameDate with a non-null value, so setGameDate(null) keeps any earlier
	 * GameTime. While it is null, the game-date methods return false or "".
	 */
	public GameTime mGameTime;//比赛时间
	
	/**
	 * Scans the whole list, so with duplicate ruleIds any entry with gamePattern 3 makes this
	 * true. is3v3 works the same way with gamePattern 2.
	 */
	public boolean is1v1() {
		if (null == sRuleList || sRuleList.size() <= 0) {
			return false;
		}
		for(MatchRule rule : sRuleList) {
			if (null != rule && rule.ruleId == this.ruleId && rule.gamePattern == 3) {
				return true;
			}
		}
		return false;
	}
	
	public boolean is3v3() {
		if (null == sRuleList || sRuleList.size() <= 0) {
			return false;
		}
		for(MatchRule rule : sRuleList) {
			if (null != rule && rule.ruleId == this.ruleId && rule.gamePattern == 2) {
				return true;
			}
		}
		return false;
		
	}

	/**
	 * Returns the limit of the first rule with this ruleId. An empty list or no matching rule also
	 * gives 0, so 0 does not tell "no rule" apart from a configured 0.
	 */
	public int getMaxMatchCntPerDay() {
		if (null == sRuleList || sRuleList.size() <= 0) {
			return 0;
		}
		
		for(MatchRule rule : sRuleList) {
			if (null != rule && rule.ruleId == this.ruleId) {
				return rule.maxMatchCntPerDayOfUser;				
			}
		}	
		return 0;
	}				

	public int getMaxMatchCntTotal() {
		if (null == sRuleList || sRuleList.size() <= 0) {
			return 0;
		}
		
		for(MatchRule rule : sRuleList) {
			if (null != rule && rule.ruleId == this.ruleId) {
				return rule.maxMatchCntPerUser;
			}
		}
		
		return 0;
	}
	
	/**
	 * Also true when no rule matches this ruleId or sRuleList is empty, because both checks are
	 * then false.
	 */
	public boolean isIdentity() {
		return !is1v1() && !is3v3();
	}
	
	
	public boolean isInSignUpDate() {
		if (null == signUpDate) {
			return false;
		}
		try {
			// A new formatter on each call. The pattern reads e.g. "20140118T060000" as 2014-01-18
			// 06:00:00 in the default time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
	        // A string with no comma gives a single element, so index 1 throws
	        // ArrayIndexOutOfBoundsException. That is not a ParseException, so it reaches the
	        // caller.
	        String[] signUpDateArray = signUpDate.split("\\s*,\\s*");//去空格
        	Date beginDate = df.parse(signUpDateArray[0]);
	        Date endDate = df.parse(signUpDateArray[1]);
	        Date current = new Date();
	        // Both bounds are strict, so a time exactly at begin or end counts as outside the
	        // window.
	        if (current.after(beginDate) && current.before(endDate)) {
	        	return true;
	        } 
		} catch (ParseException e) {
	        
			e.printStackTrace();
		}
		return false;
	}
	
	public String getSignUpDate() {
		if (null == signUpDate) {
			return "";
		}
		try {
			SimpleDateFormat df1=new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			// Turns the example window into "2014年01月18日 06:00:00 - 2014年01月20日 18:00:00".
			SimpleDateFormat df2=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	        String[] signUpDateArray = signUpDate.split("\\s*,\\s*");//去空格
        	Date beginDate = df1.parse(signUpDateArray[0]);
        	Date endDate = df1.parse(signUpDateArray[1]);
        	return df2.format(beginDate)+" - "+df2.format(endDate);
		} catch (ParseException e) {
	        
			e.printStackTrace();
		}
		// If parsing fails, the raw stored string is shown as it is.
		return signUpDate;
	}
	
	/**
	 * Same check as isInSignUpDate, applied to prizeDate.
	 */
	public boolean isInPrizeDate() {
		if (null == prizeDate) {
			return false;
		}
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
	        String[] prizeDateArray = prizeDate.split("\\s*,\\s*");//去空格
        	Date beginDate = df.parse(prizeDateArray[0]);
	        Date endDate = df.parse(prizeDateArray[1]);
	        Date current = new Date();
	        if (current.after(beginDate) && current.before(endDate)) {
	        	return true;
	        } 
		} catch (ParseException e) {
	        
			e.printStackTrace();
		}
		return false;
	}
	
	public String getPrizeDate() {
		if (null == prizeDate) {
			return "";
		}
		try {
			SimpleDateFormat df1=new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			SimpleDateFormat df2=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	        String[] prizeDateArray = prizeDate.split("\\s*,\\s*");//去空格
        	Date beginDate = df1.parse(prizeDateArray[0]);
        	Date endDate = df1.parse(prizeDateArray[1]);
        	return df2.format(beginDate)+" - "+df2.format(endDate);
		} catch (ParseException e) {
	        
			e.printStackTrace();
		}
		return prizeDate;
	}	
	
	//游戏时间
	public boolean isInGameDate() {
		if (null == mGameTime) {
			return false;
		}
		
		return mGameTime.isInGameDate();
	}
	
	public boolean isInGameTime() {
		if (null == mGameTime) {
			return false;
		}
		
		return mGameTime.isInGameTime();
	}
	
	public String getGameDate() {
		if (null == mGameTime) {
			return "";
		}
		// Joins whatever text GameTime gives for each end with " - ".
		return mGameTime.getBeginDate() + " - " + mGameTime.getEndDate();
	}

	public String getGameTime() {
		if (null == mGameTime) {
			return "";
		}
		return mGameTime.getBeginTime() + " - " + mGameTime.getEndTime();
	}	
	
	/**
	 * Stored raw. It is parsed only when a getter or isInSignUpDate reads it.
	 */
	public void setSignUpDate(String signUpDate) {
		this.signUpDate = signUpDate;
	}
	
	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
		if (null != gameDate) {
			mGameTime = new GameTime(gameDate);
		}
	}	
	
	public void setPrizeDate(String prizeDate) {
		this.prizeDate = prizeDate;
	}	
}
