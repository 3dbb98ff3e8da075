/*
 * Action with type code 13 that asks a seat for cards, holding a spell id, a destination seat, a
 * separately kept asked seat and an over flag.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

/// <summary>
//询问牌
/// </summary>

public class Action_AskForCard extends Action {
    public int m_useCount; //需要用的牌数量
    public boolean m_isOver;
    public int m_spellId;
    public int m_destSeatId;

    /**
     * The inherited source and asked seat ids are reset to -1 here too, so IsAskTarget(-1) is true
     * until SetAskDestSeatId runs.
     */
    public Action_AskForCard() {
        m_type = 13;
        m_isOver = false;
        m_spellId = -1;
        m_srcSeatId = -1;
        m_askdestSeatId = -1;
        m_destSeatId = -1;
    }

    @Override
    public void SetSpellId(int spellId) {
        m_spellId = spellId;
    }

    @Override
    public int GetSpellId() {
        return m_spellId;
    }

    public void SetOver(boolean over) {
        m_isOver = over;
    }

    public boolean IsOver() {
        return m_isOver;
    }

    @Override
    public void SetDestSeatId(int id) {
        m_destSeatId = id;
    }

    @Override
    public int GetDestSeatId() {
        return m_destSeatId;
    }

    public void SetAskDestSeatId(int askdestseatid) {
        m_askdestSeatId = askdestseatid;
    }

    public int GetAskDestSeatId() {
        return m_askdestSeatId;
    }

    /**
     * Only the asked seat is compared; the seat from SetDestSeatId plays no part.
     */
    public boolean IsAskTarget(int seatid) {
        return seatid == m_askdestSeatId;
    }
}
