/*
 * Response skill, usable when the newest action is a type-15 action for this skill id and the
 * local player is one of its targets. CastSpell rechecks the target condition and sends a use
 * message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QianXun extends Spell {
	
	public Spell_QianXun(int id) {
		super(id);
		// m_id is overwritten with 58 after super(id), so CanUse matches actions against 58
		// whatever id was passed in.
		m_id = 58;
	}
	
	@Override
	public boolean CanUse() {

		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1);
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

	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
