package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.ui.Button;
import com.bf.sgs.xml.Happy1v1Config;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Renderer for the card table; touch handlers below only record a selection or send a choice, and
 * every OnClick* method returns false whatever it does.
 */
public class GameTable implements GLSurfaceView.Renderer {

    public static short cardW = 73;
    public static short cardH = 103;
    public static Player m_me;
    short m_fanJianClor;
    static PlayCard m_otherCardList[];
    public static int sWidth;
    GameButton b_button[];

    Button b_wxkj;
    GameButton[] b_getCardButtons;
    GameButton[] b_getFirst;
    GameButton[] b_guoShowChar;
    GameButton[] b_guoShowCard;
    GameButton[] b_gzSpellButton;
    GameButton[] b_gzzlbh;
    GameButton[] b_gzwxkj;
    GameButton[] b_jiLei;
    GameButton b_jianXiong, b_turnface;
    GameButton b_useButton;
    GameButton[] b_lebuShiShu;
    GameButton b_jiangChi1;
    GameButton b_jiangChi2;
    GameButton btnQiaoShuoTSAdd;
    GameButton btnQiaoShuoTSReduce;
    GameButton[] b_jueDi;
    short buttonPox = 295, buttonPoy = 238;
    byte buttonIndex = 0, buttonIndex2 = 0, buttonIndex3 = 2;
    short buttonOff;
    boolean buttonVis = false;
    boolean buttonAble = true;
    boolean buttonCz = false;
    boolean buttonJc = false;
    boolean buttonDirect = false;
    int buttonGuoIndex;

    boolean isSelectingCountry;

    boolean OnClickDownSpellDialog(int x, int y) {
        if (m_flagSpell) {
            int off;
            // Same overlap rule as OnClickUpSpellDialog; the two must stay identical or a press
            // and its release land on different cards.
            if (d_spellhandCount > 6)
                off = (GraphicsUtil.ToScaled(480.0f) - cardW)
                        / (d_spellhandCount - 1);
            else
                off = cardW;
            byte i;
            for (i = 0; i < d_spellhandCount; i++) {
                // Hand row starts 30 right and 40 below the dialog origin; if rectangles overlap,
                // the last matching index wins because the loop keeps going.
                if (InsideRectangle(x, y, spellPosX + 30 + i * off,
                        spellPosY + 40, cardW, cardH)) {
                    GraphicsUtil.pt("touch sel" + i);
                    d_spellHandSel = i;
                }
            }
            for (i = 0; i < d_spellequipCount; i++) {
                if (InsideRectangle(x, y, spellPosX + 30 + cardW * i,
                        spellPosY + spellOff, cardW, cardH)) {
                    d_spellEquipSel = i;
                    GraphicsUtil.pt("zhuangbei select succ1");
                }
            }

            for (i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++) {
                // Judge cards sit in their own row offset 350 scaled to the right, on the same
                // line as the equipment row (spellOff).
                if (InsideRectangle(x, y, spellPosX + GraphicsUtil.ToScaled(350.0f) + cardW
                                * i, spellPosY + spellOff, cardW, cardH)) {
                    d_spellJudgeSel = i;
                    GraphicsUtil.pt("wugufengdeng send succ");
                }
            }
        }
        return false;
    }


    /**
     * Draws the bid-for-first buttons: mode 6 shows three buttons with the costs of buttons 1 and
     * 2 drawn on them, mode 7 shows two. displayButton skips these modes, so this must be called
     * separately.
     */
    void displayFristButton() {
        if (buttonGuoIndex == 6) {
            buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
            buttonOff = (short) GraphicsUtil.ToScaled(170.0f);

            b_getFirst[0].initPos(buttonPox, buttonPoy);
            b_getFirst[1].initPos(buttonPox + buttonOff, buttonPoy);
            b_getFirst[2].initPos(buttonPox + buttonOff * 2, buttonPoy);

            b_getFirst[0].drawIt();
            b_getFirst[1].drawIt();
            b_getFirst[2].drawIt();

            drawAddNum(Happy1v1Config.bidFirstCost1, b_getFirst[1].getX()
                    + b_getFirst[1].getWidth() / 2, b_getFirst[1].getY()
                    + b_getFirst[1].getHeight() / 2);

            drawAddNum(Happy1v1Config.bidFirstCost3, b_getFirst[2].getX()
                    + b_getFirst[2].getWidth() / 2, b_getFirst[2].getY()
                    + b_getFirst[2].getHeight() / 2);

            GraphicsUtil.drawImage(889, b_getFirst[0].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[0].getY());

            // Horizontal centring reuses button 0's width and image 889's width for image 801 as
            // well.
            GraphicsUtil.drawImage(801, b_getFirst[2].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[2].getY());
        } else if (buttonGuoIndex == 7){
            buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
            buttonOff = (short) GraphicsUtil.ToScaled(220.0f);

            b_getFirst[0].initPos(buttonPox, buttonPoy);
            b_getFirst[3].initPos(buttonPox + buttonOff, buttonPoy);

            b_getFirst[0].drawIt();
            b_getFirst[3].drawIt();

            drawAddNum(Happy1v1Config.bidFirstCost2, b_getFirst[3].getX()
                    + b_getFirst[3].getWidth() / 2, b_getFirst[3].getY()
                    + b_getFirst[3].getHeight() / 2);

            GraphicsUtil.drawImage(889, b_getFirst[0].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[0].getY());

            GraphicsUtil.drawImage(801, b_getFirst[3].getX()
                    + (b_getFirst[0].getWidth() - GraphicsUtil.getWidth(889))
                    / 2, b_getFirst[3].getY());
        }


    }

