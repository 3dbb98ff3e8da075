/*
 * Implements a response skill usable while the newest action is a type-15 spell effect for this
 * skill aimed at the local player; CastSpell replies with a MsgUseSpell carrying no targets or
 * cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_NaMan extends Spell {
	public Spell_NaMan(int id) {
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
				return result;
			}
			

	 	MsgUseSpell msg = new MsgUseSpell();  
	 	msg.spellId = (short)GetSpellId();
	 	msg.srcSeatId = (byte)GameTable.GetMySeatId();
	 	// Both counts are zero because the reply names no seats and uses no cards.
	 	msg.destCount = 0;
	 	msg.useCardCount = 0;
	 	GameTable.SendUseCharacterSpell(msg);
	 	result = true;
		 return result;
	 }
}
