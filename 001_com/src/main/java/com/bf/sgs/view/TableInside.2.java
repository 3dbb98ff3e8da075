package com.bf.sgs.view;

import com.bf.sgs.Def;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.GraphicsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

public class TableInside {
    public TableInsideSeat[] mTableInsideSeat;
    int nTableCount;
    TableInsideFunction mTableInsideFunction;
    public DianJiang dianjiang;
    int nDesSeatId;
    boolean needMode;
    boolean bShowFunction;
    int nYiJiangValue;
    boolean removeTableName;
    int ex = 0;
    int wind = 0;
    int forest = 0;
    int hill = 0;
    int fire = 0;
    int god = 0;
    int war = 0;
    int buttonEX = 0;
    int buttonWind = 0;
    int buttonForest = 0;
    int buttonHill = 0;
    int buttonFire = 0;
    int buttonGod = 0;
    int buttonWar = 0;
    int buttonShuangNei = 0;
    int dianjiangstate = 0;
    int changtablestate = 0;
    int auto = 0;
    int chat = 0;

    public int getnDesSeatId() {
        return nDesSeatId;
    }

    public void setNeedShowIPSameOrNot(int m_SelfTableSeatPos) {
        if (mTableInsideSeat != null) {
            int size = mTableInsideSeat.length;
            for (int index = 0; index < size; index++) {
                if (index != m_SelfTableSeatPos) {
                    if (mTableInsideSeat[index] != null)
                        if (mTableInsideSeat[index].playerIP != null && mTableInsideSeat[index].playerIP.length() > 0) {
                            // m_SelfTableSeatPos must index a non-null seat, because it is
                            // dereferenced for every other occupied seat.
                            if (mTableInsideSeat[m_SelfTableSeatPos].playerIP != null && mTableInsideSeat[index].playerIP.contentEquals(mTableInsideSeat[m_SelfTableSeatPos].playerIP)) {
                                GraphicsUtil.pt("20535" + "_" + mTableInsideSeat[m_SelfTableSeatPos].sUserName + "_IP和=" + mTableInsideSeat[index].sUserName + "相同");
                                mTableInsideSeat[m_SelfTableSeatPos].needShowIPSame = true;
                                mTableInsideSeat[index].needShowIPSame = true;
                            }
                        }
                }

            }
        }
    }

    int buttonSp;
    int buttonJiang;
    private myBitmap tableNameImg;
    int m_SelfTableSeatPos;

