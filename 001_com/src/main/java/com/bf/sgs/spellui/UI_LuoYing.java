/*
 * Shows a centred dialog of cards built from a list of card ids, lets the local player pick some
 * of them, and sends the choice as a MsgMoveCard when the OK button is pressed. setCards must run
 * first: it fills mCards, sizes the dialog to the card count and lays out the cards and button.
 * draw recomputes isMoving every frame, and onTouch ignores input while any card is still moving,
 * while the player is not in control, or once the countdown has run out. The countdown value is
 * static, so every instance of the dialog shares it.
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

public class UI_LuoYing extends UI_Spell {
	cButton mBtnOk;
	ArrayList<UI_Card> mCards;
	boolean isMoving;
	
	
	/**
	 * Shared by all instances; the setter casts to byte, so only values in -128..127 survive
	 * unchanged.
	 */
	static byte s_mCountDown = 0;
	public static void setStaticCountDown(int count) {s_mCountDown = (byte) count;}
	public static int getStaticCountDown() {return s_mCountDown;}
	
	public UI_LuoYing() {
		setPaddings(K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2);
		mBtnOk = new cImgButton(296, 297, 304);
		// Starts sized for five columns; setCards narrows it when fewer cards arrive.
		width = UI_Card.CARD_W*5 + K_CARD_SPAN*4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H + topPadding + bottomPadding + mBtnOk.height();
		// Minus binds tighter than >>, so this is (sWidth - width) / 2, which centres the dialog.
		x = GameTable.sWidth-width>>1;
		y = GameTable.sHeight-height>>1;
		
		mCards = new ArrayList<UI_Card>();
		mBtnOk.setPos(x+width/2-mBtnOk.width()/2, y+height-mBtnOk.height()-bottomPadding/2);
	}
	
	public void setCards(short[] cards) {
		// A null or empty array keeps the previous cards and the current visibility.
		if (cards == null || cards.length == 0) {
			return;
		}
		mCards.clear();
		int cnt = 0;
		for (int i = 0; i < cards.length; i++) {
			PlayCard pc = GameTable.GetPlayCard(cards[i]);
			if (pc != null) {
				mCards.add(new UI_Card(pc));
				cnt++;
			}
		}
		// If no id resolves to a card, the list stays empty and the dialog does not become
		// visible. With 3 cards, cols = 3 and width = 3*CARD_W + 2*K_CARD_SPAN + leftPadding +
		// rightPadding.
		if (cnt > 0) {
			this.isShowing = true;
			// at most 5 cards per row
			int cols = 5;
			if (cnt < 5) {
				cols = cnt;
			}
			width = UI_Card.CARD_W*cols + K_CARD_SPAN*(cols - 1) + leftPadding + rightPadding;
			x = GameTable.sWidth-width>>1;
			mBtnOk.setPos(x+width/2-mBtnOk.width()/2, y+height-mBtnOk.height()-bottomPadding/2);
			arrangeCards(mCards, y + topPadding);
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if (!this.isShowing || isCountdownOver()) {
			return;
		}
		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 393);
			boolean isM = false;
			for (UI_Card card : mCards) {
				if (card != null) {
					card.draw(gl);
					if (card.isMoving()) {
						isM = true;
					}
				}
			}
			this.isMoving = isM;
			mBtnOk.draw(gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if (!this.isShowing || isMoving || !isControling || isCountdownOver()) {
			return;
		}
		int xx = (int) event.getX();
		int yy = (int) event.getY();
		// Each card sees the event before the button is checked, so any selection change from this
		// touch is already in isSelected when the ids are collected.
		for (UI_Card card : mCards) {
			if (card != null) {
				card.onTouch(event);
			}
		}
		
		if (mBtnOk.onTouch(event)) {
			MsgMoveCard msg = new MsgMoveCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = 401;
			
			ArrayList<Short> mCardIds = new ArrayList<Short>();
			for (UI_Card card : mCards) {
				if (card != null && card.mCard != null && card.isSelected) {
					msg.cardCnt++;
					mCardIds.add((short) card.mCard.GetCardId());
				}
			}
			// nothing selected: take all cards
			if (msg.cardCnt <= 0) {
				for (UI_Card card : mCards) {
					if (card != null && card.mCard != null) {
						msg.cardCnt++;
						mCardIds.add((short) card.mCard.GetCardId());
					}
				}
			}
			
			// dataCnt matches cardCnt, and data holds the ids in list order.
			msg.dataCnt = msg.cardCnt;
			msg.data = new short[mCardIds.size()];
			for (int i = 0; i < mCardIds.size(); i++) {
				msg.data[i] = mCardIds.get(i);
			}
			GameTable.SendMoveCard(msg);
		}
	}
}
