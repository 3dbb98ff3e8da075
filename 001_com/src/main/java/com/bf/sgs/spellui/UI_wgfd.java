/*
 * Shows a draggable dialog holding one row of cards that setCards builds from card ids, sizing and
 * centring the dialog as it does. setPos places each card relative to the dialog origin, and
 * onTouch runs it again whenever the base class reports a drag. A release on a card sends its id
 * through GameTable.SendSelHandCard, but only while mGame.timeFlag is set or the player's YGBH
 * timer is showing with time left.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 可拖动的选牌窗口，点击其中一张牌发送选择
 */
public class UI_wgfd extends UI_Spell {
	GameTable mGame;
	ArrayList<UI_Card> mCards;
	private int nRows;
	private int nCols;
	
	public UI_wgfd(GameTable game) {
		mGame = game;
		int nTopPadding = GameTable.getFontHeight()+K_CARD_SPAN*4;
		setPaddings(nTopPadding, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2);
		mCards = new ArrayList<UI_Card>();
	}
	
	public void setCards(short[]cardIds) {
		// A null array keeps the current cards and size.
		if(cardIds == null) {
			return;
		}
		mCards.clear();
		PlayCard c;
		for(int i = 0; i < cardIds.length; ++i) {
			// Ids with no PlayCard are skipped, so nCols can be smaller than the array length.
			c = GameTable.GetPlayCard(cardIds[i]);
			if(c != null) {
				mCards.add(new UI_Card(c));
			}
		}
		nRows = 1;
		nCols = mCards.size();
		// Width is n cards with n-1 gaps plus the side paddings; e.g. 3 cards, CARD_W 80 and span
		// 5 (paddings 10 each) give 20+3*85-5 = 270.
		width = leftPadding + rightPadding + nCols *(UI_Card.CARD_W+K_CARD_SPAN) - K_CARD_SPAN; 
		height = topPadding + bottomPadding + nRows * (UI_Card.CARD_H+middlePadding) - middlePadding;
		setPos(GameTable.sWidth-width>>1, GameTable.sHeight-height>>1);
	}
	
	public void setPos(int x,int y){
		this.x = x;
		this.y = y;
		// With no cards nCols is 0, but the loop body never runs, so i%nCols is never evaluated;
		// setCards must run first for nCols to match mCards.
		for(int i = 0; i < mCards.size(); ++i) {
			UI_Card c = mCards.get(i);
			if(c != null) {
				c.setPos(leftPadding+x+(i%nCols)*(UI_Card.CARD_W+K_CARD_SPAN), 
						topPadding+y+(i/nCols)*(UI_Card.CARD_H+middlePadding));
			}
		}
	}
	@Override
	public void draw(GL10 gl) {
		if(isShowing()) {
			try {
				CardUi.drawDialog(gl, x, y, width, height, true, 308);
				int fontH = GameTable.getFontHeight();
				String s = "按住标题栏可拖动窗口";
				// The hint is centred above the cards inside the top padding, which the
				// constructor sized as one font height plus four spans.
				GameTable.drawString(s, x + (width - GameTable.getTextWidth(s))/2, y+topPadding-fontH-K_CARD_SPAN, 0xffffff00);
				for(UI_Card uc : mCards) {
					if(uc != null ) {
						uc.draw(gl);
						if (uc.mCard != null) {
							// Cards that are not lit, or that carry a charId, get a translucent
							// dark overlay.
							if(!uc.mCard.m_isLight || !"".equals(uc.mCard.charId)){
								GraphicsUtil.fillRect(gl, 0x71000000, uc.crtX, uc.crtY, UI_Card.CARD_W, UI_Card.CARD_H);
							}

							if(!"".equals(uc.mCard.charId)){
								float scale = 1.0f;
								float cardw = GraphicsUtil.getWidth(154);
								if(cardw > 0) {
									// The scale fits the name to the width of image 154, measured
									// against five copies of the text aa.
									scale = cardw/(GameTable.getTextWidth("aa")*5);
								}
								String name = uc.mCard.charId;
								int x = (int) (uc.crtX + ((UI_Card.CARD_W - GameTable.getTextWidth(name)*scale)/2));
								// The name is centred horizontally and sits near the card's
								// bottom, leaving room for two scaled font heights plus 10 px.
								int y = (int) (uc.crtY + (UI_Card.CARD_H - scale*2*GameTable.getFontHeight() - 10));
								int textClr = 0xffede9cc;
								int borderClr = 0xff000000;
								GameTable.drawBorderString(name, x, y, textClr, borderClr, scale);
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(isShowing()) {
			super.onTouch(event);
			// Card positions are absolute, so they must be recomputed after a drag moves x and y.
			if(isEventMove) {
				setPos(x, y);
			}
			try {
				if(event != null && mCards != null && mGame != null) {
					if(mGame.timeFlag || (GameTable.m_me.bYGBHShow && GameTable.m_me.YGBHRestTime > 0)) {
						int touchX = (int) event.getX();
						int touchY = (int) event.getY();
						for(UI_Card uc : mCards) {
							// Only ACTION_UP selects, and the first card under the finger wins.
							if(uc != null && event.getAction() == MotionEvent.ACTION_UP && insideRect(touchX, touchY, uc.crtX, uc.crtY, uc.width, uc.height)) {
								GameTable.SendSelHandCard((short)6, (short)(uc.mCard == null?0:uc.mCard.GetCardId()));
								return;
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
