/*
 * Wake skill (the constructor sets m_isWakeSpell and clears m_check), usable only when the newest
 * action is a type-15 action for this skill id and the local player is among its targets.
 * CastSpell repeats the target check but accepts any type-15 action, then sends a use message with
 * no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QianXin extends Spell {
	
	public Spell_QianXin(int id) {
		super(id);
		
		m_check = false;
		m_isWakeSpell = true;
	}
	
	@Override
	public boolean CanUse() {

		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1);		
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)
				&& GameTable.AmITarget(actions.size() - 1)) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId(); 
			msg.destCount = 0;
			msg.useCardCount = 0;
			
			GameTable.SendUseCharacterSpell(msg);
			
			result = true;
		}
		
		return result;
	}
}
