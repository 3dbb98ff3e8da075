/*
 * Passive spell with fixed id 17 that carries only a name and a description; its constructor
 * argument is ignored.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ChiTu extends Spell  
{
	public Spell_ChiTu(int id)
	{
		super(17);
		m_name = "赤兔";
		String description = "进攻时相对距离-1";
		setDesc(description);
	}
}
