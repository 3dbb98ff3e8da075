/*
 * Skill answered by sending a MsgUseSpell with no targets or cards. CanUse is true when the caster
 * exists, is alive, and the newest action is a type-15 effect that names this spell. CastSpell
 * sends the message when the caster exists and the last action is of type 15.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 连营
 */
public class Spell_LianYing extends Spell {

	@Override
	public boolean CanUse() {
		boolean result = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return result;
		}
		if (srcPlayer.IsDead()) {
			return result;
		}

		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1,
				15, m_id)) {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc != null) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return result;
		}
		Vector<Action> actions = GameTable.GetAction();
		// Unlike CanUse, this passes -1 instead of m_id as the spell argument and does not check
		// whether the caster is dead.
		if (GameTable.HasAction(actions.size() - 1,
				15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc != null) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte) GetSpellId();
				msg.destCount = (byte) 0;
				msg.useCardCount = (byte) 0;

				GameTable.SendUseCharacterSpell(msg);
				result = true;
			}
		}
		return result;
	}

	public Spell_LianYing(int id) {
		super(id);
		m_name = "连营";
	}
}
