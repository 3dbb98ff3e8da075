/*
 * Responds to a pending spell-effect action. CanUse offers the spell only when the top action
 * belongs to this spell's id and targets the local player. CastSpell then sends a character-spell
 * message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_TiShen extends Spell
{
	public Spell_TiShen(int id){
		super(id);
		m_check = false;
	}
	public boolean CanUse(){
		Vector<Action> action = GameTable.GetAction();
		// 15: spell-effect action
		if(GameTable.HasActionSpell(action.size()-1, 15, m_id) &&
				GameTable.AmITarget(action.size()-1))
			return true;
		return false;
	}
	/**
	 * Zero cards are consumed, matching useCardCount = 0 in the sent message.
	 */
	public int GetUseCardCount(){
		return 0;
	}
	public boolean CastSpell(){
		boolean bRet = false;
		Vector<Action> action = GameTable.GetAction();
		if(GameTable.HasAction(action.size()-1, 15, -1)){
			if(GameTable.AmITarget(action.size()-1)){
				MsgUseSpell  pMsg = new MsgUseSpell();
				pMsg.spellId = (short)GetSpellId();
				pMsg.srcSeatId = GameTable.GetMySeatId();
				pMsg.destCount = 0;
				pMsg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(pMsg);
				bRet =true;
			}
		}
		return bRet;
	}
}
