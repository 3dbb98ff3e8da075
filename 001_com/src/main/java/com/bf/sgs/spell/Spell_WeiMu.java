/*
 * Locked skill with id 119 that only sets its name and rule text and uses no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 帷幕
//鎖定技，你不能成为黑色锦囊的目标。
public class Spell_WeiMu extends Spell
{
	public Spell_WeiMu()
	{
		super(119);
		m_name = "帷幕";
		setRule("锁定技，你不能成为黑色锦囊的目标。");
	}
	
	@Override
	public int GetUseCardCount() // 使用几张牌
	{
		return 0;
	}
}
