/*
 * Represents one playable card: its suit, rank, image id and bound Spell, plus display flags and
 * parsed grade and special data. The card formats its own text and draws itself through CardUi or
 * GraphicsUtil. CanUse decides whether the local player may pick the card right now. It checks the
 * latest entry of the GameTable action stack, the player's character spells and states, and the
 * game state, then falls back to the bound spell's CanUse. CastSpell follows with the matching
 * path: a Sha cast for the 301/404 conversions, a MsgGameUsePlayCard for unequipped equipment
 * types, or the bound spell's own CastSpell.
 */
package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.ui.CardUi;

import java.util.Random;
import java.util.Vector;

/**
 * The fields m_id, type and m_imageName are not declared here and come from Card.
 */
public class PlayCard extends Card {
    public boolean m_isSel = false;
    public boolean m_isLight = true;
    public boolean m_isAllot = false;
    public int action = 0;
    public String charId = "";
    public String toCharId = "";
    /**
     * index is set only by setGrade; spellId only by setCardInfo, and it is separate from the
     * bound spell's id that GetSpellId returns.
     */
    public int x1, x2, m_ghId, spd, index, spellId;
    public int m_aph;
    public boolean m_back = false;
    public boolean m_vis, m_timeFlag, m_isDark=false,m_hasRotate=false;
    public String[] grade;
    public String specials;
    public int m_time;
    /**
     * m_color 0 and 1 are the red suits (hearts and diamonds in getColor), 2 is spades and 3 is
     * clubs. m_number runs 1 to 13, from A to K.
     */
    int m_number, m_color;
    
    public int m_imgId; // 图片id
    Spell m_spell; // 对应的招式

    public PlayCard(int mId) {
        super(mId);
    }

    /**
     * charId is reset to "" for a null actor, but toCharId keeps whatever it held before when
     * _toCharacter is null.
     */
    public void setCardInfo(int _action, Player _character, Player _toCharacter, int _spellId){
    	action = _action;
    	if(_character != null){
		charId = _character.GetCharacterName();
    	} else {
    		charId = "";
    	}
    	
    	if(_toCharacter != null){
		toCharId = _toCharacter.GetCharacterName();
    	}
		spellId = _spellId;
    }
    
    public int GetNum() {
        return m_number;
    }

    public int GetColor() {
        return m_color;
    }

    public boolean IsRed() {
        return m_color == 0 || m_color == 1;
    }

    public int GetType() {
        return type;
    }

    /**
     * Joins suit name, rank text and image name, so m_color 0 with m_number 1 gives "红桃A【name】". A
     * rank outside 1 to 13 adds nothing, and a color outside 0 to 3 gives "无色".
     */
    public String getFullName() {
        return (getColor() + getNum() + "【" + getName() + "】");
    }

    public String getName() {
        return m_imageName;
    }

    public String getColor() {
        String str;

        switch (m_color) {
            case 0:
                str = "红桃";
                break;
            case 1:
                str = "方块";
                break;
            case 2:
                str = "黑桃";
                break;
            case 3:
                str = "梅花";
                break;
            default:
                str = "无色";
                break;

        }
        return (str);
    }

    public String getNum() {
        String str;

        switch (m_number) {
            case 1:
                str = "A";
                break;
            case 2:
                str = "2";
                break;
            case 3:
                str = "3";
                break;
            case 4:
                str = "4";
                break;
            case 5:
                str = "5";
                break;
            case 6:
                str = "6";
                break;
            case 7:
                str = "7";
                break;
            case 8:
                str = "8";
                break;
            case 9:
                str = "9";
                break;
            case 10:
                str = "10";
                break;
            case 11:
                str = "J";
                break;
            case 12:
                str = "Q";
                break;
            case 13:
                str = "K";
                break;
            default:
                str = "";
                break;

        }
        return (str);
    }

    /**
     * Each of the four slots holds a comma-separated list of ints that getGrade picks from.
     */
    public void setGrade(int id, String v1, String v2, String v3, String v4) {
        index = id;
        grade = new String[4];
        grade[0] = v1;
        grade[1] = v2;
        grade[2] = v3;
        grade[3] = v4;

    }

    public void setSpecials(String value) {
        specials = value;
    }

