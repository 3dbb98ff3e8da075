/*
 * Handles a spell that becomes usable when the last action on the table is a type-15 action naming
 * spell 120 and this player is its target. CanUse marks seats as selectable. CanPlayAble and the
 * target-count methods decide whether the player can confirm, based on the m_spellType of the
 * latest Action_SpellEffect. When m_spellType is 3, CastSpell packs half of this player's hand
 * cards, rounded down, plus one chosen seat into a raw packet. For any other m_spellType on a
 * type-15 action targeting this player, it sends a plain use message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HaoShi extends Spell {

	/**
	 * The id argument goes to the superclass, but m_id is then fixed at 120, which is the value
	 * CanUse matches against.
	 */
	public Spell_HaoShi(int id) {
		super(id);
		m_id = 120;
		m_check = false;
		m_name = "好施";
	}
	public boolean CanUse(){
		boolean re = false;
		Vector<Action> action = GameTable.GetAction();
		if(GameTable.HasActionSpell(action.size()-1,15,m_id)){
			if(GameTable.AmITarget(action.size()-1)){
				Action_SpellEffect pAction = (Action_SpellEffect)(action.lastElement());
				if(pAction.m_spellType == 3){
					// The sentinel of 100 sits above any real hand size, so the first pass keeps
					// the smallest count among the other real players. Example: other hands of 3,
					// 1 and 1 give min 1, and the second pass marks only the two seats holding 1.
					int min = 100;
					for(int i = 0;i<8;i++){
						if(i==GameTable.GetMySeatId())continue;
						Player player = GameTable.GetPlayer(i);
						if(player!=null&&player.IsRealPlayer()){
							if(player.GetHandCardCount()<min)
								min = player.GetHandCardCount();
						}
					}
					// only the players holding the fewest hand cards can be chosen
					for(int i = 0;i<8;i++){
						if(i==GameTable.GetMySeatId())continue;
						Player player = GameTable.GetPlayer(i);
						if(player!=null&&player.IsRealPlayer()){
							if(player.GetHandCardCount()==min){
								CheckSelAndSetUiPlayerActive(i);
								
							}
						}
					}
					
				}
				// This is reached for any spell type once the action and target checks pass, so
				// CanUse is true even when m_spellType is not 3 and no seats were marked.
				re = true;
			}
		}
		return re;
	}
	public boolean CanPlayAble(){
		boolean re = true;
		Vector<Action> action = GameTable.GetAction();
		
		// Without a type-15 top action the spell cannot be confirmed at all. With one whose
		// m_spellType is not 3, it passes with no further checks.
		if(GameTable.HasAction(action.size()-1,15,-1)){
			Action_SpellEffect pAction = (Action_SpellEffect)(action.lastElement());
			
			if(pAction.m_spellType == 3){
				int cnt  = GameTable.GetSelectPlayerCount();
				if(cnt<this.GetMinTargetCount()){
					re = false;
				}
				// The selection must match exactly. Example: with 5 hand cards GetUseCardCount is
				// 2, so selecting 1 or 3 cards blocks confirming.
				if(this.GetUseCardCount()!=GameTable.GetSelectHandCardCount()){
					re = false;
				}
			}
		}
		else
			re = false;
		return re;
	}
	public int GetUseCardCount(){
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Integer division rounds down, so a hand of 0 or 1 cards asks for 0 cards.
		return player.GetHandCardCount()/2;
	}
	public int GetMinTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		// Vector.lastElement throws on an empty vector, so callers must only ask when an action is
		// pending.
		Action_SpellEffect pAction = (Action_SpellEffect)(action.lastElement());
		int cnt = 0;
		if(pAction.m_spellType == 3){
			cnt = 1;
		}
		return cnt;
	}
	public int GetMaxTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)(action.lastElement());
		
		int cnt = 0;
		if(pAction.m_spellType == 3){
			// Min and max are both 1 for spell type 3, which forces exactly one target; for any
			// other type both are 0.
			cnt = 1;
		}
		return cnt;
	}
	public  boolean CastSpell()
	{
		Vector<Action> action = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)(action.lastElement());
		if(pAction.m_spellType == 3){
			GameTable.GetMySeatId();
			// Selected seats are indexed from 1, so this is the first chosen player.
			int SelectPlayer = GameTable.GetSelectPlayerSeatId(1);
			int selcardcount = GameTable.GetSelectHandCardCount();
			if(selcardcount==this.GetUseCardCount()){
				// The buffer holds 1 seat byte, 1 type byte, 2 bytes of spell id, 1 count byte, 2
				// bytes per card and 2 bytes for the target seat. Example: 2 cards give
				// 1+1+2+1+4+2 = 11 bytes.
				byte data[] = new  byte[1+1+2+1+selcardcount*2+2];
				int count =0;
				 GraphicsUtil.pt("dss");
				data[count++] = (byte)GameTable.GetMySeatId();
				data[count++] = (byte)15;
				// insertShortToPack returns the offset just past the written short, so count
				// always points at the next free byte.
				count = GraphicsUtil.insertShortToPack((short)GetSpellId(), data, count);
				// The count byte equals the number of shorts that follow it: the target seat plus
				// one per card.
				data[count++] = (byte)(selcardcount+1);
				count = GraphicsUtil.insertShortToPack((short)SelectPlayer, data, count);
				for(byte i = 0;i<selcardcount;i++){
					// Selected hand cards are also indexed from 1. A null card is skipped, and its
					// two bytes stay zero at the end of the buffer.
					Card selcard = GameTable.GetSelectedHandCard(i+1);
					if(selcard!=null){
						count = GraphicsUtil.insertShortToPack((short)selcard.GetCardId(), data, count);
					}
				}
				
				GameTable.SendPacket(data, 21220);
				
				return true;
			}
		}else if(GameTable.HasAction(action.size()-1,15,-1)){
			if(GameTable.AmITarget(action.size()-1)){
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId  = (short)GetSpellId();
				msg.srcSeatId =  (byte)GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount=0;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
			
		}
		
		// This is also reached when the selected card count no longer equals half the hand.
		return false;
	}

}
