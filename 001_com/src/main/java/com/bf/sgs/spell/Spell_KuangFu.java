package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_KuangFu extends Spell {
	public Spell_KuangFu(int id) {
		super(id);
		m_check = false;
	}
	
	@Override
	public boolean CanUse(){
		Vector<Action> actions = GameTable.GetAction();
		return ( GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1) );
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public boolean CastSpell(){
		boolean ret = false;
		Vector<Action> actions = GameTable.GetAction();
		// This re-check uses HasAction with -1 instead of this skill's id, but still requires me
		// to be the target.
		if(GameTable.HasAction(actions.size() - 1, 15, -1) 
			&& GameTable.AmITarget(actions.size() - 1)){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)this.GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		return ret;
	}

}
