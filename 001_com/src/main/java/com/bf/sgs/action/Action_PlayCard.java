/*
 * Skill action with type code 1 that adds a single card id to the inherited spell id and targets.
 */
package com.bf.sgs.action;

/// <summary>
//出牌或出牌了
/// </summary>

public class Action_PlayCard extends Action_UseSkill {
    int m_cardId;

    public Action_PlayCard() {
        m_type = 1;
    }

    public void SetCardId(int cardId) {
        m_cardId = cardId;
    }

    int GetCardId() {
        return m_cardId;
    }
}