    public void setTableInsideSeat(int nTempId, String SUserName, byte nSexId, byte seatPos,
                                   boolean bLeader, boolean bReady) {
        // The open dialog is closed before any seat data changes, so it never shows a stale seat.
        closeDialog();

        // The seat array is created lazily on the first seat update. init() also resets the table
        // flags and rebuilds the function panel.
        if (mTableInsideSeat == null) {
            init();
        }

        // Out-of-range or null seats are only logged, but the IP packet below is still sent for
        // nTempId.
        if (mTableInsideSeat != null && seatPos >= 0 && seatPos < mTableInsideSeat.length
                && mTableInsideSeat[seatPos] != null) {
            mTableInsideSeat[seatPos].nTempId = nTempId;
            mTableInsideSeat[seatPos].sUserName = SUserName;
            try {
                // Length is measured in gb2312 bytes, not characters. An 8-letter ASCII name (8
                // bytes) is kept as is, while a 5-character Chinese name (10 bytes) is cut to 8
                // bytes and gets "..". If gb2312 is unsupported, sUserShortName keeps its previous
                // value.
                if (SUserName.getBytes("gb2312").length > 8) {
                    mTableInsideSeat[seatPos].sUserShortName = truncateString(SUserName, 8);
                    mTableInsideSeat[seatPos].sUserShortName += "..";
                } else {
                    mTableInsideSeat[seatPos].sUserShortName = SUserName;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mTableInsideSeat[seatPos].setSexId(nSexId);
            mTableInsideSeat[seatPos].seatPos = seatPos;
            mTableInsideSeat[seatPos].bLeader = bLeader;
            mTableInsideSeat[seatPos].bReady = bReady;

            GraphicsUtil.pt("id=" + nTempId);
            GraphicsUtil.pt("tempid=" + MainActivity.MySelfData.nickname_usertempid);
            // The local player is recognised by temp id, not by name. Their seat then takes level,
            // vip, achievement and escape rate from MySelfData instead of waiting for a base-info
            // update.
            if (nTempId == MainActivity.MySelfData.nickname_usertempid) {
                GraphicsUtil.pt("id=" + nTempId + ",selfid=" + MainActivity.MySelfData.nickname_usertempid);
                m_SelfTableSeatPos = seatPos;
                mTableInsideSeat[seatPos].Level = MainActivity.MySelfData.level;
                setbIsMaster(bLeader);
                mTableInsideSeat[seatPos].vip = MainActivity.MySelfData.vip;
                mTableInsideSeat[seatPos].achievement = MainActivity.myUsingAchieve;
                changtablestate = 0;
                mTableInsideSeat[seatPos].escapePercent = setEscapePercent(MainActivity.MySelfData);
            }

        } else
            GraphicsUtil.pt("setTableInsideSeat_该座位不存在?seatpos=" + seatPos);
        // The packet is 8 bytes: the int 1 followed by nTempId, sent as message 20534. It is only
        // sent when the IP hint setting is on.
        if (MainActivity.GameSetting.getIPhint()) {
            byte[] packdata = new byte[8];
            int len = 0;

            len = GraphicsUtil.insertIntToPack(1, packdata, len);
            GraphicsUtil.insertIntToPack(nTempId, packdata, len);
            MsgFrame.SendPacket(packdata, 20534);
        }
    }

    /**
     * Returns 1 if ready, 0 if not, and -1 when the array is null or nPos does not reach a seat. A
     * bad index or a null seat throws, is swallowed, and also gives -1.
     */
    public int getTableSeatReady(int nPos) {
        try {
            if (mTableInsideSeat != null) {
                return mTableInsideSeat[nPos].bReady ? 1 : 0;
            }
        } catch (Exception e) {

        }
        GraphicsUtil.pt(nPos + "_空");

        return -1;
    }

    int size;
    int temp_StepInverval;

    /**
     * The incoming setting object itself is stored on DealLogicFrame, while this class keeps a
     * field-by-field copy in mTableSetting.
     */
    public void doTableSetting(boolean first, TableSetting ts) {
        MainActivity.mSwitchView.mDealLogicFrame.mTableSetting = ts;
        if (mTableSetting == null) {
            mTableSetting = new TableSetting();
        }
        mTableSetting.gamemode = ts.gamemode;
        mTableSetting.is_chat = ts.is_chat;
        if (mTableSetting.is_chat) {
            chat = 2;
        } else {
            chat = 0;
        }
        mTableSetting.is_lookon = ts.is_lookon;
        mTableSetting.is_two_treacherous = ts.is_two_treacherous;
        mTableSetting.m_new_ExType = ts.m_new_ExType;
        if (mTableSetting.is_two_treacherous) {
            buttonShuangNei = 2;
        } else {
            buttonShuangNei = 0;
        }

        // nYiJiangValue is the sum of the 512 and 1024 bits of m_new_ExType. With both set it is
        // 1536, with only 1024 set it is 1024.
        nYiJiangValue = 0;
        if (DealLogicFrame
                .IsBitFlagSet(mTableSetting.m_new_ExType, 512)) {
            nYiJiangValue += 512;
        }
        if (DealLogicFrame
                .IsBitFlagSet(mTableSetting.m_new_ExType, 1024)) {
            nYiJiangValue += 1024;
        }
        mTableSetting.step_inverval = ts.step_inverval;
        mTableSetting.tbl_id = ts.tbl_id;
        mTableSetting.tbl_new_name = ts.tbl_new_name;
        mTableSetting.tbl_new_pw = ts.tbl_new_pw;
        mTableSetting.is_1v1_ban_4char = ts.is_1v1_ban_4char;
        GraphicsUtil.pt("first=" + first);
        if (Def.GAMEVRESION == 20000) {
            mTableSetting.is_1v1_ban_4char = ts.is_1v1_ban_4char;
            mTableSetting.min_level = ts.min_level;
            mTableSetting.max_level = ts.max_level;
        }
        // Message 1 is posted before the button fields below are recomputed. The handler reads
        // them later, so this relies on the handler running after this method returns.
        mHandler.sendEmptyMessage(1);
        temp_StepInverval = ts.step_inverval;
        if (dianjiang != null && dianjiang.isShowing()) {
            dianjiang.setAllType(mTableSetting.m_new_ExType);
        }
        // The button fields use 2 for set and 0 for clear. The plain fields further down use 1 and
        // 0 for the same bits.
        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 2)) {
            buttonEX = 2;
        } else {
            buttonEX = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 4)) {
            buttonWind = 2;
        } else {
            buttonWind = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 8)) {
            buttonWar = 2;
        } else {
            buttonWar = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 64)) {
            buttonHill = 2;
        } else {
            buttonHill = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 32)) {
            buttonForest = 2;
        } else {
            buttonForest = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 128)) {
            buttonGod = 2;
        } else {
            buttonGod = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 16)) {
            buttonFire = 2;
        } else {
            buttonFire = 0;
        }

        if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 256)) {
            buttonSp = 2;
        } else {
            buttonSp = 0;
        }

        boolean type3 = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType,
                512);
        boolean type4 = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType,
                1024);
        // buttonJiang is on when either the 512 bit or the 1024 bit is set.
        if (type3 || type4)
            buttonJiang = 2;
        else {
            buttonJiang = 0;
        }

        // These fields test ts directly. That gives the same bits as mTableSetting, because
        // m_new_ExType was copied above.
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 2)) {
            ex = 1;
        } else {
            ex = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 4)) {
            wind = 1;
        } else {
            wind = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 8)) {
            war = 1;
        } else {
            war = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 16)) {
            fire = 1;
        } else {
            fire = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 32)) {
            forest = 1;
        } else {
            forest = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 64)) {
            hill = 1;
        } else {
            hill = 0;
        }
        if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 128)) {
            god = 1;
        } else {
            god = 0;
        }
        // Seats are rebuilt last, after every flag reflects the new setting.
        setSeat();
    }

    /**
     * The server value is divided by 100, so a stored 250 becomes 2.5. is1v1 and is3v3 are tested
     * before the model numbers, so they take priority.
     */
    public float setEscapePercent(UserBaseData UserData) {
        float res = 0;
        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
            res = UserData.run1v1;
        } else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
            res = UserData.run3v3;
        } else if (MainActivity.m_CurrentInModeInfo.getModel() == 28) {
            res = UserData.runguozhan;
        } else if (MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32) {
            res = UserData.happyrunWay;
        } else {
            res = UserData.runshenfen;
        }
        return res / 100;
    }

    /**
     * The blacklist tip (group 100) is shown only while currentView is 2. Seat data is then
     * refreshed on every seat whose name matches ubd.nickname.
     */
    public void setTableState(UserBaseData ubd) {
        if (ubd != null
                && MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(100,
                ubd.nickname)) {
            if (MainActivity.mSwitchView.currentView == 2) {
                MainActivity.mSwitchView.mDealLogicFrame.ShowTip("您黑名单中的【"
                        + ubd.nickname + "】与您在同一张桌子中", 0);
            }
        }
        if (mTableInsideSeat != null) {
            Achievement ach = null;
            // Only the first nTableCount seats are scanned, not the whole array.
            for (int i = 0; i < nTableCount; i++) {
                if (mTableInsideSeat[i].sUserName != null
                        && mTableInsideSeat[i].sUserName.contentEquals(ubd.nickname)) {
                    if (MainActivity.mSgsAhievement != null) {
                        // The achievement is looked up by ubd.cur_achid. If no ID matches, ach is
                        // whatever it held before the lookup.
                        for (int k = 0; k < MainActivity.mSgsAhievement.size(); k++) {
                            if (ubd.cur_achid == MainActivity.mSgsAhievement.get(k).ID) {
                                ach = MainActivity.mSgsAhievement.get(k);
                                break;
                            }
                        }
                    }
                    GraphicsUtil.pt("name:" + ubd.nickname + ",level:" + ubd.level);
                    mTableInsideSeat[i].setValue(ubd, ach);

                }
            }
        }
    }

    /**
     * Returns 2 if toName sits at this table and 3 otherwise, including when there are no seats.
     */
    public int canKickOut(String toName) {
        int ret = 3;
        if (mTableInsideSeat != null) {
            for (int i = 0; i < nTableCount; i++) {
                if (mTableInsideSeat[i].sUserName != null
                        && mTableInsideSeat[i].sUserName.contentEquals(toName)) {
                    return 2;
                }
            }
        }
        return ret;
    }

    /**
     * The master never auto-readies. Others send a ready request unless the autoStart config is
     * missing or exactly "false".
     */
    public void AutoPrepare() {

        String beStart = ConfigAbout.Readconfig("autoStart");

        if (isbIsMaster()) {
            auto = 0;
        } else {
            auto = 0;
            action = 0;
            if (beStart != null && !beStart.contentEquals("false")) {
                auto = 2;
                action = 2;
                MainActivity.mSwitchView.mDealLogicFrame.send_Ready_Req(1);
            } else {
                auto = 0;
                action = 0;
            }
        }

    }

    int action;

    /**
     * action values 2 and 3 mean ready, and any other value means not ready.
     */
    public void setReady() {
        if (isbIsMaster()) {
            GraphicsUtil.pt("是房主?坑爹啊");
        } else {
            GraphicsUtil.pt("设置准备:" + m_SelfTableSeatPos + ",action" + action);
            if (action == 3 || action == 2)
                setSeatState((byte) m_SelfTableSeatPos, true);
            else
                setSeatState((byte) m_SelfTableSeatPos, false);

        }
    }

    TableSetting mTableSetting;
    private int funcitionShow_width;
    int function_x, function_y;

    /**
     * oper 1 and 2 set a seat's close state (oper 1 gives nClose 1, oper 2 gives 0), oper 3 moves
     * a player, and oper 4 reports a kick.
     */
    public void dealTableSeatChange(int oper, String toName, byte des_seat, byte src_seat) {
        if (oper == 1 || oper == 2) {
            if (mTableInsideSeat != null && mTableInsideSeat[des_seat] != null) {
                // Only an empty seat may change its close state. For an occupied seat the request
                // is only logged.
                if (!mTableInsideSeat[des_seat].isEmptySeat()) {
                    GraphicsUtil.pt("查询bug_不能关闭非空的位子");
                } else {
                    int oper1 = 0;
                    if (oper == 1) {
                        oper1 = 1;
                    }

                    mTableInsideSeat[des_seat].setnClose(oper1);
                }
            } else {
                GraphicsUtil.pt("查询bug_悲剧了22");
            }

        } else if (oper == 3) {
            if (mTableInsideSeat != null && mTableInsideSeat[src_seat] != null) {
                if (des_seat < 0 || src_seat < 0 || des_seat >= mTableInsideSeat.length
                        || src_seat >= mTableInsideSeat.length) {
                    GraphicsUtil.pt("查询bug_des_seat=" + des_seat + ",src_seat=" + src_seat
                            + ",mTableInsideSeat.length=" + mTableInsideSeat.length);
                    return;
                }
                // The local seat index is updated before the copy, so it follows the player to
                // des_seat.
                if (src_seat == m_SelfTableSeatPos) {
                    m_SelfTableSeatPos = des_seat;
                }
                // The seat is copied into des_seat first and src_seat is emptied afterwards.
                // Reversing this order would copy an empty seat.
                mTableInsideSeat[des_seat].seatCopy(mTableInsideSeat[src_seat], des_seat);
                mTableInsideSeat[src_seat].setEmptySeat();
                if (toName.contentEquals(MainActivity.MySelfData.nickname)) {
                    MainActivity.MySelfData.seatPos = des_seat;
                }
            } else {
                GraphicsUtil.pt("悲剧了33");
            }
        } else if (oper == 4) {
            if (mTableInsideSeat != null) {
                if (mTableInsideSeat[des_seat] == null) {
                    GraphicsUtil.pt("查询bug_des_seat:" + des_seat);
                }
                if (mTableInsideSeat[des_seat] != null
                        && mTableInsideSeat[des_seat].getsUserName() == null) {
                    GraphicsUtil.pt("查询bug_name is null");
                }
                // The notice is shown only when the kicked seat holds the local player. The text
                // names the kicker and says whether that kicker is the leader.
                if (mTableInsideSeat[des_seat] != null
                        && mTableInsideSeat[des_seat].getsUserName() != null
                        && mTableInsideSeat[des_seat].getsUserName().contentEquals(
                        MainActivity.MySelfData.nickname)) {
                    String ret = "您被请出房间";
                    TableInsideSeat tis = getLeaderSeat();
                    if (tis != null) {
                        if (tis.getsUserName().contentEquals(toName)) {
                            ret = "您被盟主『" + toName + "』请出房间";
                        } else {
                            ret = "您被『" + toName + "』请出房间";
                        }
                    }
                    MainActivity.mSwitchView.mDealLogicFrame.ShowTip(ret, 0);
                }
            }
        }
    }

    int escapeCount;

    public void init() {
        escapeCount = 0;
        // init also resets escapeCount, chat, the double-treacherous button and the table-name
        // flag, so reusing the object starts from a clean table.
        StartTimerTask(true, 200, 0);
        GraphicsUtil.pt("clean and init table info");
        chat = 0;
        buttonShuangNei = 0;
        removeTableName = false;
        dianjiang = DianJiang.getInstance();
        if (MainActivity.m_CurrentInModeInfo == null) {
            GraphicsUtil.pt("nani~~is null");
        } else {
            needMode = false;
            GraphicsUtil.pt("model=" + MainActivity.m_CurrentInModeInfo.getModel());
            // needMode is true only for models 8, 10, 17, 23, 28, 32 and 33.
            switch (MainActivity.m_CurrentInModeInfo.getModel()) {
                case 8:
                    needMode = true;
                    break;
                case 10:
                    needMode = true;
                    break;
                case 17:
                    needMode = true;
                    break;
                case 23:
                    needMode = true;
                    break;
                case 28:
                    needMode = true;
                    break;
                case 32:
                    needMode = true;
                    break;
                case 33:
                    needMode = true;
                    break;
                default:

                    break;
            }
            // dianjiangstate is 2 for 1v1, 3v3 and models 17, 28, 32 and 33, and 0 for all others.
            if (MainActivity.m_CurrentInModeInfo.is1v1()
                    || MainActivity.m_CurrentInModeInfo.getModel() == 17
                    || MainActivity.m_CurrentInModeInfo.is3v3()
                    || MainActivity.m_CurrentInModeInfo.getModel() == 28
                    || MainActivity.m_CurrentInModeInfo.getModel() == 33
                    || MainActivity.m_CurrentInModeInfo.getModel() == 32) {
                dianjiangstate = 2;
            } else {
                dianjiangstate = 0;
            }
            setSectionInfo(true, false);
            if (tableNameImg != null)
                tableNameImg.setBounds(GraphicsUtil.xyToScaled(106.0F), GraphicsUtil.xyToScaled(18.0F));
            funcitionShow_width = GraphicsUtil.xyToScaled(176.0F);
            // The function panel is anchored to the right edge. It is 176 scaled units wide and
            // starts at the top.
            function_x = MainActivity.nGameWidth - funcitionShow_width;
            function_y = 0;
            mTableInsideFunction = new TableInsideFunction(function_x, function_y);
            bShowFunction = false;
            // After a reconnect, base info is requested once for every known user, and the flag is
            // cleared so it is not requested again.
            if (MainActivity.getReConnect1()) {
                Iterator<Map.Entry<String, String>> iter = MainActivity.User.entrySet().iterator();
                while (iter.hasNext()) {

                    Map.Entry entry = iter.next();
                    String name = entry.getValue().toString();
                    MainActivity.mSwitchView.mDealLogicFrame.send_Userbaseinfo_Req(name);
                }
                MainActivity.setReConnect1(false);
            }

            // Seats are laid out only after the mode flags above are set.
            setSeat();

            ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("身份卡");

            if (gi == null) {
                GraphicsUtil.pt("直接返回");
            }
        }

    }

}
