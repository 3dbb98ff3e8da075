/*
 * Card play used on the local player's own turn (game state 4, empty action queue). CanUse marks
 * other real players as eligible targets. CastSpell sends a MsgGameUsePlayCard with the first
 * selected hand card and one target seat. GetMaxTargetCount and GetMinTargetCount share one rule:
 * 1 target on the player's own turn with an empty queue, else 0.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_JueDou extends Spell{

	public Spell_JueDou(int id) {
		super(id);
		m_name = "决斗";
		this.setDesc("出牌阶段，除你以外任意一名角色使用。由目标角色先开始，轮流打出一张【杀】。首先不出【杀】的一方造成1点伤害。");
	}

	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState()!=4){
			return false;
		}
		else{
			boolean bRet = false;
			Vector<Action> acs = GameTable.GetAction();
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(srcPlayer==null || srcPlayer.IsDead()){
				return false;
			}
			else if(acs.isEmpty() 
					&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
				for(int i=0; i<8; i++){
					if(i == GameTable.GetMySeatId())
						continue;
					Player Pdest = GameTable.GetPlayer(i);
					if(Pdest!=null 
							&& Pdest.IsRealPlayer()
							&& (Pdest.GetCharacterSpell(36)==null||Pdest.GetHandCardCount()!=0)){
						// A false result from CheckSelAndSetUiPlayerActive returns true at once
						// without scanning the remaining seats.
						if(!CheckSelAndSetUiPlayerActive(i)){
							return true;
						}
						bRet=true;
					}
				}
			}

			return bRet;
		}
	}
	
	public boolean CanPlayAble(){
		int iNeedCount = GetMaxTargetCount();
		// Outside the own-turn window the required count is 0, so the check then passes only when
		// no player is selected.
		return (GameTable.GetSelectPlayerCount()==iNeedCount);
	}

	@Override
	public boolean CastSpell() {
		boolean bRet = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null){
			int iSeatCount = GameTable.GetSelectPlayerCount();
			if(iSeatCount==1){
				// The card sent is the first selected hand card; equipment selections are ignored.
				// CastSpell does not re-check game state or whose turn it is.
				Card pCard = GameTable.GetSelectedHandCard(1);
				if(pCard != null){
					int iCardId = pCard.GetCardId();
					
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();

					msg.srcSeatId = (byte) GameTable.GetMySeatId();
					msg.cardId = (short) iCardId;
					msg.destCount = (byte)iSeatCount;
					msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
					// only one target seat is sent
					msg.Len -= 7;

					GameTable.SendPlayCard(msg);
					bRet = true;
				}
			}
		}
		
		return bRet;
	}
	
	public int GetMaxTargetCount(){
		Vector<Action> acs = GameTable.GetAction();

		if(!acs.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			return 0;
		}
			
		return 1;
	}
	
	public int GetMinTargetCount(){
		Vector<Action> acs = GameTable.GetAction();

		if(!acs.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			return 0;
		}
			
		return 1;
	}
}
