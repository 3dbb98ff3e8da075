/*
 * Character spell 95 that is used only in response to the newest queued action. CanUse and
 * CastSpell both require that action to be type 15 and to target me, and CanUse also requires it
 * to carry this spell's id. CastSpell then sends a spell message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//涅槃
public class Spell_NiePan extends Spell{
	
	public Spell_NiePan(int spellId) {
		super(spellId);
		this.m_id=95;
		this.m_check=false;
		this.m_name="涅槃";
	}	
	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();		
		return (GameTable.HasActionSpell(actions.size() - 1,15, m_id)&&
				GameTable.AmITarget(actions.size() - 1));
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1,15,-1)&&
				GameTable.AmITarget(actions.size() - 1)){
			 MsgUseSpell msg = new MsgUseSpell();
			 msg.spellId = (short) GetSpellId();
			 msg.srcSeatId = GameTable.GetMySeatId();
			 msg.destCount = 0; //目标数
			 msg.useCardCount = 0; //使用参数
			 GameTable.SendUseCharacterSpell(msg);
			 result = true;
		}
		return result;
	}
	@Override
	public int GetUseCardCount() {	
		return 0;
	}
}
