/*
 * Action with type code 16 that holds a spell id and an ordered list of target seats, read by
 * index or by membership.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/// <summary>
//指定目标的牌
/// </summary>

public class Action_ShowPlayCard extends Action {

    int m_spellId;
    Vector<Integer> m_destSeatIds = new Vector<Integer>();

    Action_ShowPlayCard() {
        m_type = 16;
    }

    void AddDestSeatId(int id) {
        m_destSeatIds.add(id);
    }

    /**
     * Returns -1 for an index outside the list, so -1 doubles as the no-target value.
     */
    int GetDestSeatId(int idx) {
        if (idx < 0 || idx >= m_destSeatIds.size()) {
            return -1;
        }
        return m_destSeatIds.elementAt(idx);
    }

    boolean HasTarget(int seat) {
        for (int i = 0; i < m_destSeatIds.size(); i++) {
            if (m_destSeatIds.elementAt(i) == seat) {
                return true;
            }
        }
        return false;
    }

    /**
     * The live list is returned, so changes made through it alter this action.
     */
    Vector<Integer> GetDestSeatIdList() {
        return m_destSeatIds;
    }

    @Override
    public void SetSpellId(int spellId) {
        m_spellId = spellId;
    }

    @Override
    public int GetSpellId() {
        return m_spellId;
    }
}
