/*
 * Answers a type 15 action aimed at the local player, with the spell id taken from the
 * constructor. CanUse accepts only when the last action names this spell and targets the local
 * seat. CastSpell then sends a use-spell message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_WangXi extends Spell
{
	public Spell_WangXi(int spellId)
	{
		super(spellId);
		m_check = false;
	}
	
	@Override
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1))
		{
			return true;
		}
		
		return false;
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
		
		if(!GameTable.HasAction(actions.size() - 1, 15, -1)
				|| !GameTable.AmITarget(actions.size() - 1))
		{
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
