/*
 * Lets the local player respond when the newest action is a type 15 spell effect that targets
 * them. It sends a use-spell message that carries only this spell's id and the player's seat, with
 * no targets or cards. CanUse and CastSpell apply the same check, so casting rechecks the state
 * the UI was shown.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JingCe extends Spell {
	public Spell_JingCe(int id) {
		super(id);
		m_id = 443;
		m_check = false;
		m_name = "精策";
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		return (GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable
				.AmITarget(actions.size() - 1));
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)&&GameTable.AmITarget(actions.size() - 1)) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

}
