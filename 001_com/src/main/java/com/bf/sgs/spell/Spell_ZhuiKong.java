/*
 * Handles two kinds of reply to the newest type-15 spell-effect action. When that effect's
 * m_spellType is 20, the player must pick exactly one hand card, and CastSpell builds a raw 7-byte
 * packet carrying the seat, a type byte, the spell id and the card id. Otherwise it sends a plain
 * use-spell message with no cards or targets when the effect targets the local player. CanUse and
 * CanPlayAble both return false on an empty action list and cast the last action only once its
 * type is 15.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZhuiKong extends Spell {
	public Spell_ZhuiKong(int  id)
	{
		super(id);
		// m_id is always 455 regardless of the constructor argument.
		m_id = 455;	
		m_check = false;
	}
	public boolean CanUse()
	{
		Vector< Action > action = GameTable.GetAction();
		// Returns before lastElement, which throws on an empty vector.
		if(action.isEmpty()) return false;

		Vector< Action > actions = GameTable.GetAction();
		if( action.lastElement().m_type != 15 ) return false;
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		// Type-20 effects are offered whatever spell they name and whoever they target. Other
		// effects must name this spell and target the local player.
		if( pAction.m_spellType == 20 ) return true;
		return GameTable.HasActionSpell(actions.size()-1, 15, this.m_id) && GameTable.AmITarget(actions.size()-1);
	}
	
	public boolean CanUseCard( PlayCard pCard )
	{
		return false;
	}
	public boolean CanPlayAble()
	{
		Vector<Action> actions=GameTable.GetAction();
		GraphicsUtil.pt("tianyi canpelay");
		if(actions.isEmpty())
			return false;

		if( actions.lastElement().m_type != 15 ) return false;
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();

		if( pAction.m_spellType == 20 )
		{
			// For type 20, play needs exactly one selected hand card; for other effects it is
			// always allowed.
			return GameTable.GetSelectHandCardCount() == 1 ;
		}
		return true;
	}
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		boolean res=false;
		Vector< Action > actions=GameTable.GetAction();
		// lastElement throws on an empty list, so CastSpell needs a pending action.
		if( actions.lastElement().m_type != 15 )
			return false;
		
		Action_SpellEffect pAction = ( Action_SpellEffect)actions.lastElement();
		if(pAction.m_spellType == 20 )
		{
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard == null) return false;
			
			
			// Bytes in order are seat, 11, the spell id short, 1, and the card id short; 1+1+2+1+2
			// fills the 7 slots when each short takes two bytes.
			byte[] p = new byte[7];
			int index = 0;
			GraphicsUtil.pt("dss");
			p[index++] = GameTable.GetMySeatId();
			p[index++] = 11;
			index = GraphicsUtil.insertShortToPack( (short)GetSpellId(), p, index );
			p[index++] = 1;
			index = GraphicsUtil.insertShortToPack( (short)pCard.GetCardId(), p, index );
			// Sent directly with code 21220 rather than through SendUseCharacterSpell.
			GameTable.SendPacket( p, 21220 );
			res=true;
		
		}
		else
		{
			if(GameTable.HasAction(actions.size()-1, 15, -1)&&GameTable.AmITarget( actions.size()-1))
			{
				
				
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short)this.GetSpellId();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				res=true;
			}
			
		}
		return res;

	}
	public int GetMinTargetCount()
	{
		GameTable.GetAction();
		// Both target counts are zero, so neither branch selects a player.
		return 0;
	}
	public int GetMaxTargetCount()
	{
		return GetMinTargetCount();	
	}
}
