/*
 * Spell with fixed id 19, a name and a description, overriding no behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_DaWan extends Spell{
	public Spell_DaWan(int id) {
		super(19);
		m_name = "大宛";
		setDesc("进攻时相对距离-1");
	}

}
