/*
 * Lets the local player accept this skill when the newest action is a type 15 prompt whose trigger
 * spell id matches it. CastSpell re-runs CanUse and then sends a use message carrying no targets
 * or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

/**
 * 落英
 *
 */
public class Spell_LuoYing extends Spell {

	public Spell_LuoYing() {
		super(401);
		m_name = "落英";
		setRule("当其他角色的梅花牌，因弃牌或判定而进入弃牌堆时，你可以获得之。");
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		boolean can = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead()) {
			return can;
		}
		if (!GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1)) {
			return can;
		}
		Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
		// HasAction above accepted any spell (-1), so the trigger spell id is what ties the prompt
		// to this skill.
		if (ac == null || ac.getTriggerSpellId() != m_id) {
			return can;
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		boolean ret = false;
		// Re-checking here means a click after the prompt has passed sends nothing and returns
		// false.
		if (!CanUse()) {
			return ret;
		}
		ret = true;
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;
		msg.destCount = 0;
		msg.useCardCount = 0;
		msg.initData();
		GameTable.SendUseCharacterSpell(msg);
		return ret;
	}
}
