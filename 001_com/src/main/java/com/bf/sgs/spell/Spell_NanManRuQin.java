package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_NanManRuQin extends Spell{
	@Override
	public boolean CanUse() {
		boolean result = false;
		//出牌阶段，且至少有2名存活角色时
		if (GameTable.GetGameState()==4 &&
				GameTable.GetUnDeadPlayerCount()>= 2) {
			Vector<Action> actions = GameTable.GetAction();
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Any pending action in the queue must resolve first, so the card stays unusable until
			// the queue is empty.
			if (srcPlayer!=null && !srcPlayer.IsDead() && actions.isEmpty()){
				//2个人时，对方有119号技能则不能使用
				if (GameTable.GetUnDeadPlayerCount() == 2){
			    		// Seats 0 to 7 are scanned; with two survivors, only the one living
			    		// opponent can match.
			    		for (int i = 0; i< 8; i++){
			    			Player destPlayer = GameTable.GetPlayer(i);
			    			if (destPlayer!= null && !destPlayer.IsDead() && srcPlayer!=destPlayer 
			    					&& destPlayer.GetCharacterSpell(119)!=null) {
			    				// result is still false here, so this early return denies use
			    				// without checking whose turn it is.
			    				return result;					
			    			}
			    	  }
				}
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					 result = true;
				}

			}
		}
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		//出牌阶段，且至少有2名存活角色时
		if (GameTable.GetGameState()==4 &&
				GameTable.GetUnDeadPlayerCount()>= 2) {
			Vector<Action> actions = GameTable.GetAction();
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer!=null && !srcPlayer.IsDead() && actions.isEmpty()){
				//2个人时，对方有119号技能的情况
				if (GameTable.GetUnDeadPlayerCount() == 2){
			    		for (int i = 0; i< 8; i++){
			    			Player destPlayer = GameTable.GetPlayer(i);
			    			if (destPlayer!= null && !destPlayer.IsDead() && srcPlayer!=destPlayer 
			    					&& destPlayer.GetCharacterSpell(119)!=null) {
			    				//自己有76号技能，且牌的颜色为2时才可使用
			    				if (srcPlayer.GetCharacterSpell(76)!=null
			    						&& pCard.GetColor()== 2){
			    					 result = true;
			    				}
			    				// Returns whether the spell 76 and color 2 exception matched; the
			    				// current-turn check below is skipped in this case.
			    				return result;					
			    			}
			    	  }
				}
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					 result = true;
				}
			}
		}
		return result;
	}
	
	
	public Spell_NanManRuQin(int spellId) {
		super(spellId);
		this.m_name="南蛮入侵";
		this.m_id=9;
		setDesc("出牌阶段，除你以外的所有角色使用。目标角色需依次打出1张【杀】，否则该角色受到1点伤害。");
	}
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer!=null ){			
			// Index 1 is the first selected card; with nothing selected no message is sent and
			// false is returned.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard != null){
				//发送请求使用卡牌
				 MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				 msg.srcSeatId = GameTable.GetMySeatId();
				 msg.cardId = (short) pCard.GetCardId();
				 GameTable.SendPlayCard(msg);
				 result = true;
			}
		}		
		return result;
	}	
}
