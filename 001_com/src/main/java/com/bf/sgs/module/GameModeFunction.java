/*
 * Lays out a horizontal strip of GameModeModule entries, one per entry in
 * MainActivity.mSgsModeInfo, each placed after the previous visible one with a scaled 10-pixel
 * gap, and lets the player drag the strip sideways when it is wider than the game screen. Most
 * methods do nothing until initModeList has built gameModeList. initPos and updatePos compute
 * child positions from this module's x, so any change to x, from a drag or a moveBack tween
 * through onAnimationRun, is followed by a relayout. Touch handling runs down, move, up, sharing
 * mIsBeingDown, mIsBeingDownMove and mLastMotionX to tell a tap, which goes to the children, from
 * a drag. Other methods build tween timelines that slide children on or off screen, and modes of
 * class 5 are also collected into matchShowInLobbyList.
 */
package com.bf.sgs.module;

import android.os.Handler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.view.NewLobby;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * 游戏管理模块，管理模式的x，y ，模式array
 */
public class GameModeFunction extends BaseModule {

    /** 比赛场配置名 */
    public final String matchConfigName = "GameModeIntoMatch";
    /**
     * Prefix of a per-area config key, suffixed with "_" and MainActivity.selectAreaID; its value
     * is parsed as an nModel to pick the mode that initPos moves to the front. matchConfigName
     * works the same way, and its value "1" selects the first match mode instead.
     */
    public final String gamemodeConfigName="GameModeNumber";
    /**模式列表*/
    GameModeModule gameModeList[];
    /** gl */
    GL10 gl;
    /** 最后在x上的点 */
    int mLastMotionX;
    /** button是否被按住了*/
    boolean mIsBeingDown = false;
    /** button是否移动了*/
    boolean mIsBeingDownMove = false;
    /** 否需要滚动*/
    boolean needScroll;

    /** 大厅中显示的比赛列表 */
    public Vector<TableListRowInfo> matchShowInLobbyList;

    /**
     * Keeps the GL handle only to pass it to each GameModeModule that initPos creates; the mode
     * list stays null until initModeList runs.
     */
    public GameModeFunction(GL10 gl) {
        this.gl = gl;
    }

    /**
     * 左滑入左边第一个消失返回
     */
    public Timeline animationLeftInto(int id) {
        // Visible modules from index id to the end start one game width to their right and slide
        // to their current x and y over 800 ms in parallel. A negative id, or a call before
        // initModeList, returns null, so callers must check the result before starting it.
        if (id < 0 || gameModeList == null)
            return null;
        int modeCount = gameModeList.length;
        Timeline timeLine = Timeline.createSequence().beginParallel();

        for (int i = id; i < modeCount; i++) {
            if (gameModeList[i].getVisible()) {
                timeLine.push(Tween.from(gameModeList[i], 1, 800).target(
                        gameModeList[i].getX() + MainActivity.nGameWidth,
                        gameModeList[i].getY())).delay(50);
            }
        }
        return timeLine.end();
    }

    /**
     * 左边消失的慢慢的出来
     *
     * @param id
     * @return
     */
    public Timeline animationBackLeftInto(int id) {
        if (id < 0 || gameModeList == null)
            return null;
        int modeCount = gameModeList.length;
        // Packing starts just right of module id plus the gap, so id must be below the list
        // length.
        int xpos = gameModeList[id].getX() + gameModeList[id].getWidth()
                + GraphicsUtil.xyToScaled(10);

        Timeline timeLine = Timeline.createSequence().beginParallel();
        int tempXpos = 0;
        // Each later visible module is tweened over 300 ms to the next free slot, so hidden ones
        // leave no hole; tempXpos ends as their total width including gaps, which becomes this
        // module's width.
        for (int i = id + 1; i < modeCount; i++) {
            if (gameModeList[i].visible) {
                timeLine.push(Tween.to(gameModeList[i], 1, 300)
                        .target(xpos + tempXpos).delay(50));
                tempXpos += gameModeList[i].getWidth()+GraphicsUtil.xyToScaled(10);
            }
        }
        setBounds(tempXpos, gameModeList[0].getHeight());
        return timeLine.end();
    }

