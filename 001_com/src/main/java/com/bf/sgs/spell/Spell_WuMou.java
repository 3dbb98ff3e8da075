/*
 * Locked skill with id 313 that sets its name and rule text, clears m_check and uses no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 无谋
public class Spell_WuMou extends Spell
{

	public Spell_WuMou()
	{
		super(313);
		m_check = false;
		m_name = "无谋";
		setRule("锁定技，你每使用一张非延时类锦囊（在它结算前）,弃掉1个暴怒标记或失去1点体力。");
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

}
