/*
 * Skill 312 with a set name and rule text; it needs no cards, and its use and cast behaviour come
 * unchanged from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_KuangBao extends Spell {
	public Spell_KuangBao() {
		super(312);
		m_check = false;
		m_name = "\u72c2\u66b4";
		setRule("\u9501\u5b9a\u6280\uff0c\u6e38\u620f\u5f00\u59cb\u65f6\uff0c\u4f60\u83b7\u5f972\u4e2a\u66b4\u6012\u6807\u8bb0\uff1b\u4f60\u6bcf\u53d7\u5230\u6216\u9020\u62101\u70b9\u4f24\u5bb3\uff0c\u83b7\u5f971\u4e2a\u66b4\u6012\u6807\u8bb0\u3002");
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}
	

}
