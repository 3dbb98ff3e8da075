/*
 * Lets the current player spend one red hand card as a play-phase skill, at most four times as
 * counted by the character skill use count. CanUse checks game state 4, my turn, being alive, a
 * use count in 0..3, at least one hand card and no pending action. CanUseCard limits the selection
 * to red cards in my hand. CastSpell repeats CanUse and then sends every selected hand card id
 * with no target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_DuoShi extends Spell {

	public Spell_DuoShi() {
		super(2115);
		m_ImgId = 1358;
		setRuleGZ("请选择一张红色手牌");
	}
	

	@Override
	public int GetMinTargetCount() {
		return 0;
	}

	@Override
	public int GetMaxTargetCount() {	
		return 0;
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		if( pCard == null || !pCard.IsRed())
			return false;
		
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId());
		if( me == null || me.IsDead() )
			return false;
		if (!me.HasHandCardByCardId(pCard.GetCardId()))
			return false;
				
		return true;
	    }
	 

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;
		
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me == null || me.IsDead() )
			return false;
		// The use count must lie in 0..3. A count of 4 or more blocks use, and so does a negative
		// count.
		if(me.GetCharacterSkillUseCount(m_id)>=4 )
			return false;
    	
		if(me.GetCharacterSkillUseCount(m_id)<0 )
			return false;
		
		if(me.GetHandCardCount() <= 0)
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (actions != null && actions.size() > 0)
			return false;
		
		return true;	
	}

	@Override
	public boolean CastSpell() {
		// CanUse is checked again here, so the message is sent only if the turn, state and count
		// checks still pass at the moment of casting.
		if (!CanUse())
			return false;

		int selHandCount  = GameTable.GetSelectHandCardCount();       
       
        MsgUseSpell skillMsg = new MsgUseSpell();
        skillMsg.srcSeatId = GameTable.GetMySeatId();
        skillMsg.spellId = (short) (GetSpellId());
        skillMsg.destCount = 0;
        // useCardCount follows the actual number of selected cards, not GetUseCardCount. With 2
        // cards selected, datas receives two ids at indices 0 and 1.
        skillMsg.useCardCount =  ((byte)selHandCount);
        skillMsg.initData();
        
        for(int i = 0; i < selHandCount; ++i)
        {
        	// Selection indices start at 1, so slot i of datas takes selected card i+1.
        	Card pCard = GameTable.GetSelectedHandCard(i+1); 
        	if(pCard != null){
        		skillMsg.datas[i] = (short)pCard.GetCardId();
        	}
        		
        }        
        GameTable.SendUseCharacterSpell(skillMsg);                      
        return true;
	}

}
