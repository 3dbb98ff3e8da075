/*
 * Passive spell whose id is always 22 whatever is passed; only a name and description are set.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZhuaHuang extends Spell
{
	public Spell_ZhuaHuang(int id2)
	{
		super(22);
		m_name="爪黄飞电";
		this.setDesc("进攻时相对距离+1");
	}
}
