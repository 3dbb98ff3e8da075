/*
 * Response-only skill with id 105. It is offered when the latest action is a type-15 action for
 * this skill that targets us, and CastSpell sends a use message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//行殇
public class Spell_XingShang  extends Spell {

	public Spell_XingShang(int id){
		super(id);
		m_id = 105;
		m_check = false;
		m_name = "行殇";
	}

	//1.判断自能使用,UI可点击和响应动作
	public boolean CanUse() {
		
		
		
		Vector<Action> ac = GameTable.GetAction();
		if(!GameTable.HasActionSpell(ac.size()-1,15,m_id)){
			return false;
		}
		
		if(!GameTable.AmITarget(ac.size()-1)) 
			return false;
		
		return true;
		
		
	}
	
	public int GetUseCardCount()
	{
		return 0;
	}
	
	//4.使用,使用条件点击使用按钮
	public boolean CastSpell(){
		Vector<Action> ac = GameTable.GetAction();
		// This recheck passes -1 as the spell id instead of m_id, then confirms again that we are
		// targeted.
		if(!GameTable.HasAction(ac.size()-1, 15, -1)){
			return false;
		}
		if(!GameTable.AmITarget(ac.size()-1)){
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short)this.GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;		
		GameTable.SendUseCharacterSpell(msg);		
		return true;
	}
}