    public void animationIntoRoomList(int id, Handler mainHandler) {
        // Default duration of 600 ms.
        animationIntoRoomList(id, mainHandler, 600);
    }

    /***
     *
     * 移动GameModeFunction，把选中的模式移到 NewLobby.gameModeFunction_x。
     *
     * @param id
     * @param mainHandler
     */
    public void animationIntoRoomList(int id, final Handler mainHandler,
                                      int duration) {
        // Returns without effect before initModeList or when id is past the end.
        if (gameModeList == null
                || (gameModeList != null && id >= gameModeList.length))
            return;
        // updateXX is how far the chosen module must move left to reach
        // NewLobby.gameModeFunction_x. For example, a module at 500 with gameModeFunction_x 100
        // gives 400, and this module's own x is shifted by the same amount at once.
        int updateXX = gameModeList[id].getX() - NewLobby.gameModeFunction_x;
        setX(getX() - updateXX);
        if (duration > 0) {
            Timeline timeLine = Timeline.createSequence().beginParallel();
            int leng = gameModeList.length;
            // Modules before id keep their spacing relative to the chosen one, so a module at 300
            // goes to -100 in the example. The chosen module lands on gameModeFunction_x, and
            // later ones are pushed one game width right, off screen.
            for (int i = 0; i < leng; i++) {
                if (i < id) {
                    timeLine.push(Tween.to(gameModeList[i], 1, duration)
                            .target(gameModeList[i].getX() - updateXX));
                } else if (i == id) {
                    timeLine.push(Tween.to(gameModeList[i], 1, duration)
                            .target(NewLobby.gameModeFunction_x));
                } else {
                    timeLine.push(Tween.to(gameModeList[i], 1, duration)
                            .target(gameModeList[i].getX()
                                    + MainActivity.nGameWidth));
                }
            }

            // Message 1 goes to mainHandler only once the whole parallel group has completed.
            timeLine.end().setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        GraphicsUtil.pt("animationIntoRoomList over");
                        if (mainHandler != null)
                            mainHandler.sendEmptyMessage(1);
                    }
                }
            }).start(DealLogicFrame.tweenManager);
        } else {
            // A zero or negative duration applies the same three placements immediately and sends
            // no message.
            int leng = gameModeList.length;
            for (int i = 0; i < leng; i++) {
                if (i < id) {
                    gameModeList[i].setPos(gameModeList[i].getX() - updateXX,
                            gameModeList[i].getY());
                } else if (i == id) {
                    gameModeList[i].setPos(NewLobby.gameModeFunction_x,
                            gameModeList[i].getY());
                } else {
                    gameModeList[i].setPos(gameModeList[i].getX()
                            + MainActivity.nGameWidth, gameModeList[i].getY());
                }
            }
        }
    }

    /**
     * 获得模式宽度
     * 
     * @return
     */
    public int getModeWidth() {
        // Width of the module last chosen in the lobby; any failure, such as lastSerialNumber
        // falling outside the array, falls back to 0.
        try {
            if(gameModeList!=null&&gameModeList[NewLobby.lastSerialNumber]!=null)
                return gameModeList[NewLobby.lastSerialNumber].getWidth();
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 初始化模式列表
     *
     * @param x
     * @param y
     */
    public void initModeList(int x, int y) {
        needScroll = true;
        // Reused and cleared rather than replaced, so initPos appends match entries to an empty
        // list.
        if (matchShowInLobbyList == null) {
            matchShowInLobbyList = new Vector<TableListRowInfo>();
        } else {
            matchShowInLobbyList.clear();
        }

        setPos(x, y);
        // With no mode info, the old gameModeList, possibly null, stays in place.
        if (MainActivity.mSgsModeInfo == null)
            return;
        int modeListCount = MainActivity.mSgsModeInfo.size();
        gameModeList = new GameModeModule[modeListCount];

        // The first layout is offset by NewLobby.gameModeFunction_x and returns how many modules
        // turned out visible.
        int tempNumber = initPos(NewLobby.gameModeFunction_x + x, y);

        if (modeListCount > 0 && gameModeList != null
                && gameModeList[0] != null) {
            // Estimates the strip width as the visible count times the first module's width plus
            // gap; for example, 3 visible modules 300 wide with a 10 gap give 930.
            int tmpWidth = tempNumber
                    * (gameModeList[0].getWidth() + GraphicsUtil
                    .xyToScaled(10));
            setBounds(tmpWidth, gameModeList[0].getHeight());
            // 如果滑动不够宽
            if (tmpWidth < MainActivity.nGameWidth) {
                // A strip narrower than the screen is not scrollable, so it is centered and the
                // modules are rebuilt at the centered x. The match list is cleared first because
                // initPos adds its entries again.
                needScroll = false;
                setX(DealLogicFrame.getMidPos(MainActivity.nGameWidth, tmpWidth));
                matchShowInLobbyList.clear();
                initPos(getX(), getY());
            }
        }
    }

    /**
     *
     * @param x
     * @param y
     * @return 一共有多少元素被显示
     */
    public int initPos(int x, int y) {
        // Recreates every GameModeModule from the mode info at the same index, so positions,
        // visibility and module state start fresh on each call.
        if (gameModeList == null || gameModeList.length <= 0)
            return 0;
        int len = gameModeList.length;
        boolean isSwitch = false;
        int totalWidth = 0;
        int showCount = 0;
        for (int i = 0; i < len; i++) {
            SgsModeInfo modeinfo = MainActivity.mSgsModeInfo.elementAt(i);
            isSwitch = false;
            // Class 5 marks a match mode; each one adds a lobby row named with its matchId, and a
            // matchId of 0 is stored as -1.
            if (modeinfo.nModelClass == 5) {
                isSwitch = true;
            }
            gameModeList[i] = new GameModeModule(modeinfo, gl, this);
            if (isSwitch) {
                TableListRowInfo tlr = new TableListRowInfo();
                tlr.tableName = "比赛-" + modeinfo.matchId;
                if (modeinfo.matchId == 0)
                    tlr.matchId = -1;
                else {
                    tlr.matchId = modeinfo.matchId;
                }
                // Only the first match mode keeps its modeInfo. Later ones are left with null, so
                // the front-selection searches below and getModeSerialNumber skip them.
                if (matchShowInLobbyList.size() != 0)
                    gameModeList[i].modeInfo = null;
                matchShowInLobbyList.add(tlr);
            }
            // The module's own initPos decides visibility. A visible module is counted and
            // advances totalWidth by its width plus the gap, while a hidden one takes no space.
            if (gameModeList[i].initPos(i, x + totalWidth, y)) {
                showCount++;
                totalWidth += gameModeList[i].getWidth()
                        + GraphicsUtil.xyToScaled(10);
            } else {
                gameModeList[i].setVisible(false);
            }
        }

        // totalWidth includes a trailing gap after the last visible module.
        setBounds(totalWidth, gameModeList[0].getHeight());
        // 进入了呢比赛场
        String tempStr = ConfigAbout.Readconfig(matchConfigName + "_"+MainActivity.selectAreaID);

        // Both keys are per area, and the match flag "1" takes priority over a stored mode number.
        String enteRoomIDStr=ConfigAbout.Readconfig(gamemodeConfigName+"_"+MainActivity.selectAreaID);
        int switchSedID = -1;
        if (tempStr != null && tempStr.contentEquals("1")) {//比赛场
            for (int i = 0; i < len; i++) {
                if (gameModeList[i] != null && gameModeList[i].getVisible()
                        && gameModeList[i].getModeInfo() != null
                        && gameModeList[i].getModeInfo().nModelClass == 5) {
                    switchSedID = i;
                    break;
                }
            }
        }else if(enteRoomIDStr!=null){//普通场
            // A missing or non-numeric value leaves mode at -1, which selects nothing.
            int mode=-1;
            try{
                mode= Integer.valueOf(enteRoomIDStr);
            }catch (Exception e){

            }
            if(mode!=-1) {
                for (int i = 0; i < len; i++) {
                    if (gameModeList[i] != null && gameModeList[i].getVisible()
                            && gameModeList[i].getModeInfo() != null
                            && gameModeList[i].getModeInfo().nModel == mode) {
                        switchSedID = i;
                        break;
                    }
                }

            }
        }

        // The selected module moves to index 0, the former first module to index 1, and those
        // between shift up by one; for example, picking index 3 of [A,B,C,D,E] gives [D,A,B,C,E].
        // Index 0 or no match keeps the order, and updatePos lays out the new order.
        if (switchSedID > 0) {
            GameModeModule temp = gameModeList[0];
            gameModeList[0] = gameModeList[switchSedID];
            for (int i = switchSedID - 1; i > 0; i--) {
                gameModeList[i + 1] = gameModeList[i];
            }
            gameModeList[1] = temp;
            updatePos(getX(), getY());
        }

        // The count is taken before any reordering.
        return showCount;
    }

    /**
     * 获得模式在 list 中的序号
     *
     * @param modeinfo
     */
    public void getModeSerialNumber(SgsModeInfo modeinfo) {
        // Returns nothing; instead it stores in NewLobby.lastSerialNumber the first index whose
        // module matches. A match mode matches any class 5 module, and other modes match the same
        // nModel. With null input or no match, the previous value stays.
        if (modeinfo != null) {
            int mode = modeinfo.nModel;
            int modelClass = modeinfo.nModelClass;
            if (gameModeList != null) {
                int size = gameModeList.length;
                for (int i = 0; i < size; i++)
                    if (gameModeList[i] != null
                            && gameModeList[i].modeInfo != null) {
                        if (modelClass == 5) {
                            if (gameModeList[i].modeInfo.nModelClass == modelClass) {//游戏的模式id
                                NewLobby.lastSerialNumber = i;
                                return;
                            }
                        } else {
                            if (gameModeList[i].modeInfo.nModel == mode) {//游戏的模式id
                                NewLobby.lastSerialNumber = i;
                                return;
                            }
                        }
                    }
            }
        }

    }

    public void updatePos(int x, int y) {
        // Unlike initPos, this keeps the existing modules and only repositions them from x plus
        // NewLobby.gameModeFunction_x, re-running each module's initPos at its index and hiding
        // those that report false.
        setPos(x, y);
        int tempx = x + NewLobby.gameModeFunction_x;
        int tempWidth = 0;
        if (gameModeList != null) {
            int len = gameModeList.length;
            for (int i = 0; i < len; i++) {
                if (gameModeList[i] != null)
                    if (gameModeList[i].initPos(i, tempx + tempWidth, y)) {
                        tempWidth += gameModeList[i].getWidth()
                                + GraphicsUtil.xyToScaled(10);
                    } else {
                        gameModeList[i].setVisible(false);
                    }
            }
            // Own width becomes the sum of visible widths and gaps, so the drag limits in moveBack
            // follow the current layout.
            setBounds(tempWidth, gameModeList[0].getHeight());
        }
    }

    @Override
    public void drawIt() {
        if (gameModeList != null) {
            // Draws in array order, which reflects any reordering done by initPos.
            for (GameModeModule gmm : gameModeList)
                if (gmm != null) {
                    gmm.drawIt();
                }
        }
    }

    /**
     * 处理Down
     *
     * @param x
     * @param y
     * @param bgIndex
     */
    public void doActionDown(int x, int y, int bgIndex) {
        // 是否在logic里面
        if (bgIndex != 1
                && bgIndex != 2) {
            // Touches while bgIndex is 1 or 2 are ignored by all three touch handlers. A press is
            // tracked only when scrolling is enabled and it lands inside the strip; because of
            // short-circuiting, mIsBeingDown is not reset when needScroll is false.
            if (needScroll && (mIsBeingDown = inChild(x, y))) {
                mIsBeingDownMove = false;
                mLastMotionX = x;
            }
        }
    }

    /**
     * 处理up
     *
     * @param x
     * @param y
     * @param bgIndex
     */
    public void doActionUp(int x, int y, int bgIndex) {
        // The analytics timer starts on every up event, before any bgIndex filtering.
        MainActivity.mActivity.onEventBegin("发起进入模式到协议返回时间差", "116");
        // 是否在logic里面
        if (bgIndex != 1
                && bgIndex != 2) {
            // A non-scrolling strip passes every up straight to all modules, each of which tests
            // the point itself.
            if (!needScroll) {
                if (gameModeList != null)
                    for (GameModeModule gmm : gameModeList)
                        if (gmm != null)
                            gmm.doActionUp(x, y);
            } else if (mIsBeingDown) {
                mIsBeingDown = false;
                // A press that never moved past the threshold counts as a tap and reaches the
                // modules; a real drag ends with a snap back instead.
                if (mIsBeingDownMove == false) {
                    if (gameModeList != null)
                        for (GameModeModule gmm : gameModeList)
                            if (gmm != null)
                                gmm.doActionUp(x, y);
                } else {
                    moveBack();
                }
                mIsBeingDownMove = false;
            }
        }
    }

    /**
     * 超出边界时移回
     */
    public void moveBack() {
        // Without scrolling, the strip is tweened back to the horizontal center over 300 ms.
        if (!needScroll) {
            Timeline.createSequence().push(Tween.to(this, 1, 300).target(
                    DealLogicFrame.getMidPos(MainActivity.nGameWidth,
                            getWidth()))).start(DealLogicFrame.tweenManager);
        } else {
            int dex_x = 0;
            boolean isNeedScroll = false;
            // Valid x runs from nGameWidth minus width up to 0. For example, width 1500 on a 1280
            // screen allows -220 to 0, so x -300 tweens to -220 and x 40 tweens to 0, while an x
            // inside the range starts no tween.
            if (getX() > 0) {
                // 超出左边
                dex_x = 0;
                isNeedScroll = true;
            } else if (getX() < -getWidth() + MainActivity.nGameWidth) {
                dex_x = -getWidth() + MainActivity.nGameWidth;
                isNeedScroll = true;
            }
            if (isNeedScroll) {
                Timeline.createSequence().push(Tween.to(this, 1, 300).target(dex_x))
                        .start(DealLogicFrame.tweenManager);
            }
        }

    }

    /**
     * 处理move
     *
     * @param x
     * @param y
     * @param bgIndex
     */
    public void doActionMove(int x, int y, int bgIndex) {
        // 是否在logic里面
        if (bgIndex != 1
                && bgIndex != 2) {
            // 如果不需要滚动
            if (!needScroll) {

            } else if (mIsBeingDown) {
                // 是否在里面
                if (!(mIsBeingDown = inChild(x, y))) {
                    // Dragging out of the strip's bounds ends the drag and snaps back.
                    moveBack();
                } else {
                    // 判断move的动作
                    int deltaX = mLastMotionX - x;
                    // Resistance when overscrolled: the distance past the limit divided by 10, at
                    // least 1, divides the finger movement. For example, x 50 past the left limit
                    // gives ratio 5, so a 20-pixel drag moves the strip 4; integer division can
                    // reduce small moves to 0.
                    int ratio = 0;
                    if (getX() > 0) {
                        ratio = getX();
                    } else if (getX() < -getWidth() + MainActivity.nGameWidth) {
                        ratio = getX() - (-getWidth() + MainActivity.nGameWidth);
                    }
                    ratio = Math.abs(ratio) / 10;
                    if (ratio <= 1) {
                        ratio = 1;
                    }
                    deltaX = deltaX / ratio;
                    mLastMotionX = x;
                    // Only a damped step over 5 pixels marks the gesture as a drag, so small
                    // jitter still ends as a tap.
                    if (Math.abs(deltaX) > 5) {
                        mIsBeingDownMove = true;
                    }
                    // The strip follows the finger: moving left makes deltaX positive and lowers
                    // x.
                    updatePos(getX() - deltaX, getY());
                }
            }
        }
    }

    @Override
    public void onAnimationRun() {
        // Tweens that target this module, such as those from moveBack, move only its own x;
        // relaying out here makes the children follow.
        updatePos(getX(), getY());
    }

    public boolean inChild(int x, int y) {
        // Inclusive hit test against the strip's current bounds, which move with x while dragging.
        return x >= getX() && x <= getX() + getWidth() && y >= getY()
                && y <= getY() + getHeight();
    }

}
