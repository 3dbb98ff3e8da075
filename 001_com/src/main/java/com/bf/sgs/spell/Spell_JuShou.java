/*
 * Passive response skill. CanUse holds when the action queue is non-empty and its last action is
 * type 15 for this skill's id. CastSpell then sends a use-spell message carrying no targets and no
 * cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JuShou extends Spell {

	public Spell_JuShou(int id){
		super(id);
		// The fixed id 74 replaces the constructor argument and is the id matched in CanUse.
		m_id = 74;
		m_check = false;
		m_name = "据守";
	}
	
	
	public boolean CanUse(){
		Vector<Action> acs = GameTable.GetAction();
		// The isEmpty test runs first, so HasActionSpell is never called with index -1.
		if(!acs.isEmpty()
				&& GameTable.HasActionSpell(acs.size()-1, 15, m_id)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public int GetUseCardCount(){
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bRet = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null){
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (byte) GetSpellId();
			// With no targets or cards, initData is not called and no datas entries are written.
			msg.destCount = 0;
			msg.useCardCount = 0;
			
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}
}
