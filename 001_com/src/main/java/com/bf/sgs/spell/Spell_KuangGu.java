/*
 * Offers and fires spell 72, the id handed to the base Spell constructor, in response to the
 * table's newest action. CanUse needs a living local player and a last action of type 15 tied to
 * this spell's m_id. CastSpell checks that the last action is of type 15, then sends a MsgUseSpell
 * carrying only the caster seat and spell id, with no targets and no cards.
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
 * 狂骨设置
 */
public class Spell_KuangGu extends Spell {
	
	public Spell_KuangGu() {
		super(72);
		setDescNew1v1("每当你造成一次伤害后，你可以进行判定，若结果不为红色，你回复一点体力。");
	}

	@Override
	public boolean CanUse() {
		boolean bResult = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		// Only the newest action is inspected, and it is then cast to Action_SpellEffect.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc != null) {
				bResult = true;
			}
		}
		return bResult;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bResult = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return false;
		}
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if (pAc == null) {
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		bResult = true;

		return bResult;
	}
}
