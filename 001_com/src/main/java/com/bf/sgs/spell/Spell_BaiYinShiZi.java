/*
 * Replaces the passed id with 89 and sets a display name and description; nothing is overridden,
 * so all behaviour comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_BaiYinShiZi extends Spell {

	public Spell_BaiYinShiZi(int nId) {
		super(nId);
		m_id = 89;
		m_name = "\u767d\u94f6\u72ee\u5b50";
		setDesc("\u9501\u5b9a\u6280\uff0c\u6bcf\u6b21\u4f60\u53d7\u5230\u4f24\u5bb3\u65f6\uff0c\u6700\u591a\u627f\u53d71\u70b9\u4f24\u5bb3\uff08\u9632\u6b62\u591a\u4f59\u7684\u4f24\u5bb3\uff09\uff1b\u5f53\u4f60\u5931\u53bb\u88c5\u5907\u533a\u91cc\u7684\u767d\u94f6\u72ee\u5b50\u65f6\uff0c\u4f60\u56de\u590d1\u70b9\u4f53\u529b\u503c\u3002");
	}

}
