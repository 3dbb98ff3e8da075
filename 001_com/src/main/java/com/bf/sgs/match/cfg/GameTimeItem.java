/*
 * Holds a begin and end date and a begin and end time of day, parsed from two comma-separated
 * strings. It returns them formatted for display as yyyy-MM-dd and HH:mm:ss.
 */
package com.bf.sgs.match.cfg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameTimeItem {
private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");

private Date mDateBegin;
private Date mDateEnd;
private Date mTimeBegin;
private Date mTimeEnd;

/**
 * Each string is split at its comma and both halves are trimmed. A parse failure or a missing
 * comma is only printed, which leaves that field and every later one null, and the matching getter
 * then fails.
 */
public GameTimeItem(String dateRange, String timeRange) {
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
	// A time parsed as "020000" is returned as "02:00:00".
	return mTimeFormat.format(mTimeBegin);
}

public String getEndTime() {
	return mTimeFormat.format(mTimeEnd);
}

/**
 * Prints a sample range, plus a combined string parsed with a literal T between its date and time
 * halves, to check the formats.
 */
public static void main(String[] args) throws Exception {
	GameTimeItem item = new GameTimeItem("20120629,20150912", "020000,180000");
	System.out.format("Date: %s, %s   |  Time: %s, %s\n", 
			item.getBeginDate(), item.getEndDate(), item.getBeginTime(), item.getEndTime());
	Date date = new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse("20110411T080000");
	SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	System.out.format("Date: %s\n", df2.format(date));
}
}