    /**
     * Returns the value paired with key a, or 0 when no key matches. With the sample "81,-2_91,1",
     * a=91 yields 1 and a=5 yields 0. specials must already be set, and every "_" entry must be
     * "int,int".
     */
    public int getSpecials(int a) {
        int result = 0;
        String[][] tmp;
        String[] tmp1;
        // 81,-2_91,1
        tmp1 = specials.split("_");
        tmp = new String[tmp1.length][2];
        for (int i = 0; i < tmp1.length; i++) {
            tmp[i] = tmp1[i].split(",");
        }

        for (int i = 0; i < tmp1.length; i++) {

            if (a == Integer.parseInt(tmp[i][0])) {
                result = Integer.parseInt(tmp[i][1]);
                break;
            }
        }
        return result;
    }

    /**
     * Index a must be 0 to 3 and setGrade must have run. Slot "3,7" yields 3 or 7 at random,
     * because only the first two entries can be picked, so each slot needs at least two values.
     */
    public int getGrade(int a) {
        int result = 0;
        Random rad=new Random();
        if (a > 3) {
            return result;
        }
        String[] cc;
        if(grade[a]==null){
        	return result;
        }
        cc = grade[a].split(",");
        if(cc.length!=0&&cc!=null){// 随机取一个可用的grade
            result = Integer.parseInt(cc[rad.nextInt(2)]);
        }
        return result;
    }

    public int getIndex() {
        return index;
    }

    public void setType(int type2) {
        type = type2;
    }

    public void setNum(int value) {
        m_number = value;
    }

    public void setSpell(Spell pSpell) {
        m_spell = pSpell;
    }

    public void setColor(int value) {
        m_color = value;
    }

    public void setImgId(int imgId) {
        m_imgId = imgId;
    }

    /**
     * Returns 0 when no spell is bound.
     */
    public int GetSpellId() {
        return m_spell != null ? m_spell.m_id : 0;
    }

    Spell GetSpell() {
        Player mMe = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (mMe != null && mMe.HasHandCardByCardId(m_id) && ((mMe.GetCharacterSpell(301) != null && m_color == 0) || (mMe.GetCharacterSpell(404) != null
                && GetSpellId() == 82 && new Spell_Sha(1).CanUse()))) {
            return new Spell_Sha(1);
        }

        return m_spell;
    }

    public String pt() {
        String s = m_id + ",color " + m_color + " Num  " + m_number
                + "m_imgId" + m_imgId + "\n";
        return s;
    }

    public void draw(int i, int j) {
        CardUi.drawCard(m_color, m_number, m_imgId, i, j);
    }
    /**
     * A card with m_id 0 is drawn from image m_imgId + 154 with image 1356 laid over it, offset by
     * 2 scaled units. Every other card goes through CardUi.
     */
    public void draw(float i, float j) {
    	if(m_id == 0){
    		GraphicsUtil.drawImage(m_imgId + 154,i,j);
    		GraphicsUtil.drawImage(1356,GraphicsUtil.ToScaled(2.0F)+i,GraphicsUtil.ToScaled(2.0F)+j);
    	} else {
    		CardUi.drawCard(m_color, m_number, m_imgId, i, j);
    	}
        
    }

    /**
     * aph is passed through to CardUi as the draw alpha.
     */
    public void draw(int aph, int i, int j) {
        CardUi.drawCard(aph, m_color, m_number, m_imgId, i, j);
    }

