/*
 * Shows a centred dialog with a row of cards along the top and two slots below it, and lets the
 * local player put at most one of those cards into a slot, by tapping or dragging, then reports
 * the choice in a card-move message. setCards fills mHandCards with UI_Card views and lays them
 * out. draw paints everything each frame and records in isMoving whether any card is still
 * animating, and onTouch ignores input while that flag is set. The card in a slot is held in
 * mSelCard, outside mHandCards. Placing another card sends the old one back to the row.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_GongXin extends UI_Spell{
	String TAG_discard = "\u5f03\u724c\u5806";
	String TAG_cardpile = "\u724c\u5806\u9876";
	cButton mBtnOk;
	cButton mBtnCancel;
	ArrayList<UI_Card> mHandCards;
	UI_Card mSelCard;
	int mFromId;
	short[] mCardsId;
	int discard_x;
	int discard_y;
	int cardpile_x;
	int cardpile_y;
	UI_Card moveUc;
	boolean isMoving;
	public UI_GongXin() {
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		mBtnOk= new cImgButton(296, 297, 304);
		mBtnCancel = new cImgButton(298, 299, 298);
		// Width fits five cards with four gaps plus side padding, and height fits two card rows,
		// the middle gap and the button row; if CARD_W were 80 and K_CARD_SPAN 10, padding would
		// be 20 per side and width 400+40+20+20=480.
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H * 2 + middlePadding + topPadding + bottomPadding + mBtnOk.height();
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		// Each slot is centred in its half of the dialog: the offset (width/2 - CARD_W)/2 is used
		// in the left half and repeated width/2 further right, one card height below the top row.
		discard_x = x + (width / 2 - UI_Card.CARD_W) / 2;
		cardpile_x = discard_x + width / 2;
		cardpile_y = discard_y = y + topPadding + middlePadding + UI_Card.CARD_H;
		// Buttons are centred at one third and two thirds of the width; both use the OK button's
		// width for centring.
		mBtnOk.setPos(x + width / 3 - mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
		mBtnCancel.setPos(x + width * 2 / 3 - mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
		mBtnOk.setInvalid(false);
	}
	
	/**
	 * Resets the row and any slotted card, then builds a view for each id that GetPlayCard
	 * resolves, skipping unknown ids. Cards with colour 0 keep UI_Card's default selectability;
	 * any other colour is made unselectable, except colour 2, which is selectable only when the
	 * source player has character spell 76.
	 */
	public void setCards(short[] cards) {
		isShowing = true;
		if (mHandCards == null) mHandCards = new ArrayList<UI_Card>();
		mHandCards.clear();
		mSelCard = null;
		mCardsId = null;
		// The owner comes from mFromId, so selectability depends on setTargetSeat having set the
		// seat; the ids are kept in mCardsId so that call can rebuild the row.
		Player p = GameTable.GetPlayer(mFromId);
		if (cards != null) {
			mCardsId = cards;
			for (int i = 0; i < cards.length; i++) {
				PlayCard c = GameTable.GetPlayCard(cards[i]);
				if (c == null) continue;
				UI_Card uc = new UI_Card(c);
				if (c.GetColor() != 0)
					uc.isSelectable = false;
				if (c.GetColor() == 2) {
					if (p != null && p.GetCharacterSpell(76) != null)
						uc.isSelectable = true;
					else
						uc.isSelectable = false;
				}
				mHandCards.add(uc);
			}
			arrangeCards(mHandCards, y + topPadding);
		}
	}

	/**
	 * Rebuilds from the stored ids so the colour-2 rule is re-checked for the new seat; with no
	 * ids stored it passes null and just empties the row.
	 */
	public void setTargetSeat(int seatId) {
		mFromId = seatId;
		setCards(mCardsId);
	}
	
	/**
	 * Face-down variant: adds cardCnt views with no card behind them and leaves mCardsId as it
	 * was.
	 */
	public void setCards(int cardCnt) {
		isShowing = true;
		if (mHandCards == null) mHandCards = new ArrayList<UI_Card>();
		mHandCards.clear();
		mSelCard = null;
		if (cardCnt > 0) {
			for (int i = 0; i < cardCnt; i++) {
				mHandCards.add(new UI_Card(null));
			}
			arrangeCards(mHandCards, y + topPadding);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (isShowing && !isCountdownOver()) {
			CardUi.drawDialog(gl, x,  y, width, height, true, 388);
			// Collects whether any row card or the slotted card is still animating.
			boolean moving = false;
			if (mHandCards != null) {
				for (UI_Card c : mHandCards) {
					c.draw(gl);
					if (c.isMoving())
						moving = true;
				}
			}
			GameTable.drawString(TAG_discard, discard_x + (UI_Card.CARD_W - GameTable.getTextWidth(TAG_discard)) / 2, discard_y - GameTable.getFontHeight(), 0xFFFFFF00);
			GameTable.drawString(TAG_cardpile, cardpile_x + (UI_Card.CARD_W - GameTable.getTextWidth(TAG_discard)) / 2, cardpile_y - GameTable.getFontHeight(), 0xFFFFFF00);
			// The slots are shaded in translucent black before mSelCard is drawn, so a slotted
			// card appears on top of its slot.
			GraphicsUtil.fillRect(gl, 0x88000000, discard_x, discard_y, UI_Card.CARD_W, UI_Card.CARD_H);
			GraphicsUtil.fillRect(gl, 0x88000000, cardpile_x, cardpile_y, UI_Card.CARD_W, UI_Card.CARD_H);
			if (mSelCard != null) {
				mSelCard.draw(gl);
				if (mSelCard.isMoving())
					moving = true;
			}
			// onTouch checks this flag, so touches are ignored until a later frame finds every
			// animation finished.
			isMoving = moving;
			if (isControling) {
				mBtnOk.draw(gl);
				mBtnCancel.draw(gl);
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (isShowing && !isMoving && isControling && !isCountdownOver()) {
			int touchX, touchY;
			touchX = (int)event.getX();
			touchY = (int)event.getY();
			// Every row card sees the event, and the last one reporting a drag becomes moveUc; the
			// rest have their drag flag cleared so only one card is dragged.
			for (UI_Card uc : mHandCards) {
				if (uc != null) {
					uc.onTouch(event);
					if (uc.isMoveEvent) {
						moveUc = uc;
					}
				}
			}
			if (moveUc != null) {
				for (UI_Card uc : mHandCards) {
					if (uc != null && uc != moveUc)
						uc.isMoveEvent = false;
				}
			}
			// On release there are three cases: a tap on the slotted card returns it to the row, a
			// tap on a slot moves the selected row card there, and a drag released over a slot
			// moves the dragged card there.
			if (event.getAction() == MotionEvent.ACTION_UP ) {
				if (moveUc == null) {
					if (mSelCard != null && mSelCard.isInside(touchX, touchY)) {
						for (int i = 0; i < mHandCards.size(); i++) {
							UI_Card c = mHandCards.get(i);
							if (c == null) continue;
							// Spacing divides the free width by the current row size, which leaves
							// room for the card being added back; each animation step is one sixth
							// of the distance, so a move from x=100 to x=160 gives velX 10.
							int cardSpan = (width - leftPadding - rightPadding - UI_Card.CARD_W) / mHandCards.size();
							if (mSelCard == null)
								cardSpan = (width - leftPadding - rightPadding - UI_Card.CARD_W) / (mHandCards.size() - 1);
						    	int srcX = c.crtX, srcY = c.crtY, destX = (this.x + leftPadding + cardSpan * i), destY = srcY, velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
				            c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
						}
						int srcX = mSelCard.crtX, srcY = mSelCard.crtY, destX = (this.x + width - UI_Card.CARD_W - rightPadding), destY = (this.y + topPadding), velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
						mSelCard.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
			    			mHandCards.add(mSelCard);
			    			mSelCard = null;
					} else {
						UI_Card selUpperUc = null;
						for (UI_Card c : mHandCards) {
							if (c != null && c.isSelected) {
								selUpperUc = c;
								break;
							}
						}
						if (selUpperUc != null) {
							// Order matters: the card leaves the row, any previous slot card
							// rejoins it, and only then is the row re-laid out before the chosen
							// card animates into the slot.
							if (insideRect(touchX, touchY, discard_x, discard_y, UI_Card.CARD_W, UI_Card.CARD_H)) {
								mHandCards.remove(selUpperUc);
								if (mSelCard != null) {
									mHandCards.add(mSelCard);
									mSelCard.isSelected = false;
								}
				    				arrangeCards(mHandCards, this.y + topPadding);
								int srcX = selUpperUc.crtX, srcY = selUpperUc.crtY, destX = discard_x, destY = discard_y, velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
						            selUpperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
			    					mSelCard = selUpperUc;
			    					selUpperUc.isSelected = false;
							} else if (insideRect(touchX, touchY, cardpile_x, cardpile_y, UI_Card.CARD_W, UI_Card.CARD_H)) {
								mHandCards.remove(selUpperUc);
								if (mSelCard != null) {
									mHandCards.add(mSelCard);
									mSelCard.isSelected = false;
								}
				    				arrangeCards(mHandCards, this.y + topPadding);
								int srcX = selUpperUc.crtX, srcY = selUpperUc.crtY, destX = cardpile_x, destY = cardpile_y, velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
						            selUpperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
			    					mSelCard = selUpperUc;
			    					selUpperUc.isSelected = false;
							}
						}
					}
				} else {
					 // The dragged card's rectangle at its drag position is tested against each
					 // slot; a non-null intersection counts as a drop. When both slots overlap,
					 // the discard slot wins.
					 Rect discard_rc = intersectRect(new Rect(moveUc.moveEventX, moveUc.moveEventY, moveUc.moveEventX + UI_Card.CARD_W, moveUc.moveEventY + UI_Card.CARD_H),
							 						 new Rect(discard_x, discard_y, discard_x + UI_Card.CARD_W, discard_y + UI_Card.CARD_H));
				     Rect cardpile_rc = intersectRect(new Rect(moveUc.moveEventX, moveUc.moveEventY, moveUc.moveEventX + UI_Card.CARD_W, moveUc.moveEventY + UI_Card.CARD_H),
						 						 new Rect(cardpile_x, cardpile_y, cardpile_x + UI_Card.CARD_W, cardpile_y + UI_Card.CARD_H));
				    if (   discard_rc != null
				    	|| cardpile_rc != null) {
				    		mHandCards.remove(moveUc);
	    					// The row is laid out before a previously slotted card is appended, so
	    					// that card gets its own animation to the right end of the row.
	    					arrangeCards(mHandCards, y + topPadding);
	    					if (mSelCard != null) {
	    						int srcX = mSelCard.crtX, srcY = mSelCard.crtY, destX = (this.x + width - UI_Card.CARD_W - rightPadding), destY = (this.y + topPadding), velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
	    						mSelCard.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
	    						mHandCards.add(mSelCard);
	    						mSelCard = null;
	    					}
	    					int srcX = moveUc.crtX, srcY = moveUc.crtY, destX, destY;
	    					if (discard_rc != null) {
	    						destX = discard_x;
	    						destY = discard_y;
	    					} else {
	    						destX = cardpile_x;
	    						destY = cardpile_y;
	    					}
	    					int velX = (destX - srcX) / 6, velY = (destY - srcY) / 6;
	        	    			moveUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
	    					mSelCard = moveUc;
				    }
				    // A drag released outside both slots leaves the card in the row, and the drag
				    // state is cleared either way.
				    moveUc = null;
				}
			}
			// With a card slotted, data[0] is its id and data[1] the slot: 0 when the card sits
			// below the top row in the left half, 1 in the right half. The array starts zeroed, so
			// data[1] stays 0 if neither test matches.
			if (mBtnOk.onTouch(event)) {
				MsgMoveCard msg = new MsgMoveCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 304;
				if (mSelCard == null) {
					msg.cardCnt = 1;
				} else {
					msg.cardCnt = 2;
					msg.dataCnt = 2;
					msg.data = new short[msg.dataCnt];
					msg.data[0] = (short)mSelCard.mCard.GetCardId();
					if (mSelCard.crtX < x + width / 2 && mSelCard.crtY > y + topPadding + UI_Card.CARD_H)
						msg.data[1] = 0;
					else if (mSelCard.crtX > x + width / 2 && mSelCard.crtY > y + topPadding + UI_Card.CARD_H)
						msg.data[1] = 1;
				}
				GameTable.SendMoveCard(msg);
				isShowing = false;
			}
			// Cancel sends spell 304 with one zeroed data entry; both buttons hide the dialog.
			if (mBtnCancel.onTouch(event)) {
				MsgMoveCard msg = new MsgMoveCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 304;
				msg.cardCnt = 1;
				msg.data = new short[1];
				GameTable.SendMoveCard(msg);
				isShowing = false;
			}
		}
	}

}
