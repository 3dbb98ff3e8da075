/*
 * Answers a type 15 prompt that names this skill, id 4054. CanUse checks that the local player
 * exists and is alive and that the prompt is the newest action. CastSpell repeats the prompt check
 * and sends a use message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ManYi extends Spell {
	public Spell_ManYi() {
		super(4054);
	}

	@Override
	public boolean CanUse() {
		boolean bCanUse = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;
		if (srcPlayer.IsDead())
			return false;
		Vector<Action> pActVec = GameTable.GetAction();
		// Accepts only a type 15 action that asks for this skill.
		if (!GameTable.HasActionSpell(pActVec.size() - 1, 15, GetSpellId()))
			return false;
		Action_SpellEffect pAc = (Action_SpellEffect) pActVec.lastElement();
		if (pAc == null)
			return bCanUse;
		bCanUse = true;
		return bCanUse;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		// Unlike CanUse, only a missing player stops the cast here; the dead check is not
		// repeated.
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return bSuc;
		Vector<Action> pActVec = GameTable.GetAction();
		if (!GameTable.HasActionSpell(pActVec.size() - 1, 15, GetSpellId()))
			return bSuc;
		Action_SpellEffect pAc = (Action_SpellEffect) pActVec.lastElement();
		if (pAc == null)
			return bSuc;
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		bSuc = true;
		return bSuc;
	}

	@Override
	public int GetUseCardCount() {
		// Zero means no hand cards are selected for this skill.
		return 0;
	}
}
