/*
 * A play card used in game state 4 on the local player's own turn with no pending action. It takes
 * zero or one other player as a target. CanUse walks the other seats through
 * CheckSelAndSetUiPlayerActive, the target-count methods bound the selection, and CastSpell sends
 * the first selected hand card as a MsgGameUsePlayCard, with the chosen seat if there is one.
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

public class Spell_ZhiJiZhiBi extends Spell{
	public Spell_ZhiJiZhiBi(int spellId){
		super(spellId);
		m_name = "知己知彼";
		setDesc("出牌阶段，对一名其他角色使用。观看其一张暗置的武将牌或其手牌");
	}
	
	public boolean CanUse(){
		if(GameTable.GetGameState() != 4)
			return false;
		Vector<Action> actions =  GameTable.GetAction();
	    Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    if(srcPlayer == null || srcPlayer.IsDead())
	    	return false;
	    GraphicsUtil.pt("zhizhipi use");
		if(actions.isEmpty()){
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			boolean bCanUse = true;
			// Scans seats 0 to 7 and leaves out the local seat.
			for(int i = 0; i < 8; i ++){
				if(i == GameTable.GetMySeatId())
					continue;
				Player destPlayer = GameTable.GetPlayer(i);
				// Because && binds tighter than ||, a seat is skipped if it is missing or not a
				// real player. It is also skipped if it has no hand cards and both of its
				// character cards are shown.
				if(destPlayer == null || !destPlayer.IsRealPlayer() || destPlayer.GetHandCardCount() == 0 && destPlayer.getChrShowState(0) && destPlayer.getChrShowState(1))
					continue;
				// Once the turn checks pass, the result is true either way. The call runs for each
				// eligible seat until it returns false.
				if(CheckSelAndSetUiPlayerActive(i) == false)
					return true;
				bCanUse = true; 
			}
			return bCanUse;
		}
		return false;
	}
	
	/**
	 * GetMinTargetCount returns 0 in every branch, so any selection count passes.
	 */
	public boolean CanPlayAble(){
		int cnt = GameTable.GetSelectPlayerCount(); 
	    int min = GetMinTargetCount();
	    return cnt >= min;
	}
	
	public boolean CastSpell(){
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null)
			return false;
		int cnt = GameTable.GetSelectPlayerCount();
		Card pCard = GameTable.GetSelectedHandCard(1);
		GraphicsUtil.pt("zhizhipi cast");
		if(pCard != null){
			if(cnt == 1){
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
		        msg.destCount = (byte)cnt;
		        msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId(1);
		        // With one target, the message length is cut by 7 before sending. The zero-target
		        // branch leaves it unchanged.
		        msg.Len -= 7;
		        GameTable.SendPlayCard(msg);
		        return true;
		    }
			else{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
		        msg.destCount = (byte)0;
		        GameTable.SendPlayCard(msg);
		        return true;
			}
		}
		return false;
	}
	
	/**
	 * One target is allowed only on the local player's own turn with no pending action. Otherwise
	 * the limit is zero.
	 */
	public int GetMaxTargetCount(){
		Vector<Action> actions =  GameTable.GetAction();
		int iCount = 0;
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			iCount = 1;
		return iCount;
	}
	
	public int GetMinTargetCount(){
		Vector<Action> actions =  GameTable.GetAction();
		int iCount = 0;
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			iCount = 0;
		return iCount;
	}
}
