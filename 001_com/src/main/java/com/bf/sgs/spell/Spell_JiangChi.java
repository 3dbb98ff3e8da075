/*
 * Replies to a prompt for this spell with no targets and no cards, passing GameTable.m_JiangChiId
 * along in user_param[0]. CanUse offers the skill only while the newest action has type 15 and
 * this spell's id. CastSpell checks type 15 on that action before it sends.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiangChi extends Spell {

	public Spell_JiangChi(int id) {
		super(id);
		m_check = false;
		m_name = "将驰";
	}

	@Override
	public boolean CanUse() {
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return true;
			
		} 
		
		
		return false;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	public boolean CanPlayAble() {
		return true;
	}
	
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		
		boolean ret = false; 
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			
		} else {
			return ret;
		}
		
		ret = true;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) GetSpellId();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		
		// The value is read from GameTable's static field at send time, so it must already be set
		// when CastSpell runs.
		msg.user_param[0] = GameTable.m_JiangChiId;
		
		GameTable.SendUseCharacterSpell(msg);
		
		return ret;
	}
	
}
