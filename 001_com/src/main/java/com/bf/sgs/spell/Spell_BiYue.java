/*
 * Zero-card character skill 67 that responds to a pending spell-effect prompt. CanUse needs a
 * living local player and a last action that HasActionSpell matches to type 15 with this skill's
 * id. CastSpell checks only that the last action is of type 15, then sends a use-spell message
 * with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BiYue extends Spell  
{
	public Spell_BiYue()
	{
		super(67);
		m_name = "闭月";
	}
	
	public int GetUseCardCount()
	{
		return 0;
	};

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
				// The last entry is cast to Action_SpellEffect on the strength of the
				// HasActionSpell match just made.
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(null != pAc)
				{
					bResult = true;
				}
			}
		}
		
		return bResult;
	};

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
					// Both counts are zero, so no datas entries are written before sending.
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)GetSpellId();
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
