/*
 * Weapon entry that sets its name, its description and an m_range of 2, and adds no other
 * behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 吴六剑
// 武器特效：与你势力相同的其他角色攻击范围+1
public class Spell_WuLiuJian extends Spell
{

	public Spell_WuLiuJian(int spellId)
	{
		super(spellId);
		m_range = 2;
		m_name = "吴六剑";
		setDesc("攻击范围：１\n武器特效：与你势力相同的其他角色攻击范围+1");
	}

}
