/*
 * Places one equipment-type hand card (types 3 to 6) into the matching equip slot of another
 * living player. On the local player's own turn, in game state 4 with no pending action, CanUse
 * marks as active the seats whose slot for the selected card's type is empty. Once those checks
 * pass it returns true even with no card selected. CastSpell sends the first selected player and
 * hand card in one spell message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhiJian extends Spell{
	public Spell_ZhiJian(){
		super(133);
		m_name = "直谏";
		m_ImgId = 1358;
		setRule("选择手牌中的一张装备牌置于一名其他角色装备区里");
	}
	
	public boolean CanUse(){
		 Player pPlayer = GameTable.m_me;
		  if(pPlayer == null || pPlayer.IsDead())
			  return false;
		  if(GameTable.GetGameState() != 4 
				 || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			   return false;
		  Vector<Action> actions =  GameTable.GetAction();
	      if(actions != null && actions.size() > 0)
			  return false;
	      // The selection is read on every call, so the highlighted targets follow whichever hand
	      // card is selected. With no selection, every seat is deactivated.
	      PlayCard pCard = GameTable.GetSelectedHandCard(1);
		  for(int i = 0; i < 8; i ++){
			 Player player = GameTable.GetPlayer(i);
			 if(player == null)
				 continue;
			 if(!player.IsDead() && player.GetSeatID() != GameTable.GetMySeatId()){
				  // a target is active only when its equip slot for the selected card's type is empty
				  if(pCard == null){
					  player.SetPlayerActive(false);  
				  }
				  else if(player.GetEquipCardId(3) <= 0 && pCard.GetType() == 3)
					  player.SetPlayerActive(true);
				  else if(player.GetEquipCardId(4) <= 0 && pCard.GetType() == 4)
					  player.SetPlayerActive(true);
				  else if(player.GetEquipCardId(5) <= 0 && pCard.GetType() == 5)
					  player.SetPlayerActive(true);
				  else if(player.GetEquipCardId(6) <= 0 && pCard.GetType() == 6)
					  player.SetPlayerActive(true);
				  else
					  player.SetPlayerActive(false);
			 }
			 else 
				 player.SetPlayerActive(false);
		  }
	      return true;
	}
		
	public boolean CastSpell(){
	   if(GameTable.GetSelectPlayerCount() < 1 || GameTable.GetSelectHandCardCount() < 1)
		   return false;
	   PlayCard pCard = GameTable.GetSelectedHandCard(1);
	   if(pCard == null)
		   return false;
	   MsgUseSpell msg = new MsgUseSpell();
	   msg.srcSeatId = (byte)GameTable.GetMySeatId();
	   msg.spellId = (short)m_id;
	   msg.destCount = 1;
	   msg.useCardCount = 1;
	   msg.initData();
	   // datas holds the target seat at index 0 and the card id at index 1, matching one
	   // destination and one card.
	   msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
	   msg.datas[1] = (short)pCard.GetCardId();
	   GameTable.SendUseCharacterSpell(msg);
	   return true;
	}

    /**
     * A card qualifies only if it is in the local player's hand and its type is 3, 4, 5 or 6.
     */
    public boolean CanUseCard(PlayCard pCard){
    	Player pPlayer = GameTable.m_me;
    	if(pPlayer == null || pPlayer.IsDead() || pCard == null)
    		return false;
    	if(pPlayer.HasHandCardByCardId(pCard.GetCardId()) == false)
    		return false;
    	if(pCard.GetType() == 4 || pCard.GetType() == 3 
    			|| pCard.GetType() == 5 || pCard.GetType() == 6)
    	   return true;
    	return false;
    }
    
    public int GetUseCardCount(){
    	return 1;
    }
    
    public int GetMinTargetCount(){
    	return 1;
    }
    
    public int GetMaxTargetCount(){
    	return 1;
    }
}
