/*
 * Fixed to spell id 445, this skill answers a pending effect that matches (15, 445) with exactly
 * one hand card. CanUse reads GameTable.m_actions directly and checks that it is not empty.
 * CanUseCard admits only cards that are in the living local player's hand. CastSpell requires
 * exactly one selected hand card and then branches on the top effect's m_spellType: type 0 sends
 * the card in a MsgUseSpell when no player is selected, type 3 sends it as a MsgMoveCard, and any
 * other type returns true without sending anything.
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

import java.util.Vector;

public class Spell_YuCe extends Spell{

	public Spell_YuCe() {
		super(445);
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( me != null && !me.IsDead() ){
			Vector<Action>	actions = GameTable.m_actions;
			if( !actions.isEmpty() && GameTable.HasActionSpell(actions.size()-1,15, m_id)){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		// A missing or dead local player rejects every card; otherwise the card must be found in
		// that player's hand by id.
		return me!=null&&!me.IsDead()?me.HasHandCardByCardId(pCard.GetCardId()):false;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		// Exactly one selected hand card is required, because GetUseCardCount returns 1.
		if( GameTable.GetSelectHandCardCount() == GetUseCardCount() ){
			Vector<Action>	actions = GameTable.m_actions;
			if( !actions.isEmpty() && GameTable.HasActionSpell(actions.size()-1,15, m_id)){
				Action_SpellEffect	action = (Action_SpellEffect) actions.lastElement();
				if( action.m_spellType == 0 ){
					// In type 0, any selected player stops the send, and false is returned.
					if( GameTable.GetSelectPlayerCount() <= 0 ){
						MsgUseSpell	msg = new MsgUseSpell();
						msg.spellId = (short) m_id;
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.useCardCount = 1;
						msg.destCount = 0;
						// datas has length 1 + 0 = 1, holding just the card id.
						msg.datas = new short[msg.useCardCount + msg.destCount];
						if( GameTable.GetSelectHandCardCount() > 0 ){
							msg.datas[0] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
						}
						GameTable.SendUseCharacterSpell(msg);
						result = true;
					}
				}
				else if( action.m_spellType == 3 ){
					MsgMoveCard	msg = new MsgMoveCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) m_id;
					msg.cardCnt = 1;
					// dataCnt mirrors cardCnt, so data holds exactly the one selected card id.
					msg.dataCnt = msg.cardCnt;
					msg.data = new short[msg.dataCnt];
					msg.data[0] =  (short) GameTable.GetSelectedHandCard(1).GetCardId();
					GameTable.SendMoveCard(msg);
					result = true;
				}
				else
					result = true;
			}
		}
		return result;
	}
}
