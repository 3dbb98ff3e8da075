/*
 * Declares the locked skill 禁酒 with id 404, its name and rule text, and no card cost.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JinJiu extends Spell {

	public Spell_JinJiu() {
		super(404);
		
		m_name = "禁酒";
		setRule("锁定技，你的【酒】均视为【杀】。");
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
