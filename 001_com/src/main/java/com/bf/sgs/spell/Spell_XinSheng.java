/*
 * Response-only skill with id 136. CanUse is true only when the latest action is a type-15 action
 * for this skill, and CastSpell then sends a use message carrying just our seat and the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 新生
 * */
public class Spell_XinSheng extends Spell {
	public Spell_XinSheng() {
		super(136);
		m_name = "新生";
	}


	public int GetUseCardCount()
	{
		return 0;
	}
	
	// 1.判断自能使用,UI可点击和响应动作
	public boolean CanUse(){
		Player p = GameTable.m_me;
		if(p == null || p.IsDead()) 
			return false;
		
		boolean ret = false;
		
		Vector<Action> ac = GameTable.GetAction();
		if(ac!=null && ac.size()>0){
			if(GameTable.HasActionSpell(ac.size()-1, 15, m_id)){
				ret = true;
			}
		}
		
		return ret;
	}
	
	//4.使用,使用条件点击使用按钮
	public boolean CastSpell(){
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)m_id;		
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}
}
