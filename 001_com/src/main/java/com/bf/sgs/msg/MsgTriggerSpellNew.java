/*
 * Decodes a trigger-spell packet: an 11-byte header (a timeout int, two seat bytes, two shorts and
 * a count byte), then up to that many TriggerParam records. Each record is parsed by
 * TriggerParam.init, which returns the next read position for the following one. getDestSeat later
 * reads the first value of the first record.
 */
package com.bf.sgs.msg;

import java.util.Arrays;

import com.bf.sgs.GraphicsUtil;

public class MsgTriggerSpellNew
{
	public int timeOut;//超时
	public byte triggerSeatId;
	public byte srcSpellCasterSeat;
	public short spellCasterChrId;
	public short srcSpellId;
	public byte uTriggerSpellCnt;
	public TriggerParam[] triggerParams;
	
	private static final int PARAM_HEADER_LEN = 11;
	
	public void init(byte[] msgResponse){
		int pos = 0;
		timeOut = GraphicsUtil.getIntFromPack(msgResponse, pos);
		pos += 4;
		triggerSeatId = msgResponse[pos++];
		srcSpellCasterSeat = msgResponse[pos++];
		spellCasterChrId = GraphicsUtil.getShortFromPack(msgResponse, pos);
		pos += 2;
		srcSpellId = GraphicsUtil.getShortFromPack(msgResponse, pos);
		pos += 2;
		uTriggerSpellCnt = msgResponse[pos++];
		// The count is a signed byte, so values above 127 read as negative; those and 0 leave
		// triggerParams as it was.
		if(uTriggerSpellCnt > 0){
			// Caps the count by how many 11-byte record headers still fit; e.g. count 3 with 30
			// bytes left gives 2.
			int cnt = Math.max(0, Math.min(uTriggerSpellCnt, (msgResponse.length - pos) / PARAM_HEADER_LEN));
			triggerParams = new TriggerParam[cnt];
			for(int i=0;i < triggerParams.length;i++){
				// Records also carry variable-length data, so space is checked again and the array
				// is trimmed to the records actually read.
				if(msgResponse.length - pos < PARAM_HEADER_LEN){
					triggerParams = Arrays.copyOf(triggerParams, i);
					break;
				}
				triggerParams[i] = new TriggerParam();
				pos = triggerParams[i].init(msgResponse, pos);
			}
		}
		
	}
	
	/**
	 * Returns -1 unless the first record has a positive target count and non-empty data.
	 */
	public int getDestSeat(){
		int dest = -1;
		if(triggerParams != null && triggerParams.length > 0){
			if(triggerParams[0].data != null
					&& triggerParams[0].uTargetCnt > 0
					&& triggerParams[0].data.length > 0){
				dest = triggerParams[0].data[0];
			}
		}
		return dest;
	}
}
