/*
 * Sets fixed id 200, a name and a description, and overrides no usage logic.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_RenWangDun extends Spell {

	public Spell_RenWangDun(int _id) {
		super(_id);
		m_id = 200;
		m_name = "仁王盾";
		this.setDesc("锁定技，黑色的【杀】对你无效。 ");

	}

 

}
