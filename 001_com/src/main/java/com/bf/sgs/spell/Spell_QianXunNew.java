/*
 * Response skill that keeps the id passed to its constructor. CanUse needs a type-15 action for
 * this skill id that names the local player as a target, and CanUseCard rejects every card.
 * CastSpell checks only that the last action has type 15 and targets the local player, then sends
 * a use message carrying no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QianXunNew extends Spell {
	public Spell_QianXunNew(int id) {
		super(id);
	}
	
	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1);
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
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
