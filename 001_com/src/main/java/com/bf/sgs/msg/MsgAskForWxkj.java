/*
 * Decodes seven fixed bytes from offset 0: spell, source seat, three time values and exactly two
 * destination seats at offsets 5 and 6.
 */
package com.bf.sgs.msg;

public class MsgAskForWxkj {
	public byte spellId;
	public byte srcSeatId;
	public byte time;
	public byte timeBarVisible;
	public byte timeCount;
	public byte[] destSeatId = new byte[2];
	public void init( byte[] Package )
	{
		spellId = Package[0];
		srcSeatId = Package[1];
		time = Package[2];
		timeBarVisible = Package[3];
		timeCount = Package[4];
		destSeatId[0] = Package[5];
		destSeatId[1] = Package[6];	
	}
}
