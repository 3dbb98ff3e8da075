/*
 * Answers a type-15 action aimed at the local player with an empty MsgUseSpell. CanUse also
 * requires that action to carry this spell's m_id, but CastSpell accepts a type-15 action carrying
 * any spell id, as long as the local player is one of its targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_FenJi extends Spell 
{
	public Spell_FenJi(int spellId)
	{
		super(spellId);
		m_check = false;
	}
	
	public boolean CanUse()
	{
		Vector<Action> acs = GameTable.GetAction();
		// Both conditions check the same tail index, size minus one.
		return GameTable.HasActionSpell(acs.size() - 1, 15, m_id) && GameTable.AmITarget(acs.size() - 1);
	}

	public int GetUseCardCount() {
		return 0;
	}

	public boolean CastSpell() 
	{
		boolean bRet = false;
		Vector<Action> acs = GameTable.GetAction();
		if (GameTable.HasAction(acs.size() - 1, 15, -1) && GameTable.AmITarget(acs.size() - 1)) 
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}
}
