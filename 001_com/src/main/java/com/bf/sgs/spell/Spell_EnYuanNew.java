/*
 * Handles this skill in two modes, and the mode is chosen by m_spellType on the last pending
 * action. When m_spellType is 4, the player gives one hand card, sent as a MsgMoveCard from zone 5
 * of my seat to zone 5 of the action's source. Otherwise no card is chosen, and CastSpell sends an
 * empty MsgUseSpell. CanUse also accepts the case where a matching spell action targets me.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_EnYuanNew extends Spell {
	public Spell_EnYuanNew(int id) {
		super(id);
		m_check = false;
		m_name = "恩怨";
	}

	@Override
	public boolean CanUse() {
	GraphicsUtil.pt("enyuan new ");
	boolean canuse = false;
	Vector<Action> actions = GameTable.GetAction();

	// First case: the last action is a type-15 spell action for m_id that lists me as a target.
	if( GameTable.HasActionSpell( actions.size() - 1, 15, m_id ) && GameTable.AmITarget( actions.size() - 1))
	{
        return true;
	}
	if( GameTable.HasAction( actions.size() - 1, 15, m_id ) )
	{
		// The last action is cast to Action_SpellEffect so that its m_spellType can be read. A
		// value of 4 selects the card-giving mode.
		Action_SpellEffect pAc  =  (Action_SpellEffect) actions.lastElement();

	    if (pAc.m_spellType == 4)
	    {	
	    	return true;
	    }
		
	}
	return canuse;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanPlayAble() {
		Vector<Action> actions = GameTable.GetAction();
		int cnt = GameTable.GetSelectHandCardCount();
		// The mode is read again from the last action, so CanPlayAble and CastSpell rely on that
		// same action still being last. With type 4 exactly one hand card is needed; with any
		// other type, none.
		Action_SpellEffect pAc  =  (Action_SpellEffect) actions.lastElement();
	    if (pAc.m_spellType == 4)
	    {
			
			if (cnt == 1)
					return true;
				else
					return false;	
	    }
	    else 
	    {	    	
			if (cnt == 0)
					return true;
				else
					return false;	
		}
	}
	@Override
	public boolean CastSpell() {
	GraphicsUtil.pt("ssss");
	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	if (srcPlayer == null || srcPlayer.IsDead())
		return false;

	Vector<Action> actions = GameTable.GetAction();
	Action_SpellEffect pAc  =  (Action_SpellEffect) actions.lastElement();
	if (pAc.m_spellType == 4)
	{	
		// Only the first selected hand card is sent.
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null)
			return false;

		MsgMoveCard skillMsg = new MsgMoveCard();

		int mySeatId = GameTable.GetMySeatId();
		skillMsg.fromZone = 5;
		skillMsg.toZone = 5;
		skillMsg.srcSeatId = (byte) mySeatId;
		skillMsg.spellId = 407;
		skillMsg.fromId = (byte)mySeatId;
		skillMsg.toId = (byte)actions.lastElement().m_srcSeatId;
		GraphicsUtil.pt("actions.lastElement().m_srcSeatId"+ actions.lastElement().m_srcSeatId);
		skillMsg.srcSeatId = (byte) mySeatId;
		skillMsg.cardCnt = 1;
		skillMsg.dataCnt = 1;

		skillMsg.data = new short[skillMsg.dataCnt];
		skillMsg.data[0] = (short) pCard.GetCardId();
		GameTable.SendMoveCard(skillMsg);
	}
	else
	{
		// Non-4 mode: the message carries no targets and no cards, and initData is not called.
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) this.GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId();

		msg.destCount = 0;
		msg.useCardCount = 0;
				
		GameTable.SendUseCharacterSpell(msg);
	}
	return true;
	}
}
