/*
 * Implements a response skill that fires when the newest action is a type-15 spell effect for this
 * skill aimed at the local player. CastSpell answers it with a hand-built 9-byte packet sent with
 * code 21220 rather than a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MingShi extends Spell {
	public Spell_MingShi(int id) {
		super(id);
		m_check = false;
	}

	@Override
	 public boolean CanUse()
	 {
		Vector<Action> actions = GameTable.GetAction();
	 	return GameTable.HasActionSpell(actions.size() - 1, 15, m_id) 
	 	&& GameTable.AmITarget(actions.size() - 1); 
	 }

	 @Override
	public int GetUseCardCount()
	 {
	 	return 0;
	 }
	 @Override
	public boolean CastSpell()
	 {
		 boolean result = false;
			Vector<Action> actions = GameTable.GetAction();
			// The cast recheck accepts a type-15 action for any spell id (-1), as long as the
			// local player is its target.
			if (!GameTable.HasAction(actions.size() - 1,15,-1) 
		 	|| !GameTable.AmITarget(actions.size() - 1 ) )
			{
		 		return false;
			}
	 	Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement(); 
		// Layout is the seat byte, 15, a zero short, count 2, then the pending action's param and
		// this skill's id as shorts: 1+1+2+1+2+2 = 9 bytes.
		byte[] packet = new byte[9];
	 	int offset = 0;
	 	packet[offset++] = (byte)GameTable.GetMySeatId();
	 	packet[offset++] = 15;
	 	offset = GraphicsUtil.insertShortToPack((short)0, packet, offset);
	 	packet[offset++] = 2;
	 	offset = GraphicsUtil.insertShortToPack((short)pAction.param,packet,offset);
	 	GraphicsUtil.insertShortToPack((short)m_id,packet,offset);
	 	GameTable.SendPacket(packet,21220);
	 	result = true;
		 return result;
	 }
}
