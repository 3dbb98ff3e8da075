/*
 * Builds and paints a modal Android dialog with one player's profile: nickname, level, VIP marker,
 * current achievement, and per-mode statistics spread over five tabbed sections. showDialog builds
 * the inner UserDetailView, shows the window and sends a detail request through the shared
 * DealLogicFrame; when the reply arrives, setUser stores the UserBaseData and initUser precomputes
 * titles, win-rate strings, button visibility and the starting tab. Every ButtonFrame field and
 * ubd are static, so all instances share them; UserDetailView.init creates them and clean releases
 * and nulls them. paint reads currentPartSection to choose which statistics block to draw.
 * doActionUp routes taps to tab switching, previous/next player requests, blacklist, friend, kick
 * and achievement actions.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.view.RankView;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Callers pass the nickname and seat to setNickName and setPos before showDialog, because
 * showDialog sends its request with name and pos. setUser is the step that fills the dialog once
 * the data is available.
 */
public class UserDetailInfo extends Dialog {
    /**
     * Seat index passed to send_UserDetail_Req and to sendReqPlayerInfo by the arrow buttons;
     * setPos also derives bMaster from it.
     */
    int pos;
    /**
     * Static and overwritten by every constructor; the static createImage(String) opens assets
     * through it, so all instances load with the most recently supplied context.
     */
    static Context context;
    String name;
    UserDetailView udv;
    public MyShowTip zhanGongTip;
    /**
     * Shared profile data: null until setUser gets a non-null user, and nulled again by clean;
     * while null, paint draws only a centred status message and init hides the three action
     * buttons.
     */
    public static UserBaseData ubd;
    /**
     * Static flag set from the seat in setPos and overwritten by setUser; in initUser, a false
     * value together with a local vip of 0 or less hides the kick button.
     */
    static boolean bMaster;
    VerifyPrompt vp;
    Bitmap Img_Progress_Back;
    static Bitmap Img_Progress_Ahead;
    /**
     * Index of the tab being shown, with -1 meaning none; setPartSection ignores a repeated value,
     * so initUser resets it to -1 to force the button states to be applied again.
     */
    int currentPartSection = -1;
    static final int increaseWidth = 60;
    static int nStrLvWidth;
    /**
     * Text size shared by every label, derived in showDialog from the game width before the inner
     * view is built; for example a width of 960 gives 960/320*8 = 24 and 800 gives 20.
     */
    static int size;
    /**
     * Tab indices compared against currentPartSection; paint tests the first three with the
     * literals 0, 1 and 2, so these values must not be renumbered.
     */
    final int WenGongSection = 0, WuXunSection = 1, YongWuSection = 2, GuoZhanSection = 3, HappySection = 4;
    /**
     * Two-state frame: state 0 shows the male head image and state 1 the female one, selected in
     * initUser from ubd.sex.
     */
    static ButtonFrame sexImg;
    /**
     * Large figure image scaled in init to 75% of the scaled 113 by 309 size; its man and woman
     * versions are states 0 and 1.
     */
    static ButtonFrame headImg;
    static ButtonFrame button_kickout;
    static ButtonFrame button_forFriends;
    /**
     * button_achi is the achievement banner under the figure; both of its state images use the
     * same file. init or initUser creates it, whichever runs first.
     */
    static ButtonFrame button_ToBlackList, button_achi;
    /**
     * The arrow buttons exist only when showNextPlayerFlag is set; otherwise showDialog nulls
     * them, and every touch handler checks both for null before use.
     */
    static ButtonFrame button_PrePlayerInfo;
    static ButtonFrame button_NextPlayerInfo;
    /**
     * The five tab buttons carry only text labels, no images; setPartSection puts the selected tab
     * in state 2 and the other four in state 0.
     */
    static ButtonFrame wengongButton;//文功按钮
    static ButtonFrame wuxunButton;//武勋按钮
    static ButtonFrame yongwuButton;//勇武按钮
    static ButtonFrame guozhanButton;//国战按钮
    static ButtonFrame happyButton;//欢乐按钮

    /**
     * titleImg is drawn centred along the top edge in paint and recycled in clean.
     */
    Bitmap titleImg, linImg;
    /**
     * Filled width of the level progress bar: the bar image width times level_percent/100, so a
     * 200-pixel bar at 45 percent gives 90; it keeps its old value when the bar image is not
     * loaded.
     */
    static int DesWidth;
    /**
     * Screen position that centres the dialog, computed at the end of showDialog; initUser adds
     * offsets to it to place the achievement tip.
     */
    static int dialog_x;
    static int dialog_y;
    /**
     * Achievement name, or a fixed fallback text, shown on the banner; initUser and every paint
     * compute it again.
     */
    static String str_achi;

    static int achid;
    static Achievement UsingAchieve;

    /**
     * The role and faction icons are loaded in init, drawn in the section blocks of paint and
     * passed to clenBitmap in clean.
     */
    Bitmap icon_fanzei;   //!<反贼图标
    Bitmap icon_houshou;  //!<后手图标
    Bitmap icon_neijian;  //!<内奸图标
    Bitmap icon_qianfeng; //!<前锋图标
    Bitmap icon_xianshou; //!<先手图标
    Bitmap icon_zhongcheng;//!<忠臣图标
    Bitmap icon_zhugong;  //!<主公图标
    Bitmap icon_zhushuai; //!<主帅图标
    Bitmap icon_ye;
    Bitmap icon_wei;
    Bitmap icon_shu;
    Bitmap icon_wu;
    Bitmap icon_qun;
    /**
     * The constructor flag: when true, it creates the arrows, widens the layout and allows the
     * three-button layout that includes kick.
     */
    boolean showNextPlayerFlag;

    /**
     * requestWindowFeature has to run before setContentView, which happens later in showDialog.
     * The tip dialog is created here, once per instance.
     */
    public UserDetailInfo(Context con, boolean flag) {
        super(con);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = con;
        GraphicsUtil.pt("" + pos);
        zhanGongTip = new MyShowTip(con);
        showNextPlayerFlag = flag;
    }

    /**
     * The name is used in showDialog both for the detail request and to decide whether this is the
     * local player's own profile.
     */
    public void setNickName(String nickname) {
        name = nickname;
    }

    public void setPos(int seatPos) {
        // Any seat above 0 sets bMaster, so seat 0 clears it. The write goes to the static field
        // shared by all instances.
        this.bMaster = seatPos > 0;
        this.pos = seatPos;
    }

