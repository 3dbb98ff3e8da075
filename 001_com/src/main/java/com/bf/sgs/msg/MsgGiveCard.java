/*
 * Plain holder for a give-card message with room for 20 card ids; it parses nothing.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgGiveCard extends PacketBase{
	
	public byte spellId;
	public byte destSeatId;// 目标座位ID
	public byte cardCount;// 卡牌数量
	public short[] cardId = new short[20];// 卡牌Id
}
