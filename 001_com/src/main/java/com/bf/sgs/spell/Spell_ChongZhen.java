/*
 * Zero-card character skill whose id comes from the constructor, with m_check cleared at
 * construction. It can be cast whenever the last queued action is of type 15 and AmITarget reports
 * the local player among that action's targets. CastSpell repeats exactly these two checks and
 * sends a message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ChongZhen extends Spell  
{
	public Spell_ChongZhen(int id)
	{
		super(id);
		m_check = false;
		m_name = "冲阵 ";
	}
	
	public boolean CanUse()
	{
		boolean bResult = false;
		
		Vector<Action> actions = GameTable.GetAction();
		boolean bMainOccupied = GameTable.HasAction(actions.size()-1, 15, -1);
		if(bMainOccupied
			&& GameTable.AmITarget(actions.size()-1))
		{
			bResult = true;
		}
		
		return bResult;
	}



	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean bResult = false;
		
		Vector<Action> actions = GameTable.GetAction();

		if(GameTable.HasAction(actions.size()-1, 15, -1)
			&& GameTable.AmITarget(actions.size()-1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);	
			
			bResult = true;	
		}
		return bResult;
	}
}
