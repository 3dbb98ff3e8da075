/*
 * Skill fixed to id 4053 that uses no cards and no targets. Both CanUse and CastSpell require the
 * top action to be this skill's type-15 effect aimed at me, and casting sends a MsgUseSpell with
 * zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZangJi extends Spell
{
	public Spell_ZangJi(int id)
	{
		super(id);
		// Whatever id the constructor receives, m_id ends up as 4053.
		m_id = 4053;
		m_check = false;
		m_name = "藏机";
	}

	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		// Only this skill's own spell effect aimed at me.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1))
		{
			return true;
		}
		return false;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean ret = false;
		Vector<Action> actions = GameTable.GetAction();
		// Repeats the CanUse condition, so a message goes out only in the situation CanUse
		// accepted.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) this.GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		return ret;
	}

}
