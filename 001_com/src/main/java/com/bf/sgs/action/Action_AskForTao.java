/*
 * Action with type code 10 that collects each seat's answer to a peach request, for up to eight
 * seats. Row i of m_reply holds seat i's reply type in slot 0 and up to three card ids in slots 1
 * to 3, with -1 marking a free slot. SetSeatReply fills the table and the GetSeatReply methods
 * read it back, returning NO_REPLY, 0 or -1 for seats outside 0 to 7.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

/// <summary>
//询问桃
/// </summary>

public class Action_AskForTao extends Action {

    public static int NO_REPLY = 0;
    public static int REPLY_NOT = 1;
    public static int REPLY_TAO = 2;

    int m_destSeatId;
    int m_hp;
    int m_IncHp;
    int m_murderSeatId;

    int[][] m_reply = new int[8][4];
    int m_replyCount;
    boolean m_over;

    public Action_AskForTao() {
        m_type = 10;
        for (int i = 0; i < 8; i++) {
            m_reply[i][0] = NO_REPLY;
            m_reply[i][1] = -1;
            m_reply[i][2] = -1;
            m_reply[i][3] = -1;
        }
        m_over = false;
        m_hp = 0;
    }

    public void SetHpForHelp(int nHp) {
        m_hp = nHp;
    }

    public int GetHpForHelp() {
        return m_hp;
    }

    /**
     * A card id of 0 or -1 records a refusal; any other id sets REPLY_TAO and goes into the first
     * free slot, and a fourth card is dropped. For seat 2, ids 57 then 60 leave {REPLY_TAO, 57,
     * 60, -1}.
     */
    void SetSeatReply(int seatId, int cardId) {
        if (seatId < 0 || seatId >= 8) {
            return;
        }
        if ((cardId == 0) || (cardId == -1)) {
            m_reply[seatId][0] = REPLY_NOT;
        } else {
            m_reply[seatId][0] = REPLY_TAO;
            for (int i = 1; i < 4; i++) {
                if (m_reply[seatId][i] == -1) {
                    m_reply[seatId][i] = cardId;
                    break;
                }
            }
        }
    }

    public int GetSeatReplyType(int seat) {
        if (seat < 0 || seat >= 8) {
            return NO_REPLY;
        }
        return m_reply[seat][0];
    }

    /**
     * A later refusal overwrites the type but keeps the stored ids, and the count then reads 0.
     */
    public int GetSeatReplyTaoCnt(int nSeatId) {
        int nCount = 0;
        if (nSeatId < 0 || nSeatId >= 8) {
            return nCount;
        }

        if (m_reply[nSeatId][0] != REPLY_TAO) {
            return nCount;
        }

        for (int i = 1; i < 4; i++) {
            if (m_reply[nSeatId][i] != -1) nCount++;
        }
        return nCount;
    }

    /**
     * nID is a slot index from 1 to 3, not from 0.
     */
    public int GetSeatReplyTaoId(int nSeatId, int nID) {
        if (nSeatId < 0 || nSeatId >= 8)
            return -1;

        if (nID < 1 || nID >= 4)
            return -1;

        if (m_reply[nSeatId][0] != REPLY_TAO)
            return -1;

        return m_reply[nSeatId][nID];
    }

    public int GetReplyCount() {
        return m_replyCount;
    }

    public void SetOver(boolean over) {
        m_over = over;
    }

    public boolean IsOver() {
        return m_over;
    }

    int GetMurderSeatId() {
        return m_murderSeatId;
    }

    public void SetMurderSeatId(int murderid) {
        m_murderSeatId = murderid;
    }

    int GetIncHp() {
        return m_IncHp;
    }

    @Override
    public void SetDestSeatId(int id) {
        m_destSeatId = id;
    }

    @Override
    public int GetDestSeatId() {
        return m_destSeatId;
    }
}
