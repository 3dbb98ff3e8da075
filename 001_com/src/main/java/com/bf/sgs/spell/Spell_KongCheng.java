/*
 * Sets m_id to 36 and asks for no cards; everything else comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_KongCheng extends Spell {
	public Spell_KongCheng(int id) {
		super(id);
		m_id = 36;
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}

}
