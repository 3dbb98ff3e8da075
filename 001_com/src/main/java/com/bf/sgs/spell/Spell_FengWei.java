/*
 * Implements a skill that answers a pending action of type 15 by choosing among the seats that
 * action names. CanUse checks that the newest action matches this spell's id. It then leaves
 * active only the real players whose seats appear in that action's destination list.
 * GetMaxTargetCount caps the selection at the size of that list, and CastSpell sends the selected
 * seats in a MsgUseSpell with no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_FengWei extends Spell
{
	public Spell_FengWei(int id)
	{
		super(id);
		m_check = false;
	}

	@Override
	public boolean CastSpell()
	{
		boolean res = false;
		Vector<Action> v = GameTable.GetAction();

		// Unlike CanUse, this check passes -1 instead of this spell's id, so it only needs the
		// newest action to have type 15.
		if( GameTable.HasAction(v.size()-1, 15, -1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = (byte)GameTable.GetSelectPlayerCount();
			msg.useCardCount = 0;

			// initData runs after destCount and useCardCount are set and before any datas entry is
			// written.
			msg.initData();
			for(int i=0;i<GameTable.GetSelectPlayerCount();i++)
			{
				// Selected players are numbered from 1, so selection i+1 lands in datas[i]; with
				// two picks, datas[0] and datas[1] hold their seats.
				msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
			}

			GameTable.SendUseCharacterSpell(msg);
			res = true;
		}
		return res;
	}

	public boolean CanUse()
	{
		boolean res = false;
		Vector<Action> v = GameTable.GetAction();
        
        if( GameTable.HasActionSpell(v.size()-1, 15, this.m_id))
		{
		    // The newest action is read as an Action_SpellEffect, and its destination seat list
		    // decides which players stay active.
		    Action_SpellEffect pAction = (Action_SpellEffect)v.lastElement();
            
            for(int i=0; i<8; i++)
            {
                Player pPlayer = GameTable.GetPlayer(i);
                if( pPlayer != null && pPlayer.IsRealPlayer() )
                {
                    // Each real player is deactivated first and reactivated if its seat index
                    // appears in the destination list, so real players outside the list end up
                    // inactive; null or non-real seats are left as they were.
                    pPlayer.SetPlayerActive(false);
                    for(int j=0; j<pAction.GetDestSeatIdList().size(); j++)
                    {
                        if( i == pAction.GetDestSeatId(j) )
                        {
                            pPlayer.SetPlayerActive(true);
                        }
                    }
                }
                
            }

            res = true;
		}
		return res;
	}
	public boolean CanUseCard(PlayCard pCard)
    {
        return false;
    }
	
	public int GetUseCardCount()
	{
		return 0;
	}
	public int GetMinTargetCount()
	{
		return 1;
	}

	public int GetMaxTargetCount()
	{
	    Vector<Action> v = GameTable.GetAction();
	    
        // The limit is the number of destination seats on the newest action, so the player can
        // pick at most the seats CanUse left active.
        Action_SpellEffect pAction = (Action_SpellEffect)v.lastElement();
		return pAction.GetDestSeatIdList().size();
	}
}
