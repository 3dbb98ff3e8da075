/*
 * Implements a skill with no cards and no targets that is available only while the newest action
 * has type 15 and names the local player as a target. CanUse tests exactly that, and CastSpell
 * repeats the same test before sending a MsgUseSpell with just the spell id and the local seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_FuLi extends Spell
{
	public Spell_FuLi(int id) {
		super(id);
		m_check = false;
        m_name = "伏枥";
	}

	@Override
	public boolean CastSpell() {
		boolean res = false;
		Vector<Action> v = GameTable.GetAction();

		if( GameTable.HasAction(v.size()-1, 15, -1) && GameTable.AmITarget(v.size()-1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			// With zero destinations and zero cards, no datas entry is written, so initData is not
			// called.
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			res = true;
		}

		return res;
	}

	@Override
	public boolean CanUse() {
		boolean res = false;
		Vector<Action> v = GameTable.GetAction();

		if( GameTable.HasAction(v.size()-1, 15, -1) && GameTable.AmITarget(v.size()-1))
		{
			res = true;
		}
		return res;
	}

	public int GetUseCardCount() {
		return 0;
	}

}
