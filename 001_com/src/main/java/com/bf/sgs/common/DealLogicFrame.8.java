package com.bf.sgs.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.GraphicsUtil;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 这个类主要来处理网络的请求、回应等封包的封装和解析
 * **/
public class DealLogicFrame {
	MainActivity mActivity;
	TimerTask timerTask;
	public Timer timer;
	public boolean bClick = false;

	boolean bQuickGameFlag = false;
	public static String modeName;
	public static String sectionName;
	public boolean bHasDianJiang = false;

	public void dealDianjiangResponse(byte[] PackBuff) {
		int pos = 0;
		int type = PackBuff[pos++];
		int result = PackBuff[pos++];
		GraphicsUtil.pt("点将返回_type=" + type + ",result=" + result);
		// Result 3 means the card was voided because the player left the table, whatever the type.
		// Type 0 with result 0 shows the pending tip, and type 3 with result 0 means the card was
		// consumed. Every path except the first clears bHasDianJiang.
		if (type == 0 && result == 0) {
			dealDianjiangShowTip(true);
		} else if (result == 3) {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您离开了桌子，点将卡失效", 0);
			MainActivity.mSwitchView.mTableInside.setDianjiangButtonState(0);
		} else if (type == 3 && result == 0) {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点将成功，消耗点将卡一张", 0);
		} else {
			bHasDianJiang = false;
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点将失败code=" + result, 0);
		}
	}

