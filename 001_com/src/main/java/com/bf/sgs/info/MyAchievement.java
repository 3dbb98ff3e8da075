/*
 * Extends the achievement record with a mark type and raw info bytes. parseInfo turns those bytes
 * into display text whose format depends on markType: a timestamp, a progress count, or hex for
 * any other value. It returns "INFO_NULL" when the bytes are missing, and also when they are empty
 * in the timestamp and count cases.
 */
package com.bf.sgs.info;

import com.bf.sgs.GraphicsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MyAchievement extends Achievement{
	/**
	 * These values are powers of two, but parseInfo compares markType exactly, so a combined value
	 * such as 3 falls to the hex default.
	 */
	public static final byte TYPE_FINISH = 1;
	public static final byte TYPE_UN_FINISH = 2;
	public static final byte TYPE_UNLOCK = 4;
	public static final byte TYPE_DELETE = 8;
	public static final byte TYPE_USING = 16;
	
	public int markType;
	public byte[] achInfo;
	
	public String parseInfo(){
		String sInfo = "";
		switch(markType){
			default:
				sInfo = "";
				if(null != achInfo){
					int i;
					for(i = 0; i < achInfo.length; i++)
					{
						// Two upper-case hex digits per byte. For example, {0x0A, 0xFF} gives
						// "0AFF", and an empty array gives "".
						sInfo += String.format("%02X", achInfo[i] & 0xff);
					}
				}	
				else
					sInfo = "INFO_NULL";
				break;
			case TYPE_FINISH:
				if(null != achInfo && achInfo.length > 0){
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The seconds value comes from getIntFromPack at offset 0 of the info bytes.
					long seconds = GraphicsUtil.getIntFromPack(achInfo, 0);
					TimeZone tz = TimeZone.getDefault();
					// Subtracting the zone's current offset cancels the formatter's own shift, so
					// the printed wall time is the seconds read as UTC. For example, at +8h, 0
					// prints 1970-01-01 00:00:00.
					Date d = new Date(seconds * 1000 - tz.getOffset(System.currentTimeMillis()));
					
					sInfo = df.format(d);
				}	
				else
					sInfo = "INFO_NULL";
				break;
			case TYPE_UN_FINISH:
				if(null != achInfo && achInfo.length > 0){
					int nCompleted = 0;
					// Reads at most the first four bytes as a little-endian integer, starting from
					// the highest used index. For example, {0x05, 0x01} gives 0x0105 = 261.
					int len = achInfo.length - 1;	
					
					if(achInfo.length >= 4)
					{
						len = 3;
					}
					
					for(; len >= 0; len --)	
					{
						nCompleted <<= 8;
						nCompleted |= (achInfo[len] & 0xff);
					}
					sInfo = Integer.toString(nCompleted);
				}	
				else
					sInfo = "INFO_NULL";
				break;
		}
		return sInfo;
	}
}
