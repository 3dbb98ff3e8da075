/*
 * Spell entry that fixes its id to 204 and reports zero cards to use.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_YiChong extends Spell
{
	public Spell_YiChong(int nSpellId)
	{
		super(nSpellId);
		m_id = 204;
		m_check = false;
		m_name = "义从";
	}	
	
	public int GetUseCardCount()
	{
		return 0;
	}
}
