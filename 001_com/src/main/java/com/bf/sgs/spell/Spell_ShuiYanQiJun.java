/*
 * Card-play logic for card 4001, which is played on exactly one other living player during the
 * local player's turn (game state 4) while no actions are pending. CanUse checks the turn and
 * marks which seats may be selected. CanPlayAble decides whether the current selection is
 * complete. CastSpell sends the selected hand card and target to the server as a
 * MsgGameUsePlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

public class Spell_ShuiYanQiJun extends Spell {

	
	public Spell_ShuiYanQiJun(){
		
		super(4001);
		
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
	public boolean CanPlayAble(){
		
		 final Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
    	
	    	if (me == null || me.IsDead()){
	            return false;
	    	} else {
	
	    		boolean bRet = true;
	     	 	
	     	 	// While actions are pending, readiness depends only on owning at least one equip
	     	 	// card; otherwise exactly one selected player, the minimum target count, is
	     	 	// required.
	     	 	if ( null != GameTable.GetAction() 
	     	 		&& !GameTable.GetAction().isEmpty() ){
	     	 		if ( 0 >= me.GetEquipCardCount() ){
	     	 			bRet = false;
	     	 		}
	     	 	} else {
	     	 		if ( GameTable.GetSelectPlayerCount() != GetMinTargetCount() ){
	         	 		bRet = false;
	         	 	} 
	     	 	}
	     		return bRet;
	    	}
	}
	
	public boolean CanUse(){
		
	  	 final Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		    	 	
    	 if ( me == null || me.IsDead()){
             return false;
    	 }
    	 
	  	 if ( GameTable.GetGameState() != 4) return false;	
	  	
	  	 if ( !GameTable.IsCurrentPlayer(me.GetSeatID())) return false;
	  	 
	  	 if ( null != GameTable.GetAction()
	     	 		&& !GameTable.GetAction().isEmpty() ) return false;
    	 
	  	 // Seats 0-7 are scanned; every living seat except my own becomes selectable, dead players
	  	 // are made inactive and empty seats are skipped.
	  	 for (int i = 0; i < 8; i++) {
		        final Player p = GameTable.GetPlayer(i);
		        if ( p != null )
		        	p.SetPlayerActive(p != me && !p.IsDead());
		    }

    	 return true;
	}
	
	public boolean CastSpell(){
		
		boolean bRet = true;
		if ( 1 == GameTable.GetSelectHandCardCount() && 1 == GameTable.GetSelectPlayerCount() ) {
			final PlayCard pCard = GameTable.GetSelectedHandCard(1);
				 			 
	        final MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
	         
	         msg.srcSeatId = (byte) GameTable.GetMySeatId();
	         msg.cardId =   (short)pCard.GetCardId();
	         msg.destCount = (byte) 1;
	         msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId( 1 );
	         msg.Len -= 7;		 
	         GameTable.SendPlayCard(msg);
	         
	       
		} else {
			bRet = false;
		}

        return bRet;
	}
}
