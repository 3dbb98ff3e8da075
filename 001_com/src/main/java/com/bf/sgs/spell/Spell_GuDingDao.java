/*
 * Sets up a weapon with attack range 2, along with its display name and description text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

//古锭刀 攻击范围：２
//武器特效：锁定技，当你使用的【杀】造成伤害时，若指定目标没有手牌，该伤害+1。
public class Spell_GuDingDao extends Spell {

	public Spell_GuDingDao(int spellId) {
		super(spellId);

		m_range = 2;
		m_name = "古锭刀";
		
		setDesc("攻击范围：２\n武器特效：锁定技，当你使用的【杀】造成伤害时，若指定目标没有手牌，该伤害+1。");
	}

}
