package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import java.util.Vector;
import library.opengles.ChrHeadBuffer;
import library.opengles.NativeInit;

// 对战界面
public class GameTable implements GLSurfaceView.Renderer {
    // 自己头像背景的位置
    public static int m_headBgX;
    public static int m_headBgY;
    static byte m_mySeat;    // 我的座位号
    public static Player m_me; //自己
    static int m_curSeatId; //当前出牌玩家座位号
    public static int sWidth;
    public static int sHeight;
    static int m_gameState;     // 游戏的状态
    public static ChrHeadBuffer sHeadsFont; // 头像的文理
    public static int s_status;           //游戏状态
    public static int[] PlayersPosX = new int[]{3, 3, 3, 131, 315, 315, 315};
    public static int[] PlayersPosY = new int[]{138, 70, 2, 2, 2, 70, 138};
    // 自己的身份
    public static byte m_meFigure;

    public static boolean isHuaShenMoving;//当前华神动画是否显示
    public static int mHuaShenAnimId;//华神动画当前的动画id
    public static int mHuaShenAnimSeat;//华神动画当前的坐位号
    public static byte mHuaShenAnimCnt;//华神动画当前的次数

    static Player[] Players = new Player[7];
    static Vector<Player> selPlayers = new Vector<Player>();
    int m_wxkjTimeNum;
    String[] PlayersNick = new String[]{"", "", "", "", "", "", ""};
    byte m_playerCount, m_figureId;
    byte[] PlayersFigure = new byte[]{-1,
            -1, -1, -1, -1, -1, -1};
    int m_wxkjTimeCount;
    byte[] m_figure = new byte[4];//当前人数下各身份的数量
    byte[] m_figure2 = new byte[4];//当前人数下各身份的数量
    byte[][] m_figureSel = new byte[][]{
            {1, 1, 1, 1}, {1, 1, 2, 1}, {1, 1, 3, 1}, {1, 1, 2, 2},
            {1, 2, 3, 1}, {1, 2, 4, 1}, {1, 2, 3, 2}
    };
    int m_InstructTimeCount;
    public Vector<PlayCard> useCard = new Vector<PlayCard>();
    int headLeftMargin;

    boolean m_flagPD = false;
    boolean m_pdIsOver = false;

    int selzlbhFame = 0;


    public boolean m_flagText;
    boolean m_flagZlbh;

    float m_scalezlbh;

    // 自己的倒计时条
    public boolean timeFlag;
    boolean timeFlag2;
    float timeframe;
    float timed;
    int timeSpd;
    // 其他玩家的倒计时条
    int timeSpd2;
    float timeSpd3;
    float timeframeOther;
    int timeSpd4;


    /**
     * Fills m_figure and m_figure2 with the role counts for the current player count. Index 0 is
     * 主公, 1 忠臣, 2 反贼 and 3 内奸. In 1v1 and 3v3, m_figureId is left as it was.
     */
    void setGameInfo() {

        if (!(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.is1v1()) && !(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.is3v3())) {

            if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null && MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_two_treacherous) {
                // 双内奸模式下的身份配置
                if (m_playerCount == 8)
                    m_figureId = 6;

                if (m_playerCount == 6)
                    m_figureId = 3;
                else if (m_playerCount == 7)
                    m_figureId = 4;
                else if (m_playerCount == 5)
                    m_figureId = 1;
                else if (m_playerCount == 4)
                    m_figureId = 0;

            } else {
                if (m_playerCount == 4)
                    m_figureId = 0;
                else if (m_playerCount == 5)
                    m_figureId = 1;
                else if (m_playerCount == 6)
                    m_figureId = 2;
                else if (m_playerCount == 7)
                    m_figureId = 4;
                else if (m_playerCount == 8)
                    m_figureId = 5;
            }
        }

        for (byte i = 0; i < 4; i++) {
            m_figure[i] = 0;
            m_figure2[i] = 0;
        }

