/*
 * Only sets id 88, name and description; every other behaviour comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_TengJia extends Spell
{
	public Spell_TengJia(int id){
		super(id);
		m_id = 88;
		m_name = "藤甲";
		setDesc("锁定技，南蛮入侵、万箭齐发和普通杀对你无效。每次受到火焰伤害时，该伤害+1。");
	}
}
