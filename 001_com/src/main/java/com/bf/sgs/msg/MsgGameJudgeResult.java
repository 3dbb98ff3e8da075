/*
 * Decodes four consecutive shorts from offsets 0, 2, 4 and 6, giving the spell, the two seats and
 * the judgement result; the packet must hold at least 8 bytes.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

/**
 * 技能判定结果
 */
public class MsgGameJudgeResult{

	public short spellId;// 技能Id
	public short srcSeatId;// 角色Id
	public short destSeatId;// 目标Id
	public short result;// 判定结果

	public void init(byte[] Package) {

		spellId = GraphicsUtil.getShortFromPack(Package, 0);
		srcSeatId = GraphicsUtil.getShortFromPack(Package, 2);
		destSeatId = GraphicsUtil.getShortFromPack(Package, 4);
		result = GraphicsUtil.getShortFromPack(Package, 6);
	}
}