        // Fewer than 4 players do not use the table. 1 player is a 主公 only, 2 adds a 反贼, and 3
        // adds a 反贼 and a 内奸.
        if (m_playerCount < 4) {
            m_figure2[0] = 1;
            m_figure[0] = 1;
            if (m_playerCount == 2) {
                m_figure2[2] = 1;
                m_figure[2] = 1;
            }
            if (m_playerCount == 3) {
                m_figure2[3] = 1;
                m_figure2[2] = 1;

                m_figure[3] = 1;
                m_figure[2] = 1;
            }
        } else {
            for (byte i = 0; i < 4; i++) {
                // m_figureId must be a valid row (0 to 6) of m_figureSel. Player counts above 8
                // keep whatever id was set before.
                m_figure2[i] = m_figureSel[m_figureId][i];
                m_figure[i] = m_figureSel[m_figureId][i];
            }
        }

        GraphicsUtil.pt("figure deploy 人数：" + m_playerCount);
        GraphicsUtil.pt("figure deploy 主公=" + m_figure[0] + "/" + m_figure2[0]);
        GraphicsUtil.pt("figure deploy 忠臣=" + m_figure[1] + "/" + m_figure2[1]);
        GraphicsUtil.pt("figure deploy 反贼=" + m_figure[2] + "/" + m_figure2[2]);
        GraphicsUtil.pt("figure deploy 内奸=" + m_figure[3] + "/" + m_figure2[3]);
    }


    /**
     * 主立本护 effect. Two halves of image 1529 slide apart while image 1532 shrinks by 0.5 per frame
     * down to scale 1. selzlbhFame then counts down to -30, which holds the image on screen before
     * the flag is cleared.
     */
    void disPlayZlbh() {
        if (m_flagZlbh) {
            int x, y;
            x = (sWidth - GraphicsUtil.getWidth(1529) * 2) / 2;
            y = (sHeight - GraphicsUtil.getHeight(1529)) / 2;
            // Negative selzlbhFame values only act as a hold timer, so they are clamped to a 0
            // offset.
            GraphicsUtil.drawImage(1529, x - (selzlbhFame > 0 ? selzlbhFame : 0), y);
            GraphicsUtil.drawImage(1529, (float) (GraphicsUtil.getWidth(1529) + x + (selzlbhFame > 0 ? selzlbhFame : 0)), y,
                    64);
            GraphicsUtil.drawImage(1532, (sWidth - m_scalezlbh * GraphicsUtil.getWidth(1532)) / 2,
                    (sHeight - m_scalezlbh * GraphicsUtil.getHeight(1532)) / 2, m_scalezlbh,
                    255);

            if (selzlbhFame > 0)
                selzlbhFame -= GraphicsUtil.ToScaled(10.0F);

            if (m_scalezlbh > 1)
                m_scalezlbh -= 0.5;
            else {
                if (selzlbhFame > -30)
                    selzlbhFame--;
                else
                    m_flagZlbh = false;
            }
        }
    }

    /**
     * Draws this player's own countdown bar and, under it, the 元鼓战号 bar. Called once per frame,
     * and each call advances both bars.
     */
    void displayTimeBar(int left, int top) {
        if (Def.isSingleGame && SingleGame.isSinglePause) return;                // 若暂停了，则不显示
        if (m_me == null) return;
        /*显示元鼓战号时间条*/
        if (m_me.bYGBHShow) {
            if (m_me.YGBHRestTime > 0) {
                int lw = GraphicsUtil.getWidth(1513);
                int lh = GraphicsUtil.getHeight(1513);
                // The two lines below reduce to crtW = YGBHRestTime * lw / (YGBHMaxTime * 1000).
                // So the max appears to be in seconds and the rest time in milliseconds. Example:
                // lw 100, max 5, rest 5000 gives a full width of 100.
                float lPerFrm = lw / (float) m_me.YGBHMaxTime / 50f;
                float crtW = m_me.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.drawImage(1517, left, top + GraphicsUtil.getHeight(1444));
                GraphicsUtil.drawRectImage(1513, left, top + GraphicsUtil.getHeight(1444), (int) (lw - crtW));
                // The 元鼓战号 time only drains while the normal countdown is not running, so the two
                // bars never shrink at the same time. Each frame removes 20, which matches a 20 ms
                // frame.
                if (!timeFlag || !timeFlag2) {
                    m_me.YGBHRestTime = m_me.YGBHRestTime - 20;
                    NativeInit.drawParticles((int) (left + crtW), top + GraphicsUtil.getHeight(1444) + lh / 2, 0xff8fbeff);
                }
            }
        }
        /*当前人显示*/
        if (timeFlag && timeFlag2) {
            if (timeframe < GraphicsUtil.getWidth(1445)) {
                if (timeSpd != 0) {
                    // Per-frame step, assuming 20 ms per frame. Example: a bar 200 wide with
                    // timeSpd 10 gives 0.4 per frame, so it fills in 500 frames (10 s). When
                    // timeSpd is 0 the step from the previous timer is reused.
                    timed = (float) (GraphicsUtil.getWidth(1445) * 20) / (timeSpd * 1000);
                }
                timeframe = timeframe + timed;
            } else {
                timeframe = 0;
                timeFlag = false;
                // When the countdown runs out, the play buttons are only disabled if no 元鼓战号 time
                // is left. Otherwise the player can still act during that extra time.
                if (!m_me.bYGBHShow || m_me.YGBHRestTime <= 0) {
                    ActiveCancelPlayButton(false);
                    ActiveConfirmPlayButton(false);
                }
                m_flagText = false;
            }
            GraphicsUtil.drawImage(1444, left, top);
            GraphicsUtil.drawRectImage(1445, left, top, (int) timeframe);
            GraphicsUtil.drawImage(1448,
                    GraphicsUtil.getWidth(1444) + left - GraphicsUtil.getWidth(1448)
                            / 2 - timeframe, top);
        }
    }

    //显示玩家当前正在处理事件的时间条
    void displayTimeBarOthers(Player p, int x, int y) {
        if (Def.isSingleGame && SingleGame.isSinglePause) return;                // 若暂停了，则不显示
        if (p == null || p == m_me || (!p.m_timeFlag && !(p.bYGBHShow && p.YGBHRestTime > 0))) return;
        /*显示他人倒计时显示*/
        if (p.m_timeFlag) {
            if (p.timeframeOther < GraphicsUtil.getWidth(1440)) {
                if (timeSpd2 != 0) {
                    // Same 20 ms-per-frame step as the own bar, but based on timeSpd2. timeSpd2 is
                    // shared by all other players, so the last setTimeBar call sets the speed for
                    // everyone.
                    timeSpd3 = (float) (GraphicsUtil.getWidth(1440) * 20) / (timeSpd2 * 1000);
                }
                p.timeframeOther = p.timeframeOther + timeSpd3;
            } else {
                p.timeframeOther = 0;
                p.timeSpd4 = 0;
                p.m_timeFlag = false;
            }
            GraphicsUtil.drawImage(1442, x, y);
            GraphicsUtil.drawRectImage(1440, x, y, (int) p.timeframeOther);
            // The end marker is drawn only while enough bar is left to hold it, so it never sticks
            // out past the left edge.
            if (GraphicsUtil.getWidth(1442)
                    - p.timeframeOther > GraphicsUtil.getWidth(1441) - GraphicsUtil.ToScaled(3.0F)) {
                GraphicsUtil.drawImage(
                        1441,
                        GraphicsUtil.getWidth(1442) + x
                                - p.timeframeOther - GraphicsUtil.getWidth(1441) + GraphicsUtil.ToScaled(3.0F),
                        y);
            }

        }
        /*显示元鼓战号时间条*/
        if (p.bYGBHShow) {
            if (p.YGBHRestTime > 0) {
                int lw = GraphicsUtil.getWidth(1515);
                int lh = GraphicsUtil.getHeight(1515);
                float lPerFrm = lw / (float) p.YGBHMaxTime / 50f;
                float crtW = p.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.drawImage(1516, x, y + GraphicsUtil.getHeight(1442));
                GraphicsUtil.drawSpcImage(1515, x, y + GraphicsUtil.getHeight(1442), (int) crtW, lh);
                // As with the own bar, the 元鼓战号 time only drains once this player's normal
                // countdown has stopped.
                if (!p.m_timeFlag) {
                    p.YGBHRestTime = p.YGBHRestTime - 20;
                    NativeInit.drawParticles((int) (x + crtW), y + GraphicsUtil.getHeight(1442) + lh / 2, 0xff8fbeff);
                }
            }
        }
    }

    /**
     * Timer drawn as plain rectangles. It uses wall-clock time since timeStartCountingDown instead
     * of a per-frame step, so it stays correct if frames are dropped. Any exception is logged and
     * the frame goes on.
     */
    public void drawTimeBar(Player p, int x, int y, int w, int h) {
        try {
            if (p == null) return;
            if (w <= 0 || h <= 0) return;
            if (!p.m_timeFlag && !(p.bYGBHShow && p.YGBHRestTime > 0)) return;
            /*显示他人倒计时显示*/
            if (p.m_timeFlag) {
                long t = System.currentTimeMillis() - p.timeStartCountingDown;
                if (t > p.time * 1000) p.m_timeFlag = false;
                // After expiry t is greater than time*1000, so this length turns negative. That is
                // why it is checked before the red fill is drawn.
                int restTimeLen = w - (int) ((float) (w * t) / (p.time * 1000));

                GraphicsUtil.fillRect(null, 0xaaffffff, x, y, w, h);
                if (restTimeLen >= 0)
                    GraphicsUtil.fillRect(null, 0xffff0000, x, y, restTimeLen, h);
            }
            /*显示元鼓战号时间条*/
            if (p.bYGBHShow && p.YGBHRestTime > 0) {
                // Same formula as in displayTimeBar, scaled to width w. The bar is drawn one pixel
                // below the countdown row.
                float lPerFrm = w / (float) p.YGBHMaxTime / 50f;
                float crtW = p.YGBHRestTime * lPerFrm / 20F;
                GraphicsUtil.fillRect(null, 0xaaffffff, x, y + h + 1, w, h);
                if (crtW > 0)
                    GraphicsUtil.fillRect(null, 0xffFFFF00, x, y + h + 1, crtW, h);
                if (!p.m_timeFlag)
                    p.YGBHRestTime = p.YGBHRestTime - 20;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void displaySelectTimeBar(float timeframeOther, int x, int y) {
        GraphicsUtil.drawImage(1442, x, y);
        GraphicsUtil.drawRectImage(1440, x, y, (int) timeframeOther);
    }

    // 显示身份不为1的玩家的选择时间条
    void displaySelectTime() {
        if (timeframeOther < GraphicsUtil.getWidth(1447)) {
            if (timeSpd2 != 0) {
                timeSpd3 = (float) (GraphicsUtil.getWidth(1447) * 20) / (timeSpd2 * 1000);
            }
            timeframeOther = timeframeOther + timeSpd3;
        } else {
            timeframeOther = 0;
            timeSpd4 = 0;
        }
        for (int i = 0; i < Players.length; i++) {
            if (Players[i] != null && !("".equals(PlayersNick[i]))) {
                if (PlayersFigure[i] != 1) {
                    displaySelectTimeBar(timeframeOther,
                            PlayersPosX[i],
                            PlayersPosY[i] + GraphicsUtil.getHeight(554));
                }
            }
        }
    }

    /**
     * 设置计时条
     */
    public void setTimeBar(byte seat, int time) {
        int i;
        // Old timers are only reset when m_pdIsOver is false. Otherwise they keep running
        // alongside the new one.
        if (!m_pdIsOver) {
            timeFlag = false;
            for (i = 0; i < Players.length; i++) {
                if (Players[i] != null) {
                    Players[i].m_timeFlag = false;
                }
            }
        }
        m_wxkjTimeNum = 0;
        if (seat != -6 && seat != -1) {
            for (i = 0; i < 8; i++) {
                Player p = GetPlayer(i);
                if (p != null) {
                    if (i == seat) {
                        p.setTime(time);
                    } else {
                        p.clearTime();
                    }
                }
            }
            if (seat == m_mySeat) {
                // The own bar runs for one second less than the server time, so the local player's
                // turn ends before the server's.
                timeSpd = time - 1;
                timeframe = 0;
                timeFlag = true;
                useCard.clear();
                selPlayers.clear();
                m_wxkjTimeCount = 0;
            } else {
                for (i = 0; i < Players.length; i++) {
                    if (Players[i] != null) {
                        if (seat == Players[i].m_seatId) {
                            timeSpd2 = time;
                            Players[i].m_timeFlag = true;
                            Players[i].timeframeOther = 0;
                            Players[i].timeSpd4 = 0;
                            break;
                        }
                    }
                }
                // When another seat is acting, the local controls are disabled and cards dimmed,
                // unless m_flagPD is set.
                if (!m_flagPD) {
                    ActiveCancelPlayButton(false);
                    ActiveConfirmPlayButton(false);
                    m_flagText = false;
                    SetAllPlayerActive(true);
                    setCardDark();
                    delSelButton();
                    if (m_me != null)
                        m_me.m_isActive = false;
                }
            }
        } else {
            for (i = 0; i < Players.length; i++) {
                if (Players[i] != null) {
                    timeSpd2 = time;
                    Players[i].m_timeFlag = true;
                    Players[i].timeframeOther = 0;
                    Players[i].timeSpd4 = 0;

                }
            }
            timeSpd = time;
            timeframe = 0;
            timeFlag = true;
            useCard.clear();
            selPlayers.clear();

            for (i = 0; i < 8; i++) {
                Player p = GetPlayer(i);
                if (p != null) p.setTime(time);
            }
        }

        // mNoTouchTimes counts own turns during s_status 4 while m_isState is not 2. It also keeps
        // counting past 4 on a turn that isn't ours. Once it is above 5, packet 21229 is sent with
        // this seat and 2, and the count restarts. This does not happen in single games, model
        // class 5 or model 52.
        if (s_status == 4 && m_me != null && m_me.m_isState != 2) {
            if (timeFlag) {
                mNoTouchTimes++;
            } else if (mNoTouchTimes == 4) {
                mNoTouchTimes++;
            }

            if (!Def.isSingleGame) {
                if (MainActivity.m_CurrentInModeInfo != null &&
                        (MainActivity.m_CurrentInModeInfo.getModelClass() != 5 &&
                                MainActivity.m_CurrentInModeInfo.getModel() != 52)) {
                    if (mNoTouchTimes > 5) {
                        byte[] p = new byte[]{m_mySeat, 2};
                        SendPacket(p, 21229);
                        mNoTouchTimes = 0;
                    }
                }
            }
        }

        // Only the seat that now holds the timer keeps its 元鼓战号 bar. All other living players hide
        // theirs.
        for (i = 0; i < 8; i++) {
            Player p = GetPlayer(i);
            if (p != null && !p.IsDead() && i != seat) {
                p.bYGBHShow = false;
            }
        }
    }

    // 显示身份为1的玩家的选择时间条
    void displaySelectEmperor() {
        // Same shared timer as displaySelectTime, but only for players whose figure is 1. A player
        // whose own figure is not 1 also sees image 1005 near the bottom of the screen.
        if (timeframeOther < GraphicsUtil.getWidth(1440)) {
            if (timeSpd2 != 0) {
                timeSpd3 = (float) (GraphicsUtil.getWidth(1440) * 20) / (timeSpd2 * 1000);
            }
            timeframeOther = timeframeOther + timeSpd3;
        } else {
            timeframeOther = 0;
            timeSpd4 = 0;
        }
        for (int i = 0; i < 7; i++) {
            if (!(PlayersNick[i].equals(""))) {
                if (PlayersFigure[i] == 1) {
                    displaySelectTimeBar(timeframeOther,
                            PlayersPosX[i],
                            PlayersPosY[i] + GraphicsUtil.getHeight(554));
                }
            }
        }
        if (m_meFigure != 1)
            GraphicsUtil.drawImage(1005, GraphicsUtil.getMidPosX(1005), sHeight - 40);
    }

    private int mShowDisStartFrm;
    private boolean bShowDis;
    byte mNoTouchTimes;

    /**
     * Decides whether seat distances are shown. The spell is taken in order from the selected
     * character, then the weapon, then a single selected hand card. A hand card is only used when
     * exactly one is selected. Distances show only for spells that target at least one player.
     */
    public void checkShowDis() {
        try {
            Spell spell = GetSelectedCharacterSpell();
            if (spell == null) spell = GetSelectWeapSpell();
            if (spell == null) {
                int handCardCount = GetSelectHandCardCount();
                if (handCardCount == 1) {
                    spell = GetSelectedHandCard(1).GetSpell();
                }
            }

            if (spell != null
                    && (spell.GetMinTargetCount() > 0
                    || spell.GetMaxTargetCount() > 0)) {
                bShowDis = true;
                m_isShowInstruct = true;
                // On the local player's own turn in game states 5 and 6, distances are suppressed
                // unless the spell type is 2.
                if ((m_curSeatId == m_mySeat && spell.GetType() != 2) && (m_gameState == 5 || m_gameState == 6)) {
                    bShowDis = false;
                }
                mShowDisStartFrm = 0;
            } else {
                bShowDis = false;
                m_isShowInstruct = false;
                mShowDisStartFrm = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the distance to each living player for 80 frames at full opacity. It then fades over
     * 80 more frames, for example alpha 127 at frame 120, and then turns itself off.
     */
    private void drawShowDis() {
        if (bShowDis && Players != null) {
            if (m_me != null && !m_me.IsDead()) {
                if (mShowDisStartFrm >= 0) {
                    if (mShowDisStartFrm < 80) {
                        for (int i = 0; i < Players.length; i++) {
                            if (Players[i] == null || Players[i].IsDead()) continue;

                            int dis = GetDistance(m_mySeat, Players[i].m_seatId);
                            // The digit image is 366 + dis, so the distance is clamped to at least
                            // 1. This keeps the index from going below the first digit image.
                            if (dis <= 0) dis = 1;


                            int wid_pref = GraphicsUtil.getWidth(365);
                            int wid_digit = GraphicsUtil.getWidth(366);
                            int hig_pref = GraphicsUtil.getHeight(365);
                            int hig_digit = GraphicsUtil.getHeight(366);

                            int x_pref = PlayersPosX[i] + headLeftMargin + (GraphicsUtil.getWidth(554) - wid_pref - wid_digit) / 2;
                            int y_pref = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_pref) / 2;
                            int x_digit = x_pref + wid_pref;
                            int y_digit = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_digit) / 2;

                            GraphicsUtil.drawImage(365, 255, x_pref, y_pref);//画“等")
                            GraphicsUtil.drawImage(366
                                    + dis, 255, x_digit, y_digit);//画距离
                        }
                    } else if (mShowDisStartFrm < 160) {
                        int aph = 255 * (160 - mShowDisStartFrm) / 80;
                        for (int i = 0; i < Players.length; i++) {
                            if (Players[i] == null || Players[i].IsDead()) continue;

                            int dis = GetDistance(m_mySeat, Players[i].m_seatId);
                            if (dis <= 0) dis = 1;

                            int wid_pref = GraphicsUtil.getWidth(365);
                            int wid_digit = GraphicsUtil.getWidth(366);
                            int hig_pref = GraphicsUtil.getHeight(365);
                            int hig_digit = GraphicsUtil.getHeight(366);

                            int x_pref = PlayersPosX[i] + headLeftMargin + (GraphicsUtil.getWidth(554) - wid_pref - wid_digit) / 2;
                            int y_pref = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_pref) / 2;
                            int x_digit = x_pref + wid_pref;
                            int y_digit = PlayersPosY[i] + (GraphicsUtil.getHeight(554) - hig_digit) / 2;

                            GraphicsUtil.drawImage(365, aph, x_pref, y_pref);//画“等")
                            GraphicsUtil.drawImage(366
                                    + dis, aph, x_digit, y_digit);//画距离
                        }
                    } else {
                        bShowDis = false;
                        mShowDisStartFrm = 0;
                    }
                }
                mShowDisStartFrm++;
            }
        }
    }

    boolean m_isShowInstruct;

    void drawInstructBtn() {
        if (!m_isShowInstruct) {
            return;
        }
        if (!(Players == null || m_me == null || m_me.IsDead())) {

            for (int i = 0; i < Players.length; i++) {
                int headBgX = PlayersPosX[i] + headLeftMargin;
                int headBgY = PlayersPosY[i];
                if (Players[i] != null && Players[i].m_isActive) {
                    Players[i].m_instructElemt.display(headBgX, GraphicsUtil.ToScaled(10.0F) + headBgY);
                    Players[i].m_instructElemt.nextFrame();
                }
            }
            if (m_me != null && m_me.m_isActive) {
                m_me.m_instructElemt.display(m_headBgX, m_headBgY + GraphicsUtil.ToScaled(10.0F));
                m_me.m_instructElemt.nextFrame();
            }
        }

    }

    void drawTeamInstruct() {
        // Team markers are drawn only in models 32 and 33, and only while m_InstructTimeCount is
        // non-zero. They go on every player whose figure matches the local player's.
        // m_CurrentInModeInfo must be non-null here.
        if ((MainActivity.m_CurrentInModeInfo.getModel() == 33 ||
                MainActivity.m_CurrentInModeInfo.getModel() == 32) && m_InstructTimeCount != 0) {
            if (MainActivity.m_CurrentInModeInfo.getModel() == 33 ||
                    MainActivity.m_CurrentInModeInfo.getModel() == 32) {
                for (int i = 0; i < Players.length; i++) {
                    int headBgX = PlayersPosX[i] + headLeftMargin;
                    int headBgY = PlayersPosY[i];
                    if (m_me != null && Players[i] != null && Players[i].m_figure == m_me.m_figure) {
                        Players[i].m_instructTeam.display(headBgX, headBgY);
                        Players[i].m_instructTeam.nextFrame();
                    }
                }
            }
        }
    }

    /**
     * Starts the 华神 animation from frame 0. warrId 0 or less draws the generic image 5 instead of
     * a hero head.
     */
    public static void setHuaShenAnim(int warrId, int zuociSeat) {
        isHuaShenMoving = true;
        mHuaShenAnimId = warrId;
        mHuaShenAnimSeat = zuociSeat;
        mHuaShenAnimCnt = 0;
    }

    /**
     * 30-frame animation. Frames 0 to 20 move linearly from the screen center to the seat's
     * position. Frames 21 to 29 fade out in place, with alpha 255*(30-cnt)/10, for example 229 at
     * frame 21 and 25 at frame 29.
     */
    public static void drawHuaShenAnim() {
        if (isHuaShenMoving) {
            try {
                int img = 5;
                int w = GraphicsUtil.getWidth(img);
                int h = GraphicsUtil.getHeight(img);
                int srcX = (sWidth - w) >> 1;
                int srcY = (sHeight - h) >> 1;
                Point dstP = GameTable.switchPos(mHuaShenAnimSeat);
                int x = srcX + (dstP.x - srcX) * mHuaShenAnimCnt / 20;
                int y = srcY + (dstP.y - srcY) * mHuaShenAnimCnt / 20;
                if (mHuaShenAnimCnt <= 20) {
                    if (mHuaShenAnimId > 0) {
                        sHeadsFont.drawHeadImg(mHuaShenAnimId, x, y);
                    } else {
                        GraphicsUtil.drawImage(img, x, y);
                    }
                } else {
                    x = dstP.x;
                    y = dstP.y;
                    int alpha = 255 * (30 - mHuaShenAnimCnt) / 10;
                    if (mHuaShenAnimId > 0) {
                        sHeadsFont.drawHeadImg(mHuaShenAnimId, 0, alpha, x, y);
                    } else {
                        GraphicsUtil.drawImage(img, alpha, x, y);
                    }
                }
                ++mHuaShenAnimCnt;
                // The counter is reset at 30, so the byte never gets near overflow and the
                // animation can be restarted.
                if (mHuaShenAnimCnt >= 30) {
                    mHuaShenAnimCnt = 0;
                    isHuaShenMoving = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
