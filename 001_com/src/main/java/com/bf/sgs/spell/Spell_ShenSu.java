/*
 * Casts a skill in two game states, reading the table's current selection each time. In state 2 it
 * sends one chosen target and no card. In state 4 it sends one target plus one card, and an
 * equipment card must have type 3 to 6. CanUse marks which other seats can be picked and uses
 * CheckTarget to say whether any can. CanPlayAble and CanUseCard check the selection against
 * GetUseCardCount, so the target and card must be selected before CastSpell runs.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ShenSu extends Spell {

    @Override
    public boolean CanUseCard(PlayCard pCard) {
        boolean can = false;
        Vector<Action> actions = GameTable.GetAction();
        if (!actions.isEmpty()) {
            // The newest action must be an Action_SpellEffect, or this cast throws
            // ClassCastException.
            Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
            if (GameTable.GetGameState() == 4) {
                if (pCard != null
                        && (pCard.GetType() == 3
                        || pCard.GetType() == 4
                        || pCard.GetType() == 5
                        || pCard.GetType() == 6)) {
                    can = true;
                } else {
                    can = false;
                }

            }
        }
        return can;
    }

    /**
     * Asks for one card only in state 4 with an action pending, and 0 otherwise. So in state 2,
     * CanPlayAble expects a target with no card selected.
     */
    @Override
    public int GetUseCardCount() {
        int re = 0;
        Vector<Action> actions = GameTable.GetAction();
        if (!actions.isEmpty()) {
            Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
            if (GameTable.GetGameState() == 4) {
                re = 1;
            }
        }
        return re;
    }

    /**
     * The id passed to the constructor is replaced by 73 right after the super call, so every
     * instance reports id 73.
     */
    public Spell_ShenSu(int id) {
        super(id);
        m_id = 73;
        m_name = "神速";
        setNeedEquips(true);
    }

    @Override
    public int GetMinTargetCount() {
        return 1;
    }

    @Override
    public boolean CanPlayAble() {
        // Ready only when exactly one player is selected and the selected hand plus equipment
        // cards equal GetUseCardCount. For example, in state 4 that is one target and one card,
        // and elsewhere it is one target and zero cards.
        int count = GameTable.GetSelectPlayerCount();
        if (count == GetMinTargetCount()) {
            if (GetUseCardCount() == (GameTable.GetSelectHandCardCount()
                    + GameTable.GetSelectEquipCardCount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans seats 0 to 7 and skips the local seat and any real player whose character card id is 4
     * and whose hand is empty. When CheckSelAndSetUiPlayerActive returns false, the scan stops and
     * returns true. Otherwise it returns true if at least one seat passed the filters.
     */
    public boolean CheckTarget() {
        boolean re = false;
        for (int i = 0; i < 8; i++) {
            if (i == GameTable.GetMySeatId()) {
                continue;
            }
            Player destPlayer = GameTable.GetPlayer(i);
            if (destPlayer != null && destPlayer.IsRealPlayer()) {
                // character 4 without hand cards cannot be targeted
                if (destPlayer.GetCharacterCard().GetCardId() == 4) {
                    if (destPlayer.GetHandCardCount() == 0) {
                        continue;
                    }
                }
                if (!CheckSelAndSetUiPlayerActive(i)) {
                    return true;
                }
                re = true;
            }
        }
        return re;
    }

    @Override
    public boolean CanUse() {
        boolean re = false;
       GraphicsUtil.pt("shengsucanuse");
        Vector<Action> actions = GameTable.GetAction();
        // Requires the newest action to match HasActionSpell with 15 and this spell's id.
        if (!actions.isEmpty() && GameTable.HasActionSpell(actions.size() - 1,
                15, m_id)) {
            Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
            if (pAc != null) {
                // Before CheckTarget runs, this pass deactivates the local seat and any living
                // player who has spell 36 and no hand cards. Other seats are left as they were.
                for (int i = 0; i < 8; i++) {
                    Player p = GameTable.GetPlayer(i);
                    if (p != null && !p.IsDead()) {
                        if (i == GameTable.GetMySeatId()) {
                            p.SetPlayerActive(false);
                            continue;
                        }
                        if (p.GetCharacterSpell(36) != null) {
                            if (p.GetHandCardCount() > 0) {
                            } else {
                                p.SetPlayerActive(false);
                                continue;
                            }
                        }
                    }
                }

                re = CheckTarget();
            }

        }
        return re;
    }

    @Override
    public boolean CastSpell() {
        boolean re = false;
        Vector<Action> actions = GameTable.GetAction();
        // Picks the send path by game state: state 2 sends the target only and state 4 sends
        // target plus card. In any other state nothing is sent and false is returned.
        if (!actions.isEmpty() && GameTable.HasAction(actions.size() - 1,
                15, -1)) {
            if (GameTable.GetGameState() == 2) {
                re = CastSpell1();
            } else if (GameTable.GetGameState() == 4) {
                re = CastSpell2();
            }
        }

        return re;
    }

    boolean CastSpell1() {
        boolean re = false;
        GraphicsUtil.pt("shengsu fasong1 ");
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return false;
        }
        int count = GameTable.GetSelectPlayerCount();
        // Selection indexes start at 1, so GetSelectPlayerSeatId(1) is the first selected player.
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        if (count != 1 || destPlayer == null || destPlayer.IsDead()) {
            return false;
        }
        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) GetSpellId();
        msg.destCount = 1;
        msg.initData();
        // The message data holds the target seat in slot 0, and this path carries no card.
        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
        msg.useCardCount = 0;
        GameTable.SendUseCharacterSpell(msg);
        GraphicsUtil.pt("shengsu fasong ");
        re = true;
        return re;
    }

    boolean CastSpell2() {
        boolean re = false;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return false;
        }
        int count = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
        if (count != GetUseCardCount()) {
            return false;
        }
        // A selected hand card is used first without a type check. If there is none, the first
        // selected equipment card is used, and it must have type 3 to 6.
        PlayCard pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null) {
            pCard = GameTable.GetSelectEquipCard(1);
            if (pCard == null || !(pCard.GetType() == 3
                    || pCard.GetType() == 4
                    || pCard.GetType() == 5
                    || pCard.GetType() == 6)) {
                return false;
            }
        }
        int selPlayerCount = GameTable.GetSelectPlayerCount();
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        if (selPlayerCount != 1 || destPlayer == null || destPlayer.IsDead()) {
            return false;
        }
        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) GetSpellId();
        msg.destCount = 1;
        msg.useCardCount = 1;
        msg.initData();
        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
        // Slot 0 holds the target seat and slot 1 holds the card id, which matches destCount 1
        // then useCardCount 1.
        msg.datas[1] = (short) pCard.GetCardId();
        GameTable.SendUseCharacterSpell(msg);
        re = true;
        return re;
    }

    @Override
    public int GetMaxTargetCount() {
        Vector<Action> actions = GameTable.GetAction();
        // Allows one target only while the newest action matches HasAction with 15 and -1 and it
        // is the local player's turn; otherwise 0.
        if (GameTable.HasAction(actions.size() - 1, 15, -1)
                && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return 1;
        }
        return 0;
    }
}
