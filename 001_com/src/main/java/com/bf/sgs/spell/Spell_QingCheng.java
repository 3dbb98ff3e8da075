/*
 * Handles a skill in which the local player spends one card on one other player, then sends the
 * server a use-spell request. The skill is usable only on the player's own turn, in game state 4,
 * while no actions are pending. CanUse checks these conditions and, as a side effect, marks living
 * opponents whose two character show states are set as selectable targets. CastSpell calls CanUse
 * again, requires exactly one selected card and one selected player, and packs the target seat and
 * the card id into the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 倾城
 */

public class Spell_QingCheng extends Spell {

    /**
     * The spell id 2113 is fixed here; unlike the other skills in this package, no id is passed
     * in.
     */
    public Spell_QingCheng() {
        super(2113);
        m_ImgId = 1358;
    }

    public int GetUseCardCount() {

        return 1;
    }

    public boolean CanUseCard(PlayCard pCard) {

        boolean bR = false;

        if (pCard == null) {
            return (bR);
        }

        // Only cards of type 3, 4, 5 or 6 qualify, and any other type is rejected before the owner
        // is looked up.
        if (!(pCard.GetType() == 3 || pCard.GetType() == 4 || pCard.GetType() == 6 || pCard.GetType() == 5)) {
            return (bR);
        }

        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (me == null) {
            return (bR);
        }

        if (me.IsDead()) {
            return (bR);
        }

        // The card must be in the local player's hand or equipped; either place is enough.
        if (me.HasHandCardByCardId(pCard.GetCardId()) || me.IsEquipOn(pCard.GetCardId())) {
            return (true);
        }

        return (bR);
    }

    /**
     * With actions pending, this returns true only when the top action is a type 15 spell effect
     * for this spell with spellType 28, and the selection is not checked. With no actions, exactly
     * one card and at least one player must be selected.
     */
    public boolean CanPlayAble() {
        Vector<Action> actions = GameTable.m_actions;
        if (actions != null && !actions.isEmpty()) {
            Action ac = actions.lastElement();
            if (ac.m_type == 15) {
                Action_SpellEffect acSe = (Action_SpellEffect) ac;
                if (acSe.GetSpellId() == this.m_id) {
                    if (acSe.m_spellType == 28) {
                        return (true);
                    }
                }
            }
        } else {
            int selHandCount = GameTable.GetSelectHandCardCount();
            int selEquipCount = GameTable.GetSelectEquipCardCount();
            int selPlayerCnt = GameTable.GetSelectPlayerCount();
            // Hand and equipment selections are counted together, so one hand card plus one
            // equipped card gives 2, which does not equal 1 and returns false.
            if ((selHandCount + selEquipCount) == GetUseCardCount() && selPlayerCnt >= GetMinTargetCount()) {
                return (true);
            }
        }

        return (false);
    }


    public int GetMinTargetCount() {
        return (1);
    }

    public int GetMaxTargetCount() {
        return (1);
    }

    public boolean CanUse() {

        boolean bR = false;

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return (bR);
        }

        if (GameTable.GetGameState() != 4) {
            return (bR);
        }
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (me == null) {
            return (bR);
        }

        if (me.IsDead()) {
            return (bR);
        }

        Vector<Action> actions = GameTable.m_actions;
        if (actions != null && !actions.isEmpty()) {
            return (bR);
        }

        // The loop covers seats 0 to 7 and resets every seat's active flag on each call, including
        // the call made from CastSpell.
        for (int i = 0; i < 8; ++i) {
            Player p = GameTable.GetPlayer(i);
            if (p != null) {
                p.SetPlayerActive((!p.IsDead() && p != me && p.getChrShowState(0) && p.getChrShowState(1)));
            }
        }


        return (true);
    }

    public boolean CastSpell() {

        boolean bR = false;

        if (CanUse() == false) {
            return (bR);
        }

        int selHandCount = GameTable.GetSelectHandCardCount();
        int selEquipCount = GameTable.GetSelectEquipCardCount();

        // A total of exactly one card is required, whether from the hand or from equipment.
        if ((selHandCount + selEquipCount) != 1) {
            return (bR);
        }

        int selPlayerCnt = GameTable.GetSelectPlayerCount();
        if (selPlayerCnt != 1) {
            return (bR);
        }


        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (short) m_id;
        msg.useCardCount = 1;
        msg.destCount = 1;
        // initData runs after destCount and useCardCount are set and before datas is written.
        // datas[0] holds the target seat and datas[1] holds the card.
        msg.initData();
        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
        PlayCard card;

        // Because the two counts sum to 1, exactly one of these two branches writes datas[1].
        if (selHandCount == 1) {
            card = GameTable.GetSelectedHandCard(1);
            if (card != null)
                msg.datas[1] = (short) card.GetCardId();
        }
        if (selEquipCount == 1) {
            card = GameTable.GetSelectEquipCard(1);
            if (card != null)
                msg.datas[1] = (short) card.GetCardId();
        }

        GameTable.SendUseCharacterSpell(msg);
        bR = true;
        return (bR);
    }
}
