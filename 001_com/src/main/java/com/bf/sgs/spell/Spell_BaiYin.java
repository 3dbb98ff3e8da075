/*
 * A wake-type skill with fixed id 319 and no behaviour beyond the Spell defaults.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_BaiYin extends Spell {

	public Spell_BaiYin() {
		super(319);
		m_isWakeSpell = true;
	}

}
