/*
 * Wake spell that can be used when the newest action is a type-15 action of this spell aimed at
 * me. It is cast by sending a MsgUseSpell with no targets and no cards. CastSpell only checks for
 * a type-15 action aimed at me and does not check the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QinXue extends Spell
{
	public Spell_QinXue(int id)
	{
		super(id);
		m_isWakeSpell = true;
	}
	@Override
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
			&& GameTable.AmITarget(actions.size() - 1);
	}
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	@Override
	public boolean CastSpell()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)
			&& GameTable.AmITarget(actions.size() - 1))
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
