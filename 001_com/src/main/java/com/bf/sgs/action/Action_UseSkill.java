/*
 * Base for the card and skill actions: keeps a spell id and an ordered list of target seats,
 * filled through AddDestSeatId and read back by index, by membership or as the live list.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/// <summary>
//使用技能
/// </summary>

public class Action_UseSkill extends Action {

    int m_spellId;
    Vector<Integer> m_destSeatIds = new Vector<Integer>();

    public void AddDestSeatId(int id) {
        m_destSeatIds.addElement(id);
    }

    int GetDestSeatId(int idx) {
        if (idx < 0 || idx >= m_destSeatIds.size()) {
            return -1;
        }
        return m_destSeatIds.elementAt(idx);
    }

    /**
     * Each stored Integer is unboxed before the comparison, so seats match by value.
     */
    boolean HasTarget(int seat) {
        for (int i = 0; i < m_destSeatIds.size(); i++) {
            if (m_destSeatIds.elementAt(i) == seat) {
                return true;
            }
        }
        return false;
    }

    public Vector<Integer> GetDestSeatIdList() {
        return m_destSeatIds;
    }

    @Override
    public void SetSpellId(int id) {
        m_spellId = id;
    }

    @Override
    public int GetSpellId() {
        return m_spellId;
    }
}