    /**
     * A repeated step returns at once. Before UserDetailView.init the tab buttons are still null;
     * the resulting exception is caught, but currentPartSection has already changed, and init
     * applies it again once the buttons exist. A step outside 0..4 is stored but changes no
     * button.
     */
    public void setPartSection(int step) {
        if (currentPartSection != step) {
            currentPartSection = step;
            try {
                switch (currentPartSection) {
                    case WenGongSection:
                        wengongButton.setState(2);
                        wuxunButton.setState(0);
                        yongwuButton.setState(0);
                        guozhanButton.setState(0);
                        happyButton.setState(0);
                        break;
                    case WuXunSection:
                        wengongButton.setState(0);
                        wuxunButton.setState(2);
                        yongwuButton.setState(0);
                        guozhanButton.setState(0);
                        happyButton.setState(0);
                        break;
                    case YongWuSection:
                        wengongButton.setState(0);
                        wuxunButton.setState(0);
                        yongwuButton.setState(2);
                        guozhanButton.setState(0);
                        happyButton.setState(0);
                        break;
                    case GuoZhanSection:
                        wengongButton.setState(0);
                        wuxunButton.setState(0);
                        yongwuButton.setState(0);
                        guozhanButton.setState(2);
                        happyButton.setState(0);
                        break;
                    case HappySection:
                        wengongButton.setState(0);
                        wuxunButton.setState(0);
                        yongwuButton.setState(0);
                        guozhanButton.setState(0);
                        happyButton.setState(2);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new inner view on every call, attaches it, and shows the dialog. The show and the
     * request happen only when the dialog is not showing or no data has arrived yet. A failure
     * while showing closes the dialog.
     */
    public void showDialog() {
        // A tap outside the dialog window cancels the dialog.
        setCanceledOnTouchOutside(true);
        GraphicsUtil.pt("show user");
        // Computed before UserDetailView is constructed, because init uses size for the tab
        // labels.
        size = (int) (MainActivity.nGameWidth / 320f * 8);
        Window win = this.getWindow();
        // Base inner size is scaled 387 by 274 units (138+249 by 17+257).
        udv = new UserDetailView(getContext(),
                GraphicsUtil.xyToScaled(138 + 249), GraphicsUtil.xyToScaled(17 + 257));
        if (showNextPlayerFlag) {
            // The arrow layout widens the view to scaled 447 units, so the arrows placed at the
            // left and right edges in init fit beside the content.
            udv.setforDialogBgLayout(GraphicsUtil.xyToScaled(138 + 309), GraphicsUtil.xyToScaled(17 + 257));
        } else {
            // Static fields may still hold arrows created by an earlier instance; nulling them
            // keeps the no-arrow mode from drawing or handling them.
            button_PrePlayerInfo = null;
            button_NextPlayerInfo = null;
        }
        setContentView(udv.getInnerView());
        // ColorDrawable(0) is fully transparent, so only what the view paints is visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // If the dialog is already showing with data loaded, the content view is replaced but
            // no new request is sent.
            if (!isShowing() || ubd == null) {
                show();
                GraphicsUtil.pt("send " + name + "user req!!!");
                MainActivity.mSwitchView.mDealLogicFrame.send_UserDetail_Req(name, pos);
                // The extra achievement request goes out only when the requested name equals the
                // local player's nickname; the null checks stop contentEquals from being called on
                // null.
                if (name != null && MainActivity.MySelfData.nickname != null
                        && name.contentEquals(MainActivity.MySelfData.nickname)) {
                    MainActivity.mSwitchView.mDealLogicFrame.send_UserAchinfo_Req(name);
                }
            }
        } catch (Exception e) {
            closeDialog();
        }
        // The 172+215 width equals the 387 used for the view, so dialog_x centres it horizontally;
        // dialog_y uses the same 274 height. Because this runs after the request is sent, a
        // setUser that ran earlier would place the tip with the previous values.
        dialog_x = (MainActivity.nGameWidth
                - GraphicsUtil.xyToScaled((172 + 215))) / 2;
        dialog_y = (MainActivity.nGameHeight
                - GraphicsUtil.xyToScaled((17 + 257))) / 2;
    }


    String civilTitle;
    String militaryTitle;
    String braveTitle;

    /**
     * Gives a percentage with at most two decimals. For example, 3 of 8 gives 0.375, rounded as
     * 3750 and divided by 100, giving "37.5%"; 1 of 3 gives "33.33%". A zero denominator returns
     * "0.0%" and avoids dividing by zero.
     */
    public String getPercent(int up, int down) {
        String s = "";
        if (down == 0) {
            s = "0.0%";
        } else {
            float prc = (float) up / (float) down;
            prc = ((float) Math.round(10000 * prc)) / 100;
            s = prc + "%";
        }
        return s;
    }

    //!<主公身份胜率
    String lordWinRate;
    //!<忠臣身份胜率
    String loyalistWinRate;
    //!<内奸身份胜率
    String traitorWinRate;
    //!<反贼身份胜率
    String rebelWinRate;
    //!<主帅身份胜率
    String commanderWinRate;
    //!<前锋身份胜率
    String vanguardWinRate;
    //!<先手身份胜率
    String firstHandWinRate;
    //!<后手身份胜率
    String secondHandWinRate;

    /**
     * BitmapFactory.decodeStream returns null when the stream cannot be decoded; this method does
     * not close the stream.
     */
    public static Bitmap createImage(InputStream resS) throws IOException {
        return BitmapFactory.decodeStream(resS);
    }

    /**
     * AssetManager paths are relative to the assets root, so one leading slash is removed;
     * "/friend/friend_head_man.png" opens as "friend/friend_head_man.png". A constructor must have
     * set context first.
     */
    public static Bitmap createImage(String filePath) throws IOException {
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1, filePath.length());
        }
        return createImage(context.getAssets().open(filePath));
    }

    /**
     * When flag is true, the decoded image is resized with GraphicsUtil.ToScaledBitmap.
     */
    public static Bitmap createImage(String filePath, boolean flag) throws IOException {
        // Every caller in this class passes MainActivity.isScaled as the flag.
        if (flag)
            return GraphicsUtil.ToScaledBitmap(createImage(filePath));
        return createImage(filePath);
    }

    /**
     * Requires a non-null ubd (setUser checks this). Any exception here is printed, and the
     * remaining steps are skipped, including the tab choice.
     */
    private void initUser() {
        // The bar image is null before init and after clean.
        if (Img_Progress_Ahead != null) {
            DesWidth = (int) (Img_Progress_Ahead.getWidth() * (ubd.level_percent / 100f));
        }
        GraphicsUtil.pt("DesWidth=" + DesWidth);
        try {
            // Created here as well, because setUser can run before init has built the buttons.
            if (button_achi == null)
                button_achi = new ButtonFrame(createImage("/userinfo_dialog/personalcenter_achi_bg.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_achi_bg.png", MainActivity.isScaled), null);
            // The loop has no break, so if several entries share the ID the last one wins. Each
            // match also sets the tip text and anchors the tip at a fixed offset from
            // dialog_x/dialog_y plus half the banner size.
            if (ubd.cur_achid != 0 && MainActivity.mSgsAhievement != null) {
                for (int tempDetail = 0; tempDetail < MainActivity.mSgsAhievement.size(); tempDetail++) {
                    if (MainActivity.mSgsAhievement.get(tempDetail).ID == ubd.cur_achid) {
                        if (MainActivity.mSgsAhievement.get(tempDetail).characterId == 0) {
                            try {
                                str_achi = MainActivity.mSgsAhievement.get(tempDetail).Name;
                            } catch (Exception e) {
                                e.printStackTrace();
                                str_achi = "未启用";
                            }
                        } else {
                            str_achi = MainActivity.mSgsAhievement.get(tempDetail).Name;
                        }
                        zhanGongTip.setDialogValue(MainActivity.mSgsAhievement.get(tempDetail).Name,
                                MainActivity.mSgsAhievement.get(tempDetail).Des, dialog_x + GraphicsUtil.xyToScaled((35 + 12)) + (int) (button_achi.getWidth() / 2), dialog_y + GraphicsUtil.xyToScaled((120)) + (int) (button_achi.getHeight() / 2));
                    }
                }
            } else {

                // Reached when cur_achid is 0 or the achievement list is missing.
                str_achi = "未启用";
            }
            // Pixel width of the experience number at scaled size 14.
            nStrLvWidth = GraphicsUtil.getStringWidth("" + ubd.exp, GraphicsUtil.xyToScaled(14));
            //set Level describe
            civilTitle = getLevelDescribe(0);
            militaryTitle = getLevelDescribe(1);
            braveTitle = getLevelDescribe(2);
            // Win rate for each role in the three modes. getPercent turns a zero game count into
            // "0.0%".
            lordWinRate = getPercent(ubd.mShenFenItem.master_win_count, ubd.mShenFenItem.master_count);
            loyalistWinRate = getPercent(ubd.mShenFenItem.loyalminister_count_win, ubd.mShenFenItem.loyalminister_count);
            traitorWinRate = getPercent(ubd.mShenFenItem.treacherous_count_win, ubd.mShenFenItem.treacherous_count);
            rebelWinRate = getPercent(ubd.mShenFenItem.panzei_count_win, ubd.mShenFenItem.panzei_count);
            commanderWinRate = getPercent(ubd.m3V3Item.master_count_win, ubd.m3V3Item.master_count);
            vanguardWinRate = getPercent(ubd.m3V3Item.forward_count_win, ubd.m3V3Item.forward_count);
            firstHandWinRate = getPercent(ubd.m1V1Item.first_count_win, ubd.m1V1Item.first_count);
            secondHandWinRate = getPercent(ubd.m1V1Item.second_count_win, ubd.m1V1Item.second_count);
            // Both frames exist only after init. sex 1 selects state 0 (man images), and any other
            // value selects the woman images; the banner is then centred under the figure with a
            // 1-unit gap.
            if (headImg != null && sexImg != null) {
                if (ubd.sex == 1) {
                    headImg.setState(0);
                    sexImg.setState(0);
                } else {
                    headImg.setState(1);
                    sexImg.setState(1);
                }
                button_achi.setButtonPos(headImg.getPos_x() + DealLogicFrame.getMidPos(headImg.getWidth(), button_achi.getWidth()),
                        headImg.getPos_y() + headImg.getHeight() + GraphicsUtil.xyToScaled(1));
            }
            // Three layouts: on the player's own profile or the ranking view (rank_flag 1), all
            // three actions are hidden. A second layout has friend and blacklist only. The full
            // layout adds kick, but only in arrow mode. The positions set here replace the ones
            // set in init.
            if (button_kickout != null) {
                TableInside.TableInsideSeat tis = null;
                if (MainActivity.mSwitchView.mActivity.mGameTable.m_table != null) {
                    tis = MainActivity.mSwitchView.mActivity.mGameTable.m_table.getLeaderSeat();
                }
                if (MainActivity.MySelfData.nickname.contentEquals(ubd.nickname) || RankView.rank_flag == 1) {
                    button_kickout.setVisible(false);
                    button_forFriends.setVisible(false);
                    button_ToBlackList.setVisible(false);
                } else if ((tis != null && tis.getsUserName().contentEquals(ubd.nickname)
                        || ((!bMaster && MainActivity.MySelfData.vip <= 0)) || MainActivity.mSwitchView.currentView == 3)) {
                    button_kickout.setVisible(false);
                    button_forFriends.setVisible(true);
                    button_ToBlackList.setVisible(true);
                    button_forFriends.setButtonPos(GraphicsUtil.xyToScaled(110), GraphicsUtil.xyToScaled(17 + 200));
                    button_ToBlackList.setButtonPos(GraphicsUtil.xyToScaled(210), GraphicsUtil.xyToScaled(17 + 200));

                } else {
                    button_forFriends.setVisible(true);
                    button_ToBlackList.setVisible(true);
                    if (showNextPlayerFlag) {
                        button_kickout.setVisible(true);
                        button_kickout.setButtonPos(GraphicsUtil.xyToScaled(90), GraphicsUtil.xyToScaled(17 + 200));
                        button_forFriends.setButtonPos(GraphicsUtil.xyToScaled(185), GraphicsUtil.xyToScaled(17 + 200));
                        button_ToBlackList.setButtonPos(GraphicsUtil.xyToScaled(280), GraphicsUtil.xyToScaled(17 + 200));
                    } else {
                        button_kickout.setVisible(false);
                        button_forFriends.setButtonPos(GraphicsUtil.xyToScaled(110), GraphicsUtil.xyToScaled(17 + 200));
                        button_ToBlackList.setButtonPos(GraphicsUtil.xyToScaled(210), GraphicsUtil.xyToScaled(17 + 200));
                    }
                }
            }
            // Reset so the setPartSection call below always applies button states, even if the
            // same tab was selected before.
            currentPartSection = -1;
            // Chooses the opening tab from the current mode's model number, using the groupings
            // written here. An unmatched model, or no mode info, opens the first section.
            if (MainActivity.m_CurrentInModeInfo != null) {
                int Model = MainActivity.m_CurrentInModeInfo.getModel();
                if (Model == 5
                        || Model == 16
                        || Model == 1
                        || Model == 15
                        || Model == 2
                        || Model == 22
                        ) {

                    setPartSection(WenGongSection);
                } else if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                    setPartSection(YongWuSection);
                } else if (MainActivity.m_CurrentInModeInfo.is3v3()
                        || Model == 17
                        ) {
                    setPartSection(WuXunSection);
                } else if (Model == 28) {
                    setPartSection(GuoZhanSection);
                } else if (Model == 33
                        || Model == 32) {
                    setPartSection(HappySection);
                } else {
                    setPartSection(WenGongSection);
                }
            } else {
                setPartSection(WenGongSection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only when showing and ignores any exception from it. Resetting rank_flag keeps the
     * next dialog from showing the ranking-view layout and offline text, and dropping udv lets the
     * next showDialog build a fresh view.
     */
    public void closeDialog() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
        }
        RankView.rank_flag = 0;
        udv = null;
        MainActivity.mSwitchView.GC();
    }

    /**
     * A null user also overwrites ubd with null and skips initUser, so paint falls back to the
     * status message. For a real user it records the nickname in MainActivity.cur_username and
     * precomputes the display data.
     */
    public void setUser(UserBaseData user, boolean isMaster) {
        GraphicsUtil.pt("come setuser");
        ubd = user;
        bMaster = isMaster;
        if (ubd != null) {
            achid = ubd.cur_achid;
            MainActivity.cur_username = ubd.nickname;
            initUser();
        }
    }

    //!<用来获取文官，武官，勇官等级的描述，type(0：文官，1：武官，2：勇官)
    private static String getLevelDescribe(int type) {
        String s = null;
        if (ubd != null) {
            int Value = 0;
            Vector<LevelExperienceInfo> temp = null;
            if (type == 0) {
                temp = MainActivity.WenGuanVec;
                // The three types read the identity-mode civil points, the 3v3 military points and
                // the 1v1 pk points respectively.
                Value = ubd.mShenFenItem.civil;
            } else if (type == 1) {
                temp = MainActivity.WuGuanVec;
                Value = ubd.m3V3Item.millitary;
            } else if (type == 2) {
                temp = MainActivity.YongGuanVec;
                Value = ubd.m1V1Item.pk;
            }
            if (temp != null) {
                int size = temp.size();
                boolean flag = false;
                for (int i = 0; i < size && !flag; i++) {
                    if (temp.elementAt(i).nExp > Value) {
                        flag = true;
                        if (i - 1 >= 0) {
                            s = temp.elementAt(i - 1).Title;
                        } else {
                            s = temp.elementAt(0).Title;
                        }
                    }
                }
                if (!flag) {
                    s = temp.elementAt(size - 1).Title;
                }
            }
        }
        return s;
    }

    /**
     * Inner view that reads and writes the outer dialog's fields; it passes the outer window to
     * DialogBg and lays out its widgets relative to pos_x/pos_y.
     */
    class UserDetailView extends DialogBg {
        public UserDetailView(Context context, int w, int h) {
            super(context, w, h, true, UserDetailInfo.this.getWindow());
        }

        @Override
        public void init() {
            super.init();
            vp = new VerifyPrompt(getContext(), 7, null);
            try {
                titleImg = createImage("/common_dialog/dialog_title_user_info.png", MainActivity.isScaled);
                linImg = createImage("/common_dialog/dialog_div_line.png", MainActivity.isScaled);
                Img_Progress_Ahead = createImage("/userinfo_dialog/userinfo_progress_ahead.png", MainActivity.isScaled);
                Img_Progress_Back = createImage("/userinfo_dialog/userinfo_progress_back.png", MainActivity.isScaled);
                // Both figure images are sized to 75% of the scaled 113 by 309 units before they
                // are wrapped as the two states.
                headImg = new ButtonFrame(creatImageBySize("/userinfo_dialog/personalcenter_figure_man.png", (int) (GraphicsUtil.ToScaled(113) * 0.75), (int) (GraphicsUtil.ToScaled(309) * 0.75))
                        , creatImageBySize("/userinfo_dialog/personalcenter_figure_woman.png", (int) (GraphicsUtil.ToScaled(113) * 0.75), (int) (GraphicsUtil.ToScaled(309) * 0.75)), null);
                if (button_achi == null)
                    button_achi = new ButtonFrame(createImage("/userinfo_dialog/personalcenter_achi_bg.png", MainActivity.isScaled)
                            , createImage("/userinfo_dialog/personalcenter_achi_bg.png", MainActivity.isScaled), null);
                sexImg = new ButtonFrame(createImage("/friend/friend_head_man.png", MainActivity.isScaled), createImage("/friend/friend_head_woman.png", MainActivity.isScaled), null);
                button_kickout = new ButtonFrame(createImage("/userinfo_dialog/personalcenter_button_kickplayer_1.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_kickplayer_2.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_kickplayer_3.png", MainActivity.isScaled));
                button_forFriends = new ButtonFrame(createImage("/userinfo_dialog/personalcenter_button_forfriend_1.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_forfriend_2.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_forfriend_3.png", MainActivity.isScaled));
                button_ToBlackList = new ButtonFrame(createImage("/userinfo_dialog/personalcenter_button_toblacklist_1.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_toblacklist_2.png", MainActivity.isScaled)
                        , createImage("/userinfo_dialog/personalcenter_button_toblacklist_3.png", MainActivity.isScaled));
                // The arrows sit at the left and right edges, centred vertically on the layout
                // height that showDialog set.
                if (showNextPlayerFlag) {
                    button_PrePlayerInfo = new ButtonFrame(createImage("/help/arrow0.png", MainActivity.isScaled)
                            , createImage("/help/arrow1.png", MainActivity.isScaled), null);
                    button_PrePlayerInfo.setButtonPos(0, (getLayoutParams().height - button_PrePlayerInfo.getHeight()) / 2);
                    button_NextPlayerInfo = new ButtonFrame(createImage("/help/arrow00.png", MainActivity.isScaled)
                            , createImage("/help/arrow11.png", MainActivity.isScaled), null);
                    button_NextPlayerInfo.setButtonPos(getLayoutParams().width - button_NextPlayerInfo.getWidth(), (getLayoutParams().height - button_NextPlayerInfo.getHeight()) / 2);
                }

                icon_fanzei = createImage("/userinfo_dialog/personalcenter_desc_fanzei.png", MainActivity.isScaled);
                icon_houshou = createImage("/userinfo_dialog/personalcenter_desc_houshou.png", MainActivity.isScaled);
                icon_neijian = createImage("/userinfo_dialog/personalcenter_desc_neijian.png", MainActivity.isScaled);
                icon_qianfeng = createImage("/userinfo_dialog/personalcenter_desc_qianfeng.png", MainActivity.isScaled);
                icon_xianshou = createImage("/userinfo_dialog/personalcenter_desc_xianshou.png", MainActivity.isScaled);
                icon_zhongcheng = createImage("/userinfo_dialog/personalcenter_desc_zhongcheng.png", MainActivity.isScaled);
                icon_zhugong = createImage("/userinfo_dialog/personalcenter_desc_zhugong.png", MainActivity.isScaled);
                icon_zhushuai = createImage("/userinfo_dialog/personalcenter_desc_zhushuai.png", MainActivity.isScaled);
                icon_ye = createImage("/userinfo_dialog/personalinfo_label_yexinjia.png", MainActivity.isScaled);
                icon_wei = createImage("/userinfo_dialog/personalinfo_label_wei.png", MainActivity.isScaled);
                icon_shu = createImage("/userinfo_dialog/personalinfo_label_shu.png", MainActivity.isScaled);
                icon_wu = createImage("/userinfo_dialog/personalinfo_label_wu.png", MainActivity.isScaled);
                icon_qun = createImage("/userinfo_dialog/personalinfo_label_qun.png", MainActivity.isScaled);
                // Each tab is a text-only frame of type 4 with its label colours. The selected
                // state draws at 1.3 times size, so a size of 24 becomes 31.2.
                wengongButton = new ButtonFrame(null, null, null);
                wengongButton.setType(4);
                wengongButton.setLabel("文功", 0xffd19f22, 0xffd19f22, 0xffffd5af, size);
                wengongButton.setStateSize(2, size * 1.3f);
                wengongButton.setBound(GraphicsUtil.xyToScaled(312), GraphicsUtil.xyToScaled(size));
                wuxunButton = new ButtonFrame(null, null, null);
                wuxunButton.setType(4);
                wuxunButton.setLabel("武勋", 0xffd19f22, 0xffd19f22, 0xffffd5af, size);
                wuxunButton.setStateSize(2, size * 1.3f);
                wuxunButton.setBound(GraphicsUtil.xyToScaled(312), GraphicsUtil.xyToScaled(size));
                yongwuButton = new ButtonFrame(null, null, null);
                yongwuButton.setType(4);
                yongwuButton.setLabel("勇武", 0xffd19f22, 0xffd19f22, 0xffffd5af, size);
                yongwuButton.setStateSize(2, size * 1.3f);
                yongwuButton.setBound(GraphicsUtil.xyToScaled(312), GraphicsUtil.xyToScaled(size));
                guozhanButton = new ButtonFrame(null, null, null);
                guozhanButton.setType(4);
                guozhanButton.setLabel("国战", 0xffd19f22, 0xffd19f22, 0xffffd5af, size);
                guozhanButton.setStateSize(2, size * 1.3f);
                guozhanButton.setBound(GraphicsUtil.xyToScaled(312), GraphicsUtil.xyToScaled(size));
                happyButton = new ButtonFrame(null, null, null);
                happyButton.setType(4);
                happyButton.setLabel("欢乐", 0xffd19f22, 0xffd19f22, 0xffffd5af, size);
                happyButton.setStateSize(2, size * 1.3f);
                happyButton.setBound(GraphicsUtil.xyToScaled(312), GraphicsUtil.xyToScaled(size));
                // The five tabs share one row, 60 scaled units apart from 103 to 343.
                wengongButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(103), pos_y + GraphicsUtil.xyToScaled(88));
                wuxunButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(163), pos_y + GraphicsUtil.xyToScaled(88));
                yongwuButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(223), pos_y + GraphicsUtil.xyToScaled(88));
                guozhanButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(283), pos_y + GraphicsUtil.xyToScaled(88));
                happyButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(343), pos_y + GraphicsUtil.xyToScaled(88));
                // Applies a tab chosen earlier by initUser, when setPartSection could not yet
                // style the buttons.
                if (currentPartSection >= 0) {
                    setPartSection(currentPartSection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeDialog();
                return;
            }
            // These positions are offset from the view origin; initUser later replaces the
            // action-button positions according to the viewed player.
            headImg.setButtonPos(pos_x + GraphicsUtil.xyToScaled(40), pos_y + GraphicsUtil.xyToScaled(35));
            sexImg.setButtonPos(pos_x + GraphicsUtil.xyToScaled(230), pos_y + GraphicsUtil.xyToScaled(35));
            button_kickout.setButtonPos(pos_x + GraphicsUtil.xyToScaled(48), pos_y + GraphicsUtil.xyToScaled(17 + 200));
            button_forFriends.setButtonPos(pos_x + GraphicsUtil.xyToScaled(88), pos_y + GraphicsUtil.xyToScaled(17 + 200));
            button_ToBlackList.setButtonPos(pos_x + GraphicsUtil.xyToScaled(128), pos_y + GraphicsUtil.xyToScaled(17 + 200));
            button_achi.setButtonPos(headImg.getPos_x() + DealLogicFrame.getMidPos(headImg.getWidth(), button_achi.getWidth()),
                    headImg.getPos_y() + headImg.getHeight() + GraphicsUtil.xyToScaled(1));
            // No data yet, so no action button is offered until setUser runs.
            if (ubd == null) {
                button_kickout.setVisible(false);
                button_forFriends.setVisible(false);
                button_ToBlackList.setVisible(false);
            }
        }

