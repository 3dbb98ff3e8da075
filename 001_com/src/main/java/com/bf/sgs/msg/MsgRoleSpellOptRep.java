/*
 * Decodes seat, operation type, a short spell id and a byte-counted list of shorts starting at
 * offset 5.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgRoleSpellOptRep {
	public byte seatId;
	public byte optType;
	public short SpellId;
	public byte dataCnt;
	public short[] data;
	
	public void init(byte[] Package) {
		
		seatId = Package[0];
		optType = Package[1];
		SpellId = GraphicsUtil.getShortFromPack(Package, 2);
		dataCnt = Package[4];
		dataCnt = (byte) Math.max(0, Math.min(dataCnt, (Package.length - 5) / 2));
		data = new short[dataCnt];
		for (byte i=0; i<dataCnt; ++i) {
			// 2+3 is offset 5, just past the count byte; a 9-byte packet holds at most 2 shorts.
			data[i] = GraphicsUtil.getShortFromPack(Package, 2+3+i*2);
		}
	}
}
