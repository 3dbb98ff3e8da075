/*
 * Spell 131, flagged as a wake spell, with no behaviour of its own.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_HunZi extends Spell{

	public Spell_HunZi()
	{
		super(131);
		m_isWakeSpell = true;
		
	}
	
}
