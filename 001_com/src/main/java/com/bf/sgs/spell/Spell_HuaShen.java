/*
 * Handles spell 135. It is usable when the local player exists, is alive, and the top action is
 * type 15 naming this spell. CastSpell sends only the source seat and spell id, with no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_HuaShen extends Spell{

	public Spell_HuaShen()
	{
		super(135);
		m_name = "化身";
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CanUse()
	{
		Player player = GameTable.m_me;
		if(player == null||player.IsDead())
		{
			return false;
		}
		Vector<Action> action = GameTable.GetAction();
		// A null or empty action list makes the spell unusable, which also keeps size()-1 from
		// going negative.
		if(action!=null&&action.size()>0)
		{
			if(!GameTable.HasActionSpell(action.size()-1, 15, m_id))
				return false;
		}
		else
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean CastSpell()
	{
		// destCount and useCardCount keep whatever defaults MsgUseSpell gives them.
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId =  GameTable.GetMySeatId();
		msg.spellId  = (short)m_id;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
