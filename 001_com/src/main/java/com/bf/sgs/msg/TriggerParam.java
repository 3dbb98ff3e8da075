/*
 * Parses one trigger parameter record from a packet at a given offset and returns the offset just
 * past it, so callers can read records one after another.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class TriggerParam
{
	public byte uIndex;			//Index顺序 0， 1， 2....
	public short uSpellId;		//技能Id
	public byte uCount;			//掷骰子数目
	public byte uSeatId;		//作用的玩家
	public short uChrId;		//作用的武将
	public byte uMark;			//标记
	public byte uTargetCnt;		//需要选择的目标数
	public byte uCardCnt;		//需要选择的牌张数
	public byte uDataCnt;		//附加参数数目
	public short[] data;		//传入参数

	public int init(byte[] msgResponse, int pos){
		uIndex = msgResponse[pos++];
		uSpellId = GraphicsUtil.getShortFromPack(msgResponse, pos);
		pos += 2;
		uCount = msgResponse[pos++];
		uSeatId = msgResponse[pos++];
		uChrId = GraphicsUtil.getShortFromPack(msgResponse, pos);
		pos += 2;
		uMark = msgResponse[pos++];
		uTargetCnt = msgResponse[pos++];
		uCardCnt = msgResponse[pos++];
		uDataCnt = msgResponse[pos++];
		// Reads the targets, cards and extra values as shorts, capped by the bytes left; e.g.
		// counts 1, 2, 0 with 4 bytes left read 2 shorts. A total of zero or less leaves data as
		// it was.
		int len = uTargetCnt + uCardCnt + uDataCnt;
		int avail = Math.max(0, (msgResponse.length - pos) / 2);
		if(len > avail){
			len = avail;
		}
		if(len > 0){
			data = new short[len];
			for(int i=0;i<data.length;i++){
				data[i] = GraphicsUtil.getShortFromPack(msgResponse, pos);
				pos += 2;
			}
		}
		
		return pos;
	}
}
