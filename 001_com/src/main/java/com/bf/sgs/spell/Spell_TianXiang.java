/*
 * Answers a spell-effect action tied to this spell (id 75) by choosing one other living player and
 * one hand card. CanUseCard filters the card by color, allowing color 2 besides color 0 only if
 * the player holds character spell 76. CanPlayAble demands exactly one player and one card, and
 * CastSpell sends the target seat and card id together. GetMaxTargetCount returns 0 when the
 * action queue is empty, so no target can be picked outside a response.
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

import java.util.Vector;

public class Spell_TianXiang extends Spell 
{
	public Spell_TianXiang(int id){
		super(id);
		m_id = 75;
		m_name = "天香";
	}
	
	public int GetMinTargetCount(){
		return 1;
	}
	public int GetMaxTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty())
			return 0;
		else
			return 1;
	}
	public int GetUseCardCount(){
		return 1;
	}
	public boolean CanUseCard(PlayCard pCard){
		boolean bRet = false;
		if(pCard != null){
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pPlayer != null && pPlayer.HasHandCardByCardId(pCard.GetCardId())){
				// Without spell 76 only color 0 passes; with it, colors 0 and 2 both pass.
				if(pPlayer.GetCharacterSpell(76) == null)
				{
					if(pCard.GetColor() == 0)
						bRet = true;
				}
				else{
					if(pCard.GetColor() == 0 ||
							pCard.GetColor() == 2)
						bRet = true;
				}
			}
		}
		return bRet;
	}
	public boolean CanUse(){
		boolean bRet = false;
		
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead())
		{
			Vector<Action> action = GameTable.GetAction();
			// 15: spell-effect action
			if(GameTable.HasActionSpell(action.size()-1, 15, m_id))
			{
				Action_SpellEffect pAc = (Action_SpellEffect)action.lastElement();
				if(pAc != null)
				{
					int i;
					bRet = false;
					// Scans seats 0 to 7 except the local one. bRet becomes true at the first
					// other real player, and a false result from CheckSelAndSetUiPlayerActive only
					// stops the scan early.
					for(i=0; i<8; i++)
					{
						if(i != GameTable.GetMySeatId()){
							Player pDestPlayer = GameTable.GetPlayer(i);
							if(pDestPlayer != null && pDestPlayer.IsRealPlayer()){
								
								if(CheckSelAndSetUiPlayerActive(i) == false){
									bRet = true;
									break;
								}
								else
									bRet = true;
							}
						}
					}
				}
			}
		}
		return bRet;
	}
	public boolean CastSpell(){
		boolean bRet = false;

		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null)
		{
			Vector<Action> action = GameTable.GetAction();
			if(GameTable.HasAction(action.size()-1, 15, -1)){
				int count = GameTable.GetSelectHandCardCount();
				if(count == GetUseCardCount())
				{
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
					if(pCard!=null){
						// This check accepts colors 0 and 2 whether or not spell 76 is held; the
						// narrower choice comes from CanUseCard.
						if(pCard.GetColor() == 0 || 
								pCard.GetColor() == 2)
						{
							int selPlayerCount = GameTable.GetSelectPlayerCount();
							Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
							// Requires exactly one selected player, and that player must be
							// present and alive.
							if(selPlayerCount == 1 && pDestPlayer!=null && !pDestPlayer.IsDead()){
								MsgUseSpell pMsg = new MsgUseSpell();
								pMsg.srcSeatId = GameTable.GetMySeatId();
								pMsg.spellId = (byte)GetSpellId();
								pMsg.destCount = 1;
								pMsg.useCardCount = 1;
								pMsg.initData();
								// datas holds the target seat first and then the card id, matching
								// destCount 1 followed by useCardCount 1.
								pMsg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
								pMsg.datas[1]= (short) pCard.GetCardId();
								GameTable.SendUseCharacterSpell(pMsg);
								GraphicsUtil.pt("tianxiang fasong");
								bRet = true;
							}
						}
					}
				}
			}
		}
		return bRet;
	}
	public boolean CanPlayAble(){
		if(1 == GameTable.GetSelectPlayerCount() && 1 == GameTable.GetSelectHandCardCount())
			return true;
		return false;
	}
	
}
