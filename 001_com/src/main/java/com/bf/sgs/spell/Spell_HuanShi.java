/*
 * Handles spell 501, whose behaviour splits on whether this player's character card id is 123.
 * With that card no hand card is needed: GetUseCardCount is 0, CanPlayAble is true, and CastSpell
 * sends the spell with no targets. Otherwise exactly one hand card must be selected, and CastSpell
 * sends the first destination seat of the top Action_SpellEffect together with that card. CanUse
 * only requires a living player and a top action naming 501. Both target counts are 0, so seats
 * are never picked in the UI.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HuanShi extends Spell {

	public Spell_HuanShi(int id) {
		super(id);
		m_id = 501;
		m_name = "缓释";
	}
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean re = false;
		GraphicsUtil.pt("guicaiuse");
		if(pCard!=null){
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			// The card-123 character may never pick a card, so every card is refused for it.
			if(player.GetCharacterCard().GetCardId()!=123){
				if(player!=null&&!player.IsDead()){
					// Only cards actually in this player's hand are accepted.
					if(player.HasHandCardByCardId(pCard.GetCardId())){
						re = true;
					}else
						GraphicsUtil.pt("guicaiuse1");
				}
			}
		}
		return re;
	}
	public boolean CanUse(){
		boolean re = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player!=null&&!player.IsDead()){
			Vector<Action> action = GameTable.GetAction();
			if(!action.isEmpty()&&GameTable.HasActionSpell(action.size()-1,15,m_id)){
							re =  true;
			}
		}
		
		
		return re;
	}


	@Override
	public int GetUseCardCount() {
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player.GetCharacterCard().GetCardId()==123){
			return 0;
		}
		
		return 1;
	}

	@Override
	public  boolean CastSpell()
	{
		boolean re  = false;
	
		Player destPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(destPlayer!=null&&!destPlayer.IsDead()){
			Vector<Action> action = GameTable.GetAction();
			// This unbraced if governs the whole if/else below, so nothing is sent without a
			// pending type-15 action.
			if(GameTable.HasAction(action.size()-1,15,-1))
				if(destPlayer.GetCharacterCard().GetCardId()==123){
					
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = (byte)GameTable.GetMySeatId();
					msg.spellId = (short)GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					re = true;
				}else{
					int selcardcount = GameTable.GetSelectHandCardCount();
					Card pCard = GameTable.GetSelectedHandCard(1);
					// On this branch GetUseCardCount is 1, so exactly one card must be selected
					// and it must resolve to a non-null card.
					if(selcardcount==GetUseCardCount()&&pCard!=null)
					{
						Action_SpellEffect touchAc = (Action_SpellEffect)action.lastElement();
						if(touchAc!=null)
						{
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = (byte)GameTable.GetMySeatId();
							msg.spellId = (short)GetSpellId();
							msg.destCount = 1;
							msg.useCardCount = 1;
							msg.initData();
							// datas holds the target seat first and then the card id. Example: a
							// pending action aimed at seat 4, answered with card 37, sends datas
							// {4, 37} with destCount 1 and useCardCount 1.
							msg.datas[0] = (short)touchAc.GetDestSeatId(0);
							msg.datas[1] = (short)pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
							re = true;
						}
					}
				}
		}
		return re;
	}
	public boolean CanPlayAble(){
		boolean re = true;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Only the non-123 character must hold exactly one selected card before confirming.
		if(player.GetCharacterCard().GetCardId()!=123){
			int selcardcount = GameTable.GetSelectHandCardCount();
			if(selcardcount!=1){
				re = false;
			}
		}
		return re;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		
		return 0;
	}

	

}