	/**
	 * 主持人更改桌子设置
	 * **/
	public void send_Master_Modify_Tablesetting_Req(TableSetting mTs, String newName, String Password) {
		byte[] SendPacket;
		// With GAMEVRESION 20000 the extended type is 4 bytes and three extra bytes follow: ban
		// flag, min level and max level, for 4+50+16+4+8 = 82 bytes. Other versions use a 2-byte
		// type and end after the chat flag, for 4+50+16+2+5 = 77 bytes.
		if (Def.GAMEVRESION == 20000) {
			SendPacket = new byte[4 + 50 + 16 + 4 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1];
		} else {
			SendPacket = new byte[4 + 50 + 16 + 2 + 1 + 1 + 1 + 1 + 1];
		}
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(mTs.tbl_id, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(newName, 50, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
		// The type width here must match the size chosen above. Otherwise the trailing byte fields
		// shift and the last write overruns the array.
		if (Def.GAMEVRESION == 20000) {
			pos = GraphicsUtil.insertIntToPack(mTs.m_new_ExType, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertShortToPack((short) mTs.m_new_ExType, SendPacket, pos);
		}
		SendPacket[pos++] = (byte) mTs.gamemode;
		SendPacket[pos++] = (byte) mTs.step_inverval;
		SendPacket[pos++] = (byte) (mTs.is_two_treacherous ? 1 : 0); // 是否双内奸，true为是，false为否
		SendPacket[pos++] = (byte) (mTs.is_lookon ? 1 : 0); // 是否允许旁观，true为是，false为否
		SendPacket[pos++] = (byte) (mTs.is_chat ? 1 : 0); // 是否允许聊天，true为是，false为否
		if (Def.GAMEVRESION == 20000) {
			SendPacket[pos++] = (byte) (mTs.is_1v1_ban_4char ? 1 : 0);
			SendPacket[pos++] = (byte) mTs.min_level;
			SendPacket[pos++] = (byte) mTs.max_level;
		}
		MsgFrame.SendPacket(SendPacket, 20515);
	}

	public void send_SitDown_Req(int roomID, int tableNum, String Password, int iTargetSeat) {
		if (checkDoubleClick(1000)) {

			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("请求进入桌子，请稍候", true, 1);
			}
			if (roomID == 2) {
				bQuickGameFlag = true; // 快速游戏
			} else {
				bQuickGameFlag = false;
			}
			String LevelMatch = ConfigAbout.Readconfig("LevelMatch");// 当前是否开启级别匹配
			if (LevelMatch != null && LevelMatch.contentEquals("true") && roomID != 1)// 级别匹配开启
			{
				// This is the level-matching variant: the normal sit-down fields plus one zero
				// byte and a trailing int 2, totalling 4+4+16+1+1+4 = 30 bytes. It is never used
				// for room 1.
				byte[] SendPacket = new byte[4 + 4 + 16 + 1 + 1 + 4];
				int pos = 0;
				pos = GraphicsUtil.insertIntToPack(roomID, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
				pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
				SendPacket[pos++] = (byte) iTargetSeat;
				SendPacket[pos++] = (byte) (0);
				// This is the last field, so the returned offset is not needed.
				GraphicsUtil.insertIntToPack(2, SendPacket, pos);
				MsgFrame.SendPacket(SendPacket, 20539);
			} else {
				byte[] SendPacket = new byte[4 + 4 + 16 + 1];
				int pos = 0;
				pos = GraphicsUtil.insertIntToPack(roomID, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
				pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
				SendPacket[pos++] = (byte) iTargetSeat;
				MsgFrame.SendPacket(SendPacket, 20503);
			}
		}
	}

	/**
	 * Returns true and starts the lock window when no click is in progress. Returns false while
	 * the window is still open, so callers must drop the request on false.
	 */
	public boolean checkDoubleClick(int delayMillis) {

		boolean result = true;
		if (!bClick) {
			StartTimerTask(true, delayMillis);
		} else {
			result = false;
		}
		return result;
	}

	protected void StartTimerTask(boolean bStart, int delayMillis) {
		if (bStart) {
			// Cancelling the old timer first keeps two tasks from toggling bClick out of step. If
			// that happened, the lock could end up inverted.
			if (timer != null) {
				timer.cancel();
			}
			final int period = delayMillis;
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// The task first runs immediately, which flips bClick to true and locks out
					// further clicks. On the next period it flips back to false and cancels the
					// timer, so the lock lasts about one delayMillis.
					bClick = !bClick;
					if (!bClick && timer != null) {
						GraphicsUtil.pt("计时结束");
						timer.cancel();
					}
				}
			};
			// This is a daemon timer, so a pending unlock does not keep the process alive.
			timer = new Timer(true);
			// 计时任务在单独的线程中按周期执行，不影响当前线程
			timer.schedule(timerTask, 0, period);
			GraphicsUtil.pt("开始计时");
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	public void send_TableInfo_Req(int tableNum) {
		MainActivity.mActivity.onEventBegin("发起进入桌子协议到协议返回时间差", "118");
		byte[] SendPacket = new byte[4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(tableNum, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20507);

	}

	public void send_LeaveTable_Req(int SitDirct, int ForceEnd, int showTip, boolean bTableOption) {
		byte[] SendPacket = new byte[1 + 4];
		SendPacket[0] = (byte) SitDirct;
		GraphicsUtil.insertIntToPack(ForceEnd, SendPacket, 1);
		MsgFrame.SendPacket(SendPacket, 20505);
		if (showTip == 0 && bTableOption) {
			ShowTip("请求退出房间...", 0);
		}
	}
	// ****************进入桌子后相关协议********************

	/**
	 * 准备请求
	 */
	public void send_Ready_Req(int flag) {
		byte[] SendPacket = new byte[1];
		SendPacket[0] = (byte) flag;
		MsgFrame.SendPacket(SendPacket, 21203);
	}

	public void send_Shield_General_Req(int flag, int generalId) {

		try {
			GraphicsUtil.pt("屏蔽武将请求 reqtype=" + flag + "  generalid=" + generalId);
			byte[] SendPacket = new byte[1 + 2];
			int pos = 0;
			SendPacket[pos++] = (byte) flag;
			pos = GraphicsUtil.insertShortToPack((short) generalId, SendPacket, pos);
			MsgFrame.SendPacket(SendPacket, 21428);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send_Start_Game_Req() {
		byte[] SendPacket = new byte[4];
		GraphicsUtil.insertIntToPack(1, SendPacket, 0);
		MsgFrame.SendPacket(SendPacket, 21206);
	}
	// *************************************

	/**
	 * 通知服务器离开页面
	 */
	public void send_Leave_Page() {
		MsgFrame.SendPacket(null, 20403);
		MainActivity.enterNum = 0;
	}

	public void send_User_GoodList_Req(int lable) {
		byte[] SendPacket = new byte[4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(lable, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20804);
	}

	public void send_Update_YuanBao() {
		MsgFrame.SendPacket((byte[]) null, 20826);
	}

	public void send_ClientSelfBuyGeneral_Req(String GeneralName) {
		byte[] SendPacket = new byte[4 + 40 + 4 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(1, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(GeneralName, 40, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 21420);
	}

	public void send_ClientBuyGeneral_Rep() {
		MsgFrame.SendPacket((byte[]) null, 21411);
	}

	/**
	 * 取任务列表
	 */
	public void send_GetTaskList_Req() {
		MsgFrame.SendPacket((byte[]) null, 22002);
	}

	/**
	 * 取用户最新任务信息
	 */
	public void send_GetUserTaskDate_Req(int taskId) {
		byte[] SendPacket = { (byte) taskId };
		MsgFrame.SendPacket(SendPacket, 22004);
	}

	/**
	 * 创建角色请求
	 */
	public void send_CreatRole_Req(int nDefaultID, String strNickname, String UserProvince, String UserCity,
			int DefaultHead, int[] iHeroID) {
		ShowTip("请求创建角色,请稍等...", 0);
		// The layout is 1 id + 2 reserved + 40 nickname + 10 province + 10 city + 3 four-byte hero
		// ids + 1 head flag = 76 bytes. The 12 bytes hold exactly three ints.
		byte[] SendPacket = new byte[1 + 2 + 40 + 10 + 10 + 12 + 1];
		int pos = 0;
		SendPacket[pos++] = (byte) nDefaultID;
		pos = GraphicsUtil.insertShortToPack((short) 0, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(strNickname, 40, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(UserProvince, 10, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(UserCity, 10, SendPacket, pos);
		// Custom heroes are used only when DefaultHead is 1 and the array is present. Then iHeroID
		// must hold at least three entries. Otherwise the fixed defaults are used, and they differ
		// only in the third id, depending on nDefaultID.
		if (DefaultHead == 1 && iHeroID != null) {
			pos = GraphicsUtil.insertIntToPack(iHeroID[0], SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(iHeroID[1], SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(iHeroID[2], SendPacket, pos);
		} else {
			if (nDefaultID == 1) {
				pos = GraphicsUtil.insertIntToPack(400109, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(500209, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(301409, SendPacket, pos);
			} else {
				pos = GraphicsUtil.insertIntToPack(400109, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(500209, SendPacket, pos);
				pos = GraphicsUtil.insertIntToPack(301709, SendPacket, pos);
			}
		}
		SendPacket[pos++] = (byte) DefaultHead;
		MsgFrame.SendPacket(SendPacket, 20301);
		if (DefaultHead == 1 && MainActivity.mSwitchView.mLoginModule != null) {
			MainActivity.mSwitchView.mLoginModule.closeDialog();
			MainActivity.mSwitchView.showLobbyScreen();
			// 友盟统计
			mActivity.umengEvent("94", "创建角色", "创建角色成功");
			// TalkingGame 统计
			mActivity.talkingGameEvent("94", "创建角色", "创建角色成功");
		}
	}

	/**
	 * 创建桌子请求
	 *
	 * @param Password
	 *            密码
	 * @param gameMode
	 *            游戏模式
	 * @param MaxPlayer
	 *            最大人数
	 * @param MinPlayer
	 *            最少人数
	 */
	public void send_CreatTable_Req(String tablename, String Password, int gameMode, int minLv, int MaxPlayer, int MinPlayer) {
		MainActivity.mActivity.onEventBegin("发起创建桌子协议到协议返回时间差", "117");
		MainActivity.creatTableNum++;
		GraphicsUtil.pt("extype=" + gameMode);
		GraphicsUtil.pt("minLv=" + minLv);
		// The base layout is 77 bytes. Version 10088 adds one zero byte after the level field and
		// two trailing zero bytes, for 80 bytes. Version 20000 also widens gameMode to 4 bytes,
		// for 82 bytes. Because the later checks test >= 10088, any version other than these that
		// is above 10088 writes more than the base size allows.
		byte[] SendPacket = new byte[50 + 16 + 2 + 1 + 1 + 2 + 1 + 4 + 1];
		if (Def.GAMEVRESION == 10088) {
			SendPacket = new byte[50 + 16 + 2 + 1 + 1 + 2 + 1 + 1 + 4 + 1 + 1 + 1];
		}
		if (Def.GAMEVRESION == 20000) {
			SendPacket = new byte[50 + 16 + 4 + 1 + 1 + 2 + 1 + 1 + 4 + 1 + 1 + 1];
		}
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(tablename, 50, SendPacket, pos);
		pos = GraphicsUtil.insertStringToPack(Password, 16, SendPacket, pos);
		if (Def.GAMEVRESION == 20000) {
			pos = GraphicsUtil.insertIntToPack(gameMode, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertShortToPack((short) gameMode, SendPacket, pos);
		}

		SendPacket[pos++] = (byte) MaxPlayer;
		SendPacket[pos++] = (byte) MinPlayer;

		pos = GraphicsUtil.insertShortToPack((short) minLv, SendPacket, pos);// 最低级别
		SendPacket[pos++] = (byte) 0;
		// This extra byte belongs to the 10088 and 20000 layouts; the array sizes above reserve
		// room for it.
		if (Def.GAMEVRESION >= 10088) {
			SendPacket[pos++] = (byte) 0;
		}
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);

		// This byte is 3 for 3v3 modes, 2 for model 38, and 1 otherwise, including model 17.
		if (MainActivity.m_CurrentInModeInfo.nModel == 17) {
			SendPacket[pos++] = (byte) 1;
		} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
			SendPacket[pos++] = (byte) 3;
		} else if (MainActivity.m_CurrentInModeInfo.nModel == 38) {
			SendPacket[pos++] = (byte) 2;
		} else {
			SendPacket[pos++] = (byte) 1;
		}
		if (Def.GAMEVRESION >= 10088) {
			SendPacket[pos++] = (byte) 0;
			SendPacket[pos++] = (byte) 0;
		}
		MsgFrame.SendPacket(SendPacket, 20501);
	}

	/**
	 * 请求用户基本信息
	 *
	 * @param uid
	 *            用户名
	 */
	public void send_Userbaseinfo_Req(String uid) {
		GraphicsUtil.pt("name:" + uid + ";");
		int len = 48 + 8;
		byte[] SendPacket = new byte[len];
		GraphicsUtil.insertStringToPack(uid, 48, SendPacket, 0);
		MsgFrame.SendPacket(SendPacket, 21404);
	}

	/**
	 * 用户 查看详细 玩家信息
	 *
	 * @param zhangHao
	 *            用户id
	 */
	public void send_UserDetail_Req(String zhangHao, int type) {
		if (zhangHao != null) {
			GraphicsUtil.pt("send name=" + zhangHao + "; ;");
			byte[] SendPacket = new byte[40 + 4 + 4];
			int pos = 0;
			pos = GraphicsUtil.insertStringToPack(zhangHao, 40, SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
			MsgFrame.SendPacket(SendPacket, 21402);
		}
	}

	// ******其他******

	/**
	 * 请求进入某个页面
	 *
	 * @param enterMode
	 *            进入模式
	 * @param Stage
	 *            大区
	 * @param Mode
	 *            房间模式
	 * @param sex
	 *            为1时最后一个字段为0，否则为0x0101
	 */
	public boolean send_EnterPage_Req(int enterMode, int Stage, int Mode, int sex) {
		// Model class 5 never sends an enter-page request. The auto variant below has no such
		// check.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
			return false;
		}
		GraphicsUtil.pt("page enterType:" + enterMode + "type：" + sex);
		// When a click is rejected, the lobby dialog opened by the caller is closed so it does not
		// stay open waiting for a reply that never comes.
		if (!checkDoubleClick(1000)) {
			if (MainActivity.mSwitchView.currentView == 1) {
				GraphicsUtil.pt("close dialog...");
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			return false;
		}
		MainActivity.enterNum++;
		modeName = MainActivity.m_CurrentInModeInfo.getModelName(Mode);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(Stage); // 进入的是哪个大厅
		GraphicsUtil.pt("section=" + Stage);
		GraphicsUtil.pt("mode=" + Mode);

		byte[] SendPacket = new byte[4 + 4 + 4 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(enterMode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Stage, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Mode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		GraphicsUtil.pt("page type=" + sex);
		// The last int is 0 when sex is 1 and 0x0101 otherwise, as the parameter doc states.
		if (sex == 1) {
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		} else
		{
			pos = GraphicsUtil.insertIntToPack(0x0101, SendPacket, pos);
		}
		MsgFrame.SendPacket(SendPacket, 20401);
		return true;
	}

	/**
	 * 请求进入大厅(自动匹配)
	 *
	 * @param enterMode
	 *            进入模式
	 * @param Stage
	 *            大区
	 * @param Mode
	 *            房间模式
	 * @param sex
	 *            为1时最后一个字段为0，否则为0x0101
	 */
	public boolean send_EnterPage_Req_auto(int enterMode, int Stage, int Mode, int sex) {
		GraphicsUtil.pt("当前type=" + sex + "show_type" + NewLobby.show_type);
		// 如有双击间隔 在这里处理
		if (!checkDoubleClick(1000)) {
			if (MainActivity.mSwitchView.currentView == 1) {
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			return false;
		}
		MainActivity.enterNum++;
		modeName = MainActivity.m_CurrentInModeInfo.getModelName(Mode);
		sectionName = MainActivity.m_CurrentInModeInfo.getSectionName(Stage); // 进入的是哪个大厅
		GraphicsUtil.pt("section=" + Stage);
		GraphicsUtil.pt("mode=" + Mode);
		byte[] SendPacket = new byte[4 + 4 + 4 + 4 + 4];

		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(enterMode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Stage, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(Mode, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);

		GraphicsUtil.pt("page type=" + sex);
		if (sex == 1) {
			pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		} else {
			pos = GraphicsUtil.insertIntToPack(0x0101, SendPacket, pos);
		}
		MsgFrame.SendPacket(SendPacket, 20401);
		return true;
	}

	/**
	 * 请求成就
	 */
	public void send_UserAchinfo_Req(String Zhanghao) {
		byte[] SendPacket = new byte[40 + 4 + 4];
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(Zhanghao, 40, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		pos = GraphicsUtil.insertIntToPack(0, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20901);
	}

	/**
	 * 请求使用成就
	 */
	public void send_UserSelectUsingAch(int AchId) {
		byte[] SendPacket = new byte[4];
		int Pos = 0;
		Pos = GraphicsUtil.insertIntToPack(AchId, SendPacket, Pos);
		MsgFrame.SendPacket(SendPacket, 20903);
	}

	// *************************************
	// *****数据库成就查询协议******
	public static void send_GS_DBS_GET_MYACHINFO_TYPE_REQ(String zhangHao, int type) {
		// pos is taken from the string insert, so the type byte lands at offset 48, which is the
		// last byte.
		byte[] SendPacket = new byte[48 + 1];
		int pos = 0;
		pos = GraphicsUtil.insertStringToPack(zhangHao, 48, SendPacket, 0);
		SendPacket[pos] = (byte) type;
		MsgFrame.SendPacket(SendPacket, 20906);
	}

	// *************************************

	// 处理元宝铜钱更新
	public void deal_updateYuanBao(byte[] PackBuff) {
		// The reply is six consecutive ints, 24 bytes in all. Only the second int, stored as
		// dianJuan, and the sixth, stored as yuanBao, are kept. A short buffer throws an
		// exception, which is caught, so the fields already assigned stay updated and the lobby
		// refresh is skipped.
		int pos = 0;
		try {
			int tongqian = GraphicsUtil.getIntFromPack(PackBuff, pos);
			GraphicsUtil.pt("tongqian:" + tongqian);
			pos += 4;
			int yuanbao = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("yuanbao:" + yuanbao);
			MainActivity.MySelfData.dianJuan = yuanbao;
			int whyntf = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("whyntf:" + whyntf);
			int changetongqian = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("changetongqian:" + changetongqian);
			int changeyb = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("changeyb:" + changeyb);
			int bfsgs_yuanbao = GraphicsUtil.getIntFromPack(PackBuff, pos);
			pos += 4;
			GraphicsUtil.pt("bfsgs_yuanbao:" + bfsgs_yuanbao);
			MainActivity.MySelfData.yuanBao = bfsgs_yuanbao;

			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int random;// 随机数
	public int random_num;

	public void send_buyTools(ToolsInfo ti) {
		// The layout is a 4-byte random id, a 2-byte payload, an 80-byte gap left zero, one block
		// of a flag plus five ints, another 80-byte gap, then a flag plus one int: 4+2+80+21+80+5
		// = 192 bytes.
		byte[] SendPacket = new byte[4 + 2 + 80 + (1 + 4 + 4 + 4 + 4 + 4) + 80 + (1 + 4)];
		int pos = 0;
		random = Math.abs(new Random(System.currentTimeMillis()).nextInt());// 保证请求的随机数不为负数
		pos = GraphicsUtil.insertIntToPack(random, SendPacket, pos);
		int Payload = 11;
		pos = GraphicsUtil.insertShortToPack((short) Payload, SendPacket, pos);
		// This advances past 80 bytes that stay zero, since Java arrays start zero-filled.
		pos += 80;
		SendPacket[pos++] = (byte) 1;
		int purpose = ti.baseid; // 道具编号
		pos = GraphicsUtil.insertIntToPack(purpose, SendPacket, pos);
		// The count is cast to short before widening, so counts above 32767 wrap negative. The
		// value is also saved in random_num.
		pos = GraphicsUtil.insertIntToPack(random_num = (short) ti.count, SendPacket, pos);
		int allTimes = 1;
		pos = GraphicsUtil.insertIntToPack(allTimes, SendPacket, pos);
		int allTimes2 = 0;
		pos = GraphicsUtil.insertIntToPack(allTimes2, SendPacket, pos);
		allTimes2 = 100;
		pos = GraphicsUtil.insertIntToPack(allTimes2, SendPacket, pos);
		pos += 80;
		SendPacket[pos++] = (byte) 1;
		pos = GraphicsUtil.insertIntToPack(2, SendPacket, pos);
		MsgFrame.SendPacket(SendPacket, 20802);
	}

	public void doSendDataCollect(final int action) {

		new Thread(new Runnable() {

			@Override

			public void run() {

				// This worker thread needs its own Looper so that the Handler created on it can
				// receive the HTTP result. Looper.loop() then blocks this thread.
				Looper.prepare();

				HttpFrame http = new HttpFrame("http://203.0.113.29:5002/sgs/2.0/action.asp?action=" + action, new Handler() {

					@Override

					public void handleMessage(Message msg) {

						super.handleMessage(msg);
						GraphicsUtil.pt("http_result=" + (String) msg.obj);
					}

				});
				http.startService();
				Looper.loop();
			}

		}).start();
	}

	/**
	 * 更新道具的使用类型
	 *
	 * @param ti
	 *            道具
	 */
	private void doChangeGoodsActionType(ToolsInfo ti, boolean bShowTip) {
		// Bit 2 of bitmark32 marks a goods item whose action type is reset to 0. The success tip
		// is skipped for table type 14 or when bShowTip is false.
		if (IsBitFlagSet(ti.bitmark32, 2)) {
			ti.goodsActionType = 0;
			if (bShowTip&&ti.nTableType != 14) {
				ShowTip("【" + ti.GoodsName + "】使用成功", 0);
			}
		}
	}
}
