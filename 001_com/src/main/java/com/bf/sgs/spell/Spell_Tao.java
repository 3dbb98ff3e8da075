/*
 * Spell id 3 lets the local player play a selected hand card on their own seat in game state 4, on
 * their own turn with no pending actions, while current HP is below max HP. It also lets them
 * answer a pending spell-effect action whose trigger spell id is 3. CanUse decides whether the
 * option is offered, CanPlayAble checks the current selection, and CastSpell sends the play-card
 * message. All three branch on whether GameTable's shared action queue is empty.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_Tao extends Spell 
{
	public Spell_Tao(int id){
		super(id);
		// m_id is reassigned to 3 after the superclass constructor, so the trigger checks against
		// 3 below match this spell whatever id was passed in.
		m_id = 3;
		m_name = "桃";
		setDesc("在你的出牌阶段，你可以使用它来回复你的1点体力。当有角色处于濒死状态时，你可以对该角色使用【桃】，防止该角色的死亡。");	
	}
	public boolean CanUse(){
		boolean bRet = false;
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty()){
			if(GameTable.GetGameState() == 4 &&
					GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
				Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if(pPlayer != null)
					if(!pPlayer.IsDead() && pPlayer.GetMaxHp() > pPlayer.GetCurHp())
						bRet = true;
			}
		}
		else{
			// 15: spell-effect action
			if(GameTable.HasAction(action.size()-1, 15, -1)){
				// The downcast is reached only after HasAction confirmed the top action is type
				// 15; in this branch CanUse ignores HP and death state.
				Action_SpellEffect pTouchAc = (Action_SpellEffect)action.lastElement();
				if(pTouchAc.getTriggerSpellId() == 3)
					bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean CastSpell(){
		boolean bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead()){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null){
				int count = GameTable.GetSelectHandCardCount();
				Vector<Action>  action = GameTable.GetAction();
				if(action.isEmpty()){
					// Exactly one hand card must be selected; at full HP, e.g. 4 of 4, nothing is
					// sent and false is returned.
					if(pPlayer.GetMaxHp() > pPlayer.GetCurHp() && count==1){
						MsgGameUsePlayCard pMsg = new MsgGameUsePlayCard();
						pMsg.srcSeatId = GameTable.GetMySeatId();
						pMsg.cardId = (short)pCard.GetCardId();
						pMsg.destCount = 1;
						pMsg.destSeatId[0] = GameTable.GetMySeatId();
						pMsg.Len -= 7;
						GameTable.SendPlayCard(pMsg);
						bRet = true;
					}
				}
				else{
					if(GameTable.HasAction(action.size()-1, 15, -1)){
						Action_SpellEffect pTouchAc = (Action_SpellEffect)action.lastElement();
						if(pTouchAc.getTriggerSpellId() == 3){
							GraphicsUtil.pt("1111");
							MsgGameUsePlayCard pMsg = new MsgGameUsePlayCard();
							pMsg.srcSeatId = GameTable.GetMySeatId();
							pMsg.cardId = (short)pCard.GetCardId();
							// In the response case no destination seat is filled in, unlike the
							// self-targeted play above.
							pMsg.destCount = 0;
							GameTable.SendPlayCard(pMsg);
							bRet = true;
						}
					}
				}
			}
		}
		return bRet;
	}
	public boolean CanPlayAble(){
		boolean bRet = true;
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty()){
			int count = GameTable.GetSelectPlayerCount();
			// On an empty queue the selected-player count must equal the inherited minimum target
			// count; in a response only a selected hand card is required.
			if(count != GetMinTargetCount()){
				bRet = false;
			}
		}
		else{
			GraphicsUtil.pt("taozi"+GameTable.GetSelectHandCardCount());
			int handcardCnt = GameTable.GetSelectHandCardCount();
			if(handcardCnt < 1)
				bRet = false;
		}
		return bRet;
	}
}
