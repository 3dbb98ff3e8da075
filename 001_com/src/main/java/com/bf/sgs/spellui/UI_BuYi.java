/*
 * Shows one row of cards and sends a choice when one is tapped. setCards(int) fills the row with
 * face-down placeholders and setCards(int[]) with the player's own cards, and each sets isMyCards
 * so that onTouch knows which request to send.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_BuYi extends UI_Spell {

	boolean isMyCards;
	ArrayList<UI_Card> mCards;

	public UI_BuYi() {
		setPaddings( //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2);

		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H + topPadding + bottomPadding;
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
	}

	public void setCards(int num) {
		if (mCards == null) {
			mCards = new ArrayList<UI_Card>();
		}
		mCards.clear();

		// A negative count leaves the list empty and isMyCards unchanged, and zero gives an empty
		// row.
		if (num >= 0) {
			for (int i = 0; i < num; i++) {
				mCards.add(new UI_Card(null));
			}

			arrangeCards(mCards, y + topPadding);

			isMyCards = false;
		}
	}

	public void setCards(int cardids[]) {
		if (cardids != null) {
			PlayCard c = null;

			if (mCards == null) {
				mCards = new ArrayList<UI_Card>();
			}
			mCards.clear();

			for (int i = 0; i < cardids.length; i++) {
				c = GameTable.GetPlayCard(cardids[i]);
				// An unresolved id still adds a UI_Card with a null card, which onTouch ignores.
				mCards.add(new UI_Card(c));
			}

			arrangeCards(mCards, y + topPadding);

			isMyCards = true;
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (!isShowing || isCountdownOver())
			return;

		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 328);

			if (mCards != null) {
				for (UI_Card uc : mCards) {
					uc.draw(gl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (!isShowing || isCountdownOver())
			return;

		int touchx = (int) event.getX();
		int touchy = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			int selCardIdx = -1;
			// The first card that contains the touch point wins, so overlapping cards resolve to
			// the lower index.
			for (int i = 0; i < mCards.size(); i++) {
				UI_Card uc = mCards.get(i);
				if (uc.isInside(touchx, touchy)) {
					selCardIdx = i;
					break;
				}
			}

			if (selCardIdx > -1) {
				if (isMyCards) {
					if (mCards.get(selCardIdx).mCard == null)
						return;
					// The 17 bytes are two zero bytes, this seat twice, four bytes left zero, this
					// seat again, then the shorts 413, 1, 1 and the card id (2 + 2 + 4 + 1 + 8).
					byte msgbyte[] = new byte[17];
					int index = 0;
					msgbyte[index++] = 0;
					msgbyte[index++] = 0;
					msgbyte[index++] = GameTable.GetMySeatId();
					msgbyte[index++] = GameTable.GetMySeatId();
					index += 2;
					index += 2;
					msgbyte[index++] = GameTable.GetMySeatId();
					index = GraphicsUtil.insertShortToPack((short) 413, msgbyte, index);
					index = GraphicsUtil.insertShortToPack((short) 1, msgbyte,
							index);
					index = GraphicsUtil.insertShortToPack((short) 1, msgbyte,
							index);
					index = GraphicsUtil.insertShortToPack( // 卡牌id
							(short) mCards.get(selCardIdx).mCard.GetCardId(), msgbyte, index);
					GameTable.SendPacket(msgbyte, 21209);

					dismiss();
				} else {
					// For placeholder cards, the same request is sent whichever card was tapped.
					GameTable.SendSelHandCard((short) 4, (short) 0);
					dismiss();
				}
			}
		}
	}

}
