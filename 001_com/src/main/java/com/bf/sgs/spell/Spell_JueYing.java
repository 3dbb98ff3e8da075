/*
 * Passes fixed id 20 to super, ignoring its argument, and sets only name and description.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JueYing extends Spell {

	public Spell_JueYing(int id) {
		super(20);
		m_name = "绝影";
		this.setDesc("进攻时相对距离+1");
	}
}
