/*
 * Passive spell whose id is always 18 whatever is passed; only a name and description are set.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZiXin extends Spell {
	public Spell_ZiXin(int _id) {
		super(18);
		m_name="紫骍";
		this.setDesc("进攻时相对距离-1");
	}

}
