/*
 * Spell 210 is usable only while the newest table action is of type 15 and names the local player
 * as its target; CastSpell repeats that exact check before sending a MsgUseSpell with no targets
 * or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 溃围
 */
public class Spell_KuiWei extends Spell{

	public Spell_KuiWei(int id)
	{
		super(id);
		// m_id ends up 210 whatever id is passed to the constructor.
		m_id = 210;
		m_check = false;
		m_name = "溃围";
	}
	@Override
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.AmITarget(actions.size() - 1);
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CastSpell()
	{
		boolean bResult = false;

		Vector<Action> actions = GameTable.GetAction();
		if( GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.AmITarget(actions.size() - 1) )
		{
			MsgUseSpell msg = new MsgUseSpell();			
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			
			GameTable.SendUseCharacterSpell(msg);
			bResult = true;
		}

		return bResult;
	}
}
