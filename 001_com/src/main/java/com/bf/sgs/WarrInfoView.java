/*
 * Draws the warrior info panel for one player and handles taps on it. updatePlayer must run before
 * painting: it resets to panel 0, looks up the nickname through the seat's temporary id, and
 * disables the side-bar entries whose lists are empty and the figure button for the own seat.
 * paint lays out text top-down with a running y and wraps long lines through drawWrapped.
 * doActionDown and doActionUp pass touches on to the side bar and the figure button.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.hdexp.MainActivity;

/**
 * Content of the in-game warrior info dialog: a side bar chooses the panel (0 general and skills,
 * 1 equipment, 2 delayed tricks). Tapping the nickname asks for the player's details (21402).
 */
class WarrInfoView extends DialogBg {
	Player mPlayer;
	GameTable mGameTable;
	WarrInfoDlg mDlg;
	SideBar mSideBar;
	FigButton mFigBtn;
	UserDetailInfo userDetail;
	int mPanelId;
	int wid, hig;
	Paint pText = new Paint(Paint.ANTI_ALIAS_FLAG);
	String nickName;

	public WarrInfoView(Context context, int w, int h, GameTable gt, WarrInfoDlg dlg) {
		super(context, w, h, false, dlg.getWindow());
		wid = w;
		hig = h;
		mGameTable = gt;
		mDlg = dlg;
		pText.setTextSize(GraphicsUtil.xyToScaled(14));
		mSideBar = new SideBar(context, this);
		mFigBtn = new FigButton(context, this);
	}

	public void updatePlayer(Player p) {
		mPlayer = p;
		mPanelId = 0;
		// A null player gives an empty nickname, which also keeps the nickname tap in doActionUp
		// from sending a request.
		nickName = p == null ? "" : MainActivity.getNickName(mGameTable.getTmpId(p.m_seatId));
		if (p != null) {
			mFigBtn.setFigure(p.m_figure == 1 ? 1 : 0);
			// The figure button is inert for the own seat and when the figure is already 1.
			mFigBtn.setInvalid(p.m_seatId == GameTable.m_mySeat || p.m_figure == 1);
			mSideBar.setInvalid(1, p.GetEquipCardCount() <= 0);
			mSideBar.setInvalid(2, p.GetNeedJudgeCardList() == null || p.GetNeedJudgeCardList().isEmpty());
		}
	}

	public void setPanelId(int id) {
		mPanelId = id;
	}

	public UserDetailInfo getUserDetail() {
		if (userDetail == null)
			userDetail = new UserDetailInfo(getContext(), false);
		return userDetail;
	}

	/**
	 * Text column x: past the left border and the side bar, plus a scaled gap of 10.
	 */
	int left() {
		return getBorderW() + mSideBar.getWidth() + GraphicsUtil.xyToScaled(10);
	}

	int line() {
		return (int) (pText.descent() - pText.ascent());
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mPlayer == null)
			return;
		mSideBar.setPos(getBorderW(), getBorderH());
		mSideBar.draw(canvas);
		// ascent is negative, so subtracting it puts the first line's top at the border height.
		int x = left(), y = getBorderH() - (int) pText.ascent();
		pText.setColor(Color.YELLOW);
		canvas.drawText(nickName == null ? "" : nickName, x, y, pText);
		y += line();
		pText.setColor(Color.WHITE);
		if (mPanelId == 0) {
			CharacterCard c = mPlayer.GetCharacterCard();
			if (c != null) {
				canvas.drawText(c.getName() + "  " + c.getCountryName() + "  " + mPlayer.GetCurHp() + "/" + mPlayer.GetMaxHp(), x, y, pText);
				y += line();
				for (Spell s : c.m_spell) {
					if (s == null)
						continue;
					y = drawWrapped(canvas, "【" + s.GetName() + "】" + s.getDesc(), x, y);
				}
			}
			mFigBtn.setPos(x, hig - getBorderH() - mFigBtn.ICON_H);
			mFigBtn.draw(canvas);
		} else if (mPanelId == 1) {
			for (PlayCard pc : mPlayer.GetEquipCardList()) {
				y = drawWrapped(canvas, pc.getFullName() + (pc.m_spell != null ? " " + pc.m_spell.getDesc() : ""), x, y);
			}
		} else {
			for (Player.JudgeCard j : mPlayer.GetNeedJudgeCardList()) {
				if (j.getCard() != null)
					y = drawWrapped(canvas, j.getCard().getFullName(), x, y);
			}
		}
	}

	/**
	 * Wraps s to the width left between x and the right border. Each pass breaks off as many
	 * characters as fit, and at least one so a too-narrow width still advances. It stops once y
	 * reaches the view height and returns the y below the last line drawn. For example, 50
	 * characters with 20 fitting per line give three lines and y grows by three line heights.
	 */
	int drawWrapped(Canvas canvas, String s, int x, int y) {
		int maxW = wid - x - getBorderW();
		while (s != null && s.length() > 0 && y < hig) {
			int n = Math.max(1, pText.breakText(s, true, maxW, null));
			canvas.drawText(s.substring(0, n), x, y, pText);
			s = s.substring(n);
			y += line();
		}
		return y;
	}

	@Override
	protected void doActionDown(int x, int y) {
		mSideBar.onTouchDown(x, y);
		mFigBtn.onTouchDown(x, y);
	}

	@Override
	protected void doActionUp(int x, int y) {
		mSideBar.onTouchUp(x, y);
		// The figure button is drawn only on panel 0, so its release is handled only there.
		if (mPanelId == 0)
			mFigBtn.onTouchUp(x, y);
		// A release inside the first text line, to the right of the side bar, counts as a tap on
		// the nickname.
		if (y < getBorderH() + line() && x >= left() && nickName != null && nickName.length() > 0) {
			MainActivity.mSwitchView.mDealLogicFrame.send_UserDetail_Req(nickName, 0);
			getUserDetail().showDialog();
		}
	}
}
