/*
 * Decodes an operation prompt: a 15-byte base of timeout, three seats, spell, operation type and
 * parameter, plus an optional list of shorts.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgRoleOptTargetNtf {

	public int timeOut;	// 确认时间
	public byte optSeatId;	// 操作座号
	public byte targetSeatId;	// 目标座号
	public byte spellCasterSeat;	// 技能强制发动角色
	public short spellId;	// 技能编号
	public short optType;		// 操作类型
	public int param;		// 参数
	public short dataCnt;
	public short data[];
	public void init(byte[] Package) {
		timeOut = GraphicsUtil.getIntFromPack(Package, 0);
		optSeatId = Package[4];
		targetSeatId = Package[5];
		spellCasterSeat = Package[6];
		spellId = GraphicsUtil.getShortFromPack(Package, 7);
		optType = GraphicsUtil.getShortFromPack(Package, 9);
		param = GraphicsUtil.getIntFromPack(Package, 11);
		// The count sits at 15 and the shorts at 17, so only packets longer than 17 bytes carry
		// any; shorter ones leave dataCnt and data as they were.
		if (Package.length>17)// 兼容没有扩展字段的包
		{
			dataCnt = GraphicsUtil.getShortFromPack(Package, 15);
			dataCnt = (short) Math.min(dataCnt, (Package.length - 17) / 2);
			// A 23-byte packet announcing 10 gives min(10, 3) = 3; zero or negative counts
			// allocate nothing.
			if (dataCnt>0)
			{
				data = new short[dataCnt];
				GraphicsUtil.getShortArrayFromPack(data, Package, 17, (byte) dataCnt);
			}
		}
	}
}
