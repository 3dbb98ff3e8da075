/*
 * Decodes a trigger-spell prompt: a four-byte timeout, three seat bytes at 4 to 6, then source and
 * trigger spell shorts at 7 and 9, 11 bytes in all.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgTriggerSpellEnq {
	public int timeOut;// 超时时间
	public byte targetSeatId;// 目标座号
	public byte srcSpellCasterSeat;// 开始技能强制发动角色
	public short srcSpellId;// 开始技能编号
	public byte triggerSeatId;// 特殊技能发动者
	public short triggerSpellId;// 特殊技能

	public void init(byte[] Package) {

		timeOut = GraphicsUtil.getIntFromPack(Package, 0);
		// The trigger seat comes first on the wire, ahead of the target seat that is declared
		// before it.
		triggerSeatId = Package[4];
		targetSeatId = Package[5];
		srcSpellCasterSeat = Package[6];
		srcSpellId = GraphicsUtil.getShortFromPack(Package, 7);
		triggerSpellId = GraphicsUtil.getShortFromPack(Package, 9);
	}
}
