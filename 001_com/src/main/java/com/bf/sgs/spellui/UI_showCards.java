/*
 * Holds a fixed-size dialog, wide enough for five cards in one row, whose card set is replaced by
 * each showCard or showCards call before it is shown. Each overload records the spell id, which
 * draw uses to pick the title image. onTouch dismisses on the cancel button or on any event
 * outside the dialog.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 展示若干张牌的对话框，点击取消或框外关闭
 */
public class UI_showCards extends UI_Spell {
	cButton mBtnCancel;
	ArrayList<UI_Card> mCards;
	int mSpellId;
	
	public UI_showCards() {
		setPaddings(K_CARD_SPAN*2, K_CARD_SPAN*4, K_CARD_SPAN*4, K_CARD_SPAN*2, K_CARD_SPAN*2);
		mBtnCancel = new cImgButton(298, 299, 298);
		// Width always fits five cards and four gaps, whatever number is later shown; height is
		// one card row plus paddings and the cancel button.
		width = UI_Card.CARD_W*5+K_CARD_SPAN*4+leftPadding+rightPadding;
		height = UI_Card.CARD_H+topPadding+middlePadding+bottomPadding+mBtnCancel.height();
		// Subtraction binds tighter than >>, so this is (sWidth-width)/2 for a non-negative
		// difference, centring the dialog.
		x = GameTable.sWidth-width >> 1;
		y = GameTable.sHeight-height >> 1;
		mCards = new ArrayList<UI_Card>();
		// Cancel sits centred horizontally, a third of bottomPadding above the bottom edge.
		mBtnCancel.setPos(x+(width-mBtnCancel.width())/2, y+height-mBtnCancel.height()-bottomPadding/3);
	}
	public void showCard(int spellId, PlayCard card) {
		mSpellId = spellId;
		if(mCards == null) {
			mCards = new ArrayList<UI_Card>();
		}
		mCards.clear();
		mCards.add(new UI_Card(card));
		arrangeCards(mCards, y+topPadding);
		show();
	}
	public void showCard(int spellId, int cardId) {
		mSpellId = spellId;
		if(mCards == null) {
			mCards = new ArrayList<UI_Card>();
		}
		mCards.clear();
		mCards.add(new UI_Card(GameTable.GetPlayCard(cardId)));
		arrangeCards(mCards, y+topPadding);
		show();
	}
	public void showCards(int spellId, int []cardIds) {
		mSpellId = spellId;
		// On null or empty input nothing is shown and the previous cards stay, though mSpellId has
		// already been replaced.
		if(cardIds == null || cardIds.length <= 0)
			return;
		if(mCards == null) {
			mCards = new ArrayList<UI_Card>();
		}
		mCards.clear();
		for(int i: cardIds) {
			mCards.add(new UI_Card(GameTable.GetPlayCard(i)));
		}
		arrangeCards(mCards, y+topPadding);
		show();
	}
	public void showCards(int spellId, List<PlayCard>cardIds) {
		mSpellId = spellId;
		if(cardIds == null || cardIds.size() <= 0)
			return;
		if(mCards == null) {
			mCards = new ArrayList<UI_Card>();
		}
		mCards.clear();
		for(PlayCard i: cardIds) {
			mCards.add(new UI_Card(i));
		}
		arrangeCards(mCards, y+topPadding);
		show();
	}
	@Override
	public void draw(GL10 gl) {
		if(isShowing) {
			try {
				int ttlId = 404;
				// The title image defaults to 404; only spell 219 selects 400.
				if(mSpellId == 219) {
					ttlId = 400;
				} else if(mSpellId == 223) {
					ttlId = 404;
				}
				CardUi.drawDialog(gl, x, y, width, height, true, ttlId);
				if(mCards != null) {
					for(UI_Card c: mCards) {
						c.draw(gl);
					}
				}
				if(mBtnCancel != null) {
					mBtnCancel.draw(gl);
				}
			} catch(Exception e) {
				// Drawing errors are printed and dropped, so the render call returns normally.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		try {
			if(isShowing) {
				if(mBtnCancel != null && mBtnCancel.onTouch(event)) {
					dismiss();
				} else {
					int touchX = (int) event.getX();
					int touchY = (int) event.getY();
					// Any action outside the bounds, not only a press, closes the dialog.
					if(!insideRect(touchX, touchY, x, y, width, height)) {
						dismiss();
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
