/*
 * Locked passive skill with id 301. It sets its name and rule text and uses no cards, and CanUse
 * always returns false, so it can never be activated.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 武神
// 鎖定技，你的每一张红桃手牌都视为【杀】，你使用红桃的【杀】时无距离限制。
public class Spell_WuShen extends Spell
{

	public Spell_WuShen()
	{
		super(301);
		m_check = false;
		m_name = "武神";
		setRule("锁定技，你的每一张红桃手牌都视为【杀】，你使用红桃的【杀】时无距离限制。");
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CanUse()
	{
		// 被动技，不能主动发动
		return false;
	}

}
