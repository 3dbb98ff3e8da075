/*
 * Runs a skill whose step is read from m_spellType of the newest Action_SpellEffect for this
 * spell. Step 0 picks another player who has hand cards. Step 20 picks one hand card. Step 19
 * picks players tied to the action's destination seat. CanUse marks selectable seats for the step,
 * CanPlayAble checks the selection, and CastSpell sends a MsgUseSpell for step 0 or a 7-byte
 * packet with code 21220 for steps 20 and 19. Each method reads the newest action again, so that
 * action must stay the same between the calls.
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

public class Spell_ShuangRen extends Spell {

    public Spell_ShuangRen() {
        super(2108);
    }

    @Override
    public int GetUseCardCount() {
        return 0;
    }

    /**
     * Refuses every card through this check.
     */
    @Override
    public boolean CanUseCard(PlayCard pCard) {
        return false;
    }

    @Override
    public int GetMinTargetCount() {
        return 1;
    }

    @Override
    public int GetMaxTargetCount() {
        return GetMinTargetCount();
    }

    @Override
    public boolean CanPlayAble() {
        // With no matching action this returns false. Step 20 needs exactly one selected hand
        // card, step 19 needs at least one selected player, and step 0 or any other step is left
        // to the base class.
        boolean re = true;
        Vector<Action> actions = GameTable.m_actions;
        if (!actions.isEmpty() && GameTable.HasActionSpell(actions.size() - 1,
                15, m_id)) {
            Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
            if (action.m_spellType == 0) {
                re = super.CanPlayAble();
            } else if (action.m_spellType == 20) {
                if (GameTable.GetSelectHandCardCount() != 1) {
                    return false;
                }
            } else if (action.m_spellType == 19) {
                if (GameTable.GetSelectPlayerCount() < GetMinTargetCount()) {
                    re = false;
                }
            } else {
                re = super.CanPlayAble();
            }
        } else {
            re = false;
        }
        return re;
    }

    @Override
    public boolean CanUse() {
        boolean re = false;
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (me == null || me.IsDead()) {
            return false;
        }
        Vector<Action> actions = GameTable.m_actions;
        if (!actions.isEmpty() && GameTable.HasActionSpell(actions.size() - 1,
                15, m_id)) {
            Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
            // In step 0, seats are active only if they are living, not the local player and have
            // at least one hand card. In step 20 every seat is deactivated, since only a card is
            // chosen.
            for (int i = 0; i < 8; i++) {
                Player p = GameTable.GetPlayer(i);
                if (p != null) {
                    if (action.m_spellType == 0) {
                        if (p.IsDead() || i == GameTable.GetMySeatId() || p.GetHandCardCount() <= 0) {
                            p.SetPlayerActive(false);
                        } else {
                            p.SetPlayerActive(true);
                        }
                    } else if (action.m_spellType == 20) {
                        p.SetPlayerActive(false);
                    } else if (action.m_spellType == 19) {
                        // In step 19 the dead and the local player are turned off, every seat is
                        // off when the destination seat is empty, and the destination player is
                        // turned on.
                        Player target = GameTable.GetPlayer(action.GetDestSeatId());
                        if (p.IsDead() || p == me) {
                            p.SetPlayerActive(false);
                        } else if (target == null) {
                            p.SetPlayerActive(false);
                        } else if (p == target) {
                            p.SetPlayerActive(true);
                        } else if (target.m_figure == 0 && target.GetCharacterCountry() > 0) {
                            p.SetPlayerActive(p.m_figure == 0 && target.GetCharacterCountry() != 0 && target.GetCharacterCountry() == p.GetCharacterCountry());
                        }
                    }
                }
            }
            // Returns true whenever a matching action exists, even if no seat ended up active.
            re = true;
        }
        return re;
    }

    @Override
    public boolean CastSpell() {
        boolean re = false;
        Vector<Action> actions = GameTable.m_actions;
        if (!actions.isEmpty() && GameTable.HasActionSpell(actions.size() - 1,
                15, m_id)) {
            Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
            if (action.m_spellType == 0) {
                if (GameTable.GetSelectPlayerCount() > 0) {
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.spellId = (short) m_id;
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.useCardCount = 0;
                    msg.destCount = 1;

                    // The data array is sized here to useCardCount plus destCount, which is 1
                    // slot, and that slot holds the first selected seat.
                    msg.datas = new short[msg.useCardCount + msg.destCount];
                    msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);

                    GameTable.SendUseCharacterSpell(msg);
                    re = true;
                }
            } else if (action.m_spellType == 20) {
                if (GameTable.GetSelectHandCardCount() <= 0) {
                    return false;
                }
                // Packet layout is the local seat, a zero byte, the spell id as a short, a count
                // of 1 and the selected card id as a short. That totals 1+1+2+1+2 = 7 bytes.
                byte[] p = new byte[7];
                int pos = 0;
                p[pos++] = GameTable.GetMySeatId();
                p[pos++] = 0;
                pos = GraphicsUtil.insertShortToPack((short) m_id, p, pos);
                p[pos++] = 1;
                pos = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectedHandCard(1).GetCardId(), p, pos);
                GameTable.SendPacket(p, 21220);

                re = true;
            } else if (action.m_spellType == 19) {
                // Same layout with selPlayerCnt seat shorts in place of the card. The 7-byte
                // buffer fits exactly one short entry, so a larger count needs a larger array.
                int selPlayerCnt = 1;
                if (GameTable.GetSelectPlayerCount() < selPlayerCnt) {
                    return false;
                }
                byte[] p = new byte[7];
                int pos = 0;
                p[pos++] = GameTable.GetMySeatId();
                p[pos++] = 0;
                pos = GraphicsUtil.insertShortToPack((short) m_id, p, pos);
                p[pos++] = (byte) selPlayerCnt;
                for (int i = 0; i < selPlayerCnt; i++) {
                    pos = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectPlayerSeatId(i + 1), p, pos);
                }
                GameTable.SendPacket(p, 21220);
                return true;
            }
        }
        return re;
    }
}
