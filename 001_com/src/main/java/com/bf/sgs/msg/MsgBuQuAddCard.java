/*
 * Decodes a source seat byte, a short card count at offset 1 and up to 20 short card ids starting
 * at offset 3.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgBuQuAddCard
{
	public byte srcSeatId;
	public short addCount;
	public short[] cardId = new short[20];
	public void init( byte[] Package )
	{
		srcSeatId = Package[0];
		addCount = GraphicsUtil.getShortFromPack(Package, 1);
		// With a 10-byte packet at most (10 - 3) / 2 = 3 whole ids fit, and a negative count
		// becomes 0.
		addCount = (short) Math.max(0, Math.min(addCount, Math.min(cardId.length, (Package.length - 3) / 2)));
		cardId = GraphicsUtil.getShortArrayFromPack(cardId,Package, 3, (byte) addCount);
	}
}
