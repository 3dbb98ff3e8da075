/*
 * Character skill 212 answers a pending spell-effect prompt that this skill triggered, and sends
 * one chosen hand card and one chosen other player to the server. CanUse checks that the last
 * queued action is a type-15 effect whose trigger spell id matches, and marks which seats can be
 * selected. CastSpell runs CanUse again before it reads the table's current selections, so it also
 * needs at least one selected card and one selected player.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_BiFa extends Spell  
{
	public Spell_BiFa()
	{
		super(212);
	}
	public int GetMinTargetCount()
	{
		return 1;
	}
	public int GetMaxTargetCount()
	{
		return 1;
	}
	public int GetUseCardCount()
	{
		return 1;
	};
	/**
	 * Accepts only a card that the living local player holds in hand; a null card or a missing or
	 * dead player gives false.
	 */
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean bResult = false;
		
		if(null != pCard)
		{
			Player mySelf = GameTable.GetPlayer(GameTable.GetMySeatId());

			if(null != mySelf && !mySelf.IsDead()
				&& mySelf.HasHandCardByCardId(pCard.GetCardId()))
			{
				bResult = true;
			}
		}
		
		return bResult;
	};
	public boolean CanUse() 
	{
		boolean bResult = false;
		
		Player mySelf = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != mySelf && !mySelf.IsDead()
				&& GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1))
		{
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
			if(null != ac
					&& ac.getTriggerSpellId() == m_id)
			{
				// Scans all eight seats. Each other player becomes selectable only if alive and
				// hasCardLib reports no entry for this skill id.
				for(int i=0; i<8; ++i)
				{
					Player p = GameTable.GetPlayer(i);
					if(null!=p && p!=mySelf)
					{
						p.SetPlayerActive(p.IsDead()?false:(p.hasCardLib(m_id)?false:true));
					}
				}
				bResult = true;
			}
		}
		
		return bResult;
	};
	public boolean CastSpell()
	{
		boolean bResult = false;

		if(CanUse()
			&& GameTable.GetSelectHandCardCount() > 0
			&& GameTable.GetSelectPlayerCount() > 0)
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.useCardCount = 1;
			msg.initData();
			// Selection getters are 1-based. datas carries the target seat first and the card id
			// second.
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short)GameTable.GetSelectedHandCard(1).GetCardId();
			GameTable.SendUseCharacterSpell(msg);	
			
			bResult = true;
		}
		
		return bResult;
	}
}
