/*
 * Active skill used on the local player's own turn while no action is pending: one hand or
 * equipment card plus two other players with gender code 1, sent together in one MsgUseSpell.
 * CanUse requires game state 4, at least three living players, a live caster holding at least one
 * card, and a use count of 0 for this skill id, and then marks eligible targets. CanPlayAble
 * requires both targets and exactly one card. CastSpell rechecks turn, action list, card and
 * genders before building the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LiJian extends Spell{
	public Spell_LiJian(int id){
		super(id);
		// The id passed in is replaced by 68, which is also the key for the use count checked in
		// CanUse.
		m_id = 68;
		m_ImgId = 1358;
		setRule("选择一张牌，指定两名男性角色决斗（第一个先出【杀】）后〈确定〉");
		setNeedEquips(true);
	}
	
	public boolean CanUse(){
		if(GameTable.GetGameState() != 4){
			return false;
		}
		if(GameTable.GetUnDeadPlayerCount() < 3){
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null){
			return false;
		}
        if (srcPlayer.IsDead()) {
            return false;
        }
        if (srcPlayer.GetHandCardCount()+srcPlayer.GetEquipCardCount() < 1) {
            return false;
        }

        if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
            return false;
        }
        
		Vector<Action> actions = GameTable.GetAction();

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || !actions.isEmpty()) {
            return false;
        }
        
        boolean result = false;
        int count = 0;
        // Counts candidate seats with gender code 1; a positive result is only reported once at
        // least two have been counted, because the skill needs two targets.
        for (int i = 0; i < 8; ++i) {
            if(i == GameTable.GetMySeatId()) continue;
            
            Player destPlayer = GameTable.GetPlayer(i);
            
            if (destPlayer == null) continue;
            if (!destPlayer.IsRealPlayer()) continue;
            if (destPlayer.GetCharacterGender() == 1) {
                // A candidate that has spell 36 and an empty hand still counts toward the two, but
                // is greyed out instead of offered.
                if(destPlayer.GetCharacterSpell(36) != null && destPlayer.GetHandCardCount() == 0){
                    ++count;
                    destPlayer.SetPlayerActive(false);
                }else{
                    ++count;
                    if (CheckSelAndSetUiPlayerActive(i)) {
                        if(count >= 2)
                        	result = true;
                    }else{
                        // For example, if the second counted candidate fails
                        // CheckSelAndSetUiPlayerActive, count is 2 and the method returns true at
                        // once; the same failure on the first candidate is ignored and the scan
                        // continues.
                        if(count >= 2)
                        	return true;
                    }
                }
            } else {
                destPlayer.SetPlayerActive(false);
            }
        }

        return result;
	}
	
	public boolean CanPlayAble(){
		int selCnt = GameTable.GetSelectPlayerCount();
        if (selCnt != GetMaxTargetCount()) return false;

        if (1 != (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount())) return false;

        return true; 
	}
	
	public int GetMaxTargetCount(){
		Vector<Action> actions = GameTable.GetAction();

        // Two targets are allowed only on the local player's turn with an empty action list;
        // otherwise the limit is 0.
        if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return 2;
        else return 0;
	}
	
    public int GetUseCardCount(){
    	return 1;
    }

    public boolean CastSpell(){
    	if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
    	
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if(srcPlayer == null) return false;
        
        Vector<Action> actions = GameTable.GetAction();
        if (actions.size() != 0) return false;

        int firstSeatId = GameTable.GetSelectPlayerSeatId(1);
        int secondSeatId = GameTable.GetSelectPlayerSeatId(2);
        int selCardCnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
        // The hand card is tried first, and the equipment selection is consulted only when no hand
        // card is selected; the combined count must equal GetUseCardCount, which is 1.
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (selCardCnt != GetUseCardCount()) return false;
        if(pCard == null){
        	pCard = GameTable.GetSelectEquipCard(1);
        	if(pCard == null) return false;
        }

        Player firstPlayer = GameTable.GetPlayer(firstSeatId);
        Player secondPlayer = GameTable.GetPlayer(secondSeatId);
        if (firstPlayer == null || secondPlayer == null) return false;

        if (firstPlayer.GetCharacterGender() != 1 || secondPlayer.GetCharacterGender() != 1) {
            return false;
        }

        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte)GetSpellId();
        msg.destCount = 2;
        msg.useCardCount = 1;
        
        msg.initData();
        // datas holds the first and second selected seats in selection order, followed by the card
        // id, matching destCount 2 and useCardCount 1.
        msg.datas[0] = (short)firstSeatId;
        msg.datas[1] = (short)secondSeatId;
        msg.datas[2] = (short)pCard.GetCardId();
        
        GameTable.SendUseCharacterSpell(msg);
        return true;
    }
}
