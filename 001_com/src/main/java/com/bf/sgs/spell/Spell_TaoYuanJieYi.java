/*
 * Offers a card play to a living local player who is the current player in game state 4 with an
 * empty action queue. When cast, it sends the first selected hand card as a play-card message, and
 * no destination fields are set here.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_TaoYuanJieYi extends Spell {
	public Spell_TaoYuanJieYi(int id) {
		super(id);

		m_name = "桃园结义";
		setDesc("出牌阶段，对所有角色使用。各回复1点体力。");
	}
	public boolean CastSpell(){
		// Starts true and is cleared only when the local player is missing or dead, or when no
		// hand card is selected.
		boolean bRet = true;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead()){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null){
				MsgGameUsePlayCard pMsg = new MsgGameUsePlayCard();
				pMsg.srcSeatId = GameTable.GetMySeatId();
				pMsg.cardId = (short)pCard.GetCardId();
				GameTable.SendPlayCard(pMsg);
			}
			else
				bRet = false;
		}
		else
			bRet = false;

		return bRet;
	}
	public boolean CanUse(){
		boolean bRet = false;
		if(GameTable.GetGameState() == 4){
			Vector<Action> action = GameTable.GetAction();
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pPlayer != null){
				if(!pPlayer.IsDead() && action.isEmpty() && 
					GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					bRet = true;
				}
			}
		}
		return bRet;
	}
}
