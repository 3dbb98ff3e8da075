package com.bf.sgs.match.cfg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameTime {
private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");

private Date mDateBegin;
private Date mDateEnd;
private Date mTimeBegin;
private Date mTimeEnd;

/**
 * Expects "yyyyMMddTHHmmss,yyyyMMddTHHmmss" (spaces around the comma allowed, as for the match's
 * other dates); the date and time halves of each side are kept separately. A non-matching or
 * null string leaves all fields null, and the getters and checks then fail.
 */
public GameTime(String dateStr) {
	if (dateStr != null) {
		Pattern p = Pattern.compile("(\\d{8})T(\\d{6})\\s*,\\s*(\\d{8})T(\\d{6})");
		Matcher m = p.matcher(dateStr);
		if (m != null && m.matches()) {
			try {
				SimpleDateFormat dateF = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat timeF = new SimpleDateFormat("HHmmss");
				mDateBegin = dateF.parse(m.group(1).trim());
				mDateEnd = dateF.parse(m.group(3).trim());
				mTimeBegin = timeF.parse(m.group(2).trim());
				mTimeEnd = timeF.parse(m.group(4).trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

/**
 * Takes "begin,end" pairs for date and for time; a missing comma or bad value is only logged and
 * leaves later fields null.
 */
public GameTime(String dateRange, String timeRange) {
	try {
		SimpleDateFormat dateF = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat timeF = new SimpleDateFormat("HHmmss");
		String[] date = dateRange.split(",");
		mDateBegin = dateF.parse(date[0].trim());
		mDateEnd = dateF.parse(date[1].trim());
		String[] time = timeRange.split(",");
		mTimeBegin = timeF.parse(time[0].trim());
		mTimeEnd = timeF.parse(time[1].trim());
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public String getBeginDate() {
	return mDateFormat.format(mDateBegin);
}

public String getEndDate() {
	return mDateFormat.format(mDateEnd);
}

public String getBeginTime() {
	return mTimeFormat.format(mTimeBegin);
}

public String getEndTime() {
	return mTimeFormat.format(mTimeEnd);
}

public boolean isInGameDate() {
	Date now = new Date();
	// The end date parses to midnight, so the range runs to the start of the following day and
	// the last listed day itself is inside the range.
	Calendar calDateE = Calendar.getInstance();
	calDateE.setTime(mDateEnd);
	calDateE.add(Calendar.DAY_OF_MONTH, 1);
	return !now.before(mDateBegin) && now.before(calDateE.getTime());
}

public boolean isInGameTime() {
	
	Calendar cal = Calendar.getInstance();
	Calendar calTimeB = Calendar.getInstance();
	Calendar calTimeE = Calendar.getInstance();
	calTimeB.setTime(mTimeBegin);
	calTimeE.setTime(mTimeEnd);
	// 把起止时间移到今天再比较
	calTimeB.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    calTimeE.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	return cal.after(calTimeB) && cal.before(calTimeE);
}


public static void main(String[] args) throws Exception {
	GameTime item = new GameTime("20120913T120000,20120914T180000");
	System.out.format("Date: %s, %s   |  Time: %s, %s\n", 
			item.getBeginDate(), item.getEndDate(), item.getBeginTime(), item.getEndTime());
}
}
