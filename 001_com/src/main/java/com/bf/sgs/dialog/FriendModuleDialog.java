/*
 * Presents a full-screen dialog for the player's social lists: friends, blacklist, search results
 * and incoming requests. The inner FriendShow view draws four stacked tab buttons, a scrollable
 * column of FriendListRow views and, on the search tab, a nickname box with a search button. A tab
 * tap sets the tab highlight through setButtonState and then the group id through
 * setSelectSection, which rebuilds the rows from the shared MyFriendList. A row posts a message to
 * the dealAction handler, which tracks one selected friend and builds action buttons for that
 * row's group. Tapping an action button calls doActionInFriend, which sends the matching friend
 * operation or opens a confirmation prompt.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.module.FunctionRedDotButton;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.FriendListRow;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * 好友模块（其中包括好友列表 黑名单列表 好友申请列表 查找好友）
 */
public class FriendModuleDialog extends Dialog {

    /**
     * Tab constants used only by setButtonState for highlighting; the list filter uses separate
     * group ids (1, 100, 7323, 200) passed to setSelectSection.
     */
    public static final int Friend_Section = 1;

    public static final int BlackList_Section = 2;

    public static final int FindFriend_Section = 3;
    public static final int FriendRequest_Section = 4;

    /**
     * The labels below are shown on the action buttons and are also matched in doActionInFriend to
     * choose the operation, so changing a label's text changes which branch it reaches.
     */
    public static final String Text_PersonalInfo = "个人信息";
    public static final String Text_ToBalckList = "加黑名单";
    public static final String Text_DelFriend = "删除好友";
    public static final String Text_SendMessage = "发送密语";
    public static final String Text_AcceptApply = "接受申请";
    public static final String Text_RefuseApply = "拒绝申请";
    public static final String Text_ForFriends = "申请好友";
    public static final String Text_Delete = "删除";
    /**
     * Action buttons for the selected friend, rebuilt by genButtonFrameList; paint and the touch
     * handlers lock on this array while walking it.
     */
    ButtonFrame[] ActionListButton;
    EditTextFrame friendFindInput;
    ButtonFrame friendFindInputButton;
    LinearLayout mylayout;
    ScrollView myscroll;
    Bitmap rightvertical;
    Bitmap leftActionRowBg;
    /**
     * Label size for the action buttons, set in the constructor from screen width: a 1280-wide
     * screen gives 1280 / 320 * 8 = 32.
     */
    int fontSize;
    /**
     * True while a friend row is selected and the left action panel should be drawn;
     * lastActionFriendInfo then holds that row's friend.
     */
    boolean showActionFlag;
    FriendInfo lastActionFriendInfo;
    /**
     * Receives row events. what 99 and 2 clear the selection, 1 selects msg.obj, and 3 clears only
     * when the same friend is already selected (same group_id and equal nickname). Any other 3
     * leaves the earlier selection as it was.
     */
    Handler dealAction = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GraphicsUtil.pt("action=" + msg.what);
            FriendInfo nowAction = (FriendInfo) msg.obj;
            // 99 is what reloadAllList sends to cancel a selection; it returns without touching
            // the button list.
            if (msg.what == 99) {
                showActionFlag = false;
                lastActionFriendInfo = null;
            } else {
                if (msg.what == 1) {
                    lastActionFriendInfo = nowAction;
                    showActionFlag = true;
                } else if (msg.what == 2) {
                    showActionFlag = false;
                    lastActionFriendInfo = null;
                } else if (msg.what == 3) {
                    // Each nested check guards a null before the group and nickname comparison, so
                    // a 3 with a missing friend or nickname changes nothing.
                    if (showActionFlag) {
                        if (lastActionFriendInfo != null) {
                            if (nowAction != null) {
                                if (lastActionFriendInfo.group_id == nowAction.group_id) {
                                    if (lastActionFriendInfo.friend_nickname != null) {
                                        if (nowAction.friend_nickname != null) {
                                            if (lastActionFriendInfo.friend_nickname.contentEquals(nowAction.friend_nickname)) {
                                                showActionFlag = false;
                                                lastActionFriendInfo = null;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                }

                // Builds the panel buttons from the selected friend's group. A group not listed
                // here leaves the previous ActionListButton array as it was.
                if (showActionFlag) {
                    switch (lastActionFriendInfo.group_id) {
                        case 1:
                            genButtonFrameList(new String[]{Text_PersonalInfo, Text_ToBalckList,
                                    Text_DelFriend, Text_SendMessage});
                            break;
                        case 100:
                            genButtonFrameList(new String[]{Text_Delete});
                            break;
                        case 7323:        //查找好友的tab
                            genButtonFrameList(new String[]{Text_ForFriends, Text_ToBalckList, Text_SendMessage});
                            break;
                        case 200:     // 好友申请列表
                            genButtonFrameList(new String[]{Text_PersonalInfo, Text_AcceptApply,
                                    Text_RefuseApply});
                            break;
                    }
                }
            }
        }

    };
    VerifyPrompt vpForFriend;
    Window parentWindow;
    /**
     * Holds the group id whose rows are listed, not a *_Section constant; -1 means no group, so
     * the next setSelectSection call always reloads.
     */
    public int currentSection;
    public UserDetailInfo userdetail;
    /**
     * The view that fills the dialog; its constructor creates mylayout, myscroll and
     * friendFindInput, so it must run before any list method is used.
     */
    FriendShow fs;

    /**
     * Sizes the window to the game area with no title and a transparent background, then sets the
     * FriendShow view as the content.
     */
    public FriendModuleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        parentWindow = getWindow();
        fs = new FriendShow(context);
        parentWindow.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
        setContentView(fs.getView());
        parentWindow.setBackgroundDrawable(new ColorDrawable(0));
        fontSize = (int) (MainActivity.nGameWidth / 320f * 8);
    }

    /**
     * Replaces the whole action button array with one button per name, stacked later by paint.
     * Each is type 4 with a warm text colour and a bound of 312 scaled units by fontSize. A null
     * list keeps the old buttons.
     */
    public synchronized void genButtonFrameList(String[] namelist) {
        if (namelist != null) {
            final int size = namelist.length;
            ActionListButton = new ButtonFrame[size];
            for (int i = 0; i < namelist.length; i++) {
                ActionListButton[i] = new ButtonFrame(null, null, null);
                ActionListButton[i].setType(4);
                ActionListButton[i].setLabel(namelist[i], 0xffffdea9, -1, 0, fontSize);
                ActionListButton[i].setStateSize(1, fontSize * 1.3f);
                ActionListButton[i].setBound(GraphicsUtil.xyToScaled(312f), GraphicsUtil.xyToScaled(fontSize));
            }
        }
    }

    /**
     * Rebuilds the row column from MyFriendList, keeping only entries whose group_id equals
     * currentSection. It runs two passes so rows with friendstate other than 2 come first. For
     * example, entries [A(state 2), B(state 0)] in group 1 are shown as B, then A.
     */
    public void reloadAllList() {

        mylayout.removeAllViews();//清除全部布局

        Vector<FriendInfo> tempFriendList = MainActivity.mSwitchView.mDealLogicFrame.MyFriendList;
        final int size = tempFriendList.size();
        FriendInfo friendInfo;
        // 先添加friendstate不为2的 再添加friendstate为2的
        for (int i = 0; i < size; i++) {
            // Each row gets the dealAction handler, which is how a tap on a row reaches the
            // selection logic.
            friendInfo = tempFriendList.elementAt(i);
            if (friendInfo != null && friendInfo.group_id == currentSection && friendInfo.friendstate != 2) {
                FriendListRow flr = new FriendListRow(getContext(), friendInfo, dealAction);
                mylayout.addView(flr);
                // The search tab shows a single result. After the first match it cancels any open
                // action panel with message 99 and stops.
                if (currentSection == 7323) {

                    if (showActionFlag) {
                        dealAction.sendEmptyMessage(99);// 99代表取消选择
                    }

                    return;// 查找好友的列表只需要添加一个
                }
            }
        }
        // Second pass for friendstate 2 entries. It is reached on the search tab only if no
        // other-state entry matched the first pass.
        for (int i = 0; i < size; i++) {
            friendInfo = tempFriendList.elementAt(i);
            if (friendInfo != null && friendInfo.group_id == currentSection && friendInfo.friendstate == 2) {
                FriendListRow flr = new FriendListRow(getContext(), friendInfo, dealAction);
                mylayout.addView(flr);
                if (currentSection == 7323) {

                    if (showActionFlag) {
                        dealAction.sendEmptyMessage(99);
                    }

                    return;// 查找好友的列表只需要添加一个
                }
            }
        }

    }

    /**
     * Switches the listed group and drops the current selection, reloading only when the group
     * actually changes. Before FriendShow has built mylayout, the call does nothing.
     */
    public synchronized void setSelectSection(int section) {

        if (mylayout != null) {

            if (currentSection != section) {

                currentSection = section;

                showActionFlag = false;
                lastActionFriendInfo = null;
                reloadAllList();

            }

        }

    }

    /**
     * Pushes fresh data into any shown row whose friend nickname equals fi's, without rebuilding
     * the list. Every child of mylayout is expected to be a FriendListRow, as reloadAllList only
     * adds those.
     */
    public void updateFriendInfo(FriendInfo fi) {

        if (mylayout != null && fi != null) {
            final int size = mylayout.getChildCount();
            for (int i = 0; i < size; i++) {
                FriendListRow flr = (FriendListRow) mylayout.getChildAt(i);
                if (flr != null) {
                    if (flr.getFriendInfo() != null) {
                        if (flr.getFriendInfo().friend_nickname.contentEquals(fi.friend_nickname)) {
                            flr.setFriendInfo(fi);
                        }
                    }
                }
            }
        }

    }

    /**
     * Refreshes the rows before showing, so the dialog opens on current data. It does nothing if
     * the dialog is already up, and any failure falls through to closeDialog.
     */
    public void showDialog() {

        try {
            if (!isShowing()) {
                reloadAllList();
                show();
            }
        } catch (Exception e) {
            closeDialog();
        }

    }

    /**
     * Tears down state so the next open starts clean. It empties the pending search names, clears
     * the group and selection, and closes the detail and confirmation dialogs. It then updates the
     * lobby friend button's tip type (1 if any entry is in group 200, else 0) and dismisses.
     * Exceptions are swallowed, and GC runs in every case.
     */
    public void closeDialog() {

        try {
            if (MainActivity.mSwitchView.mDealLogicFrame.requesFindList != null) {
                MainActivity.mSwitchView.mDealLogicFrame.requesFindList.clear();
            }
            // Setting -1 guarantees that the next setSelectSection call differs and so reloads the
            // list.
            currentSection = -1;
            lastActionFriendInfo = null;
            showActionFlag = false;
            if (userdetail != null) {
                userdetail.closeDialog();
            }
            if (vpForFriend != null) {
                vpForFriend.closeDialog();
            }
            FunctionRedDotButton frdb = null;
            if (MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null && MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton != null) {
                frdb = MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton;
            }
            // isExistInGroup(200) checks the group used for the request list, so the lobby tip
            // shows type 1 while requests remain.
            if (MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200)) {

                if (frdb != null) {
                    frdb.showTipType = 1;
                }

            } else {
                if (frdb != null) {
                    frdb.showTipType = 0;
                }
            }
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
        }

        MainActivity.mSwitchView.GC();
    }

    /**
     * 好友页面
     *
     */
    class FriendShow extends BaseView {

        Bitmap leftBg;
        Bitmap bg;
        Bitmap selectBg;
        Bitmap title;
        Bitmap leftActionBg;
        Bitmap sexHead_man;
        Bitmap sexHead_woman;
        ButtonFrame friend;
        ButtonFrame blacklist;
        ButtonFrame findfriend;
        ButtonFrame friendquest;
        ButtonFrame closeButton;
        /**
         * Left edge of the background panel (game width minus bg width) and its top, used as the
         * origin for title, list and search row.
         */
        int standrd_x;
        int standrd_y;

        /**
         * Builds the scroll view wrapping a vertical LinearLayout of rows, plus the nickname input
         * limited by setWatchListen(20). Because they are added here, mylayout exists before init
         * calls setSelectSection.
         */
        public FriendShow(Context context) {
            super(context);

            addToLayout(this);
            setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
            myscroll = new ScrollView(context);
            mylayout = new LinearLayout(context);
            myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(220f), GraphicsUtil.xyToScaled(255f)));
            mylayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(212f), GraphicsUtil.xyToScaled(255f)));
            mylayout.setOrientation(LinearLayout.VERTICAL);
            addToLayout(myscroll);
            myscroll.addView(mylayout);
            friendFindInput = new EditTextFrame(context);
            friendFindInput.setWatchListen(20);
            friendFindInput.setHint("请输入玩家昵称");
            addToLayout(friendFindInput);
        }

