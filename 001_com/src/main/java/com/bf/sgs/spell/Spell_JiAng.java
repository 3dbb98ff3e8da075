/*
 * Sends spell 130 with no targets and no cards whenever CastSpell runs, without checks of its own;
 * CanUseCard rejects every card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_JiAng extends Spell
{

	public Spell_JiAng()
	{
		super(130);
		m_name = "\u6FC0\u6602";
	}

	public boolean CastSpell()
	{
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = (byte)GameTable.GetMySeatId();
		msg.spellId = (short)m_id;
		msg.destCount = 0;
		msg.useCardCount = 0;
		msg.initData();
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}
}
