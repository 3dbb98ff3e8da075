/*
 * Lets the local player, when they are the target of the top pending action matching (15, -1),
 * answer with a skill use that carries no cards and no targets. CanUse and CastSpell apply the
 * same check, so a cast made when CanUse would fail sends nothing.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_YinLi extends Spell {

	public Spell_YinLi(int id) {
		super(id);
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		if(	GameTable.HasAction(actions.size()-1,15,-1) &&
			GameTable.AmITarget(actions.size()-1)){
			return true;
		}
		return false;
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
		
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if(	GameTable.HasAction(actions.size()-1,15,-1) &&
				GameTable.AmITarget(actions.size()-1)){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			// The message carries only the skill id and the sender seat.
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return result;
	}
}
