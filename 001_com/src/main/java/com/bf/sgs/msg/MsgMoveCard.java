/*
 * Decodes a card move between zones: a 15-byte fixed header with zones, seats, positions, spell
 * and two counts, followed by dataCnt shorts. After parsing, it builds a one-line summary that
 * names both zones through getZone and passes it to GraphicsUtil.pt.
 */
package com.bf.sgs.msg;

import com.bf.sgs.GraphicsUtil;

public class MsgMoveCard
{
	public byte fromZone; // 起始区域
	public byte toZone; // 目标区域
	public byte fromId; // 原所属座位
	public byte toId; // 目标座位
	public short fromPosition; // 起始位置
	public short toPosition; // 目标位置
	public short fromZoneParam; // 起始区域索引
	public short toZoneParam; // 目标区域索引
	public byte srcSeatId;
	public short spellId;
	public short data[];
	public short cardCnt; // 移动的卡牌数量
	public short dataCnt; // 移动的卡牌参数个数
	
    public void init( byte[] Package )
	{
		fromZone = Package[0];
		toZone = Package[1];
		fromId = Package[2];
		toId = Package[3];
		fromPosition = GraphicsUtil.getShortFromPack(Package, 4);
		toPosition = GraphicsUtil.getShortFromPack(Package, 6);
		srcSeatId = Package[8];
		spellId = GraphicsUtil.getShortFromPack(Package, 9);
		cardCnt = GraphicsUtil.getShortFromPack(Package, 11);
		dataCnt = GraphicsUtil.getShortFromPack(Package, 13);
		// Only whole shorts after the header are kept: a 20-byte packet announcing 5 gives min(5,
		// (20 - 15) / 2) = 2. Negative counts become 0, so the array size is valid.
		dataCnt = (short) Math.max(0, Math.min(dataCnt, (Package.length - 15) / 2));
		
		data = new short[dataCnt];
		for (int i=0;i<dataCnt;i++)
		{
			data[i] =  GraphicsUtil.getShortFromPack(Package, 15+i*2);
		}
		
		GraphicsUtil.pt("FromZone="+getZone(fromZone)+", ToZone="+getZone(toZone)+", cardCnt="+cardCnt+", srcSeat="+srcSeatId+", fromId="+fromId+", toId="+toId+", frompos="+fromPosition+", topos="+toPosition);
	}
    
    /**
     * Turns a zone code into a label for the log line; code 9 and any code outside 0 to 10 give
     * OTHER_ZONE.
     */
    public String getZone(int zone)
    {
    	String desc;
    	switch (zone) {
		case 0:
			desc = "ZONE_INVALID";
			break;
		case 1:
			desc = "ZONE_CARDPILE摸牌堆";
			break;
		case 2:
			desc = "ZONE_DISACARPILE弃牌堆";
			break;
		case 3:
			desc = "ZONE_STACK堆叠区域";
			break;
		case 4:
			desc = "ZONE_REMOVED场外";
			break;
		case 5:
			desc = "ZONE_HAND手牌区";
			break;
		case 6:
			desc = "ZONE_EQUIP装备区";
			break;
		case 7:
			desc = "ZONE_JUDGE判定区";
			break;
		case 8:
			desc = "ZONE_SPELL";
			break;
		case 10:
			desc = "ZONE_END结束";
			break;
		default:
			desc = "OTHER_ZONE";
			break;
		}
    	
    	return desc;
    }
}
