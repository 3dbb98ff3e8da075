/*
 * Sets a fixed range of 3, a display name and a description, and adds no behavior.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_QinLong extends Spell
{
	public Spell_QinLong(int id)
	{
		super(id);
		m_range = 3;
		m_name  = "青龙偃月刀";
		setDesc("攻击范围：３\n武器特效：当你使用的【杀】被【闪】抵消时，你可以立即对相同的目标再使用一张【杀】直到【杀】生效或你不愿意出了为止。");
	}
}
