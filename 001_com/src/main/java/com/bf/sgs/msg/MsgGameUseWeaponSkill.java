/*
 * Decodes an equipment-skill use: a six-byte header with seat, equipment card id, action kind and
 * two counts, then shorts from offset 6.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.GraphicsUtil;

public class MsgGameUseWeaponSkill extends PacketBase{
	
	public byte srcSeatId;			// 自己Id
	public short cardId;				// 装备牌Id
	public byte opKind;				// 动作类型
	public byte destCount;			// 目标数量
	public byte useCardCount;		// 使用卡牌数量
	public short[] datas = new short[32];

	public void init(byte[] Package) {
		srcSeatId = Package[0];
		cardId = GraphicsUtil.getShortFromPack(Package, 1);
		opKind = Package[3];
		destCount = Package[4];
		useCardCount = Package[5];
		// Reads destCount plus useCardCount shorts, capped at 32 and at the whole shorts left;
		// counts of 1 and 2 in a 10-byte packet give 2.
		int count = Math.max(0, Math.min(Package[4] + Package[5], Math.min(datas.length, (Package.length - 6) / 2)));
		datas = GraphicsUtil.getShortArrayFromPack(datas, Package, 6, (byte) count);
	}
}
