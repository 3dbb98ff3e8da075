/*
 * Shows a dialog of up to five cards with OK and Cancel buttons. setCards fills the card list and
 * makes the dialog visible. draw renders it while the countdown runs. onTouch keeps at most one
 * card selected and, on OK or Cancel, sends a packet carrying the selected card id and a 1 or 0
 * flag.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_GuZheng extends UI_Spell {
	cImgButton mBtnOk;
	cImgButton mBtnCancel;
	ArrayList<UI_Card> mCards;
	UI_Card mSelCard;
	public UI_GuZheng() {
		// Width fits five card slots with four K_CARD_SPAN gaps between them, plus left and right
		// padding. Height is one card row plus padding plus the button row. Shifting the leftover
		// screen space right by one halves it, which centres the box.
		setPaddings(K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2);
		 mBtnOk = new cImgButton(296,297,304);
		 mBtnCancel = new cImgButton(298,299,298);
		 int nCardCount = 5;
		 width = K_CARD_SPAN * (nCardCount - 1) +UI_Card.CARD_W * nCardCount  + leftPadding + rightPadding ;
		 height = UI_Card.CARD_H + topPadding + bottomPadding + mBtnOk.height();
		 x = (GameTable.sWidth - width) >> 1;
		 y = (GameTable.sHeight - height) >> 1;
		 mCards = new ArrayList<UI_Card>();
		 // OK sits at one third of the width and Cancel at two thirds, both bottomPadding/2 above
		 // the bottom edge; Cancel is centred using OK's width.
		 mBtnOk.setPos(x + width / 3 - mBtnOk.width()/2, y + height - mBtnOk.height() - (bottomPadding/2));
		 mBtnCancel.setPos(x + 2*width / 3 - mBtnOk.width()/2, y + height - mBtnOk.height() - (bottomPadding/2));
	}
	public void setCards(short []cardIds) {
		// Null or empty input returns early, so the previous cards and visibility stay as they
		// were.
		if(cardIds == null || cardIds.length == 0) {
			return;
		} 
		mCards.clear();
		mSelCard = null;
		int n = 0;
		for(int i = 0; i < cardIds.length; i++)
		{
			 // Ids that GetPlayCard cannot resolve are skipped, so n counts only shown cards; if
			 // none resolve, the old cards are still cleared but the dialog is not shown.
			 PlayCard c = GameTable.GetPlayCard(cardIds[i]);
			 if(c != null)
			 {
				 mCards.add(new UI_Card(c));
				 n++;
			 }
		} 
		if(n > 0)
		{
			isShowing = true;
			int nCardCount = 5;
			// Width is recomputed for five slots whatever n is, and y keeps its constructor value.
			width = K_CARD_SPAN * (nCardCount - 1) +UI_Card.CARD_W * nCardCount  + leftPadding + rightPadding ;
			x = (GameTable.sWidth - width) >> 1;
			arrangeCards(mCards, y+ topPadding);
		}
	}
	@Override
	public void draw(GL10 gl) {
		// Drawing stops once the countdown is over; any exception is printed rather than thrown
		// out of the frame.
		if(isShowing && !isCountdownOver()) {			
			try {
				CardUi.drawDialog(gl, x, y, width, height, true,389);
				String txt = "确定：自己获取剩余牌；取消：自己不获取剩余牌。";
				// Centres the hint about the two buttons just below the card row.
				GameTable.drawString(txt,x + (width - GameTable.getTextWidth(txt))/2,y + topPadding +  UI_Card.CARD_H, -256);
				for(UI_Card c :mCards) {
					if(c != null) {
						c.draw(gl);
					}
				}
				mBtnOk.draw(gl);
				mBtnCancel.draw(gl);
			}
			catch(Exception e) {
				e.printStackTrace();
			} 
		}
	}	
	@Override
	public void onTouch(MotionEvent event) {
		if(isShowing && isControling && !isCountdownOver()) {
			int x2 = (int)event.getX();
			int y2 = (int)event.getY();
			UI_Card selCard = null;
			// Each card handles the event itself; only on ACTION_UP does the selected card under
			// the finger become the candidate.
			for(UI_Card uc : mCards) {
				if(uc != null) { 
					uc.onTouch(event);
					if (event.getAction() == MotionEvent.ACTION_UP){					
						if(insideRect(x2,y2,uc.crtX,uc.crtY,uc.width,uc.height)) {
							if(uc.isSelected) {
								selCard = uc;
							}
						}
					}
				}
			}
			// Clears the selection on every other card, so at most one stays selected; on events
			// other than ACTION_UP selCard is null and all are cleared.
			for(UI_Card uc : mCards) {
				if(uc != selCard) 
				{
					uc.isSelected = false;
				}
			}
			// mSelCard keeps its last value when no card is selected.
			for(UI_Card uc : mCards) {
				if(uc != null && uc.isSelected) 
				{
					 mSelCard = uc;
				}
			}
			
			// Cancel is tested only when OK did not take the event, and neither sends anything
			// without a selected card.
			if(mBtnOk.onTouch(event)){
				if(mSelCard != null) {	
					MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
					msg.seatId = GameTable.GetMySeatId();
					msg.SpellId = 134;
					msg.optType = 0;
					msg.dataCnt = 2;
					msg.data = new short[msg.dataCnt];
					msg.data[0] = (short) mSelCard.mCard.GetCardId();
					msg.data[1] = 1;//确定
					// layout: seat, opt type, spell id (short), data count, data (shorts)
					byte[] p=new byte[5+msg.data.length*2];
			        p[0]=msg.seatId;
			        p[1]=0;
			        int offSet = GraphicsUtil.insertShortToPack(msg.SpellId,p,2);
			        p[offSet] = (byte)msg.data.length;
			        GraphicsUtil.insertShortArray(msg.data,p,offSet+1);
					GameTable.SendPacket(p,21220);
				}
			}
			else if(mBtnCancel.onTouch(event)){
				if(mSelCard != null) {	
					MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
					msg.seatId = GameTable.GetMySeatId();
					msg.SpellId = 134;
					msg.optType = 0;
					msg.dataCnt = 2;
					msg.data = new short[msg.dataCnt];
					msg.data[0] = (short) mSelCard.mCard.GetCardId();
					// Only this 0 flag tells the server it was Cancel; the packet is otherwise
					// built exactly as for OK.
					msg.data[1] = 0;//取消
					byte[] p=new byte[5+msg.data.length*2];
			        p[0]=msg.seatId;
			        p[1]=0;
			        int offSet = GraphicsUtil.insertShortToPack(msg.SpellId,p,2);
			        p[offSet] = (byte)msg.data.length;
			        GraphicsUtil.insertShortArray(msg.data,p,offSet+1);
					GameTable.SendPacket(p,21220);
				}
			}
		}
	}		 
}
