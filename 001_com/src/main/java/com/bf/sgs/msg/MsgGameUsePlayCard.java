/*
 * Holds a played card: a source seat, a short card id, and a byte array of destination seats sized
 * to the count.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.GraphicsUtil;

public class MsgGameUsePlayCard extends PacketBase{
	
	public byte srcSeatId;
	public short cardId;
	public byte destCount;
	public byte paramCnt;
	public byte[] destSeatId;
	public int spellId;			// 技能ID
	
	/**
	 * Starts with one destination slot and no parameters.
	 */
	public MsgGameUsePlayCard(){
		
		paramCnt = 0;
		destCount = 1;
		destSeatId = new byte[destCount];
	}
	
	/**
	 * Only reallocates the array; the parameter shadows the field, so destCount keeps its old
	 * value.
	 */
	public void initDestSeat(int destCount){
		
		destSeatId = new byte[destCount];
	}
	
	public void init(byte[] Package) {
		
		srcSeatId = Package[0];
		cardId = GraphicsUtil.getShortFromPack(Package, 1);
		destCount = Package[3];
		// Seats start at offset 5, one byte each; a count of 4 in a 7-byte packet becomes 2.
		destCount = (byte) Math.max(0, Math.min(destCount, Package.length - 5));
		paramCnt = Package[4];
		destSeatId = new byte[destCount];
		System.arraycopy(Package, 5, destSeatId, 0, destCount);
	}
}
