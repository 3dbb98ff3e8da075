/*
 * Decodes an ask-for-card packet: a seat short at offset 4, a one-byte spell id at 6, then two
 * seat shorts at 7 and 9, so at least 11 bytes are read.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgAskForCard {
	public short srcSeatId;
	public byte spellId;
	public short askSeatId;
	public short destSeatId;
	public void init( byte[] Package )
	{
		srcSeatId = GraphicsUtil.getShortFromPack(Package, 4);
		spellId = Package[6];
		askSeatId = GraphicsUtil.getShortFromPack(Package, 7);
		destSeatId = GraphicsUtil.getShortFromPack(Package, 9);	
	}
}
