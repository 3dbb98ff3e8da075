/*
 * Handles a skill usable when the last action is type 15 for this spell id, with the reply chosen
 * by that action's m_spellType. For 24, exactly one selected card from hand or equipment is moved
 * with a MsgMoveCard from zone 5 to zone 2, tagged 2100. For any other type, one selected hand
 * card is sent in a MsgUseSpell. CanUseCard accepts only cards of type 0 held in the player's
 * hand.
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
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XiaoGuo extends Spell {
	
	public Spell_XiaoGuo(int spellId) {
		super(spellId);
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		GraphicsUtil.pt("guicaiuse");
		// A null card is refused.
		if(pCard != null)
		{
			Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pSrcPlayer == null || pSrcPlayer.IsDead())
				return false;
			else if(pSrcPlayer.HasHandCardByCardId(pCard.GetCardId()) && pCard.GetType() == 0)
			{
				result = true;
			}
			else
				{
					 GraphicsUtil.pt("guicaiuse1");
				}
		}
		return result;
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;
		
		Vector<Action> AL = GameTable.GetAction();
		// The empty check has to come before size()-1 is used as an index.
		if (AL.isEmpty())
			return false;
		
		if(GameTable.HasActionSpell(AL.size()-1, 15, m_id))
		{
			result = true;
		}
		return result;
	}
	
	@Override
	public boolean CanPlayAble() {
		boolean result = true;
		Vector<Action> AL = GameTable.GetAction();
		// Needs a non-empty action list ending in an Action_SpellEffect, or lastElement or the
		// cast throws.
		Action_SpellEffect touchAc = (Action_SpellEffect) AL.lastElement();	
		int selCardCount = GameTable.GetSelectHandCardCount();
		if(touchAc.m_spellType == 24)
		{
			// For type 24, hand and equipment selections together must total exactly one. One of
			// each gives 2 and fails.
			if(GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount() != 1)
			{
				result = false;
			}
		}
		else
		{	
			// Otherwise exactly one hand card (GetUseCardCount) must be selected.
			if(selCardCount != GetUseCardCount())
			{
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;

		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;

		Vector<Action> AL = GameTable.GetAction();
		if (GameTable.HasAction(AL.size() - 1, 15, -1) == false) {
			return false;
		}

		Action_SpellEffect touchAc = (Action_SpellEffect) AL.lastElement();
		if (touchAc != null) {
			// The first selected hand card is preferred. The equipment fallback applies only in
			// type 24 mode.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (touchAc.m_spellType == 24) {
				if (pCard == null)
					pCard = GameTable.GetSelectEquipCard(1);
				if (pCard != null) {
					MsgMoveCard skillMsg = new MsgMoveCard();
					int mySeatID = GameTable.GetMySeatId();
					skillMsg.fromZone = 5;
					skillMsg.toZone = 2;
					skillMsg.srcSeatId = (byte) mySeatID;
					skillMsg.spellId = 2100;

					skillMsg.fromId = (byte) mySeatID;
					skillMsg.srcSeatId = (byte) mySeatID;
					skillMsg.cardCnt = 1;
					// data is sized from dataCnt and holds the single card id.
					skillMsg.dataCnt = 1;
					skillMsg.data = new short[skillMsg.dataCnt];
					skillMsg.data[0] = (short) pCard.GetCardId();
					GameTable.SendMoveCard(skillMsg);
					result = true;
				}
			} else {
				// Outside type 24, only a hand card is used. With none selected, nothing is sent
				// and the result stays false.
				if (pCard != null) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 1;
					msg.initData();
					msg.datas[0] = (short) pCard.GetCardId();

					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
		}
		return result;
	}
}
