/*
 * The player discards a chosen set of hand and equipment cards and draws the same number, at most
 * once per turn. CanUse allows it only on the local player's own turn, in game state 4, with no
 * pending action and at least one card held. CastSpell repeats those checks, then packs the
 * selected card ids into one spell message. GetUseCardCount gives the selection cap, which depends
 * on the current game model.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZhiHeng extends Spell{
	 public Spell_ZhiHeng(int spellId){
		super(spellId);
		// m_id is set to 53 whatever spellId was passed in.
		m_id = 53;
		m_ImgId = 1358;
		m_name = "制衡";
		setRule("抽出任意数量的牌并〈确定〉，将其弃置，并摸取等量的牌");
		setRuleNew1v1("抽出不多于2张牌并〈确定〉，将其弃置，并摸取等量的牌");
		setDescNew1v1("出牌阶段，你可以弃置最多2张牌，然后摸取等量的牌.每回合限用一次");
		setNeedEquips(true);
	}
	
	public int GetUseCardCount(){
		// The default cap of 100 in practice puts no limit on the selection. Model 30 caps it at
		// 2. Model 28 caps it at the player's max HP, so a max HP of 4 allows 4 cards, or 1 if the
		// player is missing or dead.
		int iCardCountMax = 100; 
		if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30){
			iCardCountMax = 2;
		}
		else if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 28){
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pPlayer != null && !pPlayer.IsDead())
			  iCardCountMax = pPlayer.GetMaxHp();
			else
				iCardCountMax = 1;
		    
		}
		return iCardCountMax;
	}
	
	public boolean CanUse(){
	   if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.GetGameState() != 4)
		   return false;
	   Vector<Action> actions =  GameTable.GetAction();
	   if(actions.isEmpty()){
		   Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		    if(pPlayer == null || pPlayer.IsDead())
		    	return false;
		    if(pPlayer.GetHandCardCount() >= 1 || pPlayer.GetEquipCardCount() >= 1){
		    	// A use count above zero means the skill was already used, which enforces the
		    	// once-per-turn limit.
		    	if(pPlayer.GetCharacterSkillUseCount(m_id) > 0)
		    		return false;
		    	return true;
		    }
	   }
	 	
       return false;
	}
	
	public boolean CastSpell(){
		GraphicsUtil.pt("zhiheng cast");
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    if(pPlayer == null || pPlayer.IsDead())
	    	return false;
	    // Calling CanUse again makes the turn, state and once-per-turn checks also guard the send.
	    if(!CanUse())
	    	return false;
	    Vector<Action> actions =  GameTable.GetAction();
		if(actions.size() != 0)
			return false;
		int iHandCount = GameTable.GetSelectHandCardCount();
		int iEquipCount = GameTable.GetSelectEquipCardCount();
		if(iHandCount + iEquipCount <= 0)
			return false;
		MsgUseSpell skillMsg = new MsgUseSpell();
		skillMsg.srcSeatId = (byte)GameTable.GetMySeatId();
		skillMsg.spellId = (byte)GetSpellId();
		skillMsg.destCount = 0;
		int i = 0;
		// The card count is hand plus equipment. For example, 2 hand cards and 1 equip card give 3
		// entries: the hand ids at 0 and 1 and the equip id at 2.
		skillMsg.useCardCount = (byte)(iHandCount + iEquipCount);
		skillMsg.initData();
		for(i = 0; i < iHandCount; i ++){
			Card pCard = GameTable.GetSelectedHandCard(i + 1);
			// A null selection is skipped, and its slot keeps whatever initData put there.
			if(pCard == null)
				continue;
			skillMsg.datas[i] = (short)pCard.GetCardId();
		}
		
		// equip cards follow the hand cards
		for(i = 0; i < iEquipCount; i ++){
			Card pCard = GameTable.GetSelectEquipCard(i + 1);
			if(pCard == null)
				continue;
			skillMsg.datas[iHandCount + i] = (short)pCard.GetCardId();
		}
		GameTable.SendUseCharacterSpell(skillMsg);
		return true;
	}
	
	/**
	 * Only a lower bound of one selected card, from hand or equipment, is checked here. The
	 * GetUseCardCount cap is not checked.
	 */
	public boolean CanPlayAble(){
		boolean bVal1 = (GameTable.GetSelectHandCardCount() >= 1);
		boolean bVal2 = (GameTable.GetSelectEquipCardCount() >= 1);
        return bVal1 || bVal2;
	}
}
