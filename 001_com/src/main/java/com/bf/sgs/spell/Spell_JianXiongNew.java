/*
 * Sends a reply to a prompt for this spell with no targets and no cards. CanUse offers the skill
 * only while the newest action on the stack has type 15 and this spell's id. CastSpell checks type
 * 15 on that same action, then sends a MsgUseSpell with just the local seat and the spell id. Both
 * methods first need the local seat to hold a real player.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JianXiongNew extends Spell {

    public Spell_JianXiongNew(int id) {
        super(id);
        m_name = "奸雄";
        m_check = false;
    }

    public boolean CanUse() {
        boolean ret = false;
        GraphicsUtil.pt("jiangxiong canuse");
        int mySeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(mySeatId);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer()) {
            return false;
        }

        Vector<Action> actions = GameTable.GetAction();
        // Only the newest action, at size() - 1, is tested, so a matching prompt lower in the
        // stack does not enable the skill.
        if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
            ret = true;
        }

        return ret;
    }

    @Override
    public int GetUseCardCount(){
        return 0;
    }

    public boolean CastSpell() {
        boolean ret = false;
        GraphicsUtil.pt("jiangxiong cast");
        int mySeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(mySeatId);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer()) {
            return false;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
            MsgUseSpell msg = new MsgUseSpell();
            // The cast to short keeps any id up to 32767, while a byte cast would wrap any id
            // above 127.
            msg.spellId = (short) GetSpellId();
            msg.srcSeatId = (byte) mySeatId;
            msg.destCount = 0;
            msg.useCardCount = 0;

            GameTable.SendUseCharacterSpell(msg);

            ret = true;
        }

        return ret;
    }
}
