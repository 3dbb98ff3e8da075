/*
 * A skill with two stages. With no pending action, a player who lacks the skill can start it in
 * game state 4 by sending a spell message that targets the emperor's seat. It needs country value
 * 3, a hand card, and another living seat that holds the skill. After that, each type-15 prompt
 * for this spell is answered from the last action's m_spellType: type 20 sends a chosen hand card,
 * and types 24 and 25 send a fixed reply. GetUseCardCount and CanPlayAble follow the same split,
 * so the card selection UI matches the stage.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class Spell_ZhiBa extends Spell{
	public Spell_ZhiBa(){
		super(132);
		m_name = "制霸";
		m_ImgId = 1358;
		m_check = false;
	}
	
	public boolean CanUse(){
		Player pPlayer = GameTable.m_me;
		if(pPlayer == null || pPlayer.IsDead())
			return false;
		Vector<Action> actions =  GameTable.GetAction();
		if(actions == null || actions.size() <= 0){
			// The opening use is refused outside game state 4, to a player who already holds this
			// spell, and to any country value other than 3.
			if(GameTable.GetGameState() != 4 
					||  pPlayer.GetCharacterSpell(m_id) != null || pPlayer.GetCharacterCountry() != 3)
			    return false;
			boolean isCanUse = false;
			ArrayList<Player> selectPlayers = new ArrayList<Player>();
			 // Scans seats 0 to 7 except the local one. At least one living seat must hold this
			 // spell, or the skill cannot start.
			 for(int i = 0; i < 8; i ++){
				 if(i != pPlayer.GetSeatID()){
					 Player player = GameTable.GetPlayer(i);
					 if(player != null && !player.IsDead() && player.GetCharacterSpell(m_id) != null){
						 isCanUse = true;
						 selectPlayers.add(player);
					 }
				 }
			 }
		     if(!isCanUse)
		    	  return false;
		     if(pPlayer.GetHandCardCount() <= 0)
		    	  return false;
		     return true;
		}
		else{
			// With actions pending, the only valid case is a type-15 prompt for this spell as the
			// newest action.
			if(!GameTable.HasAction(actions.size() - 1, 15, m_id))
				return false;
			return true;
		}
	}
	
	public boolean CastSpell(){
		Vector<Action> actions =  GameTable.GetAction();
		if(actions == null || actions.size() <= 0){
		    MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.initData();
			// The one destination is always the emperor's seat id, not a player the user selected.
			msg.datas[0] = (short)GameTable.GetEmperorID();
			GameTable.SendUseCharacterSpell(msg);
		}
		else if(GameTable.HasAction(actions.size() - 1, 15, m_id)){
			// HasAction has just confirmed the newest action, and it is cast to Action_SpellEffect
			// so its m_spellType can choose the reply.
			Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			if(ac.m_spellType == 20 /*选择手牌*/){
			  PlayCard pCard = GameTable.GetSelectedHandCard(1);
		      if(pCard != null){
		    	  int i = 0;
		    	  // The 7 bytes are the seat byte, the sub-code byte (11 here), the spell id as a
		    	  // short, a count of 1, and then the chosen card id as a short.
		    	  byte[] packet = new byte[7];
						  
		    	  packet[i ++] = (byte)GameTable.GetMySeatId();
		    	  packet[i ++] = 11;
		    	  i = GraphicsUtil.insertShortToPack((short)m_id, packet, i); 
		    	  
		    	  packet[i ++] = 1;
		    	  i = GraphicsUtil.insertShortToPack((short)pCard.GetCardId(), packet, i);
		    	  GameTable.SendPacket(packet, 21220);
		    	  return true;
			  }
		      return false;
			}
			else if(ac.m_spellType == 25){
				int i = 0;
				byte[] packet = new byte[7];
							  
				packet[i ++] = (byte)GameTable.GetMySeatId();
				packet[i ++] = 16;
				i = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, i); 
	    	  
				packet[i ++] = 1;
				i = GraphicsUtil.insertShortToPack((short)1, packet, i);
				GameTable.SendPacket(packet, 21220);
				return true;
			}
			else if(ac.m_spellType == 24){
				int i = 0;
				byte[] packet = new byte[7];
							  
				packet[i ++] = (byte)GameTable.GetMySeatId();
				packet[i ++] = 16;
				i = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, i); 
	    	  
				packet[i ++] = 1;
				i = GraphicsUtil.insertShortToPack((short)1, packet, i);
				GameTable.SendPacket(packet, 21220);
				return true;
			}
		}
		// Any other case, such as a prompt type not listed above, falls through to the base class.
		return super.CastSpell();
	}
	
	/**
	 * One card is needed for the opening use and for a type-20 prompt. Every other pending prompt
	 * needs none.
	 */
	public int GetUseCardCount(){
		Vector<Action> actions =  GameTable.GetAction();
		if(actions != null && actions.size() > 0){
			if(!GameTable.HasAction(actions.size() - 1, 15, m_id))
				return 0;
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
			if(ac.m_spellType == 20){
				return 1;
			}
			return 0;
		}
		return 1;
	}
	
	/**
	 * Only a type-20 prompt checks the selection, and it needs exactly one selected hand card.
	 * Every other state reports playable.
	 */
	public boolean CanPlayAble(){
     Vector<Action> actions =  GameTable.GetAction();
	 if(actions != null && actions.size() > 0){
		if(!GameTable.HasAction(actions.size() - 1, 15, m_id))
			return false;
		Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
		if(ac.m_spellType == 20){
			if(GameTable.GetSelectHandCardCount() != GetUseCardCount())
				return false;
			return true;
		}
	}
    return true;
	}
}
