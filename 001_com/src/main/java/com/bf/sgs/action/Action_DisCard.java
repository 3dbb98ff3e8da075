/*
 * Action with type code 7 that carries how many cards to discard and an isDisEq flag, which starts
 * false.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

/// <summary>
//弃牌
/// </summary>

public class Action_DisCard extends Action {
    int mDisCardCount = 0;
    public boolean isDisEq;

    public Action_DisCard() {
        m_type = 7;
        isDisEq = false;
    }

    public int GetDisCardCount() {
        return mDisCardCount;
    }

    public void SetDisCardCount(int cnt) {
        mDisCardCount = cnt;
    }
}
