/*
 * Card logic for 顺手牵羊, aimed at one other player in range during the local player's turn (game
 * state 4) with no pending actions. CanUse scans seats 0-7 to find and mark valid targets. The
 * target-count methods return 1 only in that same situation and 0 otherwise, and CanPlayAble
 * compares the selection against that maximum. CastSpell sends the selected hand card and target
 * seat as a MsgGameUsePlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_ShunShouQianYang extends Spell {

	@Override
	public boolean CanUse(){
	    	
		   if ( GameTable.GetGameState() != 4) return false;
		   
		   
	    	Vector<Action> actions = GameTable.GetAction();
	    	  
		    if (actions.isEmpty()) {
		    	final Player srcPlayer = GameTable.GetPlayer(GameTable
						.GetMySeatId());
		    	if ( srcPlayer == null || srcPlayer.IsDead()){
		        	return false;
		    	}
		    	
		    	
		    	if ( !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) return false; // 目前仅出牌阶段才能使用
		    	
		    	boolean canUse = false;
		    	for (int i = 0; i < 8; i++) {
	     	        
	     	        if ( i != GameTable.GetMySeatId() ){
	        	         final Player destPlayer = GameTable.GetPlayer( i );
	        	         if ( destPlayer != null ){
	        	        	 // A target must be a real player holding at least one hand, equip or
	        	        	 // pending judge card; for example, a player with 0 hand cards, 0
	        	        	 // equip cards and one judge card still qualifies.
	        	        	 if ( !( destPlayer.IsRealPlayer() 
	        	        			 && ( destPlayer.GetHandCardCount() != 0
	        	        			   || destPlayer.GetEquipCardCount() != 0
	        	        			   || destPlayer.GetNeedJudgeCardList().size() != 0
	        	                	   ) ))	continue; // 不是有效目标
	        	        	              	    		 
	    	        	     if ( destPlayer.GetCharacterSpell(58) != null ) continue; // 目标拥有技能58时不能使用
	    	        	     
	  	        	    	 int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
	        	        	 // Any one of these puts the target in range: a distance of 1 or less,
	        	        	 // my owning spell 40, or a successful points fight against this exact
	        	        	 // seat.
	        	        	 if (  dis <= 1
	        	        			 || null != srcPlayer.GetCharacterSpell(40) // 拥有技能40
	        	        			 || ( destPlayer.GetSeatID() == srcPlayer.mXZ_FP_object 
	        	        			    && srcPlayer.mXZ_FP_result == Player.FightPoints_Result.FIGHT_SUCCESS)	// 对其拼点成功
	        	 		){
	        	    		
	        	    	    // When CheckSelAndSetUiPlayerActive(i) returns false, CanUse returns
	        	    	    // true at once and the remaining seats are not visited.
	        	    	    if ( !CheckSelAndSetUiPlayerActive(i) ) return true;
	        	    	    canUse = true;
	        	         }
	        	    	}
	     	        }
	     	    }
		    	return canUse;

		    }else {

		    	return false;
		    }
	    	
	}
	
	public boolean CastSpell(){
		
		 boolean bRet = false;
		final  Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
    	 
		if ( srcPlayer != null && !srcPlayer.IsDead()) {
			int cnt = GameTable.GetSelectPlayerCount();
	    	 if ( cnt == 1 ){
	    		 Card pCard = GameTable.GetSelectedHandCard(1);
				 if ( pCard != null ){
					 final Player destPlayer = GameTable.GetPlayer( GameTable.GetSelectPlayerSeatId( 1 ) );		 
					 if ( destPlayer != null && !destPlayer.IsDead()){
						 // The target is checked again at send time: a dead target or one holding
						 // spell 58 sends nothing.
						 if ( destPlayer.GetCharacterSpell(58) != null ) return false; // 目标拥有技能58时不能使用
						 
						 MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						 msg.srcSeatId = (byte) GameTable.GetMySeatId();
						 msg.cardId =   (short)pCard.GetCardId();
				         msg.destCount = (byte) cnt;	         
				         msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId( 1 );
				         
				         msg.Len -= 7;		 
				         GameTable.SendPlayCard( msg );
						 bRet = true;
						 
					 
					 }			    			 
				 }	    			 
			 }
	    }
    	 
		 
		 return bRet;
	}
	
	public int GetMaxTargetCount(){

    	Vector<Action> actions = GameTable.GetAction();
		int num = 0;
		if ( actions.isEmpty() &&  GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			num = 1;
		}
		return  num;
	}
	
	public int GetMinTargetCount(){  	

    	Vector<Action> actions = GameTable.GetAction();
 		int num = 0;
 		if ( actions.isEmpty() &&  GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
 			num = 1;
 		}
 		return  num;
	}

	/**
	 * Outside my own turn, or while actions are pending, the maximum is 0, so the selection counts
	 * as ready only when no player is selected.
	 */
	public boolean CanPlayAble(){
		int cnt = GameTable.GetSelectPlayerCount();
		int selMax = GetMaxTargetCount();
		return  cnt == selMax;
	}
	
	public Spell_ShunShouQianYang(final int id) {
		super(id);
		this.m_name = "顺手牵羊";
		this.setDesc("出牌阶段，对除你以外，与你距离1以内的" +
				"一名角色使用。获得该角色的一张牌。");
	}
}
