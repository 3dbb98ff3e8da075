/*
 * Shows a dialog with two rows of cards: the player's QiXing cards on top and hand cards below.
 * The user swaps a card between the rows by dragging it onto a card in the other row, or by
 * tapping one card in each row. setCards must fill both lists before touches arrive, because
 * onTouch iterates them without null checks. Drag state (isUpper, isLower, moveUc, overlapUc)
 * lives in fields so it survives from MOVE to UP events. OK compares the rows with the player's
 * current lists and sends either a swap packet or a short packet; Cancel sends the short one.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UI_QiXing extends UI_Spell {
	cButton mBtnOk;
	cButton mBtnCancel;

	/**
	 * Upper row; after swaps it holds whatever cards the user wants kept as QiXing cards.
	 */
	ArrayList<UI_Card> mQiXingUiCards;
	/**
	 * Lower row, built from the second list passed to setCards.
	 */
	ArrayList<UI_Card> mHandUiCards;

	public UI_QiXing() {
		super();
		// The top padding reserves a text line for the hint drawn in draw, plus four card spans.
		setPaddings(GameTable.getFontHeight() + K_CARD_SPAN * 4, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);

		mBtnOk = new cImgButton(296, 297, 304);
		mBtnCancel = new cImgButton(298, 299, 298);

		// Five card slots per row with four gaps between them. For example, CARD_W 80 and
		// K_CARD_SPAN 5 give 400 + 20 plus the side paddings.
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H * 2 + topPadding + bottomPadding + middlePadding + mBtnOk.height();
		
		// Centres the dialog; a right shift by 1 halves the difference, so screen 800 and width
		// 500 put x at 150.
		this.x = (GameTable.sWidth - width) >> 1;
		this.y = (GameTable.sHeight - height) >> 1;
		
		// OK is centred at one third of the width and Cancel at two thirds, half the bottom
		// padding above the lower edge.
		this.mBtnOk.setPos(this.x + (this.width / 3) - (this.mBtnOk.width() / 2), this.y + this.height - this.mBtnOk.height() - bottomPadding / 2);
		this.mBtnCancel.setPos(this.x + (this.width * 2 / 3) - (this.mBtnOk.width() / 2), this.y + this.height - this.mBtnOk.height() - bottomPadding / 2);
	}

	public void setCards(List<PlayCard> cards1, List<PlayCard> cards2) {
		// Repeats the centring, so each call resets any position the user dragged the dialog to.
		this.x = (GameTable.sWidth - width) >> 1;
		this.y = (GameTable.sHeight - height) >> 1;
		
		this.mBtnOk.setPos(this.x + (this.width / 3) - (this.mBtnOk.width() / 2), this.y + this.height - this.mBtnOk.height() - bottomPadding / 2);
		this.mBtnCancel.setPos(this.x + (this.width * 2 / 3) - (this.mBtnOk.width() / 2), this.y + this.height - this.mBtnOk.height() - bottomPadding / 2);
		
		if (mQiXingUiCards == null) {
			mQiXingUiCards = new ArrayList<UI_Card>();
		}
		// Rows are cleared before refilling, so a repeated call replaces the cards instead of
		// appending.
		mQiXingUiCards.clear();

		if (mHandUiCards == null) {
			mHandUiCards = new ArrayList<UI_Card>();
		}
		mHandUiCards.clear();

		int i;
		if (cards1 != null) {
			for (i = 0; i < cards1.size(); i++) {
				UI_Card uc = new UI_Card(cards1.get(i));
				mQiXingUiCards.add(uc);
			}
			// The upper row is laid out at the top padding; the lower row sits one card height
			// plus middlePadding below it.
			this.arrangeCards(mQiXingUiCards, y + topPadding);
		}

		if (cards2 != null) {
			for (i = 0; i < cards2.size(); i++) {
				UI_Card uc = new UI_Card(cards2.get(i));
				mHandUiCards.add(uc);
			}
			this.arrangeCards(mHandUiCards, y + topPadding + middlePadding + UI_Card.CARD_H);
		}
	}

	/**
	 * Re-lays out buttons and both rows for a new origin; onTouch calls it after a title-bar drag.
	 */
	private void setPos(int x, int y) {
		this.x = x;
		this.y = y;
		this.mBtnOk.setPos(x + (this.width / 3) - (this.mBtnOk.width() / 2), y + this.height - this.mBtnOk.height() - bottomPadding / 2);
		this.mBtnCancel.setPos(x + (this.width * 2 / 3) - (this.mBtnOk.width() / 2), y + this.height - this.mBtnOk.height() - bottomPadding / 2);

		if (mQiXingUiCards != null) {
			this.arrangeCards(mQiXingUiCards, y + topPadding);
		}
		
		if (mHandUiCards != null) {
			this.arrangeCards(mHandUiCards, y + topPadding + middlePadding + UI_Card.CARD_H);
		}
	}

	/**
	 * True while any card in either row reports isMoving; draw sets it and onTouch ignores input
	 * while it holds, so a running swap animation can't be interrupted.
	 */
	boolean isMoving;
	@Override
	public void draw(GL10 gl) {
		if (!isShowing) {
			return;
		}
		  try {
			// Dialog frame first, so the text, images, cards and buttons drawn after it appear on
			// top.
			CardUi.drawDialog(gl, this.x, this.y, this.width, this.height, true, 397);
			
			int fontHeight = GameTable.getFontHeight();

			String text = "按住标题栏可拖动窗口";
			GameTable.drawString(text,
					this.x + (this.width - GameTable.getTextWidth(text)) / 2, this.y + K_CARD_SPAN * 2, 0xffffff00);

			GraphicsUtil.drawImageAtCenter(381, this.x + this.width / 2, this.y + K_CARD_SPAN * 3 + fontHeight,
					1.0f, 255, false);

			// Drawn centred in the middlePadding gap between the two rows.
			GraphicsUtil.drawImageAtCenter(380, this.x + this.width / 2, this.y + topPadding + UI_Card.CARD_H + middlePadding / 2,
					1.0f, 255, false);

			boolean moving = false;
			if (mQiXingUiCards != null) {
				for (UI_Card uc: mQiXingUiCards) {
					uc.draw(gl);
					if (uc.isMoving) {
						moving = true;
					}
				}
			}

			if (mHandUiCards != null) {
				for (UI_Card uc: mHandUiCards) {
					uc.draw(gl);
					if (uc.isMoving) {
						moving = true;
					}
				}
			}
			this.isMoving = moving;

			this.mBtnOk.draw(gl);
			this.mBtnCancel.draw(gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Which row the dragged card came from; onTouch sets at most one of the two per event.
	 */
	boolean isUpper = false, isLower = false;
	/**
	 * moveUc is the card being dragged; overlapUc is the card in the other row it overlaps most,
	 * chosen during MOVE and used on UP.
	 */
	UI_Card moveUc, overlapUc;

	@Override
	public void onTouch(MotionEvent event) {
		super.onTouch(event);

		// This runs before the isShowing and isMoving checks, so layout follows a drag even while
		// input is otherwise ignored.
		if (isEventMove) {
			// the dialog was dragged: reposition buttons and cards
			this.setPos(this.x, this.y);
		}

		if (!isShowing) {
			return;
		}

		if (isMoving) {
			return;
		}

		int touchx = (int) event.getX();
		int touchy = (int) event.getY();

		// Each MOVE clears the drag state and then rebuilds it below. UP keeps the moveUc and
		// overlapUc found during the last MOVE.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isUpper = false;
			isLower = false;
			moveUc = null;
			overlapUc = null;
		}

		UI_Card selUpperUc = null;
		for (UI_Card uc: mQiXingUiCards) {
			uc.onTouch(event);
			if (uc.isMoveEvent) {
				isUpper = true;
				moveUc = uc;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (uc.isInside(touchx, touchy)) {
					if (uc.isSelected) {
						selUpperUc = uc;
					}
				}
			}
		}

		// Only the dragged card keeps its move flag, so a single card follows the finger.
		if (moveUc != null) {
			for (UI_Card uc: mQiXingUiCards) {
				if (uc != null && uc != moveUc) {
					uc.isMoveEvent = false;
				}
			}
		}

		// At most one selected card is kept in the upper row; the lower row gets the same
		// treatment after its loop.
		if (selUpperUc != null) {
			for (UI_Card uc: mQiXingUiCards) {
				if (uc != null && uc != selUpperUc) {
					uc.isSelected = false;
				}
			}
		}

		UI_Card selLowerUc = null;
		for (UI_Card uc: mHandUiCards) {
			uc.onTouch(event);
			// An upper-row drag takes priority; a lower card counts as dragged only when no upper
			// card was.
			if (!isUpper && uc.isMoveEvent) {
				isLower = true;
				moveUc = uc;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (uc.isInside(touchx, touchy)) {
					if (uc.isSelected) {
						selLowerUc = uc;
					}
				}
			}
		}

		if (moveUc != null) {
			for (UI_Card uc: mHandUiCards) {
				if (uc != null && uc != moveUc) {
					uc.isMoveEvent = false;
				}
			}
		}

		if (selLowerUc != null) {
			for (UI_Card uc: mHandUiCards) {
				if (uc != null && uc != selLowerUc) {
					uc.isSelected = false;
				}
			}
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (moveUc != null) {
				// Overlap targets are searched only in the opposite row, so drops within the same
				// row never swap.
				ArrayList<UI_Card> mList = null;
				if (isUpper) {
					mList = mHandUiCards;
				} else
				if (isLower) {
					mList = mQiXingUiCards;
				}

				if (mList != null) {
					ArrayList<UI_Card> overlappedCards = new ArrayList<UI_Card>();
					ArrayList<Rect> overLappedRects = new ArrayList<Rect>();
					for (UI_Card uc: mList) {
						Rect r = intersectRect(
								new Rect(moveUc.moveEventX, moveUc.moveEventY, moveUc.moveEventX + UI_Card.CARD_W, moveUc.moveEventY + UI_Card.CARD_H),
								new Rect(uc.crtX, uc.crtY, uc.crtX + UI_Card.CARD_W, uc.crtY + UI_Card.CARD_H));
						if (r != null) {
							overLappedRects.add(r);
							overlappedCards.add(uc);
						}
					}

					// r starts empty with width 0, so any overlap of positive width wins. Only a
					// strictly wider overlap replaces it, so on ties the first card found is kept.
					Rect r = new Rect();
					for (int i = 0; i < overLappedRects.size(); i ++) {
						Rect overRect = overLappedRects.get(i);
						if (r.width() < overRect.width()) {
							r = overRect;
							overlapUc = overlappedCards.get(i);
						}
					}
				}
			}
		} else
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (moveUc != null && overlapUc != null) {
				int srcx = moveUc.crtX, srcy = moveUc.crtY;
				int destx = overlapUc.crtX, desty = overlapUc.crtY;
				int animCount = 6;

				// Six animation steps with integer division: a 125-pixel gap gives 20 per step.
				int vel_x = (destx - srcx) / animCount;
				int vel_y = (desty - srcy) / animCount;

				moveUc.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

				srcx = overlapUc.crtX;
				srcy = overlapUc.crtY;
				destx = moveUc.crtX;
				desty = moveUc.crtY;

				vel_x = (destx - srcx) / animCount;
				vel_y = (desty - srcy) / animCount;

				overlapUc.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

				// The two cards trade lists. Each is appended at the end of its new list, not put
				// in the other's old slot.
				if (isUpper) {
					mQiXingUiCards.remove(moveUc);
					mQiXingUiCards.add(overlapUc);

					mHandUiCards.remove(overlapUc);
					mHandUiCards.add(moveUc);
				} else
				if (isLower) {
					mQiXingUiCards.remove(overlapUc);
					mQiXingUiCards.add(moveUc);

					mHandUiCards.remove(moveUc);
					mHandUiCards.add(overlapUc);
				}
				moveUc.isSelected = overlapUc.isSelected = false;
			} else {
				// Tap swap: the card just tapped in one row pairs with the first selected card in
				// the other row.
				if (selUpperUc != null) {
					UI_Card selLowerUc2 = null;
					for (UI_Card c: mHandUiCards) {
						if (c != null && c.isSelected) {
							selLowerUc2 = c;
							break;
						}
					}

					if (selLowerUc2 != null) {
						int srcx = selUpperUc.crtX, srcy = selUpperUc.crtY;
						int destx = selLowerUc2.crtX, desty = selLowerUc2.crtY;
						int animCount = 6;

						int vel_x = (destx - srcx) / animCount;
						int vel_y = (desty - srcy) / animCount;

						selUpperUc.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

						srcx = selLowerUc2.crtX;
						srcy = selLowerUc2.crtY;
						destx = selUpperUc.crtX;
						desty = selUpperUc.crtY;

						vel_x = (destx - srcx) / animCount;
						vel_y = (desty - srcy) / animCount;

						selLowerUc2.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

						mQiXingUiCards.remove(selUpperUc);
						mQiXingUiCards.add(selLowerUc2);

						mHandUiCards.remove(selLowerUc2);
						mHandUiCards.add(selUpperUc);

						selLowerUc2.isSelected = selUpperUc.isSelected = false;
					}
				} else {
					if (selLowerUc != null) {
						UI_Card selUpperUc2 = null;
						for (UI_Card c: mQiXingUiCards) {
							if (c != null && c.isSelected) {
								selUpperUc2 = c;
								break;
							}
						}

						if (selUpperUc2 != null) {
							int srcx = selLowerUc.crtX, srcy = selLowerUc.crtY;
							int destx = selUpperUc2.crtX, desty = selUpperUc2.crtY;
							int animCount = 6;

							int vel_x = (destx - srcx) / animCount;
							int vel_y = (desty - srcy) / animCount;

							selLowerUc.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

							srcx = selUpperUc2.crtX;
							srcy = selUpperUc2.crtY;
							destx = selLowerUc.crtX;
							desty = selLowerUc.crtY;

							vel_x = (destx - srcx) / animCount;
							vel_y = (desty - srcy) / animCount;

							selUpperUc2.setAnimFactors(srcx, srcy, destx, desty, vel_x, vel_y);

							mQiXingUiCards.remove(selUpperUc2);
							mQiXingUiCards.add(selLowerUc);

							mHandUiCards.remove(selLowerUc);
							mHandUiCards.add(selUpperUc2);

							selUpperUc2.isSelected = selLowerUc.isSelected = false;
						}
					}
				}
			}
			// The drag state is cleared after every UP, so the next gesture starts fresh.
			moveUc = null;
			overlapUc = null;
			isLower = false;
			isUpper = false;
		}

		// Changed cards are found by reference identity against the player's current QiXing and
		// hand lists, not by card id.
		if (mBtnOk.onTouch(event)) {
			ArrayList<UI_Card> mChangedQiXingCards = new ArrayList<UI_Card>();
			ArrayList<UI_Card> mChangedHandCards = new ArrayList<UI_Card>();
			for (UI_Card uc: mQiXingUiCards) {
				if (uc != null && uc.mCard != null) {
					boolean exist = false;
					for (PlayCard c: GameTable.GetPlayer(GameTable.GetMySeatId()).getQiXingCards()) {
						if (uc.mCard == c) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						// Cards now in the upper row that were not in the player's QiXing list
						// must have come from the hand.
						mChangedHandCards.add(uc);
					}
				}
			}

			for (UI_Card uc: mHandUiCards) {
				if (uc != null && uc.mCard != null) {
					boolean exist = false;
					for (PlayCard c: GameTable.GetPlayer(GameTable.GetMySeatId()).GetHandCardList()) {
						if (uc.mCard == c) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						mChangedQiXingCards.add(uc);
					}
				}
			}

			// The swap packet is sent only when both directions changed. Otherwise it falls back
			// to the same short packet Cancel sends.
			if (mChangedQiXingCards.size() > 0 && mChangedHandCards.size() > 0) {
				// Seat byte, a zero byte, a 2-byte command, a count byte, then 2 bytes per card
				// id. One swap moves two cards, so the packet is 5 + 4 = 9 bytes.
				byte[] p = new byte[1 + 1 + 2 + 1 + (mChangedHandCards.size() + mChangedQiXingCards.size()) * 2];
				int pos = 0;
				p[pos ++] = GameTable.GetMySeatId();
				p[pos ++] = 0;

				pos = GraphicsUtil.insertShortToPack((short) 0x133, p, pos);				// 2 bytes

				p[pos ++] = (byte) (mChangedHandCards.size() + mChangedQiXingCards.size());

				int i;
				// Upper-row newcomers are written first, then lower-row newcomers, all under the
				// single count byte.
				for (i = 0; i < mChangedHandCards.size(); i ++) {
					UI_Card uc = mChangedHandCards.get(i);
					pos = GraphicsUtil.insertShortToPack((short) uc.mCard.GetCardId(), p, pos);
				}

				for (i = 0; i < mChangedQiXingCards.size(); i ++) {
					UI_Card uc = mChangedQiXingCards.get(i);
					pos = GraphicsUtil.insertShortToPack((short) uc.mCard.GetCardId(), p, pos);
				}
				GameTable.SendPacket(p, 0x52e4);
			} else {
				byte[] p = new byte[1 + 2];
				p[0] = GameTable.GetMySeatId();

				// Writes the value 2 as a short at offset 1, after the seat byte, which fills the
				// 3-byte buffer.
				GraphicsUtil.insertShortToPack((short) 2, p, 1);
				GameTable.SendPacket(p, 0x52e3);
			}

			this.dismiss();
		} else
		if (mBtnCancel.onTouch(event)) {
			byte[] p = new byte[1 + 2];
			p[0] = GameTable.GetMySeatId();

			GraphicsUtil.insertShortToPack((short) 2, p, 1);
			GameTable.SendPacket(p, 0x52e3);

			this.dismiss();
		}
	}

}
