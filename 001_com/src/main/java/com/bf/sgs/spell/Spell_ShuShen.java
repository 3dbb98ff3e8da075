/*
 * Answers a pending action for this skill by choosing exactly one other player whose character
 * country matches the local player's. CanUse checks the prompt and marks which seats can be
 * selected. CastSpell sends the first selected seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ShuShen extends Spell {

    public Spell_ShuShen(int id) {
        super(id);
        m_check = false;
    }

    @Override
    public boolean CanUse() {
        Vector<Action> actions = GameTable.GetAction();
        // The empty then-branch lets execution continue only when the newest action names this
        // spell and targets the local player.
        if (GameTable.HasActionSpell(actions.size() - 1,
                15, m_id) && GameTable.AmITarget(actions.size() - 1)) {
        } else {
            return false;
        }
        boolean can = false;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        // The local seat and real players of a different country are deactivated. For a
        // same-country player, a false result from CheckSelAndSetUiPlayerActive ends the scan with
        // true. Otherwise the scan goes on and returns true once any same-country seat is found.
        // The local player's country is read from srcPlayer, so that player must exist.
        for (int i = 0; i < 8; i++) {
            Player destPlayer = GameTable.GetPlayer(i);
            if (destPlayer != null && destPlayer.IsRealPlayer()) {
                if (i == GameTable.GetMySeatId()) {
                    destPlayer.SetPlayerActive(false);
                } else if (destPlayer.GetCharacterCountry() != srcPlayer.GetCharacterCountry()) {
                    destPlayer.SetPlayerActive(false);
                } else if (!CheckSelAndSetUiPlayerActive(i)) {
                    can = true;
                    break;
                } else {
                    can = true;
                }
            }
        }
        return can;
    }

    @Override
    public int GetMinTargetCount() {
        return 1;
    }

    @Override
    public int GetMaxTargetCount() {
        return 1;
    }

    @Override
    public int GetUseCardCount() {
        return 0;
    }

    @Override
    public boolean CastSpell() {
        boolean re = false;
        Vector<Action> actions = GameTable.GetAction();
        if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
            if (GameTable.AmITarget(actions.size() - 1)) {
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short) GetSpellId();
                msg.destCount = 1;
                msg.initData();
                // Min and max targets are both 1, so only the first selected seat is sent.
                msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
                msg.useCardCount = 0;
                GameTable.SendUseCharacterSpell(msg);
                re = true;
            }
        }

        return re;
    }
}
