/*
 * Skill with the fixed id 2114 that takes no cards and no targets, usable when the newest action
 * is a type-15 action for that id. CastSpell re-checks CanUse, then sends a hand-built 9-byte
 * packet with code 21220 instead of a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

public class Spell_QianXun_gz extends Spell {

	public Spell_QianXun_gz() {
		super(2114);
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 0;
	}
	
	@Override
	public int GetMaxTargetCount() {
		return 0;
	}
	
	@Override
	public boolean CanUse() {
		return GameTable.HasActionSpell(GameTable.GetAction().size() - 1, 15, m_id); 
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		if (CanUse()) {
			int index = 0;
			// Layout: seat byte, the byte 15, short 0, the byte 2, short 0, then the short 2114,
			// so 1+1+2+1+2+2 = 9 bytes.
			byte[] packet = new byte[9];
			
			packet[index++] = (byte)GameTable.GetMySeatId(); 
			packet[index++] = 15;
			index = GraphicsUtil.insertShortToPack((short)0, packet, index);
			packet[index++] = (byte)2;
			index = GraphicsUtil.insertShortToPack((short)0, packet, index);
			GraphicsUtil.insertShortToPack((short)2114, packet, index);
			
			GameTable.SendPacket(packet, 21220);
			
			result = true;		
		}
		
		return result;
	}
}
