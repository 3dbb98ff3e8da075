/*
 * Skill offered only while the last queued action names this skill's id; it answers with a bare
 * use-spell message carrying no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_DanLao extends Spell {

	public Spell_DanLao(int id) {
		super(id);
		
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id);
	}
	
	public int GetUseCardCount()
	{
		return 0;		
	}
	
	public boolean CastSpell()
	{
		Vector<Action> actions = GameTable.GetAction();
		// CastSpell checks the last action with -1 rather than m_id, so it does not recheck which
		// skill raised that action.
		if(GameTable.HasAction(actions.size() - 1, 15, -1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}
}
