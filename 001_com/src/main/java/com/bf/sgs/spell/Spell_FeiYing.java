package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_FeiYing extends Spell {

	public Spell_FeiYing() {
		super(311);
		m_name = "飞影";
		// Locked skill: other players' distance to this player is always +1.
		setRule("锁定技，当其他角色计算与你的距离时，始终+1。");
	}

}