        /**
         * Returns false in every case; the vip check only affects the message it prints.
         */
        boolean setKickOut_Button() {
            if (ubd != null && ubd.vip > 0) {
                GraphicsUtil.pt("妈的，居然是会员");
            }
            return false;
        }


        @Override
        public void clean() {
            super.clean();
            // The tip is a separate dialog, so it is closed here as well, so it is not left
            // showing after this view is cleaned.
            zhanGongTip.closeDialog();
            if(UsingAchieve!=null)
            {
                UsingAchieve.picId = 0;
                UsingAchieve = null;
            }
            if (titleImg != null) {
                titleImg.recycle();
                titleImg = null;
            }
            if (linImg != null) {
                linImg.recycle();
                linImg = null;
            }
            if (Img_Progress_Ahead != null) {
                Img_Progress_Ahead.recycle();
                Img_Progress_Ahead = null;
            }
            if (Img_Progress_Back != null) {
                Img_Progress_Back.recycle();
                Img_Progress_Back = null;
            }
            if (headImg != null) {
                headImg.clean();
                headImg = null;
            }
            if (sexImg != null) {
                sexImg.clean();
                sexImg = null;
            }
            if (button_kickout != null) {
                button_kickout.clean();
                button_kickout = null;
            }
            if (button_forFriends != null) {
                button_forFriends.clean();
                button_forFriends = null;
            }
            if (button_ToBlackList != null) {
                button_ToBlackList.clean();
                button_ToBlackList = null;
            }
            if (button_achi != null) {
                button_achi.clean();
                button_achi = null;
            }
            if (ubd != null) {
                ubd = null;
            }
            clenBitmap(icon_fanzei);
            clenBitmap(icon_houshou);
            clenBitmap(icon_neijian);
            clenBitmap(icon_qianfeng);
            clenBitmap(icon_xianshou);
            clenBitmap(icon_zhongcheng);
            clenBitmap(icon_zhugong);
            clenBitmap(icon_zhushuai);
            clenBitmap(icon_ye);
            clenBitmap(icon_wei);
            clenBitmap(icon_shu);
            clenBitmap(icon_wu);
            clenBitmap(icon_qun);
            MainActivity.mSwitchView.GC();
        }


