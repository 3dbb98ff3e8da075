/*
 * Skill fixed to id 116 that uses no cards and no targets. CanUse accepts only when the top action
 * is this skill's type-15 effect aimed at me, and CastSpell then sends an empty MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZaiQi extends Spell
{
	public Spell_ZaiQi(int id)
	{
		super(id);
		// The id passed to the constructor is replaced by 116 after the super call.
		m_id = 116;
		m_check = false;
		m_name = "再起";
	}

	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1))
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
		// The cast check matches any type-15 action aimed at me, not only one carrying this
		// skill's id.
		if (GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.AmITarget(actions.size() - 1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (byte) this.GetSpellId();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		return ret;
	}

}
