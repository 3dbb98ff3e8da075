/*
 * Lets the local player answer a pending action for this skill with no targets and no cards.
 * CanUse requires the newest action to carry this spell id and to list the local player as a
 * target. CastSpell checks that action again and sends an empty use message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ShenXian extends Spell {

    public Spell_ShenXian(int id) {
        super(id);
        m_check = false;
    }

    @Override
    public boolean CanUse() {
        Vector<Action> actions = GameTable.GetAction();
        // Both conditions look at the newest action only, so an older matching action does not
        // count.
        if (GameTable.HasActionSpell(actions.size() - 1,
                15, m_id) && GameTable.AmITarget(actions.size() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int GetUseCardCount() {
        return 0;
    }

    @Override
    public boolean CastSpell() {
        boolean re = false;
        Vector<Action> actions = GameTable.GetAction();
        // Here the match uses -1 instead of this spell's id, but the local player must still be a
        // target of the newest action before anything is sent.
        if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
            if (GameTable.AmITarget(actions.size() - 1)) {
                MsgUseSpell msg = new MsgUseSpell();
                msg.spellId = (short) GetSpellId();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.destCount = 0;
                msg.useCardCount = 0;
                GameTable.SendUseCharacterSpell(msg);
                re = true;
            }
        }
        return re;
    }
}
