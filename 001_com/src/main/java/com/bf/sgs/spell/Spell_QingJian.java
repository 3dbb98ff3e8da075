/*
 * Responds to this skill's own spell-effect prompt when the local player is its target. The
 * spellType of the top action decides everything. With type 28, the player chooses one target and
 * dataCnt hand cards, and CastSpell sends a move-card message carrying those cards from zone 2 to
 * zone 5 for that player. Any other spellType needs no target or cards, and an empty use-spell
 * message is sent. CanUse refreshes which seats can be picked.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * 清俭
 */

public class Spell_QingJian extends Spell {
    public Spell_QingJian(int id) {
        super(id);
        m_check = false;
    }

    public boolean CanUse() {
        Vector<Action> actions = GameTable.GetAction();


        // The top action must be a type 15 effect of this very spell, and the local player must be
        // among its targets.
        if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
            if (GameTable.AmITarget(actions.size() - 1)) {
                boolean bRC = false;

                // Null seats and non-real seats are skipped, and the player's own seat is switched
                // off. The method returns true as soon as CheckSelAndSetUiPlayerActive returns
                // false; otherwise it returns true once any other real player has been checked.
                // With no other real player, the result is false.
                for (int i = 0; i < 8; i++) {
                    Player destPlayer = GameTable.GetPlayer(i);

                    if (destPlayer == null) {
                        continue;
                    }
                    if (!destPlayer.IsRealPlayer()) {
                        continue;
                    }

                    if (i == GameTable.GetMySeatId()) {
                        destPlayer.SetPlayerActive(false);
                        continue;
                    }

                    if (CheckSelAndSetUiPlayerActive(i) == false) {
                        bRC = true;
                        return bRC;
                    }
                    bRC = true;
                }

                return bRC;
            }
        }

        return (false);

    }

    public boolean CastSpell() {
        boolean bR = true;
        Vector<Action> actions = GameTable.GetAction();
        MsgUseSpell msg;
        Action_SpellEffect pAction;

        // Unlike CanUse, this check accepts any type 15 top action by passing -1 instead of this
        // spell's id.
        if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
            return false;
        }

        if (GameTable.AmITarget(actions.size() - 1) == false) {
            return false;
        }
        pAction = (Action_SpellEffect) (actions.lastElement());

        if (pAction.m_spellType == 28) {

            MsgMoveCard skillMsg = new MsgMoveCard();
            int mySeatId = GameTable.GetMySeatId();
            // The count comes from UI_SpellHandCard, but the cards are read from GameTable's
            // selection by 1-based index. For example, cnt 2 fills data[0] with selected card 1
            // and data[1] with selected card 2.
            int cnt = UI_SpellHandCard.GetSelectSpellCardCount();

            // The cards go from the local player's zone 2 to zone 5, addressed to the first
            // selected player seat.
            skillMsg.fromZone = 2;
            skillMsg.toZone = 5;
            skillMsg.srcSeatId = (byte) mySeatId;
            skillMsg.spellId = (short) GetSpellId();
            skillMsg.fromId = (byte) mySeatId;
            skillMsg.toId = (byte) GameTable.GetSelectPlayerSeatId(1);
            skillMsg.srcSeatId = (byte) mySeatId;
            skillMsg.cardCnt = (short) cnt;
            skillMsg.dataCnt = (short) cnt;
            skillMsg.data = new short[skillMsg.dataCnt];

            for (int i = 0; i < cnt; i++) {
                skillMsg.data[i] = (short) GameTable.GetSelectedHandCard(i + 1).GetCardId();
            }
            GameTable.SendMoveCard(skillMsg);
            GraphicsUtil.pt("lirang" + skillMsg.toId + skillMsg.cardCnt);
            return (bR);
        }

        // Outside spellType 28, the reply has no targets and no cards.
        msg = new MsgUseSpell();

        msg.spellId = (short) GetSpellId();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.destCount = 0;
        msg.useCardCount = 0;

        GameTable.SendUseCharacterSpell(msg);
        return (bR);
    }


    /**
     * Both target limits are 1 only when the top action is a type 15 effect with spellType 28.
     * Every other case gives 0, so no player can be picked.
     */
    public int GetMaxTargetCount() {
        Vector<Action> actions = GameTable.GetAction();

        if (actions.lastElement().m_type != 15) {
            return (0);
        }

        Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
        if (pAction.m_spellType == 28) {
            return (1);
        }

        return (0);
    }

    public int GetMinTargetCount() {
        Vector<Action> actions = GameTable.GetAction();


        if (actions.lastElement().m_type != 15) {
            return (0);
        }

        Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
        if (pAction.m_spellType == 28) {
            return (1);
        }
        return (0);
    }


    /**
     * The required card count equals the effect's dataCnt; for example, dataCnt 3 means three hand
     * cards must be chosen before the reply.
     */
    public int GetUseCardCount() {
        Vector<Action> actions = GameTable.GetAction();
        Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();

        if (pAction.m_spellType == 28) {
            return pAction.dataCnt;
        }


        return (0);
    }

    /**
     * A non-type-15 top action blocks the reply. For spellType 28, at least one player and one
     * hand card are needed. Any other spellType is playable with nothing selected.
     */
    public boolean CanPlayAble() {
        Vector<Action> actions = GameTable.GetAction();
        if (actions.lastElement().m_type != 15) {
            return (false);
        }

        Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
        int cnt = GameTable.GetSelectPlayerCount();

        if (pAction.m_spellType == 28) {
            if (cnt < 1 || GameTable.GetSelectHandCardCount() < 1) {
                return (false);
            }
        }
        return (true);
    }


}
