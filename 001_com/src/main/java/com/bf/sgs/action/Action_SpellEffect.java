/*
 * Skill-effect action with type code 15, built either from a single target seat or from an array
 * of trigger parameters. Both constructors add each accepted target to m_destSeatIds and also pass
 * it to SetDestSeatId, so that single seat ends up as the last one added. The trigger spell id
 * comes from the first non-null parameter when Def.GAMEVRESION is 20000, and otherwise from the
 * stored triggerSpellId.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.msg.TriggerParam;

import java.util.Vector;

/// <summary>
//技能效果类型事件
/// </summary>

public class Action_SpellEffect extends Action {
    public short[] data;
    public short dataCnt;
    private int triggerSpellId;
    public int m_spellType;

    public int param;
    public int triggerSeat;
    public TriggerParam[] triggerParams;
    private Vector<Integer> m_destSeatIds = new Vector<Integer>();

    public Action_SpellEffect(int srcSeatId, int spellId, int triggerId, int desSeatId) {
        m_type = 15;
        m_srcSeatId = srcSeatId;
        m_spellId = spellId;
        setTriggerSpellId(triggerId);
        AddDestSeatId(desSeatId);
        SetDestSeatId(desSeatId);
    }

    /**
     * A parameter is skipped when it is null, has no data, has no targets, or has fewer data
     * entries than uTargetCnt; otherwise its first uTargetCnt entries become targets in order.
     * With ts null, triggerSpellCnt stays 0 and no target is added.
     */
    public Action_SpellEffect(int triggerSeat, int srcSpellCasterSeat, int spellCasterChrId, int srcSpellId, TriggerParam[] ts) {
        m_type = 15;
        m_srcSeatId = srcSpellCasterSeat;
        m_spellId = srcSpellId;
        this.spellCasterChrId = (short) spellCasterChrId;
        if (ts != null) {
            triggerSpellCnt = (byte) ts.length;
        }
        triggerParams = ts;
        if (ts != null) {
            for (TriggerParam t : ts) {
                if (t == null || t.data == null || t.uTargetCnt <= 0 || t.data.length < t.uTargetCnt)
                    continue;
                for (int i = 0; i < t.uTargetCnt; i++) {
                    AddDestSeatId(t.data[i]);
                    SetDestSeatId(t.data[i]);
                }
            }
        }
    }

    public void AddDestSeatId(int id) {
        m_destSeatIds.add(id);
    }

    /**
     * Returns -1 for an index outside the list; the parse through toString gives back the stored
     * number unchanged.
     */
    public int GetDestSeatId(int idx) {
        if (idx < 0 || idx >= m_destSeatIds.size()) {
            return -1;
        }
        return Integer.parseInt(m_destSeatIds.elementAt(idx).toString());
    }

    public Vector<Integer> GetDestSeatIdList() {
        return m_destSeatIds;
    }

    public boolean isTarget(int seat) {
        if (m_destSeatIds != null) {
            for (int i : m_destSeatIds) {
                if (i == seat) return true;
            }
        }
        return false;
    }

    void SetEffectSpellId(int spellId) {
        m_spellId = spellId;
    }

    public int GetEffectSpellId() {
        return m_spellId;
    }

    /**
     * With params [null, p] and p.uSpellId 5, this returns 5 under that version, and
     * getTriggerSpellIds returns {0, 5}.
     */
    public int getTriggerSpellId() {
        if (Def.GAMEVRESION == 20000 && triggerParams != null) {
            for (TriggerParam i : triggerParams) {
                if (i != null) {
                    return i.uSpellId;
                }
            }
        }
        return triggerSpellId;
    }

    /**
     * Returns {0} when there are no params or the array is empty; a null element gives 0, as
     * getTriggerSpellId skips it.
     */
    public int[] getTriggerSpellIds() {
        int[] res = { 0 };
        if (triggerParams != null) {
            res = new int[triggerParams.length];
            for (int i = 0, n = triggerParams.length; i < n; i++) {
                res[i] = triggerParams[i] == null ? 0 : triggerParams[i].uSpellId;
            }
            if (res.length <= 0) res = new int[] { 0 };
        }
        return res;
    }

    public void setTriggerSpellId(int triggerSpellId) {
        this.triggerSpellId = triggerSpellId;
    }

    short spellCasterChrId;
    byte triggerSpellCnt;
}
