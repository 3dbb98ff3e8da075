package com.bf.sgs.common;

import android.content.Context;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.GraphicsUtil;

/**
 * 逻辑处理中心
 */
public class DealLogicFrame {
	Context mContext;
	MainActivity mActivity;
	boolean bQuickGameFlag = false;
	public boolean bHasDianShenfen = false;// 是否有点身份

	/**
	 * 进入桌子返回
	 */
	private void dealSitDownRep(byte[] Package) {
		// Reply layout: int result, int user id, int table id, 4 seat bytes, 50-byte name, 1
		// looker byte, then (only when GAMEVRESION is 20000) unsigned section and model bytes at
		// offsets 67 and 68.
		int nPos = 0;
		int result = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("result=" + result);
		if (result == 1) {
			int tbl_userid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			int tbl_tableid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			int[] seatid_array = new int[4];
			for (int i = 0; i < 4; i++)// 位置
			{
				// Seat bytes are copied without masking, so a byte above 127 becomes a negative
				// seat id.
				seatid_array[i] = Package[nPos++];
				GraphicsUtil.pt("seatid_array[+" + i + "]="
						+ seatid_array[i]);
			}
			String tbl_name = GraphicsUtil.getStringFromPack(Package, 50, nPos);
			nPos += 50;
			boolean is_looker = GraphicsUtil.getBoolFromPack(Package, nPos);
			nPos++;
			GraphicsUtil.pt("is_looker=" + is_looker);
			if (MainActivity.m_CurrentInModeInfo != null)
				GraphicsUtil.pt("20504_m_CurrentInModeInfo.nModelClass = "
						+ MainActivity.m_CurrentInModeInfo.nModelClass);
			// Looking on, or being in model class 5, keeps the current screen and sends no table
			// info request.
			if ((MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.nModelClass == 5)
					|| is_looker == true)
			{
				// 观战或此类模式不切换到桌子界面
			}

			else {
				send_TableInfo_Req(1);
				if (mActivity.mGameTable.newLobbyInstance != null)
					mActivity.mGameTable.newLobbyInstance.closeDialog();
				if (Def.GAMEVRESION == 20000) {
					int tbl_section = Package[nPos++] & 0xff;
					int tbl_model = Package[nPos++] & 0xff;
					GraphicsUtil.pt("20504_tbl_section=" + tbl_section
							+ ",tbl_model=" + tbl_model);
					// When the model is 51, nothing after the table info request and the lobby
					// dialog close runs, so the screen is not switched here.
					if (tbl_model != 51) {
						// Already in the same model with a nonzero lobby section, so the screen
						// switches at once and the mode lookup below is skipped.
						if (MainActivity.m_CurrentInModeInfo != null
								&& MainActivity.m_CurrentInModeInfo.getModel() == tbl_model
								&& (mActivity.mGameTable.newLobbyInstance == null || mActivity.mGameTable.newLobbyInstance
										.getCurrentSection() != 0))// 已在同一模式中，直接进入
						{
							MainActivity.mSwitchView.showTableInsideScreen(
									false, true, SwitchView.EnterGame);
							return;
						}
						GraphicsUtil.pt("20504_success into!");
						int nSize = MainActivity.mSgsModeInfo.size();
						// There is no break, so if several modes share the model, the last match
						// becomes the current mode and gets the section.
						for (int i = 0; i < nSize; i++) {
							if (MainActivity.mSgsModeInfo.elementAt(i).nModel == tbl_model) {
								MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo
										.elementAt(i);// 进入当前Mode
								MainActivity.m_CurrentInModeInfo
										.setSection(tbl_section);// 设置当前分页
							}
						}
						if (mActivity.mGameTable.newLobbyInstance != null) {
							mActivity.mGameTable.newLobbyInstance
									.moveModeForInvite();// 邀请翻页
						}
						if (MainActivity.mSwitchView.mTableInside != null) {
							MainActivity.mSwitchView.mTableInside
									.setSectionInfo(true, true);// 赋值分页的信息和逻辑数据
						}
						MainActivity.mSwitchView.showTableInsideScreen(false,
								true, SwitchView.EnterGame);
					}
				} else {
					MainActivity.mSwitchView.showTableInsideScreen(false, true,
							SwitchView.EnterGame);
				}
			}
		} else {
			String SH = "";
			switch (result) {
			case 2:
				SH = "进入桌子失败，玩家已经在桌子中！";
				break;
			case 8:
				SH = "进入桌子失败，密码错误！";
				break;
			case 9:
				SH = "进入桌子失败，玩家已经在另一张桌子中！";
				break;
			case 11:
			case 16:
			case 17:
			case 19:
				// These four codes only count as "no free seat" outside quick game; in quick game
				// they create a room instead.
				if (!bQuickGameFlag) {
					SH = "进入桌子失败，该桌子没有空位！";
					break;
				}
				// 快速游戏找不到空位时主动创建房间
				try {
					// This sleep blocks the calling thread for 1.5 seconds before the room is
					// created.
					Thread.sleep(1500);
					if (MainActivity.mSwitchView.mTableInside != null) {
						MainActivity.mSwitchView.mTableInside.showDialog("未找到合适房间，主动创建房间",
								true, 1);
						if (MainActivity.mSwitchView.mTableInside.mytime != null) {
							MainActivity.mSwitchView.mTableInside.mytime.cancel();// 停掉定时器
						}

					}
					// The flag is cleared before the create request, so a later full-table reply
					// shows the normal message instead of creating again.
					bQuickGameFlag = false;
					SgsSectionInfo SgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec
							.elementAt(MainActivity.nSectionPos_InArray);
					if (SgsSectionInfo != null) {
						GraphicsUtil
								.pt(MainActivity.MySelfData.nickname + "的房间");
						// The room is named after the player's nickname, and its limits are taken
						// from the section at nSectionPos_InArray of the current mode.
						send_CreatTable_Req(MainActivity.MySelfData.nickname
								+ "的房间", "", SgsSectionInfo.nGameExMax, 0,
								SgsSectionInfo.nTableUserCntMax,
								SgsSectionInfo.nTableUserCntMin);
						if (MainActivity.mSwitchView.mTableInside != null) {
							MainActivity.mSwitchView.mTableInside
									.setbIsMaster(true);
							MainActivity.mSwitchView.mTableInside
									.AutoPrepare();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 12:
				SH = "进入桌子失败，桌子已经被解散了！";
				break;
			case 14:
				SH = "进入桌子失败，你没有资格进入该桌子！";
				break;
			case 15:
				SH = "进入桌子失败，玩家已经在桌子中！";
				break;
			case 18:
				SH = "进入桌子失败，该桌子现在不能进入！";
				break;
			case 20:
				SH = "进入桌子失败，游戏已经开始！";
				break;
			case 22:
				SH = "进入桌子失败，该桌子现在不能进入！";
				break;
			case 23:
				SH = "进入桌子失败，你的等级太低了！";
				break;
			case 24:
				SH = "进入桌子失败，你的等级太高了！";
				break;
			case 28:
				SH = "由于您是游客，不能在本分页下进行游戏。";
				break;
			case 30:
			case 29:
				SH = "您不满足在" + MainActivity.ModeName + "模式\\"
						+ MainActivity.SectionName + "频道游戏的条件，请尝试切换频道或者选择其他模式游戏";
				break;
			default:
				SH = "进入桌子失败，code=" + result;
				break;
			}
			// Failure text is shown only if the new lobby exists; otherwise the failure is silent.
			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null)
				MainActivity.mActivity.mGameTable.newLobbyInstance
						.showDialog(SH, false, 1);
		}
	}

	private void dealClientIPRep(byte[] Package) {
		// Layout: int count, then count records of int temp id plus 12-byte IP text; two records
		// take 4 + 2*16 = 36 bytes.
		int nPos = 0;
		int TT_array = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		for (int i = 0; i < TT_array; i++) {
			int tempid = GraphicsUtil.getIntFromPack(Package, nPos);
			nPos += 4;
			String IP = GraphicsUtil.getStringFromPack(Package, 12, nPos)
					.trim();
			nPos += 12;
			GraphicsUtil.pt("20535_tempid=" + tempid + ",IP=" + IP);
			if (mActivity.mGameTable.m_table != null) {
				mActivity.mGameTable.m_table.setTableInsideSeatIP(IP, tempid);// 这里设置IP
			}
		}
	}

	private void dealUsingGoodsRep(byte[] Package, int cmd) {
		// Layout: int type, int result, unsigned byte why, int user id, int goods id, int base id,
		// at offsets 0, 4, 8, 9, 13 and 17.
		int nPos = 0;
		int type = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("type=" + type);
		int result = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("result=" + result);
		int why = Package[nPos++] & 0x00FF;
		GraphicsUtil.pt("why=" + why);
		int good_userid = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("good_userid=" + good_userid);
		int goods_id = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("goods_id=" + goods_id);
		int goods_baseid = GraphicsUtil.getIntFromPack(Package, nPos);
		nPos += 4;
		GraphicsUtil.pt("goods_baseid=" + goods_baseid);
		ToolsInfo di = getGoodsByBaseId(goods_baseid);
		if (goods_baseid == 9010001)
			WarrDetailDlg.getInstance(mContext).updateAddBtn();
		if (di == null)
			GraphicsUtil.pt("dianjiang is null");
		// Tips and state changes apply only when the item is known and the user in the reply is
		// this player.
		if (di != null && goods_baseid == di.baseid
				&& MainActivity.MySelfData.nickname_usertempid == good_userid) {
			if (goods_baseid == 103001) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑清零】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑清零】成功失败,result=" + result, 0);
				}
				// The escape items and the rename item return here, so they are never passed to
				// recPack2 below.
				return;
			} else if (goods_baseid == 103101) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减十】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减十】成功失败,result=" + result, 0);
				return;
			} else if (goods_baseid == 104001) {
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减一】使用成功", 0);
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 10) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"您的逃跑率已为零，无需再次清除", 0);
				} else
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"【逃跑减一】成功失败,result=" + result, 0);
				return;
			} else if (goods_baseid == 100701) {
				String str;
				if (result == 1) {
					str = "修改昵称成功";
					MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName
							.closeDialog();
					StatisticsData.getInstance().daoJuTJEvent(di, 1);
				} else if (result == 7)
					str = "昵称重复，请重试";
				else
					str = "修改昵称失败(code=" + result + ")";
				// On any failure the rename dialog is created if needed and shown again so the
				// player can retry.
				if (result != 1)// 修改失败再次弹出框
				{
					if (MainActivity.mSwitchView.mDealLogicFrame != null) {
						if(MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName==null)
						{
							MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName = new SimpleInputDialgo(
									mContext);
						}
						MainActivity.mSwitchView.mDealLogicFrame.sid_UseChangeName
								.showDialog(3, "请输入您要修改的名字");
					}
				}
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str , 0);
				return;
			}  else if (goods_baseid == 435301||goods_baseid == 435201
					||goods_baseid == 435101)// 钥匙
			{
				if (result == 1) {
					GraphicsUtil.pt("钥匙道具使用成功");
					// Keys and armor fall through to the table handling and forwarding below after
					// refreshing the item list.
					send_User_GoodList_Req(1);
				}

			} else if (goods_baseid == 434501)// 雁翎甲
			{
				if (result == 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雁翎甲使用成功",0);
					send_User_GoodList_Req(1);// 重新查询道具列表
				}
			}
			if (MainActivity.mSwitchView.mTableInside != null) {
				if (type == 1) {
					if (result == 1 || result == 9) {
						StatisticsData.getInstance().daoJuTJEvent(di, 1);
						if (goods_baseid == 180001) {
							String sss;
							int t = MainActivity.m_tempStr.indexOf("|");
							if (t != -1)
								sss = MainActivity.m_tempStr.split("\\|")[1];
							else
								sss = MainActivity.m_tempStr;
							// This flag stays set only until a type 2 success or any failed reply
							// for item 180001 clears it.
							bHasDianShenfen = true;
							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip("已成功屏蔽【" + sss
											+ "】身份，离开本桌将失去屏蔽效果", 0);
						}
					}
				} else if (type == 2)
				{
					if (result == 1 || result == 9) {
						if (goods_baseid == 180001) {
							bHasDianShenfen = false;
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									di.GoodsName + "使用成功，消耗" + di.GoodsName
											+ "一张", 0);
							StatisticsData.getInstance().daoJuTJEvent(di, 1);
						}
					}
				}
				if ((result != 1 && result != 9)
						&& goods_baseid == 180001) {
					bHasDianShenfen = false;
					// Type 1 with result 3 means the effect ended because the player left the
					// table; other failures say nothing was consumed.
					if (type == 1 && result == 3) {
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您离开了桌子，"
								+ di.GoodsName + "失效", 0);
					} else
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
								di.GoodsName + "使用失败，未消耗" + di.GoodsName, 0);
					MainActivity.mSwitchView.mTableInside
							.setDianjiangButtonState(0);
				}
			}
		}

		// Integer division drops the last two digits; base id 120345 gives 1203, which is in
		// range, so it is not forwarded.
		int tempBaseid = goods_baseid / 100;
		if ((!(tempBaseid >= 1201 && tempBaseid <= 1206))
				&& !(goods_baseid == 180001)) {
			GraphicsUtil.pt("GameTable.s_status:" + GameTable.s_status);
			if (mActivity.mGameTable != null) {
				mActivity.mGameTable.recPack2(cmd, Package);
			}
		}

	}
}
