/*
 * Shows a dialog of cards built from an id array and lets the player pick several, then sends
 * their ids in a MsgMoveCard through GameTable and closes. initUI fills mCards and clears the
 * picks. After every toggle, refreshCards recomputes which unpicked cards may still be added. draw
 * and onTouch share mCards and mTempPickedCards.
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

public class UI_ChengXiang extends UI_Spell{
	ArrayList<UI_Card> mCards = new ArrayList<UI_Card>();
	ArrayList<UI_Card> mTempPickedCards = new ArrayList<UI_Card>();
	cButton mBtnOk;
	public UI_ChengXiang(){
		int leftAhead = K_CARD_SPAN*2;
		setPaddings(leftAhead,  K_CARD_SPAN*4, K_CARD_SPAN*4, K_CARD_SPAN*2, K_CARD_SPAN*2);
		mBtnOk = new cImgButton(296,297,304);
		
		// The width fits five cards with four gaps plus the left and right padding. The height
		// stacks one card row, the paddings and the OK button. The dialog is centred on screen by
		// halving the free space with >>1.
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H + topPadding + middlePadding + bottomPadding + mBtnOk.height();
		x = (GameTable.sWidth - width)>>1;
		y = (GameTable.sHeight - height)>>1;
		
		mCards = new ArrayList<UI_Card>();
		mBtnOk.setPos(x + (width-mBtnOk.width())/2, y+height-mBtnOk.height()-bottomPadding/3);
	}

	public void initUI(short[] arrCard){
		if(arrCard != null){
			mTempPickedCards.clear();
			mCards.clear();
			PlayCard apc;
			for(int card : arrCard){
				// An id with no matching PlayCard is skipped, so mCards can end up shorter than
				// arrCard.
				if((apc = GameTable.GetPlayCard(card))==null)
					continue;
				mCards.add(new UI_Card(apc));
			}
	
			arrangeCards(mCards, y+topPadding);
			refreshCards();
			// OK starts disabled and becomes usable only once onTouch sees at least one picked
			// card.
			if(mBtnOk!=null)
				mBtnOk.setInvalid(true);
		}else{
			mCards.clear();
		}
	}
	
	public void refreshCards(){
		// num is the sum of GetNum over the picked cards. Picked cards are skipped in the second
		// loop, so they keep their current selectability and can still be unpicked. Example: picks
		// worth 5 and 4 give num 9, so an unpicked card worth 3 stays selectable (12 < 13) and one
		// worth 4 does not (13).
		int num = 0;
		for(UI_Card card: mTempPickedCards){
			if(card != null && card.mCard != null)
				num += card.mCard.GetNum();
		}
		
		for(UI_Card card: mCards){
			if(card == null || mTempPickedCards.contains(card))
				continue;
			if(card.mCard == null)
				card.isSelectable = false;
			else
				card.isSelectable = ((card.mCard.GetNum() + num) < 13);
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if(!isShowing || isCountdownOver())
			return;
		try{
			CardUi.drawDialog(gl, x, y, width, height, true, 385);
			for(UI_Card uiCard: mCards)
				if(uiCard != null)
					uiCard.draw(gl);
			if(isControling && mBtnOk!=null)
				mBtnOk.draw(gl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(!isShowing)
			return;
		
		int touchx = (int)event.getX();
		int touchy = (int)event.getY();
		
		// When not controlling, a touch outside the dialog dismisses it, but touches still reach
		// the cards below. When controlling, touches after the countdown ends are ignored.
		if(!isControling){
			if(!insideRect(touchx, touchy, x, y, width, height)){
				dismiss();
			}
		}else if(isCountdownOver())
			return;
		
		try{
			for(UI_Card uiCard: mCards){
				if(uiCard == null || uiCard.isSelectable==false)
					continue;
	
				uiCard.onTouch(event);
				
				if(event.getAction() == MotionEvent.ACTION_UP){
					// uiCard.onTouch has already toggled isSelected for this release, so the pick
					// list is brought in line with the card's new state before the limits are
					// recomputed.
					if(insideRect(touchx, touchy, uiCard.crtX, uiCard.crtY, uiCard.width, uiCard.height)){
						if(uiCard.isSelected)
							mTempPickedCards.add(uiCard);
						else
							mTempPickedCards.remove(uiCard);
						
						refreshCards();
					}
				}
			}
	
			if(mBtnOk!=null)
				mBtnOk.setInvalid(mTempPickedCards.size()<=0);
			
			if(mBtnOk!=null && mBtnOk.onTouch(event)){
				MsgMoveCard msg = new MsgMoveCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardCnt = (short) mTempPickedCards.size();
				msg.dataCnt = msg.cardCnt;
				// Ids are written in pick order. A picked card without a PlayCard leaves its slot
				// at the array default of 0.
				msg.data = new short[msg.dataCnt];
				
				for(int i=0;i<mTempPickedCards.size();i++){
					UI_Card card = mTempPickedCards.get(i);
					if(card != null && card.mCard != null)
						msg.data[i] = (short) card.mCard.GetCardId();
				}
				GameTable.SendMoveCard(msg);
				
				dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
