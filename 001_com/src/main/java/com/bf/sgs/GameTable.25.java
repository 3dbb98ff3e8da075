package com.bf.sgs;

import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseMultiCard;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;

// Shared table state and helper queries about the current actions, seats, players and
// selected cards, plus the functions that send multi-card and play-card packets.
public class GameTable implements GLSurfaceView.Renderer {
    boolean m_shouqiFlag;
    public static UI_CommonSkillUi mTunTian;
    public static Vector<Action> m_actions;
    static Player[] Players = new Player[7];
    public static Player m_me;

    static int m_emperorID;
    static byte m_mySeat;
    public static int GetEmperorID() {
        return m_emperorID;
    }
    static PlayCard[] m_otherCardList;
    static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();
    static Vector<Player> selPlayers= new Vector<Player>();

    public static Vector<PlayCard> m_hand = new Vector<PlayCard>();
    int disCardCount;
    public UI_SpellHandCard m_spellHandCard;
    /**
     * Returns the spell of the first equipped type-3 card, but only while a weapon is selected.
     */
    static Spell GetSelectWeapSpell() {
        Spell spell=null;
        Player player = GetPlayer(m_mySeat);
        if(player == null || !IsMyWeaponSelected())return spell;
        for(int i = 0; i < player.m_equipCardList.size(); i++) {
            PlayCard pCard = player.m_equipCardList.elementAt(i);
            if(pCard!=null && pCard.GetType() == 3) {
                   spell=pCard.GetSpell();
                return  spell;
            }
        }
        return spell;
    }
    // Spell of the first character skill button that is currently pressed
    static Spell GetSelectedCharacterSpell() {
        Spell spell = null;
        if (m_me != null && mSpellBtns != null) {
            for (SpellButton btn : mSpellBtns) {
                if (btn != null && btn.getState() == 1) {
                    spell = btn.mSpell;
                    return spell;
                }
            }
        }
        return spell;
    }
    public static int GetSelectHandCardCount() {
        int count = 0;
        if (m_me.m_handCardList.size() == 0) return 0;
        for (int i = 0; i < m_me.m_handCardList.size(); i++) {
            if (m_me.m_handCardList.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;

    }
    public static int GetSelectSpellCardCount() {

        if(m_hand.size()==0)return 0;
        int count = 0;
        for (int i = 0; i < m_hand.size(); i++) {
            if (m_hand.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts selected spell-hand cards only while a character skill button is pressed, otherwise
     * 0.
     */
    public static int GetSelectTianCardCount() {
        Spell spell=GetSelectedCharacterSpell();
        if(spell==null)return 0;
            return GetSelectSpellCardCount();
    }
    public static PlayCard GetSelectTianCard() {
        return GetSelectedSpellCard(1);
    }
    public static int GetTunTianCount() {
        int b=0;
        if(mTunTian!=null){
            b=mTunTian.m_cl.getCardNum();
        }
        return b;
    }

    /**
     * idx is 1-based. GetSelectedHandCard(1) returns the first selected hand card, and idx 0 or a
     * value above the selection count returns null.
     */
    public static PlayCard GetSelectedHandCard(int idx) {

        for (int i = 0; i < m_me.m_handCardList.size(); i++) {

            if (m_me.m_handCardList.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return  m_me.m_handCardList.elementAt(i);
                }
            }
        }

        return null;
    }
    /**
     * Same 1-based lookup over m_hand instead of the player's hand card list.
     */
    public static PlayCard GetSelectedSpellCard(int idx) {

        for (int i = 0; i < m_hand.size(); i++) {

            if (m_hand.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return  m_hand.elementAt(i);
                }
            }
        }

        return null;
    }

    public static int GetSelectEquipCardCount() {
        int count = 0;
        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                count++;
            }
        }
        return count;
    }

    /**
     * 1-based lookup over selected equipment. Empty equipment slots are null and are skipped
     * without using up an index.
     */
    public static PlayCard GetSelectEquipCard(int idx) {

        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                idx--;
                if (idx == 0) {

                    return m_me.m_equipCardList.elementAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Same as GetSelectEquipCard, but weapons (type 3) are never counted, so idx numbers only the
     * selected non-weapon equipment.
     */
    public static Card GetSelectEquipCard2(int idx) {

        for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
            if(m_me.m_equipCardList.elementAt(i) == null) continue;
            if (m_me.m_equipCardList.elementAt(i).m_isSel && m_me.m_equipCardList.elementAt(i).type != 3) {
                idx--;
                if (idx == 0) {

                    return  (Card)m_me.m_equipCardList.elementAt(i);
                }
            }
        }

        return null;
    }

    public static int GetDistance(int seatId1, int seatId2) {
        Player p1 = GetPlayer(seatId1);
        Player p2 = GetPlayer(seatId2);
        // Missing or non-real players give 100, a value large enough to put them out of any range
        // check.
        if(p1 == null || p2 == null || !p1.IsRealPlayer() || !p2.IsRealPlayer()) {
            return 100;
        }

        if(seatId1 == seatId2)

            return 0;

        int dis;
        // FenXun state: distance to the chosen seat is always 1
        Player.State st = (Player.State_FenXun) p1.GetStateByType(110, true);
        if(st != null) {
            Player.State_FenXun stFx = (Player.State_FenXun)st;
            if(stFx.getFenXunSeat() == seatId2) {
                return 1;
            }
        }

        int leftDis = 0;
        int rightDis = 0;
        int tempSeatId = seatId1;
        // Counts hops clockwise from seatId1 to seatId2, skipping seats with no real player.
        // GetNextUnDeadSeatId returns -1 when no other real player exists, so this loop only ends
        // if seatId2 is reachable.
        while(tempSeatId != seatId2) {
            tempSeatId = GetNextUnDeadSeatId(tempSeatId);
            rightDis++;
        }

        // Counts the opposite direction by walking from seatId2 back around to seatId1. The
        // shorter of the two walks is the base distance, e.g. 5 live seats with 1 hop one way and
        // 4 the other gives 1.
        tempSeatId = seatId2;
        while(tempSeatId != seatId1) {
            tempSeatId = GetNextUnDeadSeatId(tempSeatId);
            leftDis++;
        }

        if(leftDis > rightDis) {
            dis = rightDis;
        } else {
            dis = leftDis;
        }
        // Horse equipment is added after the shorter walk is picked: the attacker's range item and
        // the defender's range item both change the result.
        if(p1 != null && p2 != null) {
            dis += p1.GetAttHorseRange();
            dis += p2.GetDefHorseRange();
        }
        // Spell state 108 overrides everything computed above, including horses, and forces
        // distance 1 to the seat stored as its result.
        if (p1.IsPlayerStateOpen(108)){
            if (p2.GetSeatID() == p1.getPlayStateResult(108)){
                dis=1;
            }
        }
        return dis;
    }
    /**
     * Counts m_me separately because GetPlayer serves the own seat from m_me rather than from
     * Players.
     */
    public static int GetSelectPlayerCount() {
        int re = 0;
        if(m_me.m_isSel) re++;
        for(int i = 0; i < Players.length; i++) {
            if(Players[i] != null && Players[i].m_isSel)
                re++;
        }

        return re;
    }
    /**
     * idx is 1-based into selPlayers. It returns -1 when the list is empty or idx is too large.
     * idx 0 or a negative idx still fails on elementAt.
     */
    public static int GetSelectPlayerSeatId(int idx) {

        if(selPlayers.size()>0){
            if(idx<=selPlayers.size()){
                return selPlayers.elementAt(idx-1).m_seatId;
            }
        }
        return -1;
    }

    public static int GetNextUnDeadSeatId(int seatId) {
        int nextSeatId = seatId;
        int destSeatID = -1;

        while(true) {
            // Seats wrap from 7 back to 0, so eight seat ids are walked even though Players holds
            // seven entries. The walk stops after one full circle back to the starting seat and
            // returns -1 when no other real player is found.
            if(nextSeatId == 7) {
                nextSeatId = 0;
            } else {
                nextSeatId += 1;
            }

            Player p = GetPlayer(nextSeatId);
            if(p != null && p.IsRealPlayer()) {
                destSeatID = nextSeatId;
                break;
            }

            if(nextSeatId == seatId) {
                break;
            }
        }
        return destSeatID;
    }
    /**
     * Players and m_me are counted separately. This uses m_isDead, while distance checks use
     * IsRealPlayer instead.
     */
    public static int GetUnDeadPlayerCount(){
        int playerCount = 0;
        for(int i = 0; i < 7; i++) {
            if(Players[i] != null && !Players[i].m_isDead)
                playerCount++;
        }
        if(m_me != null && !m_me.m_isDead) {
            playerCount++;
        }
        return playerCount;
    }
    //是否满足确定按钮激活条件
    boolean buttonAble = true;
    public boolean timeFlag;
    /**
     * Sets buttonAble, the enable state of the confirm button. It only evaluates while a timer is
     * running, either timeFlag or the YGBH countdown, and while m_shouqiFlag is off.
     */
    synchronized void IsConfirmPlayActive() {
        Spell pSpell;
        if (m_me == null) {
            return;
        }
        if (!m_shouqiFlag) {
            if (timeFlag || (m_me.bYGBHShow && m_me.YGBHRestTime > 0))
            {
                Vector<Action> actions = GetAction();
                // With no pending action, the spell source is picked in priority order: pressed
                // skill button, selected weapon, shown spell hand card, then the selected hand
                // cards.
                if (actions.isEmpty()) {
                    PlayCard pCard;
                    pSpell = GetSelectedCharacterSpell();
                    if (pSpell == null) {
                        pSpell = GetSelectWeapSpell();
                    }
                    if(pSpell == null) {
                        if (m_spellHandCard != null && m_spellHandCard.isShow()) {
                            pSpell = m_spellHandCard.m_spell;
                        }
                    }
                    if(pSpell == null) {
                        // buttonAble ends as the result for the last non-null card checked. Any
                        // playable selected card returns true at once.
                        for (PlayCard card : m_me.m_handCardList) {
                            pCard = card;

                            if (pCard != null){
                                if (pCard.m_isSel) {
                                    // A selected type-3 card enables the button unless its color
                                    // is 0 while the player holds character spell 301. In that
                                    // case it falls through to the card's own spell check.
                                    if (pCard.GetType() == 3 ) {
                                        if(pCard.GetColor() != 0 || m_me.GetCharacterSpell(301) == null) {
                                            buttonAble = true;
                                            return;
                                        }
                                    }

                                    pSpell = pCard.GetSpell();
                                    if (pSpell != null && pSpell.CanPlayAble()) {
                                        buttonAble = true;
                                        return;
                                    }
                                    buttonAble = false;
                                } else {
                                    buttonAble = false;
                                }
                            }

                        }
                    }
                    else
                    {
                        if (pSpell.CanPlayAble()) {
                            buttonAble = true;
                        } else {
                            buttonAble = false;
                        }

                    }
                } else {
                    boolean m_isDisEqu = false;
                    GraphicsUtil.pt("sss");
                    // Discard action (type 7). With spellId 0 any nonzero selection enables the
                    // button. Otherwise the selection must match disCardCount exactly. Equipment
                    // counts only when the action allows equipment discards.
                    if (m_actions.lastElement().m_type == 7) {
                        Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
                        if (pAc != null) {
                            m_isDisEqu = pAc.isDisEq;
                        }
                        // m is a byte and wraps past 127 selected cards.
                        byte m = 0;
                        if (m_isDisEqu) {
                            for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
                                if (m_me.m_equipCardList.elementAt(i).m_isSel) {
                                    m++;
                                }
                            }
                            for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
                                if (m_me.m_handCardList.get(i).m_isSel) {
                                    m++;
                                }
                            }
                        } else {
                            for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
                                if (m_me.m_handCardList.get(i).m_isSel) {
                                    m++;
                                }
                            }
                        }
                        if (((Action) m_actions.lastElement()).m_spellId == 0)
                        {
                            if (m > 0) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        } else {
                            if (m == disCardCount) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        }
                    } else if (m_actions.lastElement().m_type == 15) {
                        Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
                        if (pTouchAc.m_spellId == 308 || pTouchAc.m_spellId == 309)
                        {
                            // For spells 308 and 309 in phase param 1, one target player must be
                            // selected per chosen spell card, and at least one card must be
                            // chosen.
                            if (pTouchAc.param == 1) {
                                if (m_spellHandCard != null && UI_SpellHandCard.GetSelectSpellCardCount() > 0 && UI_SpellHandCard.GetSelectSpellCardCount() == GameTable.GetSelectPlayerCount()) {
                                    buttonAble = true;
                                } else {
                                    buttonAble = false;
                                }
                                return;
                            }
                        }
                        if (pTouchAc.m_spellId == 434 || pTouchAc.m_spellId == 704) {
                            Spell kkwySpell = SpellDatParser.getSpell(pTouchAc.m_spellId);
                            buttonAble = kkwySpell.CanPlayAble();
                            return;
                        }
                        if (pTouchAc.m_spellId == 81 || pTouchAc.m_spellId == 469 || pTouchAc.m_spellId == 713) {
                            buttonAble = true;
                            return;
                        }
                        if(pTouchAc.m_spellId == 2100 && pTouchAc.m_spellType == 24){
                            Spell pSpell2 = null;
                            pSpell2=SpellDatParser.getSpell(pTouchAc.m_spellId);
                            buttonAble=pSpell2.CanPlayAble();
                            return;
                        }
                        pSpell = GetSelectedCharacterSpell();
                        if(pSpell == null) {
                            pSpell = GetSelectWeapSpell();
                        }
                        // A shown spell hand card overrides any skill or weapon spell picked just
                        // above. In the no-action branch it is only used when nothing else was
                        // found.
                        if (m_spellHandCard != null && m_spellHandCard.isShow()) {
                            pSpell = m_spellHandCard.m_spell;
                        }
                        if (pSpell != null) {
                            if (pSpell.CanPlayAble()) {
                                buttonAble = true;
                            } else {
                                buttonAble = false;
                            }
                        } else if (pTouchAc.m_spellType == 22
                                || pTouchAc.m_spellType == 32
                                || pTouchAc.m_spellType == 33) {
                            buttonAble = true;
                        } else if (pTouchAc.m_spellId == 405||pTouchAc.m_spellId == 138) {
                            buttonAble = true;
                        } else {
                            // Fallback to the triggering spell's rule. If that spell cannot be
                            // found, buttonAble keeps its previous value.
                            pSpell = SpellDatParser.getSpell(pTouchAc.getTriggerSpellId());
                            if (pSpell != null) {
                                if (pSpell.CanPlayAble()) {
                                    buttonAble = true;
                                } else {
                                    buttonAble = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The own seat always resolves to m_me. Any other seat is found by searching Players for a
     * matching m_seatId, since the array index is not the seat number.
     */
    public static Player GetPlayer(int seat) {
        if(seat < 0) return null;
        Player player;
        if(seat == m_mySeat) {
            player = m_me;
        }
        else {
            player = null;
            for(int i = 0; i < Players.length; i++) {
                if(Players[i] != null && Players[i].m_seatId == seat) {
                    player = Players[i];
                    break;
                }
            }
        }
return player;
    }
    /**
     * Returns the index into Players, or 7 for the own seat, a negative seat or an unknown seat. 7
     * is one past the last array slot.
     */
    public int GetPlayerId(int seat) {
        if(seat < 0) return 7;
        int id = 7;
        if(seat == m_mySeat) {
            id = 7;
        }
        else {
            for(int i = 0; i < Players.length; i++) {
                if(Players[i] != null && Players[i].m_seatId == seat) {
                    id = i;
                    break;
                }
            }
        }

        return id;
    }
    public static boolean AmITarget(int acIdx){
        return IsTarget(acIdx, m_mySeat);
    }
    public static boolean HasCard(int cardId){
        for(int i = 0; i < m_otherCardList.length; i++) {
            if(m_otherCardList[i] != null && m_otherCardList[i].GetCardId() == cardId) {
                return true;
            }
        }
        return false;
    }
    public static boolean HasShaEffectAction(int idx){
        if(idx < 0 || idx > m_actions.size() - 1) {
            return false;
        }
        Action pAction = m_actions.elementAt(idx);
        GraphicsUtil.pt("isshancanuse4"+pAction.GetType());
        // Only spell-effect actions (type 15) whose effect id is in this set count as needing a
        // dodge response. All other actions return false.
        if(pAction.GetType() == 15) {
                Action_SpellEffect effectAc = (Action_SpellEffect)m_actions.elementAt(idx);
            GraphicsUtil.pt("isshancanuse7"+effectAc.GetEffectSpellId());
            switch (effectAc.GetEffectSpellId()){
                case 1:
                case 27:
                case 32:
                case 33:
                case 73:
                    GraphicsUtil.pt("isshancanuse5");
                    return true;
            }
        }
        return false;

    }
    public static boolean HasActionSpell(int idx, int type, int spellId){
        if(idx < 0 || idx >= m_actions.size()) {
            return false;
        }

        if(m_actions.elementAt(idx).GetType() != type) {
            return false;
        }

        if(type == 15) {
            Action_SpellEffect pAc = (Action_SpellEffect)m_actions.elementAt(idx);

            if(pAc == null) return false;
            // A single trigger id is compared directly. With several ids, any one of them matching
            // is enough.
            if(pAc.getTriggerSpellIds().length == 1) {
                if(pAc.getTriggerSpellId() == spellId) {
                    return true;
                }
            } else {
                for(int i = 0; i < pAc.getTriggerSpellIds().length; i++) {
                    if(pAc.getTriggerSpellIds()[i] == spellId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    public static boolean HasAction(int idx, int type, int spellId){
        if(idx < 0 || idx >= m_actions.size()) {
            return false;
        }

        if(m_actions.elementAt(idx).GetType() != type) {
            return false;
        }

        // spellId -1 matches any action of the given type. Type 10 also matches any spell id.
        if(spellId == -1) {
            return true;
        }

        switch (type) {
            case 1: {
                Action_PlayCard pAc = (Action_PlayCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 3: {
                Action_UseCharacterSkill pAc = (Action_UseCharacterSkill)m_actions.elementAt(idx);
                if(pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 7: {
                Action_DisCard pAc = (Action_DisCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.m_spellId == spellId) {
                    return true;
                }
            }
            break;
            case 10:
                return true;
            case 13: {
                Action_AskForCard pAc = (Action_AskForCard)m_actions.elementAt(idx);
                if(pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 14: {
                Action_SpellTouch pAc = (Action_SpellTouch)m_actions.elementAt(idx);
                GraphicsUtil.pt("spellId"+spellId+pAc.GetTouchSpellId());
                if(pAc != null && pAc.GetTouchSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 15: {
                Action_SpellEffect pAc = (Action_SpellEffect)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetEffectSpellId() == spellId) {
                    return true;
                }
            }
            break;
            case 16: {
                Action_ShowPlayCard pAc = (Action_ShowPlayCard)m_actions.elementAt(idx);
                if(pAc != null && pAc.GetSpellId() == spellId) {
                    return true;
                }
            }
            break;
            default:
                break;
        }

        return false;
    }
    public static boolean IsMyWeaponSelected() {

        Player player = GetPlayer(m_mySeat);
        if(player != null) {
            for(int i = 0; i < m_me.m_equipCardList.size(); i++) {
                // Walks m_me's equipment after checking GetPlayer for the own seat. Unlike the
                // other equipment queries, null slots are not skipped here.
                if((m_me.m_equipCardList.elementAt(i)).type == 3) {
                    if((m_me.m_equipCardList.elementAt(i)).m_isSel) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }
    /**
     * What counts as targeted depends on the action type. Play-card and skill actions check only
     * the first destination. Touch and discard actions check the source seat. Ask actions check
     * the asked seat. Types 10 and 11 target everyone.
     */
    public static boolean IsTarget(int acIdx, int seatId) {
        if(acIdx < 0 || acIdx >= m_actions.size()) {
            return false;
        }

        Player player = GetPlayer(seatId);
        if(player == null) {
            return false;
        }

        Action ac = (Action)m_actions.elementAt(acIdx);
        if(ac == null) {
            return false;
        }
        if(ac.GetType() == 1) {
            Action_PlayCard acPlayCard = (Action_PlayCard)ac;
            PlayCard playCard = new PlayCard(ac.GetCardId());
            Vector<Integer> destIds = 	acPlayCard.GetDestSeatIdList();
            if(!destIds.isEmpty() && destIds.elementAt(0) == seatId) {
                return true;
            }
        } else if(ac.GetType() == 3) {
            Action_UseCharacterSkill pCSAc = (Action_UseCharacterSkill)ac;
            Vector<Integer> destIds = pCSAc.GetDestSeatIdList();
            if(!destIds.isEmpty() && destIds.elementAt(0) == seatId) {
                return true;
            }
        } else if(ac.GetType() == 14) {
            Action_SpellTouch pAc = (Action_SpellTouch)ac;
                if(pAc.GetSrcSeatId() == seatId) {
                    return true;
                }

        } else if(ac.GetType() == 15) {
            GraphicsUtil.pt("isshancanuse9");

            Action_SpellEffect pAc = (Action_SpellEffect)ac;
            return pAc.isTarget(seatId);
        } else if(ac.GetType() == 10) {
            return true;
        }else if(ac.GetType() == 11) {
            return true;
        } else if(ac.GetType() == 13) {

                if(ac.GetAskDestSeatId() == seatId) {
                    return true;
                }

        } else if(ac.GetType() == 7) {

                if(seatId == ac.GetSrcSeatId()) {
                    return true;
                }
        }
        return false;
    }
    public static void SendUseMultiCard(MsgUseMultiCard msg) {
        // Packet layout: source seat byte, card count byte, destination count byte, then (cardCnt
        // + destCnt) shorts of two bytes each from msg.data. Example: 2 cards and 1 target give 3
        // + 3*2 = 9 bytes.
        byte[] p = new byte[3 + (msg.cardCnt + msg.destCnt) * 2];
        int index = 0;
        p[index++] = (byte)msg.srcSeatId;
        p[index++] = (byte)msg.cardCnt;
        p[index++] = (byte)msg.destCnt;
        GraphicsUtil.insertShortArray(msg.data, p, index);
        GraphicsUtil.pt("tao send succ");
        SendPacket(p, 21211);
    }

    public static void SendPlayCard(MsgGameUsePlayCard msg) {
        // Packet layout: source seat byte, card id as a two-byte short, destination count byte,
        // parameter count byte, then one byte per destination seat. Example: 2 targets give 2 + 5
        // = 7 bytes. Parameter bytes are counted in the header but get no room here.
        byte[] p = new byte[msg.destCount + 5];
        int index = 0;
        p[index++] = (byte)msg.srcSeatId;
        index = GraphicsUtil.insertShortToPack(msg.cardId, p, index);
        p[index++] = (byte)msg.destCount;
        p[index++] = (byte)msg.paramCnt;
        // With no destinations the packet ends after the parameter count byte.
        if(msg.destCount != 0) {
            GraphicsUtil.insertByteArray(msg.destSeatId, p, index);
        }
        SendPacket(p, 21210);
        // The loop index is a byte, so it wraps to negative past 127 and never ends on a packet of
        // 128 bytes or more.
        for(byte i=0;i<p.length;i++){

            GraphicsUtil.pt(i+"i"+p[i]);

        }
    }
}
