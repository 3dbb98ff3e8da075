/*
 * Lets the local player answer a prompt for this skill with a plain yes, sending a MsgUseSpell
 * with no targets and no cards. CanUse accepts only when the newest action on the stack has type
 * 15 and this spell's id. CastSpell checks that the newest action has type 15 before it sends.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiZhi extends Spell {
	
	@Override
	public boolean CanUse() {
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		// Only the newest action, at index size() - 1, is tested, so an older matching prompt
		// lower in the stack does not enable the skill.
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, this.m_id))
			return false;
		
		// The cast assumes the newest action is an Action_SpellEffect whenever the type 15 check
		// above has passed.
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		if (pAction == null)
			return false;
		
		return true;
	}

	public int GetUseCardCount(){
		return 0;
	}

	@Override
	public boolean CastSpell() {
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;
		
		Vector<Action> actions = GameTable.GetAction();

		if (!GameTable.HasAction(actions.size() - 1, 15, -1))
			return false;
		
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		if (pAction == null)
			return false;
				
		MsgUseSpell msg = new MsgUseSpell();
		
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;

		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}

	public Spell_JiZhi(int id) {
		super(id);
		m_name = "集智";
	}
	
}
