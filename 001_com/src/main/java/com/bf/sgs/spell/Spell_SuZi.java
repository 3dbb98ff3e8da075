/*
 * Answers a type-15 action aimed at the local player by sending a MsgUseSpell with this spell's
 * id, no targets and no cards. CanUse and CastSpell apply the same check, and the constructor
 * replaces the given id with 4056.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 肃资的使用技能，激活当前使用技能的提示
 */
public class Spell_SuZi extends Spell {

	public Spell_SuZi(int id) {
		super(id);
		m_id = 4056;
		m_check = false;
		m_name = "肃资";
	}

	@Override
	public boolean CanUse() {
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size()-1, 15, -1) && 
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
		boolean needsend = false;
		Vector<Action> actions = GameTable.GetAction();
		// The check accepts a type-15 action for any spell id (-1).
		if (GameTable.HasAction(actions.size()-1, 15, -1) && 
				GameTable.AmITarget(actions.size()-1)){
			
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			
			GameTable.SendUseCharacterSpell(msg);
			needsend = true;
		}
		
		return needsend;
	}

}
