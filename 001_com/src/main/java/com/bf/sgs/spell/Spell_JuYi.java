/*
 * Wake-type skill, marked by m_isWakeSpell. CanUse holds when the last queued action is type 15
 * for this id and targets the local player. CanPlayAble only needs the local player to exist.
 * CastSpell sends nothing and returns true.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;

import java.util.Vector;

public class Spell_JuYi extends Spell {

	public Spell_JuYi(int id) {
		super(id);
		m_check = false;
		m_isWakeSpell = true;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> acs = GameTable.GetAction();
		if(GameTable.HasActionSpell(acs.size()-1, 15, m_id)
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
	
	public boolean CanPlayAble(){
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null){
			return false;
		}
		else{
			return true;
		}
	}
	
	/**
	 * No message is built or sent; the method only reports success.
	 */
	public boolean CastSpell() {
		boolean bRet = true;
		return bRet;
	}
}
