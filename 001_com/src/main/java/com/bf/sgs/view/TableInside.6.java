package com.bf.sgs.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.bf.sgs.Def;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.dialog.InviteOthesDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.GraphicsUtil;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class TableInside {
	public TableInsideSeat[] mTableInsideSeat;
	Vector<Integer> vUnReadySeat;
	SgsSectionInfo mSgsSectionInfo;
	int[] Seat_4g_Pos_Array;
	int[] Seat_3g_Pos_Array;
	int[] Seat_4s_Pos_Array;
	int[] Current_Seat_Pos;
	boolean Mode_g;
	EditTextFrame TablePsd;
	boolean needMode;// 处理4s需要获取游戏模式

	private static DrawHelper canvas;
	CTexture[] ct;
	private myBitmap inputFrameImg;
	private myBitmap[] button_Action;
	private myBitmap button_Arrow_0;// 上下箭头
	private myBitmap button_DianJiang_0;// 点将按钮
	private myBitmap button_Return_0;// 返回按钮
	private myBitmap button_Modify_0;
	private myBitmap button_shop_Lobby;// 大厅购买
	private myBitmap button_changeTabel_0;// 换桌
	private myBitmap[] checkBox;
	private myBitmap[] vipNum = new myBitmap[10];
	private myBitmap[] button_SeatState;
	TableSetting mTableSetting;
	TableInsideFunction mTableInsideFunction;
	ChangePicButton inViteOthersButton;
	InviteOthesDialog inViteOthersDialog;
	public AbsoluteLayout innerView;
	boolean loadOver;
	boolean bShowFunction;
	boolean isshowarrow;
	int nTableCount;
	int nMasterSeat;
	int action_x, action_y, arrow_x, arrow_y, dianjiang_x, dianjiang_y,
			back_x, back_y, modify_x, modify_y, changtable_x, changtable_y,
			shop_x, shop_y, chat_x, chat_y, auto_x, auto_y, buttonEX_x,
			buttonEX_y, buttonWind_x, buttonWind_y, buttonForest_x,
			buttonForest_y, buttonHill_x, buttonHill_y, buttonFire_x,
			buttonFire_y, buttonGod_x, buttonGod_y, buttonWar_x, buttonWar_y,
			buttonSp_x, buttonSp_y, buttonJiang_x, buttonJiang_y,
			buttonShuangNei_x, buttonShuangNei_y;
	int cur_count = 0;// 当前桌上人数
	int cur_close = 0;// 当前关闭的位置数
	boolean removeTableName;
	CTexture tableName;
	int buttonEX = 0, buttonWind = 0, buttonForest = 0, buttonHill = 0,
			buttonFire = 0, buttonGod = 0, buttonWar = 0, buttonSp = 0,
			buttonJiang = 0, buttonShuangNei = 0;
	int arrow = 0;// 上下箭头状态
	int dianjiangstate = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int action = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int back = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int changtablestate = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int auto = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int chat = 0;// 点击状态 0 正常 ，1移动上方,2点击上方
	int modify = 0;// 点击状态 0 正常 ，1移动上方,2点击上方

	private Paint paint;
	int nFire, nWind, nForest, nHill, nGod, nWar, nSP, nJiang, nEx;

	/**
	 * Press handler. Nothing responds until loadOver is set, and removeTextures clears it again.
	 * Each control sets a "pressed" value here. The general pattern is 0 to 1 and 2 to 3; the
	 * action button also maps 4 to 5. The first control hit wins and the rest are skipped.
	 */
	public void doActionDown(int x, int y) {
		if (!loadOver) {
			return;
		}
		// Seat open/close buttons are tested first, so a press on one never reaches the controls
		// below. A hit maps a closed seat (nClose 1) to SeatState 1 and any other seat to 3.
		if (!bShowFunction && needShowOpenCloseSeatButton()) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat == null || mTableInsideSeat[i] == null)
					continue;
				if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
						mTableInsideSeat[i].state_pos_y, button_SeatState[0])) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
					return;
				}
			}
		}
		if (getEventImage(x, y, dianjiang_x, dianjiang_y, button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
			return;
		}
		// The arrow only takes presses while isshowarrow is true, because it is not drawn
		// otherwise.
		if (isshowarrow
				&& getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else if (arrow == 2) {
				arrow = 3;
			}
		} else if (null != button_Action
				&& button_Action.length > 0
				&& getEventImage(x, y, action_x, action_y, button_Action[0])) {
			GraphicsUtil.pt("down action:" + action);
			if (action == 0) {
				action = 1;
			} else if (action == 2) {
				action = 3;
			} else if (action == 4) {
				action = 5;
			}
		} else if (!isbIsMaster()
				&& getEventImage(x, y, auto_x, auto_y, checkBox[0])) {
			if (auto == 0) {
				auto = 1;
			} else if (auto == 2) {
				auto = 3;
			}
		} else if (getEventImage(x, y, chat_x, chat_y, inputFrameImg)) {
			if (chat == 0) {
				chat = 1;
			} else if (chat == 2) {
				chat = 3;
			}
		} else if (getEventImage(x, y, buttonShuangNei_x, buttonShuangNei_y,
				inputFrameImg)) {
			if (buttonShuangNei == 0) {
				buttonShuangNei = 1;
			} else if (buttonShuangNei == 2) {
				buttonShuangNei = 3;
			}
		} else if (getEventImage(x, y, buttonEX_x, buttonEX_y, checkBox[0])) {
			if (nEx == 2) {
				return;
			}
			if (buttonEX == 0) {
				buttonEX = 1;
			} else if (buttonEX == 2) {
				buttonEX = 3;
			}
		} else if (getEventImage(x, y, buttonWar_x, buttonWar_y, checkBox[0])) {
			if (nWar == 2) {
				return;
			}
			if (buttonWar == 0) {
				buttonWar = 1;
			} else if (buttonWar == 2) {
				buttonWar = 3;
			}
		} else if (getEventImage(x, y, buttonWind_x, buttonWind_y,
				checkBox[0])) {
			if (nWind == 2) {
				return;
			}
			if (buttonWind == 0) {
				buttonWind = 1;
			} else if (buttonWind == 2) {
				buttonWind = 3;
			}
		} else if (getEventImage(x, y, buttonFire_x, buttonFire_y, checkBox[0])) {
			if (nFire == 2) {
				return;
			}
			if (buttonFire == 0) {
				buttonFire = 1;
			} else if (buttonFire == 2) {
				buttonFire = 3;
			}
		} else if (getEventImage(x, y, buttonHill_x, buttonHill_y, checkBox[0])) {
			if (nHill == 2) {
				return;
			}
			if (buttonHill == 0) {
				buttonHill = 1;
			} else if (buttonHill == 2) {
				buttonHill = 3;
			}
		} else if (getEventImage(x, y, buttonForest_x, buttonForest_y,
				checkBox[0])) {
			if (nForest == 2) {
				return;
			}
			if (buttonForest == 0) {
				buttonForest = 1;
			} else if (buttonForest == 2) {
				buttonForest = 3;
			}
		} else if (getEventImage(x, y, buttonGod_x, buttonGod_y, checkBox[0])) {
			if (nGod == 2) {
				return;
			}
			if (buttonGod == 0) {
				buttonGod = 1;
			} else if (buttonGod == 2) {
				buttonGod = 3;
			}
		} else if (getEventImage(x, y, buttonSp_x, buttonSp_y, checkBox[0])) {
			if (nSP == 2) {
				return;
			}
			if (buttonSp == 0) {
				buttonSp = 1;
			} else if (buttonSp == 2) {
				buttonSp = 3;
			}
		} else if (getEventImage(x, y, buttonJiang_x, buttonJiang_y,
				checkBox[0])) {
			if (nJiang == 2) {
				return;
			}
			if (buttonJiang == 0) {
				buttonJiang = 1;
			} else if (buttonJiang == 2) {
				buttonJiang = 3;
			}
		} else {
			GraphicsUtil.pt("chang:" + changtablestate);
			// While changtablestate is 2, the change-table button takes no press and the touch
			// falls through to back, modify, shop and invite.
			if (changtablestate != 2
					&& getEventImage(x, y, changtable_x, changtable_y,
							button_changeTabel_0)) {
				if (changtablestate == 0) {
					changtablestate = 1;
				}
			} else if (getEventImage(x, y, back_x, back_y, button_Return_0)) {
				// This increments back instead of setting it. doActionMove then puts back to 0 or
				// 1 on every move.
				back++;
			} else if (getEventImage(x, y, modify_x, modify_y, button_Modify_0)) {
				modify = 1;
			} else if (getEventImage(x, y, shop_x, shop_y, button_shop_Lobby)) {
				// 按在购买按钮上时不做处理
			} else {
				// Any touch that hits no control here is handed to the invite button.
				inViteOthersButton.doActionDown(x, y);
			}
		}

	}

	// 图片，模拟按钮移上去的变暗效果
	public void doActionMove(int x, int y) {
		// Hover handler. It recomputes each highlight from the pointer position. A control left in
		// state 2 or 3 drops back to its non-hover partner (3 to 2, 1 to 0), and dianjiang and
		// change-table keep state 2 untouched.
		if (!loadOver) {
			return;
		}

		if (!bShowFunction) {
			for (int i = 0; i < nTableCount; i++) {
				// Unlike the press handler, this loop stops at the first missing seat, so later
				// seats keep their old SeatState.
				if (mTableInsideSeat == null || mTableInsideSeat[i] == null)
					return;
				if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
						mTableInsideSeat[i].state_pos_y, button_SeatState[0])
						&& needShowOpenCloseSeatButton()) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
				} else if (mTableInsideSeat[i].getnClose() == 1) {
					mTableInsideSeat[i].SeatState = 0;
				} else {
					mTableInsideSeat[i].SeatState = 2;
				}
			}
		}

		if (getEventImage(x, y, dianjiang_x, dianjiang_y, button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
		} else {
			if (dianjiangstate != 2) {
				dianjiangstate = 0;
			}
		}

		if (isshowarrow
				&& getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else if (arrow == 2) {
				arrow = 3;
			}
		} else if (arrow == 1) {
			arrow = 0;
		} else if (arrow == 3) {
			arrow = 2;
		}

		if (changtablestate != 2) {
			if (getEventImage(x, y, changtable_x, changtable_y,
					button_changeTabel_0)) {
				changtablestate = 1;
			} else {
				changtablestate = 0;
			}
		}
		if (getEventImage(x, y, back_x, back_y, button_Return_0)) {
			back = 1;
		} else {
			back = 0;
		}
		if (getEventImage(x, y, modify_x, modify_y, button_Modify_0)) {
			modify = 1;
		} else {
			modify = 0;
		}
		getEventImage(x, y, shop_x, shop_y, button_shop_Lobby);

		inViteOthersButton.doActionMove(x, y);

	}

	// 因为触屏是全透明的，所以要得到所在位图的区域
	public boolean getEventImage(int x, int y, int w, int h, myBitmap img) {
		if (null != img) {
			if (x >= w && x <= w + img.getWidth() && y >= h
					&& y <= h + img.getHeight()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 绘制数字
	 * 
	 * @param i
	 *            :要绘制的数字
	 * @param vipNum
	 *            :数字图片
	 * @param x
	 *            ：X方向偏移量
	 * @param y
	 *            ：Y方向偏移量
	 */
	public void drawNum(int i, myBitmap[] vipNum, int x, int y) {
		// Negative numbers draw nothing. Every digit image must share the width of vipNum[0], and
		// vipNum must hold at least 10 entries indexed by digit.
		if (i < 0) {
			return;
		}
		if (i == 0) {
			canvas.drawBitmap(vipNum[0], x, y, paint);
			return;
		}
		int m = 0;
		int n = i;
		int fm = 1;
		// Counts digits and builds the power of ten one above the highest digit. For 305 this
		// gives m = 3 and fm = 1000. The loop below then draws 3, 0 and 5 left to right, each
		// offset by one digit width.
		while (n != 0) {
			m++;
			n /= 10;
			fm *= 10;
		}
		for (n = 0; n < m; n++) {
			fm /= 10;
			int digit = i / fm;
			int w = vipNum[0].getWidth();
			canvas.drawBitmap(vipNum[digit], x + n * w, y, paint);
			i %= fm;
		}
	}

	/**
	 * Resets the in-table UI (timers, table name texture, invite dialog, other dialogs). Seats are
	 * emptied only when reset is true, and the seat array and layout are kept.
	 */
	public void clearAll(boolean reset) {
		GraphicsUtil.pt("clear all");
		dianjiangstate = 0;
		changtablestate = 0;
		StartTimerTask(false, 200, 0);
		stopCountDown();
		removeTableName = true;
		if (null != tableName) {
			tableName.removeTexture();
			tableName = null;
		}
		if (null != inViteOthersDialog) {
			inViteOthersDialog.closeDialog();
		}
		if (null != mTableInsideSeat && reset) {
			for (int i = 0; i < mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i] != null) {
					mTableInsideSeat[i].setEmptySeat();
				}
			}
		}
		closeAllDialog();
	}

	/**
	 * Unlike clearAll, this drops the seat array, layout and settings and sets nTableCount to 0.
	 * The seats are emptied first so their state is cleared before the array is released.
	 */
	public void clear() {
		GraphicsUtil.pt("clear...");
		if (null != Current_Seat_Pos) {
			Current_Seat_Pos = null;

		}
		nTableCount = 0;
		if (null != mTableInsideFunction) {
			mTableInsideFunction = null;
		}
		if (null != mTableSetting) {
			mTableSetting = null;

		}
		if (null != mTableInsideSeat) {
			for (int i = 0; i < mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i] != null) {
					mTableInsideSeat[i].setEmptySeat();
				}
			}
		}
		mTableInsideSeat = null;
	}

	public void removeInput() {
		if (null == TablePsd || null == innerView) {
			return;
		}
		try {
			innerView.removeView(TablePsd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		innerView.removeView(TablePsd);

	}

	public void removeTextures() {
		// Cleared first so touch handling stops while textures are gone.
		loadOver = false;
		if (null != ct) {
			for (int i = 0; i < ct.length; i++) {
				if (ct[i] != null) {
					ct[i].removeTexture();
					ct[i] = null;
				}
			}
			ct = null;
		}
		removeTableName = true;
		if (Def.bNeedReloadTextures) {
			if (null != mTableInsideSeat) {
				for (int i = 0; i < mTableInsideSeat.length; i++) {
					if (mTableInsideSeat[i] != null) {
						// Seats are only flagged here; the flag is left for the seat code to act
						// on.
						mTableInsideSeat[i].removeflag = true;
					}
				}
			}

		}
		System.gc();
	}

	public void setInnerView(AbsoluteLayout innerView) {
		this.innerView = innerView;
	}

	/**
	 * Lays out seats only when needMode is set. Current_Seat_Pos holds unscaled x,y pairs, so seat
	 * i reads entries 2i and 2i+1. The array needs at least 2 * nTableCount entries.
	 */
	public void setSeat() {
		if (null == mTableSetting || null == MainActivity.m_CurrentInModeInfo) {
			return;
		}
		GraphicsUtil.pt("mTableSetting.gamemode :" + mTableSetting.gamemode);
		if (!needMode) {
			return;
		}
		this.setSectionInfo(false, false);
		if (mTableSetting.gamemode == 1) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				Current_Seat_Pos = Seat_4s_Pos_Array;
			}
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				Current_Seat_Pos = Seat_3g_Pos_Array;
			}
			Mode_g = false;
		} else if (mTableSetting.gamemode == 2) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				Current_Seat_Pos = Seat_4g_Pos_Array;
			}
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				Current_Seat_Pos = Seat_3g_Pos_Array;
			}
			Mode_g = true;
		} else  if(mTableSetting.gamemode==3){
			Mode_g = true;
		}

		TableInsideSeat seat = null;
		int x;
		int y;
		for (int i = 0; i < nTableCount; i++) {
			if (null == mTableInsideSeat || null == mTableInsideSeat[i]) {
				continue;
			}
			seat = mTableInsideSeat[i];
			x = Current_Seat_Pos[i * 2];
			x = GraphicsUtil.ToScaled(x);
			y = Current_Seat_Pos[i * 2 + 1];
			y = GraphicsUtil.ToScaled(y);

			GraphicsUtil.pt("seat_x:" + x + ",seat_y:" + y);
			seat.pos_x = x;
			seat.pos_y = y;
			seat.setButtonPos(x, y);
		}
	}

	/*
	 * 画文字
	 */
	public CTexture drawText(GL10 gl, CTexture s1, String text, int fillColor,
			int PosX, int PosY, int fontSize) {
		// Returns the texture so the caller can pass it back next frame. A non-null s1 is drawn as
		// is without re-rendering, so changing the text or colour needs a null s1. Null or empty
		// text returns null.
		if (null == text || text.length() <= 0) {
			return null;
		}
		if (null == s1) {
			try {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				paint.setTextSize(fontSize);
				// 2 px of padding on each side. The baseline sits at 2 - ascent because ascent is
				// negative, which puts the top of the glyphs 2 px from the edge.
				int width = (int) (paint.measureText(text) + 4);
				int height = (int) (paint.descent() - paint.ascent() + 4);
				Bitmap bg = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bg);
				canvas.drawText(text, 2, 2 - paint.ascent(), paint);
				s1 = new CTexture();
				s1.initTextureWithData(bg, gl);
				// The pixels are uploaded by initTextureWithData, so the bitmap is released right
				// away.
				bg.recycle();
			} catch (Exception e) {
				s1 = null;
			}
		}
		if (null != s1) {
			try {
				s1.draw(PosX, PosY);
			} catch (Exception e) {
				return null;
			}
		}

		return s1;
	}

	/**
	 * 设置主角自己成就
	 */
	public void changeMyAchieve() {
		// seatPos must be a valid index into mTableInsideSeat. The seat is flagged afterwards so
		// it picks up the new achievement.
		int seatpos = MainActivity.MySelfData.seatPos;
		if (null != mTableInsideSeat && null != mTableInsideSeat[seatpos]
				&& null != MainActivity.myUsingAchieve) {
			GraphicsUtil.pt("tab name:" + MainActivity.myUsingAchieve.Name);
			if (null != mTableInsideSeat[seatpos].achievement) {
				mTableInsideSeat[seatpos].achievement
						.setValue(MainActivity.myUsingAchieve);
			} else {
				GraphicsUtil
						.pt("mTableInsideSeat[seatpos].achievement is null");
				mTableInsideSeat[seatpos].achievement = new Achievement();
				mTableInsideSeat[seatpos].achievement
						.setValue(MainActivity.myUsingAchieve);
			}

			try {
				mTableInsideSeat[seatpos].removeflag = true;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 开始倒数
	 * 
	 */
	public void doCountDown() {
		// Counting only runs while view 2 is current.
		if (MainActivity.mSwitchView.currentView != 2) {
			GraphicsUtil.pt("回到桌子界面才开始计时!");
			return;
		}
		if (null == vUnReadySeat) {
			return;
		}
		// Recounts occupied and closed seats and collects non-leader seats that are not ready.
		cur_count = 0;
		cur_close = 0;
		vUnReadySeat.clear();
		nMasterSeat = -1;
		if (null != mTableInsideSeat) {

			for (int i = 0; i < nTableCount; i++) {
				if (null != mTableInsideSeat[i]
						&& mTableInsideSeat[i].nClose == 1) {
					cur_close++;
				}
				if (null != mTableInsideSeat[i]
						&& null != mTableInsideSeat[i].sUserName
						&& mTableInsideSeat[i].sUserName.length() > 0) {
					cur_count++;
					if (mTableInsideSeat[i].isbLeader()) {
						nMasterSeat = i;
					}
					if (!mTableInsideSeat[i].isbLeader()
							&& getTableSeatReady(i) == 0) {
						vUnReadySeat.add(i);
					}
					mTableInsideSeat[i].needShowCountDown = false;
				}
			}
			GraphicsUtil.pt("cur_close=" + cur_close + ",cur_count="
					+ cur_count);

			// The timer starts only with at least 2 players, at least the section minimum, and
			// every seat either occupied or closed. For example, with 5 seats, 4 players and 1
			// closed seat it may start; with 3 players and 1 closed it may not.
			if (null == mSgsSectionInfo || cur_count < 2
					|| cur_count < mSgsSectionInfo.nTableUserCntMin
					|| cur_close + cur_count != nTableCount) {
				return;
			}
			GraphicsUtil.pt("桌子没空位了");
			int vSize = vUnReadySeat.size();// 未准备数
			GraphicsUtil.pt("未准备数=" + vSize);
			// More than one unready player blocks the countdown. With exactly one, that player and
			// the leader both show it.
			if (vSize > 1) {
				return;
			}

			GraphicsUtil.pt("nMasterSeat=" + nMasterSeat);
			// Starts the countdown with 12 as its argument.
			startTimer(12);

			if (nMasterSeat >= 0 && nMasterSeat < nTableCount
					&& null != mTableInsideSeat[nMasterSeat]) {
				mTableInsideSeat[nMasterSeat].needShowCountDown = true;
			}
			if (vSize == 1) {
				int pos = vUnReadySeat.firstElement();
				mTableInsideSeat[pos].needShowCountDown = true;
			}

		}

	}

	/**
	 * 获取房主所在的seat
	 * 
	 * @return
	 */
	public TableInsideSeat getLeaderSeat() {
		TableInsideSeat ats = null;
		if (null != mTableInsideSeat) {
			for (int i = 0; i < nTableCount; i++) {
				ats = mTableInsideSeat[i];
				// Only occupied seats count, so a leader flag left on an empty seat is ignored.
				if (null != ats && null != ats.sUserName
						&& ats.sUserName.length() > 0) {
					if (ats.isbLeader()) {
						return ats;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据userName 查找对应的info
	 * 
	 * @param sUserName
	 * @return
	 */
	public FriendInfo getFriendInfo(String sUserName) {
		FriendInfo pFriendInfo = null;
		if (null == inViteOthersDialog) {
			return pFriendInfo;
		}
		FriendListRow pFriendListRow = inViteOthersDialog
				.getFriendListRow(sUserName);
		pFriendInfo = pFriendListRow.getFriendInfo();
		return pFriendInfo;
	}

	public FriendListRow getFriendListRow(String sUserName) {
		FriendListRow pFriendListRow = null;
		if (null == inViteOthersDialog) {
			return pFriendListRow;
		}
		pFriendListRow = inViteOthersDialog.getFriendListRow(sUserName);
		return pFriendListRow;
	}

	/**
	 * 显示拒绝邀请消息
	 * 
	 * @param nfriend
	 * @param sFriendName
	 */
	public void showInviteRefuseDialog(int nfriend, String sFriendName) {
		if (inViteOthersDialog != null) {
			inViteOthersDialog.showRefuseDialog(nfriend, sFriendName);
		}
	}

	/**
	 * Image size record. Width and height come from the canvas image id, scaled by GraphicsUtil.ToScaled.
	 * Only the no-argument constructor leaves the size at 0, which never registers a hit except at
	 * the exact corner.
	 */
	class myBitmap {
		int id, width, height;

		public myBitmap() {

		}

		public myBitmap(int i) {
			setID(i);
		}

		void setID(int i) {
			this.id = i;
			int w = GraphicsUtil.ToScaled(canvas.getWidth(id));
			int h = GraphicsUtil.ToScaled(canvas.getHeight(id));
			setBounds(w, h);
		}

		void setBounds(int w, int h) {
			width = w;
			height = h;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}

	}
}
