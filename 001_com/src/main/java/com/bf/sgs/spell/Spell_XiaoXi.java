/*
 * Handles a response skill fixed at id 4052, usable only when the last action is type 15 for that
 * id and the local player is its target. CastSpell checks the type and target again, then sends a
 * MsgUseSpell with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_XiaoXi extends Spell 
{

	public Spell_XiaoXi(int spellId) {
		super(spellId);
		// m_id is overridden to 4052, so the spellId given to the constructor only reaches the
		// superclass.
		m_id = 4052;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() 
	{
		Vector<Action> AL = GameTable.GetAction();
		if (GameTable.HasActionSpell(AL.size()-1, 15, m_id))
		{
			if(GameTable.AmITarget(AL.size()-1))
			return true;
		}
		return false;	
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CastSpell() 
	{
		boolean result = false;
		Vector<Action> AL = GameTable.GetAction();
		if (GameTable.HasAction(AL.size()-1, 15, -1) && GameTable.AmITarget(AL.size()-1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();			

			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}		
		return result;
	}

}
