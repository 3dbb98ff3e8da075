/*
 * Decodes a four-byte header and then one run of shorts whose length is the destination count plus
 * the card count.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.GraphicsUtil;

public class MsgGameUseCharacterSkill extends PacketBase{

	public byte srcSeatId;			// 来源
	public byte spellId;			// 技能ID
	public byte destCount;			// 对象数量
	public byte useCardCount;		// 牌
	public short[] datas = new short[32];

	public void init(byte[] Package) {
		
		srcSeatId = Package[0];
		spellId = Package[1];
		destCount = Package[2];
		useCardCount = Package[3];
		// Only this local count is clamped; destCount and useCardCount keep their raw values.
		// Counts of 2 and 3 in a 12-byte packet give min(5, 32, 4) = 4.
		int count = Math.max(0, Math.min(Package[3] + Package[2], Math.min(datas.length, (Package.length - 4) / 2)));
		datas = GraphicsUtil.getShortArrayFromPack(datas, Package, 4, (byte) count);
	}
}
