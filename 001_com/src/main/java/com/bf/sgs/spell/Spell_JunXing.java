/*
 * Runs a skill in two stages. First, in game state 4 on my turn, with no pending actions, at least
 * one hand card and a use count of zero or less, the player picks any number of hand cards plus
 * one other living player, and these go out together in one use-spell message. Then, when the
 * newest action is a type-15 effect tied to this skill, exactly one hand card is picked and sent
 * as a card move. Every member except CanUse tells the stages apart with HasAction on the last
 * action and this skill's id; CanUse reads that action's trigger skill id instead.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_JunXing extends Spell{
	public Spell_JunXing() {
		super(444);
		m_ImgId = 1358;
		setRule("\u9009\u62e9\u81f3\u5c11\u4e00\u5f20\u624b\u724c\uff0c\u5e76\u9009\u62e9\u4e00\u540d\u5176\u4ed6\u89d2\u8272");
	}
	
	@Override
	public boolean CanUse(){
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		
		if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac!=null && ac.getTriggerSpellId() == m_id){
				return true;
			}
		}
		
		if (GameTable.GetGameState()==4 
			&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
			&& me.GetCharacterSkillUseCount(m_id)<=0
			&& (GameTable.GetAction()==null || GameTable.GetAction().size()<=0)
			&& me.GetHandCardCount()>0
				){
			// Seats 0 to 7 are scanned: every living player except me becomes selectable, and my
			// own seat is explicitly cleared.
			for(int i=0; i<8; i++){
				Player p = GameTable.GetPlayer(i);
				if (p==null || p.IsDead())
					continue;
				p.SetPlayerActive(i != GameTable.GetMySeatId());
			}
			ret =true;
		}
		return ret;
	}

	@Override
	public int GetMinTargetCount() {
		if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, m_id))
			return 0;
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return GetMinTargetCount();
	}

	@Override
	public int GetUseCardCount() {
		// The second stage takes one card; the first stage returns 100, and CanPlayAble only asks
		// for at least one card there.
		if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, m_id))
			return 1;
		return 100;
	}
	
	@Override
	public boolean CanPlayAble(){
		boolean ret = true;
		if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, m_id)){
			if(GameTable.GetSelectHandCardCount()!=GetUseCardCount())
				ret = false;
		}
		else{
			if(GameTable.GetSelectHandCardCount()<1
				|| GameTable.GetSelectPlayerCount()<GetMinTargetCount())
				ret = false;
		}
		return ret;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard){
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me==null || me.IsDead())
			return false;
		return me.HasHandCardByCardId(pCard.GetCardId());
	}
	
	@Override
	public boolean CastSpell(){
		boolean ret =false;
		int selCardCnt = GameTable.GetSelectHandCardCount();
		// Only the first selected card is moved (selection indexes start at 1), and ret stays
		// false on this path.
		if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, m_id)){
			if(selCardCnt >0){
				MsgMoveCard msg = new MsgMoveCard();
				msg.srcSeatId =GameTable.GetMySeatId();
				msg.spellId = (short)m_id;
				msg.cardCnt  =  1;
				msg.dataCnt = msg.cardCnt;
				msg.data = new short[msg.dataCnt];
				msg.data[0] = (short)GameTable.GetSelectedHandCard(1).GetCardId();
				GameTable.SendMoveCard(msg);
			}			
		}
		else if(selCardCnt>0 && GameTable.GetSelectPlayerCount()>0){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)m_id;
			msg.srcSeatId =GameTable.GetMySeatId();
			
			msg.useCardCount =(byte) selCardCnt;
			msg.destCount =1;
			// datas holds the target seat in slot 0 and the card ids after it, so 3 cards and 1
			// target give [seat, c1, c2, c3].
			msg.datas = new short[msg.useCardCount+msg.destCount];
			
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			if(selCardCnt>0){
				for(int i=0; i<selCardCnt; i++){
					msg.datas[i+1] = (short)GameTable.GetSelectedHandCard(i+1).GetCardId();
				}
			}
			GameTable.SendUseCharacterSpell(msg);
			
			ret = true;
		}

		return ret;
	}

}
