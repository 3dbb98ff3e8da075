/*
 * Implements a response skill with the fixed id 603. It is usable only while the newest action is
 * a type-15 spell effect whose trigger spell is this skill, and it answers with a MsgUseSpell
 * carrying no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_MouKui extends Spell {

	public Spell_MouKui() {
		super(603);
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		if (!GameTable.HasActionSpell(GameTable.GetAction().size() - 1, 15, m_id))
			return false;
		Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
		// Besides HasActionSpell, the action's trigger spell id must equal this skill's id.
		if (ac == null || ac.getTriggerSpellId() != m_id) {
			return false;
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		if (!CanUse())
			return result;
		Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
		// A message is sent only when the action's spell type is 0; for other types the cast still
		// returns true without sending anything.
		if (ac.m_spellType != 24 && ac.m_spellType == 0) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
		}
		result = true;
		return result;
	}

}
