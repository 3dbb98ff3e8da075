/*
 * Decodes a reply with a four-byte header followed by up to 10 one-byte card ids.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgAskForTaoReply extends PacketBase {
	public byte srcSeatId;
	public byte useCardCount;
	public byte destSeatId;
	public byte useSpellId;
	public byte[] cardId = new byte[10];
	public void init( byte[] Package )
	{
		srcSeatId = Package[0];
		destSeatId = Package[1];
		useSpellId = Package[2];
		useCardCount = Package[3];
		// Clamps the count to the array and to the bytes left; 12 requested in a 10-byte packet
		// gives min(12, 10, 6) = 6, which is written back to useCardCount.
		int count = Math.max(0, Math.min(useCardCount, Math.min(cardId.length, Package.length - 4)));
		useCardCount = (byte) count;
		System.arraycopy(Package, 4, cardId, 0, count);	
	}
}
