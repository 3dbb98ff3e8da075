/*
 * Runs a two-state slider at the bottom-right corner that switches 托管 on and off. In ST_0, a press
 * near the corner followed by a leftward drag reveals a mark image, and a long enough horizontal
 * swipe switches to ST_1. In ST_1, a knob drawn over a background can be dragged right, and
 * releasing it past the midpoint returns to ST_0. Every switch goes through setState, which
 * recomputes the positions, updates mGameTbl.mIGMenu and plays a sound. onTouch returns one of the
 * TG_RESULT_* codes so callers can react.
 */
package com.bf.sgs.anim;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class TGpin {

	public static final byte TG_RESULT_NONE  = -1;
	public static final byte TG_RESULT_ON = 0;
	public static final byte TG_RESULT_OFF= 1;
	public static final byte TG_RESULT_MOVING = 2;
	
	static final int TG_PIN_LEN=32;//舒出縮放按钮的长度
	
	int x, y;//起始位置
	int SCR_W, SCR_H;
	int TG_BG_W, TG_BG_H;
	int TG_ON_W, TG_ON_H;
	static int TG_OFF_W=90, TG_OFF_H=34;
	
	public static final byte ST_0= 0;
	public static final byte ST_1= 1;
	
	byte mState;
	
	boolean isPressed;
	boolean isPause;
	boolean isEffect=false;
	int xOnLeft, xOnRight;
	int xOffLeft, xOffRight;
	
	int mBmOff0, mBmOff1;
	int mBmOnBg;
	int mBmOn;
	int mBmOnMark;
	
	int rightOff;
	boolean isShowingMove;
	GameTable mGameTbl;
	Context mCtx;
	boolean isHinted;
	/**
	 * Image sizes are read from GraphicsUtil after the ids are chosen, so they must already be
	 * loaded there; ispause only changes which bitmap id is used for the off state and the
	 * background.
	 */
	public TGpin(Context ctx, GameTable gameTbl, int scrW, int scrH, boolean ispause)
	{
		mCtx = ctx;
		SCR_W = scrW;
		SCR_H = scrH;
		mGameTbl = gameTbl;
		isPause = ispause;
		
		setState(ST_0);
		mBmOff0 = 1464;
		mBmOff1 = 1464;
		
		mBmOnBg = 1464;
		if (isPause){
			mBmOff0 = 890;
			mBmOff1 = 890;
			
			mBmOnBg = 890;
		}
		mBmOn = 1463;
		mBmOnMark = 1465;
		
		TG_OFF_W = GraphicsUtil.getWidth(mBmOff0);
		TG_OFF_H = GraphicsUtil.getHeight(mBmOff0);		
		
		TG_BG_W = GraphicsUtil.getWidth(mBmOnBg);
		TG_BG_H = GraphicsUtil.getHeight(mBmOnBg);		
		
		TG_ON_W = GraphicsUtil.getWidth(mBmOn);
		TG_ON_H = GraphicsUtil.getHeight(mBmOn);
	}
	
	/**
	 * ST_0 puts the origin TG_PIN_LEN pixels in from the right edge. ST_1 puts the knob 8 pixels
	 * into the background, centred vertically, and xOnLeft..xOnRight becomes the range the knob
	 * can slide in.
	 */
	public void setState(byte state) 
	{
		mState = state;
		if (mState == ST_0) {
			x = SCR_W - TG_PIN_LEN;
			y = SCR_H - TG_OFF_H;
			xOffLeft = SCR_W - TG_OFF_W;
			xOffRight= x;
		} else if (mState == ST_1){
			x = SCR_W - TG_BG_W + 8;
			y = SCR_H - TG_BG_H + (TG_BG_H - TG_ON_H)/2;
			xOnLeft = x;
			xOnRight= SCR_W - TG_ON_W;
		}
	}

	public byte getState() {
		return mState;
	}

	public void paint(GL10 g) {
		try {
			switch (mState) {
			case ST_0:
				// In ST_0 the mark is shown only during a leftward drag, shifted in from the right
				// edge by rightOff pixels.
				if (isShowingMove) {
					GraphicsUtil.drawImage(
							mBmOnMark,
							SCR_W - rightOff,
							SCR_H - GraphicsUtil.getHeight(mBmOnMark));
				}
				break;
				
			case ST_1:
				GraphicsUtil.drawImage(
						mBmOnMark, 
						SCR_W - GraphicsUtil.getWidth(mBmOnMark), 
						SCR_H - GraphicsUtil.getHeight(mBmOnMark));	
				
				GraphicsUtil.drawImage(mBmOnBg, SCR_W - TG_BG_W, SCR_H - TG_BG_H);
				
				GraphicsUtil.drawImage(mBmOn, x, y);	
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//TG_RESULT_NONE = -1 TG_RESULT_ON = 0 TG_RESULT_OFF= 1
	public int onTouch(MotionEvent me) 
	{
		// Touches are ignored entirely for these two values of the current mode info.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
		{
			return TG_RESULT_NONE;
		}
		
		if (MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.getModel() == 52)
		{
			return TG_RESULT_NONE;
		}
		int tx = (int) me.getX(), ty = (int)me.getY();
		switch (mState) 
		{
		case ST_0://关托管, 要激活
			if (me.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (this.isInside(tx, ty, 
						GameTable.sWidth - GraphicsUtil.getWidth(72),
						GameTable.m_headBgY, 
						SCR_W, 
						GameTable.sWidth)) {
					isPressed = true;
					// In ST_0, x and y are reused to store the touch-down point, which later moves
					// measure against.
					x = tx;
					y = ty;
				}
				Log.d("xxx", "tgpin press DOWN time="+System.currentTimeMillis());
			} 
			else if (me.getAction() == MotionEvent.ACTION_MOVE) 
			{
				Log.d("xxx", "tgpin press MOVE time="+System.currentTimeMillis());
				if (isPressed && tx < x) //从右往左
				{
					isShowingMove = true;
					// Reveal amount equals the drag distance and is capped at the mark width:
					// x=780 and tx=700 give 80 unless the mark is narrower.
					rightOff = x - tx;
					if (rightOff > GraphicsUtil.getWidth(mBmOnMark)) {
						rightOff = GraphicsUtil.getWidth(mBmOnMark);
					}
					
					return TG_RESULT_MOVING;
				}
			}
			else if (me.getAction() == MotionEvent.ACTION_UP) {
				Log.d("xxx", "tgpin press UP time="+System.currentTimeMillis());
				if (isPressed) 
				{
					isPressed = false;
					isShowingMove = false;
					rightOff = 0;
					Log.d("xxx", "tgpin press up time="+System.currentTimeMillis());
					// A rightward release shows the hint at most once per instance, because
					// isHinted is never cleared.
					if (tx > x 
							&& !isHinted //没提示过
							) { 
						//x 是减按鈕左上部的， 滑动x > 原x 那么是向右滑
						MainActivity.mSwitchView.mDealLogicFrame
								.ShowTip("激活托管改为向左滑动了 ", 
										1);
						isHinted = true;
					}
					// Either swipe direction switches state once the distance reaches half of
					// SCR_W - m_headBgX: with 800 and 600, a 100-pixel swipe is enough.
					if (Math.abs(tx - x) >= (SCR_W - GameTable.m_headBgX)/2) {
						mGameTbl.mIGMenu.setTuoguanInvalid(true);
						setState(ST_1);//開始托管
						SoundManager.playSound("snd/ui/lock.ogg", false, false);
						return TG_RESULT_ON;
					}
				}
			}
			break;

		case ST_1://开托管, 要失效
			if (me.getAction() == MotionEvent.ACTION_DOWN) 
			{
				// In ST_1 only a press on the knob itself arms the drag.
				if (this.isInside(tx, ty, x, y, x+TG_ON_W, y+TG_ON_H)) 
				{
					isPressed = true;
				}
			}
			else if (me.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (isPressed) {
					// The knob follows the finger only while it stays in range, so it stops at the
					// last in-range position.
					if (tx >= xOnLeft && tx <= xOnRight) {
						//移動
						x = tx;	
					}
					//若到中點
					if(tx > xOnLeft + (xOnRight-xOnLeft)/2){
						isEffect = true;
					} 
				}
			}
			else if (me.getAction() == MotionEvent.ACTION_UP) {
				if(isPressed){
					isPressed = false;
					if(isEffect){
						setState(ST_0);
						isEffect = false;
						mGameTbl.mIGMenu.setTuoguanInvalid(false);
						SoundManager.playSound("snd/ui/unlock.ogg", false, false);
						return TG_RESULT_OFF;	
					}
				}
			}
			break;
		}
		
		// Also reached when a touch changes nothing, including taps outside the armed areas.
		return TG_RESULT_NONE;
	}
	
	public boolean isPressed() {
		return isPressed;
	}
	
	boolean isInside(int x, int y, int x0, int y0, int x1, int y1)
	{
		if (x >= x0 && x<= x1 && y >= y0 && y<= y1) return true;
		return false;
	}
}