    /**
     * Chooses the button row from buttonGuoIndex. Three-button rows are centred in 490 scaled with
     * 170 spacing, and two-button rows in 380 scaled with 220 spacing. Positions are set again
     * every frame, so the hit areas follow the last draw.
     */
    public void displayButton() {
        /** 显示选择按钮 */
        if (Def.isSingleGame && SingleGame.isSinglePause) {
            return;
        }

        if (isSelectingCountry) {
            return;
        }

        switch (buttonGuoIndex) {
            case 1:
                for (byte i = 0; i < b_guoShowChar.length; i++)
                    b_guoShowChar[i].drawIt();
                break;
            case 2:
                for (byte i = 0; i < b_guoShowCard.length; i++)
                    b_guoShowCard[i].drawIt();
                break;
            case 3:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzwxkj[0].initPos(buttonPox, buttonPoy);
                b_gzwxkj[1].initPos(buttonPox + buttonOff, buttonPoy);
                for (byte i = 0; i < b_gzwxkj.length; i++)
                    b_gzwxkj[i].drawIt();

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();
                break;
            case 4:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzzlbh[0].initPos(buttonPox, buttonPoy);
                b_gzzlbh[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_gzzlbh[2].initPos(buttonPox + buttonOff * 2, buttonPoy);
                for (byte i = 0; i < b_gzzlbh.length; i++)
                    b_gzzlbh[i].drawIt();
                break;
            case 5:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_gzSpellButton[0].initPos(buttonPox, buttonPoy);
                b_gzSpellButton[1].initPos(buttonPox + buttonOff, buttonPoy);
                for (byte i = 0; i < b_gzSpellButton.length; i++)
                    b_gzSpellButton[i].drawIt();

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();
                break;
            case 6:
            case 7:
                break;
            case 206:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_jiLei[0].initPos(buttonPox, buttonPoy);
                b_jiLei[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_jiLei[2].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_jiLei[0].drawIt();
                b_jiLei[1].drawIt();
                b_jiLei[2].drawIt();
                break;
            case 225:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_useButton.initPos(buttonPox, buttonPoy);
                b_button[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_useButton.drawIt();
                b_button[1].drawIt();
                break;
            case 229:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                b_jueDi[0].initPos(buttonPox, buttonPoy);
                b_jueDi[1].initPos(buttonPox + buttonOff, buttonPoy);

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_button[1].drawIt();

                b_jueDi[0].drawIt();
                b_jueDi[1].drawIt();

                break;
            case 447:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                btnQiaoShuoTSAdd.initPos(buttonPox, buttonPoy);
                btnQiaoShuoTSReduce.initPos(buttonPox + buttonOff, buttonPoy);

                b_button[1].initPos(buttonPox + buttonOff * 2, buttonPoy);
                btnQiaoShuoTSAdd.drawIt();
                btnQiaoShuoTSReduce.drawIt();
                b_button[1].drawIt();
                break;
            case 463: // 转翻转
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(490.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                // The first two buttons are swapped on purpose: button 1 goes in the left slot and
                // button 0 in the middle.
                b_gzzlbh[1].initPos(buttonPox, buttonPoy);
                b_gzzlbh[0].initPos(buttonPox + buttonOff, buttonPoy);
                b_turnface.initPos(buttonPox + buttonOff * 2, buttonPoy);
                b_turnface.drawIt();
                b_gzzlbh[0].drawIt();
                b_gzzlbh[1].drawIt();
                break;
            case 472:
                // Expects the action queue to be non-empty and to end with a spell effect; a param
                // of 2 shows two choices, any other value shows three.
                Action_SpellEffect pAction = (Action_SpellEffect) GetAction().lastElement();
                if (pAction.param == 2) {
                    buttonPox = (short) ((sWidth - GraphicsUtil
                            .ToScaled(380.0f)) / 2);
                    buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                    b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                    b_getCardButtons[1]
                            .initPos(buttonPox + buttonOff, buttonPoy);
                    b_getCardButtons[0].drawIt();
                    b_getCardButtons[1].drawIt();
                } else {
                    buttonPox = (short) ((sWidth - GraphicsUtil
                            .ToScaled(490.0f)) / 2);
                    buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                    b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                    b_getCardButtons[1]
                            .initPos(buttonPox + buttonOff, buttonPoy);
                    b_getCardButtons[2].initPos(buttonPox + buttonOff * 2,
                            buttonPoy);
                    b_getCardButtons[0].drawIt();
                    b_getCardButtons[1].drawIt();
                    b_getCardButtons[2].drawIt();
                }
                break;
            case 714:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_lebuShiShu[0].initPos(buttonPox, buttonPoy);
                b_lebuShiShu[1].initPos(buttonPox + buttonOff, buttonPoy);
                b_lebuShiShu[0].drawIt();
                b_lebuShiShu[1].drawIt();
                break;
            case 717:
                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                buttonOff = (short) GraphicsUtil.ToScaled(220.0f);
                b_getCardButtons[0].initPos(buttonPox, buttonPoy);
                b_jianXiong.initPos(buttonPox + buttonOff, buttonPoy);
                b_getCardButtons[0].drawIt();
                b_jianXiong.drawIt();
                break;
            default:
                // A buttonIndex or buttonIndex2 of 2 means that button is hidden; with both hidden
                // only the weapon slot may still be drawn.
                if (buttonVis)
                    if (m_me == null || m_me.m_isState == 2) // 我的状态是阵亡的话，弹出按钮不显示
                        return;
                    else {
                        // 1若1，2按钮均弹出动画未播放完，不显示文字
                        if (!(buttonIndex == 2 && buttonIndex2 == 2)) {
                            // 显示技能发动按钮
                            if (!(buttonIndex2 == 2 || buttonIndex == 2)) {
                                buttonPox = (short) ((sWidth - GraphicsUtil.ToScaled(380.0f)) / 2);
                                buttonOff = (short) (GraphicsUtil.ToScaled(220.0f));
                                if (buttonCz || buttonJc) {
                                    buttonPox = (short) ((sWidth - GraphicsUtil
                                            .ToScaled(490.0f)) / 2);
                                    buttonOff = (short) GraphicsUtil.ToScaled(170.0f);
                                }
                            } else {
                                buttonOff = 0;
                                buttonPox = (short) ((sWidth - GraphicsUtil.getWidth(51)) / 2);
                            }

                            b_button[0].initPos(buttonPox, buttonPoy);
                            b_button[1].initPos(buttonPox + buttonOff, buttonPoy);
                            // Direct mode draws bare images (index + 10) in place of the buttons.
                            if (buttonDirect) {
                                GraphicsUtil
                                        .drawImage(
                                                buttonIndex + 10,
                                                buttonPox + GraphicsUtil.ToScaled(25.0f),
                                                buttonPoy
                                                        + GraphicsUtil.ToScaled(25.0f));
                                GraphicsUtil
                                        .drawImage(
                                                buttonIndex2 + 10,
                                                (float) (buttonPox + buttonOff
                                                        + GraphicsUtil.ToScaled(25.0f)),
                                                (float) buttonPoy
                                                        + GraphicsUtil.ToScaled(25.0f),
                                                64);
                            } else {
                                // In jiangChi mode the usual buttons are skipped, and the jiangChi
                                // buttons are drawn in the weapon branch below.
                                if (!buttonJc) {
                                    if (buttonIndex != 2)
                                        if (buttonAble)
                                            b_button[0].drawIt();
                                        else
                                            b_button[0].paintForbidState();
                                    if (buttonIndex2 != 2)
                                        b_button[1].drawIt();
                                }
                            }
                        }
                        // 显示武器标志按钮在最右边
                        if (buttonIndex3 != 2) {
                            if (buttonCz) {
                                // The third button is placed 340 scaled right of the left edge,
                                // using the three-button layout set just above.
                                b_button[2].initPos(buttonPox
                                        + GraphicsUtil.ToScaled(340.0f), buttonPoy);
                                b_button[2].drawIt();
                            } else if (buttonJc) {
                                b_jiangChi1.initPos(buttonPox, buttonPoy);
                                b_jiangChi1.drawIt();
                                b_jiangChi2.initPos(buttonPox + buttonOff,
                                        buttonPoy);
                                b_jiangChi2.drawIt();
                                b_button[1].initPos(buttonPox + buttonOff
                                        * 2, buttonPoy);
                                b_button[1].drawIt();

                            } else {
                                b_wxkj.display();
                            }
                        }
                    }
        }

    }

    /**
     * Release handling. The last button that reports a release becomes the selection. If another
     * button is active, unless it holds spell 44, it is reset and the press and release are
     * replayed on the selection so its state is rebuilt after the reset.
     */
    boolean OnClickUpSpellButton(int x, int y) {

        if (m_me == null) {
            return false;
        }

        if (m_me.GetCharacterCard() == null) {
            return false;
        }

        if (mSpellBtns == null)
            return false;

        SpellButton selBtn = null;
        Iterator iterator = mSpellBtns.iterator();
        while (iterator.hasNext()) {
            SpellButton btn = (SpellButton) iterator.next();
            if (btn != null && btn.doActionUp(x, y)) {
                selBtn = btn;
            }
        }

        if (selBtn != null) {
            boolean existOtherBtn = false;
            iterator = mSpellBtns.iterator();
            while (iterator.hasNext()) {
                SpellButton btn = (SpellButton) iterator.next();
                if (selBtn != btn && btn != null
                        && btn.getState() != 0) {
                    if (btn.mSpell.GetSpellId() != 44) {
                        btn.setState(0);
                        existOtherBtn = true;
                    }
                }
            }

            if (existOtherBtn) {
                selBtn.doActionDown(x, y);
                selBtn.doActionUp(x, y);
            }
        }

        return false;
    }

    boolean OnClickUpSpellDialog(int x, int y) {
        // 技能发动，选择卡片，发送抉择消息
        if (m_flagSpell == true) {
            // Choice code sent with a hand card: 4 normally, 44 when the dialog font id is 313.
            short m_isSelSpell = 4;
            if (m_spellFont == 313)
                m_isSelSpell = 44;
            int off;
            int i;
            // Dialog mode 5 skips the hand row; mode 1 skips the equipment and judge rows; mode 2
            // skips the judge row.
            if (d_spellId != 5) {
                // Spread the hand across a fixed width once it exceeds six cards. Example: 9 cards
                // give (480 scaled - 73) / 8 per step, so the cards overlap instead of running off
                // the dialog; up to six cards sit side by side at cardW apart.
                if (d_spellhandCount > 6) {
                    off = (GraphicsUtil.ToScaled(480.0f) - cardW) / (d_spellhandCount - 1);
                } else
                    off = cardW;
                for (i = 0; i < d_spellhandCount; i++) {
                    if (InsideRectangle(x, y, spellPosX + 30 + i * off, spellPosY
                            + 40, cardW, cardH)) {
                        GraphicsUtil.pt("touch sel" + i);
                        // With the hand hidden, only the slot is chosen, so card id 0 is sent
                        // instead of a real id.
                        if (m_flagShowHand) {
                            PlayCard c = m_hand.get(i);
                            SendSelHandCard(m_isSelSpell, (short) c.GetCardId());
                        } else {
                            SendSelHandCard(m_isSelSpell, (short) 0);
                        }
                        m_flagSpell = false;
                    }
                }
            }
            if (d_spellId != 1) {
                off = cardW;
                for (i = 0; i < d_spellequipCount; i++) {
                    if (InsideRectangle(x, y, spellPosX + 30 + off * i, spellPosY
                            + spellOff, cardW, cardH)) {

                        SendSelHandCard((short) 4, (short) d_spellequipHand[i].GetCardId());
                        // In mode 5 the dialog stays open after an equipment pick unless the card
                        // type is 5 or 6, allowing several picks.
                        if (d_spellId != 5) {
                            m_flagSpell = false;
                        } else if (d_spellequipHand[i].GetType() == 5
                                || d_spellequipHand[i].GetType() == 6) {
                            m_flagSpell = false;
                        }
                        d_spellEquipSel = -1;
                    }
                }
                if (d_spellId != 2) {
                    for (i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++) {

                        if (InsideRectangle(x, y, spellPosX
                                        + GraphicsUtil.ToScaled(350.0f) + cardW * i, spellPosY
                                        + spellOff, cardW, cardH)) {
                            SendSelHandCard(
                                    (short) 4,
                                    (short) d_spellPlayer.m_needJudgeCardList
                                            .elementAt(i).pJudgeCard
                                            .GetCardId());

                            // Removing while looping shifts later entries down, so the next index
                            // is skipped this pass; the dialog is closed at the same time, so only
                            // one judge pick is taken.
                            d_spellPlayer.m_needJudgeCardList.removeElementAt(i);
                            m_flagSpell = false;

                            d_spellJudgeSel = -1;
                        }
                    }
                }
            }

        }

        return false;
    }

    boolean OnClickUpFanJian(int x, int y) {
        if (m_fanJianFlag == true) {
            // Four choice boxes 120 scaled apart; the chosen colour is stored 1-based (1..4)
            // before message 21220 is sent.
            for (byte i = 0; i < 4; i++) {
                if (InsideRectangle(x, y, m_fanJianX + 45 + GraphicsUtil.ToScaled(120.0f) * i,
                        m_fanJianY + 40, GraphicsUtil.ToScaled(80.0f), GraphicsUtil.ToScaled(48.0f)))

                {
                    m_fanJianClor = (short) (i + 1);
                    send(21220);
                    m_flagText = false;
                }
            }
        }

        return false;
    }

    boolean OnClickUpWgfd(int x, int y) {
        if (m_flagWgfd) {
            // wgfdX/wgfdY hold eight slots in two rows of four, so m_otherCardList must not be
            // longer than eight. Only non-null, lit cards can be picked.
            for (int i = 0; i < m_otherCardList.length; i++) {
                if (InsideRectangle(x, y, wgfdPosX + GraphicsUtil.ToScaled(wgfdX[i]),
                        wgfdPosY + GraphicsUtil.ToScaled(wgfdY[i]), cardW, cardH)) {

                    if (!(m_otherCardList[i] == null)
                            && m_otherCardList[i].m_isLight) {
                        SendSelHandCard(
                                (short) 6,
                                (short) m_otherCardList[i].GetCardId());
                    }
                }
            }
        }
        return false;
    }

    boolean OnClickDowenTestSel(int x, int y) {

        return false;
    }

    boolean OnClickDownWeapon(int x, int y) {

        return false;
    }


    /**
     * Passes a press to every spell button; each one decides for itself whether it was hit.
     */
    boolean OnClickDownSpellButton(int x, int y) {
        if (m_me == null) {
            return false;
        }

        if (m_me.GetCharacterCard() == null) {
            return false;
        }

        if (mSpellBtns == null)
            return false;

        Iterator iterator = mSpellBtns.iterator();
        while (iterator.hasNext()) {
            SpellButton btn = (SpellButton) iterator.next();
            if (btn != null)
                btn.doActionDown(x, y);
        }
        return false;
    }

    /**
     * 特殊技能
     */
    Player d_spellPlayer;
    PlayCard d_spellequipHand[];
    public static Vector<PlayCard> m_hand = new Vector<PlayCard>();
    byte d_spellHandSel = -1;
    byte d_spellEquipSel = -1;
    byte d_spellJudgeSel = -1;
    int d_spellId = 0;
    byte d_spellhandCount = 0;
    byte d_spellequipCount = 0;
    short spellOff = 150;
    int m_spellFont = 0;
    short spellPosX = 67;
    short spellPosY = 22;

    short m_fanJianX = 30;
    short m_fanJianY = 40;
    boolean m_fanJianFlag = false;

    short wgfdPosX = 67;
    short wgfdPosY = 22;
    /**
     * Slot offsets before scaling, 72 apart, matching the eight-card grid used by OnClickUpWgfd.
     */
    short[] wgfdX = new short[]{50, 122, 194, 266, 50, 122, 194, 266};
    short[] wgfdY = new short[]{45, 45, 45, 45, 150, 150, 150, 150};

    boolean m_flagWgfd = false;
    public boolean m_flagText;
    boolean m_flagSpell = false;

    // =============特殊技能实现=============
    boolean m_flagShowHand = false;

    /**
     * Shared by every table since it is static; it may hold null entries, which the handlers skip.
     */
    static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();

}
