/*
 * Responds to a type 15 action carrying this spell's own id at the top of the action list by
 * sending the spell with no targets and no cards; no selection is needed.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiLei extends Spell
{

	public Spell_JiLei(int spellid)
	{
		super(spellid);
		m_check = false;
	}

	public boolean CanUse()
	{
		Vector actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id);
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean ret = false;
		Vector actions = GameTable.GetAction();
		// The cast check accepts any type 15 action on top, which is looser than the m_id match
		// CanUse requires.
		if (!GameTable.HasAction(actions.size() - 1, 15, -1))
		{
			return false;
		} else
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
			return ret;
		}
	}
}
