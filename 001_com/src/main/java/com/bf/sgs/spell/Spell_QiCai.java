/*
 * Passive spell with its id fixed to 40, using no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

//奇才
public class Spell_QiCai extends Spell{
	public Spell_QiCai(int spellId) {
		super(spellId);
		this.m_id=40;
	}
	@Override
	public int GetUseCardCount() {		
		return 0;
	}
}
