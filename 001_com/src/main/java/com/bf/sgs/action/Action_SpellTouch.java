/*
 * Action with type code 14 for a triggered skill, built in one step from a source seat, two int
 * params, a spell id and a count of target seats. Targets are read by index, with -1 for
 * out-of-range indexes, and the operating seat is set separately after construction.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/// <summary>
//技能触发事件
/// </summary>

public class Action_SpellTouch extends Action {
    public static int ShenSu_a = 1;
    public static int ShenSu_b = 2;

    int m_oprSeatId;
    Vector<Integer> m_destSeatIds = new Vector<Integer>();
    int m_spellId;
    int m_param;
    int m_param1;

    /**
     * Only the first num bytes of destSeatIds are copied; num above the array length throws, and
     * num of 0 or less leaves no targets.
     */
    public Action_SpellTouch(int srcSeatId, int param, int param1, int spellId, int num, byte[] destSeatIds) {
        m_type = 14;
        m_spellId = spellId;
        m_param = param;
        m_param1 = param1;
        m_srcSeatId = srcSeatId;
        for (int i = 0; i < num; i++) {
            m_destSeatIds.addElement(Integer.valueOf(destSeatIds[i]));
        }
    }

    void SetTouchSpellId(int spellId) {
        m_spellId = spellId;
    }

    public int GetTouchSpellId() {
        return m_spellId;
    }

    public void SetOprSeatId(int oprseatId) {
        m_oprSeatId = oprseatId;
    }

    int GetOprSeatId() {
        return m_oprSeatId;
    }

    public int GetParam() {
        return m_param;
    }

    void SetParam(int nParam) {
        m_param = nParam;
    }

    public int GetParam1() {
        return m_param1;
    }

    void SetParam1(int nParam) {
        m_param1 = nParam;
    }

    public int GetDestSeatId(int idx) {
        if (idx < 0 || idx >= m_destSeatIds.size()) {
    		   return -1;  
         } 
     return m_destSeatIds.elementAt(idx);
    }
}
