/*
 * Implements a response skill: it is usable while the newest action is a type-15 spell effect for
 * this skill that targets the local player, and it is cast by sending a MsgUseSpell with no
 * targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_MingZhe extends Spell {
	public Spell_MingZhe(int id) {
		super(id);
		// The id passed to the constructor is overwritten with 503 after super runs, so this skill
		// reports 503 whatever it was built with.
		m_id = 503;
		m_check = false;
		m_name = "明哲";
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
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		Vector<Action> actions = GameTable.GetAction();
		// The cast recheck accepts a type-15 action for any spell id (-1) if the local player is
		// targeted.
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)
				|| !GameTable.AmITarget(actions.size() - 1)) {
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) GetSpellId();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
