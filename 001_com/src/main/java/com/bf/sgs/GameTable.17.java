package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {
    public static int PlayersPosX[] = {3, 3, 3, 131, 315, 315, 315};
    public static int PlayersPosY[] = {138, 70, 2, 2, 2, 70, 138};
    int headLeftMargin;
    int headRightMargin;
    public static int m_headBgX;
    public static int m_headBgY;
    public static Vector<PlayCard> mExtraCards = new Vector<PlayCard>();

    /**
     * Removes only cards present in mExtraCards, gathered first so the list is not changed while
     * scanning; layout is redone only when something could be removed.
     */
    public void removeCardsFromCardArea(List<PlayCard> cards){
        if(cards != null && cards.size() > 0){
            try{
                if(mExtraCards != null && mExtraCards.size() > 0){
                    ArrayList<PlayCard> cardsToRemove = new ArrayList<PlayCard>();
                    for(int i=0;i<cards.size();i++){
                        PlayCard c = cards.get(i);
                        if(c != null && mExtraCards.contains(c))
                            cardsToRemove.add(c);
                    }

                    for(PlayCard c:cardsToRemove){
                        if(mExtraCards.contains(c))
                            mExtraCards.remove(c);
                    }

                    setCardsAnimForHandsAndExtras(true);
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }

    public void removeCardsFromCardArea(PlayCard cards){
        if(cards != null){
            try{
                // Any exception here is printed and swallowed, so the layout refresh may be
                // skipped.
                if(mExtraCards.contains(cards))
                    mExtraCards.remove(cards);
                GraphicsUtil.pt("aaaa");
                setCardsAnimForHandsAndExtras(true);
            }catch(Exception e){e.printStackTrace();}
        }
    }

    static byte[] PlayersSeat = new byte[7];

    void drawHp(Player p, int x, int y){
        if(p != null && p.getCharacterCnt() > 0){
            int crt = p.GetCurHp();
            int max = p.GetMaxHp();
            // A player with more than one character uses the multi-character layout.
            drawHp(crt, max, x, y, true, p.getCharacterCnt() > 1);
        }
    }

    void drawHp(int crt, int max, int x, int y, boolean useNumWhenOver5, boolean multiChars){
        drawHp(crt, max, x, y, useNumWhenOver5, multiChars, false);
    }

    void drawHp(int crt, int max, int x, int y, boolean useNumWhenOver5, boolean multiChars, boolean maxNeedDivBy2){
        try {
            if (!multiChars) {
                if (max > 5 && useNumWhenOver5) {
                    int bldH = GraphicsUtil.getHeight(89);
                    int numH = GraphicsUtil.getHeight(102);
                    // Colour band depends on crt against thirds of max using integer division;
                    // e.g. max 7 gives bands crt <= 2, crt <= 4, and above.
                    if (crt <= max / 3) {
                        GraphicsUtil.drawImage(89, x, y);
                        if(crt < 10){
                            if(crt < 0) crt = 0;
                            // Single-digit values map to consecutive digit images starting at 90,
                            // so crt 0..9 draws images 90..99; negatives are clamped to 0 first.
                            crt = crt + 90;
                            GraphicsUtil.drawImage(crt, x + 3, y + bldH);
                        }else{
                            // Two-digit values split into tens and units, each drawn from the same
                            // digit base; e.g. crt 12 draws 91 then 92.
                            GraphicsUtil.drawImage(crt / 10 + 90, x + 3, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 90, x + 13, y + bldH);
                        }

                        GraphicsUtil.drawImage(102, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 90, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 90, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 90, x + 13, y + bldH + numH * 2);
                        }

                    } else if (crt <= max * 2 / 3) {
                        GraphicsUtil.drawImage(103, x, y);
                        if(crt < 10){
                            // Unlike the low band, this band has no clamp for negative crt; it is
                            // reached only when crt > max / 3.
                            GraphicsUtil.drawImage(crt + 104, x + 3, y + bldH);
                        }else{
                            GraphicsUtil.drawImage(crt / 10 + 104, x + 3, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 104, x + 13, y + bldH);
                        }
                        GraphicsUtil.drawImage(116, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 104, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 104, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 104, x + 13, y + bldH + numH * 2);
                        }

                    } else {
                        GraphicsUtil.drawImage(75, x, y);
                        if(crt < 10){
                            GraphicsUtil.drawImage(crt + 76, x + 3, y + bldH);
                        }else{
                            GraphicsUtil.drawImage(crt / 10 + 76, x, y + bldH);
                            GraphicsUtil.drawImage(crt % 10 + 76, x + 13, y + bldH);
                        }
                        GraphicsUtil.drawImage(88, x + 3, y + bldH + numH);
                        if(max < 10){
                            GraphicsUtil.drawImage(max + 76, x + 3, y + bldH + numH * 2);
                        }else{
                            GraphicsUtil.drawImage(max / 10 + 76, x, y + bldH + numH * 2);
                            GraphicsUtil.drawImage(max % 10 + 76, x + 13, y + bldH + numH * 2);
                        }
                    }

                } else {
                    int bldH = GraphicsUtil.getHeight(73);
                    // At or below five, or without numbers, each point is one stacked image: max
                    // empty slots first, then crt filled slots over them.
                    for (int i = 0; i < max; i++) {
                        GraphicsUtil.drawImage(73, x, i * bldH + y);
                    }
                    for (int i = 0; i < crt; i++) {
                        // Every filled slot takes the colour of the whole bar's band, not of its
                        // own position.
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(89, x, i * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(103, x, i * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(75, x, i * bldH + y);
                        }
                    }
                }
            } else {//draw multiple characters 'hp + /'
                int crtOrigin = crt;
                int maxOrigin = max;
                if(maxNeedDivBy2){
                    // Integer division drops the odd half here; it is restored below from
                    // crtOrigin and maxOrigin.
                    crt /= 2;
                    max /= 2;
                }

                if (max > 5 && useNumWhenOver5) {
                    int bldH = GraphicsUtil.getHeight(73);
                    int numH = GraphicsUtil.getHeight(102);
                    // This path draws crt and max as single digits only, so values of 10 or more
                    // after halving go past the digit images.
                    if (crt <= max / 3) {
                        GraphicsUtil.drawImage(89, x, y);
                        if(crt < 0) crt = 0;
                        crt = crt + 90;
                        GraphicsUtil.drawImage(crt, x + 3, y + bldH);

                        GraphicsUtil.drawImage(102, x + 3, y + bldH + numH);
                        GraphicsUtil.drawImage(max + 90, x + 3, y + bldH + numH * 2);

                    } else if (crt <= max * 2 / 3) {
                        GraphicsUtil.drawImage(103, x, y);

                        GraphicsUtil.drawImage(crt + 104, x + 3, y + bldH);

                        GraphicsUtil.drawImage(116, x + 3, y + bldH + numH);

                        GraphicsUtil.drawImage(max + 104, x + 3, y + bldH + numH * 2);

                    } else {
                        GraphicsUtil.drawImage(75, x, y);

                        GraphicsUtil.drawImage(crt + 76, x + 3, y + bldH);

                        GraphicsUtil.drawImage(88, x + 3, y + bldH + numH);

                        GraphicsUtil.drawImage(max + 76, x + 3, y + bldH + numH * 2);

                    }
                } else {
                    int bldH = GraphicsUtil.getHeight(74);
                    // When halving, an odd original max adds one extra empty slot so the halved
                    // bar still covers the whole value; e.g. max 7 halves to 3 and four slots are
                    // drawn.
                    for (int i = 0; i < (maxNeedDivBy2 && maxOrigin % 2 != 0 ? 1 : 0) + max; i++) {
                        GraphicsUtil.drawImage(74, x, i * bldH + y);
                    }
                    for (int i = 0; i < crt; i++) {
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(100, x, i * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(114, x, i * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(86, x, i * bldH + y);
                        }
                    }

                    // An odd original current value leaves a half unit, drawn as a half-pip just
                    // past the last full one at row crt; e.g. crt 5 becomes 2 full pips plus a
                    // half at row 2.
                    if(maxNeedDivBy2 && crtOrigin % 2 != 0){
                        if (crt <= max / 3) {
                            GraphicsUtil.drawImage(101, x, crt * bldH + y);
                        } else if (crt <= max * 2 / 3) {
                            GraphicsUtil.drawImage(115, x, crt * bldH + y);
                        } else {
                            GraphicsUtil.drawImage(87, x, crt * bldH + y);
                        }
                    }

                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    void drawSpellIcons(Player p, int headBgX, int headBgY){
        if(p != null && p.getCharacterCnt() > 0){
            try {
                boolean debug = false;
                Player px = p;

                int icon = 1363;
                // Icons are right-aligned against the head background's right edge, using its
                // width plus both margins.
                int jx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - GraphicsUtil.getWidth(icon);
                int jy = headBgY;
                // Rows overlap by a scaled 5 units so the three judge icons stack tightly.
                int jH = GraphicsUtil.getHeight(icon) - GraphicsUtil.ToScaled(5f);
                if (debug) {
                    for (int k : new int[]{11, 15, 84}) {
                        switch (k) {
                            case 11:
                                icon= 1364;jy = headBgY;break;
                            case 15:
                                icon= 1363;jy = headBgY + jH;break;
                            case 84:
                                icon= 1365;jy = headBgY + jH * 2; break;
                        }
                        GraphicsUtil.drawImage(icon, jx, jy);
                    }
                } else {
                    if (p.GetNeedJudgeCardList() != null) {
                        for (int i = 0; i < p.GetNeedJudgeCardList().size(); i++) {
                            Player.JudgeCard j = (Player.JudgeCard) p.GetNeedJudgeCardList().get(i);
                            int k = j == null ? 0 : j.spellId;
                            if(j != null) {
                                // Each spell id has a fixed row, so the same id twice draws on the
                                // same spot; an unknown id reuses the previous icon and row.
                                switch (k) {
                                    case 11:
                                        // The char literals are int image ids, equal to 1364, 1363
                                        // and 1365 as in the debug branch.
                                        icon='\u0554';
                                        jy = headBgY;
                                        break;
                                    case 15:
                                        icon='\u0553';
                                        jy = headBgY + jH;
                                        break;
                                    case 84:
                                        icon='\u0555';
                                        jy = headBgY + jH * 2;
                                        break;
                                }
                                GraphicsUtil.drawImage(icon, jx, jy);
                            }
                        }
                    }
                }

                // Each Point holds an image id in x and a counter or index in y; y stays -1 when
                // no number is shown.
                ArrayList<Point> marks = new ArrayList<Point>();
                if (debug) {
                    marks.add(new Point(785, 2));
                    marks.add(new Point(798, 2));
                    marks.add(new Point(800, -1));
                    marks.add(new Point(784, -1));
                }

                if (px.nightmare > 0) {
                    Point p1 = new Point(-1, -1);
                    p1.x = 785;
                    p1.y = px.nightmare;
                    marks.add(p1);

                }
                if (px.mRage > 0) {
                    Point p2 = new Point(-1, -1);
                    p2.x = 798;//rage
                    p2.y = px.mRage;
                    marks.add(p2);

                }
                if (px.mbKuangfeng) {
                    Point p3 = new Point(-1, -1);
                    p3.x = 800;//kuangfeng
                    marks.add(p3);

                }
                if (px.mbDaWu) {
                    Point p4 = new Point(-1, -1);
                    p4.x = 782;//dawu
                    marks.add(p4);
                }

                int cntLimitedSkills = px.getLimitedSkillsCnt();
                if (cntLimitedSkills > 0) {
                    for (int i = 0; i < cntLimitedSkills; i++) {
                        CharacterCard chr = px.getCharacter(i);
                        if (chr != null) {
                            Point p1 = new Point(-1, -1);
                            p1.x = (chr.mUsedLimitedSkill ? 784 : 783);
                            // With several limited skills, y marks which character owns it (0 or
                            // 1) so a badge is drawn; with one, y stays -1 and no badge is drawn.
                            if (cntLimitedSkills > 1) {
                                if (i == 0) p1.y = 0;
                                else p1.y = 1;
                            }
                            marks.add(p1);
                        }
                    }//--end for
                }

                if(px.mUsedWakeSkill){
                    Point p5 = new Point(-1, -1);
                    p5.x = 799;
                    marks.add(p5);
                }

                //draw mark icons
                for (int t = 0; t < marks.size(); t++) {
                    Point pnt = marks.get(t);

                    int markH = GraphicsUtil.getHeight(785) - GraphicsUtil.ToScaled(2f);
                    int markW = GraphicsUtil.getWidth(785) - GraphicsUtil.ToScaled(2f);
                    int markx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - markW;
                    // Marks start below the three judge-icon rows and stack down one per entry.
                    int marky = jH * 3 + headBgY + (t) * markH;
                    GraphicsUtil.drawImage(pnt.x, markx, marky);

                    if (pnt.x == 784 || pnt.x == 783) {
                        int decImg = -1;
                        if (pnt.y == 0) decImg = 796;
                        else if (pnt.y == 1) decImg = 797;
                        if (decImg > -1)
                            GraphicsUtil.drawImage(decImg, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(decImg), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(decImg));
                    } else {
                        // Counts 1..9 use one digit image from 787; 10..99 use two from base 786;
                        // 100 and above draw no number.
                        if (pnt.y > 0) {
                            if (pnt.y < 10) {
                                int numImg = (787 + pnt.y - 1);
                                GraphicsUtil.drawImage(numImg, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(numImg), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(numImg));
                            } else if (pnt.y < 100) {
                                int a = (786 + pnt.y / 10);
                                int b = (786 + pnt.y % 10);
                                // The tens digit is shifted one digit width left so both digits
                                // sit flush to the icon's bottom-right corner.
                                GraphicsUtil.drawImage(a, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(a) * 2, GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(a));
                                GraphicsUtil.drawImage(b, GraphicsUtil.getWidth(pnt.x) + markx - GraphicsUtil.getWidth(b), GraphicsUtil.getHeight(pnt.x) + marky - GraphicsUtil.getHeight(b));
                            }
                        }
                    }

                }//--end for

            }catch (Exception e){e.printStackTrace();}
        }
    }

    public static int getEquipImg(PlayCard equip){
        int equipImg = 0;
        // Only types 3 to 6 get an image; anything else or null returns 0.
        if (equip != null && (equip.GetType() == 3 || equip.GetType() == 4 || equip.GetType() == 5 || equip.GetType() == 6)) {
            int spellId = equip.GetSpellId();
            // 406 is the fallback for spell ids not listed.
            equipImg = 406;
            switch (spellId) {

                case 16:
                    equipImg = 408;
                    if (equip.GetColor() == 3 && equip.GetNum() == 2) {
                        equipImg = 409;
                    }
                    break;

                case 23:
                    equipImg = 417;
                    if (equip.GetColor() == 1 && equip.GetNum() == 1) {
                        equipImg = 418;
                    }
                    break;

                case 24:
                    equipImg = 420;
                    break;

                case 25:
                    equipImg = 421;
                    break;

                case 26:
                    equipImg = 422;
                    break;

                case 27:
                    equipImg = 406;
                    break;

                case 28:
                    equipImg = 419;
                    break;

                case 29:
                    equipImg = 412;
                    break;

                case 30:
                    equipImg = 423;
                    break;

                case 86:
                    equipImg = 410;
                    break;

                case 87:
                    equipImg = 413;
                    break;

                case 88:
                    equipImg = 415;
                    if (equip.GetColor() == 2 && equip.GetNum() == 2) {
                        equipImg = 416;
                    }
                    break;

                case 89:
                    equipImg = 414;
                    break;

                case 200:
                    equipImg = 407;
                    break;

                case 201:
                    equipImg = 411;
                    if (equip.GetColor() == 2 && equip.GetNum() == 9) {
                        equipImg = 424;
                    }
                    break;

                case 2050:
                    equipImg = 425;
                    break;

                case 2051:
                    equipImg = 426;
                    break;

                default:
                    break;
            }
            // Types 5 and 6 ignore the spell id and always take a fixed image, overriding the
            // switch result.
            if (equip.GetType() == 5) {
                equipImg = 288;
            } else if (equip.GetType() == 6) {
                equipImg = 70;
            }

        }

        return equipImg;
    }

    private void drawWeaponAndAmor(PlayCard equip, int x, int y){
        drawWeaponAndAmor(equip, x, y, -1);
    }

    private void drawWeaponAndAmor(PlayCard equip, int x, int y, int clr) {
        if(equip != null && (equip.GetType() == 3 || equip.GetType() == 4)){
            try {
                int equipImg =  getEquipImg(equip);
                GraphicsUtil.drawImgWithClr(equipImg, x, y , 0f, 1f, 0, clr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Point getEquipPos(int seat, int type) {
        Point p = new Point();

        // Uses the first slot whose seat matches; an unmatched seat leaves the point at (0, 0).
        for(int i=0;i<PlayersSeat.length;i++){
            if(PlayersSeat[i] == seat){
                p.x = GameTable.PlayersPosX[i];
                p.y = GameTable.PlayersPosY[i];
                break;
            }
        }

        // The local player's own seat uses the head background position in place of the seat
        // table.
        if (seat == GameTable.GetMySeatId()) {
            p.x = m_headBgX;
            p.y = m_headBgY;
        }

        int bgH = GraphicsUtil.getHeight(1501);
        int headBgH = GraphicsUtil.getHeight(554);
        switch (type) {
            case 3:
                // Slots stack up from the head background's bottom: type 3 three rows up, 4 two
                // rows up, 5 and 6 on the bottom row, with 5 shifted right beside 6.
                p.y = p.y + headBgH - bgH * 3;
                break;
            case 4:
                p.y = p.y + headBgH - bgH * 2;
                break;
            case 5:
                p.x = p.x + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                p.y = p.y + headBgH - bgH * 1;
                break;
            case 6:
                p.y = p.y + headBgH - bgH * 1;
                break;
            default:
                break;
        }
        return p;
    }

    void drawEquipsAndRestCardCnt(Player p, int headBgX, int headBgY, int cardCntClr){
        if(p != null && p.getCharacterCnt() > 0){
            try {
                Player px = p;

                //draw equip cards
                int bgH = GraphicsUtil.getHeight(1501);
                // Weapon, armour and horse rows run top to bottom, each one background height
                // apart, matching getEquipPos.
                int weaponY = headBgY + GraphicsUtil.getHeight(554) - bgH * 3;
                int amrY = weaponY + bgH;
                int horseY = amrY + bgH;

                PlayCard wp = null;
                PlayCard amr = null;
                PlayCard att = null;
                PlayCard def = null;

                // A later card of the same type replaces an earlier one, so only the last of each
                // type is drawn.
                if (px.GetEquipCardList() != null) {
                    for (int i = 0; i < px.GetEquipCardList().size(); i++) {
                        PlayCard c = (PlayCard) px.GetEquipCardList().get(i);
                        if (c != null) {
                            switch (c.GetType()) {
                                case 3:
                                    wp = c;
                                    break;
                                case 4:
                                    amr = c;
                                    break;
                                case 5:
                                    att = c;
                                    break;
                                case 6:
                                    def = c;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                int clrW = GraphicsUtil.getWidth(240);
                int clrH = GraphicsUtil.getHeight(240);
                int horsW = GraphicsUtil.getWidth(575);
                int horsH = GraphicsUtil.getHeight(575);
                int clrNormal = -1;
                // Packed ARGB tint for a selected equip; -1 draws with no tint.
                int clrSelected = 0xbbe18659;

                // Slot backgrounds draw only when there is at least one equip, before the cards so
                // the cards lie on top.
                if(px.GetEquipCardCount() > 0){
                    GraphicsUtil.drawImage(1502, headBgX, weaponY);
                    GraphicsUtil.drawImage(46, headBgX, amrY);
                    GraphicsUtil.drawImage(71, headBgX, horseY);
                    GraphicsUtil.drawImage(289,
                            headBgX + GraphicsUtil.getWidth(71) - GraphicsUtil.ToScaled(8f),
                            horseY);
                }

                // Each slot is skipped while its change animation runs; drawChangeEquipAnim at the
                // end draws it then.
                if(!px.isInChangeAnimWeap && wp != null){
                    drawWeaponAndAmor(wp, headBgX, weaponY, wp.m_isSel ? clrSelected : clrNormal);
                }
                if(!px.isInChangeAnimAmor && amr != null){
                    drawWeaponAndAmor(amr, headBgX, amrY, amr.m_isSel ? clrSelected : clrNormal);
                }
                if(!px.isInChangeAnimDef && def != null){//+ones
                    GraphicsUtil.drawImgWithClr(70, headBgX, horseY,
                            0f, 1f, 0, def.m_isSel ? clrSelected : clrNormal);

                    int horsx = headBgX + GraphicsUtil.ToScaled(3f);

                    int clrX = horsx + horsW;
                    GraphicsUtil.drawImage(575, horsx, horseY
                            + (bgH - horsH) / 2);
                    GraphicsUtil.drawImage(240 + def.GetColor(), clrX, horseY
                            + (bgH - clrH) / 2);
                    // Card-number images are indexed from 1, so GetNum() - 1 picks the face; red
                    // and black use different bases.
                    GraphicsUtil.drawImage((def.IsRed() ? 949
                                    : 936) + def.GetNum() - 1,
                            clrX + clrW - GraphicsUtil.ToScaled(6f), horseY
                                    + (bgH - clrH + GraphicsUtil.ToScaled(5f)) / 2);

                }

                if(!px.isInChangeAnimAtt && att != null){//-ones
                    int horsBgX = headBgX;
                    int horsx = horsBgX + GraphicsUtil.ToScaled(3f);
                    if(def != null){
                        horsBgX = headBgX + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                        horsx = horsBgX + GraphicsUtil.ToScaled(10f);
                    }

                    // These overwrite the values set above, so the attack horse is always drawn in
                    // the right half whether or not a defence horse exists.
                    horsBgX = headBgX + GraphicsUtil.getWidth(288) - GraphicsUtil.ToScaled(8f);
                    horsx = horsBgX + GraphicsUtil.ToScaled(10f);
                    GraphicsUtil.drawImgWithClr(288, horsBgX, horseY,
                            0f, 1f, 0, att.m_isSel ? clrSelected : clrNormal);

                    int clrX = horsx + horsW;
                    GraphicsUtil.drawImage(574, horsx, horseY
                            + (bgH - horsH) / 2);
                    GraphicsUtil.drawImage(240 + att.GetColor(), clrX, horseY
                            + (bgH - clrH) / 2);
                    GraphicsUtil.drawImage((att.IsRed() ? 949
                                    : 936) + att.GetNum() - 1,
                            clrX + clrW -  GraphicsUtil.ToScaled(6f), horseY
                                    + (bgH - clrH + GraphicsUtil.ToScaled(5f)) / 2);
                }

                //card count
                int cardImg = 985;
                int cardx = headLeftMargin + headBgX + headRightMargin + GraphicsUtil.getWidth(554) - GraphicsUtil.getWidth(cardImg);
                int cardy = amrY + 2;
                String sCardNum = "" + px.GetHandCardCount();
                // Count shown is clamped to 0..99 so it always fits two digit images.
                if(px.GetHandCardCount() < 0) sCardNum = "0";
                else if(px.GetHandCardCount() > 99) sCardNum = "99";
                GraphicsUtil.drawImgWithClr(cardImg, cardx, cardy, 0f, 1f, 0, cardCntClr);
                // Digits are centred on the card icon by their total width.
                GraphicsUtil.drawNum(sCardNum, cardx + (GraphicsUtil.getWidth(cardImg) - sCardNum.length() * GraphicsUtil.getWidth(975))/2, cardy - GraphicsUtil.ToScaled(4f), 975);

                px.drawChangeEquipAnim();
            }catch(Exception e){e.printStackTrace();}
        }
    }
}