    /**
     * Checks run in a fixed order: a missing or dead player, then the Sha conversion, then the
     * state-105 color rule, then the last action on the stack, then the game state. The first
     * check that decides wins, so moving a block changes the outcome. Each HasAction and
     * HasActionSpell call looks at index size()-1, the newest action.
     */
    boolean CanUse() {
        boolean result = false;
        Vector<Action> mActions = GameTable.GetAction();
        Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (pMe == null || pMe.IsDead()) {
            return result;
        }

        if (pMe.HasHandCardByCardId(m_id) && (((m_color == 0 && pMe.GetCharacterSpell(301) != null)
                && !GameTable.HasAction(mActions.size() - 1, 15, 407)
                && !GameTable.HasAction(mActions.size() - 1, 7, 315)
                && !GameTable.HasAction(mActions.size() - 1, 7, 127)
                && !GameTable.HasAction(mActions.size() - 1, 7, 137)
                && !GameTable.HasActionSpell(mActions.size() - 1, 15, 28))
                || (pMe.GetCharacterSpell(404) != null && GetSpellId() == 82
                && !GameTable.isSpellBtnSelected(403) && !GameTable.HasAction(mActions.size() - 1, 7, 127)
                && !GameTable.HasAction(mActions.size() - 1, 7, 137)
                && !GameTable.HasActionSpell(mActions.size() - 1, 15, 28)))) {
            if (new Spell_Sha(1).CanUse()) {
                if (mActions.isEmpty()) {
                    for (int i = 0; i < 8; i++) {
                        Player player = GameTable.GetPlayer(i);
                        if (player == null || player.IsDead()) {
                            continue;
                        }

                        if (player.GetSeatID() != GameTable.GetMySeatId()) {
                            if (pMe.GetCharacterSpell(301) != null) {
                                player.SetPlayerActive(true);
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }
        // State 105 limits cards by color unless the top action is spell 61, spell 75 or 7/24.
        if (pMe.IsPlayerStateOpen(105)) {
            boolean flag = false;
            if (GameTable.HasActionSpell(mActions.size() - 1, 15, 61)
                    || GameTable.HasAction(mActions.size() - 1, 7, 24)) {
                flag = true;
            }
            if(GameTable.HasActionSpell(mActions.size() - 1, 15, 75)){
            	flag = true;
            }
            if (!flag) {
                if (pMe.IsPlayerStateReslut(105)) {
                    flag = false;
                    if (pMe.GetCharacterSpell(76) != null && this.GetColor() == 2) {
                        flag = true;
                    }
                    if (!flag && pMe.HasHandCardByCardId(m_id) && !IsRed()) {
                        return false;
                    }
                } else {
                    flag = false;
                    if (pMe.GetCharacterSpell(76) != null && this.GetColor() == 2) {
                        flag = true;
                    }
                    if (flag || (pMe.HasHandCardByCardId(m_id) && IsRed())) {
                        return false;
                    }
                }
            }
        }
        // Only the first matching top action decides here. 15/52 and 15/408 ask whether the table
        // holds the card, while the 7/24 group and 15/456 ask whether my hand does.
        if (GameTable.HasAction(mActions.size() - 1, 15, 52)) {
            return GameTable.HasCard(m_id);
        } else if (GameTable.HasAction(mActions.size() - 1, 7, 24)
                || GameTable.HasAction(mActions.size() - 1, 7, 49)
                || GameTable.HasAction(mActions.size() - 1, 7, 315)
                || GameTable.HasAction(mActions.size() - 1, 15, 120)
                || GameTable.HasAction(mActions.size() - 1, 7, 424)) {
            return pMe.HasHandCardByCardId(m_id);
        } else if (GameTable.HasAction(mActions.size() - 1, 15, 408)) {
            return GameTable.HasCard(m_id);
        } else if (GameTable.HasAction(mActions.size() - 1, 7, 127)) {
            // Under 7/127, a color-0 card with spell 301 passes even when it is not in hand. Any
            // other card must be a type-0 card in hand.
            return m_color == 0 && pMe.GetCharacterSpell(301) != null ? true
                    : pMe.HasHandCardByCardId(m_id) && GetType() == 0;
        } else if (GameTable.HasAction(mActions.size() - 1, 15, 456)) {
            return pMe.HasHandCardByCardId(m_id);
        } else if (GameTable.HasAction(mActions.size() - 1, 15, 4063)
                || GameTable.HasAction(mActions.size() - 1, 15, 460)) {
            // The top action is cast to Action_SpellEffect. With spellType 4, any hand card
            // passes. Otherwise the result is false unless the top action is spell 3, in which
            // case the game-state switch decides.
            Action_SpellEffect action = (Action_SpellEffect) mActions.lastElement();
            if (action.m_spellType == 4) {
                return pMe.HasHandCardByCardId(m_id);
            } else if (!GameTable.HasActionSpell(mActions.size() - 1, 15, 3)) {
                return false;
            }
        } else if (GameTable.HasAction(mActions.size() - 1, 15, 434)) {

            return GetType() == 3;
        } else if (GameTable.HasAction(mActions.size() - 1, 15, 705)) {
            // When the selected weapon spell differs from this card's spell, the weapon spell
            // decides. Equipment types 3 to 6 must be equipped and carry spell 27. Anything else
            // falls through to the game-state switch.
            Spell weapSpell = GameTable.GetSelectWeapSpell();
            if (weapSpell != null && GetSpellId() != weapSpell.GetSpellId()) {
                return weapSpell.CanUseCard(this);
            }
            if (this.type == 3 || this.type == 4 || this.type == 5 || this.type == 6) {
                if (!pMe.IsEquipOn(GetCardId())) {
                    return false;
                }
                if (GetSpellId() != 27) {
                    return false;
                }
            }
        } else if (GameTable.HasAction(mActions.size() - 1, 7, 2100)) {
            return GetType() >= 3;
        } else if (GameTable.HasAction(mActions.size() - 1, 7, 108)
                || GameTable.HasAction(mActions.size() - 1, 7, 137)
                || GameTable.HasAction(mActions.size() - 1, 7, 604)
                || GameTable.HasAction(mActions.size() - 1, 7, 213)
                || GameTable.HasAction(mActions.size() - 1, 7, 210)
                || GameTable.HasAction(mActions.size() - 1, 7, 2020)
                || GameTable.HasAction(mActions.size() - 1, 7, 459)) {
            return true;
        } else if (GameTable.HasActionSpell(mActions.size() - 1, 15, 28)) {
            // Under spell 28, only equipped type-3 cards are rejected.
            return GetType() != 3 || !pMe.IsEquipOn(GetCardId()) ? true : false;
        } else if (GameTable.HasActionSpell(mActions.size() - 1, 15, 2050)) {
            return pMe.HasHandCardByCardId(m_id);
        } else if (GameTable.HasActionSpell(mActions.size() - 1, 15, 432)) {
            Action_SpellEffect action = (Action_SpellEffect) mActions.lastElement();
            // param 1 rejects every card. Otherwise the selected character spell decides, and if
            // none is selected the game-state switch takes over.
            if (action.param == 1) {
                return false;
            } else {
                Spell spell = GameTable
                        .GetSelectedCharacterSpell();
                if (spell != null) {
                    return spell.CanUseCard(this);
                }
            }
        } else if (GameTable.HasActionSpell(mActions.size() - 1, 15, 444)) {
            Action_SpellEffect action = (Action_SpellEffect) mActions.lastElement();
            if (!pMe.HasHandCardByCardId(m_id)) {
                return false;
            }
            result = true;
            // param is a bitmask: 1 bars type 0, 2 bars type 1, and 4 bars types 3 to 6. For
            // example, param 5 rejects types 0 and 3 to 6, so a type-1 hand card still passes.
            if ((action.param & 1) != 0 && this.GetType() == 0) {
                result = false;
            }
            if ((action.param & 4) != 0 && (this.GetType() == 4 || this.GetType() == 3
                    || this.GetType() == 5 || this.GetType() == 6)) {
                result = false;
            }
            if ((action.param & 2) != 0 && this.GetType() == 1) {
                result = false;
            }

            return result;
        } else if (GameTable.HasActionSpell(mActions.size() - 1, 15, 445)) {
            Action_SpellEffect action = (Action_SpellEffect) mActions.lastElement();
            if (!pMe.HasHandCardByCardId(m_id)) {
                return false;
            }
            // A nonzero spellType rejects hand cards of the category named by param: type 0, type
            // 1, or the equipment group 3 to 6. With param 4, a type-3 card is refused. With
            // spellType 0, every hand card passes.
            if (action.m_spellType != 0) {
                if (this.GetType() == 0 && action.param == this.GetType()) {
                    return false;
                }
                if ((action.param == 4 || action.param == 3
                        || action.param == 5 || action.param == 6)
                        && (this.GetType() == 4 || this.GetType() == 3
                        || this.GetType() == 5 || this.GetType() == 6)) {
                    return false;
                }
                if (this.GetType() == 1 && action.param == this.GetType()) {
                    return false;
                }


            }

            return true;
        }

        // 根据游戏状态判断
        Spell spell = GameTable
                .GetSelectedCharacterSpell();
        Spell weapSpell;

        // State 2 falls into state 3 when no character spell is selected. State 5 falls into
        // states 6 and 7 when the top action is spell 3. Any case that ends in break goes to the
        // bound-spell fallback below.
        switch (GameTable.GetGameState()) {
            case 1:
                if (spell != null) {
                    return spell.CanUseCard(this);
                }
                break;

            case 2:
                if (spell != null) {
                    return spell.CanUseCard(this);
                }
            case 3:
                if (spell != null) {
                    return spell.CanUseCard(this);
                } else {
                    weapSpell = GameTable
                            .GetSelectWeapSpell();
                    if (weapSpell != null && GetSpellId() != weapSpell.GetSpellId()) {
                        return weapSpell.CanUseCard(this);
                    }
                    // An unequipped equipment card is usable only on my turn with an empty action
                    // stack. An equipped one only with spell 27.
                    if (this.type == 3 || this.type == 4 || this.type == 5 || this.type == 6) {
                        if (!pMe.IsEquipOn(GetCardId())) {
                            return GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && mActions.isEmpty();
                        } else {
                            if (GetSpellId() != 27) {
                                return false;
                            }
                        }
                    }
                }
                break;
            case 4: {
                if (spell != null) {
                    // With selected spell 423, the card's own spell decides through CanUse rather
                    // than CanUseCard.
                    if(spell.GetSpellId()==423){
                    	return m_spell.CanUse();
                    }else{
                    	return spell.CanUseCard(this);
                    	}
                } else {
                    weapSpell = GameTable
                            .GetSelectWeapSpell();
                    if (weapSpell != null && GetSpellId() != weapSpell.GetSpellId()) {
                        return weapSpell.CanUseCard(this);
                    }
                    int type = GetType();
                    if (type == 3 || type == 4 || type == 5 || type == 6) {
                        if (!pMe.IsEquipOn(GetCardId())) {
                            return GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && mActions.isEmpty();
                        } else {
                            if (GetSpellId() != 27) {
                                return false;
                            }
                        }
                    }
                    // Type-1 cards are blocked while my fight-points result is FIGHT_FAIL.
                    if (GetType() == 1
                            && pMe.mQS_FP_result == Player.FightPoints_Result.FIGHT_FAIL) {
                        return false;
                    }
                    // States 111 and 115 copy this card's color and rank onto the spell that
                    // GetSpell returns.
                    if (pMe.IsPlayerStateOpen(111)) {
                        GetSpell().m_color = m_color;
                    }
                    if (pMe.IsPlayerStateOpen(115)) {
                        GetSpell().m_num = this.GetNum();
                    }
                    // Spell ids 2 and 11 take the else branch. There, with character spell 119, a
                    // non-red spell-11 card is checked through CanUseCard, and every other card
                    // through CanUse. Spell 9 uses CanUseCard. Spell 15 goes to the fallback if
                    // already hung on me, and otherwise needs my turn with an empty stack.
                    if (GetSpellId() != 2 && GetSpellId() != 11) {
                        if (GetSpellId() == 9) {
                            return this.m_spell.CanUseCard(this);
                        } else {
                            int id = GetSpellId();
                            if (id == 11 || id == 15) {
                                if (pMe.IsHangOn(id)) {
                                    break;
                                } else {
                                    return GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && mActions.isEmpty() ? this.m_spell.CanUse() : false;
                                }
                            }
                        }
                        break;
                    } else {
                        return ((pMe.GetCharacterSpell(119) != null
                                && GetSpellId() == 11 && !IsRed()) ? this.m_spell
                                .CanUseCard(this) : this.m_spell.CanUse());
                    }
                }
            }

            case 5:
                if (spell != null) {
                    return spell.CanUseCard(this);
                } else if (GameTable.HasAction(mActions.size() - 1,
                        7, -1)
                        && GameTable
                        .AmITarget(mActions.size() - 1)) {
                    return true;
                }
                if (!GameTable.HasActionSpell(mActions.size() - 1,
                        15, 3)) {
                    return false;
                }
            case 6:
            case 7:
                if (spell != null) {
                    return spell.CanUseCard(this);
                }
                // In states 6 and 7, a type-3 card needs spell 27. Other cards use the fallback.
                if (this.type == 3 && GetSpellId() != 27) {
                    return false;
                }
                break;
            default:
                if (spell != null) {
                    return spell.CanUseCard(this);
                }
                break;
        }
        // With no bound spell, "null" is logged and the result stays false.
        if (m_spell == null) {

            GraphicsUtil.pt("null");
        } else {
            result = m_spell.CanUse();
        }
        return result;
    }

    /**
     * The Sha conversion here checks only color 0 with spell 301, or spell 82 with spell 404. It
     * skips the hand and CanUse checks that GetSpell applies, and result stays false on this path.
     */
    public boolean CastSpell() {
        boolean result = false;
        Vector<Action> mActions = GameTable.GetAction();
        Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
        MsgGameUsePlayCard msg;

        if (pMe == null) {
            return result;
        }

        if ((m_color == 0 && pMe.GetCharacterSpell(301) != null)
                || (GetSpellId() == 82
                && pMe.GetCharacterSpell(404) != null)) {
            new Spell_Sha(1).CastSpell();
        } else if ((GetType() == 3 || GetType() == 4 || GetType() == 5 || GetType() == 6) && !pMe.IsEquipOn(m_id) && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && mActions.isEmpty()) {
            msg = new MsgGameUsePlayCard();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.cardId = (short) GetCardId();
            msg.destCount = 0;

            GameTable.SendPlayCard(msg);
            return true;
        } else {
            if (m_spell != null) {
                result = m_spell.CastSpell();
            }
        }

        return result;
    }
}
