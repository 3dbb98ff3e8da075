/*
 * Decodes a spell-use packet into public fields. It reads three count bytes, two ints and a spell
 * short. When Def.GAMEVRESION is 20000 and the packet is longer than 18 bytes, three more shorts
 * follow. Last comes one short per target plus card.
 */
package com.bf.sgs.msg;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;

public class MsgUseSpell {
	public byte srcSeatId;      //使用者位置
	public byte destCount;      //目标数
	public byte useCardCount = 0;//使用的牌
	public int[] user_param = new int [2];
	public short spellId;    
	public short spellSeatId;  
	public short spellCharId;
	public short spellIdx;
	public short[] datas;
	
	/**
	 * Sizes datas from the current counts without reading any packet bytes.
	 */
	public void initData(){
		datas = new short[destCount+useCardCount];
	}
	
	public void init(byte[] msgResponse){
		srcSeatId = msgResponse[0];
		destCount = msgResponse[1];
		useCardCount = msgResponse[2];
		int pos = 3;
		user_param[0] = GraphicsUtil.getIntFromPack(msgResponse, pos);
		pos += 4;
		user_param[1] = GraphicsUtil.getIntFromPack(msgResponse, pos);
		pos += 4;
		spellId = GraphicsUtil.getShortFromPack(msgResponse, pos);
		pos += 2;
		//版本20000的协议多出技能座位、武将和序号字段
		if(Def.GAMEVRESION == 20000&&msgResponse.length>18){
			spellSeatId = GraphicsUtil.getShortFromPack(msgResponse, pos);
			pos += 2;
			spellCharId = GraphicsUtil.getShortFromPack(msgResponse, pos);
			pos += 2;
			spellIdx = GraphicsUtil.getShortFromPack(msgResponse, pos);
			pos += 2;
		}
		
		int cnt = destCount + useCardCount;
		// The short count is clamped to what remains; e.g. a 25-byte version-20000 packet leaves
		// pos at 19, so at most 3 shorts are read.
		int avail = Math.max(0, (msgResponse.length - pos) / 2);
		if(cnt < 0){
			cnt = 0;
		}
		if(cnt > avail){
			cnt = avail;
		}
		datas = new short[cnt];
		for(int i=0;i<cnt;i++){
			
			if(Def.GAMEVRESION == 20000&&msgResponse.length>18){
				datas[i] = GraphicsUtil.getShortFromPack(msgResponse, pos+i*2);
			}else{
				datas[i] = GraphicsUtil.getShortFromPack(msgResponse, pos+i*2);
			}
		}
	}
}
