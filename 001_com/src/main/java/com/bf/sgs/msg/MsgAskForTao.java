/*
 * Decodes five single-byte fields from offsets 4 to 8; bFirstTime comes first on the wire, ahead
 * of the three seat ids and hp.
 */
package com.bf.sgs.msg;

public class MsgAskForTao {
	public byte srcSeatId;
	public byte murderSeatId;
	public byte destSeatId;
	public byte bFirstTime;
	public byte hp;
	
	public void init( byte[] Package )
	{
		bFirstTime = Package[4];
		srcSeatId = Package[5];
		murderSeatId = Package[6];
		destSeatId = Package[7];
		hp = Package[8];
	}
}
