/*
 * Answers a type 15 prompt for this skill when the local player is alive and among the prompt's
 * targets. When the prompt's m_spellType is 28, the player picks one other player and exactly
 * param hand cards. CanUseCard limits choices to the player's own hand cards, and GetUseCardCount
 * and CanPlayAble both use param. CastSpell then sends a move-card message from the player's hand
 * to the chosen player. For other types no target or card is involved and a plain use message is
 * sent.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MiJiNew extends Spell
{
    public Spell_MiJiNew(int id)
    {
        super(id);
        m_name = "密计";
    }

    @Override
	public boolean CanUse()
    {
    	Player srcPlayer = null;
    	Vector<Action> pActVec;
    	Action_SpellEffect pAc = null;
    	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
    	if ((srcPlayer == null) || (srcPlayer.IsDead()))
    		return false;
    	pActVec = GameTable.GetAction();
    	if (!GameTable.HasActionSpell(pActVec.size() - 1, 15, m_id))
    		return false;
    	// AmITarget checks the local seat against the newest action, so prompts aimed at other
    	// players are ignored.
    	if (!GameTable.AmITarget(pActVec.size() - 1))
    		return false;
    	pAc = (Action_SpellEffect)pActVec.lastElement();
    	if (pAc.m_spellType == 28) {
    		// For type 28, the other real players are passed to CheckSelAndSetUiPlayerActive; the
    		// local seat is skipped.
    		for (int i = 0; i < 8; i++) {
    			if (i != GameTable.GetMySeatId()) {
    				Player destPlayer = GameTable.GetPlayer(i);
    				if ((destPlayer != null) && (destPlayer.IsRealPlayer())) {
    					if (!CheckSelAndSetUiPlayerActive(i)) {
    						return true;
    					}
    				}
    			}
    		}	
    	}
    	return true;
    }

    @Override
	public boolean CanUseCard(PlayCard pCard) 
    {
    	Vector<Action> pActVec = GameTable.GetAction();
    	Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
    	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
    	if ((srcPlayer == null) || (srcPlayer.IsDead()))
    		return false;
    	// Only cards the player currently holds in hand qualify, and only during type 28; every
    	// card is refused under other prompt types.
    	if (pAc.m_spellType == 28)
    		return srcPlayer.HasHandCardByCardId(pCard.GetCardId());
    	return false;
	}

    @Override
    public int GetUseCardCount()
    {
    	int ret = 0;
        Vector<Action> pActVec = GameTable.GetAction();
        Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
        if (pAc.m_spellType == 28)
        {
        	GraphicsUtil.pt("miji"+pAc.param);
        	// param on the prompt sets how many hand cards must be given. For example, param 2
        	// means two cards must be selected before CanPlayAble passes.
        	return pAc.param;
        }
        return ret;
    }

    @Override
	public boolean CastSpell()
    {
    	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
    	if (srcPlayer == null) 
    		return false;
    	Vector<Action> pActVec = GameTable.GetAction();
    	if (!GameTable.HasAction(pActVec.size() - 1, 15, -1)) 
    		return false;
    	Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
    	if (pAc.m_spellType == 28) 
    	{
    		// move the selected hand cards to the chosen player's hand
    		MsgMoveCard skillMsg = new MsgMoveCard();
    		int mySeatId = GameTable.GetMySeatId();
    		int selHandCount = GameTable.GetSelectHandCardCount();
    		GameTable.GetSelectEquipCardCount();
    		// fromZone and toZone share the same value 5; only the seat changes, from fromId to
    		// toId.
    		skillMsg.fromZone = 5;
    		skillMsg.toZone = 5;
    		skillMsg.srcSeatId = (byte)mySeatId;
    		skillMsg.spellId = (short)GetSpellId();
    		skillMsg.fromId = (byte)mySeatId;
    		skillMsg.toId = (byte)GameTable.GetSelectPlayerSeatId(1);
    		skillMsg.srcSeatId = (byte)mySeatId;
    		skillMsg.cardCnt = (short)selHandCount;
    		skillMsg.dataCnt = skillMsg.cardCnt;
    		// data is sized to the hand selection count. GetSelectedHandCard is 1-based, so
    		// data[i] holds the (i+1)th selected card, and a null card leaves that slot at 0.
    		skillMsg.data = new short[skillMsg.dataCnt];
    		for (int i = 0; i < selHandCount; ++i)
            {
                Card pCard = GameTable.GetSelectedHandCard(i + 1);
                if (pCard != null)
                	skillMsg.data[i] = (short)pCard.GetCardId();
            }
    		GameTable.SendMoveCard(skillMsg);
    	}
    	else
    	{
    		MsgUseSpell msg = new MsgUseSpell();
    		msg.srcSeatId = (byte)GameTable.GetMySeatId();
    		msg.spellId = (short)GetSpellId();
    		msg.destCount = 0;
    		msg.useCardCount = 0;
    		GameTable.SendUseCharacterSpell(msg);
    	}
    	return true;
    }
    
    @Override
    public boolean CanPlayAble() 
    {
    	int cnt = GameTable.GetSelectPlayerCount();
    	int selHandCount = GameTable.GetSelectHandCardCount();
    	Vector<Action> pActVec = GameTable.GetAction();
    	Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
    	// Both the target rule and the card count must hold. For example, with type 28 and param
    	// 2, one player and two hand cards enable play. Outside type 28 the target count must be 0
    	// and the hand selection must still equal param.
    	return (cnt == GetMaxTargetCount() && selHandCount == pAc.param);
   }
    
   @Override
   public int GetMaxTargetCount()
   {
	   Vector<Action> pActVec = GameTable.GetAction();
	   Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
	   // Type 28 needs exactly one receiver; other stages take no target.
	   return (pAc.m_spellType == 28) ? 1 : 0;
   }
}
