/*
 * Client logic for a skill that is usable only while the newest action is a type-15 spell effect
 * for this skill. When that effect's spell type is 28, the local player answers with one hand
 * card, which is moved toward the effect's source seat. In any other case the player picks one
 * other real player who holds hand cards, and a use-spell message naming that seat is sent. Most
 * methods cast lastElement directly, so they rely on CanUse having found a spell effect on top.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QiuYuan extends Spell {

	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( null == srcPlayer || srcPlayer.IsDead() )
			return false;
		Vector<Action> actions = GameTable.GetAction();
		// The index passed is the last action's, so only the newest action can enable the skill.
		if( !GameTable.HasActionSpell(actions.size()-1, 15, m_id) )
		{
			return false;
		}
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if( null == pAc )
			return false;
		
		// Type 28 is the card-answer step: no target highlighting is needed there.
		if( pAc.m_spellType == 28 )
			return true;
		
		boolean res = false;
		for( int i = 0; i<8; ++i )
		{
			Player destPlayer = GameTable.GetPlayer(i);
			if( null != destPlayer && destPlayer.IsRealPlayer() )
			{
				// The local seat, the effect's source seat and seats with no hand cards are greyed
				// out as targets.
				if( i == GameTable.GetMySeatId() ) 
				{
					destPlayer.SetPlayerActive(false);
					continue;
				}
				
				if( i == pAc.m_srcSeatId ) 
				{
					destPlayer.SetPlayerActive(false);
					continue;
				}
				
				if( destPlayer.GetHandCardCount() == 0 )
				{
					destPlayer.SetPlayerActive(false);
					continue;
				}
				
				// A false result from CheckSelAndSetUiPlayerActive ends the scan early with true;
				// otherwise res records that at least one target exists.
				if( !CheckSelAndSetUiPlayerActive(i) )
				{
					return true;
				}
				res = true;
			}
		}
		return res;
	}

	@Override
	public int GetUseCardCount() {
		Vector<Action> actions = GameTable.GetAction();

		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if( null != pAc &&  pAc.m_spellType == 28)
		{
			return 1;
		}
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean res = false;
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if( null != pAc &&  pAc.m_spellType == 28)
		{
			Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
			if( srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
				res = true;
		}
		
		return res;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		boolean res = true;
		
		Vector<Action> actions = GameTable.GetAction();

		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		// In step 28, one selected hand card is enough; in every other case, including step 28
		// with no card chosen, exactly one player must be selected.
		if( pAc.m_spellType == 28 && GameTable.GetSelectHandCardCount()==1)
		{
			;
		}
		else
		{
			int cnt = GameTable.GetSelectPlayerCount();
			if( cnt != GetMaxTargetCount() )
			{
				res = false;
			}
		}
		
		return res;
	}

	@Override
	public boolean CastSpell() {
		Vector<Action> actions = GameTable.GetAction();
		
		// The empty check guards lastElement below; here -1 is passed as the spell id, unlike m_id
		// in CanUse.
		if( actions.isEmpty() || !GameTable.HasAction(actions.size()-1, 15, -1) )
		{
			return false;
		}
		
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if( null == pAc )
			return false;
		
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null == srcPlayer )
			return false;
		
		if( pAc.m_spellType == 28 )
		{
			Card pCard = GameTable.GetSelectedHandCard(1);
			if( null == pCard )
				return false;
			
			MsgMoveCard skillMsg = new MsgMoveCard(); 
			int mySeatId = GameTable.GetMySeatId();
			// Zone 5 is used at both ends: the card goes from the local seat to the seat that
			// started the pending action.
			skillMsg.fromZone = 5;
			skillMsg.toZone = 5;
			skillMsg.srcSeatId = (byte) mySeatId;
			skillMsg.spellId = 456;
			skillMsg.fromId = (byte) mySeatId; 
			skillMsg.toId = (byte)actions.lastElement().m_srcSeatId;
			skillMsg.srcSeatId= (byte)mySeatId;
			skillMsg.cardCnt = 1;
			skillMsg.dataCnt = 1;
			skillMsg.data = new short[skillMsg.dataCnt ];
			skillMsg.data[0] = (short) pCard.GetCardId();
			GameTable.SendMoveCard( skillMsg );
			return true;
		}
		
		// Selection index 1 is the first chosen player, who must exist and be alive.
		int selPlayerCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( selPlayerCount != GetMaxTargetCount()
				|| null == destPlayer || destPlayer.IsDead() )
			return false;
			
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = 1;
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	public Spell_QiuYuan(int _id) {
		super(_id);
		m_name = "求援";
	}

}
