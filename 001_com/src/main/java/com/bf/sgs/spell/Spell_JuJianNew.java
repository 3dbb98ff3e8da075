/*
 * Reactive skill that becomes usable when the last queued action is type 15 for this skill's id.
 * The player chooses exactly one other real player and exactly one hand or equipment card, and
 * CastSpell sends a use-spell message with the target seat and the card id. Unlike a turn-based
 * skill, nothing here checks game state or whose turn it is. CanUse marks candidate seats,
 * CanPlayAble and CanUseCard restrict the selection, and CastSpell rebuilds the message from that
 * selection.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JuJianNew extends Spell {

	public Spell_JuJianNew(int id) {
		super(id);
	}

	@Override
	public boolean CanUse() {
		boolean bRet = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if(srcPlayer!=null){
			if(!srcPlayer.IsDead()){
				Vector<Action> acs = GameTable.GetAction();

				if(GameTable.HasActionSpell(acs.size()-1, 15, m_id)
						&& srcPlayer != null
						&& (srcPlayer.GetEquipCardCount() >= 1 || srcPlayer.GetHandCardCount()>=1)){

					if(!srcPlayer.IsDead()){
						bRet = false;

						// Seats 0 to 7 other than the local one are offered. If
						// CheckSelAndSetUiPlayerActive returns false, the method returns true
						// without scanning further.
						for(int i=0; i<8; i++){
							if(i != GameTable.GetMySeatId()){
								Player Pdest = GameTable.GetPlayer(i);

								if(Pdest!=null && Pdest.IsRealPlayer()){
									if(!CheckSelAndSetUiPlayerActive(i)){
										return true;
									}
									bRet=true;
								}
							}
						}
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * Both counts must match exactly. For example, one hand card plus one equipment card totals 2
	 * and fails, because GetUseCardCount is 1.
	 */
	public boolean CanPlayAble(){
		int iTargetCount = GetMinTargetCount();
		int iCardCount = GetUseCardCount();
		return (GameTable.GetSelectPlayerCount()==iTargetCount && 
				(GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount())==iCardCount);
	}

	/**
	 * Only cards with a positive GetType() are accepted. Null cards and cards with type 0 or below
	 * are rejected.
	 */
	public boolean CanUseCard(PlayCard card){
		if(card != null && card.GetType() > 0){
			return true;
		}
		else{
			return false;
		}
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean bRet = false;

		Player srcPlayer =GameTable.GetPlayer(GameTable.GetMySeatId());

		if(srcPlayer != null && !srcPlayer.IsDead()){
			int iTotalSelCount = GameTable.GetSelectEquipCardCount()+GameTable.GetSelectHandCardCount();
            if(iTotalSelCount != GetUseCardCount()){
                return bRet;
            }
            
            // The hand selection is tried first and equipment only if it is empty. Since the total
            // must be exactly 1, only one of them can be set.
            Card pCard = GameTable.GetSelectedHandCard(1);
            
            if(pCard == null){
            	pCard = GameTable.GetSelectEquipCard(1);
            	if(pCard == null)
            		return bRet;
            }

            int iTargetCount = GameTable.GetSelectPlayerCount();
            Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
            if(iTargetCount != 1 || destPlayer == null || destPlayer.IsDead()){
                return bRet;
            }

			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = (byte) GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = (byte) 1;
				msg.initData();
				// The payload layout is datas[0] = target seat and datas[1] = card id, matching
				// destCount 1 and useCardCount 1.
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) pCard.GetCardId();

				GameTable.SendUseCharacterSpell(msg);
				bRet = true;
			}
		}
		return bRet;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 1;
	}
}
