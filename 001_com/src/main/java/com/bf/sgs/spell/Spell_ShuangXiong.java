/*
 * Runs a two-part skill. When no actions are pending, on the local player's turn in state 4 and
 * with player state 11 open, the player picks one other player and one hand card whose colour
 * differs from m_judgeSX, and CastSpell sends the target and the card. When the newest action
 * matches HasAction with 15 and -1, CastSpell sends an empty reply instead. The target and card
 * counts switch on whether the action list is empty, so the same selection checks fit both parts.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ShuangXiong extends Spell {

    /**
     * The id argument is replaced by 101 after the super call, so every instance reports id 101.
     */
    public Spell_ShuangXiong(int id) {
        super(id);
        m_id = 101;
        m_ImgId = 1358;
        m_name = "双雄";
        setRule("请任意选择一名角色为你的决斗目标");
    }

    @Override
    public boolean CanUse() {
        boolean re = false;
        GraphicsUtil.pt("jiangxiong canuse");
        int seatid = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(seatid);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer()) {
            return false;
        }
        Vector<Action> actions = GameTable.GetAction();
        // m_check is set to true on every call, before any of the checks below can fail.
        m_check = true;
        if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4) {
            GraphicsUtil.pt("srcPlayer.IsPlayerStateOpen(11)" + srcPlayer.IsPlayerStateOpen(11));
            if (srcPlayer.IsPlayerStateOpen(11)) {
                if (actions.isEmpty()) {
                    // Skips the local seat and any real player who has spell 36 and no hand cards.
                    // A false result from CheckSelAndSetUiPlayerActive returns true at once, and
                    // otherwise the result is true if any seat passed.
                    for (int i = 0; i < 8; i++) {
                        if (i == GameTable.GetMySeatId()) {
                            continue;
                        }
                        Player destPlayer = GameTable.GetPlayer(i);
                        if (destPlayer != null && destPlayer.IsRealPlayer()) {
                            // players with spell 36 and no hand cards cannot be targeted
                            if (destPlayer.GetCharacterSpell(36) != null) {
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
                }
            }
        }
        return re;
    }

    @Override
    public boolean CanUseCard(PlayCard pCard) {
        boolean re = false;
        // Works in every state except 3. A card passes when its redness differs from m_judgeSX's
        // and the local player holds it in hand. A null m_judgeSX counts as not red, so then only
        // red cards pass. For example, with a red judge card only non-red hand cards pass.
        if (GameTable.GetGameState() != 3) {
            boolean f = pCard.IsRed();
            boolean d = false;
            if (GameTable.m_judgeSX != null) {
                d = GameTable.m_judgeSX.IsRed();
            }
            Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
            if (f != d && srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
                re = true;
            }
        }
        return re;

    }

    @Override
    public boolean CanPlayAble() {
        int count = GameTable.GetSelectPlayerCount();
        Vector<Action> actions = GameTable.GetAction();
        // Any pending action makes this playable with no selection. Otherwise it needs exactly one
        // selected hand card and at least GetMinTargetCount targets, which is 1 when no actions
        // are pending.
        if (!actions.isEmpty() || (GameTable.GetSelectHandCardCount() == 1 && count >= GetMinTargetCount())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean CastSpell() {
        // re starts as true, so each send path returns true and every failure returns false early.
        boolean re = true;
        GraphicsUtil.pt("shuangxiong cast");
        int seatid = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(seatid);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer()) {
            return false;
        }
        Vector<Action> actions = GameTable.GetAction();
        // With no matching action, exactly one selected player and a selected hand card are
        // needed. Slot 0 carries the seat and slot 1 carries the card id.
        if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
            int count = GameTable.GetSelectPlayerCount();
            if (count == 1) {
                Card pCard = GameTable.GetSelectedHandCard(1);
                if (pCard != null) {
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.spellId = (short) GetSpellId();
                    msg.srcSeatId = (byte) seatid;
                    msg.destCount = 1;
                    msg.useCardCount = 1;
                    msg.initData();
                    msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
                    msg.datas[1] = (short) pCard.GetCardId();
                    GameTable.SendUseCharacterSpell(msg);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            // The reply path sends an empty message with no targets or cards, and sets m_check
            // back to true.
            MsgUseSpell msg = new MsgUseSpell();
            msg.spellId = (short) GetSpellId();
            msg.srcSeatId = (byte) seatid;
            msg.destCount = 0;
            msg.useCardCount = 0;
            GameTable.SendUseCharacterSpell(msg);
            m_check = true;
        }

        return re;
    }

    @Override
    public int GetMaxTargetCount() {
        Vector<Action> actions = GameTable.GetAction();
        // Gives one target only when no actions are pending and it is the local player's turn.
        return actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
    }

    @Override
    public int GetMinTargetCount() {
        Vector<Action> actions = GameTable.GetAction();
        // Gives 1 when no actions are pending and 0 otherwise, so the reply path needs no target.
        // GetUseCardCount below follows the same rule for cards.
        return actions.isEmpty() ? 1 : 0;
    }

    @Override
    public int GetUseCardCount() {
        Vector<Action> actions = GameTable.GetAction();
        return actions.isEmpty() ? 1 : 0;
    }
}
