/*
 * Decodes a seat at offset 4, a short spell id at 5, a byte count at 7 and up to 8 short
 * destination seats from 8.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgGuHuoQuestionRep{

	public byte seatId;// 座位号
	public short spellId;// 询问技能
	public byte destCount;// 目标数量
	public short[] destSeat = new short[8];
	
	public void init(byte[] Package) {
		seatId = Package[4];// 座位号
		spellId = GraphicsUtil.getShortFromPack(Package, 5);// 询问技能
		destCount = Package[7];// 目标数量
		// The count is capped at 8 and at the whole shorts left, so a 12-byte packet holds at most
		// 2.
		destCount = (byte) Math.max(0, Math.min(destCount, Math.min(destSeat.length, (Package.length - 8) / 2)));
		destSeat = GraphicsUtil.getShortArrayFromPack(destSeat, Package, 8, destCount);
	}
}
