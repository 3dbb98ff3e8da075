/*
 * Weapon spell entry setting attack range 4, a display name and description text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_FangTianHuaQi extends Spell {

	public Spell_FangTianHuaQi(int id) {
		super(id);
		m_range = 4;
		m_name = "方天画戟";
		setDesc("攻击范围：４\n武器特效：当你使用的【杀】是你的最后一张手牌时，你可以为这张【杀】指定至多三名目标角色，然后按行动顺序结算之。");
	}

}
