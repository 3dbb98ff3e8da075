/*
 * A reactive spell with id 607. CanUse is true when the local player is alive and the last action
 * has type 15 and its trigger spell id equals m_id. CastSpell repeats CanUse and then sends a
 * MsgUseSpell with no targets and no cards under m_id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_FenXin extends Spell
{

	public Spell_FenXin() {
		super(607);
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	
	@Override
    public boolean CanUse()
    {
        boolean ret = false;
        Player me  = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Only the tail action is checked. A matching trigger deeper in the list does not enable
        // the spell.
        if (me != null && !me.IsDead() && GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1))
        {
            Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
            if (ac != null && ac.getTriggerSpellId() == m_id)
            {
                ret = true;
            }
        }
        return ret;
    }
	
	@Override
    public boolean CastSpell()
    {

        boolean ret = false;
        // Re-checking CanUse means a stale button press sends nothing if the tail action has since
        // changed.
        if (CanUse())
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)m_id;
            msg.destCount = 0;
            msg.useCardCount = 0;
            msg.initData();

            GameTable.SendUseCharacterSpell(msg);
            ret = true;
        }
        
        return ret;
    }

}
