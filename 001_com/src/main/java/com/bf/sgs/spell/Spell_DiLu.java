/*
 * Spell with fixed id 21, a name and a description, overriding no behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_DiLu extends Spell{
	public Spell_DiLu(int id) {
		super(21);
		m_name = "的卢";
		setDesc("进攻时相对距离+1");
	}

}
