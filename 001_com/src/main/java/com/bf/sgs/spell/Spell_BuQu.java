/*
 * Zero-card character skill 77 with the same flow as the other prompt responders. CanUse requires
 * a living local player and a type-15 last action that matches this skill id. CastSpell checks
 * only the action type, then sends a message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BuQu extends Spell  
{
	public Spell_BuQu(int i)
	{
		super(i);
		// The id given to the constructor is replaced by 77.
		m_id = 77;
		m_name = "不屈";
	}


	public boolean CanUse() 
	{
		boolean bResult = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != srcPlayer
			&& !srcPlayer.IsDead())
		{
			Vector<Action> actions = GameTable.GetAction();
			boolean bMainOccupied = GameTable.HasActionSpell(actions.size()-1, 15, this.m_id);
			if(bMainOccupied)
			{
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(null != pAc)
				{
					bResult = true;
				}
			}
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
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != srcPlayer)
		{
			Vector<Action> actions = GameTable.GetAction();
			boolean bMainOccupied = GameTable.HasAction(actions.size()-1, 15, -1);
			if(bMainOccupied)
			{
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();			
				if(null != pAc)
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					// The id is narrowed through byte before it is stored; 77 fits in that range.
					msg.spellId = (byte)GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);	
					
					bResult = true;		
				}
			}
		}
		
		return bResult;
	}
}
