/*
 * Decodes a source seat, a one-byte discard count and up to 20 short card ids from offset 2.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgBuQuDisCard {
	byte srcSeatId;
	public byte disCardCount;
	public short[] cardId = new short[20];
	public void init( byte[] Package )
	{
		srcSeatId = Package[0];
		disCardCount = Package[1];
		// A count of 9 in a 7-byte packet is cut to (7 - 2) / 2 = 2.
		disCardCount = (byte) Math.max(0, Math.min(disCardCount, Math.min(cardId.length, (Package.length - 2) / 2)));
		cardId = GraphicsUtil.getShortArrayFromPack(cardId, Package, 2, disCardCount);
	}
}
