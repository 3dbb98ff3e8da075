/*
 * Response skill usable while the last queued action is type 15 and the local player is its
 * target. CastSpell repeats that test and, when it still holds, sends a use-spell message with no
 * targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JueCe extends Spell {

	public Spell_JueCe(int id) {
		super(id);
		m_check = false;
		m_name = "绝策";
	}
	
	public boolean CanUse(){
		Vector<Action> acs = GameTable.GetAction();
		if(GameTable.HasAction(acs.size()-1, 15, -1)
				&& GameTable.AmITarget(acs.size()-1)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public int GetUseCardCount(){
		return 0;
	}

	public boolean CastSpell(){
		boolean bRet = false;
		Vector<Action> acs = GameTable.GetAction();
		// This repeats CanUse's condition, so nothing is sent once the triggering action is no
		// longer last or no longer targets the local player.
		if(GameTable.HasAction(acs.size()-1, 15, -1)
				&& GameTable.AmITarget(acs.size()-1)){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) GetSpellId();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();

			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}

}
