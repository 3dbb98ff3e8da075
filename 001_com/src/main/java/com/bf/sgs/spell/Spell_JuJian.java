/*
 * Client-side skill used on the local player's own turn. The player picks one other player and one
 * or more of their own equipment or hand cards, and the skill sends a use-spell message with the
 * target seat followed by the card ids. CanUse gates the skill and marks eligible seats in the UI.
 * CanPlayAble and GetMaxTargetCount validate the selection. CastSpell re-checks that selection and
 * builds the message. All state is read from the static GameTable.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JuJian extends Spell{
	
	public Spell_JuJian(int id) {
		super(id);
		// The id passed to the constructor is replaced by the fixed value 416, so the use-count
		// lookup in CanUse uses 416.
		m_id = 416;
		m_ImgId = 1358;
		this.setRule("请弃至多3张牌，如果3张类型相同，你可回复一点体力");
	}
	
	/**
	 * Needs game state 4, a live local player who is current, an empty action queue, no recorded
	 * uses of m_id, and at least one hand or equipment card.
	 */
	public boolean CanUse(){
		boolean bRet = false;
		
		if(GameTable.GetGameState()==4){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			
			if(srcPlayer!=null){
				if(!srcPlayer.IsDead() 
						&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					Vector<Action> acs = GameTable.GetAction();
					
					if(acs.isEmpty() 
							&& srcPlayer.GetCharacterSkillUseCount(m_id)<=0
							&& srcPlayer != null
							&& (srcPlayer.GetEquipCardCount() >= 1 || srcPlayer.GetHandCardCount()>=1)){
						if(!srcPlayer.IsDead()){
							bRet = false;
							
							// Scans seats 0 to 7 except the local seat. A false result from
							// CheckSelAndSetUiPlayerActive returns true at once and skips the
							// remaining seats. Otherwise the result is true when at least one
							// other real player was found.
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
		}

		return bRet;
	}
	

	/**
	 * Exactly one target must be selected on the player's own turn, and at least one card. No
	 * upper card limit is checked here, even though GetUseCardCount returns 3.
	 */
	public boolean CanPlayAble(){
		int iNeedTarget = GetMaxTargetCount();
		int selectCardCnt = (GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount());
		return (GameTable.GetSelectPlayerCount()==iNeedTarget && selectCardCnt>=1);
	}
	
	public boolean CastSpell(){
		GraphicsUtil.pt("rende cast");
		boolean bRet = false;
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){

			return bRet;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer!=null){
			if(!srcPlayer.IsDead()){
				Vector<Action> acs = GameTable.GetAction();
				if(acs.isEmpty()){
					int selectCardCnt = (GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount());
					if(selectCardCnt<1){
						return bRet;
					}
					
					int i=0;
					int selectPlayerCnt = GameTable.GetSelectPlayerCount();
					// Selection accessors take 1-based positions, so position 1 is the first
					// selected player.
					Player dstPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					if(selectPlayerCnt!=1 || dstPlayer==null || dstPlayer.IsDead()){
						return bRet;
					}
					
					{
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = (byte) GameTable.GetMySeatId();
						msg.spellId = (short) GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = (byte) selectCardCnt;
						msg.initData();
						// datas[0] holds the target seat, and card ids follow from datas[1].
						msg.datas[i++] = (short) GameTable.GetSelectPlayerSeatId(1);
						// equipment cards are taken first, then hand cards
						byte handIndex=0;
						byte eqipIndex = 0;
						// Example: with 1 equipment card and 2 hand cards selected, the count is
						// 3. At j=0 the loop takes equipment 1. At j=1 and j=2 equipment 2 is
						// null, so it takes hand 1 and then hand 2. The result is datas = [seat,
						// equip, hand1, hand2].
						for(int j=0; j<selectCardCnt; j++){
							Card pCard = GameTable.GetSelectEquipCard(eqipIndex+1);
							if(pCard!=null){
								msg.datas[i++] = (short) pCard.GetCardId();
								eqipIndex++;
								continue;
							}
							else{
								Card pHandCard = GameTable.GetSelectedHandCard(handIndex+1);
								if(pHandCard!=null){
									msg.datas[i++] = (short) pHandCard.GetCardId();
									handIndex++;
								}
							}
						}
						GameTable.SendUseCharacterSpell(msg);
						bRet = true;
					}
				}
			}
		}
		return bRet;
	}

	@Override
	public int GetUseCardCount() {
		return 3;
	}
	
	/**
	 * Returns 1 only on the local player's turn with an empty queue, and 0 otherwise. CanPlayAble
	 * compares the selected player count against this value.
	 */
	public int GetMaxTargetCount() {
		Vector<Action> acs = GameTable.GetAction();

		if(!acs.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			return 0;
		}
			
		return 1;
	}

}
