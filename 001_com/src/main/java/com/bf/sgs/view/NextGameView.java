/*
 * Draws the "next game?" prompt and a Yes and No button inside a DialogBg frame. init places the
 * text and buttons from the border sizes, the font height and the button images. Yes closes the
 * dialog and sends a next-game request for the current match id. No only closes it.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;

class NextGameView extends DialogBg
{
	static final String mContinueMsg = "是否进行下一局游戏？";	
	/**
	 * This fixed size in pixels is also read by NextGameDlg to size its window.
	 */
	static int WIDTH = 580;
	static int HEIGHT = 240;
	ButtonFrame mBtnYES;
	ButtonFrame mBtnNO;
	Paint mPaint;
	NextGameDlg mDialog;
	int fontH;
	int subH;
	public NextGameView(Context context, NextGameDlg dialog, int w, int h, boolean lock){
		super(context, WIDTH, HEIGHT, lock, dialog.getWindow());
		mDialog = dialog;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(20F);
		// ascent is negative, so this difference is the full line height.
		fontH = (int)(mPaint.descent() - mPaint.ascent());
	}

	@Override
	public void init() {
		try {
			super.init();
			
			mBtnYES = new ButtonFrame(createImage("/common_button/common_button_certain_1.png"), createImage("/common_button/common_button_certain_2.png"), null);
			mBtnNO = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png"), createImage("/common_button/common_button_cancel_2.png"), null);
			// There are three equal horizontal gaps: left, between the buttons and right. For
			// example, with a button width of 160 and a border of 20, (580-320-40)/3 = 73, so Yes
			// is at x = 93 and No at 93+73+160 = 326.
			int subW = (WIDTH-mBtnYES.getWidth()*2 - getBorderW()*2)/3;
			int yesX = subW+ getBorderW();
			// There are three equal vertical gaps: above the text, between the text and the
			// buttons, and below the buttons. The buttons therefore start two gaps below the text.
			subH = (HEIGHT-getBorderH()*2-fontH-mBtnYES.getHeight())/3;
			int btnY = getBorderH()+fontH+subH*2;
			mBtnYES.setButtonPos(yesX, btnY);
			mBtnNO.setButtonPos(yesX+subW+mBtnYES.getWidth(), btnY);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		try {
			super.clean();
			
			mBtnYES.clean();
			mBtnNO.clean();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Canvas canvas) {
		try{
			super.paint(canvas);
			
			String txt = mContinueMsg;
			// The top of the text sits one gap below the border, and subtracting the negative
			// ascent turns that into the baseline. With CENTER alignment, x is the middle of the
			// view.
			canvas.drawText(txt, WIDTH>>1, getBorderH()+subH-mPaint.ascent(), mPaint);
			
			mBtnYES.onPaint(canvas);
			mBtnNO.onPaint(canvas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
		
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		
		if(mBtnYES != null){
			mBtnYES.doActionDown(x, y);
		}
		if(mBtnNO != null){
			mBtnNO.doActionDown(x, y);
		}
	}

	@Override
	protected void doActionUp(int x, int y){
		super.doActionUp(x, y);		

		// The dialog is closed before the request is sent, so the prompt is gone whatever the send
		// does.
		if(mBtnYES != null && mBtnYES.isInside(x, y)){
			mBtnYES.doActionUp(x, y);
			mBtnYES.setState(0);
			mDialog.closeDlg();	
			MatchUtil.send_CLIENT_CMPT_NEXT_GAME_REQ(MainActivity.m_CurrentInModeInfo.matchId, 0);
		}
		if(mBtnNO != null && mBtnNO.isInside(x, y)){
			mBtnNO.doActionUp(x, y);
			mBtnNO.setState(0);
			mDialog.closeDlg();
		}
	}

}
