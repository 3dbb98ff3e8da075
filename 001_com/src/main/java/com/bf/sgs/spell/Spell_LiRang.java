/*
 * Response skill for a type-15 effect that names this spell and targets the local player, with two
 * modes chosen by the effect's m_spellType. With spellType 24 the player picks cards in
 * UI_SpellHandCard and one recipient, and CastSpell sends a MsgMoveCard carrying those card ids.
 * Any other spellType only sends a MsgUseSpell with no targets or cards. GetMaxTargetCount,
 * GetMinTargetCount and CanPlayAble all read the current card selection, so the allowed target
 * count changes as cards are picked.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_LiRang extends Spell{
	
    public Spell_LiRang(int id){
        super(id);
        m_check = false;
    }
    
    public boolean CanUse(){
        Vector<Action> actions = GameTable.GetAction();

        if(!GameTable.HasActionSpell(actions.size() - 1, 15, m_id) || !GameTable.AmITarget(actions.size()-1)){
            return false;
        }

        boolean can_use = false;

        // Every real seat except the local one is offered; a false return from
        // CheckSelAndSetUiPlayerActive ends the scan with true.
        for(int i = 0; i < 8; ++i){
            Player tempPlayer = GameTable.GetPlayer(i);
            if(tempPlayer == null || !tempPlayer.IsRealPlayer()) continue;

            if(i != GameTable.GetMySeatId()){
                if(CheckSelAndSetUiPlayerActive(i)){
                    can_use = true;
                }else{
                    return true;
                }
            }else{
                tempPlayer.SetPlayerActive(false);
            }
        }

        return can_use;
    }

    public int GetUseSpellCnt(){
        return 100;
    }

    public int GetUseCardCount(){
        return 0;
    }

    public boolean CastSpell(){
        Vector<Action> actions = GameTable.GetAction();
        // Only checks that the last action is of type 15 and targets the local player; unlike
        // CanUse, it passes -1 instead of m_id as the spell argument.
        if(!GameTable.HasAction(actions.size()-1, 15, -1) || !GameTable.AmITarget(actions.size()-1)) return false;

        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        if(pAction.m_spellType == 24){
            // hand the selected cards over to the chosen player
            MsgMoveCard skillMsg = new MsgMoveCard();

            int mySeatId = GameTable.GetMySeatId();

            int cnt = UI_SpellHandCard.GetSelectSpellCardCount();
     
            skillMsg.fromZone = 2;
            skillMsg.toZone = 5;
            skillMsg.srcSeatId = (byte)mySeatId;
            skillMsg.spellId = (short)GetSpellId();
            skillMsg.fromId = (byte)mySeatId;
            skillMsg.toId = (byte)GameTable.GetSelectPlayerSeatId(1);
            skillMsg.srcSeatId = (byte)mySeatId;
            // cardCnt and dataCnt both equal the number of selected spell cards, so data holds
            // exactly one card id per selected card.
            skillMsg.cardCnt = (short)cnt;
            skillMsg.dataCnt = (short)cnt;
            
            skillMsg.data = new short[skillMsg.dataCnt];
            for(int i = 0; i < cnt; i++){
                // Selection indices start at 1, so card i+1 fills data[i]; with three cards
                // selected, indices 1 to 3 fill data[0] to data[2].
                skillMsg.data[i] = (short)(UI_SpellHandCard.GetSelectedSpellCard(i+1).GetCardId());
            }
            
            GameTable.SendMoveCard(skillMsg);
            GraphicsUtil.pt("lirang"+skillMsg.toId+skillMsg.cardCnt);
        }else{
            MsgUseSpell msg = new MsgUseSpell();
            msg.spellId = (short)GetSpellId();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.destCount = (byte)0;
            msg.useCardCount = (byte)0;
            GameTable.SendUseCharacterSpell(msg);
        }

        return true;
    }
    
    public int GetMaxTargetCount(){
        // With no card selected this falls back to GetMinTargetCount, which then returns 0, so no
        // target can be taken until a card is chosen.
        if(UI_SpellHandCard.GetSelectedSpellCard(1) == null) return GetMinTargetCount();
        else return 1;
    }
    
    public int GetMinTargetCount(){
        Vector<Action> actions = GameTable.GetAction();
        // Reads lastElement, so the action list must not be empty here; a last action of any type
        // other than 15 gives 0.
        if(actions.lastElement().m_type != 15) return 0;
        
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        if(UI_SpellHandCard.GetSelectedSpellCard(1) != null){
            return 1;
        }else{
            return 0;
        }

    }
    
    public boolean CanPlayAble(){
        Vector<Action> actions = GameTable.GetAction();
        if(actions.lastElement().m_type != 15) return false;
        
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        int cnt = GameTable.GetSelectPlayerCount();
        
        // Only spellType 24 needs a choice, namely exactly one player and at least one selected
        // card; every other type can be confirmed without any selection.
        if(pAction.m_spellType == 24){
            if(cnt != 1
            	|| UI_SpellHandCard.GetSelectedSpellCard(1) == null){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
        
    }
}
