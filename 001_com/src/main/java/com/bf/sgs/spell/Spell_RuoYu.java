/*
 * Declares a skill with fixed id 129, flagged as a wake skill, and no other behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_RuoYu extends Spell {

	public Spell_RuoYu() {
		super(129);
		m_isWakeSpell = true;
	}

}
