/*
 * Bridges the native single-player game engine to the app's message pipeline. CreateGame builds a
 * MsgSingleCreateGame from the chosen mode and sends it as command 50002. SetAiSpeed and pauseGame
 * send small control packets the same way. startThread starts one background loop that calls
 * RunOnce every 500 ms while Def.isSingleGame is set, and dealMsg forwards each incoming command
 * and payload to the message frame's handler.
 */
package com.bf.sgs.single;

import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;

public class SingleGame implements Runnable {
	static Thread mThread;

	/**
	 * Returns false only for null info, in which case nothing is shown or sent.
	 */
	public static boolean CreateGame(SgsModeInfo info) {
		boolean ret = false;
		if (info != null) {
			ret = true;
			MainActivity.mSwitchView.ShopTip = new PromptDialog(MainActivity.context, "单机游戏配置加载中，请稍候", true,
					2);
			MainActivity.mSwitchView.ShopTip.showDialog();

			MsgSingleCreateGame msg = new MsgSingleCreateGame();
			// Model class 4 takes precedence over the model number. Each listed case logs a
			// statistics event and sets the table model, extension flags and player count.
			if (info.getModelClass() == 4) {
				StatisticsData data = StatisticsData.getInstance();
				data.onEventNewMode();
				msg.table_model = MsgSingleCreateGame.lm_figure5_1n_simple;
				msg.m_ExType = MsgSingleCreateGame.TB_EX_NORMAL;
				msg.user_defined_maxcount = 2;
			} else {
				switch (info.getModel()) {
				case 1: {
					StatisticsData data = StatisticsData.getInstance();
					data.onEventBaBiaoZhun();
					msg.table_model = MsgSingleCreateGame.lm_figure8_1n;
					msg.m_ExType = MsgSingleCreateGame.TB_EX_NORMAL | MsgSingleCreateGame.TB_EX_EX;
					msg.user_defined_maxcount = 8;
					break;
				}
				case 5: {
					StatisticsData data = StatisticsData.getInstance();
					data.onEventWuBiaoZhun();
					msg.table_model = MsgSingleCreateGame.lm_figure5_1n_simple;
					msg.m_ExType = MsgSingleCreateGame.TB_EX_NORMAL | MsgSingleCreateGame.TB_EX_EX;
					msg.user_defined_maxcount = 5;
					break;
				}
				case 15: {
					StatisticsData data = StatisticsData.getInstance();
					data.onEventBaJunZheng();
					msg.table_model = MsgSingleCreateGame.lm_figure_8_junzheng;
					msg.m_ExType = MsgSingleCreateGame.TB_EX_ALL & 0x7F;
					msg.user_defined_maxcount = 8;
					break;
				}
				case 16: {
					StatisticsData data = StatisticsData.getInstance();
					data.onEventWuJunZheng();
					msg.table_model = MsgSingleCreateGame.lm_figure_5_junzheng;
					msg.m_ExType = MsgSingleCreateGame.TB_EX_ALL & 0x7F;
					msg.user_defined_maxcount = 5;
					break;
				}
				default: {
					// Unlisted models leave table_model at 0 and, unlike the other branches,
					// choose random seating.
					msg.m_ExType = MsgSingleCreateGame.TB_EX_NORMAL | MsgSingleCreateGame.TB_EX_EX;
					msg.game_seatmodel = MsgSingleCreateGame.em_game_model_random;
					msg.user_defined_maxcount = 2;
					break;
				}
				}

			}

			msg.table_section = MsgSingleCreateGame.section_kind_free;
			msg.level = 1;
			msg.difficulty = 1;
			MsgFrame.SendPacket(msg.toBytes(), 50002);
		}
		return ret;
	}

	public native static boolean Init();

	public native static boolean Stop();

	public native static boolean Reboot();

	public native static boolean Destory();

	public native static boolean RunOnce();

	public native static boolean Req(byte[] msgData, int msgLen);

	public native static boolean SendToSrv(byte[] msgData, int msgLen);

	public native static int Ver();

	public static boolean isSinglePause = false;

	public static boolean SetAiSpeed(float time) {
		// Six bytes: the delay in milliseconds, truncated (1.5 s gives 1500), then a 3 and a
		// trailing zero.
		byte buff[] = new byte[6];
		GraphicsUtil.insertIntToPack((int) (time * 1000), buff, 0);
		buff[4] = 3;
		MsgFrame.SendPacket(buff, 50005);
		return true;
	}

	public static boolean pauseGame(boolean isPause) {

		// The first byte is 5 to pause and 6 to resume; the other three stay zero.
		byte[] buff = new byte[4];
		if (isPause) {
			buff[0] = 5;
		} else {
			buff[0] = 6;
		}

		MsgFrame.SendPacket(buff, 50010);
		return true;
	}

	public static long mTimeRecMsg;
	public static Message msgBuff;

	// 处理消息
	public static void dealMsg(int cmd, byte[] data) {
		// The receipt time is stamped first, so it updates even when the frame is absent and the
		// message is dropped.
		mTimeRecMsg = System.currentTimeMillis();
		if (cmd == 21223) {
			GraphicsUtil.pt("==SingleGame show figure, 单机分配身份");
			GraphicsUtil.pt("Def.isSingle = " + Def.isSingleGame);
		} else if (cmd == 21224) {
			GraphicsUtil.pt("==SingleGame deal chars, 单机分配武将牌");
			GraphicsUtil.pt("Def.isSingle = " + Def.isSingleGame);
		} else if (cmd == 50005) {
			GraphicsUtil.pt("==SingleGame MSG_SINGEL_VALUE_UPDATE, 值更新");
			GraphicsUtil.pt("Def.isSingle = " + Def.isSingleGame);
		}

		 // The command becomes Message.what and the payload becomes Message.obj; without a message
		 // frame the message is dropped.
		 if (MainActivity.mSwitchView.msgframe != null ) {
		 Message msg = new Message();
		 msg.what = cmd;
		 msg.obj = data;
		 MainActivity.mSwitchView.msgframe.mHandler.sendMessage(msg);
		 }

	}

	@Override
	public void run() {
		try {
			// Only an exception, such as an interrupt during sleep, ends this loop.
			while (true) {
				if (Def.isSingleGame)
					RunOnce();
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void startThread(){
		// mThread is never cleared here, so only the first call starts a thread.
		if(mThread==null){
			mThread = new Thread(new SingleGame());
			mThread.start();
		}
	}
}
