/*
 * Responds to an action that targets me: CanUse needs the newest action to pass HasActionSpell
 * with type 15 and this skill's id, and me to be its target. That action's m_spellType then sets
 * the mode, and CanPlayAble, CanUseCard, GetUseCardCount and CastSpell each cast the last action
 * to Action_SpellEffect. With 28, exactly one hand or equipment card is given and sent as a card
 * move. With 29, a raw packet with code 21220 goes out, followed by a use-spell message without
 * cards. Any other type sends only that message.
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

public class Spell_KangKai extends Spell {
	public Spell_KangKai(int id) {
		super(id);
		m_check = false;
	}
	
	@Override
	public boolean CanUse(){
		Vector<Action> actions = GameTable.GetAction();
		return ( GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1) );
	}
	
	@Override
	public boolean CanPlayAble(){
		boolean ret = true;
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		// Only type 28 checks the selection: hand and equipment cards together must total exactly
		// one.
		if (pAction.m_spellType == 28) {
			int cardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
			if (cardCount != 1)
				ret = false;
		}
		return ret;
	}

	
	@Override
	public boolean CanUseCard(PlayCard pCard){
		boolean ret = false;
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		if(pAction.m_spellType == 28){
			ret = true;
		}
		return ret;
	}
	
	@Override
	public int GetUseCardCount(){
		int ret = 0;
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		if(pAction.m_spellType == 28){
			ret = 1;
		}
		return ret;
	}
	
	@Override
	public boolean CastSpell(){
		boolean ret = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead())
			return ret;
		Vector<Action> actions = GameTable.GetAction();
		// CastSpell checks HasAction with -1 here, not the target test that CanUse makes.
		if(GameTable.HasAction(actions.size() - 1, 15, -1)){
			Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
			if (pAction.m_spellType == 28){
				MsgMoveCard skillMsg = new MsgMoveCard();
				int mySeatId = GameTable.GetMySeatId();
				skillMsg.fromZone =5;
				skillMsg.toZone =5;
				skillMsg.srcSeatId =(byte) mySeatId;
				skillMsg.spellId = (short)GetSpellId();
				skillMsg.fromId = (byte) mySeatId;
				skillMsg.toId =0;
				skillMsg.srcSeatId = (byte) mySeatId;
				skillMsg.cardCnt = 1;
				skillMsg.dataCnt = 1;
				int i;
				int selHandCount = GameTable.GetSelectHandCardCount();
				int selEquipCount = GameTable.GetSelectEquipCardCount();
				// data has one slot, so these loops rely on CanPlayAble's total of one; an
				// equipment card lands in slot 0 because no hand card precedes it.
				skillMsg.data = new short[skillMsg.dataCnt];
				for(i=0; i<selHandCount; i++){
					Card pCard = GameTable.GetSelectedHandCard(i+1);
					if (pCard != null)
						skillMsg.data[i] = (short)pCard.GetCardId();
				}
				for(i=0; i<selEquipCount; i++){
					Card pCard = GameTable.GetSelectEquipCard(i+1);
					if (pCard != null)
						skillMsg.data[selHandCount+i] = (short)pCard.GetCardId();
				}

				GameTable.SendMoveCard(skillMsg);
				
				// Returns here, so type 28 sends no use-spell message.
				return true;
			}
			else if(pAction.m_spellType == 29){
				// Seven bytes: my seat, 1, the skill id as a short, 1, then the short 1. That is
				// 1+1+2+1+2, which fills all seven, and insertShortToPack returns the next write
				// index.
				byte[] p = new byte[7];
				int index =0;
				p[index++] = (byte) GameTable.GetMySeatId();
				p[index++] = (byte) 1;
				index = GraphicsUtil.insertShortToPack((short)m_id, p, index);
				p[index++] = (byte) 1;
				index = GraphicsUtil.insertShortToPack((short)1, p, index);
				GameTable.SendPacket(p, 21220);
			}
				
			
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)this.GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		return ret;
	}

}
