/*
 * A centred panel of three number tiles (1, 2, 3) that lets a player take up to three of a shared
 * pool of three tokens, counted in Player.mYeYan. A tap selects one tile and deselects the others.
 * moveYeYanToHead adds the selected number to a player's count within the limits. updateUI then
 * works out how many tokens are left across all players. It hides the panel at zero, or enables
 * only the tiles that fit. Touches are ignored while any tile is animating, which draw detects on
 * each frame.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.ui.CardUi;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_YeYan extends UI_Spell{


	static final byte K_YEYAN_NUM = 3;
	
	boolean isMoving;
	
	UI_YeYanDigitElement mYeYanDigit1;
	UI_YeYanDigitElement mYeYanDigit2;
	UI_YeYanDigitElement mYeYanDigit3;
	
	public UI_YeYan()
	{
		// Each padding is twice the card gap, which is 40 at the default gap of 20.
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		
		mYeYanDigit1 = new UI_YeYanDigitElement(1);
		mYeYanDigit2 = new UI_YeYanDigitElement(2);
		mYeYanDigit3 = new UI_YeYanDigitElement(3);
	
		// Width is three tiles, two gaps and the side paddings. Tile i is placed at x +
		// leftPadding + i × (gap + tile width).
		width = K_CARD_SPAN * 2 + mYeYanDigit1.width * K_YEYAN_NUM + leftPadding + rightPadding;
		height = topPadding + bottomPadding + mYeYanDigit1.height;
		
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		
		mYeYanDigit1.setPos(x + leftPadding, y + topPadding);
		
		mYeYanDigit2.setPos(x + leftPadding + K_CARD_SPAN + mYeYanDigit1.width, y + topPadding);
		
		mYeYanDigit3.setPos(x + leftPadding + (K_CARD_SPAN + mYeYanDigit1.width) * 2, y + topPadding);
	}
	
	public void init()
	{
		// Hides the panel, and makes every tile selectable and unselected.
		isShowing = false;
		
		ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
		
		for (UI_Element e : list)
		{
			if (e != null)
			{
				e.isSelectable = true;
				e.isSelected = false;
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {

		// Exceptions are caught and printed, so a failed draw does not leave this method.
		try{
		if (isShowing)
		{
			CardUi.drawDialog(gl, x, y, width, height, true, 401);
			
			boolean moving = false;
			
			ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
			list.add(mYeYanDigit1);
			list.add(mYeYanDigit2);
			list.add(mYeYanDigit3);
			
			for (UI_Element e : list)
			{
				if (e != null)
				{
					e.draw(gl);
					if (e.isMoving)
						moving = true;
				}
			}
			
			// Recomputed on each frame. onTouch and moveYeYanToHead read it to block input during
			// animations.
			isMoving = moving;
		}
		}catch(Exception esd)
		{
			esd.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		if (isShowing && !isMoving)
		{
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();

			ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
			list.add(mYeYanDigit1);
			list.add(mYeYanDigit2);
			list.add(mYeYanDigit3);
			
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				for (UI_Element e : list)
				{
					if (e != null && e.isSelectable && e.isInside(touchx, touchy))
					{
						// Tapping the selected tile deselects it. Selecting a tile deselects every
						// other tile, so at most one stays selected.
						e.isSelected = !e.isSelected;
						
						if (e.isSelected)
						{
							// reset other elements
							for (UI_Element e1 : list)
							{
								if (e1 != null && e1 != e && e1.isSelected)
								{
									e1.isSelected = false;
								}
							}
							
							break;
						}
						
						
					}
				}
			}
		}
	}
	
	public boolean isTouchInside(MotionEvent event)
	{
		if (isShowing && event != null)
		{
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			
			return insideRect(touchx, touchy, x, y, width, height);
		}
		
		return false;
	}
	
	
	public boolean isYeYanSelected()
	{
		ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
		
		for (UI_Element e : list)
		{
			if (e != null && e.isSelected)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void moveYeYanToHead(int headx, int heady, Player p)
	{
		if (!isShowing || isMoving)
			return;
		
		if (p == null || p.IsDead())
			return;
		
		// If no tile is selected, n stays 0. The count is unchanged, but updateUI still runs and
		// clears the selection.
		if (p.mYeYan > 0 && !has4ColorsForHandCards())
		{
			// 已经有一根叶烟，不能再叶了
			return;
		}
		
		if (p.mYeYan >= 3)
		{
			// 已经叶过3根了，不能再叶了
			return;
		}
		
		int n = 0;
		
		ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
		
		for (UI_YeYanDigitElement ue : list)
		{
			if (ue != null && ue.isSelected)
			{
				n = ue.mNum;
				break;
			}
		}
		
		// 一次最多叶3根
		if (p.mYeYan + n <= 3)
		{
			// For example, a player at 1 who selects 3 would reach 4, so nothing happens. A player
			// at 0 who selects 2 reaches 2.
			p.mYeYan += n;
			updateUI();
		}
	}
	
	public void putBackOneYeYan(int headx, int heady, Player p)
	{
		if (isMoving)
			return;
		
		if (p == null || p.IsDead())
			return;
		
		if (p.mYeYan <= 0)
			return;
		
		// Sets the player's whole count to 0, whatever it was. Unlike moveYeYanToHead, this runs
		// even when the panel is hidden.
		p.mYeYan = 0;
		
		updateUI();
		
	}
	
	public static boolean has4ColorsForHandCards()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead())
		{
			int clrs = 0;
			for (PlayCard c : me.GetHandCardList())
			{
				// One bit per card colour. The result is true only when the hand has colours 0 to
				// 3 and no other colour. A colour of 4 or more pushes the mask past 0xF.
				clrs |= (1 << c.GetColor());
			}
			
			if (clrs == 0xF)
				return true;
		}
		
		return false;
	}
	
	static int getYeYanAvailable()
	{
		int total = 0;
		// Adds up mYeYan for living players in seats 0 to 7. The result goes negative if their
		// total is more than 3.
		for (int i = 0; i < 8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p != null && !p.IsDead())
			{
				total += p.mYeYan;
			}
		}
		
		return (K_YEYAN_NUM-total);
	}
	
	void updateUI()
	{
		ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
	
		int left = getYeYanAvailable();
		
		switch (left)
		{
			case 0:
			{
				dismiss();
				
				for (UI_YeYanDigitElement ue : list)
				{
					if (ue != null)
					{
						ue.isSelected = false;
					}
				}
				
				break;
			}
			case 1:
			case 2:
			case 3:
			{
				// show() also runs the reset hook. Tiles above the remaining count are disabled.
				// For example, with 2 left, tiles 1 and 2 can be selected and tile 3 cannot.
				show();
				
				for (UI_YeYanDigitElement ue : list)
				{
					if (ue != null)
					{
						ue.isSelected = false;
						
						if (ue.mNum <= left)
							ue.isSelectable = true;
						else
							ue.isSelectable = false;
					}
				}
				
				break;
			}	
			// A negative remainder leaves the panel unchanged.
			default:{
				break;
			}
		}
	}
}
