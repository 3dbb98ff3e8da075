/*
 * Handles a response with no card and no target choice. CanUse is true whenever the top action is
 * type 15 and names this player as target. CastSpell re-checks the same two conditions before
 * sending a use message with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_HuWei extends Spell {

	public Spell_HuWei(int id) {
		super(id);
		m_check = false;
	}
	public boolean CanUse(){
		boolean re = false;
		Vector<Action> action = GameTable.GetAction();
		// HasAction is given -1 instead of a spell id, unlike the HasActionSpell check with m_id
		// used by the other spells here.
		if(GameTable.HasAction(action.size()-1,15,-1)){
			
			if(GameTable.AmITarget(action.size()-1)){
				re = true;
				
			}
		}
		
		return re;
	}
	public int GetUseCardCount(){
		return 0;
	}
	public  boolean CastSpell()
	{
		boolean re = false;
		Vector<Action> action = GameTable.GetAction();
			// The conditions are repeated here, so a cast attempted after the table changes sends
			// nothing and returns false.
			if(GameTable.HasAction(action.size()-1,15,-1)){
				if(GameTable.AmITarget(action.size()-1)){
					MsgUseSpell msg = new MsgUseSpell();
					msg.spellId  = (short)GetSpellId();
					msg.srcSeatId =  (byte)GameTable.GetMySeatId();
					msg.destCount = 0;
					msg.useCardCount=0;
					GameTable.SendUseCharacterSpell(msg);
					re = true;
				}
			}
		return re;
	}
}
