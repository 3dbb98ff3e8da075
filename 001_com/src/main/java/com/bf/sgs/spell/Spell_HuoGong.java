/*
 * Handles spell 83 in two phases, told apart by whether the action list is empty. With no pending
 * action, in game state 4, CanUse marks real players with hand cards as targets. CastSpell then
 * plays the selected hand card against the single chosen seat through MsgGameUsePlayCard. When a
 * pending type-15 action names spell 83, the player answers by sending one selected hand card
 * through SendSelHandCard. The target-count methods return 1 only in the first phase and only
 * while this player is the current player.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HuoGong extends Spell {

	public Spell_HuoGong(int id) {
		super(id);
		m_id = 83;
		m_name = "火攻";
		setDesc("出牌阶段，对任一有手牌的角色使用。目标角色展示一张手牌，然后若你弃掉一张与所展示牌相同花色的手牌，则【火攻】对该角色造成1点火焰伤害。");
		
	}
	public boolean CanPlayAble(){
		boolean re = true;
		Vector<Action> action = GameTable.GetAction();
		// An empty list means a target is being chosen, so the selected count must equal
		// GetMaxTargetCount. Otherwise the player is responding and needs at least one selected
		// card.
		if(action.isEmpty()){
			int cnt = GameTable.GetSelectPlayerCount();
			if(cnt!=GetMaxTargetCount()){
				re = false;
			}
		}else{
			int count = GameTable.GetSelectHandCardCount();
			if(count<1)
				re  = false;
		}
		
		return re;
	}
	public boolean CanUse(){
		GraphicsUtil.pt("huogong");
		// Outside game state 4 neither phase is usable.
		if(GameTable.GetGameState()!=4)
			return false;
		
		boolean re = false;
		Vector<Action> action = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null||srcPlayer.IsDead())
		{
			return false;
		}
		if(action.isEmpty())
		{

			GraphicsUtil.pt("huogong2");
			
			
			for(int i = 0;i<8;i++){
				Player destPlayer = GameTable.GetPlayer(i);
				
				if(destPlayer!=null&&destPlayer.IsRealPlayer()){
					// Players with empty hands can never be targeted.
					if(destPlayer.GetHandCardCount()==0){
						continue;
					}
					// using the card itself must leave at least one hand card
					if(i==GameTable.GetMySeatId()&&destPlayer.GetHandCardCount()==1)
						continue;
					// A false return stops marking seats and reports the spell usable straight
					// away.
					if(CheckSelAndSetUiPlayerActive(i)==false){
						return true;
					}
					re = true;				
				}
			}
			
		}else{
			if(!GameTable.HasActionSpell(action.size()-1,15,83)){
				re = false;
			}
			else
				re = true;
		}
		return re;
	}
	public  boolean CastSpell()
	{
		boolean re = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null)
			return re;
		Vector<Action> action = GameTable.GetAction();
		// The response phase is tried first. If no card is selected it falls through to the
		// targeting path below.
		if(GameTable.HasAction(action.size()-1,15,83)){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard==null){
			}else {
				GraphicsUtil.pt("huogongfasong");
				GameTable.SendSelHandCard((short)83, (short)pCard.GetCardId());
				return true;
			}
		}
		
		int cnt = GameTable.GetSelectPlayerCount();
		// Playing needs exactly one selected seat plus a selected card. Otherwise false is
		// returned and nothing is sent.
		if(cnt==1){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard==null){
				
			}else {
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				msg.destCount = (byte)cnt;
				msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendPlayCard(msg);			
				re = true;
			}
			
		}
		return re;
	}
	public int GetMinTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		int re  = 0;
		// Targets are only chosen while nothing is pending and it is this player's turn. In every
		// other case both counts are 0.
		if(action.isEmpty()&&GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			re = 1;
		}
		return re;
	}
	public int GetMaxTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		int re  = 0;
		if(action.isEmpty()&&GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			re = 1;
		}
		return re;
	}
}
