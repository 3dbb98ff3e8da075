/*
 * Defines a weapon entry with attack range 2, a display name and the description text shown to
 * players.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

/**
 * 武器：青釭剑
 * 攻击范围：２
 * 武器特效：锁定技，当你使用【杀】攻击时，无视该角色的防具。
 */

public class Spell_QingGang extends Spell
{
    //constructor
    public Spell_QingGang(int id)
    {
        super(id);
        m_range = 2;
        m_name = "青釭剑";
        setDesc("攻击范围：２\n武器特效：锁定技，当你使用【杀】攻击时，无视该角色的防具。");
    }
}
