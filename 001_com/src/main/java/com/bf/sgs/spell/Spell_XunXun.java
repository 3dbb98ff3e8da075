/*
 * When the newest action is a type-15 action for this spell and the local player is its target,
 * CanUse allows the skill, and CastSpell sends a MsgUseSpell with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_XunXun extends Spell {

	public Spell_XunXun(int _id) {
		super(_id);
		m_check = false;//无须判断
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean ret = false;
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		// The cast checks for any type-15 action (spell -1) rather than m_id, and it still
		// requires me to be the target.
		if( !GameTable.HasAction(actionVct.size() - 1, 15, -1) || !GameTable.AmITarget(actionVct.size() - 1))
			return ret;

		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		ret = true;
		return ret;
	}


	@Override
	public boolean CanUse() {
		boolean ret = false;
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( !GameTable.HasActionSpell(actionVct.size() - 1, 15, m_id))
		{
			return ret;
		}
		if( !GameTable.AmITarget(actionVct.size() - 1))
		{
			return ret;
		}
		ret = true;
		return ret;
	}


}
