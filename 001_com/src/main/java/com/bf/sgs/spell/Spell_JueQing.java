/*
 * Registers fixed spell id 418 with its name and rule text, and overrides no behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JueQing extends Spell {

	public Spell_JueQing() {
		super(418);
		m_name = "绝情";
		this.setRule("锁定技，你造成的伤害均为体力流失。");
	}
}
