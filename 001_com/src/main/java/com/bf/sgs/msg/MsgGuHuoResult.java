/*
 * Decodes two flag bytes, a seat byte and two shorts at offsets 3 and 5, seven bytes in all.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgGuHuoResult {
    
	public byte bSucceed;       // 是否成功
    public byte bOppugn;        // 是否质疑
    public byte srcSeatId;      // 质疑成功时相应座位号
    public short cardId;        // 获得卡牌
    public short spellId;       // 触发技能
	
    public void init(byte[] Package) {
    	// On the wire the challenge flag comes before the success flag, the reverse of the field
    	// order.
    	bOppugn = Package[0];// 是否质疑
    	bSucceed = Package[1];// 是否成功
    	srcSeatId = Package[2];// 质疑成功时相应座位号
    	cardId = GraphicsUtil.getShortFromPack(Package, 3);// 获得卡牌
    	spellId = GraphicsUtil.getShortFromPack(Package, 5);// 触发技能
	}
}
