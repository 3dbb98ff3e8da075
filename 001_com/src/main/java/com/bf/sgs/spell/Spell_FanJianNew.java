/*
 * A play-phase skill that targets one other player and takes one of my hand cards; CastSpell sends
 * the target seat and the card id in a MsgUseSpell. CanUse checks my turn, game state 4, no
 * pending action, being alive and a zero use count for m_id, then highlights other real players.
 * It does not require a hand card. A card is needed only later, through CanUseCard,
 * GetUseCardCount and CastSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FanJianNew extends Spell {

	@Override
	public boolean CanUse() {
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;

		if (GameTable.GetGameState() != 4)
			return false;

		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty())
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() )
			return false;

		// Any use already recorded for m_id blocks a second use.
		if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0)
			return false;
		
		boolean bResult = false;
        // Seats 0 through 7 are scanned, skipping my own seat and any seat without a real player.
        for(int i = 0 ; i < 8 ; ++i)
        {
            if(i == GameTable.GetMySeatId())
                continue;
            
			Player pPlayer = GameTable.GetPlayer(i);
            
            if(pPlayer == null || !pPlayer.IsRealPlayer())
                continue;
            
         
            // Both branches set bResult, so any real other player makes CanUse true. A false
            // return from CheckSelAndSetUiPlayerActive stops the scan, so later seats are not
            // updated.
            if( !CheckSelAndSetUiPlayerActive(i))
            {
            	bResult = true;
            	break;
            }
            else
            {
            	bResult = true;
            }          
        }
		
		return bResult;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		GraphicsUtil.pt("guicaiuse");
		if (pCard == null)
        {
            return false;
        }
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        if(me == null || me.IsDead() )
        {
            return false;
        }
        // Any card in my hand qualifies, with no colour or suit test. Equipment cards are rejected
        // because only the hand is checked.
        if(!me.HasHandCardByCardId(pCard.GetCardId()))
        {
        	GraphicsUtil.pt("guicaiuse1");
        	return false;
        	
        }        
		return true;
	}

	/**
	 * m_id is not overridden here, so the id sent in CastSpell is the one passed to the
	 * constructor.
	 */
	public Spell_FanJianNew(int id) {
		super(id);
		m_ImgId = 1358;
		m_name = "反间";
		setRule("选择一名角色和一张手牌,对其使用反间");
		
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() )
			 return 1;
		else
			 return 0;
		
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true))
			 return 1;
		else
			 return 0;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty())
			return false;

		// The card is read from selection index 1, since indices start at 1. Without a selected
		// hand card the cast fails before the target is checked.
		Card pCard = GameTable.GetSelectedHandCard(1);
        if(pCard == null)
            return false;
        
		int selCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (selCount != 1 || destPlayer == null || destPlayer.IsDead())
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) this.GetSpellId();

		msg.destCount = 1;
		msg.useCardCount = 1;
		// initData runs after both counts are set. Then datas holds the target seat at index 0 and
		// the card id at index 1.
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.datas[1] = (short) pCard.GetCardId();

		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
