/*
 * Passive spell 34 that uses no cards and only supplies a name and rule text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

//咆哮
public class Spell_PaoXiao extends Spell{

	public Spell_PaoXiao() {
		super(34);
		this.m_check=false;
		this.m_name="咆哮";
		setRule("出牌阶段，你可以使用任意数量的【杀】。");
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
