/*
 * Plain holder for a card use: the user's seat, the target and card counts, plus short data.
 */
package com.bf.sgs.msg;

public class MsgUseMultiCard {
	public byte srcSeatId;      //使用者位置
	public byte destCnt;        //目标数
	public byte cardCnt;        //使用的牌
	public short[] data;  
}
