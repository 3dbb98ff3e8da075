/*
 * Implements a skill with no cards that answers the newest action of type 15. CanUse requires a
 * living local player and an action matching this spell's id. CanPlayAble only requires zero
 * selected hand cards, and CastSpell sends one target: the first destination seat of that
 * Action_SpellEffect.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GangLie extends Spell
{
	
	public boolean CanUse()
	{
		boolean res = false;
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());

		do
		{
            if( pSrc==null || pSrc.IsDead() )
				break;
			
            Vector<Action> v = GameTable.GetAction();
            // Emptiness is tested first, so size()-1 is never -1 when the action check runs.
            if( v.isEmpty() || !GameTable.HasActionSpell(v.size()-1, 15, this.m_id) )
                break;
            
			res = true;
		}
		while( false );

		return res;
	}
    
    public Spell_GangLie(int id)
	{
		super(id);
        // m_id is set to 49 after super(id) runs, whatever the argument was, and CanUse's action
        // check matches against that value.
        m_id = 49;
		m_check = false;
        
        m_name = "刚烈";
	}
    
    public boolean CanPlayAble()
    {
        boolean res = false;

        do
        {
            int selCardCount = GameTable.GetSelectHandCardCount();
            
            // Selecting any hand card disables play, because the required count is zero.
            if( selCardCount != GetUseCardCount() )
                break;
            
            res = true;
        }
        while( false );

        return res;
    }
    
    public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean res = false;
        Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());

        do
        {
            if( pSrc==null || pSrc.IsDead() )
				break;
				
			Vector<Action> v = GameTable.GetAction();
			
			if( v.isEmpty() || !GameTable.HasAction(v.size()-1, 15, -1) )
				break;
				
            Action_SpellEffect ac = (Action_SpellEffect)v.lastElement();
			
			// The target is destination index 0 of the newest action, the first seat it lists.
			int seatId = ac.GetDestSeatId(0);
            
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (byte)GetSpellId();
            msg.destCount = 1;
            msg.useCardCount = 0;
            
            msg.initData();
            msg.datas[0] = (short)seatId;
            
            GameTable.SendUseCharacterSpell( msg );
            res = true;
        }
        while( false );
		
		return res;
	}
}
