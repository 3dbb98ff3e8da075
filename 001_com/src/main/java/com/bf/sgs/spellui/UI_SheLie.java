/*
 * Shows a dialog in which the controlling player moves cards from a top row to a bottom row, at
 * most one per colour, and then sends the picked cards. setCards fills the top row and opens the
 * dialog. onTouch moves a tapped card between rows with an animation and updates which top cards
 * are selectable and whether OK is valid. draw paints both rows and records whether any card is
 * still animating.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_SheLie  extends UI_Spell{
	
	/**
	 * List order is slot order, because a moving card's target x is computed from the size of the
	 * row it joins.
	 */
	ArrayList<UI_Card> upperCards;
	ArrayList<UI_Card> lowerCards;
	int[] mCards;
	cButton mBtnOK;
	
	boolean isMoving;
	
	public UI_SheLie () {
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		mBtnOK = new cImgButton(296, 297, 304);
		
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H * 2 + middlePadding + topPadding + bottomPadding + mBtnOK.height();
		x = GameTable.sWidth - width >> 1;
		y = GameTable.sHeight - height >> 1;
		
		upperCards = new ArrayList<UI_Card>();
		lowerCards = new ArrayList<UI_Card>();
		
		mBtnOK.setPos(x + (width - mBtnOK.width()) / 2, y + height - mBtnOK.height() - bottomPadding / 2);
		mBtnOK.setInvalid(true);
	}
	
	/**
	 * Ids that GameTable does not know are skipped, so the top row may be shorter than cards, and
	 * mCards keeps only the ids shown. A null or empty array leaves the dialog unchanged.
	 */
	public void setCards(short[] cards) {
		if(cards == null || cards.length == 0) {
			return;
		}
		isShowing = true;
		upperCards.clear();
		lowerCards.clear();
		int n = 0;
		for(int i = 0; i < cards.length; ++i) {
			short cardId = cards[i];
			PlayCard card = GameTable.GetPlayCard(cardId);
			if(card != null) {
				upperCards.add(new UI_Card(card));
				n++;
			}
		}
		
		arrangeCards(upperCards, y + topPadding);
		mCards = new int[upperCards.size()];
		for(int i = 0; i < mCards.length; ++i) {
			mCards[i] = upperCards.get(i).mCard.GetCardId();
		}
		mBtnOK.setInvalid(true);
	}
	
	@Override
	public void draw(GL10 gl) {
		if(!this.isShowing || this.isCountdownOver()) {
			return;
		}
		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 398 /*SheLie*/);
			boolean hasMoving = false;
			for(UI_Card c : upperCards) {
				c.draw(gl);
				if(c.isMoving()) {
					hasMoving = true;
				}
			}
			for(UI_Card c : lowerCards) {
				c.draw(gl);
				if(c.isMoving()) {
					hasMoving = true;
				}
			}
			
			// Refreshed every frame from the cards; onTouch ignores touches while it is set, so no
			// move starts mid-animation.
			isMoving = hasMoving;
			
			if(this.isControling) {
				mBtnOK.draw(gl);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(!this.isShowing || !this.isControling || this.isMoving || this.isCountdownOver()) {
			return;
		}
		try {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			
			int sel = -1;
			for(int i = 0; i < upperCards.size(); ++i) {
				UI_Card uicard = upperCards.get(i);
				int xx = uicard.crtX;
				int yy = uicard.crtY;
				if(uicard.isInside(touchX, touchY) && uicard.isSelectable) {
					
					// The picked card goes to the next free bottom slot, and each later top card
					// slides one slot left. vx and vy are a sixth of the distance, so a 120-pixel
					// move gives 20.
					int desX = x + leftPadding + (UI_Card.CARD_W + K_CARD_SPAN) * lowerCards.size();
					int desY = y + topPadding + middlePadding + UI_Card.CARD_H;
					int vx = (desX - xx) / 6;
					int vy = (desY - yy) / 6;
					sel = i;
					uicard.setAnimFactors(xx, yy, desX, desY, vx, vy);
					
				}else if(sel > -1 && i > sel){
					int desX = xx - UI_Card.CARD_W - K_CARD_SPAN;
					int desY = yy;
					int vx = (desX - xx) / 6;
					int vy = (desY - yy) / 6;
					uicard.setAnimFactors(xx, yy, desX, desY, vx, vy);
				}
			}
			
			if(sel > -1) {
				UI_Card pc = upperCards.get(sel);
				lowerCards.add(pc);
				upperCards.remove(sel);
				
				// Other top cards of the picked colour become unselectable, and OK is marked valid
				// only once no top card is selectable.
				for(UI_Card c : upperCards) {
					if(c.mCard.GetColor() == pc.mCard.GetColor()) {
						c.isSelectable = false;
					}
				}
				
				boolean flag = true;
				for(UI_Card c : upperCards) {
					if(c.isSelectable) {
						flag = false;
						break;
					}
				}
				
				mBtnOK.setInvalid(!flag);
			
				isMoving = true;
			}
			
			// Only when no top card was taken can a tap send a bottom card back to the end of the
			// top row; its colour becomes selectable again and OK is marked invalid.
			if(sel <= -1) {
				for(int i = 0; i < lowerCards.size(); ++i) {
					UI_Card uicard = lowerCards.get(i);
					int xx = uicard.crtX;
					int yy = uicard.crtY;
					if(uicard.isInside(touchX, touchY)) {
						
						int desX = x + leftPadding + (UI_Card.CARD_W + K_CARD_SPAN) * upperCards.size();
						int desY = y + topPadding;
						int vx = (desX - xx) / 6;
						int vy = (desY - yy) / 6;
						sel = i;
						uicard.setAnimFactors(xx, yy, desX, desY, vx, vy);
						
					}else if(sel > -1 && i > sel){
						int desX = xx - UI_Card.CARD_W - K_CARD_SPAN;
						int desY = yy;
						int vx = (desX - xx) / 6;
						int vy = (desY - yy) / 6;
						uicard.setAnimFactors(xx, yy, desX, desY, vx, vy);
					}
				}
				
				if(sel > -1) {
					UI_Card pc = lowerCards.get(sel);
					upperCards.add(pc);
					lowerCards.remove(sel);
					
					for(UI_Card c : upperCards) {
						if(c.mCard.GetColor() == pc.mCard.GetColor()) {
							c.isSelectable = true;
						}
					}
				
					mBtnOK.setInvalid(true);
				
					isMoving = true;
					
				}
			}
			
			// Sends the bottom row's card ids in order as a move for spell 303, then hides the
			// dialog.
			if(mBtnOK.onTouch(event)) {
				MsgMoveCard msg = new MsgMoveCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 303;
				msg.cardCnt = (short) lowerCards.size();
				msg.dataCnt = (short) lowerCards.size();
				msg.data = new short[lowerCards.size()];
				for(int i = 0; i < msg.data.length; ++ i) {
					msg.data[i] = (short) lowerCards.get(i).mCard.GetCardId(); 
				}
				GameTable.SendMoveCard(msg);
				this.isShowing = false;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
