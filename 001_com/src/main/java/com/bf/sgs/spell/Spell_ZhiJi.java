/*
 * A wake skill answered through a type-15 prompt for this spell aimed at the local seat. It is
 * sent only when the player is not at full HP, as a 7-byte packet: seat, sub-code 16, spell id as
 * a short, a count of 1 and the value 1.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZhiJi extends Spell{
	public Spell_ZhiJi(int id){
		super(id);
		m_check = false;
		m_name = "志继";
		m_isWakeSpell = true;
	}
	
	public boolean CanUse(){
		Vector<Action> actions =  GameTable.GetAction();
		if(GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1))
			 return true;
		return false;
	}
	
	public int GetUseCardCount(){
		return 0;
	}
			
	/**
	 * Playable only when current HP differs from max HP. A missing player gives false.
	 */
	public boolean CanPlayAble(){
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && srcPlayer.GetCurHp() != srcPlayer.GetMaxHp())
			return true;
		return false;
	}
	
	public boolean CastSpell(){
		GraphicsUtil.pt("zhijit");
		if(CanPlayAble()){
			Vector<Action> actions =  GameTable.GetAction();
			// The prompt is checked again at cast time, with -1 given as the spell argument.
			if(!GameTable.HasAction(actions.size() - 1, 15, -1) || !GameTable.AmITarget(actions.size() - 1))
				return false;
			int i = 0;
			byte[] packet = new byte[7];
			packet[i ++] = (byte)GameTable.GetMySeatId();
			packet[i ++] = 16;
			i = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, i); 
			packet[i ++] = 1;
			i = GraphicsUtil.insertShortToPack((short)1, packet, i);
			GameTable.SendPacket(packet, 21220);
			return true;
		}
		return false; 
	}
}
