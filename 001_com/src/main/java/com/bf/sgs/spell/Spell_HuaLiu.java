/*
 * Descriptive spell with fixed id 90. The constructor's id argument is never used.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_HuaLiu extends Spell {

	public Spell_HuaLiu(int id) {
		super(90);
		m_name = "骅骝";
		setDesc("进攻时相对距离+1");
	}

}
