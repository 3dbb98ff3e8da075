/*
 * Answers a type-15 spell action for this skill that targets me. The player picks one hand card,
 * and CastSpell sends a MsgMoveCard that moves it from zone 5 of my seat to zone 5 of the player
 * who made the last action. m_check is cleared in the constructor.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_EnYuan extends Spell {
	public Spell_EnYuan(int id) {
		super(id);
		m_check = false;
		m_name = "恩怨";
	}

	@Override
	public boolean CanUse() {
	Vector<Action> actions = GameTable.GetAction();
	if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
			&& GameTable.AmITarget(actions.size() - 1)) {
		return true;
	}else{
		return false;
	}
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanPlayAble() {
	// Confirming is enabled only when exactly one hand card is selected.
	int cnt = GameTable.GetSelectHandCardCount();
	if (cnt == 1)
		return true;
	else
		return false;
	}

	@Override
	public boolean CastSpell() {
	GraphicsUtil.pt("ssss");
	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	if (srcPlayer == null || srcPlayer.IsDead())
		return false;

	Card pCard = GameTable.GetSelectedHandCard(1);
	if (pCard == null)
		return false;

	Vector<Action> actions = GameTable.GetAction();

	// HasAction is called with -1 here rather than m_id. When this check fails no message is sent,
	// but the method still returns true.
	if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
		MsgMoveCard skillMsg = new MsgMoveCard();
	
		int mySeatId = GameTable.GetMySeatId();
		skillMsg.fromZone = 5;
		skillMsg.toZone = 5;
		skillMsg.srcSeatId = (byte) mySeatId;
		skillMsg.spellId = 407;
		skillMsg.fromId = (byte)mySeatId;
		// The card is sent to the source seat of the last pending action.
		skillMsg.toId = (byte)actions.lastElement().m_srcSeatId;
		GraphicsUtil.pt("actions.lastElement().m_srcSeatId"+ actions.lastElement().m_srcSeatId);
		skillMsg.srcSeatId = (byte) mySeatId;
		skillMsg.cardCnt = 1;
		skillMsg.dataCnt = 1;

		skillMsg.data = new short[skillMsg.dataCnt];
		skillMsg.data[0] = (short) pCard.GetCardId();
		

		GameTable.SendMoveCard(skillMsg);
	}
	return true;
	}
}