        /**
         * Loads and lays out every bitmap and button. The bg covers half the screen width on the
         * right, and the four tabs stack downward from y = 25 scaled with no gap. The close button
         * sits at y = 6 scaled. The method then resets the selection and opens the friend group.
         */
        @Override
        public void init() {

            try {
                if (parentWindow != null) {
                    parentWindow.setBackgroundDrawable(new ColorDrawable(0));
                    parentWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                bg = creatImageBySize("/friend/friend_bg.png", MainActivity.nGameWidth / 2, MainActivity.nGameHeight);
                leftBg = creatImageBySize("/friend/friend_leftfunction_bg.png", MainActivity.nGameWidth / 4, MainActivity.nGameHeight);

                title = createImage("/friend/friend_title_text.png", MainActivity.isScaled);
                selectBg = createImage("/friend/friend_rowselect.png", MainActivity.isScaled);
                sexHead_man = createImage("/friend/friend_head_man.png", MainActivity.isScaled);
                sexHead_woman = createImage("/friend/friend_head_woman.png", MainActivity.isScaled);
                leftActionBg = creatImageBySize("/friend/friend_leftfunction_bg.png", GraphicsUtil.xyToScaled(149f), MainActivity.nGameHeight);

                friend = new ButtonFrame(createImage("/friend/friend_friend_2.png", MainActivity.isScaled), createImage("/friend/friend_friend_1.png", MainActivity.isScaled), null);
                friend.setType(2, createImage(
                        "/friend/friend_friend_1.png", MainActivity.isScaled), createImage(
                        "/friend/friend_friend_2.png", MainActivity.isScaled), null);

                blacklist = new ButtonFrame(createImage("/friend/friend_blacklist_2.png", MainActivity.isScaled), createImage("/friend/friend_blacklist_1.png", MainActivity.isScaled), null);
                blacklist.setType(2, createImage(
                        "/friend/friend_blacklist_1.png", MainActivity.isScaled), createImage(
                        "/friend/friend_blacklist_2.png", MainActivity.isScaled), null);

                findfriend = new ButtonFrame(createImage("/friend/friend_find_friend_2.png", MainActivity.isScaled), createImage("/friend/friend_find_friend_1.png", MainActivity.isScaled), null);
                findfriend.setType(2, createImage(
                        "/friend/friend_find_friend_1.png", MainActivity.isScaled), createImage(
                        "/friend/friend_find_friend_2.png", MainActivity.isScaled), null);

                friendquest = new ButtonFrame(createImage("/friend/friend_request_friend_2.png", MainActivity.isScaled), createImage("/friend/friend_request_friend_1.png", MainActivity.isScaled), null);
                friendquest.setType(2, createImage(
                        "/friend/friend_request_friend_1.png", MainActivity.isScaled), createImage(
                        "/friend/friend_request_friend_2.png", MainActivity.isScaled), null);

                Bitmap temp = createImage("/common_button/common_button_close.png", MainActivity.isScaled);

                // The pressed image is the same close icon scaled up by 1.3, and the bound is
                // enlarged the same way so the hit area matches.
                closeButton = new ButtonFrame(temp, creatImageBySize("/common_button/common_button_close.png", (int) (temp.getWidth() * 1.3f), (int) (temp.getHeight() * 1.3f)), null);
                closeButton.setDrawType(1);
                closeButton.setBound((int) (temp.getWidth() * 1.3f), (int) (temp.getHeight() * 1.3f));
                friendFindInputButton = new ButtonFrame(createImage("/friend/friend_findbutton_1.png", MainActivity.isScaled), createImage("/friend/friend_findbutton_2.png", MainActivity.isScaled), null);

                // Tabs hug the right screen edge with a 2.5 scaled margin; each following tab
                // starts at the previous tab's y plus its height.
                int start_x = MainActivity.nGameWidth - friend.getWidth() - GraphicsUtil.xyToScaled(2.5f);
                int start_y = GraphicsUtil.xyToScaled(25f);
                int space_h = 0;
                friend.setButtonPos(start_x, start_y + space_h);
                blacklist.setButtonPos(start_x, friend.getPos_y() + friend.getHeight() + space_h);
                findfriend.setButtonPos(start_x, blacklist.getPos_y() + blacklist.getHeight() + space_h);
                friendquest.setButtonPos(start_x, findfriend.getPos_y() + findfriend.getHeight() + space_h);
                closeButton.setButtonPos(start_x, GraphicsUtil.xyToScaled(6f));

                leftActionRowBg = creatImageBySize("/friend/lobby_bottom_function_bg.png", leftActionBg.getWidth(), GraphicsUtil.xyToScaled(18f));
                //竖排的遮挡条
                Bitmap tempBitmap = creatImageBySize("/friend/lobby_bottom_function_bg.png", friendquest.getPos_y() + friendquest.getHeight() - friend.getPos_y() + GraphicsUtil.xyToScaled(20f), GraphicsUtil.xyToScaled(28f));
                rightvertical = rotate(tempBitmap, 90);

                standrd_x = MainActivity.nGameWidth - bg.getWidth();
                standrd_y = 0;
                modifyViewPos(myscroll, standrd_x + GraphicsUtil.xyToScaled(10f), standrd_y
                        + title.getWidth() + GraphicsUtil.xyToScaled(0f));
                myscroll.setBackgroundColor(0x7f000000);

                // currentSection is forced to -1 first so that setSelectSection(1) sees a change
                // and actually loads the friend rows.
                currentSection = -1;
                lastActionFriendInfo = null;
                showActionFlag = false;
                setButtonState(Friend_Section);
                setSelectSection(1);
                friendFindInput.setVisibility(View.GONE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns a copy rotated about its centre and recycles the source once a new bitmap
         * exists, so callers must use only the returned bitmap. Zero degrees, a null input or an
         * OutOfMemoryError return the input unchanged.
         */
        public Bitmap rotate(Bitmap b, int degrees) {

            if (degrees != 0 && b != null) {

                Matrix m = new Matrix();
                m.setRotate(degrees, (float) b.getWidth() / 2,
                        (float) b.getHeight() / 2);
                try {
                    Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                            b.getHeight(), m, true);
                    if (b != b2) {
                        b.recycle();
                        b = b2;
                    }
                } catch (OutOfMemoryError ex) {
                    // 内存不足时返回原图
                }

            }

            return b;

        }

        /**
         * Recycles this page's bitmaps and cleans its button frames. The row and action
         * backgrounds are also checked with isRecycled before recycling.
         */
        @Override
        public void clean() {
            if (bg != null) {
                bg.recycle();
                bg = null;
            }
            if (leftBg != null) {
                leftBg.recycle();
                leftBg = null;
            }
            if (selectBg != null) {
                selectBg.recycle();
                selectBg = null;
            }
            if (sexHead_man != null) {
                sexHead_man.recycle();
                sexHead_man = null;
            }
            if (sexHead_woman != null) {
                sexHead_woman.recycle();
                sexHead_woman = null;
            }
            if (friend != null) {
                friend.clean();
            }

            if (blacklist != null) {
                blacklist.clean();
            }
            if (findfriend != null) {
                findfriend.clean();
            }
            if (friendquest != null) {
                friendquest.clean();
            }
            if (closeButton != null) {
                closeButton.clean();
            }
            if (leftActionRowBg != null && !leftActionRowBg.isRecycled()) {
                leftActionRowBg.recycle();
                leftActionRowBg = null;
            }
            if (rightvertical != null
                    && !rightvertical.isRecycled()) {
                rightvertical.recycle();
                rightvertical = null;
            }
        }

        /**
         * Highlights exactly one tab and shows the search box and button only on the find tab. It
         * then re-adds the scroll view with a height of 220 scaled on the find tab, leaving room
         * for the search row, or 255 otherwise. The scroll view is removed and added again so the
         * new size takes effect.
         */
        private void setButtonState(int section) {

            if (section == Friend_Section) {
                friend.setSelect(true);
                blacklist.setSelect(false);
                findfriend.setSelect(false);
                friendquest.setSelect(false);
                friendFindInput.setVisibility(View.GONE);
                friendFindInputButton.setVisible(false);
            } else if (section == BlackList_Section) {
                friend.setSelect(false);
                blacklist.setSelect(true);
                findfriend.setSelect(false);
                friendquest.setSelect(false);
                friendFindInput.setVisibility(View.GONE);
                friendFindInputButton.setVisible(false);
            } else if (section == FindFriend_Section) {
                friend.setSelect(false);
                blacklist.setSelect(false);
                findfriend.setSelect(true);
                friendquest.setSelect(false);
                friendFindInput.setVisibility(View.VISIBLE);
                friendFindInputButton.setVisible(true);
            } else if (section == FriendRequest_Section) {
                friend.setSelect(false);
                blacklist.setSelect(false);
                findfriend.setSelect(false);
                friendquest.setSelect(true);
                friendFindInput.setVisibility(View.GONE);
                friendFindInputButton.setVisible(false);
            }

            final int i = MainActivity.nGameWidth - bg.getWidth();
            if (section == FindFriend_Section) {

                removeFromLayout(myscroll);
                myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(220f),
                        GraphicsUtil.xyToScaled(220f)));
                mylayout.setOrientation(LinearLayout.VERTICAL);
                addToLayout(myscroll);
                final int standrd_x = MainActivity.nGameWidth - bg.getWidth();
                final int standrd_y = 0;
                modifyViewPos(myscroll, GraphicsUtil.xyToScaled(10f) + standrd_x,
                        title.getWidth() + standrd_y + GraphicsUtil.xyToScaled(0f));
            } else {
                removeFromLayout(myscroll);
                myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(220f),
                        GraphicsUtil.xyToScaled(255f)));
                mylayout.setOrientation(LinearLayout.VERTICAL);
                addToLayout(myscroll);
                final int standrd_x = MainActivity.nGameWidth - bg.getWidth();
                final int standrd_y = 0;
                modifyViewPos(myscroll, GraphicsUtil.xyToScaled(10f) + standrd_x,
                        title.getWidth() + standrd_y + GraphicsUtil.xyToScaled(0f));

            }

        }

        /**
         * Draws from back to front: panel, centred title, tab bar, tabs, search row, action panel,
         * and last the close button so it stays on top. The title bitmap's width is used as the
         * vertical offset for the list and search row, matching modifyViewPos in init and
         * setButtonState.
         */
        @Override
        public void paint(Canvas canvas) {
            drawImage(canvas, bg, standrd_x, standrd_y);

            drawImage(canvas, title, standrd_x
                    + DealLogicFrame.getMidPos(bg.getWidth(), title.getWidth()), standrd_y
                    + GraphicsUtil.xyToScaled(5f));
            if (friend != null) {
                drawImage(canvas, rightvertical, friend.getPos_x() + GraphicsUtil.xyToScaled(1.5f), friend.getPos_y() - GraphicsUtil.xyToScaled(10f));
            }
            paintButtonFrame(friend, canvas);
            paintButtonFrame(blacklist, canvas);
            paintButtonFrame(findfriend, canvas);
            paintButtonFrame(friendquest, canvas);
            // The search row is placed just below the 220-scaled list. A dark rectangle backs the
            // input, and the input and button are repositioned on every frame.
            if (friendFindInputButton != null && friendFindInputButton.getVisible()) {
                if (myscroll != null) {

                    final int y = title.getWidth() + GraphicsUtil.xyToScaled(220f);
                    fillRect(canvas, 0xff1d1715, standrd_x + GraphicsUtil.xyToScaled(10f),
                            y + GraphicsUtil.xyToScaled(8.5f), GraphicsUtil.xyToScaled(135f),
                            GraphicsUtil.xyToScaled(26.5f), 255);
                    modifyView(friendFindInput, standrd_x + GraphicsUtil.xyToScaled(13f),
                            y + GraphicsUtil.xyToScaled(10.5f), GraphicsUtil.xyToScaled(135f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    friendFindInputButton.setButtonPos(standrd_x + GraphicsUtil.xyToScaled(150f), y + GraphicsUtil.xyToScaled(8f));
                }
            }
            paintButtonFrame(friendFindInputButton, canvas);
            // The action panel sits directly left of the background panel. Each button is centred
            // horizontally by its label width at y = 75 + 50 * i scaled, so the third button (i =
            // 2) lands at 175 scaled, with a row bar drawn 2 scaled above it.
            if (showActionFlag) {
                if (leftActionBg != null) {
                    drawImage(canvas, leftActionBg, standrd_x - leftActionBg.getWidth(), standrd_y);
                    if (ActionListButton != null) {
                        synchronized (ActionListButton) {
                            final int size = ActionListButton.length;
                            for (int i = 0; i < size; i++) {
                                if (ActionListButton[i] != null) {
                                    ActionListButton[i].setButtonPos((standrd_x - leftActionBg.getWidth()) + DealLogicFrame.getMidPos(leftActionBg.getWidth(), GraphicsUtil.getStringWidth(ActionListButton[i].getLabel(), fontSize)), standrd_y + GraphicsUtil.xyToScaled(75f) + GraphicsUtil.xyToScaled(50f) * i);
                                    drawImage(canvas, leftActionRowBg, standrd_x - leftActionBg.getWidth(), ActionListButton[i].getPos_y() - GraphicsUtil.xyToScaled(2f));
                                    paintButtonFrame(ActionListButton[i], canvas);
                                }
                            }
                        }
                    }
                }
            }
            paintButtonFrame(closeButton, canvas);
        }

        /**
         * Handles release after the base class. Each tab resets its pressed state, updates the
         * highlight and selects its group id (1, 100, 7323 or 200). The close button closes the
         * dialog, and the search button starts a lookup. Any action button under the touch point
         * is dispatched by its label.
         */
        @Override
        protected void doActionUp(int x, int y) {
            super.doActionUp(x, y);
            if (isInside(friend, x, y)) {
                friend.setState(0);
                setButtonState(Friend_Section);
                setSelectSection(1);

            }
            if (isInside(blacklist, x, y)) {
                blacklist.setState(0);
                setButtonState(BlackList_Section);
                setSelectSection(100);
            }
            if (isInside(findfriend, x, y)) {
                findfriend.setState(0);
                setButtonState(FindFriend_Section);
                setSelectSection(7323);
                StatisticsData.getInstance().onEventFindFriends();

            }
            if (isInside(friendquest, x, y)) {
                friendquest.setState(0);
                setButtonState(FriendRequest_Section);
                setSelectSection(200);

            }

            if (isInside(closeButton, x, y)) {
                closeButton.setState(0);
                FriendModuleDialog.this.closeDialog();
            }
            if (isInside(friendFindInputButton, x, y)) {
                StatisticsData.getInstance().onEventSearch();
                String name = friendFindInput.getText().toString();
                // Empty input and the player's own nickname are ignored, so no request goes out
                // for them.
                if (name == null || name.length() <= 0) {
                    return;
                }
                if (name.contentEquals(MainActivity.MySelfData.nickname)) {
                    GraphicsUtil.pt("查自己干嘛");
                    return;
                }
                // The searched name is queued in requesFindList, created on first use, before
                // send_Userbaseinfo_Req. closeDialog clears this list.
                if (MainActivity.mSwitchView.mDealLogicFrame.requesFindList == null) {
                    MainActivity.mSwitchView.mDealLogicFrame.requesFindList = new Vector<String>();
                }
                MainActivity.mSwitchView.mDealLogicFrame.requesFindList.add(name);
                MainActivity.mSwitchView.mDealLogicFrame.send_Userbaseinfo_Req(name);
            }
            if (ActionListButton != null) {
                synchronized (ActionListButton) {
                    final int size = ActionListButton.length;

                    for (int i = 0; i < size; i++) {
                        if (isInside(ActionListButton[i], x, y)) {
                            ActionListButton[i].setState(0);
                            doActionInFriend(ActionListButton[i].getLabel());
                        }
                    }

                }
            }

        }

        /**
         * Performs the action named by a button label on the selected friend, and does nothing
         * unless that friend and its nickname are set. The direct operations call
         * sendFriendOperator with an operator id, a number and the nickname. Blacklist and delete
         * first go through a VerifyPrompt.
         */
        public void doActionInFriend(String str) {

            if (lastActionFriendInfo != null && lastActionFriendInfo.friend_nickname != null) {
                if (str.contentEquals(Text_PersonalInfo)) {
                    //查看好友详细信息
                    PersonalCard.getInstance().showDialog(lastActionFriendInfo.friend_nickname, 4);
                } else if (str.contentEquals(Text_AcceptApply)) {
                    //接受好友申请
                    MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(3, 1, lastActionFriendInfo.friend_nickname);
                } else if (str.contentEquals(Text_RefuseApply)) {
                    //拒绝好友申请
                    MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(2, -1, lastActionFriendInfo.friend_nickname);
                } else if (str.contentEquals(Text_ForFriends)) {
                    // The request uses operator 1 by default. If this nickname already appears in
                    // group 200, the request list, operator 3 is sent instead, the same id that
                    // Text_AcceptApply uses.
                    int friendOperatorId = 1;

                    //如果存在已发请求的则转为接受申请操作
                    if (MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200, lastActionFriendInfo.friend_nickname)) {
                        friendOperatorId = 3;
                    }
                    MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(friendOperatorId, 1, lastActionFriendInfo.friend_nickname);
                } else if (str.contentEquals(Text_ToBalckList)) {
                    //删好友加进黑名单
                    if (vpForFriend == null) {
                        // One prompt is created lazily and reused for both blacklist and delete
                        // confirmations.
                        vpForFriend = new VerifyPrompt(getContext(), 21, null);
                    }
                    // setToolsName packs three semicolon-separated values and the nickname. It
                    // starts with 1 from the search tab and 3 from other tabs, while the delete
                    // branch uses "2;-1;", the same pair the refuse branch sends.
                    if (currentSection == 7323) {
                        vpForFriend.setToolsName("1;100;" + lastActionFriendInfo.friend_nickname);
                        vpForFriend.showDialog("是否要将【" + lastActionFriendInfo.friend_nickname + "】加入黑名单?");
                    } else {
                        vpForFriend.setToolsName("3;100;" + lastActionFriendInfo.friend_nickname);
                        vpForFriend.showDialog("是否要将好友【" + lastActionFriendInfo.friend_nickname + "】移入黑名单?");
                    }
                } else if (str.contentEquals(Text_DelFriend) || str.contentEquals(Text_Delete)) {
                    //确定删除好友
                    if (vpForFriend == null) {
                        vpForFriend = new VerifyPrompt(getContext(), 21, null);
                    }
                    vpForFriend.setToolsName("2;-1;" + lastActionFriendInfo.friend_nickname);
                    vpForFriend.showDialog("是否删除【" + lastActionFriendInfo.friend_nickname + "】?");

                } else if (str.contentEquals(Text_SendMessage)) {
                    // Opens the lobby chat for this nickname and closes this dialog; with no lobby
                    // instance nothing happens.
                    if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
                        MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.showDialog(1, lastActionFriendInfo.friend_nickname);
                        FriendModuleDialog.this.closeDialog();
                    }
                }
            }

        }

        /**
         * Forwards the press to every tab, the search and close buttons, and each action button,
         * so each can track its own pressed state; the action buttons are walked while holding the
         * array lock.
         */
        @Override
        protected void doActionDown(int x, int y) {
            doActionDown(friend, x, y);
            doActionDown(blacklist, x, y);
            doActionDown(findfriend, x, y);
            doActionDown(friendquest, x, y);
            doActionDown(friendFindInputButton, x, y);
            doActionDown(closeButton, x, y);

            if (ActionListButton != null) {
                synchronized (ActionListButton) {
                    final int size = ActionListButton.length;

                    for (int i = 0; i < size; i++) {
                        doActionDown(ActionListButton[i], x, y);
                    }

                }
            }

        }

        /**
         * Forwards drag movement to the same buttons as doActionDown, in the same order, so
         * pressed states follow the finger.
         */
        @Override
        protected void doActionMove(int x, int y) {
            doActionMove(friend, x, y);
            doActionMove(blacklist, x, y);
            doActionMove(findfriend, x, y);
            doActionMove(friendquest, x, y);
            doActionMove(friendFindInputButton, x, y);
            doActionMove(closeButton, x, y);

            if (ActionListButton != null) {
                synchronized (ActionListButton) {
                    final int size = ActionListButton.length;
                    for (int i = 0; i < size; i++) {
                        doActionMove(ActionListButton[i], x, y);
                    }

                }
            }

        }

    }
}
