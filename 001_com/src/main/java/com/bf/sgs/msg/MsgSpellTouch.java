/*
 * Decodes a spell trigger from offset 4: spell, source seat, two parameter bytes, a target count
 * and up to 8 one-byte target seats.
 */
package com.bf.sgs.msg;

public class MsgSpellTouch {

	public byte spellId;  //发动技能
	public byte srcSeatId;//发动者座位id
	public byte param;//技能发动的次数,点数
	public byte param1;//类型
	public byte destCount;//目标数量
	public byte[] destSeatId = new byte[8];//目标座号
	
	
	public void init( byte[] Package )
	{
	
		spellId = Package[4];
		srcSeatId = Package[5];
		param = Package[6];
		param1 = Package[7];
		destCount = (byte) Package[8];
		// A count of 5 in a 12-byte packet becomes min(5, 8, 3) = 3; slots past it keep earlier
		// values.
		destCount = (byte) Math.max(0, Math.min(destCount, Math.min(destSeatId.length, Package.length - 9)));
		if (destCount > 0) {
				
				System.arraycopy(Package, 9, destSeatId, 0, destCount);
			
		}
	}
}
