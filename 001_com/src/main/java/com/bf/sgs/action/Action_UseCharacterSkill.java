/*
 * Skill action with type code 3 that adds an ordered list of played card ids to the inherited
 * spell id and target seats.
 */
package com.bf.sgs.action;

import java.util.Vector;

/// <summary>
//使用英雄技能
/// </summary>

public class Action_UseCharacterSkill extends Action_UseSkill {
    Vector<Integer> m_usePlayCardIds = new Vector<Integer>();

    public Action_UseCharacterSkill() {
        m_type = 3;
    }

    public void AddUsePlayCard(int id) {
        m_usePlayCardIds.add(id);
    }

    /**
     * Returns -1 for an index outside the card list.
     */
    public int GetUsePlayCardId(int idx) {
        if (idx < 0 || idx >= m_usePlayCardIds.size()) {
            return -1;
        }
        return m_usePlayCardIds.elementAt(idx);
    }

    int GetUsePlayCardCount() {
        return m_usePlayCardIds.size();
    }
}
