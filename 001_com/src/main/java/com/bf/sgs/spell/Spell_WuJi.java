/*
 * Wake skill with id 217. It only sets the wake flag and inherits everything else.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 觉醒技
public class Spell_WuJi extends Spell
{

	public Spell_WuJi()
	{
		super(217);
		m_isWakeSpell = true;
	}

}
