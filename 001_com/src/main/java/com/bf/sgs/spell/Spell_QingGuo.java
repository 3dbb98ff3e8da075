/*
 * Lets the local player answer a prompt with a card used as 闪. If the current mode's model is 30,
 * that card is an equipped card; otherwise it is a black hand card. CanUse checks that the player
 * is alive and holds a qualifying card, resets the rule text to suit the mode, and finally defers
 * to IsShanCanUse. CastSpell picks the card for the mode, re-checks CanUse, and then replies to
 * whichever pending action is on top: for an ask-for-card action it addresses that action's
 * destination seat, and for a spell effect it addresses the effect's source seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * 倾国
 *  你可以将你的装备牌当【闪】使用（或打出）＃ 
 */
public class Spell_QingGuo extends Spell {
    //constructor
    public Spell_QingGuo(int id) {
        // m_id is overwritten with 46 right after super(id), so the id argument does not stay as
        // this skill's id.
        super(id);
        m_id = 46;
        m_name = "倾国";
        m_ImgId = 1358;
        setNeedEquips(true);
        // CanUse replaces this rule text with one of two mode-specific texts each time it runs.
        setRule("选择一张黑色花色卡牌当【闪】使用");
        setDescNew1v1("你可以将你的装备牌当【闪】使用（或打出）");
    }

    public boolean CanUseCard(PlayCard pCard) {

        boolean bRC = false;

        if (pCard == null) {
            return bRC;
        }

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return bRC;
        }

        if (srcPlayer.IsDead()) {
            return bRC;
        }

        // In model 30, the card must match one of the player's equipped cards by id, and colour is
        // not checked. In every other mode, the card must be non-red and held in hand.
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) {
            if (srcPlayer.GetEquipCardList() != null) {
                for (PlayCard c : srcPlayer.GetEquipCardList()) {
                    if (c != null) {
                        if (c.GetCardId() == pCard.GetCardId()) {
                            bRC = true;
                            break;
                        }
                    }
                }
            }
        } else {
            if (!pCard.IsRed()) {
                if (srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
                    bRC = true;
                }
            }
        }

        return bRC;
    }

    public boolean CanUse() {

        boolean bT = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return bT;
        }

        if (srcPlayer.IsDead()) {
            return bT;
        }

        // The model 30 check is repeated in CanUseCard, CastSpell and CanPlayAble, so every path
        // agrees on which card source applies.
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) {
            setRule("选择一张装备牌当【闪】使用");
            if (srcPlayer.GetEquipCardCount() <= 0) {
                return bT;
            }
        } else {
            setRule("选择一张黑色手牌当【闪】使用");
            boolean bHasBlackCard = false;   //有无黑色手牌
            Vector<PlayCard> handCards = srcPlayer.GetHandCardList();
            // The scan stops at the first non-red card and skips null slots. An empty hand, or a
            // hand of only red cards, makes CanUse return false.
            for (int i = 0; i < handCards.size(); i++) {
                PlayCard pCard = handCards.elementAt(i);
                if (pCard == null) {
                    continue;  //检测下一张牌
                }

                if (!pCard.IsRed()) {   //如果找到了一张黑色的牌
                    bHasBlackCard = true;
                    break;
                }
            }
            if (!bHasBlackCard) {   //没有找到
                return bT;
            }
        }


        // All earlier checks only rule the skill out; the final answer comes from IsShanCanUse.
        if (IsShanCanUse()) {
            bT = true;
        }

        return bT;
    }

    public int GetUseCardCount() {
        return 1;
    }

    public boolean CastSpell() {
        boolean bT = false;

        GraphicsUtil.pt("qingguo cast");

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        PlayCard pCard;
        Vector<Action> actions;
        Action_AskForCard ac;
        Action_SpellEffect pAc;

        if (srcPlayer == null) {
            return bT;
        }

        int selCardCount = GameTable.GetSelectHandCardCount();
        pCard = GameTable.GetSelectedHandCard(1);

        GameTable.GetSelectEquipCardCount();
        PlayCard equip = GameTable.GetSelectEquipCard(1);

        // In model 30, the selected equipped card replaces the hand card and the hand selection
        // count is ignored. Otherwise, exactly one non-red hand card must be selected.
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) {
            if (equip == null) {
                return bT;
            }
            pCard = equip;
        } else {
            if (selCardCount != GetUseCardCount() || pCard == null || pCard.IsRed()) {
                return bT;
            }
        }

        actions = GameTable.GetAction();

        // The first branch handles a top action matching type 13 and 43, and it sends that
        // action's destination seat in datas[0].
        if (CanUse()) {
            // 询问出闪
            if (GameTable.HasAction(actions.size() - 1, 13, 43)) {
                ac = (Action_AskForCard) actions.lastElement();
                if (ac != null) {
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (byte) GetSpellId();
                    msg.destCount = 1;
                    msg.useCardCount = 1;
                    msg.initData();
                    msg.datas[0] = (short) ac.GetDestSeatId();
                    msg.datas[1] = (short) pCard.GetCardId();
                    GameTable.SendUseCharacterSpell(msg);
                    bT = true;
                    return bT;
                }
            }


            // As a fallback, a top action of type 15 (checked with -1 as the third argument) is
            // answered with the effect's source seat rather than its destination.
            if (!actions.isEmpty()) {
                GraphicsUtil.pt("qingguo cast1");


                if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
                    GraphicsUtil.pt("qingguo cast2");
                    pAc = (Action_SpellEffect) actions.lastElement();
                    if (pAc != null) {
                        MsgUseSpell msg = new MsgUseSpell();
                        msg.srcSeatId = GameTable.GetMySeatId();
                        msg.spellId = (byte) GetSpellId();
                        msg.destCount = 1;
                        msg.useCardCount = 1;
                        msg.initData();
                        msg.datas[0] = (short) pAc.GetSrcSeatId();
                        msg.datas[1] = (short) pCard.GetCardId();
                        GameTable.SendUseCharacterSpell(msg);
                        bT = true;
                        return bT;
                    }
                }
            }


        }

        // If neither pending action matches, nothing is sent and the result is false.
        return bT;
    }


    /**
     * In model 30, an equipped card selection of exactly one plus the minimum number of targets is
     * required, and hand selections play no part. Other modes use the base rule.
     */
    public boolean CanPlayAble() {
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) {
            return (
                    (GameTable.GetSelectPlayerCount() >= GetMinTargetCount()) &&
                            (GameTable.GetSelectEquipCardCount() == GetUseCardCount())
            );
        } else {
            return super.CanPlayAble();
        }
    }


}
