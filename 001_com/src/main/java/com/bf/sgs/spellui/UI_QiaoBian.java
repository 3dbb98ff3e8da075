/*
 * Shows a dialog with two rows of seven card slots, one row for each of two players chosen on the
 * table, and lets the local player move one equipment or judge card from one row to the other.
 * setSeatIds must run first: it reads the two selected players, builds both rows and marks which
 * cards may move. onTouch moves the chosen card between mCardsA and mCardsB and records it in
 * mCardToSend with mFromId and mToId, and draw paints the result. OK then sends that move; OK with
 * nothing chosen, or Cancel, sends a decline packet and dismisses.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_QiaoBian extends UI_Spell{
	
	/**
	 * Slot indexes, used both as UI_xCard.mId and as the column in a row; AREA_TAGS must follow
	 * the same order.
	 */
	static final byte ID_WEAPON = 0;
	static final byte ID_AMOR = 1;
	static final byte ID_ATT_HORS = 2;
	static final byte ID_DEF_HORS = 3;
	static final byte ID_LE_BU = 4;
	static final byte ID_SHAN_DIAN = 5;
	static final byte ID_BING_LIANG = 6;
	static final byte ID_NUM = 7;
	
	static final String[] AREA_TAGS = {
		"武器",
		"防具",
		"-1马",
		"+1马",
		"乐",
		"闪电",
		"兵",
	};
	
	/**
	 * Cards shown in the top row (mSeatA) and the bottom row (mSeatB); a pending card sits in the
	 * list of the row it is shown in, not its owner's.
	 */
	ArrayList<UI_xCard> mCardsA;
	ArrayList<UI_xCard> mCardsB;
	int mSeatA;
	int mSeatB;
	
	/**
	 * Seats of the pending move; mCardToSend is null when nothing is chosen, and mCardCur is a
	 * copy rebuilt every frame in draw.
	 */
	int mFromId, mToId;
	UI_xCard mCardToSend;
	UI_xCard mCardCur;
	
	String warrNameA, warrNameB;
	
	boolean isMoving;
	
	cImgButton mBtnOk, mBtnCancel;
	
	public UI_QiaoBian() {
		super();
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 4 + GameTable.getFontHeight(), K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		
		mBtnOk = new cImgButton(296, 297, 304);
		mBtnCancel = new cImgButton(298, 299, 298);
		
		width = UI_Card.CARD_W * ID_NUM + K_CARD_SPAN * (ID_NUM - 1) + leftPadding + rightPadding;
		height = UI_Card.CARD_H * 2 + topPadding + bottomPadding + middlePadding + mBtnOk.height();
		
		// Subtraction binds tighter than the shift, so this centres the dialog: with sWidth 800
		// and width 600, x is 200 >> 1 = 100.
		x = GameTable.sWidth - width >> 1;
		y = GameTable.sHeight - height >> 1;
		
		// OK sits centred at one third of the width and Cancel at two thirds, both sized by the OK
		// button.
		mBtnOk.setPos(x + width / 3 - mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
		mBtnCancel.setPos(x + (width * 2 / 3)- mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
	}
	
	public void setSeatIds() {
		// Reset first, so the dialog shows no cards unless exactly two live players are selected.
		mSeatA = mSeatB = -1;
		mCardToSend = mCardCur = null;
		if(mCardsA == null) {
			mCardsA = new ArrayList<UI_xCard>();
		}
		mCardsA.clear();
		if(mCardsB == null) {
			mCardsB = new ArrayList<UI_xCard>();
		}
		mCardsB.clear();
		
		int num = GameTable.GetSelectPlayerCount();
		if(num == 2) {
			mSeatA = GameTable.GetSelectPlayerSeatId(1);
			mSeatB = GameTable.GetSelectPlayerSeatId(2);
			Player pa = GameTable.GetPlayer(mSeatA);
			Player pb = GameTable.GetPlayer(mSeatB);
			if((pa != null && !pa.IsDead()) && (pb != null && !pb.IsDead())) {
				warrNameA = pa.GetCharacterCard().getName();
				warrNameB = pb.GetCharacterCard().getName();
				for(PlayCard equip : pa.GetEquipCardList()) {
					if(equip != null) {
						UI_xCard uiCard = new UI_xCard(equip);
						// Equipment type codes 3 to 6 pick the slot, and the card's x comes from
						// that slot index, so it lands under its label.
						if(equip.GetType() == 3) {
							uiCard.mId = ID_WEAPON;
						}else if(equip.GetType() == 4) {
							uiCard.mId = ID_AMOR;
						}else if(equip.GetType() == 5) {
							uiCard.mId = ID_ATT_HORS;
						}else if(equip.GetType() == 6) {
							uiCard.mId = ID_DEF_HORS;
						}

						uiCard.setPos(x + leftPadding + uiCard.mId * (UI_Card.CARD_W + K_CARD_SPAN), y + topPadding);
						mCardsA.add(uiCard);
					}
				}
				for(Player.JudgeCard jc : pa.GetNeedJudgeCardList()) {
					if(jc != null && jc.getCard() != null) {
						UI_xCard uiCard = new UI_xCard(jc.getCard(), jc.GetSpellId());
						if(uiCard.mTimeSpell == 15) {//乐不思蜀
							uiCard.mId = ID_LE_BU;
						}else if(uiCard.mTimeSpell == 11) {//闪电
							uiCard.mId = ID_SHAN_DIAN;
						}else if(uiCard.mTimeSpell == 84) {//兵粮
							uiCard.mId = ID_BING_LIANG;
						}

						uiCard.setPos(x + leftPadding + uiCard.mId * (UI_Card.CARD_W + K_CARD_SPAN), y + topPadding);
						mCardsA.add(uiCard);
					}
				}
				
				for(PlayCard equip : pb.GetEquipCardList()) {
					if(equip != null) {
						UI_xCard uiCard = new UI_xCard(equip);
						if(equip.GetType() == 3) {
							uiCard.mId = ID_WEAPON;
						}else if(equip.GetType() == 4) {
							uiCard.mId = ID_AMOR;
						}else if(equip.GetType() == 5) {
							uiCard.mId = ID_ATT_HORS;
						}else if(equip.GetType() == 6) {
							uiCard.mId = ID_DEF_HORS;
						}

						uiCard.setPos(x + leftPadding + uiCard.mId * (UI_Card.CARD_W + K_CARD_SPAN), y + topPadding + UI_Card.CARD_H + middlePadding);
						mCardsB.add(uiCard);
					}
				}
				for(Player.JudgeCard jc : pb.GetNeedJudgeCardList()) {
					if(jc != null && jc.getCard() != null) {
						UI_xCard uiCard = new UI_xCard(jc.getCard(), jc.GetSpellId());
						if(uiCard.mTimeSpell == 15) {//乐不思蜀
							uiCard.mId = ID_LE_BU;
						}else if(uiCard.mTimeSpell == 11) {//闪电
							uiCard.mId = ID_SHAN_DIAN;
						}else if(uiCard.mTimeSpell == 84) {//兵粮
							uiCard.mId = ID_BING_LIANG;
						}

						uiCard.setPos(x + leftPadding + uiCard.mId * (UI_Card.CARD_W + K_CARD_SPAN), y + topPadding + UI_Card.CARD_H + middlePadding);
						mCardsB.add(uiCard);
					}
				}
				
				// A top-row card may move only if player B could hold it. A judge card is blocked
				// if B already has one with the same spell id, if B has character spell 119 and
				// the card's colour is 2 or 3, or if B has spell 58 and the card is spell 15.
				// Equipment is blocked if B has equipment of the same type. The next loop applies
				// the same rules the other way.
				for(UI_xCard xa : mCardsA) {
					boolean flag = true;
					
					if(xa.mTimeSpell > 0) {
						for(UI_xCard xb : mCardsB) {
							if(xb.mTimeSpell == xa.mTimeSpell) {
								flag = false;
								break;
							}
						}
						if(pb.GetCharacterSpell(119) != null) {
							if(xa.mCard.GetColor() == 2 ||
									xa.mCard.GetColor() == 3 ) {
								flag = false;
							}
						}
						if(pb.GetCharacterSpell(58) != null) {
							if(xa.mTimeSpell == 15 /*乐不思蜀*/) {
								flag = false;
							}
						}
					}else {
						for(UI_xCard xb : mCardsB) {
							if(xa.mCard.GetType() == xb.mCard.GetType()) {
								flag = false;
								break;
							}
						}
					}
					
					xa.isSelectable = flag;
				}
				for(UI_xCard xb : mCardsB) {
					boolean flag = true;
					
					if(xb.mTimeSpell > 0) {
						for(UI_xCard xa : mCardsA) {
							if(xb.mTimeSpell == xa.mTimeSpell) {
								flag = false;
								break;
							}
						}
						
						if(pa.GetCharacterSpell(119) != null) {
							if(xb.mCard.GetColor() == 2 ||
									xb.mCard.GetColor() == 3 ) {
								flag = false;
							}
						}
						if(pa.GetCharacterSpell(58) != null) {
							if(xb.mTimeSpell == 15 /*乐不思蜀*/) {
								flag = false;
							}
						}
						
					}else {
						for(UI_xCard xa : mCardsA) {
							if(xa.mCard.GetType() == xb.mCard.GetType()) {
								flag = false;
								break;
							}
						}
					}
					
					xb.isSelectable = flag;
				}
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if(!isShowing || isMoving) {
			return;
		}
		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 396 /*qiaobian*/);
			
			if(warrNameA != null) {
				for(int i = 0; i < warrNameA.length(); ++ i) {
					GameTable.drawString(warrNameA.charAt(i) + "", x + K_CARD_SPAN * 2, y + topPadding + GameTable.getFontHeight() * i, 0xffffff00);
				}
			}
			if(warrNameB != null) {
				for(int i = 0; i < warrNameB.length(); ++ i) {
					GameTable.drawString(warrNameB.charAt(i) + "", x + K_CARD_SPAN * 2, y + topPadding + middlePadding + UI_Card.CARD_H + GameTable.getFontHeight() * i, 0xffffff00);
				}
			}
			
			// The chosen card already sits in the other row, so a copy is drawn back at its
			// original row and x. It is drawn before the slot placeholders, which are painted over
			// it.
			if(mCardToSend != null) {
				int newX = mCardToSend.crtX;
				int newY = 0;
				if(mFromId == mSeatA) {
					newY = y + topPadding;
				}else {
					newY = y + topPadding + UI_Card.CARD_H + middlePadding;
				}
				
				mCardCur = new UI_xCard(mCardToSend.mCard, mCardToSend.mTimeSpell);
				mCardCur.setPos(newX, newY);
				mCardCur.draw(gl);
			}
			
			for(int i = 0; i < ID_NUM; ++ i) {
				int xx = x + leftPadding + i * (UI_Card.CARD_W + K_CARD_SPAN);
				int yy = y + topPadding;
				int textX = xx + (UI_Card.CARD_W - GameTable.getTextWidth(AREA_TAGS[i])) / 2;
				int textY = yy + (UI_Card.CARD_H - GameTable.getFontHeight()) / 2;
				
				GraphicsUtil.fillRect(gl, 0xaa000000, xx, yy, UI_Card.CARD_W, UI_Card.CARD_H);
				GameTable.drawString(AREA_TAGS[i], textX, textY, 0xaa00ff00);
				
				yy += UI_Card.CARD_H + middlePadding;
				textY += UI_Card.CARD_H + middlePadding;
				
				GraphicsUtil.fillRect(gl, 0xaa000000, xx, yy, UI_Card.CARD_W, UI_Card.CARD_H);
				GameTable.drawString(AREA_TAGS[i], textX, textY, 0xaa00ff00);
			}
			
			for(UI_xCard x : mCardsA) {
				x.draw(gl);
			}
			for(UI_xCard x : mCardsB) {
				x.draw(gl);
			}

			mBtnOk.draw(gl);
			mBtnCancel.draw(gl);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(!isShowing || isMoving) {
			return;
		}
		
		try {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			
			// Iterates a copy because the branches below move cards between mCardsA and mCardsB
			// during the loop.
			ArrayList<UI_xCard> allCards = new ArrayList<UI_xCard>(mCardsA);
			allCards.addAll(mCardsB);
			for(UI_xCard uicard : allCards) {
				uicard.onTouch(event);
				// Only a release inside a card whose isSelected flag is set acts; the flag is
				// cleared so a later release needs a fresh selection.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(insideRect(touchX, touchY, uicard.crtX, uicard.crtY, UI_Card.CARD_W, UI_Card.CARD_H)) {
						
						if(uicard.isSelected)
						{
							uicard.isSelected = false;
							if(mCardToSend == null) {
								mCardToSend = uicard;
								// A card at or above the top row belongs to player A; it moves to
								// the other row at the same x, and from and to follow that
								// direction.
								if(mCardToSend.crtY <= y + topPadding) {
									mFromId = mSeatA;
									mToId = mSeatB;
									
									mCardsA.remove(uicard);
									int crtY = y + topPadding + UI_Card.CARD_H + middlePadding;
									uicard.crtY = crtY;
									mCardsB.add(uicard);
								}else {
									mFromId = mSeatB;
									mToId = mSeatA;
									
									mCardsB.remove(uicard);
									int crtY = y + topPadding;
									uicard.crtY = crtY;
									mCardsA.add(uicard);
								}
							}else if(mCardToSend == uicard) {
								if(mFromId == mSeatA) {
									mCardsB.remove(mCardToSend);
									mCardsA.add(mCardToSend);
									mCardToSend.crtY = (int) (y + topPadding);
								}else {
									mCardsA.remove(mCardToSend);
									mCardsB.add(mCardToSend);
									mCardToSend.crtY = (int) (y + topPadding + UI_Card.CARD_H + middlePadding);
								}
								mCardToSend = null;
								mFromId = mToId = -1;
							}else {
								// Tapping another card first returns the pending one to its own
								// row, then makes the new card pending, so at most one card is
								// ever pending.
								if(mFromId == mSeatA) {
									mCardsB.remove(mCardToSend);
									mCardsA.add(mCardToSend);
									mCardToSend.crtY = (int) (y + topPadding);
								}else {
									mCardsA.remove(mCardToSend);
									mCardsB.add(mCardToSend);
									mCardToSend.crtY = (int) (y + topPadding + UI_Card.CARD_H + middlePadding);
								}
								
								mCardToSend = uicard;
								if(mCardToSend.crtY <= y + topPadding) {
									mFromId = mSeatA;
									mToId = mSeatB;
									
									mCardsA.remove(uicard);
									int crtY = y + topPadding + UI_Card.CARD_H + middlePadding;
									uicard.crtY = crtY;
									mCardsB.add(uicard);
								}else {
									mFromId = mSeatB;
									mToId = mSeatA;
									
									mCardsB.remove(uicard);
									int crtY = y + topPadding;
									uicard.crtY = crtY;
									mCardsA.add(uicard);
								}
							}
						}
					}
				}
			}
			
			// With a pending card, OK sends a one-card move for spell 122 and leaves the dialog
			// open.
			if(mBtnOk.onTouch(event)) {
				if(mCardToSend != null) {
					MsgMoveCard msg = new MsgMoveCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = 122 /*QiaoBian*/;
					msg.cardCnt = 1;
					msg.dataCnt = 1;
					msg.fromId = (byte) mFromId;
					msg.toId = (byte) mToId;
					msg.data = new short[1];
					msg.data[0] = (short) mCardToSend.mCard.GetCardId();
					GameTable.SendMoveCard(msg);
				}else {
					// With nothing chosen, OK acts like Cancel: a three-byte packet with this seat
					// id and the short 2 at offset 1 is sent as packet 21219, and the dialog
					// closes.
					byte[] pack = new byte[3];
					pack[0] = GameTable.GetMySeatId();
					GraphicsUtil.insertShortToPack((short) 2, pack, 1);
					GameTable.SendPacket(pack, 21219);
					this.dismiss();
				}
				
			}else if(mBtnCancel.onTouch(event)) {
				byte[] pack = new byte[3];
				pack[0] = GameTable.GetMySeatId();
				GraphicsUtil.insertShortToPack((short) 2, pack, 1);
				GameTable.SendPacket(pack, 21219);
				this.dismiss();
			}
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
