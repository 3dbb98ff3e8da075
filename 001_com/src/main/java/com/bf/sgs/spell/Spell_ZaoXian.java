/*
 * Registers skill 124 and marks it as a wake skill, adding no behaviour beyond the base Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZaoXian extends Spell
{
	public Spell_ZaoXian()
	{
		super(124);
		m_isWakeSpell = true;
	}

}
