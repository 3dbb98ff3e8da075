/*
 * A response skill. It is usable only while the newest table action is a type-15 prompt for this
 * spell aimed at the local seat, and casting it answers that prompt with a spell message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhenLieNew extends Spell{
	
  public Spell_ZhenLieNew(int spellId){
	  super(spellId);
	  m_check = false;
  }
	
  public boolean CanUse(){
		Vector<Action> actions =  GameTable.GetAction();
		if(GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1))
			return true;
		return false;
  }
  
  public int GetUseCardCount(){
		return 0;
  }

  public boolean CastSpell(){
		Vector<Action> actions =  GameTable.GetAction();
		if(GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.AmITarget(actions.size() - 1)){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			// No destinations and no cards are sent, so the message carries only the spell id and
			// the sender's seat.
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
  }
}
