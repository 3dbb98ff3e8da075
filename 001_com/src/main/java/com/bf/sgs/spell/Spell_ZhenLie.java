/*
 * Skill that uses no cards or targets and responds to its own type-15 effect. CanUse needs a
 * living local player and this skill's type-15 effect as the top action, and it makes no UI
 * changes. CastSpell checks the same top action but only rejects a missing player, not a dead one,
 * then sends a MsgUseSpell carrying the spell id with zero targets and zero cards. The id comes
 * from the constructor argument, since nothing here overrides it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhenLie extends Spell
{

    public boolean CanUse()
    {
        boolean ret = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return ret;

        Vector<Action> actions = GameTable.GetAction();
        // Only an effect carrying this skill's own id enables it; other type-15 effects leave it
        // unusable.
        if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) // 技能生效
        {
            Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
            if (pAc != null)
            {
                ret = true;
            }
        }
        return ret;
    }

    public int GetUseCardCount()
    {
        return 0;
    }

    public boolean CastSpell()
    {
        boolean ret = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Unlike CanUse, a dead local player is not rejected here.
        if (srcPlayer == null)
            return ret;

        Vector<Action> actions = GameTable.GetAction();
        if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) // 技能生效
        {
            Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
            if (pAc != null)
            {
                MsgUseSpell msg = new MsgUseSpell();
                // The message names only the source seat and spell id, leaving destCount and
                // useCardCount at zero.
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short) this.GetSpellId();
                msg.destCount = 0;
                msg.useCardCount = 0;
                GameTable.SendUseCharacterSpell(msg);
                ret = true;
            }
        }
        return ret;
    }

    public Spell_ZhenLie(int spellId)
    {
        super(spellId);
        m_name = "贞烈";
    }
}