        /**
         * Draws the text four times in white, one pixel off in each direction, then once in black
         * on top, giving a black string with a white outline.
         */
        public void drawStroke(Canvas g, String str, int x, int y) {
            GraphicsUtil.drawString(g, str, 0xFFFFFFFF, x - 1, y, size);
            GraphicsUtil.drawString(g, str, 0xFFFFFFFF, x + 1, y, size);
            GraphicsUtil.drawString(g, str, 0xFFFFFFFF, x, y + 1, size);
            GraphicsUtil.drawString(g, str, 0xFFFFFFFF, x, y - 1, size);
            GraphicsUtil.drawString(g, str, 0xFF000000, x, y, size);
        }

        @Override
        public void paint(Canvas g) {
            super.paint(g);
            if (titleImg != null) {
                drawImage(g, titleImg, pos_x + (width - titleImg.getWidth()) / 2, pos_y+GraphicsUtil.xyToScaled(4));
            }
            if (ubd == null) {
                String udiStr;
                // rank_flag 1 shows the offline text instead of the loading text; either is
                // centred in the layout.
                if (RankView.rank_flag == 1) {
                    udiStr = "该玩家不在线.";
                } else {
                    udiStr = "信息加载中，请稍等...";
                }
                drawString(g, udiStr, 0xffd6d29f, (getLayoutParams().width - getStringWidth(udiStr, size)) / 2,
                        (getLayoutParams().height - getStringHeight(udiStr, size)) / 2, size);
            } else {
                String nickName = ubd.nickname;
                if (nickName != null) {
                    try {
                        // Length is measured in GB2312 bytes, where each Chinese character counts
                        // two, so six Chinese characters (12 bytes) exceed the limit of 10.
                        if ((nickName.getBytes("gb2312").length > 10))
                        {
                            nickName = truncateString(nickName, 10);
                            nickName += "..";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                drawString(g, "昵称", 0xffa59671, pos_x
                        + GraphicsUtil.xyToScaled(123), pos_y + GraphicsUtil.xyToScaled(48), size);
                drawString(g, ubd.nickname, 0xffffffff, pos_x
                        + GraphicsUtil.xyToScaled(163), pos_y + GraphicsUtil.xyToScaled(48), size);
                drawString(g, "等级", 0xffa59671, pos_x
                        + GraphicsUtil.xyToScaled(123), pos_y + GraphicsUtil.xyToScaled(73), size);
                drawString(g, String.valueOf(ubd.level), 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(163), pos_y + GraphicsUtil.xyToScaled(73), size);
                // The VIP marker is drawn only for vip above 0, in text 2 scaled units smaller.
                if (ubd.vip > 0) {
                    drawString(g, "VIP", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(255), pos_y + GraphicsUtil.xyToScaled(47), (size - GraphicsUtil.xyToScaled(2)));
                }
                // Recomputed on each frame, stopping at the first matching ID.
                if (ubd.cur_achid > 0 && MainActivity.mSgsAhievement != null) {
                    int i = 0;
                    for (i = 0; i < MainActivity.mSgsAhievement.size(); i++) {
                        if (MainActivity.mSgsAhievement.get(i).ID == ubd.cur_achid) {
                            str_achi = MainActivity.mSgsAhievement.get(i).Name;
                            break;
                        }
                    }
                } else {
                    str_achi = "未启用";
                }
                paintButtonFrame(button_achi, g);
                // The achievement text is centred horizontally over the banner.
                if (button_achi != null)
                    drawString(g, str_achi, 0xfffff481, button_achi.getPos_x() + DealLogicFrame.getMidPos(button_achi.getWidth(),
                            GraphicsUtil.getStringWidth(str_achi, size)), button_achi.getPos_y() + GraphicsUtil.xyToScaled(10.5f), size);
                paintButtonFrame(headImg, g);
                paintButtonFrame(sexImg, g);
                paintButtonFrame(button_kickout, g);
                paintButtonFrame(button_forFriends, g);
                paintButtonFrame(button_ToBlackList, g);
                paintButtonFrame(wengongButton, g);
                paintButtonFrame(wuxunButton, g);
                paintButtonFrame(yongwuButton, g);
                paintButtonFrame(guozhanButton, g);
                paintButtonFrame(happyButton, g);
                // These locals hide the fields; they mark the statistics block origin, 110 scaled
                // units right of and below the view origin, for the branches below.
                int pos_x = this.pos_x + GraphicsUtil.xyToScaled(110);
                int pos_y = this.pos_y + GraphicsUtil.xyToScaled(110);
                // The faction tab puts its win rate in the label row, so the title label is
                // skipped there.
                if (currentPartSection != 3) {
                    GraphicsUtil.drawString(g, "称谓", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(2), size);
                }
                // Each branch also checks that its statistics item is non-null, so a missing item
                // leaves the block empty rather than failing.
                if (currentPartSection == 0 && ubd.mShenFenItem != null) {
                    GraphicsUtil.drawString(g, civilTitle, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);
                    GraphicsUtil.drawString(g, "文功", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, ubd.mShenFenItem.civil + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, "胜率", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(22), size);
                    // From GAMEVRESION 10088 the win rate arrives in hundredths of a percent, so
                    // 5234 is drawn as 52.34%; older versions hold a whole percentage.
                    if (Def.GAMEVRESION >= 10088) {
                        GraphicsUtil.drawString(g, (ubd.wpctshenfen / 100f) + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    } else {
                        GraphicsUtil.drawString(g, ubd.wpctshenfen + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    }

                    GraphicsUtil.drawString(g, "胜", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.mShenFenItem.win_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(20), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "负", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(64), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.mShenFenItem.lost_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(84), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "逃", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(127), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.mShenFenItem.runaway_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(147), pos_y + GraphicsUtil.xyToScaled(42), size);

                    drawImage(g, icon_zhugong, pos_x, pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, lordWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_zhongcheng, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, loyalistWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_neijian, pos_x, pos_y + GraphicsUtil.xyToScaled(75));
                    GraphicsUtil.drawString(g, traitorWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(82), size);

                    drawImage(g, icon_fanzei, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(75));
                    GraphicsUtil.drawString(g, rebelWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(82), size);
                } else if (currentPartSection == 1 && ubd.m3V3Item != null) {
                    GraphicsUtil.drawString(g, militaryTitle, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);

                    GraphicsUtil.drawString(g, "武勋", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, ubd.m3V3Item.millitary + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, "胜率", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(22), size);
                    if (Def.GAMEVRESION >= 10088) {
                        GraphicsUtil.drawString(g, (ubd.wpct3v3 / 100f) + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    } else {
                        GraphicsUtil.drawString(g, ubd.wpct3v3 + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    }

                    GraphicsUtil.drawString(g, "胜", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m3V3Item.win_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(20), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "负", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(64), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m3V3Item.lost_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(84), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "逃", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(127), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m3V3Item.runaway_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(147), pos_y + GraphicsUtil.xyToScaled(42), size);

                    drawImage(g, icon_zhushuai, pos_x, pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, commanderWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_qianfeng, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, vanguardWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(62), size);

                } else if (currentPartSection == 2 && ubd.m1V1Item != null) {
                    GraphicsUtil.drawString(g, braveTitle, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);
                    GraphicsUtil.drawString(g, "勇武", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, ubd.m1V1Item.pk + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, "胜率", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(22), size);
                    if (Def.GAMEVRESION >= 10088) {
                        GraphicsUtil.drawString(g, (ubd.wpct1v1 / 100f) + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    } else {
                        GraphicsUtil.drawString(g, ubd.wpct1v1 + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    }
                    GraphicsUtil.drawString(g, "胜", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m1V1Item.win_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(20), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "负", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(64), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m1V1Item.lost_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(84), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "逃", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(127), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.m1V1Item.runaway_count + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(147), pos_y + GraphicsUtil.xyToScaled(42), size);

                    drawImage(g, icon_xianshou, pos_x, pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, firstHandWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_houshou, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, secondHandWinRate, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(62), size);

                } else if (currentPartSection == GuoZhanSection && ubd.sguo != null) {
                    GraphicsUtil.drawString(g, "胜率", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(2), size);
                    if (Def.GAMEVRESION >= 10088) {
                        GraphicsUtil.drawString(g, (ubd.wpctguozhan / 100f) + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);
                    } else {
                        GraphicsUtil.drawString(g, ubd.wpctguozhan + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);
                    }
                    DealLogicFrame dlf = MainActivity.mSwitchView.mDealLogicFrame;
                    String strIconValue1 = getPercent(ubd.sguo.ye.win, dlf.getTotoalGuoPowerDividend(1, ubd));
                    String strIconValue2 = getPercent(ubd.sguo.wei.win, dlf.getTotoalGuoPowerDividend(2, ubd));
                    String strIconValue3 = getPercent(ubd.sguo.shu.win, dlf.getTotoalGuoPowerDividend(3, ubd));
                    String strIconValue4 = getPercent(ubd.sguo.wu.win, dlf.getTotoalGuoPowerDividend(4, ubd));
                    String strIconValue5 = getPercent(ubd.sguo.qun.win, dlf.getTotoalGuoPowerDividend(5, ubd));
                    GraphicsUtil.drawString(g, "胜", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, dlf.getTotalGuoCount(1, ubd) + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(20), pos_y + GraphicsUtil.xyToScaled(22), size);

                    GraphicsUtil.drawString(g, "负", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(64), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, dlf.getTotalGuoCount(2, ubd) + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(84), pos_y + GraphicsUtil.xyToScaled(22), size);

                    GraphicsUtil.drawString(g, "逃", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(127), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, dlf.getTotalGuoCount(3, ubd) + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(147), pos_y + GraphicsUtil.xyToScaled(22), size);

                    drawImage(g, icon_ye, pos_x, pos_y + GraphicsUtil.xyToScaled(35));
                    GraphicsUtil.drawString(g, strIconValue1, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(47), pos_y + GraphicsUtil.xyToScaled(42), size);

                    drawImage(g, icon_wei, pos_x, pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, strIconValue2, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(47), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_shu, pos_x + GraphicsUtil.xyToScaled(103), pos_y + GraphicsUtil.xyToScaled(55));
                    GraphicsUtil.drawString(g, strIconValue3, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(149), pos_y + GraphicsUtil.xyToScaled(62), size);

                    drawImage(g, icon_wu, pos_x, pos_y + GraphicsUtil.xyToScaled(75));
                    GraphicsUtil.drawString(g, strIconValue4, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(47), pos_y + GraphicsUtil.xyToScaled(82), size);


                    drawImage(g, icon_qun, pos_x + GraphicsUtil.xyToScaled(103), pos_y + GraphicsUtil.xyToScaled(75));
                    GraphicsUtil.drawString(g, strIconValue5, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(149), pos_y + GraphicsUtil.xyToScaled(82), size);
                } else if (currentPartSection == HappySection && ubd.m3V3Item != null) {
                    GraphicsUtil.drawString(g, militaryTitle, 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(2), size);
                    GraphicsUtil.drawString(g, "武勋", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, ubd.m3V3Item.millitary + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(22), size);
                    GraphicsUtil.drawString(g, "胜率", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(93), pos_y + GraphicsUtil.xyToScaled(22), size);
                    float wpct = ubd.happyWin;
                    if (Def.GAMEVRESION >= 10088) {
                        GraphicsUtil.drawString(g, (wpct / 100) + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    } else {
                        GraphicsUtil.drawString(g, wpct + "%", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(129), pos_y + GraphicsUtil.xyToScaled(22), size);
                    }

                    GraphicsUtil.drawString(g, "胜", 0xffa59671, pos_x, pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.happy.win + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(20), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "负", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(64), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.happy.lost + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(84), pos_y + GraphicsUtil.xyToScaled(42), size);

                    GraphicsUtil.drawString(g, "逃", 0xffa59671, pos_x + GraphicsUtil.xyToScaled(127), pos_y + GraphicsUtil.xyToScaled(42), size);
                    GraphicsUtil.drawString(g, ubd.happy.runway + "", 0xffd7d5a4, pos_x + GraphicsUtil.xyToScaled(147), pos_y + GraphicsUtil.xyToScaled(42), size);


                }
            }

            paintButtonFrame(button_PrePlayerInfo, g);
            paintButtonFrame(button_NextPlayerInfo, g);
        }

        @Override
        protected void doActionUp(int x, int y) {
            super.doActionUp(x, y);
            zhanGongTip.closeDialog();
            if (isInside(wengongButton, x, y)) {
                setPartSection(WenGongSection);
            }
            if (isInside(wuxunButton, x, y)) {
                setPartSection(WuXunSection);
            }
            if (isInside(yongwuButton, x, y)) {
                setPartSection(YongWuSection);
            }
            if (isInside(guozhanButton, x, y)) {
                setPartSection(GuoZhanSection);
            }
            if (isInside(happyButton, x, y)) {
                setPartSection(HappySection);
            }
            // sendReqPlayerInfo gets 0 for the previous player and 1 for the next, together with
            // the current seat.
            if (button_PrePlayerInfo != null && button_NextPlayerInfo != null) {
                if (button_PrePlayerInfo.isInside(x, y)) {
                    button_PrePlayerInfo.setState(0);
                    if (MainActivity.mSwitchView.mActivity.mGameTable.m_table != null)
                        MainActivity.mSwitchView.mActivity.mGameTable.m_table.sendReqPlayerInfo(0, pos);
                    return;
                }
                if (button_NextPlayerInfo.isInside(x, y)) {
                    button_NextPlayerInfo.setState(0);
                    if (MainActivity.mSwitchView.mActivity.mGameTable.m_table != null)
                        MainActivity.mSwitchView.mActivity.mGameTable.m_table.sendReqPlayerInfo(1, pos);
                    return;
                }
            }
            // Group membership decides which of two option strings and prompts are used: one when
            // the name is in neither group 1 nor group 200, and the other when it is in either.
            if (isInside(button_ToBlackList, x, y)) {
                button_ToBlackList.setState(0);
                if (ubd != null) {
                    if (!MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(1, ubd.nickname)
                            && !MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200, ubd.nickname)) {
                        vp.setType(21);
                        vp.setToolsName("1;100;" + ubd.nickname);
                        vp.showDialog("是否要将【" + ubd.nickname + "】加入黑名单?");
                    } else {
                        vp.setType(21);
                        vp.setToolsName("3;100;" + ubd.nickname);
                        vp.showDialog("是否要将好友【" + ubd.nickname + "】移入黑名单?");
                    }
                } else {
                    GraphicsUtil.pt("人物信息为空无法加或者移入黑名单哎");
                }
            }
            // Sends operation 3 when the name is already in group 200 and operation 1 when it is
            // not, both with second argument 1.
            if (isInside(button_forFriends, x, y)) {
                button_forFriends.setState(0);
                if (ubd != null) {
                    if (MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200, ubd.nickname)) {
                        MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(3, 1, ubd.nickname);
                    } else {
                        MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(1, 1, ubd.nickname);
                    }
                }
            }
            // canKickOut result 2 lets the kick prompt appear; results 1 and 3 show their tips,
            // and any other result closes quietly. With no table view, the check is skipped and
            // the prompt shows directly.
            if (isInside(button_kickout, x, y)) {
                button_kickout.setState(0);
                if (MainActivity.mSwitchView.mTableInside != null) {
                    int result = MainActivity.mSwitchView.mTableInside.canKickOut(ubd.nickname);
                    GraphicsUtil.pt("result=" + result);

                    if (result != 2) {
                        if (result == 1) {
                            MainActivity.mSwitchView.mDealLogicFrame.ShowTip(ubd.nickname + "玩家是会员，且已准备，不能被踢", 0);
                        } else if (result == 3) {
                            MainActivity.mSwitchView.mDealLogicFrame.ShowTip(ubd.nickname + "玩家已经离开本桌", 0);
                        }
                        closeDialog();
                        return;
                    }
                }
                // The prompt is shown first and the profile dialog is then closed.
                vp.setType(7);
                vp.showDialog("确定要将" + ubd.nickname + "踢出房间么？");
                closeDialog();
            }
            // On the player's own profile it opens the achievement dialog, created on first use,
            // or shows a tip when the list is empty. On another player's profile it toggles the
            // tip, but only when an achievement is set.
            if (button_achi != null && button_achi.isInside(x, y)
                    && MainActivity.MySelfData.nickname != null && ubd != null && ubd.nickname != null) {
                if (MainActivity.MySelfData.nickname.contentEquals(ubd.nickname)) {
                    //进self 成就界面
                    if(MainActivity.myAhievement==null||MainActivity.myAhievement.size()==0)
                    {
                        MainActivity.mSwitchView.mDealLogicFrame.ShowTip("您没有任何战功！", 0);
                    }else{
                        if (MainActivity.Achievement == null) {
                            MainActivity.Achievement = new AchievDlgVer2(MainActivity.mActivity);
                        }
                        MainActivity.Achievement.showDialog();
                        closeDialog();
                    }
                } else {//进other 成就
                    if (zhanGongTip != null && ubd.cur_achid != 0)
                    {
                        if (zhanGongTip.isShowing()) {
                            zhanGongTip.closeDialog();
                        } else {
                            zhanGongTip.showDialog();
                        }
                    }
                }
            }
        }

        @Override
        protected void doActionDown(int x, int y) {
            super.doActionDown(x, y);
            if (zhanGongTip != null) {
                zhanGongTip.closeDialog();
            }
            doActionDown(button_kickout, x, y);
            doActionDown(button_forFriends, x, y);
            doActionDown(button_ToBlackList, x, y);
            if (button_PrePlayerInfo != null && button_NextPlayerInfo != null) {
                button_PrePlayerInfo.doActionDown(x, y);
                button_NextPlayerInfo.doActionDown(x, y);
            }
            doActionDown(wengongButton, x, y);
            doActionDown(wuxunButton, x, y);
            doActionDown(yongwuButton, x, y);
            doActionDown(guozhanButton, x, y);
            doActionDown(happyButton, x, y);
        }

        @Override
        protected void doActionMove(int x, int y) {
            super.doActionMove(x, y);
            doActionMove(button_kickout, x, y);
            doActionMove(button_forFriends, x, y);
            doActionMove(button_ToBlackList, x, y);
            if (button_PrePlayerInfo != null && button_NextPlayerInfo != null) {
                button_PrePlayerInfo.doActionMove(x, y);
                button_NextPlayerInfo.doActionMove(x, y);
            }
        }


    }

}
