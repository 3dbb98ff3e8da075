/*
 * Answers a type-15 prompt for spell 114 aimed at the local player, in one of two ways chosen by
 * the prompt's m_spellType. When that type is 20, the player must pick exactly one hand card,
 * which CastSpell sends in a hand-built 7-byte packet. For any other type, it sends a MsgUseSpell
 * with no targets and no cards. CanPlayAble enforces the one-card rule before casting.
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

public class Spell_LieRen extends Spell {
	public Spell_LieRen(int id) {
		super(id);
		this.m_id = 114;
		m_name = "烈刃";
	}
	
	@Override
	public boolean CanUse(){
		Vector<Action> actions = GameTable.GetAction();
		return  GameTable.HasActionSpell(actions.size()-1, 15, m_id) && GameTable.AmITarget(actions.size()-1);
	}
	
	@Override
	public  boolean CanUseCard(PlayCard pCard){
		return false;
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public boolean CastSpell(){
		boolean bRet = false;
		GraphicsUtil.pt("yinghun cast");
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> action = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement();
		// Only type 20 takes the card path; any other type sends the bare spell message below.
		if (pAction.m_spellType == 20) {
			Card pCard = GameTable.GetSelectedHandCard(1);
			// With no selected hand card, nothing is sent and false is returned.
			if (pCard != null) {
				byte[] packet;
				GraphicsUtil.pt("dss");
				// Seven bytes hold the seat, the byte 11 and the count 1 as single bytes, plus two
				// shorts of two bytes each: 3 + 4 = 7.
				packet = new byte[7];
				int pos = 0;
				packet[pos++] = GameTable.GetMySeatId();
				packet[pos++] = 11;
				pos = GraphicsUtil.insertShortToPack((short) 92, packet, pos);
				packet[pos++] = 1; 
				pos = GraphicsUtil.insertShortToPack((short) pCard.GetCardId(), packet, pos);
				GameTable.SendPacket(packet, 0x52E4);
				bRet = true;
			}
		} else {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte) this.GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();		
			
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}
	
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> action = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement();
		// Only the type-20 prompt demands a card. Zero or two selected hand cards block it, while
		// other prompt types always pass.
		if (pAction.m_spellType == 20 && GameTable.GetSelectHandCardCount() != 1) {
			return false;
		} else {
			return true;
		}
	
	}
	
	public int GetMaxTargetCount() {
		return 1;
	}
	
	@Override
	public  int GetMinTargetCount()
	{
		return 0;
	}
	
}
