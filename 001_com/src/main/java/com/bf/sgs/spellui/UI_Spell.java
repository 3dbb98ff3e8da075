/*
 * An abstract base for floating spell panels that can be dragged across the screen. It keeps the
 * panel's position, size, five paddings, show and control flags, and a countdown timer for
 * subclasses, which must draw the panel. Calling onTouch drags the panel by a title strip centred
 * along its top edge, and keeps the panel on the screen. The arrangeCards method places card
 * widgets in one row inside the paddings and overlaps them once they no longer fit. Calling show
 * runs the overridable reset hook before it marks the panel visible.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class UI_Spell {
	
	/**
	 * This constant is not used in this document.
	 */
	static final byte K_ANIM_FRMS = 6;
	/**
	 * Gap between cards at their widest spacing, and the unit that subclasses scale their paddings
	 * from. It is the only one of these constants that is not final.
	 */
	static byte K_CARD_SPAN = 20;
	
	static final byte K_BORDER_SPAN_NUM = 2;
	static final byte K_WID_CARD_NUM = 5;
	
	
	/**
	 * Wall-clock start of the countdown, set by setCountDown and read by isCountdownOver.
	 */
	long mTimeStart;
	byte mCountDown;
	
	/**
	 * Set by setCountDown and show, and cleared by dismiss. Touch handling is skipped while this
	 * is false.
	 */
	boolean isShowing;
	boolean isControling;
	
	int lastTouchTitleX;
	int lastTouchTitleY;
	
	/**
	 * Set on the first drag move over the title strip and cleared on a release over it.
	 */
	boolean isEventMove;
	
	int topPadding;
	int bottomPadding;
	int leftPadding;
	int rightPadding;
	int middlePadding;
	
	/**
	 * Panel origin in screen pixels. onTouch changes it while the panel is dragged.
	 */
	int x;
	int y;
	int width;
	int height;
	
	public UI_Spell()
	{

	}
	
	public void setTopPadding(int top)
	{
		topPadding = top;
	}
	
	public int getTopPadding()
	{
		return topPadding;
	}
	
	public void setBottomPadding(int bottom)
	{
		bottomPadding = bottom;
	}
	
	public int getBottomPadding()
	{
		return bottomPadding;
	}
	
	public void setLeftPadding(int left)
	{
		leftPadding = left;
	}
	
	public int getLeftPadding()
	{
		return leftPadding;
	}
	
	public void setRightPadding(int right)
	{
		rightPadding = right;
	}
	
	public int getRightPadding()
	{
		return rightPadding;
	}
	
	public void setMiddlePadding(int middle)
	{
		middlePadding = middle;
	}
	
	public int getMiddlePadding()
	{
		return middlePadding;
	}
	
	public void setPaddings(int top, int bottom, int left, int right, int middle)
	{
		topPadding = top;
		bottomPadding = bottom;
		leftPadding = left;
		rightPadding = right;
		middlePadding = middle;
	}
	
	
	/**
	 * The edges count as inside, so a box of width w covers w + 1 pixel columns.
	 */
	public static boolean insideRect(int x, int y, int posx, int posy, int w, int h)
	{
		if (x >= posx && x <= posx + w &&
			y >= posy && y <= posy + h)
			return true;
		
		return false;
	}
	
	public void setCountDown(int countdown)
	{
		// Seconds are stored as a byte. A countdown of 0 never expires (see isCountdownOver).
		mTimeStart = System.currentTimeMillis();
		mCountDown = (byte) countdown;	//unit(s)
		isShowing = true;
	}
	
	public boolean isShowing()
	{
		return isShowing;
	}
	
	public void setControling(boolean controling)
	{
		isControling = controling;
	}
	
	//clear/reset all status
	public void reset()
	{

	}
	
	public void show()
	{
		// Subclass state is cleared first, so the panel never appears with leftover selections.
		reset();
		
		isShowing = true;
	}
	
	public void dismiss()
	{
		isShowing = false;
	}
	
	// lays out the non-null cards in a row at lineY, overlapping them to fit the width
	void arrangeCards(ArrayList<? extends UI_Card> mCards, int lineY)
	{
		// A null or empty list is ignored. Null entries are dropped so they don't leave holes in
		// the row.
		if (mCards == null || mCards.size() <= 0)
			return;
		
		ArrayList<UI_Card> mFilteredCards = new ArrayList<UI_Card>();
		
		for (UI_Card c : mCards)
		{
			if (c != null)
				mFilteredCards.add(c);
		}
		
		if (mFilteredCards.size() <= 0)
			return;
		
		int cx = x + leftPadding;
		int cy = lineY;
		
		// A single card keeps the full step. Otherwise the step spreads the cards so the last one
		// ends at the right padding. For example, with width 500, side paddings 40 and a card
		// width of 80, four cards get (500-40-40-80)/3 = 113, which is capped to 100. Ten cards
		// get 37 and overlap.
		int span = UI_Card.CARD_W + K_CARD_SPAN;
		
		if (mFilteredCards.size() > 1)
		{
			span = (width - leftPadding - rightPadding - UI_Card.CARD_W) / (mFilteredCards.size() - 1);
		}
		
		if (span > UI_Card.CARD_W + K_CARD_SPAN)
		{
			span = UI_Card.CARD_W + K_CARD_SPAN;
		}
		
		
		for (int i = 0; i < mFilteredCards.size(); i++) {
			UI_Card card = mFilteredCards.get(i);
			
			card.setPos(cx + i * span, cy);
		}
	}

	public boolean isCountdownOver()
	{
		// Over only when a positive countdown is more than countdown × 1000 ms past mTimeStart.
		// For example, 15 seconds ends after 15000 ms.
		boolean isOver = (mCountDown > 0 && System.currentTimeMillis() - mTimeStart > mCountDown * 1000);
		
		// While GameTable.m_me has bYGBHShow set and YGBHRestTime is above 0, the countdown is
		// reported as not over, whatever time has passed.
		if (GameTable.m_me != null && GameTable.m_me.bYGBHShow && GameTable.m_me.YGBHRestTime > 0)
			return false;
		
		return isOver;
	}
	
	public void onTouch(MotionEvent event)
	{
		if (event != null && isShowing)
		{
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
	
			// Only touches inside the title strip (title image width, centred horizontally at the
			// panel's top) move the panel. A drag that slides off the strip stops moving it.
			if (UI_Spell.insideRect(touchX, touchY, x + (width - getTitleW()) / 2, y, getTitleW(), getTitleH()))
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					lastTouchTitleX = touchX;
					lastTouchTitleY = touchY;
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					isEventMove = true;
					
					int xoff = touchX - lastTouchTitleX;
					int yoff = touchY - lastTouchTitleY;
					
					// The last touch point is updated after each move, so each offset is the step
					// since the previous event, not since ACTION_DOWN.
					x += xoff;
					y += yoff;
					
					if (x < 0)
					{
						x = 0;
					}
					
					// The right-hand clamp runs after the left one. If the panel is wider than the
					// screen, x ends up negative.
					if (x + width > GameTable.sWidth)
					{
						x = GameTable.sWidth - width;
					}
					
					if (y < 0)
					{
						y = 0;
					}
					
					if (y + height > GameTable.sHeight)
					{
						y = GameTable.sHeight - height;
					}
					
					lastTouchTitleX = touchX;
					lastTouchTitleY = touchY;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					isEventMove = false;
				}
			}
		}
	}
	
	public boolean isTouchInSide(MotionEvent event)
	{
		if (event != null && isShowing)
		{
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			
			return UI_Spell.insideRect(touchX, touchY, x, y, width, height);
		}
		
		return false;
	}
	
	public Rect intersectRect(Rect r1, Rect r2)
	{
		if (r1 == null || r2 == null)
			return null;
		
		// Overlap of two rectangles. For example, (0,0,10,10) and (5,5,20,20) give (5,5,10,10).
		// Null is returned for a null input, and for rectangles that only touch or don't meet.
		int x1 = Math.max(r1.left, r2.left);
		int y1 = Math.max(r1.top, r2.top);
		int x2 = Math.min(r1.right, r2.right);
		int y2 = Math.min(r1.bottom, r2.bottom);
		
		if (x1 >= x2 || y1 >= y2)
			return null;
		
		return new Rect(x1, y1, x2, y2);
	}
	
	public static int getBorderW()
	{
		int w = GraphicsUtil.getRawWidth(290);
		
		// If the image size is not available (0 or less), a fixed size is used instead.
		if (w <= 0)
			w = 25;
		
		return w;
	}
	
	public static int getBorderH()
	{
		int h = GraphicsUtil.getRawHeight(290);
		
		if (h <= 0)
			h = 25;
		
		return h;
	}
	
	public static int getTitleW()
	{
		int w = GraphicsUtil.getWidth(294);
		
		if (w <= 0)
			w = 175;
		
		return w;
	}
	
	public static int getTitleH()
	{
		int h = GraphicsUtil.getHeight(294);
		
		if (h <= 0)
			h = 43;
		
		return h;
	}
	
	public abstract void draw(GL10 gl);
		
}
